package pnm.util;

/**
 * Background thread of the process that frees unused memory from time to
 * time. There is one instance per process; the drivers start it once. It is a
 * daemon thread, so it never keeps the process alive.
 */
public final class GarbageCollector extends Thread {

    private static final PnmLogger LOG = PnmLogger
        .getPnmLogger(GarbageCollector.class);

    /** Time between two collections, in milliseconds. */
    private static final long INTERVAL = 60000L;

    /** The single instance; null until it is first asked for. */
    private static GarbageCollector c_oInstance;

    /**
     * Creates the single instance.
     */
    private GarbageCollector() {
        super("GarbageCollector");
        setDaemon(true);
        setPriority(Thread.MIN_PRIORITY);
    }

    /**
     * Returns the single instance of the collector thread.
     * 
     * @return the collector thread
     */
    public static synchronized GarbageCollector getInstance() {
        if (c_oInstance == null) {
            c_oInstance = new GarbageCollector();
        }
        return c_oInstance;
    }

    /**
     * Runs a garbage collection once per interval until the thread is
     * interrupted.
     */
    public void run() {
        LOG.enter("run", null);
        try {
            while (!isInterrupted()) {
                Thread.sleep(INTERVAL);
                System.gc();
            }
        }
        catch (InterruptedException eInterruptedException) {
            LOG.trace("run - Interrupted");
        }
        LOG.exit("run");
    }
}
