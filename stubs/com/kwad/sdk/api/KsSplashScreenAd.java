// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): a splash, shown as a fragment holding a plain view with the posId. It shows for
// StandIn.SPLASH_MS (then onAdShowEnd) unless skipped first (onSkippedAd); tapping it is a click.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import standin.StandIn;

public class KsSplashScreenAd {
    private final long posId;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        SplashFragment fragment = new SplashFragment();
        fragment.posId = posId;
        fragment.listener = listener;
        return fragment;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    public static class SplashFragment extends Fragment {
        long posId;
        SplashScreenAdInteractionListener listener;
        private boolean over;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = StandIn.framed(inflater.getContext(), "KS splash " + posId, "跳过", v -> {
                if (!over) {
                    over = true;
                    listener.onSkippedAd();
                }
            });
            view.setOnClickListener(v -> listener.onAdClicked());
            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // A fragment the system re-created has lost its listener: it stays blank.
            if (listener == null) {
                over = true;
                return;
            }
            StandIn.post(() -> listener.onAdShowStart());
            StandIn.postDelayed(() -> {
                if (!over) {
                    over = true;
                    listener.onAdShowEnd();
                }
            }, StandIn.SPLASH_MS);
        }

        @Override
        public void onDestroyView() {
            over = true;
            super.onDestroyView();
        }
    }
}
