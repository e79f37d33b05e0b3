package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;

/**
 * A service screen built and shown by a {@link GenericScreenMaker}.
 */
public interface ScreenInterface
{
  /**
   * Builds the screen inside its container.
   *
   * @param p_oContainer the window holding the screen
   * @param p_oStatusBarListener listener that shows the status bar help
   * @param p_oScreenMaker the maker of the screen
   */
  void buildScreen(Object p_oContainer, StatusBarListener p_oStatusBarListener,
                   GenericScreenMaker p_oScreenMaker);

  /**
   * Resets the screen before it is shown again.
   */
  void initialize();
}
