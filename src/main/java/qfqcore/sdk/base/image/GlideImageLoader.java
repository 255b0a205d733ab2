/*
 * Loads a drawable resource into an ImageView with Glide, using the view to pick the lifecycle the
 * request follows.
 */
package qfqcore.sdk.base.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide image loader for QfqImageUtil.
 */
public class GlideImageLoader {

    public void load(ImageView view, int resId) {
        Glide.with(view).load(resId).into(view);
    }
}
