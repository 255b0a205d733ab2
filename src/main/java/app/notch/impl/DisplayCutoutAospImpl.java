/*
 * Detects a notch by reading the platform string resource config_mainBuiltInDisplayCutout: a
 * non-empty value means a cutout is configured. When one is found, the status bar height is
 * reported as the notch height.
 */
package app.notch.impl;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Window;

import app.ui.statusbar.StatusBarUtils;
import app.ui.window.BaseNotchScreen;

public class DisplayCutoutAospImpl extends BaseNotchScreen {
	@Override
	public int getNotchHeight(Window window) {
		if (!hasNotch(window)) {
			return 0;
		}

		return StatusBarUtils.getStatusBarHeight(window.getContext());
	}

	@Override
	public boolean hasNotch(Window window) {
		// A null window reports no notch, so getNotchHeight also returns 0 for it.
		if (window == null){
			return false;
		}

		boolean result = false;

		try {
			Resources res = window.getContext().getResources();
			// getIdentifier returns 0 for a missing resource, and the resId > 0 guard turns that
			// case into null, which counts as no notch.
			int resId = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
			String cmd = resId > 0 ? res.getString(resId) : null;
			result = cmd != null && !TextUtils.isEmpty(cmd);

		} catch (Exception e) {
			//do nothing
		}
		return result;
	}
}
