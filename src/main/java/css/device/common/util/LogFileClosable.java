package css.device.common.util;

/**
 * Implemented by screens and tabs that write a log file which must be closed before the screen
 * goes away.
 */
public interface LogFileClosable
{
  /**
   * Tells whether the log file is open.
   *
   * @return true if a log file is open and logging
   */
  boolean isFileOpen();

  /**
   * Closes the log file.
   */
  void closeFile();
}
