/*
 * Stand-in for the (patched) com.jcraft.jsch API that this program was written against; only the
 * members the program calls, handing the work on to the Apache MINA SSHD client.
 */
package com.jcraft.jsch;

/**
 * Answers keyboard-interactive authentication prompts.
 */
public interface UIKeyboardInteractive
{
	/**
	 * Asks for the responses to the server's prompts.
	 *
	 * @param destination the host
	 * @param name the name of the request
	 * @param instruction the instruction of the request
	 * @param prompt the prompts
	 * @param echo for each prompt, whether its response may be shown
	 * @return the responses, or null to give none
	 */
	String[] promptKeyboardInteractive(String destination, String name, String instruction,
		String[] prompt, boolean[] echo);
}
