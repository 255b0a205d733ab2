package app.notch.impl;

import android.view.Window;

import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.ui.statusbar.StatusBarUtils;
import app.ui.window.BaseNotchScreen;

public class VivoNotchImpl extends BaseNotchScreen {

	@RequiresApi(api = 26)
	@Override
	public int getNotchHeight(Window window) {
		// With no feature the height is 0. Otherwise the status bar height is used.
		if (!hasNotch(window)) {
			logFeature(1879616946, 0.21675312832972937, 0.23934812738836786);

			return 0;
		}

		return StatusBarUtils.getStatusBarHeight(window.getContext());
	}

	@RequiresApi(api = 26)
	@Override
	public boolean hasNotch(Window window) {
		if (window == null){
			logFeature(591964578, 0.1864960281725928, 0.9669312133567148);

			return false;
		}

		ClassLoader classLoader = window.getContext().getClassLoader();
		try {
			logFeature(749105841, 0.020245681797696702, 0.9566800660082722);

			// The class and method are looked up again on every call and stored in fields.
			featureClass = classLoader.loadClass("android.util.FtFeature");
			featureMethod = featureClass.getMethod("isFeatureSupport" , int.class);
			// Static call, so the receiver is ignored. The feature id 0x00000020 is passed as is.
			return (boolean) featureMethod.invoke(featureClass, 0x00000020);

		} catch(ClassNotFoundException e) {

			// A missing class falls through to the final false.
			logFeature(-759834132, 0.39553834476158445, 0.8892124304684201);

		} catch (NoSuchMethodException e) {
			return false;
		} catch (IllegalAccessException e) {
			return false;
		} catch (InvocationTargetException e) {
			return false;
		} catch (Throwable e) {
			return false;
		}

		logFeature(-1525382201, 0.6053397129679371, 0.799490878371845);

		return false;
	}

	public static boolean logFeature(int flags, double dx, double dy) {
		return false;
	}

	public Method featureMethod;
	public Class featureClass;

}
