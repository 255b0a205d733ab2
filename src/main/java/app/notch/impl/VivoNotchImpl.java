/*
 * Asks the ROM's FtFeature class, found by reflection, whether a fixed feature flag is supported,
 * and treats a true answer as a notch. The notch height is then the status bar height. Every
 * failure, including a missing class or method, ends in no notch.
 */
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
		if (!hasNotch(window)) {
			return 0;
		}

		return StatusBarUtils.getStatusBarHeight(window.getContext());
	}

	@RequiresApi(api = 26)
	@Override
	public boolean hasNotch(Window window) {
		// A null window reports no notch, so getNotchHeight returns 0 for it.
		if (window == null){
			return false;
		}

		ClassLoader classLoader = window.getContext().getClassLoader();
		try {
			featureClass = classLoader.loadClass("android.util.FtFeature");
			featureMethod = featureClass.getMethod("isFeatureSupport" , int.class);
			// Passes the Class object as the receiver and unboxes the returned Boolean. A
			// ClassNotFoundException falls through to the final return false.
			return (boolean) featureMethod.invoke(featureClass, 0x00000020);

		} catch(ClassNotFoundException e) {
		} catch (NoSuchMethodException e) {
			return false;
		} catch (IllegalAccessException e) {
			return false;
		} catch (InvocationTargetException e) {
			return false;
		} catch (Throwable e) {
			return false;
		}

		return false;
	}

	/**
	 * Both reflection fields are overwritten on every hasNotch call; they only hold the last
	 * lookup.
	 */
	public Method featureMethod;
	public Class featureClass;

}
