/*
 * Builds and drives the dialog for choosing a serial or Ethernet connection, entering its
 * settings, and starting or cancelling the connection. The constructor creates the subpanels and
 * wires the button, radio-button and key handlers. displayConnectionScreen must then be called
 * with the dialog: it lays out the panels, attaches the window listener, default button and status
 * bar, and sets m_window. setSelectedConnection and setConnectionInfoOnGUI push state into the
 * panels, and getConnectionInfoFromGUI reads it back as a six-slot array. Connect, Cancel, ESC and
 * window closing all hand off to ConnectionService, and resetScreenComponents undoes the locking
 * done when Connect is pressed.
 */
package css.core.screens.tools;

import css.core.appservices.cs.ConnectionService;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.component.ConnectionBtnPanel;
import css.core.util.component.ConnectionTypePanel;
import css.core.util.component.EthernetPanel;
import css.core.util.component.MoscadPanel;
import css.core.util.component.SerialPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import pnm.ui.UIStatusBar;

/**
 *
 * Screen for choosing and setting up the connection to the device.
 *
 */
public class ConnectionScreen extends JPanel implements CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(ConnectionScreen.class);

    public static final long serialVersionUID = 0;

    private static final String CONNECTION_TYPE_PANEL_TITLE = "Connection Type";
    private static final String ETHERNET_PANEL_TITLE = "Ethernet Settings";
    private static final String SERIAL_PANEL_TITLE = "Serial Settings";

    /**
     * Hint texts shown on the shared status bar for the Cancel and Connect buttons, through the
     * StatusBarListener registration in the constructor.
     */
    private static final String c_cancelStatusMsg = "Click this button to return to previous settings and close the window";
    private static final String c_connectStatusMsg = "Click this button to verify connection information and establish the connection with the device";

    /**
     * Slot count of the connection info array: 0 type, 1 type again, 2 baud rate, 3 port, 4 IP
     * address, 5 MOSCAD multiplier.
     */
    private static final int CONNECTION_INFO_SIZE = 6;

    private ConnectionBtnPanel m_connectionBtnPanel;
    private ConnectionTypePanel m_connectionTypePanel;
    private EthernetPanel m_ethernetPanel;
    private SerialPanel m_serialPanel;
    public JDialog m_window;

    private MoscadPanel m_moscadPanel;

    /**
     * Type last passed in through setConnectionInfoOnGUI, compared case-insensitively with
     * "ethernet" and "serial"; it must be non-null there or equalsIgnoreCase throws
     * NullPointerException.
     */
    private String m_connectionType = null; // serial, ethernet

    /**
     * Set only by setSelectedConnection; null means no preset type, and
     * updateGuiToSelectedConnection compares it case-sensitively with "ethernet" and "serial".
     */
    private String m_sSelectedConnection = null;

    /**
     * These cache the last values given to setConnectionInfoOnGUI; getConnectionInfoFromGUI reads
     * the panels directly, not these fields.
     */
    private String m_baudRate = null;
    private String m_comPort = null;
    private String m_ipAddress = null;
    private String m_moscadMultiplier = null;
    
    /**
     * One status bar shared by every listener; displayConnectionScreen adds it to the dialog, and
     * cancel, window closing and reset clear it.
     */
    UIStatusBar m_statusBar  = null;

    /**
     *
     * constraints for laying out the subpanels that make up the
     * connection dialog
     *
     */
    private GridBagConstraints gridBagConstraints;

    /**
     *
     * constructor
     *
     *
     */
    public ConnectionScreen()
    {
        LOG.enter("ConnectionScreen");

        this.m_statusBar  = new UIStatusBar();

        // register the status bar listener to all objects in the dialog
        StatusBarListener listener = new StatusBarListener(m_statusBar);


        m_connectionBtnPanel = new ConnectionBtnPanel();
        // m_window is still unassigned during construction, so these panels receive its current
        // value; displayConnectionScreen assigns it later.
        m_connectionTypePanel = new ConnectionTypePanel(m_window,listener);
        m_serialPanel = new SerialPanel(m_window, listener);
        m_moscadPanel = new MoscadPanel(m_window, listener);
        m_ethernetPanel = new EthernetPanel(m_window, listener);
        
        // One handler serves both buttons and tells them apart by the event source.
        ConnectButtonActionEventHandler connectButtonActionHandler = new ConnectButtonActionEventHandler();
        m_connectionBtnPanel.m_connectBtn.addActionListener(connectButtonActionHandler);
        m_connectionBtnPanel.m_cancelBtn.addActionListener(connectButtonActionHandler);
        // Links each button to its hint text on the shared status bar.
        listener.registerComponent(m_connectionBtnPanel.m_connectBtn, c_connectStatusMsg);
        listener.registerComponent(m_connectionBtnPanel.m_cancelBtn, c_cancelStatusMsg);
        
        
        // The radio buttons get an action handler for clicks and a key handler that adds arrow-key
        // switching and ESC to cancel.
        ConnectionTypeRBtnActionEventHandler connTypeRBtnActionEventHandler = new ConnectionTypeRBtnActionEventHandler();
        ConnectionTypeRBtnKeyHandler connTypeRBtnKeyHandler = new ConnectionTypeRBtnKeyHandler();
        m_connectionTypePanel.m_ethernetConnectionRBtn.addActionListener(connTypeRBtnActionEventHandler);
        m_connectionTypePanel.m_serialConnectionRBtn.addActionListener(connTypeRBtnActionEventHandler);
        m_connectionTypePanel.m_ethernetConnectionRBtn.addKeyListener(connTypeRBtnKeyHandler);
        m_connectionTypePanel.m_serialConnectionRBtn.addKeyListener(connTypeRBtnKeyHandler);

        LOG.exit("ConnectionScreen");
    }// end ConnectionScreen()

    /**
     * Sets the selected connection type (ethernet or serial) and updates the
     * GUI to it.
     * 
     * @param selectedConnection
     */
    public synchronized void setSelectedConnection(String selectedConnection)
    {
        LOG.enter("setSelectedConnection", new Object[]{selectedConnection});

        m_sSelectedConnection = selectedConnection;
        // The GUI update runs under the same lock, because updateGuiToSelectedConnection is also
        // synchronized on this screen.
        updateGuiToSelectedConnection();

        LOG.exit("setSelectedConnection");
    }// end setSelectedConnection()

    /**
     *
     * Enables and selects the connection type radio buttons according to the
     * selected connection.
     *
     */
    private synchronized void updateGuiToSelectedConnection()
    {
        LOG.enter("updateGuiToSelectedConnection");

        if (m_sSelectedConnection != null)
        {
            // disable the respective connection radio button only if the serial or ethernet select menu item was clicked on the main panel
            // if its not truly an ethernet or serial connection type ( i.e. launching of the connection dialog  from the menu option 'connect'),
            // then both connection type radio buttons should be enabled
            if (m_sSelectedConnection.equals("ethernet"))
            {
                // Example: "ethernet" disables serial, enables Ethernet and the MTC9600 box, and
                // checks Ethernet, so the code below then enables the Ethernet settings.
                m_connectionTypePanel.m_serialConnectionRBtn.setEnabled(false);
                m_connectionTypePanel.m_ethernetConnectionRBtn.setEnabled(true);
                m_connectionTypePanel.m_MTC9600Device.setEnabled(true);
                
                m_connectionTypePanel.m_ethernetConnectionRBtn.setSelected(true);
            }// end if
            else if (m_sSelectedConnection.equals("serial"))
            {
                // The serial branch leaves the MTC9600 box's enabled state as it was.
                m_connectionTypePanel.m_ethernetConnectionRBtn.setEnabled(false);
                m_connectionTypePanel.m_serialConnectionRBtn.setEnabled(true);
                m_connectionTypePanel.m_serialConnectionRBtn.setSelected(true);
            }// end esle if
            else
            {
                // there's an unknown connection type to be selected,
                // fall back to form defaults
                LOG.warn("Unknown connection type to be selected: " + m_sSelectedConnection);
                // Any other string, such as "Ethernet" with a capital letter (equals is
                // case-sensitive), enables every choice and keeps the current radio selection.
                m_connectionTypePanel.m_ethernetConnectionRBtn.setEnabled(true);
                m_connectionTypePanel.m_MTC9600Device.setEnabled(true);
                m_connectionTypePanel.m_serialConnectionRBtn.setEnabled(true);
            }// end else
        }// end if
        else
        {
            // either serial or ethernet can be selected
            m_connectionTypePanel.m_ethernetConnectionRBtn.setEnabled(true);
            m_connectionTypePanel.m_MTC9600Device.setEnabled(true);
            m_connectionTypePanel.m_serialConnectionRBtn.setEnabled(true);
        }//end else


        // What changes for a new connection type?
        if (m_connectionTypePanel.m_ethernetConnectionRBtn.isSelected())
        {
            // Whichever branch ran above, the radio selection now decides which settings panel is
            // enabled. For example, a null preset with serial still checked from an earlier call
            // enables the serial panel.
            ethernetRBtnActionPerformed();
        }// end if ethernet is selected
        else if (m_connectionTypePanel.m_serialConnectionRBtn.isSelected())
        {
            serialRBtnActionPerformed();
        }// end else if serial is selected
        else
        {
            // Neither radio is checked, for example when no selection has been made yet, so
            // Ethernet is forced on and its settings are enabled.
            LOG.warn("Neither Ethernet nor serial is chcecked. Falling back to Ethernet");

            m_connectionTypePanel.m_ethernetConnectionRBtn.setEnabled(true);
            m_connectionTypePanel.m_MTC9600Device.setEnabled(true);
            m_connectionTypePanel.m_ethernetConnectionRBtn.setSelected(true);
            ethernetRBtnActionPerformed();
        }

        LOG.exit("setPreSelectedConnectionType");
    }// end updateGuiToSelectedConnection()

    /**
     *
     * displays the connection screen - does the layout of
     * subcomponents
     *
     */
    public void displayConnectionScreen(JDialog window, JPanel thisPanel)
    {
        LOG.enter("displayConnectionScreen", new Object[]{window,
                thisPanel});

        // This must run before closeScreen, the Connect handler's cancel path or the key handler
        // use m_window. Each call registers one more window listener.
        m_window = window;
        m_window.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
            	// Closing the window takes the same path as Cancel: clear the status bar, then let
            	// ConnectionService handle the dialog.
            	m_statusBar.update("");
                ConnectionService.cancelBtnActionPerformed(m_window);
            }
        });


        // set layout on panel so panels are added on top of one another
        thisPanel.setLayout(new GridBagLayout());

        // CONNECTION TYPE PANEL
        m_connectionTypePanel.setLayout(new GridBagLayout());

        // Preferred, maximum and minimum sizes are all equal, so GridBagLayout keeps this panel at
        // 200x80.
        m_connectionTypePanel.setPreferredSize(new Dimension(200, 80));
        m_connectionTypePanel.setMaximumSize(new Dimension(200, 80));
        m_connectionTypePanel.setMinimumSize(new Dimension(200, 80));
        m_connectionTypePanel.setBorder(new TitledBorder(CONNECTION_TYPE_PANEL_TITLE));
        m_connectionTypePanel.setName("m_connectionTypePanel");
            
        // The MTC9600 box is cleared each time the screen is laid out, so isMtc9600Selected starts
        // out false.
        m_connectionTypePanel.m_MTC9600Device.setSelected(false);
        
        gridBagConstraints = new GridBagConstraints();
        // Rows 0 to 4 of column 0 stack the panels from top to bottom: type, serial, Ethernet,
        // MOSCAD, buttons.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(10, 0, 3, 0);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        thisPanel.add(m_connectionTypePanel, gridBagConstraints);
        
        

        // SERIAL PANEL
        m_serialPanel.setLayout(new GridBagLayout());

        m_serialPanel.setPreferredSize(new Dimension(400, 90));
        m_serialPanel.setMaximumSize(new Dimension(400, 90));
        m_serialPanel.setMinimumSize(new Dimension(400, 90));
        m_serialPanel.setBorder(new TitledBorder(SERIAL_PANEL_TITLE));
        m_serialPanel.setName("m_serialPanel");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(10, 0, 3, 0);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        thisPanel.add(m_serialPanel, gridBagConstraints);

        // ETHERNET PANEL
        m_ethernetPanel.setLayout(new GridBagLayout());

        m_ethernetPanel.setPreferredSize(new Dimension(400, 100));
        m_ethernetPanel.setMaximumSize(new Dimension(400, 100));
        m_ethernetPanel.setMinimumSize(new Dimension(400, 100));
        m_ethernetPanel.setBorder(new TitledBorder(ETHERNET_PANEL_TITLE));
        m_ethernetPanel.setName("m_ethernetPanel");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(10, 0, 3, 0);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        thisPanel.add(m_ethernetPanel, gridBagConstraints);

        //MOSCAD box
        m_moscadPanel.setLayout(new GridBagLayout());
        
        m_moscadPanel.setPreferredSize(new Dimension(400, 35));
        m_moscadPanel.setMaximumSize(new Dimension(400, 35));
        m_moscadPanel.setMinimumSize(new Dimension(400, 35));
        m_moscadPanel.setName("m_moscadPanel");
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(10, 0, 3, 0);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        thisPanel.add(m_moscadPanel, gridBagConstraints);


        // BUTTON PANEL
        m_connectionBtnPanel.setLayout(new GridBagLayout());

        m_connectionBtnPanel.setPreferredSize(new Dimension(400, 30));
        m_connectionBtnPanel.setName("m_connectBtnPanel");
        m_connectionBtnPanel.setMinimumSize(new Dimension(400, 30));
        // With Connect as the root pane's default button, pressing Enter in the dialog fires the
        // Connect handler.
        m_window.getRootPane().setDefaultButton(m_connectionBtnPanel.m_connectBtn);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        // Only the button row gets a 10-pixel bottom inset; the other rows use 3.
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        thisPanel.add(m_connectionBtnPanel, gridBagConstraints);

        // tab orders
        m_serialPanel.m_serialPortCBox.setNextFocusableComponent(m_serialPanel.m_baudRateCBox);
        // The Tab order runs serial port, baud rate, IP address, fetch DNS, front panel, MOSCAD,
        // Connect, Cancel, and then wraps back to the Ethernet radio. The key handler rewrites
        // Cancel's successor when the arrows switch radios.
        m_serialPanel.m_baudRateCBox.setNextFocusableComponent(m_ethernetPanel.m_ipAddressTextFld);
        m_ethernetPanel.m_ipAddressTextFld.setNextFocusableComponent(m_ethernetPanel.m_fetchDnsBtn);
        m_ethernetPanel.m_fetchDnsBtn.setNextFocusableComponent(m_ethernetPanel.m_frontPanelBtn);
        m_ethernetPanel.m_frontPanelBtn.setNextFocusableComponent(m_moscadPanel.m_moscadTFld);
        m_moscadPanel.m_moscadTFld.setNextFocusableComponent(m_connectionBtnPanel.m_connectBtn);
        m_connectionBtnPanel.m_connectBtn.setNextFocusableComponent(m_connectionBtnPanel.m_cancelBtn);
        m_connectionBtnPanel.m_cancelBtn.setNextFocusableComponent(m_connectionTypePanel.m_ethernetConnectionRBtn);
        
        // The status bar goes at the bottom of the dialog's content pane, which uses BorderLayout
        // by default for a JDialog.
        m_window.getContentPane().add(m_statusBar,BorderLayout.SOUTH);

        LOG.exit("displayConnectionScreen");
    }// end displayConnectionScreen()



    /**
     *
     * shows the given connection parameters on the screen. This is mirrored by
     * getConnectionInfoFromGUI().
     *
     */
    public void setConnectionInfoOnGUI(Object[] connectionInfo)
    {
        LOG.enter("setConnectionInfoOnGUI", new Object[]{connectionInfo});

        // Slot 1 is never read. The array needs at least six entries, slot 0 must be non-null, and
        // slots 0 and 2 to 5 must be Strings or null, or the casts throw ClassCastException.
        m_connectionType = (String) connectionInfo[0];
        m_baudRate = (String) connectionInfo[2];
        m_comPort = (String) connectionInfo[3];
        m_ipAddress = (String) connectionInfo[4];
        m_moscadMultiplier = (String) connectionInfo[5];

        // The match is case-insensitive here, unlike in updateGuiToSelectedConnection. Any other
        // type leaves the panels' enabled state unchanged, but the values below are still written.
        if (m_connectionType.equalsIgnoreCase("ethernet"))
        {
            ethernetRBtnActionPerformed();
        }// end if
        else if (m_connectionType.equalsIgnoreCase("serial"))
        {
            serialRBtnActionPerformed();
        }// end else if

        // Values go into the serial, Ethernet and MOSCAD panels whatever the type, so a disabled
        // panel still shows the stored settings.
        m_serialPanel.setSerialPanelValues(m_baudRate, m_comPort);
        m_ethernetPanel.setEthernetPanelValues(m_ipAddress);
        m_moscadPanel.setMoscadMultiplier(m_moscadMultiplier);

        LOG.exit("setConnectionInfoOnGUI");
    }// end setConnectionInfoOnGUI()

    /**
     *
     * produces a list of parameters for each connection param that
     * can be shown on the screen. This is mirrored by setConnectionInfoOnGUI().
     *
     */
    public Object[] getConnectionInfoFromGUI()
    {
        LOG.enter("getConnectionInfoFromGUI");

        // Example for Ethernet: {type, type, baud, port, ip, multiplier}, with slot 1 duplicating
        // slot 0. The layout matches what setConnectionInfoOnGUI reads.
        Object[] connectionInfo = new Object[CONNECTION_INFO_SIZE];
        connectionInfo[0] = m_connectionTypePanel.getConnectionType();
        connectionInfo[1] = m_connectionTypePanel.getConnectionType();
        connectionInfo[2] = m_serialPanel.getBaudRate();
        connectionInfo[3] = m_serialPanel.getPort();
        connectionInfo[4] = m_ethernetPanel.getIpAddress();
        connectionInfo[5] = m_moscadPanel.getMoscadMultiplier();

        LOG.exit("getConnectionInfoFromGUI", connectionInfo);

        return connectionInfo;
    }// end getConnectionInfoFromGUI()

    /**
     *
     * Enables the ethernet settings and disables the serial settings.
     *
     */
    private void ethernetRBtnActionPerformed()
    {
        LOG.enter("ethernetRBtnActionPerformed");

        // The type panel is told first, then the Ethernet fields are enabled and the serial fields
        // disabled. serialRBtnActionPerformed below does the mirror image.
        m_connectionTypePanel.ethernetConnectionSelected();
        m_ethernetPanel.setEthernetPanelEnable();
        m_serialPanel.setSerialPanelDisable();

        LOG.exit("ethernetRBtnActionPerformed");
    }//end ethernetRBtnActionPerformed()

    /**
     *
     * Enables the serial settings and disables the ethernet settings.
     *
     */
    private void serialRBtnActionPerformed()
    {
        LOG.enter("serialRBtnActionPerformed");

        m_connectionTypePanel.serialConnectionSelected();
        m_serialPanel.setSerialPanelEnable();
        m_ethernetPanel.setEthernetPanelDisable();

        LOG.exit("serialRBtnActionPerformed");
    }// end serialRBtnActionPerformed()

    /*
     * closeScreen
     */
    public void closeScreen()
    {
        LOG.enter("closeScreen");

        // Focus moves to the Ethernet radio, then the dialog is hidden. setVisible(false) keeps
        // the dialog object for reuse, and m_window must already be set by
        // displayConnectionScreen.
        m_connectionTypePanel.m_ethernetConnectionRBtn.requestFocus();
        m_window.setVisible(false);

        LOG.exit("closeScreen");
    }// end closeScreen

    /**
     *
     * Clears the status bar, re-enables the panels and the connect button and
     * restores the selected connection type.
     *
     */
    public void resetScreenComponents()
    {
        LOG.enter("resetScreenComponents");

        m_statusBar.update("");

        // This re-enables what the Connect handler disabled. The settings panel is restored by
        // updateGuiToSelectedConnection below, according to the radio selection.
        m_connectionTypePanel.enablePanel();
        m_moscadPanel.enablePanel();

        updateGuiToSelectedConnection();

        // The Connect button is re-enabled last, after the form is back in a consistent state.
        m_connectionBtnPanel.m_connectBtn.setEnabled(true);

        LOG.exit("resetScreenComponents");
    }// end resetScreenComponents


    public boolean isMtc9600Selected(){

    	LOG.enter("isMtc9600Selected");
    	
    	// Reads the MTC9600 box directly; displayConnectionScreen clears it each time it runs.
    	boolean result = m_connectionTypePanel.m_MTC9600Device.isSelected();
    	
    	LOG.exit("isMtc9600Selected", Boolean.valueOf(result));
    	
    	return result;
    }
    
    /**
     *
     * inner class ConnectButtonActionEventHandler
     *
     */
    class ConnectButtonActionEventHandler implements ActionListener
    {
        private final CssLogger LOG = CssLogger.getCssLogger(ConnectButtonActionEventHandler.class);

        public void actionPerformed(ActionEvent e)
        {
            LOG.enter("actionPerformed", new Object[]{e});

            Object source = e.getSource();
            if (source == m_connectionBtnPanel.m_connectBtn)
            {
                // The MOSCAD multiplier is validated first for both connection types. If it fails,
                // nothing else happens and the form stays editable.
                if(m_moscadPanel.validateMoscadMult())
                {
                    if (m_connectionTypePanel.m_ethernetConnectionRBtn.isSelected())
                    {
                        // Ethernet settings are validated before connecting; the serial branch
                        // below goes straight to connecting without a check here.
                        if (m_ethernetPanel.validateValue()){
                            // The form and the Connect button are locked before handing off, so a
                            // second click cannot start another attempt. They stay locked until
                            // resetScreenComponents is called.
                            m_connectionTypePanel.disablePanel();
                            m_moscadPanel.disablePanel();
                            m_ethernetPanel.setEthernetPanelDisable();
                            m_connectionBtnPanel.m_connectBtn.setEnabled(false);
                            m_statusBar.update("Connecting...");
                            ConnectionService.connectBtnActionPerformed();
                        }
                    }// end if
                    else
                    {
                        m_connectionTypePanel.disablePanel();
                        m_moscadPanel.disablePanel();
                        m_serialPanel.setSerialPanelDisable();
                        m_connectionBtnPanel.m_connectBtn.setEnabled(false);
                        m_statusBar.update("Connecting...");
                        ConnectionService.connectBtnActionPerformed();
                    }// end else
                }// end if moscad multiplier is valid
            }// end if (source == m_connectBtn)
            else if (source == m_connectionBtnPanel.m_cancelBtn)
            {
            	// Cancel clears the status bar and leaves closing or restoring to
            	// ConnectionService, the same path used by window closing and ESC.
            	m_statusBar.update("");
                ConnectionService.cancelBtnActionPerformed(m_window);
            }// end else if (source == m_cancelBtn)

            LOG.exit("actionPerformed");
        }// end actionPerformed()
    }// end ConnectButtonActionEventHandler


    class ConnectionTypeRBtnActionEventHandler implements ActionListener
    {
        private final CssLogger LOG = CssLogger.getCssLogger(ConnectionScreen.ConnectionTypeRBtnActionEventHandler.class);

        public void actionPerformed(ActionEvent e)
        {
            LOG.enter("actionPerformed", new Object[]{e});

            Object source = e.getSource();
            // Clicking a radio button only switches which settings panel is enabled; it does not
            // change m_sSelectedConnection.
            if (source == m_connectionTypePanel.m_ethernetConnectionRBtn)
            {
                ethernetRBtnActionPerformed();
            }// end if
            else if (source == m_connectionTypePanel.m_serialConnectionRBtn)
            {
                serialRBtnActionPerformed();
            }// end else if

            LOG.exit("actionPerformed");
        }// end actionPerformed(ActionEvent e)
    }// end ConnectionTypeRBtnActionEventHandler

    /**
     * Checks to see if the arrow keys were pressed and if so, moves the focus to
     * the other radio button. Also, handles the ESC to escape out of the dialog.
     */
    class ConnectionTypeRBtnKeyHandler implements KeyListener
    {
        private final CssLogger LOG = CssLogger.getCssLogger(ConnectionScreen.ConnectionTypeRBtnKeyHandler.class);

        public void keyPressed(KeyEvent e)
        {
            LOG.enter("keyPressed", new Object[]{e});

            Object source = e.getSource();
            if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP)
            {
                // The switch happens only if the other radio is enabled. After
                // setSelectedConnection("ethernet"), serial is disabled, so the arrows do nothing.
                if (source == m_connectionTypePanel.m_ethernetConnectionRBtn && m_connectionTypePanel.m_serialConnectionRBtn.isEnabled())
                {
                    // Cancel's Tab successor becomes the radio that now has focus, so tabbing from
                    // Cancel returns to the active choice.
                    m_connectionBtnPanel.m_cancelBtn.setNextFocusableComponent(m_connectionTypePanel.m_serialConnectionRBtn);
                    m_connectionTypePanel.m_serialConnectionRBtn.requestFocus();
                    serialRBtnActionPerformed();

                    // The window is repainted after the settings panels are enabled and disabled.
                    ConnectionScreen.this.m_window.repaint();
                }// end if
                else if (source == m_connectionTypePanel.m_serialConnectionRBtn && m_connectionTypePanel.m_ethernetConnectionRBtn.isEnabled())
                {
                    m_connectionBtnPanel.m_cancelBtn.setNextFocusableComponent(m_connectionTypePanel.m_ethernetConnectionRBtn);
                    m_connectionTypePanel.m_ethernetConnectionRBtn.requestFocus();
                    ethernetRBtnActionPerformed();

                    ConnectionScreen.this.m_window.repaint();
                }// end else if
            }// end if ARROW

            //ESC to close
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
            	// ESC is seen only while one of the radio buttons has focus, since this listener
            	// is attached only to them.
            	m_statusBar.update("");
                ConnectionService.cancelBtnActionPerformed(ConnectionScreen.this.m_window);
            }// end if ESC

            LOG.exit("keyPressed");
        }// end keyPressed()

        public void keyReleased(KeyEvent e)
        {
            // The released and typed events only log entry and exit.
            LOG.enter("keyReleased", new Object[]{e});

            LOG.exit("keyReleased");
        }// end keyReleased()

        public void keyTyped(KeyEvent e)
        {
            LOG.enter("keyTyped", new Object[]{e});

            LOG.exit("keyTyped");
        }// end keyTyped()
    }// end ConnectionTypeRBtnKeyHandler

}// end class ConnectionScreen
