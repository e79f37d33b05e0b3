/*
 * Applies the result of a channel number request to the screen. On success, the text typed in the
 * inherited m_channelNumberTFld is pushed into every XField named
 * "channel_comparator_channel_number" and copied onto m_channelNumberLbl. On failure, it audits
 * the problem and shows an error popup instead. Either way, the window is unlocked and the default
 * cursor is restored afterwards.
 */
package css.device.cm.screens;

import css.core.util.CssConstants;
import css.device.common.screens.ChannelNumber;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Cursor;
import java.util.Enumeration;

import pnm.config.configwindow.XField;
import pnm.ui.PnmField;
import pnm.util.Audit;

public class CmChannelNumber extends ChannelNumber
    implements CssConstants,DeviceErrorCodes
{
    /*************************************************************************
    * Description: This method updates Channel Number
    *
    * @param g_error int the status of the request.
    * @param g_channelNumber 
    ***********************************************************************/
    public void updateChannelNumber(int g_error,Integer g_channelNumber)
    {
        XField field;
        Object value = null;

        Audit.audit(1009,toString(), "Enter updateChannelNumber(), arguments: "+
             "g_error = "+ g_error +"g_channelNumber"+g_channelNumber);
        // Success needs g_error 0; any channel number, 1 included, is applied.
        if(g_error == 0)
        {
            // Every registered XField is scanned and names are matched ignoring case, so each
            // match gets the typed text; if none match, only the label changes.
            Enumeration instances = XField.getInstances();
            while (instances.hasMoreElements())
            {
                field = (XField) instances.nextElement();

                if(field.get_field_name().equalsIgnoreCase(
                    "channel_comparator_channel_number"))
                {
                    PnmField.setValue(field.get_field_id(), m_channelNumberTFld.getText());
                }
            }
            m_channelNumberLbl.setText(m_channelNumberTFld.getText());
       }
       else
       {
           Audit.audit(1002,toString(),"Unable to set channel Number");
           m_errorPopup.display(-524339);
       }
       // Runs after both branches, so the window is unlocked and the cursor reset whatever the
       // request status was.
       m_window.unlockWindow();
       m_window.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
       Audit.audit(1010, toString(),"Exit updateChannelNumber()");
    }
}
