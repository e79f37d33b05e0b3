package css.core.io;

import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CSSException;
import css.core.util.Codeplug;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;

import javax.swing.ProgressMonitor;

import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Reads the codeplug and wildcard partitions of a device as S-record lines over serial ASCII
 * commands and stores them, with the station information, in a Codeplug. It implements
 * AsciiReadWriteCmdsRulesTable so the command keys can be used unqualified.
 */
public class AsciiRead extends CssFile implements CssConstants, CssErrorCodes, AsciiReadWriteCmdsRulesTable {

    private static final String FILE = "AsciiRead";
    private static final int BUFFER_SIZE = 2048;

    protected CmdHandler cmdHandler;
    private String m_servicePath = null;
    private String m_serviceVersion = null;
    private String m_metadataVersion = null;
    protected String m_metadataPath = null;
    protected String m_tmpMetadataPath = null;
    private String m_localServicePath = null;
    private String m_tmpServicePath = null;
    private ErrorPopup m_errorPopup = new ErrorPopup();
    private ConfirmationPopup m_cPopup = new ConfirmationPopup();
    protected DiskCache m_diskCache = null;
    /**
     * Created anew by each readSRecordsFromDevice call, and null until the first call.
     */
    public ProgressMonitor m_progressMonitor;

    private Codeplug m_codePlug;
    private DataObject m_dataObject;
    private int m_progress = 0;
    private String m_hwVersion = null;
    private String m_cpVersion = null;

    private int m_total_num_of_srecord_lines = 0;
    private int m_num_of_cp_srecord_lines = 0;
    private int m_num_of_wc_srecord_lines = 0;
    private int m_size_of_last_line = 0;

    /**
     * Constructor
     */
    public AsciiRead() {
        // The rules table gives the handler, for each command key, the expected response values,
        // their types and the error code to report.
        CmdHandlerRules protocolRules = new CmdHandlerRules(AsciiReadWriteCmdsRulesTable.READ_WRITE_CMDS_RULES_TABLE);
        cmdHandler = new CmdHandler(protocolRules, "File I/O", ProtocolMultiplexer.getCoreProtocolMultiplexer());
    }

    /**
     * Read sequence: sizes first, then codeplug lines, wildcard lines, station information and
     * port close. Each line count is read from the Codeplug after its matching size has been
     * stored. Every failure shows an error popup and throws CSSException. Failures after the
     * progress monitor exists close it first.
     */
    public void readSRecordsFromDevice(String cpversion, String hwversion, Codeplug codeplug) throws CSSException {
        Audit.audit(1009, FILE, "Enter AsciiRead:readFromDevice" + " g_cpVersion = " + cpversion + " g_hwVersion " + hwversion);
        m_codePlug = codeplug;
        int errorCode = 0;
        m_errorPopup = new ErrorPopup();
        int mcsSize = 0, wcSize = 0;
        int progressMonitorMax = 0, numberOfCPLines = 0,
                numberOfWLLines = 0;

        String val;

        m_codePlug.setHardwareVerion(hwversion);
        m_codePlug.setCodeplugVersion(cpversion);
        // get the codeplug size from the code plug
        val = sendAsciiCommand(AsciiReadWriteCmdsRulesTable.GET_CP_SIZE_KEY);
        // Integer.parseInt throws NumberFormatException on a null or non-numeric reply, so only a
        // numeric "0" reaches the check below. That zero is stored before it is rejected.
        m_codePlug.setCodeplugSize(Integer.parseInt(val));
        if (val.trim().equals("0")) {
            m_errorPopup.display(-98);
            throw (new CSSException(true, false, "ERROR_GET_CP_SIZE_KEY"));
        }

        // number of S-record lines to request for the codeplug partition
        numberOfCPLines = m_codePlug.getCodeplugTotalLines();
        progressMonitorMax = numberOfCPLines;

        m_dataObject = cmdHandler.processSyncRequest(GET_MCS_SIZE_KEY);
        // Besides success, these four device errors are accepted. For them the MCS size is
        // recorded as 0 and the read continues. Any other error aborts before the progress monitor
        // is created.
        if (m_dataObject.getError() == 0 ||
                m_dataObject.getError() == -196414 ||
                m_dataObject.getError() == -196412 ||
                m_dataObject.getError() == -196417 ||
                m_dataObject.getError() == -196475) {
            if (m_dataObject.getError() == 0) {
                m_dataObject.convertAllTypeToDefault();
                val = (String) m_dataObject.getParameterValue(0);
                m_codePlug.setMcsSize(Integer.parseInt(val));
            } else {
                m_dataObject.convertAllTypeToDefault();
                val = (String) m_dataObject.getParameterValue(0);
                mcsSize = 0;
                m_codePlug.setMcsSize(mcsSize);
            }
        } else {
            Audit.audit(1002, FILE, "Unable to obtain MCS Size Information");
            m_errorPopup.display(m_dataObject.getError());
            throw (new CSSException(true, false, "unable_to_get_mcs_size"));
        }
        m_dataObject = cmdHandler.processSyncRequest(GET_WC_SIZE_KEY);

        // Accepts the same errors as the MCS size request and records them as wildcard size 0.
        if (m_dataObject.getError() == 0 ||
                m_dataObject.getError() == -196414 ||
                m_dataObject.getError() == -196412 ||
                m_dataObject.getError() == -196417 ||
                m_dataObject.getError() == -196475) {
            if (m_dataObject.getError() == 0) {
                m_dataObject.convertAllTypeToDefault();
                wcSize = Integer.parseInt((String) m_dataObject.getParameterValue(0));
                // A non-positive size from a successful reply only shows warning -99. The read
                // continues with wildcard size 0.
                if (wcSize <= 0) {
                    m_errorPopup.display(-99);
                    m_codePlug.setWildcardSize(0);
                } else {
                    m_codePlug.setWildcardSize(wcSize);
                }
            } else {
                wcSize = 0;
                m_codePlug.setWildcardSize(wcSize);
            }
        } else {
            Audit.audit(1002, FILE, "Unable get WC Size");
            m_errorPopup.display(m_dataObject.getError());
            throw (new CSSException(true, false, "unable_to_get_wildcard_size"));
        }

        // number of S-record lines to request for the wildcard partition
        numberOfWLLines = m_codePlug.getWildcardTotalLines();
        // Example: 100 codeplug lines and 20 wildcard lines give a total of 120 and a monitor
        // maximum of 124. The partition reads report 0 to 119, and the four spare steps leave room
        // for the jump to 122 before station information is read.
        progressMonitorMax += numberOfWLLines;
        m_total_num_of_srecord_lines = progressMonitorMax;
        m_num_of_cp_srecord_lines = numberOfCPLines;
        m_num_of_wc_srecord_lines = numberOfWLLines;
        progressMonitorMax += 4;
        // Both partition reads share this counter, so wildcard progress continues from where
        // codeplug progress stopped.
        m_progress = 0;
        m_progressMonitor = new ProgressMonitor(EngineUtilities.getMainApplicationWindow(), "Please Wait...", "Reading Partition Operation in Progress", 0, progressMonitorMax);
        // Zero delays make the dialog appear at once instead of after the default delay.
        m_progressMonitor.setMillisToDecideToPopup(0);
        m_progressMonitor.setMillisToPopup(0);

        // send the command to download the cp partition from the device
        errorCode = readSrecordPartition(CP_READ_KEY, numberOfCPLines);

        if (errorCode == 0) {

            // send the command to download the WC partition from the device
            errorCode = readSrecordPartition(WC_READ_KEY, numberOfWLLines);
            if (errorCode == 0) {
                m_progressMonitor.setNote("Reading Device Operation in Progress");
                m_progressMonitor.setProgress(progressMonitorMax - 2);
                // Get the station information: application, boot 1, boot 2 and
                // wireline versions, BPN, IP address and physical address
                try {
                    errorCode = get_stn_info_codeplug();
                } catch (CSSException e) {
                    m_progressMonitor.close();
                    throw e;
                }
                if (errorCode == 0) {

                    // The port is closed only on the fully successful path.
                    m_dataObject = cmdHandler.processSyncRequest(CLOSE_PORT_KEY);
                    if (m_dataObject.getError() == 0) {
                        m_dataObject.convertAllTypeToDefault();
                    } else {
                        Audit.audit(1002, FILE, "Unable to Close Port");
                        m_progressMonitor.close();
                        errorCode = -100;
                        throw (new CSSException(true, false, "Unable to Close Port"));
                    }


                } else {
                    Audit.audit(1002, FILE, "Unable get Station Information");
                    m_progressMonitor.close();
                    m_errorPopup.display(errorCode);
                    throw (new CSSException(true, false, "Unable get Station Information"));
                }

            } else {
                Audit.audit(1002, FILE, "Unable get WC Partition");
                m_progressMonitor.close();
                m_errorPopup.display(errorCode);
                throw (new CSSException(true, false, "unable_to_get_wildcard_partition"));
            }
        } else {
            Audit.audit(1002, FILE, "Unable read CP Partition");
            m_progressMonitor.close();
            m_errorPopup.display(errorCode);
            throw (new CSSException(true, false, "unable_to_get_wildcard_partition"));
        }
    }

    /**
     * Use to read a whole partition from the device, one S-record line at a time
     *
     * @param key: the command key of the partition read (codeplug or wildcard)
     * @param Lines: the number of S-record lines to read
     * @return: int error, the value 0 if the read is successful; an other int value that specify
     * which specific error occurred
     */
    public int readSrecordPartition(int key, int Lines) throws CSSException {
        Audit.audit(1009, "Enter AsciiRead:readSrecord", "");
        int errorCode = 0;
        String startAddr = "";
        String endAddr = "";
        // Each request covers 32 bytes, from start to start+0x1F inclusive. Addresses go out as
        // lowercase hex without leading zeros: line 0 is "0".."1f", line 1 is "20".."3f", line 2
        // is "40".."5f".
        long start = 0x0000000000000000;
        long end = 0x000000000000001F;
        long inc = 0x0000000000000020;
        int num_Lines = Lines;
        // The longer serial timeout applies only while lines are read. It is set back to 5000 both
        // on normal exit and on cancel.
        System.setProperty("css.serialASCIITimeout", Integer.toString(20000));
        // The first failing line stops the loop, and its error code is returned; later lines are
        // not requested. With zero lines no request is sent and 0 is returned.
        for (int i = 0; (i < num_Lines) && (errorCode == 0); i++) {
            startAddr = new String(Long.toHexString(start));
            endAddr = new String(Long.toHexString(end));
            errorCode = this.readSrecord(key, new Object[]{startAddr, endAddr});//returns any error message or NO ERROR
            start += inc;
            end += inc;
            m_progressMonitor.setProgress(m_progress++);
            // check to see whether or not the interrupt button have been pressed
            if (m_progressMonitor.isCanceled()) {
                System.setProperty("css.serialASCIITimeout", Integer.toString(5000));
                throw (new CSSException(true, false, "cancel_the_read_process"));
            }
        }
        System.setProperty("css.serialASCIITimeout", Integer.toString(5000));
        Audit.audit(1010, FILE, "Exit the readSrecordPartition() method" + " status= " + errorCode);
        return errorCode;

    }/* readSrecordPartition() method */

    /**
     * Use to read one S-record line of the given partition from the device,
     * retrying up to NUM_OF_TRIES times
     *
     * @param key: the command key of the partition read (codeplug or wildcard)
     * @param args: the start and end addresses (hexadecimal) of the line
     * @return: int error, the value 0 if the read is successful; an other int value that specify
     * which specific error occurred
     */
    public int readSrecord(int key, Object[] args) {
        Audit.audit(1009, "Enter AsciiRead:readSrecord", "");
        int numberOfTries = 0; // use to control the number of tries
        int errorCode = -1;
        boolean finished = false;
        // Loops until a line is accepted or NUM_OF_TRIES (3) attempts have been made. The error
        // code of the last attempt is returned.
        while ((errorCode != 0) & (numberOfTries < NUM_OF_TRIES)) {
            m_dataObject = cmdHandler.processSyncRequest(key, args);
            numberOfTries++;
            try {
                if (m_dataObject.getError() == 0) {
                    int startIndex = 0;
                    m_dataObject.convertAllTypeToDefault();
                    String data = (String) m_dataObject.getParameterValue(0);
                    data = data.trim();
                    // Anything before the first "S2" in the reply is dropped. A reply without "S2"
                    // makes substring(-1) throw, and the catch below turns that into -196420 and
                    // another attempt.
                    if (!data.startsWith("S2")) {
                        startIndex = data.indexOf("S2");
                        data = data.substring(startIndex);
                        data = data.trim();
                    }

                    // Any key other than the two read keys leaves finished false, so the line is
                    // reported as -196420.
                    if (key == CP_READ_KEY) {
                        // set in codeplug data
                        finished = m_codePlug.setCodeplugDataLine(data);

                    } else if (key == WC_READ_KEY) {
                        // set in wildcard data
                        finished = m_codePlug.setWildcardDataLine(data);
                    }
                    // A false return from the Codeplug setter is reported with the same code as an
                    // exception.
                    if (!finished) {
                        errorCode = -196420;
                    } else {
                        errorCode = 0;
                    }
                } else {
                    Audit.audit(1002, FILE, "Unable to obtain Device Type Information");
                    errorCode = m_dataObject.getError();

                }
            } catch (Exception e) {
                Audit.audit(1002, FILE, "Unable to get the SRecord");
                errorCode = -196420;
            }
        } //close while statement
        Audit.audit(1010, FILE, "Exit the readSrecord() method" + " status= " + errorCode);
        return errorCode;
    }/* readSrecord() method */

    /**
     * Reads the station information (firmware versions, BPN, IP and physical
     * address) from the device and stores it in the codeplug.
     *
     * @throws CSSException
     */
    public int get_stn_info_codeplug() throws CSSException {
        // Returns 0 whenever it returns at all, because a failing command throws from
        // sendAsciiCommand instead. Boot1 and Boot2 replies carry three values, and only the first
        // is kept.
        Audit.audit(1009, "Enter AsciiRead:get_stn_info_codeplug", "");
        int errorCode = 0;
        String stnInfo = sendAsciiCommand(GET_FW_VER_SC_KEY);
        m_codePlug.setApplicationVersion(stnInfo);
        stnInfo = sendAsciiCommand(GET_FW_VER_BOOT1_KEY);
        m_codePlug.setBoot1Version(stnInfo);
        stnInfo = sendAsciiCommand(GET_FW_VER_BOOT2_KEY);
        m_codePlug.setBoot2Version(stnInfo);
        stnInfo = sendAsciiCommand(GET_FW_VER_WL_KEY);
        m_codePlug.setWirelineVersion(stnInfo);
        stnInfo = sendAsciiCommand(GET_BPN_KEY);
        m_codePlug.setDeviceId(stnInfo);
        stnInfo = sendAsciiCommand(GET_ADDR_IP_KEY);
        m_codePlug.setIpAddress(stnInfo);
        stnInfo = sendAsciiCommand(GET_ADDR_PHYS_KEY);
        m_codePlug.setPhysicalAddress(stnInfo);
        Audit.audit(1010, FILE, "Exit the get_stn_info_codeplug() method" + " status= " + errorCode);
        return errorCode;
    }//get_stn_info_codeplug() method

    /**
     * Sends one serial command and returns its first response value.
     *
     * @param cmdID : the key of the command in the rules table
     * @return a string value contain the result of the command, or null if there is no response value
     * @throws CSSException if the command fails
     */
    public String sendAsciiCommand(int cmdID) throws CSSException {
        String result = null;
        Audit.audit(1009, FILE, "Enter sendAsciiCommand()");

        // Replaces m_dataObject, so the previous response is gone after every command.
        m_dataObject = cmdHandler.processSyncRequest(cmdID);
        if (m_dataObject.getError() == 0) {
            m_dataObject.convertAllTypeToDefault();
            // A command with no response values returns null instead of failing.
            if (m_dataObject.getParameterValuesArray().length > 0) {

                result = (String) m_dataObject.getParameterValue(0);
                Audit.audit(101, FILE, "The Response For Serial Command : " + cmdID + " is = " + result);
            } else {
                Audit.audit(101, FILE, "No Expected Response For Serial Command: " + cmdID);
            }

            Audit.audit(1010, FILE,
                    "Exit sendAsciiCommand()" + " response = " + result);

            return result;
        } else {
            // The popup is already shown here before the exception reaches the caller.
            m_errorPopup.display(m_dataObject.getError());
            throw (new CSSException(true, false, "The Command " + cmdID + " Failed!"));
        }
    }/* sendAsciiCommand() method */

    /**
     * Does nothing until a read has created the monitor.
     */
    public void closeProgress() {
        if (m_progressMonitor != null) {
            m_progressMonitor.close();
        }
    }
}
