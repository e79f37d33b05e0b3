/*
 * Converts rule XML files between a readable form and a scrambled on-disk form by simple character
 * substitution. encodeFile and decodeFile look up both file names for the current codeplug's
 * device type and version, open streams under the cache directory, and pass them to the static
 * encode or decode routine. encode and decode are exact inverses for every character they remap,
 * so decoding an encoded file gives back the original text.
 */
package css.core.util;

import css.core.util.cpconverter.xmlFileSelector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pnm.util.Audit;

public class EncodeDecodeUtil implements CssConstants, CssErrorCodes
{
    /**
     * Relative path, so it resolves against the process working directory; both the encoded and
     * the decoded file live here.
     */
    private static final String XML_FILE_PATH = "../cache/cprules/";

    private static final String FILE = "EncodeDecodeUtil";

    /**
     * Replaced on every file-name lookup, so it always holds the most recently fetched temporary
     * codeplug.
     */
    private Codeplug m_codePlug;

    private xmlFileSelector m_xmlFileSelector;

    /**
     * Constructor
     */
    public EncodeDecodeUtil()
    {
        Audit.audit(1009, FILE, "Enter constructor method");
        m_xmlFileSelector = new xmlFileSelector( );
        Audit.audit(1010, FILE, "Exit constructor method");

    }

    /**
     * Fetches the temporary codeplug again on each call, so the name follows whatever device type
     * and major/minor version are current at that moment.
     */
    private String getEncryptFileName()
    {
        m_codePlug = Codeplug.getTempInstance();
        String platForm = m_codePlug.getDeviceType();
        String majorVersion = m_codePlug.getMajorCodeplugVersion();
        String minorVersion = m_codePlug.getMinorCodeplugVersion();
        String encryptFileName;
        Audit.audit(1009, FILE, "Enter the getEncryptFileName() method ");
        encryptFileName =  m_xmlFileSelector. getEncryptFile(platForm,majorVersion,minorVersion);
        Audit.audit(1010, FILE, "Exit the getEncryptFileName() method ");
        return encryptFileName;
    }

    private String getDecryptFileName()
    {
        m_codePlug = Codeplug.getTempInstance();
        String platForm = m_codePlug.getDeviceType();
        String majorVersion = m_codePlug.getMajorCodeplugVersion();
        String minorVersion = m_codePlug.getMinorCodeplugVersion();
        String decryptFileName;
        Audit.audit(1009, FILE, "Enter the getDecryptFileName() method ");
        decryptFileName =  m_xmlFileSelector.getDecryptFile(platForm,majorVersion,minorVersion);
        Audit.audit(1010, FILE, "Exit the getDecryptFileName() method ");
        return decryptFileName;
    }


	/**
	 * Decode File
	 */
	public boolean decodeFile ( )
	{
		// Reads the encoded file, writes its decoded text to the decoded file name, and marks that
		// output file for deletion when the JVM exits.
		Audit.audit ( 1009, FILE, "Enter decodeFile() method ");
		FileOutputStream fileOutputStream;
        FileInputStream fileInputStream;
        try
		{
            File encryptFileName = new File( XML_FILE_PATH + getEncryptFileName() );
            File decryptFileName = new File ( XML_FILE_PATH + getDecryptFileName() );

            fileInputStream = new FileInputStream( encryptFileName );
            fileOutputStream = new FileOutputStream( decryptFileName );

			// the decoded file is deleted when the program terminates
			decryptFileName.deleteOnExit();
			// deleteOnExit is registered before decoding, so the file is still scheduled for
			// removal even if decode then throws.
			decode( fileInputStream, fileOutputStream);
			fileInputStream.close();
			fileOutputStream.close();
		}
        catch( Exception e )
		{
            Audit.audit( 1002, FILE, "Unable to get Decode name path");
        }
        Audit.audit( 1010, FILE, "Exit decodeFile() method ");
		// Returns true whether or not the catch block ran; a failure shows up only as an audit
		// entry.
		return true;
	}


	/**
	 * Encode File
	 */
	public boolean encodeFile ( )
	{
		Audit.audit ( 1009, FILE, "Enter encodeFile() method ");
        FileOutputStream fileOutputStream;
        FileInputStream fileInputStream;
		try
		{
            // Runs the reverse direction of decodeFile: reads the decoded file and overwrites the
            // encoded file with its encoded form.
            File encryptFileName = new File( XML_FILE_PATH + getEncryptFileName() );
            File decryptFileName = new File ( XML_FILE_PATH + getDecryptFileName() );
			fileInputStream = new FileInputStream( decryptFileName );
			fileOutputStream = new FileOutputStream( encryptFileName);
			encode ( fileInputStream, fileOutputStream);
			fileInputStream.close();
			fileOutputStream.close();
		}

        catch ( Exception e )
		{
            Audit.audit ( 1002, FILE, "Unable to get encode name path");
        }

        Audit.audit ( 1010, FILE, "Exit encodeFile() method ");
		return true;
	}

	/**
	 * Works byte by byte until end of stream; neither stream is closed here, so the caller keeps
	 * ownership of both.
	 */
	public static void decode(InputStream in, OutputStream out) throws IOException
	{

        int ch;
        Audit.audit( 1009, FILE, "Enter decode() method ");

		// read() returns single bytes, so any byte above 127, such as part of a multi-byte
		// character, falls through every range and is copied unchanged.
		while ( (ch = in.read()) != -1)
		{
			// Letters shift forward by three, with X, Y and Z wrapping to A, B and C; for example
			// 'E' becomes 'H' and 'y' becomes 'b'.
			if ((ch >= 'A' && ch <='W') || (ch >= 'a' && ch <='w') )
	     		out.write(ch + 3);
	     	else if ((ch >= 'X' && ch <='Z') || (ch >= 'x' && ch <='z') )
			{
                switch ( ch )
				{

					case 'X':
					  out.write('A');
					  break;
					case 'Y':
					  out.write('B');
					  break;
		         	case 'Z':
		          		out.write('C');
		          		break;
		        	case 'x':
		          		out.write('a');
		          		break;
		         	case 'y':
		             	out.write('b');
		              	break;
				 	case 'z':
				      	out.write('c');
				      	break;
				}
			}
			else if ((ch >= '0' && ch <='9' ) )
			{
				// Each digit d maps to 9 minus d, so '2' becomes '7'; this mapping undoes itself,
				// which is why encode uses the same table.
				switch ( ch )
				{
					case '0':
					  out.write('9');
					  break;

					case '1':
					  out.write('8');
					  break;
		         	case '2':
		          		out.write('7');
		          		break;

		        	case '3':
		          		out.write('6');
		          		break;

		         	case '4':
		             	out.write('5');
		              	break;

				 	case '5':
				      	out.write('4');
				      	break;

					case '6':
			          	out.write('3');
			          	break;

					case '7':
		          		out.write('2');
		          		break;

		         	case '8':
		             	out.write('1');
		              	break;

				 	case '9':
		              	out.write('0');
		              	break;
			  }

			}
			else
			{
				// Only these twelve symbols are remapped, each undoing the matching rule in
				// encode; for example '$' restores '<' and '#' restores a space.
				if ( ch == '<' ||  ch == '>' ||  ch == '$' || ch == '!' || ch == '{' || ch == '}' || ch == '(' || ch == ')' || ch == ':' || ch == ',' || ch == '|' || ch == '#' )
				{
					switch ( ch )
					{

						case '!':
						  out.write('>');
						  break;

						case '$':
						  out.write('<');
						  break;

				        case '#':
				         	out.write(' ');
				          	break;

					 	case '{':
					      	out.write('[');
					      	break;

				        case '}':
				          	out.write(']');
				          	break;

				        case ',':
				          	out.write('\"');
				          	break;

					 	case ':':
					      	out.write('=');
					      	break;

						case '(':
		         			out.write('{');
		         			break;

						case ')':
				          	out.write('}');
				          	break;

						case '<':
				          	out.write('(');
				          	break;

						case '>':
				          	out.write(')');
				          	break;

		               	case '|':
		                 	out.write('_');
		                	break;
				  }
				  continue;
				}
				else
				{
		           // Every other byte, including punctuation such as '.' or '/' and line breaks,
		           // is written out unchanged.
		           out.write(ch);
				}

			}
		}
        Audit.audit( 1010, FILE, "Exit decode() method ");
    }
	/**
	 * Mirror of decode: same byte loop and end-of-stream rule, with each mapping reversed.
	 */
	public static void encode(InputStream in, OutputStream out) throws IOException
	{

        int ch;

        Audit.audit( 1009, FILE, "Enter encode() method ");

         while ( (ch = in.read()) != -1)
		 {
	          // Letters shift back by three, with A, B and C wrapping to X, Y and Z; for example
	          // "Hello" becomes "Ebiil", which decode turns back into "Hello".
	          if ((ch >= 'D' && ch <='Z') || (ch >= 'd' && ch <='z') )
	          {
			      out.write(ch-3);
	          }

	          else if ((ch >= 'A' && ch <='C') || (ch >= 'a' && ch <='c') )
			  {
	            switch ( ch )
				{
					case 'A':
					  out.write('X');
					  break;

		         	case 'B':
		          		out.write('Y');
		          		break;
		        	case 'C':
		          		out.write('Z');
		          		break;
		        	case 'a':
		          		out.write('x');
		          		break;
		         	case 'b':
		              	out.write('y');
		              	break;
				 	case 'c':
				      	out.write('z');
				      	break;
				}
			 }
			 else if ((ch >= '0' && ch <='9' ) )
			 {
				 switch ( ch )
				{
					case '0':
					  out.write('9');
					  break;

		          	case '1':
		           		out.write('8');
		           		break;
		        	case '2':
		           		out.write('7');
		           		break;

		         	case '3':
		          		out.write('6');
		          		break;

		         	case '4':
		              	out.write('5');
		              	break;

				 	case '5':
				       	out.write('4');
				       	break;

		 			case '6':
			           	out.write('3');
			           	break;

		 			case '7':
		           		out.write('2');
		           		break;

		        	case '8':
		              	out.write('1');
		              	break;

				 	case '9':
		             	out.write('0');
		             	break;
			  	}
			}
			else
			{
 				// Twelve XML-related symbols are swapped for others; for example '<' becomes '$'
 				// and '=' becomes ':', and decode reverses each pair.
 				if ( ch == '<' ||  ch == '>' ||  ch == '[' || ch == ']' || ch == '{' || ch == '}' || ch == '(' || ch == ')' || ch == '=' || ch == '"' || ch == '_' || ch == ' ' )
				{
			         switch ( ch )
					 {

						case '>':
						  out.write('!');
						  break;

						case '<':
						  out.write('$');
				          break;

				        case ' ':
                          out.write('#');
				          break;

						case '{':
					      out.write('(');
					      break;

				        case '}':
				          out.write(')');
				          break;

						case '"':
			              out.write(',');
			              break;

					 	case '=':
					     out.write(':');
					     break;

		         		case '(':
                          out.write('<');
                          break;

                        case ')':
                          out.write('>');
                          break;

		                case '_':
                          out.write('|');
		                  break;

                        case '[':
                          out.write('{');
                          break;

                        case ']':
                          out.write('}');
		                  break;
					}
                    continue;
				}
				else
				{
                   // Characters outside the remapped sets pass through, so encode leaves them
                   // exactly as decode expects to find them.
                   out.write(ch);
				}
            }
	     }

         Audit.audit ( 1010, FILE, "Exit encode() method ");
    }
}
