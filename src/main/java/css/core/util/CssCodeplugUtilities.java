/*
 * Static helpers that check a codeplug version and hardware version before a device operation, and
 * that fill or read the shared codeplug. getCPMajorVersion and getCPMinorVersion split the version
 * string. compareCodeplugVersions compares those parts with the version reported by
 * MetadataAcquisitionService and gives its result only through the type of exception it throws.
 * checkifRulesFilePresent joins the parts with the device type from getDeviceTypeForHWVer to form
 * a rules file name. setHashTableAndConstructCP copies every ParamData into the Codeplug singleton
 * before CodeplugManager builds it, and getApplicationTypeFromCodeplug reads flags back from the
 * temporary Codeplug instance.
 */
package css.core.util;

import css.core.appservices.mas.CPCompatibleException;
import css.core.appservices.mas.CPDowngradeRequiredException;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.util.cpconverter.CodeplugManager;

import java.io.File;
import java.util.Enumeration;

import pnm.config.deviceIfc.CodeplugUtilities;
import pnm.config.misc.ParamData;
import pnm.util.Audit;

//
//-------------------------------------
// Class CssCodeplugUtilities
//-------------------------------------
public class CssCodeplugUtilities
  implements CssConstants, CssErrorCodes
{
	/**
	 * Source tag passed to every Audit call here; entry logs use code 1009 and exit logs 1010, and
	 * a method that leaves by throwing skips its exit log.
	 */
	public static final  String FILE = "CssCodeplugUtilities";

//--------------------------------------------------------------------------------
//Method getDeviceTypeForHWVer()
//--------------------------------------------------------------------------------
  public static String getDeviceTypeForHWVer(String g_hwVersion )
  {
	String deviceType = null;

	Audit.audit(1009, FILE, "Enter getDeviceTypeForHWVer() g_hwVersion =" + g_hwVersion );

	// A case-insensitive match on either of the two listed hardware versions selects the
	// comparator device type; every other value, including an empty string, falls to the second
	// type. A null g_hwVersion throws NullPointerException here.
	if( g_hwVersion.equalsIgnoreCase( "OMNITAC" ) ||
	   ( g_hwVersion.equalsIgnoreCase( "ASTROTAC" ) ) )

		deviceType = "COMPARATORCP";
	else
		deviceType = "QUANTARCP";

    Audit.audit(1010, FILE, "Exit getDeviceTypeForHWVer() deviceType = "+ deviceType );

    return(deviceType);
  }
//--------------------------------------------------------------------------------
//Method compareCodeplugVersions()
//--------------------------------------------------------------------------------
  public static void compareCodeplugVersions(String g_cpVersion)
                                        throws CSSException
  {
	int INT_SUPPORTED_CPVERSION_MAJOR = 0;
	int INT_SUPPORTED_CPVERSION_MINOR = 0;

    Audit.audit(1009, FILE, "Enter compareCodeplugVersions() g_cpVersion ="
                                        + g_cpVersion);
    // Example: "00.05" gives major "00" and minor "05", because the minor part skips the first
    // three characters.
    String cpMajor = getCPMajorVersion(g_cpVersion);
    String cpMinor = getCPMinorVersion(g_cpVersion);
    int intcpMajor = 0;
    int intcpMinor = 0;
    String supportedMajor = "00";
    String supportedMinorStr = MetadataAcquisitionService.getCodeplugVersion();
    int compatible = 0;
    // Only major version "00" is accepted; a null major, from a null version or one shorter than
    // two characters, also takes the invalid-major branch.
    if((cpMajor != null) && (cpMajor.equals(supportedMajor)))
    {
      if((cpMinor != null) && (supportedMinorStr != null))
      {
        // A non-numeric major, minor or supported value makes parseInt throw
        // NumberFormatException, which is unchecked and passes out instead of a CSSException.
        intcpMajor = Integer.parseInt(cpMajor);
        intcpMinor = Integer.parseInt(cpMinor);
	    INT_SUPPORTED_CPVERSION_MINOR = Integer.parseInt(supportedMinorStr);

        // Every branch throws, so the method never returns normally and callers read the outcome
        // from the exception class. Example: device minor 5 with supported minor 4 gives 4 < 5, a
        // downgrade; a supported minor of 5 or 6 gives the compatible exception.
        if(INT_SUPPORTED_CPVERSION_MINOR == intcpMinor)
        {

          throw new CPCompatibleException("current_cp_compatible_with_device_cp");

        }
        else if(INT_SUPPORTED_CPVERSION_MINOR < intcpMinor)
        {
          // Downgrade required

          throw new CPDowngradeRequiredException("cp_downgrade_required");

        }
        else
        {
          throw new CPCompatibleException("current_cp_compatible_with_device_cp");

        }
      }
      else
      {
        throw new CSSException("invalid_cp_version");
      }
    }
    else
    {
      throw new CSSException("invalid_cp_major_version");
    }
  }
//--------------------------------------------------------------------------------
//Method checkifRulesFilePresent()
//--------------------------------------------------------------------------------
  public static void checkifRulesFilePresent(String g_cpVersion,String g_hwVersion)
                                        throws CSSException
  {
	String deviceType = getDeviceTypeForHWVer(g_hwVersion);

    String cpMajor = getCPMajorVersion(g_cpVersion);
    String cpMinor = getCPMinorVersion(g_cpVersion);

	// Null parts are joined as the text "null". Example: version "00.05" on a non-comparator
	// device gives "0005" followed by the second device type string.
	String rulesFile = cpMajor+ cpMinor + deviceType;

	// The path is relative, so it resolves against the process working directory.
	String fullPathFile = "../cache/cprules/" + rulesFile;
	File f = new File(fullPathFile);

	Audit.audit(1009, FILE, "Enter checkifRulesFilePresent() g_cpVersion ="
                                        + g_cpVersion + " g_hwVersion = "+g_hwVersion);

	// Only existence is tested, so a directory with that name also passes.
	if( ! f.exists())
	{
	  throw new CSSException("operation_not_supported_for_device");
	}



	Audit.audit(1010, FILE, "Exit checkifRulesFilePresent() ");
  }
//--------------------------------------------------------------------------------
//Method getCPMajorVersion()
//--------------------------------------------------------------------------------
   public static String getCPMajorVersion(String g_cpVersion)
   {
     String cpMajor = null;

     Audit.audit(1009, FILE, "Enter getCPMajorVersion() g_cpVersion =" + g_cpVersion );

     int majorVerLength = 2; // major version part of version number will always be 2 chars long

     if(g_cpVersion != null)
     {
       try
       {
         // substring throws for strings shorter than two characters; the catch logs it and leaves
         // cpMajor null, which callers treat as invalid.
         cpMajor = g_cpVersion.substring(0, majorVerLength);
       }
       catch(Exception e)
       {
         Audit.error(FILE, "Invalid Codeplug Version Specified: " + e.getMessage());
       }
     }

     Audit.audit(1010, FILE, "Exit getCPMajorVersion() cpMajor = " + cpMajor );
     return(cpMajor);
   }
//--------------------------------------------------------------------------------
//Method getCPMinorVersion()
//--------------------------------------------------------------------------------
   public static String getCPMinorVersion(String g_cpVersion)
   {
     String cpMinor = null;

     Audit.audit(1009, FILE, "Enter getCPMinorVersion() g_cpVersion =" + g_cpVersion );

     if(g_cpVersion != null)
     {
       try
       {
         // Keeps everything from index 3 on, skipping the two major digits and one separator; a
         // string of exactly three characters gives an empty minor, and shorter ones throw, are
         // logged and return null.
         cpMinor = g_cpVersion.substring(3);
       }
       catch(Exception e)
       {
         Audit.error(FILE, "Invalid Codeplug Version Specified: " + e.getMessage());
       }
     }

     Audit.audit(1010, FILE, "Exit getCPMinorVersion() cpMinor = " + cpMinor );
     return(cpMinor);
   }
//--------------------------------------------------------------------------------
//Method setHashTableAndConstructCP()
//--------------------------------------------------------------------------------
  public static void setHashTableAndConstructCP() throws CSSException
  {
	String codeplugFieldName = null;
	String instanceId = null;
	String fieldValue = null;
    String fieldName = null;

	Audit.audit(1009, FILE, "Enter setHashTableAndConstructCP() ");

    try
    {
	  // Values go into the shared singleton, not the temporary instance that
	  // getApplicationTypeFromCodeplug reads.
	  Codeplug codeplug = Codeplug.getInstance();
	  Enumeration pdos = ParamData.getInstances();
	  while(pdos.hasMoreElements())
      {
		ParamData inputParam = (ParamData) pdos.nextElement();
		fieldName = inputParam.getFieldName();
		instanceId = inputParam.getInstanceId();
		fieldValue = inputParam.getFieldValue();

		codeplugFieldName = CodeplugUtilities.getCodeplugFieldName(fieldName);
        // The key is the codeplug field name, PANEL_SEPARATOR and the instance id; for example,
        // field x with instance 2 becomes "x.2".
        codeplug.setCPFieldValue(codeplugFieldName + PANEL_SEPARATOR + instanceId,
                                 fieldValue);
      }

	  // Runs only after every field has been stored, so the build sees the full set of values.
	  CodeplugManager.constructCodeplug();

	} catch(Exception e) {

        // Any failure, including one inside the loop, is only logged and rethrown as a
        // CSSException with a message key; fields already stored stay in the codeplug, and the
        // original exception is not attached.
        Audit.audit(1001, FILE,
            "Exception thrown while constructing the codeplug from PDO's: " + e);
        throw new CSSException("problem_contructing_codeplug");

	}

    Audit.audit(1010, FILE, "Exit setHashTableAndConstructCP() ");
  }

//--------------------------------------------------------------------------------
//Method getApplicationTypeFromCodeplug()
//--------------------------------------------------------------------------------
   public static String getApplicationTypeFromCodeplug()
   {
     String applicationType = null;

     Audit.audit(1009, FILE, "Enter getApplicationTypeFromCodeplug() ");

     final String TRUNKED_STATION_TYPE =
                        "station_info.station_info_table.station_type.trunked.1";
     final String DSS3_STATION_TYPE =
                        "station_info.station_info_table.station_type.dss3_equipped.1";
     final String QDBS_STATION_TYPE =
                        "station_info.station_info_table.station_type.dbs.1";
	 final String TRUNKED_SYSTEM_TYPE =
						"station_info.station_info_table.sc_feature_enables.trunked_system_type.1";

	 // Reads the temporary codeplug instance, not the one filled by setHashTableAndConstructCP.
	 Codeplug codeplug = Codeplug.getTempInstance();


     try
     {
	   // The checks run in the order trunked, DSS3-equipped, QDBS, so the first flag equal to "1"
	   // decides. Within trunked, a system type of "0" picks the first trunking label and any
	   // other value picks the second.
	   if( codeplug.getCPFieldValue(TRUNKED_STATION_TYPE).equals("1") )
	   {
             if( codeplug.getCPFieldValue(TRUNKED_SYSTEM_TYPE).equals("0") )
             {
                 applicationType = "TRUNKING (6809 SMARTZONE)";
             }
             else
             {
		 applicationType = "TRUNKING (6809 SMARTNET)";
	     }
	   }
       else if( codeplug.getCPFieldValue(DSS3_STATION_TYPE).equals("1") )
       {
	  applicationType = "DSSIII";
       }
	   else if( codeplug.getCPFieldValue(QDBS_STATION_TYPE).equals("1") )
	   {
	  applicationType = "QDBS_STR";
	   }
	   else
	   {
		 applicationType = "CONVENTIONAL";
	   }

	 }
	 catch(Exception e)
	 {
		// A failed lookup, such as calling equals on a null field value, is only logged, and the
		// method then returns null.
		Audit.audit(1001, FILE,
		 "Exception thrown while trying to get Application Type from Codeplug: "
		 + e);
	 }

     Audit.audit(1010, FILE,
                 "Exit getApplicationTypeFromCodeplug() " + "ApplicationType = " + applicationType);

	 return applicationType;

   }

 }

//-------------------------------------
// End of Class CssCodeplugUtilities
//-------------------------------------
