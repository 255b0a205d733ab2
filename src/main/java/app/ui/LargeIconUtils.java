/*
 * Picks a large-icon Bitmap by trying sources in a fixed order and stopping at the first that
 * works. The order is a cached file, a drawable or mipmap named by the caller, a fixed default
 * drawable, and finally the app's launcher icon. Resource ids come from name lookups, where 0
 * means not found. Any exception ends the search and returns whatever bitmap was loaded so far,
 * possibly null.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class LargeIconUtils {



    /**
     * Resolves the name within this app's package; 0 means the name is unknown or the lookup
     * failed.
     */
    private static int getIdentifier(final Context context, final String name, final String type) {
        if (context != null) {
            try {
                return context.getResources().
                        getIdentifier(name, type, context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static Bitmap getLargeIconBitmap(Context context, boolean isSetCacheFiles, String path, String sender, String icon) {
        Bitmap largeIconBitmap = null;
        try {
            //先试着从本地加载图片,如果本地没有图片，就直接从资源下找就Ok了
            if (isSetCacheFiles) {
                // The file name is path joined with the sender's hashCode: path "/cache/" and hash
                // 12345 give "/cache/12345". decodeFile returns null for a missing file, and the
                // search falls through to resources.
                largeIconBitmap = BitmapFactory.decodeFile(path + sender.hashCode());
            }
            if (null == largeIconBitmap) {
                int largeIcon = 0;
                if (!TextUtils.isEmpty(icon)) {
                    largeIcon = getDrawableId(context, icon);
                    // The drawable lookup comes first; mipmap is tried only when no drawable of
                    // that name exists.
                    if (largeIcon == 0) {
                        largeIcon = getMipmapId(context, icon);
                    }
                }
                if (largeIcon == 0) {
                    largeIcon = getDrawableId(context, "umeng_push_notification_default_large_icon");
                }
                if (largeIcon == 0) {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    // 使用应用图标作为默认图标
                    largeIcon = packageInfo.applicationInfo.icon;
                }
                if (0 != largeIcon) {
                    largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), largeIcon);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return largeIconBitmap;
        }

        return largeIconBitmap;
    }
    public static int getDrawableId(Context context, String resourceName) {
        return getIdentifier(context, resourceName, "drawable");
    }
    public static Bitmap getLargeIcon(Context context, String launcherIcon) {
        // Passing false skips the file lookup, so the null path and sender are never used.
        return getLargeIconBitmap(context, false, null, null, launcherIcon);
    }
    public static int getMipmapId(Context context, String resourceName) {
        return getIdentifier(context, resourceName, "mipmap");
    }

}
