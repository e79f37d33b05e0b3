/*
 * Routes a named operation to one of four screen makers, creating each maker on first request and
 * keeping it in a field so later requests reinitialize the existing screen instead of building it
 * again. The four maker fields are the only state: each starts null and is assigned once. The
 * battery equalization screen also requires ConnectionService to grant a serial connection before
 * it is built or reset.
 */
package css.device.sc_platform.gcpcsc;

import css.core.appservices.cs.ConnectionService;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.screens.CommonStatusReportPanelMaker;
import css.device.common.screens.CommonVersionMaker;
import css.device.sc_platform.gcpcsc.screens.GcpCscBatteryEqualizationScreenMaker;
import css.device.sc_platform.gcpcsc.screens.GcpCscStatusPanelMaker;

import pnm.util.OperationHandlerIfc;

public class GcpCscServiceOperationalHandler
    implements OperationHandlerIfc, CssConstants {

   private static final CssLogger LOG = CssLogger.getCssLogger(GcpCscServiceOperationalHandler.class);
   /**
    * Each maker field below is null until its operation is first selected, and is never cleared
    * afterwards.
    */
   private GcpCscStatusPanelMaker      m_GcpCscStatusPanelMaker;
   private CommonVersionMaker        m_GcpCscVersionMaker;
   private CommonStatusReportPanelMaker  m_GcpCscStatusReportPanelMaker;
   private GcpCscBatteryEqualizationScreenMaker m_GcpSummitBatteryEqualizationScreenMaker;
  
  
   /**
    * GcpCscServiceOperationalHandler Constructor
    */
    public GcpCscServiceOperationalHandler() {
        LOG.enter("GcpCscServiceOperationalHandler");
        LOG.exit("GcpCscServiceOperationalHandler");
    }

  
   /**
    * operationSelected
    * Handle the user submitted request.  Screen Makers are generated as needed.
    * If a Screen Maker already exists, the GUI is reset for the specified
    * operation.
    * 
    * @param operationName The user entered operation name.
    * @param param An operation specific parameter (can be used for additional
    *              service specific parameter).
    */
   public void operationSelected(String operationName, Object param) {
      // A null operationName throws NullPointerException at the first equalsIgnoreCase call below,
      // because the name is the receiver of the comparison.
      LOG.enter("operationSelected", new Object[] {operationName, param});

       // Names are matched case-insensitively, so "status panel screens" selects the same branch.
       // The first request calls buildService and later requests call initialize on the same
       // maker.
       if (operationName.equalsIgnoreCase("Status Panel Screens")) {
         if (m_GcpCscStatusPanelMaker == null) {
            m_GcpCscStatusPanelMaker = new GcpCscStatusPanelMaker();
            m_GcpCscStatusPanelMaker.buildService();
         } else {
            m_GcpCscStatusPanelMaker.initialize();
         }
      }
       else if (operationName.equalsIgnoreCase("Status Report Screen")) {
         if (m_GcpCscStatusReportPanelMaker == null) {
            m_GcpCscStatusReportPanelMaker = new CommonStatusReportPanelMaker();
            m_GcpCscStatusReportPanelMaker.buildService();
         } else {
            m_GcpCscStatusReportPanelMaker.initialize();
         }
      } else if (operationName.equalsIgnoreCase("Versions Screen")) {
         if (m_GcpCscVersionMaker == null) {
            m_GcpCscVersionMaker = new CommonVersionMaker();
            m_GcpCscVersionMaker.buildService();
         } else {
            m_GcpCscVersionMaker.initialize();
         }
      } else if (operationName.equalsIgnoreCase("Battery Equalization Screen")) {
         // If the serial connection is refused, nothing is built or reset and no warning is
         // logged, unlike an unknown operation name.
         if(true == ConnectionService.requestConnectionType("serial")) {
            if (m_GcpSummitBatteryEqualizationScreenMaker == null) {
               m_GcpSummitBatteryEqualizationScreenMaker = new GcpCscBatteryEqualizationScreenMaker();
               m_GcpSummitBatteryEqualizationScreenMaker.buildService();
            }
            else {
               m_GcpSummitBatteryEqualizationScreenMaker.initialize();
            }
        }
      }

      else {
         // Unrecognised names only log a warning; no screen changes.
         LOG.warn("No such operation name exist: " + operationName);
      }
      LOG.exit("operationSelected");
   }


}
