package css.device.platform.common.screens.channelnumber;

import css.device.common.screens.ChannelNumber;

import pnm.util.Audit;

/**
 * The base radio Channel Number Screen: the common channel number screen, which also shows the
 * result of the set request before the restart.
 */
public class BrChannelNumber extends ChannelNumber
{
    private static final String FILE = "BrChannelNumber";

    /**
     * Shows the result of the set request: a refused channel number is reported (the restart
     * request follows it).
     *
     * @param g_error error code of the request
     */
    public void updateChannelNumber(int g_error)
    {
        Audit.audit(1009, FILE, "Enter/Exit updateChannelNumber(): " + g_error);
        if (g_error != 0)
        {
            m_errorPopup.display("channel_number_out_of_range");
        }
    }
}
