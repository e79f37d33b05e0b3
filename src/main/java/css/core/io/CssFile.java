package css.core.io;

import css.core.util.CssConstants;

import pnm.util.Audit;
import pnm.util.path.PathConstants;

/**
 * The CssFile class sets and gets the file paths used by the file I/O
 * classes. The paths are kept in System properties.
 * <p/>
 */
public class CssFile implements CssConstants {

    /**
     * These are plain per-instance fields. The paths, by contrast, live in JVM-wide System
     * properties shared by every CssFile and by any code reading the same keys. AsciiRead declares
     * private fields of the same names for the service and metadata versions, and these hide the
     * two here inside AsciiRead.
     */
    protected String m_helpVersion = null;
    protected String m_serviceVersion = null;
    protected String m_metadataVersion = null;

    /**
     * <p>Description: Will set the global parameter file path.
     * This is used for the archiving.</p>
     *
     * @param g_path: <code>String</code> This is the path where the
     * file will be located.
     * @return void
     */
    public void setArchiveParamsPath(String g_path) {
        // Audit codes 1011 and 1012 mark entry and exit in every method of this class, with
        // this.toString() as the source.
        Audit.audit(1011, this.toString(), "Enter setArchiveParamsPath() = " + g_path);
        // System.setProperty throws NullPointerException on a null value, so every setter here
        // needs a non-null path.
        System.setProperty("global.parameterfile", g_path);
        Audit.audit(1012, this.toString(), "Exit setArchiveParamsPath()");
    }

    /**
     * <p>Description: Will set the service path.</p>
     *
     * @param g_path: <code>String</code> This is the path where
     * the service will be located.
     * @return void
     */
    public void setServicePath(String g_path) {
        Audit.audit(1011, this.toString(), "Enter setServicePath() = " + g_path);
        // getServicePath reads this same key back.
        System.setProperty("css.servicefile", g_path);
        Audit.audit(1012, this.toString(), "Exit setServicePath()");
    }

    /**
     * <p>Description: Will set the metadata path.</p>
     *
     * @param g_path: <code>String</code> This is the path where the
     * metadata will be located.
     * @return void
     */
    public void setMetadataPath(String g_path) {
        Audit.audit(1011, this.toString(), "Enter setMetadataPath() = " + g_path);
        // The metadata, save-metadata and merge-metadata paths use three separate keys, so setting
        // one leaves the others unchanged.
        System.setProperty("global.metadatabundle", g_path);
        Audit.audit(1012, this.toString(), "Exit setMetadataPath()");
    }

    /**
     * <p>Description: Will set the metadata path used when saving.</p>
     *
     * @param g_path: <code>String</code> This is the path where the
     * metadata will be located.
     * @return void
     */
    public void setSaveMetadataPath(String g_path) {
        Audit.audit(1011, this.toString(), "Enter setSaveMetadataPath() = " + g_path);
        System.setProperty("global.metadatasavebundle", g_path);
        Audit.audit(1012, this.toString(), "Exit setSaveMetadataPath()");
    }


    /**
     * <p>Description: Will set the user path.</p>
     *
     * @param g_path: <code>String</code> This is the path where the
     * user path will be pointed.
     * @return void
     */
    public void setUserPath(String g_path) {
        Audit.audit(1011, this.toString(), "Enter setUserPath() = " + g_path);
        System.setProperty("css.userpath", g_path);
        Audit.audit(1012, this.toString(), "Exit setUserPath()");
    }


    /**
     * <p>Description: Will set the help path.</p>
     *
     * @param g_path: <code>String</code> This is the path where the
     * help will be pointed.
     * @return void
     */
    public void setHelpPath(String g_path) {
        Audit.audit(1011, this.toString(), "Enter setHelpPath() = " + g_path);
        System.setProperty("global.helpbundle", g_path);
        Audit.audit(1012, this.toString(), "Exit setHelpPath()");
    }


    /**
     * <p>Description: Will set the merge metadata path used when saving
     * in a different toc file.</p>
     *
     * @param g_path: <code>String</code> This is the path where the
     * metadata will be located.
     * @return void
     */
    public void setMergeMetadataPath(String g_path) {
        Audit.audit(1011, this.toString(), "Enter setMergeMetadataPath() = " + g_path);
        System.setProperty("global.mergemetadatabundle", g_path);
        Audit.audit(1012, this.toString(), "Exit setMergeMetadataPath()");
    }

    /**
     * <p>Description: Will get the service path.</p>
     *
     * @return String
     */
    public String getServicePath() {
        String path = null;
        Audit.audit(1011, this.toString(), "Enter getServicePath()");
        // Null when the property was never set, either through setServicePath or at JVM start.
        path = System.getProperty("css.servicefile");
        Audit.audit(1012, this.toString(), "Enter getServicePath()= " + path);
        return path;
    }

    /**
     * <p>Description: Will get the help path. The path is stored in
     * a System property that the user can set up.</p>
     *
     * @return String
     */
    public String getHelpPath() {
        String helpPath = null;
        Audit.audit(1011, this.toString(), "Enter getHelpPath()");
        // Null when unset.
        helpPath = System.getProperty("global.helpbundle");
        Audit.audit(1012, this.toString(), "Enter getHelpPath()= " + helpPath);

        return helpPath;
    }

    /**
     * <p>Description: Will get the archive parameter file path.</p>
     *
     * @return String
     */
    public String getArchiveParamsPath() {
        String path = null;
        Audit.audit(1011, this.toString(), "Enter getArchiveParamsPath()");
        // Built from PathConstants.CSS_GLOBALPARAMFILE_CHAIN rather than from the
        // "global.parameterfile" property written by setArchiveParamsPath, so a value set there is
        // not what this returns.
        path = (PathConstants.CSS_GLOBALPARAMFILE_CHAIN).toString();
        Audit.audit(1012, this.toString(), "Enter getArchiveParamsPath()= " + path);
        return path;
    }

    /**
     * <p>Description: Will get the metadata path.</p>
     *
     * @return String
     */
    public String getMetadataPath() {
        String path = null;
        Audit.audit(1011, this.toString(), "Enter getMetadataPath()");
        // Null when unset.
        path = System.getProperty("global.metadatabundle");
        Audit.audit(1012, this.toString(), "Enter getMetadataPath()= " + path);
        return path;
    }


    /**
     * <p>Description: Will get the save metadata path.</p>
     *
     * @return String
     */
    public String getSaveMetadataPath() {
        String path = null;
        Audit.audit(1011, this.toString(), "Enter getSaveMetadataPath()");
        path = System.getProperty("global.metadatasavebundle");
        Audit.audit(1012, this.toString(), "Enter getSaveMetadataPath()= " + path);
        return path;
    }

    /**
     * <p>Description: Will get the merge save metadata path.</p>
     *
     * @return String
     */
    public String getMergeMetadataPath() {
        String path = null;
        Audit.audit(1011, this.toString(), "Enter getMergeMetadataPath()");
        path = System.getProperty("global.mergemetadatabundle");
        Audit.audit(1012, this.toString(), "Enter getMetadataPath()= " + path);
        return path;
    }


    /**
     * <p>Description: Will get the user path.</p>
     *
     * @return String
     */
    public String getUserPath() {
        String path = null;
        Audit.audit(1011, this.toString(), "Enter getUserPath()");
        // Null when unset.
        path = System.getProperty("css.userpath");
        Audit.audit(1012, this.toString(), "Enter getUserPath()= " + path);
        return path;
    }

}
