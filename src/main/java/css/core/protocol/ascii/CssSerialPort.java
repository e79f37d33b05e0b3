package css.core.protocol.ascii;

import css.core.service.DataObject;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.TooManyListenersException;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

import pnm.util.Audit;

/**
 * Purpose :
 * <P>
 * The CssSerialPort class is used to send synchronous and asyncronous data requests
 * to the CSS ASCII device.
 *
 */
public class CssSerialPort implements CssConstants,AsciiCmdsRulesTable,CssErrorCodes {

    // File name used as the source in the Audit Dump
    static final String FILE="CssSerialPort";
    private SerialPort m_serialPort;

    private String m_port;
    private String m_baudRate;

    /**
     * True only while a real-time session is active; the listener's read loop runs only while it
     * is set.
     */
    private volatile boolean m_portLocked=false;
    private boolean m_portIntialize=false;


    static final int         PORT_INI_TIMEOUT = 2000;// timeout for opening port
    static final byte        NULL_BYTE        = (byte)0x00;
    static final byte        CR_BYTE          = (byte)0x0D;
    static final byte        LF_BYTE          = (byte)0x0A;
    static final byte        SPACE_BYTE       = (byte)0x20;
    static final byte        R                = (byte)0x52;
    static final byte        A                = (byte)0x41;
    static final byte        P                = (byte)0x50;
    static final byte        COLON            = (byte)0x3A;

    private InputStream m_inputStream;
    private OutputStream m_outputStream;

    // Streams for the Real Time functionality
    private ObjectOutputStream m_objOutStream=null;
    private PipedOutputStream m_outStream=null;
    private String m_realTimePrompt="";
    private final Object m_streamLock=new Object();

    /**
     * When true, sendSyncData keeps the full receive timeout between chunks instead of switching
     * to the short pacer timeout.
     */
    public boolean m_multiLineResponse=false;



    /**
     * This method is used to open the port.
     * @return 0, on successful opening of the port.
     * Otherwise, one of the following errors will be returned.
     * -5, SERIAL_NO_SUCH_PORT_EXIST
     * -6, SERIAL_PORT_IN_USE
     * -7, SERIAL_CAN_NOT_OPEN_IO_STREAMS
     * -8, SERIAL_UNSUPPORTED_COMM_OPERATION
     * -9, SERIAL_INVALID_PORT_BAUDRATE
     * -10, SERIAL_FAILED_OPEN_PORT
     * -11,SERIAL_NOT_SERIAL_PORT_TYPE
     */
    public int openPort()
    {

    	// Initializing the return status to success
    	int status=0;

    	CommPortIdentifier portId=null;

    	Audit.audit(1011, this.toString(), "Enter openPort:");

    	// get handle to port, create this handle with port name
    	// this is the first step in opening port then used later on to check port
    	// validity and port status
    	try
    	{
    		portId=CommPortIdentifier.getPortIdentifier(this.m_port);
    	}
    	catch(NoSuchPortException e)
    	{
    		Audit.audit(1001, this.toString(),
    				"openPort: SERIAL_NO_SUCH_PORT_EXIST:-5");

    		// No such serial port exist,then return to the application
    		status=-5;
    	}

    	// portId stays null when the lookup fails, so this check is what keeps the port type test
    	// from being reached.
    	if(status==0)
    	{
    		// Check if the port type is the Serial Port and then open the port
    		if(portId.getPortType()==CommPortIdentifier.PORT_SERIAL)
    		{
    			// Open the serial port
    			SerialPort openedPort=null;
    			try
    			{
    				// first parameter is the application name, second the open timeout
    				this.m_serialPort = (SerialPort)portId.open("CSS",PORT_INI_TIMEOUT);
    				openedPort=this.m_serialPort;
    				this.m_inputStream = m_serialPort.getInputStream();
    				this.m_outputStream = m_serialPort.getOutputStream();

    				// Setup the serial port parameters
    				int baud = Integer.parseInt(this.m_baudRate);
    				m_serialPort.setSerialPortParams( baud,
    						SerialPort.DATABITS_8,
    						SerialPort.STOPBITS_1,
    						SerialPort.PARITY_NONE);
    				
    				// This opening receive timeout is 5000 ms times MOSCAD_MULTIPLIER;
    				// css.serialASCIITimeout is applied only when sendSyncData runs. A non-numeric
    				// multiplier is reported as -9, the same code as a bad baud rate.
    				m_serialPort.enableReceiveTimeout( 
    						5000 * Integer.parseInt
    							(System.getProperty("MOSCAD_MULTIPLIER", Integer.toString(1))));
    				this.m_portIntialize=true;

    			}
    			catch(PortInUseException e)
    			{
    				Audit.audit(1001, this.toString(),
    						"openPort: SERIAL_PORT_IN_USE:-6");
    				status=-6;
    			}
    			catch(IOException e)
    			{
    				Audit.audit(1001, this.toString(),
    						"openPort: SERIAL_CAN_NOT_OPEN_IO_STREAMS:-7");
    				status=-7;
    			}
    			catch(UnsupportedCommOperationException e)
    			{
    				Audit.audit(1001, this.toString(),
    						"openPort: SERIAL_UNSUPPORTED_COMM_OPERATION:-8");
    				status=-8;
    			}
    			catch(NumberFormatException e)
    			{
    				Audit.audit(1001, this.toString(),
    						"openPort: SERIAL_INVALID_PORT_BAUDRATE:-9");
    				status=-9;
    			}
    			catch(Exception e)
    			{
    				Audit.audit(1001, this.toString(),
    						"openPort: SERIAL_FAILED_OPEN_PORT:-10");
    				status=-10;
    			}
    			if(status!=0 && openedPort!=null)
    			{
    				openedPort.close();
    			}
    		}
    		else
    		{
    			Audit.audit(1001, this.toString(),
    					"openPort: SERIAL_NOT_SERIAL_PORT_TYPE:-11");
    			status=-11;
    		}
    	}

    	Audit.audit(1012, this.toString(),
    			"Exit openPort status ="+status);

    	return status;
    }

    /**
     * This method will place the object to listen to unsolicitated responses. A separate
     * protocol key is used for this purpose.
     *
     * @param g_dataObj
     * @return 0 on success, otherwise one of the following errors will be returned.
     * -1, the protocol key is not supported
     * -42, the pipe could not be created
     */
    public int startSession(DataObject g_dataObj)
    {
    	int status=0;

    	Audit.audit(1011, this.toString(), "Enter startSession() arguments: g_dataObj = "+g_dataObj.toString());

    	// Check the protocol key for the operation
    	if(g_dataObj.getProtocolKey()== 21008  )
    	{
    		m_realTimePrompt = "RAP:";
    	}
    	else
    	{
    		Audit.audit(1001, this.toString(),
    				"doOperation: Real Time "+
    				"SERIAL_CMD_OPERATION_NOT_SUPPORTED "+
    				"for ProtocolKey ="+g_dataObj.getProtocolKey());
        	status=-1;
    	}

    	if(status==0)
    	{
    		try
    		{
    			// Parameter 0 must be a PipedInputStream.
    			PipedInputStream inStream = (PipedInputStream)g_dataObj.getParameterValue(0);
    			m_outStream = new PipedOutputStream(inStream);
    			// The ObjectOutputStream constructor writes its stream header into the pipe at
    			// once. An ObjectInputStream on the reading end blocks until that header arrives.
    			m_objOutStream = new ObjectOutputStream(m_outStream);

    			// Set before the listener is registered, so the first data event already finds the
    			// session active.
    			m_portLocked = true;
    			// The listener registers itself on the port and no reference is kept;
    			// removeEventListener in stopSession is what detaches it.
    			new ResponseListener();
    		}
    		catch(IOException ie)
    		{
    			Audit.audit(1001, this.toString(), "PIPE Creation Error");
    			status=-42;
    		}
    	}

    	Audit.audit(1012, this.toString(), "Exit startSession() and the status ="+status);

    	return status;
    }

    /**
     * This method will allow the object to stop listening to the async responses of the system.
     */
     public void stopSession()
     {
     	Audit.audit(1011, this.toString(), "Enter stopSession()");

     	// Stop the async listener process
     	m_portLocked = false;
     	m_realTimePrompt = "";

     	// Stop the data available notifications
     	m_serialPort.notifyOnDataAvailable(false);

     	// Removes any registered listener from the serial port.
     	m_serialPort.removeEventListener();

     	synchronized(m_streamLock)
     	{
     	try
     	{
     		// Flushed before the pipe is closed so any buffered object data reaches the reader.
     		this.m_objOutStream.flush();
     		this.m_objOutStream.close();
     		m_objOutStream=null;

     		this.m_outStream.close();
     		m_outStream=null;
     	}
     	catch(IOException i)
     	{
     		Audit.audit(1002, this.toString(), "Error closing Out Stream");
     	}
     	}
     	Audit.audit(1012, this.toString(), "Exit stopSession()");
     }

    /**
     * It is used to send synchronous data to the device using the serial port. A CR is appended
     * to the command string before sending to the device.
     *
     * @param g_data, the ASCII data to be send to port.
     * @return the response of this command.
     * @throws IOException, if there is any IO Exception occurred.
     * @throws SerialCmdTimeOutException, if there is a time out.
     */
    public String sendSyncData(String g_data)
      throws IOException, SerialCmdTimeOutException
    {
    	String rtnStr=null;

    	Audit.audit(1011, this.toString(), "Enter sendSyncData: g_data = "+g_data);

    	// Add the CR to the command
    	String cmdStr=g_data+"\r";

    	// getBytes() encodes with the platform default charset.
    	rtnStr=sendSyncData(cmdStr.getBytes());

    	Audit.audit(1012, this.toString(), "Exit sendSyncData return ="+rtnStr);

    	return rtnStr;
    }

    /**
     * It is used to send synchronous data to the device using the serial port. A CR is appended
     * to the command before sending to the device.
     *
     * @param g_data, the ASCII data to be send to port.
     * @return the response of this command.
     * @throws IOException, if there is any IO Exception occurred.
     * @throws SerialCmdTimeOutException, if there is a time out.
     */
    public String sendSyncDataChar(char[] g_data)
      throws IOException, SerialCmdTimeOutException
    {
    	String rtnStr=null;

    	Audit.audit(1011, this.toString(), "Enter sendSyncData: g_data = "
    			+(null==g_data?"null":"[not shown]"));

    	// Add the \r
    	byte[] dataTemp=new byte[g_data.length+1];

    	for(int i=0; i<g_data.length; i++)
    	{
    		// The cast keeps only the low 8 bits, so a char above 0xFF is altered; for example
    		// 0x20AC becomes 0xAC. g_data must not be null.
    		dataTemp[i]=(byte)g_data[i];
    	}

    	// Add the \r to the end
    	dataTemp[g_data.length]=CR_BYTE;

    	rtnStr=sendSyncData(dataTemp);


    	// Set this data to null as it may contain some sensitive data
    	Arrays.fill(dataTemp,NULL_BYTE);

    	Audit.audit(1012, this.toString(), "Exit sendSyncData return ="+rtnStr);

    	return rtnStr;
    }


    /**
     * It is used to send synchronous data to the device using the serial port.
     *
     * @param g_data, ASCII data to be send to port.
     * @return the response of this command.
     * @throws IOException, if there is any IO Exception occurred
     * @throws SerialCmdTimeOutException, if there is a time out.
     */
    public synchronized String sendSyncData(byte[] g_data )
    	throws IOException, SerialCmdTimeOutException
    {
    	String rtnStr="";
    	String sentence = null;

    	Audit.audit(1011, this.toString(),
    			"Enter sendSyncData: arguments: g_data "+g_data);

        try {
        	String serialTimeout =System.getProperty("css.serialASCIITimeout", Integer.toString(5000));
        	String moscadMultiplier =System.getProperty("MOSCAD_MULTIPLIER", Integer.toString(1));

 	  		// Reset on every call, because a previous call may have left the short pacer timeout
 	  		// on the port. The timeout is css.serialASCIITimeout (default 5000 ms) times
 	  		// MOSCAD_MULTIPLIER (default 1); a multiplier of 3 gives 15000 ms.
 	  		m_serialPort.enableReceiveTimeout(Integer.parseInt(serialTimeout) * Integer.parseInt(moscadMultiplier));
        }catch (UnsupportedCommOperationException uoe) {
        	uoe.printStackTrace();
        }

    	try
    	{
    		byte[] tmpBuf=new byte[250];
    		int totRead=0;
    		int count =0;
    		// Resend the command up to 3 times while the device returns no data.
    		while(count<3 && totRead==0)
    		{
    			
    			m_outputStream.write(g_data);

    			count++;
    			
    			//Read data from the device.
    			totRead = m_inputStream.read(tmpBuf);


    			
    			// A read that returns 0 counts as a receive timeout. After the third write in a
    			// row gets no data, the command is reported as timed out.
    			if(totRead==0 && count==3){

    				throw new SerialCmdTimeOutException("timeout Cmd: "+new String(g_data));
    			}
    			// Skip the loop if there is no data from the device
    			else if(totRead==0)
    			{
    				continue;
    			}

    			int curRead = -1;
        		
    			// Shorten the receive timeout for the rest of a single line response.
    			try {

    				// After the first chunk arrives, a single-line response waits only
    				// css.serialCmdPacer (default 100 ms) times MOSCAD_MULTIPLIER between chunks.
    				// With m_multiLineResponse set, the full timeout stays in force.
    				if (!m_multiLineResponse) {

    					String serialPacer =System.getProperty("css.serialCmdPacer", Integer.toString(100));
    					m_serialPort.enableReceiveTimeout(Integer.parseInt(serialPacer) * 
    							Integer.parseInt(System.getProperty("MOSCAD_MULTIPLIER", Integer.toString(1))));
    					
    				}
    				
    			}catch (UnsupportedCommOperationException uoe) {
    				uoe.printStackTrace();
    			}
    			// Loop to get the rest of the response, this will exit only when nothing more is read.
    			
            	while(curRead != 0)
            	{
            		// A fresh zeroed buffer is used for each read, so the bytes after curRead are
            		// NUL. The scan below relies on that to find the end of the data.
            		byte [] curBuffer = new byte [250];
            		curRead = m_inputStream.read(curBuffer);
            		if (curRead > 0) {
            			// trim() drops the NUL padding but also any leading space and leading or
            			// trailing CR LF. The checks below put one space or one "\n" back where
            			// the raw bytes had them.
            			sentence = new String(curBuffer).trim();

            			for (int index = 0; index < curBuffer.length; index++) {
            				//if position 0 and character is a space
            				if (index == 0) {
            					if (curBuffer[index] == SPACE_BYTE) {
            						sentence = " " + sentence;
               					}
            				}
            				
            				// if the buffer starts with CR LF
            				if (index == 1) {
            					if (curBuffer[index-1] == CR_BYTE) {
                					if (curBuffer[index] == LF_BYTE) {
                						sentence = "\n" + sentence;
                					}
                				}
            				}
            				
            				// if the postion index is greater the corresponding byte is a 0
            				// byte index-1 is also 0. 
            				if (index > 4) {
            					// The first NUL pair after index 4 marks the end of the data. The
            					// byte before it decides whether a trailing space or "\n" is
            					// restored, and the scan stops there either way.
            					if (curBuffer[index] == NULL_BYTE) {
                					if (curBuffer[index-1] == NULL_BYTE) {
                						if (curBuffer[index-2] == SPACE_BYTE) {
                							sentence = sentence + " ";
                						} else if(curBuffer[index-3] == CR_BYTE) {
                            				if (curBuffer[index - 2] == LF_BYTE) {
                        						sentence = sentence + "\n";
                            				}
                            			}
                						break;
                					}
                				}
            				}
            			}
            			rtnStr +=  sentence;
                		totRead += curRead;
            		}
            	}
            }

    		// Prepend the first read to the rest of the response.
    		String  endSentObj= new String(tmpBuf);
    		// The first chunk is only trimmed, so its leading and trailing whitespace is not
    		// restored the way it is for later chunks.
    		rtnStr= endSentObj.trim() + rtnStr;

    	}
    	catch(IOException e)
    	{
    		throw e;
    	}


    	Audit.audit(1012, this.toString(),
    			"Exit sendSyncData status ="+rtnStr);
    	return rtnStr;
    }


    /* right trim */
    private String rtrim(String s) {

    	Audit.audit(1011, this.toString(), "Enter getRsBuffer: ");

    	// Drops every trailing character at or below a space, which includes NUL padding and CR
    	// LF. For example, "OK \r\n" followed by NULs becomes "OK".
    	int i = s.length()-1;
        while (i >= 0 && s.charAt(i) <= ' ') {
            i--;
        }
        String rtnStrObj=(i < 0) ? "" :  s.substring(0, i+1);

        Audit.audit(1012, this.toString(),
        		"Exit rtrim: return="+rtnStrObj);

        return  rtnStrObj;
    }

    /**
     * Since the response does not come in one chunk. It comes in multiple readings.
     * Now after sending the command to the m_serialPort, we can call this function.
     * this function loops through all the response characters & returns with them.
     * Hence , now the string is returned from an array of characters.
     */
    public synchronized String getRsBuffer(){

    	String rtnStr="";

    	Audit.audit(1011, this.toString(), "Enter getRsBuffer: ");


    	byte[] tmpBuf=new byte[250];
    	int totRead=0;
    	String sentence = null;


        try  {
            // This first read blocks for up to the receive timeout currently set on the port. If
            // it returns 0, no further reads are made.
            totRead = m_inputStream.read(tmpBuf);

                	// Reading continues until a read returns 0. On an IOException, whatever was
                	// collected so far is returned.
                	while(totRead != 0)
                	{
                		byte [] curBuffer = new byte [250];
                		totRead = m_inputStream.read(curBuffer);

                		if (totRead > 0) {
                			sentence = rtrim(new String(curBuffer));
                			
                			for (int index = 0; index < curBuffer.length; index++) {
                				//if position 0 and character is a space
                				if (index == 0) {
                					if (curBuffer[index] == SPACE_BYTE) {
                						sentence = " " + sentence;
                					}
                				}
                				
                				// if the buffer starts with CR LF
                				if (index == 1) {
                					if (curBuffer[index-1] == CR_BYTE) {
                    					if (curBuffer[index] == LF_BYTE) {
                    						sentence = "\n" + sentence;
                    					}
                    				}
                				}
                				
                				// if the postion index is greater the corresponding byte is a 0
                				// byte index-1 is also 0. 
                				if (index > 4) {
                					if (curBuffer[index] == NULL_BYTE) {
                    					if (curBuffer[index-1] == NULL_BYTE) {
                    						if (curBuffer[index-2] == SPACE_BYTE) {
                    							sentence = sentence + " ";
                    						} else if(curBuffer[index-3] == CR_BYTE) {
                                				if (curBuffer[index - 2] == LF_BYTE) {
                            						sentence = sentence + "\n";
                                				}
                                			}
                    						break;
                    					}
                    				}
                				}
                			}
                			
                			rtnStr +=  sentence;
                    		}
                	}
        }
        catch (IOException e) {

        	 Audit.audit(1002, this.toString(),"Unexpected condition in getRsBuffer()");
        }

        // Prepend the first read to the rest of the response.
        String  endSentObj= rtrim(new String(tmpBuf));
        String rtnStrObj=endSentObj + rtnStr;

        Audit.audit(1012, this.toString(),
        		"Exit getRsBuffer(): rtnStr ="+rtnStrObj);

        return rtnStrObj;
    }

     /**
     * To send the carriage return to the device using the Serial port.
     *
     * @return the response of this command.
     * @throws IOException if there is any IO Exception occurred
     * @throws SerialCmdTimeOutException if there is a time out.
      */
     public synchronized String sendCr()
     	throws IOException, SerialCmdTimeOutException
     {
     	String rtnStr=null;

     	Audit.audit(1011, this.toString(), "Enter sendCr: ");

         // An empty command means only the CR appended by sendSyncData(String) is sent.
         rtnStr=sendSyncData("");

     	Audit.audit(1012, this.toString(),
     			"Exit sendCr rtnStr ="+rtnStr);

     	return rtnStr;
     }

    /* ---- local utility methods ----*/
    /**
     * This method is used to get the port parameter.
     * @return the Port name.
     */
    public String getPort()
    {
     	Audit.audit(1011, this.toString(), "Enter getPort: ");

     	Audit.audit(1012, this.toString(),
     			"Exit getPort: m_port ="+m_port);

     	return this.m_port;
    }

    /**
     * This method is used to check if the port is initialized or not.
     * @return true, if it is initialized; otherwise false.
     */
    public boolean isPortIntialized()
    {
     	Audit.audit(1011, this.toString(), "Enter isPortIntialized: ");

     	Audit.audit(1012, this.toString(),
     			"Exit isPortIntialized: m_portIntialize ="+m_portIntialize);

     	return this.m_portIntialize;
    }

    /**
     * This method is used to get the Baud Rate.
     * @return the baud rate.
     */
    public String getBaudRate()
    {
     	Audit.audit(1011, this.toString(), "Enter getBaudRate: ");

     	Audit.audit(1012, this.toString(),
     			"Exit getBaudRate: m_baudRate ="+m_baudRate);

     	return m_baudRate;
    }

    /**
     * This method is used to set the port.
     * @param g_port the port name.
     */
    public void setPort(String g_port){

     	Audit.audit(1011, this.toString(), "Enter setPort: ");

     	this.m_port = g_port;

     	Audit.audit(1012, this.toString(),
     			"Exit setPort: ");
    }


    /**
    * This method is used to set the Baud rate.
    * @param g_baud the Baud Rate.
    */
    public void setBaudRate(String g_baud){

        Audit.audit(1011, this.toString(), "Enter setBaudRate: ");

    	this.m_baudRate = g_baud;

     	Audit.audit(1012, this.toString(),
     			"Exit setBaudRate: ");
    }

    /**
     * This method is used to close the port.
     */
    public void closePort(){

        Audit.audit(1011, this.toString(), "Enter closePort: ");

    	if(this.m_serialPort != null)
    	{
    		m_portIntialize=false;
    		m_serialPort.close();
    	}

     	Audit.audit(1012, this.toString(),
     			"Exit closePort: ");
    }

    /**
     *  This method will look at the status of the physical port and returns the status.
     * @return true,if the port is active.
     */
    public boolean isPortActive()
    {
    	boolean returnVal=true;

    	Audit.audit(1011, this.toString(), "Enter isPortActive: ");

    	// Write a dummy data to the port to check if the port is active or not
    	try
    	{
    		// A lone CR is the probe. An IO error, or no data after three writes, counts as an
    		// inactive port.
    		this.sendSyncData("");
    	}
    	catch(IOException ie)
    	{
    		returnVal=false;
    	}
    	catch(SerialCmdTimeOutException te)
    	{
    		returnVal=false;
    	}

     	Audit.audit(1012, this.toString(),
     			"Exit isPortActive: return = "+returnVal);

    	return returnVal;
    }

    /**
     * Not supported for this port.
     * @return always null.
     */
    public String[] getAllLocalPcPorts(){

	          return null;
    }

    /**
     *  Not used for this port.
     */
    public void addPortListener(){

    }

    /**
     *  Not used for this port.
     */
   public void removePortListener(){


   }

    /**
     * This method is used to get the  Device prompt.
     * @return the device response if success; otherwise null.
     */
    public String getDevicePrompt(){
        String tmpRespone;
     	Audit.audit(1011, this.toString(), "Enter getDevicePrompt: ");

        try {
        	// Sends "\n" followed by the appended CR; any failure returns null instead of
        	// throwing.
        	tmpRespone = this.sendSyncData("\n");
        } catch (IOException ie) {
     	   tmpRespone = null;
     	   Audit.audit(1002, FILE, "getDevicePrompt: IOException "+ie);
        } catch (SerialCmdTimeOutException se) {
     	   tmpRespone = null;
     	   Audit.audit(1002, FILE, "getDevicePrompt: SerialCmdTimeOutException "+se);
        }

     	Audit.audit(1012, this.toString(),
     			"Exit getDevicePrompt: return = "+tmpRespone);
        return tmpRespone;
    }


    /**
     * Switching from ASCII to SLIP mode is not supported for this port.
     * @return always -1.
     */
    public int switchToSlipMode(){
        return -1;
    }

    /**
     *  Switching from SLIP to ASCII mode is not supported for this port.
     * @return always -1.
     */
    public int switchToAsciiMode(){
    	return -1;
    }


    /**
     * This method is used to send asynchronous data to the device using the serial port.
     *
     * @param g_data , ASCII data to be send to port
     * @return 0 if the operation was a success; otherwise one of the following error codes.
     * -16 SERIAL_FAILED_COMM
     */
    public int sendAsyncData(String g_data)
    {
    	int status=0;

    	Audit.audit(1011, this.toString(), "Enter sendAsyncData: g_data = "+g_data);

    	// Add the CR to the command
    	String cmdStr=g_data+"\r";

    	status=sendAsyncData(cmdStr.getBytes());

    	Audit.audit(1012, this.toString(), "Exit sendAsyncData return ="+status);

    	return status;
    }

    /**
     * This method is used to send asynchronous data to the device using the serial port.
     *
     * @param g_data, the ASCII data to be send to port.
     * @return 0 if the operation was a success; otherwise one of the following error codes.
     * -16, SERIAL_FAILED_COMM
     */
    public int sendAsyncData(byte[] g_data )
    {
    	int status=0;

    	Audit.audit(1011, this.toString(),
    			"Enter sendAsyncData: arguments: g_data "+g_data);

    	try
    	{
    		// No CR is appended here and no response is read; only the String overload adds the
    		// CR.
    		m_outputStream.write(g_data);
         }
    	catch(IOException e)
    	{
    		// Audit the port exception details
    		Audit.audit(1002, this.toString(),"sendAsyncData: "+e);
                // Return the status to the applcation program
            status=-16;

    	}
        Audit.audit(1012, this.toString(),
        		"Exit sendASyncData: status = "+status);

      return status;
    }

    /**
     *  This method tells whether a real time session holds the port.
     * @return true,if the port is locked.
     */
    public boolean isPortLocked()
    {
    	return m_portLocked;
    }

    /**
     * This method is used to get the Prompt used for Real Time Operation.
     * @return Real Time Prompt.
     */
    public String getRealTimePrompt()
    {
    	return m_realTimePrompt;
    }


    /**
     *  This method is called to get the state of the port, whether it is operating in SLIP or ASCII
     * @return always false, this port operates in ASCII mode.
     */
    public boolean isDeviceInSlipMode()
    {
    	return false;
    }

    class ResponseListener implements SerialPortEventListener {

    	private String m_oldResponseStr="";

    	public ResponseListener()
    	{
    		try
    		{
    			m_serialPort.addEventListener(this);
    		}
    		catch(TooManyListenersException e)
    		{
    			Audit.audit(1002, this.toString(),
    					"ResponseListener: "+e);
    		}

    		m_serialPort.notifyOnDataAvailable(true);
    	}

    	public void serialEvent(SerialPortEvent event) {

    		switch(event.getEventType())
    		{
    		case SerialPortEvent.DATA_AVAILABLE:
    			startReading();
    			break;

    		}
    	}

    	/**
    	 * This lock belongs to the listener, not to the CssSerialPort monitor held by sendSyncData
    	 * and getRsBuffer, so the two do not exclude each other.
    	 */
    	private synchronized void startReading()
    	{
    		byte[] tempBuffer=new byte[2048];
    		int totRead=0;


    		String tempStr="";
    		String tempStrTrmd="";
    		try
    		{
    			// Clearing m_portLocked in stopSession ends this loop at the next check even while
    			// data is still available.
    			while(m_inputStream.available() > 0 && m_portLocked==true)
    			{
    				byte[] rdBuff=new byte[2048];
    				totRead = m_inputStream.read(rdBuff);

    				String stringBuff="";
    				tempStr=new String(rdBuff);



    				// Forward every completed line to the real time pipe
    				int traverseIndex=0;
    				while(tempStr.indexOf("\r")!=-1)
    				{
    					traverseIndex=tempStr.indexOf("\r");
    					String tmpStart=tempStr.substring(0,traverseIndex);
    					// Skips the CR and the character after it, which is taken to be the LF of
    					// a CR LF pair.
    					tempStr=tempStr.substring(Math.min(traverseIndex+2, tempStr.length()));
    					this.m_oldResponseStr=this.m_oldResponseStr+tmpStart;
    					tempStrTrmd=this.m_oldResponseStr.trim();


    					this.m_oldResponseStr="";
    					// A line holding only the prompt is dropped, and a leading prompt is
    					// stripped from any other line.
    					if(!tempStrTrmd.equals(m_realTimePrompt))
    					{
    						if(tempStrTrmd.startsWith(m_realTimePrompt))
    						{
    							tempStrTrmd=tempStrTrmd.substring(m_realTimePrompt.length());
    						}

    						RealTimeDataObject rtDataObj=new RealTimeDataObject();
    						rtDataObj.insertValue("Data", "String", tempStrTrmd);
    						try
    						{
    							synchronized(m_streamLock)
    							{
    								if(m_objOutStream!=null)
    								{
    									m_objOutStream.writeObject(rtDataObj);
    								}
    							}
    						}
    						catch(IOException i)
    						{
    							Audit.audit(1001, this.toString(),"Exception occured while writing the RealTimeObject to the out Stream");
    						}

    						tmpStart="";


    					}
    				}

    				// Keep the rest as a partial line, preserving a leading space and a
    				// trailing space that is followed by a NUL byte.
    				int spaceStartInd=0;
    				int spaceEndInd=0;
    				spaceStartInd = tempStr.indexOf(" ");
    				spaceEndInd=tempStr.lastIndexOf(" ");
    				boolean spaceStart=false;
    				boolean spaceEnd=false;

    				if(spaceStartInd==0)
    				{
    					spaceStart=true;
    				}
    				if(spaceEndInd!=-1)
    				{
    					String checkSpace=tempStr.substring(spaceEndInd+1,spaceEndInd+2);
    					// A one-character string hashes to its char code, so this is true only
    					// when the character right after the last space is a NUL byte. In other
    					// words, the space ended the data read into the 2048-byte buffer.
    					if(checkSpace.hashCode()==0)
    					{
    						spaceEnd=true;
    					}
    				}
    				// trim() strips everything at or below a space, which includes the NUL padding
    				// of the read buffer. The leading and trailing spaces that matter are restored
    				// just below.
    				tempStr=tempStr.trim();
    				if(spaceStart)
    				{
    					tempStr=" "+tempStr;
    				}
    				if(spaceEnd)
    				{
    					tempStr=tempStr+" ";
    				}
    				// The unterminated remainder is held as a partial line and prepended to the
    				// next completed line. For example, a read of "RAP: AB" followed by a read of
    				// "C\r\n" yields "RAP: ABC", which is forwarded as " ABC".
    				m_oldResponseStr+=tempStr;

    				totRead += totRead;
    			}
    		}
    		catch(IOException i)
    		{
    			Audit.audit(1001, this.toString(),"Exception occured while reading the Real Time Data from the in Stream");
    		}
    	}
    }
}
