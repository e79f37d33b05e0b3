/*
 * Checks the command manager's datagrams: values encoded into a payload, a header built around it
 * and decoded back, and a reply made from the decoded request. It also checks that decoding
 * refuses a datagram that is too short or of an unknown kind. Finally it checks that a request
 * sent where nothing answers ends with the no-reply error.
 */
package css.device.common.protocol.cmdmgr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.service.DataObject;

/**
 * The command manager datagrams: their layout both ways, the datagrams a port drops (too short,
 * of an unknown kind), and a request that gets no reply.
 */
public class DatagramTest implements CmdMgrConstants
{
	@Test
	public void encodesTheHeaderAndTheRequestValuesAndDecodesThemBack() throws Exception
	{
		// Each value is encoded by the type name at the same index, so the two arrays must be the
		// same length.
		byte[] payload = Datagram.encodeValues(new String[] {"Byte", "Integer", "Object[][]", "Integer"},
			new Object[] {Integer.valueOf(3), Integer.valueOf(300), new Object[0][], null});
		// The Byte 3 takes one byte and the Integer 300 takes four big-endian bytes, 0,0,1,44
		// (1×256+44); the empty array and the null add nothing.
		assertArrayEquals(new byte[] {3, 0, 0, 1, 44}, payload);
		Datagram request = new Datagram(OPCODE_REQUEST, (byte) 0, (byte) 5, SESSION_REAL_TIME_STATUS, 3006, payload);
		byte[] data = request.encode();
		// The encoded datagram is the fixed header followed by the five payload bytes.
		assertEquals(HEADER_LENGTH + 5, data.length);

		Datagram decoded = Datagram.decode(data, data.length);
		assertEquals(OPCODE_REQUEST, decoded.getOpcode());
		assertEquals(5, decoded.getSessionID());
		assertEquals(SESSION_REAL_TIME_STATUS, decoded.getSessionType());
		assertEquals(3006, decoded.getCommand());
		assertEquals(1, decoded.getHeaderVersion(PACKETIZER_HEADER));
		// Offset 1 and length 4 pick out the encoded 300 from the payload.
		assertArrayEquals(new byte[] {0, 0, 1, 44}, decoded.getField(1, 4));
		// A range of 3 bytes from offset 3 would run past the five payload bytes, so null comes
		// back.
		assertEquals(null, decoded.getField(3, 3));

		// The reply carries status 20 and no payload but keeps the request's command, 3006.
		Datagram reply = decoded.reply((byte) 20, null);
		byte[] replyData = reply.encode();
		Datagram decodedReply = Datagram.decode(replyData, replyData.length);
		assertEquals(OPCODE_REPLY, decodedReply.getOpcode());
		assertEquals(20, decodedReply.getStatus());
		assertEquals(3006, decodedReply.getCommand());
		assertEquals(0, decodedReply.getSessionFlags() & REAL_TIME_FLAG);
	}

	@Test
	public void refusesShortAndUnknownDatagrams()
	{
		byte[] data = new Datagram(OPCODE_REAL_TIME, (byte) 2, (byte) 1, SESSION_REAL_TIME_STATUS, 0, new byte[4]).encode();
		// One byte short of a header is refused before any field is read.
		assertError(ERR_SHORT_DATAGRAM, data, HEADER_LENGTH - 1);
		// the header says four bytes of payload, three came
		assertError(ERR_SHORT_DATAGRAM, data, HEADER_LENGTH + 3);
		// Overwriting byte 2 with 9 turns the full-length datagram into one the decoder refuses as
		// unknown.
		data[2] = 9;
		assertError(ERR_UNKNOWN_DATAGRAM, data, data.length);
	}

	@Test
	public void aRequestThatGetsNoReplyEndsWithItsError()
	{
		// nothing answers on this address's command port
		ConnectionInfoObject.setIpAddress("127.0.0.10");
		CmdManager cmdManager = new CmdManager(CMD_MGR_TRANSLATION_INFO);
		try
		{
			DataObject request = new DataObject();
			request.setProtocolKey(2016);
			request.setSessionName("Channel Number Screen");
			request.addParameterNameArray(new String[] {"channelNumber"});
			request.addParameterTypeArray(new String[] {"Integer"});
			request.addParameterValueArray(new Object[] {Integer.valueOf(7)});
			assertEquals(ERR_NO_REPLY, cmdManager.doOperation(request).getError());
			// A Protocol built on this manager with an empty DataObject reports -1 for its
			// packetizer header version.
			assertEquals(-1, new Protocol((byte) 0, CMD_MGR_PORT, (byte) 0, null, cmdManager, new DataObject())
				.getHeaderVersion(PACKETIZER_HEADER));
		}
		finally
		{
			// Destroyed in finally so the manager does not outlive a failed assertion.
			cmdManager.destroy();
		}
	}

	/**
	 * Passes only if decode throws a DatagramException with the expected error; a decode that
	 * returns fails the test with the length it accepted.
	 */
	private static void assertError(int p_nError, byte[] p_data, int p_nLength)
	{
		try
		{
			Datagram.decode(p_data, p_nLength);
			fail("decoded " + p_nLength + " bytes");
		}
		catch (DatagramException e)
		{
			assertEquals(p_nError, e.getError());
		}
	}
}
