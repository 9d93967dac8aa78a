/*
 * Robolectric tests of start-up against the shared Backend. They cover the launcher's network
 * check, registration and login, the review channel's protocol dialog and the server check's
 * failure count, then the login retry rule and the path and token of every API client. setUp hands
 * each test a Backend with default settings and no token. A test changes one setting or the stored
 * user, opens LauncherActivity, and drives it through dialogs by their text and buttons. It then
 * checks which screen started next and what the backend recorded.
 */
package app;

import static app.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.smart.soyo.quickz.activity.LauncherActivity;
import com.smart.soyo.quickz.activity.MainActivity;
import com.smart.soyo.quickz.dto.BaseResultBean;
import com.smart.soyo.quickz.dto.JobStuff;
import com.smart.soyo.quickz.dto.RewardVideoStuff;

import app.api.*;
import app.flow.LoginStep;
import app.flow.RetryFunction;
import common.util.AppHelper;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.HttpException;
import stub.Backend;

@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    /**
     * The game screen's full class name, compared with the component of started intents. Its
     * simple name clashes with the imported MainActivity, so the qualified name is needed.
     */
    static final String GAME = com.smart.soyo.quickz.activity.mj.game.MainActivity.class.getName();
    Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = backend();
    }

    /**
     * The same preferences file that AppHelper.getDevice reads the stored user from.
     */
    SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("soyosuperman_app", Context.MODE_PRIVATE);
    }

    @Test
    public void offlineAsksToOpenWifiSettings() throws Exception {
        // Clearing the active network puts the launcher into its offline case.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        LauncherActivity launcher = open(LauncherActivity.class);
        click(dialog("是否打开网络连接"), "是");
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started().getAction());
        // A second launcher shows that declining finishes only the activity whose dialog was
        // answered, not the earlier one.
        LauncherActivity other = open(LauncherActivity.class);
        click(dialog("是否打开网络连接"), "否");
        assertTrue(other.isFinishing());
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void newUserRegistersLogsInAndReachesMainScreen() throws Exception {
        Activity launcher = open(LauncherActivity.class);
        // With no stored user, the launcher registers and logs in, hands over to MainActivity, and
        // finishes itself.
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // Registration stored the new id and name in the preferences. The global token maps to the
        // same record the backend keeps for that id.
        Map<String, Object> user = backend.users.get(prefs().getLong("USER_ID", 0));
        assertEquals(user.get("username"), prefs().getString("USER_NAME", null));
        assertSame(user, backend.tokens.get(AppHelper.token));
        // The flow's steps log through AppHelper.log, whose tag is AppHelper.
        assertTrue(ShadowLog.getLogsForTag("AppHelper").toString().contains("登录步骤三完成"));
    }

    @Test
    public void storedUserSkipsRegistering() throws Exception {
        Map<String, Object> user = signIn();
        int registered = backend.users.size();
        // Storing signIn's id and name mimics an earlier run, so the launcher must log in without
        // adding a user.
        prefs().edit().putLong("USER_ID", (Long) user.get("id")).putString("USER_NAME", (String) user.get("username")).apply();
        open(LauncherActivity.class);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(registered, backend.users.size());
    }

    @Test
    public void reviewChannelShowsProtocolOnceThenTheGame() throws Exception {
        // Listing soyo in review.channels sends this launch down the protocol path, as the dialog
        // below shows.
        backend.settings.setProperty("review.channels", "soyo");
        Activity refused = open(LauncherActivity.class);
        click(dialog("请阅读并同意用户协议"), "不同意");
        assertTrue(refused.isFinishing());
        // The refused dialog is closed by hand. Otherwise the next dialog() call could match it
        // while it is still the latest showing dialog.
        ShadowDialog.getLatestDialog().dismiss();
        open(LauncherActivity.class);
        click(dialog("请阅读并同意用户协议"), "同意");
        assertEquals(GAME, started().getComponent().getClassName());
        // After agreeing, a third launch goes straight to the game. The latest dialog is still the
        // one from the second launch, so no protocol dialog was shown again.
        Dialog protocol = ShadowDialog.getLatestDialog();
        open(LauncherActivity.class);
        assertEquals(GAME, started().getComponent().getClassName());
        assertSame(protocol, ShadowDialog.getLatestDialog());
    }

    @Test
    public void thirdFailedReviewRequestShowsServerError() throws Exception {
        // Pointing the proxy at port 1 makes every request fail. Evicting pooled connections stops
        // a kept-alive connection to Backend from being reused and skipping the new port.
        System.setProperty("http.proxyPort", "1");
        AppHelper.client.connectionPool().evictAll();
        open(LauncherActivity.class);
        click(dialog("服务器错误, 请联系客服"), "确认");
        // The error dialog appears after the third failure. failureCount, which Host.backend
        // resets, ends at exactly three.
        assertEquals(3, app.flow.ServerCheckStep.failureCount);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusedRegistrationShowsItsMessageAndExits() throws Exception {
        // With registration closed, Backend refuses, and its reason follows the fixed prefix in
        // the dialog text.
        backend.settings.setProperty("user.registration", "closed");
        Activity launcher = open(LauncherActivity.class);
        click(dialog("注册失败, 失败原因 新用户注册已关闭"), "退出");
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void refusedLoginOffersExitAndRetry() throws Exception {
        Map<String, Object> user = signIn();
        // A name that doesn't match the stored id makes Backend refuse the login with its message.
        prefs().edit().putLong("USER_ID", (Long) user.get("id")).putString("USER_NAME", "someone else").apply();
        Activity launcher = open(LauncherActivity.class);
        // The retry sends new requests and shows the same message again, so the dialog is matched
        // once more before the count is compared.
        int requests = backend.requests.size();
        click(dialog("签名错误"), "重试");
        dialog("签名错误");
        assertTrue(backend.requests.size() > requests);
        click(dialog("签名错误"), "退出");
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void loginIsRetriedOnlyOn401() throws Exception {
        // LoginStep gets a plain activity and a null next step. The retry handler only needs the
        // step and a UserApi.
        LoginStep step = new LoginStep(open(Activity.class), null);
        UserApi api = AppHelper.createApi(step.activity, UserApi.class);
        LoginStep.RetryHandler handler = new LoginStep.RetryHandler() {
            public LoginStep getParent() { return step; }
            public UserApi getApi() { return api; }
            public Object apply(Object o) { return null; }
        };
        // RetryFunction maps an error either to a repeated call or to an error Observable.
        // materialize lets the test tell the two apart without throwing.
        RetryFunction retry = new RetryFunction(handler);
        // On 401 the result is a new request, and its first item is a BaseResultBean carrying the
        // backend's message. That proves the call was really made again.
        Observable<?> again = (Observable<?>) retry.apply(new HttpException(Response.error(401, ResponseBody.create(null, ""))));
        assertEquals("用户不存在", ((BaseResultBean) again.blockingFirst()).getMsg());
        // Any other status, here 500, passes on as an error instead of being retried.
        Observable<?> failed = (Observable<?>) retry.apply(new HttpException(Response.error(500, ResponseBody.create(null, ""))));
        assertTrue(failed.materialize().blockingFirst().isOnError());
        // Once retryCount reaches 4, even a 401 ends in an error.
        step.retryCount = 4;
        failed = (Observable<?>) retry.apply(new HttpException(Response.error(401, ResponseBody.create(null, ""))));
        assertTrue(failed.materialize().blockingFirst().isOnError());
    }

    @Test
    public void everyApiReachesTheBackendWithTheToken() throws Exception {
        // signIn sets AppHelper.token, which the interceptor then adds to every call below.
        signIn();
        JobStuff job = new JobStuff(AppHelper.token);
        Context context = RuntimeEnvironment.getApplication();
        // Building these Observables sends nothing, because Retrofit's calls start only on
        // subscription. That is why clearing requests afterwards still leaves all thirteen to be
        // counted.
        List<Observable<BaseResultBean>> calls = Arrays.asList(
                AppHelper.createApi(context, AdListApi.class).getAuditCount(),
                AppHelper.createApi(context, CplApi.class).listCpl(job),
                AppHelper.createApi(context, HpApi.class).playHp(job),
                AppHelper.createApi(context, LoanApi.class).broadcast(),
                AppHelper.createApi(context, MentorshipApi.class).getMaster(),
                AppHelper.createApi(context, NewbieApi.class).playNewbie(job),
                AppHelper.createApi(context, NoticeApi.class).getActivityNotice(),
                AppHelper.createApi(context, PkgLogApi.class).submitPkgLog(new HashMap<String, Object>()),
                AppHelper.createApi(context, RewardVideoApi.class).addRewardVideo(new RewardVideoStuff()),
                AppHelper.createApi(context, ScreenshotApi.class).listScreenshot(job),
                AppHelper.createApi(context, SigninApi.class).listSignin(job),
                AppHelper.createApi(context, UserApi.class).getEarnings(job),
                AppHelper.createApi(context, VersionApi.class).getVersionInfo(job));
        backend.requests.clear();
        for (Observable<BaseResultBean> call : calls) {
            // An error answer becomes an empty bean so that one failing endpoint can't stop the
            // loop. Only the recorded requests matter here.
            call.onErrorReturnItem(new BaseResultBean()).blockingFirst();
        }
        assertEquals(13, backend.requests.size());
        for (String request : backend.requests) {
            // Backend records each request as its path, a space, and the header token, so this
            // check covers both the path and the token.
            assertTrue(request, request.startsWith("/") && request.endsWith(" " + AppHelper.token));
        }
        assertTrue(backend.requests.contains("/openapi/notice/activity/1 " + AppHelper.token));
        BaseResultBean notice = AppHelper.createApi(context, NoticeApi.class).getActivityNotice().blockingFirst();
        // The notice answer returns notice.url as its data.
        assertEquals(backend.settings.getProperty("notice.url"), notice.getData());
    }
}
