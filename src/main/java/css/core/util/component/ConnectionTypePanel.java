/*
 * Builds a Swing panel for choosing an Ethernet or serial device connection, with an MTC 9600
 * checkbox that can be used only while Ethernet is chosen. initComponents lays out the three
 * controls, groups the two radio buttons and registers each control's status-bar message with the
 * listener given to the constructor. Clicks on a radio button go through the inner handler to
 * ethernetConnectionSelected or serialConnectionSelected, which keep the checkbox in step with the
 * choice. getConnectionType reports the choice, and disablePanel and enablePanel lock and unlock
 * the controls without breaking the checkbox rule.
 */
package css.core.util.component;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import pnm.util.Audit;

public class ConnectionTypePanel extends JPanel implements CssConstants {
   private static final long serialVersionUID = 1L;
   private static final String FILE = "ConnectionTypePanel";
   private static final String c_serialTooltip = "Communication with the device will use a serial protocol.";
   private static final String c_ethernetTooltip =
   "Communication with the device will use an Ethernet protocol.";
   private static final String c_mtc9600Tooltip = "Enables/disables special handling for MTC 9600.";
   private static final String c_serialStatusMsg =
   "Select the serial radio button to setup a serial connection.";
   private static final String c_ethernetStatusMsg =
   "Select the Ethernet radio button to set up an Ethernet connection.";
   private static final String c_mtc9600StatusMsg = "Check to enable special handling for MTC 9600.";

   public JRadioButton m_serialConnectionRBtn;
   public JRadioButton m_ethernetConnectionRBtn;
   public JCheckBox m_MTC9600Device;

   public static final String ETHERNET_CONNECTION_LABEL = "Ethernet";
   public static final String SERIAL_CONNECTION_LABEL = "Serial";
   public static final String MTC9600_CHECKBOX_LABEL = "MTC 9600";

   private JPanel m_connectionTypePanelInt_1;
   private GridBagConstraints gridBagConstraints_1;

   private StatusBarListener m_statusListener;

   /**
    * The listener is stored before initComponents runs because initComponents registers all three
    * controls with it, so a null listener throws a NullPointerException during construction.
    */
   public ConnectionTypePanel(Window p_wParent, StatusBarListener p_statusListener) {
      Audit.audit(1009, FILE, "Enter ConnectionTypePanel ");
      m_statusListener = p_statusListener;
      initComponents();
      Audit.audit(1010, FILE, "Exit ConnectionTypePanel ");
   }

   private void initComponents() {
      Audit.audit(1009, FILE, "Enter initComponents ");
      m_serialConnectionRBtn = new JRadioButton();
      m_serialConnectionRBtn.setToolTipText(c_serialTooltip);

      m_ethernetConnectionRBtn = new JRadioButton();
      m_ethernetConnectionRBtn.setToolTipText(c_ethernetTooltip);

      m_MTC9600Device = new JCheckBox();
      m_MTC9600Device.setToolTipText(c_mtc9600Tooltip);
      // Starts disabled because neither radio button is selected yet, and the checkbox is enabled
      // only while Ethernet is selected.
      m_MTC9600Device.setEnabled(false);

      m_connectionTypePanelInt_1 = new JPanel();

      // A 2 by 2 grid with 10 pixel gaps fills row by row, so the order of the adds below fixes
      // the positions: Ethernet and MTC 9600 share the first row, Serial takes the left cell of
      // the second row, and the fourth cell stays empty.
      m_connectionTypePanelInt_1.setLayout(new GridLayout(2, 2, 10, 10));

      // Setting preferred, maximum and minimum to the same 160 by 55 keeps the inner panel at that
      // size whatever the outer layout offers.
      m_connectionTypePanelInt_1.setPreferredSize(new Dimension(160, 55));
      m_connectionTypePanelInt_1.setMaximumSize(new Dimension(160, 55));
      m_connectionTypePanelInt_1.setMinimumSize(new Dimension(160, 55));

      gridBagConstraints_1 = new GridBagConstraints();
      gridBagConstraints_1.gridx = 0;
      gridBagConstraints_1.gridy = 0;
      gridBagConstraints_1.insets = new Insets(15, 10, 25, 0);
      gridBagConstraints_1.anchor = GridBagConstraints.WEST;

      add(m_connectionTypePanelInt_1, gridBagConstraints_1);

      m_ethernetConnectionRBtn.setPreferredSize(new Dimension(35, 24));
      m_ethernetConnectionRBtn.setMaximumSize(new Dimension(35, 24));
      m_ethernetConnectionRBtn.setMinimumSize(new Dimension(35, 24));
      m_ethernetConnectionRBtn.setName("m_ethernetConnectionRBtn");
      m_ethernetConnectionRBtn.setActionCommand("ethernet");
      m_ethernetConnectionRBtn.setText(ETHERNET_CONNECTION_LABEL);
      m_connectionTypePanelInt_1.add(m_ethernetConnectionRBtn);

      m_MTC9600Device.setPreferredSize(new Dimension(35, 24));
      m_MTC9600Device.setMaximumSize(new Dimension(35, 24));
      m_MTC9600Device.setMinimumSize(new Dimension(35, 24));
      m_MTC9600Device.setName("m_MTC9600Device");
      m_MTC9600Device.setText(MTC9600_CHECKBOX_LABEL);
      m_connectionTypePanelInt_1.add(m_MTC9600Device);

      m_serialConnectionRBtn.setPreferredSize(new Dimension(35, 24));
      m_serialConnectionRBtn.setMinimumSize(new Dimension(35, 24));
      m_serialConnectionRBtn.setMaximumSize(new Dimension(35, 24));
      m_serialConnectionRBtn.setName("m_serialConnectionRBtn");
      m_serialConnectionRBtn.setActionCommand("serial");
      m_serialConnectionRBtn.setText(SERIAL_CONNECTION_LABEL);
      m_connectionTypePanelInt_1.add(m_serialConnectionRBtn);

      // The group allows at most one of the two radio buttons to be selected. Nothing is selected
      // at first, so getConnectionType returns "serial" until Ethernet is picked.
      ButtonGroup connectionTypeBtnGrp = new ButtonGroup();
      connectionTypeBtnGrp.add(m_ethernetConnectionRBtn);
      connectionTypeBtnGrp.add(m_serialConnectionRBtn);

      // One handler serves both radio buttons and tells them apart by event source.
      ConnectionTypeRBtnActionEventHandler actionEventHandler =
         new ConnectionTypeRBtnActionEventHandler();

      m_ethernetConnectionRBtn.addActionListener(actionEventHandler);
      m_serialConnectionRBtn.addActionListener(actionEventHandler);

      m_statusListener.registerComponent(m_ethernetConnectionRBtn, c_ethernetStatusMsg);
      m_statusListener.registerComponent(m_serialConnectionRBtn, c_serialStatusMsg);
      m_statusListener.registerComponent(m_MTC9600Device, c_mtc9600StatusMsg);
      Audit.audit(1010, FILE, "Exit initComponents ");

   } // initComponents

   /**
    * Forwards a radio-button action to the matching public selection method. Events from any other
    * source are ignored.
    */
   class ConnectionTypeRBtnActionEventHandler implements ActionListener {
      public void actionPerformed(ActionEvent p_event) {
         final Object m_source = p_event.getSource();
         if (m_source == m_ethernetConnectionRBtn) {
            ethernetConnectionSelected();
         }
         else if (m_source == m_serialConnectionRBtn) {
            serialConnectionSelected();
         }
      }
   }

   /**
    * Being public, this can also preset the panel from code. It applies the same checkbox rule as
    * a user click, enabling MTC 9600 without changing whether it is checked.
    */
   public void ethernetConnectionSelected() {
      Audit.audit(1009, FILE, "Enter ethernetConnectionSelected ");
      m_ethernetConnectionRBtn.setSelected(true);
      m_serialConnectionRBtn.setSelected(false);
      m_MTC9600Device.setEnabled(true);
      Audit.audit(1010, FILE, "Exit ethernetConnectionSelected ");

   }

   /**
    * Clears the checkbox as well as disabling it, so an MTC 9600 choice made under Ethernet does
    * not remain checked after switching to serial.
    */
   public void serialConnectionSelected() {
      Audit.audit(1009, FILE, "Enter serialConnectionSelected ");
      m_serialConnectionRBtn.setSelected(true);
      m_ethernetConnectionRBtn.setSelected(false);
      m_MTC9600Device.setEnabled(false);
      m_MTC9600Device.setSelected(false);
      Audit.audit(1010, FILE, "Exit serialConnectionSelected ");
   }

   /**
    * The returned strings match the action commands set on the radio buttons. Any state in which
    * Ethernet is not selected, including no selection at all, yields "serial".
    */
   public String getConnectionType() {
      Audit.audit(1009, FILE, "Enter getConnectionType ");
      if (m_ethernetConnectionRBtn.isSelected()) {
         Audit.audit(1010, FILE, "Exit getConnectionType return ethernet");
         return "ethernet";
      }
      Audit.audit(1010, FILE, "Exit getConnectionType return serial");
      return "serial";
   }

   /**
    * Only the enabled state changes here, so each control's selection survives a later enablePanel
    * call.
    */
   public void disablePanel() {
      Audit.audit(1009, FILE, "Enter disablePanel");
      m_ethernetConnectionRBtn.setEnabled(false);
      m_serialConnectionRBtn.setEnabled(false);
      m_MTC9600Device.setEnabled(false);
      Audit.audit(1010, FILE, "Exit disablePanel");
   }

   /**
    * The checkbox is re-enabled only when Ethernet is selected, which keeps the rule that MTC 9600
    * is usable only with an Ethernet connection.
    */
   public void enablePanel() {
      Audit.audit(1009, FILE, "Enter enablePanel");
      m_ethernetConnectionRBtn.setEnabled(true);
      m_serialConnectionRBtn.setEnabled(true);
      if (m_ethernetConnectionRBtn.isSelected()) {
         m_MTC9600Device.setEnabled(true);
      }
      Audit.audit(1010, FILE, "Exit enablePanel");
   }

}
