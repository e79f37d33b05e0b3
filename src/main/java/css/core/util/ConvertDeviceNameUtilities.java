package css.core.util;

import pnm.util.Audit;

/**
 * ConvertDeviceNameUtilities
 */
public class ConvertDeviceNameUtilities implements CssConstants
{
  // File name used for audit.
  public static final String FILE = "ConvertDeviceNameUtilities";

  /**
   *
   * Method Description: This method is used to convert the "Internal" device
   *                     name used by WaNCS to the "External" device name used by
   *                     MW.
   *
   * Parameters:
   *   g_internalDeviceName - String, Internal device name to be converted.
   *
   * Returns the External device name, or null if the name is not in the list.
   */
  public static String convertExternalDeviceName(String g_internalDeviceName)
  {

    // List of Internal (WaNCS) to External (MW) device names.
    String[][] deviceNameList =
                                {{"ISR",                 "ASTRO\u00AE25 Repeater Site Base Radio"},
                                 {"STR 3000 Simulcast Radio",  "ASTRO\u00AE25 Multisite Base Radio"},
                                 {"MTC 9600",            "ASTRO\u00AE25 Multisite Controller"},
                                 {"PSC 9600",   "ASTRO\u00AE25 Repeater Site Controller"},
                                 {"ASTRO-TAC 9600", "ASTRO\u00AE25 Comparator"},
                                 {"Conventional Repeater", "Conventional Repeater"},
 								 {"HPDSC",              "HPD Site Controller"},
								 {"HPDBR",				"HPD Base Radio"},
								 {"GCP CSC", "GCP 8000 Conventional Site Controller"},
								 {"GCM 8000", "GCM 8000 Comparator"}
                                 };

    // Stays null when no entry matches.
    String g_externalDeviceName = null;

    Audit.audit(1011, FILE,
                "Enter convertExternalDeviceName g_internalDeviceName " +
                g_internalDeviceName);

    // Set "pointer" to list.
    int index = 0;

    // Loop through list to map names.
    while ((index < deviceNameList.length))
    {
      // Matching ignores case. A null name matches nothing, because equalsIgnoreCase(null) is
      // false.
      if (deviceNameList[index][0].equalsIgnoreCase(g_internalDeviceName))
      {
        g_externalDeviceName = deviceNameList[index][1];
        // Jumping the index to the end stops at the first match. The index++ below then pushes it
        // one past the length, which still ends the loop.
        index = deviceNameList.length;
      }
      index++;
    }

    Audit.audit(1012, FILE,
                   "Exit convertExternalDeviceName");
    return g_externalDeviceName;
  }
}
