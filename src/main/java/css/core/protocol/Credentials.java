package css.core.protocol;

import css.core.util.Credential;
import css.core.util.CredentialIndex;
import css.core.util.CssConstants;

import java.util.Arrays;

import pnm.util.Audit;

/**
 * The <code>Credentials</code> class encapsulates the user's authentication
 * credentials in a secure manner.  The password string in cleartext is
 * immediately converted to an encrypted form that is stored in the password
 * cache located in the <code>Credential</code> object.  The cleartext contents
 * of the password input parameter is set to all zeroes such that its remnants
 * lingering in memory will not be accesible.<br><br> 
 *  
 * A reference to the <code>CredentialIndex</code> index into the password cache
 * is saved such that the password may be retrieved as required.
 *
 * @see Credential
 */
public class Credentials implements CssConstants
{
    //////////////////////////////////////////////////////////////////////
    // Instance Attributes
    //////////////////////////////////////////////////////////////////////
    private static final String FILE = "Credentials";
    
    // Password Cache
    private Credential m_oCredential = Credential.getInstance();

    // Index into password cache for cleartext password.
    private CredentialIndex m_oPasswordCredentialIndex = null;
    
    // Index into password cache for cleartext elevated password.
    private CredentialIndex m_oElevPrivPasswordCredentialIndex = null;

    // Cleartext username set by the user.
    private String m_username = null;
    
    // Set to true if user actually enters data.  The default is false.
    private boolean m_bEnteredByUser = false;

    //////////////////////////////////////////////////////////////////////
    // Helper Methods
    //////////////////////////////////////////////////////////////////////
    /**
     * Set the user's password.  The password is immediately
     * converted to an encrypted format for storage and the
     * cleartext array is set to all zeroes.
     * 
     * @param aPassword  The password.
     * @param isElevated True to set the password for the elevated entry access. 
     */
    private void setPassword(char[] aPassword, boolean isElevated)
    {
        Audit.audit(1011, FILE, "Enter setPassword()");

        // Save the index into the password cache
        CredentialIndex passwordCredentialIndex = null;
        // If the Credential object or the password is missing, the index stays null and still
        // overwrites the previously stored index for the chosen slot.
        if (null != m_oCredential)
        {
            if (null != aPassword)
            {
                // Convert the cleartext password to encrypted form.
                passwordCredentialIndex = m_oCredential.setPassword(aPassword);
                // A null index means nothing was stored; a later getPassword for this slot returns
                // null.
                if (null == passwordCredentialIndex)
                {
                    Audit.audit(1002, FILE, "Unexpected condition unable to encrypt and store " + "password.");
                }
            }
        }
        else
        {
            Audit.audit(1002, FILE, "Unexpected condition unable to retrieve Credential object reference.");
        }
        // Clear the password in memory
        if (null != aPassword)
        {
            // The caller's array is zeroed in every case, even when storing failed, so callers
            // must not read it after this call.
            Arrays.fill(aPassword, '\0');
        }
        // The normal and elevated passwords have separate indexes, and setting one never touches
        // the other.
        if (true == isElevated)
        {
            m_oElevPrivPasswordCredentialIndex = passwordCredentialIndex;
        }
        else
        {
            m_oPasswordCredentialIndex = passwordCredentialIndex;
        }

        Audit.audit(1012, FILE, "Exit setPassword()");
        return;
    }

    /**
     * 
     * Get the user's password in the form of a cleartext 
     * character array.  The caller is responsible for 
     * setting the elements of the array to zeroes as soon 
     * as possible after using the data contained in the 
     * array.
     * 
     * @param needElevated True for the elevated access entry. 
     * 
     * @return the user's cleartext password, or null if no password
     *         is stored or it cannot be decrypted.  
     */
    private char[] getPassword(boolean needElevated)
    {
        Audit.audit(1011, FILE, "Enter getPassword()");

        // Get a copy of the cleartext password from the password cache.
        char[] password = null;
        
        CredentialIndex credentialIndex = null;
        if(true == needElevated)
        {
            credentialIndex = m_oElevPrivPasswordCredentialIndex;
        }
        else
        {
            credentialIndex = m_oPasswordCredentialIndex;
        }

        if (null != m_oCredential)
        {
            // No stored index for the requested slot yields null with no audit entry.
            if (null != credentialIndex)
            {
                // Extract the decrypted password.
                password = m_oCredential.getPasswordChar(credentialIndex);
                // A stored index whose password cannot be found or decrypted also yields null, but
                // is audited.
                if (null == password)
                {
                    Audit.audit(1002, FILE, "Unexpected condition unable to find and decrypt " + "password.");
                }
            }
        }
        else
        {
            Audit.audit(1002, FILE, "Unexpected condition unable to retrieve Credential object reference.");
        }

        Audit.audit(1012, FILE, "Exit setPassword()");
        // This class keeps no reference to the returned array; zeroing it after use is the
        // caller's job.
        return password;
    }
    //////////////////////////////////////////////////////////////////////
    // Entered By User - False by default.
    //////////////////////////////////////////////////////////////////////
    /**
     * Set the user's flag to determine if actual data has been entered.
     * @param aUserEnteredData The boolean.
     */
    public void setEnteredByUser(boolean aUserEnteredData)
    {
        Audit.audit(1011, FILE, "Enter setEnteredByUser: " + "param=" + aUserEnteredData);
        // Only stored here; this class never changes the flag on its own.
        m_bEnteredByUser = aUserEnteredData;
        Audit.audit(1012, FILE, "Exit setEnteredByUser");
    }
    /**
     * Get user's flag for data recently entered.
     * @return True if user entered data most recently or false otherwise.
     */
    public boolean isEnteredByUser()
    {
        Audit.audit(1011, FILE, "Enter isEnteredByUser");
        Audit.audit(1012, FILE, "Exit isEnteredByUser");
        return m_bEnteredByUser;
    }
    //////////////////////////////////////////////////////////////////////
    // Password
    //////////////////////////////////////////////////////////////////////
    /**
     * Set the user's password.  The actual cleartext password is immediately 
     * converted to an encrypted form that may later be converted
     * back to cleartext as required.  The password array is
     * immediately set to all zeroes 
     * 
     * @param aPassword The password.
     */
    public void setPassword(char[] aPassword)
    {
        Audit.audit(1011, FILE, "Enter setPassword");
        // Delegates to the normal password slot and zeroes aPassword.
        setPassword(aPassword, false);
        Audit.audit(1012, FILE, "Exit setPassword");
        return;
    }
    
    /**
     * Get the user's password in clear form.
     *  
     * @return the user's password.
     */
    public char[] getPassword()
    {
        Audit.audit(1011, FILE, "Enter getPassword");
        char[] password = null;
        password = getPassword(false);
        Audit.audit(1012, FILE, "Exit getPassword");
        return password;
    }

    /**
     * Set the device elevated privileges password in the 
     * form of a cleartext array.  The password is immediately
     * converted to an encrypted form for storage.
     * 
     * @param aDevicePassword The password.
     */
    public void setElevatedPrivPassword(char[] aDevicePassword)
    {
        Audit.audit(1011, FILE, "Enter setElevatedPrivPassword");
        // Delegates to the elevated slot and zeroes aDevicePassword.
        setPassword(aDevicePassword,true);
        Audit.audit(1012, FILE, "Exit setElevatedPrivPassword");
        return;
    }
    /**
     * Get the device elevated privileges password in the form of a cleartext 
     * array.
     * 
     * The caller is responsible for removing the contents of the array as
     * soon as possible after using it.
     * 
     * @return the device elevated privileges password as a cleartext array. 
     */
    public char[] getElevatedPrivPassword()
    {
        Audit.audit(1011, FILE, "Enter getElevatedPrivPassword");
        char[] devicePassword = null;
        // Returns null when no elevated password was set or it cannot be decrypted.
        devicePassword = getPassword(true);
        Audit.audit(1012, FILE, "Exit getElevatedPrivPassword");
        return devicePassword;
    }
    //////////////////////////////////////////////////////////////////////
    // Username 
    //////////////////////////////////////////////////////////////////////
    /**
     * Set the user's cleartext username in the form of a string.
     * @param aUserName The username.
     * @see java.lang.String
     */
    public void setUsername(String aUserName)
    {
        // The username is kept as a plain String and, unlike the passwords, is never encrypted or
        // zeroed.
        Audit.audit(1011, FILE, "Enter setUsername");
        // Record the cleartext username
        m_username = aUserName;
        Audit.audit(1012, FILE, "Exit setUsername");
        return;
    }
    
    /** 
     * Get the user's username.
     * @return the user's username.
     */
    public String getUsername()
    {
        Audit.audit(1011, FILE, "Enter getUsername");
        Audit.audit(1012, FILE, "Exit getUsername");
        return m_username;
    }
}
