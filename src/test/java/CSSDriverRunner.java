import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import pnm.ui.UIWindow;
import pnm.util.EngineUtilities;

/**
 * Runs CSSDriver in a JVM of its own for CSSDriverTest, as a user would work it: every dialog that
 * shows is printed ("DIALOG title: text") and closed; once the main window is up, its state is
 * printed ("STATE ...") and commands are read from the standard input, one a line:
 * <code>click &lt;item id&gt;</code>, <code>bounds x y width height</code>, <code>close</code>
 * (the window's close button) and <code>state</code>.
 */
public class CSSDriverRunner
{
	public static void main(String[] args) throws Exception
	{
		Thread watcher = new Thread(CSSDriverRunner::closeDialogs);
		watcher.setDaemon(true);
		watcher.start();

		CSSDriver.main(args);

		printState();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			String[] command = line.trim().split(" ");
			UIWindow window = EngineUtilities.getMainApplicationWindow();
			if ("click".equals(command[0]))
			{
				JMenuItem item = findItem(window.getJMenuBar(), command[1]);
				SwingUtilities.invokeAndWait(() -> item.doClick(0));
			}
			else if ("bounds".equals(command[0]))
			{
				SwingUtilities.invokeAndWait(() -> window.setBounds(Integer.parseInt(command[1]),
					Integer.parseInt(command[2]), Integer.parseInt(command[3]), Integer.parseInt(command[4])));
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
	 * Prints the state of the main window: shown, title, menus, tool bar, status bar, check boxes and
	 * bounds.
	 */
	private static void printState() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			UIWindow window = EngineUtilities.getMainApplicationWindow();
			List<String> menus = new ArrayList<String>();
			List<String> checked = new ArrayList<String>();
			JMenuBar bar = window.getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++)
			{
				JMenu menu = bar.getMenu(i);
				menus.add(menu.getText() + (menu.isEnabled() ? "" : "(disabled)"));
				for (int j = 0; j < menu.getItemCount(); j++)
				{
					if ((menu.getItem(j) instanceof JCheckBoxMenuItem) && menu.getItem(j).isSelected())
					{
						checked.add(menu.getItem(j).getName());
					}
				}
			}
			JToolBar toolBar = find(window.getContentPane(), JToolBar.class);
			Rectangle bounds = window.getBounds();
			System.out.println("STATE showing=" + window.isShowing() + " title=" + window.getTitle().replace(' ', '_')
				+ " menus=" + String.join(",", menus) + " toolbar=" + toolBar.isVisible() + ":"
				+ toolBar.getComponentCount() + " statusbar=" + window.getStatusBar().isVisible() + " checked="
				+ String.join(",", checked) + " bounds=" + bounds.x + "," + bounds.y + "," + bounds.width + ","
				+ bounds.height + " windows=" + countMainWindows());
		});
	}

	private static int countMainWindows()
	{
		int count = 0;
		for (Window window : Window.getWindows())
		{
			count += (window instanceof UIWindow) ? 1 : 0;
		}
		return count;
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

	private static <T> T find(Container container, Class<T> type)
	{
		for (Component component : container.getComponents())
		{
			if (type.isInstance(component))
			{
				return type.cast(component);
			}
		}
		return null;
	}

	/**
	 * Prints and closes every dialog that shows.
	 */
	private static void closeDialogs()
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
				if ((window instanceof JDialog) && window.isShowing())
				{
					JDialog dialog = (JDialog) window;
					StringBuilder text = new StringBuilder();
					collectLabels(dialog.getContentPane(), text);
					System.out.println("DIALOG " + dialog.getTitle() + ":" + text);
					SwingUtilities.invokeLater(dialog::dispose);
				}
			}
		}
	}

	private static void collectLabels(Container container, StringBuilder text)
	{
		for (Component component : container.getComponents())
		{
			if ((component instanceof JLabel) && (((JLabel) component).getText() != null))
			{
				text.append(' ').append(((JLabel) component).getText().trim());
			}
			if (component instanceof Container)
			{
				collectLabels((Container) component, text);
			}
		}
	}
}
