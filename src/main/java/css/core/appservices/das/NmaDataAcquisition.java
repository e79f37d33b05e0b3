package css.core.appservices.das;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.util.CSSException;

import java.util.Enumeration;
import java.util.Vector;

import pnm.config.core.BasicSnmpView;
import pnm.config.misc.ParamData;
import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.PnmSnmp;
import pnm.util.path.PathConstants;

/**
 * This class is responsible for getting (acquiring) configuration
 * parameters from the NMA Managed Node (MN).  It also
 * handles applying those values to the MN.
 */
public class NmaDataAcquisition implements DataAcquisitionInterface
{

    /**
     * Community used when the system property css.snmp.communitystring is not set.
     */
    private final String DEFAULT_SNMP_COMMUNITY = "D";
    /**
     * Timeout used when css.snmp.timeout is missing or not a valid integer; it is passed unchanged
     * to PnmSnmp.setTimeOut.
     */
    private final int DEFAULT_SNMP_TIMEOUT = 6000;
    private String FILE = "NmaDataAcquisition";

    //
    // Members
    //

    // The community string necessary to perform SNMP operations
    protected String m_snmpCommunity = null;
    
    // The SNMP timeout value retrieved from a system property
    protected int m_snmpTimeout;

    // IP Address used to connect to the managed node
    protected String m_ipAddress;
    
    /**
     * Lock object for m_threadCounter and m_opError. The DataGetter threads started by getSnmpData
     * update both, so every read or write of them goes through this lock.
     */
    private Object m_counterObj;
    /**
     * Number of DataGetter threads started by getSnmpData that have not yet finished.
     */
    private int m_threadCounter;
    /**
     * First nonzero error code reported by a DataGetter; 0 means no view has failed yet.
     */
    private int m_opError;
    /**
     * Raised on every getSnmpData call; DataGetter threads started by an earlier call no longer
     * update m_threadCounter or m_opError.
     */
    private int m_generation;
    

    //
    // Methods
    //

    /**
     * The constructor
     *
     */
    public NmaDataAcquisition()
    {
        m_snmpCommunity = (System.getProperty("css.snmp.communitystring") != null)
                ? System.getProperty("css.snmp.communitystring")
                : DEFAULT_SNMP_COMMUNITY;
        m_snmpTimeout = 0;
        // Integer.getInteger falls back to the default both for a missing property and for one
        // that cannot be parsed.
        m_snmpTimeout = Integer.getInteger("css.snmp.timeout", DEFAULT_SNMP_TIMEOUT);
        m_ipAddress = null;
        m_counterObj = new Object();
        m_threadCounter = 0;
        m_opError = 0;
    }

    /**
     * Performs a data acquisition operation. Returns the ParamData containing
     * the name and values.
     *
     * @return An instance of ParamData, which can be empty if there
     * is no data available.
     * @exception CSSException Throws a CSSException if a process error
     * occurs during data acquisition (such as timeouts or error responses).
     */
    public ParamData getData() throws CSSException
    {
        // The device status is set to Active before initialize(), so a subclass that queries the
        // device during initialize can overwrite it. The get steps below then read the final
        // value.
        Audit.audit(1009, FILE, "Enter getData()");

        // treat the device as active
        System.setProperty("css.io.devicestatus", "Active");
        
        // initialize operation
        initialize();

        // Agent Owned Data
        getAgentOwnedData();

        // Manager Owned Data
        getMgrOwnedData();

        // Store the ParamData object into a global file
        createParamFile();

        Audit.audit(1010, FILE, "Exit getData()");
        
        // The data returned is the same last instance that createParamFile just wrote out.
        return ParamData.getLastInstance();
    }

    /**
     * Sends data to the device.
     *
     * @throws CSSException
     */
    public void sendData() throws CSSException
    {
        // As in getData, Active is only a starting value that initialize() may replace.
        // createSnmpData runs before every send step, and the dynamic tables go last.
        Audit.audit(1009, FILE, "Enter sendData()");

        // treat the device as active
        System.setProperty("css.io.devicestatus", "Active");
        
        // Initialize operation
        initialize();

        // Create SNMP data
        createSnmpData();

        // Agent Owned Data
        sendAgentOwnedData();

        // Manager Owned Data
        sendMgrOwnedData();

        // Dynamic tables
        sendDynamicTables();

        Audit.audit(1010, FILE, "Exit sendData()");
    }

    /**
     * Resets the associated managed device.
     * @throws CSSException
     */
    public void resetDevice() throws CSSException
    {
        Audit.audit(1009, FILE, "Enter resetDevice()");
        
        // The IP address and SNMPv3 entries come straight from the connection classes, not from
        // m_ipAddress, so this works without calling initialize() first.
        if (!EngineUtilities.resetDevice(
                ConnectionService.getIPAddress(),
                ConnectionInfoObject.getSnmpv3UsmUserEntry(),
                ConnectionInfoObject.getSnmpv3EngineEntry()))
        {
            throw new CSSException(true, true, "reset_operation_failed");
        }

        Audit.audit(1010, FILE, "Exit resetDevice()");
    }

    /**
     * Send the ApplyChanges operation code to the device.
     *
     * @throws CSSException
     */
    public void writeApplyFlagToDevice() throws CSSException
    {
        Audit.audit(1009, FILE, "Enter writeApplyFlagToDevice()");

        if (!EngineUtilities.sendApplyChangesToDevice(
                ConnectionService.getIPAddress(),
                ConnectionInfoObject.getSnmpv3UsmUserEntry(),
                ConnectionInfoObject.getSnmpv3EngineEntry()))
        {
            throw new CSSException(true, true, "css012.apply_operation_failed");
        }

        Audit.audit(1010, FILE, "Exit writeApplyFlagToDevice()");
    }

    /**
     * Performs the following actions during initialization:
     *
     * 1. obtain the IP address of the managed node.
     * 2. set the SNMP community and timeout.
     * 3. clear old parameter data.
     *
     */
    protected void initialize() throws CSSException
    {
        Audit.audit(1009, FILE, "Enter initialize()");
     
        // initialize the ip address
        m_ipAddress = ConnectionService.getIPAddress();
        
        // A missing address stops here, before the SNMP settings are changed or the old parameter
        // data is cleared.
        if (m_ipAddress == null)
        {
            Audit.error(FILE, "No IP address defined for SNMP data acquisition operation");
            throw new CSSException("no_ip_address_available_for_data_acquisition");
        }
        
        // set SNMP data
        PnmSnmp.setCommunity(m_snmpCommunity);
        // Community and timeout are set through static PnmSnmp calls, not on this instance.
        PnmSnmp.setTimeOut(m_snmpTimeout);
        
        // clear old data
        ParamData.removeAllInstances();

        Audit.audit(1010, FILE, "Exit initialize()");
    }

    /**
     * Gets all the data that belongs to the agent.
     * Does nothing here.
     */
    protected void getAgentOwnedData() throws CSSException
    {
        Audit.audit(1009, FILE, "Enter getAgentOwnedData()");
        
        Audit.audit(1010, FILE, "Exit getAgentOwnedData()");
    }

    /**
     * Gets all the data that belongs to either the agent or manager.
     * This is all of the data used by (owned by) both the Agent and Manager
     */
    protected void getMgrOwnedData() throws CSSException
    {
        Audit.audit(1009, FILE, "Enter getMgrOwnedData()");
        
        getSnmpData("Agent and Manager");
        
        Audit.audit(1010, FILE, "Exit getMgrOwnedData()");
    }

    /**
     * Send all the data that belongs to the agent.
     *
     */
    protected void sendAgentOwnedData() throws CSSException
    {
        Audit.audit(1009, FILE, "Enter sendAgentOwnedData()");
        Audit.audit(1008, FILE, "this method doesn't do anything...");
        Audit.audit(1010, FILE, "Exit sendAgentOwnedData()");
    }

    /**
     * Sends all the data that belongs to either the agent or manager.
     */

    protected void sendMgrOwnedData() throws CSSException
    {
        Audit.audit(1009, FILE, "Enter sendMgrOwnedData()");
        // Return codes are 1 for a timeout, 2 for an error response and 3 for an initialization
        // failure. Any other value passes without an exception.
        int writeError = SnmpEngineUtilities.sendByOwnerToAgentThreads(m_ipAddress, "Agent and Manager");

        if (writeError == 1)
            throw new CSSException("write_data_timeout");
        else if (writeError == 2)
            throw new CSSException("write_data_error_response");
        else if (writeError == 3)
            throw new CSSException("write_data_initialization_failed");

        Audit.audit(1010, FILE, "Exit sendMgrOwnedData()");
    }

    /**
     * Sends the dynamic tables to the device.
     */
    private void sendDynamicTables() throws CSSException
    {
        Audit.audit(1011, FILE, "Enter sendDynamicTables()");
        int writeError = 0;
        
        // Uses the same return codes as sendMgrOwnedData.
        writeError = SnmpEngineUtilities.sendDynamicTables();

        if (writeError == 1)
            throw new CSSException("write_data_timeout");
        else if (writeError == 2)
            throw new CSSException("write_data_error_response");
        else if (writeError == 3)
            throw new CSSException("write_data_initialization_failed");
        Audit.audit(1012, FILE, "Exit sendDynamicTables()");
    }

    /**
     * Stores the last ParamData instance into the global parameter file.
     */
    protected void createParamFile()
    {
        Audit.audit(1009, FILE, "Enter createParamFile()");

        EngineUtilities.createParamFile(PathConstants.CSS_GLOBALPARAMFILE_CHAIN.toString(),
                ParamData.getLastInstance(), true, false);

        Audit.audit(1010, FILE, "Exit createParamFile()");
    }

    /**
     * Creates SNMP objects.  For NMA, these objects will be the same as the metadata
     * objects.
     */
    protected void createSnmpData() throws CSSException
    {
        Audit.audit(1009, FILE, "Enter createSnmpData()");

        if (!SnmpEngineUtilities.createSnmpData(m_ipAddress, "Agent and Manager"))
            throw new CSSException("write_data_initialization_failed");

        Audit.audit(1010, FILE, "Exit createSnmpData()");
    }
    
    /**
     * Gets the SNMP data of all views, one thread per view.
     *
     */
    protected void getSnmpData(String owner) throws CSSException
    {
        // Starts one thread per view, then polls every 300 ms until all threads finish or one
        // reports an error.
        DataGetter dataGetter = null;
        BasicSnmpView view = null;
        Enumeration getNextView;
        
        Audit.audit(1009, FILE, "Enter getSnmpData(): owner = " + owner);

        getNextView = BasicSnmpView.getInstances();
        
        // A null enumeration is an error. An empty one starts no threads, so the counter stays 0
        // and the method returns without error.
        if (getNextView == null)
        {
            Audit.error(FILE, "No BasicSnmpView elements found in metadata!");
            throw new CSSException("no_data_defined_for_device");
        }
        
        // Get the data from all the views
        synchronized (m_counterObj) {
            m_generation++;
            m_threadCounter = 0;
            m_opError = 0;
        }
        
        // The counter is raised before the thread starts, so the wait loop can never see zero
        // while a started view is still pending.
        while (getNextView.hasMoreElements())
        {    
            synchronized (m_counterObj) {
                m_threadCounter++;
            }
            
            view = (BasicSnmpView)getNextView.nextElement();
            dataGetter = new DataGetter();
            dataGetter.init(view, owner);
            new Thread(dataGetter).start();
            
            Audit.audit(102, FILE, "Getting next view.");
        }

        // wait until all threads are done or one of them failed
        while (true) {
            synchronized (m_counterObj) {
               // The loop exits on the first error without waiting for the other threads. They
               // keep running and decrement the counter until getSnmpData is called again.
               if (m_threadCounter <= 0 || m_opError != 0)
                   break;
            }

            try {
                Thread.sleep(300);
            }
            catch (Exception e) {
                Audit.error(FILE, e.toString() + " thrown while waiting for SNMP Gets to complete.");
                // An interrupted sleep is reported as a get timeout.
                throw new CSSException("get_data_timeout");
            }
        }

        // Codes 2 and 3 produce the same exception, and any other nonzero code raises nothing.
        if (m_opError == 1)
            throw new CSSException("get_data_timeout");
        else if (m_opError == 3)
            throw new CSSException("unable_to_process_device_data");
        else if (m_opError == 2)
            throw new CSSException("unable_to_process_device_data");
        
        Audit.audit(102, FILE, "Done processing views.");
        
        Audit.audit(1010, FILE, "Exit getSnmpData()");
    }
    
    /**
     * This class can be run in a separate thread to get view data
     * from the device
     */
    class DataGetter implements Runnable {
        
        ////////////////////////
        // Members
        ////////////////////////
        
        // the BasicSnmpView 
        private BasicSnmpView m_snmpView = null;
        
        // The SnmpData owner
        private String m_owner = null;
        
        // The getSnmpData call that created this getter
        private int m_myGeneration = m_generation;
        
        ////////////////////////
        // Methods
        ////////////////////////
        
        public void run()
        {
            // If constructOidList returns false, nothing is fetched and getError stays 0, so the
            // view counts as a success.
            int getError = 0;
            String message = "Looking for BasicSnmpView " +
                " (object_type_name=" + m_snmpView.get_object_type_name()
                + " version=" + m_snmpView.get_version() + ")";
            
            Audit.audit(101, FILE, message);
            
            Vector oidList = new Vector();
            Vector valueList = new Vector();
            Vector syntaxList = new Vector();
            
            try {
                if (SnmpEngineUtilities.constructOidList(oidList, valueList, syntaxList, m_snmpView, m_owner)) {
                    // go get the data from the device
                    getError = SnmpEngineUtilities.getDataFromAgent(m_ipAddress, oidList, valueList, syntaxList, m_snmpView);
                }
            }
            catch (RuntimeException e) {
                Audit.error(FILE, e.toString() + " thrown while getting view data.");
                getError = 3;
            }
            
            // Only the first error is kept. Recording it and decrementing the counter under one
            // lock means the wait loop never sees the decrement without the error.
            synchronized (m_counterObj) {
                if (m_myGeneration != m_generation)
                    return;
                if (getError != 0 && m_opError == 0) {
                    m_opError = getError;
                }
                m_threadCounter--;
            }
        }
        
        /**
         * Must be called before run(), which dereferences m_snmpView.
         */
        public void init(BasicSnmpView snmpView, String owner) {
            m_snmpView = snmpView;
            m_owner = owner;
        }
    }
}
