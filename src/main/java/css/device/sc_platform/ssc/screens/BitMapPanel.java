package css.device.sc_platform.ssc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.device.common.service.ScreenManager;
import css.device.common.service.Serviceable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyVetoException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Status Display Screen of the SSC: draws the device bitmaps from the NmaBmp tables with the
 * channel and subsite states.
 * <p>
 * The map table names the object each bitmap index holds; a bitmap's value is hexadecimal text
 * of NmaBmpSize bits, bit n (counted from 1 at the left) set when member n of that object is
 * present. The members table lists the channels and subsites with their states; the bitmaps table
 * each bitmap with its object, parent and the members it holds.
 */
public class BitMapPanel extends JPanel implements Serviceable
{
    private static final long serialVersionUID = 1L;

    private static final String FILE = "BitMapPanel";

    private static final String N_A = "N/A";

    /** Site controller status that reads the channel states (1 active). */
    private static final int ACTIVE = 1;

    /** Button that reads the states and bitmaps again. */
    public JButton m_refreshBtn;

    /** Device type read from the device. */
    public JLabel m_deviceTypeLbl;

    /** Site controller status. */
    public JLabel m_scStatusLbl;

    /** Channels and subsites with their states: Object, Number, State. */
    public JTable m_memberTable;

    /** Bitmaps: Index, Object, Parent, Size, Members. */
    public JTable m_bitmapTable;

    private DefaultTableModel m_memberModel;

    private DefaultTableModel m_bitmapModel;

    /** Object names of the bitmap indexes, from the map table. */
    private final Map<Integer, String> m_mapObjects = new HashMap<Integer, String>();

    private boolean m_isDeviceActive = false;

    private UIInternalFrame m_window;

    private final ErrorPopup m_errPopup = new ErrorPopup();

    /**
     * Creates the panel.
     */
    public BitMapPanel()
    {
        super(new GridBagLayout());
        Audit.audit(1009, FILE, "Enter/Exit BitMapPanel()");
    }

    /**
     * Builds the panel.
     *
     * @param g_window the window of the screen
     * @param g_statusBarListener listener that shows the status bar help
     */
    public void buildScreen(UIInternalFrame g_window, StatusBarListener g_statusBarListener)
    {
        Audit.audit(1009, FILE, "Enter buildScreen()");
        m_window = g_window;

        GridBagAdder.add(this, new JLabel("Device Type: "), 0, 0, 0, 0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 2, 4, 2, 4, 0);
        m_deviceTypeLbl = new JLabel(N_A);
        GridBagAdder.add(this, m_deviceTypeLbl, 1, 0, 1.0, 0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2, 4, 2, 4, 0);
        GridBagAdder.add(this, new JLabel("Site Controller Status: "), 0, 1, 0, 0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 2, 4, 2, 4, 0);
        m_scStatusLbl = new JLabel(N_A);
        GridBagAdder.add(this, m_scStatusLbl, 1, 1, 1.0, 0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2, 4, 2, 4, 0);

        m_memberModel = new DefaultTableModel(new Object[0][], new String[] {"Object", "Number", "State"})
        {
            private static final long serialVersionUID = 1L;

            public boolean isCellEditable(int p_row, int p_column)
            {
                return false;
            }
        };
        m_memberTable = new JTable(m_memberModel);
        m_memberTable.getTableHeader().setReorderingAllowed(false);
        JScrollPane memberPane = new JScrollPane(m_memberTable);
        memberPane.setPreferredSize(new Dimension(440, 130));
        GridBagAdder.add(this, memberPane, 0, 2, 1.0, 1.0, 1, 2,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, 2, 4, 2, 4, 0);

        m_bitmapModel = new DefaultTableModel(new Object[0][],
            new String[] {"Index", "Object", "Parent", "Size", "Members"})
        {
            private static final long serialVersionUID = 1L;

            public boolean isCellEditable(int p_row, int p_column)
            {
                return false;
            }
        };
        m_bitmapTable = new JTable(m_bitmapModel);
        m_bitmapTable.getTableHeader().setReorderingAllowed(false);
        JScrollPane bitmapPane = new JScrollPane(m_bitmapTable);
        bitmapPane.setPreferredSize(new Dimension(440, 110));
        GridBagAdder.add(this, bitmapPane, 0, 3, 1.0, 1.0, 1, 2,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, 2, 4, 2, 4, 0);

        m_refreshBtn = new JButton("Refresh");
        m_refreshBtn.setToolTipText("Reads the states and bitmaps again");
        GridBagAdder.add(this, m_refreshBtn, 0, 4, 0, 0, 1, 2,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, 4, 4, 4, 4, 0);
        g_statusBarListener.registerComponent(m_refreshBtn, "Reads the states and bitmaps from the device again");
        Audit.audit(1010, FILE, "Exit buildScreen()");
    }

    /**
     * Resets the panel before the screen is shown again.
     */
    public void initialize()
    {
        Audit.audit(1009, FILE, "Enter initialize()");
        m_deviceTypeLbl.setText(N_A);
        m_scStatusLbl.setText(N_A);
        m_isDeviceActive = false;
        m_memberModel.setRowCount(0);
        m_bitmapModel.setRowCount(0);
        m_mapObjects.clear();
        Audit.audit(1010, FILE, "Exit initialize()");
    }

    /**
     * Tells whether the site controller is active.
     *
     * @return true if the site controller is active
     */
    public boolean isDeviceActive()
    {
        Audit.audit(1009, FILE, "Enter/Exit isDeviceActive(): " + m_isDeviceActive);
        return m_isDeviceActive;
    }

    /**
     * Takes the device type read from the device.
     *
     * @param g_error error code of the read
     * @param g_deviceType the device type
     */
    public void updateSysOid(int g_error, String g_deviceType)
    {
        Audit.audit(1009, FILE, "Enter updateSysOid(): g_error = " + g_error + " g_deviceType = " + g_deviceType);
        if (g_error == 0)
        {
            m_deviceTypeLbl.setText(System.getProperty("css.core.deviceandhwtype", g_deviceType));
            m_deviceTypeLbl.setToolTipText(g_deviceType);
        }
        else
        {
            popupError(-458764);
        }
        Audit.audit(1010, FILE, "Exit updateSysOid()");
    }

    /**
     * Takes the site controller status read from the device. A refresh reads the states and
     * bitmaps anew, so the tables are emptied here, at the start of each read.
     *
     * @param g_error error code of the read
     * @param g_scStatus the site controller status
     */
    public void updateSCStatus(int g_error, Integer g_scStatus)
    {
        Audit.audit(1009, FILE, "Enter updateSCStatus(): g_error = " + g_error + " g_scStatus = " + g_scStatus);
        m_memberModel.setRowCount(0);
        m_bitmapModel.setRowCount(0);
        m_mapObjects.clear();
        if (g_error == 0 && g_scStatus != null)
        {
            m_isDeviceActive = g_scStatus.intValue() == ACTIVE;
            switch (g_scStatus.intValue())
            {
                case 1:
                    m_scStatusLbl.setText("Active");
                    break;
                case 2:
                    m_scStatusLbl.setText("Standby");
                    break;
                case 3:
                    m_scStatusLbl.setText("Non Redundant");
                    break;
                default:
                    m_scStatusLbl.setText(N_A);
                    break;
            }
        }
        else
        {
            m_isDeviceActive = false;
            m_scStatusLbl.setText(N_A);
            popupError(-458764);
        }
        Audit.audit(1010, FILE, "Exit updateSCStatus()");
    }

    /**
     * Takes the channel states read from the device.
     *
     * @param g_error error code of the read
     * @param g_instance the channel instances
     * @param g_state the channel states
     */
    public void updateChannelState(int g_error, Integer[] g_instance, Integer[] g_state)
    {
        Audit.audit(1009, FILE, "Enter updateChannelState(): g_error = " + g_error);
        addMembers(g_error, "Channel", g_instance, g_state);
        Audit.audit(1010, FILE, "Exit updateChannelState()");
    }

    /**
     * Takes the subsite states read from the device.
     *
     * @param g_error error code of the read
     * @param g_instance the subsite instances
     * @param g_state the subsite states
     */
    public void updateSubsiteState(int g_error, Integer[] g_instance, Integer[] g_state)
    {
        Audit.audit(1009, FILE, "Enter updateSubsiteState(): g_error = " + g_error);
        addMembers(g_error, "Subsite", g_instance, g_state);
        Audit.audit(1010, FILE, "Exit updateSubsiteState()");
    }

    /**
     * Takes the bitmap map table read from the device.
     *
     * @param g_error error code of the read
     * @param g_mapIndex the map indexes
     * @param g_mapObj the mapped objects
     */
    public void updateBmpMapTable(int g_error, Integer[] g_mapIndex, String[] g_mapObj)
    {
        Audit.audit(1009, FILE, "Enter updateBmpMapTable(): g_error = " + g_error);
        m_mapObjects.clear();
        if (g_error == 0)
        {
            for (int i = 0; i < g_mapIndex.length && i < g_mapObj.length; i++)
            {
                m_mapObjects.put(g_mapIndex[i], g_mapObj[i]);
            }
        }
        else
        {
            popupError(-458764);
        }
        Audit.audit(1010, FILE, "Exit updateBmpMapTable()");
    }

    /**
     * Takes the bitmap table read from the device and draws the bitmaps: one row per bitmap with
     * the object its map names and the members whose bits are set.
     *
     * @param g_error error code of the read
     * @param g_index the bitmap indexes
     * @param g_size the bitmap sizes
     * @param g_value the bitmap values
     * @param g_parentInstanceId the parent instance IDs
     */
    public void updateBmpTable(int g_error, Integer[] g_index, Integer[] g_size, String[] g_value,
                               String[] g_parentInstanceId)
    {
        Audit.audit(1009, FILE, "Enter updateBmpTable(): g_error = " + g_error);
        m_bitmapModel.setRowCount(0);
        if (g_error == 0)
        {
            for (int i = 0; i < g_index.length; i++)
            {
                String object = m_mapObjects.get(g_index[i]);
                m_bitmapModel.addRow(new Object[] {g_index[i], object == null ? N_A : object,
                    g_parentInstanceId[i], g_size[i], members(g_value[i], g_size[i].intValue())});
            }
        }
        else
        {
            popupError(-458764);
        }
        Audit.audit(1010, FILE, "Exit updateBmpTable()");
    }

    /**
     * Closes the screen.
     *
     * @param g_cleanup true when ScreenManager closes all screens
     */
    public void closeScreen(boolean g_cleanup)
    {
        Audit.audit(1009, FILE, "Enter closeScreen(): g_cleanup = " + g_cleanup);
        if (g_cleanup)
        {
            try
            {
                m_window.setClosed(true);
            }
            catch (PropertyVetoException e)
            {
                Audit.audit(1002, FILE, "The screen could not be closed: " + e);
            }
        }
        else
        {
            m_window.setVisible(false);
        }
        ScreenManager.removeScreen(this);
        Audit.audit(1010, FILE, "Exit closeScreen()");
    }

    /**
     * Adds the channels or subsites read from the device to the members table.
     *
     * @param p_error error code of the read
     * @param p_object "Channel" or "Subsite"
     * @param p_instance the instances
     * @param p_state their states
     */
    private void addMembers(int p_error, String p_object, Integer[] p_instance, Integer[] p_state)
    {
        if (p_error == 0)
        {
            for (int i = 0; i < p_instance.length && i < p_state.length; i++)
            {
                m_memberModel.addRow(new Object[] {p_object, p_instance[i], stateName(p_state[i].intValue())});
            }
        }
        else
        {
            popupError(-458764);
        }
    }

    /**
     * Names a channel or subsite state.
     *
     * @param p_state the state
     * @return its name
     */
    private static String stateName(int p_state)
    {
        switch (p_state)
        {
            case 1:
                return "Unknown";
            case 2:
                return "Enabled";
            case 3:
                return "Unconfigured";
            case 4:
                return "User Ignored";
            case 5:
                return "Malfunction";
            default:
                return N_A;
        }
    }

    /**
     * Lists the members whose bits a bitmap sets.
     *
     * @param p_value the bitmap as hexadecimal text
     * @param p_size the number of bits
     * @return the member numbers, separated by spaces; N/A for a value that is not hexadecimal
     */
    private static String members(String p_value, int p_size)
    {
        StringBuilder members = new StringBuilder();
        String value = p_value == null ? "" : p_value.trim();
        for (int bit = 0; bit < p_size && bit / 4 < value.length(); bit++)
        {
            int digit = Character.digit(value.charAt(bit / 4), 16);
            if (digit < 0)
            {
                return N_A;
            }
            if ((digit & (8 >> (bit % 4))) != 0)
            {
                members.append(members.length() == 0 ? "" : " ").append(bit + 1);
            }
        }
        return members.toString();
    }

    /**
     * Shows an error while the screen is visible.
     *
     * @param p_errorCode the error code
     */
    private void popupError(int p_errorCode)
    {
        if (m_window != null && m_window.isVisible())
        {
            m_errPopup.display(p_errorCode);
        }
    }
}
