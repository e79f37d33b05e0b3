/*
 * Creates the save-status task for its owning SwdlOperationHandler and passes on the status file
 * name given at construction. Connect type 0 picks the Ethernet task and 1 the serial one.
 */
package css.core.util.swdl;

import css.core.util.component.SwingWorker;

class SwdlOperationHandler$4 extends SwingWorker
{
    
    SwdlOperationHandler$4(SwdlOperationHandler _pthis, String s)
    {
        owner = _pthis;
        statusFile = s;
    }

    //Compute the value to be returned by the get method.
    public Object construct()
    {
        if(owner.m_connectType == 0)
            return owner.new EthernetSaveStatusTask(statusFile);
        // Any other connect type makes construct return null.
        if(owner.m_connectType == 1)
            return owner.new SerialSaveStatusTask(statusFile);
        else
            return null;
    }

    private final SwdlOperationHandler owner;
    private final String statusFile;
}
