package pnm.util;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Translates message keys through resource bundles. Translators are kept in a
 * static registry by bundle id (0 messages, 1 operations, 2 titles, 3 fields,
 * 4 object types, 6 tooltips, 7 status texts, 8 context help). Each translator
 * reads the resource bundle named after it from the class path, for example
 * <code>message.properties</code>.
 * <p>
 * A key that cannot be translated, because the translator, its bundle or the
 * key is missing, translates to the key itself.
 */
public class Translator {

    private static final PnmLogger LOG = PnmLogger
        .getPnmLogger(Translator.class);

    /** The translators created so far, by bundle id. */
    private static final Map<Integer, Translator> c_oTranslators =
        new HashMap<Integer, Translator>();

    /** The bundle of this translator; null when none was found. */
    private final ResourceBundle m_oBundle;

    /**
     * Creates a translator for the named bundle.
     * 
     * @param p_oBundle
     *            - the bundle, or null if there is none
     */
    private Translator(final ResourceBundle p_oBundle) {
        m_oBundle = p_oBundle;
    }

    /**
     * Creates the translator for a bundle id, replacing any earlier one with
     * that id. A bundle that cannot be found is logged and leaves a
     * translator that returns every key unchanged.
     * 
     * @param p_nId
     *            - the bundle id
     * @param p_strName
     *            - base name of the resource bundle
     */
    public static void createTranslator(final int p_nId, final String p_strName) {
        LOG.enter("createTranslator", new Object[] {Integer.valueOf(p_nId), p_strName});

        ResourceBundle oBundle = null;
        try {
            oBundle = ResourceBundle.getBundle(p_strName);
        }
        catch (MissingResourceException eMissingResourceException) {
            LOG.warn("createTranslator - No resource bundle " + p_strName,
                eMissingResourceException);
        }

        synchronized (c_oTranslators) {
            c_oTranslators.put(Integer.valueOf(p_nId), new Translator(oBundle));
        }

        LOG.exit("createTranslator");
    }

    /**
     * Returns the translator of a bundle id.
     * 
     * @param p_nId
     *            - the bundle id
     * @return the translator, or null if none was created for the id
     */
    public static Translator getTranslator(final int p_nId) {
        synchronized (c_oTranslators) {
            return c_oTranslators.get(Integer.valueOf(p_nId));
        }
    }

    /**
     * Translates a key with the translator of a bundle id.
     * 
     * @param p_nId
     *            - the bundle id
     * @param p_strKey
     *            - the key
     * @return the translation, or the key itself if there is none
     */
    public static String defaultTranslate(final int p_nId, final String p_strKey) {
        final Translator oTranslator = getTranslator(p_nId);

        return (oTranslator == null) ? p_strKey : oTranslator.translate(p_strKey);
    }

    /**
     * Translates a key.
     * 
     * @param p_strKey
     *            - the key
     * @return the translation, or the key itself if there is none
     */
    public String translate(final String p_strKey) {
        if ((m_oBundle == null) || (p_strKey == null)) {
            return p_strKey;
        }
        try {
            return m_oBundle.getString(p_strKey);
        }
        catch (MissingResourceException eMissingResourceException) {
            return p_strKey;
        }
    }
}
