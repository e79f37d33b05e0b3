package pnm.util;

/**
 * Marker interface for constants related to auditing. It is extended by the
 * constants interfaces of the application and declares no members.
 */
public interface AuditConstants {
}
