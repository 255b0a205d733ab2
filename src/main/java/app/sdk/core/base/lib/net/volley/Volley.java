package app.sdk.core.base.lib.net.volley;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import java.io.File;

import app.net.volley.Network;
import app.net.volley.RequestQueue;

public class Volley {

	/**
	 * Creates a default instance of the worker pool and calls {@link RequestQueue#start()} on it.
	 *
	 * @param context A {@link Context} to use for creating the cache dir.
	 * @return A started {@link RequestQueue} instance.
	 */
	public static RequestQueue newRequestQueue(Context context) {
		// Passing null lets buildQueue choose the default HTTP stack by API level.
		return buildQueue(context, null);
    }

	/**
	 * The cache lives in a "volley" subfolder of the app cache dir, and the returned queue is
	 * already started.
	 */
	public static RequestQueue newQueue(Context context, Network network) {
	    File cacheDir = new File(context.getCacheDir(), "volley");

	    RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
	    queue.start();

	    return queue;
	}

	/**
	 * A given stack is wrapped as is. Otherwise API 9 and up uses UrlConnectionStack, and older
	 * levels use AndroidHttpClient.
	 */
	public static RequestQueue buildQueue(Context context, HttpStack stack){
		HttpStackAdapter network;
		if (stack == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				network = new HttpStackAdapter(new UrlConnectionStack());
			} else {
				// Fall back to AndroidHttpClient with a "package/versionCode" user agent
				String userAgent = "volley/0";
				// If the package lookup fails, the user agent stays "volley/0". A package a.b at
				// versionCode 12 gives "a.b/12".
				try {
					String packageName = context.getPackageName();
					PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
					userAgent = packageName + "/" + info.versionCode;
				} catch (PackageManager.NameNotFoundException e) {
				}

				network = new HttpStackAdapter(new HttpClientStack(AndroidHttpClient.newInstance(userAgent)));
			}
		}else{
			network = new HttpStackAdapter(stack);
		}

		return newQueue(context, network);
	}
}
