package css.core.service;

import java.io.Serializable;

/**
 * Holds a buffer of raw bytes that is carried as a data object parameter.
 */
public class RealTimeData implements Serializable {

	/** Serial version of this class */
	private static final long serialVersionUID = 1L;

	/** The bytes held */
	private byte[] m_data;

	/**
	 * Stores the bytes. The array itself is kept, not a copy.
	 * @param data the bytes
	 */
	public void setData(byte[] data) {
		m_data = data;
	}

	/**
	 * Returns the bytes stored by setData, or null if none were set.
	 * @return the bytes
	 */
	public byte[] getBinaryData() {
		return m_data;
	}
}
