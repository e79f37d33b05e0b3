package css.core.appservices.ies.service;

import css.core.appservices.ies.device.TransactionObjectInterface;
import css.core.appservices.ies.util.SpecificationFileUtil;
import css.core.util.CSSException;
import css.core.util.CssConstants;

import java.io.IOException;
import java.util.Hashtable;

import pnm.util.Audit;

/**
 * All state is static. Concurrent imports share and overwrite the device type, version and current
 * transaction object.
 */
public class ImportExportService implements CssConstants
{
    private final static String FILE 				= "ImportExportService";
    private final static String SPEC_FILE_PATH      = "SpecificationFile.xml";
    private static String m_deviceType;
    private static String m_version;
    private static String m_fileName;
    private static TransactionObjectInterface m_transactionObject;
    private static SpecificationFileUtil c_specificationFileUtil;


    public ImportExportService()
    {
    }

    /**
     *  This is the Method which Controls the Entire Import Process<br>
     *  It calls the SpecUtil to decide which application specific TransactionObject to be Loaded.<br>
     *  This method instantiates the TransactionObject and Calls the import Method for importing the File.
     */
    public static void importFile(String g_fileName, String g_deviceType, String g_version) throws CSSException
    {
		Audit.audit(1011, FILE,"Enter importFile() method g_fileName= "+g_fileName+"g_deviceType="+g_deviceType+"g_version"+g_version);
		try
		{
		    // The spec file is parsed once and cached for the life of the process. Later edits to
		    // the file are not seen.
		    if (c_specificationFileUtil == null) 
			c_specificationFileUtil = new SpecificationFileUtil(SPEC_FILE_PATH);
			
		    // Must run before getTransactionObject, because a match here stores the class name
		    // that is instantiated.
		    boolean get_version =  c_specificationFileUtil.checkValidImport(g_deviceType, g_version);
		    if (!get_version)
		    {
			throw new CSSException(true, "import_is_not_supported");
		    }
		    m_fileName = g_fileName;
		    // Stored before the transaction object runs, because DeviceImport reads the device
		    // type and version to build its mapping file name.
		    m_deviceType = g_deviceType;
		    m_version = g_version;
		    m_transactionObject = (TransactionObjectInterface) SpecificationFileUtil.getTransactionObject();
		    m_transactionObject.importFile(m_fileName);
		}
		catch (Exception e)
		{
		    // Every failure, including the unsupported-import case, is rewrapped. Only the message
		    // survives, not the exception type.
		    throw new CSSException(true, e.getMessage());
		}
		Audit.audit(1012, FILE,"Exit importFile() method ");
    }

    /**
     *    This Method Is For Returning The DeviceType As Internally Set in CSS
     */
    public static String getDeviceType()
    {
	Audit.audit(1011, FILE,"Enter getDeviceType() method");
	Audit.audit(1012, FILE,"Exit getDeviceType() method m_deviceType = "+m_deviceType);
	return m_deviceType;
    }

    /**
     *   This Method Is For Returning the Version as Set in the SpecFile for This DeviceType
     */

    public static String getVersion()
    {
	Audit.audit(1011, FILE,"Enter getVersion() method");
	Audit.audit(1012, FILE,"Exit getVersion() method, m_version = "+m_version);
	return m_version;
    }

    /**
     *   This Method Is For GettingThe Actual DeviceName. Internal Use Only
     */

    public static String getActualDeviceName(String g_fptName) throws CSSException, IOException
    {
		String deviceName="";
		Audit.audit(1011, FILE,"Enter getActualDeviceName() method");
		// Check The SpecConfig File And Return the Results
		if (c_specificationFileUtil == null) 
		    c_specificationFileUtil = new SpecificationFileUtil(SPEC_FILE_PATH);
		deviceName=c_specificationFileUtil.getActualDeviceName(g_fptName);
		Audit.audit(1012, FILE,"Exit getActualDeviceName() method, deviceName = "+deviceName);		
		return deviceName;
    }

    // Change That Someone May Ask To See The Fields In Order
    public static Hashtable getFieldsInOrder()
    {
		Hashtable m_orderingHash = null;
		Audit.audit(1011, FILE,"Enter getFieldsInOrder() method");
		// Returns null until an import has created a transaction object.
		if (m_transactionObject != null)
		    m_orderingHash = m_transactionObject.getFieldsInOrder();
		Audit.audit(1012, FILE,"Exit getFieldsInOrder() method, m_orderingHash = "+m_orderingHash);
		return m_orderingHash;
    }
}
