package css.device.sc_platform.scsummit.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTable;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * This tab shows information about individual Site.
 */

public class SCSummitSiteTab extends JPanel implements CssConstants,
		DeviceErrorCodes {

	private static final long serialVersionUID = 1L;

	/**
	 * Constant of the FILE
	 */
	private static final String FILE = "SCSummitSiteTab";

	/**
	 * Indicate Site ID
	 */
	private final String SITE_ID = "Site ID: ";

	/**
	 * Indicate object name
	 */
	private final String OBJECT_NAME = "Site Name: ";

	/**
	 * Indicate the number of Site Controller that receives information from ZC
	 */
	private final String ACTIVE_SITE_LINK = "Active Site Link: ";

	/**
	 * Indicate the number of Site Controller owns the Site Resources
	 */
	private final String ACTIVE_SITE_CONTROLLER = "Active Site Controller: ";

	/**
	 * Indicate the channel assigned as Current Control Channel at site
	 */
	private final String CURRENT_CONTROL_CHANNEL = "Current Control Channel: ";

	/**
	 * Indicate the desired state of Site Controller per user's request
	 */
	private final String USER_REQUESTED_SITE_STATE = "User Requested Site State: ";

	/**
	 * Shown in every field and table cell until the device reports a value, and for codes no map
	 * holds.
	 */
	private final String N_A = "N/A";

	/**
	 * The column of the table.
	 */
	private final String[] COLUMNS = { "Object Name", "State", "Cause" };

	/**
	 * DEFINE THE STATE AND CAUSE
	 */
	private static final String SITE_OFF = "Site OFF";

	private static final String SITE_TRUNKING = "Site Trunking";

	private static final String WIDE_TRUNKING = "Wide Trunking";

	private static final String UNKNOWN = "Unknown";

	private static final String SITE_FAILSOFT = "Site Failsoft";

	private static final String SITE_TO_WIDE_TRANSITION = "Site To Wide Transition";

	/**
	 * Site State.
	 */
	private static final Map SITE_STATE;
	static {
		// Device state codes. Codes 21, 51 and 71 are also the requested-state codes tied to the
		// combo box entries.
		SITE_STATE = new HashMap();
		SITE_STATE.put(new Integer(1), UNKNOWN);
		SITE_STATE.put(new Integer(21), SITE_OFF);
		SITE_STATE.put(new Integer(31), SITE_FAILSOFT);
		SITE_STATE.put(new Integer(51), SITE_TRUNKING);
		SITE_STATE.put(new Integer(61), SITE_TO_WIDE_TRANSITION);
		SITE_STATE.put(new Integer(71), WIDE_TRUNKING);
	}

	private static final String NO_REASON = "No Reason";

	private static final String NO_VOICE_CHANNEL_PRESENT = "No Voice Channel Present";

	private static final String NO_CONTROL_CHANNEL_PRESENT = "No Control Channel Present";

	private static final String SITE_CONTROL_PATH_DOWN = "Site Control Path Down";

	private static final String USER_REQUESTED = "User Requested";

	private static final String RECOVERY = "Recovery";

	private static final String NO_CORE_RP = "No Core Rendezvous Point";

	private static final String NO_HOME_CHANNEL_PRESENT = "No Home Channel Present";

	/**
	 * Site Cause.
	 */
	private static final Map SITE_CAUSE;
	static {
		// Cause codes that are not listed show as N/A.
		SITE_CAUSE = new HashMap();
		SITE_CAUSE.put(new Integer(1), NO_REASON);
		SITE_CAUSE.put(new Integer(4), NO_VOICE_CHANNEL_PRESENT);
		SITE_CAUSE.put(new Integer(5), NO_CONTROL_CHANNEL_PRESENT);
		SITE_CAUSE.put(new Integer(6), SITE_CONTROL_PATH_DOWN);
		SITE_CAUSE.put(new Integer(7), USER_REQUESTED);
		SITE_CAUSE.put(new Integer(8), RECOVERY);
		SITE_CAUSE.put(new Integer(11), NO_CORE_RP);
		SITE_CAUSE.put(new Integer(12), NO_HOME_CHANNEL_PRESENT);
	}

	/**
	 * Map for Broadcast RNG link State
	 */
	private static final Map BROADCAST_RNG_STATE;

	static {
		BROADCAST_RNG_STATE = new HashMap();
		BROADCAST_RNG_STATE.put(new Integer(1), "Up");
		BROADCAST_RNG_STATE.put(new Integer(2), "Down");
		BROADCAST_RNG_STATE.put(new Integer(3), "Disabled");

	}

	/**
	 * Map for Broadcast RNG link Cause
	 */
	private static final Map BROADCAST_RNG_CAUSE;

	static {
		// Codes that are not listed show as N/A in row 1.
		BROADCAST_RNG_CAUSE = new HashMap();
		BROADCAST_RNG_CAUSE.put(new Integer(1), NO_REASON);
		BROADCAST_RNG_CAUSE.put(new Integer(2), "Broadcast RNG Link Down");
		BROADCAST_RNG_CAUSE.put(new Integer(3), "User Disabled");

	}

	/**
	 * Undefined value to ASC and CCC
	 */
	private static final int UNDEFINED = 127;

	/**
	 * Alarm code get from the Trap.
	 */
	private static final int ASC = 5;

	/**
	 * Trap alarm codes handled by the three-argument realTimeUpdate(). Any other code is logged
	 * and the trap is discarded.
	 */
	private static final int ASL = 3;

	private static final int CCC = 4;

	/**
	 * Label show Site ID.
	 */
	private JLabel m_siteIdLbl;

	/**
	 * Label show object name.
	 */
	private JLabel m_siteNameLbl;

	/**
	 * Label show the number of Site Controller that receives information from
	 * the ZC.
	 */
	private JLabel m_activeSiteLinkLbl;

	/**
	 * Label show number of Site Controller that will take full control of the
	 * Site Resources.
	 */
	private JLabel m_activeScLbl;

	/**
	 * Label show CCC.
	 */
	private JLabel m_cccLbl;

	/**
	 * the table list the state and cause of each object
	 */
	private CssJTable m_voTable = null;

	/**
	 * This is a Combo Box contains list of Site State user can select.
	 */
	public JComboBox m_userReqSiteStateCbBox;

	/**
	 * The window of the panel located.
	 */
	private UIInternalFrame m_window;

	/**
	 * The instance ID of the site need to update.
	 */
	private Integer m_siteInstance;

	/**
	 * The error popup.
	 */
	private ErrorPopup m_errPopup = new ErrorPopup();

	/**
	 * The history tab.
	 */
	private SCSummitHistoryTab m_history;

	/**
	 * Flag to check source of setting value
	 */
	private boolean m_userInitiated = true;

	/**
	 * Use to save the original value so that in case set is error, we can
	 * update the GUI.
	 */
	private int m_originalIndex = -1;

	/**
	 * Constructor.
	 * 
	 * @param p_history
	 *            : The history tab.
	 */
	public SCSummitSiteTab(SCSummitHistoryTab p_history) {
		// Only the layout is set here. The components are created in buildScreen(), which must run
		// before initialize() or any update method, because those methods use the labels, the
		// table and m_window.
		Audit.audit(1009, FILE, "Enter " + FILE);
		m_history = p_history;
		this.setLayout(new GridBagLayout());
		Audit.audit(1010, FILE, "Exit " + FILE);
	}

	/**
	 * Set up the screen for this tab.
	 * 
	 * @param p_window
	 *            : The window where the panel located.
	 * @param p_statusBarListener
	 *            : The status bar listener to display the tool tip text in the
	 *            status bar.
	 */
	public void buildScreen(final UIInternalFrame p_window,
			final StatusBarListener p_statusBarListener) {
		Audit.audit(1009, FILE, "Enter buildScreen() " + "arguments:"
				+ "g_window = " + p_window + " g_statusBarListener = "
				+ p_statusBarListener);
		// popupError() reads this window, so the error paths of the update methods depend on it
		// being set here.
		m_window = p_window;
		int l_rowY = 0;

		/*
		 * First panel : Site ID, Site Name.
		 */
		final JPanel l_firstPanel = new JPanel();
		// Labels and values are added in pairs. GridLayout fills row by row, so the order of the
		// add calls sets the layout.
		l_firstPanel.setLayout(new GridLayout(2, 2));

		/*
		 * Site ID field.
		 */
		JLabel l_siteIdTextLbl;
		l_siteIdTextLbl = new JLabel(SITE_ID);
		l_siteIdTextLbl.setToolTipText("Identification Number of Site");
		m_siteIdLbl = new JLabel(N_A);

		l_firstPanel.add(l_siteIdTextLbl);
		l_firstPanel.add(m_siteIdLbl);

		/*
		 * Site Name field.
		 */
		JLabel l_objectNameTextLbl;
		l_objectNameTextLbl = new JLabel(OBJECT_NAME);
		l_objectNameTextLbl.setToolTipText("Name of the Site");
		m_siteNameLbl = new JLabel(N_A);

		l_firstPanel.add(l_objectNameTextLbl);
		l_firstPanel.add(m_siteNameLbl);

		GridBagAdder.add(this, l_firstPanel, 0, l_rowY, 0, 0, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				15, 0, 0, 0, 0);
		// Each panel takes the next grid row, so the order of the panels below is their order on
		// screen.
		l_rowY++;

		/*
		 * Second Panel : Active Site Link, Active Site Controller and Current
		 * Control Channel field.
		 */
		JPanel l_secondPanel = new JPanel();
		l_secondPanel.setLayout(new GridLayout(3, 2));
		l_secondPanel.setBorder(BorderFactory.createTitledBorder(""));

		/*
		 * Active Site Controller field.
		 */
		JLabel l_activeSiteCtrlTextLbl;
		l_activeSiteCtrlTextLbl = new JLabel(ACTIVE_SITE_CONTROLLER);
		l_activeSiteCtrlTextLbl.setToolTipText("Number of "
				+ "Site Controller that is responsible for"
				+ " maintaining the Site Resources");

		l_secondPanel.add(l_activeSiteCtrlTextLbl);
		m_activeScLbl = new JLabel(N_A);
		l_secondPanel.add(m_activeScLbl);

		/*
		 * Active site link field.
		 */
		JLabel l_aslTextLbl;
		l_aslTextLbl = new JLabel(ACTIVE_SITE_LINK);
		l_aslTextLbl.setToolTipText("Number of the Site "
				+ "Controller that receives information "
				+ "from Zone Controller");
		l_secondPanel.add(l_aslTextLbl);
		m_activeSiteLinkLbl = new JLabel(N_A);
		l_secondPanel.add(m_activeSiteLinkLbl);

		/*
		 * Current Control Channel field.
		 */
		JLabel l_cccLbl;
		l_cccLbl = new JLabel(CURRENT_CONTROL_CHANNEL);
		l_cccLbl.setToolTipText("Channel number that "
				+ "is currently assigned as Control Channel at the Site");
		l_secondPanel.add(l_cccLbl);
		m_cccLbl = new JLabel(N_A);
		l_secondPanel.add(m_cccLbl);

		GridBagAdder.add(this, l_secondPanel, 0, l_rowY, 0, 0, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				5, 0, 0, 0, 0);

		l_rowY++;

		/*
		 * Third panel : User Requested Site State.
		 */
		JPanel l_thirdPanel = new JPanel();
		l_thirdPanel.setLayout(new GridLayout(1, 2));

		/*
		 * Requested Site Controller field.
		 */
		JLabel l_requestedSiteStateTextLbl = new JLabel(
				USER_REQUESTED_SITE_STATE);
		l_requestedSiteStateTextLbl.setToolTipText("Set the state of"
				+ " Site Controller per user's request");
		l_thirdPanel.add(l_requestedSiteStateTextLbl);

		m_userReqSiteStateCbBox = new JComboBox();
		// Disabled until updateSiteAslCccReqState() has read the device state.
		m_userReqSiteStateCbBox.setEnabled(false);
		// The item order sets the indexes that updateSiteAslCccReqState() and getSiteReqState()
		// tie to the codes 21, 51 and 71.
		m_userReqSiteStateCbBox.addItem(SITE_OFF);
		m_userReqSiteStateCbBox.addItem(SITE_TRUNKING);
		m_userReqSiteStateCbBox.addItem(WIDE_TRUNKING);
		l_thirdPanel.add(m_userReqSiteStateCbBox);

		GridBagAdder.add(this, l_thirdPanel, 0, l_rowY, 0, 0, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				20, 0, 0, 0, 0);

		p_statusBarListener.registerComponent(m_userReqSiteStateCbBox,
				"Select State of Site from the Drop down " + "Combo Box");

		l_rowY++;

		/*
		 * Table.
		 */
		Object[][] data = null;

		// Row 0 is always the Site. Row 1, the Broadcast RNG Link, exists only for a non-HPD SC,
		// so every access to row 1 is guarded by the same check.
		if (true == SCSummitStatusPanel.isHpdsc()) {
			data = new Object[][] { { "Site", N_A, N_A } };

		} else {
			data = new Object[][] { { "Site", N_A, N_A },
					{ "Broadcast RNG Link", N_A, N_A } };
		}
		DefaultTableModel m_model;
		m_model = new DefaultTableModel(data, COLUMNS);
		m_voTable = new CssJTable(m_model);
		// With auto-resize off, the preferred widths set below are kept instead of being stretched
		// to fit the viewport.
		m_voTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_voTable.setShowGrid(true);
		m_voTable.getTableHeader().setReorderingAllowed(false);

		JScrollPane scrollPane;
		scrollPane = new JScrollPane(m_voTable);
		Dimension l_pref = new Dimension(400, 80);
		scrollPane.setPreferredSize(l_pref);

		GridBagAdder.add(this, scrollPane, 0, l_rowY, 0, 0, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				20, 0, 0, 0, 0);

		/*
		 * FOR THE TABLE - SET THE COLUMN WIDTH.
		 */
		int[] l_width = { 120, 130, 145 };
		// l_width must have one entry per column in COLUMNS. The table always has at least one row
		// here, so a cell editor exists for row 0. The cast expects that editor's component to be
		// a JTextField.
		for (int l_i = 0; l_i < COLUMNS.length; l_i++) {
			// Disable the JTextField editor.
			((JTextField) m_voTable.getCellEditor(0, 0)
					.getTableCellEditorComponent(m_voTable, null, true, 0, l_i))
					.setEnabled(false);
			m_voTable.getColumnModel().getColumn(l_i).setPreferredWidth(
					l_width[l_i]);
		}

		Audit.audit(1010, FILE, "Exit " + "buildScreen()");
	}

	/**
	 * Initialize item in this page.
	 */
	public void initialize() {
		Audit.audit(1009, FILE, "Enter " + "initialize()");

		m_siteNameLbl.setText(N_A);
		m_siteIdLbl.setText(N_A);
		m_activeSiteLinkLbl.setText(N_A);
		m_activeScLbl.setText(N_A);
		m_cccLbl.setText(N_A);
		// The flag is dropped around the reset so that resetting the combo box is not taken as a
		// user request. It is restored straight away.
		m_userInitiated = false;
		// The combo box stays disabled until the device's requested state is read again.
		m_userReqSiteStateCbBox.setEnabled(false);
		m_userReqSiteStateCbBox.setSelectedIndex(0);
		m_userInitiated = true;

		// Starts at column 1 so the object names are kept. Every row is reset, whether the table
		// has one row or two.
		for (int l_i = 1; l_i < m_voTable.getColumnCount(); l_i++) {
			for (int l_j = 0; l_j < m_voTable.getRowCount(); l_j++) {
				m_voTable.setValueAt(N_A, l_j, l_i);
			}
		}

		Audit.audit(1010, FILE, "Exit " + "initialize()");
	}

	/**
	 * Update the site state and cause.
	 * 
	 * @param p_nState
	 *            : The site state.
	 * @param p_nCause
	 *            : The site cause.
	 * @return : String[] = [state, cause].
	 */
	private String[] updateSiteStateCause(final int p_nState,
			final int p_nCause) {
		Audit.audit(1009, FILE, "Enter " + "updateSiteStateCause():  "
				+ "p_nState = " + p_nState + ", p_nCause = " + p_nCause);
		// Update site state.
		String[] l_result = { null, null };
		// Codes missing from the map show as N/A, for example -1 after a failed parse. Row 0 is
		// always the Site row.
		l_result[0] = (String) SITE_STATE.get(new Integer(p_nState));
		if (null == l_result[0]) {
			l_result[0] = N_A;
		}
		m_voTable.setValueAt(l_result[0], 0, 1);

		// Update site cause.
		l_result[1] = (String) SITE_CAUSE.get(new Integer(p_nCause));
		if (null == l_result[1]) {
			l_result[1] = N_A;
		}
		m_voTable.setValueAt(l_result[1], 0, 2);

		Audit.audit(1010, FILE, "Exit updateSiteStateCause(): " + "["
				+ l_result[0] + ", " + l_result[1] + "]");
		// realTimeUpdate() writes the returned pair to the history.
		return l_result;
	}

	/**
	 * Update the Broadcast RNG Link state and cause.
	 * 
	 * @param p_nState
	 *            : The Broadcast RNG Link state.
	 * @param p_nCause
	 *            : The Broadcast RNG Link cause.
	 * @return : String[] = [state, cause].
	 */
	private String[] updateBroadcastRngStateCause(final int p_nState,
			final int p_nCause) {
		Audit.audit(1009, FILE, "Enter "
				+ "updateBroadcastRngStateCause():  " + "p_nState = " + p_nState
				+ ", p_nCause = " + p_nCause);
		// Update Broadcast RNG Link state.
		String[] l_result = { null, null };

		// Row 1 exists only for a non-HPD SC. For an HPD SC both results stay null and the table
		// is not touched.
		if (false == SCSummitStatusPanel.isHpdsc()) {
			l_result[0] = (String) BROADCAST_RNG_STATE
					.get(new Integer(p_nState));
			if (null == l_result[0]) {
				l_result[0] = N_A;
			}
			m_voTable.setValueAt(l_result[0], 1, 1);

			// Update Broadcast RNG Link cause.
			l_result[1] = (String) BROADCAST_RNG_CAUSE
					.get(new Integer(p_nCause));
			if (null == l_result[1]) {
				l_result[1] = N_A;
			}
			m_voTable.setValueAt(l_result[1], 1, 2);
		} else {
			Audit
					.audit(1002, FILE,
							"This method is not supposed to be called if the device is HPD SC!");
		}

		Audit.audit(1010, FILE, "Exit "
				+ "updateBroadcastRngStateCause(): " + "[" + l_result[0]
				+ ", " + l_result[1] + "]");
		return l_result;
	}

	/**
	 * Update the Site instance, site ID and site state and cause field from the
	 * device.
	 * 
	 * @param p_nError
	 *            : Error code.
	 * @param p_AryInstance
	 *            : The array of Site Instance ID.
	 * @param p_aryId
	 *            : The array of Site ID.
	 * @param p_aryState
	 *            : The array of Site State.
	 * @param p_aryCause
	 *            : The array of Site Cause.
	 */
	public void updateSiteInstanceIdStateCause(final int p_nError,
			final Integer[] p_AryInstance, final Integer[] p_aryId,
			final Integer[] p_aryState, final Integer[] p_aryCause) {
		// Each array is checked for null and emptiness before its first element is logged, so a
		// null or empty array does not throw during logging.
		Audit.audit(1009, FILE,
				"Enter updateSiteInstanceIdStateCause(): " + "g_error = "
						+ p_nError + ", g_instance = "
						+ ((null != p_AryInstance && p_AryInstance.length > 0) ? p_AryInstance[0]
								.toString()
								: "null")
						+ ", g_siteId = "
						+ ((null != p_aryId && p_aryId.length > 0) ? p_aryId[0]
								.toString() : "null")
						+ ", g_siteState = "
						+ ((null != p_aryState && p_aryState.length > 0) ? p_aryState[0]
								.toString()
								: "null") + ", g_siteCause = "
						+ ((null != p_aryCause && p_aryCause.length > 0) ? p_aryCause[0]
								.toString()
								: "null"));
		if (p_nError == 0) {
			// The arrays must be non-null. An empty one is caught below and logged. Fields
			// assigned before the failing read keep their new values, for example the instance but
			// not the site ID.
			try {
				// Site instance.
				m_siteInstance = p_AryInstance[0];
				// Site ID.
				m_siteIdLbl.setText(p_aryId[0].toString());

				// Update the state, cause
				updateSiteStateCause(p_aryState[0], p_aryCause[0]);
			} catch (ArrayIndexOutOfBoundsException aIOOBE) {
				Audit.audit(1003, FILE, "Cannot read "
						+ "Instance ID, " + "Site ID, " + "Site State/Cause "
						+ "from the device.");
			}

		} else {
			Audit.audit(1002, FILE, "Error in getting "
					+ "Site Instance, Site ID, State and Cause fields");
			popupError(-458754);
		}

		Audit.audit(1010, FILE, "Exit "
				+ "updateSiteInstanceIdStateCause()");
	}

	/**
	 * Update the site asl, ccc, requested state from the device.
	 * 
	 * @param p_nError
	 *            : Error code.
	 * @param p_AryAsl
	 *            : The array of ASL.
	 * @param p_aryCcc
	 *            : The array of CCC.
	 * @param p_aryReqState
	 *            : The array of Site Req State.
	 * @param p_aryName
	 *            : The array of Site Name.
	 */
	public void updateSiteAslCccReqState(final int p_nError,
			final Integer[] p_AryAsl, final Integer[] p_aryCcc,
			final Integer[] p_aryReqState, final String[] p_aryName) {
		Audit.audit(1009, FILE, "Enter updateSiteAslCccReqState():"
				+ " g_error = " + p_nError + ", g_asl = "
				+ ((null != p_AryAsl && p_AryAsl.length > 0) ? p_AryAsl[0]
						.toString() : "null") + ", g_ccc = "
				+ ((null != p_aryCcc && p_aryCcc.length > 0) ? p_aryCcc[0]
						.toString() : "null")
				+ ", g_reqState = "
				+ ((null != p_aryReqState && p_aryReqState.length > 0) ? p_aryReqState[0]
						.toString()
						: "null")
				+ ", g_name = "
				+ ((null != p_aryName && p_aryName.length > 0) ? p_aryName[0]
						.toString() : "null"));

		if (p_nError == 0) {
			// As above, an empty array stops the remaining updates. The name and any fields
			// already set keep their new values.
			try {
				// Object name.
				m_siteNameLbl.setText(p_aryName[0]);

				// Active site link.
				int l_nAsl = p_AryAsl[0];
				// The value 127 shows as UNDEFINED. Any other value shows as its number.
				m_activeSiteLinkLbl.setText(convAslValue(l_nAsl));

				// Current control channel.
				int l_nCcc = p_aryCcc[0];
				m_cccLbl.setText(convCccValue(l_nCcc));

				// User requested state.
				m_userInitiated = false;
				// The flag was cleared just above, so the selection made below is not taken as a
				// user request. It stays false until isSetRequired() consumes it.
				m_userReqSiteStateCbBox.setEnabled(true);
				// Only the codes 21, 51 and 71 have combo entries, at indexes 0, 1 and 2 in the
				// order they are added in buildScreen(). Any other code leaves the previous
				// selection in place. getSiteReqState() holds the reverse mapping, so all three
				// places must change together.
				switch (p_aryReqState[0].intValue()) {
				case 21:
					m_userReqSiteStateCbBox.setSelectedIndex(0);
					break;
				case 51:
					m_userReqSiteStateCbBox.setSelectedIndex(1);
					break;
				case 71:
					m_userReqSiteStateCbBox.setSelectedIndex(2);
					break;
				default:
					m_userInitiated = true;
					break;
				}

				// Kept so that a failed set can restore the state the device last reported.
				m_originalIndex = m_userReqSiteStateCbBox.getSelectedIndex();
			} catch (ArrayIndexOutOfBoundsException aIOOBE) {
				Audit.audit(1003, FILE, "Cannot read "
						+ "ASL, CCC, Requested State, Site Name from the "
						+ "device.");
			}
		} else {
			Audit.audit(1002, FILE, "Error in getting "
					+ "Site Asl,CCC and Req State fields");
			popupError(-458754);
		}
		Audit.audit(1010, FILE, "Exit " + "updateSiteAslCccReqState()");
	}

	/**
	 * Update the site Active site controller field from the device.
	 * 
	 * @param p_nError
	 *            : The error code from the device.
	 * @param p_sValue
	 *            : The Active site controller value.
	 */
	public void updateSiteAsc(final int p_nError, final String p_sValue) {
		Audit.audit(1009, FILE, "Enter " + "updateSiteAsc(): "
				+ "g_error = " + p_nError + ", g_asc = " + p_sValue);
		if (p_nError == 0) {
			m_activeScLbl.setText(p_sValue);
		} else {
			Audit.audit(1002, FILE, "Error in getting "
					+ "Active Site Controller Field");
			popupError(-458756);
		}

		Audit.audit(1010, FILE, "Exit " + "updateSiteAsc()");
	}

	/**
	 * Set the Broadcast RNG State and Cause
	 * 
	 * @param p_nError
	 *            : Error
	 * 
	 * @param p_tabState
	 *            : Table containing Broadcast RNG State
	 * 
	 * @param p_tabCause
	 *            : Table containing Broadcast RNG Cause
	 */

	public void updateBroadcastRngParams(final int p_nError,
			final Integer[] p_tabState, final Integer[] p_tabCause) {
		Audit.audit(1009, FILE, "Enter "
				+ "updateBroadcastRngParams(): " + "p_nError = " + p_nError
				+ ", " + "p_tabState = "
				+ ((null != p_tabState && p_tabState.length > 0) ? p_tabState[0]
						.toString()
						: "null")
				+ ", " + "p_tabCause = "
				+ ((null != p_tabCause && p_tabCause.length > 0) ? p_tabCause[0]
						.toString()
						: "null"));

		if (0 == p_nError) {
			try {
				// As above, an empty state or cause array is logged and the row keeps its previous
				// values.
				updateBroadcastRngStateCause(p_tabState[0].intValue(),
						p_tabCause[0].intValue());
			} catch (ArrayIndexOutOfBoundsException aIOOBE) {
				Audit
						.audit(1003, FILE, "Cannot read "
								+ "Broadcast RNG Link State/Cause from "
								+ "the device.");
			}
		} else {
			Audit.audit(1002, FILE, "Error in getting "
					+ "Broadcast RNG Link State/Cause");
			popupError(-458754);
		}

		Audit.audit(1010, FILE, "Exit "
				+ "updateBroadcastRngParams()");
	}

	/**
	 * Check if it is require to set.
	 * 
	 * @return : True if set is required.
	 */
	public boolean isSetRequired() {
		Audit.audit(1009, FILE, "Enter " + "isSetRequired()");
		// The flag is consumed here. A false value is reported once and then reset to true, so
		// each programmatic change of the combo box suppresses exactly one set request.
		boolean l_bDataChange = m_userInitiated;
		if (!m_userInitiated) {
			m_userInitiated = true;
		}
		Audit.audit(1010, FILE, "Exit " + "isSetRequired()"
				+ " return: " + l_bDataChange);
		return l_bDataChange;
	}

	/**
	 * Get the Site requested State.
	 * 
	 * @return : Array = [siteInstance + field ID, requested site state].
	 */
	public Object[] getSiteReqState() {
		Object[] l_aReturnStr = null;
		Audit.audit(1009, FILE, "Enter " + "getSiteReqState()");
		Integer l_requestedSiteState = null;
		// This is the reverse of the mapping in updateSiteAslCccReqState(): index 0 sends 21,
		// index 1 sends 51 and index 2 sends 71.
		switch (m_userReqSiteStateCbBox.getSelectedIndex()) {
		case 0:
			l_requestedSiteState = new Integer(21);
			break;
		case 1:
			l_requestedSiteState = new Integer(51);
			break;
		case 2:
			l_requestedSiteState = new Integer(71);
			break;
		default:
			break;
		}

		// For example, instance 3 with the middle entry selected gives [".3", "51"].
		// m_siteInstance is only set by a successful updateSiteInstanceIdStateCause().
		l_aReturnStr = new Object[] { "." + m_siteInstance.toString(),
				l_requestedSiteState.toString() };
		Audit.audit(1010, FILE, "Exit " + "getSiteReqState()"
				+ " return: " + l_aReturnStr);
		return l_aReturnStr;
	}

	/**
	 * Update the site state.
	 * 
	 * @param p_nError
	 *            : Error code.
	 */
	public void updateSiteReqState(final int p_nError) {
		Audit.audit(1009, FILE, "Enter "
				+ "updateSiteReqState()arguments: g_error = " + p_nError);
		if (p_nError != 0) {
			Audit.audit(1002, FILE, "Error in setting "
					+ "User Requested State for Site");
			popupError(-458755);
			// Cleared before restoring, so the revert is not sent back as a new user request. If
			// no requested state was ever read, m_originalIndex is still -1 and the selection is
			// cleared.
			m_userInitiated = false;
			m_userReqSiteStateCbBox.setSelectedIndex(m_originalIndex);
		} else {
			// Record the new value.
			m_originalIndex = m_userReqSiteStateCbBox.getSelectedIndex();
		}

		Audit.audit(1010, FILE, "Exit " + "updateSiteReqState()");
	}

	/**
	 * The method update the field with the alarm code, box text and time value.
	 * 
	 * @param p_sAlarmCode
	 *            : The alarm code.
	 * @param p_sBoxText
	 *            : The text.
	 * @param p_sTimeValue
	 *            : The time.
	 */
	public void realTimeUpdate(final String p_sAlarmCode,
			final String p_sBoxText, final String p_sTimeValue) {
		int l_nAlarmCode = -1;
		String l_sText = "";
		Audit.audit(1009, FILE, "Enter "
				+ "realTimeUpdate()arguments: g_alarmCode = " + p_sAlarmCode
				+ "g_boxText = " + p_sBoxText + "g_timeValue = " + p_sTimeValue);
		try {
			// Parses a decimal code. A code with surrounding spaces such as " 5", or a non-numeric
			// code, ends in the catch below and the trap is dropped.
			l_nAlarmCode = new Integer(p_sAlarmCode).intValue();
			// Only the box text is trimmed. The history records the label's text after it has been
			// set.
			l_sText = p_sBoxText.trim();
			/* ASC */
			if (l_nAlarmCode == ASC) {
				m_activeScLbl.setText(l_sText);
				m_history.updateSCSummitHistoryTable(p_sTimeValue, "Site",
						ACTIVE_SITE_CONTROLLER, m_activeScLbl.getText());
			} else if (l_nAlarmCode == ASL) {
				/* ASL */
				m_activeSiteLinkLbl.setText(l_sText);
				m_history.updateSCSummitHistoryTable(p_sTimeValue, "Site",
						ACTIVE_SITE_LINK, m_activeSiteLinkLbl.getText());
			} else if (l_nAlarmCode == CCC) {
				/* CCC */
				m_cccLbl.setText(l_sText);
				m_history.updateSCSummitHistoryTable(p_sTimeValue, "Site",
						CURRENT_CONTROL_CHANNEL, m_cccLbl.getText());
			} else {
				Audit.audit(1002, FILE,
						"Alarm code Does not match. Discard" + " the trap.");
			}
		} catch (NumberFormatException nfe) {
			Audit.audit(1002, FILE,
					" Number Format Exception while processing " + "the Trap "
							+ nfe);
		}
		Audit.audit(1010, FILE, "Exit " + "realTimeUpdate()");
	}

	/**
	 * Update the site real-time on the field of the panel.
	 * 
	 * @param p_sTime
	 *            : The time.
	 * @param p_sStateNameNumber
	 *            : OID Name + number of the state field.
	 * @param p_sStateVal
	 *            : The state value.
	 * @param p_sCauseNameNumber
	 *            : OID Name + Number of the cause field.
	 * @param p_sCauseVal
	 *            : The cause value.
	 */
	public void realTimeUpdate(final String p_sTime,
			final String p_sStateNameNumber, final String p_sStateVal,
			final String p_sCauseNameNumber, final String p_sCauseVal) {
		int l_nState = -1;
		int l_nCause = -1;

		Audit.audit(1009, FILE, "Enter "
				+ "realTimeUpdate()arguments: p_sTime = " + p_sTime
				+ "p_sStateNameNumber = " + p_sStateNameNumber + "p_sStateVal = "
				+ p_sStateVal + "p_sCauseNameNumber = " + p_sCauseNameNumber
				+ "p_sCauseVal = " + p_sCauseVal);

		// Convert String to Integer.
		try {
			// If the state fails to parse, the cause is not parsed either and both stay -1. If
			// only the cause fails, the state is kept. A -1 is in no map, so it shows as N/A in
			// the table and history.
			l_nState = new Integer(p_sStateVal).intValue();
			l_nCause = new Integer(p_sCauseVal).intValue();
		} catch (NumberFormatException nfe) {
			Audit.audit(1002, FILE,
					"Number Format Exception while processing " + "the Trap");
		}

		String[] l_aResult = null;
		// The trap type is found by a substring of the state field name, with Site checked first.
		// A name that matches neither leaves both values null, and nothing goes to the history.
		String l_sObjType = null;

		// Get the field ID.
		if (p_sStateNameNumber.indexOf("SiteState") > -1) {
			l_sObjType = "Site";
			l_aResult = updateSiteStateCause(l_nState, l_nCause);
		} else if (p_sStateNameNumber.indexOf("dscBcstRngLinkState") > -1) {
			l_sObjType = "Broadcast RNG Link";
			l_aResult = updateBroadcastRngStateCause(l_nState, l_nCause);
		} else {
			Audit.audit(1002, FILE, "Cannot recognize trap type: "
					+ p_sStateNameNumber);
		}

		if (l_aResult != null && l_sObjType != null) {
			m_history.updateSCSummitHistoryTable(p_sTime, l_sObjType,
					l_aResult[0], l_aResult[1]);
		}

		Audit.audit(1010, FILE, "Exit " + "realTimeUpdate()");
	}

	/**
	 * The converted display OID value of ASL
	 * 
	 * @param p_nValue
	 *            : The ASL value got from SNMP.
	 * @return: String value.
	 */
	private String convAslValue(int p_nValue) {
		// 127 (UNDEFINED) becomes the text UNDEFINED. Any other value becomes its decimal form,
		// for example 2 gives "2".
		String l_sRtnValue = N_A;
		Audit.audit(1009, FILE, "Enter convAslValue()" + "arguments: "
				+ "g_value = " + p_nValue);
		if (p_nValue == UNDEFINED) {
			l_sRtnValue = "UNDEFINED";
		} else {
			l_sRtnValue = new Integer(p_nValue).toString();
		}
		Audit.audit(1010, FILE, "Exit convAslValue() " + l_sRtnValue);
		return l_sRtnValue;
	}

	/**
	 * method conv CCC value to a String value.
	 * 
	 * @param p_nValue
	 *            : The CCC value got from SNMP.
	 * @return: String value.
	 */
	private String convCccValue(int p_nValue) {
		// Same rule as convAslValue(): 127 gives UNDEFINED, and 15 gives "15".
		String l_sRtnValue = N_A;
		Audit.audit(1009, FILE, "Enter convCccValue()" + "arguments: "
				+ "g_value = " + p_nValue);
		if (p_nValue == UNDEFINED) {
			l_sRtnValue = "UNDEFINED";
		} else {
			l_sRtnValue = new Integer(p_nValue).toString();
		}
		Audit.audit(1010, FILE, "Exit convCccValue() " + l_sRtnValue);
		return l_sRtnValue;
	}

	/**
	 * Write the state of the screen.
	 */
	public void writeToFile() {
		Audit.audit(1009, FILE, "Enter " + "writeToFile()");
		final String NEW_LINE = "\n";
		String l_sObject = "Object Name: " + "Site" + NEW_LINE;

		// Site ID and name
		l_sObject += SITE_ID + m_siteIdLbl.getText() + NEW_LINE;
		l_sObject += OBJECT_NAME + m_siteNameLbl.getText() + NEW_LINE;
		// Site state
		l_sObject += "Site State: " + m_voTable.getValueAt(0, 1) + NEW_LINE;
		// Site cause
		l_sObject += "Site Cause: " + m_voTable.getValueAt(0, 2) + NEW_LINE;

		// Active Site Link
		l_sObject += ACTIVE_SITE_LINK + m_activeSiteLinkLbl.getText()
				+ NEW_LINE;
		// Active Site Controller
		l_sObject += ACTIVE_SITE_CONTROLLER + m_activeScLbl.getText()
				+ NEW_LINE;

		// Current Control Channel
		l_sObject += CURRENT_CONTROL_CHANNEL + m_cccLbl.getText() + NEW_LINE;

		// User Requested Site State.
		l_sObject += USER_REQUESTED_SITE_STATE
				+ m_userReqSiteStateCbBox.getSelectedItem() + NEW_LINE;

		// For non HPD SC

		if (false == SCSummitStatusPanel.isHpdsc()) {
			// Broadcast RNG Link State
			l_sObject += "Broadcast RNG Link State: "
					+ m_voTable.getValueAt(1, 1) + NEW_LINE;
			// Broadcast RNG Link Cause
			l_sObject += "Broadcast RNG Link Cause: "
					+ m_voTable.getValueAt(1, 2) + NEW_LINE;
		}

		// The blank lines separate this block from the next one appended to the history.
		l_sObject += NEW_LINE + NEW_LINE;

		m_history.appendString(l_sObject);
		Audit.audit(1010, FILE, "Exit " + "writeToFile()");
	}

	/**
	 * This method displays the error popup window based on the error code.
	 * 
	 * @param p_nErrorCode
	 * int The error message code passed to the ErrorPopup object.
	 */
	private void popupError(final int p_nErrorCode) {
		// The popup appears only while the window is visible. Otherwise the error is only recorded
		// by the caller's audit.
		if (m_window.isVisible()) {
			m_errPopup.display(p_nErrorCode);
		}
	}

}
