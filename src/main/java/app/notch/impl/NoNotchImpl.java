package app.notch.impl;

import android.view.Window;

import app.ui.window.BaseWindowMetrics;

/**
 * Fallback that always reports no notch and a height of 0.
 */
public class NoNotchImpl extends BaseWindowMetrics {
	@Override
	public int getStatusBarHeight(Window window) {
		return 0;
	}

	@Override
	public boolean isFullscreen(Window window) {
		return false;
	}
}
