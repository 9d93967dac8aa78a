/*
 * Robolectric tests of the screens after start-up, each with a fresh user that setUp signs in.
 * They cover the main screen's dialog queue and entries, the mine screen's pages, binding and
 * update download, the task detail's accept and permission handling, and both withdrawal screens.
 * The user map is the record Backend answers from. Putting a value into it changes what the next
 * request returns, and this is how tests set noPassCount, newbieTaskReceived, weChatBound and
 * phone and read back installReported and balance.
 */
package app;

import static app.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.smart.soyo.quickz.R;
import com.smart.soyo.quickz.activity.*;
import com.smart.soyo.quickz.views.dialog.WebQueueDialog;

import common.util.AppHelper;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stub.Backend;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    Backend backend;
    /**
     * The same mutable map Backend holds for the current token.
     */
    Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        backend = backend();
        user = signIn();
    }

    /** The main screen with no queued dialogs in the way. */
    MainActivity quietMain() throws Exception {
        // An empty notice.url and a zero noPassCount leave the main screen with nothing to queue.
        backend.settings.setProperty("notice.url", "");
        user.put("noPassCount", 0);
        // Waits until at least four more requests from the main screen's start-up have reached
        // Backend, so later checks see their effects.
        int requests = backend.requests.size();
        MainActivity main = open(MainActivity.class);
        await(() -> backend.requests.size() >= requests + 4);
        return main;
    }

    String startedScreen() throws Exception {
        return started().getComponent().getClassName();
    }

    @Test
    public void unpassedCountDialogClosesAndTheQueuedNoticeShowsNext() throws Exception {
        // With default settings the main screen has two dialogs: one showing and one waiting in
        // dialogs.
        MainActivity main = open(MainActivity.class);
        await(() -> main.dialogQueue.dialogs.size() == 1);
        Dialog first = main.dialogQueue.showing;
        // Either dialog may show first. The count dialog is whichever one isn't the web dialog,
        // and each is closed by its own button.
        Dialog count = first instanceof WebQueueDialog ? main.dialogQueue.dialogs.get(0) : first;
        click(first, first == count ? "我知道了" : "关闭");
        // Closing the first dialog dequeues the waiting one, which is now the one showing.
        assertTrue(main.dialogQueue.dialogs.isEmpty());
        assertNotSame(first, main.dialogQueue.showing);
        assertTrue(main.dialogQueue.showing.isShowing());
        // The count dialog's message carries the user's unpassed count from the record.
        assertEquals("亲, 您有2个审核任务未通过", ((TextView) count.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void noticeLoadsInAQueuedWebDialogWithTheToken() throws Exception {
        // With no count to report, only the notice is queued, and it shows at once.
        user.put("noPassCount", 0);
        MainActivity main = open(MainActivity.class);
        WebQueueDialog notice = (WebQueueDialog) dialog("关闭");
        ShadowWebView web = shadowOf(notice.webView);
        // The page loads from notice.url with the token as X-Authorization, the same header the
        // shared client sends.
        assertEquals(backend.settings.getProperty("notice.url"), web.getLastLoadedUrl());
        assertEquals(AppHelper.token, web.getLastAdditionalHttpHeaders().get("X-Authorization"));
        click(notice, "关闭");
        assertFalse(notice.isShowing());
        // With nothing left in the queue, showing is cleared to null.
        assertNull(main.dialogQueue.showing);
    }

    @Test
    public void newbieEntryAsksForTheRewardFirstThenOpensTheTask() throws Exception {
        MainActivity main = quietMain();
        // Before the reward is received, the entry asks the user to take it first and then opens
        // the mission page.
        main.findViewById(R.id.newbieTask).performClick();
        click(dialog("请先领取【新手任务】红包，最高10元"), "现在就去领");
        Intent mission = started();
        assertEquals(WebViewActivity.class.getName(), mission.getComponent().getClassName());
        assertEquals("http://backend.example/openapi/firstMission/mission", mission.getStringExtra("url"));
        // After the record is marked received, a new main screen must read the flag from Backend
        // before the entry opens the task detail.
        user.put("newbieTaskReceived", true);
        MainActivity received = quietMain();
        await(() -> received.newbieTaskReceived);
        received.findViewById(R.id.newbieTask).performClick();
        assertEquals(CPLDetailActivity.class.getName(), startedScreen());
    }

    @Test
    public void loanEntryLeadsToBothWithdrawals() throws Exception {
        quietMain().findViewById(R.id.loan).performClick();
        assertEquals(LoanActivity.class.getName(), startedScreen());
        // Started intents are only recorded, not run, so LoanActivity is opened directly to reach
        // its two buttons.
        LoanActivity loan = open(LoanActivity.class);
        loan.findViewById(R.id.alipay).performClick();
        assertEquals(LoanAlipayActivity.class.getName(), startedScreen());
        loan.findViewById(R.id.phone).performClick();
        assertEquals(LoanPhoneActivity.class.getName(), startedScreen());
    }

    @Test
    public void mainScreenReportsTheInstallIgnoresErrorsAndLeadsToMine() throws Exception {
        quietMain().findViewById(R.id.mine).performClick();
        // The install report shows up in the user record. Opening MineActivity follows the click.
        await(() -> Boolean.TRUE.equals(user.get("installReported")));
        assertEquals(MineActivity.class.getName(), startedScreen());
        // Without a token the same start-up shows no dialog at all, whatever the requests answer.
        AppHelper.token = null;
        quietMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void weChatIsBoundOnceWhileNotBound() throws Exception {
        ActivityController<MineActivity> controller = Robolectric.buildActivity(MineActivity.class).setup();
        controller.get().findViewById(R.id.bindWeChat).performClick();
        assertEquals(BindWeChatActivity.class.getName(), startedScreen());
        // A second click while the screen stays resumed starts nothing. The check is immediate,
        // with no waiting.
        controller.get().findViewById(R.id.bindWeChat).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Pausing and resuming makes the button start the binding screen again.
        controller.pause().resume().get().findViewById(R.id.bindWeChat).performClick();
        assertEquals(BindWeChatActivity.class.getName(), startedScreen());
        user.put("weChatBound", true);
        // Once the record says bound, a new screen must read that before its button is tried;
        // after that the button starts nothing.
        MineActivity bound = open(MineActivity.class);
        await(() -> bound.weChatBound);
        bound.findViewById(R.id.bindWeChat).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void incomeAndLoanPagesOpenWithTitleAndToken() throws Exception {
        MineActivity mine = open(MineActivity.class);
        mine.findViewById(R.id.incomeDetails).performClick();
        // The started intent is built into a real WebViewActivity to check its title, loaded URL
        // and header.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started()).setup().get();
        assertEquals("收入明细", page.getTitle());
        assertEquals("http://backend.example/openapi/view/user/income/details", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(AppHelper.token, shadowOf(page.webView).getLastAdditionalHttpHeaders().get("X-Authorization"));
        // For the loan progress page only the intent's extras are checked.
        mine.findViewById(R.id.loanProgress).performClick();
        Intent loan = started();
        assertEquals("http://backend.example/openapi/view/user/loan/details", loan.getStringExtra("url"));
        assertEquals("提现进度", loan.getStringExtra("title"));
        mine.findViewById(R.id.back).performClick();
        assertTrue(mine.isFinishing());
    }

    @Test
    public void mineScreenUpdateDownloadsWithProgress() throws Exception {
        MineActivity mine = open(MineActivity.class);
        mine.findViewById(R.id.update).performClick();
        toast("已是最新版本");
        // version.type 1 makes Backend offer an update, whereas the first check answered with the
        // latest-version toast.
        backend.settings.setProperty("version.type", "1");
        mine.findViewById(R.id.update).performClick();
        // A finished download starts an ACTION_VIEW intent and a toast. The progress dialog ends
        // full at 100 of 100 and closed.
        assertEquals(Intent.ACTION_VIEW, started().getAction());
        toast("下载完成, 开始安装");
        assertEquals(100, mine.progressDialog.getMax());
        assertEquals(100, mine.progressDialog.getProgress());
        assertFalse(mine.progressDialog.isShowing());
    }

    @Test
    public void cplTaskIsAcceptedOnceAndBackFinishes() throws Exception {
        // Granting PERMISSION up front skips the permission request on accept.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CPLDetailActivity.PERMISSION);
        CPLDetailActivity cpl = open(CPLDetailActivity.class);
        cpl.findViewById(R.id.accept).performClick();
        toast("接取任务成功");
        int requests = backend.requests.size();
        cpl.findViewById(R.id.accept).performClick();
        // The second accept still sends a request, yet 300 ms after it no second toast has
        // appeared, so the count stays at 1.
        long sent = System.currentTimeMillis();
        await(() -> backend.requests.size() > requests && System.currentTimeMillis() > sent + 300);
        assertEquals(1, ShadowToast.shownToastCount());
        cpl.findViewById(R.id.back).performClick();
        assertTrue(cpl.isFinishing());
    }

    @Test
    public void deniedPermissionOffersSettingsOrCancel() throws Exception {
        CPLDetailActivity cpl = open(CPLDetailActivity.class);
        cpl.findViewById(R.id.accept).performClick();
        // Without the grant, accept asks for READ_PHONE_STATE.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(cpl).getLastRequestedPermission().requestedPermissions[0]);
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // The denial is fed in by hand with request code 1, because Robolectric leaves the request
        // unanswered.
        cpl.onRequestPermissionsResult(1, new String[]{CPLDetailActivity.PERMISSION}, denied);
        click(dialog("接任务需要读取手机状态的权限"), "取消");
        toast("权限获取失败");
        // A second denial brings the dialog back, and its other button leads to this app's details
        // page in settings.
        cpl.onRequestPermissionsResult(1, new String[]{CPLDetailActivity.PERMISSION}, denied);
        click(dialog("接任务需要读取手机状态的权限"), "去设置");
        Intent settings = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + cpl.getPackageName(), settings.getDataString());
    }

    /**
     * Runs one withdrawal screen through three cases: a user without a phone, then an amount above
     * the balance, then a valid amount.
     */
    void withdraw(Class<? extends Activity> screen) throws Exception {
        Activity loan = open(screen);
        ((TextView) loan.findViewById(R.id.amount)).setText("5");
        // A user with no phone is sent to bind one before any withdrawal.
        loan.findViewById(R.id.submit).performClick();
        click(dialog("为保证您的资金安全, 请绑定手机后进行提现操作"), "前去绑定");
        assertEquals(BindPhoneActivity.class.getName(), startedScreen());
        // Submitting again and declining the bind brings up a second dialog, whose leave button
        // finishes the screen.
        loan.findViewById(R.id.submit).performClick();
        click(dialog("温馨提示"), "狠心离开");
        assertTrue(loan.isFinishing());
        // Giving the record a phone lets the next screen pass the bind check.
        user.put("phone", "13800000000");
        loan = open(screen);
        ((TextView) loan.findViewById(R.id.amount)).setText("100");
        // 100 exceeds the balance of 10.0, so the screen only shows a toast and stays open.
        loan.findViewById(R.id.submit).performClick();
        toast("余额不足, 当前余额 10.0 元");
        assertFalse(loan.isFinishing());
        ((TextView) loan.findViewById(R.id.amount)).setText("4");
        loan.findViewById(R.id.submit).performClick();
        toast("提现申请成功");
        assertTrue(loan.isFinishing());
        // 4 taken from 10.0 leaves 6.0 in the record.
        assertEquals(6.0, user.get("balance"));
    }

    @Test
    public void alipayWithdrawalAnswers() throws Exception {
        withdraw(LoanAlipayActivity.class);
    }

    @Test
    public void phoneWithdrawalAnswers() throws Exception {
        withdraw(LoanPhoneActivity.class);
    }
}
