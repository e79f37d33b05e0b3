package css.core.protocol.snmp;

import static org.junit.Assert.assertEquals;

import css.core.connection.ConnectionInfo;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.DeviceStandIn;

/**
 * SNMP requests as the program makes them, CmdHandler to ProtocolMultiplexer to SnmpInterface to
 * PnmSnmp, against the device stand-in's agent on 127.0.0.2 with the community: a get, a walk of
 * the version table, a set read back, and a parameter that the OID tables lack.
 */
public class SnmpRequestsTest
{
	private static final Object[][] RULES = {
		{1, new String[] {"nmaDeviceType", "nmaClearFTPServiceActualState"}, new String[] {"String", "Integer"}, 1004},
		{2, new String[] {"nmaVerType", "nmaVerPath"}, new String[] {"Integer[]", "String[]"}, 1006},
		{3, new String[] {"nmaSecureShellServiceRequestedState"}, new String[] {"Integer"}, 1005},
		{4, new String[] {"nmaSecureShellServiceRequestedState", "nmaSecureShellServiceActualState"},
			new String[] {"Integer", "Integer"}, 1004},
		{5, new String[] {"noSuchParameter"}, new String[] {"Integer"}, 1004}};

	private static DeviceStandIn c_device;

	private static CmdHandler c_handler;

	@BeforeClass
	public static void startDevice() throws Exception
	{
		System.setProperty("css.snmp.communitystring", DeviceStandIn.DEFAULT_COMMUNITY);
		c_device = new DeviceStandIn(DeviceStandIn.DEFAULT_ADDRESS, 161, DeviceStandIn.DEFAULT_COMMUNITY, true,
			new File("stubs/standin"), null);
		c_device.start();
		// Static and shared: every request of this handler goes to this address.
		ConnectionInfo.setDeviceIpAddr(DeviceStandIn.DEFAULT_ADDRESS);
		c_handler = new CmdHandler(new CmdHandlerRules(RULES), "SnmpRequestsTest", new ProtocolMultiplexer());
	}

	@AfterClass
	public static void stopDevice()
	{
		c_device.stop();
	}

	@Test
	public void getReadsScalarsAndWalkReadsTableColumns()
	{
		DataObject scalars = c_handler.processSyncRequest(1);
		assertEquals(0, scalars.getError());
		// An OID value comes back as a dotted string.
		assertEquals(".1.3.6.1.4.1.32473.4.10", scalars.getParameterValue("nmaDeviceType"));
		assertEquals(Integer.valueOf(1), scalars.getParameterValue("nmaClearFTPServiceActualState"));

		DataObject table = c_handler.processSyncRequest(2);
		assertEquals(0, table.getError());
		// The walk gives one value per table row; a Vector equals a List with the same elements.
		assertEquals(Arrays.asList(4, 6, 9, 10, 17), table.getParameterValue("nmaVerType"));
		assertEquals("/dev/ram/cm_metadata_R016.00.000.zip", ((Vector<?>) table.getParameterValue("nmaVerPath")).get(2));
	}

	@Test
	public void setIsReadBackAndTheDeviceFollowsARequestedState()
	{
		assertEquals(0, c_handler.processSyncRequest(3, new Object[] {"1"}).getError());
		DataObject readBack = c_handler.processSyncRequest(4);
		assertEquals(0, readBack.getError());
		assertEquals(Integer.valueOf(1), readBack.getParameterValue("nmaSecureShellServiceRequestedState"));
		assertEquals(Integer.valueOf(1), readBack.getParameterValue("nmaSecureShellServiceActualState"));
		// Setting the state to 2 afterwards keeps the set from staying on the device shared by the
		// other tests.
		assertEquals(0, c_handler.processSyncRequest(3, new Object[] {"2"}).getError());
	}

	@Test
	public void parameterWithoutOidIsRefused()
	{
		// A name that no OID table holds fails before any request is sent, with -49.
		assertEquals(-49, c_handler.processSyncRequest(5).getError());
	}
}
