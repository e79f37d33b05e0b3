package css.device.common.util;

/**
 * Constants shared by the device services. The message files are read by
 * PopupProperties.addMessages, relative to the working directory, like the core csserror.txt.
 */
public interface DeviceConstants
{
  /** Popup message file of the comparator (CM) service. */
  final String COMPARATOR_SERVICE_ERROR_MESSAGES_FILE = "cmerror.txt";

  /** Popup message file of the base radio (BR) service. */
  final String BR_SERVICE_ERROR_MESSAGES_FILE = "brerror.txt";

  /** Popup message file of the site controller (SC platform) services. */
  final String SC_SERVICE_ERROR_MESSAGES_FILE = "scerror.txt";
}
