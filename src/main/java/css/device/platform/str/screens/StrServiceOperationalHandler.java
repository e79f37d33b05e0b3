/*
 * Routes service-screen menu selections to screen makers. Each maker is created and built on the
 * first selection of its screen and only reinitialized on later selections. Selecting Alignment,
 * Test And Measurement or Metering also disables the other two of those menu items. The Test And
 * Measurement maker is rebuilt whenever the device hardware property switches between Summit and
 * non-Summit hardware. Unknown operation names are only audited.
 */
package css.device.platform.str.screens;

import css.core.util.CssConstants;
import css.device.common.screens.CommonNewVlanScreenMaker;
import css.device.common.screens.CommonStatusReportPanelMaker;
import css.device.common.screens.CommonVersionMaker;
import css.device.common.screens.GenericScreenMaker;
import css.device.platform.common.screens.CommonModeScreenMaker;
import css.device.platform.common.screens.channelnumber.BrChannelNumberScreenMaker;
import css.device.platform.common.screens.statuspanel.BrStatusPanelScreenMaker;
import css.device.platform.common.screens.testandmeasurement.BrTestMeasurementScreenMaker;
import css.device.platform.summit.screens.testandmeasurement.SummitTestMeasurementScreenMaker;

import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;

/**
 * The StrServiceOperationalHandler is responsible to handle the menu items
 * in the service screen. It is used to disable the menu items based on the menu
 * selection.
 */
public class StrServiceOperationalHandler implements OperationHandlerIfc, CssConstants
{
    /**
     * A string known as FILE with an initial value as "StrServiceOperationalHandler"
     */
    private static final String FILE = "StrServiceOperationalHandler";

    /**
     * Each maker field stays null until its screen is first selected and is then kept for the
     * handler's lifetime, so the null check in operationSelected decides between building a new
     * screen and resetting the existing one.
     */
    private StrAlignmentScreenMaker strAlignmentScreenMaker;
    private CommonVersionMaker strVersionMaker;
    private StrMeteringMaker strMeteringMaker;
    private BrStatusPanelScreenMaker brStatusPanelMaker;
    /**
     * Typed as GenericScreenMaker so it can hold either the Summit or the BR Test And Measurement
     * maker.
     */
    private GenericScreenMaker brTestAndMeasurementMaker;
    private CommonStatusReportPanelMaker statusReportPanelMaker;
    private BrChannelNumberScreenMaker brChannelNumberScreenMaker;
    private CommonModeScreenMaker commonModeScreenMaker;
    private CommonNewVlanScreenMaker commonNewVlanScreenMaker;

    /**
     * Constructor for StrServiceOperationalHandler
     */
    public StrServiceOperationalHandler()
    {
        // No makers are created here; operationSelected creates them on demand.
        Audit.audit(1009, FILE, "Enter constructor method");

        Audit.audit(1010, FILE, "Exit constructor method");
    }

    /**
     * The method operationSelected builds the screen for the selected menu item
     * of the service screen, or re-initializes it when it already exists, and
     * disables conflicting menu items. Interface Method.
     * 
     * @param g_operationName
     *            the g_operation name
     * @param g_sourceObject
     *            the g_source object
     */
    public void operationSelected(String g_operationName, Object g_sourceObject)
    {
        Audit.audit(1009, FILE, "Enter operation selected method "
                + "g_operationName =" + g_operationName + "g_sourceObject" + g_sourceObject);

        // Names are matched case-insensitively against display names with spaces, while the
        // disableMenuItem calls below use underscore identifiers.
        if (g_operationName.equalsIgnoreCase("Versions Screen"))
        {
            // On a repeat selection, initialize refreshes the existing screen instead of building
            // a second one.
            if (strVersionMaker == null)
            {
                strVersionMaker = new CommonVersionMaker();
                strVersionMaker.buildService();
            }
            else
            {
                strVersionMaker.initialize();
            }
        }
        else if (g_operationName.equalsIgnoreCase("Status Panel Screens"))
        {
            if (brStatusPanelMaker == null)
            {
                brStatusPanelMaker = new BrStatusPanelScreenMaker();
                brStatusPanelMaker.buildService();
            }
            else
            {
                brStatusPanelMaker.initialize();
            }
        }
        else if (g_operationName.equalsIgnoreCase("Status Report Screen"))
        {
            if (statusReportPanelMaker == null)
            {
                statusReportPanelMaker = new CommonStatusReportPanelMaker();
                statusReportPanelMaker.buildService();
            }
            else
            {
                statusReportPanelMaker.initialize();
            }
        }
        else if (g_operationName.equalsIgnoreCase("Alignment Screens"))
        {
            // Alignment uses the STR-specific maker from this package, not a common one.
            if (strAlignmentScreenMaker == null)
            {
                strAlignmentScreenMaker = new StrAlignmentScreenMaker();
                strAlignmentScreenMaker.buildService();
            }
            else
            {
                strAlignmentScreenMaker.initialize();
            }
            // Alignment, Metering and Test And Measurement exclude one another.
            // StrServiceMaker.handleMenuItemDependencies enables the same pair again for this menu
            // name.
            EngineUtilities.getMainApplicationWindow().disableMenuItem("Metering_Screen");
            EngineUtilities.getMainApplicationWindow().disableMenuItem("Test_And_Measurement_Screen");
        }
        else if (g_operationName.equalsIgnoreCase("Test And Measurement Screen"))
        {
            // a Summit base radio (GTR 8000 hardware) has the Summit Test And Measurement Screen; the
            // maker follows the hardware of the device read last
            boolean summit = System.getProperty("css.core.deviceandhwtype", "UNKNOWN").indexOf(SUMMIT_HARDWARE) >= 0;
            // The maker is rebuilt when none exists or when its kind no longer matches the
            // hardware. For example, if the existing maker is a BrTestMeasurementScreenMaker and
            // the property now contains SUMMIT_HARDWARE, then summit is true but instanceof is
            // false, so a new Summit maker replaces it. When both agree, the existing maker is
            // only reinitialized.
            if (brTestAndMeasurementMaker == null || summit != (brTestAndMeasurementMaker instanceof SummitTestMeasurementScreenMaker))
            {
                // The cast gives both branches of the conditional the common GenericScreenMaker
                // type.
                brTestAndMeasurementMaker = summit ? (GenericScreenMaker) new SummitTestMeasurementScreenMaker() : new BrTestMeasurementScreenMaker();
                brTestAndMeasurementMaker.buildService();
            }
            else
            {
                brTestAndMeasurementMaker.initialize();
            }

            // The menu items are disabled on every selection, whether the screen was built or
            // reinitialized.
            EngineUtilities.getMainApplicationWindow().disableMenuItem("Alignment_Screens");
            EngineUtilities.getMainApplicationWindow().disableMenuItem("Metering_Screen");

        }
        else if (g_operationName.equalsIgnoreCase("Metering Screen"))
        {
            if (strMeteringMaker == null)
            {
                strMeteringMaker = new StrMeteringMaker();
                strMeteringMaker.buildService();
            }
            else
            {
                strMeteringMaker.initialize();
            }

            // Metering disables the other two mutually exclusive screens, just as the Alignment
            // and Test And Measurement branches do.
            EngineUtilities.getMainApplicationWindow().disableMenuItem("Alignment_Screens");
            EngineUtilities.getMainApplicationWindow().disableMenuItem("Test_And_Measurement_Screen");
        }
        else if (g_operationName.equalsIgnoreCase("Channel Number Screen"))
        {
            // Channel Number, Mode and Vlan screens use shared makers and change no menu items.
            if (brChannelNumberScreenMaker == null)
            {
                brChannelNumberScreenMaker = new BrChannelNumberScreenMaker();
                brChannelNumberScreenMaker.buildService();
            }
            else
            {
                brChannelNumberScreenMaker.initialize();
            }
        }
        else if (g_operationName.equalsIgnoreCase("Mode Screen"))
        {
            if (commonModeScreenMaker == null)
            {
                commonModeScreenMaker = new CommonModeScreenMaker();
                commonModeScreenMaker.buildService();
            }
            else
            {
                commonModeScreenMaker.initialize();
            }
        }
        else if (g_operationName.equalsIgnoreCase("Vlan Screen"))
        {
            if (commonNewVlanScreenMaker == null)
            {
                commonNewVlanScreenMaker = new CommonNewVlanScreenMaker();
                commonNewVlanScreenMaker.buildService();
            }
            else
            {
                commonNewVlanScreenMaker.initialize();
            }
        }
        else
        {
            // Unknown names create no screen and leave every menu item unchanged.
            Audit.audit(1002, FILE, "No such operation name exist");
        }
        Audit.audit(1010, FILE, "Exit operation selected method");
    }
}
