/*
 * Sends one device-property record, keyed by the Sensors distinct id, to the SaveSensorsProperties
 * endpoint, and buffers analytics events until that upload succeeds. Two static flags gate the
 * upload: uploading blocks overlapping attempts and uploaded stops further ones after success. A
 * success response calls flush, which replays the buffered events through SensorsTracker.
 * startRetryLoop polls on a background thread until a distinct id is available and then starts the
 * upload.
 */
package ad.loader;

import android.os.Build;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import ad.api.ApiClient;
import app.ad.callback.SensorsTracker;
import app.ads.init.AdSdkManager;
import app.net.volley.Response;
import ad.select.DeviceInfo;
import com.ad.sdk.tool.outer.net.QfqVolleyError;

public class SensorsUploader {
    public static AtomicBoolean uploading = new AtomicBoolean(false);
    public static AtomicBoolean uploaded = new AtomicBoolean(false);
    public static List<PendingEvent> pendingEvents = new ArrayList<>();

    // uploading check, for ensure this operation only can be execute one thread at same time
    public static synchronized void uploadDeviceInfo() {
        // A failed request or a JSON error resets only uploading, so a later call can try again.
        if (uploading.get() || uploaded.get()) {
            return;
        }

        try {
            uploading.set(true);
            JSONObject object = new JSONObject();
            object.put("distinctId", SensorsDataAPI.sharedInstance().getDistinctId());
            object.put("mac", DeviceInfo.getMacAddress(AdSdkManager.getInstance().getContext()));
            object.put("androidId", DeviceInfo.getAndroidId(AdSdkManager.getInstance().getContext()));
            object.put("osVersion", Build.VERSION.SDK_INT + "");
            object.put("oaid", AdSdkManager.getInstance().getOaid());

            ApiClient.getInstance().postRequest(null, "SaveSensorsProperties", object,
                new Response.SuccessListener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    uploading.set(false);
                    uploaded.set(true);
                    flush();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(QfqVolleyError error) {
                    uploading.set(false);
                }
            });

        } catch (final JSONException ignored) {
            uploading.set(false);
        }
    }
    public static void startRetryLoop() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Checks up to three times, four seconds apart, and gives up about twelve seconds
                // after starting if no distinct id has appeared; it stops after its first upload
                // call, whatever that call's result.
                for (int i = 0; i < 3; i++) {
                    try {
                        // An interrupted sleep is printed and the check still runs.
                        Thread.sleep(4000);
                    } catch (final InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (uploaded.get()) {
                        break;
                    }
                    String id = SensorsDataAPI.sharedInstance().getDistinctId();
                    if (!DeviceInfo.isEmpty(id)) {
                        uploadDeviceInfo();
                        break;
                    }
                }
            }
        });
        t.start();
    }    public static class PendingEvent {
        public String name;
        public JSONObject properties;

        public PendingEvent(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }

        public static String getName(PendingEvent e) { return e.name; }

        public static JSONObject getProperties(PendingEvent e) { return e.properties; }
    }
    /**
     * Synchronized with enqueue, so no event is added while the list is replayed; if tracking
     * throws, the list is not cleared, and the whole list, including events already sent, stays
     * for the next drain.
     */
    public static synchronized void drainPending() {
        if (pendingEvents == null || pendingEvents.size() == 0) return;
        try {
            for (PendingEvent e : pendingEvents) {
                SensorsTracker.trackEvent(PendingEvent.getName(e), PendingEvent.getProperties(e));
            }
            pendingEvents.clear();
        } catch (final Exception ignored) {
        }
    }

    public static AtomicBoolean getUploading() { return uploading; }

    public static AtomicBoolean getUploaded() { return uploaded; }

    /**
     * Events wait here until drainPending sends them, which flush triggers after a successful
     * device upload.
     */
    public static synchronized void enqueue(String name, JSONObject properties) {
        pendingEvents.add(new PendingEvent(name, properties));
    }




    public static AtomicBoolean getUploadedRef() { return uploaded; }

    /**
     * Called by the upload's success listener to release buffered events.
     */
    public static void flush() {
        drainPending();
    }
}
