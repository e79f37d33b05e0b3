package css.device.platform.str.screens;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.PopupProperties;
import css.device.common.service.ServiceMaker;
import css.device.common.util.DeviceConstants;
import css.device.platform.common.tables.BrCommonOidTable;
import css.device.platform.str.tables.StrOidTable;

import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * The StrServiceMaker is used to add OID tables and handle menu items of the
 * CSS engine.
 */
public class StrServiceMaker extends ServiceMaker implements CssErrorCodes, CssConstants,
        StrOidTable, BrCommonOidTable, DeviceConstants
{
    /**
     * A string known as FILE with value as "StrServiceMaker"
     */
    private static final String FILE = "StrServiceMaker";

    /**
     * The initiateService method is used to add common br OIDs to OID table.
     * For a known device type it adds the STR OIDs to the OID table and loads
     * the error messages.
     * 
     */
    public int initiateService()
    {
        int returnValue = 0;
        String deviceType = "UNKNOWN";

        // Add the common BR OIDs.
        returnValue = CSSUtilities.addOID(BRCOMMON_OID_TABLE, "Common Service Initialization").getError();

        // A failure here is only logged.
        if (returnValue != 0)
        {
            Audit.audit(1002, FILE, "Trouble adding the common BR OIDs to SNMP Interface");
        }

        // Reset so that a common-OID failure neither blocks the STR setup nor appears in the
        // returned value.
        returnValue = 0;

        // If the property is unset, this gives "UNKNOWN", which leads to -1 below.
        deviceType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");

        if (!deviceType.equals("UNKNOWN"))
        {
            // Matches by substring. STR is tested first, so a value containing both names counts
            // as STR.
            if (deviceType.indexOf("STR 3000 Simulcast Radio") >= 0)
            {
                m_deviceType = "STR 3000 Simulcast Radio";
            }
            else if (deviceType.indexOf("ISR") >= 0)
            {
                m_deviceType = "ISR";
            }
            else
            {
                returnValue = -1;
            }
        }
        else
        {
            returnValue = -1;
        }

        // STR OIDs are added only for a recognized device, and messages are loaded only if those
        // OIDs were added. The result is 0 or the code of the last step that ran.
        if (returnValue == 0)
        {
            returnValue = CSSUtilities.addOID(STR_OID_TABLE, "STR Service Initialization").getError();

            // Load the error messages for the popups.
            if (returnValue == 0)
            {
                returnValue = PopupProperties.addMessages(BR_SERVICE_ERROR_MESSAGES_FILE);
            }
            else
            {
                Audit.audit(1002, FILE, "Unable to add error messages.");
            }
        }

        Audit.audit(1010, FILE,
                "Exit initiateService method for CommonIsrServiceMaker");

        return returnValue;
    }

    /**
     * Enables the menu items that belong with the given screen.
     * 
     * @param g_menuName
     *            the g_menu name
     * 
     */
    public void handleMenuItemDependencies(String g_menuName)
    {
        // Re-enables the items that operationSelected disabled when the named screen was opened.
        // The names must match the ones used there.
        if (g_menuName.equalsIgnoreCase("Alignment Screens"))
        {
            EngineUtilities.getMainApplicationWindow().enableMenuItem(
                    "Test_And_Measurement_Screen");
            EngineUtilities.getMainApplicationWindow().enableMenuItem("Metering_Screen");
        }
        else if (g_menuName.equalsIgnoreCase("Metering Screen"))
        {
            EngineUtilities.getMainApplicationWindow().enableMenuItem("Alignment_Screens");
            EngineUtilities.getMainApplicationWindow().enableMenuItem("Test_And_Measurement_Screen");
        }
        else if (g_menuName.equalsIgnoreCase("Test And Measurement Screen"))
        {
            EngineUtilities.getMainApplicationWindow().enableMenuItem("Alignment_Screens");
            EngineUtilities.getMainApplicationWindow().enableMenuItem("Metering_Screen");
        }
    }
}
