/*
 * Finds the notch through the DisplayCutout on the decor view's root window insets. Any non-null
 * cutout with bounding rects counts as a notch, and the notch height is the cutout's top safe
 * inset.
 */
package app.notch.impl;

import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import app.ui.window.BaseNotchScreen;

public class DisplayCutoutNotchImpl extends BaseNotchScreen {

	@RequiresApi(api = 28)
	@Override
	public int getNotchHeight(Window window) {
		// Root insets are null until the decor view is attached, so calls made before that return
		// 0.
		WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
		if (windowInsets == null) {
			return 0;
		}

		DisplayCutout cutout = windowInsets.getDisplayCutout();

		if (cutout == null || cutout.getBoundingRects() == null) {
			return 0;
		}

		// Uses the top safe inset rather than the size of the cutout rectangle.
		return cutout.getSafeInsetTop();
	}

	@RequiresApi(api = 28)
	@Override
	public boolean hasNotch(Window window) {
		WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
		if (windowInsets == null) {
			return false;
		}

		DisplayCutout cutout = windowInsets.getDisplayCutout();

		if (cutout == null || cutout.getBoundingRects() == null) {
			return false;
		}

		return true;
	}
}
