package vip.qqf.common.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's tab fragments: tells subclasses when the page comes into or leaves view, by
 * resume/pause and by being shown or hidden among the tabs.
 */
public class QfqBaseFragment extends Fragment {

    /**
     * True while the page is resumed and not hidden.
     */
    public boolean isVisible;

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onFragmentVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisible) {
            onFragmentVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            onFragmentVisible(!hidden);
        }
    }

    public void onFragmentVisible(boolean visible) {
        isVisible = visible;
    }
}
