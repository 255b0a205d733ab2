package ad.cache;

import android.app.Activity;

import java.util.Random;

import ad.loader.CallbackHub;
import ad.select.DeviceInfo;
import ad.select.SignUtils;
import app.ad.callback.AdUtils;
import ad.AdController;

/**
 * 广告请求会话类
 * 负责管理广告生命周期和回调分发
 */
public class AdRequestSession implements AdController {
    // 原始令牌(用于广告行为记录)
    public String rawToken;

    // 加密令牌(用于内部事件总线通信)
    public String encodedToken;

    // 广告事件回调
    public AdControllerCallback callback;

    /**
     * 释放资源并清理状态
     */
    @Override
    public void release() {
        reset();
    }

    /**
     * 获取加密令牌(懒加载)
     * 若不存在则基于原始令牌生成
     * @return 加密令牌
     */
    public String getEncodedToken() {
        if (encodedToken == null) {
            // This is the MD5 of the raw token, so both tokens must be cleared together or they
            // stop matching.
            encodedToken = SignUtils.md5(getRawTokenOrCreate());
        }
        return encodedToken;
    }

    /**
     * 获取原始令牌或初始化新令牌
     * @return 10位随机字符串
     */
    public final String getRawTokenOrCreate() {
        if(rawToken == null) {
            rawToken = generateRandomId(10);
        }
        return rawToken;
    }

    /**
     * 生成随机ID(a-z 0-9)
     * @param length 目标长度
     * @return 随机字符串
     */
    public String generateRandomId(int length) {
        Random rand = new Random();
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // There are 36 symbols, so 10 characters give 36^10, about 3.7e15 ids.
            // java.util.Random is not a cryptographic source.
            int num = rand.nextInt(str.length());
            buf.append(str.charAt(num));
        }
        return buf.toString();
    }

    /**
     * 重置控制器
     * 清理回调队列和状态
     */
    public final void reset() {
        // getEncodedToken() creates a token when none exists, so this check always passes.
        if(getEncodedToken() != null)
            CallbackHub.getInstance().scheduleRemoval(getEncodedToken());
        rawToken = null;
        encodedToken = null;
        callback = null;
    }

    /**
     * 触发广告加载事件
     * 1. 重置当前状态
     * 2. 注册结果回调
     * 3. 上报广告请求事件
     *
     * @param activity 当前Activity
     * @param slot 广告位ID
     * @param extValue 扩展参数
     * @param callback 事件回调
     */
    @Override
    public void load(Activity activity, int slot, String extValue, AdControllerCallback callback) {
        // The previous load's listener is removed (after the hub's 1 s delay), and the tokens are
        // nulled, so this load gets a new token and hub key.
        if (encodedToken != null) CallbackHub.getInstance().scheduleRemoval(encodedToken);
        clear();
        subscribe(callback);
        // The raw token is the dialog's key, while the listener registered just before is
        // keyed by its MD5.
        AdUtils.openDialog(slot, extValue, activity, getRawTokenOrCreate());
    }

    /**
     * 注册事件监听器
     * 处理广告关闭/继承/结果事件
     * @param callback 回调接口
     */
    public final void subscribe(final AdControllerCallback callback) {
        this.callback = callback;
        final String token = getRawTokenOrCreate();
        CallbackHub.getInstance().addListener(getEncodedToken(), new CallbackHub.ResultCallback() {
            @Override
            public void onResult(String data) {
                if (!DeviceInfo.isEmpty(data)) {
                    // "close" and "inherit" both end in onClose(). Empty data is ignored.
                    if (data.equals("close") || data.equals("inherit")) {
                        // The field is read at delivery time, so once reset() nulls it, later
                        // results are dropped.
                        if (AdRequestSession.this.callback != null) AdRequestSession.this.callback.onClose();
                    } else {
                        // The event carries the token of the load that registered this listener.
                        if(AdRequestSession.this.callback != null)
                            AdRequestSession.this.callback.onEvent(token, data);
                    }

                }
            }
        });
    }

    /**
     * 清空当前令牌状态
     */
    public final void clear() {
        rawToken = encodedToken = null;
    }
}
