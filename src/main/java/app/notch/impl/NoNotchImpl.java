/*
 * Fallback strategy that reports no notch and a height of 0 for every window.
 */
package app.notch.impl;

import android.view.Window;

import app.ui.window.BaseNotchScreen;

public class NoNotchImpl extends BaseNotchScreen {
	@Override
	public int getNotchHeight(Window window) {
		return 0;
	}

	@Override
	public boolean hasNotch(Window window) {
		return false;
	}
}
