/*
 * Reads another installed app's versionName through the package manager, and returns an empty
 * string when that package is not installed.
 */
package ad.select;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionHelper {

	/**
	 * 获取指定应用的 versionName
	 *
	 * @param packageName 应用的包名
	 * @return versionName，找不到该应用时返回空字符串
	 */
	public static String getVersionName(Context context, String packageName) {
		// This default is what the caller receives when the lookup throws NameNotFoundException.
		String versionName = "";
		try {
			versionName = context.getApplicationContext()
					.getPackageManager()
					.getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
		}
		return versionName;
	}


}
