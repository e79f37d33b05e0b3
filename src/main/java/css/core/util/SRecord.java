package css.core.util;

import java.util.Arrays;
import java.util.Vector;

/**
 * The <code>SRecord</code> class provides a collection of interfaces for basic encoding and decoding of Motorola
 * Exorciser format S-records (S28 and S19). The main function of this class is to be able to translate plain text or
 * binary data to S-record data.
 * <p>
 * Separate objects are needed for encoding and decoding of S-record data. One would instantiate this class in case of
 * encoding data to S-records. The corresponding user interface methods are:
 * <ul>
 * <li>{@link #setEncodeFormat(int)} default is {@link #S2Format}
 * <li>{@link #setLineLengthSetting(int)} default is 32 data bytes per S-record line
 * <li>{@link #setValue(byte[], int, int)}
 * <li>{@link #setValue(String, int, int)}
 * <li>{@link #encodeSrecord(boolean, int, int, int)}
 * <li>finally {@link #resetLineReference()} and {@link #getLine()} to get the S-record.
 * </ul>
 * <p>
 * The following is the typical end-to-end invocation sequence:
 * 
 * <pre>
 * {@code
 * SRecord encoder = new SRecord();
 * encoder.setEncodeFormat(SRecord.S2Format);
 * encoder.setLineLengthSetting(6);
 * encoder.setValue("ABCDEF0123456789BACDEFAB", 0x00, 12);
 * // 0x00 is the first address offset in data where the first data byte is to be placed.
 * encoder.encodeSrecord(true, 0x02, 2, SRecord.DataChksumCalc_ADDINVERT);
 * // 0x02 is the first address offset in data where checksum value is to be placed followed by byte or short or int
 * encoder.resetLineReference();
 * for (int i = 0; i < encoder.getLineCount(); i++) {
 *     String strS19Line = encoder.getLine();
 *     // do something with it i.e. file write
 * }
 * }
 * </pre>
 */
public class SRecord implements Cloneable {

    public static final int S1Format = 1;
    public static final int S2Format = 2;
    public static final int DataChksumCalc_ADD = 1;
    public static final int DataChksumCalc_ADDINVERT = 2;

    private static final String S1 = "S1";
    private static final String S2 = "S2";
    private static final String S8 = "S8";
    private static final String S9 = "S9";
    /**
     * The footer fields are byte count 04, address 000000 and checksum FB, which is the ones'
     * complement of 0x04. The same S8 record ends both S1 and S2 output.
     */
    private static final String FOOTER = "04000000FB";
    /**
     * The buffer grows in 512-character steps, which is 256 data bytes each.
     */
    private static final int BUFFER_INCREMENTS = 512;
    /**
     * S1 data starts at character 8: two for the type, two for the byte count and four for the
     * 16-bit address.
     */
    private static final int S1DATA_OFFSET = 8;
    /**
     * S2 data starts at character 10, because the 24-bit address takes six characters.
     */
    private static final int S2DATA_OFFSET = 10;
    private static final int SIZE_OFFSET = 2;
    private static final int ADDR_OFFSET = 4;
    /**
     * Need to account for the 6-character address field and 2-character checkum byte in calculating data size.
     */
    private static final int S2FORMAT_EXT_SIZE = 4;
    /**
     * Need to account for the 4-character address field and 2-character checkum byte in calculating data size.
     */
    private static final int S1FORMAT_EXT_SIZE = 3;
    /** Vector to hold the S-record lines. */
    private Vector m_srec = null;
    /**
     * Data is held as two hex characters per byte, so byte offset n is at character 2n. Bytes that
     * are never written stay "00".
     */
    private StringBuffer m_buffer = null;
    /**
     * This is the number of bytes per S-record line, default is 32.
     */
    private int m_maxLineLength = 32;
    /**
     * This is the total number of user data bytes in S-record file, not the same as m_buffer.length().
     */
    private int m_dataLength = 0;
    private int m_srecLineCount = 0;
    private int m_currentLineLength = 0;
    private int m_currentLine = 0;
    /**
     * These format fields are also used when decoding, so a decoder must be set to the format of
     * the lines it reads.
     */
    private int DATA_OFFSET = S2DATA_OFFSET;
    private int EXT_SIZE = S2FORMAT_EXT_SIZE;
    private String S_TYPE = S2;
    /**
     * This holds 512 '0' characters and is used as the fill source when the buffer grows.
     */
    private char[] m_tmpCharArray = null;

    /* decode related data members */
    private int m_dataState = 0;
    /**
     * Decoded data bytes are stored here in the order they arrive. The array grows in 1024-byte
     * steps.
     */
    private byte[] m_data = null;
    private int m_dataIdx = 0;
    private byte m_byteChksum = 0;
    private short m_shortChksum = 0;
    private int m_intChksum = 0;

    /**
     * Get S-record encoding format setting. The default is set to S2 Motorola Exorciser format.
     * 
     * @return - {@link #S1Format} or {@link #S2Format} data encoding setting
     */
    public int getEncodeFormat() {
        // A reference comparison is enough here because S_TYPE is only ever assigned the S1 or S2
        // constant.
        return (S_TYPE == S2 ? S2Format : S1Format);
    }

    /**
     * Set S-record encoding format.
     * 
     * @param format - {@link #S1Format} or {@link #S2Format}
     */
    public void setEncodeFormat(int format) {
        // Any value other than S2Format selects S1.
        if (format == S2Format) {
            S_TYPE = S2;
            DATA_OFFSET = S2DATA_OFFSET;
            EXT_SIZE = S2FORMAT_EXT_SIZE;
        } else {
            S_TYPE = S1;
            DATA_OFFSET = S1DATA_OFFSET;
            EXT_SIZE = S1FORMAT_EXT_SIZE;
        }
    }

    /**
     * Get maximum bytes per S-record line, i.e. the number of user data bytes for each Motorola S-record line.
     * 
     * @return - integer value of maximum data bytes on a S-record line
     */
    public int getLineLengthSetting() {
        return m_maxLineLength;
    }

    /**
     * Set maximum bytes per S-record line, default is 32.
     * 
     * @param maxLineLength - number, in bytes, of maximum data on each S-record line
     */
    public void setLineLengthSetting(int maxLineLength) {
        this.m_maxLineLength = maxLineLength;
    }

    /**
     * Get the total number of data bytes on all the S-record lines.
     * 
     * @return - number of user data bytes in the S-records in this object
     */
    public int getDataLength() {
        return m_dataLength;
    }

    /**
     * Reset the S-record line reference, sets the index back to the first line of S-record data.
     */
    public void resetLineReference() {
        m_currentLine = 0;
    }

    /**
     * Get total number of lines in S-record.
     * 
     * @return - number of lines in the s-record data in this class
     */
    public int getLineCount() {
        return m_srecLineCount;
    }

    /**
     * Clone method.
     * 
     * @return - shallow copy of this object
     */
    public Object clone() {
        // The line Vector is copied into a new Vector that shares the same strings. Line count,
        // data length, format and line size are copied as well.
        SRecord srec = new SRecord();
        if (null != m_srec) {
            srec.m_srec = new Vector();
            srec.m_srec.addAll(m_srec);
        }
        srec.m_srecLineCount = m_srecLineCount;
        srec.m_dataLength = m_dataLength;
        srec.m_maxLineLength = m_maxLineLength;
        srec.setEncodeFormat(getEncodeFormat());
        return srec;
    }

    /**
     * Encode the data into the S-record file, S-records stored internally in this object, call getLine() to retrieve
     * the lines. At this point, data checksum is written in place, if requested.
     * 
     * @param recalcChecksum - <code>true</code>: compute and embed checksum value <code>false</code>: leave the data unchanged.
     * @param checksumIdx - 0-based data index in the data where checksum is to be inserted on the first line of S-record
     * @param checksumSize - data width of the checksum i.e. byte (1) or short (2) or integer (4)
     * @param checksumCalc - DataChksumCalc_ADD or DataChksumCalc_ADDINVERT
     * @throws Exception - if not able to insert user data checksum or a field cannot be formatted
     */
    public void encodeSrecord(boolean recalcChecksum, int checksumIdx, int checksumSize, int checksumCalc) throws Exception {
        int dataIdx = 0;
        int bufferIdx = 0;

        /* This method will be called at the end of adding all the data */
        if (null == m_srec) {
            m_srec = new Vector();
        } else {
            /* Create S-record by taking data from buffer */
            m_srec.clear();
        }

        /*
         * Determine the number of S-record lines; any remaining data that does not fill a whole line needs one more
         * line.
         */
        m_srecLineCount = m_dataLength / m_maxLineLength;
        if (0 < (m_dataLength % m_maxLineLength)) {
            ++m_srecLineCount;
        }

        /* Reserve spot for checksum if requested */
        if (recalcChecksum) {
            // The checksum characters are zeroed in the buffer before any line is built, so those
            // bytes add nothing to the data sum gathered while lines are checksummed. Example:
            // checksumIdx 2 with checksumSize 2 zeroes characters 4 to 7.
            int charIdx = checksumIdx * 2;
            int charCount = checksumSize * 2;
            for (int i = 0; i < charCount; i++) {
                m_buffer.setCharAt((charIdx + i), '0');
            }

            // Selecting a summing state makes every calculateLineChecksum call below feed each
            // data byte into the byte, short or int sum. The data checksum is therefore gathered
            // as a side effect of building the lines. Any other checksumCalc value selects no
            // state here.
            if ((checksumCalc == DataChksumCalc_ADD) || (checksumCalc == DataChksumCalc_ADDINVERT)) {
                /* Setup to add the data bytes */
                if (checksumSize == 1) {
                    /* Byte type checksum */
                    m_dataState = 2;
                } else if (checksumSize == 2) {
                    /* short type checksum */
                    m_dataState = 3;
                } else {
                    /* Assume int type checksum */
                    m_dataState = 4;
                }
            }
            // The sums restart at zero so that a value left from an earlier call is not carried
            // in.
            m_byteChksum = 0;
            m_shortChksum = 0;
            m_intChksum = 0;
        }

        /*
         * If the number of data bytes remaining for this line, is at least the maximum, use max. If less, use
         * remaining.
         */
        for (int i = 0; i < m_srecLineCount; i++) {
            int lineSize = 0;
            if ((m_dataLength - dataIdx) >= m_maxLineLength) {
                /*
                 * Not at the end of the data so allocate lineSize as the maximum data allowed per line.
                 */
                lineSize = m_maxLineLength;
            } else {
                /*
                 * At the end of the data so allocate lineSize as the remaining data.
                 */
                lineSize = m_dataLength - dataIdx;
                // Example: 13 data bytes at 6 per line leave 1 byte for the last line, which
                // becomes 2 here.
                if ((lineSize % 2) != 0) {
                    /*
                     * 1 is copied from the data array, however, the code projects data as a character string and
                     * assumes 2 characters per byte of data, so need to add one more to account for projected second
                     * position.
                     */
                    ++lineSize;
                }
            }

            /* Captures zero-based data information for the S-record line */
            String srecData = m_buffer.substring(bufferIdx, (bufferIdx + (lineSize * 2)));

            /* Checksum calculation is based on the size of the S-record as byte count */
            byte checksum = calculateLineChecksum(/* startAddress */dataIdx, (lineSize + EXT_SIZE), srecData);

            /* create S-Record */
            String record = new StringBuffer().append(S_TYPE).append(formatIntegerToFixedWidthString((lineSize + EXT_SIZE), SIZE_OFFSET))
                            .append(formatIntegerToFixedWidthString(dataIdx, (DATA_OFFSET - ADDR_OFFSET))).append(srecData)
                            .append(formatIntegerToFixedWidthString((0xff & checksum), 2)).toString();
            // The record is type, byte count (data plus EXT_SIZE), an address equal to the data
            // offset, the data, and the line checksum. Example: 6 data bytes in S2 at offset 6
            // give count 0A and address 000006.
            m_srec.add(i, record);

            // The buffer advances two characters per byte, so the next line starts where this one
            // ended. Example: after a 6-byte line, bufferIdx is 12 and dataIdx is 6.
            bufferIdx += (lineSize * 2);
            dataIdx += lineSize;
        }

        /* add the footer record i.e. S804000000FB */
        m_srec.add(m_srecLineCount, S8 + FOOTER);
        // The state must go back to 0 before insertDataChecksum, because that call runs
        // calculateLineChecksum again on the rebuilt line. If a summing state were still set, that
        // line's bytes would be added to the sums again.
        m_dataState = 0;
        // The count includes the footer line, so getLineCount covers every line that getLine
        // returns.
        ++m_srecLineCount;
        if (recalcChecksum) {
            if (checksumCalc == DataChksumCalc_ADDINVERT) {
                m_byteChksum ^= 0xFFFFFFFF;
                m_shortChksum ^= 0xFFFFFFFF;
                m_intChksum ^= 0xFFFFFFFF;
            }
            insertDataChecksum(checksumIdx, checksumSize);
        }

        // The encode buffer is dropped here, so every setValue call must come before
        // encodeSrecord. A later setValue starts again from an all-'0' buffer, and getStringValue
        // rebuilds the buffer from the stored lines.
        m_buffer.setLength(0);
        m_buffer = null;
        m_tmpCharArray = null;
        m_data = null;

        return;
    }

    /**
     * Returns the data pointed by an offset value, and as per length borders, as a hex character string.
     * 
     * @param offsetIdx - 0-based offset in the data array to begin data extraction
     * @param len - The lengths of the data to retrieve from the specified start address, in bytes
     * @return - Data bytes requested
     * @throws StringIndexOutOfBoundsException - if string manipulation fails i.e. index is out-of-range.
     */
    public String getStringValue(int offsetIdx, int len) throws StringIndexOutOfBoundsException {
        String strValue = null;

        // The buffer is built from the stored lines only when none exists yet. If there is neither
        // a buffer nor any lines, the result is null.
        extractDataFromSrecord();
        if (null != m_buffer) {
            offsetIdx *= 2;
            // Byte offsets double to character positions. Example: offsetIdx 2 with len 3 returns
            // characters 4 to 9.
            strValue = m_buffer.substring(offsetIdx, (offsetIdx + (len * 2)));
        }
        return strValue;
    }

    /**
     * Returns the data pointed by an offset value, and as per length border. It assumnes binary data.
     * 
     * @param idx - Offset in the data array to begin data extraction
     * @param len - The length of the data to retrieve from the specified start address, in bytes
     * @return - Data bytes requested
     * @throws StringIndexOutOfBoundsException - if string manipulation fails i.e. index is out-of-range.
     * @see Short#parseShort(String, int)
     */
    public byte[] getBytesValue(int idx, int len) throws StringIndexOutOfBoundsException {
        int strIdx = 0;
        /* Passed value is expected to be a character String */
        byte[] byteValue = null;

        extractDataFromSrecord();
        if (null != m_buffer) {
            byteValue = new byte[len];
            strIdx = (idx * 2);
            for (int i = 0; i < len; i++, strIdx += 2) {
                // Two hex characters parse to 0..255, and the cast keeps the low 8 bits, so "FF"
                // becomes -1.
                byteValue[i] = (byte) Short.parseShort(m_buffer.substring(strIdx, (strIdx + 2)), 16);
            }
        }
        return byteValue;
    }

    /**
     * Set or insert data starting at given offset i.e. address in the S-records.
     * 
     * @param values - The data bytes to be set
     * @param offset - Offset in the S-record data to set these values
     * @param len - Length, in bytes, of the value passed, and for the corresponding length within S-record.
     */
    public void setValue(String values, int offset, int len) {
        // Characters are copied as given, with no case change or hex check, so values needs at
        // least len * 2 characters. Later writes to the same offsets overwrite earlier ones, and
        // skipped offsets stay "00".
        int pos = offset * 2;
        int charLen = len * 2;
        ensureBufferCapacity(pos, charLen);
        for (int i = 0; i < charLen;) {
            m_buffer.setCharAt(pos++, values.charAt(i++));
        }
        updateCurrentDataSize(offset, len);
    }

    /**
     * Set or insert data starting at given offset i.e. address in the S-records.
     * 
     * @param values - The data bytes to be set
     * @param offset - Offset in the S-record data to set these values
     * @param len - Length, in bytes, of the the value passed, and for the corresponding length within S-record.
     */
    public void setValue(byte[] values, int offset, int len) {
        char nibble;
        int pos = offset * 2;
        ensureBufferCapacity(pos, (len * 2));
        for (int i = 0; i < len; i++) {
            // The shift binds tighter than the mask, so this is (b >>> 4) & 0xf, and the sign
            // extension of a negative byte is masked off. Example: 0xA5 gives 'A' and then '5'.
            nibble = Integer.toHexString(values[i] >>> 4 & 0xf).toUpperCase().charAt(0);
            m_buffer.setCharAt(pos++, nibble);
            nibble = Integer.toHexString(values[i] & 0xf).toUpperCase().charAt(0);
            m_buffer.setCharAt(pos++, nibble);
        }
        updateCurrentDataSize(offset, len);
    }

    /**
     * Validate the Motorola S-record format, if correct, load it into an internal structure. This method internally
     * calls verifySrecordFormat().
     * 
     * @param line - S-record line to validate
     * @return - true if line was validated, false otherwise
     * @see #verifySrecordFormat(String)
     */
    public boolean validateAndSetLine(String line) {
        /*
         * We need to 1) validate the record, 2) if valid, add it to the buffer, 3) update buffer size and line count 4)
         * return true or false
         */
        /* Ensure we have enough space allocated before attempting to use it */
        if (null == m_srec) {
            // m_data starts at 1024 bytes and is created only with the first decoded line.
            m_srec = new Vector();
            m_data = new byte[1024];
        }

        boolean datarec = false;
        boolean valid = verifySrecordFormat(line);
        if (valid) {
            // State 1 makes the checksum pass below copy each data byte into m_data.
            m_dataState = 1;
            /* Only a line whose checksum matches is kept; the data bytes are captured while it is computed */
            int dataIdx = m_dataIdx;
            datarec = validateChecksum(line);
            if (datarec) {
                // storeLine adds m_currentLineLength, which validateChecksum has just set, so it
                // must run after that call.
                storeLine(line);
            } else {
                m_dataIdx = dataIdx;
            }
            m_dataState = 0;
            valid = datarec;
        }
        return valid;
    }

    /**
     * Returns the next S-record line from the collection of S-records stored internally.
     * 
     * @return - The S-record that the class contains
     * @throws IllegalStateException - if data structures are not initialized i.e. no data present
     * @see Vector#elementAt(int)
     */
    public String getLine() throws IllegalStateException {
        if (null != m_srec) {
            // Reading past the last line wraps to the first. A negative index is passed to
            // elementAt and throws.
            if (m_currentLine >= m_srecLineCount) {
                m_currentLine = 0;
            }
            return (String) m_srec.elementAt(m_currentLine++);
        } else {
            throw new IllegalStateException("SRecord is not initialized yet");
        }
    }

    /**
     * Get S-record line, but with new starting line index. If the current line index is larger than the total number of
     * S-records loaded in this object, then 0 is assumed to be the requested line.
     * 
     * @param line - Absolute line number to retrieve, i.e. 0-based needs to convert a 1-based line to 0.
     * @return - requested S-record line
     * @throws IllegalStateException - if data structures are not initialized, i.e. no data present
     * @see #getLine()
     */
    public String getLine(int line) throws IllegalStateException {
        m_currentLine = line;
        return this.getLine();
    }

    /**
     * Validate data checksum. The checksum location is determined by offset, while the checksum type is determined
     * based on size. S-records in this object should have S-record line checksum matching prior to using this method.
     * 
     * @param chksumOffset - 0-based index pointing in the data field where to look for the checksum.
     * @param chksumSize - width of user data checksum, can be byte (1) or short (2) or integer (4)
     * @param chksumAlgo - <ul>
     *            <li>1 for simple checksum without bit inversion</li>
     *            <li>2 for simple checksum with bit inversion</li>
     *            </ul>
     * @return - <ul>
     *         <li>true : if user data checksum is valid</li>
     *         <li>false : otherwise, or data is not present to validate checksum</li>
     *         </ul>
     */
    public boolean validateDataChecksum(int chksumOffset, int chksumSize, int chksumAlgo) {
        boolean validChksum = false;

        // m_data exists only after validateAndSetLine and is released at the end of this method,
        // so a second call returns false.
        if (null != m_data) {
            /* Do not include the checksum byte in calculations, computed beforehand */
            if ((chksumAlgo == DataChksumCalc_ADD) || (chksumAlgo == DataChksumCalc_ADDINVERT)) {
                if (chksumSize == 1) {
                    /* Setup to calculate a byte checksum */
                    m_dataState = 2;
                } else if (chksumSize == 2) {
                    m_dataState = 3;
                } else {
                    m_dataState = 4;
                }
            }

            /* Walk through the data */
            for (int i = 0; i < m_dataLength; i++) {
                byte tmp = m_data[i];
                /* Only add the byte if it is not in the checksum range */
                if (!((i >= chksumOffset) && (i < (chksumOffset + chksumSize)))) {
                    handleNewDataInput(tmp);
                }
            }

            /* Compare checksums */
            if (chksumSize == 1) {
                // XOR with all ones inverts every bit, and the compound assignment narrows the
                // result back to byte.
                if (chksumAlgo == DataChksumCalc_ADDINVERT) {
                    /* Invert the byte checksum */
                    m_byteChksum ^= 0xFFFFFFFF;
                }
                if (m_byteChksum == m_data[chksumOffset]) {
                    validChksum = true;
                }
            } else if (chksumSize == 2) {
                if (chksumAlgo == DataChksumCalc_ADDINVERT) {
                    m_shortChksum ^= 0xFFFFFFFF;
                }
                // The stored checksum is read big-endian. Example: bytes 12 34 give 0x1234.
                short tmp = (short) (((m_data[chksumOffset] & 0xff) << 8) | (m_data[chksumOffset + 1] & 0xff));
                if (m_shortChksum == tmp) {
                    validChksum = true;
                }
            } else {
                if (chksumAlgo == DataChksumCalc_ADDINVERT) {
                    m_intChksum ^= 0xFFFFFFFF;
                }
                int tmp = (((m_data[chksumOffset] & 0xff) << 24) | ((m_data[chksumOffset + 1] & 0xff) << 16) | ((m_data[chksumOffset + 2] & 0xff) << 8) | (m_data[chksumOffset + 3] & 0xff));
                if (m_intChksum == tmp) {
                    validChksum = true;
                }
            }
            /* Turn off further processing */
            m_dataState = 0;
            /* Release memory */
            m_data = null;
        }

        return validChksum;
    }

    /**
     * Method to append a footer line to the S-record data.
     */
    public void appendLastLine() {
        // The footer carries no data bytes, so m_currentLineLength is zeroed before storeLine adds
        // it to the data length.
        m_currentLineLength = 0;
        /* Make the last record, footer */
        storeLine(S8 + FOOTER);
    }

    /**
     * Validate the line argument for a correct Motirola S-record format.
     * 
     * @param line - S-record line to further process and extract data
     * @return - true if line was validated, false otherwise
     * @see #S1
     * @see #S2
     * @see #S8
     * @see #S9
     */
    private boolean verifySrecordFormat(String line) {
        // A null line returns false. An empty line throws from charAt(0), and a one-character line
        // starting with 'S' throws from charAt(1).
        boolean isSrecord = false;
        /* Validate S-record type */
        if ((null != line) && (line.charAt(0) == 'S')) {
            char srectype = line.charAt(1);
            if (((srectype != '1') && (srectype != '2') && (srectype != '8') && (srectype != '9')) || (line.indexOf("\\n") != -1)) {
                /* Not a valid S-record format */
            } else {
                isSrecord = true;
            }
        }
        return isSrecord;
    }

    /**
     * Validate the Motorola S-record checksum value, also, determine the data length of the line and capture its data
     * bytes.
     * 
     * @param line - S-record line to further process and extract data
     * @return <code>true</code> if checksum is valid
     */
    private boolean validateChecksum(String line) {
        boolean chksumValid = false;

        try {
            int idx = line.length();
            /* extract the byte count field */
            int size = Integer.parseInt(line.substring(SIZE_OFFSET, ADDR_OFFSET), 16);
            /* extract the address field */
            int startAddr = Integer.parseInt(line.substring(ADDR_OFFSET, DATA_OFFSET), 16);
            byte chksum = (byte) Short.parseShort(line.substring((idx - 2), idx), 16);
            /*
             * Need to account for the 4-character address field or 6 depending on format and 2-character checksum byte
             * in computing the actual data length
             */
            m_currentLineLength = size - EXT_SIZE;
            // m_data must grow before the checksum pass, which writes this line's bytes into it.
            // One 1024-byte step covers any line, since the byte count field is at most 0xFF.
            grow(m_dataLength + m_currentLineLength);

            /* calculate data checksum for validation */
            byte lineSum = calculateLineChecksum(/* startAddr */startAddr, /* recordBytes */size, /* data */line.substring(DATA_OFFSET, idx - 2));
            if (lineSum == chksum) {
                chksumValid = true;
            }
        } catch (NumberFormatException ne) {
            // A malformed hex field is reported, and the checksum result stays false.
            ne.printStackTrace();
        }

        return chksumValid;
    }

    /**
     * Store the S-record data i.e. line, in Vector, also update data size
     * 
     * @param line - S-record line string to store
     */
    private void storeLine(String line) {
        m_srec.add(line);
        m_srecLineCount++;
        m_dataLength += m_currentLineLength;
    }

    /**
     * Expand, as necessary, the capacity of the internal character buffer to accommodate user data
     * 
     * @param offset - start position of the data in the character buffer
     * @param len - data size
     */
    private void ensureBufferCapacity(int offset, int len) {
        if (null == m_buffer) {
            // The buffer is filled with '0' characters up to its capacity, so bytes that are never
            // written encode as 00.
            m_buffer = new StringBuffer(BUFFER_INCREMENTS);
            m_tmpCharArray = new char[BUFFER_INCREMENTS];
            /* Initialize the char array with '0' values */
            Arrays.fill(m_tmpCharArray, '0');
            /* Add it to buffer */
            m_buffer.append(m_tmpCharArray);
        }

        /* Allocate space if necessary */
        while ((offset + len) >= m_buffer.capacity()) {
            // Capacity grows in 512-character steps until it exceeds offset + len. Each new step
            // is filled with '0', so the length follows the capacity and setCharAt stays inside
            // the length.
            m_buffer.ensureCapacity(m_buffer.length() + BUFFER_INCREMENTS);
            while (m_buffer.length() < m_buffer.capacity()) {
                int fill = m_buffer.capacity() - m_buffer.length();
                if (fill > BUFFER_INCREMENTS) {
                    m_buffer.append(m_tmpCharArray);
                } else {
                    m_buffer.append(m_tmpCharArray, 0, fill);
                }
            }
        }
    }

    /**
     * Calculate the line checksum, include the byte count, address and following data bytes
     * 
     * @param startAddr - offset of the data, computed as offset from the very beginning of the data set
     * @param recordBytes - number of bytes on S-record line, counts the address bytes
     * @param data - S-record data portion of the line associated with data bytes
     * @return - Inverted line checksum, can be used for both S1 and S2 format conversion
     * @throws NumberFormatException - If the data string does not contain a parseable byte.
     */
    private byte calculateLineChecksum(int startAddr, int recordBytes, String data) throws NumberFormatException {
        byte currentByte;
        byte lineSum = 0;

        /*
         * Cast preserves bit representation. Therefore, byte should work for both Unsigned 3-byte and 4-byte address
         * values. (Java does not have Unsigned types, it is ++positive, --negative, for example addressOffset, 0xFFFFFF
         * = 16777215 but java sees -1)
         */
        lineSum += (byte) (0xFF & recordBytes);
        // Three address bytes are summed for both formats. An S1 address below 0x10000 has a zero
        // third byte, so the sum is unchanged.
        lineSum += (byte) (0xFF & startAddr);
        lineSum += (byte) ((0xFF00 & startAddr) >> 8);
        lineSum += (byte) ((0xFF0000 & startAddr) >> 16);

        int idx = 0;
        for (int i = 0; i < recordBytes;) {
            // recordBytes can be larger than the bytes in data, because the encoder passes a count
            // that includes EXT_SIZE. This guard stops parsing at the end of data.
            if (idx < data.length()) {
                currentByte = (byte) Short.parseShort(data.substring(idx, idx + 2), 16);
                lineSum += currentByte;
                /*
                 * as we pass through each line (byte) for checksum calculation we also hand the byte to the current
                 * data state handling
                 */
                handleNewDataInput(currentByte);
            }
            i++;
            idx += 2;
        }

        // The line checksum is the ones' complement of the low byte of the sum. Example: count 04
        // with address 000000 gives FB.
        lineSum = (byte) (~lineSum);
        return lineSum;
    }

    /**
     * Format integer to fixed width string.
     * 
     * @param number - the value to represent in hex string format
     * @param width - the width of the string, not to exceed 8 characters
     * @return - number represented as string
     * @throws Exception - if requested width is larger than 8 characters
     */
    private String formatIntegerToFixedWidthString(int number, int width) throws Exception {
        /* reject widths larger than the 8 hex digits of an integer */
        if (width > 8) {
            throw (new Exception("formatFixedWidthIntegerString: requested with is larger than max allowed integer digits"));
        }

        /* build ASCII value of integer that could be up to 8 hex digits and formats to requested 'fixed' width */
        char[] asciiarray = new char[width];
        // Only the lowest width hex digits are kept. Example: 0x123 at width 2 gives "23", and 36
        // at width 2 gives "24".
        int strIdx = 0;
        for (int i = width - 1; i >= 0; i--, strIdx++) {
            char temp = (char) ((number >>> (i * /* # bits per digit */4)) & /* nibble mask */0x0F);
            // Adding 0x30 maps 0-9 to '0'-'9', and adding 0x37 maps 10-15 to 'A'-'F'.
            if (temp < 10) {
                temp += /* convert to ASCII */0x30;
            } else {
                temp += /* convert to ASCII */0x37;
            }
            asciiarray[strIdx] = temp;
        }
        return (new String(asciiarray));
    }

    /**
     * Extract data from S-record and place it to the data buffer. The data portion of each S-record line is appended
     * to the buffer in line order.
     */
    private void extractDataFromSrecord() {
        // Data fields are joined in stored order and the address fields are not read, so the lines
        // must be contiguous and in address order.
        if ((null == m_buffer) && (null != m_srec)) {
            /* allocate memory only when needed, a tax on memory resources */
            m_buffer = new StringBuffer(m_dataLength);
            String s = null;
            for (int i = 0; i < m_srecLineCount; i++) {
                s = (String) m_srec.elementAt(i);
                m_buffer.append(s.substring(DATA_OFFSET, s.length() - 2));
            }
        }
    }

    /**
     * Update the data set size with new data size, considering the offset and the length of data.
     * 
     * @param offset - 0-based new data offset i.e address where data is placed
     * @param len - length of new data to be placed in data set
     */
    private void updateCurrentDataSize(int offset, int len) {
        // The data length only grows, to the highest end offset written. Example: writing 4 bytes
        // at offset 10 makes it at least 14.
        if ((m_dataLength <= offset) || (m_dataLength < (offset + len))) {
            /* previous dataLength is smaller so add size of data as needed */
            m_dataLength = (offset + len);
        }
    }

    /**
     * Handle new data that is being extracted from S-record. In state 1 the data bytes are copied to the internal
     * array; in states 2 to 4 the byte, short or int checksum is updated.
     * 
     * @param b - single data byte to process
     */
    private void handleNewDataInput(byte b) {
        // State 1 also needs m_data. States 2 to 4 add the unsigned byte value, and the byte and
        // short sums wrap at their width.
        if ((m_dataState == 1) && (null != m_data)) {
            m_data[m_dataIdx++] = b;
        } else if (m_dataState == 2) {
            m_byteChksum += (0xFF & b);
        } else if (m_dataState == 3) {
            m_shortChksum += (0xFF & b);
        } else if (m_dataState == 4) {
            m_intChksum += (0xFF & b);
        }
    }

    /**
     * Increase the size of current data storage array.
     * 
     * @param size - number of bytes the data array needs to hold
     */
    private void grow(int size) {
        if (m_data.length < size) {
            byte[] tmp = new byte[m_data.length + 1024];
            for (int i = 0; i < m_data.length; i++) {
                tmp[i] = m_data[i];
            }
            m_data = tmp;
        }
    }

    /**
     * Write or "insert" user data checksum into the S-record structures. The location where the checksum will be written
     * is based on the size of the checksum passed in this method. Also, note that this method assumes that the data byte
     * checksum is already computed and should be accessed via a correct data member of this class
     * 
     * @param offset - User data checksum byte 0-based offset in the S-record data set. Assumption is the data checksum is composed of 1, 2 or 4 bytes
     * @param chksumSize - width of user data checksum, can be byte (1) or short (2) or integer (4)
     * @throws Exception - if the checksum spans multiple lines or a field cannot be formatted
     */
    private void insertDataChecksum(int offset, int chksumSize) throws Exception {
        int val = 0;

        // The checksum position maps to a line index and a character offset. Example: offset 2 at
        // 6 bytes per line in S2 gives line 0, character 14, address 0.
        int idx = offset / m_maxLineLength;
        /* The actual index in string to update */
        int realOffset = ((offset % m_maxLineLength) * 2) + DATA_OFFSET;
        /* Get the address location in the data buffer, this does not include non-user data */
        int addr = idx * m_maxLineLength;
        // Each sum is masked to the checksum width, and the int sum uses all 32 bits.
        if (chksumSize == 1) {
            /* Byte type checksum */
            val = (0xFF & m_byteChksum);
        } else if (chksumSize == 2) {
            /* Short type checksum */
            val = (0xFFFF & m_shortChksum);
        } else {
            /* Assume int type checksum */
            val = (m_intChksum);
        }
        String srecChkSum = formatIntegerToFixedWidthString(val, (chksumSize * 2));

        /* Get the line where insertion takes place */
        String line = (String) m_srec.get(idx);

        /* Get the number of data points in this line, take out offset and checksum from size */
        int dataSize = line.substring(DATA_OFFSET, (line.length() - 2)).length() / 2;

        /* Make sure we aren't over running on the right end */
        if ((realOffset + (chksumSize * 2)) <= (line.length() - 2)) {
            /* build the data string */
            String data = new StringBuffer().append(line.substring(DATA_OFFSET, realOffset)).append(srecChkSum)
                            .append(line.substring((realOffset + (chksumSize * 2)), (line.length() - 2))).toString();
            /* Make a new line */
            byte chksum = calculateLineChecksum(addr, (dataSize + EXT_SIZE), data);
            // The line is rebuilt with the same byte count and address, and its line checksum is
            // recomputed over the new data.
            line =
                            new StringBuffer().append(S_TYPE).append(formatIntegerToFixedWidthString((dataSize + EXT_SIZE), SIZE_OFFSET))
                                            .append(formatIntegerToFixedWidthString(addr, (DATA_OFFSET - ADDR_OFFSET))).append(data)
                                            .append(formatIntegerToFixedWidthString((chksum & 0xff), 2)).toString();
            /* Replace the line */
            m_srec.setElementAt(line, idx);
        } else {
            /* Undefined behavior */
            throw (new Exception("Not capable of handling user data checksum that span multiple lines"));
        }
    }
}
