package pnm.navigation;

/**
 * The navigator of the application, built from the navigation metadata.
 */
public class XNavigator {
}
