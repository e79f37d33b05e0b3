package css.device.sc_platform.common.screens.refoscillator;

import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.service.Serviceable;
import css.device.common.util.DeviceErrorCodes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import pnm.util.Audit;

/**
 * This is a ScRefOscScreen.java class that constructs the Reference Oscillator window.
 * 
 */
public class ScRefOscScreen extends JPanel implements CssConstants, 
    CssErrorCodes, DeviceErrorCodes, Serviceable
  {
  //-------------------------------------------------------------------------------------------
  // private static fields
  //-------------------------------------------------------------------------------------------
  /** Serial version UID. */
  private static final long serialVersionUID = 1L;

  /** The File Name(for logging). */
  public static final String FILE = "ScRefOscScreen.java";
  
  /**
   * Values cover the signed 16-bit range. The frequency window is 5 MHz plus or minus 0.00001 MHz,
   * i.e. 10 Hz either way.
   */
  static final int REF_OSC_VALUE_MIN  = -32768;
  static final int REF_OSC_VALUE_MAX  = 32767;
  static final double REF_OSC_FREQ_MIN = 4.99999;
  static final double REF_OSC_FREQ_MAX = 5.00001;
  /**
   * ALIGN_STATE allows a new request. PAUSE_STATE marks one as pending, and checkPauseState
   * refuses further requests until the state returns to ALIGN_STATE.
   */
  static final int ALIGN_STATE = 1;
  static final int PAUSE_STATE = 2;
  static final double REF_OSC_FREQ_VALUE = 5.0; // expected value of oscillator frequency (MHz)
  /**
   * Frequency change per value step, in MHz. At the typical 0.00000000014, the full span of 65535
   * steps moves the frequency by about 0.0000092 MHz, roughly 9.2 Hz.
   */
  static final double MIN_MHZ_PER_STEP   = 0.00000000006;
  static final double TYPICAL_MHZ_PER_STEP = 0.00000000014;
  static final double MAX_MHZ_PER_STEP   = 0.00000000031;
  
  /** The dialog window parameter. */
  private JDialog m_window = null;
  
  private final String AUTOCALC_BUTTON_TEXT = "Auto Calculate";
  private final String SAVE_BUTTON_TEXT     = "Save";
  private final String CANCEL_BUTTON_TEXT   = "Cancel";

  private final String REF_OSC_FREQ_TFLD_STATUS_MSG = 
  	"Site Controller Reference Oscillator Frequency reading Range: 4.999990000 to 5.000010000";
  private final String AUTOCALC_BUTTON_STATUS_MSG = 
  	"Click to Auto Calculate the Reference Oscillator value.";
  private final String DOWN_BUTTON_STATUS_MSG = 
  	"Select the amount to Reference Oscillator value decrement.";
  private final String UP_BUTTON_STATUS_MSG = 
  	"Select the amount to Reference Oscillator value increment.";
  private final String SAVE_BUTTON_STATUS_MSG = 
  	"Click the save button to save the set reference oscillator value.";

  //tool tip text
  private final String RANGE_BAR_TOOLTIP  = "";
  private final String REF_OSC_COMBOBOX_TOOLTIP
  									  = "Select a +/- selection value to decrement or " 
  										  + "increment the Ref Oscillator value.";
  private final String REF_OSC_FREQ_TFLD_TOOLTIP 
      = "Frequency Measuring Range: 4.999990000 to 5.000010000";
  private final String AUTOCALC_BUTTON_TOOLTIP 
      = "This button will Auto Calculate the reference oscillator value.";
  private final String DOWN_BUTTON_TOOLTIP
  									  = "Decrement Reference Oscillator value by the - selection.";
  private final String UP_BUTTON_TOOLTIP 
      = "Increment Reference Oscillator value by the + selection.";
  private final String SAVE_BUTTON_TOOLTIP 
      = "This button will save the current reference oscillator value to the device.";
  private final String CANCEL_BUTTON_TOOLTIP
  										= "This button will cancel set reference oscillator value"
  											+ " and exit the screen.";

  private JPanel m_oscillatorPanel;
  private JPanel m_panel1;
  private JPanel m_panel2;
  private JPanel m_panel3;
  private JPanel m_panel4;
  private JPanel m_panel5;

  private JTextArea    m_infoTArea;
  /** Indicates the reference oscillator progress bar. */
  private JProgressBar m_progressBar;  
  private JLabel       m_refOscValueLbl;
  private JComboBox m_refOscComboBox;
  /** Reference Oscillator List of values. */
  String[] c_refOscComboList = {"1","10","100","1000","10000"};
  /** Down arrow button to subtract value. */	
  public JButton   m_downBtn;	
  /** Up arrow button to add value. */   
  public JButton   m_upBtn;
  private JLabel       m_refOscFreqLbl;
  /** Reference Oscillator frequency value input field. */
  private JTextField   m_refOscFreqTFld; 	
  private JLabel       m_mhzLbl;
  /** Reference Oscillator auto calculate button. */
  public JButton   m_autoCalcBtn;
  /** Reference Oscillator save button. */	
  public JButton   m_saveBtn;

  /** Reference Oscillator cancel button. */	
  public JButton   m_cancelBtn;

  /** Error popup window. */
  private ErrorPopup  m_errorPopup = new ErrorPopup();
  /** Information popup window. */
  private InfoPopup   m_infoPopup = new InfoPopup();
  /** Save changes confirmation popup window. */
  private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
  
  //-------------------------------------------------------------------------------------------
  // private instance fields
  //-------------------------------------------------------------------------------------------
  /** Instance variable to determine which state the screen is in. 1-aligning 2-paused. */
  int     m_state         = ALIGN_STATE;
  int     m_refOscValue   = 0;
  /** Delta in which the reference oscillator value has changed. */
  int     m_refOscValueDelta = 0;
  double  m_refOscFreq    = 0;
  /** Previously entered frequency value. */
  double  m_refOscFreqPrevious = 0;
  /** The reference oscillator value has changed. */
  boolean m_valueChanged  = false;
  
    	  	
  /**
   * The class constructor.
   */
  public ScRefOscScreen()
    {
    Audit.audit(1009, FILE, "Enter constructor method");

    Audit.audit(1010, FILE, "Exit constructor method");
    
    }
  	
  
  /**
   * Starts up the screen.
   */
  public void startScreen()
    {
    Audit.audit(1011, FILE, "startScreen()");

    // buildScreen must have run first, since initialize uses the components and window it creates.
    initialize();
    
    Audit.audit(1012, FILE, "startScreen()");
    }

  /**
   * Shuts down the screen.
   *
   * @param p_bCleanup Indicates whether this is a force shutdown scenario
   */
  public void closeScreen(boolean p_bCleanup)
    {
    // The flag is only logged; this overload just hides the window.
    Audit.audit(1011, FILE, "closeScreen(): p_bCleanup = " + p_bCleanup);
    
    m_window.setVisible(false);
    
    Audit.audit(1012, FILE, "closeScreen()");
    }

  /**
   * Hides the screen and restores the default cursor.
   */
  public void closeScreen()
    {
    Audit.audit(1009, FILE, "Enter closeScreen method ");
    
    m_window.setVisible(false);
    m_window.setCursor( new Cursor(Cursor.DEFAULT_CURSOR));
    
    Audit.audit(1010, FILE, "Exit closeScreen method ");
    }

  /**
   * The buildScreen methods will create all the components used in this screen. It will also
   * do the necessary registration for status bar update.
   * 
   * @param m_window - the calling parent window
   * @param p_statusBarListener - status bar reference to register calling class
   */
  public void buildScreen(JDialog m_window, StatusBarListener p_statusBarListener )
    {
    // The parameter shadows the field, so the assignment needs "this.". The window must be set
    // before initialize or either closeScreen runs.
    this.m_window = m_window;

    // Add a window listener
    CloseScreenWindowHandler handler = new CloseScreenWindowHandler(this);
    this.m_window.addWindowListener( handler );
    	
    m_oscillatorPanel = new JPanel();
 
    m_panel1 = new JPanel();
    m_infoTArea = new JTextArea();
    m_panel2 = new JPanel();
    m_progressBar = new JProgressBar();   
    m_panel3 = new JPanel();
    m_refOscValueLbl = new JLabel();
   
    m_refOscComboBox = new JComboBox(c_refOscComboList);
    m_downBtn = new JButton();
    m_upBtn = new JButton();
    m_panel4 = new JPanel();
    m_refOscFreqLbl = new JLabel();
    m_refOscFreqTFld = new JTextField();   
    m_mhzLbl = new JLabel();
    m_autoCalcBtn = new JButton();
    m_panel5 = new JPanel();
    m_saveBtn = new JButton();
    m_cancelBtn = new JButton();
    
    // Focus traversal order: combo box, down, up, frequency field, auto calc, save, cancel
    m_refOscComboBox.setNextFocusableComponent( m_downBtn );
    m_downBtn.setNextFocusableComponent( m_upBtn );
    m_upBtn.setNextFocusableComponent( m_refOscFreqTFld );
    m_refOscFreqTFld.setNextFocusableComponent( m_autoCalcBtn );
    m_autoCalcBtn.setNextFocusableComponent( m_saveBtn );
    m_saveBtn.setNextFocusableComponent( m_cancelBtn );
    m_cancelBtn.setNextFocusableComponent( m_refOscComboBox );
    
    Audit.audit(1009, FILE, "Enter buildScreen method" + "g_window" +
                this.m_window + "g_statusBarListener" +	p_statusBarListener );
  	    
    // Oscillator Panel 
    m_oscillatorPanel.setLayout(new GridBagLayout());
    m_oscillatorPanel.setPreferredSize(new Dimension(490, 420));
    m_oscillatorPanel.setBorder(new EtchedBorder());
   
    // Panel 1
    m_panel1.setLayout(new GridBagLayout());
    m_infoTArea.append("1. The Site Controller should be powered on for 30 minutes");
    m_infoTArea.append("\n");
    m_infoTArea.append("   to allow the oscillator to stabilize before the oscillator");
    m_infoTArea.append("\n");
    m_infoTArea.append("   is adjusted.");
    m_infoTArea.append("\n");
    // 0.0025 Hz is 0.0000000025 MHz, about 18 steps at the typical slope.
    m_infoTArea.append("2. Adjust oscillator frequency to 5 MHz +/- (0.0025Hz) by");
    m_infoTArea.append("\n");
    m_infoTArea.append("   measuring from the front panel monitor port or rear outport.");
    m_infoTArea.append("\n");
    m_infoTArea.append("3. Save the Ref Osc value to device by clicking the Save button.");
    m_infoTArea.append("\n");
    m_infoTArea.setEditable(false);
    m_infoTArea.setBackground(m_oscillatorPanel.getBackground());
      
    GridBagConstraints gbc1 = new GridBagConstraints();
    gbc1.gridx = 0;
    gbc1.gridy = 0;
    m_panel1.add(m_infoTArea,gbc1);

    GridBagConstraints gbc2 = new GridBagConstraints();
    gbc2.gridx = 0;
    gbc2.gridy = 0;
    m_oscillatorPanel.add(m_panel1,gbc2);

    // Panel 2
    m_panel2.setLayout(new GridBagLayout());

    m_progressBar.setPreferredSize(new Dimension(410, 25));
    m_progressBar.setMinimumSize(new Dimension(410, 25));
    // The bar range matches the value range, so updateRefOscValueBar can pass the value unscaled.
    m_progressBar.setMinimum(REF_OSC_VALUE_MIN);
    m_progressBar.setMaximum(REF_OSC_VALUE_MAX);
    m_progressBar.setToolTipText(RANGE_BAR_TOOLTIP);

    GridBagConstraints gbc3 = new GridBagConstraints();
    gbc3.gridx = 0;
    gbc3.gridy = 0;
    m_panel2.add(m_progressBar,gbc3);

    GridBagConstraints gbc4 = new GridBagConstraints();
    gbc4.gridx = 0;
    gbc4.gridy = 1;
    gbc4.insets = new Insets(5, 0, 5, 0);
    gbc4.anchor = GridBagConstraints.NORTH;
    m_oscillatorPanel.add(m_panel2,gbc4);

    // Panel 3
    m_panel3.setLayout(new GridBagLayout());
    m_panel3.setBorder(BorderFactory.createTitledBorder("Manual Adjust"));

    m_refOscValueLbl.setText("+/- Ref Oscillator Value");

    GridBagConstraints gbc5 = new GridBagConstraints();
    gbc5.gridx = 0;
    gbc5.gridy = 0;
    gbc5.insets = new Insets(15, 10, 15, 10);
    gbc5.anchor = GridBagConstraints.WEST;
    m_panel3.add(m_refOscValueLbl, gbc5);

    m_downBtn.setPreferredSize(new Dimension(42, 30));
    m_downBtn.setMaximumSize(new Dimension(42, 30));
    m_downBtn.setMinimumSize(new Dimension(42, 30));
    m_downBtn.setText("<");
    m_downBtn.setToolTipText( DOWN_BUTTON_TOOLTIP );  
    p_statusBarListener.registerComponent( m_downBtn, DOWN_BUTTON_STATUS_MSG );

    GridBagConstraints gbc6 = new GridBagConstraints();
    gbc6.gridx = 1;
    gbc6.gridy = 0;
    gbc6.insets = new Insets(15, 17, 15, 5);
    gbc6.anchor = GridBagConstraints.WEST;
    m_panel3.add(m_downBtn,gbc6);

    m_refOscComboBox.setPreferredSize(new Dimension(75, 21));
    m_refOscComboBox.setMaximumSize(new Dimension(75, 21));
    m_refOscComboBox.setMinimumSize(new Dimension(75, 21));
    m_refOscComboBox.setToolTipText( REF_OSC_COMBOBOX_TOOLTIP );

    GridBagConstraints gbc7 = new GridBagConstraints();
    gbc7.gridx = 2;
    gbc7.gridy = 0;
    gbc7.insets = new Insets(15, 10, 15, 10);
    gbc7.anchor = GridBagConstraints.WEST;
    m_panel3.add(m_refOscComboBox,gbc7);
		
    m_upBtn.setPreferredSize(new Dimension(42, 30));
    m_upBtn.setMaximumSize(new Dimension(42, 30));
    m_upBtn.setMinimumSize(new Dimension(42, 30));
    m_upBtn.setText(">");
    m_upBtn.setToolTipText( UP_BUTTON_TOOLTIP );    
    p_statusBarListener.registerComponent( m_upBtn, UP_BUTTON_STATUS_MSG );

    GridBagConstraints gbc8 = new GridBagConstraints();
    gbc8.gridx = 3;
    gbc8.gridy = 0;
    gbc8.insets = new Insets(15, 5, 15, 80);
    gbc8.anchor = GridBagConstraints.WEST;
    m_panel3.add(m_upBtn,gbc8);

    GridBagConstraints gbc9 = new GridBagConstraints();
    gbc9.gridx = 0;
    gbc9.gridy = 2;
    gbc9.insets = new Insets(5, 0, 5, 0);
    gbc9.anchor = GridBagConstraints.NORTH;
    m_oscillatorPanel.add(m_panel3,gbc9);

    // Panel 4
  	
    m_panel4.setLayout(new GridBagLayout());
   	
    TitledBorder panel4Border = new TitledBorder("Auto Calculate");
    m_panel4.setBorder( panel4Border );

    m_refOscFreqLbl.setText("Ref Oscillator Frequency");

    GridBagConstraints gbc10 = new GridBagConstraints();
    gbc10.gridx = 0;
    gbc10.gridy = 0;
    gbc10.insets = new Insets(15, 10, 15, 10);
    gbc10.anchor = GridBagConstraints.WEST;
    m_panel4.add(m_refOscFreqLbl,gbc10);

    m_refOscFreqTFld.setText(" ");
    m_refOscFreqTFld.setPreferredSize(new Dimension(95, 21));
    m_refOscFreqTFld.setMaximumSize(new Dimension(95, 21));
    m_refOscFreqTFld.setMinimumSize(new Dimension(95, 21));
    m_refOscFreqTFld.setToolTipText( REF_OSC_FREQ_TFLD_TOOLTIP );
    p_statusBarListener.registerComponent( m_refOscFreqTFld, 
    																										REF_OSC_FREQ_TFLD_STATUS_MSG );
    GridBagConstraints gbc11 = new GridBagConstraints();
    gbc11.gridx = 1;
    gbc11.gridy = 0;
    gbc11.insets = new Insets(10, 10, 15, 0);
    gbc11.anchor = GridBagConstraints.WEST;
    m_panel4.add(m_refOscFreqTFld,gbc11);

    m_mhzLbl.setText("MHz");

    GridBagConstraints gbc12 = new GridBagConstraints();
    gbc12.gridx = 2;
    gbc12.gridy = 0;
    gbc12.insets = new Insets(15, 5, 15, 10);
    gbc12.anchor = GridBagConstraints.WEST;
    m_panel4.add(m_mhzLbl,gbc12);

    m_autoCalcBtn.setPreferredSize(new Dimension(115, 30));
    m_autoCalcBtn.setMaximumSize(new Dimension(115, 30));
    m_autoCalcBtn.setMinimumSize(new Dimension(115, 30));
    m_autoCalcBtn.setText(AUTOCALC_BUTTON_TEXT);
    m_autoCalcBtn.setToolTipText( AUTOCALC_BUTTON_TOOLTIP );
    p_statusBarListener.registerComponent( m_autoCalcBtn, AUTOCALC_BUTTON_STATUS_MSG  );

    GridBagConstraints gbc13 = new GridBagConstraints();
    gbc13.gridx = 3;
    gbc13.gridy = 0;
    gbc13.insets = new Insets(15, 10, 15, 10);
    gbc13.anchor = GridBagConstraints.EAST;
    m_panel4.add(m_autoCalcBtn,gbc13);

    GridBagConstraints gbc14 = new GridBagConstraints();
    gbc14.gridx = 0;
    gbc14.gridy = 3;
    gbc14.insets = new Insets(5, 0, 5, 0);
    gbc14.anchor = GridBagConstraints.SOUTH;
    m_oscillatorPanel.add(m_panel4,gbc14);
    
    String startupHardwareType = MetadataAcquisitionService.getHardwareType();
	// For the matched hardware type the Auto Calculate panel is greyed out and its button
	// disabled. A null hardware type leaves it enabled.
	if ( (startupHardwareType != null) && startupHardwareType.startsWith("GCP 8000") )
      {
      m_panel4.setEnabled( false );
      m_panel4.setOpaque( false );
      panel4Border.setTitleColor( Color.gray );
      m_refOscFreqLbl.setEnabled( false );
      m_refOscFreqTFld.setEnabled( false );
      m_refOscFreqTFld.setOpaque( false );
      m_mhzLbl.setEnabled( false );
      m_autoCalcBtn.setEnabled( false );
      }
    
    //  Panel 5
    m_panel5.setLayout(new GridBagLayout());

    m_saveBtn.setPreferredSize(new Dimension(75, 30));
    m_saveBtn.setMaximumSize(new Dimension(75, 30));
    m_saveBtn.setMinimumSize(new Dimension(75, 30));
    m_saveBtn.setText(SAVE_BUTTON_TEXT);
    m_saveBtn.setToolTipText( SAVE_BUTTON_TOOLTIP );
    p_statusBarListener.registerComponent( m_saveBtn, SAVE_BUTTON_STATUS_MSG  );

    GridBagConstraints gbc15 = new GridBagConstraints();
    gbc15.gridx = 0;
    gbc15.gridy = 0;
    gbc15.insets = new Insets(5, 75, 5, 35);
    gbc15.anchor = GridBagConstraints.WEST;
    m_panel5.add(m_saveBtn,gbc15);

    m_cancelBtn.setPreferredSize(new Dimension(75, 30));
    m_cancelBtn.setBorder(new BevelBorder(BevelBorder.RAISED));
    m_cancelBtn.setMaximumSize(new Dimension(75, 30));
    m_cancelBtn.setText(CANCEL_BUTTON_TEXT);
    m_cancelBtn.setToolTipText( CANCEL_BUTTON_TOOLTIP );
    m_cancelBtn.setMinimumSize(new Dimension(75, 30));
		
    GridBagConstraints gbc16 = new GridBagConstraints();
    gbc16.gridx = 1;
    gbc16.gridy = 0;
    gbc16.insets = new Insets(5, 35, 5, 75);
    gbc16.anchor = GridBagConstraints.EAST;
    m_panel5.add(m_cancelBtn,gbc16);
		
    GridBagConstraints gbc17 = new GridBagConstraints();
    gbc17.gridx = 0;
    gbc17.gridy = 4;
    gbc17.insets = new Insets(5, 0, 5, 0);
    gbc17.anchor = GridBagConstraints.SOUTH;
    m_oscillatorPanel.add(m_panel5,gbc17);

    this.add(m_oscillatorPanel,BorderLayout.NORTH);
  		
    }
	
	/**
	* The initialize method will clear any previous data or state that was set to any of the
	* components used in this screen.
	*/
  public void initialize()
   {
   Audit.audit(1009, FILE, "Enter initialize()");
    
   m_progressBar.setStringPainted(true);
   m_progressBar.setString("Updating Reference Oscillator Value, please wait");
   // 0 is the midpoint of the bar range.
   m_progressBar.setValue(0);         
   m_refOscFreqTFld.setText("");      
   // The wait cursor stays until handleRefOscValue restores the default.
   m_window.setCursor( new Cursor(Cursor.WAIT_CURSOR)); 
    
   Audit.audit(1010, FILE, "Exit initialize()");
   
   }

  /**
   * Handle session start result.
   * 
	 * @param p_error is the error code returned from the start session result.
	 */
  public void handleStartSession(int p_error)
    {
    Audit.audit(1009, FILE, "Enter handleStartSession" + p_error);
    
    if ( p_error != 0 )
      {
      // Any nonzero start error shows popup -70 and hides the window.
      m_errorPopup.display(-70);
      m_window.hide();
      }
    Audit.audit(1010, FILE, "Exit handleStartSession");
    }

  /**
   * This method will process the Ref Osc value and pass it to the progress bar.
   * @param p_error - error code
   * @param p_refOscValue - value returned from device
   */
  public void handleRefOscValue(int p_error, String p_refOscValue)
     {
     Audit.audit(1009, FILE, 
         "Enter handleRefOscValue g_refOscValue " + p_refOscValue + " g_error " + p_error);
     
     // An error code of 0 with a null value falls through to the generic failure branch.
     if( p_error == 0 && p_refOscValue != null )
     {
     m_progressBar.setStringPainted(true);
      
     try
      {
      m_refOscValue = Integer.parseInt(p_refOscValue);
        
      if (m_refOscValue >= REF_OSC_VALUE_MIN && m_refOscValue <= REF_OSC_VALUE_MAX)
      {
      updateRefOscValueBar();
      }
      else
      {
       m_progressBar.setString("Out of range");
       m_errorPopup.display(-458854);
       }
      } 
      catch( NumberFormatException
        e ) 
      {
       m_progressBar.setString("Update fail");
       m_errorPopup.display(-458861);
       Audit.audit(1009, FILE, "run() catch exception" + e );
       }
    } 
      else if( p_error == -131087 )
      { 
    	// -131087 is handled as a timeout here and in the other result handlers, and its own code
    	// is shown instead of a generic one.
    	m_progressBar.setString("Timeout Occurred, please check connection");
    	m_errorPopup.display( p_error );                
      }
    	else
    	{     
       m_progressBar.setString("Update fail");
       Audit.audit(1002, FILE, "unable to handle Ref Osc Value");
          m_errorPopup.display(-458856);
        }
        
     // Reached on every path, ending the wait cursor set by initialize.
     m_window.setCursor( new Cursor(Cursor.DEFAULT_CURSOR));
        
     Audit.audit(1010, FILE, "Exit handleRefOscValue ");
     }
  
  
	 /**
	  * This method will validate the entered ref osc frequency and calculate the
	  * reference oscillator value from it.
	  */
    public boolean validateRefOscFreq()
      {
      Audit.audit(1009, FILE, "Enter validateRefOscFreq()");
      
      boolean l_bStatus = false;
      
      try
        {
        // Empty or blank text throws NumberFormatException, handled below. Only 5 MHz plus or
        // minus 0.00001 MHz (10 Hz) is accepted; anything else shows -458855 and leaves the state
        // unchanged.
        m_refOscFreq = Double.parseDouble( m_refOscFreqTFld.getText() );
                    
        if ( (REF_OSC_FREQ_MIN <= m_refOscFreq) && (m_refOscFreq <= REF_OSC_FREQ_MAX) )
          {
          // While a request is pending the method returns false with no popup.
          if ( checkPauseState() == true )
            {
            // The state is set to paused before calculating. calculateRefOsc returns it to
            // ALIGN_STATE on failure, and otherwise updateRefOscValue clears it.
            m_state = PAUSE_STATE;
            l_bStatus = calculateRefOsc( m_refOscFreq );
            }
          }
        else
          {
          m_errorPopup.display(-458855);
          }
        
        } // try
      catch (NumberFormatException l_exception)
        {
        Audit.audit(1009, FILE, "Exception caught validateRefOscFreq() " + l_exception );

        m_errorPopup.display(-458859);
        }
        
      Audit.audit(1010, FILE,"Exit validateRefOscFreq(): status = " + l_bStatus);

      return l_bStatus;
      
      }

    /**
     * The method calculates Ref Osc value according to the Ref Osc represented by the frequency.
     *
     * @param p_freq Reference Oscillator frequency.
     */
    private boolean calculateRefOsc( double p_freq )
      {
      Audit.audit(1009, FILE, "Enter calculateRefOsc()");
      
      boolean l_bStatus = true;
      
      try
        {
        double mhzPerStep = 0;  // an estimate of the MHz value per ref osc step
        double l_steps    = 0;  // number of ref osc steps to reach the expected frequency
        int    l_value    = 0;  // temporary variable for ref osc value
        
        // If more than one point has been measured to plot a line,
        // then use the two points to determine the ref osc value.
        if (( m_refOscFreqPrevious != 0 ) && ( m_refOscValueDelta != 0 ))
          {
          // determine the line slope
          mhzPerStep = (p_freq - m_refOscFreqPrevious) / m_refOscValueDelta;
          
          // if the slope is in the range of 6.0e-11 to 3.1 e-10 then we assume its valid
          if ( (MIN_MHZ_PER_STEP <= mhzPerStep) && (mhzPerStep <= MAX_MHZ_PER_STEP) )
            {
            // X1, Y1    (m_refOscValue, m_refOscFreqPrevious)
            // X2, Y2    (m_refOscValue + l_value, p_freq)
            // X         (m_refOscValue + l_value, REF_OSC_FREQ_VALUE)
            // slope = (Y2 - Y1) / (X2 - X1)
            // (X - X1) = (Y - Y1) / slope
            if ( p_freq > REF_OSC_FREQ_VALUE )
              {
              // The measured slope replaces the typical one only when it lies between
              // MIN_MHZ_PER_STEP and MAX_MHZ_PER_STEP. For example, 5.000002 then 5.000001 MHz
              // across a delta of -7000 gives about 0.000000000143 MHz per step, and the remaining
              // 0.000001 MHz above target needs about 7000 more steps.
              l_steps = (p_freq - REF_OSC_FREQ_VALUE) / mhzPerStep;
              l_value = m_refOscValue - (int) Math.round( l_steps );
              }
            else
              {
              l_steps = (REF_OSC_FREQ_VALUE - p_freq) / mhzPerStep;
              l_value = m_refOscValue + (int) Math.round( l_steps );
              }
            }
          else
            {
            // Else, we will assume the typical slope
            // and extrapolate based on it
            if ( p_freq > REF_OSC_FREQ_VALUE )
              {
              l_steps = (p_freq - REF_OSC_FREQ_VALUE) / TYPICAL_MHZ_PER_STEP;
              l_value = m_refOscValue - (int) Math.round( l_steps );
              }
            else
              {
              l_steps = (REF_OSC_FREQ_VALUE - p_freq) / TYPICAL_MHZ_PER_STEP;
              l_value = m_refOscValue + (int) Math.round( l_steps );
              }
            }
          // The stored delta is the signed change of value, so its sign gives the step direction.
          // An exact 5.0 MHz reading stores 0, which makes the next call fall back to the
          // typical slope.
          m_refOscValueDelta = l_value - m_refOscValue;
          }
        else
          {
          // Else assume the typical slope
          if ( p_freq > REF_OSC_FREQ_VALUE )
            {
            // With no usable earlier pair of readings the typical slope is used. A reading of
            // 5.000001 MHz gives 0.000001 / 0.00000000014, about 7142.9 steps, so the value is
            // lowered by 7143; a reading below 5 MHz raises it by the same rule.
            l_steps = (p_freq - REF_OSC_FREQ_VALUE) / TYPICAL_MHZ_PER_STEP;
            l_value = m_refOscValue - (int) Math.round( l_steps );
            }
          else
            {
            l_steps = (REF_OSC_FREQ_VALUE - p_freq) / TYPICAL_MHZ_PER_STEP;
            l_value = m_refOscValue + (int) Math.round( l_steps );
            }
          // This delta is what the next reading's frequency change is divided by to measure the
          // slope.
          m_refOscValueDelta = l_value - m_refOscValue;
          }
       
        // If the new value is in range then accept it
        if ( (l_value <= REF_OSC_VALUE_MAX) && (l_value >= REF_OSC_VALUE_MIN) )
          {
          m_refOscValue = l_value;
          }
        else
          {
          // A computed value outside -32768..32767 is not stored. Returning to ALIGN_STATE lets
          // the user send another request.
          m_errorPopup.display( -458862 );
          m_refOscValueDelta = 0;
          l_bStatus = false;
          m_state = ALIGN_STATE;
          }
        
        } // try
      catch (Exception l_exception)
        {
        // Any exception also clears the pending state that validateRefOscFreq set before the call.
        Audit.audit(1009, FILE, "Exception caught calculateRefOsc() " + l_exception );
            
        m_errorPopup.display(-458859);
        l_bStatus = false;
        m_state = ALIGN_STATE;
        }

      // Runs after success and failure alike, so the next reading is always paired with this one.
      m_refOscFreqPrevious = p_freq;
     
      Audit.audit(1010, FILE,"Exit calculateRefOsc(): status = " + l_bStatus);

      return l_bStatus;
      }

    
    /**
		 * This method will build the argument list to set the reference oscillator value.
		 * 
		 * @return Argument list: index 0 - Ref Osc value (Integer)
		 */
    public Object[] setRefOscValue()
    	{
      Audit.audit(1009, FILE, "Enter setRefOscValue()");
    	
      // Set before the request goes out. Only handleSaveBtn or handleAbortBtn with error 0 clears
      // it, and saveValueCheck and windowClosing both depend on it.
      m_valueChanged = true;
    	
    	Integer[] l_retVal = new Integer[1];
    	l_retVal[0] = new Integer( m_refOscValue );
    	
      Audit.audit(1010, FILE,"Exit setRefOscValue): return = " + l_retVal);

      return l_retVal;
    	} 
    
    /**
		 * This method will validate the reference oscillator value increment and update the 
		 * reference oscillator value.
		 */
		public boolean validateRefOscValueInc()
			{
      String   item_string = 
          m_refOscComboBox.getItemAt(m_refOscComboBox.getSelectedIndex()).toString();
      int      l_value   = 0;
      boolean  l_status  = true;
      
      Audit.audit(1009, FILE, "Enter validateRefOscValueInc()");
      
      // The combo list holds only digit strings, so this parse does not fail for its entries.
      l_value = Integer.parseInt( item_string );
      l_value = l_value + m_refOscValue;
      
      // Setting the reference oscillator value incrementally by the selected amount.
      // Checking if the new value is less than 32767.
      if ( l_value < REF_OSC_VALUE_MAX  )
      {

        // The strict comparison above sends a sum of exactly 32767 to the clamp branch; both
        // branches add only the change actually applied.
        if ( checkPauseState() == true )
        {
          m_state = PAUSE_STATE;
          m_refOscValue = l_value;
          // The delta accumulates manual steps, so the next auto calculation can derive a slope
          // from the frequency change across them.
          m_refOscValueDelta = m_refOscValueDelta + Integer.parseInt(item_string);
        }
        else
        {
          l_status = false;
          m_state = PAUSE_STATE;
        }
      }
      
      // Setting the reference oscillator value to 32767. 
      // Checking if the new value is greater than or equal 32767, and the current ref osc 
      // value is not 32767.
      else if ( (l_value >= REF_OSC_VALUE_MAX) && (m_refOscValue < REF_OSC_VALUE_MAX))
      {

        if ( checkPauseState() == true )
        {
          m_state = PAUSE_STATE;
          // Example: value 32000 with step 1000 clamps to 32767 and adds only 767 to the delta.
          m_refOscValueDelta = m_refOscValueDelta + (REF_OSC_VALUE_MAX - m_refOscValue);
          m_refOscValue = REF_OSC_VALUE_MAX;
        }
        else
        {
          l_status = false;
          m_state = PAUSE_STATE;
        }
      }
      
      // If customer tries to increment Ref Osc value when its MAX then display
      // a message saying the Ref Osc value is already at maximum value.
      else
      {
        // Reached only when the value is already 32767, since every smaller value is handled by
        // one of the branches above.
        m_infoPopup.display( -458852 );
        l_status = false;
      }
      
      Audit.audit(1010, FILE,"Exit validateRefOscValueInc(): status = " + l_status);

      return l_status;      
      }

		/**
		 * This method will validate the reference oscillator value decrement and update the 
		 * reference oscillator value.
		 */
		public boolean validateRefOscValueDec()
			{
      String   item_string = 
          m_refOscComboBox.getItemAt(m_refOscComboBox.getSelectedIndex()).toString();
      int      l_value   = 0;
      boolean  l_status  = true;
      
      Audit.audit(1009, FILE, "Enter validateRefOscValueDec()");
      
      l_value = Integer.parseInt( item_string );
      
      l_value = m_refOscValue - l_value;
      
      // Setting the reference oscillator value decrementally by the selected amount.
      // Checking if the new value is greater than -32768.
      if ( l_value > REF_OSC_VALUE_MIN )
      {

        if ( checkPauseState() == true )
        {
          m_state = PAUSE_STATE;
          m_refOscValue = l_value;
          m_refOscValueDelta = m_refOscValueDelta - Integer.parseInt(item_string);
        }
        else
        {
          l_status = false;
          m_state = PAUSE_STATE;
        }
      }
      
      // Setting the reference oscillator value to -32768. 
      // Checking if the new value is less than or equal -32768, and the current 
      // ref osc value is greater than -32768.
      else if ( (l_value <= REF_OSC_VALUE_MIN) && (m_refOscValue > REF_OSC_VALUE_MIN))
      {

        if ( checkPauseState() == true )
        {
          m_state = PAUSE_STATE;
          // Example: value -32000 with step 1000 clamps to -32768 and subtracts only 768 from the
          // delta.
          m_refOscValueDelta = m_refOscValueDelta - (m_refOscValue - REF_OSC_VALUE_MIN);
          m_refOscValue = REF_OSC_VALUE_MIN;
        }
        else
        {
          l_status = false;
          m_state = PAUSE_STATE;
        }
      }
      
      // If customer tries to decrement Ref Osc value when its MIN then display
      // a message saying the Ref Osc value is already at minimum value.
      else
      {
        // Reached only when the value is already -32768.
        m_infoPopup.display( -458853 );
        l_status = false;
      }
      
      Audit.audit(1010, FILE,"Exit validateRefOscValueDec(): status = " + l_status);

      return l_status;      
			}

			
		/**
		 * This method will update the progress bar according to the reference oscillator status
		 * that is returned from a previous reference oscillator value increment or decrement 
		 * request is successful.
		 * @param p_error - error code
		 */
		public void updateRefOscValue(int p_error)
			{
      // The pending state is cleared before the error is checked, so a failed or timed-out request
      // still allows the next one.
      m_state = ALIGN_STATE;
      
      Audit.audit(1009, FILE, "Enter updateRefOscValue()" + p_error);
      //Below is code to handle of Site Controller is responding within the timeout period or not
      
      if ( p_error == 0  )
        {
        updateRefOscValueBar();
        } 
      else if ( p_error == -131087  )
        {
        m_progressBar.setStringPainted(true);
        m_progressBar.setString("Timeout Occurred, please check connection");
        m_errorPopup.display( p_error );                
        }
      else
        {
        m_errorPopup.display(-458856);
        }
      
      Audit.audit(1010, FILE, "Exit updateRefOscValue()");
      }

		
		/**
		 * This method will update the reference oscillator bar with the returned reference 
		 * oscillator value.
		 */
		public void updateRefOscValueBar()
			{
	    Audit.audit(1009, FILE, "Enter updateRefOscValueBar ");
	    
	    m_progressBar.setStringPainted(true);
	    m_progressBar.setString(String.valueOf( m_refOscValue ));
	    // The value needs no scaling because the bar's range equals the value range.
	    m_progressBar.setValue( m_refOscValue );
	    
	    Audit.audit(1010, FILE, "Exit  updateRefOscValueBar");
			}

		/**
		 * This method will handle the result of saving the reference oscillator value and in
		 * the case of any error it will notify the customer.
		 * 
		 * @param p_error is the error code returned from the set reference oscillator result.
		 */
		public void handleSaveBtn(int p_error)
			{
      Audit.audit(1009, FILE, "Enter handleSaveBtn(): g_error = " + p_error);
      //Below is code to handle of Site Controller is responding within the timeout period or not
      if ( p_error == -131087  )
        {
        m_progressBar.setStringPainted(true);
        m_progressBar.setString("Timeout Occurred, please check connection");
        m_errorPopup.display( p_error );                
        }
      else if ( p_error != 0 )
      {
        m_errorPopup.display(-458857);
      }
      else
      {
        // Only a successful save clears the flag.
        m_valueChanged = false;
      }
      
      Audit.audit(1010, FILE, "Exit handleSaveBtn()");
			}

		/**
		 * This method will handle the cancel result, closing the screen, and in the case of any
		 * error it will notify the customer.
		 * 
		 * @param p_error is the error code returned from set reference oscillator result.
		 */
		public void handleAbortBtn(int p_error)
			{
      Audit.audit(1009, FILE, "Enter handleAbortBtn(): g_error = " + p_error);
      //Below is code to handle of Site Controller is responding within the timeout period or not
      if ( p_error == -131087  )
        {
        m_errorPopup.display( p_error );                
        // On timeout the window is hidden but m_valueChanged stays set.
        m_window.setVisible( false );
        }
      else if ( p_error != 0 )
      {
        m_errorPopup.display(-458858);
      }
      else
      {
        // Only a successful cancel clears the flag and hides the window; other errors keep the
        // screen open.
        m_valueChanged = false;
        m_window.setVisible( false );
      }
      
      Audit.audit(1010, FILE, "Exit handleAbortBtn()");
			}

		/**
		 * This method will check if the current state is paused and if it is then don't put 
		 * off another request to the hardware akin to an invalid request.
		 */
		public boolean checkPauseState()
			{
      boolean l_bStatus = true;
      
      Audit.audit(1009, FILE, "Enter checkPauseState()");

      // If paused then another request cannot be put in.
      if( m_state == PAUSE_STATE )
      {
        l_bStatus = false;
      }
      
      Audit.audit(1010, FILE,"Exit checkPauseState(): status = " + l_bStatus);

      return l_bStatus;
			}
		
		/**
		 * The method checks if the value has been changed and if it has then displays a message 
		 * box asking for confirmation before closing the screen. 
		 */
		public boolean saveValueCheck()
			{
      // Returns false only when the user confirmed, the save was triggered and the window hidden.
      // Declining, or having no unsaved change, returns true.
      boolean l_bStatus = true;
      
      Audit.audit(1009, FILE, "Enter saveValueCheck()");

      // Check if the user has changed a value but not saved it then ask for a prompt.
      if( m_valueChanged )
      {
        m_confirmPopup.display( -458860 );
        if( m_confirmPopup.getStatus())
        {
          // Clicks on the save button to save the new refosc value.
          m_saveBtn.doClick();
          m_window.setVisible( false );
          l_bStatus = false;
        }
      }
      
      Audit.audit(1010, FILE,"Exit saveValueCheck(): status = " + l_bStatus);

      return l_bStatus;
			}

    
  /**
   * Window listener that cancels pending changes before hiding the screen.
   */
  static class CloseScreenWindowHandler extends WindowAdapter
    {
    //-------------------------------------------------------------------------------------------
    // private instance fields
    //-------------------------------------------------------------------------------------------
    /** Reference to the current screen. */
    private final ScRefOscScreen   screen;
   
    
    //-------------------------------------------------------------------------------------------
    // public methods
    //-------------------------------------------------------------------------------------------
    /**
     * The Construct takes in a reference to the current screen.
     *
     * @param p_screen Reference to current screen
     */
    CloseScreenWindowHandler( ScRefOscScreen p_screen )
      {
      screen = p_screen;
      }
    
    
    /**
     * The "windowClosing" override will invoke the closing of the screen.
     *
     * @param p_event Event reference
     */
    public void windowClosing( WindowEvent p_event )
      {
      // Trigger the cancel button option in order to trigger possible confirmation popup.
      // The user may cancel the close.  But if the user accepts the close, this process will
      // wait until the cancel has finished processing before closing the screen.
      if ( screen.m_valueChanged == true ){
    
      	// 100 polls of 100 ms cap the wait at about 10 seconds; after that the dialog is hidden
      	// even if the flag is still set.
      	int  l_loopCount = 100;
        // doClick runs the cancel button's action listeners before returning.
        screen.m_cancelBtn.doClick();
      
      
        // Ends as soon as handleAbortBtn or handleSaveBtn reports error 0 and clears the flag.
        while ( screen.m_valueChanged == true && l_loopCount > 0 ) 
        	{
        	l_loopCount--;
        	
        	try 
        		{
        		Thread.sleep( 100 );
        		}
        	catch (Exception l_ex )
        		{ 
        	  Audit.audit(1002, FILE, "Problem Waiting for serial command to finish."); 
        		}  
        	}
      
      	}  
      
      ((JDialog)p_event.getSource()).hide();
      }
    
    } // End of class "CloseScreenWindowHandler"


  } // End of class "ScRefOscScreen"
