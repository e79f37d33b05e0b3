package css.core.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;

import pnm.util.Audit;

/**
 * This is a singleton class which verifies if the method getting the call is
 * given the permission to do so.
 */
public final class RestrictAccess implements CssConstants
{
  private static final String FILE = "RestrictAccess";

  /* RestrictAccess object */
  private static RestrictAccess restrictAccess = null;

  /* dummy throwable used to generate the stack trace */
  private Throwable throwable = new Throwable();

  /* used for parsing the dumped stack trace */
  private StringTokenizer st = null;

  /* used for storing the dumped stack trace */
  private ByteArrayOutputStream out = new ByteArrayOutputStream();

  /* used for dumping the stack trace */
  private PrintStream printStream = new PrintStream(out);

  /**
   * Checks if the method which is getting this call has permission to do so.
   * <p>
   * This is done by dumping the stack trace of a dummy throwable and then
   * taking out the caller from the stack trace. A caller whose name does not
   * start with one of the allowed prefixes wont get permision.
   * </p>
   * 
   * @return <code>true</code> if the method has permission <code>false</code>
   *         otherwise
   */
  public static boolean isAccessAllowed(String[] allowedPrefixes)
  {
    Audit.audit(1009, FILE, "Enter isAccessAllowed()");

    // A null list denies access. An empty array also denies, since no prefix can match.
    if (allowedPrefixes == null)
      return false;
    // One shared instance reuses its tokenizer and buffer on every call.
    if (restrictAccess == null)
      restrictAccess = new RestrictAccess();
    if (!restrictAccess.initializeAndCheckIfAccessIsAllowed(allowedPrefixes))
      return false;
    Audit.audit(1009, FILE, "Exit isAccessAllowed()");
    return true;
  }

  /**
   * Initialize and checks if the method which is getting this call has
   * permission to do so.
   * <p>
   * This is done by dumping the stack trace of a dummy throwable and then
   * taking out the caller from the stack trace. A caller whose name does not
   * start with one of the allowed prefixes wont get permision.
   * </p>
   * 
   * @return <code>true</code> if the method has permission <code>false</code>
   *         otherwise
   */
  private boolean initializeAndCheckIfAccessIsAllowed(String[] allowedPrefixes)
  {
    Object token = null;
    String callerMethodInfo = null;

    Audit.audit(1009, FILE,
        "Enter initializeAndCheckIfAccessIsAllowed()");
    /* reset the byte array stream */
    out.reset();
    throwable = new Throwable();
    throwable.printStackTrace(printStream);
    /* dump the contents of the stacktrace to the byte array */
    String stackTrace = out.toString();
    if (stackTrace == null)
      return false;
    // Splitting on CR, LF and tab makes each dump line a token. The lines are the exception name,
    // then frames starting with initializeAndCheckIfAccessIsAllowed, then isAccessAllowed, then its caller.
    // The fifth token is that caller's caller. An added frame in between shifts which frame is
    // read.
    st = new StringTokenizer(stackTrace, "\r\n\t");
    /* parse the stack trace and find out the caller */
    for (int i = 0; i < 5; ++i)
    {
      // A dump with fewer than five lines denies access.
      if (st.hasMoreTokens() == false)
        return false;
      callerMethodInfo = st.nextToken();
    }
    // A frame line reads like "at css.core.Foo.bar(Foo.java:10)". The second space-separated
    // token, "css.core.Foo.bar(Foo.java:10)", is what the prefixes are matched against.
    st = new StringTokenizer(callerMethodInfo, " ");
    for (int i = 0; i < 2; ++i)
    {
      if (st.hasMoreTokens() == false)
        return false;
      token = st.nextToken();
    }
    callerMethodInfo = (String) token;
    /* get the caller package and check if it has access to the method */
    for (int i = 0; i < allowedPrefixes.length; ++i)
    {
      // Plain string prefix match: "css.core" also accepts "css.coreX.Foo.bar(...)".
      if (callerMethodInfo.startsWith(allowedPrefixes[i]))
        return true;
    }/* for */
    Audit.audit(1009, FILE,
        "Exit initializeAndCheckIfAccessIsAllowed()");
    return false;
  }
}// end class RestrictAccess
