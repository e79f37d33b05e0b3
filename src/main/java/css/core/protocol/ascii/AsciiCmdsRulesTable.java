package css.core.protocol.ascii;

/**
 * Tables of the ASCII serial protocol: the commands a device's serial console
 * takes and the replies it gives.
 * <p>
 * The console's lines end with a carriage return. After a login (user name,
 * password, then "enablepriv -E" for the elevated privileges) it shows its main
 * prompt "]-O". Commands in lower case act on the login session (exit,
 * enablepriv, passwd); commands in upper case act on the device, most of them in
 * the service session "RSS:" that the command RSS enters and EXIT leaves. A value
 * is read as "NAME = value" and a failed command answers "?(n)" with a device
 * error number n. The keys 21000 (open the port), 21001 (close it), 21005 (check
 * that the device answers a carriage return), 21008 (start a real time session),
 * 21010 (read the prompt, logging in when needed) and 21049 (log out with "exit")
 * are handled by SerialAsciiOperation itself and have no row.
 */
public interface AsciiCmdsRulesTable
{
  /**
   * Parsing rules of the ASCII commands, one row per protocol key:
   * {Integer protocolKey, String command template, String reply template or
   * null, String pre-command prompt mode, String command prompt mode}.
   * "[%s]" tokens of the command template are replaced by the parameter
   * values; those of the reply template capture the reply values (each the
   * token after the literal before it; a template of "[%s]" alone captures the
   * whole reply before the prompt). With a null reply template a reply that
   * holds "RSS:" is taken as it is, any other must be the command's echo (if
   * the echo is on) and the prompt.
   */
  Object[][] ASCII_CMDS_RULES_TABLE = {
    // login session
    {Integer.valueOf(21007), "EXIT",                 null,                                 "RSS:", "]-O"},
    {Integer.valueOf(21046), "passwd",               "[%s]",                               "]-O",  "]-O"},
    {Integer.valueOf(21047), "enablepriv -C",        "[%s]",                               "]-O",  "]-O"},
    // real time session: the command is the parameter
    {Integer.valueOf(21009), "[%s]",                 null,                                 "RAP:", "RAP:"},

    // identity and versions
    {Integer.valueOf(21033), "GET APPLICATION",      "APPLICATION = [%s]",                 "RSS:", "RSS:"},
    {Integer.valueOf(21038), "GET PROTOCOL",         "PROTOCOL = [%s]",                    "RSS:", "RSS:"},
    {Integer.valueOf(21152), "GET SERIALNUMBER",     "SERIAL NUMBER = [%s]",               "RSS:", "RSS:"},
    {Integer.valueOf(21154), "GET FIRMWARE SC",      "FIRMWARE = [%s]",                    "RSS:", "RSS:"},
    {Integer.valueOf(21156), "GET FIRMWARE WL",      "FIRMWARE = [%s]",                    "RSS:", "RSS:"},
    {Integer.valueOf(21157), "GET CODEPLUG VERSION", "CODEPLUG = [%s]",                    "RSS:", "RSS:"},
    {Integer.valueOf(21162), "GET HARDWARE",         "HARDWARE = [%s]",                    "RSS:", "RSS:"},
    {Integer.valueOf(21505), "GET FIRMWARE BOOT1",   "FIRMWARE = [%s] [%s] [%s]",          "RSS:", "RSS:"},
    {Integer.valueOf(21506), "GET FIRMWARE BOOT2",   "FIRMWARE = [%s] [%s] [%s]",          "RSS:", "RSS:"},
    {Integer.valueOf(21507), "GET BACKPLANE",        "BACKPLANE = [%s]",                   "RSS:", "RSS:"},

    // security services, SNMPv3
    {Integer.valueOf(21040), "GET SECURE TA",        "TA = [%s]",                          "RSS:", "RSS:"},
    {Integer.valueOf(21041), "SET SECURE TA [%s]",   null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21042), "GET SECURE AUTH",      "AUTH = [%s]",                        "RSS:", "RSS:"},
    {Integer.valueOf(21043), "SET SECURE AUTH [%s]", null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21044), "GET SECURE RPW",       "RPW = [%s]",                         "RSS:", "RSS:"},
    {Integer.valueOf(21045), "SET SECURE RPW [%s]",  null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21048), "SNMPV3 REDEFAULT",     "[%s]",                               "RSS:", "RSS:"},

    // IP settings and reset
    {Integer.valueOf(21100), "GET IP",               "IP ADDRESS = [%s]",                  "RSS:", "RSS:"},
    {Integer.valueOf(21101), "SET IP [%s]",          null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21102), "GET PHYS1",            "PHYSICAL ADDRESS 1 = [%s]",          "RSS:", "RSS:"},
    {Integer.valueOf(21103), "SET PHYS1 [%s]",       null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21104), "GET PHYS2",            "PHYSICAL ADDRESS 2 = [%s]",          "RSS:", "RSS:"},
    {Integer.valueOf(21105), "SET PHYS2 [%s]",       null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21106), "GET NETMASK",          "NETMASK = [%s]",                     "RSS:", "RSS:"},
    {Integer.valueOf(21107), "SET NETMASK [%s]",     null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21108), "GET GATEWAY",          "GATEWAY = [%s]",                     "RSS:", "RSS:"},
    {Integer.valueOf(21109), "SET GATEWAY [%s]",     null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21110), "GET BOX",              "BOX NUMBER = [%s]",                  "RSS:", "RSS:"},
    {Integer.valueOf(21111), "SET BOX [%s]",         null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21112), "RESET",                null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21352), "RESET",                null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21518), "RESET SITE",           null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21508), "GET IP",               "IP ADDRESS = [%s]",                  "RSS:", "RSS:"},
    {Integer.valueOf(21509), "GET PHYS1",            "PHYSICAL ADDRESS 1 = [%s]",          "RSS:", "RSS:"},

    // service port
    {Integer.valueOf(21113), "UNLOCK SERVICEPORT",   null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21114), "GET MIRRORING",        "MIRRORING = [%s]",                   "RSS:", "RSS:"},
    {Integer.valueOf(21115), "SET MIRRORING ON",     null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21116), "SET MIRRORING OFF",    null,                                 "RSS:", "RSS:"},

    // station password (NONE: no password)
    {Integer.valueOf(21950), "GET STNPASSWORD",      "STATION PASSWORD = [%s]",            "RSS:", "RSS:"},
    {Integer.valueOf(21951), "SET STNPASSWORD [%s] [%s] [%s]", null,                       "RSS:", "RSS:"},

    // codeplug (CP) and wildcard (WC) partitions as S2 records of 32 bytes
    {Integer.valueOf(21500), "READ CP [%s] [%s]",    "[%s]",                               "RSS:", "RSS:"},
    {Integer.valueOf(21501), "READ WC [%s] [%s]",    "[%s]",                               "RSS:", "RSS:"},
    {Integer.valueOf(21502), "GET SIZE CP",          "SIZE = [%s]",                        "RSS:", "RSS:"},
    {Integer.valueOf(21503), "GET SIZE MCS",         "SIZE = [%s]",                        "RSS:", "RSS:"},
    {Integer.valueOf(21504), "GET SIZE WC",          "SIZE = [%s]",                        "RSS:", "RSS:"},
    {Integer.valueOf(21510), "GET CODEPLUG DATE",    "DATE = [%s] [%s]",                   "RSS:", "RSS:"},
    {Integer.valueOf(21511), "SET SIZE CP [%s]",     null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21512), "SET SIZE WC [%s]",     null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21513), "WRITE CP [%s]",        null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21514), "WRITE WC [%s]",        null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21515), "MOVE CP",              null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21516), "MOVE CP [%s] [%s]",    null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21517), "MOVE WC",              null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21521), "MOVE WC [%s] [%s]",    null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21519), "STOP CP",              null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(21520), "STOP WC",              null,                                 "RSS:", "RSS:"},

    // reference oscillator: the value, save it, go back to the saved value
    {Integer.valueOf(22000), "GET REFOSC",           "REFOSC = [%s]",                      "RSS:", "RSS:"},
    {Integer.valueOf(22001), "SET REFOSC [%s]",      null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(22002), "SAVE REFOSC",          null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(22003), "ABORT REFOSC",         null,                                 "RSS:", "RSS:"},

    // software download of a station file, then the SLIP link
    {Integer.valueOf(22050), "GET FILEINFO [%s]",    "VERSION = [%s] DATE = [%s] [%s]",    "RSS:", "RSS:"},
    {Integer.valueOf(22051), "PROGRAM",              "[%s]",                               "RSS:", "RSS:"},
    {Integer.valueOf(22052), "SLIP [%s] [%s]",       "[%s]",                               "RSS:", "RSS:"},

    // battery equalization
    {Integer.valueOf(22300), "SET EQUALIZATION OFF", null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(22301), "SET EQUALIZATION ON",  null,                                 "RSS:", "RSS:"},
    {Integer.valueOf(22302), "GET EQUALIZATION",     "EQUALIZATION = [%s]",                "RSS:", "RSS:"},
    {Integer.valueOf(22303), "GET BATTERY",          "BATTERY TYPE = [%s]",                "RSS:", "RSS:"}
  };

  /**
   * Prompts of the device sessions: {String prompt name, String command
   * entering it}. "]-O" is the main prompt after a login, "CSS:" the prompt of
   * a legacy station, "Password:" the station password check.
   */
  Object[][] SESSION_TABLE = {
    {"]-O",       "EXIT"},
    {"RSS:",      "RSS"},
    {"RAP:",      "RAP"},
    {"CSS:",      "CSS"},
    {"Password:", "PASSWORD"}
  };
}
