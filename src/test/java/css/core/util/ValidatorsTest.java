/*
 * Calls DateAndTimeValidater and IpAddressValidater directly with good and bad strings. A result
 * of 0 means accepted and anything else means refused. For the address check, the refused dotted
 * number gives -44 and each bad host name gives -215.
 */
package css.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/**
 * Accept and reject branches of the date/time and domain-name validators, the latter through
 * IpAddressValidater as the connection screens call it.
 */
public class ValidatorsTest
{
	@Test
	public void datesMustExistInTheCalendar()
	{
		// 2024 is a leap year, so 29 February exists; in 2023 it does not.
		assertEquals(0, DateAndTimeValidater.isValidDate("2024/02/29", "/"));
		assertNotEquals(0, DateAndTimeValidater.isValidDate("2023/02/29", "/"));
		assertNotEquals(0, DateAndTimeValidater.isValidDate("2023/13/01", "/"));
		// The separator is the second argument, so dashes are refused when a slash is asked for,
		// and a two-digit year is refused too.
		assertNotEquals(0, DateAndTimeValidater.isValidDate("2023-01-01", "/"));
		assertNotEquals(0, DateAndTimeValidater.isValidDate("23/01/01", "/"));
	}

	@Test
	public void timesAreTwentyFourHourClock()
	{
		assertEquals(0, DateAndTimeValidater.isValidTime("23:59:59"));
		// Hour 24 is past the last hour, and a time without seconds is refused.
		assertNotEquals(0, DateAndTimeValidater.isValidTime("24:00:00"));
		assertNotEquals(0, DateAndTimeValidater.isValidTime("12:60:00"));
		assertNotEquals(0, DateAndTimeValidater.isValidTime("12:00"));
	}

	@Test
	public void hostNamesAreCheckedAfterTheAddressCheck()
	{
		assertEquals(0, IpAddressValidater.validateIpAndDomainName("127.0.0.2"));
		assertEquals(0, IpAddressValidater.validateIpAndDomainName("site-1.example.net"));
		assertEquals(-215, IpAddressValidater.validateIpAndDomainName("site_1.example.net"));
		assertEquals(-215, IpAddressValidater.validateIpAndDomainName("-site.example.net"));
		assertEquals(-215, IpAddressValidater.validateIpAndDomainName("site..net"));
		assertEquals(-44, IpAddressValidater.validateIpAndDomainName("10.1.1"));
	}
}
