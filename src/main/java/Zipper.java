import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zipper class utilizes java.util.zip package to provide packing capabilities.
 */
public class Zipper
{
	// Zip file extension.
	private static final String ZIP_EXTENSION = ".zip";
	// Log file extension.
	private static final String LOG_EXTENSION = ".xml";
	// Time format.
	private static final String TIME_FORMAT = "yyyy-MM-dd_HH.mm.ss";

	// Default compression level.
	// 0 = No compression. 1 = Fastest. 9 = Best compression...
	private static final int COMPRESSION_LEVEL = 9;
	// Default input buffer size.
	private static final int DEFAULT_BUFFER_SIZE = 1024 * 8;
	// Segments before printing "dot".
	private static final int SEGMENTS_PER_DOT = 122;

	// Source file.
	private String m_sSrcFile = "";
	// Zip destination file.
	private String m_sZipDestFile = "";
	// Stream buffer size (bytes).
	private int m_nBufferSize = DEFAULT_BUFFER_SIZE;

	private static void runZipper(String sInputFileName, String sInitialOutputFileName, boolean bRemoveSource)
	{
		String sOutputFileName = null;
		String sLogFileName= null;

		// The suffix check ignores case, so "out.ZIP" and "out.zip" both lose it before the
		// timestamp is added.
		if(sInitialOutputFileName.toLowerCase().endsWith(ZIP_EXTENSION))
		{
			sOutputFileName = sInitialOutputFileName.substring(0, sInitialOutputFileName.length() - ZIP_EXTENSION.length());
		}
		else
		{      
			sOutputFileName = sInitialOutputFileName;
		}

		SimpleDateFormat sdfTime = new SimpleDateFormat(TIME_FORMAT);
		Date dtNow = GregorianCalendar.getInstance().getTime();
		// With TIME_FORMAT, "out.zip" becomes "out_yyyy-MM-dd_HH.mm.ss" here, then gains ".zip"
		// for the archive and ".xml" for the renamed source.
		sOutputFileName = sOutputFileName.concat("_" + sdfTime.format(dtNow));

		// Append extensions for log and zip file names
		sLogFileName = sOutputFileName.concat(LOG_EXTENSION);
        	sOutputFileName = sOutputFileName.concat(ZIP_EXTENSION);

		try
		{
			File fSrc = new File(sInputFileName);
            
		        // Rename source file
        		if(fSrc.renameTo(new File(sLogFileName)))
			{
				fSrc = new File(sLogFileName);
                		System.out.println("File " + sInputFileName + " has been renamed to " + sLogFileName);
			}		
            
			System.out.println("Packing: " + fSrc.getName());
			System.out.println("To: " + sOutputFileName);
			Zipper z = new Zipper(fSrc.getPath(), sOutputFileName);
			z.pack();
          		System.out.println("File " + sOutputFileName + " has been created successfully.");
         
			// Check to see if client indicated the desire to remove source file. 
			if(bRemoveSource == true)
			{
				// Reached only when pack() returned normally, so a failed archive never costs the
				// source file.
				if(fSrc.delete())
				{
					System.out.println("File " + fSrc.getName() + " has been removed.");
				}					
			}
		}
		catch (IllegalArgumentException iaex)
		{
			System.err.println("Illegal arguments were passed.");
		}
		catch (FileNotFoundException nfex)
		{
			System.err.println(nfex.getMessage());
		}
		catch (IOException ioex)
		{
			System.err.println("File write error: " + ioex.getMessage());      
		}
	}


	private static String getPathToLogs(String sPropertyFile) throws Exception
	{
		String sDatadir = null;
		File fPropFile = new File(sPropertyFile);

		if(true == fPropFile.exists())
		{
			// Load properties into system properties
			FileInputStream fisProps = new FileInputStream(fPropFile);
			try
			{
				System.getProperties().load(fisProps);
			}
			finally
			{
				fisProps.close();
			}

			// Get log directory properties
			sDatadir = System.getProperty("css.datadir");
			if(null != sDatadir)
			{
				// Plain concatenation, so css.datadir must end with a separator: "/data/" plus
				// "logs" gives "/data/logs/".
				sDatadir = sDatadir + System.getProperty("css.logs") + File.separator;
			}
		}
		else
		{
			System.out.println("Property file:"+ sPropertyFile + " does not exist!!");
			throw new Exception("Property file doesn't exist!");
		}
	
		return sDatadir;	
	}

    	private static void printUsage()
	{
		System.out.println("Usage: java <class_path_args> css.core.util.Zipper [ -r ] <source_file> <destination_file> <common.properties_file>");
		System.out.println("Options:");
		System.out.println("-r   remove source file");		
	}


	/**
	 *	Main method. 
	 */
	public static void main(String[] args)
	{
		boolean bRemoveSource = false;
        int j, k, l;

		if(3 <= args.length)
		{
			// The last three arguments are source, destination and property file, and every
			// argument before them must be "-r".
			j = args.length - 3;
           		k = args.length - 2;
           		l = args.length - 1;
            
			for (int idx = 0; idx < j; ++idx)
			{
				if ("-r".equals(args[idx]))
				{
					bRemoveSource = true;
				}
				else
				{
                			System.out.println("Unknown option: " + args[idx]);
                			printUsage();
                			System.exit(-1);
				}
			}

			try
			{
	               		// Null here means the property file has no css.datadir, and both file
	               		// names are then resolved inside that log directory.
	               		String sDatadir = getPathToLogs(args[l]);
				if (null != sDatadir)
				{
	               			runZipper(sDatadir + args[j], sDatadir + args[k], bRemoveSource);
				}
	               		else
	               		{
		          			printUsage();
	               		}
			}
			catch (Exception e)
			{
	           		printUsage();
			}
		}
		else
		{
			printUsage();
		}
	}


	/**
	 * Constructor.
	 */
	public Zipper(String sSrcFilename, String sZipFilename)
	{
		setSrcFile(sSrcFilename);
		setZipDestFile(sZipFilename);
	}


	/**
	 * Get source file name.
	 */
	public String getSrcFile()
	{
		return m_sSrcFile;
	}


	/**
	 * Set source filename.
	 */
	public void setSrcFile(String sSrcFile)
	{    
		// Null is rejected here, but an empty name is accepted and fails only when pack() opens
		// the file.
		if(null == sSrcFile)
		{
			throw new IllegalArgumentException("Filename cannot be null.");
		}
		this.m_sSrcFile = sSrcFile;
	}


	/** 
	 * Get destination zip file name.
	 */
	public String getZipDestFile()
	{
		return m_sZipDestFile;    
	}


	/**
	 * Set destination zip filename.
	 */
	public void setZipDestFile(String sZipFile)
	{    
		if(null == sZipFile)
		{
			throw new IllegalArgumentException("Filename cannot be null.");
		}
		
		this.m_sZipDestFile = sZipFile;
	}
    
    
	/**
	 * Performs packing (storing) of source file into zipped file type.  
	 */
	public void pack() throws IOException, FileNotFoundException
	{
		byte[] bInArray;
		int nBytesRead;
		int j = 0;
		ZipOutputStream zStream = null;
		FileInputStream fisIn = null;
       
		try
		{
			zStream = new ZipOutputStream(new FileOutputStream(m_sZipDestFile));
           
			// Set compression level.
			zStream.setLevel(COMPRESSION_LEVEL);
            
			File fZipFile = new File(m_sSrcFile);
			
			// --- Read file and store it in the stream
			fisIn = new FileInputStream(fZipFile);
           
			// Create file record in the archive.
			zStream.putNextEntry(new ZipEntry(m_sSrcFile));
           
			// Initialize input buffer.
			bInArray = new byte[m_nBufferSize];

			// Read all bytes from the file and store them in the archive.
			nBytesRead = 0;
			j = 0;
			System.out.print("Progress: ");
			// read() returns -1 at end of file, which ends the loop.
			while((nBytesRead = fisIn.read(bInArray)) > 0)
			{
				zStream.write(bInArray, 0, nBytesRead);
				j++;

				// With 8192-byte reads, one dot is printed per 122 reads, about 999,424 bytes or
				// roughly a megabyte.
				if (0 == j % SEGMENTS_PER_DOT)
				{
					System.out.print('.');
				}
			}
			System.out.println("done");
           
			// Close current entry
			zStream.closeEntry();

			// Close the input, then the archive, so an error while finishing the archive is reported.
			fisIn.close();
			fisIn = null;
			zStream.close();
			zStream = null;
		}
		finally
		{
			try
			{
				if(null != fisIn)
				{
					// Fields are cleared after closing so the input is always closed before the
					// archive, and close errors never replace an exception from the try block.
					fisIn.close();
					fisIn = null;
				}
            
				if(null != zStream)
				{
					zStream.close();
					zStream = null;
				}
			}
			// Errors on close after a failure are ignored.
			catch(IOException ioex)
			{
			}
		}  // finally
	}  // pack
}
