/*
 * Asks the ROM's own HwNotchSizeUtil class through reflection, loaded with the window's class
 * loader. hasNotchInScreen decides whether a notch exists, and getNotchSize returns an int array
 * whose second element is taken as the height. Every reflection failure is turned into no notch or
 * a height of 0.
 */
package app.notch.impl;

import android.view.Window;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;

import app.ui.window.BaseNotchScreen;

public class HuaweiNotchImpl extends BaseNotchScreen {

	@Override
	@RequiresApi(api = 26)
	public int getNotchHeight(Window window) {
		if (!hasNotch(window)) {
			return 0;
		}

		// Starting with {0, 0} means a failed lookup still yields a height of 0.
		int[] notchSize = new int[] { 0, 0 };

		try {

			ClassLoader cl = window.getContext().getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("getNotchSize");

			// invoke receives the Class object as its receiver; the method is called with no
			// arguments.
			notchSize = (int[]) get.invoke(HwNotchSizeUtil);

		} catch (ClassNotFoundException e) {

		} catch (NoSuchMethodException e) {

		} catch (Exception e) {

		} catch (Throwable e) {

		}

		int notchHeight = notchSize[1];

		return notchHeight;
	}

	@RequiresApi(api = 26)
	@Override
	public boolean hasNotch(Window window) {
		try {
			ClassLoader cl = window.getContext().getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");

			// A ClassNotFoundException falls through to the final return false. A null result
			// fails to unbox, and that is caught by the Throwable branch, which also returns
			// false.
			return (boolean) get.invoke(HwNotchSizeUtil);

		} catch (ClassNotFoundException e) {
		} catch (Throwable e) {

			return false;

		}

		return false;
	}
}
