package css.core.deviceifcfactory;

import css.core.appservices.cs.ci.ConnectionInterface;
import css.core.appservices.das.DataAcquisitionInterface;
import css.core.appservices.fas.fai.ArchivingInterface;
import css.core.appservices.mas.MetadataAcquisitionInterface;
import css.core.util.CSSException;
import css.core.util.CssLogger;

import java.util.Hashtable;

/**
 * The Device Interface Factory class recieves request for the different device
 * interfaces and loads the necessary interface object from the Device Interface
 * XML recipe.
 */

public class DeviceInterfaceFactory {

	/**
	 * All members are static, so every caller in the process shares one current interface set.
	 */
	private static final CssLogger LOG = CssLogger
			.getCssLogger(DeviceInterfaceFactory.class);

	/**
	 * Null until initializeInterfaceObjects or setDeviceInterfaceObject runs, and again after
	 * clearInterfaceObjects. The getCurrent... methods read it, while the device-name lookups
	 * bypass it.
	 */
	private static DeviceInterfaceObject c_currentDeviceInterfaceObject;   

	  //                    PUBLIC INTERFACE
	  //-------------------------------------------------------------------
	  
	  /**
	   * gets a copy of the current DeviceInterfaceObject
	   * @return      DeviceInterfaceObject class which holds all the 
	   *              interface object instances
	   */  
	  public static DeviceInterfaceObject getDeviceInterfaceObject() {
	      
	      LOG.enter("getDeviceInterfaceObject");
	      
	      // Returns a clone so the caller does not hold the stored instance itself. Returns null
	      // rather than throwing when the factory is not initialized.
	      DeviceInterfaceObject returnObject = null;
	      if (null != c_currentDeviceInterfaceObject)
	          returnObject = (DeviceInterfaceObject)c_currentDeviceInterfaceObject.clone();
	      
	      LOG.exit("getDeviceInterfaceObject");
	      
	      return returnObject;
	  }

	  /**
	   * Sets the copy of the current DeviceInterfaceObject
	   * @param deviceInterfaceObject 
	   *             DeviceInterfaceObject class to set
	   */  
	  public static void setDeviceInterfaceObject(DeviceInterfaceObject deviceInterfaceObject) {
	      
	      LOG.enter("setDeviceInterfaceFactory");
	      
	      // Stores a clone rather than the caller's reference. A null argument throws
	      // NullPointerException before the assignment, so the previous object stays in place.
	      c_currentDeviceInterfaceObject = 
	          (DeviceInterfaceObject)deviceInterfaceObject.clone();
	      
	      LOG.exit("setDeviceInterfaceFactory");
	  }


	/**
	 * Returns a ConnectionInterface object compatible with the current device
	 * connection type.
	 * 
	 * @param p_connectionType - ethernet or serial
	 * @return ConnectionInterface - interface for the given connection type
	 * @exception CSSException
	 *                the public static method relies on having previously
	 *                called into one of the initializeInterfaceObjects methods.
	 */
	public static ConnectionInterface getCurrentConnectionObject(
			String p_connectionType) throws CSSException {
		 LOG.enter("getCurrentConnectionObject");
		 
		 ConnectionInterface returnObject;

		 // Checked first so an uninitialized factory gives CSSException rather than a
		 // NullPointerException from the lookup below.
		 if (c_currentDeviceInterfaceObject == null) {
             LOG.error("factory not initialized");
             throw new CSSException(true, "factory_not_initialized");		   	
		 }

		// Any value other than "ethernet", in any letter case, selects the serial interface,
		// unknown types included. A null type throws NullPointerException.
		if (p_connectionType.equalsIgnoreCase("ethernet")) {
			
		    LOG.exit("getCurrentConnectionObject");
		    returnObject = (ConnectionInterface)
		            c_currentDeviceInterfaceObject.getInterfaceObjectByType(
		            "EthernetConnectionInterface");
		} 
		else {
		    LOG.exit("getCurrentConnectionObject");
			returnObject =  (ConnectionInterface)
			        c_currentDeviceInterfaceObject.getInterfaceObjectByType(
			        "SerialConnectionInterface");
		}
		
		return returnObject;
	}

	/**
	 * Clears the all interface objects that have previously been set.
	 * 
	 */
	public static void clearInterfaceObjects() {
	    LOG.enter("clearInterfaceObjects");
		// Afterwards the getCurrent... methods throw, getCurrentDeviceName and
		// getDeviceInterfaceObject return null, and this holds until the next initialize or set
		// call.
		c_currentDeviceInterfaceObject = null;
		LOG.exit("clearInterfaceObjects");
	}

	/**
	 * Returns a ConnectionInterface object, for a connection type and device
	 * name
	 * 
	 * @param p_connectionType - ethernet or serial
	 * @param p_device - Name of device as returned by
	 *            MetadataAcquisitionInterface.getDeviceList()
	 * 
	 * @return ConnectionInterface - interface for the given connection type
	 *         for the named device
	 * @exception  CSSException
	 */
	public static ConnectionInterface getConnectionObject(
			String p_connectionType, String p_device) throws CSSException {
	    
	    LOG.enter("getConnectionObject");
	  	// Loads through the manager for the named device and never reads or replaces the current
	  	// object, so no initialize call is needed first. As above, anything but "ethernet" means
	  	// serial.
	  	if (p_connectionType.equalsIgnoreCase("ethernet")){
	  	    LOG.exit("getConnectionObject");
	  	    return (ConnectionInterface) getInterfaceObject(p_device, "EthernetConnectionInterface");
	  	}
	  	else {
	  	    LOG.exit("getConnectionObject");
	  	    return (ConnectionInterface) getInterfaceObject(p_device, "SerialConnectionInterface");
	  	}
	}

	/**
	 * Returns a ConnectionInterface object, for a connection type.
	 * 
	 * @param p_connectionType - ethernet or serial
	 * 
	 * @return ConnectionInterface - interface for the given connection type
	 *         
	 * @exception  CSSException
	 */
	public static ConnectionInterface getConnectionObject(
			String p_connectionType) throws CSSException {
		LOG.enter("getConnectionObject");
		// Same selection rule as above, but the manager picks the object by interface type alone.
		// The current object is left untouched.
		if (p_connectionType.equalsIgnoreCase("ethernet")) {
		    LOG.exit("getConnectionObject");
		    return (ConnectionInterface) getInterfaceObject("EthernetConnectionInterface");
		}
		else {
		    LOG.exit("getConnectionObject");
			return (ConnectionInterface) getInterfaceObject("SerialConnectionInterface");			
		}
	}	
	
	/**
	 * Returns the MetadataAcquisitionInterface object that is CURRENTLY set.
	 * 
	 * @return MetadataAcquisitionInterface - interface for the given connection
	 *         type
	 * @exception CSSException
	 */

	public static MetadataAcquisitionInterface getCurrentMetadataAcquisitionObject()
			throws CSSException {
	    
	    LOG.enter("getCurrentMetadataAcquisitionObject");
	    
	    // Same initialization check as the connection lookup, so an uninitialized factory throws
	    // CSSException.
	    if (c_currentDeviceInterfaceObject == null) {
            LOG.error("factory not initialized");
            throw new CSSException(true, "factory_not_initialized");
		}
	    
	    LOG.exit("getCurrentMetadataAcquisitionObject");
		return  (MetadataAcquisitionInterface)
		        c_currentDeviceInterfaceObject.getInterfaceObjectByType(
		        "MetadataAcquisitionInterface");
	}

	/**
	 * Returns the MetadataAcquisitionInterface object for a device name.
	 * 
	 * @param p_deviceName - Name of device as returned by
	 *              MetadataAcquisitionInterface.getDeviceList()
	 *              
	 * @return MetadataAcquisitionInterface - interface for the given connection
	 *         type for the named device
	 * @exception CSSException
	 */
	public static MetadataAcquisitionInterface getMetadataAcquisitionObject(
			String p_deviceName) throws CSSException {
		LOG.enter("getMetadataAcquisitionObject");
		LOG.exit("getMetadataAcquisitionObject");
		return (MetadataAcquisitionInterface) getInterfaceObject(p_deviceName,
				"MetadataAcquisitionInterface");
	}

	/**
	 * Returns the DataAcquisitionInterface object that is CURRENTLY set.
	 * 
	 * @return DataAcquisitionInterface - interface for the given connection
	 *         type
	 * @exception CSSException
	 */
	public static DataAcquisitionInterface getCurrentDataAcquisitionObject()
			throws CSSException {
	    
	    LOG.enter("getCurrentDataAcquisitionObject");
	    
	    if (c_currentDeviceInterfaceObject == null) {
            LOG.error("factory not initialized");
            throw new CSSException(true, "factory_not_initialized");
		}
	    
	    LOG.exit("getCurrentDataAcquisitionObject");
		return (DataAcquisitionInterface)
		        c_currentDeviceInterfaceObject.getInterfaceObjectByType(
		        "DataAcquisitionInterface");
	}

	/**
	 * Returns the DataAcquisitionInterface object. for a named device.
	 * 
	 * @param p_deviceName - Name of device as returned by
	 *            MetadataAcquisitionInterface.getDeviceList()
	 *            
	 * @return DataAcquisitionInterface - interface for the given connection
	 *         type
	 * @exception CSSException
	 */
	public static DataAcquisitionInterface getDataAcquisitionObject(
			String p_deviceName) throws CSSException {
		LOG.enter("getDataAcquisitionObject");
		LOG.exit("getDataAcquisitionObject");
		return (DataAcquisitionInterface) getInterfaceObject(p_deviceName,
		        "DataAcquisitionInterface");
	}

	/**
	 * Returns the ArchivingInterface object that is CURRENTLY set.
	 * 
	 * @return ArchivingInterface - interface of the set archiving device
	 * @exception CSSException
	 */
	
	public static ArchivingInterface getCurrentArchivingObject()
			throws CSSException {
	    LOG.enter("getCurrentArchivingObject");
	    
	    if (c_currentDeviceInterfaceObject == null) {
            LOG.error("factory not initialized");
            throw new CSSException(true, "factory_not_initialized");
		}
	    
	    LOG.exit("getCurrentArchivingObject");
		return (ArchivingInterface)
		        c_currentDeviceInterfaceObject.getInterfaceObjectByType(
		        "ArchivingInterface");
	}

	/**
	 * Returns the ArchivingInterface object for a device name.
	 * 
	 * @param p_deviceName - Name of Archiving device as returned by
	 *            MetadataAcquisitionInterface.getDeviceList()
	 * 
	 * @exception CSSException
	 * @return ArchivingInterface - interface for the named Archiving device
	 */
	public static ArchivingInterface getArchivingObject(String p_deviceName)
			throws CSSException {
	    LOG.enter("getArchivingObject");
		LOG.exit("getArchivingObject");
		return (ArchivingInterface) getInterfaceObject(p_deviceName,
				"ArchivingInterface");
	}


	/**
	 * Initializes all the device interface objects for the given device name.
	 * 
	 * @param p_deviceName - device name of device whose interfaces are to be
	 *            created
	 * 
	 * @exception CSSException
	 */
	public static void initializeInterfaceObjects(String p_deviceName)
			throws CSSException {
	    LOG.enter("initializeInterfaceObjects");

		// Replaces the whole current interface set. If the manager throws, the assignment never
		// happens and the previous current object stays.
		c_currentDeviceInterfaceObject = DeviceInterfaceObjectManager.
		        createDeviceInterfaceObjectForDevice(p_deviceName);
		
        LOG.exit("initializeInterfaceObjects");
	}


	/**
	 * Initializes all the device interface objects for the given device name
	 * and connection type.
	 * 
	 * @param p_deviceName - device name of device whose interfaces are to be
	 *            created
	 * @param p_connectionType - connection type of the device whose interfaces
	 *            are to be created
	 * 
	 * @exception CSSException
	 */
	public static void initializeInterfaceObjects(String p_deviceName,
			String p_connectionType) throws CSSException {
	    
	    LOG.enter("initializeInterfaceObjects");

		// Same replacement rule as the single-argument overload. The connection type is passed to
		// the manager along with the device name.
		c_currentDeviceInterfaceObject = 
		    DeviceInterfaceObjectManager.createDeviceInterfaceObjectForDeviceAndConnectionType(
		          p_deviceName, p_connectionType);
		
		LOG.exit("initializeInterfaceObjects");
	}



	/**
	 * Returns the interface object for a given device name and interface type.
	 * 
	 * @param p_deviceName - Device name
	 * @param p_interfaceType - Type of interface object to be retrieved
	 * 
	 * @exception CSSException
	 * @return Object - interface object
	 */
	public static Object getInterfaceObject(String p_deviceName,
			String p_interfaceType) throws CSSException {
	    LOG.enter("getInterfaceObject");
	    
		LOG.exit("getInterfaceObject");
		return DeviceInterfaceObjectManager.
		        loadInterfaceObjectForDevice(p_deviceName, p_interfaceType);
	}



	/**
	 * Returns the interface object for a given interface type.
	 * 
	 * @param p_interfaceType - Type of interface object to be retrieved
	 * 
	 * @exception CSSException
	 * @return Object - interface object
	 */
	public static Object getInterfaceObject(String p_interfaceType)
			throws CSSException {
	    LOG.enter("getInterfaceObject");
		LOG.exit("getInterfaceObject");
		return DeviceInterfaceObjectManager.
		        loadInterfaceObjectByObjectType(p_interfaceType);
	}



	/**
	 * Returns a hashtable of device names by connection type
	 * 
	 * @return Hashtable - of ArrayLists of device names, indexed by connection
	 *         type
	 */
	public static Hashtable getDevicesByConnectionType() {
	    LOG.enter("getDevicesByConnectionType");
	    
		LOG.exit("getDevicesByConnectionType");
		return DeviceInterfaceObjectManager.getDevicesByConnectionType();
	}



	/**
	 * Returns the device name of the currently set interfaces.
	 * 
	 * @return String - device name, or null if the factory is not initialized
	 * 
	 * @exception CSSException
	 */
	public static String getCurrentDeviceName() throws CSSException {
	    LOG.enter("getCurrentDeviceName");
	    
	    // Unlike the other getCurrent... methods, this returns null when uninitialized instead of
	    // throwing CSSException.
	    if (c_currentDeviceInterfaceObject == null) {
            LOG.error("factory not initialized");
            return null;
		}
	    
	    LOG.exit("getCurrentDeviceName");
		return c_currentDeviceInterfaceObject.getDeviceName();
	}

	/**
	 * sets the device name of the currently set interfaces.
	 * 
	 * @param deviceName - device name
	 */
	public static void setCurrentDeviceName(String deviceName) {
	    LOG.enter("setCurrentDeviceName");
	    
		// Requires a current object from an earlier initialize or set call. It renames that object
		// in place.
		c_currentDeviceInterfaceObject.setDeviceName(deviceName);
		
		LOG.exit("setCurrentDeviceName");
	}



	/**
	 * Manual test harness. If args[0] is given, it replaces the default recipe path before the
	 * path is placed in the system property. The tests share the static current object, so they
	 * run in this fixed order.
	 */
	public static void main(String[] args) {
		String deviceInterfaceFactoryRecipe = "u:\\css\\source\\css\\core\\deviceifcfactory\\testDeviceInterfaceRecipe.xml";
		Object thing = null;

		if (args.length > 0)
			deviceInterfaceFactoryRecipe = args[0];

		System.setProperty("css.core.deviceifcfactory.recipefile",
				deviceInterfaceFactoryRecipe);

		System.out.println("\n\n===============================================");
		System.out.println("Test 1 - Initialize Interface Objects passed? "
				+ testInitializeInterfaceObjects());
		System.out.println("\n\n===============================================");
		System.out.println("Test 2 - Get Current Interface Object Info passed? "
				+ testGetCurrentInterfaceObjectInfo());
		System.out.println("\n\n===============================================");
		System.out.println("Test 3 - Get Specific Interface Object passed? "
				+ testGetSpecificInterfaceObject());
		System.out.println("\n\n===============================================");
		System.out.println("Test 4 - DIO Testing passed? "
				+ testDeviceInterfaceObject());
	}

	/**
	 * Passes only when "testDevice1" initializes under its own name and "testDeviceX" then throws
	 * CSSException.
	 */
	public static boolean testInitializeInterfaceObjects() {
		String deviceName = "testDevice1";

		try {
			initializeInterfaceObjects(deviceName);

			if (!getCurrentDeviceName().equals(deviceName)) {
				System.err
						.println("testInitializeInterfaceObjects: Wrong device name received - expected "
								+ deviceName
								+ ", but got "
								+ getCurrentDeviceName());
				return false;
			}

		} catch (CSSException se) {
			System.out
					.println("testInitializeInterfaceObjects: Error occurred: "
							+ se.getMessage());
			return false;
		}

		deviceName = "testDeviceX";
		try {

			// Reaching the next statement means the unknown device was accepted, which counts as a
			// failure.
			initializeInterfaceObjects(deviceName);

			System.err
					.println("testInitializeInterfaceObjects: should have failed and thrown an exception!");
			return false;
		} catch (CSSException se) {
			return true;
		}

	}

	public static boolean testGetCurrentInterfaceObjectInfo() {

		try {
			// Starts from a cleared factory so the first lookup sees no current object.
			clearInterfaceObjects();

			if (getCurrentDeviceName() == null)
				throw new CSSException(true, "factory_not_initialized");

			System.err
					.println("testGetCurrentInterfaceObjectInfo: should have failed and thrown an exception!");
			return false;
		} catch (CSSException se) {
			System.out
					.println("testGetCurrentInterfaceObjectInfo: expected exception occured: "
							+ se.getMessage());

			String deviceName = "testDevice1";

			try {

				initializeInterfaceObjects(deviceName);

				if (!getCurrentDeviceName().equals(deviceName)) {
					System.err
							.println("testGetCurrentInterfaceObjectInfo: Wrong device name received - expected "
									+ deviceName
									+ ", but got "
									+ getCurrentDeviceName());
					return false;
				}

				DataAcquisitionInterface dataAcqObject = getCurrentDataAcquisitionObject();

				dataAcqObject.getData();

				dataAcqObject.sendData();

				return true;
			}

			catch (Exception e) {
				System.out
						.println("testGetCurrentInterfaceObjectInfo: Unexpected exception occurred: "
								+ e.getMessage());
				e.printStackTrace();
				return false;
			}

		}

	}

	/**
	 * Uses only the device-name lookups, so it does not depend on the current object left by
	 * earlier tests. It passes when a known device and interface load, and both an unknown
	 * interface and an unknown device throw.
	 */
	public static boolean testGetSpecificInterfaceObject() {

		DataAcquisitionInterface dataAcqObject;

		try {
			dataAcqObject = (DataAcquisitionInterface) getInterfaceObject(
					"testDevice1", "DataAcquisitionInterface");

			dataAcqObject.getData();

			dataAcqObject.sendData();

		} catch (Exception e) {
			System.out
					.println("testGetSpecificInterfaceObject: unexpected exception thrown: "
							+ e.getMessage());
			e.printStackTrace();
			return false;
		}

		try {
			// Any exception counts as the expected outcome, including a ClassCastException or a
			// NullPointerException on the returned object.
			dataAcqObject = (DataAcquisitionInterface) getInterfaceObject(
					"testDevice1", "NoSuchInterfaceExists");

			dataAcqObject.getData();

			dataAcqObject.sendData();

			System.err
					.println("testGetSpecificInterfaceObject: should have failed and thrown an exception!");
			return false;
		} catch (Exception e) {
			System.out
					.println("testGetCurrentInterfaceObjectInfo: received expected exception: "
							+ e.getMessage());
		}

		try {
			dataAcqObject = (DataAcquisitionInterface) getInterfaceObject(
					"testDeviceX", "NoSuchInterfaceExists");

			System.err
					.println("testGetCurrentInterfaceObjectInfo: should have failed and thrown an exception!");
			return false;
		} catch (Exception e) {
			System.out
					.println("testGetCurrentInterfaceObjectInfo: received expected exception: "
							+ e.getMessage());
			return true;
		}

	}


	/**
	 * The first block must succeed for "testDevice1". The second block passes only if some step
	 * for "testDevice2" throws after initialization.
	 */
	public static boolean testDeviceInterfaceObject() {
		DataAcquisitionInterface dataAcqObject;
		String deviceName;
		try {
			deviceName = "testDevice1";

			initializeInterfaceObjects(deviceName);

			if (!getCurrentDeviceName().equals(deviceName)) {
				System.out
						.println("testDeviceInterfaceObject: device name didn't match what was initialized!");
				return false;
			}

			dataAcqObject = getCurrentDataAcquisitionObject();

			dataAcqObject.getData();

			dataAcqObject.sendData();

		} catch (Exception se) {
			System.out.println("testInitializeInterfaceObjects: Error occurred: "
					+ se.getMessage());
			return false;
		}

		try {
			deviceName = "testDevice2";
	
			initializeInterfaceObjects(deviceName);

			if (!getCurrentDeviceName().equals(deviceName)) {
				System.out
						.println("testDeviceInterfaceObject: device name didn't match what was initialized!");
				return false;
			}
			
			dataAcqObject = getCurrentDataAcquisitionObject();

			dataAcqObject.getData();

			dataAcqObject.sendData();

			// If every earlier step succeeded, this lookup must throw for the test to pass.
			getCurrentMetadataAcquisitionObject();

			System.err
					.println("testDeviceInterfaceObject: should have failed and thrown an exception!");

			return false;
		} catch (Exception se) {
			System.out
					.println("testDeviceInterfaceObject: received expected exception: "
							+ se.getMessage());

		}

		return true;

	}
}
