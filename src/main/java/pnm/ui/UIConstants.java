package pnm.ui;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

/*
 * UIConstants - constants used by user interface
 * 
 * Default item and layout creation constants
 *
 *
 */
public interface UIConstants {
	/**
	 * Default window size of an LDE application
	 */
	public static final int DEFAULT_WINDOW_HEIGHT = 600;
	public static final int DEFAULT_WINDOW_WIDTH = 800;

	/**
	 * Minimum window size of an LDE application
	 */
	public static final int MIN_WINDOW_HEIGHT = 440;
	public static final int MIN_WINDOW_WIDTH = 670;

	/**
	 * Default window position of an LDE application
	 */
	public static final int SCREEN_WIDTH = Toolkit.getDefaultToolkit().getScreenSize().width;;
	public static final int SCREEN_HEIGHT =Toolkit.getDefaultToolkit().getScreenSize().height;;
	
	/**
	 * Centres the default window on the screen size read when the interface initialises. Example:
	 * a 1920-pixel screen gives 960 - 400 = 560. The value goes negative when the screen is
	 * narrower than 800. Reading the screen size needs a display, and Toolkit throws
	 * HeadlessException without one.
	 */
	public static final int DEFAULT_X_LOCATION = SCREEN_WIDTH/2 - (DEFAULT_WINDOW_WIDTH/2);
	public static final int DEFAULT_Y_LOCATION = SCREEN_HEIGHT/2 - (DEFAULT_WINDOW_HEIGHT/2);

	/**
	 * Default color for workspace
	 */
	public static final Color DEFAULT_WORKSPACE_BACKGROUND_COLOR = SystemColor.desktop;
	
	/**
	 * Default image location
	 */

	public static final String IMAGES_DIR = System.getProperty("global.imagedir","./images") + "/";

	// these are the common application icons
	public static final ImageIcon MOTOROLA_LOGO = ImageFactory.getImage("motorolalogo.gif");

	// this is the image to be displayed if there is no image for the application
	public static final ImageIcon DEFAULT_IMAGE = ImageFactory.getImage(System.getProperty("global.defaultimage", "defaultappimage.gif"));

	// this is the icon to be displayed in the title bar if there is no icon for the application
	public static final ImageIcon DEFAULT_ICON = ImageFactory.getIcon(System.getProperty("global.defaulticon", "defaulticon.gif"));
	
	
	
	/**
	 * Each icon is loaded once, when the interface is first initialised.
	 */
	public static final ImageIcon MODIFIED_ICON = ImageFactory.getIcon("state_mark.gif");                    // modified table row
	
	public static final ImageIcon CLEAR_ICON = ImageFactory.getIcon("state_default.gif");                    // nothing on the table row
	
	public static final ImageIcon ERROR_ICON = ImageFactory.getIcon("state_fail.gif");                       // for possible invalid data in a row
	

	public static final ImageIcon NEW_ROW_ICON = ImageFactory.getIcon("new_item.gif");                       // for new rows
	
	public static final ImageIcon ITEM_DELETED_ICON = ImageFactory.getIcon("deleted.gif");                   // for rows to be deleted

	public static final ImageIcon NEW_ROW_ERROR_ICON = ImageFactory.getIcon("new_item_fail.gif");            // for possible invalid data in a row



	public static final int MESSAGE_BUNDLE = 0;
	public static final int OPERATIONS_BUNDLE = 1;
	public static final int TITLES_BUNDLE = 2;
	public static final int FIELD_BUNDLE = 3;
	public static final int OBJ_TYPES_BUNDLE = 4;
	/**
	 * No constant here takes the value 5.
	 */
	public static final int TOOLTIP_BUNDLE = 6;
	public static final int STATUS_TEXT_BUNDLE = 7;
	public static final int CONTEXT_HELP_BUNDLE = 8;
	public static final int DIAGNOSTICS_BUNDLE = 9;
	public static final int SECURITY_BUNDLE = 10;
	public static final int ACI_BUNDLE = 11;

	public static final int PULLDOWN_MENU = 0;
	public static final int POPUP_MENU = 1;

	/**
	 * Maximum tooltip length in characters.
	 */
	public static final int MAX_TOOLTIP_LEN = 30;

	public static final int MIN_COL_WIDTH = 50;

}
