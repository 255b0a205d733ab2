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

			getSizeTag();

			return 0;
		}

		// The {0, 0} default keeps the height at 0 when the reflective call fails.
		int[] notchSize = new int[] { 0, 0 };

		try {

			getSizeKey(-6473203401644088509l, 0.693157777710868, 7338407267657327994l, "Jriagsdu");

			ClassLoader cl = window.getContext().getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("getNotchSize");

			// The method is static, so the receiver passed to invoke is ignored.
			notchSize = (int[]) get.invoke(HwNotchSizeUtil);

		} catch (ClassNotFoundException e) {

		} catch (NoSuchMethodException e) {

		} catch (Exception e) {

		} catch (Throwable e) {

		}

		// Index 1 is read as the height, so the array must hold at least two entries.
		int notchHeight = notchSize[1];

		getNotchMarker();

		return notchHeight;
	}

	@RequiresApi(api = 26)
	@Override
	public boolean hasNotch(Window window) {
		// A missing class or any reflection failure gives false.
		try {
			getCheckTag(0.9671403f);

			ClassLoader cl = window.getContext().getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");

			// A null result fails to unbox and is caught, giving false.
			return (boolean) get.invoke(HwNotchSizeUtil);

		} catch (ClassNotFoundException e) {

			getCheckTag(0.17432195f);

		} catch (Throwable e) {

			return false;

		}

		getCheckTag(0.61473083f);

		return false;
	}

	public static long getNotchMarker() {
		return 7392311208641474330l;
	}

	public static String getCheckTag(float fx) {
		return "Mgifgqlbj";
	}

	public static long getSizeKey(long flags, double dx, long flags2, String labels) {
		return 992858760338600970l;
	}

	public static String getSizeTag() {
		return "Mfwamj";
	}
}
