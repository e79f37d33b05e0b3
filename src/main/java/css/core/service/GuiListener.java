package css.core.service;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.util.Audit;

/** GUI Listener class listens to the AWT events 
 * and processes request 
 */
public class GuiListener
	implements
		ActionListener,
		CssConstants,
		CssErrorCodes {

	private static final String FILE = "GuiListener";
	private Object m_screen;
	private Object m_windowFrame;
	private CmdHandler m_cmdHdlr;
	private GuiListenerRules m_rules;
	private GuiWindowAdapter m_exitWindowListener;
	private Hashtable m_hashTable;

	/** The constructor registers the listener on the screen components
	 *	@param screen GUI screen with its components 
	 *	@param windowFrame AWT component that we are waiting for closing event 
	 *	@param cmdHdlr Command Handler 
	 *	@param rules reference to GuiListenerRules object 
	 */
	public GuiListener(
		Object screen,
		Object windowFrame,
		CmdHandler cmdHdlr,
		GuiListenerRules rules) {
		// Null arguments are only logged, and construction goes on with them.
		if (screen == null
			|| cmdHdlr == null
			|| rules == null
			|| windowFrame == null) {
			Audit.error(
				this.toString(),
				" GuiListener: passing null in constructor g_screen ="
					+ screen
					+ "g_windowFrame ="
					+ windowFrame
					+ " g_cmdHdlr ="
					+ cmdHdlr
					+ " g_rules = "
					+ rules);
		}

		m_screen = screen;

		m_cmdHdlr = cmdHdlr;

		m_rules = rules;

		m_windowFrame = windowFrame;

		// Registration and validation run from the constructor, so the rules table must be
		// complete before construction.
		registerAllComponents();
		validateGuiScreen();
	}

	/**
	 * Register all components that processes user request
	 */
	public void registerAllComponents() {
		Method m = null;
		Object o = null;
		Class clArray[] = new Class[1];
		Object arObj[] =
			{ this };
		String name = "";
		String prevName = "";

		// nothing to register without listener rules
		if (m_rules != null) {
			registerForWindowClosingEvent();
			// A negative components index means there is nothing to register. Rows of one
			// component are expected to be adjacent.
			for (int i = m_rules.getTableComponentsIndex();
				m_rules.getTableComponentsIndex() >= 0
					&& i < m_rules.getTotalNumberOfComponents();
				i++) {
				try {
					//check if component was processed already
					prevName = name;
					name = m_rules.getComponentName(i);
					// Only the first row of a run of same-named rows is registered.
					// processRequestForTableRow walks the rest of the run from there.
					if (name == null || name.equals(prevName)) //if processed get next
						continue;

					o =
						getFieldClassInstance(
							m_rules.getComponentName(i),
							m_screen);

				} catch (NoSuchFieldException e) {
					Audit.error(
						this.toString(),
						"registerAllComponents:NoSuchFieldException "
							+ m_rules.getComponentName(i)
							+"in row:"
							+ i);
					continue;
				} catch (SecurityException e) {
					Audit.error(
						this.toString(),
						"registerAllComponents: can't access "
							+ m_rules.getComponentName(i)
							+ "in row:"
							+ i);
					continue;
				} catch (IllegalAccessException e) {
					Audit.error(
						this.toString(),
						"registerAllComponents:IllegalAccessException "
							+ m_rules.getComponentName(i)
							+ "in row:"
							+ i);
					continue;
				}

				if (o == null) {
					Audit.error(
						this.toString(),
						"registerAllComponents: field is null "
							+ m_rules.getComponentName(i)
							+ " in row:"
							+ i);
					continue;
				}

				try {
					// The ActionListener class is looked up once and cached in the static field.
					clArray[0] = actionListenerClass != null ? actionListenerClass : (actionListenerClass = loadClass("java.awt.event.ActionListener"));
					m = o.getClass().getMethod("addActionListener", clArray);
					m.invoke(o, arObj);
					if (m_hashTable == null) //if first time register component
						m_hashTable =
							new Hashtable(m_rules.getTotalNumberOfComponents());
					// Maps each component to the first table row of its run. This is the row
					// actionPerformed starts from.
					m_hashTable.put(o, new Integer(i));

				} catch (NoSuchMethodException e) {
					Audit.error(
						this.toString(),
						"registerAllComponents: NoSuchMethodException: field "
							+ m_rules.getComponentName(i)
							+ "doesn't have Method addActionListener in row:"
							+ i
							+ " screen:"
							+ m_screen.getClass().getName());
				} catch (IllegalAccessException e) {
					Audit.error(
						this.toString(),
						"registerAllComponents: IllegalAccessException: field "
							+ m_rules.getComponentName(i)
							+ " in row:"
							+ i
							+ " screen:"
							+ m_screen.getClass().getName());
				} catch (java.lang.reflect.InvocationTargetException e) {
					Audit.error(
						this.toString(),
						"registerAllComponents: InvocationTargetException: field "
							+ m_rules.getComponentName(i)
							+ " Exception has been invoked inside addActionListener method in row:"
							+ i
							+ " screen:"
							+ m_screen.getClass().getName());
				}
			}
		}
	}

	/*
	*	Method to access the "fieldName" inside container "parent"
	*/
	private Object getFieldClassInstance(String fullName, Object parent)
		throws
			NoSuchFieldException,
			SecurityException,
			IllegalAccessException {
		// Walks a dotted path of public fields from the screen, for example "panel.okButton" gives
		// screen.panel and then panel.okButton.
		Object par = parent;
		Field f;
		Object res = par;
		StringTokenizer tokenizer;
		String token = null;

		tokenizer = new StringTokenizer(fullName, ".");

		try {
			while (tokenizer.hasMoreTokens()) {
				token = tokenizer.nextToken();
				//Get the field instance inside the screen
				f = res.getClass().getField(token);
				res = f.get(res);
				// A null field in the middle of the path is logged and ends the walk, returning
				// null. A null last field is returned without a log entry.
				if (res != null || !tokenizer.hasMoreTokens())
					continue;
				Audit.error(
					this.toString(),
					"fieldInstance: on the screen equals to null ("
						+ token
						+ ")"
						+ "Full Path:"
						+ fullName);
				break;
			}
		} catch (NoSuchFieldException e) {
			Audit.error(
				this.toString(),
				"getFieldClassInstance: " + e + " " + token +
				" Full Path:" + fullName);
			throw e;
		} catch (IllegalAccessException e) {
			Audit.error(
				this.toString(),
				"getFieldClassInstance:" + e + " " + token +
				" Full Path:" + fullName);
			throw e;
		} catch (SecurityException e) {
			Audit.error(
				this.toString(),
				"getFieldClassInstance:" + e + " " + token +
				" Full Path:" + fullName);
			throw e;
		}

		return res;
	}

	/**  actionPerformed (ActionEvent) - the method of ActionListener interface, 
	 *   which is defined to process user request
	 *	@param e is the incoming event 
	 */
	public void actionPerformed(ActionEvent e) {
		Integer iRow;

		// Only sources registered in registerAllComponents reach here, so the table exists.
		// Unknown sources are ignored.
		iRow = (Integer) m_hashTable.get(e.getSource());

		if (iRow != null)
			processRequestForTableRow(iRow.intValue());
	}

	/**  Method that used by all public methods to process requests 
	 *   based on the rules for appropriate component
	 *	@return 0 indicates success -1 fatal error 
	 */
	int processRequestForTableRow(int row) {
		boolean iMatch = false;
		Object par = null;
		Object retObj;
		Boolean retB;
		int waitRef = -1;
		Object gParameters[] = null;
		String curName = null;
		boolean hasMore = true;
		int rc = 0;
		String name = "";
		String prevName = "";

		try {
			// Processes consecutive rows with the same component name, starting at row. The first
			// row always runs because both names start empty. The run stops after a row that
			// requires waiting. For example, if row 3 waits, waitRef is 4, the loop stops after
			// row 3, and updateDone(4) resumes at row 4.
			while (prevName.equals(name)
				&& waitRef == -1
				&& row < m_rules.getTotalNumberOfComponents()) {
				hasMore = true;
				name = m_rules.getComponentName(row);
				if (m_rules.isWaitRequired(row) == true) {
					waitRef = row + 1;
				}
				retB = m_rules.getCondition(row);
				// without a condition the processing is unconditional
				if (retB != null) {
					curName = m_rules.getConditionalMethod(row);
					par = getMethodParent(curName);

					// The condition method takes no arguments. A non-Boolean result counts as
					// false. On a mismatch the row is skipped but later rows still run.
					iMatch =
						(invokeCondtionMethod(par, curName) == retB
							.booleanValue());

					hasMore = iMatch;
				}

				if (hasMore) { // do real processing (match or unconditional)

					// gParameters is not reset between rows, so a row without a GUI method passes
					// on the previous row's parameters, or null on the first row.
					curName = m_rules.getGuiMethod(row);

					if (curName != null) {
						par = getMethodParent(curName);
						retObj = invokeGuiMethod(par, curName);
						gParameters = (Object[]) retObj;
					}
					m_cmdHdlr.processRequest(
						m_rules.getKey(row),
						gParameters,
						waitRef);
				}
				row++;
				// prevName takes the next row's name, so the loop goes on only while that row
				// belongs to the same component.
				if (row != m_rules.getTotalNumberOfComponents())
					prevName = m_rules.getComponentName(row);

			}
		} catch (NoSuchFieldException e) {
			Audit.error(
				this.toString(),
				formatError(
					"processRequestForTableRow: can't find field in row",
					row,
					curName,
					e,
					m_screen,
					par));

			// Any exception ends the run at the failing row and is reported as -1.
			rc = -1;
		} catch (NoSuchMethodException e) {
			Audit.error(
				this.toString(),
				formatError(
					"processRequestForTableRow: can't find method in row ",
					row,
					curName,
					e,
					m_screen,
					par));

			rc = -1;
		} catch (SecurityException e) {
			Audit.error(
				this.toString(),
				formatError(
					"processRequestForTableRow: can't access method or field in row ",
					row,
					curName,
					e,
					m_screen,
					par));

			rc = -1;
		} catch (IllegalAccessException e) {
			Audit.error(
				this.toString(),
				formatError(
					"processRequestForTableRow: Illegal Access in row",
					row,
					curName,
					e,
					m_screen,
					par));

			rc = -1;
		} catch (InvocationTargetException e) {
			Audit.error(
				this.toString(),
				formatError(
					"processRequestForTableRow: Invocation Target error in row ",
					row,
					curName,
					e,
					m_screen,
					par));

			rc = -1;

		} catch (Exception e) {
			Audit.error(
				this.toString(),
				formatError(
					"processRequestForTableRow: general error in row  ",
					row,
					curName,
					e,
					m_screen,
					par));

			rc = -1;
		}
		return rc;
	}

	private String formatError(
		String header,
		int row,
		String curName,
		Object e,
		Object scr,
		Object parent) {
		String s = null;

		// A null parent is printed as "null". The screen must not be null.
		if (parent != null)
			s = parent.getClass().getName();

		s =
			new String(
				header
					+ " "
					+ row
					+ "\n Full Name: "
					+ curName
					+ "\n Exception: "
					+ e
					+ "\n screen: "
					+ scr.getClass().getName()
					+ "\n parent: "
					+ s);

		return s;
	}

	/**
	 * invokeCondtionMethod -  
	 *	@param par component that has this method 
	 *	@param methodFullName full path for the method ( component path name )
	 *	@return result of method invocation
	 */
	boolean invokeCondtionMethod(Object par, String methodFullName)
		throws
			NoSuchMethodException,
			InvocationTargetException,
			IllegalAccessException {

		Method m = null;
		Object obj = null;
		boolean retB = false;
		Object obArray[] = null;

		String mtName = extractName(methodFullName);

		// Only public methods with no arguments can be named in the rules.
		m = par.getClass().getMethod(mtName, null);
		obj = m.invoke(par, obArray);
		if (obj instanceof Boolean)
			retB = ((Boolean) obj).booleanValue();
		return retB;
	}

	/**
	 * invokeGuiMethod -  
	 *	@param par component that has this method 
	 *	@param methodFullName full path for the method ( component path name )
	 *	@return result of method invocation
	 */
	Object invokeGuiMethod(Object par, String methodFullName)
		throws
			NoSuchMethodException,
			InvocationTargetException,
			IllegalAccessException {

		Method m = null;
		Object obj = null;
		Object obArray[] = null;

		String mtName = extractName(methodFullName);

		m = par.getClass().getMethod(mtName, null);
		obj = m.invoke(par, obArray);

		return obj;
	}

	/**
	 * getMethodParent -  
	 *	@param methodFullName full path for the method ( component path name )
	 *	@return parent object for method invocation
	 */
	Object getMethodParent(String methodFullName)
		throws
			NoSuchFieldException,
			SecurityException,
			IllegalAccessException {
		// With no dot the method belongs to the screen itself. Otherwise the path before the last
		// dot is resolved as fields.
		String par = extractPath(methodFullName);
		Object obj = null;

		if (par == null) {
			obj = m_screen;
		} else {
			obj = getFieldClassInstance(par, m_screen);
		}
		return obj;
	}

	/**
	 *	extractPath - extract path from full component name, ex for name 
	 * a.b.c.d will return a.b.c and for name abc will return null 
	 *	@return component path
	 */
	String extractPath(String name) {
		String s = null;
		int i;

		i = name.lastIndexOf(".");
		// Requires the dot past the first character, so ".x" has no path. For example
		// "panel.list.getSelected" gives the path "panel.list".
		if (i > 0)
			s = name.substring(0, i);

		return s;
	}

	/**
	 *	extractName - extract real name from full component name, ex for name 
	 * a.b.c.d will return d and for name abc will return abc 
	 *	@return method name 
	 */
	String extractName(String name) {
		String s = name;
		int i;

		i = name.lastIndexOf(".");
		// For example "panel.list.getSelected" gives "getSelected". A name starting with its only
		// dot is returned whole.
		if (i > 0)
			s = name.substring(i + 1);
		return s;
	}

	/**  The public method, which is invoked externally 
	 *   to continue postponed processing
	 *	@return success or failure flag  
	 */
	public int updateDone(int waitRef) {
		// waitRef is the row after the waiting row, as handed to the command handler.
		return processRequestForTableRow(waitRef);
	}

	/**  The public method, which is invoked externally 
	 *   to start initial GUI processing
	 *	@return success or failure flag  
	 */
	public int startProcess() {
		int row;
		int rc = 0;
		// An index of -1 means no initial rows, so the method reports success.
		row = m_rules.getTableIniIndex();
		// if nothing to do return success
		if (row != -1)
			rc = processRequestForTableRow(row);

		return rc;
	}

	/*
	*	Method to observe exit event before move to process them
	*/
	private void registerForWindowClosingEvent() {

		// no exit processing defined
		if (m_rules.getTableExitIndex() < 0) {
			return;
		}

		// try to add to a specific window 
		try {
			((Window) m_windowFrame).addWindowListener(
				new GuiWindowAdapter(this));
		}
		// if failed try to process as internal frame 
		catch (ClassCastException e) {
			try {
				((JInternalFrame) m_windowFrame).addInternalFrameListener(
					new GuiInternalFrameAdapter(this));
			} // log the error, they gave us something bogus
			catch (ClassCastException e1) {
				Audit.error(
					this.toString(),
					"can't register Closing window event for "
						+ m_windowFrame.toString());
			}

		}
	}

	public void validateGuiScreen() {

		Audit.audit(
			1009,
			FILE,
			"Enter validateGuiScreen()");
		// Only AWT components can be validated. Anything else is logged.
		if (m_windowFrame instanceof java.awt.Component) {
			((java.awt.Component) m_windowFrame).validate();
		} else {
			Audit.audit(
				1002,
				FILE,
				"m_windowFrame is not valid AWT Component");
		}
		Audit.audit(
			1010,
			FILE,
			"Exit validateGuiScreen()");
	}
	static Class loadClass(final String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Rethrows as an Error, so the registration catch blocks, which only catch checked and
			// security exceptions, don't absorb it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class actionListenerClass;
	static class GuiInternalFrameAdapter extends InternalFrameAdapter {
		private final GuiListener outer;
		GuiInternalFrameAdapter(final GuiListener guiListener) {
			this.outer = guiListener;
		}

		public void internalFrameClosing(InternalFrameEvent e) {
			// Runs the exit rows when the frame is closing. The return code is ignored.
			outer.processRequestForTableRow(outer.m_rules.getTableExitIndex());
		}
	}

	static class GuiWindowAdapter extends WindowAdapter {
		private final GuiListener outer;
		GuiWindowAdapter(final GuiListener guiListener) {
			this.outer = guiListener;
		}

		public void windowClosing(WindowEvent e) {
			// Runs the exit rows when the window is closing. The return code is ignored.
			outer.processRequestForTableRow(outer.m_rules.getTableExitIndex());
		}
	}
}
