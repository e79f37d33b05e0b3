/*
 * Handles the reply to a channel number update. On success it stores the text field's value in the
 * "cm_channel" configuration field and shows it on the label. On failure it shows an error popup.
 */
package css.device.cm.screens;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.device.common.screens.ChannelNumber;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Cursor;

import pnm.config.configwindow.XField;
import pnm.ui.PnmField;
import pnm.util.Audit;

public class CmChannelNumber extends ChannelNumber
	implements CssConstants, DeviceErrorCodes
{
	private static final String CM_CHANNEL_WINDOW = "cm_channel";
	private static final String CM_CHANNEL_NUMBER = "cmChannelNumber";

	public void updateChannelNumber(int g_error, Integer g_channelNumber)
	{
		Audit.audit(
			1009,
			this.toString(),
			"Enter updateChannelNumber(), arguments: g_error = "
				+ g_error
				+ "g_channelNumber"
				+ g_channelNumber);

		XField ch_numberField = null;

		// A non-zero error or a null value is rejected.
		if (g_error != 0
			|| g_channelNumber == null)
		{
			Audit.audit(1002, this.toString(), "Unable to set channel Number");
			m_errorPopup.display(-524339);
		}
		else
		{
			// Set the XConfig field.
			ch_numberField = CSSUtilities.getField(CM_CHANNEL_WINDOW, CM_CHANNEL_NUMBER);
			// g_channelNumber is only checked for null; the stored and displayed value comes from
			// m_channelNumberTFld. A missing field is only logged, and the label is still updated.
			if (ch_numberField != null)
				PnmField.setValue(ch_numberField.get_field_id(), m_channelNumberTFld.getText());
			else
				Audit.error(this.toString(), "Couldn't find field: " + CM_CHANNEL_NUMBER);

			// Display channel number to user
			m_channelNumberLbl.setText(m_channelNumberTFld.getText());
		}

		// Runs on both paths, so a failed update also unlocks the window.
		m_window.unlockWindow();
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		Audit.audit(1010, this.toString(), "Exit updateChannelNumber()");
	} // updateChannelNumber
}
