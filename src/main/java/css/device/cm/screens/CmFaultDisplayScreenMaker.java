/*
 * Configures the comparator fault display screen entirely through data: the constructor sets the
 * screen's name, GUI instance and size, then fills three rule tables held by the
 * GenericScreenMaker base class. The command handler table maps each command id to the OID names
 * it reads or sets and their value types. The listener table says which GUI events issue which
 * commands, either at start-up ("INI"), on closing ("X") or from named components. The updater
 * table says which screen method receives each command's result. The same integer ids tie a row in
 * one table to its rows in the other two.
 */
package css.device.cm.screens;

import css.core.util.CssLogger;
import css.device.cm.tables.CmOidTable;
import css.device.common.screens.GenericScreenMaker;

/**
 * Maker of the comparator Fault Display Screen ({@link CmFaultDisplayScreen}): registers the screen
 * for the device's state change traps, reads the subsite infrastructure interface (which shows or
 * hides the Wireline tab), the comparator name and the state and cause of the comparator, power
 * supplies, fans, wireline boards and subsites, again on Refresh; the comparator's requested state
 * is set from the Comparator tab; closing deregisters once the history log is closed.
 */
public class CmFaultDisplayScreenMaker extends GenericScreenMaker implements CmOidTable
{
    private static final CssLogger LOG = CssLogger.getCssLogger(CmFaultDisplayScreenMaker.class);

    /**
     * Command ids 1 to 8, plus 10001 and 10002 below, are the keys shared by all three tables, so
     * each value must stay unique and any new command needs matching rows in each table.
     */
    private final static int GET_CM_DATA = 1;
    private final static int GET_CM_FAULT = 2;
    private final static int GET_SS_FAULT = 3;
    private final static int GET_PS_FAULT = 4;
    private final static int GET_FAN_FAULT = 5;
    /**
     * Issued only from the Comparator tab's requested-state combo box, never at start-up or on
     * Refresh.
     */
    private final static int REQ_STATE_CHANGE = 6;
    private final static int GET_TRANSPORT = 7;
    private final static int GET_WL_FAULT = 8;
    /** Registration and deregistration for the traps, as the status panel's. */
    private final static int REGISTER = 10001;
    private final static int DEREGISTER = 10002;

    /**
     * Creates the maker.
     */
    public CmFaultDisplayScreenMaker()
    {
        LOG.enter("CmFaultDisplayScreenMaker");

        m_screenName = "Fault Display Screen";
        // The maker creates its own screen instance, which the updater rows reach through method
        // names such as "m_comparator.updateCmParams".
        m_gui = new CmFaultDisplayScreen();
        m_screenSize_X = 520;
        m_screenSize_Y = 380;
        // The base class is handed this maker as its handle.
        m_handle = this;

        // In each row the name array and the type array line up position by position. For example,
        // GET_CM_FAULT reads four OIDs, each as "Integer[]". REQ_STATE_CHANGE instead pairs an
        // instance id with a state, both as "String". DEREGISTER carries null arrays because it
        // names no OIDs.
        m_cmdHandlerRulesTable = new Object[][] {
            {new Integer(REGISTER), new String[] {"realTimeDataPipe"}, new String[] {"Object"}, new Integer(1007)},
            {new Integer(GET_TRANSPORT), new String[] {"cmTransportIndicator"}, new String[] {"Integer[]"}, new Integer(1006)},
            {new Integer(GET_CM_DATA), new String[] {"cmComparatorName"}, new String[] {"String[]"}, new Integer(1006)},
            {new Integer(GET_CM_FAULT),
                new String[] {"cmInstanceID", "cmState", "cmCause", "cmRequestedState"},
                new String[] {"Integer[]", "Integer[]", "Integer[]", "Integer[]"}, new Integer(1006)},
            {new Integer(GET_PS_FAULT),
                new String[] {"cmPwrSupplyInstanceID", "cmPwrSupplyState", "cmPwrSupplyCause"},
                new String[] {"Integer[]", "Integer[]", "Integer[]"}, new Integer(1006)},
            {new Integer(GET_FAN_FAULT),
                new String[] {"cmFanInstanceID", "cmFanState", "cmFanCause"},
                new String[] {"Integer[]", "Integer[]", "Integer[]"}, new Integer(1006)},
            {new Integer(GET_WL_FAULT),
                new String[] {"cmWirelineInstanceID", "cmWirelineState", "cmWirelineCause"},
                new String[] {"Integer[]", "Integer[]", "Integer[]"}, new Integer(1006)},
            {new Integer(GET_SS_FAULT),
                new String[] {"cmSubSiteInstanceID", "cmSubSiteState", "cmSubSiteCause"},
                new String[] {"Integer[]", "Integer[]", "Integer[]"}, new Integer(1006)},
            {new Integer(REQ_STATE_CHANGE),
                new String[] {"cmRequestedState.instanceId", "cmRequestedState"},
                new String[] {"String", "String"}, new Integer(1010)},
            {new Integer(DEREGISTER), null, null, new Integer(1008)}
        };

        // The tabs are read once the screen is registered and the interface is known (wait column).
        m_guiListenerRulesTable = new Object[][] {
            {"INI", new Integer(REGISTER), null, null, null, Boolean.TRUE},
            {"INI", new Integer(GET_TRANSPORT), null, null, null, Boolean.TRUE},
            {"INI", new Integer(GET_CM_DATA), null, null, null, null},
            {"INI", new Integer(GET_CM_FAULT), null, null, null, null},
            {"INI", new Integer(GET_PS_FAULT), null, null, null, null},
            {"INI", new Integer(GET_FAN_FAULT), null, null, null, null},
            {"INI", new Integer(GET_WL_FAULT), null, null, null, null},
            {"INI", new Integer(GET_SS_FAULT), null, null, null, null},
            {"X", new Integer(DEREGISTER), Boolean.TRUE, "isLogClosed", "closeScreen", null},
            {"m_comparator.m_voCmReqStateComboBox", new Integer(REQ_STATE_CHANGE),
                Boolean.TRUE, "m_comparator.isSetRequired", "m_comparator.getCmReqState", null},
            {"m_refreshButton", new Integer(GET_CM_DATA), null, null, "m_window.lockWindow", null},
            {"m_refreshButton", new Integer(GET_CM_FAULT), null, null, null, null},
            {"m_refreshButton", new Integer(GET_PS_FAULT), null, null, null, null},
            {"m_refreshButton", new Integer(GET_FAN_FAULT), null, null, null, null},
            {"m_refreshButton", new Integer(GET_WL_FAULT), null, null, null, null},
            {"m_refreshButton", new Integer(GET_SS_FAULT), null, null, null, null}
        };

        // Every command id that appears in the handler and listener tables has exactly one row
        // here. All ten, REGISTER and DEREGISTER included, name the screen method that receives
        // that command's result.
        m_guiUpdaterRulesTable = new Object[][] {
            {new Integer(REGISTER), "updateRegistration", new String[] {"-2"}},
            {new Integer(GET_TRANSPORT), "setCmTransportIndicator", new String[] {"-1"}},
            {new Integer(GET_CM_DATA), "m_comparator.getInitialCmData", new String[] {"-1"}},
            {new Integer(GET_CM_FAULT), "m_comparator.updateCmParams", new String[] {"-1"}},
            {new Integer(GET_PS_FAULT), "m_comparator.updatePSParams", new String[] {"-1"}},
            {new Integer(GET_FAN_FAULT), "m_comparator.updateFanParams", new String[] {"-1"}},
            {new Integer(GET_WL_FAULT), "m_wireline.updateWLParams", new String[] {"-1"}},
            {new Integer(GET_SS_FAULT), "m_subsite.updateSSParams", new String[] {"-1"}},
            {new Integer(REQ_STATE_CHANGE), "m_comparator.updateCmReqState", new String[] {"-2"}},
            {new Integer(DEREGISTER), "updateDeRegistration", new String[] {"-2"}}
        };

        // Reached only after all three tables are assigned, so the exit trace marks a fully
        // configured maker.
        LOG.exit("CmFaultDisplayScreenMaker");
    }
}
