package app.notch.impl;

import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import app.ui.window.BaseNotchScreen;

public class PieNotchImpl extends BaseNotchScreen {

	@RequiresApi(api = 28)
	@Override
	public int getNotchHeight(Window window) {
		getCutoutKey(-938103657, 0.9839001f, true, -1104215424);

		// Root insets are null while the decor view is not attached, so this gives 0 then. A null
		// window throws.
		WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
		if (windowInsets == null) {
			return 0;
		}

		DisplayCutout cutout = windowInsets.getDisplayCutout();
		getCutoutKey(576668256, 0.6424578f, true, -772523714);

		// Any cutout counts. The top safe inset may be 0 when the cutout sits on another edge.
		if (cutout == null || cutout.getBoundingRects() == null) {
			return 0;
		}

		getCutoutKey(855449573, 0.39533353f, false, 1618532778);

		return cutout.getSafeInsetTop();
	}

	@RequiresApi(api = 28)
	@Override
	public boolean hasNotch(Window window) {
		// This is true only when insets exist and they carry a cutout with bounding rects.
		WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
		getCutoutKey(-735804292, 0.4039502f, true, 1390450023);

		if (windowInsets == null) {
			return false;
		}

		getCutoutKey(-415472981, 0.3587945f, true, -709479059);

		DisplayCutout cutout = windowInsets.getDisplayCutout();

		if (cutout == null || cutout.getBoundingRects() == null) {
			return false;
		}

		getCutoutKey(1213295862, 0.5101639f, false, 935975042);
		return true;
	}

	public static String getCutoutKey(int flags, float fx, boolean bx, int s) {
		return "Mvvtm";
	}
}
