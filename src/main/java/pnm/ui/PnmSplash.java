/*
 * Holds one shared splash window in a static field: create builds it, update and reset show it and
 * change its progress bar, and destroy disposes it. Until create has run, the other three calls do
 * nothing.
 */
package pnm.ui;

import pnm.util.Translator;

public class PnmSplash {
    public static UISplash splashScreen = null;

    public static void create(String title, String windowtitle, String app, String copyrightImage,
            String imageLoc, boolean showProgressBar) {
        splashScreen = new UISplash(title, windowtitle, app, copyrightImage,
            imageLoc, showProgressBar);
    }

    /**
     * Showing before each update brings the window back if it was hidden; the message is
     * translated before it reaches the bar.
     */
    public static void update(String message, int percentage) {
        if (splashScreen != null) {
            splashScreen.show();
            splashScreen.updateProgressBar(Translator.defaultTranslate(0, message), percentage);
        }
    }

    public static void reset() {
        if (splashScreen != null) {
            splashScreen.show();
            splashScreen.resetProgressBar();
        }
    }

    public static void destroy() {
        if (splashScreen != null) {
            splashScreen.dispose();
        }
    }
}
