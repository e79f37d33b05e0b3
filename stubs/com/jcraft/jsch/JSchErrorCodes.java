/*
 * Stand-in for the (patched) com.jcraft.jsch API that this program was written against; only the
 * members the program calls, handing the work on to the Apache MINA SSHD client.
 */
package com.jcraft.jsch;

/**
 * Marker for the classes that work with the numeric error codes of {@link JSchException#getErrorCode()}
 * and {@link Session#getSessionError()}.
 */
public interface JSchErrorCodes
{
}
