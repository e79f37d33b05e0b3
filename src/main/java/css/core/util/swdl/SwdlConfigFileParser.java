package css.core.util.swdl;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pnm.util.Audit;

/**
 * Reads a software download configuration file; each [section] of the
 * file gives one SwdlConfigData. The file is made of "[name]" lines, each
 * followed by "key = value" lines with all of these keys:
 * <pre>
 * [boot2]
 * firmware_files      = boot2.bin        (local files, separated by spaces)
 * station_files       = /dev/ram/boot2.o (their names on the station, in the same order)
 * firmware_version    = QB.02.01.00
 * bpid_file           = bpid
 * version_output_file = fw_info
 * transfer_cmd_file   = xfer_b2
 * serial_mode         = PROGRAM_MODE SLIP
 * ethernet_mode       = PROGRAM_MODE ETHERNET
 * wait_for_reset      = yes              (yes or no)
 * </pre>
 * Blank lines and lines that start with '#' or ';' are skipped.
 */
public class SwdlConfigFileParser
{
    private static final String FILE = "SwdlConfigFileParser";

    /** The keys every section must have. */
    private static final List<String> KEYS = Arrays.asList(
        "firmware_files", "station_files", "firmware_version", "bpid_file",
        "version_output_file", "transfer_cmd_file", "serial_mode",
        "ethernet_mode", "wait_for_reset");

    /**
     * Creates a parser.
     */
    public SwdlConfigFileParser()
    {
    }

    /**
     * Parses the given configuration file.
     *
     * @param filename path of the configuration file
     * @return the sections of the file, in file order
     * @throws IOException if the file cannot be read or is not valid; the
     * message names the file, the line and the fault
     */
    public SwdlConfigData[] parseFile(String filename) throws IOException
    {
        Audit.audit(1009, FILE, "Enter parseFile(): filename=" + filename);

        List<SwdlConfigData> sections = new ArrayList<SwdlConfigData>();
        String section = null;
        int sectionLine = 0;
        Map<String, String> values = new HashMap<String, String>();

        BufferedReader reader = new BufferedReader(new FileReader(filename));
        try
        {
            String line;
            int lineNo = 0;
            while ((line = reader.readLine()) != null)
            {
                lineNo++;
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#") || line.startsWith(";"))
                {
                    continue;
                }
                int equals = line.indexOf('=');
                if (line.startsWith("[") && line.endsWith("]") && line.length() > 2)
                {
                    if (section != null)
                    {
                        sections.add(makeSection(filename, section, sectionLine, values));
                    }
                    section = line;
                    sectionLine = lineNo;
                    values = new HashMap<String, String>();
                }
                else if (equals > 0)
                {
                    String key = line.substring(0, equals).trim();
                    String value = line.substring(equals + 1).trim();
                    if (section == null)
                    {
                        throw error(filename, lineNo, "\"" + key + "\" comes before the first [section]");
                    }
                    if (!KEYS.contains(key))
                    {
                        throw error(filename, lineNo, "unknown key \"" + key + "\"");
                    }
                    if (value.length() == 0)
                    {
                        throw error(filename, lineNo, "\"" + key + "\" has no value");
                    }
                    values.put(key, value);
                }
                else
                {
                    throw error(filename, lineNo, "neither a [section] nor a key = value line: " + line);
                }
            }
            if (section != null)
            {
                sections.add(makeSection(filename, section, sectionLine, values));
            }
        }
        finally
        {
            reader.close();
        }

        Audit.audit(1010, FILE, "Exit parseFile(): sections=" + sections.size());
        return sections.toArray(new SwdlConfigData[sections.size()]);
    }

    /**
     * Makes the data of a section once all its lines are read.
     *
     * @param filename the file, for the error message
     * @param section the section name
     * @param lineNo the line of the section name
     * @param values the values of the section by key
     * @return the section's data
     * @throws IOException if a key is missing or a value is not valid
     */
    private SwdlConfigData makeSection(String filename, String section, int lineNo,
        Map<String, String> values) throws IOException
    {
        for (String key : KEYS)
        {
            if (!values.containsKey(key))
            {
                throw error(filename, lineNo, section + " has no \"" + key + "\"");
            }
        }
        String[] firmware = values.get("firmware_files").split("\\s+");
        String stations = values.get("station_files");
        if (firmware.length != stations.split("\\s+").length)
        {
            throw error(filename, lineNo, section + " names " + firmware.length
                + " firmware files but " + stations.split("\\s+").length + " station files");
        }
        String reset = values.get("wait_for_reset");
        if (!reset.equalsIgnoreCase("yes") && !reset.equalsIgnoreCase("no"))
        {
            throw error(filename, lineNo, section + ": wait_for_reset must be yes or no, not " + reset);
        }
        return new SwdlConfigData(section, firmware, stations,
            values.get("firmware_version"), values.get("bpid_file"),
            values.get("version_output_file"), values.get("transfer_cmd_file"),
            values.get("serial_mode"), values.get("ethernet_mode"),
            reset.equalsIgnoreCase("yes"));
    }

    /**
     * Makes the exception of a fault in the file.
     *
     * @param filename the file
     * @param lineNo the line of the fault
     * @param text what is wrong
     * @return the exception
     */
    private IOException error(String filename, int lineNo, String text)
    {
        Audit.audit(101, FILE, "parseFile: " + filename + " line " + lineNo + ": " + text);
        return new IOException(filename + ", line " + lineNo + ": " + text);
    }
}
