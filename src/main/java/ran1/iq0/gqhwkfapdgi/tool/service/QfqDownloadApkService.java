/*
 * Downloads an APK on a new worker thread for each start request and reports progress over a local
 * broadcast tagged with the URL. The finished file goes to DeviceInfo.installApk on the main
 * thread. startDownload puts the model in the intent, and onStartCommand reads it back. Each
 * request ends with stopSelf for its own startId, which stops the service only when that id is the
 * latest start, so an earlier download finishing does not end a later one.
 */
package ran1.iq0.gqhwkfapdgi.tool.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ad.select.DeviceInfo;
import app.main.client.tool.model.deliver.QfqDownloadModel;

/**
 * 下载安装包到应用的外部 Download 目录，以本地广播通知进度（progress 0-100，失败 -1），完成后打开安装
 */
public class QfqDownloadApkService extends Service {
    /**
     * Receivers register for this action and read the extras "url" and "progress".
     */
    public static final String ACTION_PROGRESS = "qufenqian.sdk.ad:action_download_broad_cast";
    private static final String EXT_MODEL = "ext_download_model";
    /**
     * Carries each result from its worker thread back to the main thread, where the install and
     * stopSelf run.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void startDownload(Activity activity, QfqDownloadModel model) {
        // Nothing starts without an activity, a model and a non-empty URL.
        if (activity == null || model == null || TextUtils.isEmpty(model.url)) {
            return;
        }
        Intent intent = new Intent(activity, QfqDownloadApkService.class);
        intent.putExtra(EXT_MODEL, model);
        activity.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final QfqDownloadModel model = intent == null ? null : (QfqDownloadModel) intent.getSerializableExtra(EXT_MODEL);
        // A null intent or a missing model ends this request at once.
        if (model == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = download(model);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (file != null) {
                            DeviceInfo.installApk(QfqDownloadApkService.this, file.getAbsolutePath(), null);
                        }
                        stopSelf(startId);
                    }
                });
            }
        }, "qfq-download").start();
        // START_NOT_STICKY: if the process is killed during a download, the system does not
        // restart the service to resume it.
        return START_NOT_STICKY;
    }

    private File download(QfqDownloadModel model) {
        // Null when external storage is unavailable, and the app cache folder is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getCacheDir();
        }
        dir.mkdirs();
        // For example, name "game" gives game.apk and an empty name gives download.apk.
        // FileOutputStream overwrites an existing file of that name.
        File file = new File(dir, (TextUtils.isEmpty(model.name) ? "download" : model.name) + ".apk");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(model.url).openConnection();
            // Any status other than 200 becomes a failure through the catch below.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            // getContentLength returns -1 when the server sends no length. Progress then stays at
            // 0 until the final 100.
            long total = connection.getContentLength();
            long read = 0;
            int lastProgress = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    // For example, 4,100 of 8,200 bytes gives 50. read is a long, so read * 100
                    // cannot overflow on large files.
                    int progress = total > 0 ? (int) (read * 100 / total) : 0;
                    // Only changed values below 100 are broadcast, so there are at most 100
                    // updates from 0 to 99. The 100 is sent once, after the streams are closed.
                    if (progress != lastProgress && progress < 100) {
                        lastProgress = progress;
                        sendProgress(model.url, progress);
                    }
                }
            }
            // Sent only after try-with-resources has closed the output, so the file is complete
            // when receivers see 100.
            sendProgress(model.url, 100);
            return file;
        } catch (Exception e) {
            // The partial file is deleted, though the result of delete is not checked, and -1 is
            // reported. This catch also handles the non-200 status thrown above.
            file.delete();
            sendProgress(model.url, -1);
            return null;
        } finally {
            // Disconnects on success and on failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void sendProgress(String url, int progress) {
        Intent intent = new Intent(ACTION_PROGRESS);
        intent.putExtra("url", url);
        intent.putExtra("progress", progress);
        // Local broadcasts reach only receivers inside this app.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
