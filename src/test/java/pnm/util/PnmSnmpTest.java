package pnm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.DeviceStandIn;

/**
 * The status codes of PnmSnmp that its callers test, against the device stand-in on 127.0.0.2:
 * SNMPv3 with the right and a wrong password (the wrong digest report, -23), an unknown user (-21),
 * the end of a walk (25) and a timeout (-100 for get, 100 for get-next).
 */
public class PnmSnmpTest
{
	private static final String DEVICE = DeviceStandIn.DEFAULT_ADDRESS;

	/**
	 * snmpGet takes an array of OIDs and fills values at the same index, so values[0] receives
	 * this single OID's answer.
	 */
	private static final String[] DEVICE_TYPE = {".1.3.6.1.4.1.32473.1.10.0"};

	private static DeviceStandIn c_device;

	@BeforeClass
	public static void startDevice() throws Exception
	{
		c_device = new DeviceStandIn(DEVICE, 161, DeviceStandIn.DEFAULT_COMMUNITY, true, new File("stubs/standin"),
			null);
		c_device.start();
	}

	@AfterClass
	public static void stopDevice()
	{
		c_device.stop();
	}

	@Test
	public void snmpv3UserIsAuthenticatedAndAWrongPasswordIsReported()
	{
		// The engine from the version check is passed to every later call, and each user object is
		// built from it.
		Object engine = PnmSnmp.snmpCheckDeviceVersion(DEVICE, 0);
		assertNotNull(engine);
		Object[] values = new Object[1];

		Object user = PnmSnmp.snmpv3UpdateConnectionParameters(engine, "MotoAdmin", "MotoAdmin_auth".getBytes(),
			"MotoAdmin_priv".getBytes(), "3");
		assertEquals(0, PnmSnmp.snmpGet(DEVICE, DEVICE_TYPE, values, null, user, engine));
		assertEquals(".1.3.6.1.4.1.32473.4.10", values[0]);

		Object wrongPassword = PnmSnmp.snmpv3UpdateConnectionParameters(engine, "MotoAdmin",
			"not_the_password".getBytes(), "MotoAdmin_priv".getBytes(), "3");
		// The same engine is reused for the wrong password, so only the credentials differ between
		// the three calls.
		assertEquals(-23, PnmSnmp.snmpGet(DEVICE, DEVICE_TYPE, values, null, wrongPassword, engine));

		Object unknownUser = PnmSnmp.snmpv3UpdateConnectionParameters(engine, "Nobody", "MotoAdmin_auth".getBytes(),
			"MotoAdmin_priv".getBytes(), "3");
		assertEquals(-21, PnmSnmp.snmpGet(DEVICE, DEVICE_TYPE, values, null, unknownUser, engine));
	}

	@Test
	public void walkEndsWithEndOfMibViewAndSilenceIsATimeout()
	{
		Object[] next = new Object[1];
		Object[] values = new Object[1];
		assertEquals(25, PnmSnmp.snmpGetNext(DEVICE, new Object[] {".1.3.6.1.6.3.99"}, next, values,
			DeviceStandIn.DEFAULT_COMMUNITY, null, null));

		// The timeout is static, shared state. It is cut to 300 so the unanswered wrong-community
		// requests fail quickly, and the finally block sets it back to 6000 even when an assertion
		// fails.
		PnmSnmp.setTimeOut(300);
		try
		{
			assertEquals(-100, PnmSnmp.snmpGet(DEVICE, DEVICE_TYPE, values, "wrong community", null, null));
			assertEquals(100, PnmSnmp.snmpGetNext(DEVICE, DEVICE_TYPE, next, values, "wrong community", null, null));
		}
		finally
		{
			PnmSnmp.setTimeOut(6000);
		}
	}
}
