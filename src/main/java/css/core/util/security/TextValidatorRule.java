package css.core.util.security;

/**
 * This interface defines the rule for text(char array) validation
 */
public interface TextValidatorRule
{    
  /**
    * Validates the given array of characters
    * @param p_tabChars Array of chars to be checked
    * @return boolean true if and only if the array of char is valid given the
    * specified rule
    */
   boolean validate( char[] p_tabChars );
}
