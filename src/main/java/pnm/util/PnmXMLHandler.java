package pnm.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads pnm metadata from XML files and creates the metadata objects
 * described there.
 * <p>
 * The object file is a properties file that maps element names to class
 * names, for example <code>ActionItem=pnm.navigation.ActionItem</code>. The
 * root element of the metadata file holds one element per metadata object;
 * its attributes are the attributes of the object. File names that are not
 * absolute are taken from the folder the current shell was unpacked into.
 */
public final class PnmXMLHandler {

    private static final PnmLogger LOG = PnmLogger
        .getPnmLogger(PnmXMLHandler.class);

    /**
     * Reads a metadata file and creates its objects, passing the attributes
     * of each element to the named method of the created object. Elements
     * that the object file does not name, and objects that cannot be created,
     * are logged and left out; a file that is not given or cannot be read is
     * logged and creates nothing.
     * 
     * @param p_strObjectFile
     *            - file describing the object types
     * @param p_strMethodName
     *            - name of the method that receives the attributes, for
     *            example "setAttributes"
     * @param p_strMetadataFile
     *            - the metadata file
     */
    public static void readMetaData(final String p_strObjectFile,
        final String p_strMethodName, final String p_strMetadataFile) {
        LOG.enter("readMetaData", new Object[] {p_strObjectFile,
            p_strMethodName, p_strMetadataFile});

        final Properties oClasses = new Properties();
        final NodeList oElements = load(p_strObjectFile, oClasses,
            p_strMetadataFile);

        for (int i = 0; (oElements != null) && (i < oElements.getLength()); i++) {
            if (oElements.item(i).getNodeType() == Node.ELEMENT_NODE) {
                createObject((Element) oElements.item(i), oClasses,
                    p_strMethodName);
            }
        }

        LOG.exit("readMetaData");
    }

    /**
     * Loads the object file and parses the metadata file.
     * 
     * @param p_strObjectFile
     *            - file describing the object types
     * @param p_oClasses
     *            - receives the element names to class names
     * @param p_strMetadataFile
     *            - the metadata file
     * @return the nodes below the root element, or null if a file is not
     *         given or cannot be read
     */
    private static NodeList load(final String p_strObjectFile,
        final Properties p_oClasses, final String p_strMetadataFile) {
        NodeList oElements = null;
        if ((p_strObjectFile == null) || (p_strMetadataFile == null)) {
            LOG.error("load - No object file or metadata file given");
            return null;
        }
        try {
            final InputStream oObjectStream =
                new FileInputStream(resolve(p_strObjectFile));
            try {
                p_oClasses.load(oObjectStream);
            }
            finally {
                oObjectStream.close();
            }
            oElements = DocumentBuilderFactory.newInstance()
                .newDocumentBuilder().parse(resolve(p_strMetadataFile))
                .getDocumentElement().getChildNodes();
        }
        catch (IOException eIOException) {
            LOG.error("load - Cannot read " + p_strObjectFile + " or "
                + p_strMetadataFile, eIOException);
        }
        catch (Exception eException) {
            LOG.error("load - Cannot parse " + p_strMetadataFile, eException);
        }
        return oElements;
    }

    /**
     * Creates the object of one metadata element and passes it the element's
     * attributes.
     * 
     * @param p_oElement
     *            - the element
     * @param p_oClasses
     *            - element names to class names
     * @param p_strMethodName
     *            - name of the method that receives the attributes
     */
    private static void createObject(final Element p_oElement,
        final Properties p_oClasses, final String p_strMethodName) {
        final String strClassName =
            p_oClasses.getProperty(p_oElement.getTagName());
        if (strClassName == null) {
            LOG.error("createObject - No class for element "
                + p_oElement.getTagName());
            return;
        }

        final Hashtable<String, String> oAttributes =
            new Hashtable<String, String>();
        final NamedNodeMap oNodes = p_oElement.getAttributes();
        for (int i = 0; i < oNodes.getLength(); i++) {
            oAttributes.put(oNodes.item(i).getNodeName(),
                oNodes.item(i).getNodeValue());
        }

        try {
            final ClassLoader oLoader = EngineUtilities.getCssClassLoader();
            final Class<?> oClass = (oLoader != null)
                ? Class.forName(strClassName.trim(), true, oLoader)
                : Class.forName(strClassName.trim());
            final Object oObject = oClass.getDeclaredConstructor().newInstance();
            final Method oMethod = oClass.getMethod(p_strMethodName,
                Hashtable.class);
            oMethod.invoke(oObject, oAttributes);
        }
        catch (Exception eException) {
            LOG.error("createObject - Cannot create " + strClassName
                + " from " + oAttributes, eException);
        }
    }

    /**
     * Resolves a metadata file name: a name that is not absolute is taken
     * from the folder the current shell was unpacked into, or from the
     * working folder while no shell is loaded.
     * 
     * @param p_strFileName
     *            - the file name
     * @return the file
     */
    private static File resolve(final String p_strFileName) {
        final File oFile = new File(p_strFileName);
        final String strShellDir = EngineUtilities.getShellDirectory();
        return (oFile.isAbsolute() || (strShellDir == null)) ? oFile
            : new File(strShellDir, p_strFileName);
    }
}
