package walkmodule.app.ui.pendant;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.function.Consumer;

import app.mine.UserCenterRepository;
import app.ui.WebNavigator;
import ran3.gmjkb2.cgwipqpqyvtmo.storage.QfqWithdrawListModel;

/**
 * The wallet pendant: its data is the withdraw list of {@link UserCenterRepository}, a tap opens
 * the cash-out page. Call on the main thread.
 */
public class PendantManager {

    public static MutableLiveData<QfqWithdrawListModel> withdrawList;

    /** Loads the wallet data when the pendant may show. */
    public static void setupPendant(Activity activity, boolean show) {
        if (show) {
            UserCenterRepository.getInstance().fetchWithdrawList();
        }
    }

    public static LiveData<QfqWithdrawListModel> getPendantData() {
        return getWithdrawListLiveData();
    }

    /** The repository's withdraw list model; keeps the last list received. */
    public static LiveData<QfqWithdrawListModel> getWithdrawListLiveData() {
        if (withdrawList == null) {
            withdrawList = new MutableLiveData<>();
            UserCenterRepository.getInstance().getWithdrawLiveData().observeForever(data -> {
                if (data != null && data.model != null) {
                    withdrawList.setValue(data.model);
                }
            });
        }
        return withdrawList;
    }

    /** Fetches the withdraw list and hands the next list received to the consumer once. */
    public static void requestWithdrawList(Consumer<QfqWithdrawListModel> consumer) {
        LiveData<QfqWithdrawListModel> data = getWithdrawListLiveData();
        Observer<QfqWithdrawListModel> observer = new Observer<QfqWithdrawListModel>() {
            // A list already held is delivered at once on observing; it is not this fetch's answer.
            boolean skip = data.getValue() != null;

            @Override
            public void onChanged(QfqWithdrawListModel model) {
                if (skip) {
                    skip = false;
                    return;
                }
                data.removeObserver(this);
                consumer.accept(model);
            }
        };
        data.observeForever(observer);
        UserCenterRepository.getInstance().fetchWithdrawList();
    }

    public static void showPendant(Activity activity, String from) {
        WebNavigator.openCashout(activity);
    }
}
