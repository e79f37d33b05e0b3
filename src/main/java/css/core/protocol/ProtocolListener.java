package css.core.protocol;

import css.core.util.LoginData;
import css.core.util.VersionInfo;

/**
 * Listener of a protocol session: supplies login credentials, keeps the
 * version information of the device and the state of the cancel button of
 * a running operation.
 */
public interface ProtocolListener
{
    /**
     * Asks for the credentials to log in with.
     *
     * @param loginData what the login needs
     * @return the credentials, or null if none are given
     */
    Credentials requestCredentials(LoginData loginData);

    /**
     * Keeps the credentials that were used for a successful login.
     *
     * @param credentials the credentials
     */
    void storeRequestedCredentials(Credentials credentials);

    /**
     * Sets the version information of the device.
     *
     * @param versionInfo the version information
     */
    void setVersionInfoObject(VersionInfo versionInfo);

    /**
     * Returns the metadata version of the device.
     *
     * @return the metadata version
     */
    int getMetadataVersion();

    /**
     * Sets the name of the device.
     *
     * @param deviceName the device name
     */
    void setDeviceName(String deviceName);

    /**
     * Returns the name of the device.
     *
     * @return the device name
     */
    String getDeviceName();

    /**
     * Sets the hardware version of the device.
     *
     * @param hwVersion the hardware version
     */
    void setHwVersion(String hwVersion);

    /**
     * Returns the hardware version of the device.
     *
     * @return the hardware version
     */
    String getHwVersion();

    /**
     * Sets the state of the cancel button.
     *
     * @param status TRUE if pressed, FALSE if not, null if not known
     */
    void setCancelButtonStatus(Boolean status);

    /**
     * Returns the state of the cancel button.
     *
     * @return TRUE if pressed, FALSE if not, null if not known
     */
    Boolean isCancelButtonPressed();
}
