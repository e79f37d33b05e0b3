package pnm.ui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

import pnm.util.Audit;

/**
 * StatusBar screen components for a <tt>UIWindow</tt> component.
 * <p>
 * The status bar contains a panel of status
 * information.  It holds the main message line and, optionally,
 * a set of protocol labels to the right of the message field.
 */
public class UIStatusBar extends JPanel  {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Source name passed to Audit with messages from this class.
	 */
	public static final String FILE = "UIWindow";
		
	/**
	 * The main message label.
	 */
	private JLabel messageLabel;

	/**
	 * The mode label.
	 */
	private JLabel modeLabel;
	
	/**
	 * These labels are static and shared by every status bar. A Swing component has only one
	 * parent, so adding them to a second bar moves them out of the first.
	 */
	public static final StatusBarLabel SNMPV1 = new StatusBarLabel("SNMPv1");
	public static final StatusBarLabel SNMPV3 = new StatusBarLabel("SNMPv3");
	public static final StatusBarLabel CLEAR_FTP = new StatusBarLabelWithCounter("FTP");
	public static final StatusBarLabel SFTP = new StatusBarLabelWithCounter("SFTP");
	public static final StatusBarLabel SERIAL = new StatusBarLabel("SERIAL");
	public static final StatusBarLabel FSP = new StatusBarLabelWithCounter("FSP");

	/**
	 * Class constructor to create a status bar panel.
	 * <p/>
	 * 
	 * Creates a status bar panel and adds the main message line
	 * with a bevelled border.
	 */
	public UIStatusBar() {
		this(false);
	}
	
	/**
	 * Class constructor to create a status bar panel.
	 * <p/>
	 * 
	 * This constructor can also add protocol labels next to
	 * the main message line.
	 * 
	 * @param isStatusProtocolLabels						whether to add the protocol labels
	 * 
	 */
	public UIStatusBar(boolean isStatusProtocolLabels) {
		
		super();
		
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		
		this.setLayout(gridbag);
		//make the status panel
		messageLabel = new JLabel("        ", SwingConstants.LEFT);
		messageLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		
		// The message label takes all spare width, and protocol labels follow at their preferred
		// width to the right.
		constraints.weightx = 1.0;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(messageLabel, constraints);
		add(messageLabel);
		
		if (isStatusProtocolLabels) {
			
			GridBagConstraints protocolconstraints = new GridBagConstraints();
			// pad each protocol label slightly
			protocolconstraints.insets = new Insets(0, 1, 0, 1);
				
			// setConstraints stores a copy, so one constraints object serves all six labels.
			gridbag.setConstraints(SNMPV1, protocolconstraints);
			gridbag.setConstraints(SNMPV3, protocolconstraints);
			gridbag.setConstraints(CLEAR_FTP, protocolconstraints);
			gridbag.setConstraints(SFTP, protocolconstraints);
			gridbag.setConstraints(SERIAL, protocolconstraints);
			gridbag.setConstraints(FSP, protocolconstraints);
			
			add(SNMPV1);
			add(SNMPV3);
			add(CLEAR_FTP);
			add(SFTP);
			add(SERIAL);
			add(FSP);
		}
	}

	/**
	 * Update the message field with a new message.
	 *
	 * @param message The message to be displayed on the message field.
	 */

	public void update(String message) {
		// The added padding is removed again by getMessage's trim, along with any spaces the
		// caller passed.
		messageLabel.setText(" " + message + " ");
	}

	/**
	 * Retrieves the message currently in the message label.
	 *
	 * @return                  Current message in message label, trimmed.
	 */
	public String getMessage() {
        	return (messageLabel.getText().trim());
	}
	
	/*
	 * Retrieve the current mode
	 * 
	 * @return the current mode
	 */
	public String getMode(String mode) {
		// Returns null while no mode label exists; the parameter is not read.
		String currentMode = null;
        if (modeLabel != null) {
          currentMode = modeLabel.getText().trim();
        }
		
		return currentMode;
	}

	/*
	 * updates the mode on the status bar
	 * 
	 * @param the current mode
	 */
	public void updateMode(String mode) {
	
		if (modeLabel != null) {
	       modeLabel.setText(mode);	
		} else {
	       // With no mode label the text is dropped and only an error is logged.
	       Audit.error(FILE, "updateMode called without a mode area defined.");	
		}
	}

	public void enableProtocolLabel(StatusBarLabel label) {
		if (null != label) {
			label.enableStatusBarLabel();
		}
	}
	
	public void disableProtocolLabel(StatusBarLabel label) {
		if (null != label) {
			label.disableStatusBarLabel();
		}
	}

	/**
	 * Unlike disableProtocolLabel, this also resets every counter, whatever the number of current
	 * users.
	 */
	public void disableAllProtocols() {
		SNMPV1.forceDisableStatusBarLabel();
		SNMPV3.forceDisableStatusBarLabel();
		CLEAR_FTP.forceDisableStatusBarLabel();
		SFTP.forceDisableStatusBarLabel();
		SERIAL.forceDisableStatusBarLabel();
		FSP.forceDisableStatusBarLabel();
	}

	// Internal Classes
	
	/**
	 * The main protocol label class.
	 * 
	 * The label can be painted in gray or black depending on whether the protocol
	 * is being used
	 */
	private static class StatusBarLabel extends JLabel {
		
		private static final long serialVersionUID = 1L;
		
		/**
		 * Each colour ends with '>' to close the font tag opened by MODE_MSG_1. Because the text
		 * is HTML, the name is rendered as markup.
		 */
		private static final String COLOR_GRAY = "gray>";
		private static final String COLOR_BLACK = "black>";
		
		private static final String MODE_MSG_1 = "<html><font color=";
		private static final String MODE_MSG_2 = "</font></html>";
		private static final String BORDER_COLOR = "0xEEEEEE";
		
		private String name;
		
		public StatusBarLabel(String str) {
			super(MODE_MSG_1 + COLOR_GRAY + str + MODE_MSG_2, SwingConstants.LEFT);
			name = str;
			
			// A 1-pixel border with rounded corners.
			LineBorder border = new LineBorder(Color.decode(BORDER_COLOR), 1, true);
			setBorder(border);
		}
		
		public void enableStatusBarLabel() {
			setText(MODE_MSG_1 + COLOR_BLACK + name + MODE_MSG_2);
		}
		
		public void disableStatusBarLabel() {
			setText(MODE_MSG_1 + COLOR_GRAY + name + MODE_MSG_2);
		}
		
		/**
		 * In the base class this matches disable; the counting subclass overrides it to also clear
		 * its count.
		 */
		public void forceDisableStatusBarLabel() {
			setText(MODE_MSG_1 + COLOR_GRAY + name + MODE_MSG_2);
		}
	}
	
	/**
	 * Protocol label with a counter.
	 * 
	 * The label can be painted in gray or black depending on whether at least one
	 * protocol is being used
	 */
	private static class StatusBarLabelWithCounter extends StatusBarLabel {
		
		private static final long serialVersionUID = 1L;
		
		/**
		 * Number of current users. The label stays black while the count is above zero. Example:
		 * two enables and one disable keep it black, and a second disable turns it gray.
		 */
		private int counter = 0;
		
		public StatusBarLabelWithCounter(String str) {
			super(str);
		}
		
		/**
		 * synchronized keeps the counter consistent when protocols start and stop on different
		 * threads.
		 */
		public synchronized void enableStatusBarLabel() {
			counter++;
			super.enableStatusBarLabel();
		}
		
		public synchronized void disableStatusBarLabel() {
			counter--;
			// Clamping at 0 means extra disables cannot leave a negative count that would swallow
			// the next enable.
			if (0 >= counter) {
				counter = 0;
				super.disableStatusBarLabel();
			}
		}
		
		public synchronized void forceDisableStatusBarLabel() {
			super.forceDisableStatusBarLabel();
			counter = 0;
		}
	}

}
