package css.core.screens.tools;

/**
 * This class is used to handle Secure Shell keys regeneration.
 */
class SshKeyRegenerationThread extends Thread
{
	/**
	 * Parented Remote Access Panel.
	 */
	private final RemoteAccessPanel m_panRemote;

	/**
	 * Constructor with all parameters.
	 *
	 * @param g_panRemote Parented Remote Access Panel.
	 */
	SshKeyRegenerationThread(RemoteAccessPanel g_panRemote)
	{
		m_panRemote = g_panRemote;
	}

	/**
	 * Method serves as executable entry point for the thread.
	 */
	public void run()
	{
		// wait releases this lock so the restart code can notify on the same object when the
		// service stops, starts or times out. wait may only be called while holding it.
		synchronized( m_panRemote.m_panParent.m_oLocker )
		{
			// Cleared here and again at the end, so each error check reflects only this run.
			m_panRemote.m_oTimeOperations.clearErrorMessage();
			boolean fNewState = false;
			// Disable the Secure Shell Service.
			fNewState = m_panRemote.setSecureShellServiceRequestedState( false );
			if( true == fNewState )
			{
				// Restart the Secure Shell Service (stop).
				m_panRemote.doSecureShellServiceRestart( false );
				// An interrupt ends the wait early. The error-message check below still decides
				// the outcome.
				try
				{
					// Wait till Secure Shell Service is stopped or time out occurs.
					m_panRemote.m_panParent.m_oLocker.wait();
				} catch(InterruptedException ie){}
			}
			// Check for secure shell service was disabled successfully.
			if( false != fNewState && null == m_panRemote.m_oTimeOperations.getErrorMessage() )
			{
				// Enable the Secure Shell Service.
				fNewState = m_panRemote.setSecureShellServiceRequestedState( true );
				if( true == fNewState )
				{
					// Restart the Secure Shell Service (start).
					m_panRemote.doSecureShellServiceRestart( true );
					try
					{
						// Wait till Secure Shell Service is started or time out occurs.
						m_panRemote.m_panParent.m_oLocker.wait();
					} catch(InterruptedException ie){}
				}
				// Check for secure shell service was enabled successfully.
				if( false != fNewState && null == m_panRemote.m_oTimeOperations.getErrorMessage() )
				{
					m_panRemote.m_panParent.popupInfo( "Secure Shell Keys were regenerated " +
						"successfully.", true );
				}
				else
				{
					// Restore previous state.
					m_panRemote.setRequestedServiceStateCurrentAndSaved( m_panRemote.m_panSshAccess,
						new Integer( 2 ) );
					m_panRemote.m_panParent.popupError( "CSS is unable to Enable the Secure Shell Service. " +
						"Secure Shell Keys regeneration failed.", true );
				}
			}
			else
			{
				m_panRemote.m_panParent.popupError( "CSS is unable to Disable Secure Shell Service. Secure " +
					"Shell Keys regeneration failed.", true );
			}
			m_panRemote.m_oTimeOperations.clearErrorMessage();
		}
		// Runs after the lock is released, on every path, so the controls are always enabled
		// again.
		m_panRemote.m_panParent.setScreenControlsEnabled( true );
	}
}
