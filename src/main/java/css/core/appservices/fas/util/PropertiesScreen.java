/*
 * Shows the PropertiesPanel form in a modal dialog over the main application window and handles
 * its OK, Cancel and window-close actions. displayProperties fills the form and enables its fields
 * according to the menu item, and it must be called before OK is pressed, since the OK handler
 * reads that item. For save or saveAs, OK validates any non-empty IP address before calling
 * ArchivingServices.saveProperties and closing; Cancel or closing the window sets m_cancelSelected
 * instead.
 */
package css.core.appservices.fas.util;

import css.core.appservices.fas.ArchivingServices;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.IpAddressValidater;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.UIManager;

import pnm.ui.PnmDialog;
import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * This class displays the Properties screen
 */
public class PropertiesScreen extends JDialog implements ActionListener,
		CssConstants, CssErrorCodes {
	private static final String FILE = "PropertiesScreen";

	/**
	 * Public and only ever set to true, so a caller can read it after the modal dialog returns to
	 * tell whether the user backed out.
	 */
	public boolean m_cancelSelected = false;
	private PropertiesPanel m_propertiesPanel;
	private String m_menuItem = null;
	private UIStatusBar m_statusBar;

	public PropertiesScreen() {
		super(EngineUtilities.getMainApplicationWindow(), "Properties Screen", true);
		Audit.audit(1011, FILE, "Enter constructor");
		try {
			// A look-and-feel failure is only audited; the dialog is still built with the current
			// look and feel.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			Audit.audit(1002, FILE,
					"Can't set look and feel: " + ex);
		}

		m_statusBar = new UIStatusBar();
		m_propertiesPanel = new PropertiesPanel();
		m_propertiesPanel.buildScreen(m_statusBar);

		m_propertiesPanel.m_okBtn.addActionListener(this);
		addWindowListener(new PropertiesWindowHandler(this));
		m_propertiesPanel.m_cancelBtn.addActionListener(this);

		getContentPane().add(m_propertiesPanel, BorderLayout.CENTER);
		getContentPane().add(m_statusBar, BorderLayout.SOUTH);
		// set the properties of the screen.
		setSize(new Dimension(460, 460));
		setResizable(true);
		int screenWidth, frameX;
		int screenHeight, frameY;
		screenWidth = (Toolkit.getDefaultToolkit().getScreenSize().width);
		screenHeight = (Toolkit.getDefaultToolkit().getScreenSize().height);
		// The size is set before this point because centering uses getSize: on a 1920x1080 screen
		// the 460x460 dialog lands at (960-230, 540-230) = (730, 310).
		frameX = screenWidth / 2 - getSize().width / 2;
		frameY = screenHeight / 2 - getSize().height / 2;
		setLocation(frameX, frameY);
		Audit.audit(1012, FILE, "Exit constructor");
	}

	/**
	 * This method will display properties screen
	 * 
	 * @parameter g_menuItem this is the name of the menu item called for
	 *            displaying the properties screen
	 * @parameter g_properties this is the properties which have to be displayed
	 *            on the panel
	 */

	public void displayProperties(String g_menuItem, Properties g_properties) {

		Audit.audit(1011, FILE, "Enter displayProperties g_menuItem "
				+ g_menuItem);
		this.m_menuItem = g_menuItem;

		// saveAs ignores g_properties and fills the panel from current device data. The other
		// recognised items load the Properties, and an unrecognised item loads nothing but still
		// reaches updateInterdependencies.
		if (this.m_menuItem.equalsIgnoreCase("open")) {
			m_propertiesPanel.loadProperties("open", g_properties);
		} else if (this.m_menuItem.equalsIgnoreCase("properties")) {
			m_propertiesPanel.loadProperties("properties", g_properties);
		} else if (this.m_menuItem.equalsIgnoreCase("save")) {
			m_propertiesPanel.loadProperties("save", g_properties);
		} else if (this.m_menuItem.equalsIgnoreCase("saveAs")) {
			m_propertiesPanel.getData();
		}
		m_propertiesPanel.updateInterdependencies(m_menuItem);

		Audit.audit(1012, FILE, "Exit displayProperties");
	}

	/**
	 * Invoked when an action occurs.
	 * 
	 * @param event the ActionEvent
	 */

	public void actionPerformed(ActionEvent event) {
		Object source = null;
		Audit.audit(1011, FILE,
				"Enter actionPerformed() method = " + event);
		source = event.getSource();
		if (source == m_propertiesPanel.m_okBtn) {
			// OK saves only for save and saveAs; for open or properties it just closes the dialog.
			if (m_menuItem.equalsIgnoreCase("save") || m_menuItem.equalsIgnoreCase("saveAs")) {
				String ipAddressStr = m_propertiesPanel.getIPAddress();
				if (!ipAddressStr.equals("")) {
					// A non-zero validator result shows an error and leaves the dialog open so the
					// address can be corrected; an empty address skips validation entirely.
					if (IpAddressValidater.validateIpAndDomainName(ipAddressStr) != 0) {
						PnmDialog.error(EngineUtilities.getMainApplicationWindow(),
								"ip_address_domain_name_invalid");
					} else {
						ArchivingServices.saveProperties();
						dispose();
					}
				} else {
					ArchivingServices.saveProperties();
					dispose();
				}
			} else {
			dispose();
			}

		} else if (source == m_propertiesPanel.m_cancelBtn) {
			m_cancelSelected = true;
			dispose();

		}
		// end of actionPerformed
	}

	/**
	 * This method is to save properties fields in Properties file
	 */
	public void saveProperties(Properties g_properties) {
		// Delegates to the panel, which writes every form field into the given Properties.
		m_propertiesPanel.saveProperties(g_properties);
	}
	//
	// Inner classes
	//

	static class PropertiesWindowHandler extends WindowAdapter {
		private final PropertiesScreen propertiesScreen;

		PropertiesWindowHandler(PropertiesScreen propertiesScreen) {
			this.propertiesScreen = propertiesScreen;
		}

		public void windowClosing(WindowEvent e) {
			JDialog dialog = (JDialog) e.getSource();
			// Closing the window is treated as a cancel: the flag is set just as the Cancel button
			// sets it.
			dialog.hide();
			propertiesScreen.m_cancelSelected = true;
		}
	}

}
