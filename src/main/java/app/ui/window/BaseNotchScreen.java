package app.ui.window;

/**
 * Declares no members; concrete subclasses must implement both NotchScreen methods.
 */
public abstract class BaseNotchScreen implements NotchScreen {
}
