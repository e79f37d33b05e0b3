package css.core.deviceifcfactory;

import css.core.util.CssLogger;

import java.util.Hashtable;

/**
 * This class maintains information about an interface object for a device.
 */
public class DeviceInterfaceObject implements Cloneable {
	/** Logger instance. */
	private static final CssLogger LOG = CssLogger.getCssLogger(DeviceInterfaceObject.class);
	
	/** Device name. */
	private String deviceName;
	
	/** Hashtable of device's interface objects keyed off of type. */
	private Hashtable interfaceObjectTable;
	
	/** Return clone of this object. */
	public Object clone() {
    // Copies the table but not the objects in it, so the clone can add or drop entries on its own
    // while sharing the interface objects. Returns null if super.clone fails.
    LOG.enter("clone");
    DeviceInterfaceObject dio = null;
		try {
			dio = (DeviceInterfaceObject)super.clone();
			dio.interfaceObjectTable = (Hashtable)this.interfaceObjectTable.clone();
		} catch(CloneNotSupportedException cne) {
			LOG.error("object is not cloneable", cne);
		}
    LOG.exit("clone");
		return dio;
	}
	
	/** Constructor. */
	public DeviceInterfaceObject(String devName, Hashtable ifcObjectTable) {
    LOG.enter("DeviceInterfaceObject");
		deviceName = devName;
		// The table is kept by reference. The manager passes a table of its own to each
		// instance.
		interfaceObjectTable = ifcObjectTable;
    LOG.exit("DeviceInterfaceObject");
	}

	/** Return deviceName. */
	public String getDeviceName() {
    LOG.enter("getDeviceName");
    LOG.exit("getDeviceName");
		return deviceName;
	}

	/** Sets deviceName. */
	public void setDeviceName(String s) {
    LOG.enter("setDeviceName");
		deviceName = s;
    LOG.exit("setDeviceName");
	}

	/**
	 * Returns interface object having given object type.
	 * @param ifcType Object type.
	 */
	public Object getInterfaceObjectByType(String ifcType) {
    LOG.enter("getInterfaceObjectByType");
    LOG.exit("getInterfaceObjectByType");
		// Returns null when no object is registered for the type.
		return interfaceObjectTable.get(ifcType);
	}
}
