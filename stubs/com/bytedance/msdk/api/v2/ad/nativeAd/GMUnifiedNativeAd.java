// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a load with a unit id delivers one
// plain native ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.v2.StandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.Collections;

public class GMUnifiedNativeAd extends StandIn.Ad {
    public GMUnifiedNativeAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        load(callback::onAdLoadedFail,
                () -> callback.onAdLoaded(Collections.singletonList(new GMNativeAd(context, adUnitId))));
    }
}
