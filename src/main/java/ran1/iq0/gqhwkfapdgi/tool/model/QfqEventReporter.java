/*
 * Collects the fields of one ad or page event. It starts either from an ad slot and ad info or
 * empty, and is then filled by chained setters. report writes every field except beginTime into a
 * JSONObject, logs it and posts it to v1/adevent. clone gives an independent copy, so one base
 * reporter can be copied per event and adjusted without touching the original.
 */
package ran1.iq0.gqhwkfapdgi.tool.model;

import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import ad.api.ApiClient;

import ad.select.Logger;

/**
 * Builder for one ad/page event. Setters return this so calls chain; each event usually reports
 * through its own clone of the ad's reporter.
 */
public class QfqEventReporter implements Cloneable {

    private int type;
    /**
     * Uptime in milliseconds, taken in create(slot, type, adInfo) and left at 0 by create().
     * report does not send it; it is only exposed through getBeginTime, and uptime does not count
     * deep sleep.
     */
    private long beginTime;
    private String actionId;
    private String taskId;
    private String code;
    private String className;
    private String methodName;
    private String paramValue;
    private String returnValue;
    private String platform;
    private String codeId;
    private String extValue;
    private String ecpm;

    /**
     * Starts the clock now and takes the ids from the slot and the ad info.
     */
    public static QfqEventReporter create(QfqAdSlot slot, int type, QfqAdInfo adInfo) {
        QfqEventReporter reporter = new QfqEventReporter();
        reporter.type = type;
        reporter.beginTime = SystemClock.uptimeMillis();
        // A null slot or ad info leaves those ids null, and the setters can still fill them later.
        if (slot != null) {
            reporter.code = slot.getAdCode();
            reporter.actionId = slot.getActionId();
            reporter.taskId = slot.getTaskId();
        }
        if (adInfo != null) {
            reporter.codeId = adInfo.getAdId();
            reporter.platform = adInfo.getChannel();
        }
        return reporter;
    }

    /**
     * Everything is unset: type 0, beginTime 0 and every string null.
     */
    public static QfqEventReporter create() {
        return new QfqEventReporter();
    }

    public QfqEventReporter actionId(String actionId) {
        this.actionId = actionId;
        return this;
    }

    public QfqEventReporter taskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public QfqEventReporter code(String code) {
        this.code = code;
        return this;
    }

    public QfqEventReporter className(String className) {
        this.className = className;
        return this;
    }

    public QfqEventReporter methodName(String methodName) {
        this.methodName = methodName;
        return this;
    }

    public QfqEventReporter paramValue(String paramValue) {
        this.paramValue = paramValue;
        return this;
    }

    public QfqEventReporter returnValue(String returnValue) {
        this.returnValue = returnValue;
        return this;
    }

    public QfqEventReporter platform(String platform) {
        this.platform = platform;
        return this;
    }

    public QfqEventReporter codeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public QfqEventReporter extValue(String extValue) {
        this.extValue = extValue;
        return this;
    }

    public QfqEventReporter ecpm(String ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getType() {
        return type;
    }

    public long getBeginTime() {
        return beginTime;
    }

    /**
     * Object.clone copies each field. All fields are primitives or immutable Strings, so setters
     * on the copy leave the original unchanged.
     */
    @Override
    public QfqEventReporter clone() {
        try {
            return (QfqEventReporter) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen because the class implements Cloneable; the AssertionError marks
            // it as impossible.
            throw new AssertionError(e);
        }
    }

    /**
     * Sends the event to the backend's ad-event path and writes it to the debug log.
     */
    public void report() {
        // org.json's put with a null value removes the key, so unset fields are simply absent from
        // the sent JSON.
        JSONObject event = new JSONObject();
        try {
            event.put("type", type);
            event.put("actionId", actionId);
            event.put("taskId", taskId);
            event.put("code", code);
            event.put("className", className);
            event.put("methodName", methodName);
            event.put("paramValue", paramValue);
            event.put("returnValue", returnValue);
            event.put("platform", platform);
            event.put("codeId", codeId);
            event.put("extValue", extValue);
            event.put("ecpm", ecpm);
        } catch (JSONException ignored) {
        }
        // The event is logged before sending, whatever the request's outcome.
        Logger.log("QfqEventReporter", event.toString());
        // No listeners are passed, so nothing here waits for or handles the reply.
        ApiClient.getInstance().postRequest(null, "v1/adevent", event, null, null);
    }
}
