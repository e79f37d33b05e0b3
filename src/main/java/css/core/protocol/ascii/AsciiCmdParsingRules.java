/*
 * Looks up per-command rules in a caller-supplied table, with one row per protocol key and the
 * key, command, reply, pre-command prompt mode and prompt mode in fixed columns. Callers first
 * turn a protocol key into a row with getIndex, then pass that row to the getters to read each
 * column. The getters return null for a row outside the table rather than throwing. Method entry
 * and exit are logged through Audit.
 */
package css.core.protocol.ascii;

import css.core.service.NotFoundException;
import css.core.util.CssConstants;

import pnm.util.Audit;

public class AsciiCmdParsingRules implements CssConstants
{
  /**
   * Column positions within each row; the key column must hold Integer values and the other four
   * hold Strings.
   */
  final static int KEY_INDEX            =0;
  final static int CMD_INDEX            =1;
  final static int REPLY_INDEX          =2;
  final static int PROMPT_PRE_MODE_INDEX=3;
  final static int PROMPT_MODE_INDEX    =4;

  /**
   * Holds the caller's array itself, so later changes the caller makes to that array show up here.
   */
  private Object m_asciiCmdsRulesTable[][];

  public AsciiCmdParsingRules(Object g_asciiCmdsRulesTable[][])
  {
    Audit.audit(1011,toString(),"Enter AsciiCmdParsingRules: arguments: g_asciiCmdsRulesTable ="+g_asciiCmdsRulesTable);

    // A null table is only logged, not rejected, and is stored as given.
    if(g_asciiCmdsRulesTable==null)
      Audit.audit(1001,toString(),"AsciiCmdParsingRules: g_asciiCmdsRulesTable ="+g_asciiCmdsRulesTable);

    m_asciiCmdsRulesTable=g_asciiCmdsRulesTable;

    Audit.audit(1012,toString(),"Exit AsciiCmdParsingRules ");
  }

   /**
   * Return row index in the ascii parsing table that contains protocolKey.
   *
   * @param  g_protocolKey
   * @return index of the table
   *
   * @exception NotFoundException if value does not exists.
   */
  public int getIndex(int g_protocolKey)throws NotFoundException
  {
    Object key=null;

    Audit.audit(1011,toString(),"Enter getIndex: arguments: g_protocolKey ="+g_protocolKey);

    // Linear scan that returns the first matching row, so with duplicate keys the later rows are
    // never found; for keys {5, null, 7}, key 7 gives row 2.
    for(int i=0;i<m_asciiCmdsRulesTable.length;i++)
    {
       key=m_asciiCmdsRulesTable[i][KEY_INDEX];

       // Rows with a null key are logged and skipped.
       if(key==null)
         Audit.audit(1001,toString(),"getIndex key value = null  in row:"+i);

       else if((Integer)key==g_protocolKey)
       {
         Audit.audit(1012,toString(),"Exit getIndex: return "+i);
         return i;
       }
    }

    // Reached for an empty table too.
    throw new NotFoundException("There is no index for g_protocolKey:"+g_protocolKey+"in getIndex method");

  }
  public String getCmd(int g_index)
  {
    String cmd=null;

    Audit.audit(1011,toString(),"Enter getCmd: arguments: g_index ="+g_index);

    // Only the row index is range-checked, so every row must have at least five columns.
    if(g_index>=0 && g_index<m_asciiCmdsRulesTable.length)
      cmd=(String)m_asciiCmdsRulesTable[g_index][CMD_INDEX];

    else
      Audit.audit(1001,toString(),"getCmd: index out of range ="+ g_index);

    Audit.audit(1012,toString(),"Exit getCmd: return "+cmd);
    return cmd;

  }

  public String getReply(int g_index)
  {
    String reply=null;

    Audit.audit(1011,toString(),"Enter getReply: arguments: g_index ="+g_index);

    if(g_index>=0 && g_index<m_asciiCmdsRulesTable.length)
      reply=(String)m_asciiCmdsRulesTable[g_index][REPLY_INDEX];

    else
      Audit.audit(1001,toString(),"getReply: index out of range ="+ g_index);

    Audit.audit(1012,toString(),"Exit getReply: return "+reply);
    return reply;

  }

  public String getPreCmdPromptMode(int g_index)
  {
    String preCmdPromptMode=null;

    Audit.audit(1011,toString(),"Enter getPreCmdPromptMode: arguments: g_index ="+g_index);

    if(g_index>=0 && g_index<m_asciiCmdsRulesTable.length)
      preCmdPromptMode=(String)m_asciiCmdsRulesTable[g_index][PROMPT_PRE_MODE_INDEX];

    else
      Audit.audit(1001,toString(),"getPreCmdPromptMode: index out of range ="+ g_index);

    Audit.audit(1012,toString(),"Exit getPreCmdPromptMode: return "+preCmdPromptMode);
    return preCmdPromptMode;

  }

  public String getCmdPromptMode(int g_index)
  {
    String cmdPromptMode=null;

    Audit.audit(1011,toString(),"Enter getCmdPromptMode: arguments: g_index ="+g_index);

    if(g_index>=0 && g_index<m_asciiCmdsRulesTable.length)
      cmdPromptMode=(String)m_asciiCmdsRulesTable[g_index][PROMPT_MODE_INDEX];

    else
      Audit.audit(1001,toString(),"getCmdPromptMode: index out of range ="+ g_index);

    Audit.audit(1012,toString(),"Exit getCmdPromptMode: return "+cmdPromptMode);
    return cmdPromptMode;

  }
  public int getTotalNumberOfKeys()
  {
    Audit.audit(1011,toString(),"Enter getTotalNumberOfKeys:");

    //number of keys equals to number of rows;
    Audit.audit(1012,toString(),"Exit getTotalNumberOfKeys: return "+m_asciiCmdsRulesTable.length);

    // Counts every row, including rows whose key is null.
    return m_asciiCmdsRulesTable.length;

  }
}
