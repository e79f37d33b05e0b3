package css.core.util.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
  Extends the JTabbedPane with the capability to generate ActionEvents
 */
public class CssJTabbedPane extends JTabbedPane implements ChangeListener {
  /**
   * Holds a single listener only, so addActionListener replaces any earlier one.
   */
  Object m_actionListener;

  public CssJTabbedPane() {
    super();
    // Self-registration routes every selected-tab change through notifyGuiListiner.
    addChangeListener(this);
  }

  public CssJTabbedPane(int tabPlacement) {
    super(tabPlacement);
    addChangeListener(this);
  }

  /* stateChanged(ChangeEvent)
    *
    * Notifies the action listener when the pane is changed so that components
    * can be enabled / disabled accordingly.
    * @param e change event from the pane
    */
  public void stateChanged(ChangeEvent e) {
    notifyGuiListiner();
  }

  /* addActionListener(ActionListener)
    *  registers an ActionListener as a target of this pane's state changed events
    *
    * @param p_actionListener ActionListener wanting to be registered as a target of state
    * changed events.
    *
    * @return nothing
    */
  public void addActionListener(ActionListener p_actionListener) {
    m_actionListener = p_actionListener;
  }

  /* removeActionListener(ActionListener)
    * removes an ActionListener as a target of this pane's state changed events
    *
    * @param p_actionListener ActionListener wanting to be removed as a target of state
    * changed events.
    *
    * @return nothing
    */
  public void removeActionListener(ActionListener p_actionListener) {
    // Clears the listener only when the same instance is passed.
    if (m_actionListener == p_actionListener) {
      m_actionListener = null;
    }
  }

  /* notifyGuiListiner()
    *
    * Creates an action event and notifies the action listener
    *
    * @return nothing
    */
  public void notifyGuiListiner() {
    // The event has ID 0 and an empty command, so the listener can only identify it by its source.
    ActionEvent quitEvent = new ActionEvent(this, 0, "");
    if (m_actionListener != null) {
      ((ActionListener) m_actionListener).actionPerformed(quitEvent);
    }
  }
}
