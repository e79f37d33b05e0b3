package css.device.sc_platform.isc;

import css.core.appservices.cs.ConnectionService;
import css.core.screens.tools.ScreenMaker;
import css.core.util.CssConstants;
import css.device.common.screens.CommonStatusReportPanelMaker;
import css.device.common.screens.CommonVersionMaker;
import css.device.sc_platform.common.screens.refoscillator.ScRefOscScreenMaker;
import css.device.sc_platform.isc.screens.IscStatusPanelMaker;

import pnm.util.Audit;
import pnm.util.OperationHandlerIfc;

/**
 * Opens the service screens of the PSC 9600 (ISC) site controller.
 * CommonSCServiceOperationalHandler loads it by name and forwards each Service menu operation to
 * it. Each maker is created and built on its first selection and then kept, so later selections
 * re-initialize the same screen; the reference oscillator screen opens only when the serial
 * connection is granted. The GCP 8000 (SC Summit) handler extends it.
 */
public class IscServiceOperationalHandler implements OperationHandlerIfc, CssConstants
{
	private static final String FILE = "IscServiceOperationalHandler";

	private ScreenMaker m_statusPanelMaker;
	private CommonVersionMaker m_versionMaker;
	private CommonStatusReportPanelMaker m_statusReportPanelMaker;
	private ScRefOscScreenMaker m_refOscScreenMaker;

	/**
	 * Creates the handler.
	 */
	public IscServiceOperationalHandler()
	{
		Audit.audit(1009, FILE, "Enter/Exit IscServiceOperationalHandler()");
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
		if (!openScreen(g_operationName))
		{
			Audit.audit(1002, FILE, "No such operation name exist");
		}
		Audit.audit(1010, FILE, "Exit operationSelected()");
	}

	/**
	 * Creates the maker of the status panel screens.
	 *
	 * @return the ISC status panel maker
	 */
	protected ScreenMaker createStatusPanelMaker()
	{
		return new IscStatusPanelMaker();
	}

	/**
	 * Builds the screen of the operation, or shows it again.
	 *
	 * @param g_operationName name of the operation
	 * @return false if the name is none of this handler's operations
	 */
	protected boolean openScreen(String g_operationName)
	{
		if (g_operationName.equalsIgnoreCase("Status Panel Screens"))
		{
			if (m_statusPanelMaker == null)
			{
				m_statusPanelMaker = createStatusPanelMaker();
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
		else
		{
			return false;
		}
		return true;
	}
}
