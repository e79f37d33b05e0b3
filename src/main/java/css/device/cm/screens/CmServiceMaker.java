package css.device.cm.screens;

import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.PopupProperties;
import css.device.cm.tables.CmOidTable;
import css.device.common.service.ServiceMaker;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.common.util.DeviceConstants;

/*  CmServiceMaker
    Description :This server side implementation class is responsible for
                 CM service initializations. 
*/
public class CmServiceMaker extends ServiceMaker
                            implements CssErrorCodes,
                                       CssConstants,
                                       CmOidTable,
                                       DeviceConstants
{
   /* initiateService
    * Description: Called during the initialization of the service.
    * Parameters:
    * Return values: int
   */
   public int initiateService()
   {
           // service initialization 
      int err = 0;
      // One rule: command 1009 takes a single argument named "deviceOidParName" of type
      // Object[][]. The args array below must match it by position.
      Object[][] rulesTable =
      {  // SID        arguments             arguments types            error
         { 
            new Integer(1009),new String[] { "deviceOidParName"},                     new String[] { "Object[][]" },             new Integer(1009)  
         }
      };

      // CM_OID_TABLE is the one argument and must be an Object[][] to fit the rule above.
      Object[] args = new Object[] { CmOidTable.CM_OID_TABLE };

      ServiceProtocolMultiplexer m = ServiceProtocolMultiplexer.getServiceProtocolMultiplexer();
      CmdHandlerRules deviceCmdHandlerRules = new CmdHandlerRules( rulesTable );
      CmdHandler dev = new CmdHandler(deviceCmdHandlerRules, "CM Service Initialization",m);
      Object evtReturnValues = null;
         
      // dispatch the event and get the return code
      err = dev.processSyncRequest ( 1009, args).getError();

      // Message loading runs only when the request returns 0. Otherwise the request's error code
      // is returned unchanged.
      if (err == 0)
      {
         err = PopupProperties.addMessages(COMPARATOR_SERVICE_ERROR_MESSAGES_FILE);
      }

      // The device type is set even when err is nonzero.
      m_deviceType="CM"; 
      return err;
                
   }
}
