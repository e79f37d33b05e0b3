/*
 * Sends a selected operation name to the screen maker that owns that window. Each of five names,
 * matched case-insensitively, maps to one maker held in a field. The first selection creates the
 * maker and calls buildService(). Later selections call initialize() on the same instance, so the
 * existing screen is reshown rather than rebuilt. Unknown names are only audited.
 */
package css.device.sc_platform.ssc;

import css.core.util.CssConstants;
import css.device.common.screens.CommonNewVlanScreenMaker;
import css.device.common.screens.CommonStatusReportPanelMaker;
import css.device.common.screens.CommonVersionMaker;
import css.device.sc_platform.ssc.screens.BitMapPanelMaker;
import css.device.sc_platform.ssc.screens.SscStatusPanelMaker;

import pnm.util.Audit;
import pnm.util.OperationHandlerIfc;

public class SscServiceOperationalHandler implements OperationHandlerIfc,
			CssConstants {
  /**
   * One maker per screen, kept for the life of this handler. Each stays null until its operation
   * is first chosen.
   */
  private SscStatusPanelMaker sscStatusPanelMaker;
  private CommonVersionMaker sscVersionMaker;
  private BitMapPanelMaker  bitMapPanelMaker;
  private CommonStatusReportPanelMaker sscStatusReportPanelMaker;
  private CommonNewVlanScreenMaker sscVlanScreenMaker;
 

  public SscServiceOperationalHandler() {
    Audit.audit(1009, this.toString(),

                                        "Enter constructor method");
    Audit.audit(1010, this.toString(),
                                        "Exit constructor method");
  }

  /**
   * g_operationName must not be null, because equalsIgnoreCase is called on it. g_sourceObject is
   * only written to the audit log.
   */
  public void operationSelected(String g_operationName,
                                       Object g_sourceObject) {

    Audit.audit(1009, this.toString(),
                                    "Enter operation selected method "
                                    + "g_operationName ="+g_operationName
                                    + "g_sourceObject"+g_sourceObject);


    if (g_operationName.equalsIgnoreCase("Status Panel Screens")) {
        if (sscStatusPanelMaker == null) {
          sscStatusPanelMaker = new SscStatusPanelMaker();
          sscStatusPanelMaker.buildService();
        } else {
          sscStatusPanelMaker.initialize();
        }
    } else if (g_operationName.equalsIgnoreCase("Status Report Screen")) {
        if (sscStatusReportPanelMaker == null) {
          sscStatusReportPanelMaker = new CommonStatusReportPanelMaker();
          sscStatusReportPanelMaker.buildService();
        } else {
          sscStatusReportPanelMaker.initialize();
        }
      

    } else if (g_operationName.equalsIgnoreCase("Versions Screen")) {
        if (sscVersionMaker == null) {
          sscVersionMaker = new CommonVersionMaker();
          sscVersionMaker.buildService();
        } else {
          sscVersionMaker.initialize();
        }
    }
    else if (g_operationName.equalsIgnoreCase("Status Display Screen")) {
        if (bitMapPanelMaker == null) {
          bitMapPanelMaker = new BitMapPanelMaker();
          // In BitMapPanelMaker, initialize() uses the frame and listener that buildService()
          // creates. Building first and reusing afterwards keeps that order, and calling
          // initialize() on a fresh maker would dereference null fields.
          bitMapPanelMaker.buildService();
        } else {
          bitMapPanelMaker.initialize();
        }
      }else if (g_operationName.equalsIgnoreCase("Vlan Screen")) {
        if (sscVlanScreenMaker == null) {
          sscVlanScreenMaker = new CommonNewVlanScreenMaker();
          sscVlanScreenMaker.buildService();
        } else {
          sscVlanScreenMaker.initialize();
        }
    }
    else {
          // An unmatched name, such as a title spelled differently from these five, leaves every
          // maker untouched.
          Audit.audit(1002,
                      this.toString(),
                      "No such operation name exist");
      }

    Audit.audit(1010, this.toString(),
                                    "Exit operation selected method");
  }

}
