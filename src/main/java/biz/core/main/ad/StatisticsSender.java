package biz.core.main.ad;

import org.json.JSONObject;

import app.ad.callback.SensorsTracker;

/**
 * Statistics sender: QfqStatistics events go to Sensors, queued as the
 * page bridge's are, so those sent before Sensors starts are sent once it is up.
 */
public class StatisticsSender {

    public void send(String event, JSONObject properties) {
        SensorsTracker.trackInternal(event, properties, true);
    }
}
