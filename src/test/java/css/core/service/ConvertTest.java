/*
 * Checks that Convert's toInteger, toLong and toByte read a byte array most significant byte
 * first, so the sign comes from the top bit of the first byte.
 */
package css.core.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Convert decodes device bytes big-endian, with the high byte signed.
 */
public class ConvertTest
{
	@Test
	public void decodesBigEndian()
	{
		assertEquals(Integer.valueOf(0x01020304), Convert.toInteger(new byte[] {1, 2, 3, 4}));
		// 0xFF 0xFE gives -2, not 65534, because the first byte's top bit is set.
		assertEquals(Integer.valueOf(-2), Convert.toInteger(new byte[] {(byte) 0xFF, (byte) 0xFE}));
		// The first byte's top bit is clear, so 0x7F80 stays positive even though 0x80 alone would
		// be negative.
		assertEquals(Integer.valueOf(0x7F80), Convert.toInteger(new byte[] {0x7F, (byte) 0x80}));
		assertEquals(Long.valueOf(0x0102030405060708L), Convert.toLong(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}));
		assertEquals(Byte.valueOf((byte) -5), Convert.toByte(new byte[] {(byte) -5}));
	}
}
