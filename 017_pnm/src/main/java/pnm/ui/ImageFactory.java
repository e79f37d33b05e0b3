package pnm.ui;

import javax.swing.ImageIcon;

/**
 * Looks up the images and icons of the application by file name.
 */
public final class ImageFactory {

	/**
	 * Returns the icon with the given file name.
	 *
	 * @param name the image file name
	 * @return the icon
	 */
	public static ImageIcon getIcon(String name) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the image with the given file name.
	 *
	 * @param name the image file name
	 * @return the image
	 */
	public static ImageIcon getImage(String name) {
		throw new UnsupportedOperationException();
	}
}
