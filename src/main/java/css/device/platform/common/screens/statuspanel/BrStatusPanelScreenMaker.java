/*
 * Builds the Status Panel screen's three rule tables from one list of five reads, so every read
 * gets the same wiring. Each read runs when the screen opens and again on Refresh, sends command
 * 1006 for one SNMP name typed Integer[], and hands its reply to the matching update method of
 * BrStatusPanelScreen.
 */
package css.device.platform.common.screens.statuspanel;

import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

import pnm.util.Audit;

/**
 * Maker of the base radio Status Panel Screen ({@link BrStatusPanelScreen}): SNMP reads (1006)
 * of the station's mode, transmit service, frequencies and channel number, at the start and on
 * Refresh.
 */
public class BrStatusPanelScreenMaker extends GenericScreenMaker
{
    private static final String FILE = "BrStatusPanelScreenMaker";

    /** The reads: {id, SNMP name, update method}. */
    private static final Object[][] c_reads = {
        {new Integer(1), "deviceMode", "updateMode"},
        {new Integer(2), "txService", "updateTxService"},
        {new Integer(3), "TxFreq", "updateTxFreq"},
        {new Integer(4), "RxFreq", "updateRxFreq"},
        {new Integer(5), "strChannelNumber", "updateChannelNumber"}
    };

    /**
     * Creates the maker.
     */
    public BrStatusPanelScreenMaker()
    {
        Audit.audit(1009, FILE, "Enter BrStatusPanelScreenMaker()");
        m_screenName = "Status Panel Screens";
        m_gui = (ScreenInterface) new BrStatusPanelScreen();
        m_screenSize_X = 400;
        m_screenSize_Y = 230;
        m_handle = this;
        // The listener table holds two rows per read: rows 0 to 4 fire at the start and rows 5 to
        // 9 on Refresh, so read 3 (TxFreq, i = 2) sits at rows 2 and 7.
        m_guiListenerRulesTable = new Object[2 * c_reads.length][];
        m_cmdHandlerRulesTable = new Object[c_reads.length][];
        m_guiUpdaterRulesTable = new Object[c_reads.length][];
        for (int i = 0; i < c_reads.length; i++)
        {
            m_guiListenerRulesTable[i] = new Object[] {"INI", c_reads[i][0], null, null, null, null};
            m_guiListenerRulesTable[c_reads.length + i] = new Object[] {"m_refreshBtn", c_reads[i][0], null, null, null, null};
            // The single SNMP name and its type are each wrapped in one-element arrays.
            m_cmdHandlerRulesTable[i] = new Object[] {c_reads[i][0], new String[] {(String) c_reads[i][1]},
                new String[] {"Integer[]"}, new Integer(1006)};
            m_guiUpdaterRulesTable[i] = new Object[] {c_reads[i][0], c_reads[i][2], new String[] {"-1"}};
        }
        Audit.audit(1010, FILE, "Exit BrStatusPanelScreenMaker()");
    }
}
