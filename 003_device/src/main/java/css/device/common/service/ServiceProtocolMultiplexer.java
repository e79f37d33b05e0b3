package css.device.common.service;

import css.core.service.ProtocolMultiplexer;

import pnm.util.Audit;

/**
 * The protocol multiplexer of the device service, shared by the service screens. It routes the
 * requests by their protocol key as the core multiplexer does.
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
}
