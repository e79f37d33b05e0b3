/*
 * Builds a one-row form for the MOSCAD response time multiplier: a label, a blank spacer label and
 * a text field, each in its own fixed-size inner panel given grid columns 0, 1 and 2. The field
 * starts at "1", its prompt is registered with the status bar listener, and a nested focus
 * listener runs validateMoscadMult when the field permanently loses focus with text in it. Callers
 * read and write the value as a raw string through getMoscadMultiplier and setMoscadMultiplier,
 * and turn editing on and off with enablePanel and disablePanel.
 */
package css.core.util.component;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pnm.ui.PnmDialog;
import pnm.util.Audit;

public class MoscadPanel extends JPanel implements CssConstants
 {
 
  // ---------------------------------
  // Private Constants
  // ---------------------------------
  private static final String FILE = "MoscadPanel";
  private final String MOSCAD_MULTIPLIER_LABEL_STRING = "Moscad Response Time Multiplier";
  /**
   * Initial text of the field; it lies inside the 1 to 30 range that validateMoscadMult accepts.
   */
  private final String MOSCAD_DEFAULT = "1";

  // ---------------------------------
  // Private Member Constants
  // ---------------------------------
  private final String c_moscadTooltip = 
    "Identifies the extra amount of time the CSS will wait " +
    "for a reply from the device when using a MOSCAD remote connection";
  /**
   * Prompt handed to the status listener for the field; its stated range matches the bounds
   * checked in validateMoscadMult.
   */
  private final String c_moscadStatusMsg =
    "Enter the Moscad Response Time Multiplier. Valid range is 1 to 30";

  // ---------------------------------
  // Components
  // ---------------------------------
  private javax.swing.JLabel m_moscadLbl;
  /**
   * Holds the multiplier as free text; the nested listener identifies focus events by comparing
   * their source with this reference.
   */
  public javax.swing.JTextField m_moscadTFld;

  /**
   * Blank spacer that fills the middle wrapper between the label and the field.
   */
  private javax.swing.JLabel m_nullLbl1;

  /**
   * Owner window passed to the dialog shown for an invalid value.
   */
  private java.awt.Window m_window;
  
  /**
   * Three fixed-size wrappers holding the label, the spacer and the field respectively.
   */
  private javax.swing.JPanel m_moscadPanelInt_1;
  private javax.swing.JPanel m_moscadPanelInt_2;
  private javax.swing.JPanel m_moscadPanelInt_3;
  
  private java.awt.GridBagConstraints gridBagConstraints_1;
  private java.awt.GridBagConstraints gridBagConstraints_2;
  private java.awt.GridBagConstraints gridBagConstraints_3;
  
  /**
   * Receives the field and its prompt during initComponents, so it must be non-null when the
   * constructor runs.
   */
  private StatusBarListener m_statusListener;

  /** Creates new form MoscadPanel */
  public MoscadPanel(Window window, StatusBarListener l)
   {
    Audit.audit(1009, FILE, "Enter MoscadPanel " + 
	      "g_window" + window);

    // Both fields are assigned before initComponents, which reads m_statusListener; in the reverse
    // order registerComponent would be called on null and throw NullPointerException.
    m_window = window;
    m_statusListener = l;

    initComponents();
    
    Audit.audit(1010, FILE, "Exit MoscadPanel ");
   }
   
   private void initComponents()
    {
     Audit.audit(1009, FILE, "Enter initComponents ");

     m_moscadLbl = new JLabel();
     m_moscadLbl.setToolTipText(c_moscadTooltip);
     m_nullLbl1= new JLabel();
     m_moscadTFld = new JTextField();

     m_moscadPanelInt_1 = new JPanel();
     m_moscadPanelInt_2 = new JPanel();
     m_moscadPanelInt_3 = new JPanel();

     // Pinning preferred, minimum and maximum to the same 225 by 24 gives the label's wrapper one
     // size under any layout that honours these hints.
     m_moscadPanelInt_1.setLayout(new GridLayout(1, 2, 10, 5));
     m_moscadPanelInt_1.setPreferredSize(new Dimension(225,24));
     m_moscadPanelInt_1.setMaximumSize(new Dimension(225,24));
     m_moscadPanelInt_1.setMinimumSize(new Dimension(225,24));

     gridBagConstraints_1 = new java.awt.GridBagConstraints();
     gridBagConstraints_1.gridx = 0;
     gridBagConstraints_1.gridy = 0;
     gridBagConstraints_1.insets = new java.awt.Insets(25, 15, 25, 25);
     gridBagConstraints_1.anchor = java.awt.GridBagConstraints.WEST;

     // Column 0 of row 0, anchored west with a 15 pixel left inset, is given to the label's
     // wrapper.
     add(m_moscadPanelInt_1, gridBagConstraints_1);

     m_moscadLbl.setText(MOSCAD_MULTIPLIER_LABEL_STRING);
     m_moscadLbl.setPreferredSize(new Dimension( 15,20));
     m_moscadLbl.setMaximumSize(new Dimension( 15,20));
     m_moscadLbl.setMinimumSize(new Dimension( 15,20));

     m_moscadPanelInt_1.add(m_moscadLbl);

     m_moscadPanelInt_2.setLayout(new GridLayout(1, 1, 0, 0));      //no gaps
     m_moscadPanelInt_2.setPreferredSize(new Dimension(20,27));
     m_moscadPanelInt_2.setMaximumSize(new Dimension(20,27));
     m_moscadPanelInt_2.setMinimumSize(new Dimension(20,27));

     gridBagConstraints_2 = new java.awt.GridBagConstraints();
     gridBagConstraints_2.gridx = 1;
     gridBagConstraints_2.gridy = 0;
     gridBagConstraints_2.insets = new java.awt.Insets(25, 0, 25, 25);
     gridBagConstraints_2.anchor = java.awt.GridBagConstraints.EAST;

     add(m_moscadPanelInt_2, gridBagConstraints_2);
     // A single space sized 5 by 27 serves only as a gap in column 1.
     m_nullLbl1.setText(" ");
     m_nullLbl1.setPreferredSize(new Dimension( 5,27));
     m_nullLbl1.setMaximumSize(new Dimension( 5,27));
     m_nullLbl1.setMinimumSize(new Dimension( 5,27));

     m_moscadPanelInt_2.add(m_nullLbl1);

     m_moscadPanelInt_3.setLayout(new GridLayout(1, 1, 0, 0));      //no gaps
     m_moscadPanelInt_3.setPreferredSize(new Dimension(110,24));
     m_moscadPanelInt_3.setMaximumSize(new Dimension(110,24));
     m_moscadPanelInt_3.setMinimumSize(new Dimension(110,24));

     gridBagConstraints_3 = new java.awt.GridBagConstraints();
     gridBagConstraints_3.gridx = 2;
     gridBagConstraints_3.gridy = 0;
     gridBagConstraints_3.insets = new java.awt.Insets(25, 0, 25, 0);
     gridBagConstraints_3.anchor = java.awt.GridBagConstraints.EAST;

     add(m_moscadPanelInt_3, gridBagConstraints_3);

     // The field opens at the default of 1, so an untouched form passes validation.
     m_moscadTFld.setText(MOSCAD_DEFAULT);
     m_moscadTFld.setPreferredSize(new Dimension(40,24));
     m_moscadTFld.setMaximumSize(new Dimension(40,24));
     m_moscadTFld.setMinimumSize(new Dimension(40,24));
     
     m_moscadPanelInt_3.add(m_moscadTFld);

     // add the status listener
     m_statusListener.registerComponent(m_moscadTFld, c_moscadStatusMsg);
     
     // Add a focus listener for the moscad multiplier
     MoscadListener l = new MoscadListener(this);
     // initComponents runs only from the constructor, so the field carries exactly one of these
     // listeners.
     m_moscadTFld.addFocusListener(l);
     
     Audit.audit(1010, FILE, "Exit initComponents ");
    }
    
   public void setMoscadMultiplier(String moscadMultiplier)
    {
     Audit.audit(1009, FILE, "Enter setMoscadPanelValues "
	  + "g_moscadMultiplier " + moscadMultiplier);
     
     // Stores the text as given with no check; the range is tested only on focus loss or an
     // explicit validateMoscadMult call.
     m_moscadTFld.setText(moscadMultiplier);
     
     Audit.audit(1010, FILE, "Exit setMoscadPanelValues ");
    }
   
   public String getMoscadMultiplier()
    {
     Audit.audit(1009, FILE, "Enter getMoscadMultiplier ");
     
     String moscad = null;
     // Returns the raw text unparsed, so it may be empty or outside 1 to 30; no check happens
     // here.
     moscad = m_moscadTFld.getText();
     
     Audit.audit(1010, FILE, "Exit getMoscadMultiplier moscad " + moscad);
     return moscad;
    }
   
   /**
    * Parses the field as a decimal int and accepts only 1 through 30 inclusive; any rejection also
    * opens an info dialog over m_window, so the call has a visible effect besides its boolean
    * result.
    */
   public boolean validateMoscadMult()
    {
     boolean valid = false;
     
     try
      {
       // Integer.parseInt accepts an optional sign but no spaces or decimals: "12" gives 12 and
       // passes, "31" parses but fails the range, while " 5", "2.5" and "" throw
       // NumberFormatException.
       int moscadMult = Integer.parseInt(m_moscadTFld.getText()); 
       if(moscadMult >= 1 && moscadMult <= 30)
        {
         valid = true;
        }
      }
     
     catch(NumberFormatException e)
      {
       // Only parse failures are audited; out-of-range numbers reach the dialog without an audit
       // entry.
       Audit.audit(1002, FILE,"number format exception - incorrect value in moscad field " + e);
       valid = false;
      }
     
     if(valid == false)
      {
       // One dialog covers both unparsable and out-of-range input.
       PnmDialog.info(m_window, "moscad_value_invalid");
      }
     
     return valid;
    }
   
   public void disablePanel()
    {
     Audit.audit(1009, FILE, "Enter disablePanel");
     
     // Only the field is disabled; its text is kept and still returned by getMoscadMultiplier.
     m_moscadTFld.setEnabled(false);
     
     Audit.audit(1010, FILE, "Exit disablePanel");
    }
   
   public void enablePanel()
    {
     Audit.audit(1009, FILE, "Enter enablePanel");
     
     m_moscadTFld.setEnabled(true);
     
     Audit.audit(1010, FILE, "Exit enablePanel");
    }

   /** Encapsulate focus listener for moscad multiplier */
   static class MoscadListener
    extends FocusAdapter
    {
     /**
      * Back-reference used to reach the field and the validator, since the static nested class has
      * no enclosing instance.
      */
     private final MoscadPanel moscadPanel;
     
     MoscadListener(MoscadPanel p)
      {
       moscadPanel = p;
      }
     
     /** Validates a non-empty multiplier when the field permanently loses focus */
     public void focusLost(FocusEvent event)
      {
       Audit.audit(1009, FILE, "Enter focusLost()");
       // Temporary losses, such as focus leaving for another window, are skipped, so validation
       // and its dialog fire only when focus moves to another component.
       if (!event.isTemporary())
        {
         Object comp = event.getSource();
         // Validation runs only when the source is this panel's field and the text is non-empty,
         // so clearing the field and tabbing away shows no dialog.
         if (comp == moscadPanel.m_moscadTFld
             && ((JTextField)comp).getText() != null
             && ((JTextField)comp).getText().length() > 0)
          {
           // The boolean result is discarded; the only effect is the dialog on invalid input, and
           // focus still moves on.
           moscadPanel.validateMoscadMult();
          }
        }
       Audit.audit(1010, FILE, "Exit focusLost()");
      }
    }
 }
