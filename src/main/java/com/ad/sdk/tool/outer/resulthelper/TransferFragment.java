package com.ad.sdk.tool.outer.resulthelper;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import app.result.ResultCallback;
import app.result.ResultHelper;

/**
 * Headless fragment that starts an activity for a result and hands the result to the callback
 * kept in ResultHelper.callbacks under its request code (so it outlives a recreated fragment).
 */
public class TransferFragment extends Fragment {

    public void startActivityForResult(int requestCode, Intent intent, Bundle options, ResultCallback callback) {
        ResultHelper.callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ResultCallback callback = ResultHelper.callbacks.get(requestCode);
        ResultHelper.callbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }
}
