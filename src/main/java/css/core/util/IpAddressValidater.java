package css.core.util;

import java.util.StringTokenizer;

import pnm.util.Audit;

/**
 * Validation and conversion helpers for IP addresses, netmasks and gateways.
 */
public class IpAddressValidater
implements CssConstants, CssErrorCodes
{
   public static final String FILE = "IpAddressValidater";
      /**
       * This method is used to validate an IP address and returns a status code.
       */
      public static int validateIp(String g_ipAddress)
      {
         // Returns 0 for four dot-separated decimal parts, each within 0..255, and -44 for
         // anything else. A null argument throws NullPointerException from endsWith.
         int m_status = 0;
         Audit.audit(1011, FILE, "Enter validateIp() arguments: g_ipAddress = "+g_ipAddress);
         
         // StringTokenizer drops empty tokens, so these checks are what reject a trailing dot or
         // an empty middle part. Without them, "1.2.3.4." would split into four valid parts.
         if(g_ipAddress.endsWith(".")) {
            m_status = -44;
         }
         else if(g_ipAddress.indexOf("..") != -1){
            m_status = -44;
         }
         else {
            StringTokenizer m_stringTokenizer = new StringTokenizer(g_ipAddress,".");
            // Both arrays are sized from countTokens before any token is consumed, so they hold
            // exactly one slot per part.
            String[] m_temp_array = new String[m_stringTokenizer.countTokens()];
            int[] m_int_array = new int[m_stringTokenizer.countTokens()];
   
            if(m_temp_array.length != 4) {
               m_status = -44;
            }
            else{
      			try {
      			   for (int m_count = 0; m_count < m_temp_array.length; m_count++) {
      				  m_temp_array[m_count] = m_stringTokenizer.nextToken();
      				  // parseInt accepts a leading sign, so "-1" parses and is then caught by the
      				  // range check. Spaces inside a part, or a value beyond int range, throw
      				  // NumberFormatException.
      				  m_int_array[m_count] = Integer.parseInt(m_temp_array[m_count]);
      			   }
	   			   if(m_int_array[0] > 255 || m_int_array[1] > 255 || m_int_array[2] > 255 || m_int_array[3] > 255 ||
	   					m_int_array[0] < 0 || m_int_array[1] < 0 || m_int_array[2] < 0 || m_int_array[3] < 0) {
	   				  m_status =  -44;
	   			   }
      			}
      			catch (NumberFormatException e) {
      	            Audit.audit(1002, FILE, "Invalid number format: "+ e);
      			    m_status = -44;
      			}
            }
         }
		Audit.audit(1012, FILE, "Exit validateIp, arguments: status = "+m_status);
		return m_status;
      }

	// Validates an IP address in dotted form.
	public static int validate(String g_ipAddress)
	{
		int m_status = 0;
		Audit.audit(1011, FILE, "Enter validate() arguments: g_ipAddress = "+g_ipAddress);
		
		// Delegates with g_ipType true, so the full dotted-decimal check applies.
		m_status = validate(g_ipAddress, true);
		
		Audit.audit(1012, FILE, "Exit validate, arguments: status = "+m_status);
		return m_status;
	}

       /**
       * This method is used to validate an IP address and returns a status code.
       */
       public static int validate(String g_ipAddress, boolean g_ipType)
       {
          int m_status = 0;
          Audit.audit(1011, FILE, "Enter validate() arguments: g_ipAddress = "+g_ipAddress+" g_ipType = "+g_ipType);
          String noEmptySpace = g_ipAddress.trim();
          if(noEmptySpace.startsWith(".") || noEmptySpace.endsWith(".")) {
             m_status = -44;
          }
          else if(noEmptySpace.indexOf("..") != -1){
             m_status = -44;
          }
          else {
			// With g_ipType false only the dot checks above run, so any string without a leading,
			// trailing or doubled dot returns 0.
			if(true == g_ipType) {
				StringTokenizer m_stringTokenizer = new StringTokenizer(noEmptySpace,".");
				String[] m_temp_array = new String[m_stringTokenizer.countTokens()];
				int[] m_int_array = new int[m_stringTokenizer.countTokens()];
	
				try {
					for (int m_count = 0; m_count < m_temp_array.length; m_count++) {
						m_temp_array[m_count] = m_stringTokenizer.nextToken();
						m_int_array[m_count] = Integer.parseInt(m_temp_array[m_count]);
					}
					if(m_temp_array.length != 4) {
						m_status = -44;
					}
					// The range check runs only when exactly four parts were parsed, which keeps
					// the index accesses within the arrays.
					if(m_status == 0) {
						if(m_int_array[0] > 255 || m_int_array[1] > 255 || m_int_array[2] > 255 || m_int_array[3] > 255 ||
							m_int_array[0] < 0 || m_int_array[1] < 0 || m_int_array[2] < 0 || m_int_array[3] < 0) {
							m_status = -44;
						}// end if
					}// end if
				}// end try
				catch (NumberFormatException e) {
					Audit.audit(1002, FILE, "Not a IP address format: "+ e);
					m_status = -44;
				}// end catch
			}// end if
			Audit.audit(1012, FILE, "Exit validate, arguments: status = "+m_status);
          }// end else
          return m_status;
       }
	
		// This validateIpAndDomainName() allows Ip address, hostname, fqdn.
		public static int validateIpAndDomainName(String g_address)
		{
			int m_status = 0;
			String m_allowChars = ".0123456789";
			boolean m_isIpAddress = true;
			Audit.audit(1011, FILE, "Enter validateIpAndDomainName() arguments: g_address = "+g_address);
		
			m_status = validate(g_address, true);
			if ( m_status == -44 ) {
		
				// The scan uses the untrimmed argument. If every character is a digit or dot, the
				// string counts as a failed IP and keeps -44, e.g. "10.1.1". Any other string,
				// e.g. "host1", goes to the domain-name check, and a non-zero result from it
				// becomes -215.
				for(int i=0; i<g_address.length(); i++) {
					if( m_allowChars.indexOf(g_address.charAt(i)) < 0) {
						m_isIpAddress = false;
						break;
					}// end if
				}// end for
		
				if ( m_isIpAddress == false ) {
					m_status = DomainNameValidator.validate(g_address);
					if ( m_status == 0 ) {
						m_status = 0;
					}
					else {
						m_status = -215;
					}// end else
				}// end if
			}// end if
		
			Audit.audit(1012, FILE, "Exit validateIpAndDomainName(), arguments: status = "+m_status);
			return m_status;
		}

		/**
		 * This method is used to validate zone ip address field.  
		 */
		public static int validateZoneIP(String g_ipAddress)
		{
			int m_status = 0;
			Audit.audit(1011, FILE, "Enter validateZoneIp() arguments: g_ipAddress = "+g_ipAddress);
        
			if(g_ipAddress.endsWith(".")) {
				m_status = -44;
			}
			else if(g_ipAddress.indexOf("..") != -1){
				m_status = -44;
			}
			else {
				StringTokenizer m_stringTokenizer = new StringTokenizer(g_ipAddress,".");
				String[] m_temp_array = new String[m_stringTokenizer.countTokens()];
				int[] m_int_array = new int[m_stringTokenizer.countTokens()];
   
				// Parsing stops at the first non-numeric part, leaving -44.
				for(int m_count = 0; m_count < m_temp_array.length; m_count++) {
					try {
						m_temp_array[m_count] = m_stringTokenizer.nextToken();
						m_int_array[m_count] = Integer.parseInt(m_temp_array[m_count]);
					}
					catch (NumberFormatException e) {
						m_status = -44;
						break;
					}
				}
      
				// The part count is checked after parsing, so a wrong count yields -44 even when
				// every part parsed.
				if(m_temp_array.length != 4) {
					Audit.audit(1002, FILE, "Total # of sections in IP Address is not 4");

					// Invalid IP Address format
					m_status = -44;
				}
      
				if(m_status == 0) {
					// 255.255.255.255 is accepted as a zone IP address
					if(m_int_array[0] == 255 && m_int_array[1] == 255 && m_int_array[2] == 255 && m_int_array[3] == 255) {
						Audit.audit(1002, FILE, "Allow Zone IP address support for 255.255.255.255");
					}
					else if(m_int_array[0] > 255 || m_int_array[1] > 255 || m_int_array[2] > 255 || m_int_array[3] > 255 ||
						m_int_array[0] < 0 || m_int_array[1] < 0 || m_int_array[2] < 0 || m_int_array[3] < 0) {
						m_status = -44;
					}
      
					if(m_status != 0) {
						
						Audit.audit(1002, FILE, "Invalid IP Address");
						
					}
				}
				Audit.audit(1012, FILE, "Exit validateZoneIP, arguments: status = "+m_status);
			}
			return m_status;
		}

		/**
		 * This method is used to validate Netmask field.  
		 */
		public static int validateNetmask(String g_netmaskAddress)
		{
			int m_status = 0;
			int m_previous_bit = 0;
			int m_numBits = 32;
			int[] m_bit_array = new int[m_numBits];
			Audit.audit(1011, FILE, "Enter validate() arguments: g_netmaskAddress = "+g_netmaskAddress);

			if (g_netmaskAddress.endsWith("."))
			{
				// Invalid Netmask address format
				m_status = -163;
			}
			else if(g_netmaskAddress.indexOf("..") != -1)
			{
				// Invalid Netmask address format
				m_status = -163;
			}
			else
			{
				StringTokenizer m_stringTokenizer = new StringTokenizer(g_netmaskAddress,".");
				String[] m_temp_array = new String[m_stringTokenizer.countTokens()];
				int[] m_int_array = new int[m_stringTokenizer.countTokens()];

				// divide the IP address into it's four parts
				for (int m_count = 0; m_count < m_temp_array.length; m_count++)
				{
					m_temp_array[m_count] = m_stringTokenizer.nextToken();
				}

				// store integer value of the divided string
				for(int m_count = 0; m_count < m_temp_array.length; m_count++)
				{
					try
					{
						m_int_array[m_count] = Integer.parseInt(m_temp_array[m_count]);
					}
					catch (NumberFormatException e)
					{
						m_status = -163;
						break;
					}
				}

				if((m_status != 0) || (m_int_array.length != 4))
				{
					Audit.audit(1002, FILE, "Total # of sections in IP Address is not 4 or Conversion Failed");
					// Invalid IP Address format
					m_status = -163;
				}
    
				if(m_status ==  0)
				{
					if(m_int_array[0] > 255 || m_int_array[1] > 255 || m_int_array[2] > 255 || m_int_array[3] >= 255 ||
					m_int_array[0] < 0 || m_int_array[1] < 0 || m_int_array[2] < 0 || m_int_array[3] < 0)
					{
						m_status = -163;
					}
				}

				if(m_status ==  0)
				{
					// store bits in m_bit_array array, least significant bit first
					for(int i=0; i< m_numBits; i++)
					{
						// fourth token
						if( i<8 )
						{
							// Bits are stored least significant first: indexes 0..7 come from the
							// fourth part and 24..31 from the first. The shifts consume
							// m_int_array, leaving each part 0 afterwards.
							m_bit_array[i]= m_int_array[3]%2;
							m_int_array[3] = m_int_array[3]>>1;
						}
						// third token
						else if(i >=8 && i< 16)
						{
							m_bit_array[i] = m_int_array[2]%2;
							m_int_array[2] = m_int_array[2]>>1;
						}
						// second token
						else if(i >=16 && i< 24)
						{
							m_bit_array[i] = m_int_array[1]%2;
							m_int_array[1] = m_int_array[1]>>1;
						}
						// first token
						else if(i >=24 && i < m_numBits)
						{
							m_bit_array[i] = m_int_array[0]%2;
							m_int_array[0] = m_int_array[0]>>1;
						}
					}	// End of for Loop

					// start from MSB
					for(int i=0; i<m_numBits; i++) 
					{
						// to get the index from MSB side
						int j = m_numBits-1-i;
						if(m_bit_array[j]==0)
						{
							// Netmask first token can't contain a 0 bit
							if(i<8)
							{
								// Netmask first token is not at least 255.0.0.0
								Audit.audit(1002, FILE, "Netmask first token is not at least 255.0.0.0");
								m_status = -163;
								break;
							}
							m_previous_bit = 1;
						}// End of if Statement
						else if ((m_bit_array[j]==1) && (m_previous_bit==1))
						{
							// Netmask doesn't have consecutive ones
							Audit.audit(1002, FILE, "Netmask doesn't have consecutive ones");
							m_status = -163;
							break;
						}
					} // End of For Loop
				}
			} // end else
			Audit.audit(1012, FILE, "Exit validate, arguments: status = "+m_status);
			return m_status;
		}

		/**
		 * This method is used to validate Default Gateway field.  
		 */
		public static int validateDefaultGateway(String g_ipAddress, String g_defGatewayAddress)
		{
			int m_status = 0;
		
			Audit.audit(1011, FILE, "Enter validate() arguments: g_defGatewayAddress = "+g_defGatewayAddress);

			// Any format or range failure returns -164. Only the shape and the 0..255 range of
			// each part are checked.
			if(g_defGatewayAddress.endsWith("."))
		    	{
				m_status = -164;
			}
		    	else if(g_defGatewayAddress.indexOf("..") != -1)
			{
				m_status = -164;
			}
			else
			{
				StringTokenizer m_stringTokenizer = new StringTokenizer(g_defGatewayAddress,".");
				String[] m_temp_array = new String[m_stringTokenizer.countTokens()];
				int[] m_int_array = new int[m_stringTokenizer.countTokens()];

				// divide the IP address into it's four parts
				for (int m_count = 0; m_count < m_temp_array.length; m_count++)
			   	{ 
					m_temp_array[m_count] = m_stringTokenizer.nextToken();
			   	}
	
				// store integer value of the divided string
			   	for(int m_count = 0; m_count < m_temp_array.length; m_count++)
				{
					try
					{
						m_int_array[m_count] = Integer.parseInt(m_temp_array[m_count]);
					}
					catch (NumberFormatException e)
					{
						m_status = -164;
						break;
					}
				}

			 	if((m_status != 0) || (m_int_array.length != 4))
				{
					Audit.audit(1002, FILE, "Total # of sections in IP Address is not 4 or Conversion Failed");
		
					// Invalid IP Address format
					m_status = -164;
				}
		    
			if(m_status == 0)
	   		{
				if(m_int_array[0] > 255 || m_int_array[1] > 255 || m_int_array[2] > 255 || m_int_array[3] > 255 ||
					m_int_array[0] < 0 || m_int_array[1] < 0 || m_int_array[2] < 0 || m_int_array[3] < 0)
		   		{
					m_status = -164;
				}
		     
			
				if(m_status != 0)
				{			
					Audit.audit(1002, FILE, "Reserved IP Address");
				
				}
			
			}
		}
			Audit.audit(1012, FILE, "Exit validate, arguments: status = "+m_status);
        return m_status;
	}

	public static String calculateDefaultGateway(String g_ipAddress, String g_defGatewayAddress)
       	{
		int m_status = 0;
		byte[] g_ipBytes = new byte[4];
		byte[] g_defGatewayBytes = new byte[4];
		byte[] g_result = new byte[4]; 	
		String g_address = "";
       	
	       	Audit.audit(1011, FILE, "Enter validate() arguments: g_defGatewayAddress = "+g_defGatewayAddress);
		
		
           // Take the IP Address string and convert it into binary byte array.
	      g_ipBytes= convertIPToBinArray(g_ipAddress); 

           	// Get the integer value of byte array
           	long g_ipAddressValue = (g_ipBytes[0] & 0xff) << 24 | (g_ipBytes[1] & 0xff) << 16 | (g_ipBytes[2] & 0xff) << 8 | (g_ipBytes[3] & 0xff) << 0;
		
           // Take the Gateway string and convert it into binary byte array.
	      g_defGatewayBytes= convertIPToBinArray(g_defGatewayAddress); 

           	// Get the integer value of byte array
           	long g_defGatewayValue = (g_defGatewayBytes[0] & 0xff) << 24 | (g_defGatewayBytes[1] & 0xff) << 16 | (g_defGatewayBytes[2] & 0xff) << 8 | (g_defGatewayBytes[3] & 0xff) << 0;

		// Keep the gateway bits covered by the first value and combine them with its inverted bits minus one
		long g_defaultHostOctet = (g_defGatewayValue & g_ipAddressValue) | (~g_ipAddressValue - 1L);

		// message the interger value out, convert it back to byte array
		
		g_result[0] = (byte)((g_defaultHostOctet & 0xff000000L) >> 24);
		g_result[1] = (byte)((g_defaultHostOctet & 0x00ff0000L) >> 16);
		g_result[2] = (byte)((g_defaultHostOctet & 0x0000ff00L) >> 8);
		g_result[3] = (byte)((g_defaultHostOctet & 0x000000ffL) >> 0);

		// Obtin the calculated Binary byte array to string	
 		g_address = convertBinArrayToIP(g_result);

       	
       	Audit.audit(1012, FILE, "Exit validate, arguments: status = "+m_status);
       	return g_address;
       	}

	/**
	 * Expects four dot-separated decimal parts. Parts after a fourth are ignored, and a
	 * non-numeric part throws NumberFormatException to the caller.
	 */
	public static byte[] convertIPToBinArray(String g_address)
	{
		int m_lastPos = 0;
		int m_currentPos = 0;
		byte[] g_ipBytes = new byte[4];
	
		Audit.audit(1011, FILE, "Enter convertIPToBinArray() arguments: g_address = "+g_address); 
	
	       for (int i = 0 ; i < 4 ; i++) 
		 { 
			m_currentPos = g_address.indexOf(".", m_lastPos+1); 
			if (m_currentPos <= 0) 
			  {
				// When no further dot is found, the rest of the string is the part. The 0xff mask
				// keeps only the low 8 bits without a range check, so 300 becomes 44.
				g_ipBytes[i] =  (byte)(0xff & Integer.parseInt(g_address.substring(m_lastPos))); 
			  }
	    	
	    		else
			  {
				g_ipBytes[i] =  (byte)(0xff & Integer.parseInt(g_address.substring(m_lastPos, m_currentPos)));
			  } 
			m_lastPos = m_currentPos + 1; 
		 } 

	
	    Audit.audit(1012, FILE, "Exit convertIPToBinArray, arguments: ipBytes = "+g_ipBytes);
	    return g_ipBytes;

	}

	public static String convertBinArrayToIP(byte[] g_ipBytes)
	{
	       String g_address = "";
	       Audit.audit(1011, FILE, "Enter convertBinArrayToIp() arguments: g_ipBytes = "+g_ipBytes);

		// 0xff & widens each signed byte to 0..255, so (byte)-2 prints as 254. The array needs at
		// least four elements.
		String m_ipAddress = (0xff & g_ipBytes[0]) + "." + (0xff & g_ipBytes[1]) + "." + (0xff & g_ipBytes[2]) + "." + (0xff & g_ipBytes[3]);
		
	       Audit.audit(1012, FILE, "Exit convertBinArrayToIp, arguments: ipAddress = "+m_ipAddress);
	       return m_ipAddress;
	}
/**
 * Routine to convert a dotted decimal IP address into a string whose
 * characters carry the byte value of each part.
 * @param g_s String to be converted
 * @return binary value as a string, empty if the conversion failed
 */
  public static String convIpHex(String g_s)
  {
    StringTokenizer m_tokenList =  new StringTokenizer( g_s, "." );
    String[] m_stringArray = new String[4];
    int m_index = 0;
    byte[] m_convIpAddress = new byte[4];
    String m_ipAddress = "";
    char[] m_charArray = new char[4];
    try
    {
      while( m_tokenList.hasMoreTokens() )
      {
        m_stringArray[m_index] = m_tokenList.nextToken();
        m_convIpAddress[m_index] = (new Short(m_stringArray[m_index])).byteValue();
        m_charArray[m_index] = (char) m_convIpAddress[m_index];
        m_index++;
      }
      m_ipAddress = new String(m_charArray);
    }
    catch (NumberFormatException nfe)
    {
            Audit.audit(1002, FILE, "Couldn't convert String to Byte:" + nfe);
    }
    catch (Exception e)
    {
            Audit.audit(1002, FILE, "Conversion Exception:" + e);
    }
  return m_ipAddress;
  }
	
/**
 * Converts a space separated string of hex values into a dotted IP address.
 * @return IP Address
 * @param g_s space separated hex values representing the IP
 */
 public static String convHexIp(String g_s)
  {
    StringTokenizer st = new StringTokenizer(g_s , " ");
    String saveString[] = new String[st.countTokens()];
    int i = 0;
    String ipAddress = "";

    while (st.hasMoreTokens() && (i != 4))
    {
      saveString[i] = st.nextToken();
      i++;
    }
    
    for (i = 0; i < saveString.length; i++)
    {
      int radixValue = Integer.decode("0x" + saveString[i]).intValue();

      if (i == 0)
        ipAddress = ipAddress + radixValue;
      else
        ipAddress = ipAddress + "." + radixValue;
    }
    return ipAddress;
  }
}
