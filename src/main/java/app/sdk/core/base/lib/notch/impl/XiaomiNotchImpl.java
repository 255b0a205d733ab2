package app.sdk.core.base.lib.notch.impl;

import android.content.res.Resources;
import android.view.Window;

import app.ui.statusbar.StatusBarUtils;
import app.ui.statusbar.SystemPropertiesReader;
import app.ui.window.BaseNotchScreen;

/**
 * Xiaomi (MIUI) notch: present when ro.miui.notch is 1; its height is the system dimen
 * notch_height, else the status bar height.
 */
public class XiaomiNotchImpl extends BaseNotchScreen {

	@Override
	public int getNotchHeight(Window window) {
		if (!hasNotch(window)) {
			return 0;
		}
		Resources res = window.getContext().getResources();
		int resId = res.getIdentifier("notch_height", "dimen", "android");
		if (resId > 0) {
			return res.getDimensionPixelSize(resId);
		}
		return StatusBarUtils.getStatusBarHeight(window.getContext());
	}

	@Override
	public boolean hasNotch(Window window) {
		if (window == null) {
			return false;
		}
		return "1".equals(SystemPropertiesReader.getInstance().getProperty("ro.miui.notch"));
	}
}
