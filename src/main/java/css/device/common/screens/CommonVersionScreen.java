package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * The Versions Screen: one row per entry of the device's version table, its name and version.
 */
public class CommonVersionScreen extends GenericScreen
{
  private static final String FILE = "CommonVersionScreen";

  private static final String[] COLUMNS = {"Name", "Version"};

  /** The versions. */
  public CssJTable m_table;

  /** Reads the versions again. */
  public JButton m_refreshBtn;

  /**
   * Creates the screen.
   */
  public CommonVersionScreen()
  {
    setLayout(new GridBagLayout());
    MENU_ITEM_NAME = "Versions Screen";
  }

  /**
   * Builds the screen inside its container.
   *
   * @param p_oContainer the window holding the screen
   * @param p_oStatusBarListener listener that shows the status bar help
   * @param p_oScreenMaker the maker of the screen
   */
  public void buildScreen(Object p_oContainer, StatusBarListener p_oStatusBarListener,
                          GenericScreenMaker p_oScreenMaker)
  {
    Audit.audit(1009, FILE, "Enter buildScreen()");
    m_window = (UIInternalFrame) p_oContainer;
    m_screenMaker = p_oScreenMaker;
    m_table = new CssJTable(new DefaultTableModel(new Object[0][], COLUMNS)
    {
      public boolean isCellEditable(int p_nRow, int p_nColumn)
      {
        return false;
      }
    });
    JScrollPane scrollPane = new JScrollPane(m_table);
    scrollPane.setPreferredSize(new java.awt.Dimension(400, 160));
    m_refreshBtn = new JButton("Refresh");
    GridBagAdder.add(this, scrollPane, 0, 0, 1.0, 1.0, 1, 1,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, 10, 10, 5, 10, 0);
    GridBagAdder.add(this, m_refreshBtn, 0, 1, 0.0, 0.0, 1, 1,
      GridBagConstraints.CENTER, GridBagConstraints.NONE, 5, 10, 10, 10, 0);
    p_oStatusBarListener.registerComponent(m_refreshBtn, "Click to read the versions from the device again.");
    Audit.audit(1010, FILE, "Exit buildScreen()");
  }

  /**
   * Empties the screen before it is shown again.
   */
  public void initialize()
  {
    Audit.audit(1009, FILE, "Enter/Exit initialize()");
    ((DefaultTableModel) m_table.getModel()).setRowCount(0);
  }

  /**
   * Shows the version table read from the device.
   *
   * @param p_nError error code of the read
   * @param p_asNames the names of the entries
   * @param p_asVersions their versions
   */
  public void updateVersions(int p_nError, String[] p_asNames, String[] p_asVersions)
  {
    Audit.audit(1009, FILE, "Enter updateVersions(): error " + p_nError);
    DefaultTableModel model = (DefaultTableModel) m_table.getModel();
    model.setRowCount(0);
    if ((p_nError != 0) || (p_asNames == null) || (p_asVersions == null))
    {
      popupError("unable_to_read_versions");
    }
    else
    {
      for (int i = 0; i < p_asNames.length; i++)
      {
        model.addRow(new Object[] {p_asNames[i], (i < p_asVersions.length) ? p_asVersions[i] : ""});
      }
    }
    m_window.unlockWindow();
    Audit.audit(1010, FILE, "Exit updateVersions()");
  }

  /**
   * Reports a failed request to the method of its reply.
   *
   * @param p_nError error code
   * @param p_sMethodName method of the reply
   */
  public void handleError(int p_nError, String p_sMethodName)
  {
    Audit.audit(1009, FILE, "Enter/Exit handleError(): " + p_nError + " " + p_sMethodName);
    if ("updateVersions".equalsIgnoreCase(p_sMethodName))
    {
      updateVersions(p_nError, null, null);
    }
  }
}
