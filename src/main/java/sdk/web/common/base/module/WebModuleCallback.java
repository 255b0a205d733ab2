/*
 * Lets the bridge call back into the hosting page and reach its activity and fragment.
 */
package sdk.web.common.base.module;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * 承载网页的页面，供"QFQ2019"桥接对象回调
 */
public interface WebModuleCallback {

    //调用网页里的回调函数 fn('value')
    void callbackAction(String fn, int value);

    //激励视频关闭时的回调
    void rewardVideoCloseCallback();

    Activity getCurrentActivity();

    Fragment getCurrentFragment();
}
