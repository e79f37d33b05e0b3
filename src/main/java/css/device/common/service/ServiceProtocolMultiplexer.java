package css.device.common.service;

import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.device.common.protocol.cmdmgr.CmdMgrConstants;

import pnm.util.Audit;

/**
 * The protocol multiplexer of the device service, shared by the service screens. It routes the
 * requests by their protocol key as the core multiplexer does, and sends the keys 2000 to 19999,
 * the command manager protocol, to the service's command manager.
 */
public class ServiceProtocolMultiplexer extends ProtocolMultiplexer
{
  private static final String FILE = "ServiceProtocolMultiplexer";

  /** The shared multiplexer of the service. */
  private static ServiceProtocolMultiplexer c_serviceProtocolMultiplexer = null;

  /**
   * Creates the multiplexer.
   */
  public ServiceProtocolMultiplexer()
  {
    Audit.audit(1009, FILE, "Enter/Exit ServiceProtocolMultiplexer()");
  }

  /**
   * Sets the shared multiplexer.
   *
   * @param p_oMux the multiplexer to share
   */
  public static void setServiceProtocolMultiplexer(ServiceProtocolMultiplexer p_oMux)
  {
    Audit.audit(1009, FILE, "Enter/Exit setServiceProtocolMultiplexer(): " + p_oMux);
    c_serviceProtocolMultiplexer = p_oMux;
  }

  /**
   * Returns the shared multiplexer.
   *
   * @return the shared multiplexer, or null before the service has started
   */
  public static ServiceProtocolMultiplexer getServiceProtocolMultiplexer()
  {
    Audit.audit(1009, FILE, "Enter/Exit getServiceProtocolMultiplexer(): " + c_serviceProtocolMultiplexer);
    return c_serviceProtocolMultiplexer;
  }

  /**
   * Processes a request: keys 2000 to 19999 go to the command manager of the service (its errors
   * are moved into their range as the core does with FTP and serial errors), every other key to
   * the core multiplexer.
   *
   * @param p_oDataObject the request
   * @return the result
   */
  public DataObject process(DataObject p_oDataObject)
  {
    Audit.audit(1009, FILE, "Enter process(): key " + p_oDataObject.getProtocolKey());
    DataObject result;
    int key = p_oDataObject.getProtocolKey();
    if ((key > SNMP_MAX_RANGE) && (key <= CMD_PROTOCAL_MAX_RANGE))
    {
      result = ServiceMaker.getCmdManager().doOperation(p_oDataObject);
      int error = result.getError();
      if (error > 0)
      {
        result.setError(-error - CmdMgrConstants.CMD_ERROR_OFFSET);
      }
      else if (error < 0)
      {
        result.setError(error - CmdMgrConstants.CMD_ERROR_OFFSET);
      }
    }
    else
    {
      result = super.process(p_oDataObject);
    }
    Audit.audit(1010, FILE, "Exit process(): error " + (result == null ? "none" : String.valueOf(result.getError())));
    return result;
  }
}
