/*
 * Builds and drives a tabbed alignment screen. buildScreen lays out a PA alignment tab, adds an
 * ASTRO Simulcast tab when a system property names the simulcast radio, and places a mode message
 * above a button that switches the station between Normal and Service Mode. Most other methods
 * take an int error code and update the GUI from a result, and genError routes an error to one of
 * them by method name. Mode replies change the button text, the message and which PA and simulcast
 * controls are enabled. Real-time packets raise popups for PA alignment results. buildScreen must
 * run before initialize or any update, because it creates the tab pane and stores the window and
 * status bar listener.
 */
package css.device.platform.str.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.GridBagAdder;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.platform.str.tables.StrTranslationInfoRules;

import java.awt.Cursor;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class StrAlignment extends GenericScreen implements StrTranslationInfoRules
{
	/**
	 * Tag passed to every Audit call so log entries name this screen.
	 */
	private static final String FILE = "StrAlignment";

	/**
	 * The two messages pair with the two button labels: the service-mode message shows while the
	 * button reads "Change to Normal Mode", and the normal-mode message shows while it reads
	 * "Change to Service Mode".
	 */
	private static final String m_serviceModeMessage = "Note: The station must be set to Normal Mode after all alignments are completed";
	private static final String m_normalModeMessage  = "Note: The station must be set to Service Mode in order to perform any alignment";
	private static final String m_serviceModeBtnLblStr = "Change to Service Mode";
	private static final String m_normalModeBtnLblStr = "Change to Normal Mode";

	public JTabbedPane m_alignmentTab;
	private ErrorPopup m_errorPopup = new ErrorPopup();
	private InfoPopup m_infoPopup = new InfoPopup();
	private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();


	public StrPaAlignment m_paAlignment;

	public StrAstroSimulcastAlignment m_astroSimulcast;

	/**
	 * The starting text and message match what initialize sets, so the screen opens in the
	 * service-mode pairing.
	 */
	public JButton m_deviceModeBtn = new JButton(m_normalModeBtnLblStr);
	private JLabel m_modeMessageLbl = new JLabel(m_serviceModeMessage);

	private  StatusBarListener m_statusBarListener;
	boolean m_popupIsUp = false;

	/**
	 * Starts true and is cleared only by buildScreen, so any read before buildScreen returns true
	 * whatever the device is.
	 */
	boolean m_isSimulcastApp = true;

	public StrAlignment()
	{
		Audit.audit(1009, FILE, "Enter construtor method()" );

		m_astroSimulcast = new StrAstroSimulcastAlignment(this);
		m_paAlignment = new StrPaAlignment();
		Audit.audit(1010, FILE,  "Exit construtor method()");
	}

	/**
	 * g_window must be a UIInternalFrame, or the cast throws ClassCastException.
	 */
	public void buildScreen(Object g_window, StatusBarListener g_statusBarListener, GenericScreenMaker g_screenMaker)
	{
		MENU_ITEM_NAME = "Alignment Screens";
		Audit.audit(1009, FILE, "Enter buildScreen() arguments: g_window = " + g_window + ", g_statusBarListener = " + g_statusBarListener );
		m_window = (UIInternalFrame)g_window;
		m_screenMaker = g_screenMaker;
		m_statusBarListener = g_statusBarListener;

		//Check to see if this is a simulcast application
		final String runningDevice = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
		// A missing property defaults to "UNKNOWN", which lacks the substring, so the screen is
		// then treated as non-simulcast.
		if(runningDevice.indexOf("STR 3000 Simulcast Radio") < 0)
		{
			m_isSimulcastApp = false;
		}

		this.setLayout(new GridBagLayout());

		//PA
		//Build the PA Alignment screen
		m_paAlignment.buildScreen(m_window, g_statusBarListener);

		//Alignment Tab
		m_alignmentTab = new JTabbedPane();

		//ASTRO Simulcast
		m_astroSimulcast.buildScreen(m_window, g_statusBarListener);
		// The simulcast panel is built in every case but added as a tab only on simulcast devices.
		// The tab order is therefore ASTRO Simulcast at 0 and PA at 1, or PA alone at 0.
		if(m_isSimulcastApp)
		{
			m_alignmentTab.addTab("ASTRO Simulcast", m_astroSimulcast);
		}

		m_alignmentTab.addTab("PA Alignment", m_paAlignment);
		GridBagAdder.add(this, m_alignmentTab, 0, 0, 0, 0, 1, 1, 18, 2, 0, 0, 0, 0, 0);

		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		
		GridBagAdder.add(panel, m_modeMessageLbl, 0, 0, 0, 0, 1, 1, 17, 0, 0, 0, 0, 0, 0);
		m_deviceModeBtn.setToolTipText("Switches the Station between Normal and Service Mode");	
		GridBagAdder.add(panel, m_deviceModeBtn,0, 1, 0, 0, 1, 1, 10, 2, 0, 150, 0, 150, 0);
		GridBagAdder.add(this, panel, 0, 1, 0, 0, 1, 1, 17, 2, 0, 5, 40, 0, 0);


		m_statusBarListener.registerComponent(m_deviceModeBtn, "Click this button to change the station's mode" );

		Audit.audit(1010, FILE,  "Exit buildScreen() method ");
	}

	public void initialize()
	{
		Audit.audit(1009, FILE,  "Enter initialize()");
		// Index 0 is the first tab, which is ASTRO Simulcast or PA depending on the device check
		// made in buildScreen.
		m_alignmentTab.setSelectedIndex(0);
		if(m_isSimulcastApp)
		{ 
			m_astroSimulcast.initialize();
		}
		m_paAlignment.initialize();
		m_deviceModeBtn.setText(m_normalModeBtnLblStr);
		m_modeMessageLbl.setText(m_serviceModeMessage);
		Audit.audit(1010, FILE,  "Exit initialize()");
	}

	/**
	 * A zero error suspends the ScreenManager; any other value shows an error popup and leaves the
	 * screen as it is.
	 */
	public void updateNormalModeDependencies(int g_error)
	{
		Audit.audit(1009, FILE, "Enter updateNormalModeDependencies(), arguments: g_error" + g_error );

		if(g_error == 0)
		{
			ScreenManager.suspend();
		}
		else
		{
			Audit.audit(1002, FILE, "Unable to Change mode"	);
			m_errorPopup.display(-327684);
		}

		Audit.audit(1010, FILE, "Exit updateNormalModeDependencies()" );
	}

	/**
	 * The confirmation answer stays in m_confirmPopup and is read later by isSetForNormal and
	 * isSetForService. This method itself returns false whatever the answer.
	 */
	public boolean userRequest()
	{
		Audit.audit(1009, FILE, "Enter userRequest" );
		//Pop up confirmation
		m_confirmPopup.display(-327683);
		if(m_confirmPopup.getStatus())
			m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		Audit.audit(1010, FILE, "Exit userRequest "  );
		return false;

	}

	/**
	 * Reflects the most recent confirmation, so userRequest must have been called first.
	 */
	public boolean isSetForNormal()
	{
		boolean status = false;
		Audit.audit(1009, FILE, "Enter isSetForNormal"  );
		// True only when the last confirmation was accepted and the button currently reads "Change
		// to Normal Mode", compared ignoring case.
		if((m_confirmPopup.getStatus())&& (m_deviceModeBtn.getText().equalsIgnoreCase(m_normalModeBtnLblStr)))
			status = true;
		Audit.audit(1010, FILE, "Exit isSetForNormal "  );
		return status;
	}

	public boolean isSetForService()
	{
		boolean status = false;
		Audit.audit(1009, FILE, "Enter isSetForService" );
		if((m_confirmPopup.getStatus())&& (m_deviceModeBtn.getText().equalsIgnoreCase(m_serviceModeBtnLblStr)))
			status = true;
		Audit.audit(1010, FILE, "Exit isSetForService " );
		return status;
	}


	/**
	 * A nonzero error is only logged; the screen is closed in both cases.
	 */
	public void closeScreen(int g_error)
	{
		Audit.audit(1009, FILE, "Enter closeScreen");
		if(g_error != 0)
		{
			Audit.audit(1002, FILE, "Unable to close screen " );
		}
		close();
		Audit.audit(1010, FILE, "Exit closeScreen "  );
	}


	/**
	 * A null packet is only logged. A nonzero packet error is handled only for -262160, which
	 * shows a popup and closes the screen; other error values are ignored. A zero error walks
	 * every field of the packet.
	 */
	public void realTimeUpdate(Object g_realTimeObject)
	{
		Object value = null;

		RealTimeDataObject rtdObject = (RealTimeDataObject)g_realTimeObject;
		Audit.audit(1009, FILE, "Enter realTimeUpdate" +  g_realTimeObject);
		if(rtdObject != null)
		{
			if(rtdObject.getError() != 0)
			{
				switch(rtdObject.getError())
				{
				case -262160 :
					m_errorPopup.display(-262160);
					close();
					break;
				default :
					break;
				}
			}
			else
			{
				// NotFoundException is caught inside the loop, so one missing field is logged and
				// the remaining fields are still processed.
				for(int i = 0; i < rtdObject.getSize(); i++)
				{
					try
					{
						//Get the name of the field
						String name = rtdObject.getName(i);

						if(name.equalsIgnoreCase("PaAlignmentResponse"))
						{
							m_infoPopup.display(-327698);
							m_paAlignment.setButtonState("TRUE");
						}
						else if(name.equalsIgnoreCase("ErrorMessage"))
						{
							// The value arrives as a byte array and is converted to an int. Codes
							// 2 to 5 each show their own popup, and any other code shows none. The
							// PA button is re-enabled and the RTS error status cleared for every
							// code.
							int g_error = Convert.toInteger((byte[])rtdObject.getValue(name));
							m_paAlignment.setRTSErrorStatus(false);
							switch(g_error)
							{
							case 2 :
								m_errorPopup.display(-327694);
								break;
							case 3 :
								m_errorPopup.display(-327695);
								break;
							case 4 :
								m_errorPopup.display(-327696);
								break;
							case 5 :
								m_errorPopup.display("Power Amplifier Alignment Is Already In Progress");
								break;
							default :
								break;
							}
							//Update the alignment button status.
							m_paAlignment.setButtonState("TRUE");
						}
					}
					catch(NotFoundException nfe)
					{
						Audit.audit(1001, FILE, "Name not found.");
					}
				}
			}
		}
		else
		{
			Audit.audit(1002, FILE, "Real Time Packet is null");
		}
		Audit.audit(1010, FILE, "Exit realTimeUpdate "  );
	}

	/**
	 * Returns the session arguments: two zero bytes followed by the StrAlignmentRules table from
	 * the implemented StrTranslationInfoRules interface.
	 */
	public Object[] startSession()
	{
		Audit.audit(1009, FILE, "Enter start session"  );
		byte connection = 0;
		byte transmitDeviceOff = 0;
		Object[] arguments = new Object[]{new Byte(connection), new Byte(transmitDeviceOff), StrAlignmentRules};

		Audit.audit(1010, FILE, "Exit start session " + arguments );
		return arguments;
	}

	/**
	 * A nonzero error shows an error dialog and closes the screen; zero does nothing.
	 */
	public void handleStartSession(int g_error)
	{
		Audit.audit(1009, FILE, "Enter handleStartSession" + g_error );

		if(g_error != 0)
		{
			PnmDialog.error( m_window, "unable_to_start_session");
			close();
		}
		Audit.audit(1010, FILE, "Exit handleStartSession"  );
	}

	/**
	 * g_mode is unboxed before the error is checked, so a null g_mode throws even when the error
	 * is nonzero.
	 */
	public void updateModeDependencies(int g_error, Integer g_mode)
	{
		Audit.audit(1009, FILE, "Enter updateModeDependencies(), arguments: g_error" + g_error );
		int mode = g_mode.intValue();

		if(g_error == 0)
		{
			// Mode 2 gives the "Change to Service Mode" pairing with the PA button and simulcast
			// controls disabled. Mode 5 gives the "Change to Normal Mode" pairing with them
			// enabled. Any other mode shows an unknown-mode dialog and leaves the labels as they
			// were.
			if (mode == 2)
			{
				m_deviceModeBtn.setText(m_serviceModeBtnLblStr);
				m_modeMessageLbl.setText(m_normalModeMessage);
				m_paAlignment.setButtonState("FALSE");
				if(m_isSimulcastApp)
				{
					m_astroSimulcast.m_transmitFrequencyLbl.setEnabled(false);
					m_astroSimulcast.m_storedLaunchTimeOffsetLbl.setEnabled(false);
					m_astroSimulcast.m_launchTimeOffsetTFld.setEnabled(false);
					m_astroSimulcast.m_storedLaunchTimeOffsetBtn.setEnabled(false);
					m_astroSimulcast.m_testPatternBtn.setEnabled(false);
				}
			}
			else if(mode == 5)
			{
				m_deviceModeBtn.setText(m_normalModeBtnLblStr);
				m_modeMessageLbl.setText(m_serviceModeMessage);
				m_paAlignment.setButtonState("TRUE");
				if(m_isSimulcastApp)
				{
					m_astroSimulcast.m_transmitFrequencyLbl.setEnabled(true);
					m_astroSimulcast.m_storedLaunchTimeOffsetLbl.setEnabled(true);
					m_astroSimulcast.m_launchTimeOffsetTFld.setEnabled(true);
					m_astroSimulcast.m_storedLaunchTimeOffsetBtn.setEnabled(true);
					m_astroSimulcast.m_testPatternBtn.setEnabled(true);
				}
			}
			else
			{
				/* Any other mode (e.g. Config) is reported as unknown. */
				Audit.audit(1002, FILE, "the station is in Config mode"	);
				PnmDialog.error( m_window, "device_is_in_unknown_mode");
			}
			// On non-simulcast devices the window is unlocked after every successful reply,
			// including the unknown-mode case.
			if(!m_isSimulcastApp)
			{
				m_window.unlockWindow();
			}
		}
		else
		{
			Audit.audit(1002, FILE, "Unable to Change mode"	);
			PnmDialog.error( m_window, "unable_to_get_mode");
			close();
		}
		Audit.audit(1010, FILE, "Exit updateModeDependencies()" );
	}


	public String getModeButtonLabel()
	{
		Audit.audit(1010, FILE, "Enter getModeButtonLabel() ");
		return m_deviceModeBtn.getText();
	}

	/**
	 * Matches g_methodName ignoring case against known callback names and forwards g_error; a name
	 * with no match is ignored. Where a callback needs a value, -1 is passed. For example,
	 * updateModeDependencies gets mode -1, which with a nonzero error takes the failure branch and
	 * closes the screen.
	 */
	public void genError(int g_error, String g_methodName)
	{
		Audit.audit(1009, FILE, "Enter genError() g_error" + g_error + "g_methodName" + g_methodName );

		if (g_methodName.equalsIgnoreCase("handleStartSession"))
		{
			handleStartSession(g_error);
		}
		else if(g_methodName.equalsIgnoreCase("m_astroSimulcast.updateTxFreq"))
		{
			m_astroSimulcast.updateTxFreq(g_error, new Integer[] {new Integer(-1)});
		}
		else if(g_methodName.equalsIgnoreCase("updateModeDependencies"))
		{
			updateModeDependencies(g_error, new Integer(-1) );
		}
		else if(g_methodName.equalsIgnoreCase ("m_astroSimulcast.updateLto"))
		{
			m_astroSimulcast.updateLto(g_error, new Integer(-1));
		}
		else if(g_methodName.equalsIgnoreCase ("m_astroSimulcast.updateLto"))
		{
			m_astroSimulcast.updateLto(g_error);
		}
		else if(g_methodName.equalsIgnoreCase("m_astroSimulcast.updateStoredLto"))
		{
			m_astroSimulcast.updateStoredLto(g_error);
		}
		else if(g_methodName.equalsIgnoreCase("m_astroSimulcast.updateInitiateTestPattern"))
		{
			m_astroSimulcast.updateInitiateTestPattern(g_error);
		}
		else if(g_methodName.equalsIgnoreCase("m_astroSimulcast.updateStopTestPattern"))
		{
			m_astroSimulcast.updateStopTestPattern(g_error);
		}

		else if(g_methodName.equalsIgnoreCase("updateNormalModeDependencies"))
		{
			updateNormalModeDependencies(g_error);
		}
		else if(g_methodName.equalsIgnoreCase("closeScreen"))
		{
			closeScreen(g_error);
		}
		else if(g_methodName.equalsIgnoreCase("m_paAlignment.updatePaAlignment"))
		{
			m_paAlignment.updatePaAlignment(g_error);
		}


		Audit.audit(1010, FILE, "Enter genError() g_error" + g_error + "g_methodName" + g_methodName );
	}


	/**
	 * Meaningful only after buildScreen has run the device check.
	 */
	public boolean isSimulcastApplication()
	{
		Audit.audit(1009, FILE, "Enter isSimulcastApplication() " + m_isSimulcastApp);
		return m_isSimulcastApp;
	}


}
