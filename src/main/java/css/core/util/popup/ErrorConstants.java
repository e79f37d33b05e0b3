package css.core.util.popup;

/**
 * Marker interface of the popup error constants.
 */
public interface ErrorConstants
{
}
