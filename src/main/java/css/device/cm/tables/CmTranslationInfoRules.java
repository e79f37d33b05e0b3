package css.device.cm.tables;

/**
 * Translation information of the comparator command manager sessions, passed as the
 * TranslationInfo argument when a session starts. Rows are {Byte record type, String name,
 * Integer offset, Integer length}: a datagram of the session whose sub opcode is the record type
 * carries the named field at that offset of its payload (see
 * css.device.common.protocol.cmdmgr.CmdMgrConstants). The device stand-in builds its datagrams
 * from the same rows.
 */
public interface CmTranslationInfoRules
{
    /** Record type of the comparator status (real-time status session). */
    final byte RTS_COMPARATOR_RECORD = 1;

    /** Record type of the status of one subsite (real-time status session). */
    final byte RTS_SUBSITE_RECORD = 2;

    /** Record type of the result of a link delay update (real-time status session). */
    final byte RTS_LINK_DELAY_RECORD = 3;

    /** Translation information of the real-time status session. */
    final Object[][] cmRealTimeStatusRules = {
        {Byte.valueOf(RTS_COMPARATOR_RECORD), "rtsComparatorState",     Integer.valueOf(0), Integer.valueOf(1)},
        {Byte.valueOf(RTS_COMPARATOR_RECORD), "rtsCmTrunkingState",     Integer.valueOf(1), Integer.valueOf(1)},
        // channel assignment, then the TDMA slot state
        {Byte.valueOf(RTS_COMPARATOR_RECORD), "rtsCmChannelAssignment", Integer.valueOf(2), Integer.valueOf(2)},
        {Byte.valueOf(RTS_SUBSITE_RECORD),    "rtsSubSiteNumber",       Integer.valueOf(0), Integer.valueOf(1)},
        {Byte.valueOf(RTS_SUBSITE_RECORD),    "rtsSubSiteState",        Integer.valueOf(1), Integer.valueOf(1)},
        {Byte.valueOf(RTS_SUBSITE_RECORD),    "rtsTDMAStatus",          Integer.valueOf(2), Integer.valueOf(1)},
        // the link delay plus one; 0 when none is known
        {Byte.valueOf(RTS_SUBSITE_RECORD),    "rtsLinkDelay",           Integer.valueOf(3), Integer.valueOf(1)},
        // 1 no, 2 yes
        {Byte.valueOf(RTS_SUBSITE_RECORD),    "rtsVoteDisable",         Integer.valueOf(4), Integer.valueOf(1)},
        // 1 voted, 2 not voted
        {Byte.valueOf(RTS_SUBSITE_RECORD),    "rtsVotedSubSite",        Integer.valueOf(5), Integer.valueOf(1)},
        // 1 no, 2 yes
        {Byte.valueOf(RTS_SUBSITE_RECORD),    "rtsForceVote",           Integer.valueOf(6), Integer.valueOf(1)},
        // the alias, padded with 0
        {Byte.valueOf(RTS_SUBSITE_RECORD),    "rtsSubSiteAlias",        Integer.valueOf(7), Integer.valueOf(16)},
        // bit n-1 (big-endian) set: subsite n has no link delay
        {Byte.valueOf(RTS_LINK_DELAY_RECORD), "rtsFailedSubSitesMap",   Integer.valueOf(0), Integer.valueOf(2)}
    };

    /** Record type of a finished oscillator alignment (alignment session). */
    final byte ALIGNMENT_DONE_RECORD = 1;

    /** Record type of a failed oscillator alignment (alignment session). */
    final byte ALIGNMENT_ERROR_RECORD = 2;

    /** Translation information of the alignment session (Alignment Screen). */
    final Object[][] cmAlignmentRules = {
        // the oscillator's alignment value once the alignment has ended
        {Byte.valueOf(ALIGNMENT_DONE_RECORD),  "Alignment",      Integer.valueOf(0), Integer.valueOf(1)},
        // the reason of a failed alignment
        {Byte.valueOf(ALIGNMENT_ERROR_RECORD), "AlignmentError", Integer.valueOf(0), Integer.valueOf(1)},
        // replies (record type 0): battery equalization state (0 off, 1 on)
        {Byte.valueOf((byte) 0), "BatteryEqualizationState", Integer.valueOf(0), Integer.valueOf(1)}
    };

    /** Record type of the comparator test state (measurement session). */
    final byte MEASUREMENT_STATE_RECORD = 1;

    /** Translation information of the measurement session (Service Utilities Screen). */
    final Object[][] cmMeasurementRules = {
        // 1 active, 0 inactive
        {Byte.valueOf(MEASUREMENT_STATE_RECORD), "V52TestPatternResponse",  Integer.valueOf(0), Integer.valueOf(1)},
        // 1 disabled, 0 enabled
        {Byte.valueOf(MEASUREMENT_STATE_RECORD), "ComparatorStateResponse", Integer.valueOf(1), Integer.valueOf(1)},
        // replies (record type 0): the comparator's state (0 enabled, 1 disabled), a command's
        // result (0 done)
        {Byte.valueOf((byte) 0), "ComparatorState", Integer.valueOf(0), Integer.valueOf(1)},
        {Byte.valueOf((byte) 0), "CommandResult",   Integer.valueOf(0), Integer.valueOf(1)}
    };
}
