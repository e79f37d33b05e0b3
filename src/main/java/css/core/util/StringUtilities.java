package css.core.util;

import java.io.UnsupportedEncodingException;

/**
* StringUtilities class is a utility class that provide the string manipulation functions.
*/
public class StringUtilities
{

/**
* Utility static method. Format the provided primitive type (int) value to the fixed width string
* providing the decimal radix - 10.
*
* @param value - value for the format.
* @param width - required fixed width.
*
* @return String - the formatted string.
*
* @throws IllegalArgumentException - in case of the problem with the provided argument.
* @throws UnsupportedEncodingException - if the US-ASCII encoding is not supported.
*/
    public static String formatFixedWidthString(int value, int width) throws IllegalArgumentException, UnsupportedEncodingException
    {
        // Decimal is the default radix.
        return formatFixedWidthString(value, width, 10);
    }

/**
* Utility static method. Format the provided primitive type (int) value to the fixed width string
* in the requested radix (10 or 16).
*
* @param value - value for the format.
* @param width - required fixed width.
* @param radix - required radix.
*
* @return String - the formatted string.
*
* @throws IllegalArgumentException - in case of the problem with the provided argument.
* @throws UnsupportedEncodingException - if the US-ASCII encoding is not supported.
*/
    public static String formatFixedWidthString(int value, int width, int radix) throws IllegalArgumentException, UnsupportedEncodingException
    {
        if ((radix != 16) && (radix != 10))
            throw new IllegalArgumentException("formatFixedWidthString: "
                                               + "requested radix value is not supported: "
                                               + radix);

        // Eight hex digits cover all 32 bits of an int, and ten decimal digits cover its largest
        // magnitude. A width of 0 yields an empty string; a negative width fails when the array is
        // allocated.
        if ((width > 8 && radix == 16) || (width > 10 && radix == 10))
            throw new IllegalArgumentException("formatFixedWidthString: "
                                               + "requested width is larger than max allowed integer digits");

        String oRetVal = null;

        /* Hex */
        if (radix == 16)
        {
            char[] tempArr = new char[width];

            for (int i = width - 1, j = 0; i >= 0; --i, ++j)
            {
                // Digit i from the right is taken by an unsigned shift, so negative values print
                // in two's complement: -1 at width 8 gives "FFFFFFFF", and 0x1A3 at width 4 gives
                // "01A3".
                int tempDig = ((value >>> (i * 4)) & 0xF);

                if (tempDig < 10)
                    tempArr[j] = (char) (tempDig + ZERO);
                else
                    tempArr[j] = (char) ((tempDig - 10) + UPPERCASE_A);
            }

            oRetVal = new String(tempArr);
        }
        /* Decimal */
        else if (radix == 10)
        {
            byte[] tempArr = new byte[width];
            byte[] valBytes = String.valueOf(Math.abs((long) value)).getBytes("US-ASCII");
            // Pads with '0' on the left. When the number has more digits than width, only the
            // lowest ones are kept, so 12345 at width 3 gives "345".
            for (int i = width - 1, j /* right align the value! */ = valBytes.length - 1; i >= 0; --i, --j)
            {
                if (j < 0)
                    tempArr[i] = ZERO;
                else
                    tempArr[i] = valBytes[j];
            }

            // A negative value keeps its sign in the leftmost position.
            if (value < 0 && width > 0)
                tempArr[0] = (byte) '-';

            oRetVal = new String(tempArr);
        }

        return oRetVal;
    }

/** '0' Character */
    private static byte ZERO = 48;

/** 'A' Character */
    private static byte UPPERCASE_A = 65;
}
