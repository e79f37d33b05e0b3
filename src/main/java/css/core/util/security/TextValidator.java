package css.core.util.security;

import css.core.util.CssConstants;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import pnm.util.Audit;

/**
 * Validates text by applying a list of rules.
 */
public class TextValidator implements CssConstants
{
    private static final String FILE = "TextValidator";

    /** List of rules to apply */ 
    private List m_listRules;
    
    /*****************************************
     * Constructor for the TextValidator class
     */
    public TextValidator()
    {
        // The Vector keeps rules in the order they were added, which is the order validate applies
        // them.
        Audit.audit( 1011, FILE, "Enter TextValidator()" );
        
        /* Initialize all private attributes */ 
        m_listRules = new Vector();
        
        Audit.audit( 1012, FILE, "Exit TextValidator()" );
    }
    
    /*****************************************
     * Adds a rule to the validator rules list
     * @param p_oRule Rule to be added
     */
    public void addTextValidatorRule( TextValidatorRule p_oRule )
    {
        Audit.audit( 1011, FILE, "Enter addTextValidatorRule: p_oRule = " + p_oRule );
        
        /* Add the rule to the list */ 
        if ( null != p_oRule )
        {
            // Null rules are ignored. A rule added twice is kept twice and applied twice.
            m_listRules.add( p_oRule );
        }
        
        Audit.audit( 1012, FILE, "Exit addTextValidatorRule()" );
    }

    /*****************************************
     * Validates the given array of chars, by applying all rules added
     * @param p_tabChars Array of chars to be checked
     * @return boolean Returns True if and only if all the rules are satisfied!
     */
    public final boolean validate( char[] p_tabChars )
    {
        Audit.audit( 1011, FILE, "Enter validate(): p_tabChars = " + ( ( null == p_tabChars ) ? "null" : "[not shown]") );

        boolean bReturn = false;
        
        /* Confirm the given array is not null */
        if ( null != p_tabChars )
        {
            // With no rules added, any non-null array validates.
            bReturn = true;
            
            /* Loop the list of rules */
            Iterator iRules = m_listRules.iterator();
            while( iRules.hasNext() )
            {
                /* Current rule */
                TextValidatorRule rule = (TextValidatorRule)iRules.next();
                
                /* Apply the current rule */
                bReturn = rule.validate( p_tabChars );
                
                // Checking stops at the first rule that fails, so later rules are not run.
                if ( false == bReturn )
                {
                    /* If do not satisfy one of the rules stop further checking!*/
                    break;
                }             
            }
        }
        else
        {
            // A null array fails even when no rules have been added.
            Audit.audit( 1002, FILE, "Cannot validate null array!" );
        }

        Audit.audit( 1012, FILE, "Exit validate(): " + bReturn );
    
        return bReturn;
    }
    
    
    /*****************************************
     * Validates the given string, by applying all rules added
     * @param p_sChars String to be checked
     * @return boolean Returns True if and only if all the rules are satisfied!
     */
    public boolean validate( String p_sChars )
    {
        Audit.audit( 1011, FILE, "Enter validate(): p_sChars = " + ( ( null == p_sChars ) ? "null" : "[not shown]") );

        boolean bReturn = false;
        
        /* Confirm the given string is not null */
        if ( null != p_sChars )
        {          
            // Delegates to the char-array overload, so both overloads apply the same rules in the
            // same order.
            bReturn = validate( p_sChars.toCharArray() );            
        }
        else
        {
            // A null string fails even when no rules have been added.
            Audit.audit( 1002, FILE, "Cannot validate null string!" );
        }

        Audit.audit( 1012, FILE, "Exit validate(): " + bReturn );
    
        return bReturn;
    }
    
} // End of TextValidator class
