package css.core.util.security;

import css.core.util.CssConstants;

import pnm.util.Audit;

/**
 * This class validates char arrays. 
 */
public class NoConsecutiveRepeatedCharsRule implements TextValidatorRule, CssConstants
{
    private static final String FILE = "NoConsecutiveRepeatedCharsRule";
       
    /*****************************************
     * Constructor for the NoConsecutiveRepeatedCharsRule class
     */
    public NoConsecutiveRepeatedCharsRule()
    {
        Audit.audit( 1011, FILE, "Enter NoConsecutiveRepeatedCharsRule()" );
        
        Audit.audit( 1012, FILE, "Exit NoConsecutiveRepeatedCharsRule()" );
    }

    /*****************************************
     * Validates the given array of characters
     * NOTE: The given array must not contain two consecutive repeated characters, into the array
     * 
     * @param p_tabChars Array of chars to be checked
     * @return boolean Returns true (validates), if the given array of chars
     * does not contain two (consecutive) repeated characters 
     */
    public final boolean validate( char[] p_tabChars )
    {
        // Only whether the array is null is logged, so the checked characters never reach the
        // audit log.
        Audit.audit( 1011, FILE, "Enter validate(): p_tabChars = " + ( ( null == p_tabChars ) ? "null" : "[not shown]") );

        // A null array fails. Arrays of length 0 or 1 pass, because the loop body never runs for
        // them.
        boolean bReturn = false;
        
        /* Confirm the given array is not null */
        if ( null != p_tabChars )
        {
            /* Assume array contains no repeated characters consecutively */
            bReturn = true;
            
            /* Loop access elements of the array */
            for ( int nIdx = 0; nIdx < p_tabChars.length - 1; ++nIdx )
            {
              /* Check if the current and the next character in the array are equals */               
              if ( p_tabChars[nIdx] == p_tabChars[nIdx+1] )
              {
                /* Invalidate the given array */
                bReturn = false;
                // Adjacent characters are compared exactly, so "aa" fails while "aA" and "aba"
                // pass. The first equal pair decides the result.
                break;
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
    
} // End of NoConsecutiveRepeatedCharsRule class
