package app.ad.callback;

/**
 * Asks the server whether a newer app version is out and hands the answer to the callback.
 */
public interface AppUpdateApi {
    void checkUpdate(UpdateInfoCallback callback);
}
