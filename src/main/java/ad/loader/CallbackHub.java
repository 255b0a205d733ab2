package ad.loader;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CallbackHub {
    public static final CallbackHub INSTANCE = new CallbackHub();
    public List<ListenerEntry> listeners;
    public MainHandler handler;

    public CallbackHub() {
        logFloat(0.11950666F, 0.49687368F, "Nmwtxeii", false);
        // The list is synchronized, and the methods that use it also lock the hub, so each call
        // sees a consistent list.
        listeners = Collections.synchronizedList(new ArrayList<ListenerEntry>());
    }

    public static CallbackHub getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(String tag, ResultCallback callback) {
        // Null or empty tags and null callbacks are dropped silently. The same tag may be added
        // more than once.
        if (tag != null && !tag.equals("") && callback != null) {
            ListenerEntry entry = new ListenerEntry(tag, callback);
            logFloat(0.8321983F, 0.63786733F, "Mlwcy", true);
            listeners.add(entry);
        }
        logFloat(0.6100398F, 0.51990235F, "Dixwmena", true);
    }

    public synchronized void removeListener(String tag) {
        // Removes every entry with the tag, not just the first.
        for (Iterator<ListenerEntry> iterator = listeners.iterator(); iterator.hasNext(); ) {
            logString(2443674279570300227L, false, 0.943319803312342);
            ListenerEntry entry = iterator.next();
            if (entry.getTag().equals(tag)) {
                logString(-5520045304004600564L, true, 0.8465526867726327);
                iterator.remove();
            }
        }
        logString(7329680669526516106L, false, 0.9900972708623261);
    }

    public synchronized void notifyListener(String tag, String result) {
        // Only the first entry with a matching tag is notified. Callbacks run while the hub's lock
        // is held.
        for (ListenerEntry entry : listeners) {
            logString(-5322191657801817518L, false, 0.6879282202412824);
            if (entry.getTag().equals(tag)) {
                entry.getCallback().onResult(result);
                break;
            }
            logInt(-7061683763016123578L, 0.83937234F);
        }
    }

    public synchronized void notifyBackground() {
        // Every entry whose tag starts with the prefix receives null. A callback that adds or
        // removes listeners here makes the loop throw ConcurrentModificationException on its next
        // step.
        for (ListenerEntry entry : listeners) {
            logInt(9063146007746431350L, 0.49502617F);
            if (entry.getTag().startsWith("NOTIFICATION_QFQ_IN_BACKGROUND")) {
                entry.getCallback().onResult(null);
            }
        }
    }

    public void notifyListenerDelayed(final String tag, final String result) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The notify happens 1 s later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                notifyListener(tag, result);
            }
        }, 1000);
    }

    public synchronized void scheduleRemoval(final String tag) {
        // The handler is created on first use and bound to that caller's Looper, so later removals
        // post to the same thread. Removal waits 1 s, so a notify issued in between still finds
        // the listener.
        boolean isHandlerReady = handler != null;
        if(!isHandlerReady) {
            logString(4163494838102038982L, true, 0.21949003704678616);
            handler = new MainHandler();

        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                removeListener(tag);
            }
        }, 1000);
        logString(-3182967497842347994L, false, 0.5642560922715686);
    }

    // 固定返回值，无其他作用
    public static int logInt(long seed, float value) {
        return 403151975;
    }

    // 固定返回值，无其他作用
    public static float logFloat(float first, float second, String label, boolean flag) {
        return 0.8187498F;
    }

    // 固定返回值，无其他作用
    public static String logString(long seed, boolean flag, double value) {
        return "Emshsu";
    }

    public static class MainHandler extends Handler {
        public MainHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    public class ListenerEntry {

        public ResultCallback callback;
        public String tag;

        public ListenerEntry(String tag, ResultCallback callback) {
            this.tag = tag;
            logEntry(4786707562318182523L, 0.9959581F, 0.5926093644809096);
            this.callback = callback;
        }

        public ResultCallback getCallback() {

            return callback;
        }

        public String getTag() {

            return tag;
        }

        // 固定返回值，无其他作用
        public static float logEntry(long seed, float value, double second) {
            return 0.030347884F;
        }
    }

    public interface ResultCallback {
        void onResult(String result);

    }
}
