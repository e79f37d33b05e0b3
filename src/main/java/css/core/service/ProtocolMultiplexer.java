package css.core.service;

import css.core.protocol.ascii.SerialAsciiOperation;
import css.core.protocol.ftp.FtpOperation;
import css.core.protocol.snmp.SnmpInterface;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;

import pnm.util.Audit;

/**
 *This class provides method to invoke specific protocol.
 *A shared instance is kept through setCoreProtocolMultiplexer and
 *getCoreProtocolMultiplexer.
 *
 */


public class ProtocolMultiplexer implements CssErrorCodes,CssConstants {

    //Shared ProtocolMultiplexer instance
    private static ProtocolMultiplexer m_coreProtocolMultiplexer = null;

    public static final long FTP_MAX_RANGE  = 999L;
    public static final long SNMP_MAX_RANGE  = 1999L;
    public static final long CMD_PROTOCAL_MAX_RANGE  = 19999L;
    public static final long ASCII_MAX_RANGE = 29999L;

    // Protocol handlers, created lazily on first use
    public static  SnmpInterface m_snmp = null;
    public static  FtpOperation m_ftp = null;
    public static  SerialAsciiOperation m_ascii = null;

    /** This method send the data object depending on the protocol key.
     * It is used for app layer interface to truly identify the protocol to be used.
     * This method reconginzes only ftp, snmp and asciiCmd protocol key.
     * For an invalid protocol key an error is logged and null is returned.
     *
     * @param dataObject Object cotaining info for protocol.
     *.
     * @return DataObject.
     *
     */
    public DataObject process(DataObject dataObject) {
    	DataObject result = null;
        // Keys are dispatched by range with strict comparisons. Below 999 is FTP, 999 to 1998 is
        // SNMP, and 20000 to 29998 is ASCII. Every other key is logged and gives a null result.
        if(dataObject.getProtocolKey() < FTP_MAX_RANGE) {

            // Each handler is created on first use and then shared by all instances through its
            // static field.
            if( m_ftp == null)
                m_ftp = new FtpOperation();

            result  = m_ftp.doOperation(dataObject);
            if (result.getError() != 0) {
                //if the error code is positive we make it negative, then
                //shift it into the ftp error range
                if (result.getError() > 0) {
                    // FTP errors are made negative and shifted by 65536, so 5 and -5 both become
                    // -65541. The original sign is lost.
                    result.setError(-1 * result.getError() - 65536);
                } else {
                    result.setError(result.getError() - 65536);
                }
            }
        } else if (dataObject.getProtocolKey() < SNMP_MAX_RANGE) {

            if( m_snmp == null)
                m_snmp = new SnmpInterface();

            result = m_snmp.doOperation(dataObject);

            if (result.getError() != 0) {
                //if the error code is positive we make it negative
                int value = result.getError();
                if (value > 0) {
                    // SNMP errors keep their magnitude with no offset: 7 becomes -7, and negative
                    // codes pass through unchanged.
                    result.setError(value * -1);
                }
            }
        } else if(dataObject.getProtocolKey() < ASCII_MAX_RANGE && dataObject.getProtocolKey() > CMD_PROTOCAL_MAX_RANGE) {

            if( m_ascii == null)
                m_ascii = new SerialAsciiOperation();

            result = m_ascii.doOperation(dataObject);

            if (result.getError() != 0) {
                //if the error code is positive we make it negative, then
                //shift it into the ascii error range
                if (result.getError() > 0) {
                    // ASCII errors are shifted by 131072, so 5 and -5 both become -131077.
                    result.setError(-1 * result.getError() - 131072);
                } else {
                    result.setError(result.getError() - 131072);
                }
            }
        }else {
            Audit.error(this.toString(),
                    "process: undefined protocal key " + dataObject.getProtocolKey());
        }
        return result;
    }

    /**
     * Sets static object to singleton ProtocolMultiplexer .
     * @param coreProtocolMultiplexer instance of ProtocolMultiplexer .
    */
    public static void setCoreProtocolMultiplexer(ProtocolMultiplexer coreProtocolMultiplexer){
        // Null is accepted and clears the shared instance.
        m_coreProtocolMultiplexer = coreProtocolMultiplexer;
    }

    /**
     * Return static object singleton ProtocolMultiplexer .
     * @return instance of ProtocolMultiplexer .
     */
    public static ProtocolMultiplexer getCoreProtocolMultiplexer() {
        return m_coreProtocolMultiplexer;
    }

}
