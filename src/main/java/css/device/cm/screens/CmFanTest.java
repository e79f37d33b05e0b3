/*
 * Builds a Swing panel for a CM device that shows fan instructions, Fan On and Fan Auto toggle
 * buttons, a V.52 test pattern start/stop button, a comparator enable/disable button and a V.52
 * status label, then keeps them in step with results from the device. Actions run in two steps: an
 * is... method disables the affected buttons, sets flags and returns the user's choice, and a
 * matching handle... or update... method later takes the error code and state, re-enables buttons,
 * restores the cursor and focus and changes labels. The text on the test pattern and comparator
 * buttons is the state the is... methods read. realTimeUpdate syncs the labels from pushed data,
 * and buildScreen must run before any other method because they all use the fields it creates.
 */
package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.device.cm.tables.CmTranslationInfoRules;
import css.device.common.service.ScreenManager;
import css.device.common.service.Serviceable;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Cursor;
import java.awt.GridBagLayout;
import java.beans.PropertyVetoException;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import pnm.config.configwindow.XField;
import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
* This class contains the methods necessary to control the Fan used on the CM, the V.52 Test
* Pattern and the Comparator state.
*/
public class CmFanTest extends JPanel 
	implements CmTranslationInfoRules, DeviceConstants, DeviceErrorCodes, CssConstants,Serviceable
{
	public static final String  FILE="CmFanTest";
	private final String	INSTRUCTION_LINE_1 = "1. Turn the Fan On.";
	private final String	INSTRUCTION_LINE_2 = "2. Verify the Fan is operating properly.";
	private final String	INSTRUCTION_LINE_3 = "3. Set the Fan back to Auto mode.";
	private final String	V52_STATUS_LABEL = "V.52 Test : ";
	private final String	V52_ACTIVE = "ACTIVE";
	private final String	V52_INACTIVE = "INACTIVE";
	private final String	FAN_ON_LABEL = "Fan On";
	private final String	FAN_AUTO_LABEL = "Fan Auto";	
	private final String	START_V52_LABEL = "Start V.52 Test Pattern";
	private final String	STOP_V52_LABEL = "Stop V.52 Test Pattern";
	private final String	CM_ENABLE_LABEL = "Comparator Enable";
	private final String	CM_DISABLE_LABEL = "Comparator Disable";

	public UIInternalFrame 		m_window;
	/**
	 * Set by isFanOn and isFanAuto and read then cleared by updateButtonDisplay, so the success
	 * handler knows which toggle the user pressed last.
	 */
	public boolean			m_fanOnPressed = false;
	public boolean			m_fanAutoPressed = false;
	public JToggleButton			m_fanOnBtn;
	public JToggleButton			m_fanAutoBtn;
	public JButton	 		m_v52TestPatternBtn;
	public JButton	 		m_comparatorEnableBtn;
	private JLabel				m_v52TestPatternLbl;

	/**
	 * Used only by isStartTestPattern to ask the user before a test starts on a DFB capable
	 * channel.
	 */
	private ConfirmationPopup 	m_confirmPopup = new ConfirmationPopup();
	ErrorPopup 				m_errorPopup;
	/**
	 * Both filled by getChannelNumber from config fields; they stay null until a matching field is
	 * found and keep their old value if a later scan finds none.
	 */
	String 					channelNumber=null;
	String 					dfbValue=null;

public CmFanTest() 
{
	Audit.audit(1009, FILE, "Enter CmFanTest construtor");
	
	//Initialize the member attributes with their default values
	m_errorPopup = new ErrorPopup();
	
	Audit.audit(1010, FILE, "Exit CmFanTest construtor");
}
 public void buildScreen(Object g_window, StatusBarListener g_statusBarListener) {
	Audit.audit(1009, FILE, "Enter buildScreen() - arguments: g_window = " 
		+ g_window + ", g_statusBarListener = " + g_statusBarListener);
			
	// Every cursor change and both closeScreen methods go through this frame, so the other methods
	// need this cast to have run first.
	m_window = (UIInternalFrame)g_window;
	  	    	
    //Call Swing Construction and initialization code
    setLayout(new GridBagLayout());
    JLabel lblTest = null;

	//Line 1 of Instructions
	lblTest = new JLabel();
	lblTest.setText(INSTRUCTION_LINE_1);
	GridBagAdder.add(this, lblTest, 
			1, 1, 0.0, 0.0, 
			1, 
			7, 
			10, 1, 10, 3, 
			1, 
			3, 
			0 );
    		      	
	//Line 2 of Instructions
	lblTest = new JLabel();
	lblTest.setText(INSTRUCTION_LINE_2);
	GridBagAdder.add(this, lblTest, 
			1, 2, 0.0, 0.0, 
			1, 
			7, 
			10, 1, 10, 3, 
			1, 
			3, 
			0 );
	
	//Line 3 of Instructions
	lblTest = new JLabel();
	lblTest.setText(INSTRUCTION_LINE_3);
	GridBagAdder.add(this, lblTest, 
			1, 3, 0.0, 0.0, 
			1, 
			2, 
			10, 1, 10, 3, 
			1, 
			3, 
			0 );

	lblTest = new JLabel();
	lblTest.setText(V52_STATUS_LABEL);
	GridBagAdder.add(this, lblTest, 
			1, 4, 0.0, 0.0, 
			1, 
			2, 
			10, 1, 10, 3, 
			1, 
			3, 
			0 );
	m_v52TestPatternLbl = new JLabel("INACTIVE");
	GridBagAdder.add(this, m_v52TestPatternLbl, 
			4, 4, 0.0, 0.0, 
			1, 
			2, 
			10, 1, 10, 3, 
			1, 
			3, 
			0 );
    
    //Fan On Button	
    m_fanOnBtn = new JToggleButton(FAN_ON_LABEL, false);
    GridBagAdder.add(this, m_fanOnBtn,
		2, 5, 0.0, 0.0,
    		2, 2, 
    		10, 1, 10, 3, 
    		1, 
    		3, 
    		0);

    		
    //Fan Auto Button	
    m_fanAutoBtn = new JToggleButton(FAN_AUTO_LABEL, true);
    // Fan Auto starts selected and Fan On unselected, the same defaults initialize restores.
    GridBagAdder.add(this, m_fanAutoBtn,
		4, 5, 0.0, 0.0,
    		2, 0, 
    		10, 1, 10, 3, 
    		1, 
    		3, 
    		0);
    
    
    //StartTest Pattern Button
    m_v52TestPatternBtn = new JButton(START_V52_LABEL);
    GridBagAdder.add(this, m_v52TestPatternBtn,
		2, 7, 0.0, 0.0,
    		2, 2, 
    		10, 1, 10, 3, 
    		1, 
    		3, 
    		0);
    		
    //Comparator Enable Button
    m_comparatorEnableBtn = new JButton(CM_DISABLE_LABEL);
    // With this label isComparatorEnable returns false, so a first click asks for a disable.
    GridBagAdder.add(this, m_comparatorEnableBtn,
		5, 7, 0.0, 0.0,
    		2, 2, 
    		10, 1, 10, 3, 
    		1, 
    		3, 
    		0);
    
    // The tab order forms a loop, going from the comparator button back to Fan On.
    m_fanOnBtn.setNextFocusableComponent(m_fanAutoBtn);
    m_fanAutoBtn.setNextFocusableComponent(m_v52TestPatternBtn);
    m_v52TestPatternBtn.setNextFocusableComponent(m_comparatorEnableBtn);
    m_comparatorEnableBtn.setNextFocusableComponent(m_fanOnBtn);	
    
    // set tooltips text for each object
    m_fanOnBtn.setToolTipText("Turn the fan on.");
    m_fanAutoBtn.setToolTipText("Turn the fan on/off automatically.");
    m_v52TestPatternBtn.setToolTipText("Starts or stops the V.52 Test Pattern.");
    m_comparatorEnableBtn.setToolTipText("Enables or disables the Comparator.");
    // lblTest still points to the last label built, the "V.52 Test : " caption, so this tooltip
    // goes on the caption and not on the status value.
    lblTest.setToolTipText("Status of the V.52 Test in the Comparator.");
    
    // set status bar text for each object
    g_statusBarListener.registerComponent(m_fanOnBtn, "Click this button to turn the fan on.");
    g_statusBarListener.registerComponent(m_fanAutoBtn, "Click this button to turn the fan on and off automatically.");
    g_statusBarListener.registerComponent(m_v52TestPatternBtn, "Click this button to start or stop the V.52 Test Pattern.");
    g_statusBarListener.registerComponent(m_comparatorEnableBtn, "Click this button to enable or disable the Comparator.");
    
	Audit.audit(1010, FILE, "Exit buildScreen()");
}
/**
 * Resets the buttons and status label to their startup defaults; startScreen calls it, and it
 * needs the components built by buildScreen.
 */
public void initialize() 
{
	Audit.audit(1009, FILE, "Enter initialize()");
	
	//Initialize the screen elements visible upon startup
	m_fanAutoBtn.setSelected(true);
	m_fanOnBtn.setSelected(false);
	m_v52TestPatternLbl.setText(V52_INACTIVE);
	m_v52TestPatternBtn.setText(START_V52_LABEL);
	m_comparatorEnableBtn.setText(CM_DISABLE_LABEL);
	
	Audit.audit(1010, FILE, "Exit initialize()");
}
/**
 * Returns a three-element request: a method id byte of 0, a request byte of 0, and the
 * cmMeasurementRules constant inherited from one of the implemented interfaces.
 */
public Object[] startSession() 
{
	Audit.audit(1009, FILE, "Enter startSession()");
	
	Object[] request = new Object[3];		

	//Method Id
	request[0] = new Byte((byte)0);
	
	//Request
	request[1] = new Byte((byte)0);

    //Return		
	request[2] = cmMeasurementRules;

	Audit.audit(1010, FILE, "Exit startSession()");
		
	return request;
}
/**
 * A zero error does nothing; any other value shows an error dialog and closes the screen through
 * closeScreen.
 */
public void handleStartSession(int g_error) {
	Audit.audit(1009, FILE, "Enter handleStartSession() - arguments: g_error = " 
		+ g_error);
		
	//If there was an error with starting the session, close the screen.
	if (g_error != 0) 
	{
		//Display the error message dialog
		PnmDialog.error(m_window, "unable_to_start_session");
		Audit.audit(1002, FILE, "Error starting the Measurement Session in CM.");
		closeScreen();
	}
	
	Audit.audit(1010, FILE, "Exit handleStartSession()");
}
/**
 * On success updateButtonDisplay flips Fan Auto to the opposite of Fan On. On failure the flag is
 * cleared so a later update cannot act on it, but the toggle keeps the state the click gave it.
 * Either way both fan buttons, disabled by isFanOn, are enabled again.
 */
public void handleFanOnButton(int g_error) 
{
	Audit.audit(1009, FILE, "Enter handleFanOnButton() - arguments: g_error = " + g_error);

	//Update the screen elements with the return values
	if (g_error != 0) 
	{
		m_errorPopup.display(-393317);	
		Audit.audit(1002, FILE, "Error turning the CM Fan State to On.");
		m_fanOnPressed = false;
	}
	else {
		updateButtonDisplay();
	}
	m_fanOnBtn.setEnabled(true);
	m_fanAutoBtn.setEnabled(true);
	m_fanOnBtn.grabFocus();
	m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	Audit.audit(1010, FILE, "Exit handleFanOnButton()");
}
/**
 * On success updateButtonDisplay sets Fan On to the opposite of Fan Auto. Both fan buttons are
 * enabled again and the wait cursor set by isFanAuto is cleared.
 */
public void handleFanAutoButton(int g_error) 
{
	Audit.audit(1009, FILE, "Enter handleFanAutoButton() - arguments: g_error = " + g_error);
	
	//Update the screen elements with the return values
	if (g_error != 0) 
	{
		m_errorPopup.display(-393318);
		Audit.audit(1002, FILE, "Error turning the CM Fan State to Auto.");
	}
	else {
		updateButtonDisplay();
	}
	m_fanOnBtn.setEnabled(true);
	m_fanAutoBtn.setEnabled(true);
	m_fanAutoBtn.grabFocus();
	m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	Audit.audit(1010, FILE, "Exit handleFanAutoButton()");
}
/**
 * A JToggleButton has already changed its selection when clicked, so the value returned is the new
 * requested state. Both fan buttons stay disabled until handleFanOnButton runs, which blocks a
 * second request.
 */
public boolean isFanOn() 
{
	Audit.audit(1009, FILE, "Enter isFanOn()");
	m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	m_fanOnBtn.setEnabled(false);
	m_fanAutoBtn.setEnabled(false);
	m_fanOnPressed = true;
	
	Audit.audit(1010, FILE, "Exit isFanOn()" 
		+ " - arguments: m_fanOnBtn.isSelected() = " + m_fanOnBtn.isSelected());

	return m_fanOnBtn.isSelected();
}
/**
 * Same pattern as isFanOn, but it marks the Auto button as the one pressed and returns its new
 * selection.
 */
public boolean isFanAuto() 
{
	Audit.audit(1009, FILE, "Enter isFanAuto()");
	m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	m_fanAutoPressed = true;
	m_fanOnBtn.setEnabled(false);
	m_fanAutoBtn.setEnabled(false);

	Audit.audit(1010, FILE, "Exit isFanAuto()" 
		+ " - arguments: m_fanAutoBtn.isSelected() = " + m_fanAutoBtn.isSelected());

	return m_fanAutoBtn.isSelected();
}
/**
 * Keeps the two fan toggles opposite, and the Fan On flag wins if both are set. Example: after Fan
 * On is pressed and ends up selected, Fan Auto is deselected; if Fan On ends up deselected, Fan
 * Auto is selected again. Each call clears only the flag it acted on.
 */
public void updateButtonDisplay() 
{
	Audit.audit(1009, FILE, "Enter updateButtonDisplay()");
	
		if (m_fanOnPressed) 
		{
			m_fanOnPressed = false;
			if (m_fanOnBtn.isSelected()) {
				m_fanAutoBtn.setSelected(false);
			}
			else {
				m_fanAutoBtn.setSelected(true);
			}
		}
		else if (m_fanAutoPressed) 
		{
			m_fanAutoPressed = false;
			if (m_fanAutoBtn.isSelected()) {
				m_fanOnBtn.setSelected(false);
			}
			else {
				m_fanOnBtn.setSelected(true);
			}
	}
	
	Audit.audit(1010, FILE, "Exit updateButtonDisplay()");
}
/**
 * Success needs both a zero error and a zero state. g_state is unboxed only when g_error is 0,
 * because && short-circuits. The status label is not changed here; realTimeUpdate sets it. The
 * test button is enabled again in both cases.
 */
public void updateStartTestPattern(int g_error, Integer g_state) {
	Audit.audit(1009, FILE, "Enter updateStartTestPattern() - arguments: g_error = " + g_error);
	
	//If an error occurred notify the user, and leave the button disabled
	if ( (g_error == 0) && (g_state.intValue() == 0) )
	{
		m_v52TestPatternBtn.setText(STOP_V52_LABEL);
		m_comparatorEnableBtn.setEnabled(false);
	}
	else 
	{
		Audit.audit(1002, FILE, "Error starting the V.52 Test in the CM.");
		m_comparatorEnableBtn.setEnabled(true);
		m_errorPopup.display(-393321);
	}
	m_v52TestPatternBtn.setEnabled(true);
	m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	m_v52TestPatternBtn.grabFocus();
	Audit.audit(1010, FILE, "Exit updateStartTestPattern()");
}
public void updateStopTestPattern(int g_error, Integer g_state) {
	Audit.audit(1009, FILE, "Enter updateStopTestPattern() - arguments: g_error = " + g_error);
	
	//If an error occurred notify the user, and leave the button disabled
	if ( (g_error == 0) && (g_state.intValue() == 0) )
	{
		// This text differs from START_V52_LABEL only in letter case, and isStartTestPattern
		// compares while ignoring case, so a later start still matches.
		m_v52TestPatternBtn.setText("Start V.52 test Pattern");
		m_comparatorEnableBtn.setEnabled(true);
	}
	else 
	{
		Audit.audit(1002, FILE, "Error stopping the V.52 Test in the CM.");
		m_comparatorEnableBtn.setEnabled(false);
		m_errorPopup.display(-393322);
	}
	m_v52TestPatternBtn.setEnabled(true);
	m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	m_v52TestPatternBtn.grabFocus();
	Audit.audit(1010, FILE, "Exit updateStopTestPattern()");
}
/**
 * The screen closes whatever the error is; a non-zero error is only logged.
 */
public void handleWindowClosing(int g_error) 
{
	Audit.audit(1009, FILE, "Enter handleWindowClosing - arguments: g_error = " + g_error);
	
	if (g_error != 0) 
	{
		Audit.audit(1002, FILE, "Error stopping the CM Measurement Session.");
	}
	closeScreen();
	Audit.audit(1010, FILE, "Exit handleWindowClosing()");
}
/**
 * The payload must be a RealTimeDataObject. A reset error code closes the screen without a popup,
 * any other non-zero error shows a popup and closes it, and only a zero error goes on to read the
 * named values.
 */
public void realTimeUpdate(Object g_portData) 
{   
	Audit.audit(1009, FILE, "Enter realTimeUpdate()" 
		+ " - arguments: g_portData = " + g_portData);

	RealTimeDataObject realTimeData;
	int error = 0;
	int len = 0;
	String dataName = "";
	
	//Parse the array into a RealTimeDataObject
	realTimeData = (RealTimeDataObject)g_portData;
	error = realTimeData.getError();
	
	if (error == -262184)
	{
		Audit.audit(1004, FILE, "realTimeUpdate(): Closing window because device was reset.");
		closeScreen();
	}
	else if (error != 0)
	{
		m_errorPopup.display(-393271);
		closeScreen();
	}
	else 
	{
		len = realTimeData.getSize();
		// Each entry is looked up by index; names other than the two below are ignored, and a
		// NotFoundException on one index is logged and the loop moves on to the next.
		for(int index = 0; index < len; index++ )
		{
			try 
			{
				dataName = realTimeData.getName(index);
				if (dataName.equals("V52TestPatternResponse")) 
				{
					// The raw byte array is turned into an integer; 1 shows ACTIVE, lets the
					// button stop the test and locks the comparator button, and any other value
					// shows the inactive state.
					if (Convert.toInteger((byte[])realTimeData.getValue(index)).intValue() == 1) 
					{
						m_v52TestPatternLbl.setText(V52_ACTIVE);
						m_v52TestPatternBtn.setText(STOP_V52_LABEL);
						m_comparatorEnableBtn.setEnabled(false);
					}
					else 
					{
						m_v52TestPatternLbl.setText(V52_INACTIVE);
						m_v52TestPatternBtn.setText(START_V52_LABEL);
						m_comparatorEnableBtn.setEnabled(true);
					}
				}
				else if (dataName.equals("ComparatorStateResponse")) 
				{
					// A value of 1 gives the same controls as a successful
					// updateComparatorDisable; any other value gives the same controls as a
					// successful updateComparatorEnable.
					if (Convert.toInteger((byte[])realTimeData.getValue(index)).intValue()== 1) 
					{
						m_comparatorEnableBtn.setText(CM_ENABLE_LABEL);
						m_v52TestPatternBtn.setEnabled(true);
					}
					else 
					{
						m_comparatorEnableBtn.setText(CM_DISABLE_LABEL);
						m_v52TestPatternBtn.setEnabled(false);
					}
				}
			}
			catch (NotFoundException e) 
			{
				Audit.audit(1001, FILE, "Name not found.");
			}
		}
	}
	Audit.audit(1010, FILE, "Exit realTimeUpdate()");
}
/**
 * Sends the error to a handler chosen by method name, ignoring case; any other name is only
 * logged.
 */
public void handleError(int g_error, String g_methodName) 
{
	Audit.audit(1009, FILE, "Enter handleError() - arguments: g_error = " 
		+ g_error + "g_methodName: " + g_methodName); 
	
	if (g_methodName.equalsIgnoreCase("handleStartSession")) 
	{
		handleStartSession(g_error);
	}
	else if (g_methodName.equalsIgnoreCase("handleWindowClosing")) 
	{
		handleWindowClosing(g_error);
	}
	Audit.audit(1010, FILE, "Exit handleError()");
}
/**
 * Returns true only when the button reads the start label and, on a DFB capable channel, the user
 * confirms. Example: if dfbValue is "1" and the user declines, result stays false and both buttons
 * stay enabled. The buttons are disabled only when a request will follow.
 */
public boolean isStartTestPattern() 
{
	Audit.audit(1009, FILE, "Enter isStartTestPattern()");
	boolean result = false;

	m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	if (m_v52TestPatternBtn.getText().equalsIgnoreCase(START_V52_LABEL)) 
	{
		// Refreshes dfbValue from the config fields just before it is checked, so the check sees
		// the current channel.
		getChannelNumber();
		if("1".equals(dfbValue)) 
		{
			//Present a Confirmation Dialog
			m_confirmPopup.display("This Channel is DFB Capable! This Might Add Interference ");
			result = m_confirmPopup.getStatus();
		}
		else 
			result = true;
	}
	if (result)
	{
		m_v52TestPatternBtn.setEnabled(false);
		m_comparatorEnableBtn.setEnabled(false);
	}		
	Audit.audit(1010, FILE, "Exit isStartTestPattern()" 
		+ " - arguments: result = " + result);

	return result;
}
/**
 * Returns true when the button currently offers Enable. Both buttons are disabled whatever the
 * result, and updateComparatorEnable or updateComparatorDisable is where they are enabled again.
 */
public boolean isComparatorEnable() 
{
	Audit.audit(1009, FILE, "Enter isComparatorEnable()");
	boolean result = false;

	if (m_comparatorEnableBtn.getText().equalsIgnoreCase(CM_ENABLE_LABEL)) 
	{
		result = true;
	}
	m_v52TestPatternBtn.setEnabled(false);
	m_comparatorEnableBtn.setEnabled(false);

	Audit.audit(1010, FILE, "Exit isComparatorEnable()" 
		+ " - arguments: result = " + result);

	return result;

}
/**
 * On success the button offers Disable and the test button is locked; on failure the test button
 * is enabled again and a popup is shown. The comparator button is enabled again either way.
 */
public void updateComparatorEnable(int g_error, Integer g_state)
{
	Audit.audit(1009, FILE, "Enter updateComparatorEnable()" 
		+ " - arguments: g_error = " + g_error);

	m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	if ( (g_error == 0) && (g_state.intValue() == 0) )
	{
		m_comparatorEnableBtn.setText(CM_DISABLE_LABEL);
		m_v52TestPatternBtn.setEnabled(false);
	}
	else{
		Audit.audit(1002, FILE, "Error enabling the CM State.");
		m_v52TestPatternBtn.setEnabled(true);
		m_errorPopup.display(-393323);
	}
	m_comparatorEnableBtn.setEnabled(true);
	m_comparatorEnableBtn.grabFocus();
	Audit.audit(1010, FILE, "Exit updateComparatorEnable()");
}
/**
 * Mirror of updateComparatorEnable: on success the button offers Enable and the test pattern may
 * be started.
 */
public void updateComparatorDisable(int g_error, Integer g_state)
{
	Audit.audit(1009, FILE, "Enter updateComparatorDisable()" 
		+ " - arguments: g_error =" + g_error + ", g_state = " + g_state);

	m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));				
	if ( (g_error == 0) && (g_state.intValue() == 0) )
	{
		m_comparatorEnableBtn.setText(CM_ENABLE_LABEL);
		m_v52TestPatternBtn.setEnabled(true);
	}
	else{
		Audit.audit(1002, FILE, "Error disabling the CM State.");
		m_v52TestPatternBtn.setEnabled(false);
		m_errorPopup.display(-393324);
	}
	m_comparatorEnableBtn.setEnabled(true);
	m_comparatorEnableBtn.grabFocus();
	Audit.audit(1010, FILE, "Exit updateComparatorDisable()");

}
/**
 * Sets the comparator label from a state query: 0 offers Disable and locks the test button, any
 * other value offers Enable and unlocks it. On error the labels are left unchanged.
 */
public void updateComparatorButtonState(int g_error, Integer g_state)
{
	Audit.audit(1009, FILE, "Enter updateComparatorButtonState()" 
		+ " - arguments: g_error =" + g_error + ", g_state = " + g_state);
			
	if (g_error == 0)
	{
		if (g_state.intValue() == 0)
		{
			m_comparatorEnableBtn.setText(CM_DISABLE_LABEL);
			m_v52TestPatternBtn.setEnabled(false);
		}
		else{
			m_comparatorEnableBtn.setText(CM_ENABLE_LABEL);
			m_v52TestPatternBtn.setEnabled(true);
		}
	}
	else{
		Audit.audit(1002, FILE, "Error getting the CM State.");
		m_errorPopup.display(-393325);
	}
	m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	Audit.audit(1010, FILE, "Exit updateComparatorButtonState()");
}	
/**
 * Reads the comparator channel number and the DFB capable flag from the config fields.
 */
private void getChannelNumber() 
{
	Audit.audit(1009, FILE, " Enter getChannelNumber()");
	XField	field = null;

	// Scans every XField instance, so if a name occurs more than once the last match wins. If
	// there are no instances at all, an error popup is shown and the two fields keep their earlier
	// values.
	Enumeration elements = XField.getInstances();
	if(elements.hasMoreElements()) 
	{
		while(elements.hasMoreElements()) 
		{
			field = (XField)(elements.nextElement());
			if((field.get_field_name()).equalsIgnoreCase("channel_comparator_channel_number")) 
			{
				channelNumber= field.get_current_value();
			}
			else if ((field.get_field_name()).equalsIgnoreCase("channel_dfb_capable")) 
			{
				dfbValue= field.get_current_value();
			}
		}
	}
	else	m_errorPopup.display(-393326);

	Audit.audit(1010, FILE, "Exit getChannelNumber()");
}

/**
 * Returns true only when the button reads the stop label, and in that case it locks both buttons
 * until updateStopTestPattern runs.
 */
public boolean isStopTestPattern() 
{
	Audit.audit(1009, FILE, "Enter isStopTestPattern()");
	boolean result = false;

	m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	if (m_v52TestPatternBtn.getText().equalsIgnoreCase(STOP_V52_LABEL)) 
	{
		result = true;
	}
	if (result)
	{
		m_v52TestPatternBtn.setEnabled(false);
		m_comparatorEnableBtn.setEnabled(false);
	}		
	Audit.audit(1010, FILE, "Exit isStopTestPattern()" 
		+ " - arguments: result = " + result);

	return result;
}
/**
 * Hides the frame only if one was set, but always removes this screen from ScreenManager.
 */
public void closeScreen()
{
	Audit.audit(1009, FILE, "Enter closeScreen()");
	
	if (m_window != null )
	{
		m_window.unlockWindow();
		m_window.setVisible( false );
	}
	ScreenManager.removeScreen(this);
		
	Audit.audit(1010, FILE, "Exit closeScreen()");
}
public void startScreen()
{
	Audit.audit(1009, FILE, "Enter startScreen()");
	
	initialize();		
	
	Audit.audit(1010, FILE, "Exit startScreen()");
}
/**
 * With cleanup the frame is closed and a veto is ignored; without it the frame is only hidden.
 * Neither branch removes the screen from ScreenManager, and both need m_window to be set.
 */
public void closeScreen(boolean g_cleanup)
{
	Audit.audit(1009, FILE, "Enter closeScreen()" 
		+ " - arguments: g_cleanup = " + g_cleanup);
	
	if (g_cleanup) 
	{
		try {
			m_window.setClosed(true);
		}
		catch (PropertyVetoException e) {}
	}
	else
	{
		m_window.unlockWindow();
		m_window.setVisible( false );
	}
	
	Audit.audit(1010, FILE, "Exit closeScreen()");
}
}
