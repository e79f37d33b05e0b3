package css.device.sc_platform.scsummit;

import css.core.appservices.cs.ConnectionService;
import css.core.screens.tools.ScreenMaker;
import css.device.common.screens.CommonNewVlanScreenMaker;
import css.device.sc_platform.gcpcsc.screens.GcpCscBatteryEqualizationScreenMaker;
import css.device.sc_platform.isc.IscServiceOperationalHandler;
import css.device.sc_platform.scsummit.screens.SCSummitStatusPanelMaker;

import pnm.util.Audit;

/**
 * Opens the service screens of the GCP 8000 (SC Summit) site controller.
 * CommonSCServiceOperationalHandler loads it by name and forwards each Service menu operation to
 * it. It has the PSC 9600 (ISC) handler's screens with the SC Summit status panel, and the Vlan
 * and battery equalization screens; the serial screens (reference oscillator, battery
 * equalization) open only when the serial connection is granted.
 */
public class SCSummitServiceOperationalHandler extends IscServiceOperationalHandler
{
	private static final String FILE = "SCSummitServiceOperationalHandler";

	private CommonNewVlanScreenMaker m_vlanScreenMaker;
	private GcpCscBatteryEqualizationScreenMaker m_batteryEqualizationScreenMaker;

	/**
	 * Creates the handler.
	 */
	public SCSummitServiceOperationalHandler()
	{
		Audit.audit(1009, FILE, "Enter/Exit SCSummitServiceOperationalHandler()");
	}

	/**
	 * Creates the maker of the status panel screens.
	 *
	 * @return the SC Summit status panel maker
	 */
	protected ScreenMaker createStatusPanelMaker()
	{
		return new SCSummitStatusPanelMaker();
	}

	/**
	 * Builds the screen of the operation, or shows it again: the Vlan and battery equalization
	 * screens here, the others as the ISC handler does.
	 *
	 * @param g_operationName name of the operation
	 * @return false if the name is none of this handler's operations
	 */
	protected boolean openScreen(String g_operationName)
	{
		if (g_operationName.equalsIgnoreCase("Vlan Screen"))
		{
			if (m_vlanScreenMaker == null)
			{
				m_vlanScreenMaker = new CommonNewVlanScreenMaker();
				m_vlanScreenMaker.buildService();
			}
			else
			{
				m_vlanScreenMaker.initialize();
			}
		}
		else if (g_operationName.equalsIgnoreCase("Battery Equalization Screen"))
		{
			if (ConnectionService.requestConnectionType("serial"))
			{
				if (m_batteryEqualizationScreenMaker == null)
				{
					m_batteryEqualizationScreenMaker = new GcpCscBatteryEqualizationScreenMaker();
					m_batteryEqualizationScreenMaker.buildService();
				}
				else
				{
					m_batteryEqualizationScreenMaker.initialize();
				}
			}
		}
		else
		{
			return super.openScreen(g_operationName);
		}
		return true;
	}
}
