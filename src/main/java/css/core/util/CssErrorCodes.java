package css.core.util;

/**
 * Marker interface of the CSS core error codes. The codes themselves are
 * used as literals and mapped to text at run time.
 */
public interface CssErrorCodes
{
}
