package app.lib.core.update;

import app.lib.core.update.impl.UpdateCheckerImpl;

public class UpdateManager {

    public static UpdateCallback updateChecker = new UpdateCheckerImpl();

    public static UpdateCallback getUpdateChecker() {
        return updateChecker;
    }
}
