/*
 * Stand-in for the (patched) com.jcraft.jsch API that this program was written against; only the
 * members the program calls, handing the work on to the Apache MINA SSHD client.
 */
package com.jcraft.jsch;

/**
 * Supplies the credentials of a {@link Session} and shows its prompts to the user.
 */
public interface UserInfo
{
	/**
	 * Gives the password.
	 *
	 * @return the password bytes, or null if none is available
	 */
	byte[] getPassword();

	/**
	 * Gives the user name.
	 *
	 * @return the user name
	 */
	String getUsername();

	/**
	 * Asks for the user name and password when they are not yet available.
	 *
	 * @return true if credentials are available afterwards
	 */
	boolean promptCredentials();

	/**
	 * Asks a yes/no question.
	 *
	 * @param message the question
	 * @return true for yes
	 */
	boolean promptYesNo(String message);

	/**
	 * Shows a message.
	 *
	 * @param message the message
	 */
	void showMessage(String message);

	/**
	 * Asks for the passphrase of a key.
	 *
	 * @param message the prompt
	 * @return true if a passphrase was given
	 */
	boolean promptPassphrase(String message);

	/**
	 * Asks a question with three answers.
	 *
	 * @param action the action asked about
	 * @param desc its description
	 * @param contents the details
	 * @param yesButton the label of the yes button
	 * @return the option chosen
	 */
	int promptYesNoCancel(String action, String desc, String contents, String yesButton);
}
