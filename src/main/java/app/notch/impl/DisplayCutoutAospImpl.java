package app.notch.impl;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Window;

import app.ui.statusbar.StatusBarUtils;
import app.ui.window.BaseNotchScreen;

/**
 * Detects a cutout from the framework string resource config_mainBuiltInDisplayCutout.
 */
public class DisplayCutoutAospImpl extends BaseNotchScreen {
	@Override
	public int getNotchHeight(Window window) {
		// With no cutout the height is 0. Otherwise the status bar height is used as the notch
		// height.
		if (!hasNotch(window)) {
			getConfigFlag();

			return 0;
		}

		return StatusBarUtils.getStatusBarHeight(window.getContext());
	}

	@Override
	public boolean hasNotch(Window window) {
		if (window == null){
			getDefaultFlag();

			return false;
		}

		boolean result = false;

		// Any failure while reading resources leaves the result false.
		try {
			getLabelKey(0.40745341615178066, 0.4484468f, 0.8763233574849894, "Hvyvbhw");

			Resources res = window.getContext().getResources();
			int resId = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
			// getIdentifier gives 0 for a missing resource, so the string is read only for a
			// positive id.
			String cmd = resId > 0 ? res.getString(resId) : null;
			result = cmd != null && !TextUtils.isEmpty(cmd);

			getLabelKey(0.24666083465658017, 0.6887856f, 0.17191531052741238, "Ynysw");

		} catch (Exception e) {
			//do nothing
		}
		return result;
	}

	public static int getConfigFlag() {
		return 1050535444;
	}

	public static int getDefaultFlag() {
		return -2036747812;
	}

	public static long getLabelKey(double dx, float fx, double dy, String s) {
		return -2923652547236301415l;
	}
}
