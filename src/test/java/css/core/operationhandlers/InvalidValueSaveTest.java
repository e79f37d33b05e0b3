package css.core.operationhandlers;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.CSSDriverRunner;
import css.core.util.CSSUtilities;
import pnm.config.configwindow.XField;
import pnm.util.EngineUtilities;
import pnm.util.Translator;

/**
 * A value out of its range, typed into a configuration window of the comparator metadata, marks
 * its field invalid (indicator 2), and File > Save refuses: FileOperationHandler shows the
 * message save_validation_failed and goes no further.
 */
public class InvalidValueSaveTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	@Test
	public void anOutOfRangeValueIsMarkedInvalidAndSaveRefuses() throws Exception
	{
		Translator.createTranslator(0, "message");
		File zip = m_tmp.newFile("cm_metadata_R016.00.000.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
		{
			out.putNextEntry(new ZipEntry("cm_metadata.xml"));
			out.write(Files.readAllBytes(new File("stubs/standin/cm/cm_metadata.xml").toPath()));
		}
		Files.copy(new File("app/shell/default/cm_metadata.properties").toPath(),
			new File(m_tmp.getRoot(), "cm_metadata.properties").toPath());
		File param = new File(m_tmp.getRoot(), "param.xml");
		EngineUtilities.loadMetadata(zip.getPath(), "cm_metadata");
		EngineUtilities.createDefaultParamFile(param.getPath());
		EngineUtilities.buildGUI(zip.getPath(), param.getPath(), true, "cm_metadata");

		// the user types 31 into the channel number (1 to 30)
		XField channel = CSSUtilities.getField("cm_channel", "cmChannelNumber");
		SwingUtilities.invokeAndWait(() -> textField((Container) channel.get_field_id()).setText("31"));
		assertEquals(2, channel.get_change_indicator());

		Thread save = new Thread(() -> new FileOperationHandler().operationSelected("save", null));
		save.start();
		assertEquals(Translator.defaultTranslate(0, "save_validation_failed"), closeMessageDialog());
		save.join(60000);
		// the save stopped there: no other message (such as save_failed) followed
		assertEquals(false, save.isAlive());
		assertEquals(null, findMessageDialog());
		assertEquals("31", channel.get_current_value());
	}

	private static JTextField textField(Container field)
	{
		for (Component component : field.getComponents())
		{
			if (component instanceof JTextField)
			{
				return (JTextField) component;
			}
		}
		throw new IllegalStateException("no text field");
	}

	/**
	 * Waits for a message dialog, closes it and returns its message.
	 */
	private static String closeMessageDialog() throws Exception
	{
		for (int i = 0; i < 1200; i++)
		{
			JDialog dialog = findMessageDialog();
			// closed once the save's thread waits for it
			if ((dialog != null) && !CSSDriverRunner.modalShowPending())
			{
				String message = String.valueOf(((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage());
				SwingUtilities.invokeAndWait(dialog::dispose);
				return message;
			}
			Thread.sleep(50);
		}
		throw new IllegalStateException("no message dialog");
	}

	private static JDialog findMessageDialog()
	{
		for (Window window : Window.getWindows())
		{
			if ((window instanceof JDialog) && window.isShowing()
				&& (((JDialog) window).getContentPane().getComponentCount() > 0)
				&& (((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane))
			{
				return (JDialog) window;
			}
		}
		return null;
	}
}
