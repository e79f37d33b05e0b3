/*
 * Lazily builds and re-shows the maintenance screens of one device type, choosing a screen maker
 * by the operation name it receives. Each maker is held in its own field, which stays null until
 * its operation is first selected. The first selection creates the maker and calls buildService,
 * and every later selection calls initialize on that same instance, so each screen is built at
 * most once per handler. A name that matches no branch is only written to the audit log and
 * changes no state.
 */
package css.device.cm.screens;

import css.core.util.CssConstants;
import css.device.common.screens.CommonNewVlanScreenMaker;
import css.device.common.screens.CommonStatusReportPanelMaker;
import css.device.common.screens.CommonVersionMaker;

import pnm.util.Audit;
import pnm.util.OperationHandlerIfc;

public class CmServiceOperationalHandler   implements OperationHandlerIfc, CssConstants

{

	/**
	 * Like the seven maker fields after it, null means this screen has not been built yet, and
	 * operationSelected relies on that to choose between buildService and initialize.
	 */
	private CmAlignmentScreenMaker cmAlignmentScreenMaker;

	private CmStatusPanelMaker cmStatusPanelMaker;

	private CommonVersionMaker	cmVersionMaker;

	private  CmFanTestMaker cmFanTestMaker;
	
	private  CommonStatusReportPanelMaker cmStatusReportPanelMaker;

	private CmChannelNumberScreenMaker cmChannelNumberScreenMaker;
	  
	private  CommonNewVlanScreenMaker cmVlanScreenMaker;

	private CmFaultDisplayScreenMaker cmFaultDisplayScreenMaker;

	/** Constructor */
    
	public CmServiceOperationalHandler ()
	{
		Audit.audit( 1009,this.toString() , "Enter constructor method " );
		Audit.audit( 1010, this.toString() , "Exit constructor method " );
	}


	/**
	 *  Builds the screen for the named operation on first use, otherwise re-initializes it.
	 */

	public void operationSelected( String g_operationName,Object g_sourceObject )
	{
		Audit.audit( 1009,this.toString(),"Enter operation selected method " +
		 			 "g_operationName ="+ g_operationName+"g_sourceObject"+g_sourceObject);

		// The operation name must not be null, because equalsIgnoreCase is called on it; names are
		// compared ignoring case but otherwise exactly, so "vlan screen" matches while " Vlan
		// Screen" with a leading space falls through to the unknown-name branch.
		if ( g_operationName.equalsIgnoreCase("Vlan Screen") )
		{
			if ( cmVlanScreenMaker == null )
			{
				cmVlanScreenMaker  = new CommonNewVlanScreenMaker();
				// buildService runs only once, just after creation; every later selection reaches
				// initialize in the else branch instead.
				cmVlanScreenMaker.buildService();


			}
			else
				cmVlanScreenMaker.initialize();
		}
		
		else if ( g_operationName.equalsIgnoreCase("Channel Number Screen") )
		{
			if ( cmChannelNumberScreenMaker == null )
			{
				cmChannelNumberScreenMaker  = new CmChannelNumberScreenMaker();
				cmChannelNumberScreenMaker.buildService();


			}
			else
				cmChannelNumberScreenMaker.initialize();
		}
		
		else if (g_operationName. equalsIgnoreCase ("Versions Screen"))
		{
			if(cmVersionMaker == null)
			{
				cmVersionMaker = new CommonVersionMaker();
				cmVersionMaker.buildService();
			}
			else
			{
				cmVersionMaker.initialize();
			}
		}	        
		else	if(g_operationName.equalsIgnoreCase ("Local Status Screen"))
		{			           
			if(cmStatusPanelMaker==null)
			{
				cmStatusPanelMaker = new CmStatusPanelMaker();
				cmStatusPanelMaker.buildService();
			}
			else
			{
				cmStatusPanelMaker.initialize();
			}
		}
		else	if(g_operationName.equalsIgnoreCase ("Fault Display Screen"))
		{			           
			if(cmFaultDisplayScreenMaker==null)
			{
				cmFaultDisplayScreenMaker = new CmFaultDisplayScreenMaker();
				cmFaultDisplayScreenMaker.buildService();
			}
			else
			{
				cmFaultDisplayScreenMaker.initialize();
			}
		}

		else	if(g_operationName.equalsIgnoreCase ("Status Report Screen"))
		{
			if(cmStatusReportPanelMaker==null)
			{
				cmStatusReportPanelMaker = new CommonStatusReportPanelMaker();
				cmStatusReportPanelMaker.buildService();
			}
			else
			{
				cmStatusReportPanelMaker.initialize();
			}
		}
		else	if(g_operationName.equalsIgnoreCase ("Alignment Screen"))
		{			           
			if(cmAlignmentScreenMaker==null)
			{
				cmAlignmentScreenMaker = new CmAlignmentScreenMaker();
				cmAlignmentScreenMaker.buildService();
			}
			else
			{
				cmAlignmentScreenMaker.initialize();
			}
		}
		else	if(g_operationName.equalsIgnoreCase ("Service Utilities Screen"))
		{
			// The "Service Utilities Screen" operation is served by the fan test maker.
			if(cmFanTestMaker==null)
			{
				cmFanTestMaker = new CmFanTestMaker();
				cmFanTestMaker.buildService();
			}
			else
			{
				cmFanTestMaker.initialize();
			}
		}

		else	
		{
			// No maker is created or initialized for an unrecognised name.
			Audit.audit( 1002, this.toString() , "No such operation name exist" );
		}

		Audit.audit( 1010, this.toString() ,"Exit operation selected method" );
	}



}
