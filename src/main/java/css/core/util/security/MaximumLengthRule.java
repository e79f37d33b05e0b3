package css.core.util.security;

import css.core.util.CssConstants;

import pnm.util.Audit;

/**
 * This class validates char arrays by validating the array length.
 */
public class MaximumLengthRule implements TextValidatorRule, CssConstants
{
    private static final String FILE = "MaximumLengthRule";

    /** Key for the property, representing the array maximum length */
    public static final int LENGTH  = 0;

    /** Integer attribute to store the array maximum length */ 
    private int m_nLength;
    
    /*****************************************
     * Constructor for the MaximumLengthRule class
     */
    public MaximumLengthRule()
    {
        // A maximum of 0 accepts only empty arrays.
        Audit.audit( 1011, FILE, "Enter MaximumLengthRule()" );
        
        /* Initialize all private attributes */ 
        m_nLength = 0;
        
        Audit.audit( 1012, FILE, "Exit MaximumLengthRule()" );
    }
    
    /*****************************************
     * Constructor for the MaximumLengthRule class
     */
    public MaximumLengthRule( int p_nLength )
    {
        Audit.audit( 1011, FILE, "Enter MaximumLengthRule(): p_nLength = " + p_nLength );
        
        /* Initialize all private attributes, by calling affectors */
        setLength( p_nLength );
        
        Audit.audit( 1012, FILE, "Exit MaximumLengthRule()" );
    }

    /*****************************************
     * Sets the array requested length
     * @param p_nLength Maximum array length
     */
    public void setLength( int p_nLength )
    {
        Audit.audit( 1012, FILE, "Enter setLength(): p_nLength = " + p_nLength );
        
        // There is no range check here, and a negative maximum rejects every array.
        m_nLength = p_nLength;
        
        Audit.audit( 1012, FILE, "Exit setLength()" );
    }
    
    /*****************************************
     * Returns the array requested length
     * @return int Maximum array length
     */
    public int getLength()
    {
        Audit.audit( 1011, FILE, "Enter getLength()" );
        Audit.audit( 1012, FILE, "Exit getLength(): " + m_nLength );
    
        return  m_nLength;
    }
    
    /*****************************************
     * Validates the given array of characters. 
     * @param p_tabChars Array of chars to be checked
     * @return boolean true if the given array of char has a length not greater than m_nLength
     */
    public final boolean validate( char[] p_tabChars )
    {
        // Only whether the array is null is logged, so the checked characters never reach the
        // audit log.
        Audit.audit( 1011, FILE, "Enter validate(): p_tabChars = " + ( ( null == p_tabChars ) ? "null" : "[not shown]") );

        // A null array always fails.
        boolean bReturn = false;
        
        /* Confirm the given array is not null */
        if ( null != p_tabChars )
        {
                        
            /* Acquire the number of characters that the given array of char should have */
            int nLength = getLength();
                                    
            /* Check if the char array has a size not greater than nLength */
            if ( p_tabChars.length <= nLength )
            {
              // The bound is inclusive: with a maximum of 8, length 8 passes and length 9 fails.
              bReturn = true;
            }
        }
        else
        {
            Audit.audit( 1002, FILE, "Cannot validate null array!" );
        }

        Audit.audit( 1012, FILE, "Exit validate(): " + bReturn );
    
        return bReturn;
    }
    
} // End of MaximumLengthRule class
