package biz.core.main.ad;

import org.json.JSONObject;

import app.ad.callback.SensorsTracker;

/**
 * Statistics sender (not an ad, despite the name): QfqStatistics events go to Sensors.
 */
public class BannerAd {

    public void send(String event, JSONObject properties) {
        SensorsTracker.trackEvent(event, properties);
    }
}
