package qfqsdk.base.core.abtest;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import app.mine.ApiUrls;
import qfq.app.core.util.QfqHttpUtil;
import vallalin.base.application.ab.ABTestConfig;
import vip.qqf.common.utils.QfqStringUtil;

/**
 * The AB-test config: fetched from the server once per process and cached in MMKV. When the fetch
 * fails, the cached config is used, else the defaults. Callers asking while a fetch runs wait for
 * it; all answers come on the main thread.
 */
public class AbTestManager {

    public static final String CACHE_KEY = "QFQ_AB_TEST_CONFIG";
    public static ABTestConfig config;
    public static List<AbTestCallback> waiting;

    public static void getConfig(AbTestCallback callback) {
        if (config != null) {
            callback.onConfigLoaded(config);
            return;
        }
        if (waiting != null) {
            waiting.add(callback);
            return;
        }
        final List<AbTestCallback> callbacks = waiting = new ArrayList<>();
        callbacks.add(callback);
        QfqHttpUtil.get(ApiUrls.getApiBase(), "v1/abtest").execute(new QfqHttpUtil.HttpCallback<ABTestConfig>(ABTestConfig.class) {
            @Override
            public void onSuccess(ABTestConfig result) {
                if (result != null) {
                    config = result;
                    MMKV.defaultMMKV().encode(CACHE_KEY, QfqStringUtil.toJson(result));
                }
            }

            @Override
            public void onFinished(boolean isSuccess) {
                ABTestConfig answer = config != null ? config : cachedOrDefault();
                if (waiting == callbacks) {
                    waiting = null;
                }
                for (AbTestCallback c : callbacks) {
                    c.onConfigLoaded(answer);
                }
            }
        });
    }

    private static ABTestConfig cachedOrDefault() {
        String json = MMKV.defaultMMKV().decodeString(CACHE_KEY, null);
        ABTestConfig cached = json == null ? null : QfqStringUtil.fromJson(json, ABTestConfig.class);
        return cached != null ? cached : new ABTestConfig();
    }
}
