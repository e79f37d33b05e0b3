/*
 * Creates the normal-mode task for its owning SwdlOperationHandler, choosing the Ethernet variant
 * for connect type 0 and the serial one for 1.
 */
package css.core.util.swdl;

import css.core.util.component.SwingWorker;

class SwdlOperationHandler$3 extends SwingWorker
{
    
    SwdlOperationHandler$3(SwdlOperationHandler _pthis)
    {
        owner = _pthis;
    }

    //Compute the value to be returned by the get method.
    public Object construct()
    {
        if(owner.m_connectType == 0)
            return owner.new EthernetNormalModeTask();
        // Any other connect type makes construct return null.
        if(owner.m_connectType == 1)
            return owner.new SerialNormalModeTask();
        else
            return null;
    }

    private final SwdlOperationHandler owner;
}
