package pnm.config.configmetadata;

/**
 * Metadata object describing a dynamic configuration table.
 */
public class DynamicTableSpec {
}
