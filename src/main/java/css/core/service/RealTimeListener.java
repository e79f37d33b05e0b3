package css.core.service;

import css.core.util.CssConstants;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PipedInputStream;

import pnm.util.Audit;

/**
 * This is a separate thread which generates listener for
 * periodic realtime data update the operation result.
 *These date is sent to protocol layer through the pipe reader 
 *method getPipeReader and then we start this thread by start method.
 */
public class RealTimeListener extends Thread implements CssConstants {

     // ************************************************************
     //   Instance Variables
     // ************************************************************
    /** Receives the real-time data read from the pipe */
    GuiUpdater m_guiUpdater;

    /** Holds the internal pipe reader reference */
    private PipedInputStream m_pipeReader ;
    /** Holds the decision as to whether one wants to listen to the pipe or not */
    private volatile boolean m_pipeListener = true;

    // *********************************************************
    //   Methods
    // *********************************************************
    /**
     * Constructor for RealTimeListener.
     * @param guiUpdater mthod call to guiUpdater for update.
     */
    public RealTimeListener(GuiUpdater guiUpdater){

        Audit.audit(1011, toString(),
                        " Enter Contructor method");
        
        if (guiUpdater == null) {
            Audit.error(toString(),
                " RealTimeListener: passing null" +
                " in constructor g_guiUpdater =" + guiUpdater);
        }

        m_guiUpdater = guiUpdater;
        // The reader starts unconnected. The writer side must be connected through getPipeReader
        // before start(), because run() reads from it at once.
        m_pipeReader = new PipedInputStream();

        Audit.audit(1012, toString(),
                      " Exit Contructor method");
    }

    /**
     * Returns pipe reader.
     * @return pipe tobe used for sending data.
     */
    public PipedInputStream getPipeReader() {
        Audit.audit(1012, toString(),
                        " Exit getPipeReader method");
        return m_pipeReader;
    }

    /**
     * implements the method of thread which goes on listeing 
     * to the  RealTimeDataObject data sent through pipe.
     */
    public void run() { 
        Audit.audit(1011, toString(),
                        " Enter run method");
        ObjectInputStream objectInputStream = null;
        try {
            // This constructor reads the serialization header, so it blocks until the writer sends
            // one. If it fails, the loop never runs and the streams are closed.
            objectInputStream = new ObjectInputStream(m_pipeReader);
            RealTimeDataObject realTimeObj = null;

            while (m_pipeListener == true) {
                try {
                    try {
                        // The 1 ms pause keeps the loop from spinning at full speed while no data
                        // is waiting.
                        sleep(1);
                    } catch (java.lang.InterruptedException e) {
                        Audit.audit(1002, toString(),
                                        "Thread goes out of sleep and interrupted");
                    }

                    // Reading only when bytes are available keeps the thread from blocking in
                    // readObject, so it can still notice that m_pipeListener has become false.
                    if (m_pipeReader.available() != 0) {
                        realTimeObj = (RealTimeDataObject)objectInputStream.readObject();
                        // updateRealTime runs on this listener thread, not on the writer's thread.
                        m_guiUpdater.updateRealTime(realTimeObj);
                    }

                }
                catch (EOFException ex) {
                    Audit.audit(1002, toString(),"\n run: I/O Error Exception  " +
                                ex +"\n Data= "+realTimeObj);
                }
                catch (ClassNotFoundException ex) {
                    Audit.audit(1002, toString(),"\n run: RealTimeDataObject type" +
                                  " must be passed to ObjectInputStream\n Data= "+realTimeObj);
                }
                catch (Exception ex) {
                    // Any failure in one pass, including one thrown by updateRealTime, is logged
                    // and the loop goes on. Only stopListeningToPipe ends it.
                    Audit.audit(1002, toString(),"\n run: Gen Error Exception  " + ex);
                }
            }
        } catch (java.io.IOException ioException){
            Audit.audit(1002, toString(),
                            "\n run: error Initialize Pipet. Exception:" + ioException);
        }
        // Both streams are closed once the loop ends, whether it ended normally or setup failed.
        try {
            if (objectInputStream != null) {
                objectInputStream.close();
            }
            m_pipeReader.close();
        }catch(java.io.IOException ioException){
            Audit.audit(1002, toString(),
                "\n run: Unable to closed pipeInputStream and Object Input Stream:" + ioException);
        }
        Audit.audit(1012, toString(),
                        " Exit run method");
    }

    /** This method stops this thread to listen  to
     *the pipereader.
     *  We have to call this method to come out of thread.
     */
    public void stopListeningToPipe() {
        Audit.audit(1012, toString(),
                        " Exit StopListeningToPipe method ");
        // This only clears the flag. The loop sees it on its next check, after any read in
        // progress completes.
        m_pipeListener = false;
    }
}
