/*
 * Checks dotted IP addresses and returns 0 when valid or a negative status code. validate splits
 * on dots and parses four integers, giving -44 on format errors. It then gives -45 for loopback,
 * several fixed prefixes, a first part of 224 or more, and a last part from 250 to 254.
 * validateManagerIP rejects a trailing dot, parses the address the same way, and checks only that
 * each part lies in 0..255. Both methods log entry, exit and rejections through Audit.
 */
package css.core.util;

import java.util.StringTokenizer;

import pnm.util.Audit;

/**
 * Validates IP addresses against reserved blocks.
 * 
 */
public class Ir50IpAddressValidater implements CssConstants, CssErrorCodes
{

    /**
     * This method is used to validate an IP address and returns a status code.
     */
    public static int validate(String g_ipAddress)
    {
        int m_status = 0;
        Audit.audit(1011, "Ir50IpAddressValidater", "Enter validate() arguments: g_ipAddress = "+g_ipAddress);

       
           // StringTokenizer skips empty tokens, so "10..1.1" yields three parts and is rejected
           // by the count check below.
           StringTokenizer m_stringTokenizer = new StringTokenizer(g_ipAddress,".");
           // Both arrays are sized from the token count before any token is read, so their length
           // equals the number of parts.
           String[] m_temp_array = new String[m_stringTokenizer.countTokens()];
           int[] m_int_array = new int[m_stringTokenizer.countTokens()];

           // divide the IP address into it's four parts
           for (int m_count = 0; m_count < m_temp_array.length; m_count++) {
              m_temp_array[m_count] = m_stringTokenizer.nextToken();
           }
           // store integer value of the divided string
           for(int m_count = 0; m_count < m_temp_array.length; m_count++) {
              try {
                 // A part such as "1a" throws NumberFormatException. The break leaves the
                 // remaining parts unparsed, but the status is already -44.
                 m_int_array[m_count] = Integer.parseInt(m_temp_array[m_count]);
              }
              catch (NumberFormatException e) {
                 m_status = -44;
                 break;
              }
           }
           // For example, "10.1.1" has length 3 and gets -44. A parse failure is funnelled into
           // the same code here.
           if((m_status != 0) || (m_int_array.length != 4)) {
              Audit.audit(1002, "Ir50IpAddressValidater", "Total # of sections in IP Address is not 4 or Conversion Failed");
              // Invalid IP Address format
              m_status = -44;
           }
           if(m_status ==  0) {
             // Any address whose first part is 127 is rejected with -45, whatever the other parts
             // are.
             if ( m_int_array[0] == 127 ) {
           	   m_status = -45;
             }
             else if (( m_int_array[0] == 128 ) && ( m_int_array[1] == 0 )) {
           	   m_status = -45;
             }
             else if (( m_int_array[0] == 191 ) && ( m_int_array[1] == 255 )) {
           	   m_status = -45;
             }
             else if (( m_int_array[0] == 192 ) && ( m_int_array[1] == 0 )&& ( m_int_array[2] == 0 )) {
           	   m_status = -45;
             }
             else if (( m_int_array[0] == 223 ) && ( m_int_array[1] == 255 )&& ( m_int_array[2] == 255 )) {
           	   m_status = -45;
             }
             else if(m_int_array[0] > 255 && m_int_array[1] > 255 && m_int_array[2] > 255 && m_int_array[3] > 255){
                m_status = -152;
             }else if(m_int_array[0] < 224 && m_int_array[1] <=255 && m_int_array[2] <=255 && m_int_array[3] <=255) {
                if((m_int_array[3] >=250) && (m_int_array[3] <=254)) {
                  // A last part from 250 to 254 is reserved
                  m_status = -45;
                }
             }
             else {
               // Any other address is reserved and not valid for user specified IPs
               m_status = -45;
             }
             if(m_status != 0) {
               // Invalid IP address
               Audit.audit(1002, "Ir50IpAddressValidater", "Reserved IP Address");
             }
           }
           Audit.audit(1012, "Ir50IpAddressValidater", "Exit validate, arguments: status = "+m_status);
       // The result is 0 when valid, -44 for a bad format, -45 for a reserved address, or -152.
       return m_status;
    }
    
    /**
     * Validate the Manager IP Address; each part must be between 0 and 255.
     */
    public static int validateManagerIP(String g_ipAddress)
    {
        int m_status = 0;
        Audit.audit(1011, "validateManagerIP", "Enter validate() arguments: g_ipAddress = "+g_ipAddress);

        // Only a trailing dot is checked here. The tokenizer collapses "..", so "1..2.3.4" splits
        // into four parts.
        if(!g_ipAddress.endsWith(".")) 
        {
           StringTokenizer m_stringTokenizer = new StringTokenizer(g_ipAddress,".");
           String[] m_temp_array = new String[m_stringTokenizer.countTokens()];
           int[] m_int_array = new int[m_stringTokenizer.countTokens()];

           // divide the IP address into it's four parts
           for (int m_count = 0; m_count < m_temp_array.length; m_count++) {
              m_temp_array[m_count] = m_stringTokenizer.nextToken();
           }
           // store integer value of the divided string
           for(int m_count = 0; m_count < m_temp_array.length; m_count++) {
              try {
                 m_int_array[m_count] = Integer.parseInt(m_temp_array[m_count]);
              }
              catch (NumberFormatException e) {
                 m_status = -44;
                 break;
              }
           }
           if((m_status != 0) || (m_int_array.length != 4)) {
              Audit.audit(1002, "validateManagerIP", "Total # of sections in IP Address is not 4 or Conversion Failed");
              // Invalid IP Address format
              m_status = -44;
           }
           if(m_status ==  0) {
           	  if (m_int_array[0] > 255 || m_int_array[1] > 255 || m_int_array[2] > 255 || m_int_array[3] > 255) 
           	  {
           	  	m_status = -44;
           	  	
           	  }
           	  else if (m_int_array[0] < 0 || m_int_array[1] < 0 || m_int_array[2] < 0 || m_int_array[3] < 0) {
                m_status = -44;
              }
              if(m_status != 0) {
                // Invalid IP address
                Audit.audit(1002, "validateManagerIP", "Reserved IP Address");
              }
           }
        }
        else{
            // For example, "1.2.3.4." is rejected with -44 without any parsing.
            m_status = -44;
         }
        Audit.audit(1012, "validateManagerIP", "Exit validate, arguments: status = "+m_status);
        // This method only ever returns 0 or -44.
        return m_status;
    }
    
    
}
