package pnm.util;

/**
 * Background thread of the process that frees unused memory from time to
 * time. There is one instance per process; the drivers start it once.
 */
public final class GarbageCollector extends Thread {

    /**
     * Creates the single instance.
     */
    private GarbageCollector() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the single instance of the collector thread.
     * 
     * @return the collector thread
     */
    public static GarbageCollector getInstance() {
        throw new UnsupportedOperationException();
    }
}
