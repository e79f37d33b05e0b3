package css.core.util.swdl;

import css.core.connection.ConnectionInfo;
import css.core.protocol.ascii.AsciiCmdsRulesTable;
import css.core.protocol.ftp.FtpSession;
import css.core.protocol.slip.SlipOperation;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.Ping;
import css.core.util.component.SwingWorker;
import css.core.util.popup.ErrorPopup;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Observable;
import java.util.StringTokenizer;

import pnm.util.Audit;

/**
 * Class SwdlOperationHandler handles the creation of commands files and
 * anything else related to Software Download Operation. Swdl GUI will
 * make calls directly to this Class to do Software Download tasks such
 * as start download, abort download and get the current status.
 */
public class SwdlOperationHandler extends Observable implements 
CssConstants, CssErrorCodes, AsciiCmdsRulesTable
{
    /** The name of the file  to Audit */
    private static final String FILE = "SwdlOperationHandler";

    /** State constants **/
    public static final int SWDL_IDLE = 0;
    public static final int SWDL_DOWNLOAD = 1;
    public static final int SWDL_ERROR = 2;
    public static final int SWDL_OTHER = 3; // Erase, GetStatus..

    public static final int ETHERNET_CONNECTION = 0;
    public static final int SERIAL_CONNECTION = 1;
    
    // Percentage in a file iteration.
    private static final int COMMON_OPERATION_LENGTH = 20; // length
    /**
     * Progress budget: COMMON_OPERATION_LENGTH once per run plus REPEAT_OPERATION_LENGTH per
     * config section. Each reported step adds SINGLE_STEP_LENGTH, and skipped or reset-free
     * sections add fixed amounts instead.
     */
    private static final int REPEAT_OPERATION_LENGTH = 90; // length
    private static final int SINGLE_STEP_LENGTH      = 10;

    // Output file names at Swdl Config directory
    private static final String SET_TIMESTAMP_FILE = "swdl";
    private static final String PROGRAM_MODE_FILE = "flash_md";
    private static final String GET_VERSION_FILE = "fm_ver";
    private static final String GET_TIMESTAMP_FILE = "fm_ver2";
    private static final String SET_TIMESTAMP_OUTPUT_FILE = "dl_stat";
    private static final String ERASE_FLASH_FILE = "erase_fl";
    private static final String NORMAL_MODE_FILE = "norm_md";
    private static final String SAVE_STATUS_FILE = "bld_log";

    // Input file names at Swdl Config directory
    private static final String REQ_BPID_FILE = "bpid";
    private static final String BPID_OUTPUT_FILE = "bpn_stat";

    // Paths in Core's directories.
    private static final String DEV_CMD_PATH = "/dev/cmd/";
    private static final String DEV_RAM_PATH = "/dev/ram/";
    
    // num of retries for ping
    private static final int RETRIES = 3;
    
    /** Command keys for ftp commands */
    private final int FTP_PUT_REQUEST_KEY  = 101;
    private final int FTP_GET_REQUEST_KEY  = 102;
    private final int FTP_OPEN_SESSION_KEY = 103;
    private final int FTP_CLOSE_SESSION_KEY = 104;
    
    /**********************/
    /* Constants for Mode */
    /**********************/
    private final int FLASH_MODE  = 1;
    private final int NORMAL_MODE = 2;
    private final int UNKNOWN_MODE = 3;
    
    /*************/
    /* Constants */
    /*************/
    private final String FORCE_BOOT1 = "FORCE_BOOT1";
    private final String FRONT_PORT_IP = "193.0.0.2";
    private final String BACK_PORT_IP  = "193.0.0.1";
    
    private int m_state; // state of software download GUI
    private String m_configDir;// the directory holding ftp command files
    private String m_configFile;// the current config file
    private String m_timeStamp;// download time and date
    private String m_ipAddress;// station's IP
    private String m_serialPort;// serial port to use
    private int m_baudrate; // serial port baudrate
    
    // Need to differentiate between serial/ethernet connection types
    int m_connectType = ETHERNET_CONNECTION; 
    
    private int m_devicePort; 		// CSS socket port for device communication
    private int m_deviceFamily; // Used to determine the device family
    
    private String m_conInfoIpAddressBkp;
    private String m_conInfoSerialPortBkp;
    private String m_conInfoBaudrateBkp;
    private String m_pcIpAddress;
    private int m_maxProgressValue; // indicated max progress value
    private int m_progressValue;	// progress value
    private int m_errorCode;			// the error code
    private String m_statusMsg;		// the status message
    private String m_errorMsg;		// the error message
    private String m_deviceFwTimestamp; // the date and time of the firmware on station
    private String m_deviceFwVersion;	// The version string of the firmware.
    private SwingWorker m_worker;	// thread used to do background task

    private SwdlConfigUtilities m_swdlUtil; // instance of SwdlConfigUtilities to use
    /**
     * m_stationMode and m_stationWasInNormalMode are written by the serial download steps and by
     * serialWaitForFirmwareProgramming. They decide which steps the next section runs.
     */
    private int m_stationMode;                  

    private boolean m_stationWasInNormalMode;   
    /**
     * m_requestUserForRetry is set by the worker in checkSlipConnectionAfterReset and cleared by
     * setUserRetryAnswer. m_userRetryAnswer then decides whether the worker waits another 60 s.
     */
    private boolean m_userRetryAnswer;        // reply when user is asked for 
											  // retry operation	
    private boolean m_requestUserForRetry;  

    public SwdlOperationHandler()
    {
        // init variables
        m_state = SWDL_IDLE;
        m_configDir = null;
        m_configFile = null;
        m_timeStamp = null;
        m_ipAddress = null;
        m_serialPort = null;
        m_baudrate = 0;
        m_connectType = ETHERNET_CONNECTION;
        // These defaults hold only until setupConnectionParam, which every operation calls before
        // its worker starts.
        m_devicePort = 30000; // set default value
        m_deviceFamily = 30010; // set default value
        m_conInfoIpAddressBkp = null;
        m_conInfoSerialPortBkp = null;
        m_conInfoBaudrateBkp = null;
        m_pcIpAddress = null;
        m_maxProgressValue = 0;
        m_progressValue = 0;
        m_errorCode = 0;
        m_statusMsg = null;
        m_errorMsg = null;
        m_deviceFwTimestamp = "";
        m_deviceFwVersion = "";
        m_worker = null;
        m_swdlUtil = new SwdlConfigUtilities();
        m_stationMode = UNKNOWN_MODE;
        m_stationWasInNormalMode = false;
        m_userRetryAnswer = false;
        m_requestUserForRetry = false;

		// The rule tables are declared below the constructor. Instance field initializers run
		// before the constructor body, so the tables are already filled when these handlers are
		// built.
		m_cmdHandler = new CmdHandler(new CmdHandlerRules(
			m_ftpRulesTable), "Software Download",
			ProtocolMultiplexer.getCoreProtocolMultiplexer());

		// Reply values are looked up by the parameter keys in m_serialAsciiRulesTable, such as
		// devicePrompt, version, date, time, deviceIp and pcIp.
		m_serialAsciiCmdHandler = new CmdHandler(new CmdHandlerRules(
			m_serialAsciiRulesTable), "Serial Software Download",
			ProtocolMultiplexer.getCoreProtocolMultiplexer());
    }
    
	// serial ascii commands
    private Object m_serialAsciiRulesTable[][] = {
		// command key	parameter keys		    parameter types			command types
		{21000,		  	null,					null,					21000},
		{21005,		  	null,					null,					21005},
		{21001,		  	null,					null,					21001},
		{21010,			new String[]{"devicePrompt"},		new String[]{"String"},	21010},
		{22050,  		new String[]{"version","date","time"},	new String[]{"String","String","String"},22050},
        {22051, 		new String[]{"dummy"},    new String[]{"String"},	22051},
        {22052, 		new String[]{"deviceIp","pcIp","dummy"},	new String[]{"String","String","String"},		22052}};
       
    /**
     * Put and get both take the source first and the destination second, and callers fill their
     * parameter arrays in that order. For a get, the source is the device path.
     */
    private Object m_ftpRulesTable[][] = {
		// command key					parameter keys				parameter types				command types
		{FTP_PUT_REQUEST_KEY,			new String[]{"source","destination"},new String[]{"String", "String"},5},
        {FTP_GET_REQUEST_KEY,			new String[]{"source","destination"},new String[]{"String", "String"},3},
		{FTP_OPEN_SESSION_KEY,			null, 						null,						1},
        {FTP_CLOSE_SESSION_KEY, 		null, 						null,					    2}        
   	};	
    
    private CmdHandler m_cmdHandler;
    private CmdHandler m_serialAsciiCmdHandler;
    private SlipOperation m_slipOperation = new SlipOperation();
    
    /**
     * Return the current state of the software download operation 
     *
     * @param - void
     * @return synchronized state of Sw Download operation.
     */
    public synchronized int getState()
    {
        return m_state;
    }

	/**
     * reset the state to idle
     *
     * @param - void
     * @return - void
     */
    public synchronized void resetState()
    {
		Audit.audit(1009,FILE,"Enter resetState()");

        // Going back to SWDL_IDLE is also the stop signal for the worker: the wait loops and every
        // error path check for the idle state.
        m_state = SWDL_IDLE;
        m_progressValue = 0;
    }

    /**
     * Get the current status message from the operation handler
     *
     * @param - void
     * @return synchronized operation handler status message
     */
    public synchronized String getStatusMessage()
    {
        // Each message is handed out once. Reading it clears it, so a second call returns null
        // until a new message is set.
        String savedMsg = m_statusMsg;
        m_statusMsg = null;
        return savedMsg;
    }

    /**
     * Set a status message into the operation handler
     *
     * @param - msg                status message to set
     * @return void
     */
    private synchronized void setStatusMessage(String msg)
    {
        m_statusMsg = msg;
    }
 
    /**
     * Get the current error message from the operation handler
     *
     * @param - void
     * @return synchronized operation handler error message
     */
    public synchronized String getErrorMessage()
    {
		Audit.audit(1009,FILE,"Enter getErrorMessage()");

        return m_errorMsg;
    }

    /**
     * Get the current error code from the operation handler
     *
     * @param - void
     * @return synchronized operation handler error code
     */
    public synchronized int getErrorCode()
    {
		Audit.audit(1009,FILE,"Enter getErrorCode()");

        return m_errorCode;
    }

	/**
     * Get the maximum progress value since progress bar starts at 0.
     *
     * @param - void
     * @return synchronized task length value for GUI display
     */
    public synchronized int getTaskLength()
    {
        return m_maxProgressValue;
    }
 
    /**
     * Set the maximum progress value.
     *
     * @param - taskLength		  task length value to set.
     * @return void
     */
    private synchronized void setTaskLength(int taskLength)
    {
        m_maxProgressValue = taskLength;
    }
 
    /**
     * Get the current value of progress  
     *
     * @param - void
     * @return - synchronized progress value to display in GUI
     */
    public synchronized int getProgressValue()
    {
        return m_progressValue;
    }
 
    /**
     * Increment the progress value for each of the steps.
     * This method is mainly controlled by the operation handler.
     *
     * @param - inc                  increment of progress value
     * @return void
     */
    private synchronized void incProgressValue(int inc)
    {
        m_progressValue += inc;
    }
 
	/**
     * Set the reply to this flag. true for do retry and false for
     * cancel operation. Since it is set by GUI, it has to be synchronized.
     *
     * @param - answer           true for retry and false for not
     * @return void
     */
    public synchronized void setUserRetryAnswer(boolean answer)
    {
        // Clearing the request flag releases the worker waiting in checkSlipConnectionAfterReset.
        m_userRetryAnswer = answer;
        m_requestUserForRetry = false;
    }
    
	/**
     * Get the retry request flag
     *
     * @param - void
     * @return boolean retry request flag
     */
    public synchronized boolean getRequestForRetry()
    {
        // True while the worker waits for an answer through setUserRetryAnswer.
        return m_requestUserForRetry;
    }

    /**
     * Do a Sw Download operation.  Start up a Swing worker thread
     * for running the operation in background.
     *
     * @param - swdlFile                  the config file for downloading
     * @param - date                      downloading date
     * @param - time                      downloading time
     * @param - connectionType			  serial/ethernet
     * @param - ipAddress                 ip addr of ethernet connection
     * @param - serialPort                serial port connection
     * @param - baudrate                  serial port baud rate
     * @param - devicePort                Ethernet Socket Port of DUT
     * @param - deviceFamily              device family
     * @return void
     */
    public void doDownload(String swdlFile, String date, String time, 
		String connectionType, String ipAddress, String serialPort, 
		String baudrate, int devicePort, int deviceFamily)
    {
		Audit.audit(1009,FILE,"Enter doDownload(): "+
			"swdlFile="+swdlFile+" date="+date+" time="+time+
			" connectionType="+connectionType+" ipAddress="+ipAddress+ 
			" serialPort="+serialPort+" baudrate="+baudrate +
			" devicePort="+devicePort+" deviceFamily="+deviceFamily);

        // A request made while another operation runs (state not idle) is ignored without notice.
        if (SWDL_IDLE == getState ())
        {
			// set the state of Sw Download operation
            m_state = SWDL_DOWNLOAD;

            m_configFile = swdlFile;
            // extract the directory from the file path
            m_configDir = swdlFile.substring(0,
                swdlFile.lastIndexOf(
				System.getProperty("file.separator")) + 1);
            // buildTimeStamp needs a time with two colons.
            m_timeStamp = buildTimeStamp(date, time);
			// The baud rate is parsed on this thread, so a non-numeric serial baud rate throws
			// here before any worker starts.
			try
			{
				setupConnectionParam(connectionType, ipAddress, serialPort, baudrate, devicePort, deviceFamily);
			}
			catch (RuntimeException e)
			{
				resetState();
				throw e;
			}

            // now, we create a swingworker and start it.
            m_worker = new SwingWorker() 
			{
                // The task objects do all their work in their constructors. Creating one runs the
                // whole operation on the worker thread, and the object itself is not kept.
                public Object construct() 
				{
                    // fire off associated service
					if(m_connectType == SERIAL_CONNECTION)
					{
						// serial 
						new SerialDownloadTask();
					}
					else
					{
						// ethernet
						new EthernetDownloadTask();
					}
                    return null;
                }
            };

            // Do actual work in background.
            m_worker.start();
        }

		Audit.audit(1010,FILE,"Exit doDownload()");
    }

	/**
     * Entry point to abort an operation.  This will be called when
     * GUI wants to abort an operation.
     *
     * @param - void
     * @return void
     */
    public void abortDownload()
    {
		Audit.audit(1009,FILE,"Enter abortDownload()");

		// Order matters. The interrupt ends the worker's loop or sleep, the SLIP link is hung up,
		// and resetState then makes every later error from the worker a no-op.
		if (SWDL_DOWNLOAD == getState ())
        {
            // Interrupt background thread.
            m_worker.interrupt();

	        // close the slip connection 
			closeSlipConnection();

			setStatusMessage("Download aborted");
            resetState();
        }  
        else
        {
            // This branch also stops erase, normal-mode and save-status runs; only a running
            // download gets the "Download aborted" message.
            m_worker.interrupt();
            // close the slip connection 
			closeSlipConnection();
            resetState();
        }

		Audit.audit(1010,FILE,"Exit abortDownload()");
    }

	/**
     * Do an erase operation.  The erase runs in a background worker.
     *
     * @param - date		downloading date
     * @param - time		downloading time
     * @param - connectionType	serial/ethernet
     * @param - ipAddress	IP address of the station
     * @param - serialPort	serial port connection
     * @param - baudrate        serial port baudrate 
     * @param - devicePort	Ethernet Socket Port of DUT
     * @param - deviceFamily	device family
     * @return void
     */
    public void doErase(String date, String time, String connectionType, 
		String ipAddress, String serialPort, String baudrate, 
		int devicePort, int deviceFamily)
    {
		Audit.audit(1009,FILE,"Enter doErase(): "+
			"date="+date+" time="+time+
			" connectionType="+connectionType+" ipAddress="+ipAddress+ 
			" serialPort="+serialPort+" baudrate="+baudrate +
			" devicePort="+devicePort+" deviceFamily="+deviceFamily);

        if (SWDL_IDLE == getState ())
        {
            m_timeStamp = buildTimeStamp(date, time);
			setupConnectionParam(connectionType, ipAddress, serialPort, baudrate, devicePort, deviceFamily);
			// set the state of Sw Download operation
            m_state = SWDL_OTHER;

            // now, we create a swingworker and start it.
            m_worker = new SwingWorker() 
			{
                public Object construct() 
				{
                    // fire off associated service
					if(m_connectType == SERIAL_CONNECTION)
					{
						// serial 
						new SerialEraseTask();
					}
					else
					{
						// ethernet
						new EthernetEraseTask();
					}
                    return null;
                }
            };

            // Do actual work in background.
            m_worker.start();
        }
        
		Audit.audit(1010,FILE,"Exit doErase()");
    }

	/**
     * Do put c/s slip back in normal mode only.  This method will merely
     * create a command file to set the slip back to normal mode and 
     * FTP it to the station, over the serial (SLIP) or the Ethernet
     * connection.
     *
     * @param - connectionType	serial/ethernet
     * @param - ipAddress	IP address of the station
     * @param - serialPort	serial port connection
     * @param - baudrate        serial port baudrate
     * @param - devicePort	Ethernet Socket Port of DUT
     * @param - deviceFamily device family
     * @return void
     */
    public void doNormalMode(String connectionType, String ipAddress, 
		String serialPort, String baudrate, int devicePort, int deviceFamily)
    {
		Audit.audit(1009,FILE,"Enter doNormalMode(): "+
			"connectionType="+connectionType+" ipAddress="+ipAddress+ 
			" serialPort="+serialPort+" baudrate="+baudrate +
			" devicePort="+devicePort+" deviceFamily="+deviceFamily);
			
        if (SWDL_IDLE == getState ())
        {
			setupConnectionParam(connectionType, ipAddress, serialPort, baudrate, devicePort, deviceFamily);
			// set the state of Sw Download operation
            m_state = SWDL_OTHER;

            // now, we create a swingworker and start it.
            m_worker = new SwingWorker() 
			{
                public Object construct() 
				{
					// the Ethernet task for an Ethernet connection, as doErase does
					if(m_connectType == SERIAL_CONNECTION)
					{
						new SerialNormalModeTask();
					}
					else
					{
						new EthernetNormalModeTask();
					}
                    return null;
                }
            };

            // Do actual work in background.
            m_worker.start();
        }
        
		Audit.audit(1010,FILE,"Exit doNormalMode()");
    }

	/**
     * Do save status of the system.  This method will merely
     * create a command file and FTP it to the station. A status
     * file containing the error log will be transferred to the file
     * specified by the parameter "file".
     *
     * @param - connectionType	serial/ethernet
     * @param - ipAddress	IP address of the station
     * @param - serialPort	serial port connection
     * @param - baudrate        serial port baudrate
     * @param - file            status file to write to
     * @param - devicePort	Ethernet Socket Port of DUT
     * @param - deviceFamily	device family
     * @return void
     */
    public void doSaveStatus(String connectionType, String ipAddress, String serialPort,
		 String baudrate, String file, int devicePort, int deviceFamily)
    {
		Audit.audit(1009,FILE,"Enter doSaveStatus(): "+
			"connectionType="+connectionType+" ipAddress="+ipAddress+ 
			" serialPort="+serialPort+" baudrate="+baudrate +
			" file="+file+" devicePort="+devicePort+" deviceFamily="+deviceFamily);

        // Copied into a final local so the anonymous worker can use it.
        final String statusFile = file;
        
        if (SWDL_IDLE == getState ())
        {
			setupConnectionParam(connectionType, ipAddress, serialPort, baudrate, devicePort, deviceFamily);
			// set the state of Sw Download operation
            m_state = SWDL_OTHER;

            // now, we create a swingworker and start it.
            m_worker = new SwingWorker() 
			{
                public Object construct() 
				{
					if(m_connectType == SERIAL_CONNECTION)
					{
						new SerialSaveStatusTask(statusFile);
					}
					else
					{
						new EthernetSaveStatusTask(statusFile);
					}					   
                    return null;
                }
            };

            // Do actual work in background.
            m_worker.start();
        }
        
		Audit.audit(1010,FILE,"Exit doSaveStatus()");
    }

	/**
     * Check the serial port prompt of the device. Return true if one
     * of the known prompts is found, else return false.
     *
     * @param - void           
     * @return boolean true if a known device prompt was found
     */
    private boolean checkForPrompt()
    {
        Audit.audit(1009,FILE,"Enter checkForPrompt(): ");
            
        boolean status = false;
		
		DataObject dataObject = null;
		
		// If 21000 fails, the serial port error is recorded only while an operation runs;
		// otherwise the method just returns false.
		if((m_serialAsciiCmdHandler.processSyncRequest(21000).getError()) == 0)
        {
            // First send a Cntrl+E to put the device in maintenance mode.
            // lets send a Cntrl+E to grab the serial port
            boolean maintainanceMode = false;
            // Up to RETRIES + 8 = 11 attempts, stopping at the first success.
            for (int i = 0; i < RETRIES + 8 && !maintainanceMode; i++)
            {
				dataObject = m_serialAsciiCmdHandler.processSyncRequest(21005);	
                if(dataObject.getError() == 0)
                {
					maintainanceMode = true;
                }
            }
            
            if (maintainanceMode)
            {
				// read the prompt shown by the device
				dataObject = m_serialAsciiCmdHandler.processSyncRequest(21010);	
				if(dataObject.getError() == 0)
				{
					String serialData = (String)dataObject.getParameterValue("devicePrompt");
					// Only these four prompts count, compared ignoring case. Any other reply, or a
					// failed read, returns false without recording an error.
					if (serialData.equalsIgnoreCase("]-O") || serialData.equalsIgnoreCase("RSS:")|| serialData.equalsIgnoreCase("RAP:") || serialData.equalsIgnoreCase("Password:"))
					{
						status = true;
					}
				}
            } 
        } 
        else if (SWDL_IDLE != getState ())
        {
            // set up the error condition
            setErrorCondition("CSS cannot open the serial port.");
        }

		Audit.audit(1010,FILE,"Exit checkForPrompt() return="+status);	
        return status;
    }

	/**
     * Open up a SLIP connection.  This method is called by serial servives.
     *
     * @param - void
     * @return boolean true if success or false otherwise
     */
    private boolean openSlipConnection()
    {
        Audit.audit(1009,FILE,"Enter openSlipConnection(): ");
                
        boolean retStatus = false;

		// 30008: slip link is already open
		if (30008 == m_slipOperation.slipStatus())
        {
            retStatus = true;
        }
        else
        {
			// The 21001 request is sent before every connect attempt, and its result is not
			// checked.
			m_serialAsciiCmdHandler.processSyncRequest(21001);	
                      
            int status = m_slipOperation.slipConnect(m_serialPort, m_baudrate, m_devicePort); 
           
            if (0 == status)
            {
				// On success the device address follows from the device port: 30000 selects
				// FRONT_PORT_IP, any other port BACK_PORT_IP. It is published through
				// ConnectionInfo because the pings read the device address from there.
				if(30000 == m_devicePort)
				{
					    m_ipAddress = FRONT_PORT_IP;
				}
				else 
				{
					    m_ipAddress = BACK_PORT_IP;
				}
				ConnectionInfo.setDeviceIpAddr(m_ipAddress);
                retStatus = true;
            } 
            else if (-402 == status 
				&& SWDL_IDLE != getState ())
            {
                // set up the error condition
                setErrorCondition(m_slipOperation.slipGetError());
                m_slipOperation.slipHangUp();
            }
            else if (SWDL_IDLE != getState ())
            {
                // Hang up the slip connection because we
                // wasn't able to create it.
                m_slipOperation.slipHangUp();

                // set up the error condition
                setErrorCondition(status);
            }
            else
            {
                m_slipOperation.slipHangUp();
            }

            
        }
        
		Audit.audit(1010,FILE,"Exit openSlipConnection()  return=" + retStatus);	
        return retStatus;
    }

	/**
     * Try to open a SLIP connection.  This method is called by serial servives.
     *
     * @param - void
     * @return boolean true if success or false otherwise
     */
    private boolean tryOpenSlipConnection()
    {
        Audit.audit(1009,FILE,"Enter tryOpenSlipConnection(): ");

        boolean retStatus = false;

		// 30008: slip link is already open
		if (30008 == m_slipOperation.slipStatus())
        {
            retStatus = true;
        }
        else
        {
			// Same steps as openSlipConnection, but a failure only hangs up and records nothing.
			// The polling loops use it because failed attempts are expected there.
			m_serialAsciiCmdHandler.processSyncRequest(21001);
                     
            int status = m_slipOperation.slipConnect(m_serialPort,m_baudrate, m_devicePort); 

            if (0 == status)
            {
							if(30000 == m_devicePort)
							{
								    m_ipAddress = FRONT_PORT_IP;
							}
							else 
							{
								    m_ipAddress = BACK_PORT_IP;
							}
								ConnectionInfo.setDeviceIpAddr(m_ipAddress);
                retStatus = true;
            } 
            else
            {
                m_slipOperation.slipHangUp();
            }
        }

		Audit.audit(1010,FILE,"Exit tryOpenSlipConnection()" +
					"  return=" + retStatus);	
        return retStatus;
    }

	/**
     * Close the slip connection.  This method is called by serial servives.
     *
     * @param - void
     * @return void
     */
    public void closeSlipConnection()
    {
        Audit.audit(1009,FILE,"Enter closeSlipConnection(): ");

        // Hangs up even when the link is not reported open. Only a -402 from hanging up an open
        // link records an error, and setErrorCondition ignores that while idle.
        int slipStatus = m_slipOperation.slipStatus(); 
        
        // 30008: slip link is open
        if (30008 == slipStatus)
        {
            slipStatus = m_slipOperation.slipHangUp(); 
            if (-402 == slipStatus)
            {
                setErrorCondition(m_slipOperation.slipGetError());
            }
        }
        else
        {
            m_slipOperation.slipHangUp();
        }

		Audit.audit(1010,FILE,"Exit closeSlipConnection()" +
					" return="+slipStatus);
    }

    /**
     * Set up some parameters for later using. These parameters will be
     * used until finish current Sw Download operation.
     *
     * @param - connectionType          Ethernet or Serial connection
     * @param - ipAddress               station's IP address
     * @param - serialPort              name for serial port
     * @param - baudrate                serial port baudrate    
     * @return void                     
     */
    private void setupConnectionParam(String connectionType, String ipAddress, 
		String serialPort, String baudrate, int devicePort, int deviceFamily)
    {
		Audit.audit(1009,FILE,"Enter setupConnectionParam(): "+
			"connectionType="+connectionType+" ipAddress="+ipAddress+ 
			" serialPort="+serialPort+" baudrate="+baudrate +
			" devicePort="+devicePort+" deviceFamily="+deviceFamily);
			
		// Any type other than "Ethernet" (ignoring case) is treated as serial.
		if (connectionType.equalsIgnoreCase("Ethernet"))
        {
            m_connectType = ETHERNET_CONNECTION;
            // For Ethernet the device address comes from the caller. For serial it is filled in
            // later by openSlipConnection, from the device port.
            m_ipAddress = ipAddress;
            m_serialPort = null;
            m_baudrate = 0;
            m_devicePort = -1; // Nothing to use here
            m_deviceFamily = deviceFamily;
        }
        else
        {
            m_connectType = SERIAL_CONNECTION;
            m_ipAddress = null;
            m_serialPort = serialPort;
            // Integer.parseInt throws NumberFormatException for a null or non-numeric baud rate.
            m_baudrate = Integer.parseInt(baudrate);
            m_devicePort = devicePort;
            m_deviceFamily = deviceFamily;
        }
        
		Audit.audit(1010,FILE,"Exit setupConnectionParam()");	
    }

	/**
     * Build time stamp i.e. date-time info from date and time
     *
     * @param - date                    downloading date
     * @param - time                    downloading time
     * @return String the time stamp
     */
    private String buildTimeStamp(String date, String time)
    {
		Audit.audit(1009,FILE,"Enter buildTimeStamp(): "+
			"date="+date+" time="+time);

        // Keeps hours and minutes and drops the seconds. Example: "14:05:30" gives "14:05", so the
        // result is the date, a space and "14:05". With "14:05" the second indexOf returns -1 and
        // substring throws.
        int	marker = time.indexOf(":");
        String hour = time.substring(0, marker);
        String minute = time.substring(marker + 1, 
			time.indexOf(":", marker + 1));

		Audit.audit(1010,FILE,"Exit buildTimeStamp()");	
        return date + " " + hour + ":" + minute;
    }

    /**
     * Set up the error code and error message.  This will be called
     * when an error happens.  The state will be set to error.  To
     * be called only in the body of a sync worker.
     *
     * @param - errorMsg                 the error message
     * @return void
     */
    private synchronized void setErrorCondition(String errorMsg)
    {
		Audit.audit(1009,FILE,"Enter setErrorCondition(): errorMsg="+
			errorMsg);

        // reset progress value
        m_progressValue = 0;

        // The progress is cleared in any case. State and error details change only while an
        // operation runs, so once abortDownload or a finished task has set SWDL_IDLE, late
        // failures from the worker leave the idle state alone. This overload clears m_errorCode to
        // 0.
        if (SWDL_IDLE != m_state)
        {
            // set state to error condition
            m_state = SWDL_ERROR;
            m_errorCode = 0;
            m_errorMsg = errorMsg;
        }

		Audit.audit(1010,FILE,"Exit setErrorCondition()");	
    }

    /**
     * Set up the error code and error message.  This will be called
     * when an error happens.  The state will set to error.  To 
     * be called only in the body of a sync worker.
     *
     * @param - error                 the error code
     * @return void
     */
    private synchronized void setErrorCondition(int errorCode)
    {
		Audit.audit(1009,FILE,"Enter setErrorCondition(): errCode="+
			errorCode);
        // reset progress value
        m_progressValue = 0;

        // The opposite of the message overload: it keeps the code and clears m_errorMsg.
        if (SWDL_IDLE != m_state)
        {
            m_state = SWDL_ERROR;
            m_errorCode = errorCode;
            m_errorMsg = null;
        }

		Audit.audit(1010,FILE,"Exit setErrorCondition()");	
    }

    /**
     * Notify the GUI about the current status and increment
     * the progress bar by one step.
     * This method is called by the worker for each step.
     *
     * @param - msg                        status msg to update
     * @return void
     */
    private void updateGuiStatus(String msg)
    {
        Audit.audit(1009,FILE,"Enter updateGuiStatus(): msg="+
   			msg);	

        setStatusMessage(msg);
        
        // Every reported step adds SINGLE_STEP_LENGTH (10) to the progress.
        incProgressValue(SINGLE_STEP_LENGTH);

        // notify GUI to update its Status message.
        setChanged();       
        // Observable notifies only after setChanged and clears the flag again, so each
        // notification needs its own setChanged.
        notifyObservers();
       
        // Gives the GUI thread a chance to pick up the message before the next step.
        Thread.yield();

		Audit.audit(1010,FILE,"Exit updateGuiStatus()");	
   } 

    /**
     * Use SwdlConfigUtilities to parse the config file.
     *
     * @param - void
     * @return boolean - true if success or false if error occurs
     */
    private boolean parseConfigFile()
    {
		Audit.audit(1009,FILE,"Enter parseConfigFile()");	

        setStatusMessage("Parsing " + m_configFile);
        
        boolean success = m_swdlUtil.parseConfigFile(m_configFile);
 
        // Example: 3 config sections give a task length of 20 + 90 * 3 = 290. Parsing counts as
        // the first step of 10 and is added here directly, since the status message was already
        // set above.
        if (success)
        {
            // task length covers the common steps plus each download iteration
            setTaskLength(COMMON_OPERATION_LENGTH + 
                REPEAT_OPERATION_LENGTH * m_swdlUtil.getDownloadIteration());

            // Increment the progress bar
            incProgressValue(SINGLE_STEP_LENGTH);

			// notify GUI to update its Status message.
            setChanged();       
            notifyObservers();
        }
        else if (SWDL_IDLE != getState ())
        {
            // set up the error condition
            setErrorCondition(-200);
        }

		Audit.audit(1010,FILE,"Exit parseConfigFile()");	
        return success;
    }

    /**
     * Use SwdlConfigUtilities to validate the directory.
     *
     * @param - void
     * @return boolean - true if config dir is valid or false otherwise
     */
    private boolean validateConfigDir()
    {
		Audit.audit(1009,FILE,"Enter validateConfigDir()");	

        updateGuiStatus("Validating required files in selected directory");
        
        boolean success = m_swdlUtil.validateDirectory(m_configDir);
        
        if (!success && (SWDL_IDLE != getState ()))
        {
            // set up the error condition
            setErrorCondition(-201);
        }

		Audit.audit(1010,FILE,"Exit validateConfigFile()");	
        return success;
    }

    /**
     * Use SwdlConfigUtilities to build command files.
     *
     * @param - info              config data of the current section
     * @return boolean - true if all files built or false otherwise
     */
    private boolean buildCmdFile(SwdlConfigData info)
    {
		Audit.audit(1009,FILE,"Enter buildCmdFile()");	

        // The four command files are built in order, and the first failure stops the rest. Any
        // failure maps to -202. Only the program-mode file is given the connection type.
        updateGuiStatus("Building command files");
        
        //  Create set timestampe file
        boolean success = m_swdlUtil.createCmdFile(1, 
            m_configDir + SET_TIMESTAMP_FILE, info, m_timeStamp);

        //  Create program mode file
        if (success)
        {
            success = m_swdlUtil.createCmdFile(2, 
                m_configDir + PROGRAM_MODE_FILE, info, new Integer(m_connectType));
        }

        //  Create device firmware file
        if (success)
        {
            success = m_swdlUtil.createCmdFile(3, 
                m_configDir + GET_VERSION_FILE, info, null);
        }

        //  Create device firmware version file
        if (success)
        {
            success = m_swdlUtil.createCmdFile(4, 
                m_configDir + GET_TIMESTAMP_FILE, info, null);
        }

        if (!success && (SWDL_IDLE != getState ()))
        {
            // set up the error condition
            setErrorCondition(-202);
        }

		Audit.audit(1010,FILE,"Exit buildCmdFile()");	
        return success;
    }

    /**
     * Use ping to check the connection.
     *
     * @param - void
     * @return boolean - true if succesful or false otherwise
     */
    private boolean socketCheckConnection()
    {
		Audit.audit(1009,FILE,"Enter socketCheckConnection()");	

        updateGuiStatus("Checking connection to " + ConnectionInfo.getDeviceIpAddress());

        Ping ping = new Ping();
        // Pings the address held in ConnectionInfo with RETRIES (3) attempts. The Ethernet tasks
        // set that address from m_ipAddress before calling this.
        boolean status = ping.ping(ConnectionInfo.getDeviceIpAddress(), RETRIES);
        
        if (!status && (SWDL_IDLE != getState ()))
        {
            // set up the error condition
            setErrorCondition(-203);
        }

		Audit.audit(1010,FILE,"Exit socketCheckConnection()");	
        return status;
    }
    
    /**
     * Open up ftp connection with Ftp plugin service
     *
     * @param - void
     * @return void
     */
    private void openFtpConnection()
    {
		Audit.audit(1009,FILE,"Enter openFtpConnection()");	
        
        // Every session starts in ASCII mode; downloadFirmware switches to binary only for the
        // firmware files.
        m_cmdHandler.processSyncRequest(FTP_OPEN_SESSION_KEY);
        
		  // Set the default transfer type for the session
		  FtpSession.setTransferType("A");
                
		Audit.audit(1010,FILE,"Exit openFtpConnection()");	
    }
   
    /**
     * Close down the ftp connection when done with Ftp operations.
     *
     * @param - void
     * @return void
     */
    private void closeFtpConnection()
    {
		Audit.audit(1009,FILE,"Enter closeFtpConnection()");	
        
        m_cmdHandler.processSyncRequest(FTP_CLOSE_SESSION_KEY);
        
		Audit.audit(1010,FILE,"Exit closeFtpConnection()");	
    }

    /**
     * Get station's current firmware date and time over serial
     *
     * @param - info			   config data of the current section
     * @return boolean - true for status = success 
     * 						 false for error
     */
    private boolean serialGetFirmwareTimestamp(SwdlConfigData info)
    {
		Audit.audit(1009,FILE,"Enter serialGetFirmwareTimestamp()");	

        updateGuiStatus("Retrieving device's firmware timestamp information");
        boolean success = false;
        
        Object[] inputParameters = new Object[1];
		// The section's station file name string is the only argument of the 22050 request.
		inputParameters[0] = info.getStationFilenameString();
        
        // request the firmware info from the device over the serial port
        DataObject returnData = m_serialAsciiCmdHandler.processSyncRequest(
			22050, inputParameters);
        
        if (returnData.getError() == 0)
        {
            success = true;
        }

        // get firmware date and time from the output
        if (success)
        {
            m_deviceFwVersion = (String)returnData.getParameterValue("version");
            m_deviceFwTimestamp = (String)returnData.getParameterValue("date");
            // The stored timestamp is the date string immediately followed by the time string,
            // with no separator.
            m_deviceFwTimestamp = m_deviceFwTimestamp.concat((String)returnData.getParameterValue("time"));
        }
        
		Audit.audit(1010,FILE,"Exit serialGetFirmwareTimestamp()" +
					" return="+success);	
        return success;
    }

	/**
     * Check the Slip connection after reset
     *
     * @param - void
     * @return boolean - true if succesful or false otherwise
     */
    private boolean checkSlipConnectionAfterReset() 
		throws InterruptedException
    {
		Audit.audit(1009,FILE,"Enter checkSlipConnectionAfterReset()");	

        boolean status = false;
        
        try
        {
            Ping ping = new Ping();
            boolean connected = false;

            // Set to true so the first 60 s window always runs. After that, the answer given
            // through setUserRetryAnswer decides whether another window follows.
            m_userRetryAnswer = true;
            while (m_userRetryAnswer)
            {
                long t1 = System.currentTimeMillis();
                long t2 = t1;
                // One window keeps opening SLIP and pinging over it for up to 60 s. A successful
                // ping closes the link again, so callers must reopen it. An abort (state idle)
                // leaves the window, and the method returns false.
                while (t2 - t1 <= 60 * 1000)
                {
                    if (SWDL_IDLE == getState ())
                    {
                        connected = false;
                        status = false;
                        break;
                    }

                    if (tryOpenSlipConnection())
                    {
                        if (ping.ping(ConnectionInfo.getDeviceIpAddress(), RETRIES))
                        {
                            m_userRetryAnswer = false;
                            connected = true;
                            status = true;
                            closeSlipConnection();
                            break;
                        }
                        else
                        {
                            closeSlipConnection();
                        }
                    }
                    t2 = System.currentTimeMillis();
                    Thread.yield();
                }
				
                if (!connected && (SWDL_IDLE != getState ()))
                {
                    // ask the user whether to keep on waiting
                    synchronized (this)
                    {
                        m_requestUserForRetry = true;
                    }
                    notifyObservers();
                    
                    // Polls once a second until setUserRetryAnswer clears the flag: true starts
                    // another 60 s window, false returns false. During an abort the interrupt
                    // breaks the sleep, and the InterruptedException leaves the method.
                    while (getRequestForRetry())
                    {
                        Thread.yield();
                        Thread.sleep(1 * 1000);
                    }
                }
                else
                {
                    break;
                }
            }
        }
        catch (InterruptedException e)
        {
            throw e;
        }
        
		Audit.audit(1010,FILE,"Exit checkSlipConnectionAfterReset()" +
		" return="+status);	
        return status;
    }

	/**
     * Set the station into flash mode over serial
     *
     * @param - info			   config data of the current section
     * @return boolean - true for status = success 
     * 						 false for error
     */
    private boolean serialSetFlashMode(SwdlConfigData info) throws InterruptedException
    {
		Audit.audit(1009,FILE,"Enter serialSetFlashMode()");

        updateGuiStatus("Changing device into firmware programming mode");
        boolean success = false;
        
        // The flash-mode request carries three values in this order: the section's mode, the
        // download timestamp and the SLIP baud rate. On success the device's reply supplies the
        // device and PC addresses. The method then waits for the device to become reachable over
        // SLIP, and the link is closed again when it returns.
        Object[] inputParameters = new Object[3];
        inputParameters[0] = info.getSwdlMode(true);
        inputParameters[1] = m_timeStamp; 
        inputParameters[2] = Integer.toString(m_baudrate);

        // ask the device over the serial port to switch into flash mode
        DataObject returnData = 
			m_serialAsciiCmdHandler.processSyncRequest(22052, inputParameters);
        
        if (returnData.getError() == 0)
        {
            m_ipAddress = (String)returnData.getParameterValue("deviceIp");
            m_pcIpAddress = (String)returnData.getParameterValue("pcIp");
            
            try
            {
                if (true == checkSlipConnectionAfterReset())
                {
                    success = true;
                }
                else
                {
                    // Set up the error condition
                    setErrorCondition(-203);
                }
            }
            catch (InterruptedException e)
            {
                throw e;
            }
        }
        else if (SWDL_IDLE != getState ())
        {
            setErrorCondition(returnData.getError());
        }
               
		Audit.audit(1010,FILE,"Exit serialSetFlashMode()" +
					" return="+success);
					
        return success;
    }

    /**
     * Set the station into flash mode over serial
     *
     * @param - g_mode			   boot1 force mode
     * @return boolean - true for status = success 
     * 						 false for error
     */
    private boolean serialSetFlashMode(String g_mode) throws InterruptedException
    {
		Audit.audit(1009,FILE,"Enter serialSetFlashMode() g_mode="+g_mode);

        updateGuiStatus("Changing device into firmware programming mode");
        boolean success = false;
        
        // Same steps as the section overload, but with a fixed mode string such as FORCE_BOOT1
        // instead of the section's mode.
        Object[] inputParameters = new Object[3];
        inputParameters[0] = g_mode;
        inputParameters[1] = m_timeStamp; 
        inputParameters[2] = Integer.toString(m_baudrate);

        // ask the device over the serial port to switch into flash mode
        DataObject returnData = 
			m_serialAsciiCmdHandler.processSyncRequest(22052, inputParameters);
        
        if (returnData.getError() == 0)
        {
            m_ipAddress = (String)returnData.getParameterValue("deviceIp");
            m_pcIpAddress = (String)returnData.getParameterValue("pcIp");
            
            try
            {
                if (true == checkSlipConnectionAfterReset())
                {
                    success = true;
                }
                else
                {
                    // Set up the error condition
                    setErrorCondition(-203);
                }
            }
            catch (InterruptedException e)
            {
                throw e;
            }
        }
        else if (SWDL_IDLE != getState ())
        {
            setErrorCondition(returnData.getError());
        }
               
		Audit.audit(1010,FILE,"Exit serialSetFlashMode()" +
					" return="+success);
					
        return success;
    }

    /**
     * Wait for the device to be programmed and reset over serial
     *
     * @param - void
     * @return boolean - true for status = success 
     * 						 false for error
     */
    private boolean serialWaitForFirmwareProgramming()
		throws InterruptedException
    {
		Audit.audit(1009,FILE,"Enter serialWaitForFirmwareProgramming()");

        updateGuiStatus("Waiting for device to be programmed and reset");
        
        boolean success = false;
        boolean found = false;
        boolean abort = false;
        
        Ping ping = new Ping();
        String ipAddr = ConnectionInfo.getDeviceIpAddress();
        
        // first wait for the device to be unreachable (due to power cycle).
		if(m_deviceFamily == 30010)
		{
			int unreachable = 1;
			while (unreachable > 0 && abort == false)
	        {
	            if (!ping.ping(ipAddr, 1))
	            {
	                unreachable--;
	            }
				Thread.yield();
				
				// if user has interrupt this thread to abort
				// the download process
				if (SWDL_IDLE == getState ())
	            {
	                abort = true;
	            }
	        }
		}

        // close the slip connection so we can check for prompt.
        closeSlipConnection();
        
        // This wait has no time limit. It ends only when a prompt appears, when a ping over SLIP
        // answers, or when an abort makes the state idle. Each pass checks for a prompt and sleeps
        // 3 s. If there was no prompt, it opens a SLIP link, pings over it and closes it again, so
        // the serial port is free for the next prompt check.
        try
        {
            // wait for a prompt to appear on the serial port
            while (!found && abort == false)
            {
                // check for prompt in BootLoader mode
                found = checkForPrompt();
                Thread.sleep(3 * 1000);
                if (!found && tryOpenSlipConnection())
                {
					found = ping.ping(ipAddr, RETRIES);
					closeSlipConnection();
                }
                Thread.yield();
				
				// if user has interrupt this thread to abort
				// the download process
				if(SWDL_IDLE == getState ())
				{
					abort = true;                   
				}
            }

            if(found && abort == false)
            {
                // we found a prompt, now make sure the device is stable
                // by detecting 2 prompts or 2 pings in a row, while
                // alternate between checking for prompts and ping responses.
                int pings = 0, prompts = 0;
                while (pings < 2 && prompts < 2 && abort == false)
                {
                    // check for prompt in BootLoader mode
                    Thread.sleep(1 * 1000);
                    if (checkForPrompt())
                    {
                        prompts++;
                        pings = 0;
                    }
                    else
                    {
                        prompts = 0;

                        Thread.sleep(3 * 1000);
			if(tryOpenSlipConnection())
                        {
                            if (ping.ping(ipAddr,5))
                            {
                                pings++;
                            }
                            else
                            {
                                pings = 0;
                            }
                            closeSlipConnection();
                        }
			Thread.sleep(1 * 1000);
                    }
                    Thread.yield();
					
					// if user has interrupt this thread to abort
					// the download process
					if(SWDL_IDLE == getState ())
					{
						abort = true;                   
					}
                }
                
                // The final probe decides the mode for the next section. A prompt means normal
                // mode. Otherwise a SLIP link that opens means flash mode, and that link is left
                // open. If neither answers, the method returns false without recording an error.
                if ((pings >= 2 || prompts >= 2) && abort == false)
                {
                    // one more try to look for a valid prompt
                    if (checkForPrompt())
                    {
                        m_stationMode = NORMAL_MODE;
                        m_stationWasInNormalMode = true;
                        success = true;
                    }
                    else
                    {
                        Thread.sleep(3*1000);
			if(tryOpenSlipConnection())
                        {
                            m_stationMode = FLASH_MODE;
                            m_stationWasInNormalMode = false;
                            success = true;
                        }
                    }
                }
            } 
            else if (SWDL_IDLE != getState ())
            {
                // set up the error condition
                setErrorCondition(-203);
            }
        }
        catch (InterruptedException e)
        {
            throw e;
        }
        
		Audit.audit(1010,FILE,"Exit serialWaitForFirmwareProgramming()" +
					" return="+success);
					
        return success;
    }

    /**
     * Get station's current firmware date and time over Ethernet
     *
     * @param - info			  config data of the current section
     * @return boolean - true for success  
     *                         false for error
     */
    private boolean socketGetTimestamp(SwdlConfigData info)
		throws InterruptedException
    {
		Audit.audit(1009,FILE,"Enter socketGetTimestamp()");

        updateGuiStatus("Retrieving device's firmware timestamp information");
        // These are two separate FTP round trips, first the version and then the date and time. A
        // failed version read keeps the previous m_deviceFwVersion. The result is false only when
        // the timestamp read fails while an operation runs, and no error is recorded here. The
        // download tasks use the result to order the timestamp and flash-mode steps.
        boolean success = true;

        // get the device firmware version
        String fwVersions = socketGetFirmwareTimestamp(info, true);
        if (fwVersions != null)
        {
            m_deviceFwVersion = fwVersions;
        }

        // get device firmware date and time 
        fwVersions = socketGetFirmwareTimestamp(info, false);
        if (fwVersions != null)
        {
            m_deviceFwTimestamp = fwVersions;
        }

        if (fwVersions == null && (SWDL_IDLE != getState ()))
        {
            success = false;
        }
        
		Audit.audit(1010,FILE,"Exit socketGetTimestamp()");
					
        return success;
    }

    /**
     * Get station's current firmware version or date and time over Ethernet
     *
     * @param - info			   config data of the current section
     * @param - isVersion	           true for just version
     *	                                 false for timestamp
     * @return String - the requested value or null on error
     */
    private String socketGetFirmwareTimestamp(SwdlConfigData info, boolean isVersion)
		throws InterruptedException
    {
		Audit.audit(1009,FILE,"Enter socketGetFirmwareTimestamp()");

        Object[] putFtpParams = new Object[2];
        String fwString = null;

		if (isVersion)
		{
			putFtpParams[0] = m_configDir + GET_VERSION_FILE;
            putFtpParams[1] = DEV_CMD_PATH + GET_VERSION_FILE;
		}
		else
		{
			// Both command files go to the same device name, DEV_CMD_PATH + GET_VERSION_FILE; only
			// the local source differs.
			putFtpParams[0] = m_configDir + GET_TIMESTAMP_FILE;
            putFtpParams[1] = DEV_CMD_PATH + GET_VERSION_FILE;
		}
        
        // This method will be called while in download operation
        // so we have to open ftp connection for it
        openFtpConnection();

        try
        {
            DataObject putReq = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, putFtpParams);

            if (putReq.getError() == 0)
            {
                // wait 1 second
                Thread.sleep(1 * 1000);
                
                // The device's answer is fetched from DEV_RAM_PATH after a 1 s pause and copied
                // into the config directory under the same name.
                Object[] getFtpParams = new Object[2];

                getFtpParams [0] = DEV_RAM_PATH + info.getVersionOutputFilename();
                getFtpParams [1] = m_configDir + info.getVersionOutputFilename();
                
                DataObject getReq = m_cmdHandler.processSyncRequest(FTP_GET_REQUEST_KEY, getFtpParams);
                if (getReq.getError() == 0)
                {
                    String[] devFwString = parseGetTimestampResponseFile(m_configDir +
						info.getVersionOutputFilename());

                    if (isVersion)
                    {
                        // The parsed array always has two elements. The chosen one is null when
                        // the line lacked that field, and null is then returned.
                        if (devFwString.length >= 2)
                        {
                            fwString = devFwString[0];
                        }
                    }
                    else
                    {
                        if (devFwString.length >= 2)
                        {
                            fwString = devFwString[1];
                        }
                    }
                }
            }
        }
        catch (InterruptedException e)
        {
            closeFtpConnection();
            throw e;
        }
        catch (Exception ex)
        {
            // Any other failure, including an empty or malformed answer file, is only logged and
            // gives null. The local answer file is still deleted and the session closed; an
            // interrupt only closes the session.
            Audit.audit(1003,FILE,"socketGetFirmwareTimestamp: " + ex.toString());
        }

        // remove the output file
        m_swdlUtil.deleteFile(m_configDir + info.getVersionOutputFilename());
        
        // close the ftp connection.
        closeFtpConnection();

		Audit.audit(1010,FILE,"Exit socketGetFirmwareTimestamp()");
					
        return fwString;
    }

    /**
     * This method is called to retrieve the firmware version from
     * each of the timestamp files from the station.
     *
     * @param - fileName				the file to parse
     * @return String[0] firmware version
     *		   String[1] firmware date and time
     */
    private String[] parseGetTimestampResponseFile(String fileName) throws IOException
    {
		Audit.audit(1009,FILE,"Enter parseGetTimestampResponseFile()");

        FileInputStream fileIn = new FileInputStream(fileName);
        BufferedReader reader = new BufferedReader(new InputStreamReader(fileIn));
        String buf = null;
        int	marker = 0;
		int lastMark = 0;
        String[] parsedStr = new String [2];
        parsedStr [1] = null;
        parsedStr [0] = null;
        
        try
        {
            // Only the first line is read. The version runs from two characters after the first
            // '=' up to the next space; the date and time are everything from two characters after
            // the last '='. Example: "VER= 5.1 DATE= 10:42" gives "5.1" and "10:42". With a single
            // '=', or with '=' in the first position, the missing elements stay null. An empty
            // file throws, and so does a version with no space after it.
            buf = reader.readLine();
            marker = buf.indexOf("=");
            if (marker > 0)
            {
                parsedStr[0] = 
					buf.substring(marker + 2, buf.indexOf(" ", marker + 2));
				
				lastMark = buf.lastIndexOf("=");
				if (marker != lastMark)
				{
					parsedStr[1] =
						 buf.substring(lastMark + 2);	
				}
            }
        }
        finally 
        {
            fileIn.close();
            reader.close();
        }

		Audit.audit(1010,FILE,"Exit parseGetTimestampResponseFile()");

        return parsedStr;
    }

    /**
     * Validate the station's BPID with CSS releases for a given
     * working group over serial.
     *
     * @param - bpidFile		backplane id file to use
     * @return boolean - true for status = success 
     * 					 false for error
     */
    private boolean serialValidateBpid(String bpidFile) 
		throws IOException, Exception
    {
		Audit.audit(1009,FILE,"Enter serialValidateBpid()");

        updateGuiStatus("Validating backplane ID in the device");
    
        boolean success = false;
        StringTokenizer st = null;
        DataObject returnData = null;
        FileInputStream fileIn = null;
        
        try
        {
            fileIn = new FileInputStream(m_configDir + bpidFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fileIn));
            
            String buf = null;
            StringBuffer buffer = new StringBuffer(100);
            while((buf = reader.readLine()) !=null)
            {
                buffer.append(buf + " "); // make a huge long string
            }
            
            // All lines are joined with spaces and split into tokens. The first token must be
            // DECRYPT (ignoring case). Every later token is tried as one key, in file order, until
            // the device answers one with error 0. A missing or unreadable file is only logged and
            // ends in -204.
            st = new StringTokenizer(buffer.toString());

            // make sure the keyword is "DECRYPT" and get the
            // first encrypted key
            if (st.hasMoreTokens() && (st.nextToken()).equalsIgnoreCase("DECRYPT"))
            {
                // check if next token exists and take it out
                while (st.hasMoreTokens())
                {
                    Object[] inputParams = new Object[1];
                    
                    inputParams[0] = st.nextToken(); 
                    
                    // send the encrypted key to the serial port,
                    // a successful reply means we have a match
                    returnData = 
                        m_serialAsciiCmdHandler.processSyncRequest(22051, inputParams);

                    if (returnData.getError() == 0)
                    {
                        success = true;
                        break;
                    }
                }
            }

            reader.close();
            fileIn.close();
        }
        catch (Exception e)
        {
            Audit.audit(1003,FILE,"serialValidateBpid: " + e.toString());
        }
        finally
        {
            if (fileIn != null)
            {
                try
                {
                    fileIn.close();
                }
                catch (IOException e)
                {
                    Audit.audit(1003,FILE,"serialValidateBpid: " + e.toString());
                }
            }
        }
        
        // the variable "success" will be false when no key was accepted
        // by the device.
        if (!success && (SWDL_IDLE != getState ()))
        {
            setErrorCondition(-204);
        }

		Audit.audit(1010,FILE,"Exit serialValidateBpid()" +
					" return="+success);
					
        return success;
    }

    /**
     * Validate the station's BPID with CSS releases for a given
     * working group.
     *
     * @param - bpidFile			backplane id file to use
     * @return boolean - true for status = success 
     * 						 false for error
     */
    private boolean socketValidateBpid(String bpidFile)
		throws InterruptedException
    {
		Audit.audit(1009,FILE,"Enter socketValidateBpid()");

        new ErrorPopup();

        updateGuiStatus("Validating backplane ID in the device");

        boolean success = false,
			cnclDwnld = false;
        StringTokenizer st = null;
        Object[] putFtpParams = new Object[2];
    
        // purge all old bpn_status files
        m_swdlUtil.deleteFile(m_configDir + BPID_OUTPUT_FILE);
        // This method will be called while in download operation
        // so we have to open ftp connection for it
        openFtpConnection();

        FileInputStream fileIn = null;
        try
        {
            fileIn = new FileInputStream(m_configDir + bpidFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fileIn));
            
            String buf = null;
            String buffer = "";
            while ((buf = reader.readLine()) != null)
            {
                // make a huge long string
                buffer = buffer + buf + " ";
            }
            
            st = new StringTokenizer(buffer);
            String tmpBpidFile = m_configDir + "tmp_" + bpidFile;

            // while there are encrypted files to check 
            while (m_swdlUtil.splitBpidFile(st, tmpBpidFile) && SWDL_IDLE != getState ())
            {
                putFtpParams[0] = tmpBpidFile;
                putFtpParams[1] = DEV_CMD_PATH + REQ_BPID_FILE;

                // send this encrypted file to device 
                DataObject putReq = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, putFtpParams);

                if (putReq.getError() == 0)
                {
                    // give some time for the call to complete 
                    Thread.sleep(3 * 1000);

                    Object[] getFtpParams = new Object[2];

                    getFtpParams [0] = DEV_RAM_PATH + BPID_OUTPUT_FILE;
                    getFtpParams [1] = m_configDir + BPID_OUTPUT_FILE;

                    // retrieve the results from the device
                    DataObject getReq = m_cmdHandler.processSyncRequest(FTP_GET_REQUEST_KEY, getFtpParams);

                    if (getReq.getError() == 0)
                    {
                        // check the results
                        success = parseBpidResponseFile(m_configDir + BPID_OUTPUT_FILE);
                        if (success)
                        {
                            break;
                        }
                        else
                        {
                        	// keep trying the other keys
                            // remove BPID_OUTPUT_FILE output file
                            m_swdlUtil.deleteFile(m_configDir + BPID_OUTPUT_FILE);
                        }
                    }
                    else
                    {
                        // set up the error condition
                        setErrorCondition(getReq.getError());
                        // cnclDwnld keeps the finally block from replacing this transfer error
                        // code with -204.
                        cnclDwnld = true;
                        break;
                    }
                }
                else
                {
                    // set up the error condition
                    setErrorCondition(putReq.getError());
                    cnclDwnld = true;
                    break;
                }
            }
            fileIn.close();
            reader.close();
        }
        catch (InterruptedException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            Audit.audit(1003,FILE,"socketValidateBpid: " + e.toString());
        }
        finally
        {
            if (fileIn != null)
            {
                try
                {
                    fileIn.close();
                }
                catch (IOException e)
                {
                    Audit.audit(1003,FILE,"socketValidateBpid: " + e.toString());
                }
            }

            if (!cnclDwnld && (SWDL_IDLE != getState ()) && !success)
            {
                // set up the error condition
		        setErrorCondition(-204);
            }
            
            // remove all temporary files
            m_swdlUtil.deleteFile(m_configDir + "tmp_" + bpidFile);
            m_swdlUtil.deleteFile(m_configDir + BPID_OUTPUT_FILE);
            // close the ftp connection.
            closeFtpConnection();

            // returning here also ends an interrupted validation quietly
            Audit.audit(1010,FILE,"Exit socketValidateBpid()");
            return success;
        }
    }

    /**
     * This method is called to parse the bpid output file from the station.
     *
     * @param - fileName			the file to parse
     * @return boolean - true for success
     * 					 false for failure
     */
    private boolean parseBpidResponseFile(String fileName)
		throws IOException, Exception
    {
		Audit.audit(1009,FILE,"Enter parseBpidResponseFile()");

		boolean success = false;
		FileInputStream fileIn = new FileInputStream(fileName);
        BufferedReader reader = new BufferedReader(new InputStreamReader(fileIn));
        
        try
        {
            // read the single line in this file
            String buf = reader.readLine();
            buf = buf.trim(); // get rid of leading and trailing spaces

			// parse the "OK" or "error_code"
            int marker = buf.lastIndexOf(" ");
            // Only the last word of the first line counts, and the line needs at least two words.
            // Example: "bpid 2 OK" passes, while "OK" alone or "bpid 2 ERR" fails. An empty file
            // throws from trim.
            if (marker != -1 // found a match
				&& buf.substring(marker + 1).equalsIgnoreCase("OK"))
            {
                success = true;
            }
        }
        finally 
        {
            fileIn.close();
            reader.close();
        }

		Audit.audit(1010,FILE,"Exit parseBpidResponseFile()");
        return success;
    }

    /**
     * Send the set timestamp command file to the station over socket
     * and, if requested, check the result file returned by the station.
     *
     * @param - sendTimestamp      retrieve and check the result of
     * 							   setting the time stamp
     * @return boolean - true for status = success 
     * 						 false for error
     */
    private boolean socketSetTimestamp(boolean sendTimestamp) 
		throws InterruptedException
    {
		Audit.audit(1009,FILE,"Enter socketSetTimestamp()");

        updateGuiStatus("Setting new firmware timestamp in the device");
        boolean success = false;

        // This method will be called while in download operation
        // so we have to open ftp connection for it
        openFtpConnection();
        
        try
        {
            Object[] putFtpParams = new Object[2];

            putFtpParams[0] = m_configDir + SET_TIMESTAMP_FILE;
            putFtpParams[1] = DEV_CMD_PATH + SET_TIMESTAMP_FILE;
            
            DataObject putReq = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, putFtpParams);

            // With sendTimestamp false the file is only sent and the method returns false.
            // Otherwise the result file is fetched 1 s after a successful put and parsed.
            if (putReq.getError() == 0 && sendTimestamp)
            {
                // wait 1 second
                Thread.sleep(1 * 1000);

                Object[] getFtpParams = new Object[2];
                
                getFtpParams [0] = DEV_RAM_PATH + SET_TIMESTAMP_OUTPUT_FILE;
                getFtpParams [1] = m_configDir + SET_TIMESTAMP_OUTPUT_FILE;
                
                DataObject getReq = m_cmdHandler.processSyncRequest(FTP_GET_REQUEST_KEY, getFtpParams);
                if (getReq.getError() == 0)
                {
                    // check the result file in our config path
                    success = parseSetTimestampResponseFile(m_configDir + 
						SET_TIMESTAMP_OUTPUT_FILE);
                }
                else
                {
                    setErrorCondition(getReq.getError());
                }
            }
            else if (sendTimestamp)
            {
                setErrorCondition(putReq.getError());
            }
        }
        catch (InterruptedException e)
        {
            closeFtpConnection();
            throw e;
        }
        catch (Exception e)
        {
            Audit.audit(1003,FILE,"socketSetTimestamp: " + e.toString());
            // An unexpected failure records -196489 only during a download, not during other
            // operations.
            if (SWDL_DOWNLOAD == getState ())
            {
                // set up the error condition
                setErrorCondition(-196489);
            }
        }
       
        m_swdlUtil.deleteFile(m_configDir + SET_TIMESTAMP_OUTPUT_FILE);

        // close the ftp connection.
        closeFtpConnection();

		Audit.audit(1010,FILE,"Exit socketSetTimestamp()");
        
        return success;
    }

    /**
     * This method parses the set timestamp file. Checks for ok and
     *  gives different error messages for invalid timestamp.
     *
     * @param - fileName				the file to parse
     * @return boolean - true for good output file
     * 					 false for bad output file
     */
    private boolean parseSetTimestampResponseFile(String fileName)
		throws IOException, Exception
    {
		Audit.audit(1009,FILE,"Enter parseSetTimestampResponseFile()");
        boolean success = false;
        int marker;

        FileInputStream fileIn = new FileInputStream(fileName);
        BufferedReader reader = new BufferedReader(new InputStreamReader(fileIn));
        
        try
        {
            // read the single line in this file
            String buf = reader.readLine();
            buf = buf.trim(); // get rid of leading and trailing spaces

			// parse the "OK" or "error_code"
            marker = buf.lastIndexOf(" ");
            // This parser has the opposite default from parseBpidResponseFile: the line fails only
            // when it contains a space and its last word is not OK. Example: "status
            // INVALID_TIMESTAMP" records the readable message with the device timestamp, and
            // "status ERR" records -196489. A line with no space, including an empty one, counts
            // as success.
            if (marker != -1
				&& !buf.substring(marker + 1).equalsIgnoreCase("OK"))
            {
                if (buf.substring(marker + 1).
					equalsIgnoreCase("INVALID_TIMESTAMP")) // error case
                {
                    setErrorCondition("Host Error Received: Requested Timestamp is " +
						"Equal or Older than Device's Timestamp.\n" + m_deviceFwTimestamp);
                }
                else
                {
                    setErrorCondition(-196489);
                }
            }
            else
            {
                success = true;
            }
        }
        finally 
        {
            fileIn.close();
            reader.close();
        }

		Audit.audit(1010,FILE,"Exit parseSetTimestampResponseFile()");
        return success;
    }
    
    /**
     * Set the station into flash mode over Ethernet
     *
     * @param - void
     * @return boolean - true for status = success 
     * 						 false for error
     */
    private boolean socketSetFlashMode() throws InterruptedException
    {
		Audit.audit(1009,FILE,"Enter socketSetFlashMode()");

        updateGuiStatus("Changing device into firmware programming mode");
        boolean success = false;
        Object[] putFtpParams = new Object[2];

        putFtpParams[0] = m_configDir + PROGRAM_MODE_FILE;
        // The device-side name is "flash_mode", not the local PROGRAM_MODE_FILE name.
        putFtpParams[1] = DEV_CMD_PATH + "flash_mode";
        
        // This method will be called while in download operation
        // so we have to open ftp connection for it
        openFtpConnection();

        try
        {
        	// send this command so the station can
        	// go into flash mode.
            DataObject putReq = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, putFtpParams);

            // The session is closed right after the put, before the wait for the device.
            closeFtpConnection();

            if (putReq.getError() != 0 && SWDL_IDLE != getState ())
            {
                setErrorCondition(putReq.getError());
            }
            else
            {
                if (m_connectType == ETHERNET_CONNECTION)
                {
                    // wait 5 seconds before pinging the device
                    Thread.sleep(5 * 1000);

                    Ping ping = new Ping();
                    String ipAddr = ConnectionInfo.getDeviceIpAddress();
                    if (ping.ping(ipAddr, RETRIES))
                    {
                        success = true;
                    }
                }
                else //SERIAL_CONNECTION
                {
                    // wait until the device can be reached again
                    // over the serial line.
                    if (true == checkSlipConnectionAfterReset())
                    {
                        // The link is reopened because checkSlipConnectionAfterReset closes it
                        // after its successful ping.
                        if (tryOpenSlipConnection())
                        {
                            success = true;
                        }
                    }
                }

                // the device could not be reached after the mode change
                if (!success && (SWDL_IDLE != getState ()))
                {
                    // Set up the error condition
                    setErrorCondition(-203);
                }
            }
        }
        catch (InterruptedException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            Audit.audit(1003,FILE,"socketSetFlashMode: " + e.toString());
        }
        
		Audit.audit(1010,FILE,"Exit socketSetFlashMode()");
        return success;
    }

    /**
     * Download the firmware files to the device.
     *
     * @param - info				  config data of the current section
     * @return boolean - true for status = success 
     * 						   false for error
     */
    private boolean downloadFirmware(SwdlConfigData info)
		throws InterruptedException
    {
		Audit.audit(1009,FILE,"Enter downloadFirmware()");

        updateGuiStatus("Downloading firmware to device");
        boolean success = false;
        DataObject putReq = null;

        // This method will be called while in download operation
        // so we have to open ftp connection for it
        openFtpConnection();
		
		// Set the transfer type for the data file to binary 
		 FtpSession.setTransferType("I");
            
        try
        {
            Object[] putFtpParams = new Object[2];

            String[] filename = info.getFirmwareFilename();
            String[] stationLocations = info.getStationFilename();
            
			// Firmware files and station locations are paired by index, so getStationFilename must
			// return at least as many entries as getFirmwareFilename. Every firmware file goes in
			// binary mode.
			for (int i = 0; i < filename.length && (putReq == null || putReq.getError() == 0); i++)
            {
                // send file to station
                putFtpParams[0] = m_configDir + filename[i];
                putFtpParams[1] = stationLocations[i];
                
                putReq = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, putFtpParams);
            }	   

            if (putReq.getError() == 0)
            {
                // After a 2 s pause the session goes back to ASCII, and the transfer command file
                // is sent after all firmware files.
                Thread.sleep(2 * 1000);

				// Set the default transfer type for the session
				FtpSession.setTransferType("A");
                    
                putFtpParams[0] = m_configDir + info.getTransferCmdFilename();
                putFtpParams[1] = DEV_CMD_PATH + info.getTransferCmdFilename();
                
                putReq = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, putFtpParams);
            }

            if (putReq.getError() != 0 && SWDL_IDLE != getState ())
            {               
                setErrorCondition(putReq.getError());
            }
            else
            {
                success = true;
            }
        }
        catch (InterruptedException e)
        {
            closeFtpConnection();
            throw e;
        }
        catch (Exception e)
        {
            Audit.audit(1003,FILE,"downloadFirmware: " + e.toString());
        }

        // close the ftp connection.
        closeFtpConnection();

		Audit.audit(1010,FILE,"Exit downloadFirmware()" +
					" return="+success);
        return success;
    }

    /**
     * Wait for the firmware to be programmed over Ethernet
     *
     * @param - void
     * @return boolean - true for status = success 
     * 						    false for error
     */
    private boolean socketWaitForFirmwareProgramming() throws InterruptedException
    {
        boolean found = false;
        int pings = 0;
        
		Audit.audit(1009,FILE,"Enter socketWaitForFirmwareProgramming()");

        updateGuiStatus("Waiting for device to be programmed and reset");
        
        Ping ping = new Ping();
        String ipAddr = ConnectionInfo.getDeviceIpAddress();
        
        // first wait for the device to be unreachable (due to power cycle).
        int unreachable = 1;
        // Phase one ends at the first failed single ping, which is taken as the device going down
        // for its reset.
        while (unreachable > 0)
        {	
            if (!ping.ping(ipAddr, 1))
            {
                unreachable--;
            }

			// if user has interrupt this thread to abort
			// the download process
			if (SWDL_IDLE == getState ())
            {
                return false;
            }
 		}

        // Phase two pings every 2 s with RETRIES attempts and has no time limit. Only an answer or
        // an abort ends it.
        while (!found)
        {
            try
            {
                Thread.sleep(2 * 1000);
            }
            catch (InterruptedException e)
            {
                throw e;
            }
			
            found = ping.ping(ipAddr,RETRIES);
            Thread.yield();
			
			// if user has interrupt this thread to abort
			// the download process
			if (SWDL_IDLE == getState ())
            {
                return false;
            }
        }

	    // we are here due to a "ping" detection. Lets make sure
        // it's a safe ping by waiting for 4 pings in a row
        long t1 = System.currentTimeMillis();
        long t2 = System.currentTimeMillis();
        // Phase three needs 4 answered single pings in a row, 2 s apart, within 60 s counted from
        // the start of this phase. A miss restarts the count, so it takes at least about 8 s. A
        // device still dropping pings at 60 s fails with -203. An abort in any phase returns false
        // without recording an error.
        while (pings < 4)
        {
            try
            {
                Thread.sleep(2 * 1000);
            }
            catch (InterruptedException e)
            {
                throw e;
            }
            
            found = ping.ping(ipAddr, 1);
            if (!found)
            {
                pings = 0;
            }
            else
            {
                pings++;
            }

            Thread.yield();
			
			// if user has interrupt this thread to abort
			// the download process
			if (SWDL_IDLE == getState ())
            {
                return false;
            }
		
            // give the station a max of 1 minute to answer
            // 4 pings in a row.
            t2 = System.currentTimeMillis();
            if (t2 - t1 >= 60 * 1000)
            {
                found = false;
                break;
            }
        }

        if (!found && (SWDL_IDLE != getState ()))
        {
            // Set up the error condition
            setErrorCondition(-203);
        }

		Audit.audit(1010,FILE,"Exit socketWaitForFirmwareProgramming()");     	
        return found;
    }

	/*****************************************************
	 *
	 *			SERIAL INNER CLASS TASKS
	 *
	 *****************************************************/
	 
	// Inner class for Serial save status
    class SerialSaveStatusTask
    { 
        SerialSaveStatusTask(String statusFile)
        {
			Audit.audit(1009,FILE,"Enter SerialSaveStatusTask()");

            // backup connection info
            m_conInfoIpAddressBkp = ConnectionInfo.getDeviceIpAddress();
            m_conInfoSerialPortBkp = ConnectionInfo.getSerialPortName();
            m_conInfoBaudrateBkp = ConnectionInfo.getSerialPortbaudRate();

			// set the connection port and baudrate
            ConnectionInfo.setPort(m_serialPort);
            ConnectionInfo.setBaudRate("9600");

			// check if device is in Normal Mode
			if (checkForPrompt())
			{
	            // restore backups
	            if (m_conInfoIpAddressBkp != null)
	            {
	                ConnectionInfo.setDeviceIpAddr(m_conInfoIpAddressBkp);
	            }
	            if (m_conInfoSerialPortBkp != null)
	            {
	                ConnectionInfo.setPort(m_conInfoSerialPortBkp);
	            }
	            if (m_conInfoBaudrateBkp != null)
	            {
	                ConnectionInfo.setBaudRate(m_conInfoBaudrateBkp);
	            }
				// A prompt means the device is in normal mode, and this task stops there. The
				// return comes before the try, so finally does not run; that is why the backups
				// are restored by hand above.
				setErrorCondition(
					"Device is Already in Normal Mode. Please use the" +
	                " Status Report screen to view the status log.");
	                        
				return;
	        }
            DataObject returnData = null;

            try
            {
				// open up a slip connection
                if (openSlipConnection())
                {
					updateGuiStatus("Sending save status command file to device ");
                    // curDir is the directory of statusFile without its trailing separator, and
                    // the command file name is appended to it directly.
                    String curDir = statusFile.substring(0,
						statusFile.lastIndexOf(System.getProperty("file.separator")));
            
					// create the save status command file
					if(m_swdlUtil.createCmdFile(7,
						curDir + SAVE_STATUS_FILE, null, null))
					{
						// open the ftp before sending the save status command
            	        openFtpConnection();
						
						// send the save status command file to the device
						Object[] putFtpParams = new Object[2];
				        putFtpParams[0] = curDir + SAVE_STATUS_FILE;
				        putFtpParams[1] = DEV_CMD_PATH + SAVE_STATUS_FILE; 
				        returnData = 
				        	m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, putFtpParams);
                            
						if (returnData.getError() == 0)
			            {
							updateGuiStatus("Retrieving status file from device ");
			                // wait 3 seconds
			                Thread.sleep(3 * 1000);
			
							// now retrieve the target status file from station
			                // into the chosen status file
							putFtpParams[0] = DEV_RAM_PATH + "error_log";
			                // The get reuses the array: the source is the device's error_log in
			                // DEV_RAM_PATH, the destination the chosen status file.
			                putFtpParams[1] = statusFile;
			                returnData =
			                    m_cmdHandler.processSyncRequest(FTP_GET_REQUEST_KEY, putFtpParams);
							
							if (returnData.getError() == 0)
				            {
				            	// reset the state so we wont abort the swdl
				            	resetState();
				            	setStatusMessage("Status file is save as " + statusFile);
				            }
			            }
						
						closeFtpConnection();
			            
						// wait a little for station to catch up before we kill slip
		                Thread.sleep(3 * 1000);
						
						// delete the host save status file
						m_swdlUtil.deleteFile(curDir + SAVE_STATUS_FILE);
						
						// set the error message based on what we got on 
						// response from the device
						if (returnData.getError() != 0)
			            {
			                // Set the return error
			                setErrorCondition(returnData.getError());
			            }
					}
					else
					{
	                    // set up the error condition
	                    setErrorCondition(-202);
					}
                }
            }
            catch (Exception e)
            {
                Audit.audit(1003,FILE,"SerialSaveStatusTask: " + e.toString());
            }
            finally
            {
                closeSlipConnection();

                // restore backups
                if (m_conInfoIpAddressBkp != null)
                {
                    ConnectionInfo.setDeviceIpAddr(m_conInfoIpAddressBkp);
                }
                if (m_conInfoSerialPortBkp != null)
                {
                    ConnectionInfo.setPort(m_conInfoSerialPortBkp);
                }
                if (m_conInfoBaudrateBkp != null)
                {
                    ConnectionInfo.setBaudRate(m_conInfoBaudrateBkp);
                }
            }

		Audit.audit(1010,FILE,"Exit SerialSaveStatusTask()");
        }
    }
    
	// Inner class for Serial Normal Mode
    class SerialNormalModeTask
    { 
        SerialNormalModeTask()
        {
			Audit.audit(1009,FILE,"Enter SerialNormalModeTask()");
            // backup connection info
            m_conInfoIpAddressBkp = ConnectionInfo.getDeviceIpAddress();
            m_conInfoSerialPortBkp = ConnectionInfo.getSerialPortName();
            m_conInfoBaudrateBkp = ConnectionInfo.getSerialPortbaudRate();

			// set the connection port and baudrate
            ConnectionInfo.setPort(m_serialPort);
            ConnectionInfo.setBaudRate("9600");

			// check if device is in Normal Mode
			if (checkForPrompt())
			{
	            // restore backups
	            if (m_conInfoIpAddressBkp != null)
	            {
	                ConnectionInfo.setDeviceIpAddr(m_conInfoIpAddressBkp);
	            }
	            if (m_conInfoSerialPortBkp != null)
	            {
	                ConnectionInfo.setPort(m_conInfoSerialPortBkp);
	            }
	            if (m_conInfoBaudrateBkp != null)
	            {
	                ConnectionInfo.setBaudRate(m_conInfoBaudrateBkp);
	            }
				setErrorCondition("Device is Already in Normal Mode"); 
	  
				// This return comes before the try, so the backups restored above are not restored
				// again in finally.
				return;
	        }

            try
            {
				if (openSlipConnection())
                {
					updateGuiStatus("Sending Normal Mode command file to device ");
            		// The command file is written to the working directory, with a separator added
            		// when missing.
            		String curDir = System.getProperty("user.dir");
		            if (!curDir.endsWith(System.getProperty("file.separator")))
		            {
		                curDir += (System.getProperty("file.separator"));
		            }

					// create the normal mode command file
					if(m_swdlUtil.createCmdFile(5,
						curDir + NORMAL_MODE_FILE, null, null))
					{
						// open the ftp before sending the normal mode command
            	        openFtpConnection();
						
						// send the normal mode command file to the device
						Object[] putFtpParams = new Object[2];
				        putFtpParams[0] = curDir + NORMAL_MODE_FILE;
				        putFtpParams[1] = DEV_CMD_PATH + NORMAL_MODE_FILE; 
				        DataObject returnData = 
				        	m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, putFtpParams);
                            
						if (returnData.getError() != 0)
			            {
							// Set the return error
			                setErrorCondition(returnData.getError());
			            }
						else
						{
							resetState();
							setStatusMessage("Normal Mode command sent");
						}
						
						closeFtpConnection();

						// wait a little for station to catch up before we kill slip
		                Thread.sleep(3 * 1000);
						
						// delete the host normal mode file
						m_swdlUtil.deleteFile(curDir + NORMAL_MODE_FILE);
					}
					else
					{
	                    // set up the error condition
	                    setErrorCondition(-202);
					}
                }
            }
            catch (Exception e)
            {
                Audit.audit(1003,FILE,"SerialNormalModeTask: "+e.toString());
            }
            finally
            {
                closeSlipConnection();

                // restore backups
                if (m_conInfoIpAddressBkp != null)
                {
                    ConnectionInfo.setDeviceIpAddr(m_conInfoIpAddressBkp);
                }
                if (m_conInfoSerialPortBkp != null)
                {
                    ConnectionInfo.setPort(m_conInfoSerialPortBkp);
                }
                if (m_conInfoBaudrateBkp != null)
                {
                    ConnectionInfo.setBaudRate(m_conInfoBaudrateBkp);
                }
            }

		Audit.audit(1010,FILE,"Exit SerialNormalModeTask()");
        }
    }
    
	// Inner class for Serial Erase
    class SerialEraseTask
    { 
        SerialEraseTask()
        {
			Audit.audit(1009,FILE,"Enter SerialEraseTask()");
            // backup connection info
            m_conInfoIpAddressBkp = ConnectionInfo.getDeviceIpAddress();
            m_conInfoSerialPortBkp = ConnectionInfo.getSerialPortName();
            m_conInfoBaudrateBkp = ConnectionInfo.getSerialPortbaudRate();

			// set the connection port and baudrate
            ConnectionInfo.setPort(m_serialPort);
            ConnectionInfo.setBaudRate("9600");

            try
            {
				// check to see who is at the other end.
                if (checkForPrompt())
                {
					// A device showing a prompt is first forced into flash mode with FORCE_BOOT1,
					// which also waits for its SLIP link. Without a prompt, the device is expected
					// to answer over SLIP already. This return is inside the try, so finally still
					// runs.
					if(serialSetFlashMode(FORCE_BOOT1) == false)
					{
						// restore backups
	                    if (m_conInfoIpAddressBkp != null)
	                    {
	                        ConnectionInfo.setDeviceIpAddr(m_conInfoIpAddressBkp);
	                    }
	                    if (m_conInfoSerialPortBkp != null)
	                    {
	                        ConnectionInfo.setPort(m_conInfoSerialPortBkp);
	                    }
	                    if (m_conInfoBaudrateBkp != null)
	                    {
	                        ConnectionInfo.setBaudRate(m_conInfoBaudrateBkp);
	                    }
						return;
					}
                }	
				
				// Reopens the link that the reset wait closed, or opens it for a device that
				// showed no prompt.
				if (openSlipConnection())
                {
	                updateGuiStatus("Sending erase flash command file to device ");
                    String curDir = System.getProperty("user.dir");
		            if (!curDir.endsWith(System.getProperty("file.separator")))
		            {
		                curDir += (System.getProperty("file.separator"));
		            }
					
					// create the erase flash command	file
					if(m_swdlUtil.createCmdFile(6,
						curDir+ERASE_FLASH_FILE, null, null))
					{
						// open the ftp before sending the erase flash command
            	        openFtpConnection();
						
						// send the erase command file to the device
						Object[] putFtpParams = new Object[2];
				        putFtpParams[0] = curDir + ERASE_FLASH_FILE;
				        putFtpParams[1] = DEV_CMD_PATH + ERASE_FLASH_FILE; 
				        DataObject returnData = 
				        	m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, putFtpParams);
                            
						if (returnData.getError() != 0)
			            {
							// Set the return error
			                setErrorCondition(returnData.getError());
			            }
						else
						{
							resetState();
							setStatusMessage("Erase firmware command sent");
						}
						
						closeFtpConnection();

						// delete the host erase flash file
						m_swdlUtil.deleteFile(curDir + ERASE_FLASH_FILE);
					}
					else
					{
	                    // set up the error condition
	                    setErrorCondition(-202);
					}
                }
			}
            catch (Exception e)
            {
                Audit.audit(1003,FILE,"SerialEraseTask: " + e.toString());
            }
            finally
            {
                closeSlipConnection();

                // restore backups
                if (m_conInfoIpAddressBkp != null)
                {
                    ConnectionInfo.setDeviceIpAddr(m_conInfoIpAddressBkp);
                }
                if (m_conInfoSerialPortBkp != null)
                {
                    ConnectionInfo.setPort(m_conInfoSerialPortBkp);
                }
                if (m_conInfoBaudrateBkp != null)
                {
                    ConnectionInfo.setBaudRate(m_conInfoBaudrateBkp);
                }
            }

		Audit.audit(1010,FILE,"Exit SerialEraseTask()");
        }
    }
    
	// Inner class for Serial Download
    class SerialDownloadTask
    {
        SerialDownloadTask()
        {
			Audit.audit(1009,FILE,"Enter SerialDownloadTask()");
            boolean success = true;
            int state = 0;
	   		int downloadCnt = 0;
	   		SwdlConfigData configInfo = null;

            // backup connection info
            m_conInfoIpAddressBkp = ConnectionInfo.getDeviceIpAddress();
            m_conInfoSerialPortBkp = ConnectionInfo.getSerialPortName();
            m_conInfoBaudrateBkp = ConnectionInfo.getSerialPortbaudRate();

			// set the connection port and baudrate
            ConnectionInfo.setPort(m_serialPort);
            // ConnectionInfo is shared. For the prompt checks it gets the chosen port at a fixed
            // 9600 baud, while m_baudrate goes to slipConnect and into the flash-mode command
            // instead. The previous values are restored in finally.
            ConnectionInfo.setBaudRate("9600");

            // The first prompt check decides the path for the first section. A prompt means normal
            // mode and the serial command steps; no prompt means the device is expected to answer
            // over SLIP.
            if (checkForPrompt())
            {
                m_stationMode = NORMAL_MODE;
				// we are in normal mode from the start of our operation!
				m_stationWasInNormalMode = true;
            }
            else
            {
                // the mode of the station is not known yet
                m_stationMode = UNKNOWN_MODE;
				m_stationWasInNormalMode = false;
            }

            try
            {
                // Each pass runs one step of the download state machine. State -1 ends it, and so
                // does an interrupt from abortDownload, because Thread.interrupted() is checked
                // before every step and clears the flag. Steps 2 to 13 repeat once per config
                // section, and downloadCnt selects the section.
                while (!Thread.interrupted() && state != -1)
                {
                    switch (state)
                    {
                       case 0: if(parseConfigFile())
                            {
                                state++;
                            }
                            else
                            {
                                state = -1;
                            }
                            break;

                       case 1: if(validateConfigDir())
                            {
                                state++;
                            }
                            else
                            {
                                state = -1;
                            }
                            break;
                        
                       case 2: configInfo = m_swdlUtil.getConfigData(downloadCnt);
                            if(buildCmdFile(configInfo))
                            {
                                state++;
                            }
                            else
                            {
								state = -1;
                            }
                            break;

                        // Steps 3 to 5 talk to the device with serial ASCII commands and run only
                        // while it shows a normal-mode prompt. Steps 7 to 10 use FTP over SLIP and
                        // run only when the device was not in normal mode at the start of the
                        // section. In any pass only one of the two groups does real work; the
                        // other just advances the state.
                        case 3: if (m_stationMode == NORMAL_MODE)
                            {
                                boolean gotFwInfo = serialGetFirmwareTimestamp(configInfo);
                                state++;
								// A [boot2] section is skipped when the firmware read succeeded
								// and compareVersion accepts the device version against the
								// configured one. The machine then goes back to step 2 for the
								// next section and adds 50 to the progress instead of running the
								// rest of this section.
								if(configInfo.getSectionName().equalsIgnoreCase("[boot2]") 
                                    && gotFwInfo == true && m_swdlUtil.compareVersion
									(m_deviceFwVersion, configInfo.getFirmwareVersion()) != false)
                                {
		                            state = 2;
        		                    downloadCnt++;
                		            incProgressValue(50);
                                }
                            }
                            else
                            {
                                state++;
                            }
                            break;

                        case 4: if (m_stationMode == NORMAL_MODE)
                            {
								if (serialValidateBpid(configInfo.getBpidFilename()))
		                        {
									state++;
			                    }
    	    		            else
        			            {
									state = -1;
			                    }
				        	}
				    		else
							{
			                    state++;
							}
				    		break;

						case 5: if (m_stationMode == NORMAL_MODE)
                            {
								if(serialSetFlashMode(configInfo))
		            	        {
		                    	    state++;
				                }
    			                else
            		            {
	            	              state = -1;
		                        }
                            }
							else
							{
								state++;
							}
							break;

						// Step 6 runs in both modes. After a normal-mode flash switch,
						// checkSlipConnectionAfterReset has closed the link again, so it is
						// reopened here. From here on the device is treated as being in flash
						// mode.
						case 6: if(openSlipConnection())
	                        {
    	                        state++;
								m_stationMode = FLASH_MODE;
    		    	        }
        			        else
		                    {
		                        state = -1;
        		            }
							break; 

                        case 7: if(!m_stationWasInNormalMode)
                            {
								success = socketGetTimestamp(configInfo);
                        		state++;
								if(configInfo.getSectionName().equalsIgnoreCase
                                    ("[boot2]") && m_swdlUtil.compareVersion
									(m_deviceFwVersion, configInfo.getFirmwareVersion()) != false)
		                        {
		                            state = 2;	
            		                downloadCnt++;
                    		        incProgressValue(50);
		                        }
                            }
                            else
                            {
                                state++;
                            }
                            break;

						case 8: if (!m_stationWasInNormalMode)
                         	{
								if(socketValidateBpid(configInfo.getBpidFilename()))
	                        	{
									state++;
			                    }
				                else
								{
									state = -1;
			                    }
							}
							else
							{
								state++;
							}
							break;

                        case 9: if (!m_stationWasInNormalMode)
                        	{
								boolean stepDone;
								// The order of the timestamp and flash-mode commands depends on
								// whether step 7 could read the device timestamp. If it could, the
								// new timestamp is set and its result checked, and flash mode
								// follows in step 10. If it could not, flash mode comes first and
								// step 10 sends the timestamp afterwards.
								if (success)
	                        	{
									stepDone = socketSetTimestamp(success);
				                }
                    			else
								{
                    			    stepDone = socketSetFlashMode();
								}
				    		
								if(stepDone)
                            	{
				                    state++;
		    	                }
        		    	        else
                    		    {
                        		    state = -1;
		                        }
							}
							else
							{
								state++;
							}
							break;
                                
						case 10: if (!m_stationWasInNormalMode)
                        	{
								if(!success)
							    {
			                    	// Reached only when step 9 already switched to flash mode. The
			                    	// timestamp file goes out after a 2 s pause, and its result is
			                    	// ignored: socketSetTimestamp(false) never fetches the answer
			                    	// and always returns false.
			                    	Thread.sleep(2 * 1000);
									socketSetTimestamp(success);
						            state++;
								}
					            else
					            {
			                        if(socketSetFlashMode())
						            {
		    	    		            state++;
                					}
			                    	else
			                    	{
                                        state = -1;
	        		                }
				    	        }		
                            }
							else
							{
								state++;
							}

                            break;

                        case 11: 
                            Thread.sleep(2 * 1000);
							   
							if(downloadFirmware(configInfo))
                            {
                                // Sections that expect no reset go straight back to step 2 with
                                // the next section and add 20 to the progress. The others wait in
                                // step 12 for the device to reboot.
                                if(!configInfo.waitForReset())
                                {
                                     // no reset expected, go on with the next section
                                     state = 2;
		                             downloadCnt++;
                        		     incProgressValue(20);
                                }
								else
								{
									state++;
								}
                            }
                            else
                            {
                                state = -1;
                            }
                            break;

                        // serialWaitForFirmwareProgramming also sets m_stationMode and
                        // m_stationWasInNormalMode, depending on whether a prompt or a SLIP link
                        // came back. That choice decides which of steps 3 to 10 the next section
                        // runs.
                        case 12: if (serialWaitForFirmwareProgramming())
                            {
                                state++;
                                }
                            else
                            {
                                state = -1;
                            }
                            break;

                        case 13: 
							if(30011 == m_deviceFamily)
							{
								// no firmware validation for this device family
								downloadCnt++;
					            state = 2;
					            break;
							}
							
					        downloadCnt++;
                            updateGuiStatus("Validating firmware in device ");
							String version = null;

                            // The version is read the way the device can now be reached. With a
                            // prompt it goes over serial ASCII; if the device came back in flash
                            // mode it goes through the FTP version command. In any other mode
                            // version stays null and verification fails.
                            if (m_stationMode == NORMAL_MODE)
							{
								if (serialGetFirmwareTimestamp(configInfo))
                                {
                                    version = m_deviceFwVersion;
                                }
				    		}
				    		else if (m_stationMode == FLASH_MODE)
							{
			                    version = socketGetFirmwareTimestamp(configInfo, true);
				    		}
				    
							if(version != null 
								&& m_swdlUtil.compareVersion(version, configInfo.getFirmwareVersion()) != false)
	                        {
								state = 2;
							}	
                            else
                            {
                                state = -1;
                                // A failed read is concatenated as is, so the message then shows
                                // "null".
                                setErrorCondition("Firmware Verification Failed!" +
                                    " Firmware Version In Device Is "+version);
                            }
                            break;
                        }

	                    Thread.yield();
		                // Completion is checked after every step, and only while the state is
		                // still SWDL_DOWNLOAD. An aborted or failed run is therefore never
		                // reported as completed. After the last section, resetState returns to
		                // idle before the final message is set.
		                if(downloadCnt >= m_swdlUtil.getDownloadIteration() && 
                            getState() == SWDL_DOWNLOAD)
		                {   
        		            state = -1;
		                    resetState();
		                    setStatusMessage("Download completed");
        		        }
            	    }
            }
            catch (Exception e)
            {
                Audit.audit(1003,FILE,"SerialDownloadTask: "+e.toString());
            }    
            finally
            {
                closeSlipConnection();
                // restore backups
                if (m_conInfoIpAddressBkp != null)
                {
                    ConnectionInfo.setDeviceIpAddr(m_conInfoIpAddressBkp);
                }
                if (m_conInfoSerialPortBkp != null)
                {
                    ConnectionInfo.setPort(m_conInfoSerialPortBkp);
                }
                if (m_conInfoBaudrateBkp != null)
                {
                    ConnectionInfo.setBaudRate(m_conInfoBaudrateBkp);
                }
            
				// The four command files built by buildCmdFile are removed on every exit,
				// including failures, aborts and exceptions.
				m_swdlUtil.deleteFile(m_configDir + GET_VERSION_FILE);
	            m_swdlUtil.deleteFile(m_configDir + GET_TIMESTAMP_FILE);
    	        m_swdlUtil.deleteFile(m_configDir + SET_TIMESTAMP_FILE);
        	    m_swdlUtil.deleteFile(m_configDir + PROGRAM_MODE_FILE);
            }
        

		Audit.audit(1010,FILE,"Exit SerialDownloadTask()");
        }
    }
    
	/*****************************************************
	 *
	 *			ETHERNET INNER CLASS TASKS
	 *
	 *****************************************************/
	 
	// Inner class for Ethernet save status
    class EthernetSaveStatusTask
    { 
        EthernetSaveStatusTask(String statusFile)
        {
			Audit.audit(1009,FILE,"Enter EthernetSaveStatusTask()");
            // backup connection info
            m_conInfoIpAddressBkp = ConnectionInfo.getDeviceIpAddress();

			// set the device IP address
            ConnectionInfo.setDeviceIpAddr(m_ipAddress);
			
			DataObject returnData = null;

            try
            {
				// ConnectionInfo is pointed at m_ipAddress just above for this check, and the old
				// address is restored after the try.
				if (socketCheckConnection())
                {
					updateGuiStatus("Sending save status command file to device ");
                    String curDir = statusFile.substring(0,
						statusFile.lastIndexOf(System.getProperty("file.separator")));
            
					// create the save status command file
					if(m_swdlUtil.createCmdFile(7,
						curDir + SAVE_STATUS_FILE, null, null))
					{
						// open the ftp before sending the save status command
		       	        openFtpConnection();
						
						// send the save status command file to the device
						Object[] putFtpParams = new Object[2];
				        putFtpParams[0] = curDir + SAVE_STATUS_FILE;
				        putFtpParams[1] = DEV_CMD_PATH + SAVE_STATUS_FILE; 
				        returnData = 
				        	m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, putFtpParams);
                            
						if (returnData.getError() == 0)
			            {
							updateGuiStatus("Retrieving status file from device ");
							// wait 3 seconds
			                Thread.sleep(3 * 1000);
			
							// now retrieve the target status file from station
			                // into the chosen status file
							putFtpParams[0] = DEV_RAM_PATH + "error_log";
			                putFtpParams[1] = statusFile;
			                returnData =
			                    m_cmdHandler.processSyncRequest(FTP_GET_REQUEST_KEY, putFtpParams);
							
							if (returnData.getError() == 0)
				            {
				            	// reset the state so we wont abort the swdl
				            	resetState();
				            	setStatusMessage("Status file is save as " + statusFile);
				            }
			            }
						
						closeFtpConnection();
            	
						// delete the host save status file
						m_swdlUtil.deleteFile(curDir + SAVE_STATUS_FILE);
						
						// set the error message based on what we got on 
						// response from the device
						if (returnData.getError() != 0)
			            {
			                // Set the return error
			                setErrorCondition(returnData.getError());
			            }
					}
					else
					{
		                // set up the error condition
		                setErrorCondition(-202);
					}
                }
            }
            catch (Exception e)
            {
                Audit.audit(1003,FILE,"EthernetSaveStatusTask: " + e.toString());
            }

            // restore backup
            if (null !=m_conInfoIpAddressBkp)
            {
                ConnectionInfo.setDeviceIpAddr(m_conInfoIpAddressBkp);
            }

		Audit.audit(1010,FILE,"Exit EthernetSaveStatusTask()");
        }
    }

	// Inner class for Ethernet normal mode
    class EthernetNormalModeTask
    { 
        /**
         * doNormalMode starts this task for an Ethernet connection.
         */
        EthernetNormalModeTask()
        {
			Audit.audit(1009,FILE,"Enter EthernetNormalModeTask()");
            // backup connection info
            m_conInfoIpAddressBkp = ConnectionInfo.getDeviceIpAddress();

			// set the device IP address
            ConnectionInfo.setDeviceIpAddr(m_ipAddress);
			
			DataObject returnData = null;

            try
            {
				if (socketCheckConnection())
                {
					updateGuiStatus("Sending Normal Mode command file to device ");
            		String curDir = System.getProperty("user.dir");
		            if (!curDir.endsWith(System.getProperty("file.separator")))
		            {
		                curDir += (System.getProperty("file.separator"));
		            }

					// create the normal mode command file
					if(m_swdlUtil.createCmdFile(5,
						curDir + NORMAL_MODE_FILE, null, null))
					{
						// open the ftp before sending the normal mode command
		       	        openFtpConnection();
						
						// send the normal mode command file to the device
						Object[] putFtpParams = new Object[2];
				        putFtpParams[0] = curDir + NORMAL_MODE_FILE;
				        putFtpParams[1] = DEV_CMD_PATH + NORMAL_MODE_FILE; 
				        returnData = 
				        	m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, putFtpParams);
                            
						if (returnData.getError() != 0)
			            {
							// Set the return error
			                setErrorCondition(returnData.getError());
			            }
						else
						{
							// reset the state so we wont abort the swdl
			            	resetState();
							setStatusMessage("Normal Mode command sent");
						}
						
						closeFtpConnection();
            	
						// delete the host normal mode file
						m_swdlUtil.deleteFile(curDir + NORMAL_MODE_FILE);
					}
					else
					{
		                // set up the error condition
		                setErrorCondition(-202);
					}
                }
            }
            catch (Exception e)
            {
                Audit.audit(1003,FILE,"EthernetNormalModeTask: " + e.toString());
            }

            // restore backup
            if (null !=m_conInfoIpAddressBkp)
            {
                ConnectionInfo.setDeviceIpAddr(m_conInfoIpAddressBkp);
            }

		Audit.audit(1010,FILE,"Exit EthernetNormalModeTask()");
        }
    }

	// Inner class for Ethernet erase
    class EthernetEraseTask
    { 
        EthernetEraseTask()
        {
			Audit.audit(1009,FILE,"Enter EthernetEraseTask()");

            // backup connection info
            m_conInfoIpAddressBkp = ConnectionInfo.getDeviceIpAddress();

			// set the device IP address
            ConnectionInfo.setDeviceIpAddr(m_ipAddress);
			
			DataObject returnData = null;

            try
            {
				// check to see who is at the other end.
				if (socketCheckConnection())
                {
					updateGuiStatus("Sending erase flash command file to device ");
                    String curDir = System.getProperty("user.dir");
		            if (!curDir.endsWith(System.getProperty("file.separator")))
		            {
		                curDir += (System.getProperty("file.separator"));
		            }	
					
					// create the erase flash command	file
					if(m_swdlUtil.createCmdFile(6,
						curDir + ERASE_FLASH_FILE, null, null))
					{
						// open the ftp before sending the erase flash command
		       	        openFtpConnection();
						
						// send the erase command file to the device
						Object[] putFtpParams = new Object[2];
				        putFtpParams[0] = curDir + ERASE_FLASH_FILE;
				        putFtpParams[1] = DEV_CMD_PATH + ERASE_FLASH_FILE; 
				        returnData = 
				        	m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, putFtpParams);
                            
						if (returnData.getError() != 0)
			            {
							// Set the return error
			                setErrorCondition(returnData.getError());
			            }
						else
						{
							// reset the state so we wont abort the swdl
			            	resetState();
							setStatusMessage("Erase firmware command sent");
						}
						
						closeFtpConnection();

						// delete the host erase flash file
						m_swdlUtil.deleteFile(curDir + ERASE_FLASH_FILE);
					}
					else
					{
		                // set up the error condition
		                setErrorCondition(-202);
					}
                }
			}
            catch (Exception e)
            {
                Audit.audit(1003,FILE,"EthernetEraseTask: " + e.toString());
            }

            // restore backup
            if (null !=m_conInfoIpAddressBkp)
            {
                ConnectionInfo.setDeviceIpAddr(m_conInfoIpAddressBkp);
            }

		Audit.audit(1010,FILE,"Exit EthernetEraseTask()");
        }
    }
    
	// Inner class for Ethernet Download
    class EthernetDownloadTask
    {
        EthernetDownloadTask()
        {
			Audit.audit(1009,FILE,"Enter EthernetDownloadTask()");
         boolean success = true;
         int 	state = 0;
		 int	downloadCnt = 0;

            // backup connection info
            m_conInfoIpAddressBkp = ConnectionInfo.getDeviceIpAddress();

			// set the device IP address
            ConnectionInfo.setDeviceIpAddr(m_ipAddress);

		 SwdlConfigData configInfo = null;
			
			try
            {
                // Same loop rules as the serial task: state -1 or an interrupt from abortDownload
                // ends it, and steps 2 to 10 repeat once per config section.
                while (!Thread.interrupted() && state != -1)
                {
                    switch (state)
                    {
                       case 0: if(parseConfigFile())
                            {
                                state++;
                            }
                            else
                            {
                                state = -1;
                            }
                            break;

                       case 1: if(validateConfigDir())
                            {
                                state++;
                            }
                            else
                            {
                                state = -1;
                            }
                            break;
                        
                       case 2: configInfo = m_swdlUtil.getConfigData(downloadCnt);
                            if(buildCmdFile(configInfo))
                            {
                                state++;
                            }
                            else
                            {
                                state = -1;
                            }
                            break;

                       case 3: if(socketCheckConnection())
						   	    {
				                    state++;
		    	               }
        		               else
            		           {
                	               state = -1;
		                       }
                               break;

                        // The result of the timestamp read picks the order of steps 6 and 7. The
                        // [boot2] skip here depends only on compareVersion and m_deviceFwVersion,
                        // which keeps its earlier value when the version read failed.
                        case 4: success = socketGetTimestamp(configInfo);
                        	    state++;
					    		if(configInfo.getSectionName().equalsIgnoreCase("[boot2]") &&
                                    m_swdlUtil.compareVersion
									(m_deviceFwVersion, configInfo.getFirmwareVersion()) != false)
	                            {
                                    state = 2;	
            		                downloadCnt++;
                    		        incProgressValue(50);
		                        }
                                break;

						case 5: if(socketValidateBpid(configInfo.getBpidFilename()))
                             	{
  								    state++;
		                        }
	    		                else
    	    		           {
        		                    state = -1;
                					}
			                    break;

                        // With a readable device timestamp, the new timestamp is set and checked
                        // first and flash mode follows in step 7. Without one, flash mode comes
                        // first and step 7 sends the timestamp after 2 s, ignoring its result.
                        case 6: if(success)
                            {
								if(socketSetTimestamp(success))
		                        {
                            	    state++;
				                }
                				else
                    		    {
                            		state = -1;
		                        }
                            }
                            else
                            {
                                if(socketSetFlashMode())
		                        {
                            	    state++;
				                }
                				else
                    		    {
                            		state = -1;
		                        }
                            }
                            break;
                                
                        case 7: if(!success)
                                {
							        Thread.sleep(2 * 1000);
									socketSetTimestamp(success);
					                state++;
								}
				    		    else
					    		{
									if(socketSetFlashMode())
	                                {
		                                state++;
		   		                    }
				               	    else
				           		    {
                                		state = -1;
                        		    }
								}	
                            break;
							
						case 8: Thread.sleep(2 * 1000);
                            if(downloadFirmware(configInfo))
                            {
                                // Sections that expect no reset return to step 2 for the next
                                // section and add 20 to the progress.
                                if(!configInfo.waitForReset())
                                {
									// no reset expected, go on with the next section
                                    state = 2;
                        		    downloadCnt++;
                        		    incProgressValue(20);
                                }
								else
								{
									state++;
								}
                            }
                            else
                            {
                                state = -1;
                            }
                            break;

                        case 9: if(socketWaitForFirmwareProgramming())
                            {
                                state++;
			                    }
				                else
								{
					                state = -1;
				                }
				    			break;

                        case 10: 
                        	if(30011 == m_deviceFamily)
							{
								// no firmware validation for this device family
								downloadCnt++;
                       			state = 2;
								break;
							}
							downloadCnt++;
                            updateGuiStatus("Validating firmware in device ");
							String version = socketGetFirmwareTimestamp(configInfo, true);
							if(version != null 
								&& m_swdlUtil.compareVersion(version, configInfo.getFirmwareVersion()) != false)
	                        {
                                state = 2;
							}	
                            else
                            {
                                state = -1;
                                setErrorCondition("Firmware Verification Failed!" +
                                    " Firmware Version In Device Is "+version);
                            }
                            break;
                     
                    }

	                Thread.yield();
		 			// Completion is checked after every step and only while the state is still
		 			// SWDL_DOWNLOAD, as in the serial task.
		 			if( downloadCnt >= m_swdlUtil.getDownloadIteration() && 
                        getState() == SWDL_DOWNLOAD)
		      		{
                        state = -1;
		                resetState();
		                setStatusMessage("Download completed");
            	    }
                }
			}
            catch (Exception e)
            {
                Audit.audit(1003,FILE,"EthernetDownloadTask: " + e.toString());
            }

            // There is no finally here. The restore and clean-up below run after a normal end and
            // after any Exception caught above.
            if (null !=m_conInfoIpAddressBkp)
            {
                ConnectionInfo.setDeviceIpAddr(m_conInfoIpAddressBkp);
            }

            m_swdlUtil.deleteFile(m_configDir + GET_VERSION_FILE);
            m_swdlUtil.deleteFile(m_configDir + GET_TIMESTAMP_FILE);
            m_swdlUtil.deleteFile(m_configDir + SET_TIMESTAMP_FILE);
            m_swdlUtil.deleteFile(m_configDir + PROGRAM_MODE_FILE);

		Audit.audit(1010,FILE,"Exit EthernetDownloadTask()");
        }
    }
}

// end of SwdlOperationHandler.java
