/*
 * Builds GradientDrawable instances from a color array, defaulting to a top-to-bottom direction.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;

public class GradientDrawableFactory {
    /**
     * Colors go to setColors unchanged, so their array order gives the gradient stops from top to
     * bottom.
     */
    public static GradientDrawable createGradient(int[] colors) {
        return createGradientWithOrientation(colors, GradientDrawable.Orientation.TOP_BOTTOM);
    }

    public static GradientDrawable createGradientWithOrientation(int[] colors, GradientDrawable.Orientation orientation) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(orientation);
        drawable.setColors(colors);
        return drawable;
    }

}
