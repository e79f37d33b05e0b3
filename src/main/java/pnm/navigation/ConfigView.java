package pnm.navigation;

import pnm.util.MetadataObject;

/**
 * Navigation metadata of a configuration view: the application as a whole,
 * keyed by view name (the pnm.viewname property).
 */
public class ConfigView extends MetadataObject {

    /**
     * Looks up a view by its name.
     * 
     * @param p_strViewName
     *            - the view name
     * @return the view, or null if there is none with that name
     */
    public static ConfigView getByKeys(final String p_strViewName) {
        return (ConfigView) lookup(ConfigView.class, p_strViewName);
    }

    /**
     * {@inheritDoc}
     */
    protected String[] getKeyAttributes() {
        return new String[] {"view_name"};
    }

    /**
     * Returns the name of the image shown in the About dialog.
     * 
     * @return the image name
     */
    public String get_application_image_name() {
        return getString("application_image_name");
    }

    /**
     * Returns the copyright text key.
     * 
     * @return the copyright information
     */
    public String get_copyright_info() {
        return getString("copyright_info");
    }

    /**
     * Returns the name under which the application presents itself.
     * 
     * @return the presentation name
     */
    public String get_presentation_name() {
        return getString("presentation_name");
    }

    /**
     * Returns the version of the application.
     * 
     * @return the version information
     */
    public String get_version_info() {
        return getString("version_info");
    }
}
