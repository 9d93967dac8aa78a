/*
 * Robolectric tests that run the launcher's version check and the loan screen's upload against a
 * Backend whose settings each test changes before opening an activity. Backend's /version/info
 * reads version.type, version.url and the other version settings at the time of each request, so a
 * change made here applies to the next check. With version.type 1 the update can be skipped, and
 * with 2 the download starts without a choice.
 */
package app;

import static app.Host.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.smart.soyo.quickz.activity.LauncherActivity;
import com.smart.soyo.quickz.activity.LoanActivity;
import com.smart.soyo.quickz.activity.MainActivity;
import com.smart.soyo.quickz.dto.BaseResultBean;
import com.smart.soyo.quickz.views.dialog.UploadProgressDialog;

import app.api.ScreenshotApi;
import app.upload.ProgressRequestBody;
import common.util.AppHelper;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.Backend;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = backend();
    }

    @Test
    public void optionalUpdateCanBeSkippedToTheMainScreen() throws Exception {
        backend.settings.setProperty("version.type", "1");
        // The update dialog's body text comes from the version.context setting, so the contains
        // check depends on that seeded value.
        open(LauncherActivity.class);
        Dialog update = dialog("发现新版本");
        assertTrue(text(update).contains("修复已知问题, 提升稳定性"));
        click(update, "取消");
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateDownloadsToTheInstaller() throws Exception {
        backend.settings.setProperty("version.type", "2");
        Activity launcher = open(LauncherActivity.class);
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals(100, progress.getProgress());
        toast("下载完成, 开始安装");
        assertFalse(progress.isShowing());
        // Backend answers any /download/ path with download.size bytes of 'A', so this expected
        // length has to equal that setting.
        assertEquals(65536, new File(launcher.getFilesDir(), "soyo/soyosuperman-20002.apk").length());
    }

    @Test
    public void versionCheckThatKeepsFailingGoesOnToTheMainScreen() throws Exception {
        // "-" makes Integer.parseInt throw inside Backend's /version/info handling, so every
        // version request fails, and the launcher still has to go on to the main screen.
        backend.settings.setProperty("version.type", "-");
        open(LauncherActivity.class);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void failedDownloadAsksToRetryAndFinishes() throws Exception {
        backend.settings.setProperty("version.type", "2");
        // An ftp URL makes the download fail, and that failure is what brings up the retry dialog.
        backend.settings.setProperty("version.url", "ftp://api.service.example/app.apk");
        Activity launcher = open(LauncherActivity.class);
        click(dialog("更新时遇到未知异常, 请重试"), "确认");
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void uploadMovesItsDialogAndAnErrorClosesIt() throws Exception {
        // Backend answers every /openapi/ path with 401 when the request has no known
        // X-Authorization token, so the upload needs a signed-in user.
        signIn();
        Activity activity = open(LoanActivity.class);
        UploadProgressDialog dialog = new UploadProgressDialog(activity);
        dialog.show();
        ProgressRequestBody body = new ProgressRequestBody(activity,
                RequestBody.create(MediaType.parse("image/png"), new byte[20000]), dialog);
        BaseResultBean result = AppHelper.createApi(activity, ScreenshotApi.class).submitScreenshot(body).blockingFirst();
        // Backend answers the submit endpoint with the count of body bytes it received, and the
        // JSON number comes back as a Double, hence 20000.0.
        assertEquals(20000.0, result.getData());
        await(() -> dialog.getProgress() == 20000);
        assertEquals(20000, dialog.getMax());
        // Calling errorConsumer directly simulates a failed upload without the network; it has to
        // close the dialog and show the network-error toast.
        body.errorConsumer.accept(new IOException("broken pipe"));
        assertFalse(dialog.isShowing());
        toast("网络连接出错, 请稍后重试");
    }
}
