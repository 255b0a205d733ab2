package ran3.gmjkb2.cgwipqpqyvtmo.user;

import java.util.ArrayList;

import app.main.component.R;
import app.mine.MenuItem;

/**
 * The "mine" tab: the menu from UserCenterRepository, the server's tasks and the ads of
 * BaseUserCenterFragment, in the plain user-centre layout.
 */
public class QfqUserCenterFragment extends BaseUserCenterFragment {

    @Override
    public ArrayList<MenuItem> getItemList() {
        return null;
    }

    /**
     * This page has no channel view.
     */
    @Override
    public void toggleCheckedChannelView() {
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.qfq_fragment_user_center;
    }
}
