package css.core.screens.tools;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.component.CSSExtendedUIFields;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;

public class LoginBannerPanel
			extends
				JPanel
			implements
				CssConstants, CssErrorCodes
{
	/*-------------------------------------------------------------------------------------
	 *	CLASS ATTRIBUTES
	 */
	private static final String FILE							= "LoginBannerPanel";

	private static final long	serialVersionUID				= 1l;

	public static final String	TAB_NAME						= "Login Banner Configuration";

	private static final String	NEW_LINE						= "\n";
	private static final String	EMPTY_LINE						= "";

	/**
	 * Row status values used in the arrays read by handleGetLoginBanner and built by
	 * getLoginBanner.
	 */
	private static final String	ROW_STATUS_ACTIVE				= "1";
	private static final String	ROW_STATUS_NOT_IN_SERVICE		= "2";

	private static final String	LOGIN_BANNER					= "Login Banner";
	private static final String	LOGIN_BANNER_TOOLTIP			= "Login Banner text configuration.";
	private static final String	LOGIN_BANNER_STATUS				= "Login Banner text.";
	private static final int	LOGIN_BANNER_ROWS				= 20;
	private static final int	LOGIN_BANNER_COLUMNS			= 80;
	private static final String	LOGIN_BANNER_FONT_NAME			= "Lucida Sans Typewriter";
	private static final float	LOGIN_BANNER_FONT_SIZE			= 11.0f;

	private static final String	REFRESH_BUTTON					= "Refresh";
	private static final String	REFRESH_TOOLTIP					= "Re-read the Login Banner text.";
	private static final String	REFRESH_STATUS					= "Click this button to re-read the original Login Banner text.";

	/**
	 * Characters above this value fail the first test in isValidChar.
	 */
	private static final char	CHAR_ASCII_MASK					= 0x0ff;
	private static final char	CHAR_DIGIT_FIRST				= '0';
	private static final char	CHAR_DIGIT_LAST					= '9';
	private static final char	CHAR_LOWER_FIRST				= 'a';
	private static final char	CHAR_LOWER_LAST					= 'z';
	private static final char	CHAR_UPPER_FIRST				= 'A';
	private static final char	CHAR_UPPER_LAST					= 'Z';
	private static final String	CHAR_ALLOWED					= "\n `~!@#$%^&*()-_=+[{]}\\|;:\'\",<.>/?";	//\n is here so it won't trigger a beep

	private static Font			c_oLoginBannerFont				= null;

	static
	{
		// Looked up once, when the class loads. If no font has exactly this name, the text area
		// keeps its default font (see buildScreen).
		Font[] aoFontList = GraphicsEnvironment
			.getLocalGraphicsEnvironment()
			.getAllFonts();

		Font oLoginBannerFont = null;

		for ( int i = 0; i < aoFontList.length; i++ )
		{
			if ( true == aoFontList[ i ].getName().equals( LOGIN_BANNER_FONT_NAME ) )
			{
				c_oLoginBannerFont = aoFontList[ i ].deriveFont( LOGIN_BANNER_FONT_SIZE );
				break;
			}
		}
		if ( null == c_oLoginBannerFont )
		{
			Audit.audit( 1002, LoginBannerPanel.FILE,
				"Cannot find default Login Banner Font: " + LoginBannerPanel.LOGIN_BANNER_FONT_NAME );
		}
	}

	/*-------------------------------------------------------------------------------------
	 *	INSTANCE ATTRIBUTES
	 */
	private JPanel								m_panLoginBanner		= new JPanel();
	private JTextArea							m_voLoginBanner			= new JTextArea();
	private JScrollPane							m_panLoginBannerScroll	= new JScrollPane( m_voLoginBanner );
	private JLabel								m_labBanner				= new JLabel(
																			CSSExtendedUIFields.ICON_DEFAULT,
																			JLabel.LEADING );

	private JPanel								m_panControl			= new JPanel();
	public JButton								m_butRefresh			= new JButton( REFRESH_BUTTON );
	public JButton								m_butWrite				= new JButton();

	private StatusBarListener					m_oStatusBarListener;
	private RemoteAccessLoginBannerScreenProxy	m_panParent;



	/**
	 * The change icon compares the text area against this value, which is null until a value is
	 * assigned.
	 */
	private String								m_sSavedLoginBanner;

	private LoginBannerListener					m_oLoginBannerListener	= new LoginBannerListener();

	/*-------------------------------------------------------------------------------------
	 *	CONSTRUCTOR
	 */
	public LoginBannerPanel()
	{
		Audit.audit( 1011, FILE, "LoginBannerPanel()" );

		Audit.audit( 1011, FILE, "LoginBannerPanel()" );
	}

	/*-------------------------------------------------------------------------------------
	 *	INSTANCE METHODS
	 */

	public void buildScreen(
		RemoteAccessLoginBannerScreenProxy p_panParent,
		UIStatusBar p_voStatusBar )
	{
		Audit.audit(
					1011,
					FILE,
					"Enter buildScreen(): p_panParent = " + p_panParent + ", p_voStatusBar = " + p_voStatusBar );

		m_panParent = p_panParent;

		m_oStatusBarListener = new StatusBarListener( p_voStatusBar );

		// Set the layout manager
		this.setLayout( new GridBagLayout() );

		GridBagConstraints oConstraints = new GridBagConstraints();
		Insets oInsets = null;

		// Add Login Banner text configuration panel

		// Set the layout manager for Login Banner panel
		m_panLoginBanner.setLayout( new GridBagLayout() );

		// Set the title for Login Banner text configuration panel

		m_panLoginBanner.setBorder( BorderFactory.createTitledBorder( LOGIN_BANNER ) );

		// Set the text area text field

		m_voLoginBanner.setToolTipText( LOGIN_BANNER_TOOLTIP );
		m_oStatusBarListener.registerComponent( m_voLoginBanner, LOGIN_BANNER_STATUS );

		if ( null != c_oLoginBannerFont )
		{
			m_voLoginBanner.setFont( c_oLoginBannerFont );
		}
		// Set the number of rows and columns for the text area

		m_voLoginBanner.setColumns( LOGIN_BANNER_COLUMNS );
		m_voLoginBanner.setRows( LOGIN_BANNER_ROWS );

		// Set the document of the text area
		m_voLoginBanner.setDocument( new LoginBannerDocument( this ) );
		// Default banner of 7 rows, shown until a device read or loaded properties replace it.
		m_sSavedLoginBanner = "                               - NOTICE -\n"
								+ "Illegal and/or unauthorized use of this device and any related service\n"
								+ "is strictly prohibited and appropriate legal action will be taken,\n"
								+ "including without limitation civil, criminal and injunctive redress.\n"
								+ "Your use of this device and any related service constitutes your consent\n"
								+ "to be bound by all terms, conditions, and notices associated with its\n"
								+ "use including consent to all monitoring and disclosure provisions.";
		// setText goes through LoginBannerDocument.insertString, so the default text is filtered
		// and wrapped like typed input.
		m_voLoginBanner.setText( m_sSavedLoginBanner );

		// Add necessary listener

		m_voLoginBanner.addCaretListener( m_oLoginBannerListener );

		// Add text area to the scroll pane
		oInsets = new Insets( 3, 5, 3, 5 );

		oConstraints.anchor = GridBagConstraints.CENTER;
		oConstraints.gridx = 0;
		oConstraints.gridy = 0;
		oConstraints.insets = oInsets;
		// fill BOTH is set on the shared constraints, so it stays in effect for every later add in
		// this method.
		oConstraints.fill = GridBagConstraints.BOTH;
		m_panLoginBanner.add( m_panLoginBannerScroll, oConstraints );

		// Add controls to the main panel

		oInsets = new Insets( 0, 0, 2, 5 );
		
		oConstraints.anchor = GridBagConstraints.CENTER;
		oConstraints.gridx = 0;
		oConstraints.gridy = 0;
		oConstraints.insets = oInsets;
		this.add( m_labBanner, oConstraints );

		oInsets = new Insets( 0, 0, 2, 15 );

		oConstraints.anchor = GridBagConstraints.CENTER;
		oConstraints.gridx = 1;
		oConstraints.gridy = 0;
		oConstraints.insets = oInsets;
		this.add( m_panLoginBanner, oConstraints );

		// Add refresh button

		m_panControl.setLayout( new GridBagLayout() );

		m_butRefresh.setToolTipText( REFRESH_TOOLTIP );
		m_oStatusBarListener.registerComponent( m_butRefresh, REFRESH_STATUS );

		oInsets = new Insets( 0, 10, 0, 10 );

		oConstraints.anchor = GridBagConstraints.CENTER;
		oConstraints.gridx = 0;
		oConstraints.gridy = 0;
		oConstraints.insets = oInsets;
		m_panControl.add( m_butRefresh, oConstraints );

		oInsets = new Insets( 5, 2, 5, 3 );

		oConstraints.anchor = GridBagConstraints.CENTER;
		oConstraints.gridx = 0;
		oConstraints.gridy = 1;
		// Spans both the label and banner columns. gridwidth is set to 2 only for this last add.
		oConstraints.gridwidth = 2;
		oConstraints.insets = oInsets;
		this.add( m_panControl, oConstraints );

		Audit.audit( 1012, FILE, "buildScreen()" );
	}

	/**
	 * To enable all or disable all of the controls on the panel.
	 * 
	 * @param p_bState
	 *            enable all the controls on the panel if true, disable all on false.
	 */
	public void setPanelControlsEnabled(
		boolean p_bState )
	{
		Audit.audit( 1011, FILE, "Enter setPanelControlsEnabled(), p_state = " + p_bState );

		// Enable or disable btnRefresh, and text area
		m_panLoginBanner.setEnabled( p_bState );
		m_voLoginBanner.setEnabled( p_bState );
		m_voLoginBanner.setEditable( p_bState );
		m_butRefresh.setEnabled( p_bState );
		if ( true == p_bState )
		{
			// Enabling recomputes the changed icon against the saved banner.
			m_oLoginBannerListener.fireLoginBannerDependencies();
		}
		Audit.audit( 1012, FILE, "Exit setPanelControlsEnabled()" );
	}

	public void initialize()
	{
		Audit.audit( 1011, FILE, "Enter initialize()" );

		Audit.audit( 1012, FILE, "Exit initialize()" );
	}

	public void initRefresh()
	{
		Audit.audit( 1011, FILE, "Enter initRefresh()" );

		m_panParent.setScreenControlsEnabled( false );

		Audit.audit( 1012, FILE, "Exit initRefresh()" );
	}

	public void finishRefresh()
	{
		Audit.audit( 1011, FILE, "Enter finishRefresh()" );

		m_panParent.setScreenControlsEnabled( true );

		Audit.audit( 1012, FILE, "Exit finishRefresh()" );
	}

	/**
	 * Handle the return of a bulk read of the Login Banner Table
	 * 
	 * @param p_nErrorCode
	 * @param p_tabLoginBanner
	 * @param p_tabRowStatus
	 */
	public void handleBannerRefresh(
		int p_nErrorCode,
		String[] p_tabLoginBanner,
		String[] p_tabRowStatus )
	{
		Audit.audit(
					1011,
					FILE,
					"Enter handleBannerRefresh(): p_nErrorCode = " + p_nErrorCode + ", p_tabLoginBanner = "
							+ p_tabLoginBanner + ", p_tabRowStatus = " + p_tabRowStatus );

		// Both outcomes end in finishRefresh, so the controls disabled by initRefresh are enabled
		// again.
		if ( 0 != p_nErrorCode )
		{
			m_panParent.popupError( -222, true );
		}
		else
		{
			// Handle the Login Banner bulk read using getLoginBanner
			handleGetLoginBanner( p_nErrorCode, p_tabLoginBanner, p_tabRowStatus );
		}
		// We are finished with the refresh
		finishRefresh();

		Audit.audit( 1012, FILE, "Exit handleBannerRefresh()" );
	}

	/**
	 * Handle the return of a bulk read of the Login Banner Table
	 * 
	 * @param p_nErrorCode
	 * @param p_tabLoginBanner
	 * @param p_tabRowStatus
	 */
	public void handleGetLoginBanner(
		int p_nErrorCode,
		String[] p_tabLoginBanner,
		String[] p_tabRowStatus )
	{
		Audit.audit(
					1011,
					FILE,
					"Enter handleGetLoginBanner(): p_nErrorCode = " + p_nErrorCode + ", p_tabLoginBanner = "
							+ p_tabLoginBanner + ", p_tabRowStatus = " + p_tabRowStatus );
		if ( 0 != p_nErrorCode )
		{
			m_panParent.handleReadError();
		}
		else if ( ( null != p_tabLoginBanner ) && ( null != p_tabRowStatus ) )
		{
			StringBuffer oSB = new StringBuffer();

			for ( int i = 0; ( i < p_tabLoginBanner.length ) && ( i < p_tabRowStatus.length ); i++ )
			{
				// Device rows past the 20th are logged and ignored; the loop also stops at the end
				// of the shorter array.
				if ( i >= LOGIN_BANNER_ROWS )
				{
					Audit.audit(
								1003,
								FILE,
								"Login Banner on the device has more rows" + "than CSS can handle ("
										+ LOGIN_BANNER_ROWS + ")!" );

					break;
				}
				// We care only about the active rows
				if ( true == p_tabRowStatus[ i ].equals( ROW_STATUS_ACTIVE ) )
				{
					oSB.append( p_tabLoginBanner[ i ] );

					// Every row ends with a newline

					if ( false == p_tabLoginBanner[ i ].endsWith( NEW_LINE ) )
					{
						oSB.append( NEW_LINE );
					}
				}
			}

			// We would have a final loginBanner which have an extra NEW_LINE. Strip it

			int nLen = oSB.length();

			// Every kept row ended with a newline, and only the last one is removed. Example:
			// active rows "A" and "B" build "A\nB\n", which is stored as "A\nB". A lone "\n" of
			// length 1 is kept.
			if ( nLen > 1 )
				oSB.deleteCharAt( nLen - 1 );

			// Create the document and set the text area's text

			m_sSavedLoginBanner = oSB.toString();

			// Delete the doc. so that we have a fresh document
			m_voLoginBanner.removeCaretListener( m_oLoginBannerListener );
			// The caret listener stays detached while the document is replaced and refilled, so
			// the change check does not run mid-replacement. A fresh LoginBannerDocument filters
			// and wraps the new text starting from empty.
			m_voLoginBanner.setDocument( new LoginBannerDocument( this ) );
			m_voLoginBanner.setText( m_sSavedLoginBanner );
			m_voLoginBanner.addCaretListener( m_oLoginBannerListener );

		}
		else
		{
			// To avoid seemingly non-functional text area during refresh
			m_sSavedLoginBanner = EMPTY_LINE;
			m_voLoginBanner.removeCaretListener( m_oLoginBannerListener );
			m_voLoginBanner.setDocument( new LoginBannerDocument( this ) );
			m_voLoginBanner.setText( m_sSavedLoginBanner );
			m_voLoginBanner.addCaretListener( m_oLoginBannerListener );

			Audit.audit( 1003, FILE, "No error, but Login Banner is null" );
		}

		Audit.audit( 1012, FILE, "Exit handleGetLoginBanner()" );
	}

	/*
	 * Handle the writing of the Login Banner to the device
	 * 
	 * @param p_nErrorCode
	 */
	public void handleSetLoginBanner(
		int p_nErrorCode )
	{
		Audit.audit( 1011, FILE, "Enter handleSetLoginBanner(): p_nErrorCode = " + p_nErrorCode );

		// On success the current text becomes the saved banner, so it no longer counts as changed.
		if ( 0 != p_nErrorCode )
		{
			m_panParent.handleWriteError();
		}
		else
		{
			// Set the new value as the current value till the next refresh
			m_sSavedLoginBanner = getLoginBannerText();
		}

		Audit.audit( 1012, FILE, "Exit handleSetLoginBanner()" );
	}

	// Get the entire staged Login Banner to be written to the device.
	// The structure is <text rows><status rows>:
	// <status> - "1" if the row is used, "2" if the row is not in service
	public String[] getLoginBanner()
	{
		Audit.audit( 1011, FILE, "Enter getLoginBanner()" );

		// Create the tabs

		String sTxtRow[] = new String[ LOGIN_BANNER_ROWS * 2 ];

		// Read the text from the text area

		Document oDoc = m_voLoginBanner.getDocument();
		int nLen = oDoc.getLength();

		try
		{
			String sText = oDoc.getText( 0, nLen );
			int nIndex = 0;
			// Result layout: indices 0 to 19 hold the row texts, and 20 to 39 hold the status of
			// the matching row. Example: "Hi\n" gives row 0 "Hi" and row 1 "" as active, with rows
			// 2 to 19 not in service. Empty text leaves all 20 rows not in service.
			for ( int i = 0; i < LOGIN_BANNER_ROWS; i++ )
			{
				if ( nIndex < nLen )
				{
					int nEndIndex = sText.indexOf( NEW_LINE, nIndex );

					if ( -1 != nEndIndex )
					{
						sTxtRow[ i ] = sText.substring( nIndex, nEndIndex );
						nIndex = nEndIndex + 1;
					}
					else
					{
						sTxtRow[ i ] = sText.substring( nIndex );
						nIndex = nLen;
					}
					sTxtRow[ i + LOGIN_BANNER_ROWS ] = ROW_STATUS_ACTIVE;
				}
				// To handle a trailing "\n": it opens one more, empty row.
				else if ( ( nIndex == nLen ) && ( true == sText.endsWith( NEW_LINE ) ) )
				{
					// Moving past nLen lets this branch run only once, for the single row after
					// the final newline.
					nIndex += 1;
					sTxtRow[ i ] = EMPTY_LINE;

					// row is in service. But would not be stored.
					sTxtRow[ i + LOGIN_BANNER_ROWS ] = ROW_STATUS_ACTIVE;
				}
				else
				// these would always be blank
				{
					sTxtRow[ i ] = EMPTY_LINE;
					sTxtRow[ i + LOGIN_BANNER_ROWS ] = ROW_STATUS_NOT_IN_SERVICE;
				}
			}
		}
		catch ( BadLocationException oEx )
		{
			Audit.audit( 1003, FILE, "Cannot get Login Banner text!" );

			// Empty the content of the row
			for ( int i = 0; i < sTxtRow.length; i++ )
			{
				// Status entries are emptied too, so after a failure no row carries "1" or "2".
				sTxtRow[ i ] = EMPTY_LINE;
			}
		}

		Audit.audit( 1012, FILE, "Exit getLoginBanner(): " + sTxtRow );

		return sTxtRow;
	}

	/*
	 * Get the entire staged Login Banner as a single String
	 */

	public String getLoginBannerText()
	{
		Audit.audit( 1011, FILE, "Enter getLoginBannerText()" );

		String sLoginBanner = EMPTY_LINE;

		// Read the text from the text area
		Document oDoc = m_voLoginBanner.getDocument();
		int nLen = oDoc.getLength();

		try
		{
			sLoginBanner = oDoc.getText( 0, nLen );
		}
		catch ( BadLocationException oEv )
		{
			Audit.audit( 1003, FILE, "Cannot get Login Banner text!" );
		}

		Audit.audit( 1012, FILE, "Exit getLoginBannerText(): " + sLoginBanner );

		return sLoginBanner;

	}

	// restoreSavedValues - specifically for restoring the fields used by LoginBannerPanel
	public void restoreSavedValues()
	{
		Audit.audit( 1011, FILE, "Enter restoreSavedValues()" );

		if ( null != m_sSavedLoginBanner )
		{
			m_voLoginBanner.setDocument( new LoginBannerDocument( this ) );
			// A fresh document replays the saved text through the filtering and wrapping. Nothing
			// changes while no value has been saved.
			m_voLoginBanner.setText( m_sSavedLoginBanner );
		}

		Audit.audit( 1012, FILE, "Exit restoreSavedValues()" );
	}

	// Method to load the Login Banner from the Security Params
	public void loadSecurityParams(
		Properties p_oProperties )
	{
		Audit.audit( 1011, FILE, "Enter LoginBannerPanel.loadSecurityParams()" );

		m_voLoginBanner.setDocument( new LoginBannerDocument( this ) );
		// The key must match the one written in storeSecurityParams. A missing key leaves the
		// saved value null.
		m_sSavedLoginBanner = p_oProperties.getProperty( "m_voLoginBanner" );
		m_voLoginBanner.setText( m_sSavedLoginBanner );

		Audit.audit( 1012, FILE, "Exit LoginBannerPanel.loadSecurityParams()" );
	}

	// Method to store the Login Banner into the Security Params
	public Properties storeSecurityParams()
	{
		Audit.audit( 1011, FILE, "Enter LoginBannerPanel.storeSecurityParams()" );

		Properties oProperties = new Properties();

		oProperties.setProperty( "m_voLoginBanner", m_voLoginBanner.getText() );

		// Storing also marks the current text as saved.
		m_sSavedLoginBanner = m_voLoginBanner.getText();

		Audit.audit( 1012, FILE, "Exit LoginBannerPanel.storeSecurityParams()" );

		return oProperties;
	}

	/**
	 * Checks whether the current information is the same as the information saved to the device
	 * 
	 * @return true if any data has changed
	 */
	public boolean isLoginBannerConfigurationChanged()
	{

		Audit.audit( 1011, FILE, "Enter RemoteAccessPanel.isRemoteAccessConfigurationChanged()" );

		boolean bChanged = false;

		String sLoginBanner = m_voLoginBanner.getText();
		// If either value is null, the banner is reported unchanged, e.g. after loading properties
		// that lack the key.
		if ( ( null != sLoginBanner ) && ( null != m_sSavedLoginBanner ) )
		{
			if ( false == sLoginBanner.equals( m_sSavedLoginBanner ) )
			{
				bChanged = true;
			}
		}
		Audit.audit( 1012, FILE, "Exit RemoteAccessPanel.isRemoteAccessConfigurationChanged(); bChanged="
				+ bChanged );

		return bChanged;

	}

	// This method sets the current values as the saved values
	public void StoreCurrentAsSave()
	{
		Audit.audit( 1011, FILE, "Enter StoreCurrentAsSave()" );

		m_sSavedLoginBanner = m_voLoginBanner.getText();

		Audit.audit( 1012, FILE, "Exit StoreCurrentAsSave()" );
	}

	/*-------------------------------------------------------------------------------------
	 *	INNER CLASS: Listener
	 *-------------------------------------------------------------------------------------
	 */

	class LoginBannerListener
				implements
					CaretListener
	{

		/**
		 * Serves as the source of the synthetic event in fireLoginBannerDependencies.
		 */
		private JTextArea	m_voDummy	= new JTextArea();

		/*-------------------------------------------------------------------------------------
		 *	INNER CLASS INSTANCE METHODS
		 */
		LoginBannerListener()
		{
			Audit.audit( 1011, FILE, "Enter LoginBannerListener()" );

			m_voDummy.addCaretListener( this );

			Audit.audit( 1012, FILE, "Exit LoginBannerListener()" );
		}

		public void fireLoginBannerDependencies()
		{
			Audit.audit( 1011, FILE, "Enter fireLoginBannerDependencies()" );

			// Reruns the change check with a synthetic event. The dummy text area is its source
			// because an event source cannot be null, and dot and mark are fixed at 0 since
			// caretUpdate ignores them.
			caretUpdate( new CaretEvent( m_voDummy )
			{
				private static final long	serialVersionUID	= 1L;

				public int getMark()
				{
					return 0;
				}

				public int getDot()
				{
					return 0;
				}
			} );

			Audit.audit( 1012, FILE, "Exit fireLoginBannerDependencies()" );
		}

		public void caretUpdate(
			CaretEvent p_oEv )
		{
			Audit.audit( 1011, FILE, "Enter caretUpdate()" );

			ValidateBanner();

			Audit.audit( 1012, FILE, "Exit caretUpdate()" );

		}

		private void ValidateBanner()
		{
			Audit.audit( 1011, FILE, "Enter ValidateBanner()" );

			if ( false == isLoginBannerConfigurationChanged() )
			{
				m_labBanner.setIcon( CSSExtendedUIFields.ICON_DEFAULT );
			}
			else
			{
				m_labBanner.setIcon( CSSExtendedUIFields.ICON_CHANGED );
			}

			Audit.audit( 1012, FILE, "Exit ValidateBanner()" );
		}

	} // Listener

	/**
	 * Document that keeps the banner within LOGIN_BANNER_ROWS rows of LOGIN_BANNER_COLUMNS
	 * characters, drops disallowed characters, and re-wraps text after deletions that span rows.
	 */
	private static class LoginBannerDocument
				extends
					PlainDocument
	{
		private static final long	serialVersionUID	= 1L;

		/**
		 * Used in remove to read and restore the text area's caret.
		 */
		private final LoginBannerPanel panel;

		/*-------------------------------------------------------------------------------------
		 *	CONSTRUCTOR
		 */
		public LoginBannerDocument(LoginBannerPanel p_oPanel)
		{
			super();
			
			this.panel = p_oPanel;

			Audit.audit( 1011, LoginBannerPanel.FILE, "LoginBannerPanel()" );

			Audit.audit( 1012, LoginBannerPanel.FILE, "LoginBannerPanel()" );
		}

		/*-------------------------------------------------------------------------------------
		 *	INSTANCE METHODS
		 */

		/**
		 * Inserts a string of text, performing such validation as is necessary, and then
		 * once validated, will insert the string using the superclass' implementation
		 * 
		 * @param p_nOffset
		 * @param p_sStr
		 * @param p_oAttrs
		 * @throws BadLocationException
		 */
		public void insertString(
			int p_nOffset,
			String p_sStr,
			AttributeSet p_oAttrs )
			throws
				BadLocationException
		{
			Audit.audit( 1011, FILE, "Enter insertString(): p_nOffset = " + p_nOffset + ", p_sText = "
					+ p_sStr + ", p_oAttributes = " + p_oAttrs );

			// Where to start inserting
			int nCurrentPos = 0;

			// Number of newlines inserted automatically so far
			int nAddedChars = 0;

			// Number of disallowed characters dropped so far
			int nPosDiff = 0;

			if ( null != p_sStr )
			{
				for ( int i = 0; i < p_sStr.length(); i++ )
				{
					char chCurrentChar = p_sStr.charAt( i );

					// Just do not insert disallowed characters
					if ( false == isValidChar( chCurrentChar ) )
					{
						nPosDiff += 1;
						continue;
					}

					String sCurrentChar = chCurrentChar + "";

					// The insert position, accounting for added newlines and dropped characters

					nCurrentPos = p_nOffset + i + nAddedChars - nPosDiff;

					// Paragraph that is is in
					Element oParagraphElement = getParagraphElement( nCurrentPos );

					// The length of the current row - includes the "\n" char
					int nRowLength = oParagraphElement.getEndOffset() - oParagraphElement.getStartOffset();

					// Where are we in the current row

					int nOffset = nCurrentPos - oParagraphElement.getStartOffset();

					// Is this the last character of the row?
					// Then automatically add a "\n" to it. If the next character is
					// a newline "\n", then just add it to the string since we already have a "\n"

					int nElementCount = getDefaultRootElement().getElementCount();

					// The insert point sits just past the 80th column, so the row is full. A
					// newline is inserted first, unless the character being inserted is itself a
					// newline, and the character then opens the next row.
					if ( LOGIN_BANNER_COLUMNS == nOffset )
					{
						// If all rows are used, a new row is only possible when the
						// last row is blank; otherwise ignore the rest of the input.

						if ( ( LOGIN_BANNER_ROWS == nElementCount ) && ( false == removeEndingWhitespaces() ) )
						{
							break;
						}
						nElementCount = getDefaultRootElement().getElementCount();

						if ( false == sCurrentChar.equals( NEW_LINE ) ) // insert the missing newline
						{
							// Try to insert it
							super.insertString( nCurrentPos, NEW_LINE, p_oAttrs );

							// Now may have to increment current position and
							// the number of added characters
							nAddedChars++;
							nCurrentPos += 1;
						}
					}
					// If the input row is longer than the maximum allowed,
					// then we will push part of the text down one line.
					else if ( ( nRowLength > LOGIN_BANNER_COLUMNS ) && ( false == sCurrentChar.equals( NEW_LINE ) ) )
					{
						// Reached only when inserting into the middle of a row that already holds
						// 80 characters plus its newline. Characters from here up to the next
						// newline in the input are not inserted. From that newline on, the input
						// is inserted again, recursively, just before this row's newline, so it
						// starts new rows below. Example: typing "xy\nz" at column 5 of a full row
						// drops "xy" and adds "\nz" after the row.
						int nNewLineOffset = p_sStr.indexOf( NEW_LINE, i );

						// Position just after the very last
						// character of this paragraph
						int nParagraphEnd = oParagraphElement.getEndOffset();

						// If we found a newline, insert the rest of the string from
						// that newline at the end of this paragraph
						if ( nNewLineOffset != -1 )
						{
							// If we are at the last line, removing the ending whitespaces
							// makes room for the pushed-down text.
							boolean bContinue = true;
							// With 20 rows already present, the pushed-down text can only take
							// over a blank last row; if there is none, the rest of the input is
							// dropped.
							if ( LOGIN_BANNER_ROWS == nElementCount )
							{
								bContinue = removeEndingWhitespaces();
							}
							if ( true == bContinue )
							{
								insertString(
											nParagraphEnd - 1,
											p_sStr.substring( nNewLineOffset ),
											p_oAttrs );
							}
						}
						// Always ends the loop: the remaining characters were either reinserted
						// above or are discarded.
						break;
					}

					// If all rows are used and we have a newline:
					// Case 1: We are on the last line.
					// We cannot add another row - so ignore the rest of the string.
					// Case 2: We are on some other line.
					// Remove the last row if it is blank and carry on with inserting the
					// newline; otherwise ignore the rest of the string.

					if ( sCurrentChar.equals( NEW_LINE ) && ( LOGIN_BANNER_ROWS == nElementCount ) )
					{
						// Case 1: we are in the last line
						if ( oParagraphElement.equals( getParagraphElement( getLength() ) ) )
						{
							break;
						}
						// Case 2: we are in some other line.
						else
						{
							if ( false == removeEndingWhitespaces() )
							{
								break;
							}
						}
					}

					// Otherwise, the string is small enough to fit on the current line
					super.insertString( nCurrentPos, sCurrentChar, p_oAttrs );

				}

			}

			Audit.audit( 1012, FILE, "Exit insertString()" );

		}

		/**
		 * Checks for a valid character that can be entered into the text area
		 * 
		 * @param p_nChar
		 *            The character to check for validity
		 * @return true if the character is valid; false otherwise
		 */
		private boolean isValidChar(
			char p_nChar )
		{
			Audit.audit( 1011, FILE, "Enter isValidChar(): p_nChar = " + p_nChar );

			boolean bValid = false;

			// Only characters up to 0xFF pass this test. Of those, only ASCII letters, digits and
			// the characters in CHAR_ALLOWED are accepted, so tab, carriage return and 0x80 to
			// 0xFF are rejected.
			if ( ( (int)p_nChar & CHAR_ASCII_MASK ) == p_nChar )
			{
				if ( ( ( CHAR_DIGIT_FIRST <= p_nChar ) && ( p_nChar <= CHAR_DIGIT_LAST ) )
						|| ( ( CHAR_LOWER_FIRST <= p_nChar ) && ( p_nChar <= CHAR_LOWER_LAST ) )
						|| ( ( CHAR_UPPER_FIRST <= p_nChar ) && ( p_nChar <= CHAR_UPPER_LAST ) ) )
				{
					bValid = true;
				}
				else if ( CHAR_ALLOWED.indexOf( p_nChar ) != -1 )
				{
					bValid = true;
				}
			}
			Audit.audit( 1012, FILE, "Exit isValidChar(): " + bValid );

			return bValid;
		}

		/**
		 * Checks whether the last row is all whitespace. If so, the row is removed
		 */
		private boolean removeEndingWhitespaces()
			throws
				BadLocationException
		{

			Audit.audit( 1011, FILE, "Enter removeEndigWhitespaces()" );

			boolean bAllWhite = true;
			// The paragraph at getLength() is always the last row.
			Element oParaElement = getParagraphElement( getLength() );

			int nRowStart = oParaElement.getStartOffset();
			int nRowEnd = oParaElement.getEndOffset();
			int nRowLength = nRowEnd - nRowStart;
			String sRowText = getText( nRowStart, nRowLength );

			for ( int n = 0; n < sRowText.length(); n++ )
			{
				if ( false == Character.isWhitespace( sRowText.charAt( n ) ) )
				{
					bAllWhite = false;
					break;
				}
			}
			if ( true == bAllWhite ) // If it's all whitespace, then delete it and return true
			{
				// Starting one position earlier also removes the newline that ends the previous
				// row, so the row count drops by one and a row becomes free.
				super.remove( nRowStart - 1, nRowLength );
			}
			Audit.audit( 1012, FILE, "Exit removeEndingWhitespaces(): " + bAllWhite );

			return bAllWhite;
		}

		/**
		 * Adjusts for the special case of deleting text that will change the length of a paragraph.
		 * 
		 * @param p_nOffset
		 * @param p_nLength
		 * @throws BadLocationException
		 */
		public void remove(
			int p_nOffset,
			int p_nLength )
			throws
				BadLocationException
		{
			Audit.audit( 1011, FILE, "Enter remove(): p_nOffset = " + p_nOffset + ", p_nLength = "
					+ p_nLength );

			if ( p_nLength > 0 )
			{
				Element oParagraphElementOrigin = getParagraphElement( p_nOffset );
				Element oParagraphElementEnd = getParagraphElement( p_nOffset + p_nLength );

				// If on same line, that makes things easy. Just delete what user wants
				if ( oParagraphElementOrigin.equals( oParagraphElementEnd ) )
				{
					// Deleting inside one row joins no rows, so no re-wrap is needed.
					super.remove( p_nOffset, p_nLength );
				}
				// Multi-line deletion. Have to take what is left over after the
				// deleted area and make as many lines out of that as necessary
				else
				{
					Element oRootElement = getDefaultRootElement();

					int nNumChar = 0;

					// Length of the first row without its newline
					int nFirstRowLength = oParagraphElementOrigin.getEndOffset()
							- oParagraphElementOrigin.getStartOffset() - 1;

					int nStartOffsetOfLastRow = oParagraphElementEnd.getStartOffset();

					// Deleting the newline of a full row also deletes the character next to it
					if ( ( 1 == p_nLength ) && ( nFirstRowLength == LOGIN_BANNER_COLUMNS ) )
					{
						// A row of exactly 80 characters that loses its newline would merge with
						// the next row, so one more character goes with it. With the caret at the
						// start of the next row (backspace), the pair shifts left and takes the
						// row's last character and the newline. Otherwise the newline and the next
						// row's first character go. Example: newline at 80, caret at 81:
						// remove(80, 1) becomes remove(79, 2).
						p_nLength++;

						// update the caret position
						if ( nStartOffsetOfLastRow == panel.m_voLoginBanner.getCaretPosition() )
						{
							p_nOffset--;
						}
					}

					super.remove( p_nOffset, p_nLength );

					// Take the rest of the text and insert it again so that it is re-wrapped

					int nLen = oRootElement.getEndOffset() - p_nOffset - 1;
					String sRestOfString = getText( p_nOffset, nLen );

					// Taken before the reinsertion moves the caret, and put back afterwards.
					int nCarat = panel.m_voLoginBanner.getCaretPosition();

					// delete string after deleted area
					super.remove( p_nOffset, nLen );

					// The tail is removed and inserted again through insertString, so the
					// 80-column wrap and the 20-row limit are reapplied to the joined rows.
					insertString( p_nOffset, sRestOfString, null );

					// replace the caret position
					panel.m_voLoginBanner.setCaretPosition( nCarat );

				}
			}

			Audit.audit( 1012, FILE, "Exit remove()" );

		}
	}

}
