// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk). The stand-in ads offer no dislike
// choice, so this callback is never called.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
