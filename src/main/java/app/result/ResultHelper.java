/*
 * Starts activities for a result from an Activity or Fragment by routing the launch through a
 * headless TransferFragment, which is found or added under a fixed tag. The public overloads use
 * the activity's fragment manager or the fragment's child fragment manager, and pass null options
 * when none are given. Every launch takes the next request code from the shared atomic counter.
 */
package app.result;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

import com.ad.sdk.tool.outer.resulthelper.TransferFragment;

public class ResultHelper {

    public static final AtomicInteger requestCodes = new AtomicInteger(1);
    public static final SparseArray<ResultCallback> callbacks = new SparseArray<>();

    private static void startActivityForResult(FragmentManager manager, Intent intent, Bundle options, ResultCallback callback) {
        // 查找有没有已经付在Activity上的Fragment
        TransferFragment fragment = (TransferFragment) manager.findFragmentByTag("TRANSFER_FRAGMENT_TAG");
        if (fragment == null) {
            fragment = new TransferFragment();
            // commitAllowingStateLoss avoids an IllegalStateException when the host has already
            // saved its state.
            manager.beginTransaction().add(fragment, "TRANSFER_FRAGMENT_TAG").commitAllowingStateLoss();
            // Runs the add at once, so the fragment is attached before startActivityForResult is
            // called on it below.
            manager.executePendingTransactions();
        } else if (fragment.isDetached()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.attach(fragment).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }

        // 开始请求
        fragment.startActivityForResult(requestCodes.getAndIncrement(), intent, options, callback);
    }

    public static void startActivityForResult(Activity activity, Intent intent, Bundle options, ResultCallback callback) {
        startActivityForResult(activity.getFragmentManager(), intent, options, callback);
    }

    public static void startActivityForResult(Activity activity, Intent intent, ResultCallback callback) {
        startActivityForResult(activity.getFragmentManager(), intent, null, callback);
    }

    public static void startActivityForResult(Fragment fragment, Intent intent, Bundle options, ResultCallback callback) {
        startActivityForResult(fragment.getChildFragmentManager(), intent, options, callback);
    }

    public static void startActivityForResult(Fragment fragment, Intent intent, ResultCallback callback) {
        startActivityForResult(fragment.getChildFragmentManager(), intent, null, callback);
    }
}
