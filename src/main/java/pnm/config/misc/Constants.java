package pnm.config.misc;

/**
 * Marker interface for the common pnm constants. It is implemented by classes
 * of the application and declares no members.
 */
public interface Constants {
}
