/*
 * A Swing panel that searches the translated labels of displayed configuration fields and lets the
 * user open the config window holding a chosen match. buildScreen must run first: it creates every
 * component and stores the dialog that the later calls resize and hide. initialize then clicks New
 * Search to reset the screen. Find Now scans ConfigurationFields for matching labels, then scans
 * XField to map field names to window names and window names to window ids. The matches fill a
 * read-only two-column table, and Goto or a double-click opens the window for the selected row
 * through winIDHash.
 */
package css.core.screens.tools;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import pnm.config.configmetadata.ConfigurationFields;
import pnm.config.configwindow.XField;
import pnm.ui.PnmWindow;
import pnm.util.Audit;
import pnm.util.Translator;

/**
 * Registers itself as the listener on the combo and on each button, so one handler dispatches on
 * the event source.
 */
public class FindScreen extends JPanel implements CssConstants, ActionListener,
		CssErrorCodes {
	private final static String FILE = "FindScreen";
	private JDialog m_window;
	/**
	 * Maps each translated window name to its window id; it is null until the first Find Now and
	 * is replaced on every search.
	 */
	public Hashtable winIDHash;

	private ErrorPopup m_errorPopup = new ErrorPopup();
	private InfoPopup m_infoPopup = new InfoPopup();
	private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();

	/**
	 * Each numbered panel wraps one component so that component can take its own GridBag cell with
	 * its own anchor and insets.
	 */
	private JPanel m_topPanel;
	private JPanel m_1panel;
	private JLabel m_findLbl;
	private JComboBox m_findCombo;
	private JPanel m_2panel;
	private JButton m_findBtn;
	private JPanel m_3panel;
	private JRadioButton m_anyMatchRadio;
	private JPanel m_4panel;
	private JButton m_newBtn;
	private JPanel m_5panel;
	private JPanel m_6panel;
	private JButton m_cancelBtn;
	private JPanel m_7panel;
	private JRadioButton m_exactMatchRadio;
	private JPanel m_8panel;
	private JButton m_gotoBtn;

	private JPanel m_midPanel;
	private JTable m_findTable;

	/**
	 * Only audits; no components exist until buildScreen is called.
	 */
	public FindScreen() {
		Audit.audit(1009, FILE, "FindScreen()");
		Audit.audit(1010, FILE, "FindScreen()");
	}

	public void buildScreen(JDialog pWin, StatusBarListener pSblistener) {
		Audit.audit(1009, FILE, "Build Screen");

		// Kept because initialize and actionPerformed resize the dialog, hide it and reset its
		// cursor.
		m_window = pWin;

		m_topPanel = new JPanel();
		m_1panel = new JPanel();
		m_findLbl = new JLabel();
		m_findBtn = new JButton();
		m_findCombo = new JComboBox();

		m_2panel = new JPanel();
		m_3panel = new JPanel();
		// Any Match starts selected; the ButtonGroup below keeps at most one of the two radios on.
		m_anyMatchRadio = new JRadioButton("Any Match", true);

		m_4panel = new JPanel();
		m_newBtn = new JButton();

		m_5panel = new JPanel();
		m_6panel = new JPanel();
		m_cancelBtn = new JButton();

		m_7panel = new JPanel();
		m_exactMatchRadio = new JRadioButton("Exact Phrase Match", false);

		m_8panel = new JPanel();
		m_gotoBtn = new JButton();

		m_midPanel = new JPanel();
		m_findTable = new JTable();

		// Set up the top portion
		m_topPanel.setLayout(new GridBagLayout());
		m_findLbl.setText("Find What:");

		m_1panel.add(m_findLbl);
		GridBagConstraints label = new GridBagConstraints();
		label.anchor = GridBagConstraints.SOUTHWEST;
		label.insets = new Insets(0, 5, 0, 5);
		m_topPanel.add(m_1panel, label);

		// find textfield
		m_findCombo.setPreferredSize(new Dimension(230, 25));
		m_findCombo.setToolTipText("Find matches");
		// Editable so the user can type new search text; pressing Enter fires an action event that
		// the first branch of actionPerformed handles.
		m_findCombo.setEditable(true);
		m_findCombo.addActionListener(this);

		m_3panel.add(m_findCombo);
		GridBagConstraints findTf = new GridBagConstraints();
		findTf.gridx = 0;
		findTf.gridy = 1;
		findTf.anchor = GridBagConstraints.NORTHWEST;
		findTf.insets = new Insets(0, 5, 0, 5);
		m_topPanel.add(m_3panel, findTf);

		// find button
		m_findBtn.setPreferredSize(new Dimension(85, 25));
		m_findBtn.setToolTipText("List all the fields that have a match");
		m_findBtn.setBorder(new javax.swing.border.BevelBorder(
				javax.swing.border.BevelBorder.RAISED));
		m_findBtn.setText("Find Now");
		m_findBtn.addActionListener(this);

		m_2panel.add(m_findBtn);
		GridBagConstraints findBtn = new GridBagConstraints();
		findBtn.insets = new Insets(0, 5, 0, 5);
		m_topPanel.add(m_2panel, findBtn);

		// second row
		// any match radio button
		m_anyMatchRadio.setToolTipText("List any word that appears in the field");

		m_5panel.add(m_anyMatchRadio);

		// new search button
		m_newBtn.setPreferredSize(new Dimension(85, 25));
		m_newBtn.setToolTipText("Clear find and Start a new search");
		m_newBtn.setBorder(new javax.swing.border.BevelBorder(
				javax.swing.border.BevelBorder.RAISED));
		m_newBtn.setText("New Search");
		m_newBtn.addActionListener(this);

		m_4panel.add(m_newBtn);
		GridBagConstraints newBtn = new GridBagConstraints();
		newBtn.gridx = 1;
		newBtn.gridy = 1;
		m_topPanel.add(m_4panel, newBtn);

		GridBagConstraints anyMatchRb = new GridBagConstraints();
		anyMatchRb.gridx = 0;
		anyMatchRb.gridy = 2;
		anyMatchRb.anchor = GridBagConstraints.WEST;
		anyMatchRb.insets = new Insets(0, 5, 0, 5);
		m_topPanel.add(m_5panel, anyMatchRb);

		// cancel button
		m_cancelBtn.setPreferredSize(new Dimension(85, 25));
		m_cancelBtn.setToolTipText("Cancel the list");
		m_cancelBtn.setBorder(new javax.swing.border.BevelBorder(
				javax.swing.border.BevelBorder.RAISED));
		m_cancelBtn.setText("Cancel");
		m_cancelBtn.addActionListener(this);

		m_6panel.add(m_cancelBtn);
		GridBagConstraints cancelBtn = new GridBagConstraints();
		cancelBtn.gridx = 1;
		cancelBtn.gridy = 2;
		m_topPanel.add(m_6panel, cancelBtn);

		// third row
		// exact match radio button
		m_exactMatchRadio.setToolTipText("List the fields that match exactly");
		m_7panel.add(m_exactMatchRadio);

		ButtonGroup bGroup = new ButtonGroup();
		bGroup.add(m_anyMatchRadio);
		bGroup.add(m_exactMatchRadio);

		GridBagConstraints exactMatchRb = new GridBagConstraints();
		exactMatchRb.gridx = 0;
		exactMatchRb.gridy = 3;
		exactMatchRb.anchor = GridBagConstraints.WEST;
		exactMatchRb.insets = new Insets(0, 5, 0, 5);
		m_topPanel.add(m_7panel, exactMatchRb);

		// goto button
		m_gotoBtn.setPreferredSize(new Dimension(85, 25));
		m_gotoBtn.setToolTipText("Goto the screen that has the field");
		m_gotoBtn.setBorder(new javax.swing.border.BevelBorder(
				javax.swing.border.BevelBorder.RAISED));
		m_gotoBtn.setText("Goto");
		m_gotoBtn.addActionListener(this);
		// Stays disabled until a search produces rows; New Search disables it again.
		m_gotoBtn.setEnabled(false);

		m_8panel.add(m_gotoBtn);
		GridBagConstraints gotoBtn = new GridBagConstraints();
		gotoBtn.gridx = 1;
		gotoBtn.gridy = 3;
		m_topPanel.add(m_8panel, gotoBtn);

		this.add(m_topPanel, BorderLayout.NORTH);

		// Auto-resize is off so the column widths set after each search (228 + 165 = 393) stay
		// fixed inside the 400-wide scroll pane.
		m_findTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_findTable.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				// A double-click works like Goto; a single click only selects the row.
				if (evt.getClickCount() > 1) {
					displaySelectedWindow();
				}
			}
		});
		m_findTable.setShowHorizontalLines(true);
		m_findTable.setShowVerticalLines(true);
		JScrollPane jspTable = new JScrollPane(m_findTable);
		jspTable.setPreferredSize(new Dimension(400, 240));

		// add the table to the window
		m_midPanel.add(jspTable);

		this.add(m_midPanel, BorderLayout.CENTER);

		// set up focus traversal
		m_findCombo.setNextFocusableComponent(m_findBtn);
		m_findBtn.setNextFocusableComponent(m_newBtn);
		m_newBtn.setNextFocusableComponent(m_cancelBtn);
		m_cancelBtn.setNextFocusableComponent(m_gotoBtn);
		m_gotoBtn.setNextFocusableComponent(m_anyMatchRadio);
		m_anyMatchRadio.setNextFocusableComponent(m_exactMatchRadio);
		m_exactMatchRadio.setNextFocusableComponent(m_findCombo);

		Audit.audit(1010, FILE, "BuildScreen");
	}

	public void initialize() {
		Audit.audit(1009, FILE, "Enter initialize()");
		// doClick runs the New Search branch of actionPerformed, which clears the text, disables
		// Goto and shrinks the dialog to 420 by 200.
		m_newBtn.doClick();
		m_findCombo.requestFocus();
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		Audit.audit(1010, FILE, "Exit initialize()");
	}

	public void actionPerformed(ActionEvent pEv) {
		Audit.audit(1009, FILE, "Entering ActionPerformed on buttons");

		// Pressing Enter in the combo does not search; it moves focus to Find Now and keeps the
		// compact 420 by 200 size.
		if ((pEv.getSource() == m_findCombo)
				&& (m_findCombo.getSelectedItem() != "")) {
			m_findBtn.requestFocus();
			m_window.setSize(420, 200);

		} else if ((pEv.getSource() == m_findBtn)
				&& !"".equals(m_findCombo.getSelectedItem())) {
			Enumeration configurationFields = null;
			ConfigurationFields cf = null;
			boolean llFirstMatch = true;
			boolean llMatch = true;
			String flabel = "";
			String flabelNoSpaces = "";
			String fname = "";
			String wname = "";
			String wlabel = "";
			// Only fields whose get_display() is 1 are searched.
			configurationFields = ConfigurationFields.getInstances();

			Hashtable fieldNameHash = new Hashtable();
			Hashtable fieldLabelHash = new Hashtable();
			// A fresh map per search, so window ids from an earlier search are dropped.
			winIDHash = new Hashtable();

			// Trimmed, so text of only spaces becomes empty; the cast assumes the combo holds
			// Strings.
			String textToFind = ((String) m_findCombo.getSelectedItem()).trim();

			// Build a hashtable with the matching fields
			while (configurationFields.hasMoreElements()) {
				cf = (ConfigurationFields) configurationFields.nextElement();
				if (cf.get_display() == 1) {
					fname = cf.get_field_name();
					try {
						flabel = cf.get_field_label_code();
						// A null translation skips the field entirely.
						flabel = Translator.defaultTranslate(3, flabel);
						if (flabel != null) {
							// Any Match splits the text on whitespace and keeps the field if any
							// lowercased word is a substring of its label; for example "port
							// speed" matches "Serial Port" through "port".
							if (m_anyMatchRadio.isSelected()
									&& (textToFind.length() != 0)) {
								// Scan the field label for any of the words in
								// the find textField
								StringTokenizer stTTF = new StringTokenizer(
										textToFind);
								while (stTTF.hasMoreTokens()) {
									String token = stTTF.nextToken()
											.toLowerCase();
									if (flabel.toLowerCase().indexOf(token) != -1) {
										// Found the token, so add
										// it to the hashtable
										fieldLabelHash.put(fname, flabel);
										break;
									}
								}
							} else {
								// Just look for the phrase in the label
								// must be an exact match
								String token = textToFind.toLowerCase();
								if (flabel.toLowerCase().indexOf(token) != -1) {
									fieldLabelHash.put(fname, flabel);
								}
							}
						}

					} catch (Exception e2) {
						Audit.audit(1002, FILE,
								"Configuration field " + e2);
					}
				}
			}

			if (!fieldLabelHash.isEmpty()) {
				// Found matches, set the window size
				m_window.setSize(420, 455);

				// Now find the window names for the field names
				XField window = null;
				// Window names are translated with category 4. A matched field with no displayed
				// XField gets no window name and shows an empty second cell; a later XField with
				// the same name overwrites the earlier entry.
				Enumeration windowList = XField.getInstances();
				while (windowList.hasMoreElements()) {
					window = (XField) windowList.nextElement();
					if (window.get_display() == 1) {
						fname = window.get_field_name();
						try {
							wlabel = window.get_window_name();
							wlabel = Translator.defaultTranslate(4, wlabel);
							fieldNameHash.put(fname, wlabel);
							winIDHash.put(wlabel, window.get_window_id());
						} catch (Exception e2) {
							Audit.audit(1002, FILE, "Xfield field " + e2);
						}
					}
				}

				// set up the table
				m_findTable.setModel(new DefaultTableModel(new Object[fieldLabelHash
						.size()][2], new String[] { "Field Name",
						"Config Window" }) {
					public boolean isCellEditable(int row, int col) {
						return false;
					}
				});

				// first column
				TableColumn firstColumn = m_findTable
						.getColumnModel().getColumn(0);
				firstColumn.setHeaderValue("Field name");
				firstColumn.setMinWidth(228);
				firstColumn.setPreferredWidth(228);

				// second column
				TableColumn secondColumn = m_findTable
						.getColumnModel().getColumn(1);
				secondColumn.setHeaderValue("Config Window");
				secondColumn.setMinWidth(165);
				secondColumn.setPreferredWidth(165);

				// now load in our data
				Enumeration keyList = fieldLabelHash.keys();
				int row = 0;
				while (keyList.hasMoreElements()) {
					String key = (String) keyList.nextElement();
					// put the values on the row
					m_findTable.setValueAt(fieldLabelHash.get(key), row, 0);
					m_findTable.setValueAt(fieldNameHash.get(key), row, 1);
					row++;
				} // end while

				// set the row selection mode
				m_findTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
				// and disable column reordering
				m_findTable.getTableHeader().setReorderingAllowed(false);

				// Add the text to find to the combo if not
				// already in there
				int pos = m_findCombo.getItemCount();
				llMatch = true;
				for (int i = 0; i < pos; i++) {
					if (((String) m_findCombo.getItemAt(i))
							.equalsIgnoreCase(textToFind)) {
						llMatch = false;
						break;
					}
				}

				if (llMatch) {
					m_findCombo.addItem(textToFind);
				}

				// repaint the table
				m_findTable.repaint();
				m_gotoBtn.setEnabled(true);
			} else {
				// No matches
				m_infoPopup.display("No Match Found for \"" + textToFind + "\"");
			}
		} else if (pEv.getSource() == m_newBtn) {
			m_gotoBtn.setEnabled(false);
			// Only the text and the Goto button are reset; the table still holds the old rows.
			m_findCombo.setSelectedItem("");

			// and reduce the screen to it's original size
			m_window.setSize(420, 200);

		} else if (pEv.getSource() == m_cancelBtn) {
			// The dialog is hidden rather than disposed, so its components and results remain when
			// it is shown again.
			m_window.setVisible(false);

		} else if (pEv.getSource() == m_gotoBtn) {
			try {
				displaySelectedWindow();
			} catch (Exception e) {
				// Any exception from opening the window is audited as a missing selection.
				Audit.audit(1003, FILE, "No selection");
			}

		} else {
			Audit.audit(1011, FILE,
					"Action Listener can't tell which button press!");
		}
		// The cursor is reset after every branch, including the unrecognised-source branch.
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		Audit.audit(1010, FILE, "Exit Screen");
	}

	/**
	 * Uses the window name in column 1 of the selected row as the key into winIDHash. With no
	 * selection (row -1) or an empty window cell it does nothing.
	 */
	final void displaySelectedWindow() {
		// Show the config window named in the selected row
		int selectRow = m_findTable.getSelectedRow();
		if (selectRow >= 0) {
			Object t = m_findTable.getValueAt(selectRow, 1);
			if (t != null) {
				PnmWindow.manualShow(winIDHash.get(t));
			}
		}
	}
}
