/*
 * Runs when the delay posted by ExpressInteractionListener ends. It hands the view work to
 * ExpressShowRunnable through the owner activity's runOnUiThread, so container changes happen on
 * the UI thread.
 */
package ad.cache;

import android.view.View;

public class ExpressShowTask implements Runnable {
    public final View view;
    public final ExpressInteractionListener interactionListener;

    public ExpressShowTask(ExpressInteractionListener interactionListener, View view) {
        this.interactionListener = interactionListener;
        this.view = view;
    }

    @Override
    public void run() {
        interactionListener.loadListener.feedAd.getActivity().runOnUiThread(
                new ExpressShowRunnable(this)
        );
    }
}
