package css.core.service;

import java.util.Collection;

import css.core.util.CssLogger;

/**
 * Converts parameter values of a data object to the wrapper type named by
 * the parameter type. Strings are parsed after trimming, numbers are
 * narrowed or widened, arrays and collections are converted element by
 * element. A null value stays null.
 */
public class ConvertTypes {

	/** Local logger instance */
	private static final CssLogger LOG = CssLogger.getCssLogger(ConvertTypes.class);

	/**
	 * Converts a value to its String form.
	 * @param value the value
	 * @return the String, or null for null
	 */
	public static Object toString(Object value) {
		return (value == null) ? null : value.toString();
	}

	/**
	 * Converts a value to an Integer.
	 * @param value a Number or a decimal String
	 * @return the Integer, or null for null
	 * @throws ConversionFailureException if the value cannot be converted
	 */
	public static Object toInteger(Object value) throws ConversionFailureException {
		if ((value == null) || (value instanceof Integer)) {
			return value;
		}
		if (value instanceof Number) {
			return Integer.valueOf(((Number) value).intValue());
		}
		try {
			return Integer.valueOf(text(value));
		} catch (NumberFormatException e) {
			throw failure(value, "Integer");
		}
	}

	/**
	 * Converts a value to a Float.
	 * @param value a Number or a String
	 * @return the Float, or null for null
	 * @throws ConversionFailureException if the value cannot be converted
	 */
	public static Object toFloat(Object value) throws ConversionFailureException {
		if ((value == null) || (value instanceof Float)) {
			return value;
		}
		if (value instanceof Number) {
			return Float.valueOf(((Number) value).floatValue());
		}
		try {
			return Float.valueOf(text(value));
		} catch (NumberFormatException e) {
			throw failure(value, "Float");
		}
	}

	/**
	 * Converts a value to a Boolean.
	 * @param value a Boolean, a Number (0 is false, any other value true) or
	 *        the String "true" or "false" in any case
	 * @return the Boolean, or null for null
	 * @throws ConversionFailureException if the value cannot be converted
	 */
	public static Object toBoolean(Object value) throws ConversionFailureException {
		if ((value == null) || (value instanceof Boolean)) {
			return value;
		}
		if (value instanceof Number) {
			return Boolean.valueOf(((Number) value).doubleValue() != 0);
		}
		String s = text(value);
		if (s.equalsIgnoreCase("true")) {
			return Boolean.TRUE;
		}
		if (s.equalsIgnoreCase("false")) {
			return Boolean.FALSE;
		}
		throw failure(value, "Boolean");
	}

	/**
	 * Converts a value to a Short.
	 * @param value a Number or a decimal String
	 * @return the Short, or null for null
	 * @throws ConversionFailureException if the value cannot be converted
	 */
	public static Object toShort(Object value) throws ConversionFailureException {
		if ((value == null) || (value instanceof Short)) {
			return value;
		}
		if (value instanceof Number) {
			return Short.valueOf(((Number) value).shortValue());
		}
		try {
			return Short.valueOf(text(value));
		} catch (NumberFormatException e) {
			throw failure(value, "Short");
		}
	}

	/**
	 * Converts a value to a Long.
	 * @param value a Number or a decimal String
	 * @return the Long, or null for null
	 * @throws ConversionFailureException if the value cannot be converted
	 */
	public static Object toLong(Object value) throws ConversionFailureException {
		if ((value == null) || (value instanceof Long)) {
			return value;
		}
		if (value instanceof Number) {
			return Long.valueOf(((Number) value).longValue());
		}
		try {
			return Long.valueOf(text(value));
		} catch (NumberFormatException e) {
			throw failure(value, "Long");
		}
	}

	/**
	 * Converts a value to a Double.
	 * @param value a Number or a String
	 * @return the Double, or null for null
	 * @throws ConversionFailureException if the value cannot be converted
	 */
	public static Object toDouble(Object value) throws ConversionFailureException {
		if ((value == null) || (value instanceof Double)) {
			return value;
		}
		if (value instanceof Number) {
			return Double.valueOf(((Number) value).doubleValue());
		}
		try {
			return Double.valueOf(text(value));
		} catch (NumberFormatException e) {
			throw failure(value, "Double");
		}
	}

	/**
	 * Converts a value to a Byte.
	 * @param value a Number or a decimal String
	 * @return the Byte, or null for null
	 * @throws ConversionFailureException if the value cannot be converted
	 */
	public static Object toByte(Object value) throws ConversionFailureException {
		if ((value == null) || (value instanceof Byte)) {
			return value;
		}
		if (value instanceof Number) {
			return Byte.valueOf(((Number) value).byteValue());
		}
		try {
			return Byte.valueOf(text(value));
		} catch (NumberFormatException e) {
			throw failure(value, "Byte");
		}
	}

	/**
	 * Converts an array or a collection to a String array, each element by
	 * toString(Object).
	 * @param value a String[], an Object[] or a Collection
	 * @return the String[], or null for null
	 * @throws ConversionFailureException if the value is neither an array
	 *         nor a collection
	 */
	public static Object toStringArray(Object value) throws ConversionFailureException {
		if ((value == null) || (value instanceof String[])) {
			return value;
		}
		Object[] elements = elements(value, "String[]");
		String[] result = new String[elements.length];
		for (int i = 0; i < elements.length; i++) {
			result[i] = (String) toString(elements[i]);
		}
		return result;
	}

	/**
	 * Converts an array or a collection to an Integer array, each element by
	 * toInteger(Object).
	 * @param value an Integer[], an Object[] or a Collection
	 * @return the Integer[], or null for null
	 * @throws ConversionFailureException if the value is neither an array
	 *         nor a collection, or an element cannot be converted
	 */
	public static Object toIntegerArray(Object value) throws ConversionFailureException {
		if ((value == null) || (value instanceof Integer[])) {
			return value;
		}
		Object[] elements = elements(value, "Integer[]");
		Integer[] result = new Integer[elements.length];
		for (int i = 0; i < elements.length; i++) {
			result[i] = (Integer) toInteger(elements[i]);
		}
		return result;
	}

	/**
	 * Returns the trimmed String form of a value.
	 * @param value the value, not null
	 * @return the trimmed text
	 */
	private static String text(Object value) {
		return value.toString().trim();
	}

	/**
	 * Returns the elements of an Object array or a collection.
	 * @param value the array or collection
	 * @param type name of the requested type, for the message
	 * @return the elements
	 * @throws ConversionFailureException if the value is neither
	 */
	private static Object[] elements(Object value, String type) throws ConversionFailureException {
		if (value instanceof Object[]) {
			return (Object[]) value;
		}
		if (value instanceof Collection) {
			return ((Collection) value).toArray();
		}
		throw failure(value, type);
	}

	/**
	 * Logs and builds the exception for a failed conversion.
	 * @param value the value
	 * @param type name of the requested type
	 * @return the exception
	 */
	private static ConversionFailureException failure(Object value, String type) {
		String mess = "Cannot convert " + value.getClass().getName() + " \"" + value + "\" to " + type;
		LOG.warn(mess);
		return new ConversionFailureException(mess);
	}
}
