/*
 * Holds at most one ActionListener and forwards a notification to it on demand. Adding a listener
 * replaces any earlier one. Removal clears it only when the same object is passed, and a
 * notification with no listener registered is only written to the audit log.
 */
package css.core.util.component;

import css.core.util.CssConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pnm.util.Audit;

public class GenericListener implements CssConstants
	{	
		private ActionListener m_actionListener;
		
		public void addActionListener(ActionListener actionListener)
	        {
				Audit.audit( 1009, this.toString(), "Enter addActionListener()"+
					"arguments: ActionListener = " + actionListener);				
				
				// Overwrites any listener already held rather than adding to it.
				m_actionListener = actionListener;				
				
				Audit.audit( 1010, this.toString(), "Exit addActionListener()" );
	        }		
		
        public void removeActionListener(ActionListener removedActionListener)
	        {
				Audit.audit( 1009, this.toString(), "Enter removeActionListener()"+
					"arguments: ActionListener = " + removedActionListener);				
				// Compared by reference, so an equal but different listener object leaves the
				// registration in place.
				if (m_actionListener == removedActionListener)
				    m_actionListener = null;
				else
				    Audit.audit( 1002, this.toString(), "The argument object doesn't match the registered object");				
				
				Audit.audit( 1010, this.toString(), "Exit removeActionListener()" );
	        }		
        
        public void notifyGuiListener()
	        {
	            Audit.audit( 1009, this.toString(), "Enter notifyGuiListener()");
	            
	            // The event names this object as its source, with id 0 and an empty command
	            // string.
	            ActionEvent actionEvent = new ActionEvent(this,0,"");
	            
	            if(m_actionListener != null)
	                m_actionListener.actionPerformed(actionEvent);
	            else
	                Audit.audit( 1002, this.toString(), "No Registered Object to receive this type of events");
	                
	            Audit.audit( 1010, this.toString(), "Exit notifyGuiListener()");
	        }
	}
