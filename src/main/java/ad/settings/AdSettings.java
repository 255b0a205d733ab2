package ad.settings;

/**
 * Ad settings held by {@link ad.loader.AdRuntime}; nothing reads a setting yet.
 */
public interface AdSettings {
}
