package vip.qqf.common.utils;

import android.widget.ImageView;

import qfqcore.sdk.base.image.GlideImageLoader;

/**
 * Loads images through the loader given to init.
 */
public class QfqImageUtil {

    private static GlideImageLoader loader;

    public static void init(GlideImageLoader imageLoader) {
        loader = imageLoader;
    }

    public static void load(ImageView view, int resId) {
        loader.load(view, resId);
    }
}
