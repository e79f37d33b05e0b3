package css.core.util.component;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import pnm.util.Audit;

/** 
 * General purpose class that can be used as the glass pane of any object that
 * extends either JDialog or CssUIInternalFrame.
 *
 */
public class CssGlassPane extends JComponent {
   public static final String FILE = "CssGlassPane";

   /**
    * The 0.05 margin tolerates floating-point parsing. A single-number version such as "17" parses
    * to 17.0 and also counts as compatible.
    */
   private static final double JAVA_1_3 = 1.3;

   private JDialog            m_window					=	null;
   private CssUIInternalFrame m_intFrame				=	null;
   private InputListener      m_listener				=	null;
   private Cursor             m_waitCursor				=	new Cursor(Cursor.WAIT_CURSOR);
   private Cursor             m_defCursor				=	null;
   private Component          m_focusOwner			=	null;
   private WindowListener[]   m_windowListener		=	null;
   private boolean            m_jdk13Compatible		=	false;

   /** 
    * Constructor for use with a dialog box.
    * 
    * @param p_dialog	the dialog that this will be used as the glass pane of.
    **/
   public CssGlassPane (JDialog p_dialog) {
      m_window       = p_dialog;
      m_defCursor    = m_window.getCursor();
      m_listener     = new InputListener();
      String strVersion = System.getProperty("java.specification.version");

      // Treat any specification version of 1.3 or later as 1.3 compatible.
      try {
         Double version = Double.valueOf(strVersion);
         if (version.doubleValue() + 0.05 >= JAVA_1_3) {
            m_jdk13Compatible = true;
         }
      }
      catch (NumberFormatException e) {
         ;	// It wasn't a number so assume it isn't 1.3.
      }

   } // end of constructor

   /** 
    * Constructor for use with an internal frame.
    * 
    * @param p_intFrame	the internal frame that this will be used as the glass pane of.
    **/
   public CssGlassPane (CssUIInternalFrame p_intFrame) {
      // This constructor never sets m_jdk13Compatible, so window listener removal happens only for
      // dialogs, where m_window is non-null.
      m_intFrame     = p_intFrame;
      m_defCursor    = p_intFrame.getCursor();
      m_listener     = new InputListener();
   } // end of constructor

   public void setVisible (boolean p_isVisible) {
      super.setVisible(p_isVisible);
      if (p_isVisible) {
         // While shown, the dialog's window listeners are detached so window events do not reach
         // them. They are put back when the pane is hidden.
         if (m_jdk13Compatible) {
            // Remove the WindowListeners until this is hidden.
            m_windowListener = (WindowListener[])m_window.getListeners(
               windowListenerClass == null ? 
               (windowListenerClass = loadClass("java.awt.event.WindowListener")) :
               windowListenerClass);
            for (int ii = 0; ii < m_windowListener.length; ii++) {
               m_window.removeWindowListener(m_windowListener[ii]);
            }
         }
         addMouseListener(m_listener);
         addKeyListener(m_listener);
         if (m_window != null) {
            // The current focus owner is remembered so it can be refocused on hide. The pane takes
            // focus itself so keystrokes reach its listener, which ignores them.
            m_focusOwner = m_window.getFocusOwner();
            this.grabFocus();
            setNextFocusableComponent(this);
            setCursor(m_waitCursor);
         }
         else {
            m_focusOwner = SwingUtilities.findFocusOwner(m_intFrame.getContentPane());
            // An internal frame only gets the focus grab and wait cursor while it is locked.
            if (m_intFrame.isLocked()) {
               this.grabFocus();
               setNextFocusableComponent(this);
               setCursor(m_waitCursor);
            }
         }
      }
      else {
         // A still-locked internal frame keeps the pane's listeners and cursor. This assumes
         // m_intFrame is non-null whenever m_window is null.
         if ((m_window != null) || (!m_intFrame.isLocked())) {
            setNextFocusableComponent(null);
            if (m_focusOwner != null) {
               m_focusOwner.requestFocus();
            }
            if (m_windowListener != null) {
               for (int ii = 0; ii < m_windowListener.length; ii++) {
                  m_window.addWindowListener(m_windowListener[ii]);
               }
            }
            removeMouseListener(m_listener);
            removeKeyListener(m_listener);
            setCursor(m_defCursor);
            // Cleared so the next show captures fresh state and a repeated hide does not add
            // listeners twice.
            m_focusOwner  = null;
            m_windowListener = null;
         }
      }
   } // end of setVisible(boolean)

   /** 
    * Internal class that blocks the input to the internal frame.
    * 
    */
   class InputListener
   implements
   ActionListener,
   KeyListener, 
   MouseListener{
      public void actionPerformed(ActionEvent p_event) {
         if (m_intFrame != null) {
            try {
               m_intFrame.setSelected(true);
            }
            catch (Exception e) {
               Audit.error(FILE, "setSelected() vetoed on " + m_intFrame.getTitle());
            }
         }
      }
      public void keyReleased (KeyEvent p_event) {
         ;
      }
      public void keyPressed (KeyEvent p_event) {
         ;
      }
      public void keyTyped (KeyEvent p_event) {
         ;
      }
      public void mouseReleased (MouseEvent p_event) {
         ;
      }
      public void mouseEntered (MouseEvent p_event) {
         ;
      }
      public void mouseClicked (MouseEvent p_event) {
         ;
      }
      /**
       * Keeps the internal frame selected when clicked. A vetoed selection is logged rather than
       * thrown.
       */
      public void mousePressed (MouseEvent p_event) {
         if (m_intFrame != null) {
            try {
               m_intFrame.setSelected(true);
            }
            catch (Exception e) {
               Audit.error(FILE, "setSelected() vetoed on " + m_intFrame.getTitle());
            }
         }
      }
      public void mouseExited (MouseEvent p_event) {
         ;
      }
   } // end of inner class

   /**
    * Loaded on first use by setVisible and then reused.
    */
   static Class windowListenerClass;

   /* loadClass(String)
    * 
    * Loads a named class.
    *
    * @param p_className  the name of the class to be loaded.
    *
    * @return	the class itself.
    * 
    * @throws NoClassDefFoundError  if the named class could not be 
    *    found.
    * 
    */
   static Class loadClass (String p_className) {
      try {
         return Class.forName(p_className);
      }
      catch (ClassNotFoundException e) {
         // Turns the checked exception into an error so callers need not handle it.
         throw new NoClassDefFoundError(e.getMessage());
      }
   } // end of loadClass(String)
}
