package pnm.util;

/**
 * Thrown when an operation of the pnm engine ({@link EngineUtilities}) fails.
 * The message is either a message bundle key or readable text.
 */
public class EngineUtilitiesException extends Exception {

    /**
     * Creates an exception with a message.
     * 
     * @param p_strMessage
     *            - message bundle key or readable text
     */
    public EngineUtilitiesException(final String p_strMessage) {
        super(p_strMessage);
    }
}
