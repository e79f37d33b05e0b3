/*
 * Declares integer command keys and the rules table that maps each key to its response parameter
 * names, their types and an error code. AsciiRead builds its CmdHandlerRules from
 * READ_WRITE_CMDS_RULES_TABLE and then sends commands only by key, so a key without a row cannot
 * be processed. Rows are not in key order; lookup is by the key in the first column.
 */
package css.core.io;

import css.core.protocol.ascii.AsciiCmdsRulesTable;

/**
 * Command keys and rules table of the ASCII read/write service commands.
 */

public interface AsciiReadWriteCmdsRulesTable extends AsciiCmdsRulesTable {

    /**
     * Upper bound on attempts in AsciiRead.readSrecord: one S-record line is requested up to three
     * times, and the last error code is returned if every attempt fails.
     */
    int NUM_OF_TRIES = 3;

    int OPEN_PORT_KEY = 0x01;
    /**
     * AsciiRead sends this last, after the station information is read; a non-zero error closes
     * the progress monitor and throws.
     */
    int CLOSE_PORT_KEY = 0x02;
    int HW_VER_KEY = 0x03;  // used to obtain the hardware version
    int CP_READ_KEY = 0x04; // key of the read codeplug partition command
    /**
     * Uses the same address stepping as the codeplug read, but readSrecord passes each returned
     * line to setWildcardDataLine instead of setCodeplugDataLine.
     */
    int WC_READ_KEY = 0x05; // key of the read wildcard partition command
    int GET_CP_VER_KEY = 0x06;
    /**
     * The reply is parsed as an integer, so a non-numeric reply throws NumberFormatException; a
     * reply of "0" shows a popup and aborts the read.
     */
    int GET_CP_SIZE_KEY = 0x07;
    /**
     * Error 0 stores the parsed size; the four listed tolerated error codes store 0 instead, and
     * any other error aborts the read.
     */
    int GET_MCS_SIZE_KEY = 0x08;
    /**
     * The same error handling applies as for the MCS size, and a parsed size of zero or less also
     * shows a popup and stores 0.
     */
    int GET_WC_SIZE_KEY = 0x09;
    int GET_FW_VER_SC_KEY = 0x0A;
    /**
     * The rules row lists three return values, but sendAsciiCommand keeps only the first one.
     */
    int GET_FW_VER_BOOT1_KEY = 0x0B;
    int GET_FW_VER_BOOT2_KEY = 0x0C;
    int GET_FW_VER_WL_KEY = 0x0D;
    /**
     * get_stn_info_codeplug stores this reply with setDeviceId.
     */
    int GET_BPN_KEY = 0x0E;
    int GET_ADDR_IP_KEY = 0x0F;
    /**
     * This is the last of seven station queries read in order by get_stn_info_codeplug; any
     * failure throws before later queries run.
     */
    int GET_ADDR_PHYS_KEY = 0x10;
    int GET_CP_ISV_KEY = 0x11;
    int SET_NEW_CP_SIZE = 0x12;
    int SET_NEW_WC_SIZE = 0x13;
    int CP_WRITE_KEY = 0x14;
    int WC_WRITE_KEY = 0x15;
    int MOVE_CP_XL_KEY = 0x16;
    int MOVE_WC_XL_KEY = 0x17;
    int MOVE_CP_KEY = 0x18;
    int MOVE_WC_KEY = 0x19;
    int STOP_CP_KEY = 0x1A;
    int STOP_WC_KEY = 0x1B;
    int SITE_RESET_KEY = 0x1C;
    int STN_RESET_KEY = 0x1D;
    int STN_SN_KEY = 0x1E;
    int EXIT_KEY = 0x1F;


    /**
     * The Commands Rules Table member contains all of the Service Type commands' rules.
     * <p/>
     * Constructing Each Data Row of the Table:
     * <p/>
     * The Constructing of each data row of the table should contain the following elements:
     * <p/>
     * 1.The command index;
     * 2.The return parameter list;
     * 3.The parameters data Types; Only String type is used by the software processing segment;
     * 4.global error code for each command;
     */
    Object[][] READ_WRITE_CMDS_RULES_TABLE = new Object[][]{

            {new Integer(CLOSE_PORT_KEY), new String[]{"closeport"}, new String[]{"String"}, new Integer(21001)},
            {new Integer(OPEN_PORT_KEY), new String[]{"openport"}, new String[]{"String"}, new Integer(21000)},
            {new Integer(HW_VER_KEY), new String[]{"hardwareVersion"}, new String[]{"String"}, new Integer(21162)},
            {new Integer(GET_CP_VER_KEY), new String[]{"CPVersion"}, new String[]{"String"}, new Integer(21157)},
            {new Integer(GET_CP_SIZE_KEY), new String[]{"CPSize"}, new String[]{"String"}, new Integer(21502)},
            {new Integer(GET_MCS_SIZE_KEY), new String[]{"MCSSize"}, new String[]{"String"}, new Integer(21503)},
            {new Integer(GET_WC_SIZE_KEY), new String[]{"WCSize"}, new String[]{"String"}, new Integer(21504)},
            {new Integer(GET_FW_VER_SC_KEY), new String[]{"FWVerSc"}, new String[]{"String"}, new Integer(21154)},
            {new Integer(GET_FW_VER_BOOT1_KEY), new String[]{"FWVerBoot1", "Boot1Date", "Boot1Time"}, new String[]{"String", "String", "String"}, new Integer(21505)},
            {new Integer(GET_FW_VER_BOOT2_KEY), new String[]{"FWVerBoot2", "Boot2Date", "Boot2Time"}, new String[]{"String", "String", "String"}, new Integer(21506)},
            {new Integer(GET_FW_VER_WL_KEY), new String[]{"FWVerWl"}, new String[]{"String"}, new Integer(21156)},
            {new Integer(GET_BPN_KEY), new String[]{"Bpn"}, new String[]{"String"}, new Integer(21507)},
            {new Integer(GET_ADDR_IP_KEY), new String[]{"AddrIp"}, new String[]{"String"}, new Integer(21508)},
            {new Integer(GET_ADDR_PHYS_KEY), new String[]{"AddrPhys"}, new String[]{"String"}, new Integer(21509)},
            {new Integer(WC_READ_KEY), new String[]{"startAddress", "endAddress"}, new String[]{"String", "String"}, new Integer(21501)},
            {new Integer(CP_READ_KEY), new String[]{"startAddress", "endAddress"}, new String[]{"String", "String"}, new Integer(21500)},

            {new Integer(GET_CP_ISV_KEY), new String[]{"date", "time"}, new String[]{"String", "String"}, new Integer(21510)},
            {new Integer(SET_NEW_CP_SIZE), new String[]{"cpSize"}, new String[]{"String"}, new Integer(21511)},
            {new Integer(SET_NEW_WC_SIZE), new String[]{"wcSize"}, new String[]{"String"}, new Integer(21512)},
            {new Integer(CP_WRITE_KEY), new String[]{"SRecord"}, new String[]{"String"}, new Integer(21513)},
            {new Integer(WC_WRITE_KEY), new String[]{"SRecord"}, new String[]{"String"}, new Integer(21514)},

            {new Integer(MOVE_CP_XL_KEY), new String[]{"Date", "Time"}, new String[]{"String", "String"}, new Integer(21516)},
            {new Integer(MOVE_CP_KEY), null, null, new Integer(21515)},
            {new Integer(MOVE_WC_XL_KEY), new String[]{"Date", "Time"}, new String[]{"String", "String"}, new Integer(21521)},
            {new Integer(MOVE_WC_KEY), null, null, new Integer(21517)},

            {new Integer(STOP_CP_KEY), null, null, new Integer(21519)},
            {new Integer(STOP_WC_KEY), null, null, new Integer(21520)},
            {new Integer(SITE_RESET_KEY), null, null, new Integer(21518)},
            {new Integer(STN_RESET_KEY), null, null, new Integer(21352)},
            {new Integer(EXIT_KEY), null, null, new Integer(21007)},
            {new Integer(STN_SN_KEY), new String[]{"SerialNo"}, new String[]{"String"}, new Integer(21152)}
    };

}
