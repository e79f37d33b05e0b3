package pnm.ui;

import javax.swing.ImageIcon;

/**
 * Looks up the images and icons of the application by file name, in the image
 * folder of the application (the global.imagedir property, ./images by
 * default). A file that cannot be read gives an empty icon.
 */
public final class ImageFactory {

	/**
	 * Returns the icon with the given file name.
	 *
	 * @param name the image file name
	 * @return the icon
	 */
	public static ImageIcon getIcon(String name) {
		return new ImageIcon(UIConstants.IMAGES_DIR + name);
	}

	/**
	 * Returns the image with the given file name.
	 *
	 * @param name the image file name
	 * @return the image
	 */
	public static ImageIcon getImage(String name) {
		return new ImageIcon(UIConstants.IMAGES_DIR + name);
	}
}
