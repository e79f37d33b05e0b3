package css.core.protocol.ftp;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.connection.ConnectionInfo;
import css.core.protocol.ProtocolListener;
import css.core.protocol.snmp.SnmpInterface;
import css.core.service.DataObject;
import css.core.service.NotFoundException;
import css.core.service.ProtocolMultiplexer;
import css.core.service.RealTimeData;
import css.core.tables.CoreOidTable;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import java.util.Hashtable;

import pnm.ui.UIStatusBar;
import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.PnmSnmp;

/**
 * Contains all ftp & sftp operations
 * Open session 					- open a Ftp / Sftp session, clear ftp is tried when sftp was not
 * opened and the clear FTP service is enabled.
 * close session					- close the ftp/sftp sessions
 * doFtpGet							- transfer file from the device to a local file
 * doFtpGetToBuff					- transfer file from the device to a memory buffer (RealTimeData)
 * doFtpPut							- transfer file from the file server to device
 * doFtpPutFromBuff					- transfer from File Buffer to the device
 * doOne(Get|Put)					- is open, execute, close ftp session
 */
public class FtpOperation implements CssConstants, CssErrorCodes, CoreOidTable {
    
private static String FILE="FtpOperation";
    
    /**
     * Maps a session name to its FtpCommonSession. The table is created on the first successful
     * open, and lookups report -2 while it is null or the name is absent.
     */
    private Hashtable m_SessionsTable; //holding currently open session data

    
    
    /**
     * Dispatches on protocol keys 1 to 10. Handlers report failure through the error code on args
     * rather than by throwing. An unknown key sets -6 and returns null.
     */
    public DataObject doOperation(DataObject args)
    {
    	Audit.audit(1011, FILE, "Enter doOperation: arguments=" + args.toString());
    	
        DataObject result = null;

        switch (args.getProtocolKey())
        {
            case 1:
            	result = openSession(args);
                break;
            case 2:
            	result = closeSession(args);
               break;
            case 3:
            	result = doFtpGet(args);
                break;
            case 4:
            	result = doFtpGetToBuff(args);
                break;
            case 5:
            	result = doFtpPut(args);
                break;
            case 6:
            	result = doFtpPutFromBuff(args);
                break;
            case 7:
            	result = doOneFtpGet(args);
            	break;
            case 8:
            	result = doOneFtpGetToBuff(args);
            	break;
            case 9:
            	result = doOneFtpPut(args);
            	break;
            case 10:
            	result = doOneFtpPutFromBuff(args);
            	break;
            default:
                Audit.audit(1002, FILE, 
                		"doOperation: Error Operation Not defined .." + args.toString());
                args.setError(-6);
        }
        Audit.audit(1012, FILE, "Exit doOperation return=" + args.toString());
        return result;
        
    }

    /***************************************************************************************
     * 											openSession
     ***************************************************************************************
     * For metadata version 12 and up the SSH, SFTP and clear FTP service actual states are
     * read from the device (unless both device and hardware are PSC 9600).
     * 
     * If SSH and SFTP are enabled an SFTP session is opened. If that fails, the clear FTP
     * session is tried only if the clear FTP service is enabled and the failure does not
     * forbid it. Without the states read, clear FTP is tried directly.
     * The opened session is stored in the session table under the session name.
     *  */
     
    private DataObject openSession(DataObject args)
    {
    	Audit.audit(1011, FILE, "Enter openSession: arguments=" + args.toString());
    	boolean sftpServiceState = false; 
    	FtpCommonSession ftp = null;
		boolean openOk = false; 
		boolean executeSshService = false;
		boolean readSshStates = false;
		boolean clearFtpEnabled;
		
    	// After conversion to OIDs, the result indexes follow this order: 0 is SSH, 1 is SFTP and
    	// 2 is clear FTP.
    	String[] oids = {"nmaSecureShellServiceActualState", "nmaSecureShellSFTPServiceActualState",
    			"nmaClearFTPServiceActualState"};
		Object[] results = new Object[oids.length];
    	Object[] snmpResult = new Object[oids.length];
    	

    	// the service states are read for version GE 12, except when device and hardware are both 9600
    	ProtocolListener listener = ConnectionService.getProtocolListener();
    	// With no listener or a version below 12 the states are not read, and clear FTP is
    	// attempted directly.
    	if ((listener != null) && (listener.getMetadataVersion() >= 12))
    	{
    		// A PSC 9600 device with a null hardware version aborts with -1. When the hardware is
    		// also PSC 9600, the states are not read.
    		if (listener.getDeviceName() != null && listener.getDeviceName().equals("PSC 9600"))
    		{
    			String hwVersion = listener.getHwVersion();
    			if (hwVersion == null)
    			{
    				args.setError(-1);
    				 Audit.audit(1001, FILE, "Hardware platform for "
    						 + listener.getDeviceName() + " is NULL.");
    				 Audit.audit(1012, FILE, "Exit openSession return=" + args.toString());
    				 return args;
    			}
    			readSshStates = !hwVersion.equals("PSC 9600");
    		}
    		
    		else
    		{
    			readSshStates = true;
    		}
    	}
    	
    	if (readSshStates)
     	{
     		SnmpInterface snmp = ProtocolMultiplexer.m_snmp;
     		if (snmp == null)
     		{
     			args.setError(-1);
    			Audit.audit(1001, FILE, "SNMP interface was not initiated successfully.");
    			Audit.audit(1012, FILE, "Exit openSession return=" + args.toString());
    			return args;
     		}
     		try
   		    {
     			//get snmp's through convertParamToOid
     			oids = snmp.convertParamToOid(oids);
   		    }
   		    catch (NotFoundException e)
   		    {
   		    	args.setError(-1);
   		    	Audit.audit(1001, FILE, "Parameters convertion failed.");
   		    	Audit.audit(1012, FILE, "Exit openSession return=" + args.toString());
				return args;
   		    }

     		// Uses the community string from the system property css.snmp.communitystring together
     		// with the SNMPv3 user and engine entries.
     		int status = PnmSnmp.snmpGet(getDeviceIpAddress(), oids, snmpResult,
     				System.getProperty("css.snmp.communitystring"),
                    ConnectionInfoObject.getSnmpv3UsmUserEntry(),
                    ConnectionInfoObject.getSnmpv3EngineEntry());
     	
     		// A non-zero status, or a non-Integer SSH, SFTP or clear FTP value, aborts with -1
     		// before any session is attempted.
     		if ( 0 != status ||
     				true != (snmpResult[0] instanceof Integer) ||
     				true != (snmpResult[1] instanceof Integer) ||
     				true != (snmpResult[2] instanceof Integer) )
     		{
     			args.setError(-1);
     			Audit.audit(1001, FILE, "SSH Services Actual states were not read.");
     			Audit.audit(1012, FILE, "Exit openSession return=" + args.toString());
    			return args;        			
     		}
    		// A value of 1 means enabled; any other value means disabled.
    		executeSshService = ((Integer)snmpResult[0]).intValue() == 1;
    		sftpServiceState = ((Integer)snmpResult[1]).intValue() == 1;
    		clearFtpEnabled = ((Integer)snmpResult[2]).intValue() == 1;
     	}
    	else
    	{
    		// sftpServiceState stays false here, so SFTP is only ever tried when the states were
    		// read.
    		executeSshService = false;
    		clearFtpEnabled = true;
    	}
    	
		if (executeSshService == true && sftpServiceState == true)
		{
			try
	    	{
				ftp = new SftpSession();
				ftp.login(getDeviceIpAddress());
				openOk = true;
				EngineUtilities.getMainApplicationWindow().getStatusBar().enableProtocolLabel(UIStatusBar.SFTP);
	    	}
			catch (FtpException e)
			{
				int ftpErr = e.getError();
				// Codes 12, 13 and 14 turn off the clear FTP fallback without showing an error
				// here. Codes 11, -4 and -5 show the error and also turn the fallback off. Any
				// other code shows the error and keeps the fallback if the device enabled clear
				// FTP.
				if (ftpErr != 12 && ftpErr != 14 && ftpErr != 13)
				{
					// these errors rule out the clear FTP fallback
					if (ftpErr == 11 || ftpErr == -4 || ftpErr == -5)
					{
						clearFtpEnabled = false;
					}
					
					((SftpSession)ftp).processAndDisplaySftpError(ftpErr, clearFtpEnabled, false);
					
					if(!clearFtpEnabled){
						// When no fallback follows, the listener is marked as cancelled.
						listener.setCancelButtonStatus(Boolean.TRUE);
					}
				}
				else
				{
					clearFtpEnabled = false;
					listener.setCancelButtonStatus(Boolean.TRUE);
				}
			}
		}	
    			
    	// clear FTP is tried when it is enabled and no session was opened yet
    	if (clearFtpEnabled && openOk == false)
    	{
    		try
	    	{
    			ftp = new FtpSession();
    			ftp.login(getDeviceIpAddress());
    			openOk = true;
    			EngineUtilities.getMainApplicationWindow().getStatusBar().enableProtocolLabel(UIStatusBar.CLEAR_FTP);
	    	}
    		catch (FtpException e)
			{
    			// A clear FTP failure only sets -1, and no session is stored.
    			args.setError(-1);
				
			}
    	}// ftp open    

    	// Only a session that logged in is stored. It replaces any entry under the same name.
    	if ((ftp != null) && openOk)
    	{
	     	//if everything was ok then add the session to our session table
	    	if (m_SessionsTable == null)
	    	{
	    		m_SessionsTable = new Hashtable();	
	    	}
	    	m_SessionsTable.put(args.getSessionName(), ftp);
    	}
    	else
    	{
    		args.setError(-1);
    	}
    	
    	Audit.audit(1012, FILE, "Exit openSession return=" + args.toString());
    	return args;
    	
    }
     
    
    /**
     * get device ip address from conection
     * @return String container the ip address
     */
    private String getDeviceIpAddress() {
    	Audit.audit(1011, FILE, "Enter getDeviceIpAddress:");
    	
    	// The address comes from the static connection info, so every session targets the same
    	// device.
    	String retVal = ConnectionInfo.getDeviceIpAddress();
    	
    	Audit.audit(1012, FILE, "Exit getDeviceIpAddress return=" + retVal);  
		return retVal;
	}

    /**
     * close the opened session
     * take the session object from the hash table and close it
     * @param args - must contain the name of the session:
     * @return
     */
    private DataObject closeSession(DataObject args)
    {
    	Audit.audit(1011, FILE, "Enter closeSession() arguments: g_dObj =" + args.toString());
    	if (m_SessionsTable == null)
    	{
    		args.setError(-2);
    	}
    	else
    	{
    		FtpCommonSession ftpSession = (FtpCommonSession)m_SessionsTable.get(args.getSessionName());
    		if (ftpSession == null)
    		{
    			args.setError(-2);
    		}
    		else
    		{
    			try
		    	{
    				// The entry is removed before logoff, so a logoff that fails (-3) still drops
    				// the session from the table.
    				m_SessionsTable.remove(args.getSessionName());
    				if (ftpSession instanceof SftpSession)
    				{
    					EngineUtilities.getMainApplicationWindow().getStatusBar().disableProtocolLabel(UIStatusBar.SFTP);
    				}
    				if (ftpSession instanceof FtpSession)
    				{
    					EngineUtilities.getMainApplicationWindow().getStatusBar().disableProtocolLabel(UIStatusBar.CLEAR_FTP);
    				}
    				ftpSession.logoff();
		    	}
		    	catch (FtpException e)
		    	{
		    		args.setError(-3);
		    		Audit.audit(1003, FILE, "closeSession(): logoff failed. " + e.getMessage());
		    	}
    		}
    	}
    	
    	Audit.audit(1012, FILE, "Exit closeSession() return=" + args.toString());
    	return args;
    }
    
    /**
     * FTP GET Command - transfer file from the device, and store local file
     * @param args - Source filename & Destination filename  
     * @return
     */
    private DataObject doFtpGet(DataObject args)
    {
    	Audit.audit(1011, FILE, "Enter doFtpGet() arguments: g_dObj =" + args.toString());
    	if (m_SessionsTable == null)
    	{
    		args.setError(-2);
    	}
    	else
    	{
    		FtpCommonSession ftpSession = (FtpCommonSession)m_SessionsTable.get(args.getSessionName());
    		if (ftpSession == null)
    		{
    			args.setError(-2);
    		}
    		else
    		{
    			args = doFtpGet(args, ftpSession);
    		}
    	}
    	Audit.audit(1012, FILE, "Exit doFtpGet() return=" + args.toString());
    	return args;
    }
    
    /**
     * FTP GET Command - transfer file from the device, and store local file
     * @param args - Source filename & Destination filename
     * @param ftpSession - reference to the open session 
     * @return
     */
    private DataObject doFtpGet(DataObject args, FtpCommonSession ftpSession)
    {
    	Audit.audit(1011, FILE, "Enter doFtpGet() arguments: g_dObj =" + args.toString() +
    			" g_ftp= " + ftpSession);
    	try
    	{
    		// The local destination comes first and the remote source second, the reverse of the
    		// put argument order.
    		ftpSession.get((String) args.getParameterValue("destination"),
    				(String) args.getParameterValue("source"));
    	}
    	catch (FtpException e)
    	{
    		// Any transfer failure becomes -4; the exception detail is not kept.
    		args.setError(-4);
    	}
    	Audit.audit(1012, FILE, "Exit doFtpGet() return=" + args.toString());
    	return args;
    }
    
    /**
     * FTP GET Command - transfer to memmory, 
     * @param args - Source filename  
     * @return
     */
    public DataObject doFtpGetToBuff(DataObject args)
    {
    	Audit.audit(1011, FILE, "Enter doFtpGetToBuf() arguments: g_dObj =" + args.toString());
    	if (m_SessionsTable == null)
    	{
    		args.setError(-2);
    	}
    	else
    	{
    		FtpCommonSession ftpSession = (FtpCommonSession)m_SessionsTable.get(args.getSessionName());
    		if (ftpSession == null)
    		{
    			args.setError(-2);
    		}
    		else
    		{
    			args = doFtpGetToBuff(args, ftpSession);
    		}
    	}
    	Audit.audit(1012, FILE, "Exit doFtpGetToBuf() return=" + args.toString());
    	return args;
    }

    
    /**
     * FTP GET Command - transfer to memmory, 
     * @param ftpSession - reference to the open session 
     * @param args - Source filename; the result is stored as RealTimeData  
     * @return
     */
    public DataObject doFtpGetToBuff(DataObject args, FtpCommonSession ftpSession)
    {
    	Audit.audit(1011, FILE, "Enter doFtpGetToBuf() arguments: g_dObj =" + args.toString() +
    			" g_ftp= " + ftpSession);
    	try
    	{
    		// The bytes are wrapped in a RealTimeData and returned under the parameter "buff".
    		byte[] result = ftpSession.getToBuff((String) args.getParameterValue("source"));
    		RealTimeData buffer = new RealTimeData();
    		buffer.setData(result);
    		args.setParameterValue("buff", buffer);
    	}
    	catch (FtpException e)
    	{
    		args.setError(-4);
    	}
    	
    	Audit.audit(1012, FILE, "Exit doFtpGetToBuf() return=" + args.toString());
    	return args;
    }


    /**
     * FTP PUT Command - transfer file from the local PC to the device
     * @param args - local file & remote file name
     * @return
     */
    public DataObject doFtpPut(DataObject args)
    {
    	Audit.audit(1011, FILE, "Enter doFtpPut() arguments: g_dObj =" + args.toString());
    	if (m_SessionsTable == null)
    	{
    		args.setError(-2);
    	}
    	else
    	{
    		FtpCommonSession ftpSession = (FtpCommonSession)m_SessionsTable.get(args.getSessionName());
    		if (ftpSession == null)
    		{
    			args.setError(-2);
    		}
    		else
    		{
    			args = doFtpPut(args, ftpSession);
    		}
    	}
    	Audit.audit(1012, FILE, "Exit doFtpPut() return=" + args.toString());
    	return args;
    }
    
    
    /**
     * FTP PUT Command - transfer file from the local PC to the device
     * @param args
     * @param ftpSession - reference to the open session
     * @return (Codes & source & destination files)
     */
    public DataObject doFtpPut(DataObject args, FtpCommonSession ftpSession)
    {
    	Audit.audit(1011, FILE, "Enter doFtpPut() arguments: g_dObj =" + args.toString() +
    			" g_ftp= " + ftpSession);
    	try
    	{
    		ftpSession.put((String) args.getParameterValue("source"),
    				(String) args.getParameterValue("destination"));
    	}
    	catch (FtpException e)
    	{
    		// Any put failure becomes -5; the exception detail is not kept.
    		args.setError(-5);
    	}
    	Audit.audit(1012, FILE, "Exit doFtpPut() return=" + args.toString());
    	return args;
    }
    
    
    
    /**
     * FTP PUT Command - transfer a memory buffer to the device
     * @param args - buffer & remote file name
     * @return
     */
    public DataObject doFtpPutFromBuff(DataObject args)
    {
    	Audit.audit(1011, FILE, "Enter doFtpPutFromBuf() arguments: g_dObj =" + args.toString());
    	if (m_SessionsTable == null)
    	{
    		args.setError(-2);
    	}
    	else
    	{
    		FtpCommonSession ftpSession = (FtpCommonSession)m_SessionsTable.get(args.getSessionName());
    		if (ftpSession == null)
    		{
    			args.setError(-2);
    		}
    		else
    		{
    			args = doFtpPutFromBuff(args, ftpSession);
    		}
    	}
    	Audit.audit(1012, FILE, "Exit doFtpPutFromBuf() return=" + args.toString());
    	return args;
    }
    
    
    /**
     * FTP PUT Command - transfer a memory buffer to the device
     * @param args
     * @param ftpSession - reference to the open session
     * @return (Codes & source & destination files)
     */
    public DataObject doFtpPutFromBuff(DataObject args, FtpCommonSession ftpSession)
    {
    	Audit.audit(1011, FILE, "Enter doFtpPutFromBuf() arguments: g_dObj =" + args.toString() +
    			" g_ftp= " + ftpSession);
    	try
    	{
    		// Expects a RealTimeData under "buff". Only FtpException is caught here.
    		ftpSession.putFromBuff(((RealTimeData)args.getParameterValue("buff")).getBinaryData(),
    				(String) args.getParameterValue("destination"));
    	}
    	catch (FtpException e)
    	{
    		args.setError(-5);
    	}
    	Audit.audit(1012, FILE, "Exit doFtpPutFromBuf() return=" + args.toString());
    	return args;
    }
    
    
    /**
     * doOneFtpGet (open, get, close)
     * @see #doFtpGet
     * @see #openSession
     * @see #closeSession
     * 
     * @return (Codes & source & destination files)
     */
    private DataObject doOneFtpGet(DataObject g_dObj)
    {
    	Audit.audit(1011, FILE, "Enter doOneFtpGet() arguments: g_dObj =" + g_dObj.toString());
    	try
    	{
    		// Each step receives the object returned by the previous one. A runtime failure
    		// anywhere in the chain, such as no session having been stored, lands in the catch,
    		// sets -4 and skips closeSession.
    		g_dObj = openSession(g_dObj);
    		g_dObj = doFtpGet(g_dObj, (FtpCommonSession)m_SessionsTable.get(g_dObj.getSessionName()));
    		g_dObj = closeSession(g_dObj);
    	}
    	catch (Exception e)
    	{
    		g_dObj.setError(-4);
    	}
    	
    	Audit.audit(1012, FILE, "Exit doOneFtpGet() return=" + g_dObj.toString());
		return g_dObj;
    }
    
    /**
     * doOneFtpPut (open, put, close)
     * @see #doFtpPut
     * @see #openSession
     * @see #closeSession
     * 
     * @return (Codes & source & destination files)
     */
    private DataObject doOneFtpPut(DataObject g_dObj)
    {
    	Audit.audit(1011, FILE, "Enter doOneFtpGet() arguments: g_dObj =" + g_dObj.toString());
    	try
    	{
    		g_dObj = openSession(g_dObj);
    		// A runtime failure anywhere in the chain sets -5 and skips closeSession. Transfer
    		// errors are already handled inside doFtpPut, so closing still runs after those.
    		g_dObj = doFtpPut(g_dObj, (FtpCommonSession)m_SessionsTable.get(g_dObj.getSessionName()));
    		g_dObj = closeSession(g_dObj);
    	}
    	catch (Exception e)
    	{
    		g_dObj.setError(-5);
    	}
    	
    	Audit.audit(1012, FILE, "Exit doOneFtpGet() return=" + g_dObj.toString());
		return g_dObj;
    }
    
    
    /**
     * doOneFtpPutFromBuff (open, put, close)
     * @see #doFtpPutFromBuff
     * @see #openSession
     * @see #closeSession
     * 
     * @return (Codes & source & destination files)
     */
    private DataObject doOneFtpPutFromBuff(DataObject g_dObj)
    {
    	Audit.audit(1011, FILE, "Enter doOneFtpPutFromBuff() arguments: g_dObj =" + g_dObj.toString());
    	try
    	{
    		g_dObj = openSession(g_dObj);
    		// The lookup returns null if the open stored no session, and the resulting failure is
    		// caught below as -5.
    		g_dObj = doFtpPutFromBuff(g_dObj, (FtpCommonSession)m_SessionsTable.get(g_dObj.getSessionName()));
    		g_dObj = closeSession(g_dObj);
    	}
    	catch (Exception e)
    	{
    		g_dObj.setError(-5);
    	}
    	
    	Audit.audit(1012, FILE, "Exit doOneFtpPutFromBuff() return=" + g_dObj.toString());
		return g_dObj;
    }
    
    /**
     * doOneFtpGetToBuff (open, get, close)
     * @see #doFtpGetToBuff
     * @see #openSession
     * @see #closeSession
     * 
     * @return (Codes & source file & buffer)
     */
    private DataObject doOneFtpGetToBuff(DataObject g_dObj)
    {
    	Audit.audit(1011, FILE, "Enter doOneFtpGetToBuff() arguments: g_dObj =" + g_dObj.toString());
    	try
    	{
    		g_dObj = openSession(g_dObj);
    		// If the open stored no session, the failure is caught as -4 and no "buff" parameter
    		// is set.
    		g_dObj = doFtpGetToBuff(g_dObj, (FtpCommonSession)m_SessionsTable.get(g_dObj.getSessionName()));
    		g_dObj = closeSession(g_dObj);
    	}
    	catch (Exception e)
    	{
    		g_dObj.setError(-4);
    	}
    	
    	Audit.audit(1012, FILE, "Exit doOneFtpGetToBuff() return=" + g_dObj.toString());
		return g_dObj;
    }
}
