package pnm.navigation;

/**
 * Navigation metadata of a configuration view: the application as a whole,
 * keyed by view name (the pnm.viewname property).
 */
public class ConfigView {

    /**
     * Looks up a view by its name.
     * 
     * @param p_strViewName
     *            - the view name
     * @return the view, or null if there is none with that name
     */
    public static ConfigView getByKeys(final String p_strViewName) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the name of the image shown in the About dialog.
     * 
     * @return the image name
     */
    public String get_application_image_name() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the copyright text key.
     * 
     * @return the copyright information
     */
    public String get_copyright_info() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the name under which the application presents itself.
     * 
     * @return the presentation name
     */
    public String get_presentation_name() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the version of the application.
     * 
     * @return the version information
     */
    public String get_version_info() {
        throw new UnsupportedOperationException();
    }
}
