package css.core.util.component;

import css.core.util.CssConstants;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import pnm.util.Audit;

/** 
* This class provides document functionality to lowercase all
* characters within a text component. Other components should
* not need to know about it. Just created the text field and
* add it.
* */
public final class LowerCaseDocument extends PlainDocument implements CssConstants
    {
	private static final String FILE = "LowerCaseDocument.java";
        private static final long serialVersionUID = 0L;
        public void insertString( int offset, String datastring, AttributeSet attr )
        	throws BadLocationException 
        	{
		        Audit.audit( 1009, FILE, "Enter insertString()" );
        		// A null insert adds nothing and throws no exception.
        		if ( datastring != null ) 
        			{
        			char[] stringdata = datastring.toCharArray();
        			for( int i = 0; i < stringdata.length; i++ ) 
        			{
        			// Character.toLowerCase converts one char at a time without using the default
        			// locale. The length is kept, so offsets still match the input.
        			stringdata[i] = Character.toLowerCase( stringdata[i] );
        			}
        			super.insertString( offset, new String( stringdata ), attr );
        			}
		        Audit.audit( 1010, FILE, "Exit insertString()" );
        	}
    }
