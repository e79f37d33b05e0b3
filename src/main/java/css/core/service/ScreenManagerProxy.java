package css.core.service;

import css.device.common.service.ScreenManager;

import pnm.util.Audit;

/**
 *The class ScreenManagerProxy acts as a <b>proxy</b> for ScreenManager
 *<BR>
 *Appservice layer uses this class to access ScreenManager. If there is an exception 
 *while invoking ScreenManager in device, it is caught here so it does not reach
 *the appservice layer which controls the 
 *ordinary application flow. So, even if there is an exception in Screenmanager appservice
 *continues to execute.
 *<br>
 *A message is logged when an exception occurs.
 *
 */
public class ScreenManagerProxy {

	/**Holds the file name for audit purposes..*/
	private static final String FILE = "ScreenManagerProxy";


	/**
	 *Calls ScreenManager update. Any exception or error is logged and ignored.
	 *@param 	_loginFlag	<code>boolean</code> 
	 */
	public static void update(boolean _loginFlag) {
		Audit.audit(1009, FILE, "Enter update()");

		// Wrap the call to ScreenManager.update() within a try-catch to avoid any 
		// problems with the Screen Manager.  If it craps out, log the error and continue
		try {
			// Error is caught as well as Exception, so even linkage errors from ScreenManager stay
			// out of the appservice layer. Callers get no signal that the call failed.
			ScreenManager.update(_loginFlag);
		} catch (Exception e) {
			Audit.audit(1002, FILE, e.toString() +
			" while trying to invoke ScreenManager");
		} catch (Error er) {
			Audit.audit(1002, FILE, er.toString() +
			" while trying to invoke ScreenManager");
		}
		
		Audit.audit(1010, FILE, "Exit update()");
	}


	/**
	 *Calls ScreenManager shutDown. Any exception or error is logged and ignored.
	 */
	public static void shutDown() {
		Audit.audit(1009, FILE, "Enter shutDown()");
		// Wrap the call to ScreenManager.shutDown() within a try-catch to avoid any 
		// problems with the Screen Manager.  If it craps out, log the error and continue
		try {
			// Failures are swallowed the same way as in update, so shutdown continues even if
			// ScreenManager fails.
			ScreenManager.shutDown();
		} catch (Exception e) {
			Audit.audit(1002, FILE, e.toString() +
			" while trying to invoke ScreenManager");
		} catch (Error er) {
			Audit.audit(1002, FILE, er.toString() +
			" while trying to invoke ScreenManager");
		}
		
		Audit.audit(1010, FILE, "Exit shutDown()");
	}


	/**
	 * Calls ScreenManager closeScreen. Any exception or error is logged and ignored.
	 */
	public static void closeScreen() {
		Audit.audit(1009, FILE, "Enter closeScreen()");

		// Wrap the call to ScreenManager.closeScreen() within a try-catch to avoid any 
		// problems with the Screen Manager.  If it craps out, log the error and continue
		try {
			// Failures are logged and ignored, and the caller cannot tell whether the screen
			// actually closed.
			ScreenManager.closeScreen();
		} catch (Exception e) {
			Audit.audit(1002, FILE, e.toString() +
			" while trying to invoke ScreenManager");
		} catch (Error er) {
			Audit.audit(1002, FILE, er.toString() +
			" while trying to invoke ScreenManager");
		}
		
		Audit.audit(1010, FILE, "Exit closeScreen()");
	}

}
