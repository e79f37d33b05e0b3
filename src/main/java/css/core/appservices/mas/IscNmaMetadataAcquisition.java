package css.core.appservices.mas;

import css.core.util.CSSException;
import css.core.util.CssConstants;

import pnm.util.Audit;

/**
 * ISC devices have no version lookup. Metadata and service always come from the cache as "PSC
 * 9600" version D003.01.001.
 */
public class IscNmaMetadataAcquisition implements MetadataAcquisitionInterface, CssConstants
{

	/** Holds the MAS information taken from the cache. */
	protected MasInfo m_masInfo = null;
	/** Holds the name of the file.  Used for logging.*/
	private static final String FILE = "IscNmaMetadataAcquisition";
	/**
	 * Gets the ISC metadata and service files from the cache.
	 * @return MasInfo object which contains the metadata information
	 * @throws CSSException
	 */
	public MasInfo getMetadata() throws CSSException
	{
		Audit.audit(1009,FILE,"Enter getMetadata()");
		
		try
		{		
			Audit.audit(1010,FILE,"Setting the ISC Metadata to D003.01.001 Unitl Version MIB is Supported");
			/**
			* Hard coded until version MIB information is supported for ISC Devices
			*/
			m_masInfo = MetadataAcquisitionService.getMetadataAndServiceFilesFromCache("PSC 9600","D003.01.001");
		}
		catch(CSSException cssErr)
		{
			Audit.error(FILE,"Unable to get the ISC Metadata/Service Version: D003.01.001 From Cache");
			throw new  CSSException("unable_to_get_the_isc_metadata_or_service_from_cache");
		}
		
		Audit.audit(1010,FILE,"Exit getMetadata()");	
		return m_masInfo;
	
	}
	public MasInfo getService() throws CSSException
	{
		Audit.audit(1009,FILE,"Enter getService()");
		
		try
		{		
			Audit.audit(1010,FILE,"Setting the ISC Service to D003.01.001 Unitl Version MIB is Supported");
			/**
			* Hard coded until version MIB information is supported for ISC Devices
			*/
			m_masInfo = MetadataAcquisitionService.getServiceFromCache("PSC 9600","D003.01.001");
		}
		catch(CSSException cssErr)
		{
			Audit.error(FILE,"Unable to get the ISC Service Version: D003.01.001 From Cache");
			throw new  CSSException("unable_to_get_the_isc_service_from_cache");
		}
		
		Audit.audit(1010,FILE,"Exit getService()");	
		return m_masInfo;
	
	}
	public void verifyMetadata() throws CSSException
	{
		Audit.audit(1009,FILE,"Enter verifyMetadata()");
		
		// Under css.state WRITE this check passes silently. Any other state always throws a
		// mismatch. An unset property throws NullPointerException.
		if(System.getProperty("css.state").equalsIgnoreCase("WRITE"))
		{
			Audit.audit(1009,FILE,"Don't do anything on Write For ISC");
			return;
		}
		else
		{
			Audit.audit(1009,FILE,"Just Throwing An Exception On Read For ISC");
			throw new MetadataMismatchException("device_metadata_version_is_not_compatible_with_loaded_metadata");
		}
	
	
	}
	//This is a dummy implementation
	public String getDTDFile() throws CSSException
	{
		return null;	
	
	}
}
