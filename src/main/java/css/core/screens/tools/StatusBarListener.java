package css.core.screens.tools;

import css.core.util.CssConstants;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;

//========================================================================
//
// Description: This is a helper class which will respond to focus gained events and
// update the status line component with the correct message.
//
//========================================================================

public class StatusBarListener implements FocusListener, CssConstants
{

      // I/O component reference

      private UIStatusBar m_statusBar;

      // Message component mapping

      private Vector[] m_statusMessages;



        //======================================================================
        //
        //   Constructor: StatusBarListener
        //
        //======================================================================

        /**
         * StatusBarListener
         * Class constructor
         *
         *  @param g_statusBar status bar that displays the messages
         */


        public StatusBarListener(UIStatusBar g_statusBar)
        {
							//----------------------
                //  Store status bar
                // ---------------------

                m_statusBar = g_statusBar;

                // Create structure for
                //  storing components/message
                //  pairs.
                //-----------------------

                m_statusMessages = new Vector[2];

                // Slot 0 holds the components and slot 1 their messages. Both vectors must stay
                // the same length, so index i in one always pairs with index i in the other.
                m_statusMessages[0] = new Vector();

                m_statusMessages[1] = new Vector();

			} // end StatusBarListener Constructor


        //======================================================================
        //
        //   Public Method: registerComponent
        //
        //======================================================================

        /**
         * registerComponent:
         * Register a component and the status message shown
         * when it gains focus.
         *
         *  @param g_component
         *  @param g_msg
         */

        public void registerComponent(Component g_component, String g_msg)
        {

                // Every call adds a focus listener and a new entry, even for a component already
                // registered. A component registered twice therefore gets two entries and two
                // listener callbacks.
                Audit.audit(1011,toString(),
                        "Enter registerComponent() "+"arguments: " +
                        "g_component = " +g_component+
                        ", g_msg = " +g_msg);

                        // register the component
                        //  to listen for focus events.

                        g_component.addFocusListener( this );

                        // store the component.
                        //-----------------------
                        m_statusMessages[0].addElement( g_component );

                        // store the message.
                        //-----------------------

                        m_statusMessages[1].addElement( g_msg );

                	Audit.audit(1012,toString(),"Exit registerComponent()");

		} // end registerComponent (UI, String)


        //======================================================================
        //
        //   Public Method: updateComponent
        //
        //======================================================================

        /**
         * updateComponent(component, msg)
         * Method Description:
         * Update the message which we display.
         *
         *  @param g_component
         *  @param g_msg
         */

        public void updateComponent(Component g_component, String g_msg)
        {

        // determine if our component is already
        // known, and if so simply change its
        // message.

                Audit.audit(1011,toString(),"Enter updateComponent() " +
                "arguments: g_component = " +g_component+
                ", g_msg = " +g_msg);

        boolean l_found = false;

        // Components are compared by identity, not equals(). The loop stops at the first match, so
        // if a component has several entries only the first one's message is changed.
        for (int i=0; l_found != true && i < m_statusMessages[0].size(); i++)
        {
                // note - usually will contain
                //  zero or one labels ... so
                // simple comparison is okay.
                //---------------------------

                if ( g_component == m_statusMessages[0].elementAt(i) )
                {
                        // update the message.
                        //-----------------------

                        m_statusMessages[1].set(i, g_msg);

                        l_found = true;

                } // end if

		} // end for

		// An unknown component is registered here, which also attaches this listener to it.
		if ( false == l_found )
		{
			// register a brand new
			//  component and exit

			registerComponent( g_component, g_msg );

        } // end if

        	// After storing the message, focusGained is called with an event built for this
        	// component. This refreshes the status bar even if the component does not currently
        	// have focus.
        	Audit.audit(1012,toString(),"Exit updateComponent()");

        // Upon update - force the new
        // message display to reflect
        // current state of this component.
        // ----------------------------------

        focusGained( new FocusEvent( g_component, 1 ) );

		} // end void updateComponent method



        //======================================================================
        //
        //   Public Method: focusGained
        //
        //======================================================================

        /**
         * focusGained:
         * Shows the message registered for the focused component.
         *
         *  @param g_event
         */

        public void focusGained(FocusEvent g_event)
        {

                Audit.audit(1011,toString(),"Enter focusGained() " +
                "arguments: g_event = " +g_event);

        // check the components in array
        // and update the status line for
        // each matching one.

        for (int i=0; i<m_statusMessages[0].size(); i++)
        {
                // Every matching entry writes to the bar in turn, so for a component registered
                // more than once the last entry's message is what stays shown. A source with no
                // entry leaves the bar unchanged.
                if ( g_event.getSource() == m_statusMessages[0].elementAt(i) )
                {
			// update the status bar
			//  message

			m_statusBar.update( (String)m_statusMessages[1].elementAt(i) );

        	} // end if

		} // end for

        	Audit.audit(1012,toString(),"Exit focusGained()");

		} // end focusGained(FocusEvent)


        //======================================================================
        //
        //   Public Method: focusLost
        //
        //======================================================================

        /**
         * focusLost:
         * Clears the status bar message.
         *
         *  @param g_event
         */
        public void focusLost(FocusEvent g_event)
        {

                // The bar is cleared no matter which component lost focus.
                Audit.audit(1011,toString(),"Enter focusLost() " +
                "arguments: g_event = " +g_event);

        // clear the associated label

        m_statusBar.update( "" );

        	Audit.audit(1012,toString(),"Exit focusLost()");

		} // end focusLost method

} // end StatusBarListener class
