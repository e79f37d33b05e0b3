package css.core.util.component;

import css.core.util.CssConstants;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.util.Audit;

/**
 * Panel showing a "Device Type" label beside a combo box. This panel keeps JPanel's default
 * FlowLayout, so the GridBagConstraints passed to add are not applied unless a GridBagLayout is
 * set first.
 */
public 	class DeviceTypePanel	extends JPanel implements CssConstants	
	{
		/**
		 * file id used for auditing
		 */
		public static final String FILE = "DeviceTypePanel"; // g_fileId
		public final String DEVICE_TYPE_STRING = "Device Type"; // g_deviceTypePanelDeviceTypeStr	
		/**
		 * default device types
		 */
		public static String [] m_deviceTypes = {"astrotac"};		
		/**
		 * device type combo box
		 */
		public JComboBox m_deviceTypeCBox;
		/**
		 * device type label
		 */
		private JLabel m_deviceTypeLbl;
		/**
		 * device panel
		 */
		private JPanel m_deviceTypePanelInt_1;
		/**
		 * device type panel
		 */
		private JPanel m_deviceTypePanelInt_2;
		GridBagConstraints gridBagConstraints_1;
		GridBagConstraints gridBagConstraints_2;
					
		/**
		 * constructor for device type panel, fills the cbox with the default device types
		 */
		public DeviceTypePanel()
			{
				Audit.audit (1009, FILE, "Enter " + FILE + " ");
				initComponents();
				Audit.audit (1010, FILE, "Exit "+ FILE + " ");				
			}	
		/**
		 * device type panel init componets
		 */
		private void initComponents() 
			{ 
				Audit.audit(1009, FILE, "Enter initComponents "); 
				//device type lable
				m_deviceTypeLbl = new JLabel();
				//device type string
				m_deviceTypeCBox = new JComboBox(m_deviceTypes);
				//device panel
				m_deviceTypePanelInt_1 = new JPanel();
				//device type panel
				m_deviceTypePanelInt_2 = new JPanel();				 
				//set the grid layout for the device panel
				m_deviceTypePanelInt_1.setLayout(new GridLayout(1, 2, 10, 10));	
				//set the panel size
				m_deviceTypePanelInt_1.setPreferredSize(new Dimension(225, 24));
				//set the panel max size
				m_deviceTypePanelInt_1.setMaximumSize(new Dimension(225, 24));
				//set the panel min size
				m_deviceTypePanelInt_1.setMinimumSize(new Dimension(225, 24));	
				gridBagConstraints_1 = new GridBagConstraints();
				//set the device int panel cbg gridx
				gridBagConstraints_1.gridx = 0;
				//set the device int panel cbg gridy
				gridBagConstraints_1.gridy = 0;
				// Insets are top 25, left 10, bottom 25, right 0. The second inner panel uses the
				// same values plus a 25 pixel right inset.
				gridBagConstraints_1.insets = new Insets(25, 10, 25, 0);
				// Anchor 17 is GridBagConstraints.WEST.
				gridBagConstraints_1.anchor = 17;			
				 
				//add the device type panel to dialog panel
				this.add(m_deviceTypePanelInt_1, gridBagConstraints_1);							
				//set the device type panel size
				m_deviceTypePanelInt_2.setPreferredSize(new Dimension(130, 24));
				//set the device type max panel size
				m_deviceTypePanelInt_2.setMaximumSize(new Dimension(130, 24));
				//set the device type panel min size
				m_deviceTypePanelInt_2.setMinimumSize(new Dimension(130, 24));
				gridBagConstraints_2 = new GridBagConstraints();
				//set the device type panel cbg gridx
				gridBagConstraints_2.gridx = 0;
				//set the device type panel cbg gridy
				gridBagConstraints_2.gridy = 0;
				// This is the same cell (0, 0) as the first inner panel. The second inner panel is
				// added with nothing in it.
				gridBagConstraints_2.insets = new Insets(25, 10, 25, 25);
				gridBagConstraints_2.anchor = 17;
				//add the device type panel to device type panel
				this.add(m_deviceTypePanelInt_2, gridBagConstraints_2);
				//set the device type lable to set text
				m_deviceTypeLbl.setText(DEVICE_TYPE_STRING);
				// GridLayout(1, 2, 10, 10) gives both cells the same size and ignores these sizes.
				// At the panel's 225 pixel width each cell gets (225 - 10) / 2 = 107 pixels,
				// rounded down.
				m_deviceTypeLbl.setPreferredSize(new Dimension(15, 20));
				m_deviceTypeLbl.setMaximumSize(new Dimension(15, 20));
				m_deviceTypeLbl.setMinimumSize(new Dimension(15, 20));
				//add the device type lable
				m_deviceTypePanelInt_1.add(m_deviceTypeLbl);
				//set the preferred device type cbox  size
				m_deviceTypeCBox.setPreferredSize(new Dimension(15, 24));
				//set the max device type cbox size
				m_deviceTypeCBox.setMaximumSize(new Dimension(15, 24));
				//set the min device type cbox size
				m_deviceTypeCBox.setMinimumSize(new Dimension(15, 24));
									
				//add the device type cbox	
				m_deviceTypePanelInt_1.add(m_deviceTypeCBox);						
				Audit.audit(1010, FILE, "Exit initComponents ");
			} 
		/**
		 * set device type value on display
		 * @param g_deviceTypeValue
		 */
		public void setDeviceTypeValue(String g_deviceTypeValue)
			{
				// The box is not editable, so a value that is not among its items leaves the
				// selection as it was. A null value clears the selection.
				Audit.audit(1009,FILE, "Enter setDeviceTypeValue ");				
				//set the device type value on display
				m_deviceTypeCBox.setSelectedItem(g_deviceTypeValue);				
				Audit.audit(1010,FILE, "Exit setDeviceTypeValue ");								
			}
		/**
		 * getDeviceType
		 * @return returns device type in string format
		 */
		public String getDeviceType()
			{
				Audit.audit(1009,FILE, "Enter getDeviceType ");				
				//device type
				String deviceType = null;				
				//store the selected item
				deviceType = (String)m_deviceTypeCBox.getSelectedItem();
				Audit.audit(1010, FILE, "Exit getDeviceType deviceType " + deviceType);				
				return deviceType;
			}
		
		/**
		 * updates the device type cbox 
		 */
		public void updateDeviceTypeCBox(String[] g_deviceTypeList)
			{
				// A null list throws NullPointerException when its length is read. The old items
				// are removed first, so the new list replaces them completely. Duplicates are
				// kept, and an empty array leaves the box empty.
				Audit.audit(1009,FILE, "Enter updateDeviceTypeCBox g_deviceTypeList " + g_deviceTypeList);
			 
				//number of device type in the list
				int deviceTypeLen = g_deviceTypeList.length;	
				//remove all device type
				m_deviceTypeCBox.removeAllItems();
				
				for (int deviceIndex = 0; deviceIndex < deviceTypeLen; deviceIndex++ )
					{
						// Adding to an empty box selects the first item added.
						m_deviceTypeCBox.addItem(g_deviceTypeList[deviceIndex]);
					}				
				Audit.audit(1010,FILE, "Exit updateDeviceTypeCBox "); 
			}			
	}
