/*
 * Shows a modal dialog listing the SSH known-hosts entries that JSch reads from the repository
 * file at PathConstants.CSS_SSH_CHAIN, one row per host key with host, key type and fingerprint.
 * The constructor builds the panel, places it in the dialog and then blocks in setVisible until
 * Close disposes the dialog. populateTableDataFromRepository is the single reload path: it resets
 * the shared flags and messages, parses the file, refills the table and enables Backup and Clear
 * only when keys were read. Backup copies the repository to a chosen file, Restore checks a chosen
 * file and copies it over the repository, and Clear deletes the repository after confirmation;
 * Restore and Clear then reload the table.
 */
package css.core.screens.tools;

import com.jcraft.jsch.HostKey;
import com.jcraft.jsch.HostKeyRepository;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchErrorCodes;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.KnownHosts;

import css.core.io.CssIOException;
import css.core.io.DiskOperations;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTable;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.path.PathConstants;

/**
 * The panel is the ActionListener of its own four buttons and becomes the center content of the
 * dialog it creates.
 */
public class KnownHostsScreen extends JPanel implements CssConstants, CssErrorCodes, ActionListener, JSchErrorCodes
{
    public static final long serialVersionUID = 1L;
//------------------------------------------------------------------
// Static data members
//------------------------------------------------------------------
    private static final String FILE = "KnownHostsScreen";

    private static final String USER_DIR = "user.dir";

    private static final String KNOWN_HOSTS_LIST_MANAGEMENT_SCREEN = "Known Hosts List Management Screen";
    /**
     * Full path of the repository file; every read, delete, backup source and restore target uses
     * this one path.
     */
    private static final String KNOWN_HOSTS_FILE_FULL_PATH         = PathConstants.CSS_SSH_CHAIN.toString();

    private static final String CLEAR_BUT_CAPTION   = "Clear List";
    private static final String CLEAR_BUT_TOOLTIP   = "Clear the Known Hosts List.";
    private static final String CLEAR_BUT_STATUS    = "Click this button to clear the Known Hosts List and delete the file.";

    private static final String RESTORE_BUT_CAPTION = "Restore";
    private static final String RESTORE_BUT_TOOLTIP = "Restore Known Hosts List from the given file.";
    private static final String RESTORE_BUT_STATUS  = "Click this button to restore the Known Hosts List from file.";

    private static final String BAKCUP_BUT_CAPTION  = "Backup";
    private static final String BAKCUP_BUT_TOOLTIP  = "Backup Known Hosts List to the file.";
    private static final String BAKCUP_BUT_STATUS   = "Click this button to backup the Known Hosts List to file.";

    private static final String CLOSE_BUT_CAPTION   = "Close";
    private static final String CLOSE_BUT_TOOLTIP   = "Close the Known Hosts List Screen.";
    private static final String CLOSE_BUT_STATUS    = "Click this button to close the Known Hosts List Screen.";

    /**
     * Names and the widths below pair by index; the widths serve as minimum and preferred widths,
     * so the three columns start at 120+80+240 = 440 pixels in total.
     */
    private static final String[] TABLE_COLUMN_NAMES = {"Host", "Key Type", "Key Fingerprint"};
    private static final int[]    TABLE_COLUMN_WIDTHS = {120, 80, 240};

    private static final String READING_KNOWN_HOSTS_LIST_FAILED = "Reading Known Hosts List failed.";
    private static final String BACKUP_SUCCESS                   = "Backup procedure was finished successfully. Backup file is: ";
    private static final String BACKUP_FAIL                      = "Backup procedure was not finished successfully.\n";
    private static final String RESTORE_SUCCESS                  = "Restore procedure was finished successfully. Source file is: ";
    private static final String RESTORE_FAIL                     = "Restore procedure was not finished successfully. ";
    private static final String REQUESTED_FILE_DOES_NOT_EXIST    = "Requested file does not exist.";
    private static final String IS_NOT_A_VALID_KNOWN_HOSTS_LIST_REPOSITORY = "is not a valid Known Hosts List repository.";

    private static final String KNOWN_HOSTS_LIST_FILE_HAS_INVALUID_STRUCTURE_ALL_CORRUPTED_ENTRIES_WERE_COMMENTED_OUT = "Known Hosts List file has invalid structure. All corrupted entries were commented out.";
    private static final String CLEAR_FAILED                     = "Clear procedure was not finished successfully. ";
    private static final String CLEAR_CONFIRMATION               = "Known Hosts List will be cleared. Do you want to proceed?";
    private static final String CANNOT_FIND_KNOWN_HOSTS_REPOSITORY_AT_EXPECTED_LOCATION = "Cannot find Known Hosts Repository at expected location:\n";
    private static final String KNOWN_HOSTS_LIST_REPOSITORY      = "Known Hosts List Repository\n";
    private static final String IS_A_HIDDEN_FILE                 = "Is a hidden file.";
    private static final String IS_A_READ_ONLY_FILE              = "Is a read only file.";

    private static final String REQUESTED_FILE = "Requested file";
    private static final String SPACE          = " ";
//------------------------------------------------------------------
// Data members
//------------------------------------------------------------------
    private JTable                m_table;                  // Table GUI
    private JScrollPane           m_panScrollPane;          // Scroll Pane GUI component

    /**
     * The status bar goes at the bottom of the dialog's content pane, not inside this panel.
     */
    private   UIStatusBar         m_statusBar           = new UIStatusBar();
    private   JButton             m_btnClearList        = new JButton(CLEAR_BUT_CAPTION, new ImageIcon("images/delete.gif"));
    private   JButton             m_btnRestoreList      = new JButton(RESTORE_BUT_CAPTION, new ImageIcon("images/open.gif"));
    private   JButton             m_btnBackupList       = new JButton(BAKCUP_BUT_CAPTION, new ImageIcon("images/save.gif"));
    private   JButton             m_btnClose            = new JButton(CLOSE_BUT_CAPTION);

    private   ErrorPopup          m_errPopup            = new ErrorPopup();
    private   InfoPopup           m_infoPopup           = new InfoPopup();
    private   ConfirmationPopup   m_confirmPopup        = new ConfirmationPopup();

    /**
     * Set by populateTableDataFromRepository when the parsed repository yielded keys or reported
     * corrupted entries; Restore reads it to choose between its success and failure messages.
     */
    private boolean                    m_bIsListContainData    = false;
    /**
     * True once the repository returned a non-null key array, even an empty one, so a valid but
     * empty file still counts as a successful restore.
     */
    private boolean                    m_bIsFileStructureValid = false;
    /**
     * Messages left by the last reload: the error text after a JSchException, the info text when
     * corrupted entries were found; displayMessage appends whichever one it is asked for, and each
     * reload resets both to null.
     */
    private String                     m_sErrorMessage  = null;
    private String                     m_sInfoMessage   = null;

    /**
     * Dialog that hosts this panel; the Close button disposes it.
     */
    private JDialog                    m_wndScreen;                    // this screen

//------------------------------------------------------------------
// Constructor
//------------------------------------------------------------------
    public KnownHostsScreen()
    {
      final String FUNC = "KnownHostsScreen()";

      Audit.audit(1009, FILE, "Enter " + FUNC);

      // The dialog is modal and owned by the main application window, so that window gets no input
      // while this screen is open.
      m_wndScreen = new JDialog(EngineUtilities.getMainApplicationWindow(), KNOWN_HOSTS_LIST_MANAGEMENT_SCREEN, true);
      m_wndScreen.getContentPane().setLayout(new BorderLayout());
      m_wndScreen.getContentPane().add(m_statusBar, BorderLayout.SOUTH);

      m_wndScreen.setModal(true);
      m_wndScreen.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      // wide enough for the three buttons and Close in one row (a narrower dialog hides the row)
      m_wndScreen.setSize(540,600);
      m_wndScreen.setResizable(true);
      int width  = Toolkit.getDefaultToolkit().getScreenSize().width;
      int height = Toolkit.getDefaultToolkit().getScreenSize().height;
      // Centers the dialog on the screen. On a 1920x1080 screen the 540x600 dialog goes to (690,
      // 240).
      m_wndScreen.setLocation((width / 2) - (m_wndScreen.getSize().width / 2), (height / 2) - (m_wndScreen.getSize().height / 2));

      // The panel is filled before it is added and the dialog shown, so the first load of the
      // repository, and any popup that load raises, happens before the dialog appears.
      buildScreen();
      m_wndScreen.getContentPane().add(this, BorderLayout.CENTER);
      // Because the dialog is modal, this call returns only after the dialog is disposed; the exit
      // audit below therefore runs when the screen closes.
      m_wndScreen.setVisible(true);

      Audit.audit(1010, FILE, "Exit " + FUNC);
    }

//------------------------------------------------------------------
// Methods
//------------------------------------------------------------------
    //
    // buildScreen
    //
    public void buildScreen()
    {
      // Each call adds this panel as a listener again and recreates the table, so it is run once,
      // from the constructor.
      final String FUNC = "buildScreen()";

      Audit.audit(1009, FILE, "Enter " + FUNC);

      //----------------------------
      // Prepare some the GUI buttons
      //----------------------------
      m_btnClearList.setToolTipText(CLEAR_BUT_TOOLTIP);
      m_btnBackupList.setToolTipText(BAKCUP_BUT_TOOLTIP);
      m_btnRestoreList.setToolTipText(RESTORE_BUT_TOOLTIP);
      m_btnClose.setToolTipText(CLOSE_BUT_TOOLTIP);

      // All four buttons report to actionPerformed, which tells them apart by event source.
      m_btnClearList.addActionListener(this);
      m_btnBackupList.addActionListener(this);
      m_btnRestoreList.addActionListener(this);
      m_btnClose.addActionListener(this);

      //--------------------------------
      //Creating the Listener for status bar.
      //--------------------------------
      StatusBarListener listener = new StatusBarListener(m_statusBar);
      //--------------------------------
      //Registering the components with the listener.
      //--------------------------------
      listener.registerComponent(m_btnClearList,CLEAR_BUT_STATUS);
      listener.registerComponent(m_btnBackupList,BAKCUP_BUT_STATUS);
      listener.registerComponent(m_btnRestoreList,RESTORE_BUT_STATUS);
      listener.registerComponent(m_btnClose,CLOSE_BUT_STATUS);

      //----------------------------
      // prepare the table
      //----------------------------
      createKnownHostsTable();
      // The table must exist here; createKnownHostsTable also performs the first repository load.
      // Minimum height is fixed at 100 pixels while width follows the table's preferred width.
      m_table.setMinimumSize(new Dimension(m_table.getPreferredSize().width, 100));

      //----------------------------
      // create scroll pane
      //----------------------------
      m_panScrollPane = new JScrollPane(m_table);
      // The scroll pane takes the viewport size that createKnownHostsTable set on the table, as
      // both preferred and minimum size.
      m_panScrollPane.setPreferredSize(m_table.getPreferredScrollableViewportSize());
      m_panScrollPane.setMinimumSize(m_table.getPreferredScrollableViewportSize());

      //----------------------------
      // Pack all the buttons into one panel
      //----------------------------
      JPanel panel = new JPanel();
      // One row of three cells with 20-pixel horizontal gaps, holding Backup, Restore and Clear in
      // that order; Close is added to this panel separately through GridBagAdder.
      panel.setLayout(new GridLayout(1, 3, 20 , 0));
      panel.add(m_btnBackupList);
      panel.add(m_btnRestoreList);
      panel.add(m_btnClearList);
      panel.setMinimumSize(panel.getSize());

      //----------------------------
      //
      // Set the 'Close' button minimum size
      //
      //----------------------------
      m_btnClose.setMinimumSize(m_btnClose.getSize());

      //----------------------------
      //
      // Place all the GUI elements on the panel
      //
      //----------------------------
      setLayout(new GridBagLayout());
      // The panel prefers the same size as the table viewport; the GridBagLayout then arranges the
      // scroll pane, the button panel and Close inside it.
      setPreferredSize(m_table.getPreferredScrollableViewportSize());

      //----------------------------
      // Place the Table
      //----------------------------
      GridBagAdder.add(this, m_panScrollPane, 0, 0, 1.0, 1.0, 1, 2, 10, 1, 5, 5, 5, 5, 0, 0);

      //----------------------------
      // Place the buttons pane
      //----------------------------
      GridBagAdder.add(this, panel, 0, 1, 0.0, 0.0, 1, 1, 17, 2, 5, 5, 5, 5, 0, 0);

      //----------------------------
      // Place the CLOSE button
      //----------------------------
      GridBagAdder.add(this, m_btnClose, 1, 1, 0.0, 0.0, 1, 1, 13, 3, 5, 50, 5, 5, 0, 0);

      Audit.audit(1010, FILE, "Exit " + FUNC);
    }

    //
    // setTableColumnsWidthsAndStates
    //
    private void setTableColumnsWidthsAndStates(JTable table)
    {
      final String FUNC = "setTableColumnsWidthsAndStates()";

      Audit.audit(1009, FILE, "Enter " + FUNC + " for table: " + table);

      TableColumn   aColumn = null;
      JTextField    aText   = null;

      //----------------------------
      // Set table's columns sizes
      //----------------------------
      for (int iColumn = 0; iColumn < table.getColumnCount(); iColumn++)
      {
        aColumn = table.getColumnModel().getColumn(iColumn);
        // Each column's editor text field is left enabled but made read-only, so cells can be
        // clicked into without their contents changing.
        aText = (JTextField) table.getCellEditor(0,0).getTableCellEditorComponent(table, null, true, 0, iColumn);

        //----------------------------
        // Set column (header and contents) property
        //----------------------------
        aColumn.setMinWidth(TABLE_COLUMN_WIDTHS[iColumn]);
        aColumn.setPreferredWidth(TABLE_COLUMN_WIDTHS[iColumn]);

        // Only Key Type gets a maximum width, so under AUTO_RESIZE_ALL_COLUMNS extra width goes to
        // Host and Key Fingerprint while Key Type stays at 80 pixels.
        if (1 == iColumn)  // key type column
        {
          aColumn.setMaxWidth(TABLE_COLUMN_WIDTHS[iColumn]);
        }

        aText.setEnabled(true);
        aText.setEditable(false);
      }

      Audit.audit(1010, FILE, "Exit " + FUNC);
    }

    //
    // clearKnownHostsTable
    //
    private void clearKnownHostsTable()
    {
      final String FUNC = "clearKnownHostsTable()";

      Audit.audit(1009, FILE, "Enter " + FUNC);

      //----------------------------
      // Clear data file
      //----------------------------
      File file = new File(KNOWN_HOSTS_FILE_FULL_PATH);

      //----------------------------
      // Confirm the clear operator
      //----------------------------
      m_confirmPopup.display(CLEAR_CONFIRMATION);

      // Nothing is deleted unless the user confirms; the popup's status is read right after
      // display returns.
      if (true == m_confirmPopup.getStatus())
      {
        // Specific delete failures are caught before the base CssIOException, so the read-only and
        // missing-file cases get their own text with the repository path, while any other failure
        // shows only the generic clear message.
        try
        {
          //----------------------------
          // Clear the file
          //----------------------------
          DiskOperations.deleteFile(file);
          // The reload runs only if the delete succeeded; with the file gone the table empties and
          // Backup and Clear are disabled.
          populateTableDataFromRepository();
        }
        catch (CssIOException.CssIODeleteFileReadOnlyException e)
        {
          m_errPopup.display(CLEAR_FAILED + KNOWN_HOSTS_LIST_REPOSITORY + file.getAbsolutePath() + "\n" + IS_A_READ_ONLY_FILE);
        }
        catch (CssIOException.CssIODeleteFileSourceNotFoundException e)
        {
          m_errPopup.display(CLEAR_FAILED + CANNOT_FIND_KNOWN_HOSTS_REPOSITORY_AT_EXPECTED_LOCATION + file.getAbsolutePath());
        }
        catch (CssIOException e)
        {
          m_errPopup.display(CLEAR_FAILED);
        }
      } // if

      Audit.audit(1010, FILE, "Exit " + FUNC);
    }

    //
    // displayMessage
    //
    private void displayMessage(String aMessage, boolean bIsErrorMessage)
    {
      final String FUNC = "displayMessage()";

      Audit.audit(1011, FILE, "Enter " + FUNC);

      String sMessage = null;

      if (true == bIsErrorMessage)
      {
        // aMessage is followed by the message stored by the last reload, or by nothing when that
        // is null; for example RESTORE_FAIL followed by READING_KNOWN_HOSTS_LIST_FAILED after a
        // read error.
        sMessage = (null != m_sErrorMessage) ? m_sErrorMessage : "";
        m_errPopup.display(aMessage + sMessage);
      }
      else
      {
        // Same scheme for info text, so a restore of a file with corrupted entries shows the
        // success line and then the commented-out notice.
        sMessage = (null != m_sInfoMessage) ? m_sInfoMessage : "";
        m_infoPopup.display(aMessage + sMessage);
      } // else

      Audit.audit(1012, FILE, "Exit restoreKnownHostsTable()");
    }

    //
    // restoreKnownHostsTable
    //
    private void restoreKnownHostsTable()
    {
      final String FUNC = "restoreKnownHostsTable()";

      Audit.audit(1009, FILE, "Enter " + FUNC);

      //----------------------------
      //
      // Restore a data file
      //
      //----------------------------
      JFileChooser chooser = new JFileChooser(PathConstants.CSS_SSHDIR_CHAIN.toString());

      // The chooser opens in the directory given by PathConstants.CSS_SSHDIR_CHAIN; cancelling
      // leaves the repository and the table untouched.
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
      {
        File chosenfile = chooser.getSelectedFile();
        File file = new File(KNOWN_HOSTS_FILE_FULL_PATH);

        try
        {
          //----------------------------
          // Verifying that requested file is Known Hosts List file.
          //----------------------------
          if (false == KnownHosts.isKnownHostsListFile(chosenfile.getAbsolutePath()))
          {
            // The check runs before the copy, so a file rejected here never overwrites the
            // repository.
            m_errPopup.display(RESTORE_FAIL + REQUESTED_FILE + "\n" + chosenfile.getAbsolutePath() + SPACE + IS_NOT_A_VALID_KNOWN_HOSTS_LIST_REPOSITORY);

            // The early return skips the audit at the end of the method, so the exit is recorded
            // here.
            Audit.audit(1010, FILE, "Exit " + FUNC);
            return;  // it is not a Known Hosts List file
          } // if

          //----------------------------
          // Copy the chosen file over the repository file
          //----------------------------
          DiskOperations.copyFile(chosenfile, file);
          // The reload parses the copied file and refreshes the flags and messages that the test
          // below relies on.
          populateTableDataFromRepository();

          // Success needs either parsed data or a non-null key array; a copied file that JSch then
          // rejects sets neither, so the failure text is shown followed by the stored error from
          // the reload.
          if ((true == m_bIsListContainData) || (true == m_bIsFileStructureValid))
          {
            displayMessage(RESTORE_SUCCESS + chosenfile + ".\n", false);
          }
          else
          {
            displayMessage(RESTORE_FAIL, true);
          }
        }
        catch (CssIOException.CssIOReadOnlyException e)
        {
          // Read-only, hidden and missing-source exceptions are caught before the base
          // CssIOException; any other copy error shows its own exception message.
          Audit.audit(1002, FILE, FUNC + ": Unable to copy file " + e);
          m_errPopup.display(RESTORE_FAIL + KNOWN_HOSTS_LIST_REPOSITORY + file.getAbsolutePath() + "\n" + IS_A_READ_ONLY_FILE);
        }
        catch (CssIOException.CssIOHiddenException e)
        {
          Audit.audit(1002, FILE, FUNC + ": Unable to copy file " + e);
          m_errPopup.display(RESTORE_FAIL + KNOWN_HOSTS_LIST_REPOSITORY + file.getAbsolutePath() + "\n" + IS_A_HIDDEN_FILE);
        }
        catch (CssIOException.CssIOCopyFileSourceNotFoundException e)
        {
          // Here the missing source is the chosen file, not the repository.
          m_errPopup.display(RESTORE_FAIL + REQUESTED_FILE_DOES_NOT_EXIST);
        }
        catch (CssIOException e)
        {
          Audit.audit(1002, FILE, FUNC + ": Unable to copy file " + e);
          m_errPopup.display(RESTORE_FAIL + e.getMessage());
        }
      } // if

      Audit.audit(1010, FILE, "Exit " + FUNC);
    }

    //
    // backupKnownHostsTable
    //
    private void backupKnownHostsTable()
    {
      final String FUNC = "backupKnownHostsTable()";

      Audit.audit(1009, FILE, "Enter " + FUNC);

      //----------------------------
      //
      // Backup a data file
      //
      //----------------------------
      JFileChooser chooser = new JFileChooser(PathConstants.CSS_SSHDIR_CHAIN.toString());

      // The save dialog starts in the same SSH directory; cancelling does nothing.
      if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
      {
        File file = new File(KNOWN_HOSTS_FILE_FULL_PATH);
        File chosenfile = chooser.getSelectedFile();

        try
        {
          // Copy the repository file to the chosen file
          DiskOperations.copyFile(file, chosenfile);

          // Success is reported only after the copy returned without an exception; the table is
          // not reloaded because the repository itself is unchanged.
          m_infoPopup.display(BACKUP_SUCCESS + chosenfile.getAbsolutePath());
        }
        catch (CssIOException.CssIOCopyFileSourceNotFoundException e)
        {
          // A missing source here means the repository file itself is absent, so the message names
          // the expected repository path.
          Audit.audit(1002, FILE, FUNC + ": Unable to copy file " + e);
          m_errPopup.display(BACKUP_FAIL + CANNOT_FIND_KNOWN_HOSTS_REPOSITORY_AT_EXPECTED_LOCATION + file.getAbsolutePath());
        }
        catch (CssIOException e)
        {
          Audit.audit(1002, FILE, FUNC + ": Unable to copy file " + e);
          m_errPopup.display(BACKUP_FAIL + e.getMessage());
        }
      } // if

      Audit.audit(1010, FILE, "Exit " + FUNC);
    }

    //
    // createKnownHostsTable
    //
    private void createKnownHostsTable()
    {
      final String FUNC = "createKnownHostsTable()";

      Audit.audit(1009, FILE, "Enter " + FUNC);

      //----------------------------
      // create the table
      //----------------------------
      m_table = new CssJTable(new DefaultTableModel(new Object[][]{}, TABLE_COLUMN_NAMES));

      //----------------------------
      // fill the table from the repository
      //----------------------------
      populateTableDataFromRepository();

      // The info message is checked first, so when both are set only the info popup appears; these
      // popups show during construction, before the dialog is visible.
      if (null != m_sInfoMessage)
      {
        displayMessage("", false);
      }
      else if (null != m_sErrorMessage)
      {
        displayMessage("", true);
      }

      // Column reordering is off because setTableColumnsWidthsAndStates addresses columns by
      // position in the column model, which must match the width array.
      m_table.getTableHeader().setReorderingAllowed(false);
      m_table.setShowHorizontalLines(true);
      m_table.setShowVerticalLines(true);
      m_table.setMinimumSize(m_table.getSize());
      m_table.setPreferredScrollableViewportSize(m_table.getSize());
      // Single-row selection only; cell contents stay read-only through the editors set in
      // setTableColumnsWidthsAndStates.
      m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      m_table.setRowSelectionAllowed(true);
      m_table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

      Audit.audit(1010, FILE, "Exit " + FUNC);
    }

    //
    // populateTableDataFromRepository
    //
    private void populateTableDataFromRepository()
    {
      final String FUNC = "populateTableDataFromRepository()";

      Audit.audit(1009, FILE, "Enter " + FUNC);

      // Stays -1 unless a JSchException is caught; the code after the read compares it with -4 to
      // keep Clear available.
      int     iErrorCode      = -1;
      int     iHostNumber     = 0;
      Object[][] objDataMatrix   = null;

      //----------------------------
      // Re-initialize variables
      //----------------------------
      m_bIsListContainData    = false;
      // Flags and messages are cleared first so a reload never reports the outcome of an earlier
      // one.
      m_bIsFileStructureValid = false;
      m_sErrorMessage  = null;
      m_sInfoMessage   = null;

      //----------------------------
      // read data from known hosts file
      //----------------------------
      File file = new File(KNOWN_HOSTS_FILE_FULL_PATH);
      HostKeyRepository hkr;            // Keys
      HostKey[] hks = null;

      // A missing file skips parsing entirely, leaving objDataMatrix null and both flags false,
      // which disables Backup and Clear.
      if (true == file.exists())
      {
        //----------------------------
        // Reading the Known Hosts List data
        //----------------------------
        JSch jsch = new JSch();

        try
        {
          // JSch parses the file here; parse problems surface as a JSchException handled below.
          jsch.setKnownHosts(KNOWN_HOSTS_FILE_FULL_PATH);
          hkr = jsch.getHostKeyRepository();

          if (null != hkr)
          {
            hks = hkr.getHostKey();
          }

          if (null != hks)
          {
            m_bIsFileStructureValid = true;

            // Corrupted entries only add an info message; the keys that were read are still
            // listed.
            if (true == KnownHosts.hasCorruptedEntry())  // if at least one entry is corrupted
            {
              m_sInfoMessage = KNOWN_HOSTS_LIST_FILE_HAS_INVALUID_STRUCTURE_ALL_CORRUPTED_ENTRIES_WERE_COMMENTED_OUT;
            }

            // The matrix always has hks.length rows, so three keys give a 3x3 matrix; a file with
            // only corrupted entries gives zero rows but still sets m_bIsListContainData.
            if ((0 != hks.length) || (true == KnownHosts.hasCorruptedEntry()))
            {
              m_bIsListContainData = true;
              objDataMatrix = new Object[hks.length][3];

              //----------------------------
              // Building Data Vector
              //----------------------------
              for(HostKey hk : hks)
              {
                // Values follow TABLE_COLUMN_NAMES order: host, key type, fingerprint.
                objDataMatrix[iHostNumber] = new Object[] {hk.getHost(), hk.getType(), hk.getFingerPrint()};
                iHostNumber ++;
              }
            } // if
          }// if
        } // try

        //----------------------------
        // Catching known Hosts Repository corruption or error
        //----------------------------
        catch (JSchException e)
        {
          iErrorCode = e.getErrorCode();

          // -4 is the code this screen treats as an invalid repository file; its message names the
          // file by canonical path, falling back to the absolute path when resolving it throws
          // IOException. Every other code gets the generic read failure text.
          switch(iErrorCode)
          {
            case -4:  // repository file is not valid
              File fileTmp = new File(KNOWN_HOSTS_FILE_FULL_PATH);
              String sCanonicalPath = null;
              try
              {
                sCanonicalPath = fileTmp.getCanonicalPath();
              }
              catch (IOException eTmp)
              {
                sCanonicalPath = fileTmp.getAbsolutePath();
              }
              m_sErrorMessage = REQUESTED_FILE + SPACE + sCanonicalPath + "\n" + IS_NOT_A_VALID_KNOWN_HOSTS_LIST_REPOSITORY;
              break;

            default:
              m_sErrorMessage = READING_KNOWN_HOSTS_LIST_FAILED;
          }
        }
      } // if

      //----------------------------
      // Setting data in the table
      //----------------------------
      ((DefaultTableModel) m_table.getModel()).setDataVector(objDataMatrix, TABLE_COLUMN_NAMES);

      // Widths and read-only editors are applied after every data reset, since setDataVector on a
      // DefaultTableModel signals a structure change to the table.
      setTableColumnsWidthsAndStates(m_table);


      // hks.length is evaluated only when m_bIsListContainData is true, which implies hks is
      // non-null; Backup and Clear thus need at least one key row, and a file with only corrupted
      // entries leaves them disabled.
      if ((true == m_bIsListContainData) && (hks.length != 0))
      {
        m_btnBackupList.setEnabled(true);
        m_btnClearList.setEnabled(true);
      }
      else
      {
        m_btnBackupList.setEnabled(false);
        m_btnClearList.setEnabled(false);
      }

      // an invalid repository file can still be cleared
      if (-4 == iErrorCode)
      {
        m_btnClearList.setEnabled(true);
      }

      Audit.audit(1010, FILE, "Exit " + FUNC);
    }

    //
    // actionPerformed
    //
    public void actionPerformed(ActionEvent ev)
    {
      final String FUNC = "actionPerformed()";

      Audit.audit(1009, FILE, "Enter " + FUNC + "arguments: ActionEvent: " + ev);

      // The four buttons are the only components registered with this listener; each is matched by
      // identity.
      if (ev.getSource() == m_btnClearList)
      {
        clearKnownHostsTable();
      }
      else if (ev.getSource() == m_btnRestoreList)
      {
        restoreKnownHostsTable();
      }
      else if (ev.getSource() == m_btnBackupList)
      {
        backupKnownHostsTable();
      }
      else if (ev.getSource() == m_btnClose)
      {
        // Disposes the dialog, releasing its native resources. This releases the modal setVisible
        // call in the constructor.
        m_wndScreen.dispose();
      }

      Audit.audit(1010, FILE, "Exit " + FUNC);
    }
}
