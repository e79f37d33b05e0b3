package css.core.screens.tools;

import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import javax.swing.JDialog;
import javax.swing.JPanel;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;

/**
 * Maker of the Set Device IP Address screen (SetIpAddress), over the serial
 * port.
 */
public class SetIpAddressMaker extends DialogScreenMaker implements CssConstants,
                                                            AsciiCmdsRulesTable,
                                                            CssErrorCodes
{
	public static final String FILE = "SetIpAddressMaker.java";

	/**
	 * Title of the dialog and name of its CmdHandler.
	 */
	private static final String SCREEN_NAME = "Set Device IP Address";

	private SetIpAddress m_setIpAddress;

	/**
	 * Creates the maker with its rules tables.
	 *
	 * @param newRules true for the rules of the newer devices, false for the
	 *        legacy "CSS:" prompt and OMNITAC/ASTROTAC devices
	 */
	public SetIpAddressMaker(boolean newRules)
	{
		super(FILE, SCREEN_NAME, null);

		Audit.audit(1011, FILE, "Enter Constructor Method newRules = " + newRules);

		// Steps 1 to 10 read, 11 to 16 write the value their getter returns, 17 resets the device.
		// Steps 3 and 4 run when updateHardwareType clicks the hidden SUMMITSC or comparator
		// button: the application code of a SUMMITSC box, or the legacy hardware check.
		m_cmdHandlerRulesTable = new Object[][]
			{
				{new Integer(1),  new String[]{"openport"},         new String[]{"String"}, new Integer(21000)},
				{new Integer(2),  new String[]{"hardwareVersion"},  new String[]{"String"}, new Integer(21162)},
				{new Integer(3),  new String[]{"deviceType"},       new String[]{"String"}, new Integer(21033)},
				{new Integer(4),  new String[]{"hardwareVersion"},  new String[]{"String"}, new Integer(21162)},
				{new Integer(5),  new String[]{"boxNumber"},        new String[]{"String"}, new Integer(21110)},
				{new Integer(6),  new String[]{"ipAddress"},        new String[]{"String"}, new Integer(21100)},
				{new Integer(7),  new String[]{"physicalAddress"},  new String[]{"String"}, new Integer(21102)},
				{new Integer(8),  new String[]{"physicalAddress2"}, new String[]{"String"}, new Integer(21104)},
				{new Integer(9),  new String[]{"netmask"},          new String[]{"String"}, new Integer(21106)},
				{new Integer(10), new String[]{"gateway"},          new String[]{"String"}, new Integer(21108)},
				{new Integer(11), new String[]{"boxNumber"},        new String[]{"String"}, new Integer(21111)},
				{new Integer(12), new String[]{"ipAddress"},        new String[]{"String"}, new Integer(21101)},
				{new Integer(13), new String[]{"physicalAddress"},  new String[]{"String"}, new Integer(21103)},
				{new Integer(14), new String[]{"physicalAddress2"}, new String[]{"String"}, new Integer(21105)},
				{new Integer(15), new String[]{"netmask"},          new String[]{"String"}, new Integer(21107)},
				{new Integer(16), new String[]{"gateway"},          new String[]{"String"}, new Integer(21109)},
				{new Integer(17), null,                             null,                   new Integer(21112)}
			};

		// Only the open and the hardware type wait for their reply; the reads then go out one
		// after the other, so a value the device lacks does not stop the others. The netmask is
		// read before the gateway, which is checked against it. Closing through the window's X
		// is left to the screen's own window handler, which offers the reset.
		m_guiListenerRulesTable = new Object[][]
			{
				{"INI",                              new Integer(1),  null,         null,                              null,                          Boolean.TRUE},
				{"INI",                              new Integer(2),  null,         null,                              null,                          Boolean.TRUE},
				{"INI",                              new Integer(5),  null,         null,                              null,                          null},
				{"INI",                              new Integer(6),  null,         null,                              null,                          null},
				{"INI",                              new Integer(7),  null,         null,                              null,                          null},
				{"INI",                              new Integer(8),  null,         null,                              null,                          null},
				{"INI",                              new Integer(9),  null,         null,                              null,                          null},
				{"INI",                              new Integer(10), null,         null,                              null,                          null},
				{"m_btnSummitSc",                    new Integer(3),  null,         null,                              null,                          null},
				{"m_comparator",                     new Integer(4),  null,         null,                              null,                          null},
				{"m_setBoxNumberBtn",                new Integer(11), Boolean.TRUE, "isBoxNumberValid",                "getBoxNumber",                null},
				{"m_setDeviceIpAddressBtn",          new Integer(12), Boolean.TRUE, "isIpValid",                       "setDeviceIpAddress",          null},
				{"m_setEthernetPhysicalAddressBtn",  new Integer(13), Boolean.TRUE, "isEthernetPhysicalAddressValid",  "getEthernetPhysicalAddress",  null},
				{"m_setEthernetPhysicalAddressBtn2", new Integer(14), Boolean.TRUE, "isEthernetPhysicalAddressValid2", "getEthernetPhysicalAddress2", null},
				{"m_setNetmaskAddressBtn",           new Integer(15), Boolean.TRUE, "isNetmaskValid",                  "getNetmaskAddress",           null},
				{"m_setDefaultGatewayBtn",           new Integer(16), Boolean.TRUE, "isDefGatewayValid",               "getDefGatewayAddress",        null},
				{"m_resetBtn",                       new Integer(17), Boolean.TRUE, "isDeviceReset",                   null,                          null},
				{"m_closeBtn",                       new Integer(17), Boolean.TRUE, "isDeviceResetNeeded",             null,                          null}
			};

		// The legacy rules take the hardware version as an ASTROTAC check.
		m_guiUpdaterRulesTable = new Object[][]
			{
				{new Integer(1),  "handleStartSession",                new String[]{"-2"}},
				{new Integer(2),  newRules ? "updateHardwareType" : "updateHardwareTypeAtac", new String[]{"-1"}},
				{new Integer(3),  "updateHardwareTypeSummitSc",        new String[]{"-1"}},
				{new Integer(4),  "updateHardwareTypeAtac",            new String[]{"-1"}},
				{new Integer(5),  "updateBoxNumber",                   new String[]{"-1"}},
				{new Integer(6),  "updateDeviceIPAddress",             new String[]{"-1"}},
				{new Integer(7),  "updateEthernetPhysical",            new String[]{"-1"}},
				{new Integer(8),  "updateEthernetPhysical2",           new String[]{"-1"}},
				{new Integer(9),  "updateNetmaskAddress",              new String[]{"-1"}},
				{new Integer(10), "updateDefGatewayAddress",           new String[]{"-1"}},
				{new Integer(11), "handleSetBoxNumber",                new String[]{"-2"}},
				{new Integer(12), "updateDeviceSetIPAddress",          new String[]{"-2"}},
				{new Integer(13), "updateSetEthernetPhysicalAddress",  new String[]{"-2"}},
				{new Integer(14), "updateSetEthernetPhysicalAddress2", new String[]{"-2"}},
				{new Integer(15), "handleSetNetmaskAddress",           new String[]{"-2"}},
				{new Integer(16), "handleSetDefGatewayAddress",        new String[]{"-2"}},
				{new Integer(17), "updateResetDependencies",           new String[]{"-2"}}
			};

		Audit.audit(1012, FILE, "Exit Constructor method");
	}

	/**
	 * Creates the Set Device IP Address screen and builds it in the dialog, as a serial screen on
	 * the local device.
	 */
	protected JPanel createScreen(JDialog p_window, UIStatusBar p_statusBar)
	{
		m_setIpAddress = new SetIpAddress();
		m_setIpAddress.buildScreen(p_window, p_statusBar, false);
		return m_setIpAddress;
	}

	/**
	 * Prepares the screen to be shown again.
	 */
	protected void initializeScreen()
	{
		m_setIpAddress.initialize();
	}
}
