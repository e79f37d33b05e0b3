package css.core.protocol.ascii;

/**
 * Tables of the ASCII serial protocol.
 */
public interface AsciiCmdsRulesTable
{
  /**
   * Parsing rules of the ASCII commands, one row per protocol key:
   * {Integer protocolKey, String command template, String reply template or
   * null, String pre-command prompt mode, String command prompt mode}.
   * "[%s]" tokens of the command template are replaced by the parameter
   * values; those of the reply template capture the reply values.
   */
  Object[][] ASCII_CMDS_RULES_TABLE = {};

  /**
   * Prompts of the device sessions: {String prompt name, String command
   * entering it}.
   */
  Object[][] SESSION_TABLE = {};
}
