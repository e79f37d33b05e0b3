package css.core.appservices.fas;

import css.core.appservices.fas.fai.ArchivePropertiesInterface;
import css.core.appservices.fas.fai.ArchivePropertiesInterfaceManager;
import css.core.appservices.fas.fai.ArchivingInterface;
import css.core.appservices.fas.util.ArchiveFilter;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.deviceifcfactory.DeviceInterfaceFactory;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.ConfirmationPopup;

import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;

import pnm.ui.PnmDialog;
import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.EngineUtilitiesException;
import pnm.util.path.PathConstants;

/**
 * Performs the Open, Save, Save As, Properties functions of the File Archive
 * LMR Menu. Manages all the other classes that provide these functions.
 */
public class ArchivingServices implements CssConstants, CssErrorCodes
{
	private static final String FILE = "ArchivingServices";
    private static String BAK = ".bak"; 	      // Backup file name extension
	/**
	 * Shared static state, set only by saveAs; both names hold the same full path after a
	 * successful Save As.
	 */
	public static String m_ArchiveFileName = null; // Modified Archive file's name
    public static String m_originalArchiveFileName = null; // Original Archive file's name

    // File chooser used for the last open/save dialog.
    private static JFileChooser m_chooser;
	
    // Holds the current archive search path (where files are being archived to or retrieved from).
    private static String c_sArchivePath = PathConstants.CSS_ARCHIVE_CHAIN.toString();
    
    private static String m_fileSeparator = System.getProperty("file.separator");
    /**
     * The last file picked in a dialog. fileExist, save and createBackup read this rather than any
     * returned path.
     */
    private static File m_file = null;

    // Handles business logic for each archive type
    public static ArchivePropertiesInterfaceManager m_archivePropertiesInterfaceManager = null;
    
    // Handles the get/set/save/displays properties
    public static ArchivePropertiesInterface m_archivePropertiesInterface = null;
    
    /**
     * Keeps the properties that open replaces, so the earlier archive's settings remain reachable.
     */
    public static ArchivePropertiesInterface m_originalArchivePropertiesInterface = null; // Backup archive properties
    
    // Handles opening/saving the archive file
    private static ArchivingInterface m_archivingInterface = null;
    
    private static String m_deviceType = null;
    private static String m_metadataVersion = null;
    
    /**
     * Constructor - Creates a new <code>ArchivingServices</code> object.
     */
    public ArchivingServices()
    {
    }

    /**
     * Opens and loads the archive.
     * 
     * @throws CSSException
     *             If there are problems opening the archive file.
     */
    public static void open() throws CSSException
    {
    	String archiveFileName = null;
		String operation = "open";

		Audit.audit(1011, FILE, "Enter open");
		
		// Set the file name and extension for the archive.
		archiveFileName = getArchiveFileName(operation);
		// Re-prompts until the chosen file exists; only a cancel, which throws, ends the loop
		// without a file.
		archiveFileName = fileExist(archiveFileName, operation);
		String fileExtension = getFileExtension(archiveFileName);
		
		m_archivePropertiesInterfaceManager = new ArchivePropertiesInterfaceManager();

		if (m_archivePropertiesInterface != null)
		    m_originalArchivePropertiesInterface = m_archivePropertiesInterface;
		// The properties object is chosen by file extension, e.g. "site.cpl.bak" selects by "cpl".
		m_archivePropertiesInterface = m_archivePropertiesInterfaceManager
			.getPropertiesObject(fileExtension);
		m_archivePropertiesInterface.openProperties(archiveFileName);
		
		m_archivePropertiesInterface.displayProperties(operation);
		
		// This must follow openProperties: when the current operation is "open", getDeviceType
		// reads the device type from the properties just loaded.
		m_archivingInterface = DeviceInterfaceFactory
			.getArchivingObject(getDeviceType());
		m_archivingInterface.open(archiveFileName);
		
		// Record the device and hardware type, only for ASTRO-TAC or GCM archives
		String oArchiveDeviceType = m_archivePropertiesInterface.getDeviceType();
		// Only these two device names set the system property; other archives leave any earlier
		// value in place.
		if (oArchiveDeviceType != null && (
			oArchiveDeviceType.equals("ASTRO-TAC 9600") ||
			oArchiveDeviceType.equals("GCM 8000")))
			System.setProperty("css.core.deviceandhwtype", oArchiveDeviceType);
		
		Audit.audit(1012, FILE, "Exit open");
    }
    
    /**
     * Saves archive file.
     * 
     * @throws CSSException
     *             If there are problems saving the archive file.
     */
    public static void save() throws CSSException, EngineUtilitiesException
    {   	

	Audit.audit(1011, FILE, "Enter save");
	
	// The current operation must be "open". save then reuses m_chooser from the open dialog, and
	// open must already have run.
	if(CSSUtilities.getCurrentlySelectedOperation()
		.equalsIgnoreCase("open")) // Only if the current archive 
										// file is open.
	    {
		m_archivePropertiesInterface.addVersionInfo();
		m_archivePropertiesInterface.displayProperties("save");
		
		m_file = m_chooser.getSelectedFile(); 
		// Case-insensitive check. Any other name gets the archive type appended, e.g. "site" with
		// type "cp" becomes "site.cp". Unlike Save As, no overwrite prompt is shown.
		if ( getFileExtension(m_file.getName()).equalsIgnoreCase("cpl") ||
		     getFileExtension(m_file.getName()).equalsIgnoreCase("cp") )
		    {
		    }
		else
		    m_file = new File(m_file.getAbsolutePath()+"."+m_archivingInterface.getArchiveType());
		String archiveFileName = new String(m_file.getParent()
			+ m_fileSeparator + m_file.getName()); 
		// Save the configuration window data before the archive is written
		EngineUtilities.saveConfigWindowData(PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString());
		m_archivingInterface.save(archiveFileName);
	    }
	else // No archive is open, so treat this as Save As.
	    {
		saveAs();
	    }
    }
    
    /**
     * Saves archive file under a user-selected name.
     * 
     * @throws CSSException
     *             If there are problems saving the archive file.
     */
    public static void saveAs() throws CSSException, EngineUtilitiesException
    {

		String operation = "saveAs";
		Audit.audit(1011, FILE, "Enter saveAs");
	
		// Save As takes the device from the loaded metadata, not from any open archive. This must
		// come before getArchiveFileName, which calls getArchiveType on this object.
		m_archivingInterface = DeviceInterfaceFactory.getArchivingObject(getLoadedDeviceType());
		
		String deviceType = m_archivingInterface.getArchiveType();
		m_archivePropertiesInterfaceManager = new ArchivePropertiesInterfaceManager();
		// The archive type doubles as the extension key, the same key open derives from the file
		// name.
		m_archivePropertiesInterface = m_archivePropertiesInterfaceManager
			.getPropertiesObject(deviceType);
		m_archivePropertiesInterface.addVersionInfo();
		m_archivePropertiesInterface.displayProperties(operation);
		String archiveFileName = getArchiveFileName(operation);
		// A null name means the user declined to overwrite, so nothing is saved and no error is
		// raised.
		if ( archiveFileName != null) {
			// m_file already carries the extension added in getArchiveFileName. Usually this only
			// rebuilds the full path.
			m_originalArchiveFileName = verifyFileExtension(m_file);
			m_ArchiveFileName = m_originalArchiveFileName;
			// Save the configuration window data before the archive is written
			EngineUtilities.saveConfigWindowData(PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString());
			m_archivingInterface.save(m_originalArchiveFileName);
		}
    }
    
    /**
     * Displays the properties screen for the archive.
     * 
     * @throws CSSException
     *             If there are problems displaying the archive file properties.
     */
    public static void displayPropertiesScreen() throws CSSException
    {
    	// Requires open or saveAs to have run first; until then the properties field is null.
    	m_archivePropertiesInterface.displayProperties("properties");
    }
	
    
    
    // Private Methods
	
    /**
     * Queries user for the archive file that is of interest. The desired file
     * can either be selected in an open dialog or saved to a new file name.
     * 
     * @param g_operation
     *            Selected operation, open or saveAs.
     * @return The name of the cpl or cp archive file, or null if the user
     *         declines to overwrite an existing file.
     * @throws CSSException
     *             If the user cancels or the file cannot be determined.
     */
    private static String getArchiveFileName(String g_operation)
    throws CSSException
    {
	String archiveFileName = null; 	// Holds the exact path name of file the user selects
					  	// for the archive file.
	boolean overwrite = true; 	// If the user approves the file replacement. If
					   	// saving an archive file where the file name already
					   	// exists.
	JFileChooser chooser;     	// Swing file search dialog.
	int user_choice = 0;    	// Holds item user chose from Swing menu.

	// Creating the Swing file search dialog.
	Audit.audit(1011, FILE, "Enter getArchiveFileName");
	ConfirmationPopup overWriteFile = new ConfirmationPopup();
	
	// Set chooser file to the cpl archive search path.
	chooser = new JFileChooser(c_sArchivePath);
	chooser.addChoosableFileFilter(new ArchiveFilter());
	chooser.cancelSelection();

	if (g_operation.equalsIgnoreCase("open")) {	// Brings up Open dialog.
	    
	    user_choice = chooser.showOpenDialog
		(EngineUtilities.getMainApplicationWindow());
	}
	else {	                 // Brings up the Save dialog.
	    user_choice = chooser.showSaveDialog
		(EngineUtilities.getMainApplicationWindow());
	}
	
	// User selected Cancel. Throw exception
	if (user_choice == JFileChooser.CANCEL_OPTION) {
	    
	    // Only CANCEL_OPTION is treated as no selection; other results go on to read the selected
	    // file.
	    Audit.audit(1002, FILE,
			"Archive file not selected.");
	    
	    throw new CSSException(true, false, "archive_file_not_selected");
	}
	
	// Kept so that save and verifyFileExtension can reuse the selected file and the active filter.
	m_chooser = chooser;
	m_file = m_chooser.getSelectedFile();
	try { 
	    // Only Save As appends the extension and asks before overwriting
	    if (g_operation.equalsIgnoreCase("saveAs")) {
		// Only Save As adds the extension and asks before overwriting. An open selection is used
		// as chosen, and fileExist then checks that it exists.
		if ( getFileExtension(m_file.getName()).equalsIgnoreCase("cpl") ||
		     getFileExtension(m_file.getName()).equalsIgnoreCase("cp") )
		    {
		    }
		else
		    m_file = new File(m_file.getAbsolutePath()+"."+m_archivingInterface.getArchiveType());
		if(m_file.exists()) { 
		    overWriteFile.display(-123);
		    // A false status leaves overwrite false, so the method returns null instead of a path.
		    overwrite = overWriteFile.getStatus();
		    
		}
	    }
	    
	    // For "open", overwrite is never cleared, so a path is always built.
	    if ( overwrite ) { // If user approves use of user-selected file,
		// build the full path name of the file.
		archiveFileName = new String(m_file.getParent()
					     + m_fileSeparator + m_file.getName());
		// Remember the directory for the next dialog.
		c_sArchivePath = m_file.getParent();
	    }
	}
	catch (Exception e) { // If unknown error occurs.
	    // Any failure while building the name, including a missing archiving interface, becomes
	    // the same "not selected" error.
	    Audit.audit(1002, FILE,
			"Archive file not selected: " + e);
	    
	    throw new CSSException(true, false, "archive_file_not_selected");
	}
	
	Audit.audit(1012, FILE,
		"Exit getArchiveFileName: "
		+ archiveFileName);
	
	return archiveFileName;
    }
    
    
    /**
     * Verifies the file extension and if not update the extension accordingly.
     * 
     * @param g_file
     *            Either the cpl or cp file object.
     * @return filePath The file path.
     * @throws CSSException
     *             If there are problems verifying the extension of the file.
     */
	
    private static String verifyFileExtension(File g_file)
    throws CSSException
    {
	
	String archiveFileName= ""; // Holds the full path of the selected file.
	
	Audit.audit(1011, FILE, "Enter verifyFileExtension");
	
	// Both the chooser's filter and a name ending in the archive type are required. Otherwise "."
	// plus the type is appended, e.g. "plan" becomes "plan.cp".
	boolean typeMatch = m_chooser.getFileFilter().accept(g_file)
	    && g_file.getName().endsWith(m_archivingInterface.getArchiveType());

	if (!typeMatch) {
	    String fileName = g_file.getName();
	    String fileExtension = m_archivingInterface.getArchiveType();
	    
		// Append the archive type extension.
	    archiveFileName = g_file.getParent() + m_fileSeparator
		+ fileName + "." + fileExtension;
	}
	else {
	    // The correct archive file selected, just use it
	    archiveFileName = new String(g_file.getParent()
					 + m_fileSeparator + g_file.getName());
	}
	Audit.audit(1012, FILE,
		"Exit verifyFileExtension: currentArchiveFileName "
		+ archiveFileName);
	
	return archiveFileName;
    }
    
    /**
     * Asks again for a file until the selected file exists.
     * 
     * @param g_archiveFileName
     *            The archive file name.
     * @param g_operation
     *            Selected operation; either open or saveAs.
     * @return archiveFileName The file path.
     */
    private static String fileExist(String g_archiveFileName, String g_operation)
    throws CSSException
    {


	boolean status = false; 	// True once the selected file exists.
	String archiveFileName = g_archiveFileName;
	Audit.audit(1011, FILE, 
		"Enter fileExist g_archiveFileName "
		+ g_archiveFileName);
	
	
	// Checks m_file, not the name passed in. If the first file exists, the incoming name is
	// returned unchanged.
	while (status == false ) {
	    if ( !m_file.exists() ) {
		archiveFileName = getArchiveFileName(g_operation);

	    }
	    else
		status = true;
	}
	
	Audit.audit(1012, FILE,
		"Exit fileExist: archiveFileName "
		+ archiveFileName);
	
	return archiveFileName;
    }
    
    /**
     * Gets the file extension.
     * 
     * @param g_archiveFileName
     *            The archive file name.
     * @return <code>fileExtension</code> The file extension.
     */
    public static String getFileExtension(String g_archiveFileName)
    {
	int index = 0;
	String fileExtension="";
	StringTokenizer st = null;
	String archiveFileName = g_archiveFileName;
	
	Audit.audit(1011, FILE,
		"Enter getFileExtension g_archiveFileName "
		+ g_archiveFileName);
	
	//	For checking back up files
	if ((index = archiveFileName.lastIndexOf(BAK)) > 0) {
	    archiveFileName = archiveFileName.substring(0,index);
	}
	// The extension is the last dot-separated token
	st = new StringTokenizer(archiveFileName, ".");
	
	// Keeps the last dot-separated token. A name with no dot returns itself, and "" returns "".
	// StringTokenizer skips empty tokens, so "site." yields "site".
	while(st.hasMoreTokens()) {
	    fileExtension = st.nextToken();
	}
	
	Audit.audit(1012, FILE,
		"Exit getFileExtension: fileExtension "
		+ fileExtension);
	
	return fileExtension;
    }



    /**
     * Gets the device type based on the previous management menu selection OR
     * the metadata selection. The management menu and the metadata acquisition
     * work in conjunction in this respects.
     * <p>
     * Contains logic to return the device type depending on the current
     * operation.
     * 
     * @return The device type.
     */
    public static String getDeviceType()
    {
	Audit.audit(1011, FILE, "Enter getDeviceType");
	
	// When the operation is "open", the device comes from the open archive's properties; otherwise
	// it comes from the metadata service. The result is cached in m_deviceType.
	if (CSSUtilities.getCurrentlySelectedOperation().equalsIgnoreCase("open"))
	    m_deviceType = m_archivePropertiesInterface.getDeviceType();
	else{
	    // Get the device type based on the rule that launched the metadata
	    // app.
	    m_deviceType = MetadataAcquisitionService.getDeviceName();
	}
	Audit.audit(1012, FILE,
		"Exit getDeviceType: m_deviceType " + m_deviceType);
	
	return m_deviceType;
    }

    /**
     * Gets the device type of the loaded metadata.
     * 
     * @return The device type.
     */
    public static String getLoadedDeviceType()
    {

	String deviceType = null;
	
	Audit.audit(1011, FILE, "Enter getLoadedDeviceType");
	
	deviceType = MetadataAcquisitionService.getDeviceName();
	
	Audit.audit(1012, FILE,
		"Exit getLoadedDeviceType: deviceType = " + deviceType);
	
	return deviceType;
    }

    /**
     * Gets the metadata version file name.
     * <p>
     * Contains logic to return the metadata version depending on the menu
     * selection.
     * 
     * @return <code>m_metadataVersion</code> The metadata version file name.
     */
    public static String getMetadataVersion()
    {
	
	Audit.audit(1011, FILE, "Enter getMetadataVersion");
	
	// Same split as getDeviceType: the archive's recorded version when open, otherwise the
	// acquired metadata's version.
	if (CSSUtilities.getCurrentlySelectedOperation().equalsIgnoreCase("open"))
	    m_metadataVersion = m_archivePropertiesInterface.getMetadataVersion();
	else
	    m_metadataVersion = MetadataAcquisitionService.getMetadataVersion();
	
	Audit.audit(1012, FILE,
		"Exit getMetadataVersion: m_metadataVersion "
		+ m_metadataVersion);
	
	return m_metadataVersion;
    }
    
    /**
     * Retrieves the archived metadata to the given path.
     * 
     * @param g_metadataFullPathName
     *            The full path name for the metadata.
     */
    public static void getArchivedMetadata(String g_metadataFullPathName) throws CSSException
    {
	
	Audit.audit(1011, FILE, "Enter getArchivedMetadata g_metadataFullPathName"
		+ g_metadataFullPathName);
	
	m_archivingInterface.getArchivedMetadata(g_metadataFullPathName);
	
	Audit.audit(1012, FILE, "Exit getArchivedMetadata");
    }
    
    
    /**
     * Sets the metadata version on the archive properties.
     * 
     * @param g_metadataVersion
     *            The metadata version.
     */
    public static void setMetadataVersion(String g_metadataVersion)
    {
	
	Audit.audit(1011, FILE, 
		"Enter setMetadataVersion g_metadataVersion "
		+ g_metadataVersion);
	
	m_archivePropertiesInterface.setMetadataVersion(g_metadataVersion);
	
	Audit.audit(1012, FILE, "Exit setMetadataVersion");
    }

    /**
     * Asks the archiving interface for the archived parameter file.
     * 
     * @return the status reported by the archiving interface
     */
    public static boolean checkForArchivedParamFile() throws CSSException
    {
	boolean status  = false;
	
	Audit.audit(1011, FILE, "Enter getArchivedParamFile");
	
	// Returns whatever status the archiving interface reports; this method adds no checks of its
	// own.
	status = m_archivingInterface.getArchivedParamFile();
	
	Audit.audit(1012, FILE,
		"Exit getArchivedParamFile: status "
		+ status);
	
	return status;
    }
    
    /**
     * Gets the Security param file data.
     */
    public static void getSecurityParamFile()
    {
	
	Audit.audit(1011, FILE, "Enter getSecurityParamFile");
	
	m_archivingInterface.getSecurityParamFile();
	
	Audit.audit(1012, FILE, "Exit getSecurityParamFile");
    }
    
    /**
     * Renames the current archive file to a backup file, moving an existing
     * backup aside first.
     * 
     * @return the backup file and the moved older backup (or null)
     */
    public static File[] createBackup() throws CSSException
    {
	File backup = null;
	File tempFile = null;
	File[] files = {null,null};
	String path;
	
	Audit.audit(1011, FILE, "Enter createBackup");
		try
		    {							// create a backup file
			// Works on the last file chosen in a dialog, not on m_ArchiveFileName.
			path = new String(m_file.getParent()
					+ m_fileSeparator + m_file.getName());
			
			File archiveFile  = new File(path);
			
			// Strips from the last ".bak" when the file chosen is itself a backup, so the new
			// backup name never doubles the extension.
			if ( path.indexOf(BAK) != -1)
			    {
				path = path.substring(0,path.lastIndexOf(BAK));
			    }
			
			backup = new File(path+BAK);
			
			// An existing backup is moved aside first, e.g. "site.cpl.bak" becomes
			// "site.cpl.bak.bak", and is returned in files[1].
			if ( backup.exists() )	// if the back file exist
			    {				// rename it
				tempFile = new File(path+BAK+BAK);
				if ( !backup.renameTo(tempFile) )
				    throw new CSSException( "unable_to_create_backup" );
				
			    }
			
									// Save the original file as a backup file by renaming it
			if ( archiveFile.exists() && !archiveFile.renameTo(backup) )
			    throw new CSSException( "unable_to_create_backup" );
			
			files[0] = backup;
			// Stays null when no earlier backup existed.
			files[1] = tempFile;
			
		    }
		catch (SecurityException e)
		    {
			Audit.audit(1002, FILE,
				"Unable to delete backup file"
				+ e.getMessage());
			throw new CSSException( "unable_to_create_backup" );
			
		    }
		catch (Exception e)
		    {
			Audit.audit(1002,FILE,
				"Unable to read archive file"
				+ e.getMessage());
			// Only the general failure shows an error dialog; a SecurityException just throws.
			PnmDialog.error( EngineUtilities.getMainApplicationWindow(),"unable_to_create_backup" );
			throw new CSSException( "unable_to_create_backup" );
		    }
	
	Audit.audit(1012, FILE, "Exit createBackup");
	return files;
    }
    /**
     * Saves the archive properties.
     *
     */
    public static void saveProperties() {
	Audit.audit(1011,FILE,"Enter saveProperties");
	m_archivePropertiesInterface.saveProperties();
	Audit.audit(1012,FILE,"Exit saveProperties");
    }
}
