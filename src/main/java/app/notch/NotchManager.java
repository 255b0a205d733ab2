/*
 * Picks one NotchScreen strategy for the device on first use and forwards every notch query to it.
 * init picks from the API level and then the ROM: below 26 (O) it uses the no-notch strategy, on
 * 28 (P) and up it uses a DisplayCutout-based strategy, and on 26–27 it uses a vendor-specific
 * check. hasNotch and getNotchHeight both call init when no strategy is set yet, so either can be
 * called first. getInstance hands out one lazily created shared manager.
 */
package app.notch;

import android.os.Build;
import android.view.Window;

import app.notch.impl.DisplayCutoutAospImpl;
import app.notch.impl.DisplayCutoutNotchImpl;
import app.notch.impl.HuaweiNotchImpl;
import app.notch.impl.NoNotchImpl;
import app.notch.impl.OppoNotchImpl;
import app.notch.impl.PieNotchImpl;
import app.notch.impl.VivoNotchImpl;
import app.sdk.core.base.lib.notch.impl.XiaomiNotchImpl;
import app.ui.statusbar.RomUtils;
import app.ui.statusbar.StatusBarUtils;
import app.ui.window.NotchScreen;

/**
 * Chooses one NotchScreen implementation by API level and ROM, and answers all notch queries
 * through it.
 */
public class NotchManager {

	/**
	 * Shared manager, created by the first getInstance call.
	 */
	public static NotchManager instance;

	/**
	 * Set once by init and never replaced, because init returns early once this is non-null.
	 */
	public NotchScreen impl = null;
	/**
	 * Result of the last hasNotch query, returned unchanged once unsupported is set.
	 */
	public boolean hasNotchCached = false;
	public boolean unsupported = false;
	public static final int sdkVersion = Build.VERSION.SDK_INT;

	public NotchManager() {
	}

	public static NotchManager getInstance() {

		// Set on every call, even when the instance already exists.
		StatusBarUtils.hasOverride = true;

		if (instance == null) {
			synchronized(NotchManager.class) {
				// Checked again inside the lock so a thread that waited does not replace the
				// instance another thread just created.
				if(instance == null){
					instance = new NotchManager();
				}
			}
		}

		return instance;
	}

    public final void init(Window window) {
		if (impl != null) {
			return;
		}

		// Skips ROM detection entirely, since the vendor strategies are all marked as needing API
		// 26.
		if (sdkVersion < Build.VERSION_CODES.O) {
			impl = new NoNotchImpl();
			return;
		}

		RomUtils romUtils = RomUtils.getInstance();
		NotchScreen windowImpl = null;

		// On API 28 and up, Huawei ROMs get DisplayCutoutNotchImpl and all other ROMs get
		// PieNotchImpl; both read the platform cutout from the window insets.
		if (sdkVersion >= Build.VERSION_CODES.P) {

			if (romUtils.isHuaweiRom()) {

				windowImpl = new DisplayCutoutNotchImpl();
			} else {
				windowImpl = new PieNotchImpl();
			}
		} else {

			// On API 26–27 the first matching ROM wins, in the order Huawei, Xiaomi, Vivo, Oppo,
			// AOSP; anything else is treated as having no notch.
			if (romUtils.isHuaweiRom()) {

				windowImpl = new HuaweiNotchImpl();

			} else if (romUtils.isXiaomiRom()) {
				windowImpl = new XiaomiNotchImpl();
			} else if (romUtils.isVivoRom()) {

				windowImpl = new VivoNotchImpl();
			} else if (romUtils.isOppoRom()) {
				windowImpl = new OppoNotchImpl();
			} else if (romUtils.isAospRom()) {

				windowImpl = new DisplayCutoutAospImpl();
			} else {
				windowImpl = new NoNotchImpl();
			}
		}

		impl = windowImpl;
	}

	public boolean hasNotch(Window window) {
		if (!unsupported) {
			if (impl == null) {

				init(window);
			}

			if (impl != null) {

				// Queries the strategy again on each call, so a later call can see insets that
				// were not ready earlier.
				hasNotchCached = impl.hasNotch(window);
			} else {

				unsupported = true;

				hasNotchCached = false;
			}
		}

		return hasNotchCached;
	}

	/**
	 * 刘海屏全面屏下的状态栏高度
	 */
	public int getStatusBarHeight(Window window) {
		// Does not depend on the chosen strategy; the status bar height comes straight from the
		// context.
		return StatusBarUtils.getStatusBarHeight(window.getContext());
	}

	/**
	 * 刘海的高度，配合{@link #hasNotch(Window)}使用
	 * @return 0 if has no notched screen 高度值，如果没有刘海则为0
	 */
	public int getNotchHeight(Window window) {
		if (impl == null) {

			init(window);
		}

		if(impl == null){
			return 0;
		}

		return impl.getNotchHeight(window);
	}

}
