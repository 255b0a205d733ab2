/*
 * Fetches the device OAID on a background thread, first through a reflected id class, then through
 * a content provider. A non-blank result is stored in the default MMKV store under "qfq_oaid" and
 * passed to AdSdkManager.setOaid. init returns at once, and a blank or failed lookup leaves both
 * untouched.
 */
package ad.select;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.Method;

import app.ads.init.AdSdkManager;

/**
 * Reads the device OAID off the main thread from the vendor id providers (Xiaomi IdProvider,
 * vivo content provider) and keeps it under "qfq_oaid" for AdSdkManager.getOaid.
 */
public class OaidHelper {

    public void init(final Context context) {
        // The application context keeps the worker thread from holding an Activity; the passed
        // context is the fallback.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String oaid = readOaid(appContext);
                if (!JsonUtil.isBlank(oaid)) {
                    MMKV.defaultMMKV().encode("qfq_oaid", oaid);
                    AdSdkManager.getInstance().setOaid(oaid);
                }
            }
        }, "qfq-oaid").start();
    }

    private String readOaid(Context context) {
        try {
            // Any reflection failure, including a missing class, is swallowed and falls through to
            // the provider query.
            Class<?> provider = Class.forName("com.android.id.impl.IdProviderImpl");
            Method getOaid = provider.getMethod("getOAID", Context.class);
            Object oaid = getOaid.invoke(provider.newInstance(), context);
            if (oaid != null) {
                return oaid.toString();
            }
        } catch (Throwable ignored) {
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("value");
                if (index >= 0) {
                    // Only the first row's "value" column is read; if the column is absent, null
                    // is returned.
                    return cursor.getString(index);
                }
            }
        } catch (Throwable ignored) {
        } finally {
            // Closes the cursor on every path, including the early return.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
