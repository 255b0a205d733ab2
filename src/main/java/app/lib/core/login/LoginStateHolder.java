/*
 * Shares one login flag as LiveData through a static instance created at class load; setLoggedIn
 * may be called from any thread.
 */
package app.lib.core.login;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

public class LoginStateHolder {

    public final MutableLiveData<Boolean> loginState;

    public static LoginStateHolder instance;

    static {
        instance = new LoginStateHolder();
    }

    public LoginStateHolder() {
        loginState = new MutableLiveData<>();
    }

    public static LoginStateHolder getInstance() {
        return instance;
    }

    public void setLoggedIn(boolean isLoggedIn) {
        // setValue only works on the main thread, so other threads use postValue, which delivers
        // the value there later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loginState.setValue(isLoggedIn);
        } else {
            loginState.postValue(isLoggedIn);
        }
    }
}
