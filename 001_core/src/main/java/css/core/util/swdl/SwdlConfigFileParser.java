package css.core.util.swdl;

import java.io.IOException;

/**
 * Reads a software download configuration file; each [section] of the
 * file gives one SwdlConfigData.
 */
public class SwdlConfigFileParser
{
    /**
     * Creates a parser.
     */
    public SwdlConfigFileParser()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Parses the given configuration file.
     *
     * @param filename path of the configuration file
     * @return the sections of the file, in file order
     * @throws IOException if the file cannot be read
     */
    public SwdlConfigData[] parseFile(String filename) throws IOException
    {
        throw new UnsupportedOperationException();
    }
}
