/*
 * Builds analytics events: create starts an event with an empty JSON property set, params adds to
 * it, and send hands the name and properties to the one static sender set by init, which every
 * event shares.
 */
package vip.qqf.common;

import org.json.JSONException;
import org.json.JSONObject;

import biz.core.main.ad.StatisticsSender;

/**
 * One statistics event: create(name), add params, send() through the sender given to init.
 */
public class QfqStatistics {

    private static StatisticsSender sender;

    private final String event;
    private final JSONObject properties = new JSONObject();

    private QfqStatistics(String event) {
        this.event = event;
    }

    public static void init(StatisticsSender statisticsSender) {
        sender = statisticsSender;
    }

    public static QfqStatistics create(String event) {
        return new QfqStatistics(event);
    }

    /**
     * A repeated key replaces its earlier value; a JSONException from put is swallowed so the
     * chain goes on.
     */
    public QfqStatistics params(String key, String value) {
        try {
            properties.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    /**
     * Nothing is sent before init.
     */
    public void send() {
        if (sender != null) {
            sender.send(event, properties);
        }
    }
}
