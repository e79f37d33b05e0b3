package pnm.util;

/**
 * An event sent to the user interface of a configuration field, for example
 * "fld3__set_value" with the arguments {value, Boolean} or
 * "fld4__build_enum_field" with {Integer values, String names, Boolean}.
 */
public class PnmEvent {

    /** Name of the event. */
    private final String m_strEventName;

    /** Arguments of the event. */
    private final Object[] m_aoArguments;

    /**
     * Creates an event.
     * 
     * @param p_strEventName
     *            - name of the event
     * @param p_aoArguments
     *            - arguments of the event
     */
    public PnmEvent(final String p_strEventName, final Object[] p_aoArguments) {
        m_strEventName = p_strEventName;
        m_aoArguments = p_aoArguments;
    }

    /**
     * Returns the name of the event.
     * 
     * @return the event name
     */
    public String getEventName() {
        return m_strEventName;
    }

    /**
     * Returns the arguments of the event.
     * 
     * @return the arguments
     */
    public Object[] getArguments() {
        return m_aoArguments;
    }
}
