package css.core.util.security;

import css.core.util.CssConstants;

import pnm.util.Audit;

/**
 * This class validates char arrays. The following rule is applied:
 * the p_tabChars array must contain at least m_nNumberOfCharacters
 * characters of the m_sCharactersSet set
 */
public class AtLeastNumberOfCharsRule implements TextValidatorRule, CssConstants
{
    private static final String FILE = "AtLeastNumberOfCharsRule";

    /** Key for the property - Number of characters */
    public static final int NUMBER_OF_CHARACTERS = 0;
    /** Key for the property - Set of characters */
    public static final String CHARACTERS_SET   = "abcdefghijklmnopqrstuvwxyz";

    /** Number of characters required */ 
    private int m_nNumberOfCharacters;
    /** Set of characters */
    private String m_sCharactersSet;

    /*****************************************
     * Constructor for the AtLeastNumberOfCharsRule class
     */
    public AtLeastNumberOfCharsRule()
    {
        Audit.audit( 1011, FILE, "Enter AtLeastNumberOfCharsRule()" );
        
        /* Initialize all private attributes */ 
        m_nNumberOfCharacters = 0;
        // The default count is zero, so the check in validate passes for any non-null array.
        m_sCharactersSet = CHARACTERS_SET;
        
        Audit.audit( 1012, FILE, "Exit AtLeastNumberOfCharsRule()" );
    }
    
    /*****************************************
     * Constructor for the AtLeastNumberOfCharsRule class
     */
    public AtLeastNumberOfCharsRule( int p_nNumberOfChars ,
                                     String p_sCharactersSet )
    {
        Audit.audit( 1011, FILE, "Enter AtLeastNumberOfCharsRule(): p_nNumberOfChars = " + p_nNumberOfChars + ", p_sCharactersSet = " + p_sCharactersSet );
        
        /* Initialize all private attributes */ 
        setNumberOfCharacters( p_nNumberOfChars );
        // A null set is replaced by the default lowercase alphabet.
        setCharactersSet( p_sCharactersSet );
        
        Audit.audit( 1012, FILE, "Exit AtLeastNumberOfCharsRule()" );
    }

    /*****************************************
     * Sets the Number of Characters required
     * @param p_nNumberOfCharacters Number of Characters required 
     */
    public void setNumberOfCharacters( int p_nNumberOfCharacters )
    {
        Audit.audit( 1011, FILE, "Enter setNumberOfCharacters(): p_nNumberOfCharacters = " + p_nNumberOfCharacters );
        
        // There is no range check here, and a negative count behaves like zero.
        m_nNumberOfCharacters = p_nNumberOfCharacters;
        
        Audit.audit( 1012, FILE, "Exit setNumberOfCharacters()" );
    }
    
    /*****************************************
     * Returns the Number of Characters required
     * @return int Number of Characters required 
     */
    public int getNumberOfCharacters()
    {
        Audit.audit( 1011, FILE, "Enter getNumberOfCharacters()" );
        Audit.audit( 1012, FILE, "Exit getNumberOfCharacters(): " + m_nNumberOfCharacters );
        
        return  m_nNumberOfCharacters;
    }

    /*****************************************
     * Sets the set of characters that should be used to perform the
     * validation of the given array of characters
     * NOTE: Sets the default set of characters, if the given one is null.
     * @param p_sCharactersSet Set of chars
     */
    public void setCharactersSet( String p_sCharactersSet )
    {
        Audit.audit( 1011, FILE, "Enter setCharactersSet(): p_sCharactersSet = " + p_sCharactersSet );
        
        if ( null == p_sCharactersSet )
        {
            Audit.audit( 1002, FILE, "Not setting characters set to null, using default instead!" );
            m_sCharactersSet = CHARACTERS_SET;
        }
        else
        {
            m_sCharactersSet = p_sCharactersSet;
        }
        
        Audit.audit( 1012, FILE, "Exit setCharactersSet()" );
    }
    
    /*****************************************
     * Returns the set of characters that should be used to perform the
     * validation of the given array of characters
     * @return The set of chars
     */
    public String getCharactersSet()
    {
        Audit.audit( 1011, FILE, "Enter getCharactersSet()" );
        Audit.audit( 1012, FILE, "Exit getCharactersSet(): " + m_sCharactersSet );
        
        return  m_sCharactersSet;
    }

    /*****************************************
     * Validates the set of chars contained in the given array of char,
     * regardless the positions of those characters in the array.     
     * NOTE: Returns true (validates) if and only if the array contains at least the specified
     * number of chars of the specified set of characters (regardless their locations / positions
     * in the array).
     *
     * @param p_tabChars Array of chars to be checked
     * @return boolean Returns true (validates) if and only if the array contains at least m_nNumberOfCharacters of m_sCharactersSet
     */
    public final boolean validate( char[] p_tabChars )
    {
        // Only whether the array is null is logged, so the checked characters never reach the
        // audit log.
        Audit.audit( 1011, FILE, "Enter validate(): p_tabChars = " + ( ( null == p_tabChars ) ? "null" : "[not shown]") );

        // A null array fails. An array with fewer characters from the set than the count also
        // fails; a count of zero passes any non-null array, including an empty one.
        boolean bReturn = false;
        
        /* Confirm the given array is not null */
        if ( null != p_tabChars )
        {
            /* Acquire the set of characters to be used as rule to check the validity of the given array of characters */
            String sSetOfCharCheck = getCharactersSet();
            
            /* Acquire the number of characters that the given array of char must have */
            int nNumberOfChar = getNumberOfCharacters();
                        
            /* Variable used to store the number of characters existing in the set*/
            int nNumberOfCharWithin = 0;
            bReturn = ( nNumberOfCharWithin >= nNumberOfChar );
            
            /* Loop, at least while the array does not contain at least m_nNumberOfCharacters of m_sCharactersSet */
            for ( int nIdx = 0; nIdx < p_tabChars.length; ++nIdx )
            {
              /* Check if the current character is within the set of characters given */
              if ( -1 != sSetOfCharCheck.indexOf( p_tabChars[nIdx] ) )
              {
                /* The current character is within the set, increase the number of characters 
                 * that are in such a set */
                nNumberOfCharWithin++;
                
                /* Confirm the array has (at least) the number of chars of the set needed */
                if ( nNumberOfCharWithin >= nNumberOfChar )
                {
                  // Every occurrence counts, repeats included, and indexOf matches
                  // case-sensitively. For example, with count 2 and set "abc", "xaya" passes at
                  // index 3.
                  bReturn = true;
                  // Later characters need not be examined once the count is reached.
                  break;
                }
              }
            }
        }
        else
        {
            Audit.audit( 1002, FILE, "Cannot validate null array!" );
        }

        Audit.audit( 1012, FILE, "Exit validate(): " + bReturn );
    
        return bReturn;
    }
    
} // End of AtLeastNumberOfCharsRule
