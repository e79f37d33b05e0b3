/*
 * Stand-in for the javax.comm API that this program was written against; only the members the
 * program calls, handing the work on to jSerialComm.
 */
package javax.comm;

/**
 * An open communications port.
 */
public abstract class CommPort
{
}
