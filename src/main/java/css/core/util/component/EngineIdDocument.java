/*
 * Restricts a Swing text model to hexadecimal digits written as pairs separated by single spaces,
 * such as "0A 1F 3C". A typed character is uppercased, checked and given separating spaces based
 * on the text on either side of the caret. Longer inserts, such as pastes, are checked, regrouped
 * into pairs by parseString and then replace the whole content. Removal is limited to one
 * character or the whole text, and isSpace treats positions outside a string as spaces, so the
 * start and end of the text behave like separators.
 */
package css.core.util.component;

import css.core.util.CssConstants;

import java.util.StringTokenizer;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import pnm.util.Audit;

public final class EngineIdDocument extends PlainDocument implements CssConstants
    {
    
	private static final String FILE = "EngineIdDocument.java";
	
	private static final long serialVersionUID = 0L;
	
	/**
	 * Digits accepted when a single character is typed; input is uppercased first, so lowercase a
	 * to f also pass.
	 */
	private static final String ALLOWED_CHARACTERS = "0123456789ABCDEF";

	/**
	 * Multi-character inserts may also contain spaces, which parseString drops before regrouping
	 * the digits.
	 */
	private static final String ALLOWED_CHARACTERS_AND_SPACE = "0123456789ABCDEF ";

	
        public EngineIdDocument()
        	{
			super();	        		       
        	}
        
        public void insertString( int offset, String datastring, AttributeSet attr )
	        throws BadLocationException
	        {
		        Audit.audit( 1009, FILE, "Enter insertString()" );
		        // Trimming first sends a one-character input padded with spaces down the
		        // single-character path, and text that trims to empty goes to the other branch,
		        // where it is discarded.
		        String str = datastring.trim();
		        str = str.toUpperCase();
		        if ( str.length() == 1 )
			        {
			        if ( ALLOWED_CHARACTERS.indexOf( str.charAt(0) ) == -1 )
			            return;
			        String entire_string = getText( 0, getLength() );
			        String string_before = entire_string.substring( 0, offset );
			        String string_after = entire_string.substring( offset );
			        // A leading space is added only when the two characters before the caret are
			        // both digits, e.g. typing C at the end of "AB" inserts " C", giving "AB C".
			        int index = string_before.length();
			        //	append space when appropriate
			        if ( !isSpace( string_before, index-2 ) && !isSpace( string_before, index-1 ) )
			        	str = " " + str;
			        // A trailing space is added when the next two characters are digits, or when
			        // the characters on both sides are digits, e.g. typing C between A and B of
			        // "AB" inserts "C ", giving "AC B".
			        if ( ( !isSpace( string_after, 0 ) && !isSpace( string_after, 1 ) )
			        		|| ( !isSpace( string_before, index-1 ) && !isSpace( string_after, 0 ) ) )
			        	str = str + " ";
			        super.insertString( offset, str, attr );
			        }
		        else
			        {		        
			        // One disallowed character rejects the whole insert, and so does text that trims
			        // to empty.
			        for ( int i = 0; i < str.length(); i++ )
				        if ( ALLOWED_CHARACTERS_AND_SPACE.indexOf( str.charAt(i) ) == -1 )
				            return;
			        String cleaned_string = parseString( str );
			        if ( cleaned_string == null || cleaned_string.length() == 0 ) 
			            return;
			        // A paste replaces the entire content rather than going in at offset, and
			        // super.remove bypasses this class's own removal rules.
			        super.remove( 0, getLength() );
			        super.insertString( 0, cleaned_string, attr );
			        Audit.audit( 1010, FILE, "Exit insertString()" );
			    }
	        }
        
	    public void remove( int offset, int num_remove )
	        throws BadLocationException
	        {
		        Audit.audit( 1009, FILE, "Enter remove()" );
		        // Only single-character deletes and deletion of the entire text are carried out;
		        // any other selection is ignored.
		        if ( num_remove > 1 && num_remove != getLength() )  // if they're not single characters, or put entire string, ignore 
		            return;
		        int entire_string_length = getLength();
		        String entire_string = getText( 0, entire_string_length );
		        if ( entire_string.substring( offset, offset+1 ).equals( " " ) )  // if they try to delete a space, ignore 
		            return;
		        String string_before = entire_string.substring( 0, offset );
		        String string_after = entire_string.substring( offset + num_remove );
		        // With separators or text edges on both sides, the space before the removed
		        // character goes as well, e.g. removing C from "AB C DE" removes " C" and leaves
		        // "AB DE"; at offset 0, "A BC" loses "A " instead.
		        if ( isSpace( string_before, string_before.length()-1 ) && isSpace( string_after, 0 ) )
			        {  // if there's a space on each side, also delete 
			        offset = ( offset == 0 ) ? offset : offset - 1;
			        // The count is not increased when the whole text is being removed, since
			        // nothing lies beyond it.
			        num_remove = ( num_remove < entire_string_length ) ? num_remove + 1 : num_remove;  // it may be the entire string 
			    }
		        super.remove( offset, num_remove );
		        Audit.audit( 1010, FILE, "Exit remove()" );
	        }
        
        private boolean isSpace( String string, int offset )
	        {
		        Audit.audit( 1009, FILE, "Enter isSpace()" );
		        // Empty strings and out-of-range offsets, including the negative ones passed near
		        // the start of the text, all count as spaces.
		        if ( string.length() == 0 || offset < 0 || offset >= string.length() )
			        return true;  // for our purposes here all non-existant spots are treated as spaces 
		        if ( !string.substring( offset, offset+1 ).equals( " " ) )
			        {
			        Audit.audit( 1010, FILE, "Exit isSpace()" );
			        return false;
			        }
		        else
			        return true;
	        }
        
        private String parseString( String entire_string )
	        {
		        Audit.audit( 1009, FILE, "Enter parseString()" );
		        String cleaned_string = "";
		        // split into single characters, dropping spaces and regrouping into pairs 
		        StringTokenizer tok = new StringTokenizer( entire_string, "0123456789ABCDEF ", true );
		        int count = 0;
		        while ( tok.hasMoreTokens() )
		        	{
			        String token
			        	= tok.nextToken();
	     		    if ( token == null )
			            return null;
			        if ( !token.equals( " " ) )
			        	{
				        cleaned_string
				        	= cleaned_string + token;
				        count++;
				        // A separator follows every second digit only while tokens remain, so "A
				        // BC D" becomes "AB CD" with no trailing space.
				        if ( tok.hasMoreTokens() && count == 2 )
				        	{
					        cleaned_string += " ";
					        count = 0;
					    }
				    }
			    }
		        Audit.audit( 1010, FILE, "Exit parseString()" );
		        return cleaned_string;
	        }
    }
