/*
 * Drives the app's user binding and WeChat sign-in under Robolectric, with Backend starting both
 * the HTTP server and the app. setUp starts the server, clears the static WeChat API object and
 * drops the cached user, so each test begins signed out. Each test then calls Backend.startApp
 * with its own pair of flags. WeChat's replies arrive through fromWeChat: it packs a response into
 * a bundle and sends it over the OpenSDK channel as if from WeChat's package. It checks that the
 * intent lands on WXEntryActivity and returns the running activity, so tests can inspect toasts,
 * login state, stored preferences and Backend.statistics events.
 */
package ran3.gmjkb2.cgwipqpqyvtmo.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ran3.gmjkb2.cgwipqpqyvtmo.Backend.waitFor;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.ads.init.AdSdkManager;
import app.lib.core.login.WeChatAuth;
import app.mine.UserCenterRepository;
import ran3.gmjkb2.cgwipqpqyvtmo.Backend;
import ran3.gmjkb2.cgwipqpqyvtmo.sdk.QfqManager;
import vip.qqf.common.utils.QfqPreferencesUtil;

/** User bind, push token, share code and WeChat sign-in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeChatTest {

    /**
     * The Robolectric application; the clipboard, preference, started-activity and package-manager
     * checks below all go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.startServer();
        // fromWeChat assigns this static field, so it is cleared here to keep one test's API
        // object out of the next test's start.
        WeChatAuth.wxApi = null;
        // Dropping the cached user means every getUserInfo check below reflects only the binding
        // done in this test.
        UserCenterRepository.getInstance().setUserInfo(null);
    }

    @Test
    public void startBindsDeviceUserAndUploadsPushToken() throws Exception {
        // With the first flag false, the start binds a device user without any WeChat step; the
        // login tests pass true instead.
        QfqManager manager = Backend.startApp(false, false);

        assertTrue(manager.isSdkInitSuccess());
        assertEquals("100001", AdSdkManager.getInstance().getUserId());
        assertTrue(UserCenterRepository.getInstance().getUserInfo().isNewMember);
        // The push token is read from the preferences the push SDK keeps. It is then polled for in
        // MMKV under UMENG_TOKEN, because the app copies it there after the start returns.
        String pushToken = app.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).getString("device_token", null);
        waitFor(() -> pushToken.equals(MMKV.defaultMMKV().decodeString("UMENG_TOKEN", "")));
    }

    @Test
    public void shareCodeFromClipboardIsBound() throws Exception {
        Backend.startApp(false, true);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, "WALK88"));

        // bindShareCode reads the share code from the clipboard's primary clip set just above. The
        // bound code shows up in the user info only after a server round trip, hence the waitFor.
        QfqManager.getInstance().bindShareCode(app);

        waitFor(() -> "WALK88".equals(UserCenterRepository.getInstance().getUserInfo().shareCode));
    }

    @Test
    public void weChatLoginStartsAuthAndBindsTheAccount() throws Exception {
        QfqManager manager = Backend.startApp(true, false);
        // No openid yet: the start fails with state 1 and asks WeChat, which is not installed.
        assertEquals(1, manager.getLoginState());
        // Init stays unsuccessful while the login waits for WeChat's answer.
        assertFalse(manager.isSdkInitSuccess());
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());

        // A successful auth answer carrying a code. The openid stored afterwards comes from the
        // server's reply for this login.
        fromWeChat(authResp(BaseResp.ErrCode.ERR_OK, "walk-auth-code-1"));

        waitFor(manager::isSdkInitSuccess);
        assertEquals("o-walk-openid-0001", QfqPreferencesUtil.getString(app, "login_wx_openid"));
        // The detail-bind flag and the user's WeChat binding follow from further requests after
        // the openid, so both are polled rather than asserted at once.
        waitFor(() -> QfqPreferencesUtil.getBoolean(app, "login_wx_info_detail_bind_success", false));
        waitFor(() -> UserCenterRepository.getInstance().getUserInfo().isWechatBound());
        assertEquals("步行者", UserCenterRepository.getInstance().getUserInfo().nickname);
    }

    @Test
    public void deniedOrCancelledAuthLeavesTheUserSignedOut() throws Exception {
        QfqManager manager = Backend.startApp(true, false);

        // A denial shows its own toast, closes the entry activity and leaves login state 3,
        // against 1 right after the start.
        ActivityController<WXEntryActivity> denied = fromWeChat(authResp(BaseResp.ErrCode.ERR_AUTH_DENIED, null));
        assertEquals("登陆被拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(denied.get().isFinishing());
        assertEquals(3, manager.getLoginState());

        // A cancel differs from a denial only in its toast. In both cases no openid is stored and
        // init stays unsuccessful.
        fromWeChat(authResp(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals("登陆取消", ShadowToast.getTextOfLatestToast());
        assertFalse(manager.isSdkInitSuccess());
        assertNull(QfqPreferencesUtil.getString(app, "login_wx_openid"));
    }

    @Test
    public void otherAuthErrorIsAFailedLoginThatEveryWaitingCallbackHears() throws Exception {
        QfqManager manager = Backend.startApp(true, false);
        // A callback that, told of a failure, waits again with a new one; then one that listens.
        List<Boolean> again = new ArrayList<>();
        // This callback adds another callback from inside its own call, so the manager notifies
        // while its callback list is being added to. heard must still get exactly one result.
        manager.addCallback(success -> manager.addCallback(again::add));
        List<Boolean> heard = new ArrayList<>();
        manager.addCallback(heard::add);
        // Cleared so that heard holds only results delivered after this point, whatever
        // addCallback may have answered at registration.
        heard.clear();

        // ERR_SENT_FAILED is neither a denial nor a cancel, so it takes the generic failed-login
        // path.
        ActivityController<WXEntryActivity> entry = fromWeChat(authResp(BaseResp.ErrCode.ERR_SENT_FAILED, null));

        assertTrue(entry.get().isFinishing());
        assertEquals(3, manager.getLoginState());
        assertEquals(List.of(false), heard);
        // The failure is also reported as a "wechatLogin" statistics event with the failed-login
        // text. That report is sent asynchronously, so it is polled.
        waitFor(() -> Backend.statistics.stream().anyMatch(e -> e.startsWith("wechatLogin") && e.contains("登陆失败")));
    }

    @Test
    public void miniProgramBindReadsUserBackAndReopensTheApp() throws Exception {
        Backend.startApp(false, false);
        // A launch-mini-program answer, not an auth one. Its errStr is expected to reach the
        // bind-failure event.
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.errStr = "bind failed";

        ActivityController<WXEntryActivity> entry = fromWeChat(resp);

        assertTrue(entry.get().isFinishing());
        // Robolectric records started activities instead of running them. This pops the relaunch
        // intent, which must target the app's own launcher component.
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), relaunch.getComponent());
        // Events arrive asynchronously, so the last-index read below is only meaningful once the
        // newest event is the "bind_wechat" one.
        waitFor(() -> !Backend.statistics.isEmpty() && Backend.statistics.get(Backend.statistics.size() - 1).startsWith("bind_wechat"));
        String event = Backend.statistics.get(Backend.statistics.size() - 1);
        assertTrue(event, event.contains("微信绑定失败") && event.contains("bind failed"));
    }

    /**
     * Builds an auth answer; the failure tests pass a null code.
     */
    private static SendAuth.Resp authResp(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    /**
     * Sends resp as WeChat does, through the OpenSDK's channel to "<package>.wxapi.WXEntryActivity",
     * and runs the activity the manifest alias points to. No WeChat app can sign here, so the app's
     * API object skips the signature check.
     */
    private ActivityController<WXEntryActivity> fromWeChat(BaseResp resp) throws Exception {
        // Sets the static API object used by the app's WeChat handling, created for
        // Backend.WX_APP_ID, on every delivery.
        WeChatAuth.wxApi = WXAPIFactory.createWXAPI(app, Backend.WX_APP_ID, false);
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The response fields go into the bundle, and the token pair marks it as a message for the
        // OpenSDK's receiving side.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + Backend.WX_APP_ID;
        args.bundle = bundle;
        // The channel takes the sender's package from the context it is given. Overriding
        // getPackageName makes the send appear to come from WeChat's package.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // send must report that it started the entry activity.
        assertTrue(MMessageActV2.send(weChat, args));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        // The intent names the alias "<package>.wxapi.WXEntryActivity". Its activity info's
        // targetActivity names the real class, which proves the manifest alias routes there.
        assertEquals(WXEntryActivity.class.getName(),
                app.getPackageManager().getActivityInfo(intent.getComponent(), PackageManager.GET_META_DATA).targetActivity);
        // setup runs create, start and resume, so the activity has handled the response before the
        // caller checks it.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }
}
