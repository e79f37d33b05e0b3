package pnm.util;

/**
 * Reads pnm metadata from XML files and creates the metadata objects
 * described there.
 */
public final class PnmXMLHandler {

    /**
     * Reads a metadata file and creates its objects, passing the attributes
     * of each element to the named method of the created object.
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
        throw new UnsupportedOperationException();
    }
}
