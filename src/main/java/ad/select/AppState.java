package ad.select;

/**
 * enabled marks the next ad click as valid; ad shows and splash clicks set it, a splash that
 * starts or ends clears it.
 */
public class AppState {

    public static boolean enabled;

    public static void setActive(boolean active) {
        enabled = active;
    }
}
