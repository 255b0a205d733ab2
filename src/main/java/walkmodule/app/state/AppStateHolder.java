package walkmodule.app.state;

/**
 * Process-wide app state: {@link #appReady} is set from the SDK init result.
 */
public class AppStateHolder {
    public static boolean appReady;
}
