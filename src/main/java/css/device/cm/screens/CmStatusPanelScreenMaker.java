/*
 * Configures a generic screen maker for the status panel screen by filling data tables rather than
 * writing handler code. A static initializer uses reflection on CmStatusPanelScreen, ComparatorTab
 * and SubsiteTab to turn public method and field names into strings, prefixing tab members with
 * the tab field name. The constructor sets the screen name, size and GUI object, then builds three
 * Object[][] tables in fields inherited from GenericScreenMaker, all keyed by the same integer
 * event ids. Because the static block runs when the class is initialized, every name string is set
 * before any constructor reads it.
 */
package css.device.cm.screens;

import css.core.util.CssLogger;
import css.device.cm.tables.CmOidTable;
import css.device.cm.tables.CmTranslationInfoRules;
import css.device.common.screens.GenericScreenMaker;

/**
 * A ScreenMaker for the CM status panel screen.
 */
public class CmStatusPanelScreenMaker
 extends GenericScreenMaker
 implements CmTranslationInfoRules,CmOidTable{
       
    // Attributes (member variables)
    private final static int GET_CM_DATA = 1;
    /**
     * Event ids one to six tie rows across the command, GUI listener and updater tables;
     * registration and deregistration use the literal ids 10001 and 10002 instead of constants.
     */
    private final static int GET_CM_FAULT = 2;
    private final static int GET_SS_FAULT = 3;
    private final static int GET_PS_FAULT = 4;
    private final static int GET_FAN_FAULT = 5;
    private final static int REQ_STATE_CHANGE = 6;
    private final static CssLogger LOG = CssLogger.getCssLogger(CmStatusPanelScreenMaker.class);
    /**
     * Name strings filled only by the static block below; each stays null if its lookup fails or
     * comes after a lookup that fails.
     */
    static String sUpdateRegistrationMethod;
    static String sUpdateDeRegistrationMethod;    
    private static String sCloseScreenMethod;
    private static String sIsLogClosedMethod;
    private static String sIsSetRequiredMethod;
    private static String sGetCmReqStateMethod;
    static String sUpdateCmReqStateMethod;
    static String sGetInitialCmDataMethod;  
    static String sUpdateCmParamsMethod; 
    static String sUpdatePSParamsMethod;
    static String sUpdateFanParamsMethod; 
    static String sUpdateSSParamsMethod;  
    private static String sHandleError;
    /**
     * Plain field names on the screen, reused as the prefix of every tab-level name built below.
     */
    private static String sComparatorTabField;
    private static String sSubSiteTabField;
    /**
     * Composite field paths used as GUI source keys in the listener table, for example
     * "m_comparator.m_genericListener".
     */
    private static String sCmGenericListenerField;
    private static String sCmReqStateComboBoxField;
    
    // Resolves the names of the screen's updater methods and fields used in the rules tables.
    static {
        LOG.enter("enclosing_method");
       try {
    		// getMethod(...).getName() gives back the name passed in, so the lookup adds a check:
    		// if the public method with exactly these parameter types is missing,
    		// NoSuchMethodException is thrown here. Integer.TYPE is primitive int, so a method
    		// taking Integer would not match.
    		sUpdateRegistrationMethod = CmStatusPanelScreen.class.getMethod("updateRegistration", new Class[] { Integer.TYPE }).getName();
    		sUpdateDeRegistrationMethod = CmStatusPanelScreen.class.getMethod("updateDeRegistration", new Class[] { Integer.TYPE }).getName();
    		sCloseScreenMethod = CmStatusPanelScreen.class.getMethod("closeScreen", new Class[] { }).getName();
    		sHandleError = CmStatusPanelScreen.class.getMethod("handleError", new Class[] { Integer.TYPE, String.class }).getName();
    		// getField finds public fields only, so m_comparator and m_subsite must stay public on
    		// CmStatusPanelScreen.
    		sComparatorTabField = CmStatusPanelScreen.class.getField("m_comparator").getName();
    		sSubSiteTabField = CmStatusPanelScreen.class.getField("m_subsite").getName();
    		sIsLogClosedMethod = CmStatusPanelScreen.class.getMethod("isLogClosed", new Class[] { }).getName();
    		// Builds a dotted path; for example "m_comparator" + "." + "getInitialCmData" yields
    		// "m_comparator.getInitialCmData", which the updater table lists for GET_CM_DATA.
    		sGetInitialCmDataMethod = new StringBuffer().append(sComparatorTabField).append(".").
    			    append(ComparatorTab.class.
    			    	    getMethod("getInitialCmData", new Class[] { Integer.TYPE, String[].class }).
    			    	    getName()).toString();
    		// An int followed by four Integer[] parameters, the same count and type as the four
    		// Integer[] attributes in the GET_CM_FAULT command row.
    		sUpdateCmParamsMethod = new StringBuffer().append(sComparatorTabField).append(".").
			    append(ComparatorTab.class.
				    getMethod("updateCmParams", new Class[] { Integer.TYPE, Integer[].class, 
			    		Integer[].class, Integer[].class, Integer[].class }).
				    getName()).toString();
    		// Three Integer[] parameters after the int, matching the three Integer[] attributes of
    		// the GET_PS_FAULT command row.
    		sUpdatePSParamsMethod = new StringBuffer().append(sComparatorTabField).append(".").
    			    append(ComparatorTab.class.
    				    getMethod("updatePSParams", new Class[] { Integer.TYPE, Integer[].class, 
    			    		Integer[].class, Integer[].class }).
    				    getName()).toString();
    		// Same shape as updatePSParams, matching the three attributes of the GET_FAN_FAULT
    		// row.
    		sUpdateFanParamsMethod = new StringBuffer().append(sComparatorTabField).append(".").
			    append(ComparatorTab.class.
				    getMethod("updateFanParams", new Class[] { Integer.TYPE, Integer[].class, 
			    		Integer[].class, Integer[].class }).
				    getName()).toString();
    		// No-argument method; the combo box listener row places this name in its condition
    		// slot, next to Boolean.TRUE.
    		sIsSetRequiredMethod = new StringBuffer().append(sComparatorTabField).append(".").
			    append(ComparatorTab.class.
				    	    getMethod("isSetRequired", new Class[] { }).
				    	    getName()).toString();
    		// No-argument getter placed in the combo box listener row just after the isSetRequired
    		// name.
    		sGetCmReqStateMethod = new StringBuffer().append(sComparatorTabField).append(".").
			    append(ComparatorTab.class.
				    	    getMethod("getCmReqState", new Class[] { }).
				    	    getName()).toString();
    		// Takes one int; the updater table lists it for REQ_STATE_CHANGE.
    		sUpdateCmReqStateMethod = new StringBuffer().append(sComparatorTabField).append(".").
			    append(ComparatorTab.class.
				    	    getMethod("updateCmReqState", new Class[] { Integer.TYPE }).
				    	    getName()).toString();
    		sCmGenericListenerField = new StringBuffer().append(sComparatorTabField).append(".").
    			    append(ComparatorTab.class.
    				    	    getField("m_genericListener").
    				    	    getName()).toString();
    		sCmReqStateComboBoxField = new StringBuffer().append(sComparatorTabField).append(".").
			    append(ComparatorTab.class.
				    	    getField("m_voCmReqStateComboBox").
				    	    getName()).toString();
    		// Prefixed with the subsite field, not the comparator field, because updateSSParams is
    		// looked up on SubsiteTab.
    		sUpdateSSParamsMethod = new StringBuffer().append(sSubSiteTabField).append(".").
			    append(SubsiteTab.class.
				    getMethod("updateSSParams", new Class[] { Integer.TYPE, Integer[].class, 
			    		Integer[].class, Integer[].class }).
				    getName()).toString();
    		
    		
       } catch (Exception e) {
           // A single catch covers every lookup: names assigned before the failing one keep their
           // values, the rest stay null, and the class still loads, so the tables below would then
           // hold nulls.
           LOG.info("Error while getting the field or method name",e);
           e.printStackTrace();
       }
       LOG.exit("enclosing_method");
    }
    
    // Methods
    // Operations
    public CmStatusPanelScreenMaker() {
        LOG.enter("CmStatusPanelScreenMaker");
        
        // Screen title, GUI object and size feed the inherited GenericScreenMaker fields; the size
        // is 500 by 354.
        m_screenName = "Status Panel Screen";
        m_gui = new css.device.cm.screens.CmStatusPanelScreen();
        m_screenSize_X = 500;
        m_screenSize_Y = 354;
        // After the handle is set, three tables are built. In each command row: event id,
        // attribute names, their type names, a number. In each listener row: GUI source ("INI",
        // "X" or a field path), event id, a flag, a condition method name, a method name, and a
        // last flag set only for registration. Each updater row pairs an event id with a screen
        // method path and a String array of "-1" or "-2".
        m_handle = this;
        
        // create EventHandler Rules Table
        m_cmdHandlerRulesTable = new Object[][] {
            // Registration
           {new Integer(10001),
                new String[] {"realTimeDataPipe"},
                new String[] {"Object"},
                new Integer(1007)},
                
            // Comparator names.
            {new Integer(GET_CM_DATA),
                new String[] {"cmComparatorName"},
                new String[] {"String[]"},
                new Integer(1006)},
                
            // Get Fault Data for Comparator.
            {new Integer(GET_CM_FAULT),
                new String[] {"cmInstanceID", "cmState", "cmCause", "cmRequestedState"},
                new String[] {"Integer[]", "Integer[]", "Integer[]", "Integer[]"},
                new Integer(1006)},
                
            // Get Fault Data for Power Supply.
            {new Integer(GET_PS_FAULT),
                new String[] {"cmPwrSupplyInstanceID", "cmPwrSupplyState", "cmPwrSupplyCause"},
                new String[] {"Integer[]", "Integer[]", "Integer[]"},
                new Integer(1006)},
            
            // Get Fault Data for Fan.
            {new Integer(GET_FAN_FAULT),
                new String[] {"cmFanInstanceID", "cmFanState", "cmFanCause"},
                new String[] {"Integer[]", "Integer[]", "Integer[]"},
                new Integer(1006)},
            
            // Get Fault Data for SubSite.
            {new Integer(GET_SS_FAULT),
                new String[] {"cmSubSiteInstanceID", "cmSubSiteState", "cmSubSiteCause"},
                new String[] {"Integer[]", "Integer[]", "Integer[]"},
                new Integer(1006)},
                
            //Cm Control 
            {new Integer(REQ_STATE_CHANGE),
                new String[] {"cmRequestedState.instanceId", "cmRequestedState"},
                new String[] {"String", "String"},
                new Integer(1010)
            },
            	
            // Deregistration
            {new Integer(10002),
                null,
                null,
                new Integer(1008)
            }
        };
        
        // create GUI Event Handler Rules Table
        m_guiListenerRulesTable = new Object[][] {
            
            // INI for the registration event.
            {"INI", new Integer(10001),
                null,null,null,Boolean.TRUE},
            // INI for GET_CM_DATA.
            {"INI", new Integer(GET_CM_DATA),
                null,null,null,null},
            // INI for GET_CM_FAULT.
            {"INI", new Integer(GET_CM_FAULT),
                null,null,null,null},
            // INI for GET_PS_FAULT.
            {"INI", new Integer(GET_PS_FAULT),
                null,null,null,null},
            // INI for GET_FAN_FAULT.
            {"INI", new Integer(GET_FAN_FAULT),
                null,null,null,null},    
            // INI for GET_SS_FAULT.
            {"INI", new Integer(GET_SS_FAULT),
                null,null,null,null},    
            
            {"X", new Integer(10002),
                Boolean.TRUE, sIsLogClosedMethod, sCloseScreenMethod, null},
            {sCmReqStateComboBoxField, new Integer(REQ_STATE_CHANGE),
                Boolean.TRUE, sIsSetRequiredMethod, sGetCmReqStateMethod, null},
            {sCmGenericListenerField, new Integer(GET_CM_DATA),
                null, null, null, null},
            {sCmGenericListenerField, new Integer(GET_CM_FAULT),
                null, null, null, null},
            {sCmGenericListenerField, new Integer(GET_PS_FAULT),
                null, null, null, null},
            {sCmGenericListenerField, new Integer(GET_FAN_FAULT),
                null, null, null, null},    
            {sCmGenericListenerField, new Integer(GET_SS_FAULT),
                null, null, null, null},
        };
        
        // create GUI Updater Rules Table
        m_guiUpdaterRulesTable = new Object[][] {
            {new Integer(10001),
                sUpdateRegistrationMethod,
                new String[] {"-2"}
            },
            {new Integer(GET_CM_DATA),
                sGetInitialCmDataMethod,
                new String[] {"-1"}
            },
            {new Integer(GET_CM_FAULT),
                sUpdateCmParamsMethod,
                new String[] {"-1"}
            },
            {new Integer(GET_PS_FAULT),
                sUpdatePSParamsMethod,
                new String[] {"-1"}
            },
            {new Integer(GET_FAN_FAULT),
                sUpdateFanParamsMethod,
                new String[] {"-1"}
            },
            {new Integer(GET_SS_FAULT),
                sUpdateSSParamsMethod,
                new String[] {"-1"}
            },
            {new Integer(REQ_STATE_CHANGE),
                sUpdateCmReqStateMethod,
                new String[] {"-2"}
            },
            {new Integer(10002),
                sUpdateDeRegistrationMethod,
                new String[] {"-2"}
            },
            // default action: error handling
            {new Integer(0),
                sHandleError, null},
        };

        // The updater table's final row uses id 0 and carries sHandleError with a null argument
        // array; its comment marks it as the default error-handling row.
        LOG.exit("CmStatusPanelScreenMaker");
    }
}
