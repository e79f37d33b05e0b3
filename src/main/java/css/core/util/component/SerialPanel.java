/*
 * Builds a form for choosing a serial port and a baud rate from two combo boxes, laid out in a
 * two-by-two grid beside a fixed-size empty panel. Port names are decided once, before the boxes
 * exist, by initMaxSerialPorts: from the serial ports javax.comm reports when it reports any port
 * at all, otherwise from a count of numbered COM names read from a system property. Baud choices
 * come from a static list shared by every instance. Callers preset and read both selections as
 * strings and enable or disable the two boxes together, and each box's prompt is registered with
 * the status bar listener.
 */
package css.core.util.component;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;

import java.awt.Dimension;
import java.awt.Window;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;

import javax.comm.CommPortIdentifier;

import pnm.util.Audit;

public class SerialPanel extends javax.swing.JPanel implements CssConstants
 {
  // ---------------------------------
  // Private Constants
  // ---------------------------------
  private final static long serialVersionUID = 1;
  private final static String FILE = "SerialPanel";

  // ---------------------------------
  // Private Static Member Constants
  // ---------------------------------
  private static final String c_serialPortTooltip =
    "The serial port through which the device " +
    "is connected.";
  private static final String c_serialPortStatusMsg =
    "Select a port number from the list.";
  private static final String c_baudRateTooltip =
    "The rate of transmission between the connected device " +
    "and the computer.";
  private static final String c_baudRateStatusMsg =
    "Select a baud rate from the list.  See help for more information.";

  // ---------------------------------
  // Public Member Constants
  // ---------------------------------
  public final String SERIAL_PORT_STRING = "Serial Port";
  public final String BAUD_RATE_STRING = "Baud Rate";

  // ---------------------------------
  // Member Variables
  // ---------------------------------
  private String m_serialPorts[] = {"COM1","COM2","COM3","COM4"};
  /**
   * Static and public, so one array backs the baud list of every SerialPanel; its contents are
   * read when each panel builds its box.
   */
  public static String m_baudRates[] = {"9600","19200","38400"};

  // ---------------------------------
  // Components
  // ---------------------------------
  private javax.swing.JLabel m_serialPortLbl;
  private javax.swing.JLabel m_baudRateLbl;

  /**
   * Every item placed in these boxes is a String, which the casts in getBaudRate and getPort
   * depend on.
   */
  public javax.swing.JComboBox m_serialPortCBox;
  public javax.swing.JComboBox m_baudRateCBox;

  /**
   * Wrapper 1 holds the labels and boxes; wrapper 2 receives no children and only occupies a fixed
   * 130 by 55 area in column 1.
   */
  private javax.swing.JPanel m_serialPanelInt_1;
  private javax.swing.JPanel m_serialPanelInt_2;

  private java.awt.GridBagConstraints gridBagConstraints_1;
  private java.awt.GridBagConstraints gridBagConstraints_2;

  private StatusBarListener m_statusListener;

  private Window m_window;

  /** Creates new form SerialPanel */
  public SerialPanel( Window window, StatusBarListener l)
   {
    Audit.audit(1009, FILE, "Enter SerialPanel ");

    m_window = window;
    // The listener is stored before initComponents, which registers both boxes with it.
    m_statusListener = l;
    initComponents();

    Audit.audit(1010, FILE, "Exit SerialPanel ");
    
   }

  private void initComponents()
   {
    Audit.audit(1009, FILE, "Enter initComponents ");

    // Must run before the combo boxes are built: the port box takes its items from m_serialPorts
    // at construction, so replacing the array afterwards would not change the list.
    initMaxSerialPorts();

    m_serialPortLbl = new javax.swing.JLabel();
    m_serialPortLbl.setToolTipText(c_serialPortTooltip);
    m_baudRateLbl = new javax.swing.JLabel();
    m_baudRateLbl.setToolTipText(c_baudRateTooltip);
    m_serialPortCBox = new javax.swing.JComboBox(m_serialPorts);
    m_baudRateCBox = new javax.swing.JComboBox(m_baudRates);


    m_serialPanelInt_1 = new javax.swing.JPanel();
    m_serialPanelInt_2 = new javax.swing.JPanel();

    // Two rows of two cells, filled in add order: row 0 gets the port label and box, row 1 the
    // baud label and box, with 10 pixel gaps.
    m_serialPanelInt_1.setLayout(new java.awt.GridLayout(2, 2, 10, 10));
    m_serialPanelInt_1.setPreferredSize(new Dimension(225,55));
    m_serialPanelInt_1.setMaximumSize(new Dimension(225,55));
    m_serialPanelInt_1.setMinimumSize(new Dimension(225,55));

    gridBagConstraints_1 = new java.awt.GridBagConstraints();
    gridBagConstraints_1.gridx = 0;
    gridBagConstraints_1.gridy = 0;
    gridBagConstraints_1.insets = new java.awt.Insets(25, 10, 25, 0);
    gridBagConstraints_1.anchor = java.awt.GridBagConstraints.WEST;
    add(m_serialPanelInt_1, gridBagConstraints_1);

    m_serialPanelInt_2.setPreferredSize(new Dimension(130,55));
    m_serialPanelInt_2.setMaximumSize(new Dimension(130,55));
    m_serialPanelInt_2.setMinimumSize(new Dimension(130,55));

    gridBagConstraints_2 = new java.awt.GridBagConstraints();
    gridBagConstraints_2.gridx = 1;
    gridBagConstraints_2.gridy = 0;
    gridBagConstraints_2.insets = new java.awt.Insets(25, 10, 25, 25);
    gridBagConstraints_2.anchor = java.awt.GridBagConstraints.WEST;
    add(m_serialPanelInt_2, gridBagConstraints_2);
    m_serialPortLbl.setText(SERIAL_PORT_STRING);
    m_serialPortLbl.setPreferredSize(new Dimension( 15,20));
    m_serialPortLbl.setMaximumSize(new Dimension( 15,20));
    m_serialPortLbl.setMinimumSize(new Dimension( 15,20));

    m_serialPanelInt_1.add(m_serialPortLbl);
    
    m_serialPortCBox.setPreferredSize(new Dimension( 15,24));
    m_serialPortCBox.setMaximumSize(new Dimension( 15,24));
    m_serialPortCBox.setMinimumSize(new Dimension( 15,24));

    m_serialPanelInt_1.add(m_serialPortCBox);

    m_baudRateLbl.setText(BAUD_RATE_STRING);
    m_baudRateLbl.setPreferredSize(new Dimension( 15,20));
    m_baudRateLbl.setMaximumSize(new Dimension( 15,20));
    m_baudRateLbl.setMinimumSize(new Dimension( 15,20));


    m_serialPanelInt_1.add(m_baudRateLbl);

    m_baudRateCBox.setPreferredSize(new Dimension( 15,24));
    m_baudRateCBox.setMaximumSize(new Dimension( 15,24));
    m_baudRateCBox.setMinimumSize(new Dimension( 15,24));
        
    m_serialPanelInt_1.add(m_baudRateCBox);

    // Each box is registered with its own prompt text.
    m_statusListener.registerComponent(m_serialPortCBox, c_serialPortStatusMsg);
    m_statusListener.registerComponent(m_baudRateCBox, c_baudRateStatusMsg);

    Audit.audit(1010, FILE, "Exit initComponents ");
   }

  /**
   * Arguments come baud first, then port. An item not in a box's list leaves that box's selection
   * unchanged, since neither box is made editable; with the default fallback of four names, port
   * "COM7" is ignored.
   */
  public void setSerialPanelValues(String baudRate, String port)
   {
    Audit.audit(1009, FILE, "Enter setSerialPanelValues "
        + "g_baudRate " + baudRate
        +"g_comPort "+ port);

    m_serialPortCBox.setSelectedItem(port);
    m_baudRateCBox.setSelectedItem(baudRate);

    Audit.audit(1010, FILE, "Exit setSerialPanelValues ");
   }

  public void setSerialPanelEnable()
   {
    Audit.audit(1009, FILE, "Enter setSerialPanelEnable ");

    // Both boxes always change together; there is no per-box toggle.
    m_serialPortCBox.setEnabled(true);
    m_baudRateCBox.setEnabled(true);

    Audit.audit(1010, FILE, "Exit setSerialPanelEnable ");
   }

  public void setSerialPanelDisable()
   {
    Audit.audit(1009, FILE, "Enter setSerialPanelDisable ");

    m_serialPortCBox.setEnabled(false);
    m_baudRateCBox.setEnabled(false);

    Audit.audit(1010, FILE, "Exit setSerialPanelDisable ");
   }

  public String getBaudRate()
   {
    Audit.audit(1009, FILE, "Enter getBaudRate ");

    String baudRate = null;
    // With the three rates listed above the box starts on 9600, so this returns null only if the
    // box has no selection.
    baudRate = (String)m_baudRateCBox.getSelectedItem();

    Audit.audit(1010, FILE, "Exit getBaudRate baudRate " + baudRate);

    return baudRate;
   }

  public String getPort()
   {
    Audit.audit(1009, FILE, "Enter getPort ");

    String port = null;
    // Null when the port list is empty, which happens when javax.comm reports ports but none of
    // them are serial.
    port = (String)m_serialPortCBox.getSelectedItem();

    Audit.audit(1010, FILE, "Exit getPort port " + port);

    return port;
   }


  /**
   * Replaces m_serialPorts with port names for this machine; the fallback branch runs when
   * getPortIdentifiers returns null or an empty enumeration.
   */
  private void initMaxSerialPorts()
   {
    int maxPorts;
    String temp;

    Audit.audit(1009, FILE, "Enter initMaxSerialPorts");

    // Identify all the serial ports on the machines
    Enumeration portList = CommPortIdentifier.getPortIdentifiers();
    if ((null == portList) || (true != portList.hasMoreElements()))
     {
      // Fall back to numbered COM port names
      Audit.audit(1002, FILE, "Fallback to previous handler");

      // Set the default if no property is available
      maxPorts = 4;

      // Initialize the name to an empty string
      temp = "";

      // Get the value from the property if possible
      try
       {
	// Reads css.serialports.max with a default of 4, and any parse failure lands in the catch and
	// also yields 4; a setting of 8 yields COM1 through COM8, since each name is its index plus
	// one.
	maxPorts = Integer.parseInt(System.getProperty("css.serialports.max", String.valueOf(4)));
       }

      // Just use the default
      catch (Exception e)
       {
	maxPorts = 4;
       }

      // Set the minimum number
      if (maxPorts < 1)
       {
	maxPorts = 1;
       }

      // Set the maximum number
      else if (maxPorts > 255)
       {
	// Clamped to 1..255: "0" or "-3" gives 1 and a lone COM1, while "300" gives 255, COM1 through
	// COM255.
	maxPorts = 255;
       }

      // Create the number of serial components neeed on the panel
      this.m_serialPorts = new String[maxPorts];

      // Add the list of ports
      for (int portNum = 0; portNum < this.m_serialPorts.length; ++portNum)
       {
	// Setup the name of the port
	temp = "COM" + (portNum + 1);

	// Setup the port in the list
	this.m_serialPorts[portNum] = temp;
       }
     }

    else
     {
      // Use the enumerator to collect all the serial port names
      CommPortIdentifier portId;
      // Collects names in enumeration order; ports of other types, such as parallel ports, are
      // filtered out below.
      LinkedList portNames = new LinkedList();
      while (true == portList.hasMoreElements())
       {
	portId = (CommPortIdentifier) portList.nextElement();

	// If the port ID was retrieved and it is a serial port, add it
	if ((null != portId) && (CommPortIdentifier.PORT_SERIAL == portId.getPortType()))
	 {
	  portNames.add(portId.getName());
	 }
       }

      // If the list ends with 'COM1', move that to the front
      if (!portNames.isEmpty() && true == "COM1".equals(portNames.getLast()))
       {
        // Only a trailing COM1 is moved: [COM2, COM3, COM1] becomes [COM1, COM2, COM3], while
        // [COM3, COM1, COM2] stays as it is.
        portNames.addFirst(portNames.removeLast());
       }

      // Create the number of serial components neeed on the panel
      this.m_serialPorts = new String[portNames.size()];

      // Add the list of ports
      int portNum = 0;
      // Copies the list into an array of matching size; if no serial ports were found the array is
      // empty and the port box starts with no selection.
      for (Iterator i = portNames.iterator(); true == i.hasNext(); )
       {
	this.m_serialPorts[portNum] = (String) i.next();
	++portNum;
       }

     } // Id lookup using enumeration worked

    Audit.audit(1010, FILE, "Exit initMaxSerialPorts");

   }

 }
