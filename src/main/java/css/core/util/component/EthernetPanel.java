package css.core.util.component;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.DnsIpAddressCalculationPanel;
import css.core.util.IpAddressValidater;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pnm.ui.PnmDialog;
import pnm.util.Audit;

/**
 * Panel for a device Ethernet address. It has a text field that takes an IP address or domain
 * name, a Fetch DNS button, and a Front Panel Ethernet button that fills in a fixed address. Each
 * control is registered with the status bar listener.
 */
public class EthernetPanel extends JPanel implements CssErrorCodes, CssConstants 
	{
				
		private static final long serialVersionUID = 1L;

		private static final String FILE = "EthernetPanel"; // g_fileId
		
		/**
		 * c the name of the dns Entry Button in display.
		 * @serial
		 */
		private final String DNS_ENTRY_BUTTON_STRING = "Fetch DNS";
		/**
		 * c the front panel button name in display.
		 * @serial
		 */
		private final String FRONT_PANEL_STRING = "Front Panel Ethernet";
		/**
		 * c front panel Ip Adress  
		 */
		private final String IP_ADDRESS_FRONT_PANEL = "192.168.1.1"; 
		/**
		 * The tool tip String for the device IP field.
		 */
		private final String c_ipAddressTooltip = 
		    "The Ethernet IP address of the connected device.";
		
		/**
		 * The tool tip String for the "Fetch DNS" button.
		 */
		private final String c_dnsBtnTooltip = "Set the Ethernet IP address based on the DNS information.";
		
		/**
		 * The tool tip String for the "Front Panel Ethernet" button.
		 */
		private final String c_frontPanelTooltip = "Sets IP address for the front panel connector";	
		
		/**
		 * The status bar message String for the  IP address field.
		 */
		private final String c_ipAddressStatusMsg = 
		    "Each IP address component must be from 0 to 255 or a valid DNS entry";
		
		/**
		 * The status bar message String for the "Fetch DNS" button.
		 */
		private final String c_dnsBtnStatusMsg = 
		    "Click this button to input the DNS information";
		
		/**
		 * The status bar message String for the "Front Panel Ethernet" button.
		 */
		private final String c_frontPanelStatusMsg = 
		    "Click this button to set the front panel IP address";		
		
		/**
		 * c ip address  label
		 **/
		private  JLabel m_deviceIpAddressLbl; 
		/**
		 * c ip address textfield
		 **/
		public JTextField m_ipAddressTextFld;
		/**
		 * c fetch dns button
		 **/
		public JButton m_fetchDnsBtn;	
		/**
		 * c front panel button
		 **/
		public JButton m_frontPanelBtn;	
		/**
		 * ethernet panel 
		 **/
		private  JPanel m_ethernetPanelInt_1;
		
		/**
		 * The status bar listener for ther gettting and sending status messages.
		 */
		private StatusBarListener  m_statusListener;
		
		/**
		 * The parent Window type.
		 */
		private Window m_window;
				
		/**
		 * EthernetPanel
		 * @param g_window parent window for this class
		 */
		public EthernetPanel(Window g_window, StatusBarListener  statusListener)
			{
			 
				    // The listener must be stored before initComponents runs, because
				    // initComponents registers the controls with it. A null listener fails there.
				    Audit.audit(1009, FILE, "Enter EthernetPanel g_window"+ g_window);
				    m_window = g_window;
				    m_statusListener = statusListener;
					initComponents();					
					Audit.audit (1010, FILE, "Exit EthernetPanel ");
			}		
		/**
		 * ethernal panel init componets
		 */
		private void initComponents() 
			{ 
				Audit.audit(1009, FILE, "Enter initComponents "); 
				//ethernal panel
				 m_ethernetPanelInt_1 = new JPanel();
				//set the grid bag layout to ethernal panel
				GridBagLayout gbag = new GridBagLayout();
				// Grid cells on row 0 are the label at column 0, the text field at column 1 and
				// Fetch DNS at column 2. Front Panel Ethernet sits below Fetch DNS at column 2,
				// row 1.
				m_ethernetPanelInt_1.setLayout(gbag);
			
				m_ethernetPanelInt_1.setMaximumSize(new Dimension(400, 60));
				m_ethernetPanelInt_1.setMinimumSize(new Dimension(400, 60));
						
				//ip address text fields for device's ip address
				 m_ipAddressTextFld = new JTextField();
				//set the fetch dns button
				 m_fetchDnsBtn = new JButton();
				//set the text ip address labels for the device
				 m_deviceIpAddressLbl = new JLabel();
				 m_frontPanelBtn =new JButton();
				//set the max size for ip text field
				 m_ipAddressTextFld.setMaximumSize(new Dimension(112, 27));
				//set the min size for ip text field
				 m_ipAddressTextFld.setMinimumSize(new Dimension(112, 27));
				//set the preferred size for ip text field
				 m_ipAddressTextFld.setPreferredSize(new Dimension(112, 27));
				//set the margin for the text 
				 m_ipAddressTextFld.setMargin(new java.awt.Insets(0, 1, 0, 1));
				//set the font for the ip text
				 m_ipAddressTextFld.setFont(new java.awt.Font("Lucida Sans Typewriter", 0, 12));
				//set the initial value of the text field
				m_ipAddressTextFld.setText("0.0.0.0");
				//set the max size for the button
				 m_fetchDnsBtn.setMaximumSize(new Dimension(147, 27));
				//set the min max size for the button
				 m_fetchDnsBtn.setMinimumSize(new Dimension(147, 27));
				//set the min max size for the button
				 m_fetchDnsBtn.setPreferredSize(new Dimension(147, 27));
				//set the text for the button and it tool tip text
				 m_fetchDnsBtn.setText(DNS_ENTRY_BUTTON_STRING);
				 m_fetchDnsBtn.setToolTipText(c_dnsBtnTooltip);
				//set the text value for the device ip address
				 m_deviceIpAddressLbl.setText("Device IP Address");
				//set the tool tip text for the ip address label
				 m_deviceIpAddressLbl.setToolTipText(c_ipAddressTooltip);
								 
				//set the max size for front panel button
				m_frontPanelBtn.setMaximumSize(new Dimension(147, 27));
				//set the min size for front panel button
				m_frontPanelBtn.setMinimumSize(new Dimension(147, 27));
				//set the preferred size for front panel button
				m_frontPanelBtn.setPreferredSize(new Dimension(147, 27));
				//set the text for the front panel button
				
				m_frontPanelBtn.setText(FRONT_PANEL_STRING);				
				m_frontPanelBtn.setToolTipText(c_frontPanelTooltip);
				//ip address text field
				m_ethernetPanelInt_1.add(m_ipAddressTextFld, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				// DNS Enrty button
				m_ethernetPanelInt_1.add(m_fetchDnsBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
				//deviceIpAddressLbl
				m_ethernetPanelInt_1.add(m_deviceIpAddressLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));

				//front panel button 
				m_ethernetPanelInt_1.add(m_frontPanelBtn, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
						
				// The handler checks the event source, so it ignores events from any component
				// other than the Fetch DNS button.
				DNSButtonActionEventHandler  dnsButtonActionEventHandler = new DNSButtonActionEventHandler();
				//dns button action listener
				m_fetchDnsBtn.addActionListener(dnsButtonActionEventHandler);
				//front panel button action listener
				m_frontPanelBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					m_frontPanelBtn_actionPerformed(evt);
				}
			});
				//add the ethernal input panel
				add(m_ethernetPanelInt_1,new GridBagConstraints(0, 0, 0, 0, 0.0, 0.0,
						GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(10, 0, 3, 0), 0, 0));
								
				
				// Pairs each control with its status bar message.
				m_statusListener.registerComponent(m_frontPanelBtn, c_frontPanelStatusMsg);
				m_statusListener.registerComponent(m_ipAddressTextFld, c_ipAddressStatusMsg);
				m_statusListener.registerComponent(m_fetchDnsBtn, c_dnsBtnStatusMsg);
								
				Audit.audit(1010, FILE, "Exit initComponents ");
			}
			
		/**
		 *  set the values for ip address in the textfileds
		 * @param g_ipAddress
		 */
		public void setEthernetPanelValues(String  g_ipAddress)
			{
				// No check is made here; the text is only checked by validateValue.
				Audit.audit(1009,FILE, "Enter setEthernetPanelValues g_ipAddress " +  g_ipAddress);
				//set text value and set value for ip address in text field
				m_ipAddressTextFld.setText(g_ipAddress);				
				Audit.audit(1010,FILE, "Exit setEthernetPanelValues ");								
			}
		/**
		 * enable the ip address field and the buttons
		 */
		public void setEthernetPanelEnable()
			{
				// The field and both buttons are always enabled together.
				Audit.audit(1009,FILE, "Enter setEthernetPanelEnable ");
				//set Ip address text field to true
				m_ipAddressTextFld.setEnabled(true);
				//set  fetch dns button 
				m_fetchDnsBtn.setEnabled(true);
				//set  front panel button 
				m_frontPanelBtn.setEnabled(true);
				Audit.audit(1010,FILE, "Exit setEthernetPanelEnable ");								
			}
		/**
		 * disable the ip address field and the buttons
		 */
		public void setEthernetPanelDisable()
			{
				// Disabling keeps the field text, so getIpAddress still returns it.
				Audit.audit(1009,FILE, "Enter setEthernetPanelDisable ");
				//set Ip address text field to false
				m_ipAddressTextFld.setEnabled(false);
				//set  fetch dns button  
				m_fetchDnsBtn.setEnabled(false);
				//set  front panel button 
				m_frontPanelBtn.setEnabled(false);
				Audit.audit(1010,FILE, "Exit setEthernetPanelDisable ");								
			}
		
		/**
		 * get data string of Ip address filed entry
		 * @return g_ipAddress
		 */
		public String  getIpAddress()
			{
				// Returns the raw field text. It may be a domain name and may not have been
				// validated.
				Audit.audit(1009,FILE, "Enter getIpAddress ");
				//g_ipAddress ipAddressTextFld.getText()
				String  ipAddress = null;
				//get text  
				ipAddress = m_ipAddressTextFld.getText();			
				Audit.audit(1010,FILE, "Exit getIpAddress ipAddress " + ipAddress);								
				return ipAddress;
			}
		
		/**
		 * What to do when "Do DNS entry" button is pressed
		 */
		public void DNSButtonActionPerformed(java.awt.event.ActionEvent evt)
			{
				
				// The field is only replaced when display returns true. Otherwise the current text
				// is kept.
				Audit.audit(1009,FILE, "Enter DNSButtonActionPerformed ");
				//panel for computing ipaddress from dns
				DnsIpAddressCalculationPanel dnsIpAddressCalculationPanel =new DnsIpAddressCalculationPanel();
				//what to do if the sub dialog's main button is pressed
				if (dnsIpAddressCalculationPanel.display(null, true))
					{
						//reset ip address in the dialog
						m_ipAddressTextFld.setText(dnsIpAddressCalculationPanel.getIpDnsCalculatedAddreess());
					}
				Audit.audit(1010,FILE, "Exit DNSButtonActionPerformed ");								
			}
		
		/**
		 * m_frontPanelBtn button performce
		 */
		public void m_frontPanelBtn_actionPerformed(java.awt.event.ActionEvent evt) 
			{
				// Overwrites whatever was typed with the fixed front panel address 192.168.1.1.
				Audit.audit(1009,FILE, "Enter m_frontPanelBtn_actionPerformed ");
				//set text front panel ip address
				m_ipAddressTextFld.setText(IP_ADDRESS_FRONT_PANEL);				
				Audit.audit(1010,FILE, "Exit m_frontPanelBtn_actionPerformed ");								
			}
		
		/**
		 * validate the ethernet IP address or domain name
		 */
		public boolean validateValue()
			{   Audit.audit(1009,FILE, "Enter validateValue ");
				// Any non-zero result from validateIpAndDomainName counts as invalid. In that case
				// the "ip_address_domain_name_invalid" message is shown over the parent window and
				// false is returned.
				boolean validated = true;
				//validate ethernet ip address
				if(IpAddressValidater.validateIpAndDomainName(m_ipAddressTextFld.getText()) != 0) 
					{
						validated = false;
						PnmDialog.info( m_window, "ip_address_domain_name_invalid" );					
					}				
				Audit.audit(1010, FILE, "Exit validateValue ");
				return validated;	
			}
		
		
		/**
		 * handles dns button
		 */
		class DNSButtonActionEventHandler implements java.awt.event.ActionListener 
			{
				public void actionPerformed(java.awt.event.ActionEvent evt) 
					{
						// Acts only for the Fetch DNS button.
						if (evt.getSource() == m_fetchDnsBtn)
							{
								DNSButtonActionPerformed(evt);
							}
					}
			}
	}
