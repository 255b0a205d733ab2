package qfqcore.sdk.base.module;

import vip.qqf.common.module.IQfqModule;

/**
 * Holds the app's module creator, asked for a module by the class of the tab's page.
 */
public class ModuleManager {

    private static final ModuleManager INSTANCE = new ModuleManager();
    private ModuleCreator moduleCreator;

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public void setModuleCreator(ModuleCreator moduleCreator) {
        this.moduleCreator = moduleCreator;
    }

    /** Null when no creator is set or it has no module for the class. */
    public IQfqModule create(Class<?> pageClass) {
        return moduleCreator == null ? null : moduleCreator.create(pageClass);
    }

    public interface ModuleCreator {
        IQfqModule create(Class<?> aClass);
    }
}
