package vip.qqf.common_library.application;

import app.ui.AppUtils;
import ran3.gmjkb2.cgwipqpqyvtmo.QfqBaseApplication;
import ran3.gmjkb2.cgwipqpqyvtmo.sdk.QfqManager;
import walkmodule.app.state.AppStateHolder;

/**
 * The app's Application base: in the main process it hears the SDK start-up result.
 */
public abstract class CommonApplication extends QfqBaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        if (AppUtils.isMainProcess(this)) {
            QfqManager.getInstance().addCallback(this::onSdkInit);
        }
    }

    /** The SDK start-up result; the app is ready once it succeeded. */
    public void onSdkInit(boolean success) {
        AppStateHolder.appReady = success;
    }
}
