package css.core.util;

import css.core.util.popup.Popup;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * TimeDialog class is a custom class that is responsible for presentation of the time spend actions.
 */
public class TimeDialog extends JDialog implements CssConstants {
	
	/**
	 * PostAction - representation of the target action that has to be performed after user's 
	 * input when appropriate event occurs. (Usually this take place on the "OK" button clicking...).
	 */
	public static interface PostAction {

	/**
	 * Method that is called by invoking post action class when user answer the end action window.
	 * Method is responsible for impletation of the post action job by target object. 
	 */
	    public void PerformPostAction();

	}

	/**
	 * CloseCurrentWindow class - a listener for OK button. 
	 */
	private static class CloseCurrentWindow extends WindowAdapter implements ActionListener {

	    /**
	     * Handles both the OK button and the window events of the same dialog.
	     */
	    private final CssLogger LOG = 
	            CssLogger.getCssLogger(CloseCurrentWindow.class);

	    /**
		 * m_oParentWindow - Close current window requires a reference to the target window.
		 */
		private Window m_oParentWindow = null;

		/**
		 * m_oPostAction - a reference to the object that is responsible for PostActionPerform operation.
		 */
		private PostAction m_oPostAction = null;

		/** Outter TimeDialog object reference */
		private final TimeDialog dialog;
	
		/**
		 * CloseCurrentWindow constructor - create instance of the dialog provided by oParentWindow
		 * parameter.
		 */
		public CloseCurrentWindow(TimeDialog dialog, Window oParentWindow) {
            LOG.enter("CloseCurrentWindow", new Object[] { oParentWindow });
            // TimeDialog passes itself as both dialog and parent window.
            this.dialog = dialog;
            this.m_oParentWindow = oParentWindow;
            LOG.exit("CloseCurrentWindow");
		}
	
		/**
		 * setPostActionPerformer specify the reference to the object that takes care for
		 * PostActionPerform implementation.
		 * 
		 * return void.
		 */
		public void setPostActionPerformer(PostAction oPerformer) {
            LOG.enter("setPostActionPerformer", new Object[] { oPerformer });
            this.m_oPostAction = oPerformer;
            LOG.exit("setPostActionPerformer");
		}

		/**
		 * actionPerformed section that invoke the implementor of the PostActionPerform interface.
		 * 
		 * return void.
		 */
		public void actionPerformed(ActionEvent e) {
            LOG.enter("actionPerformed", new Object[] { e });
	
            // The window is only hidden, not disposed, so start() can run the same dialog again.
            // It is hidden before the post action runs.
            if (null != m_oParentWindow)
            {
                m_oParentWindow.setVisible(false);
            }
            else
                LOG.error("actionPerformed - OK button is pointless!!!");
            
            if (null != m_oPostAction)
                m_oPostAction.PerformPostAction();
	        
            LOG.exit("actionPerformed");
		}
	
		/**
		 * windowClosing section that invoke the implementor of the PostActionPerform interface in
		 * case when this will not call he actionPerformed.
		 * 
		 * return void
		 */
		public void windowClosing(WindowEvent e) {
            LOG.enter("windowClosing", new Object[] { e });
	        
            // 0 is WindowConstants.DO_NOTHING_ON_CLOSE, set while the countdown runs, and closing
            // then does nothing. Once stop() or the last tick switches to HIDE_ON_CLOSE, closing
            // the window runs the post action and Swing hides it.
            if ((0 != dialog.getDefaultCloseOperation()) && (null != m_oPostAction)) {
                m_oPostAction.PerformPostAction();
            }
	        
            LOG.exit("windowClosing");
		}

	}

	/**
	 * ProgressHandler a handler that is responsible for update of the timer that track the 
	 * target action.
	 */
	private class ProgressHandler implements ActionListener {

	    /**
	     * Inner rather than static, since it drives the dialog's own bar, labels and timer. A
	     * Swing Timer calls it on the event dispatch thread.
	     */
	    private final CssLogger LOG = 
	            CssLogger.getCssLogger(ProgressHandler.class);

	    /**
		 * actionPerformed represent the handler functionality - this updates the progress bar
		 * ans stops the timer when it finishes its job.
		 * 
		 * return void.
		 */
		public void actionPerformed(ActionEvent e) {
            LOG.enter("actionPerformed", new Object[] { e });
	        
            m_pgOperationProgress.setValue(m_pgOperationProgress.getValue() + 1 );
	        
            // Shows the remaining ticks. With m_nCounter 10, after the third tick the bar value is
            // 3 and the default indicator reads "7 s".
            updateProgress(m_oSettingsHolder.m_nCounter - m_pgOperationProgress.getValue());
	        
            // The bar clamps its value to its maximum, so with m_nCounter 0 the first tick already
            // matches and ends the countdown. m_nCounter is read here on each tick but copied to
            // the bar maximum only in initialize(), so raising it after construction keeps this
            // from ever matching.
            if (m_pgOperationProgress.getValue() == m_oSettingsHolder.m_nCounter) {
                m_oProgressTimer.stop();
	            
                /* change text */
                m_labOperationSummary.setText(m_oSettingsHolder.m_sOperationSummary);
                m_labOperationInformation.setText("");
	            
                // Running out of ticks without a call to stop() ends with the error icon beside
                // the configured summary.
                m_labIcon.setIcon(m_oErrorIcon);
	            
                m_butOK.setEnabled(true);
                m_butOK.setVisible(true);
	            
                // Allows closing the window again, which now also runs the post action.
                setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
                m_pgOperationProgress.setString("");
            }
	        
            LOG.exit("actionPerformed");
		}

	}

	/** Local logger instance */
	private static final CssLogger LOG = 
	        CssLogger.getCssLogger(TimeDialog.class);

	/**
	 * Indicates that dialog contains the error summary message and causes proper icon to be displayed
	 */
	public static final int ERROR_MESSAGE = 0;

	/**
	 * Indicates that dialog contains the operation summary message and causes proper icon to be displayed
	 */
	public static final int OK_MESSAGE = ERROR_MESSAGE + 1;

	/**
	 * Indicates that dialog contains the summary message and causes the plain icon to be displayed
	 */
	public static final int PLAIN_MESSAGE = OK_MESSAGE + 1;

	/** default dialog width */
	private static final int DEFAULT_WINDOW_WIDTH = 280;

	/** default dialog height */
	private static final int DEFAULT_WINDOW_HEIGHT = 190;

	/** default timer counter */
	private static final int DEFAULT_COUNTER = 10;

	/** default timer period between events in [ms] */
	private static final int DEFAULT_PERIOD = 1000;
	
	/** default Dialog name */
	private static final String DEFAULT_WINDOW_NAME = "Time driven operation";
	
	/** default information on progress bar that specify the operation that is in progress */
	private static final String DEFAULT_OPERATION_NAME = "Operation is in progress. Please wait.";
	
	/** default Operation summary that is going to be replaced by target one */
	private static final String DEFAULT_OPERATION_SUMMARY = "Operation was finished successfully";
	
	/** default Progress bar time indicator message */
	private static final String DEFAULT_PROGRESS_INDICATOR = "%d s";
	
	/**
	 * Class that allow to create the customized TimeDialog dialog box by put the  
	 * specified information into the member variables of the settings holder.  
	 */
	public static class WindowSettings {
		
		/** Width of the dialog window */
		public int m_nWindowWidth = DEFAULT_WINDOW_WIDTH;
		/** Height of the dialog window */
		public int m_nWindowHeight = DEFAULT_WINDOW_HEIGHT;
		/** 
		 * Number of timer events until the operation is finished.
		 */
		public int m_nCounter = DEFAULT_COUNTER;
		/** The delay of every timer event */
		public int m_nPeriod = DEFAULT_PERIOD;
		/** Name of the dialog giver by user */
		public String m_sWindowName = DEFAULT_WINDOW_NAME;
		/** 
		 * Name of the operation that is going to be shown to the user in order inform about the current progress.
		 */
		public String m_sOperationName = DEFAULT_OPERATION_NAME;
		/**
		 * Summary message of the operation that tells about the end of operation.
		 */
		public String m_sOperationSummary = DEFAULT_OPERATION_SUMMARY;
		/**
		 * Progress bar information that indicates the time that operation need to be finished.
		 */
		public String m_sProgressIndicator = DEFAULT_PROGRESS_INDICATOR;
		/**
		 * Specify if new window will be the MODAL representation
		 */
		boolean m_bModal = true;
		
	}
	
	/** 
	 * Holder of the current dialog setting which are mainly instructions or information about visual part
	 * of the dialog.
	 */
	private WindowSettings m_oSettingsHolder = null;
	
	/** Serial version UID entry */
	private static final long serialVersionUID = 71831L;

	/**
	 * Created in initialize() with m_nPeriod as both initial and repeat delay; start() and stop()
	 * control it.
	 */
	private Timer m_oProgressTimer = null;

	private JPanel m_oContentPane = null;

	private JProgressBar m_pgOperationProgress = null;

	private JLabel m_labOperationInformation = null;

	private JButton m_butOK = null;

	private JTextPane m_labOperationSummary = null;

	private JLabel m_labIcon = null;

	private Icon m_oErrorIcon = null;

	private Icon m_oPlainIcon = null;

	private Icon m_oInfoIcon = null;

	private JPanel jPanel = null;

	/** Dialog window's OK button actionPerformed actions class */
	protected CloseCurrentWindow m_oOKAction = new CloseCurrentWindow(this, this);

    /**
     * TimeDialog constructor. Create the TimeDialog instance from the provided parent frame
     * and with settings specified by oSettings argument.
     *  
     * @param oParentFrame - parent frame of the handling dialog.
     * @param oSettings - setting of the dialog representation.
     */
	public TimeDialog(Frame oParentFrame, WindowSettings oSettings) {
		// Field initializers, including m_oOKAction, run right after this call, so the listener
		// exists before initialize() registers it.
		super(oParentFrame);
        LOG.enter("TimeDialog", new Object[] { oParentFrame, oSettings });
        
        // The settings object is kept by reference. Later changes to it affect start(), the tick
        // handler and updateProgress, but not size, title, modality, period or bar maximum, which
        // initialize() reads once.
        if (null == oSettings)
            m_oSettingsHolder = new WindowSettings();
        else
            m_oSettingsHolder = oSettings;
        
		// Both hold the full screen size; halving happens in setLocation.
		int iScreenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
		int iScreenHeight = Toolkit.getDefaultToolkit().getScreenSize().height; 
		
		/* Place the dialog at the center of the screen */
        setLocation(iScreenWidth / 2 - m_oSettingsHolder.m_nWindowWidth / 2,
			 	    iScreenHeight / 2 - m_oSettingsHolder.m_nWindowHeight / 2);

		initialize();
        
        LOG.exit("TimeDialog");
    }

    /**
     * initialize TimeDialog dialog - set the look (type) of the dialog and other values
     * specified by managing object.
     */
	private void initialize() {
        LOG.enter("initialize");
        
        // The icon used as plain is the option pane warning icon.
        m_oErrorIcon = UIManager.getIcon("OptionPane.errorIcon");
        m_oPlainIcon = UIManager.getIcon("OptionPane.warningIcon");
        m_oInfoIcon = UIManager.getIcon("OptionPane.informationIcon");
		
		setSize(new Dimension(m_oSettingsHolder.m_nWindowWidth, 
									m_oSettingsHolder.m_nWindowHeight));
        // Closing is blocked while the countdown runs; the window listener added next still
        // receives the closing event.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(m_oOKAction);
        setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        setResizable(false);
        
        setTitle(m_oSettingsHolder.m_sWindowName);
        setModal(m_oSettingsHolder.m_bModal);
        // Must run before the lines below, because getMainContentPane creates the labels and
        // progress bar they use.
        setContentPane(getMainContentPane());
        
        /* set the visual op operation representation */
        m_labOperationInformation.setText(m_oSettingsHolder.m_sOperationName);
        
        /* set progress bar settings */
        m_pgOperationProgress.setMinimum(0);
        // One bar unit per timer tick.
        m_pgOperationProgress.setMaximum(m_oSettingsHolder.m_nCounter);
        m_pgOperationProgress.setStringPainted(true);
        
        /* Prepare for use */
        m_labIcon.setText("");
        m_labIcon.setIcon(m_oPlainIcon);
        
        /* create the progress handler */
        ProgressHandler oHandler = new ProgressHandler();
        
        /* create the progress timer */
        m_oProgressTimer = new Timer(m_oSettingsHolder.m_nPeriod, oHandler);

        LOG.exit("initialize");
    }
	
	/**
	 * start the operation time related actions 
	 * 
	 * @return void
	 */
	public void start() {
        LOG.enter("start");
        
        /* Cleanup if not done before (if this run is for repeated use) */
        m_labOperationSummary.setText("Please wait...");
        m_labOperationInformation.setText(m_oSettingsHolder.m_sOperationName);
        
        // OK stays visible from a previous run but cannot be pressed until the countdown ends.
        m_butOK.setEnabled(false);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        
        // Without an indicator the string is set to null, and JProgressBar then paints its default
        // percentage text.
        if (null != m_oSettingsHolder.m_sProgressIndicator)
            updateProgress(m_oSettingsHolder.m_nCounter);
        else
            m_pgOperationProgress.setString(null);

        m_pgOperationProgress.setValue(0);
        
        // The first tick comes one period after start. With the defaults, ten ticks of 1000 ms end
        // the countdown after about 10 s.
        m_oProgressTimer.start();
        
        m_labIcon.setIcon(m_oPlainIcon);
        
        LOG.exit("start");
    }

	/**
	 * this method stop the action and display appropriate dialog to the user
	 * 
	 * @return void
	 */
	public void stop(String sMsg, int iMsgType) {
        LOG.enter("stop", new Object[] { sMsg, Integer.toString(iMsgType) });
        
        m_oProgressTimer.stop();
        
        // Fills the bar so an early stop looks complete.
        m_pgOperationProgress.setValue(m_pgOperationProgress.getMaximum());
        
        updateProgress(0);
        m_pgOperationProgress.setString("");
        
        m_labOperationInformation.setText("");
        m_labOperationSummary.setText(sMsg);
        
        // Unknown message types fall back to the plain (warning) icon.
        switch (iMsgType) {
			case TimeDialog.ERROR_MESSAGE :
	            m_labIcon.setIcon(m_oErrorIcon);
				break;
	        
			case TimeDialog.OK_MESSAGE :
	            m_labIcon.setIcon(m_oInfoIcon);
				break;

			case TimeDialog.PLAIN_MESSAGE :
			default:
	            m_labIcon.setIcon(m_oPlainIcon);
				break;
        }
        
        m_butOK.setEnabled(true);
        m_butOK.setVisible(true);
        
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        
        LOG.exit("stop");
	}
		
	/**
	 * this method stop the action and display appropriate dialog to the user based on provided
	 * MessageId argument value.
	 * This method uses the Popup.getMessageString method.
	 * 
	 * @return void
	 */
	public void stop(int iMsgId, int iMsgType) {
        LOG.enter("stop", new Object[] { Integer.toString(iMsgId), Integer.toString(iMsgType) });
        
		String sMsg = Popup.getMessageString(iMsgId);
		
		// An unknown id is only logged; the null message still goes on to stop(String, int).
		if (null == sMsg)
            LOG.error("stop - Invalid msg id was provided.");

		stop(sMsg, iMsgType);
		
        LOG.exit("stop");
	}

	/**
	 * setPostActionPerformer method sets the PostActionPerform implementor that this one delegates the
	 * execution of the post action implementation. 
	 * 
	 * @return void
	 */
	public void setPostActionPerformer(PostAction oPerformer) {
        LOG.enter("setPostActionPerformer", new Object[] { oPerformer });

	    if (null != m_oOKAction)
			m_oOKAction.setPostActionPerformer(oPerformer);

        LOG.exit("setPostActionPerformer");
	}
	
	/**
	 * updateProgress - helper method that updates the string of the operation progress bar. 
	 */
	protected void updateProgress(int iValue) {
        LOG.enter("updateProgress", new Object[] { Integer.toString(iValue) });
        
		if (null != m_oSettingsHolder.m_sProgressIndicator) {

			String sToken = "%d";
			String sStr = m_oSettingsHolder.m_sProgressIndicator;
		
			int iIndexToken = -1;
			// Replaces every "%d" literally rather than through String.format, so other %
			// sequences stay as written; "%d s" with 7 gives "7 s". The loop ends because a
			// decimal number never contains "%d".
			while (-1 != (iIndexToken = sStr.indexOf(sToken))) {
			   sStr = sStr.substring(0, iIndexToken)
	                  + String.valueOf(iValue) + sStr.substring(iIndexToken + 2);
			}
		
			m_pgOperationProgress.setString(sStr);
		}
		
        LOG.exit("updateProgress");
	}
	
	/**
	 * getMainContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainContentPane() {
        LOG.enter("getMainContentPane");

		if (m_oContentPane == null) {
			
			/* Create application information description panel */
			m_labOperationInformation = new JLabel();
			// Placeholder text; initialize() sets the operation name right after the pane is
			// built.
			m_labOperationInformation.setText("JLabel");
			m_labOperationInformation.setHorizontalAlignment(SwingConstants.LEADING);
			m_labOperationInformation.setPreferredSize(new Dimension(200, 16));
			m_labOperationInformation.setHorizontalTextPosition(SwingConstants.TRAILING);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridheight = 4;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 0;
			
			/* Create information label for the icon stored within the object */
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints2.gridx = 0;
			// Extra width for the icon cell only when the look and feel supplies an error icon.
			if (null != m_oErrorIcon)
				gridBagConstraints2.ipadx = 20;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridwidth = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 0;
			gridBagConstraints2.ipady = 20;
			gridBagConstraints2.gridy = 1;
			
			/* Create summary information description panel */
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.ipady = 40;
			gridBagConstraints3.gridwidth = 4;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.insets = new Insets(0, 15, 0, 0);
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.gridy = 1;		
			m_labOperationSummary = new JTextPane();
			// A non-editable text pane with the panel background, so the summary wraps across
			// lines while looking like a label.
			m_labOperationSummary.setBackground(UIManager.getDefaults().getColor("Panel.background"));
			m_labOperationSummary.setEditable(false);
			m_labOperationSummary.setPreferredSize(new Dimension(80, 40));
			m_labOperationSummary.setFont(m_labOperationInformation.getFont());
			
			/* Create information description panel */
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridwidth = 4;
			gridBagConstraints1.weightx = 0.5;
			gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1.gridheight = 1;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.ipady = 20;			
			
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridy = 4;
			gridBagConstraints4.ipadx = 0;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.gridwidth = 5;
			gridBagConstraints4.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints4.gridheight = 1;
			gridBagConstraints4.gridx = 0;
			
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 3;
			gridBagConstraints5.insets = new Insets(10, 50, 10, 0);
			gridBagConstraints5.weightx = 0;
			gridBagConstraints5.weighty = 0;
			gridBagConstraints5.ipady = 0;
			gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints5.gridy = 2;


			// Layout: row 0 holds the operation text, row 1 the icon and summary, row 2 the OK
			// button in column 3, and row 4 the progress bar across five columns.
			m_oContentPane = new JPanel();
			m_oContentPane.setLayout(new GridBagLayout());
			m_oContentPane.add(getPGOperationProgress(), gridBagConstraints4);
			m_oContentPane.add(m_labOperationInformation, gridBagConstraints1);
			m_oContentPane.add(getButOK(), gridBagConstraints5);
			m_oContentPane.add(m_labOperationSummary, gridBagConstraints3);
			m_oContentPane.add(getIconLabel(), gridBagConstraints2);
			m_oContentPane.add(getJPanel(), gridBagConstraints);
		}

        LOG.exit("getMainContentPane");
		return m_oContentPane;
	}

	/**
	 * getPGOperationProgress
	 * 
	 * @return javax.swing.JProgressBar
	 */
	private JProgressBar getPGOperationProgress() {
        LOG.enter("getPGOperationProgress");

		if (m_pgOperationProgress == null) {
			m_pgOperationProgress = new JProgressBar();
			
			/* prepare for use the progress bar */
			m_pgOperationProgress.setPreferredSize(new Dimension(148, 25));
			m_pgOperationProgress.setStringPainted(true);
		}

        LOG.exit("getPGOperationProgress");
		return m_pgOperationProgress;
	}

	/**
	 * getButOK
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getButOK() {
        LOG.enter("getButOK");
        
		if (m_butOK == null) {
			m_butOK = new JButton();
			// The same CloseCurrentWindow also serves as window listener, so OK and closing share
			// one post action.
			m_butOK.addActionListener(m_oOKAction);
			m_butOK.setPreferredSize(new Dimension(60, 22));
			m_butOK.setText("OK");
		}
        
        LOG.exit("getButOK");
		return m_butOK;
	}

	/**
	 * getIconLabel label for error icon
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getIconLabel() {
        LOG.enter("getIconLabel");

		if (m_labIcon == null) {
			m_labIcon = new JLabel();
			m_labIcon.setPreferredSize(new Dimension(20, 20));
			m_labIcon.setHorizontalAlignment(SwingConstants.CENTER);
			m_labIcon.setHorizontalTextPosition(SwingConstants.CENTER);
			m_labIcon.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		}

        LOG.exit("getIconLabel");
		return m_labIcon;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
        LOG.enter("getJPanel");
        
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setPreferredSize(new Dimension(65, 16));
		}

        LOG.exit("getJPanel");
		return jPanel;
	}

}
