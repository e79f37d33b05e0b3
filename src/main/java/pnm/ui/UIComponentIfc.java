package pnm.ui;

import java.awt.Component;

/**
 * Implemented by field editors that put their own Swing component on the layout.
 */
public interface UIComponentIfc {

	/**
	 * Returns the component to put on the layout.
	 *
	 * @return the component
	 */
	public Component getComponent();

	/**
	 * Sets the state of the component.
	 *
	 * @param state true to enable the component
	 */
	public void setState(boolean state);
}
