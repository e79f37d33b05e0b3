package css.device.sc_platform.scsummit;

import css.core.appservices.cs.ConnectionService;
import css.core.util.CssConstants;
import css.device.common.screens.CommonNewVlanScreenMaker;
import css.device.common.screens.CommonStatusReportPanelMaker;
import css.device.common.screens.CommonVersionMaker;
import css.device.sc_platform.common.screens.refoscillator.ScRefOscScreenMaker;
import css.device.sc_platform.gcpcsc.screens.GcpCscBatteryEqualizationScreenMaker;
import css.device.sc_platform.scsummit.screens.SCSummitStatusPanelMaker;

import pnm.util.Audit;
import pnm.util.OperationHandlerIfc;

/**
 * Opens the service screens of the GCP 8000 (SC Summit) site controller.
 * CommonSCServiceOperationalHandler loads it by name and forwards each Service menu operation to
 * it. Each maker is created and built on its first selection and then kept, so later selections
 * re-initialize the same screen; the serial screens (reference oscillator, battery equalization)
 * open only when the serial connection is granted.
 */
public class SCSummitServiceOperationalHandler implements OperationHandlerIfc, CssConstants
{
	private static final String FILE = "SCSummitServiceOperationalHandler";

	private SCSummitStatusPanelMaker m_statusPanelMaker;
	private CommonVersionMaker m_versionMaker;
	private CommonStatusReportPanelMaker m_statusReportPanelMaker;
	private CommonNewVlanScreenMaker m_vlanScreenMaker;
	private ScRefOscScreenMaker m_refOscScreenMaker;
	private GcpCscBatteryEqualizationScreenMaker m_batteryEqualizationScreenMaker;

	/**
	 * Creates the handler.
	 */
	public SCSummitServiceOperationalHandler()
	{
		Audit.audit(1009, FILE, "Enter/Exit SCSummitServiceOperationalHandler()");
	}

	/**
	 * Builds the screen of the selected operation, or shows it again. Names compare
	 * case-insensitively; an unknown name is only audited.
	 *
	 * @param g_operationName name of the operation
	 * @param g_sourceObject source of the selection
	 */
	public void operationSelected(String g_operationName, Object g_sourceObject)
	{
		Audit.audit(1009, FILE, "Enter operationSelected(): g_operationName = " + g_operationName
			+ " g_sourceObject = " + g_sourceObject);
		if (g_operationName.equalsIgnoreCase("Status Panel Screens"))
		{
			if (m_statusPanelMaker == null)
			{
				m_statusPanelMaker = new SCSummitStatusPanelMaker();
				m_statusPanelMaker.buildService();
			}
			else
			{
				m_statusPanelMaker.initialize();
			}
		}
		else if (g_operationName.equalsIgnoreCase("Versions Screen"))
		{
			if (m_versionMaker == null)
			{
				m_versionMaker = new CommonVersionMaker();
				m_versionMaker.buildService();
			}
			else
			{
				m_versionMaker.initialize();
			}
		}
		else if (g_operationName.equalsIgnoreCase("Status Report Screen"))
		{
			if (m_statusReportPanelMaker == null)
			{
				m_statusReportPanelMaker = new CommonStatusReportPanelMaker();
				m_statusReportPanelMaker.buildService();
			}
			else
			{
				m_statusReportPanelMaker.initialize();
			}
		}
		else if (g_operationName.equalsIgnoreCase("Vlan Screen"))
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
		else if (g_operationName.equalsIgnoreCase("Ref Osc Screen (Serial)"))
		{
			if (ConnectionService.requestConnectionType("serial"))
			{
				if (m_refOscScreenMaker == null)
				{
					m_refOscScreenMaker = new ScRefOscScreenMaker();
					m_refOscScreenMaker.buildService();
				}
				else
				{
					m_refOscScreenMaker.initialize();
				}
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
			Audit.audit(1002, FILE, "No such operation name exist");
		}
		Audit.audit(1010, FILE, "Exit operationSelected()");
	}
}
