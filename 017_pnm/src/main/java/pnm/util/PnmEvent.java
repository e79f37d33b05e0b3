package pnm.util;

/**
 * An event sent to the user interface of a configuration field, for example
 * "fld3__set_value" with the arguments {value, Boolean} or
 * "fld4__build_enum_field" with {Integer values, String names, Boolean}.
 */
public class PnmEvent {

    /**
     * Creates an event.
     * 
     * @param p_strEventName
     *            - name of the event
     * @param p_aoArguments
     *            - arguments of the event
     */
    public PnmEvent(final String p_strEventName, final Object[] p_aoArguments) {
        throw new UnsupportedOperationException();
    }
}
