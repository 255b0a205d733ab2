package adlib.bridge.feed;

/**
 * Maps an activity on top of the task to the activity name the splash white list holds.
 */
public class PluginActivityNames {

    /**
     * The activity name for a class name: no plugin is installed, so no RePlugin container stands
     * in for a plugin activity and the name is the class name itself ("" for none).
     */
    public static String getPluginActivityName(String className) {
        return className == null ? "" : className;
    }
}
