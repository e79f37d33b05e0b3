package pnm.util;

import pnm.config.configwindow.XField;

/**
 * Delivers {@link PnmEvent}s to the user interface element bound to a
 * configuration field.
 */
public final class PnmEventDistributor {

    /**
     * Delivers an event to the user interface of a field.
     * 
     * @param p_oEvent
     *            - the event
     * @param p_oField
     *            - the field the event is meant for
     */
    public static void generateEvent(final PnmEvent p_oEvent, final XField p_oField) {
        throw new UnsupportedOperationException();
    }
}
