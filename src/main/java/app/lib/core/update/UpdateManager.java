/*
 * Exposes one static UpdateChecker, created eagerly as UpdateCheckerImpl, which callers fetch
 * through getUpdateChecker.
 */
package app.lib.core.update;

import app.lib.core.update.impl.UpdateCheckerImpl;

public class UpdateManager {

    public static UpdateChecker updateChecker = new UpdateCheckerImpl();

    public static UpdateChecker getUpdateChecker() {
        return updateChecker;
    }
}
