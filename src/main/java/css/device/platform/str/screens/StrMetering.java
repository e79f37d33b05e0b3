/*
 * Shows a four-row table of transmitter power readings and a transmitter test button, and reacts
 * to the device callbacks that drive them. buildScreen must run first: it creates the table,
 * button and status label, and sets the window and menu name that the other methods use. The
 * session callbacks handleStartSession, handleStartTxMetering, handleStopTxMetering and
 * handleWindowClosing are reached directly or through handleError; they report failures and may
 * close the screen. realTimeUpdate decodes incoming readings into m_current and the table. It
 * shares two flags with updateTransmitterTest that track whether the test acknowledgment or a test
 * error arrived first.
 */
package css.device.platform.str.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.platform.common.tables.BrCommonTranslationInfoRules;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * For TxMetering.
 * Creating table of rows and columns
 */
public class StrMetering extends GenericScreen implements BrCommonTranslationInfoRules {
    
    private static final String FILE = "StrMetering";
    final int NUM_ROWS = 4;
    public final String[] m_fields = {"Base Radio Forward Power (Watts)",
        "Base Radio Reflected Power (Watts)",
        "Base Radio VSWR",
        "RFDS VSWR"
    };
    
    public final String[] m_columnNames = {"Item", "Current"};
    
    /**
     * Latest display text for each row, with indexes matching m_fields; initialize sets every
     * entry back to "Unknown".
     */
    String [] m_current = {"Unknown", "Unknown", "Unknown", "Unknown"};
    
    /**
     * Row data that the table model reads and writes. Each cell holds the string present at
     * construction, so a later write to m_current does not change it, which is why every update
     * also calls m_table.setValueAt.
     */
    public final Object[][] m_data = {
        { m_fields[0], m_current[0] },
        { m_fields[1], m_current[1] },
        { m_fields[2], m_current[2] },
        { m_fields[3], m_current[3] }};
    
    public JButton m_transmitterTestBtn;
    public JLabel  m_tableLbl;
    public JLabel  m_currentStatus ;
    
    private boolean [] m_rowEditable = {false, false, false, false};
    
    private ErrorPopup m_errorPopup;
    private InfoPopup m_infoPopup = new InfoPopup();
    public JTable      m_table;
    
    boolean m_fromPipe=false;
    
    /**
     * Set when an ErrorMessage update arrives before updateTransmitterTest has reported a start;
     * the next successful updateTransmitterTest then only clears it instead of showing the test as
     * in progress.
     */
    private boolean m_realtimeUpdateCalled = false;
    
    /**
     * True from a successful updateTransmitterTest until the next TransmitterTest result or
     * ErrorMessage update; an ErrorMessage seen while it is true clears it instead of setting
     * m_realtimeUpdateCalled.
     */
    private boolean m_updateTransmitterTestCalled = false;
    
    public StrMetering() {
        Audit.audit(1009, FILE, "Enter StrMetering Constructor");
        m_errorPopup = new ErrorPopup();
        Audit.audit(1010, FILE, "Exit StrMetering Constructor");
    }
    
    /**
     * Build GUI Components
     * @param screen : The frame associated with the screen.
     * @param listener : For status bar.
     * @param screenMaker : ScreenMaker
     */
    public void buildScreen(Object screen, StatusBarListener listener, GenericScreenMaker screenMaker) {
        // Set here because closeScreen passes this name to the menu dependency handler, so
        // closeScreen depends on buildScreen having run.
        MENU_ITEM_NAME = "Metering Screen";
        Audit.audit(1009, FILE, "Enter buildScreen");
        m_window = (UIInternalFrame) screen;
        m_screenMaker = screenMaker;
        JScrollPane tableScrollPane;
        setLayout(new GridBagLayout());
		
        m_tableLbl = new JLabel("Tx Power") ;
		GridBagAdder.add(this, m_tableLbl,  0, 0, 0.0, 0.0, 1, 1,
		GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 0, 0, 0, 0) ;
        // The model serves cells from m_data, but setDataVector is still needed because the row
        // count comes from DefaultTableModel's own data vector, here four rows.
        StrMeteringTableModel mtm = new StrMeteringTableModel(this);
        mtm.setDataVector(m_data, m_columnNames);
        m_table = new JTable(mtm);
        m_table.setShowHorizontalLines(true);
        m_table.setShowVerticalLines(true);
        // Fixed column order keeps column 1 as the value column that every setValueAt call in this
        // class writes.
        m_table.getTableHeader().setReorderingAllowed(false);
        
        tableScrollPane = new JScrollPane(m_table);
        tableScrollPane.setPreferredSize(new Dimension(400, 100));
        GridBagAdder.add(this, tableScrollPane,  0, 1, 0.0, 0.0, 2, 2,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, 0, 0, 0, 0, 0);
        
        
		JPanel buttonPanel = new JPanel() ;
        // The empty labels on each side of the three-cell grid keep the button in the middle cell.
        buttonPanel.setLayout(new GridLayout(1,3));
        buttonPanel.add(new JLabel());
        m_transmitterTestBtn= new JButton("Transmitter Test");
        m_transmitterTestBtn.setToolTipText("Perform Transmitter Test");
        setTransmitterTestButtonEnabled(true);
        buttonPanel.add(m_transmitterTestBtn);
        buttonPanel.add(new JLabel());
        GridBagAdder.add(this, buttonPanel,  0, 4, 0.0, 0.0, 2, 2,
		GridBagConstraints.CENTER, GridBagConstraints.BOTH, 10, 0, 10, 0, 0) ;
        
        JPanel statusPanel = new JPanel() ;
        statusPanel.setLayout(new GridLayout(1,2, 0, 10));
        statusPanel.setBorder(BorderFactory.createTitledBorder("") );
        m_currentStatus  = new JLabel("         ");
        statusPanel.add(m_currentStatus );
        statusPanel.add(m_currentStatus);
        GridBagAdder.add(this, statusPanel, 0, 6, 0.0, 0.0, 2, 2,
						 GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
						 0, 0, 0, 0, 0) ;
        
        listener.registerComponent(m_transmitterTestBtn,
        "Click this button to perform Transmitter Test");
        
        // The wait cursor stays until handleStartSession resets it when the session start result
        // arrives.
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Audit.audit(1010, FILE, "Exit buildScreen");
    }
    
    /**
     * Resets the values and state of the screen.
     */
    public void initialize() {
        Audit.audit(1009, FILE, "Enter initialize");
        // Writes through setValueAt so that m_data and the displayed cells both show "Unknown";
        // clearing both flags drops any pending test-ordering state.
        for (int i = 0; i < 4; i++) {
            m_current[i] = "Unknown";
            m_table.setValueAt(m_current[i], i, 1);
        }
        m_currentStatus.setText(" ");
        setTransmitterTestButtonEnabled(true);
        m_realtimeUpdateCalled = false;
        m_updateTransmitterTestCalled = false;
        // Initializes all state variables on the screen
        Audit.audit(1010, FILE, "Exit initialize");
    }
    
    /**
     * Returns the arguments used to start the measurement session.
     */
    public Object[] startSession() {
        
        Audit.audit(1009, FILE, "Enter startSession.");
        // The session start arguments are two zero bytes followed by the BrCommonMeasurementRules
        // table from the implemented interface.
        Byte startSessionArg1 = new Byte((byte)0);
        Byte startSessionArg2 =  new Byte((byte)0);
        Object[][] EstablishedList = BrCommonMeasurementRules;
        Object [] startSessionObject = {startSessionArg1,
        startSessionArg2,
        EstablishedList};
        Audit.audit(1010, FILE, "Exit StrMetering:startSession");
        return startSessionObject;
    }
    
   /**
   * This method procees the callback on the result of a start session
   * request.
   *
   * @param  result An integer that represents the results of the start 
   *         session.        
   */
    public void handleStartSession(int result) {
        Audit.audit(1009, FILE, "Enter handleStartSession Error:" + result);
        // Any nonzero result is a failure, which shows the dialog and closes the screen; the
        // cursor is reset in both cases.
        if (result!=0) {
            PnmDialog.error(m_window, "unable_to_start_session");
            Audit.audit(1002, FILE, "Measurement Session Error" );
            closeScreen();
        }
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit(1010, FILE, "Exit handleStartSession");
    }
    
   /**
   * This method procees the callback on the result of a start tx metering
   * request.
   *
   * @param  result An integer that represents the results of the start 
   *         tx metering.        
   */
    public void handleStartTxMetering(int result){
        Audit.audit(1009, FILE, "Enter handleStartTxMetering Error:" + result);
        // The window is unlocked on success and on failure alike, before the result is checked.
        m_window.unlockWindow();
        if (result!=0) {
            m_errorPopup.display(-327831);
            closeScreen();
            Audit.audit(1002, FILE, "Tx Power Metering Command Error" );
        }
        Audit.audit(1010, FILE, "Exit handleStartTxMetering");
    }
    
   /**
   * This method procees the callback on the result of a stop tx metering
   * request.
   *
   * @param  result An integer that represents the results of the stop 
   *         tx metering.        
   */
    public void handleStopTxMetering(int result) {
        Audit.audit(1009, FILE, "Enter handleStopTxMetering Error:" + result);
        // A stop failure only reports the error; unlike a start failure, the screen stays open.
        if (result!=0) {
            m_errorPopup.display(-327832);
            Audit.audit(1002, FILE, "Tx Power Metering Command Error" );
        }
        Audit.audit(1010, FILE, "Exit handleStopTxMetering");
    }
    
   /**
   * This method procees the callback on the result of a window closing.
   *
   * @param  result An integer that represents the results of the window 
   *         closing.        
   */
    public void handleWindowClosing(int result) {
        Audit.audit(1009, FILE, "Enter handleWindowClosing Error:" + result);
        // The screen closes whatever the result is; a nonzero result is only audited.
        if (result!=0) {
            Audit.audit(1002, FILE, "STOP_MEASUREMENT_SESSION_ERROR Window Closing Error" );
        }
        closeScreen();
        Audit.audit(1010, FILE, "Exit handleWindowClosing");
    }
    
    /**
     * This method is called asynchronously when new forward power, refl.
     * power, VSWR rfds and transmitter test results are received.
     * @param realTimeObject a real time data object instance
     */
    public void realTimeUpdate(Object realTimeObject) {
        String field ="";
        byte fval[];
        int i,score;
        Audit.audit(1009, FILE, "Enter realTimeUpdate.");
        RealTimeDataObject rtso= (RealTimeDataObject)realTimeObject;
        int error = rtso.getError();
        // A nonzero error skips every field. -262160 shows a popup and closes the screen, and any
        // other value is only audited.
        if (error!=0){
            if (error == -262160) {
                m_errorPopup.display(-393271);
                closeScreen();
            } else {
                Audit.audit(1002, FILE, "Unexpected error" + error );
            }
        } else {
            // Fields are matched by name, so they may come in any order, and names that match no
            // branch are ignored.
            for (i = 0; i < rtso.getSize(); i++) {
                try {
                    field = rtso.getName(i);
                    if (field.equals("forwardPower")) {
                        fval = (byte []) rtso.getValue(i);
                        // The two bytes form a signed big-endian 16-bit value: the first byte
                        // keeps its sign when shifted and the second is masked to 0..255. For
                        // {0x01, 0x2C} the score is 256 + 44 = 300, and for {0xFF, 0xFE} it is
                        // -256 + 254 = -2. The array must hold at least two bytes.
                        score = (fval [0] << 8) + (fval [1] & 0xFF) ;
                        m_current[0] = Integer.toString(score);
                        m_table.setValueAt(m_current[0], 0, 1);
                    }
                    else if (field.equals("reflectedPower")) {
                        // Uses the same two-byte decoding; each reading goes to the row that
                        // matches its position in m_fields.
                        fval = (byte []) rtso.getValue(i);
                        score = (fval [0] << 8) + (fval [1] & 0xFF) ;
                        m_current[1] = Integer.toString(score);
                        m_table.setValueAt(m_current[1], 1, 1);
                    }
                    else if (field.equals("stationVswr")) {
                        fval = (byte []) rtso.getValue(i);
                        score = (fval [0] << 8) + (fval [1] & 0xFF) ;
                        m_current[2] = Integer.toString(score);
                        m_table.setValueAt(m_current[2], 2, 1);
                    }
                    else if (field.equals("rfdsVswr")) {
                        fval = (byte []) rtso.getValue(i);
                        score = (fval [0] << 8) + (fval [1] & 0xFF) ;
                        m_current[3] = Integer.toString(score);
                        m_table.setValueAt(m_current[3], 3, 1);
                    }
                    else if(field.equalsIgnoreCase("TransmitterTest")) {
                        // Looked up by name rather than by index i. A NotFoundException from
                        // either lookup is caught below, which audits it and moves on to the next
                        // field.
                        byte[] testResultVal = (byte [])rtso.getValue(field);
                        int testResult = Convert.toInteger(testResultVal);
                        // A test result ends the test, so the in-progress flag is cleared and the
                        // button re-enabled before the status is chosen. A value of 1 means
                        // success, 2 means failure, and any other value shows an error popup and
                        // blanks the status.
                        m_updateTransmitterTestCalled = false;
                        setTransmitterTestButtonEnabled(true);
                        if (testResult == 1) {
                            m_currentStatus .setText("Current Status: Transmitter Test Was Successful In The Station");
                        }else if (testResult == 2) {
                            m_currentStatus .setText("Current Status: Transmitter Test Failed In The Station"); 
                        }else {
                            m_errorPopup.display("No Such Response for transmitter test");
                            m_currentStatus.setText(" ");
                        }
                    } else if(field.equalsIgnoreCase("ErrorMessage")) {
                        byte[] errCodeVal = (byte [])rtso.getValue(field);
                        int errCode = Convert.toInteger(errCodeVal);
                        // Remember that this error arrived before updateTransmitterTest was called
                        if (!m_updateTransmitterTestCalled)
                            m_realtimeUpdateCalled = true;
                        else
                            m_updateTransmitterTestCalled = false;
                        // Every error code re-enables the button, including codes that the switch
                        // does not list.
                        setTransmitterTestButtonEnabled(true);
                        // Code 1 shows nothing. Codes 2 to 6 and 8 show their popup and blank the
                        // status line, code 7 shows its popup but keeps the status text, and other
                        // codes do nothing further.
                        switch(errCode) {
                            case 1: break;
                            case 2: m_errorPopup.display(-327834);
                            m_currentStatus.setText(" ");
                            break;
                            case 3: m_errorPopup.display(-327835);
                            m_currentStatus.setText(" ");
                            break;
                            case 4: m_errorPopup.display(-327836);
                            m_currentStatus.setText(" ");
                            break;
                            case 5: m_errorPopup.display(-327837);
                            m_currentStatus.setText(" ");
                            break;
                            case 6: m_errorPopup.display(-327838);
                            m_currentStatus.setText(" ");
                            break;
                            case 7: m_errorPopup.display(-327839);
                            break;
                            case 8: m_errorPopup.display(-327861);
                            m_currentStatus.setText(" ");
                            break;
                        }
                    }
                } catch (NotFoundException e) {
                    Audit.audit(1001, FILE, "realTimeUpdate: Received unexpected field name which is not in the table" );
                }
            }
        }
        Audit.audit(1010, FILE, "Exit realTimeUpdate");
    }
    
    /**
     * The handleError method is called when the device does an error callback.
     */
    public void handleError(int result, String function) {
        Audit.audit(1009, FILE, "Enter handleError Method g_error" + result +"g_methodName" +function);
        // Routes the error to the handler whose name matches, ignoring case; an unmatched name
        // produces only the audit entries.
        if (function.equalsIgnoreCase("handleStartSession")){
            handleStartSession(result);
        }else if (function.equalsIgnoreCase("handleStartTxMetering")){
            handleStartTxMetering(result);
        }else if (function.equalsIgnoreCase("handleStopTxMetering")){
            handleStopTxMetering(result);
        }else if (function.equalsIgnoreCase("handleWindowClosing")){
            handleWindowClosing(result);
        }
        Audit.audit(1010, FILE, "Exit handleError Method ");
    }
    
    /**
     * This method is called when a Transmitter Test Asynchronous from device
     * is received.
     * @param status from the Transmitter Test read event.
     */
    public void updateTransmitterTest(int status) {
        // Status 0 means the test started. Unless an ErrorMessage already arrived for it, the
        // button is disabled and the in-progress text shown; if one did, the flag is consumed and
        // the screen is left as the error set it. Any nonzero status re-enables the button and
        // shows failure.
        if (status == 0){
            if (!m_realtimeUpdateCalled) {
                setTransmitterTestButtonEnabled(false);
                m_currentStatus .setText("Current Status: Transmitter Test In Progress");
                m_updateTransmitterTestCalled = true;
            } else {
                m_realtimeUpdateCalled = false;
            }
        }else {
            setTransmitterTestButtonEnabled(true);
            m_currentStatus .setText("Current Status: Transmitter Test Failed");
        }
    }
    
    /**
     * Called locally to set the enabled of the Transmitter Test Button.
     * @param enabled is the button to be enabled or disabled
     */
    private void setTransmitterTestButtonEnabled(boolean enabled) {
        m_transmitterTestBtn.setEnabled(enabled);
    }
    
    /**
     * This method hides this screen and removes it from the ScreenManager.
     */
    public void closeScreen() {
        Audit.audit(1009, FILE, "Enter TestMeasurement:closeScreen");
        // Once the window is hidden, later calls skip this block, so a close on error followed by
        // window closing unlocks, hides and deregisters only once.
        if (m_window.isVisible()) {
            m_window.unlockWindow();
            m_window.setVisible(false);
            // Removes this screen from the list in the ScreenManager
            ScreenManager.removeScreen(this);
            ScreenManager.getDeviceServiceMakerHandle().handleMenuItemDependencies(MENU_ITEM_NAME);
        }
        Audit.audit(1010, FILE, "Exit TestMeasurement:closeScreen");
    }
    
    /**
     * Table model that uses the owning screen's arrays instead of its own storage. Column names
     * and cells come from m_columnNames and m_data, and writes go back into m_data and fire a cell
     * update so the JTable repaints.
     */
    static class StrMeteringTableModel extends DefaultTableModel {
        private final  StrMetering screen;
        StrMeteringTableModel(StrMetering screen) {
            this.screen = screen;
        }
        public int getColumnCount() {
            return screen.m_columnNames.length;
        }
        public String getColumnName(int col) {
            return screen.m_columnNames[col];
        }
        public Object getValueAt(int row, int col) {
            return screen.m_data[row][col];
        }
        public Class getColumnClass(int col) {
            // Takes the class from row 0, so both columns report String.
            return getValueAt(0, col).getClass();
        }
        public boolean isCellEditable(int row, int col) {
            // Users can never edit cells; values change only through setValueAt calls from the
            // screen.
            return false;
        }
        public void setRowEditable(int row, boolean edit) {
            screen.m_rowEditable[row] = edit;
        }
        public void setValueAt(Object aValue, int row, int col) {
            screen.m_data[row][col] = aValue;
            fireTableCellUpdated(row, col);
            
        }
        /**
         * Prints each row's cells from m_data to standard output, followed by a separator line.
         */
        private void printDebugData() {
            int numRows = getRowCount();
            int numCols = getColumnCount();
            
            for (int i=0; i < numRows; i++) {
                System.out.print("    row " + i + ":");
                for (int j=0; j < numCols; j++) {
                    System.out.print("  " + screen.m_data[i][j]);
                }
                System.out.println();
            }
            System.out.println("--------------------------");
        }
    }
    
}
