package css.device.platform.common.screens.channelnumber;

import css.device.common.screens.ChannelNumberScreenMaker;
import css.device.common.screens.ScreenInterface;

import pnm.util.Audit;

/**
 * Maker of the base radio Channel Number Screen: reads the station's channel number (SNMP),
 * and OK sets the new one (2016) and restarts the station (2014), as the comparator's does.
 */
public class BrChannelNumberScreenMaker extends ChannelNumberScreenMaker
{
    private static final String FILE = "BrChannelNumberScreenMaker";

    /** Ids of the rules: read and set the channel number, restart the station. */
    private static final int GET_CHN_NUM = 1;
    private static final int SET_CHN_NUM = 2;
    private static final int BR_RESTART = 3;

    /**
     * Creates the maker.
     */
    public BrChannelNumberScreenMaker()
    {
        Audit.audit(1009, FILE, "Enter BrChannelNumberScreenMaker()");
        m_gui = (ScreenInterface) new BrChannelNumber();
        m_cmdHandlerRulesTable = new Object[][] {
            {new Integer(GET_CHN_NUM), new String[] {"strChannelNumber"}, new String[] {"Integer[]"}, new Integer(1006)},
            {new Integer(SET_CHN_NUM), new String[] {"channelNumber"}, new String[] {"Integer"}, new Integer(2016)},
            {new Integer(BR_RESTART), null, null, new Integer(2014)}
        };
        m_guiListenerRulesTable = new Object[][] {
            {"INI", new Integer(GET_CHN_NUM), null, null, null, null},
            {"m_okBtn", new Integer(SET_CHN_NUM), Boolean.TRUE, "userRequest", "getChannelNumber", Boolean.TRUE},
            {"m_okBtn", new Integer(BR_RESTART), null, null, null, null}
        };
        m_guiUpdaterRulesTable = new Object[][] {
            {new Integer(GET_CHN_NUM), "updateCurrentChannelNumber", new String[] {"-1"}},
            {new Integer(SET_CHN_NUM), "updateChannelNumber", new String[] {"-2"}},
            {new Integer(BR_RESTART), "updateResetDependencies", new String[] {"-2"}}
        };
        Audit.audit(1010, FILE, "Exit BrChannelNumberScreenMaker()");
    }
}
