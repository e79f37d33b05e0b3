/*
 * Builds the Swing form that shows and edits the metadata stored with an archive file, and moves
 * that metadata between the form and a java.util.Properties object. buildScreen must run first,
 * since it creates every label and field the other methods read or write; PropertiesScreen does
 * this in its constructor. Read-only device details come from XmlData, the device type comes from
 * either the Properties or ArchivingServices, and the editable fields come from the Properties.
 * loadProperties or getData fill the form, updateInterdependencies enables or disables the
 * editable fields by menu item, and saveProperties writes every field back, turning empty values
 * into a single space.
 */
package css.core.appservices.fas.util;

import css.core.appservices.fas.ArchivingServices;
import css.core.io.XmlData;
import css.core.screens.tools.StatusBarListener;
import css.core.util.ConvertDeviceNameUtilities;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;

/**
 *
 * This class is for the Properties screen of CPL and CP files
 *
 */
public class PropertiesPanel extends JPanel implements Serializable, CssConstants {

	private static final String FILE = "PropertiesPanel";

	//  Properties panel buttons
	public JButton m_okBtn;
	/**
	 * Both buttons are public so the owning dialog can attach its ActionListener; they stay null
	 * until buildScreen runs.
	 */
	public JButton m_cancelBtn;

	// Label and title texts
	private final String c_deviceName = "Device Name";
	private final String c_deviceType = "Device Type";
	private final String c_customerId = "Customer ID";
	private final String c_serialNumber = "Serial Number";
	private final String c_ipAddress = "IP Address";
	private final String c_description = "File Description and Comments";
	private final String c_changedBy = "Changed By";
	private final String c_lastModified = "Last Modified";
	private final String c_titleDeviceInfoStr = "Device Information";
	private final String c_titleModInfoStr = "Modification Information";

	private JLabel m_deviceNameLbl;
	private JLabel m_deviceTypeLbl;
	/**
	 * Carries the Swdl value read from XmlData or from the Properties, so that saveProperties can
	 * write it back under the Swdl key.
	 */
	private JLabel m_swdlLbl;
	private JLabel m_serialNumberLbl;
	private JLabel m_lastModifiedLbl;
	private JTextField m_changedByTFld;
	private JTextField m_customerIdTFld;
	private JTextField m_ipAddressTFld;
	private JTextArea m_descriptionTArea;

	/**
	 * Supplies the device name, serial number and Swdl text; each read follows a parseXmlFile call
	 * in buildScreen, in loadProperties for save, and in getData.
	 */
	private XmlData m_xmlData;
	/**
	 * Raw device type as read from the Properties or from ArchivingServices; the type label shows
	 * only its converted form, while saveProperties writes this raw value back.
	 */
	private String m_deviceType;

	/**
	 * This is the constructor for the properties panel; the screen itself is
	 * built by buildScreen
	 */
	public PropertiesPanel() {
		// Only the XmlData holder is made here; no components exist until buildScreen is called.
		m_xmlData = new XmlData();
		m_deviceType= null;
		Audit.audit(1012, FILE, "Exit constructor");
	}

	/**
	 * This method builds the components of the properties panel
	 */
	public void buildScreen(UIStatusBar g_statusBar) {
		// Status Bar
		Audit.audit(1011, FILE, "Enter buildScreeng_statusBar "
				+ g_statusBar);
		// The listener is tied to the given status bar and receives each component's help text
		// through the registerComponent calls near the end of this method.
		StatusBarListener listener = new StatusBarListener(g_statusBar);
		// The XML data must be parsed before the device name, serial number and Swdl getters below
		// are read.
		m_xmlData.parseXmlFile();
		setLayout(new GridBagLayout());

		JPanel deviceInfoPnl = new JPanel();
		TitledBorder deviceInfoBorder = BorderFactory
				.createTitledBorder(c_titleDeviceInfoStr);

		deviceInfoPnl.setEnabled(false);
		deviceInfoPnl.setBorder(deviceInfoBorder);
		// Four rows of two columns: each descriptive label is followed by its value, giving the
		// name, type, IP address and serial number rows in that order.
		deviceInfoPnl.setLayout(new GridLayout(4, 2, 1, 1));
		JLabel deviceNameLbl = new JLabel();
		deviceNameLbl.setText(c_deviceName);
		deviceNameLbl.setToolTipText("Name of the device");
		deviceInfoPnl.add(deviceNameLbl);

		m_deviceNameLbl = new JLabel();
		m_deviceNameLbl.setText(m_xmlData.getDeviceName());
		deviceInfoPnl.add(m_deviceNameLbl);
		JLabel deviceTypeLbl = new JLabel();
		deviceTypeLbl.setText(c_deviceType);
		deviceTypeLbl.setToolTipText("Type of device");
		deviceInfoPnl.add(deviceTypeLbl);
		m_deviceTypeLbl = new JLabel();
		// The type label stays blank here; loadProperties or getData later fills it with the
		// converted device type.
		deviceInfoPnl.add(m_deviceTypeLbl);
		JLabel ipAddressLbl = new JLabel();
		ipAddressLbl.setText(c_ipAddress);
		ipAddressLbl
				.setToolTipText("IP Address of the connected device");
		deviceInfoPnl.add(ipAddressLbl);
		m_ipAddressTFld = new JTextField();
		m_ipAddressTFld.setMinimumSize(new Dimension(160, 24));
		deviceInfoPnl.add(m_ipAddressTFld);
		JLabel serialNumLbl = new JLabel();
		serialNumLbl.setText(c_serialNumber);
		serialNumLbl
				.setToolTipText("Unique ID associated with this device");
		deviceInfoPnl.add(serialNumLbl);
		m_serialNumberLbl = new JLabel();
		m_serialNumberLbl.setText(m_xmlData.getSerialNumber());
		deviceInfoPnl.add(m_serialNumberLbl);
		m_swdlLbl = new JLabel();
		m_swdlLbl.setText(m_xmlData.getSwdl());
		// Places the device block in row 0 of this panel; the modification block, the description
		// and the buttons follow in rows 1, 2 and 3.
		GridBagAdder.add(this, deviceInfoPnl, 0, 0, 0.0, 0.0,
				1, 1, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, 5, 0, 5, 0, 0);
		JPanel modicationInfoPnl = new JPanel();
		modicationInfoPnl.setEnabled(false);
		modicationInfoPnl.setBorder(BorderFactory
				.createTitledBorder(c_titleModInfoStr));

		modicationInfoPnl.setLayout(new GridLayout(3, 2, 1, 1));

		JLabel lastModifiedLbl = new JLabel();
		lastModifiedLbl.setText(c_lastModified);
		lastModifiedLbl
				.setToolTipText("Date and time when the archive file was last modified");
		modicationInfoPnl.add(lastModifiedLbl);
		m_lastModifiedLbl = new JLabel();
		// Seeded with the current time; loadProperties replaces it with the stored value unless
		// the menu item is save.
		m_lastModifiedLbl.setText(getDate());

		modicationInfoPnl.add(m_lastModifiedLbl);
		JLabel changedByLbl = new JLabel();
		changedByLbl.setText(c_changedBy);
		changedByLbl
				.setToolTipText("The name of the person who is modifying this archive file");

		modicationInfoPnl.add(changedByLbl);
		m_changedByTFld = new JTextField();
		m_changedByTFld.setMinimumSize(new Dimension(160, 24));

		modicationInfoPnl.add(m_changedByTFld);
		JLabel customerIdLbl = new JLabel();
		customerIdLbl.setText(c_customerId);
		customerIdLbl
				.setToolTipText("ID of the person who is changing this file");

		modicationInfoPnl.add(customerIdLbl);
		m_customerIdTFld = new JTextField();
		m_customerIdTFld.setMinimumSize(new Dimension(160, 24));

		GridBagAdder.add(modicationInfoPnl, m_customerIdTFld,
				1, 2, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, 0, 35, 5, 15, 0);
		modicationInfoPnl.add(m_customerIdTFld);

		GridBagAdder.add(this, modicationInfoPnl, 0, 1, 0.0, 0.0,
				1, 1, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, 5, 0, 5, 0, 0);
		JPanel descriptionPanel = new JPanel();
		descriptionPanel.setEnabled(false);
		descriptionPanel.setLayout(new GridLayout(2, 1, 1, 1));

		JLabel descriptionLbl = new JLabel();
		descriptionLbl.setText(c_description);
		descriptionLbl
				.setToolTipText("Comments to identify changes in archive file");
		descriptionPanel.add(descriptionLbl);

		m_descriptionTArea = new JTextArea();
		add(m_descriptionTArea);
		m_descriptionTArea.setBackground(Color.white);
		m_descriptionTArea.setFont(new Font("SansSerif", Font.PLAIN, 12));
		JScrollPane jScrollPane1 = new JScrollPane(m_descriptionTArea);
		jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		jScrollPane1.setPreferredSize(new Dimension(320, 50));

		descriptionPanel.add(jScrollPane1);

		GridBagAdder.add(this, descriptionPanel, 0, 2, 0.0,
				0.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, 0, 0, 5, 0, 0);
		JPanel buttonsPnl = new JPanel();

		// One row of five cells (spacer, OK, spacer, Cancel, spacer), which keeps the two buttons
		// apart and away from the edges.
		buttonsPnl.setLayout(new GridLayout(1, 5, 1, 1));

		JLabel leftSpacer = new JLabel();

		buttonsPnl.add(leftSpacer);

		m_okBtn = new JButton();
		m_okBtn.setText("OK");
		m_okBtn
				.setToolTipText("Save the changes on properties screen and close it");
		buttonsPnl.add(m_okBtn);
		JLabel middleSpacer = new JLabel();

		buttonsPnl.add(middleSpacer);

		m_cancelBtn = new JButton();
		m_cancelBtn.setText("Cancel");
		m_cancelBtn
				.setToolTipText("Return to previous settings and close window");
		buttonsPnl.add(m_cancelBtn);
		JLabel rightSpacer = new JLabel();

		buttonsPnl.add(rightSpacer);

		GridBagAdder.add(this, buttonsPnl, 0, 3, 0.0, 0.0,
				1, 1, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, 10, 0, 5, 0, 0);

		listener
				.registerComponent(
						m_okBtn,
						"Click this button to save changes in the archive file or to open archive file or to close screen if properties menu item is selected ");
		listener
				.registerComponent(m_cancelBtn,
						"Click this button to return to previous settings and close the window");
		listener
				.registerComponent(m_changedByTFld,
						"Enter the name of person who is modifying this archive file");

		listener
				.registerComponent(m_customerIdTFld,
						"Enter the ID of person who is changing this file");
		listener
				.registerComponent(
						m_ipAddressTFld,
						"Each IP Address component must be from 0 to 255. No Leading zeros required");

		listener
				.registerComponent(m_descriptionTArea,
						"Enter comments to identify the changes in archive file");

		// Ip Address, Changed By, Customer ID, Description
		m_ipAddressTFld.setNextFocusableComponent(m_changedByTFld);
		// Together these links form a closed focus cycle: IP address, changed by, customer ID,
		// description, OK, Cancel, and then back to IP address.
		m_changedByTFld.setNextFocusableComponent(m_customerIdTFld);
		m_customerIdTFld.setNextFocusableComponent(m_descriptionTArea);
		m_descriptionTArea.setNextFocusableComponent(m_okBtn);
		// OkBtn, cancelBtn,
		m_okBtn.setNextFocusableComponent(m_cancelBtn);
		m_cancelBtn.setNextFocusableComponent(m_ipAddressTFld);

		// Only OK may become the dialog's default button.
		m_okBtn.setDefaultCapable(true);
		m_cancelBtn.setDefaultCapable(false);

		Audit.audit(1012, FILE, "Exit buildScreen");
	}

	/**
	 * This method is to save properties fields in Properties file
	 */
	public void saveProperties(Properties g_properties) {
		Audit.audit(1011, FILE, "Enter saveProperties()");
		// Every key is always written. A non-empty field is stored as is, and an empty one is
		// stored as a single space, so a blank Changed By field becomes ChangedBy set to " ";
		// loadProperties reads the same keys back.
		if (m_deviceNameLbl.getText() != null
				&& !m_deviceNameLbl.getText().equals("")) {
			g_properties.put("deviceName", m_deviceNameLbl.getText());
		} else {
			g_properties.put("deviceName", " ");
		}
		// The label text is only tested for emptiness; the value stored is the raw m_deviceType,
		// not the converted name shown on screen.
		if (m_deviceTypeLbl.getText() != null
				&& !m_deviceTypeLbl.getText().equals("")) {
			g_properties.put("deviceType", m_deviceType);

		} else {
			g_properties.put("deviceType", " ");
		}

		if (m_customerIdTFld.getText() != null&& !m_customerIdTFld.getText().equals("")) {
			g_properties.put("CustomerID", m_customerIdTFld.getText());
		} else {
			g_properties.put("CustomerID", " ");
		}
		if (m_ipAddressTFld.getText() != null
				&& !m_ipAddressTFld.getText().equals("")) {
			g_properties.put("IPAddress", m_ipAddressTFld.getText());
		} else {
			g_properties.put("IPAddress", " ");
		}
		if (m_swdlLbl.getText() != null&& !m_swdlLbl.getText().equals("")) {
			g_properties.put("Swdl", m_swdlLbl.getText());

		} else {
			g_properties.put("Swdl", " ");
		}
		if (m_serialNumberLbl.getText() != null
				&& !m_serialNumberLbl.getText().equals("")) {
			g_properties.put("SerialNumber", m_serialNumberLbl.getText());

		} else {
			g_properties.put("SerialNumber", " ");
		}
		if (m_lastModifiedLbl.getText() != null&& !m_lastModifiedLbl.getText().equals("")) {
			g_properties.put("LastModified", m_lastModifiedLbl.getText());
		} else {
			g_properties.put("LastModified", " ");
		}
		if (m_changedByTFld.getText() != null && !m_changedByTFld.getText().equals("")) {
			g_properties.put("ChangedBy", m_changedByTFld.getText());
		} else {
			g_properties.put("ChangedBy", " ");
		}
		if (m_descriptionTArea.getText() != null&& !m_descriptionTArea.getText().equals("")) {
			g_properties.put("Description", m_descriptionTArea.getText());
		} else {
			g_properties.put("Description", " ");
		}
		Audit.audit(1012, FILE, "Exit saveProperties");
	}

	/**
	 * This method is to load properties fields from Properties file
	 */
	public void loadProperties(String g_menuItem, Properties g_properties) {
		Audit.audit(1011, FILE, "Enter loadProperties g_menuItem " + g_menuItem);
		// For save, the device name is re-read from the XML data and the modification time is set
		// to now; for every other menu item both come from the stored Properties.
		if (g_menuItem.equalsIgnoreCase("save")) {
			m_xmlData.parseXmlFile();
			m_deviceNameLbl.setText(m_xmlData.getDeviceName());
			m_lastModifiedLbl.setText(getDate());
		} else {
			m_deviceNameLbl.setText(g_properties.getProperty("deviceName"));
			m_lastModifiedLbl.setText(g_properties
					.getProperty("LastModified"));
		}
		
		// Device type, customer ID, IP address, Swdl, serial number, description and changed-by
		// are taken from the Properties whatever the menu item.
		m_deviceType= g_properties.getProperty("deviceType");
		
		// Convert device name to a consistent device name format for the user to see
		m_deviceTypeLbl.setText(ConvertDeviceNameUtilities.convertExternalDeviceName(m_deviceType));
		
		m_customerIdTFld.setText(g_properties.getProperty("CustomerID"));
		m_ipAddressTFld.setText(g_properties.getProperty("IPAddress"));
		// Reverses the single-space placeholder that saveProperties writes for an empty IP
		// address, so a stored " " shows as an empty field and passes the empty check in the
		// dialog's OK handling; the other fields keep the space.
		if (m_ipAddressTFld.getText().equals(" ")) {
			m_ipAddressTFld.setText("");

		}
		m_swdlLbl.setText(g_properties.getProperty("Swdl"));
		m_serialNumberLbl.setText(g_properties.getProperty("SerialNumber"));
		m_descriptionTArea.setText(g_properties
				.getProperty("Description"));
		m_changedByTFld.setText(g_properties.getProperty("ChangedBy"));
		Audit.audit(1012, FILE, "Exit loadProperties");
	}

	/**
	 * This method is to update text fields based on Menu Item
	 */
	public void updateInterdependencies(String g_menuItem) {
		Audit.audit(1011, FILE,"Enter updateInterdependencies g_menuItem " + g_menuItem);
		// The comparison ignores case. Open and properties make the four editable fields
		// read-only, save and saveAs make them editable, and any other value leaves their state
		// unchanged.
		if (g_menuItem.equalsIgnoreCase("open")) {
			m_customerIdTFld.setEnabled(false);
			m_descriptionTArea.setEnabled(false);
			m_changedByTFld.setEnabled(false);
			m_ipAddressTFld.setEnabled(false);
		} else if (g_menuItem.equalsIgnoreCase("properties")) {
			m_customerIdTFld.setEnabled(false);
			m_descriptionTArea.setEnabled(false);
			m_changedByTFld.setEnabled(false);
			m_ipAddressTFld.setEnabled(false);
		} else if (g_menuItem.equalsIgnoreCase("save")) {
			
			m_customerIdTFld.setEnabled(true);
			m_descriptionTArea.setEnabled(true);
			m_changedByTFld.setEnabled(true);
			m_ipAddressTFld.setEnabled(true);
		} else if (g_menuItem.equalsIgnoreCase("saveAs")) {
			
			m_customerIdTFld.setEnabled(true);
			m_descriptionTArea.setEnabled(true);
			m_changedByTFld.setEnabled(true);
			m_ipAddressTFld.setEnabled(true);

		}
		Audit.audit(1012, FILE, "Exit updateInterdependencies");
	}

	/**
	 * This method returns value which is present in m_ipAddressTFld text field
	 */
	public String getIPAddress() {
		String m_ipAddressTFldStr = null;
		Audit.audit(1011, FILE, "Enter getIPAddress");
		// The text is returned untrimmed, so any surrounding blanks reach the caller's validation
		// exactly as typed.
		m_ipAddressTFldStr = m_ipAddressTFld.getText();
		Audit.audit(1012, FILE, "Exit getIPAddress m_ipAddressTFld " + m_ipAddressTFldStr);

		return m_ipAddressTFldStr;
	}

	/**
	 * This method returns current date
	 */
	public String getDate() {
		String dateString = null;
		Audit.audit(1011, FILE, "Enter getDate");
		// HH is the 24-hour field (00 to 23), and z appends the local time-zone name. The two
		// spaces are kept in the stored LastModified text.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss z");
		Date currentTime = new Date();
		// Each call formats a fresh Date, so the result is the moment of the call in the default
		// time zone.
		dateString = sdf.format(currentTime);
		Audit.audit(1012, FILE, "Exit getDate dateString " + dateString);
		return dateString;
	}

	/**
	 * This method fills the properties panel fields with current device data
	 * and clears the editable fields
	 */
	public void getData() {
		Audit.audit(1011, FILE, "Enter getData");
		// Unlike loadProperties, nothing is read from a Properties object. The device type comes
		// from ArchivingServices, the device name from freshly parsed XML and the time from
		// getDate, and the four editable fields are cleared, while the serial number and Swdl
		// labels keep whatever they already held.
		m_deviceType= ArchivingServices.getDeviceType();
		m_xmlData.parseXmlFile();
		m_deviceNameLbl.setText(m_xmlData.getDeviceName());
		
		// Convert device name to a consistent device name format for the user to see
		m_deviceTypeLbl.setText(ConvertDeviceNameUtilities.convertExternalDeviceName(m_deviceType));
		
		m_lastModifiedLbl.setText(getDate());
		m_ipAddressTFld.setText("");
		m_changedByTFld.setText("");
		m_descriptionTArea.setText("");
		m_customerIdTFld.setText("");
		Audit.audit(1012, FILE, "Exit getData");
	}

}
