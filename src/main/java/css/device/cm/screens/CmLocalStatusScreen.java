package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CSSUtilities;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTable;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.cm.tables.CmTranslationInfoRules;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import pnm.config.configwindow.XField;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class CmLocalStatusScreen extends GenericScreen 
implements  TableModelListener, 
CmTranslationInfoRules
{
	private static final String FILE = "CmLocalStatusScreen";
	
  //-------------------------------------------------------------------------------------------------
  // Constants 
  private static final int NUMBER_OF_SUBSITES = 15;
	
  private static final int ALIAS_COLUMN 		  = 1;
  private static final int STATE_COLUMN       = 2;
  private static final int LINK_DELAY_COLUMN  = 3;
  private static final int DISABLE_VOTE_COLUMN= 4;
  private static final int VOTED_PORT_COLUMN  = 5;
  private static final int FORCE_VOTE_COLUMN  = 6;
	
  private static final String CM_STATE_FIELD_LABEL = "Comparator State";
  private static final String CM_STATE_FIELD_TOOLTIP = "Current comparator state.";
   
  private static final String TRUNKING_STATE_FIELD_LABEL = "Comparator Trunking State Activity";
  private static final String TRUNKING_STATE_FIELD_TOOLTIP = "Current trunking state.";
  
  private static final String CHANNEL_ASSIGNMENT_FIELD_LABEL = "Voice/Control/PDCH Channel Assignment";
  private static final String CHANNEL_ASSIGNMENT_FIELD_TOOLTIP = "Current assignment state.";
  
  private static final String UPDATE_LINK_DELAY_BUTTON_LABEL = "Update Link Delay";
  private static final String UPDATE_LINK_DELAY_BUTTON_TOOLTIP = "Updates Comparator Link Delays.";
  private static final String UPDATE_LINK_DELAY_BUTTON_STATUS_MSG =
											"Click the button to save the displayed Link Delays to the device configuration.";
   
  private static final String START_V52TEST_BUTTON_LABEL = "Start V.52 Test Pattern";
  private static final String START_V52TEST_BUTTON_TOOLTIP = "Starts the V.52 Test Pattern transmission.";
  private static final String STOP_V52TEST_BUTTON_LABEL = "Stop V.52 Test Pattern";
  private static final String STOP_V52TEST_BUTTON_TOOLTIP = "Stops the V.52 Test Pattern transmission.";
  private static final String V52TEST_BUTTON_STATUS_MSG =
									  "Click the button to initiate/terminate the V.52 pattern transmission.";  
													    
  private static final String NOT_AVAILABLE = "N/A";
  private static final String[] TABLE_COLUMN_NAMES = {
	  "SubSite ID",
	  "Alias",
	  "State",
	  "Link Delay",
	  "Disable Vote",
	  "Voted SubSite",
	  "Force Vote"
	  };
  						 
  private static final boolean[] TABLE_COLUMN_STATES = { 
	  false,
	  false,
	  false,
	  false,
	  true,
	  false,
	  true
	  };
						 
	// Compactor state values
  private static final int CM_STATE_ENABLED = 0;
  private static final int CM_STATE_DISABLED_V52_INACTIVE = 1;
  private static final int CM_STATE_DISABLED_V52_ACTIVE = 2;
	
	// Channel Assignment state values
  private static final int TDMA_CHANNEL_ASSIGNMENT_VALUE = 4;
	
  // TDMA subsite states
  private static final String DISABLED_SUBSITE_STATE = "Disabled";
  private static final String FAILED_SUBSITE_STATE = "Failed";
  private static final int TDMA_SUBSITE_STATE_VALUE = 6;
		
  // Disable vote states
  private static final int DISABLE_VOTE_NO = 1;
  private static final int DISABLE_VOTE_YES = 2;
  // Force vote states
  private static final int FORCE_VOTE_NO = 1;
  private static final int FORCE_VOTE_YES = 2;
  // Voted subsite states
  private static final String NOT_VOTED_SUBSITE_VOTING_STATE = "Not Voted";
  // DFB configuration
  private static final String CM_CHANNEL_WINDOW = "cm_channel";
  private static final String CM_DFB_CAPABLE = "cmDfbCapable";
  private static final String CM_DFB_ENABLED_STRING = "1";
  private static final String CM_DFB_DISABLED_STRING = "0";

  //-------------------------------------------------------------------------------------------------
  // Data Members
  public JButton m_updateLinkDelayBtn;
  
  public JButton m_v52TestPatternBtn;
  
  public VotingCommand m_forceVoteCommand = new VotingCommand();
  
  public VotingCommand m_disableVoteCommand = new VotingCommand();
  
  private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
  
  private InfoPopup m_infoPopup = new InfoPopup();
	
  private ErrorPopup m_errPopup = new ErrorPopup();
	
  private static HashMap c_mapCmState = new HashMap();
	
  private static HashMap c_mapTrunkState = new HashMap(); 
	
  private static HashMap c_mapChannelAssignment = new HashMap();
	
  private static HashMap c_mapTdmaState = new HashMap();

  private static HashMap c_mapSubsiteState = new HashMap();

  private static HashMap c_mapSubsiteTdmaState = new HashMap();

  private static HashMap c_mapVotedSubsite = new HashMap();

  private JLabel  m_cmState;
	
  private JLabel 	m_cmStateValue;
	
  private JLabel 	m_cmTrunkingAct;
	
  private JLabel 	m_cmTrunkingActValue;
	
  private JLabel 	m_cmVoiceCtrlAssgn;
	
  private JLabel 	m_cmVoiceCtrlAssgnValue; 	
	
  private CssJTable m_table;
 
  //-------------------------------------------------------------------------------------------------
  // Method Declaration Section
	
  //-------------------------------------------------------------------------------------------------
  public CmLocalStatusScreen()
  {
	  Audit.audit(1009, 
			  "Enter CmLocalStatusScreen Constructor", 
			  "");
	  setLayout(new GridBagLayout());
	  Audit.audit(1010, 
			  "Exit CmLocalStatusScreen Constructor",
	  "");
  }
  
  //-------------------------------------------------------------------------------------------------
  // This method configures the local status information table. 
  //-------------------------------------------------------------------------------------------------
  private void setLocalStatusTableColumnsProperties(
		  JTable p_table
  )
  {
	  TableColumn tableCol;
	  // set the table renderer
	  p_table.setDefaultRenderer(Object.class, new LocalStatusTableCellRender(this));	
	  for (int columnIndex = 0; columnIndex < p_table.getColumnCount(); columnIndex++)
	  {
		  tableCol = p_table.getColumnModel().getColumn(columnIndex);
		  
		  tableCol.sizeWidthToFit();
		  
		  if ((ALIAS_COLUMN == columnIndex) || (STATE_COLUMN == columnIndex))
		  {
			  tableCol.setResizable(true);
			  tableCol.setMinWidth(tableCol.getWidth());
		  }
		  else
		  {
			  tableCol.setResizable(false);
		  }
		  
		  // set the rendered for the check box column
		  if ((DISABLE_VOTE_COLUMN == columnIndex) || (FORCE_VOTE_COLUMN == columnIndex))
		  {
			  tableCol.setCellRenderer(new CheckBoxCellRenderer(this));
		  }
		  
		  JComponent aComponent = 
			  (JComponent)p_table.getCellEditor(0,0).getTableCellEditorComponent(
					  p_table,
					  null, 
					  true,
					  0, 
					  columnIndex);                                        
		  
		  aComponent.setEnabled(TABLE_COLUMN_STATES[columnIndex]);
	  }// end for (int i = 0; i < p_table.getColumnCount(); i++)
  }// end private void setLocalStatusTableColumnsProperties(...)

  //-------------------------------------------------------------------------------------------------
  // This method build the CmLocalStatusScreen
  //-------------------------------------------------------------------------------------------------	
  public void buildScreen(Object p_window,
							 StatusBarListener p_registration,
							 GenericScreenMaker p_makerClass
  )
  {
	  Audit.audit(1009, 
			  FILE,
			  "Enter CmLocalStatusScreen:buildScreen()");
	  /**
	   * Get the container that houses this GUI Canvas.
	   */
	  m_window = (UIInternalFrame)p_window;
	  
	  m_cmState = new JLabel();
	  m_cmState.setText(CM_STATE_FIELD_LABEL);
	  m_cmState.setToolTipText(CM_STATE_FIELD_TOOLTIP);
	  
	  m_cmStateValue = new JLabel();
	  m_cmStateValue.setText(NOT_AVAILABLE);
	  	  
	  m_cmTrunkingAct = new JLabel();
	  m_cmTrunkingAct.setText(TRUNKING_STATE_FIELD_LABEL);
	  m_cmTrunkingAct.setToolTipText(TRUNKING_STATE_FIELD_TOOLTIP);
	 
	  m_cmTrunkingActValue = new JLabel();
	  m_cmTrunkingActValue.setText(NOT_AVAILABLE);
	  
	  m_cmVoiceCtrlAssgn = new JLabel();
	  m_cmVoiceCtrlAssgn.setText(CHANNEL_ASSIGNMENT_FIELD_LABEL);
	  m_cmVoiceCtrlAssgn.setToolTipText(CHANNEL_ASSIGNMENT_FIELD_TOOLTIP);

	  m_cmVoiceCtrlAssgnValue = new JLabel();
      m_cmVoiceCtrlAssgnValue.setText(NOT_AVAILABLE);
	        	  	  
      JPanel statusPane = new JPanel();
      statusPane.setLayout(new GridLayout(4, 2, 20,0));
      statusPane.add(m_cmState);
      statusPane.add(m_cmStateValue);
      statusPane.add(m_cmTrunkingAct);
      statusPane.add(m_cmTrunkingActValue);
      statusPane.add(m_cmVoiceCtrlAssgn);
      statusPane.add(m_cmVoiceCtrlAssgnValue);
      statusPane.setMinimumSize(statusPane.size());
      
	  GridBagAdder.add(
			  this,
			  statusPane,
			  0, 0,							// x, y
			  1.0, 0.0,						// wx, wy
			  1, 1,							// width, height
			  GridBagConstraints.WEST,		// anchor
			  GridBagConstraints.NONE, 		// fill,
			  10, 5, 5, 5,			        // top, left, bottom, right insets
	   0, 0);                           // internal and external padding
	  
	  m_updateLinkDelayBtn = new JButton();
	  m_updateLinkDelayBtn.setText(UPDATE_LINK_DELAY_BUTTON_LABEL);
	  m_updateLinkDelayBtn.setToolTipText(UPDATE_LINK_DELAY_BUTTON_TOOLTIP);
	  
	  m_v52TestPatternBtn = new JButton();
	  m_v52TestPatternBtn.setText(START_V52TEST_BUTTON_LABEL);
	  m_v52TestPatternBtn.setToolTipText(START_V52TEST_BUTTON_TOOLTIP);
	   
	  Object [][] rowData = new Object[NUMBER_OF_SUBSITES][TABLE_COLUMN_NAMES.length];
		
	  for (int i = 0; i < NUMBER_OF_SUBSITES; i++)
	  {
		  rowData[i] = new Object[]
		                         { new Integer(i+1).toString(), "", "", "", Boolean.FALSE, "", Boolean.FALSE };
	  }// end for (int i = 0; i < rowData.length; i++)
		
	  StatusPanelTableModel tableModel = 
		  new StatusPanelTableModel(this);
	  tableModel.setDataVector(
			  rowData,
			  TABLE_COLUMN_NAMES);
	  
	  m_table = new CssJTable(tableModel); 
	  m_table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	  m_table.setShowGrid(true);
	  m_table.setGridColor(Color.darkGray);
	  m_table.setRowSelectionAllowed(false);
	  m_table.setColumnSelectionAllowed(false);
	  m_table.getModel().addTableModelListener(this);

	  setLocalStatusTableColumnsProperties(m_table);
	  
	  m_table.setPreferredScrollableViewportSize(new java.awt.Dimension(595, 265));
	  
	  JScrollPane statusScrollPane = new JScrollPane();
	  statusScrollPane.setViewportView(m_table);
	  statusScrollPane.setPreferredSize(m_table.getPreferredScrollableViewportSize());
	  
	  GridBagAdder.add(this, statusScrollPane,
			  0, 1, //x, y
			  1.0, 1.0, // weightx, weighty
			  1, 1,
			  GridBagConstraints.WEST,
			  GridBagConstraints.BOTH, 
			  10, 5, 5, 5, // top, left, bottom, right insets
			  0, 0); // internal and external padding
	  
	  JPanel bottomPane = new JPanel();
	  bottomPane.setLayout(new GridLayout(1, 2));
	  bottomPane.add(m_updateLinkDelayBtn);
	  
	  JLabel labelSeparator = new JLabel("   ");
	  labelSeparator.setPreferredSize(new Dimension(25,30));
	  bottomPane.add(labelSeparator);          
	  
	  bottomPane.add(m_v52TestPatternBtn);          
	  bottomPane.setMinimumSize(bottomPane.size());
	  
	  GridBagAdder.add(this, bottomPane, 
			  0, 2, 
			  1.0, 0.0,
			  1, 1,
			  GridBagConstraints.CENTER, 
			  GridBagConstraints.NONE,
			  30, 5, 20, 5, 
			  0, 0);
	  
	  // register gui component to the status bar listener
	  p_registration.registerComponent(m_updateLinkDelayBtn, UPDATE_LINK_DELAY_BUTTON_STATUS_MSG);
	  
	  p_registration.registerComponent(m_v52TestPatternBtn, V52TEST_BUTTON_STATUS_MSG);
	  
	  Audit.audit(1010, 
			  FILE,
	  "Exit CmLocalStatusScreen:buildScreen()");

  }//end public void buildScreen(...)

  //-------------------------------------------------------------------------------------------------
  // This method initializes the appropriate data of the screen (puts the fields empty).
  //-------------------------------------------------------------------------------------------------	
  public void initialize()
  {
	  // put fields in empty status
	  m_cmStateValue.setText(NOT_AVAILABLE);
	  m_cmTrunkingActValue.setText(NOT_AVAILABLE);
	  m_cmVoiceCtrlAssgnValue.setText(NOT_AVAILABLE);
	  
	  m_v52TestPatternBtn.setEnabled(true);
	  m_updateLinkDelayBtn.setEnabled(true);
	  
	  StatusPanelTableModel tableModel =
		  (StatusPanelTableModel) m_table.getModel();
	  
	  Object[] tableColumnValues =  { "", "", "", "", Boolean.FALSE, "", Boolean.FALSE };
	  
	  for (int rowCount = 0; rowCount < NUMBER_OF_SUBSITES; rowCount++)
	  {
		  for (int colCount = ALIAS_COLUMN; colCount < tableColumnValues.length; colCount++)
		  {
			  tableModel.changeTableCellValue(tableColumnValues[colCount], rowCount, colCount);
		  }// end for (colCount = ALIAS_COLUMN; colCount < tableColumnValues.length; colCount++)
	  }// end for  (rowCount = 0; rowCount < NUMBER_OF_SUBSITES; rowCount++)
	  Audit.audit(1010, "Exit CmLocalStatusScreen:initialize",
	  "");
  }// end  public void initialize()

  //-------------------------------------------------------------------------------------------------
  // This method updates the status table as new data is received.
  //-------------------------------------------------------------------------------------------------
  public void tableChanged(
		  TableModelEvent p_tmEvent
  )
  {
	  
	  int firstRow = p_tmEvent.getFirstRow(); 
	  
	  int lastRow = p_tmEvent.getLastRow(); 
	  
	  int lColumn = p_tmEvent.getColumn();
	  
	  StatusPanelTableModel tableModel = (StatusPanelTableModel)p_tmEvent.getSource();
	  
	  for (int index = firstRow; index <= lastRow; index++)
	  {
		  if ((STATE_COLUMN == lColumn) && 
				  ((tableModel.getValueAt(index, STATE_COLUMN).equals(DISABLED_SUBSITE_STATE))
						  || (tableModel.getValueAt(index, STATE_COLUMN).equals(FAILED_SUBSITE_STATE))))
		  {
			  tableModel.changeTableCellValue(Boolean.FALSE, index, DISABLE_VOTE_COLUMN);
			  
			  tableModel.changeTableCellValue(Boolean.FALSE, index, FORCE_VOTE_COLUMN);
			  
			  tableModel.changeTableCellValue("0", index, LINK_DELAY_COLUMN);
			  
			  tableModel.changeTableCellValue(NOT_VOTED_SUBSITE_VOTING_STATE, index, VOTED_PORT_COLUMN);	
		  }
		  else if (DISABLE_VOTE_COLUMN == lColumn)   
		  {
			  tableModel.changeTableCellValue(Boolean.FALSE, index, FORCE_VOTE_COLUMN);
			  boolean enableCommand = 
				  ((Boolean)tableModel.getValueAt(index, DISABLE_VOTE_COLUMN)).booleanValue();
			  m_disableVoteCommand.processVotingCommand(enableCommand, index + 1);		 		
		  }
		  else if (FORCE_VOTE_COLUMN == lColumn) 
		  {
			  tableModel.changeTableCellValue(Boolean.FALSE, index, DISABLE_VOTE_COLUMN);
			  // reset all previous
			  for (int j = 0; j < tableModel.getRowCount(); j++)
			  {
				  if (j != index)
				  {
					  // reset the other "force vote" ports 
					  tableModel.changeTableCellValue(Boolean.FALSE, j, FORCE_VOTE_COLUMN);
				  }// end if (j != index)
			  }// end for (int j = 0; j < tableModel.getRowCount(); j++)
			  
			  boolean enableCommand = 
				  ((Boolean)tableModel.getValueAt(index, FORCE_VOTE_COLUMN)).booleanValue();
			  m_forceVoteCommand.processVotingCommand(enableCommand, index + 1);		  		
		  }// end if ((STATE_COLUMN == lColumn) && ...
	  }// end for (int index = p_tmEvent.getFirstRow(); index  <= p_tmEvent.getLastRow(); index++)
	  
	  // repaint the table
	  m_table.repaint();
  }// end public void tableChanged(...)


  //-------------------------------------------------------------------------------------------------
  // This method get called immediately after the connection is established.
  //-------------------------------------------------------------------------------------------------
  public Object[] startSession()
  {
	  Object[] arrayObj = null;
	  Audit.audit(1009, 
			  FILE,
	  "Enter CmStatusPanel:startSession.");
		
	  /**
	   * Data required when starting the real time session from the device.
	   * Data types MUST be sent to the device in their appropriate type. 
	   */
	  byte tableNumber = 0;
	  byte updatePeriod = 0;
	  
	  Object[][] initObject = cmRealTimeStatusRules;
	  
	  arrayObj = new Object[]{ new Byte(tableNumber), new Byte(updatePeriod), initObject };
	  
	  Audit.audit(1010,
			  FILE,
	  "Exit CmStatusPanel:startSession");
	  
	  return arrayObj;
  }// end public Object[] startSession()


  //-------------------------------------------------------------------------------------------------
  //This method receives the error code from the startSession Command.
  //-------------------------------------------------------------------------------------------------
  public void handleStartSession(
		  int p_nError
  )
  {
	  Audit.audit(1009, 
			  FILE,
			  "Enter CmStatusPanel:handleStartSession. Error:" + p_nError);
	  
	  if (p_nError != 0)
	  {
		  Audit.audit(1002,
				  FILE,
		  "Real Time Status Session Error");
		  
		  m_errPopup.display(-262182);
		  
		  close();
	  }// end if (p_nError != 0)
	  // unlock the window
	  m_window.unlockWindow();
	  Audit.audit(1010, 
			  FILE,
	  "Exit CmStatusPanel:handleStartSession");
	  
  }// end public void handleStartSession(...)


  //-------------------------------------------------------------------------------------------------
  // This method receives the error code from the stopSession Command.
  //-------------------------------------------------------------------------------------------------	
  public void handleStopSession(
		  int p_nError
  )
  {
	  Audit.audit(1009, 
			  FILE,
	  "Enter handleStopSession(): g_error = " + p_nError);
	  
	  if (p_nError != 0)
	  {
		  // The stop session failed; only log it.
		  Audit.audit(1002,
				  FILE,
				  "Received error " + p_nError + " while trying to close session");
	  }// end if (p_nError != 0)
	  
	  Audit.audit(1010, 
			  FILE,
	  "Exit handleStopSession()");
  }// end public void handleStopSession(...)

  //-------------------------------------------------------------------------------------------------
  // This method receives results from the link delays Command. Results should 
  // indicate if command was successful.
  //-------------------------------------------------------------------------------------------------
  public void handleLinkDelays(
		  int     p_nError,
		  byte[]  p_failedSitesMap
  )
  {
	  Audit.audit(1011, 
			  FILE,
			  "Enter CmStatusPanel:handleLinkDelays(). Error:" + p_nError);
	  if ((p_nError != 0) || (null == p_failedSitesMap))
	  {
		  Audit.audit(1002,
				  FILE,
		  "Link Delay Command Error");
		  
		  m_errPopup.display(-393417);
	  }// end if (p_nError != 0)
	  else
	  {
		  String failedSubsitesStr = getFailedSubsitesString(p_failedSitesMap);
		  if (failedSubsitesStr.length() != 0)
		  {
			  m_errPopup.display(-393416,
					new String[] {failedSubsitesStr+ "\n"});
		  }
		  else
		  {
			  m_infoPopup.display(-393418);
		  }
	  }
	  
	  m_updateLinkDelayBtn.setEnabled(true);
	  Audit.audit(1010, 
			  FILE,
	  "Exit CmStatusPanel:handleLinkDelays()");
	  
  } // end public void handleLinkDelays(...)  

  //-------------------------------------------------------------------------------------------------
  // This method receives results from the disable vote port Command. Results should 
  // indicate if command was successful.
  //-------------------------------------------------------------------------------------------------
  public void handleDisableVotePort(
		  int  p_nError,
		  Byte p_subSiteNumber
  )
  {
	  Audit.audit(1009, 
			  FILE,
			  "Enter CmStatusPanel:handleDisableVotePort(). Error:" + p_nError + " Subsite:" + p_subSiteNumber);
	  if (p_nError != 0)
	  {
		  int subSiteNubmer = (null != p_subSiteNumber) ? p_subSiteNumber.intValue()
				  : ((Integer) m_disableVoteCommand.getSubsiteNumber()[0]).intValue();
		  
		  Boolean disableVoteCell = 
			  (Boolean) m_table.getValueAt(subSiteNubmer - 1, DISABLE_VOTE_COLUMN);
		  
		  if (null != disableVoteCell)
		  {
			  // Reset "Disable vote" check-box to the old value
			  ((StatusPanelTableModel)m_table.getModel()).
			  changeTableCellValue(new Boolean(!disableVoteCell.booleanValue()), 
					  subSiteNubmer - 1, DISABLE_VOTE_COLUMN);
		  }// end if (null != disableVoteCell)
		  else
		  {
			  Audit.audit(1001,
					  FILE,
			  "Expected Boolean object is null.");
		  }
		  
		  m_errPopup.display(-393220);
		  
		  Audit.audit(1002,
				  FILE,
		  "Disable Vote Command Error");
	  }// end if (p_nError != 0)  	  
	  m_window.unlockWindow();
	  
	  Audit.audit(1010, 
			  FILE,
	  "Exit CmStatusPanel:handleDisableVotePort()");	
  }// end public void handleDisableVotePort(...)  

  //-------------------------------------------------------------------------------------------------
  // This method receives results from the force vote port Command. Results should 
  // indicate if command was successful.
  //-------------------------------------------------------------------------------------------------
  public void handleForceVotePort(
		  int  p_nError,
		  Byte p_subSiteNumber
  )
  {
	  Audit.audit(1009, 
			  FILE,
			  "Enter CmStatusPanel:handleForceVotePort(). Error :" + p_nError + " Subsite:" + p_subSiteNumber);
	  if (p_nError != 0)
	  {
		  int subSiteNumber = (null != p_subSiteNumber) ? p_subSiteNumber.intValue()
				  : ((Integer) m_forceVoteCommand.getSubsiteNumber()[0]).intValue();
		  
		  Boolean forceVoteCell = 
			  (Boolean) m_table.getValueAt(subSiteNumber - 1, FORCE_VOTE_COLUMN);
		  
		  if (null != forceVoteCell)
		  {
			  // Reset "Force vote" check-box to the old value
			  ((StatusPanelTableModel)m_table.getModel()).
			  changeTableCellValue(new Boolean(!forceVoteCell.booleanValue()), 
					  subSiteNumber - 1, FORCE_VOTE_COLUMN);
		  }// end if (null != forceVoteCell)
		  else
		  {
			  Audit.audit(1001,
					  FILE,
			  "Expected Boolean object is null.");
		  }
		  
		  m_errPopup.display(-393219);
		  
		  
		  Audit.audit(1002,
				  FILE,
		  "Force Vote Command Error");
	  }// end if (p_nError != 0)  	  
	  m_window.unlockWindow();
	  
	  Audit.audit(1010, 
			  FILE,
	  "Exit CmStatusPanel:handleForceVotePort()");	
	  
  }// end public void handleForceVotePort(...) 

  //-------------------------------------------------------------------------------------------------
  // This method receives an error code and method name and perfoms 
  // the necesarily actions .
  //-------------------------------------------------------------------------------------------------
  public void handleError(
		  int    p_nError,
		  String p_sMethodName
  )
  {
	  Audit.audit(1009, 
			  toString(),
			  "Enter handle Error Method p_nError" + p_nError + "p_sMethodName" + p_sMethodName);
	  
	  if (p_sMethodName.equalsIgnoreCase(CmLocalStatusScreenMaker.sHandleStartSession))
	  {
		  handleStartSession(p_nError);
	  }
	  else if (p_sMethodName.equalsIgnoreCase(CmLocalStatusScreenMaker.sHandleStopSession))
	  {
		  handleStopSession(p_nError);
	  }
	  else if (p_sMethodName.equalsIgnoreCase(CmLocalStatusScreenMaker.sHandleLinkDelays))
	  {
		  handleLinkDelays(p_nError, null);
	  }
	  else if (p_sMethodName.equalsIgnoreCase(CmLocalStatusScreenMaker.sHandleDisableVotePort))
	  {
		  handleDisableVotePort(p_nError, null);
	  }
	  else if (p_sMethodName.equalsIgnoreCase(CmLocalStatusScreenMaker.sHandleForceVotePort))
	  {
		  handleForceVotePort(p_nError, null);
	  }
	  else if (p_sMethodName.equalsIgnoreCase(CmLocalStatusScreenMaker.sUpdateStartTestPattern))
	  {
		  updateStartTestPattern(p_nError);
	  }
	  else if (p_sMethodName.equalsIgnoreCase(CmLocalStatusScreenMaker.sUpdateStopTestPattern))
	  {
		  updateStopTestPattern(p_nError);
	  }
	  
	  Audit.audit(1010, 
			  toString(),
	  "Exit handle Error Method ");
	  
  }// end public void handleError(...)

  //-------------------------------------------------------------------------------------------------
  // The method disable the update delay button.
  //-------------------------------------------------------------------------------------------------
  public void disableUpdateDelayBtn()
  {
	  Audit.audit(1009, 
			  FILE,
	  "Enter disableUpdateDelayBtn()");
	  m_updateLinkDelayBtn.setEnabled(false); 
	  Audit.audit(1010, 
			  FILE,
	  "Exit disableUpdateDelayBtn()");
  }// end public void disableUpdateDelayBtn();

  //-------------------------------------------------------------------------------------------------
  // This method builds a string with the ordinal number of the subsites which don't have link delay values. 
  //-------------------------------------------------------------------------------------------------
  private String getFailedSubsitesString(
		  byte[] p_failedSitesMap
  )
  {
	  Audit.audit(1009, 
			  FILE,
			  "Enter getFailedSubsitesString()");
	  
	  String sitesStr = "";
	  
	  if ((null != p_failedSitesMap) && (2 == p_failedSitesMap.length))
	  {
		  int transformMask = p_failedSitesMap[1] & 0xff;
		  
		  // take into account "big endian" notation
		  transformMask = (p_failedSitesMap[0] & 0xff) << 8| transformMask;
		  
		  for (int i = 0; i < NUMBER_OF_SUBSITES; i++)
		  {
			  if (0 != (transformMask & 1))
			  {
				  sitesStr = sitesStr + ", " + (i + 1);
			  }
			  
			  transformMask >>= 1;
			  
		  }// end for (int i = 0; i < NUMBER_OF_SUBSITES; i++)  
		  
		  if (sitesStr.length() != 0)
		  {
			  // remove the first ','
			  sitesStr = sitesStr.substring(1);
		  }
	  }// end if ((null != p_failedSitesMap) && (2 == p_failedSitesMap.length))
	  else
	  {
		  Audit.audit(1002,
				  FILE,
		  "Unexpected byte array received.");
	  }
	  
	  Audit.audit(1010, 
			  FILE,
	  "Exit getFailedSubsitesString()");	
		
	  return sitesStr;
	  
  }// end private String getFailedSubsitesString(...)


  //-------------------------------------------------------------------------------------------------
  // Returns the data in a realtime data object as a string.
  //-------------------------------------------------------------------------------------------------
  private String printPortData(
		  RealTimeDataObject p_rtobject
  )
  {
	  StringBuffer strBuffer = new StringBuffer();
	  
	  if (null != p_rtobject)
	  {
		  try
		  {
			  for (int i = 0; i < p_rtobject.getSize(); i++)
			  {
				  strBuffer.append("Name:").append(p_rtobject.getName(i));
				  strBuffer.append(" Type:").append(p_rtobject.getType(i));
				  strBuffer.append(" Value:").append(p_rtobject.getValue(i).toString());
				  strBuffer.append("\n");
			  }// end for (int i = 0; i < p_rtobject.getSize(); i++)
		  }// end try 
		  catch (NotFoundException p_ex)
		  {
			  Audit.audit(1002,
					  FILE,
			  "The data was not retrieved from object");
		  }// end catch (NotFoundException p_ex)
	  }// end if (null != p_rtobject)
	  else
	  {
		  Audit.audit(1002,
				  FILE,
		  "RealTimeDataobject is null. The data was not retrieved");
	  }
	  
	  return strBuffer.toString();
  }// end private String printPortDat(...)

  //-------------------------------------------------------------------------------------------------
  // The "real time updates" method is called when new data is received from the device.
  // The data should be unserialized to its original state, and appropriate action done.
  //-------------------------------------------------------------------------------------------------
  
  public void realTimeUpdate(
		  Object p_dataObject
  )
  {
	  Object sb     = new String("");
	  byte subSiteNumber = 0;
	  String subSiteAlias = new String("");
	  byte subSiteState = 0;
	  byte tdmaStatus = -1;
	  byte linkDelay = 0;
	  byte disableVote = 0;
	  byte votedSubSite = 0;
	  byte forceVote = 0;
	  Audit.audit(1009, 
			  FILE,
	  "Enter CmLocalStatusScreen:realTimeUpdate.");
	  
	  RealTimeDataObject rtobject = (RealTimeDataObject)p_dataObject;
	  
	  int g_error = rtobject.getError();
	  
	  Audit.audit(1008, 
			  FILE,
	  "RealtimeObject data:" + printPortData(rtobject));
	  
	  if (0 != g_error)
	  {
		  if (-262184 == g_error)
		  {
			  Audit.audit(1004, 
					  "Enter CmLocalStatusScreen:realTimeUpdate.",
			  "realTimeUpdate: Closing window because device was reset");
		  }// end if (-262184 == g_error)
		  else if (-262160 == g_error)
		  {
			  popupError(-262160);
			  close();
		  }// end else if (-262160 == g_error)
		  else
		  {
			  Audit.audit(1002,
					  FILE,
			  "Received error in realtime data object");
		  }
		  
	  }// end if (0 != g_error)
	  else
	  {
		  try
		  {
			  for (int i = 0; i < rtobject.getSize(); i++)
			  {
				  
				  String dataName = rtobject.getName(i);
				  
				  byte[] dataByte = (byte[]) rtobject.getValue(i);
				  
				  byte dataNumeric = dataByte[0];
				  
				  // Numeric fields are decoded from the first byte of the value.
				  if (dataName.equals("rtsSubSiteNumber"))
				  {
					  // Here is where the data is set so that is
					  // can be used later. There should be data
					  // declared at the top of this method to store the data
					  subSiteNumber = dataNumeric;
				  }
				  else if (dataName.equals("rtsSubSiteAlias"))
				  {
					  // NOTE: This branch doesn't use a byte but reads an array. Do not cast!
					  sb = new String(dataByte);
					  StringTokenizer st = new StringTokenizer((String)sb,"\u0000");
					  if (st.hasMoreTokens())
					  {
						  if (0 != dataByte[0])
						  {
							  sb = new String(st.nextToken());
							  subSiteAlias = (String)sb;
						  }// end if (0 !=byte)
					  }// end    if (st.hasMoreTokens())
				  }// end else if(dataName.equals("rtsSubSiteAlias"))
				  else if (dataName.equals("rtsSubSiteState"))
				  {
					  subSiteState = dataNumeric;
				  }
				  else if (dataName.equals("rtsTDMAStatus"))
				  {
					  tdmaStatus = dataNumeric;
				  }
				  else if (dataName.equals("rtsLinkDelay"))
				  {
					  linkDelay = dataNumeric;
				  }
				  else if (dataName.equals("rtsVoteDisable"))
				  {
					  disableVote = dataNumeric;
				  }
				  else if (dataName.equals("rtsVotedSubSite"))
				  {
					  votedSubSite = dataNumeric;
				  }
				  else if (dataName.equals("rtsForceVote"))
				  {
					  forceVote = dataNumeric;
				  }
				  
				  else if (dataName.equals("rtsComparatorState"))
				  {
					  String cmStateString = (String)c_mapCmState.get(new Integer(dataNumeric));
					  if (null == cmStateString)
					  {
						  cmStateString = NOT_AVAILABLE;
					  }// end if (null == cmStateString)
					  else
					  {
						  //exists in map. update dependencies
						  updateComparatorStateDependencies(dataNumeric);
					  }
					  m_cmStateValue.setText(cmStateString);
				  }
				  else if (dataName.equals("rtsCmTrunkingState"))
				  {
					  String trunkStateString = (String)c_mapTrunkState.get(new Integer(dataNumeric));
					  if (null == trunkStateString)
					  {
						  trunkStateString = NOT_AVAILABLE;
					  }// end if (null == trunkStateString)
					  m_cmTrunkingActValue.setText(trunkStateString);
				  }// end if (dataName.equals("rtsCmTrunkingState"))
				  else if (dataName.equals("rtsCmChannelAssignment"))
				  {
					  byte channelAssignment = dataNumeric;
					  byte tdmaStateValue = dataByte[1];
					  
					  String channelAssignmentString = (String)c_mapChannelAssignment.get(new Integer(channelAssignment));
					  if (null == channelAssignmentString)
					  {
						  channelAssignmentString = NOT_AVAILABLE;
					  }
					  else
					  {
						  if (TDMA_CHANNEL_ASSIGNMENT_VALUE == channelAssignment)
						  {
							  String tdmaStateString = (String)c_mapTdmaState.get(new Integer(tdmaStateValue));
							  if (null == tdmaStateString)
							  {
								  channelAssignmentString = NOT_AVAILABLE;
							  }// end if (null == ...)
							  else
							  {
								  channelAssignmentString = channelAssignmentString + tdmaStateString;
							  }
						  }// end if (TDMA_CHANNEL_ASSIGNMENT_VALUE == channelAssignment)
					  }// end else if
					  
					  m_cmVoiceCtrlAssgnValue.setText(channelAssignmentString);
				  }// end else if (dataName.equals("rtsCmChannelAssignment"))
				  else if (dataName.equals("rtsFailedSubSitesMap"))
				  {
					  
					  // g_error is always zero in this branch
					  handleLinkDelays(g_error, dataByte);
					  
				  }// end else if (dataName.equals("rtsFailedSubSitesMap"))
				  else
				  {
					  Audit.audit(1002,
							  FILE,
							  "Unknown name: " + dataName);
				  }
			  }// end for (int i = 0; i < rtobject.getSize(); i++)
			  
			  if ((subSiteNumber < 1) || (subSiteNumber > NUMBER_OF_SUBSITES))
			  {
				  if (0 != subSiteNumber)
				  {
					  Audit.audit(1002,
							  FILE,
							  "Invalid SubSite number received: " + subSiteNumber);
				  }// end if (0 != subSiteNumber)
			  }// end if ((subSiteNumber < 1) || (subSiteNumber > NUMBER_OF_SUBSITES))
			  else
			  {
				  if (0 != subSiteAlias.length())
				  {
					  m_table.setValueAt(subSiteAlias, subSiteNumber - 1, ALIAS_COLUMN);
				  }
				  if (0 != linkDelay)
				  {
					  m_table.setValueAt(Integer.toString(linkDelay - 1), subSiteNumber - 1, LINK_DELAY_COLUMN);
				  }
				  if (0 != disableVote)
				  {
					  StatusPanelTableModel sptm = (StatusPanelTableModel) m_table.getModel();

					  if (DISABLE_VOTE_NO == disableVote)
					  {
						  sptm.
						  changeTableCellValue(new Boolean(false), subSiteNumber - 1, DISABLE_VOTE_COLUMN);

					  }
					  else if (DISABLE_VOTE_YES == disableVote)
					  {
						  // change to yes
						  sptm.
						  changeTableCellValue(new Boolean(true), subSiteNumber - 1, DISABLE_VOTE_COLUMN);
						  // reset
						  sptm.changeTableCellValue(new Boolean(false), subSiteNumber - 1, FORCE_VOTE_COLUMN);  
					  }// end else if (DISABLE_VOTE_YES == disableVote)
					  m_table.repaint();
				  }// end if (0 != disableVote)
				  if (0 != votedSubSite)
				  {
					  String votedSubsiteString = (String) c_mapVotedSubsite.get(new Integer(votedSubSite));

					  if (null == votedSubsiteString)
					  {
						  votedSubsiteString = NOT_AVAILABLE;
					  }// end if (null == (String)c_mapVotedSubsite.get(new Number(votedSubSite)))

					  m_table.setValueAt(votedSubsiteString, subSiteNumber - 1, VOTED_PORT_COLUMN);                  
				  }// end if (0 != votedSubSite)
				  if (0 != forceVote)
				  {
					  StatusPanelTableModel sptm = (StatusPanelTableModel) m_table.getModel();
					  if (FORCE_VOTE_NO == forceVote)
					  {
						  sptm.changeTableCellValue(new Boolean(false), subSiteNumber - 1, FORCE_VOTE_COLUMN);
						  
					  }
					  else if (FORCE_VOTE_YES == forceVote)
					  {
						  // change to yes
						  sptm.changeTableCellValue(new Boolean(true), subSiteNumber - 1, FORCE_VOTE_COLUMN);
						  // reset
						  sptm.changeTableCellValue(new Boolean(false), subSiteNumber - 1, DISABLE_VOTE_COLUMN);
						  // reset all previous
						  for (int j = 0; j < sptm.getRowCount(); j++)
						  {
							  if (j != (subSiteNumber - 1))
							  {
								  // reset the other "force vote" ports 
								  sptm.changeTableCellValue(Boolean.FALSE, j, FORCE_VOTE_COLUMN);
							  }// end if (j != (subSiteNumber - 1))
						  }// end for (int j = 0; j < sptm.getRowCount(); j++)    
					  }// end else if (FORCE_VOTE_YES == forceVote)
					  m_table.repaint();
				  }// end if (0 != forceVote)
				  if (0 != subSiteState)
				  {
					  String stateString = (String) c_mapSubsiteState.get(new Integer(subSiteState));
					  if (null == stateString)
					  {
						  stateString = NOT_AVAILABLE;
					  }
					  else if (TDMA_SUBSITE_STATE_VALUE == subSiteState)
					  {
						  if (-1 != tdmaStatus)
						  {
							  String tdmaStatusString = (String) c_mapSubsiteTdmaState.get(new Integer(tdmaStatus));

							  if (null == tdmaStatusString)
							  {
								  stateString = NOT_AVAILABLE;
							  }// end if (null == ...)
							  else
							  {
								  stateString = stateString + tdmaStatusString;
							  }// end else
						  }// end if (-1 != tdmaStatus)
					  }// end else if (TDMA_SUBSITE_STATE_VALUE == subSiteState)
					  
					  m_table.setValueAt(stateString, subSiteNumber - 1, STATE_COLUMN);
				  }// end if (0 != subSiteState)
			  }// end else                    
		  }// end try
		  catch (NotFoundException p_ex)
		  {
			  Audit.audit(1001,
					  FILE,
			  "Name not found.");
		  }// end catch (NotFoundException p_ex)
		  
	  }// end else
  }// end public void realTimeUpdate(...)
  
  //-------------------------------------------------------------------------------------------------
  // This method receives result from the updateStartTestPattern() command. 
  //-------------------------------------------------------------------------------------------------
  public void updateStartTestPattern(
		  int p_nError
  )
  {
	  Audit.audit(1009, 
			  FILE,
			  "Enter updateStartTestPattern()" +" - arguments: p_nError = "+ p_nError);
	  if (p_nError != 0)
	  {
		  Audit.audit(1002,
				  FILE,
		  "Error starting the V.52 Test in the CM.");
		  
		  m_errPopup.display(-393419);
	  }// end if (p_nError != 0)
	  else 
	  {
		  m_v52TestPatternBtn.setText(STOP_V52TEST_BUTTON_LABEL);
		  
		  m_v52TestPatternBtn.setToolTipText(STOP_V52TEST_BUTTON_TOOLTIP);
		  
	  }
 
	  m_v52TestPatternBtn.setEnabled(true);
	  
	  m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	  
	  m_window.unlockWindow();
	  
	  m_v52TestPatternBtn.grabFocus();
	  
	  Audit.audit(1010, 
			  FILE,
	  "Exit updateStartTestPattern()");
	  
  }// end public void updateStartTestPattern(...)  
    
  //-------------------------------------------------------------------------------------------------
  // This method receives result from the updateStopTestPattern() command. 
  //-------------------------------------------------------------------------------------------------
  public void updateStopTestPattern(
		  int p_nError
  )
  {
	  Audit.audit(1009, 
			  FILE,
			  "Enter updateStopTestPattern()" +" - arguments: p_nError = "+ p_nError);
	  
	  if (p_nError != 0)
	  {
		  Audit.audit(1002,
				  FILE,
		  "Error stopping the V.52 Test in the CM.");
		  
		  m_errPopup.display(-393420);
	  }// end if (p_nError != 0)
	  else 
	  {
		  m_v52TestPatternBtn.setText(START_V52TEST_BUTTON_LABEL);
		  
		  m_v52TestPatternBtn.setToolTipText(START_V52TEST_BUTTON_TOOLTIP);
		  
	  }
 
	  m_v52TestPatternBtn.setEnabled(true);
	  
	  m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	  
	  m_window.unlockWindow();
	  
	  m_v52TestPatternBtn.grabFocus();
	  
	  Audit.audit(1010, 
			  FILE,
	  "Exit updateStopTestPattern()");
	  
  }// end public void updateStopTestPattern(...)  
  
  //-------------------------------------------------------------------------------------------------
  // Check if the current action is to stop the V.52 Test pattern. If yes, returns true 
  // otherwise returns false. 
  //-------------------------------------------------------------------------------------------------  
  public boolean isStopTestPattern()
  {
	  Audit.audit(1009,
			  FILE, 
	  "Enter isStopTestPattern()");
	  
	  boolean result = false;
	  if (m_v52TestPatternBtn.getText().equalsIgnoreCase(STOP_V52TEST_BUTTON_LABEL))
	  {
		  result = true;
		  m_v52TestPatternBtn.setEnabled(false);
		  // set a wait cursor 
		  m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	  }
	  
	  Audit.audit(1010, 
			  FILE,
			  "Exit isStopTestPattern()" +" - arguments: result = "+ result);
	  
	  return result;
  }// end public boolean isStopTestPattern()

  //-------------------------------------------------------------------------------------------------
  // Check if the current action is to start the V.52 Test pattern. If yes, returns true 
  // otherwise returns false. The CM_Channel window gets checked to see if DFB is capable. 
  // If it is, then a confirmation pop-up is displayed. If the user chooses to OK it, then 
  // true is returned otherwise the method returns false without to start the V.52 Test Pattern. 
  //-------------------------------------------------------------------------------------------------  
  public boolean isStartTestPattern()
  {
	  Audit.audit(1009,
			  FILE, 
	  "Enter isStartTestPattern()");
	  
	  boolean result = false;
	  if (m_v52TestPatternBtn.getText().equalsIgnoreCase(START_V52TEST_BUTTON_LABEL))
	  {
		  String dfbValue = getDFBValue();
		  if (CM_DFB_ENABLED_STRING.equals(dfbValue))
		  {
			  // A pop-up must be displayed for confirmation
			  m_confirmPopup.display(-393421);
			  result = m_confirmPopup.getStatus();
		  }// end if (CM_DFB_ENABLED_STRING.equals(dfbValue))
		  else if (CM_DFB_DISABLED_STRING.equals(dfbValue))
		  {
			  result = true;
		  }
		  
	  }
	  
	  if (result)
	  {
		  // set a wait cursor 
		  m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		  m_v52TestPatternBtn.setEnabled(false);
	  }
	  
	  Audit.audit(1010, 
			  FILE,
			  "Exit isStartTestPattern()" +" - arguments: result = "+ result);
	  
	  return result;
  }// end public boolean isStartTestPattern()
  
  //-------------------------------------------------------------------------------------------------
  // This method returns the value associated with the CM DFB field
  //-------------------------------------------------------------------------------------------------    
  private String getDFBValue()
  {
	  Audit.audit(1009, 
			  FILE, 
	  " Enter getDFBValue()");
	  
	  XField dfbField = null;
	  String result = null;
	  
	  dfbField = CSSUtilities.getField(CM_CHANNEL_WINDOW, CM_DFB_CAPABLE);
	  
	  if (null != dfbField)
	  {
		  result = dfbField.get_current_value();
	  }
	  else
	  {
		  Audit.audit(1001,
				  FILE,
		  "Couldn't find field: " + CM_DFB_CAPABLE);
		  
		  m_errPopup.display(-393227);
	  }
	  Audit.audit(1010, 
			  FILE,
	  "Exit getDFBValue()");
	  return result;
  }// end private String getDFBValue()
  
  //-------------------------------------------------------------------------------------------------
  // This method does specific processing in relation to the comparator state.   
  //-------------------------------------------------------------------------------------------------
  private void updateComparatorStateDependencies(
		  int p_state
  )
  {
	  Audit.audit(1009, 
			  FILE,
			  "updateComparatorStateDependencies()" +" - arguments: state = "+ p_state);
	  if ((CM_STATE_DISABLED_V52_INACTIVE == p_state) || (CM_STATE_ENABLED == p_state))
	  {
		  // set "Start V.52 test pattern"
		  m_v52TestPatternBtn.setText(START_V52TEST_BUTTON_LABEL);
		  m_v52TestPatternBtn.setToolTipText(START_V52TEST_BUTTON_TOOLTIP);
	  }// end if ((CM_STATE_DISABLED_V52_INACTIVE == p_state) || (CM_STATE_ENABLED == p_state))
	  else if (CM_STATE_DISABLED_V52_ACTIVE == p_state)
	  {
		  // set "Stop V.52 test pattern" 
		  m_v52TestPatternBtn.setText(STOP_V52TEST_BUTTON_LABEL);
		  m_v52TestPatternBtn.setToolTipText(STOP_V52TEST_BUTTON_TOOLTIP);
	  }// end else if (CM_STATE_DISABLED_V52_ACTIVE == p_state)
	  Audit.audit(1010, 
			  FILE,
	  "Exit updateComparatorStateDependencies()");  
  }// end private void updateComparatorStateDependencies(...)

    
  static 
  {// begin static 
	  // Compactor states
	  c_mapCmState.put(new Integer(0), "Enabled");
	  c_mapCmState.put(new Integer(1), "Disabled and V.52 inactive");
	  c_mapCmState.put(new Integer(2), "Disabled and V.52 active");
      
	  // Trunk states
	  c_mapTrunkState.put(new Integer(0), "Standby Idle");
	  c_mapTrunkState.put(new Integer(1), "Wide Area Trunking");
	  c_mapTrunkState.put(new Integer(2), "Site Trunking");
	  c_mapTrunkState.put(new Integer(3), "Site Failsoft");

	  // Channel assignment states
	  c_mapChannelAssignment.put(new Integer(0), "Idle");
	  c_mapChannelAssignment.put(new Integer(1), "Control Channel assigned");
	  c_mapChannelAssignment.put(new Integer(2), "FDMA Voice Channel assigned");
	  c_mapChannelAssignment.put(new Integer(3), "PDCH Channel assigned");
	  c_mapChannelAssignment.put(new Integer(4), "TDMA Voice Channel assigned");
      
	  //TDMA States
	  c_mapTdmaState.put(new Integer(0), "Slot1: Idle    / Slot2: Idle");
	  c_mapTdmaState.put(new Integer(1), "Slot1: Voice / Slot2: Idle");
	  c_mapTdmaState.put(new Integer(2), "Slot1: Idle    / Slot2: Voice");
	  c_mapTdmaState.put(new Integer(3), "Slot1: Voice / Slot2: Voice");

      // FDMA Subsite states
      c_mapSubsiteState.put(new Integer(1), "Idle");
      c_mapSubsiteState.put(new Integer(2), "Disabled");
      c_mapSubsiteState.put(new Integer(3), "Failed");
      c_mapSubsiteState.put(new Integer(4), "FDMA Voice");
      c_mapSubsiteState.put(new Integer(5), "Data");
	  c_mapSubsiteState.put(new Integer(6), "TDMA   ");

      //TDMA SubSite States
      c_mapSubsiteTdmaState.put(new Integer(0), "Slot1: Idle    / Slot2: Idle");
      c_mapSubsiteTdmaState.put(new Integer(1), "Slot1: Voice / Slot2: Idle");
      c_mapSubsiteTdmaState.put(new Integer(2), "Slot1: Idle    / Slot2: Voice");
      c_mapSubsiteTdmaState.put(new Integer(3), "Slot1: Voice / Slot2: Voice");
      
      // Voted subsite states
      c_mapVotedSubsite.put(new Integer(1), "Voted");
      c_mapVotedSubsite.put(new Integer(2), NOT_VOTED_SUBSITE_VOTING_STATE);
   
  }// end static 
              
                 
  private static class LocalStatusTableCellRender extends DefaultTableCellRenderer
  {
	  private final CmLocalStatusScreen screen;

    LocalStatusTableCellRender(CmLocalStatusScreen p_screen)
    {
      super();
      this.screen = p_screen;
    }    
	  
	      
      public Component getTableCellRendererComponent
      (
		  JTable			p_table, 
		  Object		    p_value,
		  boolean			p_isSelected, 
		  boolean			p_hasFocus, 
		  int				p_rowIndex, 
		  int				p_vColIndex
      )
      {
      super.getTableCellRendererComponent(
					    p_table, 
						p_value, 
						p_isSelected, 
						p_hasFocus, 
						p_rowIndex, 
						p_vColIndex);
      
      // define a custom background and font for the disabled column cells 
      if ((p_table.getModel().getValueAt(p_rowIndex, STATE_COLUMN).equals(DISABLED_SUBSITE_STATE))
	      || (p_table.getModel().getValueAt(p_rowIndex, STATE_COLUMN).equals(NOT_AVAILABLE))
	      || (p_table.getModel().getValueAt(p_rowIndex, STATE_COLUMN).equals("")))
      {
    	  setForeground(p_table.getForeground());
    	  setBackground(Color.gray);
      }// end if ((p_table.getModel().getValueAt(p_rowIndex, STATE_COLUMN)...
      else if (p_table.getModel().getValueAt(p_rowIndex, STATE_COLUMN).equals(FAILED_SUBSITE_STATE))
      {
    	  setForeground(p_table.getForeground());
    	  setBackground(Color.red);
      }
      else
      {
      if (p_isSelected) 
        {
          super.setForeground(p_table.getSelectionForeground());
          super.setBackground(p_table.getSelectionBackground());
        } 
      else 
        {
          setForeground(p_table.getForeground());
          setBackground(p_table.getBackground());
        }
      // end if (p_isSelected)  
      setFont(p_table.getFont());

      if(p_hasFocus)
	  {
          setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
          if (p_table.isCellEditable(p_rowIndex, p_vColIndex)) {
            super.setForeground(
				  UIManager.getColor("Table.focusCellForeground"));
            super.setBackground(
				 UIManager.getColor("Table.focusCellBackground"));
          }// end if
	   }// end if(p_hasFocus)
	   else
	   {
          setBorder(noFocusBorder);
	   }// end else
      }// end else
      setValue(p_value);
      Color c = getBackground();
      boolean colorMatch = (c != null) && c.equals(p_table.getBackground()) && p_table.isOpaque();
      setOpaque(!colorMatch);
      return this;
    } // end public Component getTableCellRendererComponent(...)
  } // end private static class LocalStatusTableCellRender extends DefaultTableCellRenderer

  //-------------------------------------------------------------------------------------------------
  // Custom table model class. Represents TableModel for the local status table
  //-------------------------------------------------------------------------------------------------
  private static class StatusPanelTableModel extends DefaultTableModel
														
  {
	 private final CmLocalStatusScreen screen;

    StatusPanelTableModel(CmLocalStatusScreen p_screen)
    {
      super();
      this.screen = p_screen;
    }

    public int getColumnCount() 
    { 
      return TABLE_COLUMN_NAMES.length; 
    }
	  
    public String getColumnName(int col) 
    { 
      return TABLE_COLUMN_NAMES[col]; 
    }
	  
    public Class getColumnClass(int c) 
    {
      return getValueAt(0, c).getClass();
    }
    
     public boolean isCellEditable(int row, int col) 
    {
	    boolean result = 
		    (TABLE_COLUMN_STATES[col] == true) 
		    && !getValueAt(row, STATE_COLUMN).equals(DISABLED_SUBSITE_STATE)
		    && !getValueAt(row, STATE_COLUMN).equals(FAILED_SUBSITE_STATE)
		    && !getValueAt(row, STATE_COLUMN).equals(NOT_AVAILABLE)
		    && !getValueAt(row, STATE_COLUMN).equals("");
	    
	    //handle case when Voting windows activate and deactivate each other
	    if (result && (col == DISABLE_VOTE_COLUMN)
				&& (getValueAt(row, FORCE_VOTE_COLUMN).equals(Boolean.TRUE)))
	    {
		    // do not enable this
		    result = false;
	    }
	    // end if (result && (col == DISABLE_VOTE_COLUMN)  &&(getValueAt(row, FORCE_VOTE_COLUMN).equals(Boolean.TRUE)))
	    else if (result && (col == FORCE_VOTE_COLUMN))
	    {
		    if (getValueAt(row, DISABLE_VOTE_COLUMN).equals(Boolean.TRUE))
		    {
			    // do not enable this
			    result = false;
		    }
		    else
		    {
			    boolean found = false;
			    // there can only be one! check that no other port is set.
			    for (int index = 0; index < getRowCount(); index++)
			    {
				    if (
					    (getValueAt(index, col).equals(Boolean.TRUE)) 
					    && (index != row)
				    )
				    {
					    found = true;
					    break;
				    }
			    }// end for (int i = 0; i < getRowCount(); i++)
			    if (found)
			    {
				    // do not allow to enable multiple force vote
				    result = false;
			    } 
		    }// end  else
	    }// end else if (col == FORCE_VOTE_COLUMN)
	    
	    return result;
    }
	  
    //-------------------------------------------------------------------------------------------------
    // This custom method allows to change the table values.
    //-------------------------------------------------------------------------------------------------	  
    public void changeTableCellValue(Object p_oNewValue,
					 int       p_rowIndex,
					 int       p_colIndex)
    {
      dataVector.elementAt(p_rowIndex).setElementAt(p_oNewValue, p_colIndex);
    } //end public void changeTableCellValue(...)
  }  // end private static class StatusPanelTableModel extends DefaultTableModel
  
    private static class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer 
    {
      private final CmLocalStatusScreen screen;
      public CheckBoxCellRenderer(CmLocalStatusScreen p_screen) 
	  {
	this.screen = p_screen;
        setHorizontalAlignment(JLabel.CENTER);
      }// end public CheckBoxCellRenderer()
       
      public Component getTableCellRendererComponent(
				     JTable p_table, 
				     Object p_value,
				     boolean isSelected, 
				     boolean hasFocus, 
				     int row, 
				     int column) 
      {
		  TableModel tableModel = p_table.getModel();
		  setSelected((p_value != null && ((Boolean)p_value).booleanValue()));
		  
		  if ((tableModel.getValueAt(row, STATE_COLUMN).equals(DISABLED_SUBSITE_STATE))
			  || (tableModel.getValueAt(row, STATE_COLUMN).equals(NOT_AVAILABLE))
			  || (tableModel.getValueAt(row, STATE_COLUMN).equals("")))
		  {
	        // set a gray background if the row is disable 
	        setForeground(p_table.getForeground());
	        setBackground(Color.gray);
		  }// end if ((tableModel.getValueAt(row, STATE_COLUMN)... 
		  else if (tableModel.getValueAt(row, STATE_COLUMN).equals(FAILED_SUBSITE_STATE))
		  {
	        // set a red background if the row is failed 
	        setForeground(p_table.getForeground());
	        setBackground(Color.red);
		  }// end else if (tableModel.getValueAt(row, STATE_COLUMN)...   
		  else if (true == p_table.isCellEditable(row, column))
		  {
			  // editable cell
			  setForeground(p_table.getForeground());
			  setBackground(p_table.getBackground());
		  }// end else if (true == p_table.isCellEditable(row, column))
		  else
		  {
	        setForeground(p_table.getForeground());
	        setBackground(Color.lightGray);
		  }// end else 
        return this;
      }// end public Component getTableCellRendererComponent(...)  
  }// end private static class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer 
  
  //-------------------------------------------------------------------------------------------------
  // Custom made class. Is used to group and control the disable/force vote commands.
  //-------------------------------------------------------------------------------------------------
  public class VotingCommand
  {
	  private Object m_actionListener;
	  
	  private volatile boolean m_bEnabled = false;
	  
	  private volatile int m_nSubsiteNumber = 0;
	  
	  //-------------------------------------------------------------------------------------------------
	  // Checks if enable command is issued and returns the result 
	  //-------------------------------------------------------------------------------------------------
	  synchronized public boolean isEnableCommandIssued()
	  {
		  Audit.audit(1009, 
				  FILE,
				  " Enter VotingCommand.isEnableCommandIssued()");
		  
		  Audit.audit(1010, 
				  FILE,
				  "Exit VotingCommand.isEnableCommandIssued()." +
				  " Value: " + m_bEnabled);
		  
		  return m_bEnabled;
	  }// end public boolean isEnableCommandIssued()
	  
	  //-------------------------------------------------------------------------------------------------
	  // Checks if clear command is issued and returns the result 
	  //-------------------------------------------------------------------------------------------------    
	  synchronized public boolean isClearCommandIssued()
	  {
		  Audit.audit(1009, 
				  FILE,
				  " Enter VotingCommand.isClearCommandIssued()");
		  
		  Audit.audit(1010, 
				  FILE,
				  "Exit VotingCommand.isClearCommandIssued()." +
				  " Value: " + !m_bEnabled);
		  
		  return !m_bEnabled;
	  }// end public boolean isClearCommandIssued()
	  
	  //-------------------------------------------------------------------------------------------------
	  // Gets the subsite number and returns it wrapped in an array. 
	  //-------------------------------------------------------------------------------------------------    
	  synchronized public Object[] getSubsiteNumber()
	  {
		  Audit.audit(1009,
				  FILE, 
				  " Enter VotingCommand.getSubsiteNumber()");
		  
		  Audit.audit(1010, 
				  FILE,
				  "Exit VotingCommand.getSubsiteNumber()." +
				  " Value: " + m_nSubsiteNumber);
		  
		  return new Object[] { new Integer(m_nSubsiteNumber) };
	  }// end public Object[] getSubsiteNumber()
	  //-------------------------------------------------------------------------------------------------
	  // Sets the subsite number 
	  //-------------------------------------------------------------------------------------------------
	  synchronized public void setSubsiteNumber(
			  int p_nSubsiteNumber
	  )
	  {
		  Audit.audit(1009,
				  FILE, 
				  " Enter VotingCommand.setSubsiteNumber()." +
				  " p_nSubsiteNumber: " + p_nSubsiteNumber
		  );
		  
		  m_nSubsiteNumber = p_nSubsiteNumber;
		  
		  Audit.audit(1010,
				  FILE, 
				  "Exit VotingCommand.setSubsiteNumber()");
	  }// end public void setSubsiteNumber(...)
	  
	  //-------------------------------------------------------------------------------------------------
	  // Sets the command flag 
	  //-------------------------------------------------------------------------------------------------    
	  synchronized public void setEnableCommandFlag(
			  boolean p_bEnabled
	  )
	  {
		  Audit.audit(1009, 
				  FILE,
				  " Enter VotingCommand.setEnableCommandFlag()." +
				  " p_bEnabled: " + p_bEnabled
		  );
		  
		  m_bEnabled = p_bEnabled;
		  Audit.audit(1010, 
				  FILE,
				  "Exit VotingCommand.setEnableCommandFlag()");
	  }// end public void setEnableCommandFlag(...)
	  
	  //-------------------------------------------------------------------------------------------------
	  // Handles a voting command. 
	  //------------------------------------------------------------------------------------------------- 
	  public void processVotingCommand(
			  boolean p_bEnabled,
			  int     nSubsiteNubmer
	  )
	  {
		  Audit.audit(1009,
				  FILE, 
				  " Enter VotingCommand.processVotingCommand ()." +
				  " p_bEnabled: " + p_bEnabled + "  nSubsiteNubmer: "+ nSubsiteNubmer
		  );
		  
		  setEnableCommandFlag(p_bEnabled);
		  // set the subsite number
		  
		  setSubsiteNumber(nSubsiteNubmer);
		  
		  // lock the window
		  m_window.lockWindow();
		  // notify the other object
		  notifyGuiListener();
		  
		  Audit.audit(1010,
				  FILE,
		  "Exit VotingCommand.processVotingCommand()");
		  
	  }// end public void processVotingCommand(...)
	  
	  //-------------------------------------------------------------------------------------------------
	  // Adds the specified action listener to get action events from this command. 
	  //-------------------------------------------------------------------------------------------------	
	  public void addActionListener(
			  ActionListener p_actionListener
	  )
	  {
		  Audit.audit(1009, 
				  FILE,
		  "Enter VotingCommand.addActionListener()");
		  
		  m_actionListener = p_actionListener;
		  
		  Audit.audit(1010, 
				  FILE,
		  "Exit VotingCommand.addActionListener()");
	  }// end public void addActionListener(...)
		
	//-------------------------------------------------------------------------------------------------
	// Removes the specified action listener. 
	//-------------------------------------------------------------------------------------------------
	  public void removeActionListener(
			  ActionListener p_actionListener
	  )
	  {
		  Audit.audit(1009, 
				  FILE,
		  "Enter VotingCommand.removeActionListener()");
		  
		  if (m_actionListener == p_actionListener)
		  {
			  m_actionListener = null;
		  }
		  
		  Audit.audit(1010,
				  FILE, 
		  "Exit VotingCommand.removeActionListener()");
	  }// end public void removeActionListener(...)
	  
	  //-------------------------------------------------------------------------------------------------
	  // Notifies the GUI object for a voting command. 
	  //-------------------------------------------------------------------------------------------------	  
	  public void notifyGuiListener()
	  {
		  Audit.audit(1009, 
				  FILE,
		  "Enter VotingCommand.notifyGuiListener()");
		  
		  ActionEvent actionEvent = new ActionEvent(this, 0, "");
		  if (m_actionListener != null)
		  {
			  ((ActionListener)m_actionListener).actionPerformed(actionEvent);
		  }
		  
		  Audit.audit(1010, 
				  FILE,
		  "Exit VotingCommand.notifyGuiListener()");
	  }// end public void notifyGuiListener()
  }// end public class VotingCommand
  
 	
}
