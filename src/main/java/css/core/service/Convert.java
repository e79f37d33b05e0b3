package css.core.service;

import css.core.util.CssLogger;

/**
 * Decodes raw big-endian byte arrays received from a device. The first byte
 * is the most significant one and carries the sign.
 */
public class Convert {

	/** Local logger instance */
	private static final CssLogger LOG = CssLogger.getCssLogger(Convert.class);

	/**
	 * Decodes a signed big-endian integer, for example {0x01, 0x02} gives 258
	 * and {0xFF, 0xFE} gives -2. An empty array gives 0; of a longer array
	 * than four bytes the last four count.
	 * @param data the bytes
	 * @return the value
	 */
	public static Integer toInteger(byte[] data) {
		LOG.enter("toInteger");
		Integer value = Integer.valueOf((int) decode(data));
		LOG.exit("toInteger", value);
		return value;
	}

	/**
	 * Decodes a signed big-endian long. An empty array gives 0; of a longer
	 * array than eight bytes the last eight count.
	 * @param data the bytes
	 * @return the value
	 */
	public static Long toLong(byte[] data) {
		LOG.enter("toLong");
		Long value = Long.valueOf(decode(data));
		LOG.exit("toLong", value);
		return value;
	}

	/**
	 * Returns the first byte of the array.
	 * @param data the bytes, at least one
	 * @return the first byte
	 */
	public static Byte toByte(byte[] data) {
		LOG.enter("toByte");
		Byte value = Byte.valueOf(data[0]);
		LOG.exit("toByte", value);
		return value;
	}

	/**
	 * Decodes the bytes as a signed big-endian number: the first byte is
	 * sign-extended, the following ones are added unsigned.
	 * @param data the bytes
	 * @return the value
	 */
	private static long decode(byte[] data) {
		long value = 0;
		for (int i = 0; i < data.length; i++) {
			value = (i == 0) ? data[i] : ((value << 8) | (data[i] & 0xFF));
		}
		return value;
	}
}
