package app.ui.window;

/**
 * Declares no members; concrete subclasses must implement both WindowMetrics methods.
 */
public abstract class BaseWindowMetrics implements WindowMetrics {
}
