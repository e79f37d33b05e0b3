/*
 * Stand-in for the com.adventnet.snmp.snmp2 API that this program was written against; only the
 * members the program calls, handing the work on to SNMP4J.
 */
package com.adventnet.snmp.snmp2;

/**
 * Transport options of an {@link SnmpSession}.
 */
public abstract class ProtocolOptions
{
}
