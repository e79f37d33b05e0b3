import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import pnm.config.configwindow.XField;
import pnm.ui.UIWindow;
import pnm.util.EngineUtilities;

/**
 * Runs CSSDriver in a JVM of its own for FileOperationHandlerTest and works its File menu as a user
 * would. Commands come from the standard input, one a line:
 * <ul>
 * <li><code>file &lt;path&gt;</code>: the file the next file chooser takes;</li>
 * <li><code>answer &lt;button&gt;</code>: the button (OK, Cancel) that answers the next question;</li>
 * <li><code>click &lt;item id&gt;</code>: selects a menu item; it returns when the operation has ended;</li>
 * <li><code>type &lt;field&gt; &lt;text&gt;</code>: types the text into the editor of a field of the
 * configuration windows;</li>
 * <li><code>value &lt;field&gt;</code>: prints <code>VALUE &lt;field&gt;=&lt;value&gt;</code>.</li>
 * </ul>
 * After each command it prints <code>STATE windows=&lt;configuration windows shown&gt; menus=...</code>.
 * Every dialog that shows is printed (<code>DIALOG title: texts</code>) and answered: a file chooser
 * takes the given file, the archive properties dialog OK, a question the given answer (OK when none
 * is given), any other modal dialog is closed.
 */
public class FileMenuRunner
{
	private static volatile String c_file;

	private static final ConcurrentLinkedQueue<String> c_answers = new ConcurrentLinkedQueue<String>();

	public static void main(String[] args) throws Exception
	{
		Thread watcher = new Thread(FileMenuRunner::answerDialogs);
		watcher.setDaemon(true);
		watcher.start();

		CSSDriver.main(args);

		printState();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			String[] command = line.trim().split(" ", 3);
			if ("file".equals(command[0]))
			{
				c_file = command[1];
			}
			else if ("answer".equals(command[0]))
			{
				c_answers.add(command[1]);
			}
			else if ("click".equals(command[0]))
			{
				JMenuItem item = findItem(EngineUtilities.getMainApplicationWindow().getJMenuBar(), command[1]);
				SwingUtilities.invokeAndWait(() -> item.doClick(0));
			}
			else if ("type".equals(command[0]))
			{
				JTextField editor = find((Container) field(command[1]).get_field_id(), JTextField.class);
				SwingUtilities.invokeAndWait(() -> editor.setText(command[2]));
			}
			else if ("value".equals(command[0]))
			{
				SwingUtilities.invokeAndWait(
					() -> System.out.println("VALUE " + command[1] + "=" + field(command[1]).get_current_value()));
			}
			printState();
		}
	}

	/**
	 * Prints the configuration windows shown and the menus of the main window.
	 */
	private static void printState() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			UIWindow window = EngineUtilities.getMainApplicationWindow();
			List<String> menus = new ArrayList<String>();
			JMenuBar bar = window.getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++)
			{
				JMenu menu = bar.getMenu(i);
				menus.add(menu.getText() + (menu.isEnabled() ? "" : "(disabled)"));
			}
			System.out.println("STATE windows=" + countShown(window.getContentPane(), JInternalFrame.class) + " menus="
				+ String.join(",", menus) + " main=" + window.isShowing());
		});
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

	private static JMenuItem findItem(JMenuBar bar, String id)
	{
		for (int i = 0; i < bar.getMenuCount(); i++)
		{
			for (int j = 0; j < bar.getMenu(i).getItemCount(); j++)
			{
				JMenuItem item = bar.getMenu(i).getItem(j);
				if ((item != null) && id.equals(item.getName()))
				{
					return item;
				}
			}
		}
		throw new IllegalArgumentException("no item " + id);
	}

	private static int countShown(Container container, Class<?> type)
	{
		int count = 0;
		for (Component component : container.getComponents())
		{
			if (type.isInstance(component))
			{
				count += component.isShowing() ? 1 : 0;
			}
			else if (component instanceof Container)
			{
				count += countShown((Container) component, type);
			}
		}
		return count;
	}

	private static <T> T find(Container container, Class<T> type)
	{
		for (Component component : container.getComponents())
		{
			if (type.isInstance(component))
			{
				return type.cast(component);
			}
			if (component instanceof Container)
			{
				T found = find((Container) component, type);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	private static AbstractButton button(Container container, String text)
	{
		for (Component component : container.getComponents())
		{
			if ((component instanceof AbstractButton) && text.equalsIgnoreCase(((AbstractButton) component).getText()))
			{
				return (AbstractButton) component;
			}
			if (component instanceof Container)
			{
				AbstractButton found = button((Container) component, text);
				if (found != null)
				{
					return found;
				}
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
			for (Window window : Window.getWindows())
			{
				if (!(window instanceof JDialog) || !((JDialog) window).isModal() || !window.isShowing())
				{
					continue;
				}
				JDialog dialog = (JDialog) window;
				JFileChooser chooser = find(dialog.getContentPane(), JFileChooser.class);
				JOptionPane pane = find(dialog.getContentPane(), JOptionPane.class);
				StringBuilder text = new StringBuilder();
				collectTexts(dialog.getContentPane(), text);
				System.out.println("DIALOG " + dialog.getTitle() + ":" + text);
				if (chooser != null)
				{
					String file = c_file;
					runAndWait(() -> {
						chooser.setSelectedFile(new File(file));
						chooser.approveSelection();
					});
				}
				else if ("Properties Screen".equals(dialog.getTitle()))
				{
					runAndWait(button(dialog.getContentPane(), "OK")::doClick);
				}
				else if (pane != null)
				{
					String answer = c_answers.poll();
					runAndWait(button(pane, (answer == null) ? "OK" : answer)::doClick);
				}
				else
				{
					runAndWait(dialog::dispose);
				}
			}
		}
	}

	private static void runAndWait(Runnable action)
	{
		try
		{
			SwingUtilities.invokeAndWait(action);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static void collectTexts(Container container, StringBuilder text)
	{
		for (Component component : container.getComponents())
		{
			if ((component instanceof JLabel) && (((JLabel) component).getText() != null))
			{
				text.append(' ').append(((JLabel) component).getText().trim());
			}
			else if ((component instanceof JTextComponent) && !(component instanceof JTextField))
			{
				text.append(' ').append(((JTextComponent) component).getText().trim());
			}
			if ((component instanceof Container) && !(component instanceof JFileChooser))
			{
				collectTexts((Container) component, text);
			}
		}
	}
}
