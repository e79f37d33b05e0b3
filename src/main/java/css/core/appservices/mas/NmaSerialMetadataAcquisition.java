package css.core.appservices.mas;

import css.core.util.CSSException;
import css.core.util.CssConstants;

import pnm.util.Audit;

/**
 * This empty stub implementation class is a place holder expected to contain implementation for
 * the Serial protocol specific implementation for the FTP get metadata functionality.
 * Every operation throws CSSException.
 */
public class NmaSerialMetadataAcquisition implements MetadataAcquisitionInterface, CssConstants
{
    /**
     * Tag passed to the Audit calls in this class.
     */
    private static final String FILE = "NmaSerialMetadataAcquisition";


    /**
     * CSS protocol layer buffer.
     */
    protected MasInfo m_masInfo = null;


    /**
     * This holds no state to set up. Every operation fails by throwing.
     */
    public NmaSerialMetadataAcquisition()
    {
    }


    /**
     * Make a metadata verification check for the given device. Not used for Serial
     * Ifc implementation. Always throws CSSException.
     *
     * @exception CSSException
     */
    public void verifyMetadata()
        throws CSSException
    {
        // The enter and exit audit records are written even though the method always throws.
        Audit.audit(1009, FILE, "Enter verifyMetadata()");
        Audit.audit(1010, FILE, "Exit verifyMetadata()");
        String whatString = "this_operation_is_not_supported_for_serial_connection_type";
        throw new CSSException(whatString);
    }

    /**
     * Get the device metadata and return MasInfo object. Not used for Serial connection
     * implementation. Always throws CSSException.
     *
     * @exception CSSException always throws CSSException
     */
    public MasInfo getMetadata()
        throws CSSException
    {

        Audit.audit(1009, FILE, "Enter getMetadata()");
        // m_masInfo is never assigned in this class, so this always logs null.
        Audit.audit(1010, FILE, "Exit getMetadata() " + m_masInfo);
        String whatString = "this_operation_is_not_supported_for_serial_connection_type";
        throw new CSSException(whatString);
    }

    /**
     * Get the device service and return MasInfo object. Not used for Serial connection
     * implementation. Always throws CSSException.
     *
     * @exception CSSException always throws CSSException
     */
    public MasInfo getService()
        throws CSSException
    {

        Audit.audit(1009, FILE, "Enter getService()");
        Audit.audit(1010, FILE, "Exit getService() " + m_masInfo);
        String whatString = "this_operation_is_not_supported_for_serial_connection_type";
        throw new CSSException(whatString);
    }

    /**
     * DTD file download. Not used for Serial connection implementation.
     * Always throws CSSException.
     * @exception CSSException always throws CSSException
     */
    public String getDTDFile() throws CSSException
    {
        // Unlike the other operations, this one writes no audit record before throwing.
        String whatString = "this_operation_is_not_supported_for_serial_connection_type";
        throw new CSSException(whatString);
    }

}
