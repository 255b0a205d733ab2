/*
 * Keeps a shared list of tag-and-callback pairs and delivers string results to them by tag.
 * Callers register with addListener, deliver with notifyListener (first match only) or
 * notifyBackground (prefix match, null result), and drop entries with removeListener. The delayed
 * variants post the same calls 1000 ms later through an Android Handler, so they must be called
 * from a thread that has a Looper.
 */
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
        listeners = Collections.synchronizedList(new ArrayList<ListenerEntry>());
    }

    public static CallbackHub getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(String tag, ResultCallback callback) {
        // Null or empty tags and null callbacks are ignored silently; duplicate tags are allowed,
        // and each registration becomes its own entry.
        if (tag != null && !tag.equals("") && callback != null) {
            ListenerEntry entry = new ListenerEntry(tag, callback);
            listeners.add(entry);
        }
    }

    public synchronized void removeListener(String tag) {
        // Removes every entry whose tag equals the argument; a null tag matches nothing.
        for (Iterator<ListenerEntry> iterator = listeners.iterator(); iterator.hasNext(); ) {
            ListenerEntry entry = iterator.next();
            if (entry.getTag().equals(tag)) {
                iterator.remove();
            }
        }
    }

    public synchronized void notifyListener(String tag, String result) {
        for (ListenerEntry entry : listeners) {
            // Only the first entry registered under the tag is called because of the break, so
            // later duplicates never receive results; the callback runs while the hub's lock is
            // held.
            if (entry.getTag().equals(tag)) {
                entry.getCallback().onResult(result);
                break;
            }
        }
    }

    public synchronized void notifyBackground() {
        for (ListenerEntry entry : listeners) {
            // Matches by prefix, so every tag starting with this string gets a null result, unlike
            // the single exact match in notifyListener.
            if (entry.getTag().startsWith("NOTIFICATION_QFQ_IN_BACKGROUND")) {
                entry.getCallback().onResult(null);
            }
        }
    }

    public void notifyListenerDelayed(final String tag, final String result) {
        // A new Handler is made on each call, bound to the calling thread's Looper; the
        // constructor throws on a thread without one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                notifyListener(tag, result);
            }
        }, 1000);
    }

    public synchronized void scheduleRemoval(final String tag) {
        // The handler is created lazily on the first call and reused afterwards, bound to the
        // Looper of the thread that made that first call.
        if (handler == null) {
            handler = new MainHandler();

        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                removeListener(tag);
            }
        }, 1000);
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
            this.callback = callback;
        }

        public ResultCallback getCallback() {

            return callback;
        }

        public String getTag() {

            return tag;
        }
    }

    public interface ResultCallback {
        void onResult(String result);

    }
}
