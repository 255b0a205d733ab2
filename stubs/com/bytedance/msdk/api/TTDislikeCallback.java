// Stand-in for the GroMore mediation SDK (com.bytedance.msdk). The stand-in ads offer no dislike
// choice, so this callback is never called.
package com.bytedance.msdk.api;

public interface TTDislikeCallback {
    void onShow();

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();
}
