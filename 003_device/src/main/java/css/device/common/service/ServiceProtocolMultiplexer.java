package css.device.common.service;

import css.core.service.ProtocolMultiplexer;

/**
 * The protocol multiplexer of the device service, shared by the service screens.
 */
public class ServiceProtocolMultiplexer extends ProtocolMultiplexer
{
  /**
   * Creates the multiplexer.
   */
  public ServiceProtocolMultiplexer()
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Sets the shared multiplexer.
   *
   * @param p_oMux the multiplexer to share
   */
  public static void setServiceProtocolMultiplexer(ServiceProtocolMultiplexer p_oMux)
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Returns the shared multiplexer.
   *
   * @return the shared multiplexer
   */
  public static ServiceProtocolMultiplexer getServiceProtocolMultiplexer()
  {
    throw new UnsupportedOperationException();
  }
}
