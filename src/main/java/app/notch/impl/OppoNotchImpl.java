/*
 * Detects a notch from the package manager's com.oppo.feature.screen.heteromorphism system feature
 * flag. When the flag is present, the notch height is taken to be the status bar height.
 */
package app.notch.impl;

import android.view.Window;

import androidx.annotation.RequiresApi;

import app.ui.statusbar.StatusBarUtils;
import app.ui.window.BaseNotchScreen;

public class OppoNotchImpl extends BaseNotchScreen {

	@Override
	@RequiresApi(api = 26)
	public int getNotchHeight(Window window) {
		if (!hasNotch(window)) {
			return 0;
		}

		return StatusBarUtils.getStatusBarHeight(window.getContext());
	}

	@RequiresApi(api = 26)
	@Override
	public boolean hasNotch(Window window) {
		// A null window reports no notch, and through the hasNotch check getNotchHeight then
		// returns 0.
		if (window == null){
			return false;
		}

		return window.getContext().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}

}
