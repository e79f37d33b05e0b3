package pnm.util;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import pnm.config.configwindow.XField;

/**
 * Delivers {@link PnmEvent}s to the user interface element bound to a
 * configuration field. Events whose name ends in "__set_value" or
 * "__value_change" ({value, Boolean}) set the value of the field and show it;
 * events whose name ends in "__build_enum_field" ({Integer value, String
 * label, Boolean}) add an item to the list of an enumerated field. The
 * delivery is done on the event dispatch thread and is finished when
 * {@link #generateEvent(PnmEvent, XField)} returns.
 */
public final class PnmEventDistributor {

    private static final PnmLogger LOG = PnmLogger
        .getPnmLogger(PnmEventDistributor.class);

    /**
     * Delivers an event to the user interface of a field.
     * 
     * @param p_oEvent
     *            - the event
     * @param p_oField
     *            - the field the event is meant for
     */
    public static void generateEvent(final PnmEvent p_oEvent, final XField p_oField) {
        LOG.enter("generateEvent", new Object[] {p_oEvent.getEventName(), p_oField});

        final Runnable oDelivery = new Runnable() {
            public void run() {
                deliver(p_oEvent, p_oField);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            oDelivery.run();
        }
        else {
            try {
                SwingUtilities.invokeAndWait(oDelivery);
            }
            catch (InterruptedException eInterruptedException) {
                Thread.currentThread().interrupt();
            }
            catch (InvocationTargetException eInvocationTargetException) {
                LOG.error("generateEvent - Cannot deliver " + p_oEvent.getEventName(),
                    eInvocationTargetException.getCause());
            }
        }

        LOG.exit("generateEvent");
    }

    /**
     * Delivers an event on the event dispatch thread.
     * 
     * @param p_oEvent
     *            - the event
     * @param p_oField
     *            - the field the event is meant for
     */
    private static void deliver(final PnmEvent p_oEvent, final XField p_oField) {
        final String strName = p_oEvent.getEventName();
        final Object[] aoArguments = p_oEvent.getArguments();
        if ((p_oField == null) || (strName == null) || (aoArguments == null)
            || (aoArguments.length == 0)) {
            LOG.error("deliver - Incomplete event " + strName + " for " + p_oField);
        }
        else if (strName.endsWith("__set_value") || strName.endsWith("__value_change")) {
            EngineUtilities.showFieldValue(p_oField, (aoArguments[0] == null) ? null
                : aoArguments[0].toString());
        }
        else if (strName.endsWith("__build_enum_field") && (aoArguments.length > 1)) {
            EngineUtilities.addEnumItem(p_oField, (Integer) aoArguments[0],
                (String) aoArguments[1]);
        }
        else {
            LOG.error("deliver - Unknown event " + strName);
        }
    }
}
