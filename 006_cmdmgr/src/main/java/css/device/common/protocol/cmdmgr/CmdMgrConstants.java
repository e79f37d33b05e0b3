package css.device.common.protocol.cmdmgr;

/**
 * Marker interface of the command manager constants. No constant is read by name yet.
 */
public interface CmdMgrConstants
{
}
