package css.core.deviceifcfactory;

import com.sun.xml.tree.XmlDocument;

import css.core.util.CSSException;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A class which manages interface object information from
 * a recipe file.
 */
public class RecipeFileManager {

	// Private data members ...

	private static final String FILE = "RecipeFileManager";

	/** HashTable containing a Vector of device names keyed by connection
	    	type. */
	private Hashtable m_connectionTypeToDeviceMap;

	/** HashTable containing a Vector of object types for a device name. */
	private Hashtable m_deviceToInterfaceTypeMap;

	/** HashTable containing a Vector of device object types for a device name
	    	and connection type. */
	private Hashtable m_deviceAndConnectionTypeInterfaceMap;

	/** HashTable containing interface object class name keyed by device name
	    	and interface type. */
	private Hashtable m_deviceAndInterfaceTypeToInterfaceObjectClassNameMap;

	/** HashTable containing interface object class name keyed by device,
	    	connection type and INTERFACE TYPE. */
	private Hashtable m_deviceAndConnectionTypeMap;

	/** HashTable containing extra parameters keyed by device name and interface type. */
	private Hashtable m_deviceAndInterfaceTypeToExtraParamsMap;

	/**
	 * Class name keyed by interface type alone, across all devices.
	 */
	private Hashtable m_interfaceObjectClassNameMap;

	/** The tree. */
	private String m_recipeTree;

	/**
	 * Used when the system property css.core.deviceifcfactory.recipefile is unset. A relative path
	 * resolves against the working directory.
	 */
	private static final String DEFAULT_RECIPE_FILE =
		"./data/InterfaceObjectSpecification.xml";

	/**
	 * Constructor for initializing.
	 */
	public RecipeFileManager() throws CSSException {

    XmlDocument document;

		try {

			// The file is read once per instance, and every lookup afterwards uses the tables
			// built here.
			FileInputStream recipeFileStream = new FileInputStream(
				System.getProperty("css.core.deviceifcfactory.recipefile", DEFAULT_RECIPE_FILE));

			try {
				document = XmlDocument.createXmlDocument(recipeFileStream, false);
			} finally {
				recipeFileStream.close();
			}
		}

		catch (IOException e) {

			System.err.println("Problems loading recipe file: " + e);

			throw new CSSException(true, "unable_to_load_recipe_file");

		}

		catch (org.xml.sax.SAXException e) {

			System.err.println("Problems parsing recipe file: " + e);

			throw new CSSException(true, "problems_parsing_recipe_file");

		}

		// Create the required hashtables ...
		m_connectionTypeToDeviceMap = new Hashtable();

		m_deviceToInterfaceTypeMap = new Hashtable();

		m_deviceAndInterfaceTypeToInterfaceObjectClassNameMap = new Hashtable();

		m_deviceAndConnectionTypeInterfaceMap = new Hashtable();

		m_deviceAndConnectionTypeMap = new Hashtable();

		m_deviceAndInterfaceTypeToExtraParamsMap = new Hashtable();

		m_interfaceObjectClassNameMap = new Hashtable();

		// getElementsByTagName returns matching elements at any depth below the root, in document
		// order.
		org.w3c.dom.NodeList deviceElements =
			document.getDocumentElement().getElementsByTagName("Device");

		org.w3c.dom.Element deviceElement;

		String deviceName;

		String connectionType;

    //noinspection UnusedAssignment
    Vector devicesList = null;

		// Builds connection type to device names in order of first appearance. A device listed
		// twice for one connection type is kept once.
		for (int i = 0; i < deviceElements.getLength(); i++) {

			deviceElement = (org.w3c.dom.Element)deviceElements.item(i);

			deviceName = deviceElement.getAttribute("deviceName");

			connectionType = deviceElement.getAttribute("connectionType");

			// ... get the list of devices for 'connectionType' ...
			devicesList = (Vector)m_connectionTypeToDeviceMap.get(connectionType);

			// ... if there is an entry already, then add it to the list ...
			if (devicesList != null) {

				if (!devicesList.contains(deviceName))
					devicesList.add(deviceName);

			}

			// ... otherwise create one ...
			else {

				devicesList = new Vector();

				devicesList.add(deviceName);

			}

			// ... and put it into the table ...
			m_connectionTypeToDeviceMap.put(connectionType, devicesList);

		}

		org.w3c.dom.NodeList interfaceObjectElements =
			document.getDocumentElement().getElementsByTagName("InterfaceObject");

		org.w3c.dom.Element interfaceObjectElement;

		String interfaceObjectType;

    //noinspection UnusedAssignment
    Vector interfaceObjectTypes = null;

		// First pass over InterfaceObject elements, keyed as "device.type". Names are joined with
		// a plain dot, so device "a.b" with type "c" and device "a" with type "b.c" share the key
		// "a.b.c". When keys repeat, the last element in the document wins.
		for (int i = 0; i < interfaceObjectElements.getLength(); i++) {

			interfaceObjectElement =
				(org.w3c.dom.Element)interfaceObjectElements.item(i);

			deviceName = interfaceObjectElement.getAttribute("deviceName");

			interfaceObjectType =
				interfaceObjectElement.getAttribute("objectType");

			/* ... Need the class name by the device and type for getting the 
			object by its type ... */
			m_deviceAndInterfaceTypeToInterfaceObjectClassNameMap.put(
				deviceName + "." + interfaceObjectType,
				interfaceObjectElement.getAttribute("className"));
			
			// Keyed by type only, so when several devices declare one type, the last such element
			// sets the class name returned by getInterfaceObjectByObjectType.
			m_interfaceObjectClassNameMap.put(
				interfaceObjectType,
				interfaceObjectElement.getAttribute("className"));

			m_deviceAndInterfaceTypeToExtraParamsMap.put(
				deviceName + "." + interfaceObjectType,
				interfaceObjectElement.getAttribute("extraParam"));

			// ... get a list of interface object types by device name ...
			interfaceObjectTypes =
				(Vector)m_deviceToInterfaceTypeMap.get(deviceName);

			// ... if not found, create a new list ...
			if (interfaceObjectTypes == null) {

				// Unlike the device lists, these type lists are not deduplicated. A repeated
				// element adds its type twice, and the manager then loads that class twice.
				interfaceObjectTypes = new Vector();

			}

			// ... add this object to the list of object types ...
			interfaceObjectTypes.add(interfaceObjectType);

			// ... and update the hashtable ...
			m_deviceToInterfaceTypeMap.put(deviceName, interfaceObjectTypes);

		}

		Vector interfaceTypes = null;

		// Second pass over the same elements, adding the InterfaceObject's own connectionType
		// attribute. Device elements play no part in these keys. Example: device "d1", connection
		// "serial" and type "T" give the class key "d1.serial.T" and the list key "d1.serial".
		for (int i = 0; i < interfaceObjectElements.getLength(); i++) {

			interfaceObjectElement =
				(org.w3c.dom.Element)interfaceObjectElements.item(i);

			deviceName = interfaceObjectElement.getAttribute("deviceName");

			interfaceObjectType =
				interfaceObjectElement.getAttribute("objectType");

			connectionType =
				interfaceObjectElement.getAttribute("connectionType");

			m_deviceAndConnectionTypeMap.put(
				deviceName + "." + connectionType + "." + interfaceObjectType,
				interfaceObjectElement.getAttribute("className"));

			// ... get a list of interface object types by device name and connection type ...
			interfaceTypes =
				(Vector)m_deviceAndConnectionTypeInterfaceMap.get(
				deviceName + "." + connectionType);

			// ... if not found, create a new list ...
			if (interfaceTypes == null) {

				interfaceTypes = new Vector();

			}

			// ... add this object to the list of object types ...
			interfaceTypes.add(interfaceObjectType);

			// ... and update the hashtable ...
			m_deviceAndConnectionTypeInterfaceMap.put(deviceName + "." + connectionType, interfaceTypes);

		}

	}	/* End constructor */

	/**
	 * Return the class name for given device name and interface type.
	 */
	public String getInterfaceObjectClassName(
		String deviceName, String interfaceObjectType) throws CSSException {

		// Key is "device.type", built the same way as in the constructor.
		String interfaceObjectClassName =
			(String)m_deviceAndInterfaceTypeToInterfaceObjectClassNameMap.get(deviceName + "." + interfaceObjectType);

		if (interfaceObjectClassName == null) {

			throw new CSSException(true, "no_interface_object_name_found");

		}

		return interfaceObjectClassName;

	}

	/**
	 * Return the class name for the interface type
	 * 
	 */
	public String getInterfaceObjectByObjectType(
		 String interfaceObjectType) throws CSSException {

		String interfaceObjectClassName =
			(String)m_interfaceObjectClassNameMap.get(interfaceObjectType);

		if (interfaceObjectClassName == null) {

			throw new CSSException(true, "no_interface_object_name_found");

		}

		return interfaceObjectClassName;

	}
	
	/**
	 * Return the class name for given device name, connetion type and interface
	 * object type.
	 */
	public String getInterfaceObjectForDeviceAndConnType(
		String deviceName, String connectionType, String objectType ) throws CSSException {

		String interfaceObjectClassName =
			(String)m_deviceAndConnectionTypeMap.get(deviceName + "." + connectionType + "." + objectType);

		if (interfaceObjectClassName == null) {

			throw new CSSException(true, "no_interface_object_name_found");

		}

		return interfaceObjectClassName;

	}

	/**
	 * Return a list of devices keyed by connection type.
	 */
	public Hashtable getDevicesByConnectionType() {

		// The live table is returned, not a copy.
		return m_connectionTypeToDeviceMap;

	}

	/**
	 * Return a list of object types for given device name.
	 */
	public Vector getInterfaceObjectTypesForDevice(
		String deviceName) throws CSSException {

    Vector interfaceTypes = (Vector)m_deviceToInterfaceTypeMap.get(deviceName);

		if (interfaceTypes == null) {

			throw new CSSException(true, "interface_type_list_not_found");

		}

		// Returns the internal Vector, so adding to it changes later results for this device.
		return interfaceTypes;

	}

	/**
	 * Return a list of interface types for given device name and connection type.
	 */
	public Vector getInterfaceObjectTypesForDeviceAndConnection(
		String deviceName, String connectionType) throws CSSException {

    Vector interfaceTypes = (Vector)m_deviceAndConnectionTypeInterfaceMap.get(deviceName + "." + connectionType);

		if (interfaceTypes == null) {

			throw new CSSException(true, "interface_type_list_not_found");

		}

		return interfaceTypes;

	}

	/**
	 * Return a list of device names.
	 */
	public Vector getDeviceNames() throws CSSException {

    //noinspection UnusedAssignment
    Vector deviceNames = null;

		// Only devices with at least one InterfaceObject element appear here. A name found only in
		// a Device element is left out. Hashtable key order is unspecified.
		if (m_deviceToInterfaceTypeMap != null) {

			deviceNames = new Vector();

			// Get the device names ...
			Enumeration tableKeys = m_deviceToInterfaceTypeMap.keys();

			while (tableKeys.hasMoreElements()) {

				deviceNames.add( (String)tableKeys.nextElement() );

			}

		} else {

			throw new CSSException(true, "interface_type_list_not_found");

		}

		return deviceNames;

	}

	/**
	 * Splits the extraParam attribute on '+'. Example: "a+b+c" gives [a, b, c], and empty pieces
	 * are skipped, so "a++b" gives [a, b]. Throws when the device and type pair is unknown.
	 */
	public Vector getExtraParams( String deviceName, String interfaceType )
		throws CSSException {

		String extraParams = (String)m_deviceAndInterfaceTypeToExtraParamsMap.get(
			deviceName + "." + interfaceType );

    //noinspection UnusedAssignment
    Vector vRetval = null;

		if ( extraParams != null ) {

			vRetval = new Vector();

			StringTokenizer st = new StringTokenizer( extraParams, "+" );

			int index = 0;

			if ( st.hasMoreTokens() ) {

				while ( st.hasMoreTokens() ) {

					// Inserting at index++ appends, which keeps token order.
					vRetval.insertElementAt( st.nextToken(), index++ );

				}
			}
			else { // No tokens, keep the raw value.
			
				// A value with no tokens, such as "++", is returned whole as the only element.
				vRetval.insertElementAt( extraParams, 0 );
			
			}

		} // end if
		else {

			throw new CSSException( true, "no_extra_parameters_found" );

		}

		return vRetval;

	}

  /**
   * Test driver. The first argument names the recipe file to read.
   */
  public static void main(String[] args) {

    //noinspection UnusedAssignment
    String recipeFile = null;

    if (args.length > 0)
      recipeFile = args[0];
    else
      recipeFile = "u:\\css\\source\\css\\core\\deviceifcfactory\\testDeviceInterfaceRecipe.xml";

    // Set system property to this recipe file for testing ...
    System.setProperty("css.core.deviceifcfactory.recipefile", recipeFile);

    // The property is set before any constructor runs, so every test reads the chosen file. Each
    // test builds its own instance and parses the file again.
    System.out.println("Test 1 - Construction passed? " + testConstructor());

    System.out.println("\n\n===============================================");

    System.out.println("Test 2 - Get interface object name for device passed? " + testGetInterfaceObjectName());

    System.out.println("\n\n===============================================");

    System.out.println("Test 3 - Get devices by connection type passed? " + testGetDevicesByConnectionType());

    System.out.println("\n\n===============================================");

    System.out.println("Test 4 - Get interface object types for device? " + testGetDeviceNames());

    System.out.println("\n\n===============================================");

    System.out.println("Test 5 - Get interface object types for device? " + testGetInterfaceObjectTypesForDevice());

  }

  /** Create a RecipeFileManager instance. */
	public static boolean testConstructor() {
    try {
      // Counts devices with at least one InterfaceObject element, not Device elements.
      int numDevices = (new RecipeFileManager()).m_deviceToInterfaceTypeMap.size();
      System.out.println("Test 1 - number of devices: " + numDevices);
      if (numDevices > 0) return true;
    } catch (CSSException e) {
      System.out.println("Error occurred: " + e.getMessage());
    }

    return false;
  }

  /** Test getInterfaceObjectClassName(String deviceName, String interfaceType). */
	public static boolean testGetInterfaceObjectName() {
    boolean retval = true;

    try {
      // Passes only if the recipe file maps this device and type to exactly this class name.
      String ifcObject = (new RecipeFileManager()).getInterfaceObjectClassName("testDevice1", "DataAcquisitionInterface");
      if (!ifcObject.equals("css.core.appservices.das.dai.DataAcquisitionAdapter")) {
        System.out.println("testGetInterfaceObjectName: good device/good object type failed.");
        return false;
      }
    }
    catch(CSSException e) {
      System.out.println("testGetInterfaceObjectName: good device/good object type failed.");
      return false;
    }

    // This and the next two cases pass only when the lookup throws.
    try {
      (new RecipeFileManager()).getInterfaceObjectClassName("badTestDevice", "DataAcquisitionInterface");
      System.out.println("testGetInterfaceObjectName: bad device/good object type failed.");
      return false;
    }
    catch(CSSException e) {
      // continue.
    }

    try {
      (new RecipeFileManager()).getInterfaceObjectClassName("testDevice1", "BadInterface");
      System.out.println("testGetInterfaceObjectName: good device/bad object type failed.");
      return false;
    }
    catch(CSSException e) {
      // continue.
    }

    try {
      (new RecipeFileManager()).getInterfaceObjectClassName("badTestDevice", "BadInterface");
      System.out.println("testGetInterfaceObjectName: bad device/bad object type failed.");
      return false;
    }
    catch(CSSException e) {
      // continue.
    }

    return retval;
  }

  /** Test getDevicesByConnectionType(). */
	public static boolean testGetDevicesByConnectionType() {

		try {

			Hashtable devicesByConnectionType =
				(new RecipeFileManager()).getDevicesByConnectionType();

			Enumeration tableKeys = devicesByConnectionType.keys();

      //noinspection UnusedAssignment
      Vector devicesList = null;

      while (tableKeys.hasMoreElements()) {

        String connectionType = (String)tableKeys.nextElement();

        // ... get the devices ...
        devicesList = (Vector)devicesByConnectionType.get(connectionType);

        String devicesStr = "";

        if (devicesList != null)
          for (int i = 0; i < devicesList.size(); i++)
            devicesStr = devicesStr + devicesList.elementAt(i) + " ";

        System.out.println("devices for connection type " + connectionType + ": " + devicesStr);
      }

      return true;
		} catch (CSSException e) {
      System.err.println("testGetDevicesByConnectionType: trouble constructing recipe file manager!");
    }

    return false;
  }


  /** Test getDeviceNames(). */
	public static boolean testGetDeviceNames() {
    try {
      RecipeFileManager rfm = new RecipeFileManager();
      Vector devicesList = rfm.getDeviceNames();

      String devicesStr = "";
  		if (devicesList != null)
  			for (int i = 0; i < devicesList.size(); i++)
  				devicesStr = devicesStr + devicesList.elementAt(i) +
  					" ";

      System.out.println("devices: " + devicesStr);

      return true;
		} catch (CSSException e) {
      System.err.println("testGetDevicesByConnectionType: trouble constructing recipe file manager!");
    }

    return false;
	}

  public static boolean testGetInterfaceObjectTypesForDevice() {
    try {
      RecipeFileManager rfm = new RecipeFileManager();
      Vector deviceNames = rfm.getDeviceNames();
      Vector ifcObjectList = null;

  		for (int i = 0; deviceNames != null && i < deviceNames.size(); i++) {
        // Get list of interface objects for device ...
        ifcObjectList = rfm.getInterfaceObjectTypesForDevice((String)deviceNames.elementAt(i));

        String objectNamesStr = "";
        for (int x = 0; ifcObjectList != null && x < ifcObjectList.size(); x++)
          objectNamesStr = objectNamesStr + ifcObjectList.elementAt(x) + " ";

        System.out.println(
          "devices for connection type " + deviceNames.elementAt(i) + ": " + objectNamesStr);

  		}

      return true;
		} catch (CSSException e) {
      System.err.println("testGetDevicesByConnectionType: trouble constructing recipe file manager!");
    }

    return false;
	}


}
