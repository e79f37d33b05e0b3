package css;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import css.core.util.component.ConnectionBtnPanel;
import css.core.util.component.ConnectionTypePanel;
import css.core.util.component.EthernetPanel;
import css.core.util.component.SerialPanel;
import pnm.config.configwindow.XField;
import pnm.ui.UIStatusBar;
import pnm.ui.UIWindow;
import pnm.util.EngineUtilities;

/**
 * Runs CSSDriver in a JVM of its own and works it as a user would, for the tests of the main
 * window, the File menu and the device connection. {@link #main} is the side in that JVM; an
 * instance is the test's side: it starts the JVM in the bin folder of a run folder laid out as
 * start.sh lays it out ({@link #layOut}), sends commands and reads the output lines.
 * <p>
 * Commands, one a line on the standard input:
 * <ul>
 * <li><code>connect &lt;address&gt; [&lt;user&gt; [&lt;authentication password&gt; &lt;privacy
 * password&gt;]]</code>: Tools &gt; Connection Configuration with the address; the SNMPv3 prompt, if
 * the device asks for it, gets the user's passwords (AuthPriv), or NoAuthNoPriv when none are
 * given;</li>
 * <li><code>connect serial &lt;port&gt; &lt;baud rate&gt;</code>: the same over Serial;</li>
 * <li><code>login &lt;user&gt; &lt;password&gt; &lt;elevated privileges password&gt; [&lt;new
 * password&gt;]</code>: what the next login prompts get (css css css until then), and the new
 * password a login's forced password change (a "... Password Expired" prompt) gets;</li>
 * <li><code>click &lt;item id&gt;</code>: selects a menu item;</li>
 * <li><code>answer &lt;OK|Cancel&gt;</code>: the answer to the next question (OK when none is
 * given);</li>
 * <li><code>file &lt;path&gt;</code>: the file that file choosers take;</li>
 * <li><code>passwords &lt;authentication password&gt; &lt;privacy password&gt;</code>: the passwords
 * that the next SNMPv3 prompts get, after a <code>connect</code> (for example MotoAdmin's);</li>
 * <li><code>type &lt;field&gt; &lt;text&gt;</code>: types the text into a field of the configuration
 * windows, or picks it from the field's list;</li>
 * <li><code>value &lt;field&gt;</code>: prints <code>VALUE &lt;field&gt;=&lt;value&gt;</code>;</li>
 * <li><code>items &lt;menu name&gt;</code>: prints <code>ITEMS &lt;menu&gt;=&lt;item ids&gt;</code>,
 * "(disabled)" after a disabled item;</li>
 * <li><code>bounds x y width height</code>: moves the main window;</li>
 * <li><code>close</code>: the main window's close button;</li>
 * <li><code>state</code>: nothing more than the state every command prints;</li>
 * <li><code>open &lt;item id&gt;</code>: selects a menu item that opens a screen of its own, and
 * prints <code>DONE</code> without waiting for the end of its operation;</li>
 * <li><code>in &lt;dialog title&gt; &lt;action&gt; &lt;field&gt; [&lt;text&gt;]</code> (the title with
 * '_' for ' ', its beginning is enough): works a component of a showing dialog, named by the field
 * of the screen that holds it (a dotted name, <code>m_channel.m_table</code>, by a field of the
 * component that the first part names); <code>set</code> types the text, picks it from a list or sets a
 * check box (true/false) or a table cell (&lt;row&gt;,&lt;column&gt;,&lt;text&gt;), <code>press</code>
 * clicks the button, <code>select</code> selects a table row (its number), <code>show</code> prints
 * <code>SHOW &lt;field&gt;=&lt;value&gt;</code> (a table's rows joined by ';', its cells by ','), <code>until</code> prints it once the value
 * matches the regular expression given as text, <code>text</code> prints a button's text as
 * <code>show</code> does, <code>close window</code> clicks the close button of a service screen (an
 * internal frame of the main window, which <code>in</code> also finds by its title). Each prints
 * <code>DONE</code> unless the state.</li>
 * </ul>
 * Once the main window is up and after each command, when the operations that it selected have
 * ended (the main window runs them one after another on one thread), the state is printed:
 * <code>STATE showing=... title=... menus=... toolbar=&lt;shown&gt;:&lt;items&gt; statusbar=...
 * checked=&lt;check box items&gt; bounds=x,y,w,h mainwindows=... windows=&lt;configuration
 * windows&gt; protocols=&lt;lit protocol labels&gt; disconnect=&lt;Disconnect enabled&gt;
 * service=&lt;Service menu enabled&gt;</code>.
 * <p>
 * Every modal dialog is printed once (<code>DIALOG title: text</code>, and <code>CLOSED title</code>
 * when it has gone) and answered: the connection screen takes the address and Connect (Cancel once
 * the attempt has failed), the SNMPv3 prompt the passwords, a login prompt the device's user
 * (css/css, or what <code>login</code> gave), a login's forced password change the new password of
 * <code>login</code>, a file chooser the file, the archive properties OK, a question or message the given
 * answer. The program's own information screens are left to the program.
 */
public class CSSDriverRunner
{
	/** Bound of every wait, on both sides. */
	private static final long TIMEOUT_SECONDS = 120;

	private static volatile String[] c_connect;

	/** The user, password and elevated privileges password that login prompts get. */
	private static volatile String[] c_login = { "css", "css", "css" };

	private static volatile String c_file;

	/** Set when an error was answered while the connection screen showed. */
	private static volatile boolean c_failed;

	private static final ConcurrentLinkedQueue<String> c_answers = new ConcurrentLinkedQueue<String>();

	/** The dialogs (or their option panes) printed, and those answered, while they show. */
	private static final Set<Object> c_printed = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

	private static final Set<Object> c_answered = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

	/** The dialogs printed that have not closed yet. */
	private static final Set<JDialog> c_shown = Collections.newSetFromMap(new IdentityHashMap<JDialog, Boolean>());

	/**
	 * The dialogs printed that have been hidden since; a dialog that the program shows again at once
	 * may already show at the next look.
	 */
	private static final Set<JDialog> c_hidden = Collections.newSetFromMap(new IdentityHashMap<JDialog, Boolean>());

	private static final ComponentListener HIDDEN = new ComponentAdapter()
	{
		@Override
		public void componentHidden(ComponentEvent p_event)
		{
			synchronized (CSSDriverRunner.class)
			{
				c_hidden.add((JDialog) p_event.getComponent());
			}
		}
	};

	private final Process m_process;

	private final BlockingQueue<String> m_lines = new LinkedBlockingQueue<String>();

	private final List<String> m_seen = new ArrayList<String>();

	public static void main(String[] args) throws Exception
	{
		Thread watcher = new Thread(CSSDriverRunner::answerDialogs);
		watcher.setDaemon(true);
		watcher.start();

		Class.forName("CSSDriver").getMethod("main", String[].class).invoke(null, (Object) args);

		printState();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			String[] command = line.trim().split(" ", 3);
			UIWindow window = EngineUtilities.getMainApplicationWindow();
			if ("connect".equals(command[0]))
			{
				c_connect = line.trim().split(" ");
				click("Connection_Configuration");
			}
			else if ("click".equals(command[0]))
			{
				click(command[1]);
			}
			else if ("open".equals(command[0]) || "in".equals(command[0]))
			{
				if ("open".equals(command[0]))
				{
					click(command[1]);
				}
				else
				{
					work(line.trim().split(" ", 5));
				}
				System.out.println("DONE " + line.trim());
				continue;
			}
			else if ("answer".equals(command[0]))
			{
				c_answers.add(command[1]);
			}
			else if ("login".equals(command[0]))
			{
				c_login = line.trim().substring("login ".length()).split(" ");
			}
			else if ("file".equals(command[0]))
			{
				c_file = command[1];
			}
			else if ("passwords".equals(command[0]))
			{
				String[] connect = Arrays.copyOf(c_connect, 5);
				connect[3] = command[1];
				connect[4] = command[2];
				c_connect = connect;
			}
			else if ("type".equals(command[0]))
			{
				type(field(command[1]), command[2]);
			}
			else if ("value".equals(command[0]))
			{
				SwingUtilities.invokeAndWait(
					() -> System.out.println("VALUE " + command[1] + "=" + field(command[1]).get_current_value()));
			}
			else if ("items".equals(command[0]))
			{
				// the items of a menu (by its name), "(disabled)" after a disabled one
				SwingUtilities.invokeAndWait(() -> {
					List<String> items = new ArrayList<String>();
					for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++)
					{
						JMenu menu = window.getJMenuBar().getMenu(i);
						for (int j = 0; command[1].equals(menu.getName()) && (j < menu.getItemCount()); j++)
						{
							JMenuItem item = menu.getItem(j);
							if (item != null)
							{
								items.add(item.getName() + (item.isEnabled() ? "" : "(disabled)"));
							}
						}
					}
					System.out.println("ITEMS " + command[1] + "=" + String.join(",", items));
				});
			}
			else if ("bounds".equals(command[0]))
			{
				int[] bounds = Arrays.stream(line.trim().split(" ")).skip(1).mapToInt(Integer::parseInt).toArray();
				SwingUtilities.invokeAndWait(() -> window.setBounds(bounds[0], bounds[1], bounds[2], bounds[3]));
			}
			else if ("close".equals(command[0]))
			{
				SwingUtilities.invokeAndWait(
					() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
			}
			printState();
		}
	}

	/**
	 * Selects a menu item of the main window, as a click does on the event thread.
	 */
	private static void click(String id) throws Exception
	{
		JMenuBar bar = EngineUtilities.getMainApplicationWindow().getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++)
		{
			for (int j = 0; j < bar.getMenu(i).getItemCount(); j++)
			{
				JMenuItem item = bar.getMenu(i).getItem(j);
				if ((item != null) && id.equals(item.getName()))
				{
					SwingUtilities.invokeAndWait(() -> item.doClick(0));
					return;
				}
			}
		}
		throw new IllegalArgumentException("no item " + id);
	}

	/**
	 * Types the text into the field's editor, or picks it from the field's list.
	 */
	private static void type(XField field, String text) throws Exception
	{
		Container editor = (Container) field.get_field_id();
		JComboBox<?> list = find(editor, JComboBox.class);
		JTextField textField = find(editor, JTextField.class);
		SwingUtilities.invokeAndWait(() -> {
			if (list == null)
			{
				textField.setText(text);
				return;
			}
			for (int i = 0; i < list.getItemCount(); i++)
			{
				if (text.equals(String.valueOf(list.getItemAt(i))))
				{
					list.setSelectedIndex(i);
				}
			}
		});
	}

	/**
	 * Waits until the operations selected so far have ended and prints the state of the main
	 * window, after the dialogs that have closed.
	 */
	private static void printState() throws Exception
	{
		Field operations = UIWindow.class.getDeclaredField("c_operations");
		operations.setAccessible(true);
		try
		{
			((ExecutorService) operations.get(null)).submit(() -> { }).get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
		}
		catch (TimeoutException e)
		{
			System.out.println("BUSY an operation has not ended");
			for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
			{
				System.out.println("BUSY " + thread.getKey().getName() + " " + Arrays.toString(thread.getValue()));
			}
		}
		// what the operation handed to the event thread
		SwingUtilities.invokeAndWait(() -> { });
		printClosed();
		SwingUtilities.invokeAndWait(() -> {
			UIWindow window = EngineUtilities.getMainApplicationWindow();
			List<String> menus = new ArrayList<String>();
			List<String> checked = new ArrayList<String>();
			boolean disconnect = false;
			boolean service = false;
			JMenuBar bar = window.getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++)
			{
				JMenu menu = bar.getMenu(i);
				menus.add(menu.getText() + (menu.isEnabled() ? "" : "(disabled)"));
				service |= "Service".equals(menu.getName()) && menu.isEnabled();
				for (int j = 0; j < menu.getItemCount(); j++)
				{
					JMenuItem item = menu.getItem(j);
					if ((item instanceof JCheckBoxMenuItem) && item.isSelected())
					{
						checked.add(item.getName());
					}
					disconnect |= (item != null) && "Disconnect".equals(item.getName()) && item.isEnabled();
				}
			}
			JToolBar toolBar = null;
			for (Component component : window.getContentPane().getComponents())
			{
				toolBar = (component instanceof JToolBar) ? (JToolBar) component : toolBar;
			}
			List<String> protocols = new ArrayList<String>();
			for (JLabel label : new JLabel[] { UIStatusBar.SNMPV1, UIStatusBar.SNMPV3, UIStatusBar.CLEAR_FTP,
				UIStatusBar.SFTP, UIStatusBar.SERIAL })
			{
				if (label.getText().contains("black"))
				{
					protocols.add(label.getText().replaceAll("<[^>]*>", "").trim().replace(' ', '_'));
				}
			}
			int mainWindows = 0;
			for (Window shown : Window.getWindows())
			{
				mainWindows += (shown instanceof UIWindow) ? 1 : 0;
			}
			Rectangle bounds = window.getBounds();
			System.out.println("STATE showing=" + window.isShowing() + " title=" + window.getTitle().replace(' ', '_')
				+ " menus=" + String.join(",", menus) + " toolbar=" + toolBar.isVisible() + ":"
				+ toolBar.getComponentCount() + " statusbar=" + window.getStatusBar().isVisible() + " checked="
				+ String.join(",", checked) + " bounds=" + bounds.x + "," + bounds.y + "," + bounds.width + ","
				+ bounds.height + " mainwindows=" + mainWindows + " windows="
				+ findAll(window.getContentPane(), JInternalFrame.class).stream().filter(Component::isShowing).count()
				+ " protocols=" + String.join(",", protocols) + " disconnect=" + disconnect + " service=" + service);
		});
	}

	/**
	 * Works a component of a showing dialog: {"in", title, action, field, text}.
	 */
	private static void work(String[] command) throws Exception
	{
		String title = command[1].replace('_', ' ');
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(TIMEOUT_SECONDS);
		while (System.nanoTime() < end)
		{
			Object[] found = new Object[1];
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : Window.getWindows())
				{
					if ((window instanceof JDialog) && window.isShowing() && (found[0] == null)
						&& String.valueOf(((JDialog) window).getTitle()).startsWith(title))
					{
						found[0] = component(window, command[3]);
					}
					// the service screens are internal frames of the main window
					for (JInternalFrame frame : findAll(window, JInternalFrame.class))
					{
						if (frame.isShowing() && (found[0] == null) && String.valueOf(frame.getTitle()).startsWith(title))
						{
							found[0] = "close".equals(command[2]) ? frame : component(frame.getContentPane(), command[3]);
						}
					}
				}
			});
			Component component = (Component) found[0];
			String text = (command.length > 4) ? command[4] : "";
			if ((component != null) && "until".equals(command[2]))
			{
				String[] value = new String[2];
				SwingUtilities.invokeAndWait(() -> {
					value[0] = show(component);
					value[1] = (component instanceof AbstractButton) ? ((AbstractButton) component).getText() : value[0];
				});
				// a button matches by its state or by its text
				if (value[0].matches(text) || value[1].matches(text))
				{
					System.out.println("SHOW " + command[3] + "=" + value[0]);
					return;
				}
			}
			else if (component != null)
			{
				Runnable action = () -> {
					if ("show".equals(command[2]))
					{
						System.out.println("SHOW " + command[3] + "=" + show(component));
					}
					else if ("text".equals(command[2]))
					{
						System.out.println("SHOW " + command[3] + "=" + ((AbstractButton) component).getText());
					}
					else if ("press".equals(command[2]))
					{
						((AbstractButton) component).doClick(0);
					}
					else if ("close".equals(command[2]))
					{
						((JInternalFrame) component).doDefaultCloseAction();
					}
					else if ("select".equals(command[2]))
					{
						int row = Integer.parseInt(text);
						((JTable) component).setRowSelectionInterval(row, row);
					}
					else if (component instanceof JTextComponent)
					{
						((JTextComponent) component).setText(text);
					}
					else if (component instanceof JComboBox)
					{
						((JComboBox<?>) component).setSelectedItem(text);
					}
					else if (component instanceof JTable)
					{
						String[] cell = text.split(",", 3);
						JTable table = (JTable) component;
						int row = Integer.parseInt(cell[0]);
						int column = Integer.parseInt(cell[1]);
						// a check box cell takes a Boolean, and only while the user may edit it
						if (table.getColumnClass(column) == Boolean.class)
						{
							if (table.isCellEditable(row, column))
							{
								table.setValueAt(Boolean.valueOf(cell[2]), row, column);
							}
						}
						else
						{
							table.setValueAt(cell[2], row, column);
						}
					}
					else if (((AbstractButton) component).isSelected() != Boolean.parseBoolean(text))
					{
						((AbstractButton) component).doClick(0);
					}
				};
				// a press (or a close) may show a modal dialog, which the event thread then waits for
				if ("press".equals(command[2]) || "close".equals(command[2]))
				{
					// a press that closes a dialog still on its way to show would hang its thread
					while (modalShowPending())
					{
						Thread.sleep(50);
					}
					SwingUtilities.invokeLater(action);
				}
				else
				{
					SwingUtilities.invokeAndWait(action);
				}
				return;
			}
			Thread.sleep(100);
		}
		fail("no field " + command[3] + " in a dialog " + title);
	}

	/**
	 * Returns the component that a field of the given name of a component in the container holds.
	 */
	private static Component component(Container container, String name)
	{
		// a dotted name ("m_channel.m_table") names a field of the component the first part names
		int dot = name.indexOf('.');
		if (dot > 0)
		{
			Component holder = component(container, name.substring(0, dot));
			return holder instanceof Container ? component((Container) holder, name.substring(dot + 1)) : null;
		}
		List<Component> components = findAll(container, Component.class);
		// last the container's own fields (a dialog that holds its components itself)
		components.add(container);
		// and the screen that made the dialog, when the dialog is an inner class of it
		try
		{
			Field outer = container.getClass().getDeclaredField("this$0");
			outer.setAccessible(true);
			if (outer.get(container) instanceof Component)
			{
				components.add((Component) outer.get(container));
			}
		}
		catch (ReflectiveOperationException e)
		{
			// not an inner class
		}
		for (Component component : components)
		{
			for (Class<?> type = component.getClass(); (type != null) && !type.getName().startsWith("javax.");
				type = type.getSuperclass())
			{
				try
				{
					Field field = type.getDeclaredField(name);
					field.setAccessible(true);
					if (field.get(component) instanceof Component)
					{
						return (Component) field.get(component);
					}
				}
				catch (ReflectiveOperationException e)
				{
					// not a field of this class
				}
			}
		}
		return null;
	}

	/**
	 * Returns the value a component shows.
	 */
	private static String show(Component component)
	{
		if (component instanceof JTable)
		{
			JTable table = (JTable) component;
			List<String> rows = new ArrayList<String>();
			for (int row = 0; row < table.getRowCount(); row++)
			{
				List<String> cells = new ArrayList<String>();
				for (int column = 0; column < table.getColumnCount(); column++)
				{
					cells.add(String.valueOf(table.getValueAt(row, column)));
				}
				rows.add(String.join(",", cells));
			}
			return String.join(";", rows);
		}
		if (component instanceof JTextComponent)
		{
			return ((JTextComponent) component).getText();
		}
		if (component instanceof JLabel)
		{
			return ((JLabel) component).getText();
		}
		if (component instanceof JComboBox)
		{
			return String.valueOf(((JComboBox<?>) component).getSelectedItem());
		}
		if (component instanceof JProgressBar)
		{
			return ((JProgressBar) component).getString();
		}
		if (component instanceof AbstractButton)
		{
			return ((AbstractButton) component).isSelected() + ":" + component.isEnabled();
		}
		return String.valueOf(component);
	}

	private static XField field(String name)
	{
		for (Enumeration<?> fields = XField.getInstances(); fields.hasMoreElements();)
		{
			XField field = (XField) fields.nextElement();
			if (name.equals(field.get_field_name()))
			{
				return field;
			}
		}
		throw new IllegalArgumentException("no field " + name);
	}

	private static <T> T find(Container container, Class<T> type)
	{
		List<T> found = findAll(container, type);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Returns the components of the type in the container, depth first; a file chooser's own
	 * components are left out.
	 */
	private static <T> List<T> findAll(Container container, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component component : container.getComponents())
		{
			if (type.isInstance(component))
			{
				found.add(type.cast(component));
			}
			if ((component instanceof Container) && !(component instanceof JFileChooser))
			{
				found.addAll(findAll((Container) component, type));
			}
		}
		return found;
	}

	private static AbstractButton button(Container container, String text)
	{
		for (AbstractButton button : findAll(container, AbstractButton.class))
		{
			if (text.equalsIgnoreCase(button.getText()))
			{
				return button;
			}
		}
		return null;
	}

	/**
	 * Prints and answers every dialog that shows.
	 */
	private static void answerDialogs()
	{
		while (true)
		{
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				return;
			}
			printClosed();
			boolean pending = modalShowPending();
			for (Window window : Window.getWindows())
			{
				if ((window instanceof JDialog) && ((JDialog) window).isModal() && window.isShowing())
				{
					try
					{
						SwingUtilities.invokeAndWait(() -> answer((JDialog) window, pending));
					}
					catch (Exception e)
					{
						e.printStackTrace(System.out);
					}
				}
			}
		}
	}

	/**
	 * Prints <code>CLOSED title</code> for each dialog printed that has gone or has been hidden since;
	 * when it shows again, it is printed and answered again.
	 */
	private static synchronized void printClosed()
	{
		for (JDialog dialog : new ArrayList<JDialog>(c_shown))
		{
			if (!dialog.isShowing() || c_hidden.remove(dialog))
			{
				c_shown.remove(dialog);
				for (Set<Object> keys : Arrays.asList(c_printed, c_answered))
				{
					keys.remove(dialog);
					keys.removeAll(findAll(dialog.getContentPane(), JOptionPane.class));
				}
				System.out.println("CLOSED " + dialog.getTitle());
			}
		}
	}

	/**
	 * Tells whether a thread has made a modal dialog visible and has not yet begun to wait for its
	 * end. Hiding the dialog then would leave that thread waiting for ever: java.awt.Dialog.show
	 * starts the wait (a secondary loop that only the hiding ends) after the dialog shows.
	 */
	public static boolean modalShowPending()
	{
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
		{
			for (StackTraceElement frame : stack)
			{
				if ("java.awt.WaitDispatchSupport".equals(frame.getClassName()) && "enter".equals(frame.getMethodName()))
				{
					break;
				}
				if ("java.awt.Dialog".equals(frame.getClassName()) && "show".equals(frame.getMethodName()))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Prints a dialog the first time it shows; answers it at a later look, when no modal dialog is
	 * still on its way to show (see {@link #modalShowPending}).
	 */
	private static void answer(JDialog dialog, boolean pending)
	{
		if (!dialog.isShowing())
		{
			return;
		}
		Container content = dialog.getContentPane();
		JOptionPane pane = find(content, JOptionPane.class);
		Object key = (pane != null) ? pane : dialog;
		boolean printed;
		synchronized (CSSDriverRunner.class)
		{
			printed = c_printed.add(key);
		}
		if (printed)
		{
			StringBuilder text = new StringBuilder();
			if ((pane != null) && (pane.getMessage() instanceof String))
			{
				text.append(' ').append(((String) pane.getMessage()).replace('\n', ' '));
			}
			else
			{
				for (JComponent component : findAll(content, JComponent.class))
				{
					String label = (component instanceof JLabel) ? ((JLabel) component).getText()
						: ((component instanceof JTextComponent) && !(component instanceof JTextField)
							? ((JTextComponent) component).getText() : null);
					if ((label != null) && (label.trim().length() > 0))
					{
						text.append(' ').append(label.trim().replace('\n', ' '));
					}
				}
			}
			synchronized (CSSDriverRunner.class)
			{
				System.out.println("DIALOG " + dialog.getTitle() + ":" + text);
				c_shown.add(dialog);
				if (!Arrays.asList(dialog.getComponentListeners()).contains(HIDDEN))
				{
					dialog.addComponentListener(HIDDEN);
				}
			}
			return;
		}
		if (pending)
		{
			return;
		}
		boolean first;
		synchronized (CSSDriverRunner.class)
		{
			first = c_answered.add(key);
		}
		EthernetPanel ethernet = find(content, EthernetPanel.class);
		JFileChooser chooser = find(dialog.getContentPane(), JFileChooser.class);
		// the connection screen is left to the test until a connect command
		if ((ethernet != null) && (c_connect != null))
		{
			ConnectionBtnPanel buttons = find(content, ConnectionBtnPanel.class);
			if (first && "serial".equals(c_connect[1]))
			{
				find(content, ConnectionTypePanel.class).m_serialConnectionRBtn.doClick(0);
				SerialPanel serial = find(content, SerialPanel.class);
				serial.m_serialPortCBox.setSelectedItem(c_connect[2]);
				serial.m_baudRateCBox.setSelectedItem(c_connect[3]);
				buttons.m_connectBtn.doClick(0);
			}
			else if (first)
			{
				ethernet.m_ipAddressTextFld.setText(c_connect[1]);
				buttons.m_connectBtn.doClick(0);
			}
			else if (c_failed && buttons.m_connectBtn.isEnabled() && !dialog.getGlassPane().isVisible())
			{
				// the attempt failed, its error was answered and the screen takes clicks again
				c_failed = false;
				buttons.m_cancelBtn.doClick(0);
			}
		}
		else if (!first)
		{
			return;
		}
		else if ("SNMPv3 Password Prompt".equals(dialog.getTitle()))
		{
			JComboBox<?> level = find(content, JComboBox.class);
			// a user given without passwords connects at NoAuthNoPriv
			level.setSelectedItem((c_connect.length > 4) ? "AuthPriv" : "NoAuthNoPriv");
			List<JPasswordField> passwords = findAll(content, JPasswordField.class);
			passwords.get(0).setText((c_connect.length > 4) ? c_connect[3] : "");
			passwords.get(1).setText((c_connect.length > 4) ? c_connect[4] : "");
			button(content, "Ok").doClick(0);
		}
		else if (String.valueOf(dialog.getTitle()).endsWith(" Login"))
		{
			int password = 1;
			for (JTextField field : findAll(content, JTextField.class))
			{
				if (field.isEnabled() && field.isEditable())
				{
					field.setText((field instanceof JPasswordField) ? c_login[Math.min(password++, 2)] : c_login[0]);
				}
			}
			button(content, "OK").doClick(0);
		}
		else if (String.valueOf(dialog.getTitle()).endsWith(" Password Expired") && (c_login.length > 3))
		{
			// a login's forced change: the old password, then the new one twice
			List<JPasswordField> passwords = findAll(content, JPasswordField.class);
			passwords.get(0).setText(c_login[dialog.getTitle().startsWith("Elevated") ? 2 : 1]);
			passwords.get(1).setText(c_login[3]);
			passwords.get(2).setText(c_login[3]);
			button(content, "Change Password").doClick(0);
		}
		else if (chooser != null)
		{
			chooser.setSelectedFile(new File(c_file));
			chooser.approveSelection();
		}
		else if ("Properties Screen".equals(dialog.getTitle()))
		{
			button(content, "OK").doClick(0);
		}
		else if (pane != null)
		{
			String answer = c_answers.poll();
			c_failed |= (pane.getMessageType() == JOptionPane.ERROR_MESSAGE);
			AbstractButton button = button(pane, (answer == null) ? "OK" : answer);
			if (button != null)
			{
				button.doClick(0);
			}
			else
			{
				pane.setValue(
					Integer.valueOf("Cancel".equals(answer) ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION));
			}
		}
	}

	// ---- the test's side ----

	/**
	 * Lays out a run folder as start.sh lays it out: bin/ with the files of app/bin, its images/ and
	 * data/ and one zip per shell of app/shell; cache/ with what app/cache holds and the data
	 * folders that common.properties names; app/connection.properties.
	 *
	 * @return the bin folder
	 */
	public static File layOut(File run) throws IOException
	{
		File bin = new File(run, "bin");
		for (String folder : new String[] { "bin", "cache/params", "cache/metadata", "cache/service", "cache/ssh",
			"cache/lock", "archive", "logs" })
		{
			assertTrue(new File(run, folder).mkdirs());
		}
		for (File file : new File("app/bin").listFiles(File::isFile))
		{
			Files.copy(file.toPath(), new File(bin, file.getName()).toPath());
		}
		copyFolder(new File("app/cache").toPath(), new File(run, "cache").toPath());
		Files.copy(new File("app/connection.properties").toPath(), new File(run, "connection.properties").toPath());
		copyFolder(new File("app/bin/images").toPath(), new File(bin, "images").toPath());
		copyFolder(new File("app/bin/data").toPath(), new File(bin, "data").toPath());
		for (File shell : new File("app/shell").listFiles(File::isDirectory))
		{
			Path folder = shell.toPath();
			try (ZipOutputStream out = new ZipOutputStream(
				Files.newOutputStream(new File(bin, shell.getName() + ".zip").toPath()));
				Stream<Path> paths = Files.walk(folder))
			{
				for (Path path : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator)
				{
					out.putNextEntry(new ZipEntry(folder.relativize(path).toString()));
					Files.copy(path, out);
					out.closeEntry();
				}
			}
		}
		return bin;
	}

	private static void copyFolder(Path from, Path to) throws IOException
	{
		try (Stream<Path> paths = Files.walk(from))
		{
			for (Path path : (Iterable<Path>) paths::iterator)
			{
				Path target = to.resolve(from.relativize(path).toString());
				if (Files.isDirectory(path))
				{
					Files.createDirectories(target);
				}
				else
				{
					Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/**
	 * Starts CSSDriver with the arguments in a JVM of its own, in the bin folder.
	 */
	public CSSDriverRunner(File bin, String... args) throws IOException
	{
		List<String> command = new ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add("-Djava.library.path=" + System.getProperty("java.library.path"));
		command.add(CSSDriverRunner.class.getName());
		command.addAll(Arrays.asList(args));
		m_process = new ProcessBuilder(command).directory(bin).redirectErrorStream(true).start();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(
				new InputStreamReader(m_process.getInputStream(), StandardCharsets.UTF_8)))
			{
				for (String line = in.readLine(); line != null; line = in.readLine())
				{
					m_lines.add(line);
				}
			}
			catch (IOException e)
			{
				m_lines.add("READ FAILED " + e);
			}
		});
		reader.setDaemon(true);
		reader.start();
	}

	/**
	 * Sends a command.
	 */
	public void send(String command)
	{
		new PrintStream(m_process.getOutputStream(), true).println(command);
	}

	/**
	 * Returns the next output line that starts with the prefix.
	 */
	public String expect(String prefix) throws InterruptedException
	{
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(TIMEOUT_SECONDS);
		while (System.nanoTime() < end)
		{
			String line = m_lines.poll(end - System.nanoTime(), TimeUnit.NANOSECONDS);
			if (line == null)
			{
				break;
			}
			m_seen.add(line);
			if (line.startsWith(prefix))
			{
				return line;
			}
		}
		fail("no line " + prefix + " in " + m_seen);
		return null;
	}

	/**
	 * Returns the named parts of the next state printed, in the order named, for example
	 * <code>windows=2 service=true</code>.
	 */
	public String state(String... parts) throws InterruptedException
	{
		Map<String, String> state = new LinkedHashMap<String, String>();
		for (String part : expect("STATE ").substring("STATE ".length()).split(" "))
		{
			state.put(part.substring(0, part.indexOf('=')), part);
		}
		List<String> named = new ArrayList<String>();
		for (String part : parts)
		{
			named.add(state.get(part));
		}
		return String.join(" ", named);
	}

	/**
	 * Connects over Ethernet and reads the device's configuration, as a user does from the main
	 * window started by this runner: the connection screen, the FTP login (both answered here), and
	 * the read that enables the Service menu.
	 *
	 * @param address the device's address
	 */
	public void connectAndRead(String address) throws InterruptedException
	{
		expect("STATE");
		send("connect " + address);
		assertTrue(seen(), expect("DIALOG").startsWith("DIALOG Connection Screen:"));
		assertEquals("DIALOG Information: The connection to the device was established.", expect("DIALOG"));
		send("click Read_Configuration_From_Device");
		assertTrue(seen(), expect("DIALOG").startsWith("DIALOG Clear FTP Login:"));
		assertEquals("DIALOG Information: The configuration was read from the device.", expect("DIALOG"));
		assertEquals(seen(), "service=true", state("service"));
	}

	/**
	 * Disconnects, connects again and reads the device's configuration again, as a user does: the
	 * read takes the metadata from the cache, so no FTP login is asked.
	 *
	 * @param address the device's address
	 */
	public void reconnectAndRead(String address) throws InterruptedException
	{
		send("click Disconnect");
		assertEquals("DIALOG Confirmation: Do you want to disconnect from the device?", expect("DIALOG"));
		assertTrue(seen(), expect("DIALOG").startsWith("DIALOG Information: CSS is disconnecting"));
		send("connect " + address);
		assertTrue(seen(), expect("DIALOG").startsWith("DIALOG Connection Screen:"));
		assertEquals("DIALOG Information: The connection to the device was established.", expect("DIALOG"));
		send("click Read_Configuration_From_Device");
		assertEquals("DIALOG Information: The configuration was read from the device.", expect("DIALOG"));
	}

	/**
	 * Returns the lines read so far, for the failure messages.
	 */
	public String seen()
	{
		return m_seen.toString();
	}

	/**
	 * Waits for the end of the JVM and returns its exit code.
	 */
	public int exitCode() throws InterruptedException
	{
		if (!m_process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS))
		{
			fail("still running; output " + m_seen + m_lines);
		}
		return m_process.exitValue();
	}

	/**
	 * Ends the JVM.
	 */
	public void stop()
	{
		m_process.destroyForcibly();
	}
}
