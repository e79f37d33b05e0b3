package css.core.deviceifcfactory;

import css.core.util.CSSException;

import java.util.Hashtable;
import java.util.Vector;

import pnm.util.Audit;

/**
 * Class used to create one or more device interface objects for a given device.
 */
public class DeviceInterfaceObjectManager {

	/** The name of the file, used for logging. */
	private static final String FILE = "DeviceInterfaceObjectManager";

	private static RecipeFileManager c_recipeFileManager;

	static {

		try {

			c_recipeFileManager = new RecipeFileManager();

		} catch (CSSException e) {

      // On failure only an audit entry is written, and c_recipeFileManager stays null for every
      // later call.
      Audit.error(FILE, "unable_to_initialize_recipe_file_manager");

		}
	}

	/**
	 * Create and return a DeviceInterfaceObject for the given device name.
	 */
	public static DeviceInterfaceObject createDeviceInterfaceObjectForDevice( final String deviceName ) throws CSSException {

		// Called outside the try block, so an unknown device reaches the caller as the original
		// CSSException, with no audit entry.
		Vector interfaceObjectNames =
			c_recipeFileManager.getInterfaceObjectTypesForDevice(deviceName);

		Object loadedInterfaceObject = null;

		Hashtable interfaceObjectMap = new Hashtable();

		try {

			// Entries go into a map created for this call, keyed by object type.
			for ( int i = 0; i < interfaceObjectNames.size(); i++ ) {

				// Get the class name ...
				String interfaceObjectName =
					c_recipeFileManager.getInterfaceObjectClassName(
						deviceName, (String)interfaceObjectNames.elementAt(i));

				// Load the interface object by its class name ...
				loadedInterfaceObject =
					loadInterfaceObjectByName(interfaceObjectName);

				// Add the interface object to the map ...
				interfaceObjectMap.put(
					interfaceObjectNames.elementAt(i), loadedInterfaceObject );

			}

		} catch (Exception e) {

      // Any failure in the loop, including a CSSException from the lookup or load, is rethrown as
      // one generic CSSException.
      Audit.error(FILE, "Failed to create device interface object: " + e);

			throw new CSSException(true, "failed_to_create_device_interface_object");

		}

		// The returned object holds the map created for this call.
		DeviceInterfaceObject deviceInterfaceObject =

			new DeviceInterfaceObject(
			deviceName,
			interfaceObjectMap );

		return deviceInterfaceObject;

	}

	/**
	 * Create and return a DeviceInterfaceObject for the given device name and
	 * connection type.
	 */
	public static DeviceInterfaceObject createDeviceInterfaceObjectForDeviceAndConnectionType(
		final String deviceName,
		final String connectionType ) throws CSSException {

		// Same flow as createDeviceInterfaceObjectForDevice, but class names come from the device,
		// connection type and object type lookup.
		Vector interfaceObjectNames =
			c_recipeFileManager.getInterfaceObjectTypesForDeviceAndConnection(deviceName, connectionType);
		
		Object loadedInterfaceObject = null;

		Hashtable interfaceObjectMap = new Hashtable();

		try {

			for ( int i = 0; i < interfaceObjectNames.size(); i++ ) {

				// Get the class name ...
				String interfaceObjectName =
					c_recipeFileManager.getInterfaceObjectForDeviceAndConnType(
						deviceName,
						connectionType,
						(String)interfaceObjectNames.elementAt(i));

				// Load the interface object by its class name ...
				loadedInterfaceObject =
					loadInterfaceObjectByName(interfaceObjectName);

				// Add the interface object to the map ...
				interfaceObjectMap.put(
					interfaceObjectNames.elementAt(i), loadedInterfaceObject );

			}

		} catch (Exception e) {

      Audit.error(FILE, "Failed to create device interface object: " + e);

			throw new CSSException(true, "failed_to_create_device_interface_object");

		}

		DeviceInterfaceObject deviceInterfaceObject =
			new DeviceInterfaceObject(
			deviceName,
			interfaceObjectMap );

		return deviceInterfaceObject;

	}

	/**
	 * Create and return a single interface object for the given device name and
	 * interface type.
	 */
	public static Object loadInterfaceObjectForDevice(
		final String deviceName, final String interfaceType ) throws CSSException {

		try {

			// Get the class name ...
			String interfaceObjectName =
				c_recipeFileManager.getInterfaceObjectClassName(deviceName, interfaceType);

			return loadInterfaceObjectByName( interfaceObjectName );

		} catch (Exception e) {

			Audit.error(FILE,
        "Failed to load interface object for device: " +
				deviceName + ", type: " + interfaceType + " :" + e);

			throw new CSSException(true, "failed_to_load_interface_object_for_device");

		}
	}

	/** Create the interface object adapter by its object type. */
	public static Object loadInterfaceObjectByObjectType(
		 String objectType ) throws CSSException {

		try {

			// Get the name of interface object through its type
			String objectName = c_recipeFileManager.getInterfaceObjectByObjectType( objectType );

			return loadInterfaceObjectByName( objectName );

		} catch (Exception e) {

			Audit.error(FILE,
        "Failed to load interface object for object type: " + objectType + " :" + e);

			throw new CSSException(true, "failed_to_load_interface_object");

		}

	}


	/** Load the interface object by its name. */
	private static Object loadInterfaceObjectByName(
		String interfaceObjectName ) throws CSSException {

    //noinspection UnusedAssignment
    Object obj = null;

		try {

			// Class.forName initializes the class, and newInstance needs an accessible no-argument
			// constructor.
			Class objectClass = Class.forName( interfaceObjectName );

			obj = objectClass.newInstance();

		} catch (Exception e) {

			Audit.error(FILE, 
        "failed to load interface object: " + interfaceObjectName + ":" + e);

			throw new CSSException(true, "failed_to_load_interface_object");

		}

		return obj;

	}

	/**
	 * Gets the devices keyed by connection type.
	 * 
	 * @return the lists of device names keyed by connection type.
	 */
	public static Hashtable getDevicesByConnectionType() {

		// Returns the recipe manager's own table, so a caller's changes are seen by every later
		// caller.
		return c_recipeFileManager.getDevicesByConnectionType();
	}


}
