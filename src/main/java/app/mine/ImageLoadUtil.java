/*
 * Loads an image URL into an ImageView with Glide, using a default placeholder. It first rejects
 * contexts that are null or belong to a destroyed activity, because Glide.with throws for a
 * destroyed activity.
 */
package app.mine;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import host.app.core.R;

/**
 * 图片加载工具类
 */
public class ImageLoadUtil {

    /**
     * 检查Context是否有效
     */
    public static boolean isContextDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        // FragmentActivity is itself an Activity, and both branches make the same check. Contexts
        // that are not activities, such as the application context, always count as alive.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            // isDestroyed exists only from API 17. On older devices the check is skipped and the
            // context is treated as alive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return true;
            }
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    public static void loadImage(Context ctx, String imageUrl, ImageView imgView) {
        // 防止Activity销毁后仍调用图片加载
        if (isContextDestroyed(ctx)) {
            return;
        }
        // Any exception while building or starting the request is printed and swallowed. The view
        // then keeps whatever it showed before.
        try {
            RequestOptions options = new RequestOptions().placeholder(
                    R.drawable.shape_default_img_bg);
            RequestBuilder<Drawable> imageRequest = Glide.with(ctx).load(imageUrl);
            imageRequest.apply(options);
            imageRequest.into(imgView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
