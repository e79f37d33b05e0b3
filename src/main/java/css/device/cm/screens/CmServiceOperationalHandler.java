/*
 * Routes a named UI operation to the screen maker that builds that screen, keeping one maker per
 * screen for the life of the handler. operationSelected compares the name case-insensitively
 * against a fixed set of labels. The first selection of a label constructs its maker and calls
 * buildService, and each later selection of the same label calls initialize on the stored maker
 * instead. The battery equalization label is also gated on a serial connection check, and an
 * unmatched label is only logged as a warning. The operation data argument is logged but not
 * otherwise read.
 */
package css.device.cm.screens;

import css.core.appservices.cs.ConnectionService;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.screens.CommonNewVlanScreenMaker;
import css.device.common.screens.CommonStatusReportPanelMaker;
import css.device.common.screens.CommonVersionMaker;

import pnm.util.OperationHandlerIfc;

/**
 * This class is an implementation of the Operation Handler Interface.
 * The user members that would be added to this would be Root Modules for each
 * of the UI made available in the CSS Device Application.
 */

public class CmServiceOperationalHandler implements OperationHandlerIfc, CssConstants
{   
    // Variables
    private static final CssLogger LOG = CssLogger.getCssLogger(CmServiceOperationalHandler.class);
    
    /**
     * Each maker field stays null until its label is first selected. A non-null value is what
     * marks the screen as already built, so clearing a field makes the next selection build a
     * fresh screen rather than reinitialize the stored one.
     */
    private CmLocalStatusScreenMaker cmLocalStatusScreenMaker;
    private CommonVersionMaker cmVersionMaker;
    private CommonStatusReportPanelMaker cmStatusReportPanelMaker;
    private CmChannelNumberScreenMaker cmChannelNumberScreenMaker;
    private CommonNewVlanScreenMaker cmVlanScreenMaker;
    private CmStatusPanelScreenMaker cmStatusPanelScreenMaker;
    private CmBatteryEqualizationScreenMaker cmBatteryEqualizationScreenMaker;
    private CmFaultDisplayScreenMaker cmFaultDisplayScreenMaker;
    private CmAlignmentScreenMaker cmAlignmentScreenMaker;
    private CmFanTestMaker cmFanTestMaker;

    /**
     * Constructor for CmServiceOperationalHandler.
     * The screen makers are created on first use in operationSelected.
     */
    public CmServiceOperationalHandler ()
    {
        // Only traces entry and exit; no maker is created here, so all maker fields start null.
        LOG.enter("CmServiceOperationalHandler");
        LOG.exit("CmServiceOperationalHandler");
    }
    
    /**
     * @param sOperationName - The name under which the Button was registered
     * @param oOperationData - All the operation data
     * 
     * Only the Operation Name is being checked. The matching screen maker is
     * built the first time and re-initialized on later selections.
     */
    public void operationSelected(String sOperationName, Object oOperationData)
    {
        // sOperationName must not be null, because the first comparison calls equalsIgnoreCase on
        // it and would throw NullPointerException; oOperationData is used only in this log call.
        LOG.enter("operationSelected", new Object[] {sOperationName, oOperationData});
        // Matching ignores case, so "versions screen" selects the same maker as "Versions Screen";
        // the labels are tested in order and at most one branch runs.
        if(sOperationName.equalsIgnoreCase ("Versions Screen"))
        {
            if (cmVersionMaker == null)
            {
                cmVersionMaker = new CommonVersionMaker ();
                cmVersionMaker.buildService ();
            }
            else
            {
                // Later selections skip construction and buildService and only reinitialize the
                // maker built on the first selection.
                cmVersionMaker.initialize();
            }
        }
        else if (sOperationName.equalsIgnoreCase ("Local Status Screen"))
        {
            if (cmLocalStatusScreenMaker == null)
            {
                cmLocalStatusScreenMaker = new CmLocalStatusScreenMaker ();
                cmLocalStatusScreenMaker.buildService ();
            }
            else
            {
                cmLocalStatusScreenMaker.initialize();
            }
        }
        else if (sOperationName.equalsIgnoreCase ("Status Panel Screen"))
        {
            if (cmStatusPanelScreenMaker == null)
            {
                cmStatusPanelScreenMaker = new CmStatusPanelScreenMaker ();
                cmStatusPanelScreenMaker.buildService ();
            }
            else
            {
                cmStatusPanelScreenMaker.initialize();
            }
        }
        else if (sOperationName.equalsIgnoreCase ("Status Report Screen"))
        {
            if (cmStatusReportPanelMaker == null)
            {
                cmStatusReportPanelMaker = new CommonStatusReportPanelMaker();
                cmStatusReportPanelMaker.buildService ();
            }
            else
            {
                cmStatusReportPanelMaker.initialize();
            }
        }
        else if (sOperationName.equalsIgnoreCase ("Vlan Screen"))
        {
            if (cmVlanScreenMaker == null)
            {
                cmVlanScreenMaker = new CommonNewVlanScreenMaker ();
                cmVlanScreenMaker.buildService ();
            }
            else
            {
                cmVlanScreenMaker.initialize();
            }
        }
        
        else if (sOperationName.equalsIgnoreCase ("Channel Number Screen"))
        {
            if (cmChannelNumberScreenMaker == null)
            {
                cmChannelNumberScreenMaker = new CmChannelNumberScreenMaker ();
                cmChannelNumberScreenMaker.buildService ();
            }
            else
            {
                cmChannelNumberScreenMaker.initialize();
            }
        }
        else if (sOperationName.equalsIgnoreCase("Battery Equalization Screen"))
        {
            // Battery equalization is only available over a serial connection
            boolean bSerialConnected = ConnectionService.requestConnectionType("serial");
            
            // If the serial check returns false this branch falls through silently: no maker is
            // created or reinitialized and, unlike the unknown-label case, nothing is logged.
            if(true == bSerialConnected)
            {
                if(null == cmBatteryEqualizationScreenMaker)
                {
                    cmBatteryEqualizationScreenMaker = new CmBatteryEqualizationScreenMaker();
                    cmBatteryEqualizationScreenMaker.buildService ();
                }
                else
                {
                    cmBatteryEqualizationScreenMaker.initialize ();
                }
            }
            
        }
        else if (sOperationName.equalsIgnoreCase ("Fault Display Screen"))
        {
            if (cmFaultDisplayScreenMaker == null)
            {
                cmFaultDisplayScreenMaker = new CmFaultDisplayScreenMaker ();
                cmFaultDisplayScreenMaker.buildService ();
            }
            else
            {
                cmFaultDisplayScreenMaker.initialize();
            }
        }
        else if (sOperationName.equalsIgnoreCase ("Alignment Screen"))
        {
            if (cmAlignmentScreenMaker == null)
            {
                cmAlignmentScreenMaker = new CmAlignmentScreenMaker ();
                cmAlignmentScreenMaker.buildService ();
            }
            else
            {
                cmAlignmentScreenMaker.initialize();
            }
        }
        else if (sOperationName.equalsIgnoreCase ("Service Utilities Screen"))
        {
            if (cmFanTestMaker == null)
            {
                // The label "Service Utilities Screen" is served by the fan test maker field, not
                // by a field named after the label.
                cmFanTestMaker = new CmFanTestMaker ();
                cmFanTestMaker.buildService ();
            }
            else
            {
                cmFanTestMaker.initialize();
            }
        }
        else
        {
            // Reached for any label outside the ten handled above, including an empty string; no
            // screen is opened or reinitialized.
            LOG.warn("No such operation name exist: " + sOperationName);
        }
        LOG.exit("operationSelected");
    }
}
