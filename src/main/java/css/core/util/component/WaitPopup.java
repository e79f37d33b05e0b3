/*
 * Shows a modal, non-resizable wait dialog centred over the main application window, holding an
 * image, a blank spacer label and read-only wrapped text. The constructor only sets up the frame,
 * so display must run before the dialog can appear. display builds the content, sizes the text
 * from its length and starts an Alarm with this object as its Alarmable. alarmCall then packs,
 * centres and shows the dialog.
 */
package css.core.util.component;

import css.core.util.Alarm;
import css.core.util.Alarmable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import pnm.util.EngineUtilities;

public class WaitPopup
    extends JDialog
    implements Alarmable
{
  private final String FILE = "WaitPopup";

  private JPanel m_panel = null;

  private JLabel m_labelImage = null;
  private JLabel m_labelBlank = null;
  private JTextArea m_text = null;
  private Alarm m_alarm = null;

  public WaitPopup(String title)
  {
    super(EngineUtilities.getMainApplicationWindow(), title, true);
    getContentPane().setLayout(new BorderLayout());
    setModal(true);
    setResizable(false);
    // Closing from the window controls is ignored, so only code can hide the dialog.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
  }

  public void display(String text)
  {
    m_panel = new JPanel();

    m_labelImage = new JLabel(new ImageIcon("../obj/images/1asp078.gif"));

    m_labelBlank = new JLabel();

    m_text = new JTextArea();
    // Copying the blank label's colours and font makes the text area look like a label; the
    // background is replaced again below with the dialog's own.
    m_text.setBackground(m_labelBlank.getBackground());
    m_text.setForeground(m_labelBlank.getForeground());
    m_text.setFont(m_labelBlank.getFont());

    m_panel.setLayout(new GridBagLayout());

    GridBagConstraints cons = new GridBagConstraints();

    cons.insets = new Insets(10, 15, 10, 0);
    cons.anchor = GridBagConstraints.WEST;
    m_panel.add(m_labelImage, cons);

    m_labelBlank.setText(" ");
    m_labelBlank.setPreferredSize(new Dimension(15, 25));

    GridBagConstraints cons1 = new GridBagConstraints();
    cons1.anchor = GridBagConstraints.WEST;
    m_panel.add(m_labelBlank, cons1);

    int textLength = text.length();
    int maxLabelSize = 245;
    // Estimates about 7 pixels per character across a 245-pixel width and 17 pixels per line. For
    // example, 100 characters give 700 / 245 = 2 full lines (34 px), and the remainder 210 adds
    // one more line for 51 px.
    int sizeLeft = textLength * 7 / maxLabelSize;
    int labelPixelSize = sizeLeft * 17;

    if (textLength * 7 % maxLabelSize > 0)
    {
      labelPixelSize += 17;
    }

    m_text.setText(text);

    m_text.setEditable(false);
    m_text.setWrapStyleWord(true);
    m_text.setLineWrap(true);
    m_text.setBackground(this.getBackground());
    // The 5 extra pixels in each direction give the preferred size; with 100 characters this is
    // 250 by 56.
    m_text.setPreferredSize(new Dimension(maxLabelSize + 5, labelPixelSize + 5));

    GridBagConstraints cons2 = new GridBagConstraints();

    cons2.insets = new Insets(20, 0, 20, 10);
    cons2.anchor = GridBagConstraints.WEST;
    cons2.fill = GridBagConstraints.BOTH;
    cons2.weightx = 1.0;
    cons2.weighty = 1.0;
    m_panel.add(m_text, cons2);

    getContentPane().add(m_panel, BorderLayout.CENTER);

    // The popup is shown from alarmCall rather than here, after the content has been added.
    m_alarm = new Alarm(10, this);
    m_alarm.start();
  }

  public void alarmCall(Object alarmObject)
  {
    pack();

    Point loc = EngineUtilities.getMainApplicationWindow().getLocation();
    Dimension dim = EngineUtilities.getMainApplicationWindow().getSize();
    int width = (int) ( dim.getWidth());
    int height = (int) ( dim.getHeight());

    // Centres the packed dialog on the main window. For example, a window at (100, 50) sized 800
    // by 600 with a 300 by 120 dialog gives (100 + 400 - 150, 50 + 300 - 60) = (350, 290).
    setLocation(loc.x + width / 2 - getSize().width / 2,
                loc.y + height / 2 - getSize().height / 2);

    // The dialog is modal, so this call blocks until the dialog is hidden.
    show();
  }
}
