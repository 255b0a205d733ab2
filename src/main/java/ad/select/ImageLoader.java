/*
 * Loads an image URL into an ImageView with Glide, using the ALL disk cache strategy. The load
 * runs asynchronously and follows the lifecycle that Glide derives from the given context.
 */
package ad.select;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 通用图片加载器，基于 Glide。
 */
public class ImageLoader {

    /**
     * 加载图片到 ImageView。
     *
     * @param context 上下文
     * @param target  显示图片的 ImageView
     * @param url     图片地址
     */
    public static void loadImage(Context context, ImageView target, String url) {
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);

        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        request.apply(options);
        // Calling into starts the request and replaces any earlier Glide request on the same view.
        request.into(target);
    }
}
