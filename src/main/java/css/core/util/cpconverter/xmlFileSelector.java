/*
 * Builds codeplug file names by joining the major version, minor version and device type, in that
 * order. The rules and decrypted names end in ".xml", while the encrypted name has no extension. A
 * null argument is appended as the text "null"; if building fails, the error is audited and null
 * is returned.
 */
package css.core.util.cpconverter;

import css.core.util.CssConstants;

import pnm.util.Audit;

public class xmlFileSelector
    implements CssConstants
{
  private static final String FILE = "xmlFileSelector";

  public xmlFileSelector()
  {
  }

  /**
   * For major "1", minor "2" and device "X", this returns "12X.xml".
   */
  public String getRulesFile(String device, String majorVersion, String minorVersion)
  {
    String filename = null;
    try
    {
    	filename =  new StringBuffer().append(majorVersion)
          .append(minorVersion).append(device)
          .append(".xml").toString();
    }
    catch (Exception e)
    {
      Audit.audit(101, FILE, new StringBuffer().append(
          "Problem constructing XML File Name: ").append(e.getMessage()).
                  toString());
      e.printStackTrace();
    }
    return filename;
  }

  /**
   * Same join without an extension: "1", "2" and "X" give "12X".
   */
  public String getEncryptFile(String deviceType, String majorVersion, String minorVersion)
  {
    String fileName = null;

    try
    {
   	  fileName = new StringBuffer().append(majorVersion).append(minorVersion).append(deviceType).toString();
    }
    catch (Exception e)
    {
      Audit.audit(101, FILE,  new StringBuffer().append("Problem constructing encrypted File Name: ").append(e.getMessage()).toString());
      e.printStackTrace();
    }
    return fileName;
  }

  /**
   * Produces the same name as getRulesFile for the same arguments.
   */
  public String getDecryptFile(String deviceType, String majorVersion, String minorVersion)
  {
    String fileName = null;

    try
    {
 	  fileName = new StringBuffer().append(majorVersion).append(minorVersion)
 	  .append(deviceType).append(".xml").toString();
    }
    catch (Exception e)
    {
      Audit.audit(101, FILE,  new StringBuffer().append("Problem constructing decrypted File Name: ").append(e.getMessage()).toString());
      e.printStackTrace();
    }
   return fileName;
  }
}
