// Stand-in for the TopOn (AnyThink) SDK: the app's renderer for a native ad.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface ATNativeAdRenderer {

    /** Makes the view the ad is drawn in; networkFirmId names the network that filled it. */
    View createView(Context context, int networkFirmId);

    /** Puts the ad's ready-made (express) view into view, which came from createView. */
    void renderAdView(View view, View expressView);
}
