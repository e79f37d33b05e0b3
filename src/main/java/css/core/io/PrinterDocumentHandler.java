/*
 * Builds an HTML-style printout of one configuration window's settings from the in-memory
 * `XWindow`, `WindowTab`, `ConfigurationGroups`, `ConfigurationFields`, `XField`, `Field` and
 * `TableRow` instances. `getFileStream` must be called first: it opens the shared writer that
 * `printFile`, `getFields` and `getTableFields` all write to, and `closeStream` ends the output.
 * `printFile` walks the window's tabs and, for each group on a tab, hands off to `getFields` for
 * plain groups or to `getTableFields` for table groups. `parseXmlFile` separately collects every
 * window's internal and translated names into two static vectors for callers to list.
 */
package css.core.io;

import css.core.util.CssConstants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import pnm.config.configmetadata.ConfigurationFields;
import pnm.config.configmetadata.ConfigurationGroups;
import pnm.config.configmetadata.WindowTab;
import pnm.config.configmetadata.WindowType;
import pnm.config.configwindow.Field;
import pnm.config.configwindow.FieldGroup;
import pnm.config.configwindow.TableRow;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.core.EnumList;
import pnm.config.core.EnumValue;
import pnm.util.Audit;
import pnm.util.Translator;

public class PrinterDocumentHandler implements CssConstants 
{
	/**
	 * Static, so shared by every instance; each `parseXmlFile` call rebuilds it, and index i
	 * matches index i of `m_internalWindowName`.
	 */
	private static Vector m_windowName = new Vector();
	private static Vector m_internalWindowName = new Vector();
	/**
	 * Static writer shared by all instances; set by `getFileStream` and used by every print
	 * method, which fail if it was never opened.
	 */
	private static FileWriter m_out= null;
	private String m_sFileName=null;
	
	public PrinterDocumentHandler(String sFileName)
	{
		m_sFileName=sFileName;
	}
	/**
	 * Clears both name lists and refills them in `XWindow` enumeration order, so the two vectors
	 * stay parallel.
	 */
	public void parseXmlFile()
	{
		Audit.audit(1011, this.toString(), "Enter parseXmlFile() ");
		String s_windowInternalName=null;
		m_windowName.clear();
		m_internalWindowName.clear();
		for(Enumeration e = XWindow.getInstances(); e.hasMoreElements();)
		{
			XWindow t_element= (XWindow)e.nextElement();
			s_windowInternalName=t_element.get_window_name();
			m_internalWindowName.addElement(s_windowInternalName);
			// The untranslated name is stored first, so the internal list keeps the raw key that
			// `printFile` matches on.
			s_windowInternalName= Translator.defaultTranslate(4,s_windowInternalName);
			m_windowName.addElement(s_windowInternalName);
		}
		Audit.audit(1012, this.toString(), "Exit parseXmlFile() method ");
	}
	public Vector getWindowName()
	{
		Audit.audit(1011, this.toString(), "Enter getWindowName() ");
		return m_windowName;
	}
	public Vector getInternalWindowName()
	{
		Audit.audit(1011, this.toString(), "Enter getInternalWindowName() ");
		return m_internalWindowName;
	}
	/**
	 * Opens (or truncates) the target file; on an `IOException` the failure is only logged and
	 * `m_out` keeps its previous value, which is null unless an earlier call opened a writer.
	 */
	public Object getFileStream()
	{
		Audit.audit(1011, this.toString(), "Enter setFileStream() ");
		try
		{
		    File fileName= new File(m_sFileName);
		    m_out= new FileWriter(fileName);
		}
		catch(IOException e)
		{
			Audit.audit(1002, this.toString(),"Exception "+e.getMessage());
		}
		Audit.audit(1011, this.toString(),"Exit setFileStream() ");
		return m_out;
	}
	/**
	 * Closes the writer but leaves `m_out` pointing at it, so any later write without a new
	 * `getFileStream` call fails.
	 */
	public void closeStream()
	{
		Audit.audit(1011, this.toString(),"Enter closeStream() ");
		try
		{
			if(m_out!=null)
				m_out.close();
		}
		catch(IOException e)
		{
			Audit.audit(1002, this.toString(),"Exception "+e.getMessage());
		}
		Audit.audit(1011, this.toString(), "Exit closeStream() ");
	}
	/**
	 * Prints every window whose name equals the argument ignoring case. Any exception, including a
	 * write failure or a missing lookup, is caught once at the bottom, so it stops all remaining
	 * output for the call.
	 */
	public void printFile(String g_currentWindowName)
	{
		XWindow window = null;		
		WindowTab windowTab =null;
		WindowType windowType = null;
		String tabName =null;
		ConfigurationGroups configurationGroup = null;
		Enumeration windowEnum=null;
		Enumeration e=XWindow.getInstances();
		try
		{
			while(e.hasMoreElements())
			{
				window=(XWindow)e.nextElement();
				if(window.get_window_name().equalsIgnoreCase(g_currentWindowName))
				{
					windowType = WindowType.getByKeys(g_currentWindowName);
					tabName=windowType.get_first_UI_tab();
					windowTab=WindowTab.getByKeys(g_currentWindowName,tabName);
                    // A first tab with no next tab means a single-tab window, which takes the else
                    // branch and prints no tab headers.
                    String s_tabName=windowTab.get_next_tab_name();
                    if(s_tabName!=null)
                    {
                                           
					    tabName=windowType.get_first_UI_tab();
					    // Follows the tab chain from the first UI tab through `get_next_tab_name`
					    // until it yields null.
					    while(tabName!=null)
					    {					    	
							windowTab = WindowTab.getByKeys(g_currentWindowName,tabName);
							if(windowTab!=null)
							{
								String s_tabLabel= Translator.defaultTranslate(2,windowTab.get_tab_label_code());
								m_out.write("\n\n<p>-------------------------------------------</p>\n");
								m_out.write("<p><strong><font color=\"#0000A0\"><em>TAB NAME = "+s_tabLabel+"</em></font></strong></p>\n");
								m_out.write("<p>-------------------------------------------</p>\n");
								windowEnum=window.getGroupsInWindow();
							    while(windowEnum.hasMoreElements())
							    {
								    FieldGroup fieldGroup=(FieldGroup)windowEnum.nextElement();
								    // Only groups whose tab name matches the current tab, ignoring
								    // case, are printed under this tab header.
								    if(fieldGroup.get_tab_name().equalsIgnoreCase(tabName))
								    {
									    configurationGroup= ConfigurationGroups.getByKeys(fieldGroup.get_group_name());
                                        String s_groupName=Translator.defaultTranslate(2,configurationGroup.get_group_label_code());
									    if(s_groupName!=null)
									    {
										    m_out.write("<p><strong><font color=\"#0000A0\"><em>GROUP NAME = "+s_groupName+"</em></font></strong></p>\n");
										    m_out.write("<p>~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~</p>\n");
									    }
									    String g_fieldName=configurationGroup.get_first_UI_field();
									    Enumeration fieldEnum=window.getFieldsInWindow();
								    	int tableType=configurationGroup.get_table_type();
									    Object g_windowId=window.get_window_id();
								    	// Table type 0 means a plain group printed field by field;
								    	// any other type is printed as rows of a table.
								    	if(tableType==0)
								    	{     
								    		getFields(window,g_fieldName,fieldEnum);
								    	}
								    	else
								    	{
								    		// A false result only arises for an empty table whose
								    		// type is not 2.
								    		boolean result=getTableFields(configurationGroup,g_windowId,fieldGroup);
								    		if(!result)
								    		{
								    			Audit.audit(1002,this.toString(), "The Static Table was Empty!");
								    		}
							    		}
								    }
							    }
							}
					        tabName=windowTab.get_next_tab_name();
					    }
                    }
                    else
                    {
					        // Single-tab case: only groups belonging to the first UI tab are
					        // printed, and the table result is not checked.
					        windowEnum=window.getGroupsInWindow();
						    while(windowEnum.hasMoreElements())
						    {
							    FieldGroup fieldGroup=(FieldGroup)windowEnum.nextElement();
							    if(fieldGroup.get_tab_name().equalsIgnoreCase(tabName))
							    {
								    configurationGroup= ConfigurationGroups.getByKeys(fieldGroup.get_group_name());	
								    String s_groupName=Translator.defaultTranslate(2,configurationGroup.get_group_label_code());
								    if(s_groupName!=null)
								    {
									    m_out.write("<p><strong><font color=\"#0000A0\"><em>GROUP NAME = "+s_groupName+"</em></font></strong></p>\n");
									    m_out.write("<p>~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~</p>\n");
								    }
								    String g_fieldName=configurationGroup.get_first_UI_field();
								    Enumeration fieldEnum=window.getFieldsInWindow();
							    	int tableType=configurationGroup.get_table_type();
								    Object g_windowId=window.get_window_id();
							    	if(tableType==0)
							    	{     
							    		getFields(window,g_fieldName,fieldEnum);
							    	}
							    	else
							    	{
							    		getTableFields(configurationGroup,g_windowId,fieldGroup);
						    		}
							     }
						    }
                    	}			
					}
			}
		}
		catch(Exception fex)
		{
			// Logs only the message, so the output file stays as far as it had been written.
			Audit.audit(1002, this.toString(), "Exception "+fex.getMessage());
		}
	}
	/**
	 * Prints a group's fields as "label = value" lines in configuration-chain order, starting with
	 * `g_fieldName` and following `get_next_field_name`. `g_fieldEnum` is used only for the first
	 * field; later fields get a fresh window enumeration each.
	 */
	public void getFields(XWindow g_window,String g_fieldName,Enumeration g_fieldEnum) throws IOException
	{
		EnumList enumList=null;
		EnumValue enumVl=null;
		Audit.audit(1011, this.toString(), "Enter getFields() g_window = "+g_window+"g_fieldName = "+g_fieldName+"g_fieldEnum = "+g_fieldEnum);				
		while(g_fieldEnum.hasMoreElements())
		{
			XField xField=(XField)g_fieldEnum.nextElement();
			if(g_fieldName.equalsIgnoreCase(xField.get_field_name()))
			{
				if(xField.get_display()==1)
				{
					String s_value=xField.get_current_value();
					// Data type 2 is an enumerated value: the stored number is looked up in the
					// field's enum list and its label is printed instead.
					if(xField.get_data_type()==2)
					{
					   enumList = EnumList.getByKeys(xField.get_enum_list_id(),xField.get_field_type());
					   if(xField.get_field_state()==1)
					   {
					     	// With field state 1, an empty current value falls back to the default
					     	// value before the enum lookup.
					     	if(xField.get_current_value().equals(""))
					     	{
					     		enumVl=EnumValue.getByKeys(enumList.get_enum_id(),xField.get_field_type(),new Integer(xField.get_default_value()));
					     	}
					     	else
					     	{
					     		enumVl=EnumValue.getByKeys(enumList.get_enum_id(),xField.get_field_type(),new Integer(xField.get_current_value()));
					     	}
					   }
					   else
					   {
					   	   enumVl=EnumValue.getByKeys(enumList.get_enum_id(),xField.get_field_type(),new Integer(xField.get_current_value()));
					   }
					   s_value=enumVl.get_value_label();
					}
					String fieldCode=xField.get_field_label_code();
					String fldCode= Translator.defaultTranslate(3,fieldCode);
					// A label that translates to null or to a single space suppresses the line.
					if((fldCode!=null)&&(!fldCode.equals(" ")))
						m_out.write("<p>"+fldCode+" = "+s_value+"</p>\n");
				}
				// Stops at the first matching window field, whether or not it was displayed.
				break;
			}
		}
		// Follows the chain by scanning configuration fields for the current name and then moving
		// to its successor. The scan carries on through the same enumeration with the new name; a
		// fresh enumeration starts only when one runs out. Example: chain A→B→C with enumeration
		// order C, A, B. The first pass matches A and prints B, then matches B and prints C. A
		// second pass matches C, whose next name is null.
		while(g_fieldName!=null)
		{
			for(Enumeration e = ConfigurationFields.getInstances(); e.hasMoreElements();)
			{
				ConfigurationFields configFields = (ConfigurationFields)e.nextElement();
				if(configFields.get_field_name().equalsIgnoreCase(g_fieldName))
				{
					g_fieldName = configFields.get_next_field_name();
	    			if(g_fieldName!=null)
	    			{
		    			Enumeration fieldEnum=g_window.getFieldsInWindow();
					    while(fieldEnum.hasMoreElements())
					    {
					    	 XField xField=(XField)fieldEnum.nextElement();
					    	 if(g_fieldName.equalsIgnoreCase(xField.get_field_name()))
					    	 {
					    	 	if(xField.get_display()==1)
					    	 	{
					    	 		String s_value =xField.get_current_value();
					    	 		if(xField.get_data_type()==2)
							    	{
							    		enumList = EnumList.getByKeys(xField.get_enum_list_id(),xField.get_field_type());
							    		if(xField.get_field_state()==1)
							    		{	
							    			if(xField.get_current_value().equals(""))
							    			{
							    				enumVl=EnumValue.getByKeys(enumList.get_enum_id(),xField.get_field_type(),new Integer(xField.get_default_value()));
							    			}
							    			else
							    			{
							    				enumVl=EnumValue.getByKeys(enumList.get_enum_id(),xField.get_field_type(),new Integer(xField.get_current_value()));
							    			}
							    		}
							    		else
							    		{
							    			enumVl=EnumValue.getByKeys(enumList.get_enum_id(),xField.get_field_type(),new Integer(xField.get_current_value()));
							    		}
							    		s_value=enumVl.get_value_label();
							    	}
					    	 		String fieldCode=xField.get_field_label_code();
					    	 		fieldCode=Translator.defaultTranslate(3,fieldCode); 
					    	 		if((fieldCode!=null)&&(!fieldCode.equals(" ")))
					    	 			m_out.write("<p>"+fieldCode+" = "+s_value+"</p>\n");
					    	 	}
			    	 			break;
			    	 		}
					    }
					    // keep scanning the remaining configuration fields for the next name
					    continue;
	    			}
	    			// Reached only when the chain's next name is null, which also ends the outer
	    			// while loop.
	    			break;
	    		}
	    	}
		}	
		Audit.audit(1012, this.toString(), "Exit getFields() ");
    }
    /**
     * Prints every row of a table group as a block of "label = value" lines. It returns false only
     * when there are no rows and the table type is not 2.
     */
    public boolean getTableFields(ConfigurationGroups g_configurationGroup,Object g_windowId,FieldGroup g_fieldGroup) throws IOException
    {
    	boolean fieldsPresent=true;
		EnumList enumList=null;
		EnumValue enumValue=null;
		Audit.audit(1011, this.toString(), "Enter getTableFields() g_configurationGroup = "+g_configurationGroup+"g_windowId = "+g_windowId+"g_fieldGroup = "+g_fieldGroup);
    	// get the first configuration field of the group
    	String g_firstFieldName=g_configurationGroup.get_first_UI_field();
    	ConfigurationFields cfield=ConfigurationFields.getByKeys(g_firstFieldName);
		ConfigurationFields configFields= cfield;
 	   	do
 	   	{
 	   		cfield=ConfigurationFields.getByKeys(cfield.get_next_field_name());
 	   	}
		while(cfield!=null);

    	// Each row is printed by walking the configuration chain from the group's first UI field.
    	ConfigurationFields firstConfigFields = configFields;
    	
    	Object g_groupId = g_fieldGroup.get_group_id();
    
    	Vector tableRows = new Vector();
    	Vector tableRowsStrings = new Vector();
    	String aRow= null;
        Enumeration tabRow=TableRow.getInstances();
       	while(tabRow.hasMoreElements())
       	{
       		TableRow row=(TableRow)tabRow.nextElement();
       		// Rows are matched on window id and group id by reference identity (`==`), not by
       		// `equals`.
       		if(row.get_window_id()==g_windowId && row.get_group_id()==g_groupId)
       			tableRows.addElement(row);
       	}
    	// With no rows, a notice is written; table type 2 still counts as present, so the caller
    	// logs nothing.
    	if(tableRows.size()==0)
    	{
    		m_out.write("<p>There are no rows available for the Table to Print.</p>\n");
    		fieldsPresent = false;
    		if(g_configurationGroup.get_table_type() == 2)
    		{
    			fieldsPresent =true;
    		}
    	}
       	
       	// Rows print in ascending `get_row_index` order regardless of enumeration order. For
       	// example, indexes 3 and 1 print as 1 then 3.
       	Collections.sort(tableRows, (Comparator)(new Comparator()
       	{
       	    public int compare(Object a, Object b)
       	    {
       	        return ((TableRow)a).get_row_index() - ((TableRow)b).get_row_index();
       	    }
       	}));
    	if(fieldsPresent == true)
    	{
	    	tabRow=tableRows.elements();
			while(tabRow.hasMoreElements())
			{
	    		TableRow row=(TableRow)tabRow.nextElement();
		    	ConfigurationFields cfField = firstConfigFields;
		    	// Each new row first pushes the previous row's text and then starts its own text
		    	// with a separator line, so every row block begins with a rule.
		    	if(aRow!=null)
		    	{
		    		tableRowsStrings.addElement(aRow);
		    		aRow = "\n<p>____________________________________________</p>\n\n";
		    	}
		    	else
		    	{
		    		aRow = "\n<p>____________________________________________</p>\n\n";
		    	}
		    	do
		    	{
			    	Field tabField=null;
			    	Object rowId = row.get_row_id();
					String fieldName = cfField.get_field_name();
			    	// The loop condition stops at the first `Field` with this row id (by identity)
			    	// and this exact, case-sensitive field name, because `continue` leaves
			    	// `tabField` non-null.
			    	for(Enumeration e = Field.getInstances(); e.hasMoreElements() && tabField == null;)
			    	{
						tabField = (Field)e.nextElement();
						if(tabField.get_row_id() == rowId && (tabField.get_field_name()).equals(fieldName))
							continue;
						tabField = null;
			    	}
			    	String s_fldValue=null;
			    	if(tabField!=null)
			    	{
			    		s_fldValue=tabField.get_current_value();
			    	}
			    	else
			    	{
			    		// A row without its own `Field` prints the configuration default value.
			    		s_fldValue=(String)cfField.get_default_value();
			    	}
			    	if(tabField!=null && tabField.get_data_type()==2)
			    	{
			    		enumList = EnumList.getByKeys(tabField.get_enum_list_id(),tabField.get_field_type());
			    		if(tabField.get_field_state()==1)
			    		{
						   if(tabField.get_current_value().equals(""))
							{
								enumValue=EnumValue.getByKeys(enumList.get_enum_id(),tabField.get_field_type(),new Integer(tabField.get_default_value()));
							}
							else
							{
								enumValue=EnumValue.getByKeys(enumList.get_enum_id(),tabField.get_field_type(),new Integer(tabField.get_current_value()));
							}
						}
						else
						{
							enumValue=EnumValue.getByKeys(enumList.get_enum_id(),tabField.get_field_type(),new Integer(tabField.get_current_value()));
						}
						s_fldValue=enumValue.get_value_label();
						
			    	}
			    	String fieldCode=cfField.get_field_label_code();
			    	String s_fieldCode=Translator.defaultTranslate(3,fieldCode); 
			    	// Fields without a row-level `Field` are always shown; otherwise only those
			    	// with display flag 1 are shown.
			    	if(tabField == null || tabField.get_display() == 1)
			    	{
						// This field name is never printed in tables.
						if(!(fieldName.equalsIgnoreCase("irConfig_newRptrNumber")))
						{
								if(aRow!=null)
								{
								    aRow = aRow + "<p>"+s_fieldCode+" = "+s_fldValue+"</p>\n";
								}    
								else
								{
									aRow = "<p>"+s_fieldCode+" = "+s_fldValue+"</p>\n";
								}	
						}
			    	}
					cfField = ConfigurationFields.getByKeys(cfField.get_next_field_name());
		    	}
		    	while(cfField!=null);
			}
			// The last row is not pushed inside the loop, so it is added here before all rows are
			// written.
			tableRowsStrings.addElement(aRow);
			for(int i = 0; i < tableRowsStrings.size();i++)
			{
				m_out.write("<p> "+tableRowsStrings.elementAt(i)+"</p>\n");
			}
    	}
		Audit.audit(1012, this.toString(),"Exit getTableFields() ");
		return fieldsPresent;
    }
}
