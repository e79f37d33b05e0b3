package css.core.util;

import css.core.screens.tools.StatusBarListener;
import css.core.util.component.MultilineLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

public class InformationScreen extends JDialog
    implements CssConstants,
               ActionListener,
               WindowListener
{

//***********************************************************
// Constants
//***********************************************************

      /**
       * Logging information.
       */
      private static final String FILE = "InformationScreen";

      /**
       * Matching dialog window name.
       */
      private static final String STR_WINDOW_NAME = "Information";

      /**
       * Matching <code>id</code> for serializable class.
       */
      private static final long serialVersionUID = 0x0000000000000000L;


      //*************************
      // Overwrited text
      //*************************

      /**
       * Confirmation popup text.
       */
      private static final String CONFIRMATION_POPUP = "Confirmation";

      /**
       * Processing requests popup text.
       */
      private static final String PROCESSING_REQUESTS_POPUP = "Processing requests";

      /**
       * Information popup text.
       */
      private static final String INFORMATION_POPUP = "Information";

      /**
       * Error popup text.
       */
      private static final String ERROR_POPUP = "Error";


      //*************************
      // Base dialog type
      //*************************

      /**
       * Error icon.
       */
      public static final String ERROR_TYPE = "OptionPane.errorIcon";

      /**
       * Warning icon.
       */
      public static final String WARNING_TYPE = "OptionPane.warningIcon";

      /**
       * Question icon.
       */
      public static final String QUESTION_TYPE = "OptionPane.questionIcon";

      /**
       * Information icon.
       */
      public static final String INFORMATION_TYPE = "OptionPane.informationIcon";


//***********************************************************
// Variables
//***********************************************************

      /**
       * Status bar.
       */
      private UIStatusBar m_statusBar = null;


      /**
       * Status bar listener.
       */
      private StatusBarListener m_statusBarListener = null;


      /**
       * Panel for actions.
       */
      private JPanel m_oActionPanel = new JPanel();


      /**
       * Panel for buttons.
       */
      private JPanel m_oButtonPanel = new JPanel();


      /**
       * Panel for icon.
       */
      private JPanel m_oIconPanel = new JPanel();


//***********************************************************
// Buttons variables
//***********************************************************

      /**
       * Button Ok.
       */
      private JButton m_buttonOk = new JButton();


      /**
       * Button Cancel.
       */
      private JButton m_buttonCancel = new JButton();


      /**
       * Button Yes.
       */
      private JButton m_buttonYes = new JButton();


      /**
       * Button No.
       */
      private JButton m_buttonNo = new JButton();


      /**
       * Button Details.
       */
      private JButton m_buttonDetails = new JButton();


      /**
       * Default button name.
       */
      private static final String strNameButtonOk = "Ok";
      private static final String strNameButtonCancel = "Cancel";
      private static final String strNameButtonYes = "Yes";
      private static final String strNameButtonNo = "No";
      private static final String strNameButtonShowDetails = "Details >>";
      private static final String strNameButtonHideDetails = "<< Details";


      /**
       * Buttons states.
       */
      private boolean m_bEnableButtonOk = true;
      private boolean m_bEnableButtonCancel = true;
      private boolean m_bEnableButtonYes = true;
      private boolean m_bEnableButtonNo = true;


      /**
       * Button flags.
       */
      public static final int BUTTON_FLAG_NONE = 0x00000000;

      /**
       * Each button has its own bit, so flags can be combined with + or |. Masks of two bits or
       * more select several buttons at once.
       */
      public static final int BUTTON_FLAG_OK = 0x00000001;
      public static final int BUTTON_FLAG_CANCEL = 0x00000002;

      public static final int BUTTON_FLAG_YES = 0x00000004;
      public static final int BUTTON_FLAG_NO = 0x00000008;

      /**
       * This is 1 | 2 | 4 | 8, every button.
       */
      public static final int BUTTON_FLAG_ALL = 0x0000000F;


      /**
       * Action states.
       */
      public static final int ACTION_STATE_NONE = 0x00000001;  /** No icon */
      public static final int ACTION_STATE_FAIL = 0x00000002;  /** Cross icon */
      public static final int ACTION_STATE_PASS = 0x00000003;  /** Check icon */
      public static final int ACTION_STATE_WORK = 0x00000004;  /** Work icon */


      /**
       * Action results.
       */
      public static final int ACTION_RESULT_FAIL = 0x00000001;  /** Cross */
      /**
       * Results are numbered differently from states: ACTION_RESULT_FAIL is 1, while
       * ACTION_STATE_FAIL is 2. Pass the matching kind to finishCurrentAction and setActionState.
       */
      public static final int ACTION_RESULT_PASS = 0x00000002;  /** Check */


      /**
       * Default value for current action index.
       */
      public static final int DEFAULT_ACTION_NUMER = -1;


      /**
       * Button flag.
       */
      private int m_nButtonFlag = BUTTON_FLAG_OK;


      /**
       * Button that was used to close the screen.
       */
      private int m_nPressedButton = 0;


      /**
       * Index of current action.
       */
      private int m_nCurrentAction = DEFAULT_ACTION_NUMER;


      /**
       * Determination whether to allocate a space for additional actions.
       */
      private boolean m_bShowReservedSpace = false;


//***********************************************************
// Layout variables
//***********************************************************

      /**
       * Width of "Details" button.
       */
      public static final int DETAILS_BUTTON_WIDTH = 90;


      /**
       * Width of button.
       */
      public static final int BUTTON_WIDTH = 80;


      /**
       * Height of button.
       */
      public static final int BUTTON_HEIGHT = 24;


      /**
       * Minimal width and height for action components.
       */
      public static final int ACTION_MIN_WIDTH = 160;
      public static final int ACTION_MIN_HEIGHT = 16;


      /**
       * Maximal width and height for action components.
       */
      public static final int ACTION_MAX_WIDTH = 640;
      public static final int ACTION_MAX_HEIGHT = 160;


      /**
       * Minimal and maximal sizes for action components.
       */
      private Dimension m_actionMinSize = new Dimension(ACTION_MIN_WIDTH, ACTION_MIN_HEIGHT);
      private Dimension m_actionMaxSize = new Dimension(ACTION_MAX_WIDTH, ACTION_MAX_HEIGHT);


//***********************************************************
// Action state variables
//***********************************************************

      /**
       * Action state icons.
       */
      private final ImageIcon m_imageStateNone = null;
      /**
       * ImageIcon(String) reads from a file path, so these paths resolve against the process
       * working directory.
       */
      private final ImageIcon m_imageStateFail = new ImageIcon("images/state_fail.gif");
      private final ImageIcon m_imageStatePass = new ImageIcon("images/state_pass.gif");
      private final ImageIcon m_imageStateWork = new ImageIcon("images/state_work.gif");


      /**
       * Action state marks sizes.
       */
      private final int m_nMarkWidth = 16;
      private final int m_nMarkHeight = 16;


      /**
       * Texts for informative labels.
       */
      private String[] m_strActionInfoTexts = null;
      private String[] m_strActionFailTexts = null;
      private String[] m_strActionPassTexts = null;


      /**
       * States of actions.
       */
      private int[] m_nActionState = null;


      /**
       * Action state icons.
       */
      private JLabel[] m_labelActionState = null;


      /**
       * Action informative labels.
       */
      private MultilineLabel[] m_labelActionInfo = null;
      private MultilineLabel[] m_labelActionFail = null;
      private MultilineLabel[] m_labelActionPass = null;


      /**
       * Additional texts for actions.
       */
      private String m_strIntroActionText = "Intro";
      /**
       * These initial texts never reach the screen. The constructors call initScreen, which sets
       * all three to null, so an intro, outro or details block appears only after its
       * init...ActionText method is called.
       */
      private String m_strOutroActionText = "Outro";
      private String m_strDetailsActionText = "Details";


      /**
       * Additional labels for actions.
       */
      private MultilineLabel m_labelIntroAction = new MultilineLabel();
      private MultilineLabel m_labelOutroAction = new MultilineLabel();
      private MultilineLabel m_labelDetailsAction = new MultilineLabel();


//***********************************************************
// Delayed action variables
//***********************************************************

      /**
       * Icon for InformationScreen.
       */
      private Icon m_oIcon = null;


    //**********************************************************
    /**
     * Default constructor method.
     */
    public InformationScreen()
    //**********************************************************
    {
        super(EngineUtilities.getMainApplicationWindow(),
              STR_WINDOW_NAME,
              true);
        Audit.audit(1009, FILE,
            "Enter constructor method");

        // Method call
        initScreen();

        Audit.audit(1010, FILE,
            "Exit constructor method");
    }


    //**********************************************************
    /**
     * Constructor method.
     * @param parentDialog Reference to parent dialog window.
     */
    public InformationScreen(JDialog parentDialog)
    //**********************************************************
    {
        super(parentDialog,
              STR_WINDOW_NAME,
              true);
        Audit.audit(1009, FILE,
            "Enter constructor method");

        // Method call
        initScreen();

        Audit.audit(1010, FILE,
            "Exit constructor method");
    }


    //**********************************************************
    /**
     * Initialize dialog window.
     */
    private void initScreen()
    //**********************************************************
    {
        // Resets every per-show setting to its default: Ok button only, all buttons enabled, no
        // actions, no intro, outro or details, no icon, no reserved space, and sizes back to
        // 160x16 and 640x160. The title and m_nPressedButton are not reset here, so
        // getPressedButton still returns the closing button after buildScreen has returned.
        Audit.audit(1009, FILE,
            "Enter initScreen()");

        //*******************
        // Main InformationScreen
        //*******************
        getContentPane().setLayout(null);
        setModal(true);
        setResizable(false);
        addWindowListener(this);
        // The close box is routed only through windowClosing, so closing the window always behaves
        // like pressing one of the shown buttons, or is ignored.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        //*******************
        // Initialize variables
        //*******************

        // Buttons states
        m_bEnableButtonOk = true;
        m_bEnableButtonCancel = true;
        m_bEnableButtonYes = true;
        m_bEnableButtonNo = true;

        // Button flag
        m_nButtonFlag = InformationScreen.BUTTON_FLAG_OK;

        // Index of current action
        m_nCurrentAction = DEFAULT_ACTION_NUMER;

        // Determination whether to allocate a space for additional actions
        m_bShowReservedSpace = false;

        // Minimal and maximal sizes for action components
        m_actionMinSize = new Dimension(ACTION_MIN_WIDTH, ACTION_MIN_HEIGHT);
        m_actionMaxSize = new Dimension(ACTION_MAX_WIDTH, ACTION_MAX_HEIGHT);

        // Texts for informative labels
        m_strActionInfoTexts = null;
        m_strActionFailTexts = null;
        m_strActionPassTexts = null;

        // States of actions
        m_nActionState = null;

        // Action state icons
        m_labelActionState = null;

        // Action informative labels
        m_labelActionInfo = null;
        m_labelActionFail = null;
        m_labelActionPass = null;

        // Additional texts for actions
        m_strIntroActionText = null;
        m_strOutroActionText = null;
        m_strDetailsActionText = null;

        // Icon for InformationScreen
        m_oIcon = null;

        Audit.audit(1010, FILE,
            "Exit initScreen()");
    }


    //**********************************************************
    /**
     * Modal method.
     * @return Button number, which was used to close dialog window.
     */
    public int buildScreen()
    //**********************************************************
    {
        // Blocks until the modal dialog is hidden by a button or the close box. It then resets the
        // dialog through initScreen, so every show must set its texts, buttons and sizes again.
        // Returns one BUTTON_FLAG_* value, or 0 when the dialog was hidden without a button press.
        Audit.audit(1009, FILE,
            "Enter buildScreen()");

        try
        {
            // Method call
            createScreen(true);

            // Nobody pressed
            m_nPressedButton = 0;

            // Set status work for current action.
            setActionState(m_nCurrentAction, ACTION_STATE_WORK);

            // Notify all waiting threads.
            synchronized(this)
            {
                // Wakes any thread waiting on this dialog's monitor once the screen is built and
                // before it is shown. setVisible below is called outside the lock, so those
                // threads can then enter the synchronized setters while the modal dialog is open.
                notifyAll();
            }

            // Make this dialog window visible into modal state.
            // The program execution of dialog's parent thread
            // will wait until the dialog will become invisible,
            // which is produced by any button press
            // on this information screen.
            setVisible(true);

            // Clean the current dialog instance in order to
            // be consistent for future 'normal' methods.
            initScreen();
        }
        catch (Exception esException)
        {
            // Print out
            Audit.audit(1001, FILE,
                "Fatal exception buildScreen()");

            // Notify all waiting threads.
            synchronized(this)
            {
                // This also wakes waiters on failure, so a thread waiting for the screen to be
                // built is not left blocked when building throws.
                notifyAll();
            }
        }

        // Button number was used to close dialog window.
        int nPressedButton = getPressedButton();

        // Print out
        Audit.audit(1010, FILE,
            "Exit buildScreen(), nPressedButton = " + nPressedButton);

        return nPressedButton;
    }


    //**********************************************************
    /**
     * Method for drawing screen.
     * @param directlyVisible <code>true</code> if screen must be centered on screen,
     *                        <code>false</code> keeps the current location.
     */
    private void createScreen(boolean directlyVisible)
    //**********************************************************
    {
        // Rebuilds every component from the stored fields, both on the first show and again from
        // each set...Text method. Labels and buttons from the previous build are removed, and the
        // fields are pointed at the new ones. All positions are absolute; no layout manager is
        // used.
        Audit.audit(1009, FILE,
            "Enter createScreen()");

        // Elements on current panel
        getContentPane().removeAll();


        //*******************
        // Drawing local variables
        //*******************

        // Info structures: margins and spaces.
        // SizeInfo(nMarginLeft, nMarginTop, nMarginRight, nMarginBottom, nSpaceHor, nSpaceVer)

        // Info structure for icon.
        final SizeInfo iconInfo = new SizeInfo(10, 10, 10, 10,  8,  4);

        // Info structure for text actions.
        final SizeInfo actionInfo = new SizeInfo(10, 10, 10, 10,  8,  4);

        // Info structure for dialog buttons.
        final SizeInfo buttonInfo = new SizeInfo( 0,  0,  0,  0, 10, 10);

        // Info structure for entire screen with included subparts.
        final SizeInfo screenInfo = new SizeInfo(10, 10, 10, 10, 10, 10);

        // Main Y-offset for putting icon and actions panel.
        int nMainHeightIcon = 0;

        // Final width and height of current element.
        int nFinalWidth = 0;
        int nFinalHeight = 0;

        // Screen top-left.
        int nScreenX = screenInfo.getMarginLeft() - screenInfo.getSpaceHor();
        // Starting one spacing above the margin lets each element add spaceVer before itself. With
        // margin 10 and space 10, the first panel lands at y = 0 + 0 + 10 = 10.
        int nScreenY = screenInfo.getMarginTop() - screenInfo.getSpaceVer();


        //*******************
        // Drawing status bar
        //*******************

        // Status bar always is empty
        m_statusBar = new UIStatusBar();

        // Handler for status bar.
        m_statusBarListener = new StatusBarListener(m_statusBar);


        //*******************
        // Drawing icon
        //*******************

        int nForIconX = 0;
        int nForIconY = 0;
        int nForIconWidth = 0;
        int nForIconHeight = 0;

        if (m_oIcon != null)
        {
            JLabel iconLabel = new JLabel(m_oIcon);

            // Final width and height
            nFinalWidth = m_oIcon.getIconWidth();
            nFinalHeight = m_oIcon.getIconHeight();

            iconLabel.setSize(new Dimension(nFinalWidth,
                                            nFinalHeight));

            m_oIconPanel = new JPanel();

            nForIconX = screenInfo.getMarginLeft();
            nForIconY = nScreenY + nMainHeightIcon + screenInfo.getSpaceVer();

            // Add the icon size to the icon info structure
            iconInfo.addElementSize(nForIconX, nForIconY, nFinalWidth, nFinalHeight);

            nForIconWidth = nFinalWidth;
            nForIconHeight = iconInfo.getMaxHeight();

            m_oIconPanel.setLayout(null);
            m_oIconPanel.setLocation(nForIconX, nForIconY);
            m_oIconPanel.setSize(nForIconWidth, nForIconHeight);

            m_oIconPanel.add(iconLabel);

            getContentPane().add(m_oIconPanel);

            // Initialize margins and spaces for actions and buttons panels
            actionInfo.setMarginTop(0);
            // With an icon, action contents are indented 15 instead of 10 and start at the panel
            // top. The gap between buttons becomes 20 instead of 10.
            actionInfo.setMarginLeft(15);
            buttonInfo.setSpaceHor(20);

            // The actions panel starts at the top, next to the icon
            nScreenY = 0;
            // The icon sits at y 10 and the actions panel will also start at y = 0 + 0 + 10 = 10,
            // so both share the same top edge.
            nMainHeightIcon = 0;

            // Add the icon panel width to the screen
            screenInfo.addElementSize(nForIconX, nScreenY, nForIconWidth, nMainHeightIcon);
        }


        //*******************
        // Drawing panel for actions
        //*******************

        // Create panel
        m_oActionPanel = new JPanel();

        // The panel must be filled first, because its size below is read from the extents that
        // actionInfo collected while its elements were added.
        createElementsForActionPanel(m_oActionPanel, actionInfo, m_statusBarListener);

        // Final width and height of current panel.
        nForIconX = screenInfo.getMarginLeft();
        nForIconY = nScreenY + nMainHeightIcon + screenInfo.getSpaceVer();
        nFinalWidth = actionInfo.getMaxWidth();
        nFinalHeight = actionInfo.getMaxHeight();

        // Setup new parameters and add to main window
        m_oActionPanel.setLayout(null);
        m_oActionPanel.setLocation(nForIconX, nForIconY);
        m_oActionPanel.setSize(nFinalWidth, nFinalHeight);

        //Add the action panel to the screen
        getContentPane().add(m_oActionPanel);

        // Add the confirmed size for this panel
        screenInfo.addElementSize(nForIconX, nForIconY, nFinalWidth, nFinalHeight);


        //*******************
        // Drawing panel for buttons
        //*******************

        // Create panel
        m_oButtonPanel = new JPanel();

        createElementsForButtonPanel(m_oButtonPanel, buttonInfo, m_statusBarListener);

        // Final width and height of current panel, placed below the actions panel.
        nForIconX = screenInfo.getMarginLeft();
        // The button panel is placed below the actions panel. For example, with the actions at y
        // 10 and 80 high, the buttons go to y = 10 + 80 + 10 = 100.
        nForIconY = nForIconY + nFinalHeight + screenInfo.getSpaceVer();
        nFinalWidth = buttonInfo.getMaxWidth();
        nFinalHeight = buttonInfo.getMaxHeight();

        // Setup new parameters and add to main window
        m_oButtonPanel.setLayout(null);
        m_oButtonPanel.setLocation(nForIconX, nForIconY);
        m_oButtonPanel.setSize(nFinalWidth, nFinalHeight);

        //Add the buttons panel to the screen
        getContentPane().add(m_oButtonPanel);

        // Add the confirmed size for this panel
        screenInfo.addElementSize(nForIconX, nForIconY, nFinalWidth, nFinalHeight);


        //*******************
        // Centering actions and buttons on main panel
        //*******************

        int nActionsWidth = actionInfo.getMaxWidth();
        int nButtonsWidth = buttonInfo.getMaxWidth();
        // Only the narrower panel moves, by half the width difference. For example, with actions
        // 300 wide and buttons 180 wide, the button panel shifts right by 60.
        if (nActionsWidth < nButtonsWidth)
        {
            // Center actions on the buttons panel
            Point oPoint = m_oActionPanel.getLocation();
            oPoint.x += (nButtonsWidth - nActionsWidth)/2;
            m_oActionPanel.setLocation(oPoint);
        }
        else
        {
            // Center buttons on the actions panel
            Point oPoint = m_oButtonPanel.getLocation();
            oPoint.x += (nActionsWidth - nButtonsWidth)/2;
            m_oButtonPanel.setLocation(oPoint);
        }


        //*******************
        // Finishing work
        //*******************

        // Get size of main window from
        Dimension oPanelSize = new Dimension(screenInfo.getMaxWidth(),
                                             screenInfo.getMaxHeight());

        // Setup current size for dialog window
        getRootPane().setPreferredSize(oPanelSize);

        // Resize dialog window to match current size
        pack();

        // Only the first show is centered. Redraws from the text setters pass false, so the dialog
        // keeps its current location.
        if (directlyVisible)
        {
            // Setup current location in center of the screen
            setLocationRelativeTo(null);
        }

        // Guaranty recursive calculating of layout's parameters for all components
        validate();

        Audit.audit(1010, FILE,
            "Exit createScreen()");
    }


    //**********************************************************
    /**
     * Method for drawing panel with actions.
     * @param panelContent The panel on which all the actions we shall place.
     * @param actionInfo Store dimensions of the panel.
     * @param statusBarListener Handler for status bar.
     */
    private void createElementsForActionPanel(JPanel panelContent,
                                              SizeInfo actionInfo,
                                              StatusBarListener statusBarListener)
    //**********************************************************
    {
        // Stacks elements top to bottom: intro, details text with its button, then for each action
        // a state mark, info text, fail text, pass text and optional reserved slot, and finally
        // outro. Each next top is the previous top, plus the previous height held in nFinalHeight,
        // plus spaceVer. Null or empty texts produce no element.
        Audit.audit(1009, FILE,
            "Enter createElementsForActionPanel()");

        //*******************
        // Drawing local variables
        //*******************

        // Coordinates for putting elements
        int nForIconX = 0;
        int nForIconY = 0;

        // Final width and height of current element.
        int nFinalWidth = 0;
        int nFinalHeight = 0;

        // Minimal size for any element
        final Dimension elementMinSize = new Dimension(0, 0);


        //*******************
        // Getting additional info
        //*******************
        int nPanelX = actionInfo.getMarginLeft() - actionInfo.getSpaceHor();

        // Running Y-coord, moved down as elements are added
        int nPanelY = actionInfo.getMarginTop();


        //*******************
        // Drawing intro text for action panel
        //*******************

        if (m_strIntroActionText != null && m_strIntroActionText.length() > 0)
        {
            // Text starts right of the 16 pixel state mark, so it lines up with the action info
            // texts. That is 10 + 16 + 8 = 34, or 15 + 16 + 8 = 39 with an icon.
            nForIconX = actionInfo.getMarginLeft() + m_nMarkWidth + actionInfo.getSpaceHor();
            // Nothing precedes the intro, so the first top is 10 + 0 + 4 = 14, or 0 + 0 + 4 = 4
            // with an icon.
            nPanelY = nPanelY + nFinalHeight + actionInfo.getSpaceVer();
            nForIconY = nPanelY;

            m_labelIntroAction = new MultilineLabel();

            // Set text in the label
            m_labelIntroAction.setText(m_strIntroActionText);

            // Location in the panel
            m_labelIntroAction.setLocation(nForIconX, nForIconY);

            // Setup allowed size for this label
            m_labelIntroAction.setMinMaxSize(m_actionMinSize, m_actionMaxSize);

            // Setup size
            Dimension oSize = m_labelIntroAction.getWrapSize();
            m_labelIntroAction.setNewSize(oSize);

            // Final width and height of current element.
            nFinalWidth = oSize.width;
            nFinalHeight = oSize.height;

            // Add the intro action text to the screen
            panelContent.add(m_labelIntroAction);

            // Add calculated size to the allotted panel
            actionInfo.addElementSize(nForIconX, nForIconY, nFinalWidth, nFinalHeight);
        }


        //*******************
        // Drawing details text for action panel
        //*******************

        if (m_strDetailsActionText != null && m_strDetailsActionText.length() > 0)
        {
            nForIconX = actionInfo.getMarginLeft() + m_nMarkWidth + actionInfo.getSpaceHor();
            nForIconY = nPanelY + nFinalHeight + actionInfo.getSpaceVer();

            m_labelDetailsAction = new MultilineLabel();

            // Set text in the label
            m_labelDetailsAction.setText(m_strDetailsActionText);

            // Location in the panel
            m_labelDetailsAction.setLocation(nForIconX, nForIconY);

            // Setup allowed size for this label
            m_labelDetailsAction.setMinMaxSize(m_actionMinSize, m_actionMaxSize);

            // Setup size
            Dimension oSize = m_labelDetailsAction.getWrapSize();
            // The details label is as wide as the widest element so far and 4 pixels taller than
            // its wrapped text.
            m_labelDetailsAction.setNewSize(new Dimension(actionInfo.getMaxWidth(),
                                                          (int)(oSize.getHeight() + actionInfo.getSpaceVer())));

            // Final width and height of current element.
            nFinalWidth = oSize.width;
            nFinalHeight = oSize.height;

            // Setup lowered border for ready text area
            final Border etchedBorder = BorderFactory.createLoweredBevelBorder();
            m_labelDetailsAction.setBorder(etchedBorder);

            // Initially text should be hidden
            m_labelDetailsAction.setVisible(false);

            // Add the details action text to the screen
            panelContent.add(m_labelDetailsAction);

            // Add calculated size to the allotted panel
            actionInfo.addElementSize(nForIconX, nForIconY, nFinalWidth, nFinalHeight);


            //*******************
            // Drawing details button for action panel
            //*******************

            // Final width and height of current element.
            nFinalWidth = DETAILS_BUTTON_WIDTH;
            nFinalHeight = BUTTON_HEIGHT;

            // Create button
            m_buttonDetails = new JButton();
            // The button is right-aligned on the same row as the hidden details text. For example,
            // with the panel 300 wide so far, x = 300 - 90 - 10 = 200.
            m_buttonDetails.setText(strNameButtonShowDetails);

            // Define location and size, at the same height as the hidden details text
            m_buttonDetails.setLocation(actionInfo.getMaxWidth() - nFinalWidth - actionInfo.getMarginRight(), nForIconY);
            m_buttonDetails.setSize(nFinalWidth, nFinalHeight);

            // Setup other parameters
            m_buttonDetails.setEnabled(true);
            m_buttonDetails.addActionListener(this);

            // Add action
            panelContent.add(m_buttonDetails);

            // Add added size to the allotted panel
            nPanelY = nForIconY + actionInfo.getMarginBottom();
            // nFinalHeight still holds the button height of 24, so the next element starts 10 + 24
            // + 4 = 38 below the button's top.
            actionInfo.addElementSize(nForIconX, nPanelY, nFinalWidth, nFinalHeight);
        }


        //*******************
        // Drawing this part of gui only if there active actions
        //*******************

        String[] strActionInfoTexts = m_strActionInfoTexts;
        String[] strActionFailTexts = m_strActionFailTexts;
        String[] strActionPassTexts = m_strActionPassTexts;
        nForIconX = 0;
        nForIconY = 0;
        // Action rows exist only when action texts were set. The label arrays get one slot per
        // action. Fail and pass slots stay null for actions without such a text.
        if (strActionInfoTexts != null && strActionInfoTexts.length > 0)
        {
            //*******************
            // Building informative pattern for each action
            //*******************

            int nCacheSize = strActionInfoTexts.length;
            m_labelActionState = new JLabel[nCacheSize];
            m_labelActionInfo = new MultilineLabel[nCacheSize];
            m_labelActionFail = new MultilineLabel[nCacheSize];
            m_labelActionPass = new MultilineLabel[nCacheSize];
            for (int i=0; i < nCacheSize; i++)
            {
                //*******************
                // Action state mark
                //*******************

                // Getting info for initial offset in gui
                nForIconX = actionInfo.getMarginLeft();
                nPanelY = nPanelY + nFinalHeight + actionInfo.getSpaceVer();
                nForIconY = nPanelY;

                // Final width and height of current element.
                nFinalWidth = m_nMarkWidth;
                nFinalHeight = m_nMarkHeight;

                // The mark's icon is taken from the cached state, so states set before the screen
                // was built, such as by startFirstAction, show up here.
                m_labelActionState[i] = new JLabel();
                m_labelActionState[i].setLocation(nForIconX, nForIconY);
                m_labelActionState[i].setSize(nFinalWidth, nFinalHeight);
                panelContent.add(m_labelActionState[i]);

                // Add the confirmed size for this panel
                actionInfo.addElementSize(nForIconX, nForIconY, nFinalWidth, nFinalHeight);

                // Setup appropriate picture
                displayActionState(i, getActionState(i));


                //*******************
                // Action information
                //*******************

                // Getting info for initial offset in gui
                nForIconX = actionInfo.getMarginLeft() + m_nMarkWidth + actionInfo.getSpaceHor();

                m_labelActionInfo[i] = new MultilineLabel();

                // Set text in the label
                // Any action can be empty
                m_labelActionInfo[i].setText(strActionInfoTexts[i]);

                // Location in the panel
                m_labelActionInfo[i].setLocation(nForIconX, nForIconY);

                // Setup allowed size for this label
                m_labelActionInfo[i].setMinMaxSize(m_actionMinSize, m_actionMaxSize);

                // Setup size
                Dimension oSize = m_labelActionInfo[i].getWrapSize();
                m_labelActionInfo[i].setNewSize(oSize);

                // Final width and height of current element.
                nFinalWidth = oSize.width;
                nFinalHeight = oSize.height;

                // Add the label to the panel
                panelContent.add(m_labelActionInfo[i]);

                actionInfo.addElementSize(nForIconX, nForIconY, nFinalWidth, nFinalHeight);


                //*******************
                // Action information after failure
                //*******************

                int nContentBefore = 0;

                // A fail label is made only when the fail array covers this index and its text is
                // not empty. It is drawn below the info text in red.
                if (strActionFailTexts != null && strActionFailTexts.length > i &&
                    strActionFailTexts[i] != null && strActionFailTexts[i].length() > 0)
                {
                    nPanelY = nPanelY + nFinalHeight + actionInfo.getSpaceVer();
                    nForIconY = nPanelY;

                    m_labelActionFail[i] = new MultilineLabel();

                    // Set text in the label
                    // Any action can be empty
                    m_labelActionFail[i].setText(strActionFailTexts[i]);

                    // Location in the panel
                    m_labelActionFail[i].setLocation(nForIconX, nForIconY);

                    // Setup color
                    m_labelActionFail[i].setForeground(new Color(0xE0, 0x20, 0x20));

                    // Setup allowed size for this label
                    m_labelActionFail[i].setMinMaxSize(m_actionMinSize, m_actionMaxSize);

                    // Setup size
                    oSize = m_labelActionFail[i].getWrapSize();
                    m_labelActionFail[i].setNewSize(oSize);

                    // Final width and height of current element.
                    nFinalWidth = oSize.width;
                    nFinalHeight = oSize.height;

                    // Add the label to the panel
                    panelContent.add(m_labelActionFail[i]);

                    actionInfo.addElementSize(nForIconX, nForIconY, nFinalWidth, nFinalHeight);

                    // Count shown result texts
                    nContentBefore++;
                }


                //*******************
                // Action information after success
                //*******************

                if (strActionPassTexts != null && strActionPassTexts.length > i &&
                    strActionPassTexts[i] != null && strActionPassTexts[i].length() > 0)
                {
                    // Goes below the fail text when both are set. It is drawn in blue.
                    nPanelY = nPanelY + nFinalHeight + actionInfo.getSpaceVer();
                    nForIconY = nPanelY;

                    m_labelActionPass[i] = new MultilineLabel();

                    // Set text in the label
                    // Any action can be empty
                    m_labelActionPass[i].setText(strActionPassTexts[i]);

                    // Location in the panel
                    m_labelActionPass[i].setLocation(nForIconX, nForIconY);

                    // Setup color
                    m_labelActionPass[i].setForeground(new Color(0x20, 0x20, 0xE0));

                    // Setup allowed size for this label
                    m_labelActionPass[i].setMinMaxSize(m_actionMinSize, m_actionMaxSize);

                    // Setup size
                    oSize = m_labelActionPass[i].getWrapSize();
                    m_labelActionPass[i].setNewSize(oSize);

                    // Final width and height of current element.
                    nFinalWidth = oSize.width;
                    nFinalHeight = oSize.height;

                    // Add the label to the panel
                    panelContent.add(m_labelActionPass[i]);

                    actionInfo.addElementSize(nForIconX, nForIconY, nFinalWidth, nFinalHeight);

                    // Count shown result texts
                    nContentBefore++;
                }


                //*******************
                // Reserve space for failure or success
                //*******************

                if (m_bShowReservedSpace && nContentBefore == 0)
                {
                    // Location in the panel
                    nPanelY = nPanelY + nFinalHeight + actionInfo.getSpaceVer();
                    // Reached only after reserveSpace(true) and when this action shows neither a
                    // fail nor a pass text. A blank slot of the minimum action size is counted.
                    // With the 350x15 minimum used by the processing popup, each such action grows
                    // by 15 + 4 pixels.
                    nForIconY = nPanelY;

                    // Setup size
                    nFinalWidth = m_actionMinSize.width;
                    nFinalHeight = m_actionMinSize.height;

                    // Add the confirmed size for this panel
                    actionInfo.addElementSize(nForIconX, nForIconY, nFinalWidth, nFinalHeight);
                }

            } // End of 'FOR' loop for creating informative pattern for each action
        } // End of 'IF' condition for drawing infotexts

        //*******************
        // Drawing outro text for action panel
        //*******************

        if (m_strOutroActionText != null && m_strOutroActionText.length() > 0)
        {
            nForIconX = actionInfo.getMarginLeft() + m_nMarkWidth + actionInfo.getSpaceHor();
            // The outro goes below whatever element was placed last, whether the intro, the
            // details button or the last action row.
            nForIconY = nPanelY + nFinalHeight + actionInfo.getSpaceVer();

            m_labelOutroAction = new MultilineLabel();

            // Set text in the label
            m_labelOutroAction.setText(m_strOutroActionText);

            // Location in the panel
            m_labelOutroAction.setLocation(nForIconX, nForIconY);

            // Setup size
            m_labelOutroAction.setSize(nFinalWidth, nFinalHeight);

            // Setup allowed size for this label
            m_labelOutroAction.setMinMaxSize(m_actionMinSize, m_actionMaxSize);

            // Setup size
            Dimension oSize = m_labelOutroAction.getWrapSize();
            m_labelOutroAction.setNewSize(oSize);

            // Final width and height of current element.
            nFinalWidth = oSize.width;
            nFinalHeight = oSize.height;

            // Add the outro action text to the screen
            panelContent.add(m_labelOutroAction);

            // Add calculated size to the allotted panel
            actionInfo.addElementSize(nForIconX, nForIconY, nFinalWidth, nFinalHeight);
        }

        Audit.audit(1010, FILE,
            "Exit createElementsForActionPanel()");
    }

    //**********************************************************
    /**
     * Method for drawing panel with buttons.
     * @param panelContent The panel on which all the buttons we shall place.
     * @param buttonInfo Store dimensions of the panel.
     * @param statusBarListener Handler for status bar.
     */
    private void createElementsForButtonPanel(JPanel panelContent,
                                              SizeInfo buttonInfo,
                                              StatusBarListener statusBarListener)
    //**********************************************************
    {
        // Buttons are laid out left to right in the fixed order Ok, Yes, No, Cancel, whatever
        // order the flags were given in. Without an icon the x positions are 0, 90, 180 and so on.
        // With an icon they are 0, 100, 200 and so on, since each step is 80 plus spaceHor.
        Audit.audit(1009, FILE,
            "Enter createElementsForButtonPanel()");

        //*******************
        // Drawing local variables
        //*******************

        // Coordinates for putting elements
        int nForIconX = 0;
        int nForIconY = 0;

        // Final width and height of previous element.
        int nFinalWidth = 0;
        int nFinalHeight = 0;


        //*******************
        // Getting additional info
        //*******************
        int nPanelX = buttonInfo.getMarginLeft() - buttonInfo.getSpaceHor();
        int nPanelY = buttonInfo.getMarginTop();

        // Running X-coord, moved right as buttons are added
        nForIconX = nPanelX;


        //*******************
        // Drawing ButtonOk
        //*******************

        if ((m_nButtonFlag & BUTTON_FLAG_OK) == BUTTON_FLAG_OK)
        {
            // Define location and size
            nForIconX = nForIconX + nFinalWidth + buttonInfo.getSpaceHor();
            // Each build creates a new JButton, so the enabled state is taken from
            // m_bEnableButtonOk, not from any earlier button object.
            nFinalWidth = BUTTON_WIDTH;
            nFinalHeight = BUTTON_HEIGHT;

            // Create button
            m_buttonOk = new JButton();
            m_buttonOk.setText(strNameButtonOk);

            // Define location and size
            m_buttonOk.setLocation(nForIconX, nPanelY);
            m_buttonOk.setSize(nFinalWidth, nFinalHeight);

            // Setup other parameters
            m_buttonOk.setEnabled(m_bEnableButtonOk);
            m_buttonOk.addActionListener(this);

            // Add action
            panelContent.add(m_buttonOk);

            // Add added size to the allotted panel
            buttonInfo.addElementSize(nForIconX, nPanelY, nFinalWidth, nFinalHeight);

            // Set default button
            m_buttonOk.setDefaultCapable(true);
            getRootPane().setDefaultButton(m_buttonOk);
        }


        //*******************
        // Drawing ButtonYes
        //*******************

        if ((m_nButtonFlag & BUTTON_FLAG_YES) == BUTTON_FLAG_YES)
        {
            // Define location and size
            nForIconX = nForIconX + nFinalWidth + buttonInfo.getSpaceHor();
            nFinalWidth = BUTTON_WIDTH;
            nFinalHeight = BUTTON_HEIGHT;

            // Create button
            m_buttonYes = new JButton();
            m_buttonYes.setText(strNameButtonYes);

            // Define location and size
            m_buttonYes.setLocation(nForIconX, nPanelY);
            m_buttonYes.setSize(nFinalWidth, nFinalHeight);

            // Setup other parameters
            m_buttonYes.setEnabled(m_bEnableButtonYes);
            m_buttonYes.addActionListener(this);

            // Add action
            panelContent.add(m_buttonYes);

            // Add added size to the allotted panel
            buttonInfo.addElementSize(nForIconX, nPanelY, nFinalWidth, nFinalHeight);

            // Set default button
            m_buttonYes.setDefaultCapable(true);
            // When both Ok and Yes are shown, Yes replaces Ok as the default button because it is
            // set later. No and Cancel may be default-capable but are never made the default.
            getRootPane().setDefaultButton(m_buttonYes);
        }


        //*******************
        // Drawing ButtonNo
        //*******************

        if ((m_nButtonFlag & BUTTON_FLAG_NO) == BUTTON_FLAG_NO)
        {
            // Define location and size
            nForIconX = nForIconX + nFinalWidth + buttonInfo.getSpaceHor();
            nFinalWidth = BUTTON_WIDTH;
            nFinalHeight = BUTTON_HEIGHT;

            // Create button
            m_buttonNo = new JButton();
            m_buttonNo.setText(strNameButtonNo);

            // Define location and size
            m_buttonNo.setLocation(nForIconX, nPanelY);
            m_buttonNo.setSize(nFinalWidth, nFinalHeight);

            // Setup other parameters
            m_buttonNo.setEnabled(m_bEnableButtonNo);
            m_buttonNo.addActionListener(this);

            // Add action
            panelContent.add(m_buttonNo);

            // Add added size to the allotted panel
            buttonInfo.addElementSize(nForIconX, nPanelY, nFinalWidth, nFinalHeight);

            // Allow this button to be default
            m_buttonNo.setDefaultCapable(true);
        }


        //*******************
        // Drawing ButtonCancel
        //*******************


        if ((m_nButtonFlag & BUTTON_FLAG_CANCEL) == BUTTON_FLAG_CANCEL)
        {
            // Define location and size
            nForIconX = nForIconX + nFinalWidth + buttonInfo.getSpaceHor();
            nFinalWidth = BUTTON_WIDTH;
            nFinalHeight = BUTTON_HEIGHT;

            // Create button
            m_buttonCancel = new JButton();
            m_buttonCancel.setText(strNameButtonCancel);

            // Define location and size
            m_buttonCancel.setLocation(nForIconX, nPanelY);
            m_buttonCancel.setSize(nFinalWidth, nFinalHeight);

            // Setup other parameters
            m_buttonCancel.setEnabled(m_bEnableButtonCancel);
            m_buttonCancel.addActionListener(this);

            // Add action
            panelContent.add(m_buttonCancel);

            // Add added size to the allotted panel
            buttonInfo.addElementSize(nForIconX, nPanelY, nFinalWidth, nFinalHeight);

            // Allow this button to be default
            m_buttonCancel.setDefaultCapable(true);
        }

        Audit.audit(1010, FILE,
            "Exit createElementsForButtonPanel()");
    }


    //**********************************************************
    /**
     * Calls after any event happens on the form.
     * @param oEvent Reference to current action.
     */
    public void actionPerformed(ActionEvent oEvent)
    //**********************************************************
    {
        // Buttons are matched by identity against the ones from the latest build. An exception
        // from a handler is logged and not rethrown.
        Audit.audit(1009, FILE,
            "Enter actionPerformed()");

        try
        {
            // Get element, which produce event
            Object oRawElement = oEvent.getSource();


            if (oRawElement == m_buttonOk)
            {
                pressedOk();
            }
            else if (oRawElement == m_buttonCancel)
            {
                pressedCancel();
            }
            else if (oRawElement == m_buttonYes)
            {
                pressedYes();
            }
            else if (oRawElement == m_buttonNo)
            {
                pressedNo();
            }
            else if (oRawElement == m_buttonDetails)
            {
                pressedDetails();
            }
            else
            {
                // Print out
                Audit.audit(1002, FILE,
                    "Unexpected condition in actionPerformed()");
            }
        }
        catch (Exception esException)
        {
            // Print out
            Audit.audit(1001, FILE,
                "Fatal exception in actionPerformed()");
        }

        Audit.audit(1010, FILE,
            "Exit actionPerformed()");
    }


    //**********************************************************
    // Implementation of WindowListener
    //**********************************************************

    /* (non-Javadoc)
     * @see java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
     */
    public void windowActivated(WindowEvent arg0)
    {
        Audit.audit(1009, FILE,
            "Enter windowActivated()");

        Audit.audit(1010, FILE,
            "Exit windowActivated()");
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
     */
    public void windowClosed(WindowEvent arg0)
    {
        Audit.audit(1009, FILE,
            "Enter windowClosed()");

        Audit.audit(1010, FILE,
            "Exit windowClosed()");
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
     */
    public void windowClosing(WindowEvent arg0)
    {
        // Closing maps to at most one button, by priority: Cancel, then No, then Ok, then Yes.
        // Only the highest-priority button that is shown is tried. If that button is disabled,
        // nothing happens and there is no fallback. For example, with Ok only and Ok disabled, the
        // close box does nothing until Ok is enabled. With BUTTON_FLAG_NONE, no branch matches and
        // the window cannot be closed this way.
        Audit.audit(1009, FILE,
            "Enter windowClosing()");

        // Depending on loaded buttons, we emulate pressing the appropriate button.
        if ((m_nButtonFlag & InformationScreen.BUTTON_FLAG_CANCEL) == InformationScreen.BUTTON_FLAG_CANCEL)
        {
            if (m_buttonCancel != null && m_buttonCancel.isEnabled())
            {
                // Simulates pressing of button
                pressedCancel();
            }
        }
        else if ((m_nButtonFlag & InformationScreen.BUTTON_FLAG_NO) == InformationScreen.BUTTON_FLAG_NO)
        {
            if (m_buttonNo != null && m_buttonNo.isEnabled())
            {
                // Simulates pressing of button
                pressedNo();
            }
        }
        else if ((m_nButtonFlag & InformationScreen.BUTTON_FLAG_OK) == InformationScreen.BUTTON_FLAG_OK)
        {
            if (m_buttonOk != null && m_buttonOk.isEnabled())
            {
                // Simulates pressing of button
                pressedOk();
            }
        }
        else if ((m_nButtonFlag & InformationScreen.BUTTON_FLAG_YES) == InformationScreen.BUTTON_FLAG_YES)
        {
            if (m_buttonYes != null && m_buttonYes.isEnabled())
            {
                // Simulates pressing of button
                pressedYes();
            }
        }

        Audit.audit(1010, FILE,
            "Exit windowClosing()");
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
     */
    public void windowDeactivated(WindowEvent arg0)
    {
        Audit.audit(1009, FILE,
            "Enter windowDeactivated()");

        Audit.audit(1010, FILE,
            "Exit windowDeactivated()");
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent)
     */
    public void windowDeiconified(WindowEvent arg0)
    {
        Audit.audit(1009, FILE,
            "Enter windowDeiconified()");

        Audit.audit(1010, FILE,
            "Exit windowDeiconified()");
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
     */
    public void windowIconified(WindowEvent arg0)
    {
        Audit.audit(1009, FILE,
            "Enter windowIconified()");

        Audit.audit(1010, FILE,
            "Exit windowIconified()");
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
     */
    public void windowOpened(WindowEvent arg0)
    {
        Audit.audit(1009, FILE,
            "Enter windowOpened()");

        Audit.audit(1010, FILE,
            "Exit windowOpened()");
    }

    //**********************************************************
    // End of implementation of WindowListener
    //**********************************************************


    //**********************************************************
    /**
     * Method for pressed ButtonOk.
     */
    private void pressedOk()
    //**********************************************************
    {
        // The button value must be stored before hiding. Hiding ends the blocking setVisible(true)
        // in buildScreen, which then reads m_nPressedButton through getPressedButton.
        Audit.audit(1009, FILE,
            "Enter pressedOk()");

        m_nPressedButton = BUTTON_FLAG_OK;

        hide();

        Audit.audit(1010, FILE,
            "Exit pressedOk()");
    }


    //**********************************************************
    /**
     * Method for pressed ButtonCancel.
     */
    private void pressedCancel()
    //**********************************************************
    {
        Audit.audit(1009, FILE,
            "Enter pressedCancel()");

        m_nPressedButton = BUTTON_FLAG_CANCEL;

        hide();

        Audit.audit(1010, FILE,
            "Exit pressedCancel()");
    }


    //**********************************************************
    /**
     * Method for pressed ButtonYes.
     */
    private void pressedYes()
    //**********************************************************
    {
        Audit.audit(1009, FILE,
            "Enter pressedYes()");

        m_nPressedButton = BUTTON_FLAG_YES;

        hide();

        Audit.audit(1010, FILE,
            "Exit pressedYes()");
    }


    //**********************************************************
    /**
     * Method for pressed ButtonNo.
     */
    private void pressedNo()
    //**********************************************************
    {
        Audit.audit(1009, FILE,
            "Enter pressedNo()");

        m_nPressedButton = BUTTON_FLAG_NO;

        hide();

        Audit.audit(1010, FILE,
            "Exit pressedNo()");
    }


    //**********************************************************
    /**
     * Method for pressed Details button.
     */
    private void pressedDetails()
    //**********************************************************
    {
        // Toggles by the exact caption of the details button. Showing moves the button, the outro
        // and the button panel down by the details height plus 10, and grows the action panel and
        // the dialog by the same amount. Hiding reverses this. For example, a details label 60
        // high shifts everything below it by 70.
        Audit.audit(1009, FILE,
            "Enter pressedDetails()");

        Dimension currentSize = null;
        Point oPoint = null;
        String strCurrentButtonName = m_buttonDetails.getText();

        // Height of "Details" text, plus 10 pixels.
        int nDeltaY = m_labelDetailsAction.getHeight() + 10;

        if (strCurrentButtonName.equals(strNameButtonShowDetails))
        {
            // Setup new name and location
            m_buttonDetails.setText(strNameButtonHideDetails);
            m_buttonDetails.setLocation(m_buttonDetails.getX(), m_buttonDetails.getY() + nDeltaY);

            // Setup new location for outro text
            m_labelOutroAction.setLocation(m_labelOutroAction.getX(), m_labelOutroAction.getY() + nDeltaY);

            // Setup new location for lower panel
            m_oButtonPanel.setLocation(m_oButtonPanel.getX(), m_oButtonPanel.getY() + nDeltaY);

            // Setup new sizes for panel
            currentSize = m_oActionPanel.getSize();
            m_oActionPanel.setSize((int)currentSize.getWidth(), (int)(currentSize.getHeight() + nDeltaY));

            // Setup new size for screen
            currentSize = this.getSize();
            // setSize is used instead of pack. The root pane's preferred size still holds the
            // collapsed size set in createScreen, so pack would shrink the dialog back.
            setSize((int)currentSize.getWidth(), (int)(currentSize.getHeight() + nDeltaY));

            // The label appears at its original place, the row the button has just left.
            m_labelDetailsAction.setVisible(true);
        }
        else if (strCurrentButtonName.equals(strNameButtonHideDetails))
        {
            // Setup new name and location
            m_buttonDetails.setText(strNameButtonShowDetails);
            m_buttonDetails.setLocation(m_buttonDetails.getX(), m_buttonDetails.getY() - nDeltaY);

            // Setup new location for outro text
            m_labelOutroAction.setLocation(m_labelOutroAction.getX(), m_labelOutroAction.getY() - nDeltaY);

            // Setup new location for lower panel
            m_oButtonPanel.setLocation(m_oButtonPanel.getX(), m_oButtonPanel.getY() - nDeltaY);

            // Setup new sizes for panel
            currentSize = m_oActionPanel.getSize();
            m_oActionPanel.setSize((int)currentSize.getWidth(), (int)(currentSize.getHeight() - nDeltaY));

            // Setup new size for screen
            currentSize = this.getSize();
            setSize((int)currentSize.getWidth(), (int)(currentSize.getHeight() - nDeltaY));

            m_labelDetailsAction.setVisible(false);
        }

        // Guaranty recursive calculating of layout's parameters for all components
        validate();

        Audit.audit(1010, FILE,
            "Exit pressedDetails()");
    }




    //**********************************************************
    // Public methods for initialization and redrawing
    // any elements on the screen.
    //**********************************************************


    //**********************************************************
    /**
     * Set informative texts for all actions.
     * @param actionInfoTexts Texts for actions.
     *                        Length of array determines number of actions.
     */
    public synchronized void initActionsTexts(String[] actionInfoTexts)
    //**********************************************************
    {
        // The array is stored as passed, not copied, so setActionInfoText writes into the caller's
        // array. Fail texts, pass texts and states are recreated at the same length, with every
        // state set to ACTION_STATE_NONE. For example, 3 texts give three NONE states. A null or
        // empty array leaves all three null, and no action rows are drawn.
        Audit.audit(1009, FILE,
            "Enter initActionsTexts()");

        String[] strActionInfoTexts = actionInfoTexts;
        int nCacheSize = 0;


        //*******************
        // Store texts and reset related caches
        //*******************

        m_strActionInfoTexts = strActionInfoTexts;
        m_strActionFailTexts = null;
        m_strActionPassTexts = null;
        m_nActionState = null;

        if (m_strActionInfoTexts != null && m_strActionInfoTexts.length > 0)
        {
            nCacheSize = m_strActionInfoTexts.length;
        }

        if (nCacheSize > 0)
        {
            m_strActionFailTexts = new String[nCacheSize];
            for (int i=0; i < m_strActionFailTexts.length; i++)
            {
                m_strActionFailTexts[i] = null;
            }

            m_strActionPassTexts = new String[nCacheSize];
            for (int i=0; i < m_strActionPassTexts.length; i++)
            {
                m_strActionPassTexts[i] = null;
            }

            m_nActionState = new int[nCacheSize];
            for (int i=0; i < m_nActionState.length; i++)
            {
                m_nActionState[i] = ACTION_STATE_NONE;
            }
        }

        Audit.audit(1010, FILE,
            "Exit initActionsTexts()");
    }


    //**********************************************************
    /**
     * Overwrite text for informative labels.
     * @param actionIndex Index of current actions table.
     * @param text Overwrited infotext.
     */
    public synchronized void setActionInfoText(int actionIndex, String text)
    //**********************************************************
    {
        // Only the upper bound is checked, so the index must not be negative. Without initialised
        // actions the call has no effect. Otherwise the whole screen is rebuilt in place.
        Audit.audit(1009, FILE,
            "Enter setActionInfoText()");

        // Checking role index
        if (m_strActionInfoTexts != null && m_strActionInfoTexts.length > actionIndex)
        {
            // Write the new text
            m_strActionInfoTexts[actionIndex] = text;

            // Redraw screen
            createScreen(false);
            repaint();
        }

        Audit.audit(1010, FILE,
            "Exit setActionInfoText()");
    }


    //**********************************************************
    /**
     * Overwrite text for informative labels.
     * @param actionIndex Index of current actions table.
     * @param text Overwrited infotext.
     */
    public synchronized void setActionFailText(int actionIndex, String text)
    //**********************************************************
    {
        Audit.audit(1009, FILE,
            "Enter setActionFailText()");

        // Checking role index
        if (m_strActionFailTexts != null && m_strActionFailTexts.length > actionIndex)
        {
            // Write the new text
            m_strActionFailTexts[actionIndex] = text;

            // Redraw screen
            createScreen(false);
            repaint();
        }

        Audit.audit(1010, FILE,
            "Exit setActionFailText()");
    }


    //**********************************************************
    /**
     * Overwrite text for informative labels.
     * @param actionIndex Index of current actions table.
     * @param text Overwrited infotext.
     */
    public synchronized void setActionPassText(int actionIndex, String text)
    //**********************************************************
    {
        Audit.audit(1009, FILE,
            "Enter setActionPassText()");

        // Checking role index
        if (m_strActionPassTexts != null && m_strActionPassTexts.length > actionIndex)
        {
            // Write the new text
            m_strActionPassTexts[actionIndex] = text;

            // Redraw screen
            createScreen(false);
            repaint();
        }

        Audit.audit(1010, FILE,
            "Exit setActionPassText()");
    }


    //**********************************************************
    /**
     * Determines whether to allocate a space for additional actions.
     * @param bReserve <code>true</code> if it's necessary to reserve a space
     *                 for additional checking actions, <code>false</code> ignored.
     */
    public synchronized void reserveSpace(boolean bReserve)
    //**********************************************************
    {
        // Read at the next build. It is set back to false after each buildScreen.
        Audit.audit(1009, FILE,
            "Enter reserveSpace(), bReserve = " + bReserve);

        m_bShowReservedSpace = bReserve;

        Audit.audit(1010, FILE,
            "Exit reserveSpace()");
    }


    //**********************************************************
    /**
     * Setup minimal size for actions components.
     * @param nMinWidth Minimal width for actions.
     * @param nMinHeight Minimal height for actions.
     */
    public synchronized void setActionsMinSize(int nMinWidth, int nMinHeight)
    //**********************************************************
    {
        // Applied at the next build or redraw. Each buildScreen restores 160x16 afterwards.
        Audit.audit(1009, FILE,
            "Enter setActionsMinSize(), nMinWidth = " + nMinWidth +
                                     ", nMinHeight = " + nMinHeight);

        m_actionMinSize = new Dimension(nMinWidth, nMinHeight);

        Audit.audit(1010, FILE,
            "Exit setActionsMinSize()");
    }


    //**********************************************************
    /**
     * Setup maximal size for actions components.
     * @param nMaxWidth Maximal width for actions.
     * @param nMaxHeight Maximal height for actions.
     */
    public synchronized void setActionsMaxSize(int nMaxWidth, int nMaxHeight)
    //**********************************************************
    {
        Audit.audit(1009, FILE,
            "Enter setActionsMaxSize(), nMaxWidth = " + nMaxWidth +
                                     ", nMaxHeight = " + nMaxHeight);

        m_actionMaxSize = new Dimension(nMaxWidth, nMaxHeight);

        Audit.audit(1010, FILE,
            "Exit setActionsMaxSize()");
    }


    //**********************************************************
    /**
     * Set intro text for actions.
     * @param introText A text before the information blocks.
     */
    public synchronized void initIntroActionText(String introText)
    //**********************************************************
    {
        Audit.audit(1009, FILE,
            "Enter initIntroActionText()");

        m_strIntroActionText = introText;

        Audit.audit(1010, FILE,
            "Exit initIntroActionText()");
    }


    //**********************************************************
    /**
     * Set outro text for actions.
     * @param outroText A text after the information blocks.
     */
    public synchronized void initOutroActionText(String outroText)
    //**********************************************************
    {
        Audit.audit(1009, FILE,
            "Enter initOutroActionText()");

        m_strOutroActionText = outroText;

        Audit.audit(1010, FILE,
            "Exit initOutroActionText()");
    }


    //**********************************************************
    /**
     * Set details text for actions.
     * @param detailsText A text after the intro and before the outro text blocks.
     *                    The text is hidden by default and can be displayed by pressing on the details button.
     */
    public synchronized void initDetailsActionText(String detailsText)
    //**********************************************************
    {
        Audit.audit(1009, FILE,
            "Enter initDetailsActionText()");

        m_strDetailsActionText = detailsText;

        Audit.audit(1010, FILE,
            "Exit initDetailsActionText()");
    }


    //**********************************************************
    /**
     * Set buttons on screen in needed states.
     * @param nButtonFlag Flag for marking added buttons.
     *                    See public constants for values.
     */
    public synchronized void initButton(int nButtonFlag)
    //**********************************************************
    {
        // Re-enables all buttons, so any enableButton call must come after this one.
        Audit.audit(1009, FILE,
            "Enter initButton(), nButtonFlag = " + nButtonFlag);

        m_nButtonFlag = nButtonFlag;

        // Enable all buttons for drawing
        m_bEnableButtonOk = true;
        m_bEnableButtonCancel = true;
        m_bEnableButtonYes = true;
        m_bEnableButtonNo = true;

        Audit.audit(1010, FILE,
            "Exit initButton()");
    }


    //**********************************************************
    /**
     * Display InformationScreen with only Ok button.
     */
    public synchronized void initButtonOk()
    //**********************************************************
    {
        Audit.audit(1009, FILE,
            "Enter initButtonOk()");

        initButton(BUTTON_FLAG_OK);

        Audit.audit(1010, FILE,
            "Exit initButtonOk()");
    }


    //**********************************************************
    /**
     * Display InformationScreen with Ok and Cancel buttons.
     */
    public synchronized void initButtonOkCancel()
    //**********************************************************
    {
        Audit.audit(1009, FILE,
            "Enter initButtonOkCancel()");

        // 1 + 2 = 3. The bits do not overlap, so + gives the same result as |.
        initButton(BUTTON_FLAG_OK + BUTTON_FLAG_CANCEL);

        Audit.audit(1010, FILE,
            "Exit initButtonOkCancel()");
    }


    //**********************************************************
    /**
     * Display InformationScreen with Yes and No buttons.
     */
    public synchronized void initButtonYesNo()
    //**********************************************************
    {
        Audit.audit(1009, FILE,
            "Enter initButtonYesNo()");

        // 4 + 8 = 12, so both buttons are shown and Yes becomes the default button.
        initButton(BUTTON_FLAG_YES + BUTTON_FLAG_NO);

        Audit.audit(1010, FILE,
            "Exit initButtonYesNo()");
    }


    //**********************************************************
    /**
     * Setup enable status to buttons.
     * This method should be called after call to initButton(...)
     * and before call to method buildScreen() in order to setup
     * button state before drawing.
     * @param nButtonFlag Flag for marking buttons.
     *                    See public constants for values.
     * @param bEnableButton <code>true</code> for enabling, <code>false</code> for disabling.
     */
    public synchronized void enableButton(int nButtonFlag, boolean bEnableButton)
    //**********************************************************
    {
        // Must follow initButton, which re-enables all four buttons. The stored flag is what
        // counts: each build creates new JButton objects and takes their enabled state from these
        // flags. setEnabled below changes only the button object currently held, which is the
        // shown one while the dialog is open.
        Audit.audit(1009, FILE,
            "Enter enableButton(), nButtonFlag = " + nButtonFlag +
            ", bEnable" + bEnableButton);

        if ((nButtonFlag & BUTTON_FLAG_OK) == BUTTON_FLAG_OK)
        {
            m_buttonOk.setEnabled(bEnableButton);

            // Remember for Window Listener
            m_bEnableButtonOk = bEnableButton;
        }

        if ((nButtonFlag & BUTTON_FLAG_CANCEL) == BUTTON_FLAG_CANCEL)
        {
            m_buttonCancel.setEnabled(bEnableButton);

            // Remember for Window Listener
            m_bEnableButtonCancel = bEnableButton;
        }

        if ((nButtonFlag & BUTTON_FLAG_YES) == BUTTON_FLAG_YES)
        {
            m_buttonYes.setEnabled(bEnableButton);

            // Remember for Window Listener
            m_bEnableButtonYes = bEnableButton;
        }

        if ((nButtonFlag & BUTTON_FLAG_NO) == BUTTON_FLAG_NO)
        {
            m_buttonNo.setEnabled(bEnableButton);

            // Remember for Window Listener
            m_bEnableButtonNo = bEnableButton;
        }

        Audit.audit(1010, FILE,
            "Exit enableButton()");
    }


    //**********************************************************
    /**
     * Assigns icon to current informative label.
     * This method works always, independently
     * from informative labels created or not.
     * @param nIndex Index of 'informative element'.
     * @param nState Current picture state.
     */
    public synchronized void displayActionState(int nIndex, int nState)
    //**********************************************************
    {
        // Touches only the labels of the latest build. Before the first build, the labels array is
        // null and the call is ignored, which leaves the state cache as the lasting record. Any
        // state value not listed below clears the icon.
        Audit.audit(1009, FILE,
            "Enter displayActionState(), nIndex" + nIndex +
                                       ", nState = " + nState);

        if (m_labelActionState != null &&
            nIndex >= 0 && nIndex < m_labelActionState.length)
        {
            switch (nState)
            {
                case ACTION_STATE_FAIL:
                    m_labelActionState[nIndex].setIcon(m_imageStateFail);
                    break;

                case ACTION_STATE_PASS:
                    m_labelActionState[nIndex].setIcon(m_imageStatePass);
                    break;

                case ACTION_STATE_WORK:
                    m_labelActionState[nIndex].setIcon(m_imageStateWork);
                    break;

                case ACTION_STATE_NONE:
                // Go to default option
                default:
                    m_labelActionState[nIndex].setIcon(m_imageStateNone);
                    break;
            }
        }

        Audit.audit(1010, FILE,
            "Exit displayActionState()");
    }


    //**********************************************************
    /**
     * Assigns state to current counter.
     * This method works always, independently
     * from informative labels created or not.
     * @param nIndex Index of 'counter element'.
     * @param nState State, which corresponds to current picture.
     */
    public synchronized void setActionState(int nIndex, int nState)
    //**********************************************************
    {
        // Stores the state and then shows it. Indexes out of range are ignored, including
        // DEFAULT_ACTION_NUMER (-1), so marking the current action before any action has started
        // does nothing.
        Audit.audit(1009, FILE,
            "Enter setActionState(), nIndex" + nIndex +
                                   ", nState = " + nState);

        if (m_nActionState != null &&
            nIndex >= 0 && nIndex < m_nActionState.length)
        {
            // Load state information state into internal cache
            m_nActionState[nIndex] = nState;

            // Setup current state to the screen
            displayActionState(nIndex, nState);
        }

        Audit.audit(1010, FILE,
            "Exit setActionState()");
    }


    //**********************************************************
    /**
     * Get state of current element.
     * Always returns something.
     * @param nIndex Index of 'counter element'.
     * @return nState State of counter.
     */
    public synchronized int getActionState(int nIndex)
    //**********************************************************
    {
        // Returns ACTION_STATE_NONE when no actions are set or the index is past the end. Only the
        // upper bound is checked, so the index must not be negative.
        Audit.audit(1009, FILE,
            "Enter getActionState(), nIndex" + nIndex);

        // ACTION_STATE_NONE by default
        int nState = ACTION_STATE_NONE;

        // Any information we can reach only from variable,
        // we should not get it from screen
        if (m_nActionState != null && m_nActionState.length > nIndex)
        {
            nState = m_nActionState[nIndex];
        }

        Audit.audit(1010, FILE,
            "Exit getActionState(), nState = " + nState);

        return nState;
    }


    //**********************************************************
    /**
     * Method for getting information about pressed button.
     * @return m_nPressedButton Index of pressed button.
     */
    public synchronized int getPressedButton()
    //**********************************************************
    {
        // Holds the button that closed the last show. It is 0 before any press.
        Audit.audit(1009, FILE,
            "Enter getPressedButton()");

        int nPressedButton = m_nPressedButton;

        Audit.audit(1010, FILE,
            "Exit getPressedButton(), nPressedButton = " + nPressedButton);

        return nPressedButton;
    }


    //**********************************************************
    /**
     * Method for starting first({0}) action.
     * Marks the first action as running.
     */
    public synchronized void startFirstAction()
    //**********************************************************
    {
        Audit.audit(1009, FILE,
            "Enter startFirstAction()");

        m_nCurrentAction = 0;
        // With no actions set, this only sets the index to 0, and the state change is ignored.
        setActionState(m_nCurrentAction, ACTION_STATE_WORK);

        Audit.audit(1010, FILE,
            "Exit startFirstAction()");
    }


    //**********************************************************
    /**
     * Method for finishing current action.
     * @param nResult Result of current action:
     *                     1: fail,
     *                     2: pass.
     * @param strInfo Result text, which should be shown instead of existing.
     */
    public synchronized void finishCurrentAction(int nResult, String strInfo)
    //**********************************************************
    {
        // On fail, the current action keeps its index and no next action is started. On pass, the
        // next index is marked as working.
        Audit.audit(1009, FILE,
            "Enter finishCurrentAction(), nResult" + nResult +
                                       ", strInfo = " + strInfo);

        // Fail
        if (nResult == ACTION_RESULT_FAIL)
        {
            setActionState(m_nCurrentAction, ACTION_STATE_FAIL);
            // The state is stored before the text because the text setter rebuilds the screen, and
            // the rebuilt mark reads this state.
            setActionFailText(m_nCurrentAction, strInfo);
        }
        // Pass
        else if (nResult == ACTION_RESULT_PASS)
        {
            setActionState(m_nCurrentAction, ACTION_STATE_PASS);
            setActionPassText(m_nCurrentAction, strInfo);

            // The index may run past the last action. For example, with 3 actions, a pass on index
            // 2 makes it 3, and the call below is then ignored as out of range.
            m_nCurrentAction++;

            setActionState(m_nCurrentAction, ACTION_STATE_WORK);
        }
        // Unexpected
        else
        {
            // Print out
            Audit.audit(1002, FILE,
                "Unexpected condition!");
        }

        Audit.audit(1010, FILE,
            "Exit finishCurrentAction()");
    }




    //**********************************************************
    // Standard public methods
    //**********************************************************


    //**********************************************************
    /**
     * Show confirmation message.
     * @param strInfo Text to display.
     * @return Pressed button (Yes or No).
     */
    public int showConfirmationMessage(String strInfo)
    //**********************************************************
    {
        Audit.audit(1009, FILE,
            "Enter showConfirmationMessage()");

        String strMessage = strInfo;

        // Any answer other than Yes, including closing the box, counts as No.
        int nConfirmResult = JOptionPane.showConfirmDialog(this,
                                 strMessage,
                                 INFORMATION_POPUP,
                                 JOptionPane.YES_NO_OPTION);

        // The answer should be
        int nPressedButton = 0;

        if (nConfirmResult == JOptionPane.YES_OPTION)
        {
            nPressedButton = BUTTON_FLAG_YES;
        }
        else
        {
            nPressedButton = BUTTON_FLAG_NO;
        }

        Audit.audit(1010, FILE,
            "Exit showConfirmationMessage(), nPressedButton = " + nPressedButton);

        return nPressedButton;
    }


    //**********************************************************
    /**
     * Show information message.
     * @param strInfo Text to display.
     * @return Pressed button(Ok)
     */
    public int showInformationMessage(String strInfo)
    //**********************************************************
    {
        Audit.audit(1009, FILE,
            "Enter showInformationMessage()");

        // Returns Ok however the message box was closed.
        JOptionPane.showMessageDialog(this,
            strInfo,
            INFORMATION_POPUP,
            JOptionPane.INFORMATION_MESSAGE);

        // The answer should be
        int nPressedButton = BUTTON_FLAG_OK;

        Audit.audit(1010, FILE,
            "Exit showInformationMessage(), nPressedButton = " + nPressedButton);

        return nPressedButton;
    }


    //**********************************************************
    /**
     * Show error message.
     * @param strInfo Text to display.
     * @return Pressed button(Ok)
     */
    public int showErrorMessage(String strInfo)
    //**********************************************************
    {
        Audit.audit(1009, FILE,
            "Enter showErrorMessage()");

        JOptionPane.showMessageDialog(this,
            strInfo,
            ERROR_POPUP,
            JOptionPane.ERROR_MESSAGE);

        // The answer should be
        int nPressedButton = BUTTON_FLAG_OK;

        Audit.audit(1010, FILE,
            "Exit showErrorMessage(), nPressedButton = " + nPressedButton);

        return nPressedButton;
    }




    //**********************************************************
    // Advanced methods
    //**********************************************************
    //**********************************************************

    //**********************************************************
    /**
     * Display information popup with an icon and custom text.
     * @param title Window title.
     * @param intro A text before the details.
     * @param outro A text after the details.
     * @param details A detailed information text.
     * @param iconType UIManager key of the popup icon, see the *_TYPE constants.
     * @param buttonFlags Flag for marking any buttons to generate on the popup.
     * @return Button that to close popup.
     */
    public int displayDetailedMessagePopup(String title, String intro, String outro, String details, String iconType, int buttonFlags)
    //**********************************************************
    {
        // iconType is a UIManager key such as the *_TYPE constants. A key with no icon gives null,
        // and the dialog is then drawn without an icon panel. The title set here stays after the
        // dialog closes.
        Audit.audit(1009, FILE,
            "Enter displayDetailedMessagePopup()");

        // Set window title
        this.setTitle(title);

        initIntroActionText(intro);
        initOutroActionText(outro);
        initDetailsActionText(details);
        initButton(buttonFlags);

        // Initial display popup size
        setActionsMaxSize(400, 100);

        // Select needed icon
        m_oIcon = UIManager.getIcon(iconType);

        // Displays and waits the outcome
        int nPressedButton = buildScreen();

        Audit.audit(1010, FILE,
            "Exit displayDetailedMessagePopup(), nPressedButton = " + nPressedButton);

        return nPressedButton;
    }


    //**********************************************************
    /**
     * Display confirmation popup.
     * @param intro A text before all actions.
     * @param outro A text after all actions.
     * @param infoTexts Array of informative texts for all actions.
     * @return Pressed button(Yes or No) in case of success,
     *         or BUTTON_FLAG_NONE value in case of any error.
     */
    public int displayConfirmPopup(String intro, String outro, String[] infoTexts)
    //**********************************************************
    {
        // Returns BUTTON_FLAG_YES (4) or BUTTON_FLAG_NO (8). The close box maps to No, because No
        // is shown and enabled and Cancel is absent.
        Audit.audit(1009, FILE,
            "Enter displayConfirmPopup()");

        // Display text for window (window title)
        this.setTitle(CONFIRMATION_POPUP);

        initIntroActionText(intro);
        initOutroActionText(outro);
        initActionsTexts(infoTexts);
        initButtonYesNo();

        // Initial display popup size
        setActionsMinSize(350, 15);

        // Displays and waits the outcome
        int nPressedButton = buildScreen();

        // Print out
        Audit.audit(1010, FILE,
            "Exit displayConfirmPopup(), nPressedButton = " + nPressedButton);

        return nPressedButton;
    }


    //**********************************************************
    /**
     * Display information popup.
     * @param infoText Text to display on pop-up screen.
     * @return Button used to close the popup.
     */
    public int displayInfoPopup(String infoText)
    //**********************************************************
    {
        // No buttons are shown. windowClosing matches no flag, so the dialog stays open until it
        // is hidden by some other means, and the result is then 0.
        Audit.audit(1009, FILE,
            "Enter displayInfoPopup()");

        // Display text for window (window title)
        this.setTitle(INFORMATION_POPUP);

        String[] strActionInfoTexts = new String[]
        {
            infoText
        };

        initActionsTexts(strActionInfoTexts);
        // Must follow initActionsTexts, which resets the states. It marks the single action as
        // working.
        startFirstAction();

        // Initial display popup size
        setActionsMinSize(250, 15);

        // No buttons are shown
        initButton(BUTTON_FLAG_NONE);

        // Displays and waits the outcome
        int nPressedButton = buildScreen();

        Audit.audit(1010, FILE,
            "Exit displayInfoPopup(), nPressedButton = " + nPressedButton);

        return nPressedButton;
    }


    //**********************************************************
    /**
     * Shows error confirmation popup.
     * @param infoText Text on the pop-up screen.
     * @param buttonFlag Ignored.
     * @return Selected button (Yes or No).
     */
    public int displayErrorPopup(String infoText, int buttonFlag)
    //**********************************************************
    {
        Audit.audit(1009, FILE,
            "Enter displayErrorPopup()");

        int nActionNumber = DEFAULT_ACTION_NUMER;
        String strMessage = infoText;

        int nPressedButton = BUTTON_FLAG_NONE;

        // Any answer other than Yes, including closing the box, counts as No.
        int nConfirmResult = JOptionPane.showConfirmDialog(this,
            strMessage,
            ERROR_POPUP,
            JOptionPane.YES_NO_OPTION,
            JOptionPane.ERROR_MESSAGE);

        if (nConfirmResult == JOptionPane.YES_OPTION)
        {
            nPressedButton = BUTTON_FLAG_YES;
        }
        else
        {
            nPressedButton = BUTTON_FLAG_NO;
        }

        Audit.audit(1010, FILE,
            "Exit displayErrorPopup(), nPressedButton = " + nPressedButton);

        return nPressedButton;
    }


    //**********************************************************
    /**
     * Display popup with processing requests.
     * @param infoTexts Array of informative texts for all actions.
     * @return Index of pressed button, i.e. constant BUTTON_FLAG_OK in case of success
     *         or BUTTON_FLAG_NONE constant in case of any error.
     */
    public int displayRequestsProcessingPopup(String[] infoTexts)
    //**********************************************************
    {
        // Shows the actions with the first one marked as working and Ok disabled. Closing is
        // ignored until Ok is enabled, and then returns BUTTON_FLAG_OK.
        Audit.audit(1009, FILE,
            "Enter displayRequestsProcessingPopup()");

        // Display text for window (window title)
        this.setTitle(PROCESSING_REQUESTS_POPUP);

        // Must precede startFirstAction, because it resets every action state to
        // ACTION_STATE_NONE.
        initActionsTexts(infoTexts);
        reserveSpace(true);
        initButtonOk();
        // Must follow initButtonOk, which would otherwise re-enable Ok.
        enableButton(BUTTON_FLAG_OK, false);
        startFirstAction();

        // Initial display popup size
        setActionsMinSize(350, 15);

        // Displays and waits the outcome
        int nPressedButton = buildScreen();

        Audit.audit(1010, FILE,
            "Exit displayRequestsProcessingPopup(), nPressedButton = " + nPressedButton);

        return nPressedButton;
    }

}
