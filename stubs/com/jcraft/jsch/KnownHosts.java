/*
 * Stand-in for the (patched) com.jcraft.jsch API that this program was written against; only the
 * members the program calls, handing the work on to the Apache MINA SSHD client.
 */
package com.jcraft.jsch;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.config.keys.PublicKeyEntryResolver;

/**
 * The known hosts file, in the OpenSSH known_hosts format: one entry per line, "hosts key-type
 * base64-key [comment]", where hosts is a comma separated list; blank lines and lines starting
 * with '#' are comments. A line that is neither is corrupted: reading the file comments it out.
 */
public class KnownHosts implements HostKeyRepository
{
	/** True if the last read of a known hosts file found corrupted entries. */
	private static boolean c_bCorruptedEntry;

	/** The known hosts file. */
	private final File m_file;

	/** The valid entries of the file, in file order. */
	private final List<HostKey> m_hostKeys = new ArrayList<>();

	/**
	 * Reads a known hosts file; a missing file gives an empty repository. Corrupted entries are
	 * commented out in the file and flagged for {@link #hasCorruptedEntry()}.
	 *
	 * @param fileName the path of the file
	 * @throws JSchException with code -4 if the file is not a known hosts file, -5 if it cannot be
	 *         read or rewritten
	 */
	KnownHosts(String fileName) throws JSchException
	{
		m_file = new File(fileName);
		c_bCorruptedEntry = false;
		if (!m_file.exists())
		{
			return;
		}
		if (!isKnownHostsListFile(fileName))
		{
			throw new JSchException(fileName + " is not a known hosts file", -4);
		}
		try
		{
			List<String> lines = readLines(m_file);
			boolean corrupted = false;
			for (int i = 0; i < lines.size(); i++)
			{
				String line = lines.get(i);
				if (isComment(line))
				{
					continue;
				}
				HostKey hostKey = parse(line);
				if (null == hostKey)
				{
					lines.set(i, "#" + line);
					corrupted = true;
				}
				else
				{
					m_hostKeys.add(hostKey);
				}
			}
			if (corrupted)
			{
				writeLines(m_file, lines);
				c_bCorruptedEntry = true;
			}
		}
		catch (IOException e)
		{
			throw new JSchException("cannot read " + fileName + ": " + e, -5);
		}
	}

	/**
	 * Tells whether the last read of the known hosts file found corrupted entries (which were
	 * commented out).
	 *
	 * @return true if corrupted entries were found
	 */
	public static boolean hasCorruptedEntry()
	{
		return c_bCorruptedEntry;
	}

	/**
	 * Tells whether a file can serve as a known hosts file: a readable plain text file (no control
	 * characters other than tab, line feed and carriage return) that holds an entry, or only
	 * comments. Its corrupted entries, if any, are commented out when it is read as the repository.
	 *
	 * @param fileName the path of the file
	 * @return true if it is a known hosts file
	 */
	public static boolean isKnownHostsListFile(String fileName)
	{
		File file = new File(fileName);
		if (!file.isFile() || !file.canRead())
		{
			return false;
		}
		try
		{
			// read as ISO 8859-1, a byte is a character; the line ends are split off
			List<String> lines = readLines(file);
			for (String line : lines)
			{
				if (line.chars().anyMatch(c -> (c < ' ') && (c != '\t')))
				{
					return false;
				}
			}
			lines.removeIf(KnownHosts::isComment);
			return lines.isEmpty() || lines.stream().anyMatch(line -> null != parse(line));
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * Gives all valid entries of the repository.
	 *
	 * @return the host keys, in file order
	 */
	public synchronized HostKey[] getHostKey()
	{
		return m_hostKeys.toArray(new HostKey[0]);
	}

	/**
	 * Gives the entries for a host and key type.
	 *
	 * @param host the host name, as written in the file
	 * @param type the key type
	 * @return the matching entries, possibly none
	 */
	synchronized List<HostKey> getHostKeys(String host, String type)
	{
		List<HostKey> found = new ArrayList<>();
		for (HostKey hostKey : m_hostKeys)
		{
			if (hostKey.isFor(host) && hostKey.getType().equals(type))
			{
				found.add(hostKey);
			}
		}
		return found;
	}

	/**
	 * Adds an entry to the repository and its file (creating the file and its folders if needed).
	 *
	 * @param hostKey the new entry, for a single host
	 * @param replace true to drop the host's entries of the same key type first
	 * @throws IOException if the file cannot be written
	 */
	synchronized void add(HostKey hostKey, boolean replace) throws IOException
	{
		List<String> lines = m_file.exists() ? readLines(m_file) : new ArrayList<String>();
		if (replace)
		{
			for (int i = lines.size() - 1; i >= 0; i--)
			{
				HostKey old = isComment(lines.get(i)) ? null : parse(lines.get(i));
				if ((null != old) && old.isFor(hostKey.getHost()) && old.getType().equals(hostKey.getType()))
				{
					lines.remove(i);
				}
			}
			m_hostKeys.removeAll(getHostKeys(hostKey.getHost(), hostKey.getType()));
		}
		lines.add(hostKey.getHost() + " " + PublicKeyEntry.toString(hostKey.getKey()));
		File folder = m_file.getAbsoluteFile().getParentFile();
		if (null != folder)
		{
			Files.createDirectories(folder.toPath());
		}
		writeLines(m_file, lines);
		m_hostKeys.add(hostKey);
	}

	/**
	 * Tells whether a line is a comment (blank or starting with '#').
	 *
	 * @param line the line
	 * @return true for a comment
	 */
	private static boolean isComment(String line)
	{
		String trimmed = line.trim();
		return trimmed.isEmpty() || trimmed.startsWith("#");
	}

	/**
	 * Parses an entry line.
	 *
	 * @param line the line
	 * @return the entry, or null if the line is corrupted
	 */
	private static HostKey parse(String line)
	{
		String[] fields = line.trim().split("\\s+");
		if (fields.length < 3)
		{
			return null;
		}
		try
		{
			PublicKey key = PublicKeyEntry.parsePublicKeyEntry(fields[1] + " " + fields[2])
				.resolvePublicKey(null, null, PublicKeyEntryResolver.FAILING);
			return (null == key) ? null : new HostKey(fields[0], fields[1], key);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Reads the lines of a file (bytes kept as they are).
	 *
	 * @param file the file
	 * @return the lines
	 * @throws IOException if the file cannot be read
	 */
	private static List<String> readLines(File file) throws IOException
	{
		return new ArrayList<>(Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1));
	}

	/**
	 * Writes the lines of a file, each ended by a line feed.
	 *
	 * @param file the file
	 * @param lines the lines
	 * @throws IOException if the file cannot be written
	 */
	private static void writeLines(File file, List<String> lines) throws IOException
	{
		Files.write(file.toPath(), lines, StandardCharsets.ISO_8859_1);
	}
}
