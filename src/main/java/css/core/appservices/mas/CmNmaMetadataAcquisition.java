package css.core.appservices.mas;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.deviceifcfactory.DeviceInterfaceFactory;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class CmNmaMetadataAcquisition extends NmaMetadataAcquisition
{
	private static final CssLogger LOG = CssLogger.getCssLogger(CmNmaMetadataAcquisition.class);
	private final int BUFFER_SIZE = 2048;
	private static final int HEADER = 84;
	private static final int FOOTER = 4;
	
	/**
	 * Downloads a file off of the device and places the file
	 * in the directory specified
	 * @param  deviceFileName The name of the device file to download
	 * @param destFileName The name of the file to copy
	 * @throws CSSException
	 */	
	protected void downloadDeviceFile(String deviceFileName, String destFileName) throws CSSException
	{
		LOG.enter("downloadDeviceFile");
		
		Integer nMajorVersion = CSSUtilities.getComponentMajorVersion(getServiceVersion());
		if(null != nMajorVersion)
		{
			// Service major 12 and above are used as downloaded. The reset timeout then comes from
			// css.gcm8000resetwaittime, with "600000" used when the property is unset.
			if(nMajorVersion.intValue() >= 12)
			{
				//No need to strip of header/footer..just download what you need
				super.downloadDeviceFile(deviceFileName, destFileName);
				//After download set the ConnectionInfoObject's timeout period
				//with the new wait time period (Listening period)
				String newResetTime=System.getProperty("css.gcm8000resetwaittime", "600000");
				ConnectionInfoObject.setResetTimeout(newResetTime);
			}
			else
			{
		    	File destFile = new File(destFileName);
		    	// The raw image goes to "cm_temp" beside the destination and is copied out with
		    	// the header, footer and padding removed. The finally block deletes it whether the
		    	// copy succeeds or fails.
		    	String cmTempFileName = destFile.getParent() + File.separator + "cm_temp";
		    	super.downloadDeviceFile(deviceFileName, cmTempFileName);
		    	File tmpFile = new File(cmTempFileName);
		    	
				FileInputStream inputFileStream = null;
				BufferedInputStream bufferedFileStream = null;
				FileOutputStream outputFileStream = null;
				BufferedOutputStream bo = null;
				try
				{
		    		int  nNumBytesWrite = 0;
		    		int nLengthToCopy = 0;
		    		int fileLength = (int)tmpFile.length();
		    		//Get the file size to dynamically allocate a byte[] to the stream capacity
		    		if(fileLength == -1)
		    		{
		    			fileLength = BUFFER_SIZE;
		    		}			
					inputFileStream = new FileInputStream(tmpFile);
					bufferedFileStream = new BufferedInputStream(inputFileStream);
					outputFileStream = new FileOutputStream(destFile);
					bo = new BufferedOutputStream(outputFileStream);		
					// The first HEADER (84) bytes are read and discarded.
					byte[] header = new byte[CmNmaMetadataAcquisition.HEADER];
					//Seperate out the header file.
					bufferedFileStream.read(header);
					
					// The buffer is sized to the rest of the file so that one read normally holds
					// the whole payload. For example, a 1000-byte file gives a 916-byte buffer and
					// writes at most 912 bytes. A file under 84 bytes gives a negative size, which
					// the generic catch reports as a CSSException.
					byte[] bufferB = new byte[fileLength - CmNmaMetadataAcquisition.HEADER];
					int nNullBytesBeforeFooter = 0;
					while((nLengthToCopy = bufferedFileStream.read(bufferB)) >= 0)
					{
						// Only destinations whose name contains "service" get the padding scan.
						// Other files lose just the footer.
						if(destFileName.indexOf("service") != -1)
						{
							//Count the null padding in front of the footer of the service jar
							nNumBytesWrite = nLengthToCopy - CmNmaMetadataAcquisition.FOOTER;
							// This walks back up to 32 bytes from the footer, counting zero bytes.
							// At the first non-zero byte, a count above 3 is kept minus 3 and
							// anything else becomes 0. For example, 10 zeros trims 7 and leaves 3.
							// If all 32 are zero, it warns and trims 29.
							for(int i = 1; i <= 32; i++)
							{
								if (bufferB[nNumBytesWrite - i] == 0)
								{
									nNullBytesBeforeFooter++;
									if(i >= 32)
									{
										LOG.warn("downloadDeviceFile - Potential Error for Service Jar");						
										nNullBytesBeforeFooter -= 3;
									}					
								}
								else
								{
									if(nNullBytesBeforeFooter > 3)
									{
										nNullBytesBeforeFooter=nNullBytesBeforeFooter-3;
										break;
									}
									else
									{
										LOG.error("downloadDeviceFile - No null at end of the service jar");
										nNullBytesBeforeFooter=0;
										break;
									}
								}
							}
							bo.write(bufferB, 0, (nLengthToCopy - CmNmaMetadataAcquisition.FOOTER) - nNullBytesBeforeFooter);
						}
						else
						{
							bo.write(bufferB, 0, (nLengthToCopy - CmNmaMetadataAcquisition.FOOTER) - nNullBytesBeforeFooter);
						}
					}
					bufferedFileStream.close();
					inputFileStream.close();
					bo.flush();
					bo.close();
					outputFileStream.close();
		    	}
				catch (IOException e)
				{
					LOG.error("downloadDeviceFile - Unable to remove header from file" , e);
					LOG.exit("downloadDeviceFile");
					throw new CSSException("unable_to_remove_header_from_file");		
				}
				catch (Exception e)
				{
					LOG.error("downloadDeviceFile - Unable to remove header from file" , e);
					LOG.exit("downloadDeviceFile");
					throw new CSSException("unable_to_remove_header_from_file");		
				}
				finally
				{
					closeQuietly(bufferedFileStream);
					closeQuietly(inputFileStream);
					closeQuietly(bo);
					closeQuietly(outputFileStream);
					if(true == tmpFile.exists())
					{
						tmpFile.delete();
					}
				}
			}
		}
		else
		{
			// A service version without a parsable major version is refused before anything is
			// downloaded.
			LOG.error("downloadDeviceFile - Service version is null");
			LOG.exit("downloadDeviceFile");
			throw new CSSException("Service version is null.");
		}
		
		LOG.exit("downloadDeviceFile");
	}	
	
	private static void closeQuietly(Closeable c)
	{
		if(null != c)
		{
			try
			{
				c.close();
			}
			catch (IOException e)
			{
				LOG.warn("downloadDeviceFile - Unable to close stream");
			}
		}
	}
	/**
	* Called to initialize the version information for the new metadata to download.
	* May be overidden by sub classes
	*
	* @throws  CSSException
	*/
	protected void initializeVersionInfo() throws CSSException
	{
		LOG.enter("initializeVersionInfo");
		//First call parent's method
		super.initializeVersionInfo();
		
		// The version is read after the parent call. A major above 11 switches the device name to
		// "GCM 8000" here, in the interface factory and in ConnectionInfoObject, keeping the three
		// in step. Lower majors keep the parent's name.
		Integer nMajorVersion = CSSUtilities.getComponentMajorVersion(m_newMetadataVersion);
		if(null != nMajorVersion)
		{
			if(nMajorVersion.intValue() > 11)
			{
				super.m_newDeviceName = "GCM 8000";
				DeviceInterfaceFactory.setCurrentDeviceName("GCM 8000");
				ConnectionInfoObject.setDeviceType("GCM 8000");
			}
		}
		else
		{
			LOG.error("initializeVersionInfo - nMajorVersion == null");
			throw new CSSException("nMajorVersion == null");			
		}
		LOG.exit("initializeVersionInfo");	
		
	}	
}
