package css.core.protocol.ftp;

import css.core.appservices.cs.ConnectionService;
import css.core.protocol.Credentials;
import css.core.protocol.ProtocolListener;
import css.core.util.Credential;
import css.core.util.CssConstants;
import css.core.util.LoginData;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;

import pnm.util.Audit;

/**
 * FTP session class defines FTP specific structure required for handling an FTP session with the target platform.
 */
public class FtpSession extends FtpCommonSession implements CssConstants {
    private static final String FILE = "FtpSession";
    private static final int SOCKET_TIMEOUT = 30000;

    static final int FTP_NOT_READY_YET = 120;
    static final int FTP_SERVICE_READY = 220;
    static final int FTP_NEED_PASSWORD = 331;
    static final int FTP_LOGIN_OK = 230;
    static final int FTP_LOGOFF_OK = 221;
    static final int FTP_COMMAND_OK = 200;
    static final int FTP_REQUESTED_FILE_SUCCESSFUL = 226;
    static final int FTP_REQUESTED_FILE_COMPLETED = 250;

    static final int POSITIVE_COMPLETION_REPLY = 200;

    static final String USER_CMD = "USER ";
    static final char[] PASS_CMD = new char[] {'P', 'A', 'S', 'S', ' '};
    static final String LOGOFF_CMD = "QUIT";
    static final String PORT_CMD = "PORT ";
    static final String TYPE_CMD = "TYPE ";
    static final String GET_CMD = "RETR ";
    static final String PUT_CMD = "STOR ";

    static final int CONTROL_PORT = 21;
    static final int DATA_PORT = 20;

    // Control port
    private BufferedReader m_inputStream;
    private PrintWriter m_outputStream;
    private Socket m_socketDescriptor;

    private String m_host;

    private String completeFtpResponse = null;
    /**
     * Logs into the target FTP platform with credentials obtained from the protocol listener.
     * Credentials are requested at most twice; the password is cleared from memory after use.
     *
     * @param g_ip    IP address of the target FTP platform
     * @exception css.core.protocol.ftp.FtpErrorException
     * @exception css.core.protocol.ftp.FtpProtocolErrorException
     */
    public void login(String g_ip) throws FtpErrorException,
    FtpProtocolErrorException {
        Audit.audit(1011, FILE, "login: arguments= g_ip =" + g_ip);

        int status = 0;
        if (g_ip == null) {
            Audit.audit(1002, FILE, "login: passing null g_ip =" + g_ip);
            throw new FtpErrorException("passing null arguments", -1);
        }

        char[] pw = null;
        ProtocolListener plistener = ConnectionService.getProtocolListener();
        LoginData loginData = new LoginData();

        // Save the IP address
        m_host = g_ip;

        // open socket connection to IP.
        status = openFtpConnection();
        if (status == 0) {
            // Requires to read login banner, if available.
            status = getResponse();
            if (status == FTP_SERVICE_READY) {
                if (completeFtpResponse != null) {
                    completeFtpResponse = completeFtpResponse.replaceAll("(220-)+?", "");
                    completeFtpResponse = completeFtpResponse.replaceAll("220 FTP Server ready.", "");
                    completeFtpResponse = completeFtpResponse.replaceAll("\n$", "");
                    loginData.setWarningBannerText(completeFtpResponse);
                }
                loginData.setLoginWindowName("Clear FTP Login");
                for(int i=0; i< 2; i++) {
                    // Without a device connection (the software download of a legacy device)
                    // there is no listener to ask: the old devices' anonymous login.
                    Credentials credentials = (null != plistener)
                        ? plistener.requestCredentials(loginData) : anonymousCredentials();
                    if(credentials == null) {
                        //Should return now as user clicks on cancel to close the window.
                        status =-30;
                        break;
                    }
                    // Logon with the user name and prompt for password
                    try {
                        checkCommandArgument(credentials.getUsername());
                        sendFtpCommand(USER_CMD + credentials.getUsername());
                        status = getResponse();
                        if (status == FTP_NEED_PASSWORD) {
                            pw = credentials.getPassword();
                            sendSecureFtpCommand(PASS_CMD);
                            sendSecureFtpCommand(pw);
                            sendFtpCommand("");     //just send \n
                            status = getResponse();

                            // Zero out password
                            if (null != pw) {
                                Arrays.fill(pw, '\0');
                                pw = null;
                            }
                        }
                    } catch (Exception e) {
                        status = -31;
                        Audit.audit(1002, FILE, "login: status=" + status + " " + e);
                        break;
                    }

                    if(status == FTP_LOGIN_OK) {
                        //Login succeeded, store the credentials
                        if (null != plistener) {
                            plistener.storeRequestedCredentials(credentials);
                        }
                        break;
                    }

                    if(credentials.isEnteredByUser()) {
                        //Credentials were not stored on device , so we do not want to loop
                        //twice asking user to enter the credential again.
                        break;
                    }

                }
            }
        }

        if (status != FTP_LOGIN_OK) {
            if (status > 0) {
                throw new FtpProtocolErrorException(status);
            }

            throw new FtpErrorException(status);
        }

        Audit.audit(1012, FILE, "login: return=" + status);
    }

    /**
     * The login of the old devices: "anonymous" with the password of the "resource4" slot.
     *
     * @return the credentials
     */
    private Credentials anonymousCredentials() {
        Credentials credentials = new Credentials();
        credentials.setUsername("anonymous");
        credentials.setPassword(Credential.getInstance().getPasswordChar("resource4"));
        credentials.setEnteredByUser(false);
        return credentials;
    }

    /**
     * Open FTP connections to the FTP platform
     *
     * @return             0 on success, and other error codes otherwise.
     */
    private int openFtpConnection() {
        int status = 0;

        Audit.audit(1011, FILE, "openFtpConnection:");

        try {
            // Create server socket connection
            m_socketDescriptor = new Socket(m_host, CONTROL_PORT);

            // open ctrl streams
            m_inputStream = new BufferedReader(new InputStreamReader(m_socketDescriptor.getInputStream()));
            m_outputStream = new PrintWriter(m_socketDescriptor.getOutputStream(), true);
        } catch (UnknownHostException e) {
            status = -30;
            Audit.audit(1002, FILE, "openFtpConnection: m_host=" + m_host + " " + e);
        } catch (IOException e) {
            status = -30;
            Audit.audit(1002, FILE, "openFtpConnection: m_host=" + m_host + " " + e);
        }

        Audit.audit(1012, FILE, "openFtpConnection: status=" + status);

        return(status);
    }

    /**
     * Get the last response from the target FTP platform, skipping preliminary replies.
     *
     * @return             the FTP reply code, or a negative error code.
     */
    private synchronized int getLastResponse() {
        int resp = 0;

        Audit.audit(1011, FILE, "getLastResponse:");

        do {
            resp = getResponse();
        } while ((resp < POSITIVE_COMPLETION_REPLY) && (resp > 0));

        Audit.audit(1012, FILE, "getLastResponse: return=" + resp);

        return(resp);
    }

    /**
     * Get the response from the target FTP platform.
     *
     * @return             the FTP reply code, or a negative error code.
     */
    private synchronized int getResponse() {
        int resp = 0;
        String response = null;

        Audit.audit(1011, FILE, "getResponse:");

        try {
            response = m_inputStream.readLine();
            StringBuffer responseBuffer = new StringBuffer(response+"\n");

        // Keep reading a multi-line reply till a line has its code followed by a space
            if ((response.length() > 3) && (response.charAt(3) == '-')) {
                String lastLinePrefix = response.substring(0, 3) + " ";
                while (!response.startsWith(lastLinePrefix)) {
                    response = m_inputStream.readLine();
                    responseBuffer.append(response+"\n");
                }
            }
            completeFtpResponse = responseBuffer.toString();
            /*
             * Get response code and only consider the first three bytes
             */
            resp = Integer.parseInt(response.substring(0, 3));
        } catch (NumberFormatException e) {
            resp = -40;
            Audit.audit(1002, FILE, "getResponse: response=" + response + " " + e);
        } catch (NullPointerException e) {
            resp = -40;
            Audit.audit(1002, FILE, "getResponse: response=" + response + " " + e);
        } catch (IOException e) {
            resp = -30;
            Audit.audit(1002, FILE, "getResponse: response=" + response + " " + e);
        } catch (Exception e) {
            resp = -30;
            Audit.audit(1002, FILE, "getResponse: response=" + response + " " + e);
        }

        Audit.audit(1012, FILE, "getResponse: return=" + resp);

        return(resp);
    }

    /**
     * Send FTP command to target FTP platform
     *
     * @param  p_sCommand  commands to be sent to target FTP platform
     */
    private synchronized void sendFtpCommand(String p_sCommand) {
        Audit.audit(1011, FILE, "sendFTPCommand: arguments= " + p_sCommand);

        if (null != p_sCommand) {
            m_outputStream.println(p_sCommand);
        } else {
            Audit.audit(1002, FILE, "Cannot send null!");
        }

        Audit.audit(1012, FILE, "sendFTPCommand: return= void" );
    }

    /**
     * Rejects a command argument that contains a line break, as it would end the command line.
     *
     * @param  p_sArgument  argument to be appended to an FTP command
     * @exception css.core.protocol.ftp.FtpErrorException
     */
    private static void checkCommandArgument(String p_sArgument) throws FtpErrorException {
        if ((null != p_sArgument) && ((p_sArgument.indexOf('\r') >= 0) || (p_sArgument.indexOf('\n') >= 0))) {
            Audit.audit(1002, FILE, "checkCommandArgument: line break in command argument");
            throw new FtpErrorException("Line break not allowed in command argument");
        }
    }

    /**
     * Closes the given file stream and sockets, ignoring null ones.
     */
    private static void closeConnections(Socket p_socket, ServerSocket p_serverSocket, Closeable p_file) {
        try {
            if (null != p_file) {
                p_file.close();
            }
        } catch (IOException e) {
            Audit.audit(1002, FILE, "closeConnections: " + e);
        }
        try {
            if (null != p_socket) {
                p_socket.close();
            }
        } catch (IOException e) {
            Audit.audit(1002, FILE, "closeConnections: " + e);
        }
        try {
            if (null != p_serverSocket) {
                p_serverSocket.close();
            }
        } catch (IOException e) {
            Audit.audit(1002, FILE, "closeConnections: " + e);
        }
    }

    /**
     * Send FTP command to target FTP platform
     *
     * @param  p_sCommand  commands to be sent to target FTP platform
     */
    private synchronized void sendSecureFtpCommand(char[] p_sCommand) {
        Audit.audit(1011, FILE, "Enter sendSecureFTPCommand(): p_sCommand = "
                    + ((null == p_sCommand) ? "null" : "[not null]"));

        if (null != p_sCommand) {
            m_outputStream.print(p_sCommand);
        } else {
            Audit.audit(1002, FILE, "Cannot send null!");
        }

        Audit.audit(1012, FILE, "sendSecureFTPCommand()");
    }

    /**
     * Logoffs current FTP session to the target FTP platform.
     *
     * @exception css.core.protocol.ftp.FtpErrorException
     * @exception css.core.protocol.ftp.FtpProtocolErrorException
     */
    public void logoff() throws FtpErrorException,
                                FtpProtocolErrorException {
        int status = 0;

        Audit.audit(1011, FILE, "logoff: arguments= N/A");

        try {
            sendFtpCommand(LOGOFF_CMD);
            status = getResponse();
        } catch (Exception e) {
            status = -32;
        }
        closeConnections(m_socketDescriptor, null, null);

        if (status != FTP_LOGOFF_OK) {
            if (status > 0) {
                throw new FtpProtocolErrorException(status);
            }

            throw new FtpErrorException(status);
        }

        Audit.audit(1012, FILE, "logoff: status=" + status);
    }

    /**
     * Creates a local server on which FTP data is sent/received from the target platform.
     *
     * @return             client server socket connection
     * @exception css.core.protocol.ftp.FtpErrorException
     */
    private ServerSocket startUpLocalServer() throws FtpErrorException {
        ServerSocket serverSocket = null;
        InetAddress localHostIpAddress = null;

        Audit.audit(1011, FILE, "startUpLocalServer: arguments=N/A ");

        /*
         * Create a socket with ServerSocket and accept the connection in the datasocket.
         */
        try {
            try {
                serverSocket = new ServerSocket(0);
            } catch (IOException e) {
                Audit.audit(1002,
                            FILE,
                            "startUpLocalServer:Could not initiate server port for listening:" + e);
                throw new FtpErrorException("Could not initiate server port for listening:  "
                                            + e);
            }

            /*
             * Let's first send the port command.
             */
            int port = serverSocket.getLocalPort();

            /*
             * Use the local address of the control connection, falling back to the local host address.
             */
            if (null != m_socketDescriptor) {
                InetSocketAddress localSockAddr = (InetSocketAddress) m_socketDescriptor.getLocalSocketAddress();

                if (null != localSockAddr) {
                    localHostIpAddress = localSockAddr.getAddress();
                } else {
                    localHostIpAddress = null;
                    Audit.audit(1002, FILE, "startUpLocalServer: Error in getting local socket address");
                }
            } else {
                localHostIpAddress = null;
                Audit.audit(1002, FILE, "startUpLocalServer: FTP command port ");
            }

            if (null == localHostIpAddress) {
                try {
                    localHostIpAddress = InetAddress.getLocalHost();
                } catch (UnknownHostException e) {
                    Audit.audit(1002, FILE, "startUpLocalServer:Could not get local host Ip address:" + e);
                    throw new FtpErrorException("Could not get local host Ip address:  " + e);
                }
            }

            /*
             * convert the address to short array
             */
            byte[] bytes = localHostIpAddress.getAddress();
            short[] local_address = new short[4];

            for (int i = 0; i <= 3; i++) {
                local_address[i] = bytes[i];

                if (local_address[i] < 0) {
                    local_address[i] += 256;
                }
            }

            /*
             * If the local host has an address in 193.0.0.x, use that one for the PORT command instead.
             */
            InetAddress inetArray[] = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
            for (int i = 0; i < inetArray.length; i++) {
                bytes = inetArray[i].getAddress();

                if (bytes[0] == -63 && bytes[1] == 0 && bytes[2] == 0) {
                    for (int j = 0; j <= 3; j++) {
                        local_address[j] = bytes[j];
                        if (local_address[j] < 0) {
                            local_address[j] += 256;
                        }
                    }
                }
            }

            /*
             * Send the port command to the FTP server
             */
            sendFtpCommand(PORT_CMD + local_address[0] + "," + local_address[1] + "," + local_address[2] + "," +
                           local_address[3] + "," + ((port & 0xff00) >> 8) + "," + (port & 0x00ff));

        }
        catch (Exception e) {
            Audit.audit(1002, FILE, "startUpLocalServer:Exception:" + e);
            closeConnections(null, serverSocket, null);
            throw new FtpErrorException(e.toString());
        }

        Audit.audit(1012, FILE, "startUpLocalServer: return=" + serverSocket);

        return(serverSocket);
    }

    /**
     * Get/retrieve a file from target FTP platform to local file system.
     *
     * @param  p_sFilename     local file to save the retrieved data to
     * @param  p_sDestination  file to get/retrieve from target FTP server
     *
     * @exception css.core.protocol.ftp.FtpErrorException
     * @exception css.core.protocol.ftp.FtpProtocolErrorException
     */
    public void get(String p_sFilename,
                                     String p_sDestination) throws FtpErrorException,
        FtpProtocolErrorException {
        get(p_sFilename, p_sDestination, false);
    }

    /**
     * Put/send a file from local file system to the target FTP platform.
     *
     * @param  p_sFilename     file to put/save from local file system
     * @param  p_sDestination  location to put/save on the target platform
     *
     * @exception css.core.protocol.ftp.FtpErrorException
     * @exception css.core.protocol.ftp.FtpProtocolErrorException
     */
    public void put(String p_sFilename,
                                     String p_sDestination) throws FtpErrorException,
        FtpProtocolErrorException {
        put(p_sFilename, p_sDestination, false, null);
    }

    /**
     * Get/retrieve a file from target FTP platform to local buffer.
     *
     * @param   p_sDestination     file to get/retrieve from target platform to local buffer
     * @return A byte buffer that holds the file that was transferred to.
     * @exception css.core.protocol.ftp.FtpErrorException
     * @exception css.core.protocol.ftp.FtpProtocolErrorException
     */
    public byte[] getToBuff(String  p_sDestination) throws FtpErrorException, FtpProtocolErrorException {

        Audit.audit(1011, FILE, "getToBuff: arguments= g_destination" + p_sDestination);

        byte[] buf = get(null, p_sDestination, true);
        Audit.audit(1012, FILE, "getToBuff: buf=" + new String(buf));

        return buf;
    }

    /**
     * Put/send a file from a local buffer to the target FTP platform.
     *
     * @param  p_buf     a buffer that holds the file to put/save from local to target FTP server
     * @param  p_sDestination  location to put/save on the target platform
     *
     * @exception css.core.protocol.ftp.FtpErrorException
     * @exception css.core.protocol.ftp.FtpProtocolErrorException
     */
    public void putFromBuff(byte[] p_buf, String p_sDestination) throws FtpErrorException,FtpProtocolErrorException {
        Audit.audit(1011, FILE, "putFromBuf: arguments= g_buf: " + p_buf);

        if (( p_buf == null) || (p_sDestination == null)) {
            FtpErrorException fe = new FtpErrorException("putFromBuf: passing null  g_buf =" + p_buf + " g_destination ="
            + p_sDestination);
            Audit.audit(1002, FILE, fe.toString());
            throw fe;
        }

        put(null, p_sDestination, true, p_buf);
        Audit.audit(1012, FILE, "putFromBuf:return void");
    }

    /**
     * Get/retrieve a file from target FTP platform to a local file or to a local buffer.
     *
     * @param  p_sFilename     local file to save the retrieved data to, when not retrieving to memory
     * @param  p_sDestination  file to get/retrieve from target FTP server
     * @param bMem             true to retrieve into a byte buffer instead of a local file
     * @return the file content stored in a byte buffer, or null when saved to a local file
     */
    private byte[] get(String p_sFilename,
                                     String p_sDestination, boolean bMem) throws FtpErrorException {
       int status = 0;
       int ret = 0;
       Socket dataSocket = null;
       byte[] buf = null;

        Audit.audit(1011, FILE, "get: arguments= g_filename:" + p_sFilename + " g_destination" + p_sDestination);

        checkCommandArgument(p_sDestination);

        /*
         * Create a socket with ServerSocket and accept the connection in the datasocket.
         */
        ServerSocket serverSocket = null;

        /*
         * Create a client server socket with the server.
         */

        try {
            serverSocket = startUpLocalServer();

            /*
             * Wait for response.
             */
            ret = getResponse();

            if (ret != POSITIVE_COMPLETION_REPLY) {
                Audit.audit(1002, FILE, "get:FTP command failed PORT  error:" + ret);
                throw new FtpProtocolErrorException(PORT_CMD, ret);
            }

            /*
             * Send the type command to the FTP server.
             */
            sendFtpCommand(TYPE_CMD + getTransferType());
            ret = getResponse();

            if (ret != POSITIVE_COMPLETION_REPLY) {
                Audit.audit(1002, FILE, "get:FTP command failed TYPE  error:" + ret);
                throw new FtpProtocolErrorException(TYPE_CMD, ret);
            }

            /*
             * Send the get file command to the ftp server.
             */
            sendFtpCommand(GET_CMD + p_sDestination);
            ret = getResponse();

            if (ret > 299) {
                Audit.audit(1002, FILE, "get:FTP command failed RETR  error:" + ret);
                throw new FtpProtocolErrorException(GET_CMD, ret);
            }
        } catch (FtpErrorException e) {
            closeConnections(null, serverSocket, null);
            throw e;
        } catch (Exception e) {
            Audit.audit(1002, FILE, "get:Exception:in initiate GET_CMD " + e);
            closeConnections(null, serverSocket, null);
            throw new FtpErrorException(e.toString());
        }

        FileOutputStream fos = null;

        // Accept the data connection from the server
        try {
            // set timeout on accept.
            serverSocket.setSoTimeout(SOCKET_TIMEOUT / 10);

            dataSocket = serverSocket.accept();

            // Set timeout on communication on the dataSocket now, in
            // connect.
            dataSocket.setSoTimeout(SOCKET_TIMEOUT);
        } catch (InterruptedIOException e) {
            FtpErrorException fe = new FtpErrorException("localServer connection was timed out:" + ret
                    + " " + e.toString());
            Audit.audit(1002, FILE, "get:" + fe);
            closeConnections(null, serverSocket, null);

            throw fe;
        } catch (IOException e) {
            FtpErrorException fe = new FtpErrorException("Server socket failed to accept: "
                    + e.toString());
            Audit.audit(1002, FILE, "get:" + fe);
            closeConnections(null, serverSocket, null);
            throw fe;
        }

        /*
         * Read the saved file from the data socket into file system.
         */
        try {
            // Now read the accepted server connection.
            InputStream ins = dataSocket.getInputStream();
            byte[] incomingdata = new byte[1024];
            int c = 0;
            ByteArrayOutputStream os = null;
            DataOutputStream outf = null;
            if(bMem){
                os = new ByteArrayOutputStream();
                outf = new DataOutputStream (os);
            }else {
                fos = new FileOutputStream(p_sFilename);
            }

            while ((c = ins.read(incomingdata)) != -1) {
                if(bMem){
                    outf.write(incomingdata, 0, c);
                } else {
                    fos.write(incomingdata, 0, c);
                }
            }
            if(bMem){
                buf = os.toByteArray();
            }
            ins.close();
            dataSocket.close();
            serverSocket.close();
            if (fos != null) {
                fos.close();
            }

            /*
             * Get the last response
             */
            status = getLastResponse();

            if ((status != FTP_REQUESTED_FILE_COMPLETED) && (status != FTP_REQUESTED_FILE_SUCCESSFUL)) {
                FtpProtocolErrorException fpe = new FtpProtocolErrorException(GET_CMD, status);
                    Audit.audit(1002, FILE, "get:" + fpe);
                throw fpe;
            }
        } catch (IOException e) {
            FtpErrorException fe = new FtpErrorException("Server Socket failed to get data:"
                    + serverSocket.getLocalPort() + " " + e.toString());
            Audit.audit(1002, FILE, "get:" + fe);
            closeConnections(dataSocket, serverSocket, fos);
            throw fe;
        } catch (Exception e) {
            Audit.audit(1002, FILE, "get:" + e);
            closeConnections(dataSocket, serverSocket, fos);
            throw new FtpErrorException(e.toString());
        }

        Audit.audit(1012, FILE, "get: status=" + status);
        return buf;
    }

    /**
     * Put a file to the target FTP platform from a local file or from a local buffer.
     *
     * @param p_sFilename
     *               local file to send, when not sending from memory
     * @param p_sDestination
     *               new file location on the target system.
     * @param bMem
     *               true to send the content of p_buf instead of a local file
     */
    private void put(String p_sFilename,
           String p_sDestination, boolean bMem, byte[] p_buf) throws FtpErrorException {
       int status = 0;
       int ret = 0;
       Socket dataSocket = null;

       Audit.audit(1011, FILE, "put: arguments= g_filename: " + p_sFilename + " g_destination: " +
           p_sDestination);

       checkCommandArgument(p_sDestination);

       /*
        * Create a socket with ServerSocket and accept the connection in the datasocket.
        */
       ServerSocket serverSocket = null;

       /*
        * Create a client server socket with the server.
        */

       try {
           serverSocket = startUpLocalServer();

           /*
            * Wait for response.
            */

           ret = getResponse();

           if (ret != POSITIVE_COMPLETION_REPLY) {
               Audit.audit(1002, FILE, "put:FTP command failed PORT  error:" + ret);
               throw new FtpProtocolErrorException(PORT_CMD, ret);
           }

           /*
            * Send the type command to the FTP server.
            */
           sendFtpCommand(TYPE_CMD + getTransferType());
           ret = getResponse();

           if (ret != POSITIVE_COMPLETION_REPLY) {
               Audit.audit(1002, FILE, "put:FTP command failed TYPE  error:" + ret);
               throw new FtpProtocolErrorException(TYPE_CMD, ret);
           }

           /*
            * Send the store file command to the ftp server.
            */

           sendFtpCommand(PUT_CMD + p_sDestination);
           ret = getResponse();

           if (ret > 299) {
               Audit.audit(1002, FILE, "put:FTP command failed STOR  error:" + ret);
               throw new FtpProtocolErrorException(PUT_CMD, ret);
           }
       } catch (FtpErrorException e) {
           closeConnections(null, serverSocket, null);
           throw e;
       } catch (Exception e) {
           Audit.audit(1002, FILE, "put:Exception:in initiate PUT_CMD " + e);
           closeConnections(null, serverSocket, null);
           throw new FtpErrorException(e.toString());
       }

       // Accept the data connection from the server
       try {
           // set timeout on accept.
           serverSocket.setSoTimeout(SOCKET_TIMEOUT / 10);

           dataSocket = serverSocket.accept();
       } catch (InterruptedIOException e) {
           FtpErrorException fe = new FtpErrorException("localServer connection was timed out:" + ret
                   + " " + e.toString());
           Audit.audit(1002, FILE, "put:" + fe);
           closeConnections(null, serverSocket, null);

           throw fe;
       } catch (IOException e) {
           FtpErrorException fe = new FtpErrorException("Server socket failed to accept: "
                   + e.toString());
           Audit.audit(1002, FILE, "put:" + fe);
           closeConnections(null, serverSocket, null);

           throw fe;
       }

       /*
        * Write the saved file to the data socket from file system.
        */
       FileInputStream fis = null;
       try {
           // Now write to the accepted server connection.
           OutputStream outStream = dataSocket.getOutputStream();
           ByteArrayInputStream inputstream = null;
           int c = 0;
           byte[] outgoingdata = new byte[2048];
           if(!bMem){
               fis = new FileInputStream(p_sFilename);
               while ((c = fis.read(outgoingdata)) != -1) {
                    outStream.write(outgoingdata, 0, c);
               }
               fis.close();
            } else {
               inputstream = new ByteArrayInputStream(p_buf);
               while((c=inputstream.read(outgoingdata))!=-1){
                    outStream.write(outgoingdata,0,c);
               }
             inputstream.close();
            }

            outStream.close();
            dataSocket.close();
            serverSocket.close();

            /*
             * Get the last response
             */
            status = getLastResponse();

            if ((status != FTP_REQUESTED_FILE_COMPLETED) && (status != FTP_REQUESTED_FILE_SUCCESSFUL)) {
                FtpProtocolErrorException fpe = new FtpProtocolErrorException(PUT_CMD, status);
                Audit.audit(1002, FILE, "put:" + fpe);
                throw fpe;
            }
        } catch (IOException e) {
            FtpErrorException fe = new FtpErrorException("Server Socket failed to put data:"
                 + serverSocket.getLocalPort() + " " + e.toString());
            Audit.audit(1002, FILE, "put:" + fe);
            closeConnections(dataSocket, serverSocket, fis);
            throw fe;
        } catch (Exception e) {
            Audit.audit(1002, FILE, "put:" + e);
            closeConnections(dataSocket, serverSocket, fis);
            throw new FtpErrorException(e.toString());
        }

        Audit.audit(1012, FILE, "put: status=" + status);
    }
} // end FtpSession
