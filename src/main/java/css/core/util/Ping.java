package css.core.util;

import java.io.IOException;
import java.net.ConnectException;
import java.net.Socket;
import java.net.UnknownHostException;

import pnm.util.Audit;

public class Ping implements CssConstants
{

  private static final String FILE = "Ping";

  /**
   * TCP echo port. A ping here is only a connection attempt; nothing is sent or echoed.
   */
  private static final int ECHO_PORT = 7;

  // Ping response values
  private static final int TIMEDOUT = 0;

  private static final int CONNECTED = 1;

  private static final int CANCELLED = 2;

  /**
   * Milliseconds allowed for one connection attempt.
   */
  private static final int TIMEOUT_PERIOD = 5000;

  private boolean m_error = false;

  private SocketThread m_socketThread = null;

  private Socket socket = null;

  private long rtt = 0;

  /**
   * Perform the ping command
   * 
   * @param towhom
   *          Represents name of the host
   * @param timeout
   *          Represents the number of ping attempts
   * 
   * @return the round trip time in ms if its pings else return -99.
   */
  public int ping(String towhom, long timeout)
  {
    Audit.audit(1009, FILE, "Enter ping()");
    int retCode = 0;
    // The long count is narrowed to int. The second argument is a number of attempts, not a time.
    boolean result = ping(towhom, (int) timeout);
    Audit.audit(1010, FILE, "Exit ping()");
    // -99 means no attempt connected. Otherwise the result is the rtt from the last attempt.
    return (result) ? (int) rtt : -99;
  }

  /**
   * Perform the ping command
   * 
   * @param towhom
   *          Represents name of the host
   * @param timeout
   *          Represents the number of ping attempts
   * 
   * @return true if ping is sucessfull otherwise false.
   */
  public boolean ping(String towhom, int timeout)
  {
    Audit.audit(1009, FILE, "Enter ping()");
    boolean isConnected = false;

    int i = 0;
    // Each attempt can take about 5 seconds, so 3 attempts to a silent host take about 15 seconds.
    // A CANCELLED result stops retrying at once.
    while (i < timeout && isConnected == false)
    {
      int pingResult = doPing(towhom);
      // The values 1 and 2 are CONNECTED and CANCELLED.
      if (pingResult == 1)
        isConnected = true;
      else if (pingResult == 2)
        break;
      i++;
    }
    Audit.audit(1010, FILE, "Exit ping()");
    return isConnected;
  }

  /**
   * 
   * Stops the time and closes the socket opened.
   *  
   */
  private synchronized void stop()
  {
    Audit.audit(1009, FILE, "Enter stop()");
    if (socket != null)
    {
      try
      {
        socket.close();
      }
      catch (IOException e)
      {
      }
    }
    m_socketThread = null;
    Audit.audit(1010, FILE, "Exit stop()");
  }

  /**
   * Do the actual ping command it self
   * 
   * @param hostname
   *          Represents host to be pinged
   * @return pingResult returns the result based on the response
   */
  private int doPing(String hostname)
  {
    Audit.audit(1009, FILE, "Enter doPing()");
    // Starts as CONNECTED. A refused connection (ConnectException) leaves m_error false, so it
    // also counts as connected.
    int pingResult = 1;
    m_error = false;
    rtt = 0;
    m_socketThread = new SocketThread(this, hostname);
    m_socketThread.start();
    long nowTime = System.currentTimeMillis();
    while (true)
    {
      // Polled every 100 ms, so completion and timeout are seen up to 100 ms late.
      if (m_socketThread == null || m_socketThread.isAlive() == false)
        break;
      try
      {
        Thread.sleep(100);
        if (System.currentTimeMillis() > nowTime + TIMEOUT_PERIOD)
        {
          // It timed out
          stop();
          pingResult = TIMEDOUT;
          break;
        }
      }
      catch (InterruptedException e)
      {
        // We were cancelled by interrupt
        stop();
        pingResult = CANCELLED;
        break;
      }
    }
    // An unknown host or other I/O error overrides the result to CANCELLED, which also ends the
    // retry loop in ping(String, int).
    if (m_error == true)
      pingResult = CANCELLED;

    // Round trip time in milliseconds divided by 3
    rtt = (System.currentTimeMillis() - nowTime) / 3;

    Audit.audit(1010, FILE, "Exit doPing()");
    return pingResult;
  }

  /**
   * 
   * Inner class to perform actions and checks status
   */
  static class SocketThread extends Thread
  {

    String m_hostname;

    private final Ping ping;

    SocketThread(final Ping ping, String hostname)
    {
      this.ping = ping;
      m_hostname = hostname;
    }

    void setHostName(String hostname)
    {
      m_hostname = hostname;
    }

    private void setError()
    {
      synchronized (ping)
      {
        if (ping.m_socketThread == this)
          ping.m_error = true;
      }
    }

    public void run()
    {
      Audit.audit(1009, FILE, "Enter run()");
      try
      {
        Socket s = new Socket(m_hostname, ECHO_PORT);
        try
        {
          s.close();
        }
        catch (IOException e)
        {
        }
      }
      catch (ConnectException e)
      {
      }
      catch (UnknownHostException e)
      {
        setError();
      }
      catch (IOException e)
      {
        setError();
      }
      Audit.audit(1010, FILE, "Exit run()");
    }
  }// end class SocketThread
}
