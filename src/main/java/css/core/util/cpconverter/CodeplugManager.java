/*
 * Converts codeplug data in both directions with an XML rules file from ../cache/cprules/. The
 * file is chosen by xmlFileSelector from the codeplug's device type and major and minor versions.
 * decomposeCodeplug reads the temporary Codeplug instance and applies the rules to its S-record
 * data, but only when decodeFile reports success. constructCodeplug builds an SRecord from the
 * rules and stores it, with its length, in the main instance. Both methods share the static
 * m_codeplug. Each failure is audited and rethrown as a CSSException carrying a message key.
 */
package css.core.util.cpconverter;

import css.core.util.CSSException;
import css.core.util.Codeplug;
import css.core.util.CssConstants;
import css.core.util.EncodeDecodeUtil;
import css.core.util.SRecord;

import pnm.util.Audit;

/**
 * CodeplugManager class is used to manage the conversion of the Srecord data
 * into the real codeplug data.
 */
public class CodeplugManager
    implements CssConstants
{

  private static final String FILE = "CodeplugManager";
  private static final String XML_FILE_PATH = "../cache/cprules/";
  private static xmlFileSelector m_xmlFileSelector = new xmlFileSelector();

  /**
   * Set by whichever conversion ran last; it is the temporary instance after decomposition and the
   * main instance after construction.
   */
  private static Codeplug m_codeplug;
  private static EncodeDecodeUtil m_encodeDecodeUtil = new
      EncodeDecodeUtil();

  public CodeplugManager()
  {

  }

  public static void decomposeCodeplug() throws CSSException
  {
    Audit.audit(1011, FILE, "Enter decomposeCodeplug method");
    try
    {
      m_codeplug = Codeplug.getTempInstance();
      // When decoding returns false, nothing is parsed and the method exits normally.
      if (m_encodeDecodeUtil.decodeFile())
      {
        String deviceType = m_codeplug.getDeviceType();
        String majorVersion = m_codeplug.getMajorCodeplugVersion();
        String minorVersion = m_codeplug.getMinorCodeplugVersion();
        // For device "X", major "1" and minor "2", this gives "12X.xml", read from
        // ../cache/cprules/12X.xml.
        String xmlFileName = m_xmlFileSelector.getRulesFile(deviceType,
            majorVersion, minorVersion);

        CodeplugParser cp = new CodeplugParser( new StringBuffer().append(XML_FILE_PATH).append(
            xmlFileName).toString());
        cp.applyRulesToSrecord(m_codeplug.getCodeplugData());
      }
    }
    catch (Exception e)
    {
      StringBuffer message = new StringBuffer();

      message.append("Exception received while parsing codeplug: ");
      message.append(e.getMessage());
      Audit.audit(101, FILE, message.toString());
      // The cause is only kept in the audit message; the thrown exception carries just this key.
      throw new CSSException("unable_to_parse_codeplug");
    }
    Audit.audit(1012, FILE, "Exit decomposeCodeplug Method");
  }

  public static void constructCodeplug() throws Exception
  {
    Audit.audit(1011, FILE, "Enter constructCodeplug method");
    SRecord lSrecord;
    String xmlFileName = null;
    try
    {
      m_codeplug = Codeplug.getInstance();
      String deviceType = m_codeplug.getDeviceType();
      String majorVersion = m_codeplug.getMajorCodeplugVersion();
      String minorVersion = m_codeplug.getMinorCodeplugVersion();

      xmlFileName = m_xmlFileSelector.getRulesFile(deviceType,
          majorVersion, minorVersion);

      CodeplugParser cp = new CodeplugParser( new StringBuffer().append(XML_FILE_PATH).append(
          xmlFileName).toString());
      lSrecord = cp.constructSrecordFromRules();
      // The size is taken from the built record so that it matches the stored data.
      m_codeplug.setCodeplugSize(lSrecord.getDataLength());
      m_codeplug.setCodeplugData(lSrecord);
    }
    catch (Exception e)
    {
      StringBuffer message = new StringBuffer();

      message.append("Exception received while Constructing Codeplug: ");
      message.append(e.getMessage());
      Audit.audit(101, FILE, message.toString());
      throw new CSSException("unable_to_construct_codeplug");
    }
    Audit.audit(1012, FILE, "Exit constructCodeplug Method");
  }

}
