package css.device.platform.common.screens.statuspanel;

import css.core.screens.tools.StatusBarListener;
import css.core.util.GridBagAdder;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * The base radio Status Panel Screen: the station's mode, transmit service, transmit and receive
 * frequencies and channel number, read by SNMP when the screen opens and on Refresh.
 */
public class BrStatusPanelScreen extends GenericScreen
{
    private static final String FILE = "BrStatusPanelScreen";

    /** Rows of the table. */
    private static final int MODE_ROW = 0;
    private static final int TX_SERVICE_ROW = 1;
    private static final int TX_FREQ_ROW = 2;
    private static final int RX_FREQ_ROW = 3;
    private static final int CHANNEL_ROW = 4;

    private static final String[] c_items = {"Station Mode", "Transmit Service", "Transmit Frequency (MHz)",
        "Receive Frequency (MHz)", "Channel Number"};

    /** The station's status. */
    public JTable m_table;

    /** Reads the status again. */
    public JButton m_refreshBtn;

    /**
     * Builds the screen.
     *
     * @param g_window the window of the screen
     * @param g_statusBarListener listener that shows the status bar help
     * @param g_screenMaker the maker of the screen
     */
    public void buildScreen(Object g_window, StatusBarListener g_statusBarListener, GenericScreenMaker g_screenMaker)
    {
        Audit.audit(1009, FILE, "Enter buildScreen()");
        MENU_ITEM_NAME = "Status Panel Screens";
        m_window = (UIInternalFrame) g_window;
        m_screenMaker = g_screenMaker;
        setLayout(new GridBagLayout());
        DefaultTableModel model = new DefaultTableModel(new Object[] {"Item", "Status"}, 0)
        {
            public boolean isCellEditable(int g_row, int g_column)
            {
                return false;
            }
        };
        for (int i = 0; i < c_items.length; i++)
        {
            model.addRow(new Object[] {c_items[i], "Unknown"});
        }
        m_table = new JTable(model);
        m_table.getTableHeader().setReorderingAllowed(false);
        JScrollPane scrollPane = new JScrollPane(m_table);
        scrollPane.setPreferredSize(new Dimension(360, 110));
        GridBagAdder.add(this, scrollPane, 0, 0, 1.0, 1.0, 1, 1,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, 10, 10, 5, 10, 0);
        m_refreshBtn = new JButton("Refresh");
        m_refreshBtn.setToolTipText("Reads the station's status again");
        GridBagAdder.add(this, m_refreshBtn, 0, 1, 0.0, 0.0, 1, 1,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, 5, 10, 10, 10, 0);
        g_statusBarListener.registerComponent(m_refreshBtn, "Click this button to read the station's status again");
        Audit.audit(1010, FILE, "Exit buildScreen()");
    }

    /**
     * Resets the screen before it is shown again.
     */
    public void initialize()
    {
        Audit.audit(1009, FILE, "Enter/Exit initialize()");
        for (int i = 0; i < c_items.length; i++)
        {
            m_table.setValueAt("Unknown", i, 1);
        }
    }

    /**
     * Shows the station's mode (2 normal, 5 service, 8 initializing).
     *
     * @param g_error error code of the read
     * @param g_mode the mode
     */
    public void updateMode(int g_error, Integer[] g_mode)
    {
        String text = value(g_error, g_mode);
        if (text != null)
        {
            int mode = g_mode[0].intValue();
            text = (mode == 2) ? "Normal" : ((mode == 5) ? "Service" : ((mode == 8) ? "Initializing" : "Unknown"));
        }
        show(MODE_ROW, text);
    }

    /**
     * Shows the transmit service (1 Tx and Rx, 2 Rx only).
     *
     * @param g_error error code of the read
     * @param g_service the transmit service
     */
    public void updateTxService(int g_error, Integer[] g_service)
    {
        String text = value(g_error, g_service);
        show(TX_SERVICE_ROW, (text == null) ? null : ((g_service[0].intValue() == 2) ? "Rx Only" : "Tx and Rx"));
    }

    /**
     * Shows the transmit frequency (Hz, shown in MHz).
     *
     * @param g_error error code of the read
     * @param g_freq the frequency
     */
    public void updateTxFreq(int g_error, Integer[] g_freq)
    {
        show(TX_FREQ_ROW, (value(g_error, g_freq) == null) ? null : String.valueOf(g_freq[0].intValue() / 1000000.00));
    }

    /**
     * Shows the receive frequency (Hz, shown in MHz).
     *
     * @param g_error error code of the read
     * @param g_freq the frequency
     */
    public void updateRxFreq(int g_error, Integer[] g_freq)
    {
        show(RX_FREQ_ROW, (value(g_error, g_freq) == null) ? null : String.valueOf(g_freq[0].intValue() / 1000000.00));
    }

    /**
     * Shows the channel number.
     *
     * @param g_error error code of the read
     * @param g_channel the channel number
     */
    public void updateChannelNumber(int g_error, Integer[] g_channel)
    {
        show(CHANNEL_ROW, value(g_error, g_channel));
    }

    /**
     * Returns the value read as text, or null when the read failed.
     */
    private static String value(int g_error, Integer[] g_values)
    {
        return ((g_error != 0) || (g_values == null) || (g_values.length == 0) || (g_values[0] == null))
            ? null : g_values[0].toString();
    }

    /**
     * Shows a row's status ("Unknown" when it could not be read).
     */
    private void show(int g_row, String g_text)
    {
        Audit.audit(1009, FILE, "Enter/Exit show(): " + g_row + " = " + g_text);
        m_table.setValueAt((g_text == null) ? "Unknown" : g_text, g_row, 1);
    }
}
