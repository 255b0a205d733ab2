/*
 * Reports whether a package is installed by asking PackageManager for its info: a successful
 * lookup gives true, and any exception gives false.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 判断应用是否安装的工具类
 */
public class PackageChecker {
    public static boolean isPackageInstalled(Context context, String pkgName) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
}
