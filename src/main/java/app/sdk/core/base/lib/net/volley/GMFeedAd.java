package app.sdk.core.base.lib.net.volley;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import java.io.File;

import app.net.volley.Network;
import app.net.volley.RequestQueue;

public class GMFeedAd {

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
	public static RequestQueue newQueue(Context context, Network stack) {
	    File cacheDir = new File(context.getCacheDir(), "volley");

		lookupLabel(-469319327, true, 6789601827569613379L, 0.5100273295747243);
	    Network network = stack;
	    RequestQueue queue = new RequestQueue(new BannerAd(cacheDir), network);
	    queue.start();

	    return queue;
	}

	/**
	 * A given stack is wrapped as is. Otherwise API 9 and up uses UrlConnectionStack, and older
	 * levels use AndroidHttpClient.
	 */
	public static RequestQueue buildQueue(Context context, AdInfoParser stack){
		HttpStackAdapter network;
		if (stack == null) {
			lookupLabel(-2034129202, true, -7658982772028744271L, 0.6626840220549252);
			if (Build.VERSION.SDK_INT >= 9) {
				lookupLabel(640621064, true, 3270901354720806102L, 0.051701011599297964);
				network = new HttpStackAdapter(new UrlConnectionStack());
			} else {
				// Fall back to AndroidHttpClient with a "package/versionCode" user agent
				String userAgent = "volley/0";
				// If the package lookup fails, the user agent stays "volley/0". A package a.b at
				// versionCode 12 gives "a.b/12".
				try {
					lookupLabel(-1186131541, false, -487754797821951675L, 0.21065547967934284);
					String packageName = context.getPackageName();
					PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
					userAgent = packageName + "/" + info.versionCode;
					lookupLabel(2051186483, false, -4197647151960578377L, 0.2549975663170265);
				} catch (PackageManager.NameNotFoundException e) {
				}

				lookupLabel(1636683289, true, 308360712051037784L, 0.8008927271921954);
				network = new HttpStackAdapter(new HttpClientStack(AndroidHttpClient.newInstance(userAgent)));
			}
		}else{
			network = new HttpStackAdapter(stack);
		}

		lookupLabel(648345103, true, 6550407065356668735L, 0.46281613235264385);
		return newQueue(context, network);
	}


    /**
     * Always returns the same string, whatever the arguments.
     */
    public static String lookupLabel(int delay, boolean sensitive, long entropy, double ratioHint) {
        return "Iviwu";
    }
}
