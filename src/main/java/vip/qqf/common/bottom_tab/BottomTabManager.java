/*
 * One shared instance holds at most one click listener and forwards non-empty strings to it.
 */
package vip.qqf.common.bottom_tab;

import android.text.TextUtils;

public class BottomTabManager {
    private OnBottomTabClick listen;
    private final static BottomTabManager instance = new BottomTabManager();

    private BottomTabManager() {
    }

    public static BottomTabManager getInstance() {
        return instance;
    }

    public void observer(OnBottomTabClick listen) {
        // Later registrations are ignored until removeObserver clears the field.
        if (this.listen == null) {
            this.listen = listen;
        }
    }

    public void putValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            // One read keeps the null check and the call on the same reference.
            OnBottomTabClick listen = this.listen;
            if (listen != null) {
                listen.onClick(value);
            }
        }
    }

    public void removeObserver() {
        listen = null;
    }
}
