package css.core.service;

import css.core.util.CssErrorCodes;

/** DataObject is used to transfer data between GUI and Cmd shaped objects. 
    It can store all types of kind of objects, parameter names and parameter types */
public final class DataObject implements CssErrorCodes {

	// identifies the request
	private int m_key;

	// contains info about parameter names
	private String[] m_paramNames;

	// contains info about parameter types
	private String[] m_paramTypes;

	// contains info about parameter values. Default elements type is object.
	private Object[] m_paramValues;

	// contains info about indexes of string message parameters
	// if no value replacement that is null
	private Object m_paramIndexes;

	// identifies message protocol of incoming message
	private int m_protocolKey;

	// identifies index of waiting for reference  
	private int m_waitIndex;

	// identifies the session name
	private String m_sessionName;

	// identifies error code, default value is 0.
	private int m_error;

	/**
	 * Starts with no parameter arrays set, and every accessor that indexes them needs them set
	 * first. The error code starts at 0.
	 */
	public DataObject() {
	}

	public int getKey() {
		return m_key;
	}

	public void setKey(int key) {
		m_key = key;
	}

	public int getWaitIndex() {
		return m_waitIndex;
	}

	public void setWaitIndex(int index) {
		m_waitIndex = index;
	}

	public int getError() {
		return m_error;
	}

	public void setError(int error) {
		m_error = error;
	}

	public int getProtocolKey() {
		return m_protocolKey;
	}
	public void setProtocolKey(int key) {
		m_protocolKey = key;
	}

	public String getSessionName() {
		return m_sessionName;
	}
	public void setSessionName(String name) {
		m_sessionName = name;
	}

	// getParameterIndexes method 
	public Object getParameterIndexes() {
		return m_paramIndexes;
	}

	// get parameter name
	public String getParameterName(int index) {
		return m_paramNames[index];
	}

	//get parameter names array
	public String[] getParameterNamesArray() {
		return m_paramNames;
	}

	// get parameter type
	public String getParameterType(int index) {
		return m_paramTypes[index];
	}

	// get parameter type
	public String getParameterType(String name) {
		// Gives the string "-1" for an unknown name, so callers must check for it rather than for
		// null.
		int i = getIndex(name);
		if (i != -1)
			return m_paramTypes[i];
		else
			return new Integer(-1).toString();
	}

	// get parameter values array
	public Object[] getParameterValuesArray() {
		return m_paramValues;
	}

	// get parameter value
	public Object getParameterValue(int index) {
		return m_paramValues[index];
	}

	// get parameter value
	public Object getParameterValue(String name) {
		// Gives Integer -1 for an unknown name, which a caller can't tell apart from a stored
		// value of -1.
		int i = getIndex(name);
		if (i != -1)
			return m_paramValues[i];
		else // error code
			return new Integer(-1);
	}

	//get index of parameter name
	public int getIndex(String name) {
		// There is no early exit, so with duplicate names the last matching index wins. Returns -1
		// when the name is absent. The names array must be set.
		int i = -1;
		for (int idx = 0; idx < m_paramNames.length; idx++) {
			if (m_paramNames[idx].equals(name))
				i = idx;
		}
		return i;
	}

	// get total number of parameters
	public int getTotalNumOfParameters() {
		int i = 0;
		// A missing names array counts as zero parameters.
		if (m_paramNames != null) {
			i = m_paramNames.length;
		}
		return i;
	}

	// check if object contains validate components
	public boolean validate() {
		boolean b = true;
		int length;

		// Only checks lengths against the names array. With no names it reports valid whatever the
		// other arrays hold. With names set, the types and values arrays must also be set.
		if (m_paramNames != null) {
			length = m_paramNames.length;
			if (length != m_paramTypes.length
					|| length != m_paramValues.length) {
				b = false;
			}
		}
		return b;
	}

	// convert all parameter values to the types named in m_paramTypes
	public void convertAllTypeToDefault() {

		// Type names match exactly and case-sensitively. Unknown types and Character/char are left
		// unchanged. The values array must be at least as long as the types array.
		if (m_paramTypes != null) {
			for (int i = 0; i < m_paramTypes.length; i++) {
				if (m_paramTypes[i].equals("String")) {
					m_paramValues[i] = ConvertTypes.toString(m_paramValues[i]);
				} else if (m_paramTypes[i].equals("Integer")
						|| m_paramTypes[i].equals("int")) {
					try {
						m_paramValues[i] =
							ConvertTypes.toInteger(m_paramValues[i]);
					} catch (ConversionFailureException cfe) {
						// A failed conversion leaves the value as it was, sets error -22 and moves
						// on to the next parameter. Nothing here resets the error afterwards.
						setError(-22);
					}

				} else if (m_paramTypes[i].equals("Float")
						|| m_paramTypes[i].equals("float")) {
					try {
						m_paramValues[i] = ConvertTypes.toFloat(m_paramValues[i]);
					} catch (ConversionFailureException cfe) {
						setError(-22);
					}
				} else if (m_paramTypes[i].equals("Boolean")
						|| m_paramTypes[i].equals("boolean")) {
					try {
						m_paramValues[i] =
							ConvertTypes.toBoolean(m_paramValues[i]);
					} catch (ConversionFailureException cfe) {
						setError(-22);
					}
				} else if (m_paramTypes[i].equals("Short")
						|| m_paramTypes[i].equals("short")) {
					try {
						m_paramValues[i] = ConvertTypes.toShort(m_paramValues[i]);
					} catch (ConversionFailureException cfe) {
						setError(-22);
					}
				} else if (m_paramTypes[i].equals("Long")
						|| m_paramTypes[i].equals("long")) {
					try {
						m_paramValues[i] = ConvertTypes.toLong(m_paramValues[i]);
					} catch (ConversionFailureException cfe) {
						setError(-22);
					}
				} else if (m_paramTypes[i].equals("Double")
						|| m_paramTypes[i].equals("double")) {
					try {
						m_paramValues[i] =
							ConvertTypes.toDouble(m_paramValues[i]);
					} catch (ConversionFailureException cfe) {
						setError(-22);
					}

				} else if (m_paramTypes[i].equals("Byte")
						|| m_paramTypes[i].equals("byte")) {
					try {
						m_paramValues[i] = ConvertTypes.toByte(m_paramValues[i]);
					} catch (ConversionFailureException cfe) {
						setError(-22);
					}

				} else if (m_paramTypes[i].equals("Character")
						|| m_paramTypes[i].equals("char")) {
				} else if (m_paramTypes[i].equals("String[]")) {
					try {
						m_paramValues[i] =
							ConvertTypes.toStringArray(m_paramValues[i]);
					} catch (ConversionFailureException cfe) {
						setError(-22);
					}
				} else if (m_paramTypes[i].equals("Integer[]")) {
					try {
						m_paramValues[i] =
							ConvertTypes.toIntegerArray(m_paramValues[i]);
					} catch (ConversionFailureException cfe) {
						setError(-22);
					}
				}
			}
		}
	}

	// method to be used in creating data object.
	public void addParameterNameArray(String parNames[]) {
		// Stores the caller's array itself, so later changes by the caller show through here.
		m_paramNames = parNames;
	}

	// method to be used in creating data object.
	public void addParameterTypeArray(String parTypes[]) {
		// Stores the caller's array itself.
		m_paramTypes = parTypes;
	}

	// method to be used in creating data object.
	public void addParameterValueArray(Object parValues[]) {
		// Stores the caller's array itself. Its length should match the names array for validate()
		// to pass.
		m_paramValues = parValues;
	}

	/** setParameterValue* are used to assign a value to 
	    object array parameter.
	    they can provide for primitive type and other objects*/
	public void setParameterValue(String parName, float value) {
		// All by-name setters resolve through getIndex, so the name must exist. An unknown name
		// gives index -1 and throws ArrayIndexOutOfBoundsException.
		setParameterValue(getIndex(parName), new Float(value));
	}

	public void setParameterValue(int index, float value) {
		setParameterValue(index, new Float(value));
	}

	public void setParameterValue(String parName, Float value) {
		setParameterValue(getIndex(parName), value);
	}

	public void setParameterValue(int index, Float value) {
		m_paramValues[index] = value;
	}

	public void setParameterValue(String parName, int value) {
		setParameterValue(getIndex(parName), new Integer(value));
	}

	public void setParameterValue(int index, int value) {
		setParameterValue(index, new Integer(value));
	}

	public void setParameterValue(String parName, Integer value) {
		setParameterValue(getIndex(parName), value);
	}

	public void setParameterValue(int index, Integer value) {
		m_paramValues[index] = value;
	}

	public void setParameterValue(String parName, boolean value) {
		setParameterValue(getIndex(parName), new Boolean(value));
	}

	public void setParameterValue(int index, boolean value) {
		setParameterValue(index, new Boolean(value));
	}

	public void setParameterValue(String parName, Boolean value) {
		setParameterValue(getIndex(parName), value);
	}

	public void setParameterValue(int index, Boolean value) {
		m_paramValues[index] = value;
	}

	public void setParameterValue(String parName, byte value) {
		setParameterValue(getIndex(parName), new Byte(value));
	}

	public void setParameterValue(int index, byte value) {
		setParameterValue(index, new Byte(value));
	}

	public void setParameterValue(String parName, Byte value) {
		setParameterValue(getIndex(parName), value);
	}

	public void setParameterValue(int index, Byte value) {
		m_paramValues[index] = value;
	}

	public void setParameterValue(String parName, String value) {
		setParameterValue(getIndex(parName), value);
	}

	public void setParameterValue(int index, String value) {
		m_paramValues[index] = value;
	}

	public void setParameterValue(String parName, Object value) {
		setParameterValue(getIndex(parName), value);
	}

	public void setParameterValue(int index, Object value) {
		m_paramValues[index] = value;
	}

	// method to be used in creating data object.
	public void setParameterIndexes(Object par) {
		m_paramIndexes = par;
	}

	// override toString() method
	public String toString() {

		// Each list entry is followed by ", ", including the last, and null arrays print as
		// "null".
		String head =
			"DataObject :\n"
				+ "Key="
				+ m_key
				+ "\n"
				+ "m_protocolKey:"
				+ m_protocolKey
				+ "\n"
				+ "m_waitIndex:"
				+ m_waitIndex
				+ "\n"
				+ "m_sessionName:"
				+ m_sessionName
				+ "\n"
				+ "m_error:"
				+ m_error
				+ "\n";

		String names;
		String types;
		String values;

		if (m_paramNames != null) {
			names = head + "m_paramNames: ";
			for (int i = 0; i < m_paramNames.length; i++) {
				names = names + m_paramNames[i] + ", ";
			}
		} else {
			names = head + "m_paramNames: null";
		}

		if (m_paramTypes != null) {
			types = names + "\nm_paramTypes: ";
			for (int i = 0; i < m_paramTypes.length; i++) {
				types = types + m_paramTypes[i] + ", ";
			}
		} else {
			types = names + "m_paramTypes: null";
		}

		if (m_paramValues != null) {
			values = types + "\nm_paramValues: ";
			for (int i = 0; i < m_paramValues.length; i++) {
				values = values + m_paramValues[i] + ", ";
			}
		} else {
			values = types + "m_paramValues: null";
		}

		return values;

	}

}
