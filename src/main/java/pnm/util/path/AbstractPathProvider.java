package pnm.util.path;

import java.util.ArrayList;
import java.util.List;

/**
 * Building blocks for paths that are resolved when they are used. A path is a
 * chain of links; each link turns into text by <code>toString()</code>: a
 * constant link always gives the same text, a properties link gives the current
 * value of a system property, and a chain link gives the texts of its links one
 * after the other. Since properties are read only when a link is turned into
 * text, the links can be defined before the properties are loaded (see
 * {@link PathConstants}).
 */
public abstract class AbstractPathProvider {

    /**
     * Common base of all links. A link is resolved by <code>toString()</code>.
     */
    public abstract static class AbstractLink {

        /**
         * Resolves this link.
         * 
         * @return the current text of this link, never null
         */
        public abstract String toString();
    }

    /**
     * A link to a fixed text.
     */
    public static class ConstantLink extends AbstractLink {

        /** The text of this link. */
        private final String m_strValue;

        /**
         * Creates a link to a fixed text.
         * 
         * @param p_strValue
         *            - the text
         */
        public ConstantLink(final String p_strValue) {
            m_strValue = p_strValue;
        }

        /**
         * Returns the fixed text.
         * 
         * @return the text given at construction
         */
        public String toString() {
            return m_strValue;
        }
    }

    /**
     * A link to a system property, read each time the link is resolved.
     */
    public static class PropertiesLink extends AbstractLink {

        /** Name of the system property. */
        private final String m_strKey;

        /** Text used while the property is not set. */
        private final String m_strDefault;

        /**
         * Creates a link to a system property that resolves to the empty
         * text while the property is not set.
         * 
         * @param p_strKey
         *            - name of the system property
         */
        public PropertiesLink(final String p_strKey) {
            this(p_strKey, "");
        }

        /**
         * Creates a link to a system property with a default value.
         * 
         * @param p_strKey
         *            - name of the system property
         * @param p_strDefault
         *            - text used while the property is not set
         */
        public PropertiesLink(final String p_strKey, final String p_strDefault) {
            m_strKey = p_strKey;
            m_strDefault = p_strDefault;
        }

        /**
         * Returns the current value of the system property.
         * 
         * @return the property value, or the default if it is not set
         */
        public String toString() {
            return System.getProperty(m_strKey, m_strDefault);
        }
    }

    /**
     * A sequence of links. Links are appended with {@link #setNext}; the
     * appended links themselves are not changed, so one link can be shared by
     * several chains.
     */
    public static class ChainLink extends AbstractLink {

        /** The links of this chain, in order. */
        private final List<AbstractLink> m_oLinks = new ArrayList<AbstractLink>();

        /**
         * Creates an empty chain.
         */
        public ChainLink() {
        }

        /**
         * Appends a link to the end of this chain.
         * 
         * @param p_oLink
         *            - the link to append
         * @return this chain, so that calls can be chained
         */
        public ChainLink setNext(final AbstractLink p_oLink) {
            m_oLinks.add(p_oLink);
            return this;
        }

        /**
         * Resolves all links of this chain and joins their texts.
         * 
         * @return the concatenated texts of the links
         */
        public String toString() {
            final StringBuilder oPath = new StringBuilder();
            for (AbstractLink oLink : m_oLinks) {
                oPath.append(oLink.toString());
            }
            return oPath.toString();
        }
    }
}
