/*
 * Runs the version-check step of a chained startup flow. It asks the server for version info and,
 * depending on the returned type, offers an optional update, starts a mandatory download, or hands
 * control to the next FlowStep. The helper listeners in this package keep a reference to the
 * checker and call back into its static methods and public fields, so progressDialog and
 * downloader are shared state that startDownload sets. Cancelling the optional dialog or running
 * out of retries also continues with next, while a download error finishes the activity instead.
 */
package app.flow;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.smart.soyo.quickz.databases.tables.DownLoadInfo;
import com.smart.soyo.quickz.dto.BaseResultBean;
import com.smart.soyo.quickz.dto.JobStuff;
import com.smart.soyo.quickz.dto.VersionBean;
import com.smart.soyo.quickz.views.dialog.UploadProgressDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import common.util.AppHelper;
import app.api.VersionApi;
import app.core.main.module.logic.download.DownloadTask;
import app.ui.widget.dialog.AlertDialogBuilder;

/**
 * 检查更新
 */
@SuppressLint("CheckResult")
@SuppressWarnings("ConstantConditions")
public class UpdateChecker extends FlowStep {

    /**
     * Stays null until startDownload assigns it, which happens before the download is created and
     * started.
     */
    public UploadProgressDialog progressDialog;
    /**
     * The running download, kept on the checker so listeners holding the owner can reach it after
     * startDownload returns.
     */
    public DownloadTask downloader;
    /**
     * 版本请求失败次数
     */
    public int failureCount = 0;

    public UpdateChecker(Activity activity, FlowStep next) {
        super(activity, next);
    }

    @Override
    public void run() {
        // The token is read from AppHelper on every run, so a retry uses whatever token is current
        // at that moment.
        JobStuff stuff = new JobStuff(AppHelper.token);
        // After AppHelper.applySchedulers, the map below runs on a fresh thread and the result is
        // delivered on the main thread, because the switch creates and shows dialogs.
        AppHelper.applySchedulers(AppHelper.createApi(activity, VersionApi.class).getVersionInfo(stuff)).observeOn(Schedulers.newThread())
                .map(new Function<BaseResultBean, VersionBean>() {
                    @Override
                    public VersionBean apply(BaseResultBean baseResultBean) {
                        // getData must hold a Map; any other type makes this cast throw, which
                        // RxJava routes to the error consumer, where it counts as a failed
                        // attempt.
                        return new VersionBean((Map<String, Object>) baseResultBean.getData());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VersionBean>() {
                    @Override
                    public void accept(final VersionBean versionBean) {
                        AppHelper.logf("手游快赚 启动: 当前版本[%s]没问题, 登录步骤四完成", "2.00.01");
                        final Byte type = versionBean.getType();
                        final Integer versionCode = versionBean.getVer();
                        final String url = versionBean.getUrl();
                        final String context = versionBean.getContext();
                        // type picks the branch: 1 asks the user, 2 downloads at once, and any
                        // other value, for example 0, goes straight to next.run().
                        switch (type) {
                            case 1: {
                                //如果有更新, 提示对话框
                                final AlertDialogBuilder dialog = new AlertDialogBuilder<>(activity);
                                dialog.init();
                                dialog.enableTitle();
                                dialog.alertBuilder.setTitle("发现新版本");
                                dialog.setMessage(context);
                                dialog.setNegativeButton("取消", new UpdateCancelListener(UpdateChecker.this));
                                // The listener keeps versionCode and url, so the download starts
                                // only if the user confirms.
                                dialog.setPositiveButton("确认", new UpdateConfirmListener(UpdateChecker.this, versionCode, url));
                                dialog.show();
                                break;
                            }
                            // A forced update skips the dialog entirely, and this branch itself
                            // does not call next.run().
                            case 2: {
                                //如果有强制更新, 没有取消按钮
                                startDownload(UpdateChecker.this, versionCode, url);
                                break;
                            }
                            default: {
                                //如果无需更新, 执行下一个Flow
                                next.run();
                                break;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // failureCount is incremented before the test, so failures 1 and 2 retry
                        // and the third moves on to next, giving three requests at most. Each
                        // retry calls run() again and builds a fresh request.
                        if (++failureCount < 3) {
                            run();
                        } else {
                            next.run();
                        }
                    }
                });
    }

    /**
     * Shared by the confirm listener and the forced branch. The dialog is stored first, then the
     * task, which gets versionCode widened to long; a null versionCode throws when it is unboxed.
     */
    public static void startDownload(UpdateChecker owner, Integer versionCode, String url) {
        owner.progressDialog = new UploadProgressDialog(owner.activity);
        owner.downloader = new DownloadTask(
                owner.activity,
                versionCode.longValue(),
                "com.smart.soyo.quickz",
                "soyosuperman",
                url,
                DownLoadInfo.TYPE.SOYO,
                new DownloadCallback(owner));
        // Stored on owner before start is called, so owner.downloader is already set when the
        // first callback arrives.
        owner.downloader.start();
    }

    /**
     * Moves each progress value onto the main thread before ProgressUpdater sees it, whatever
     * thread DownloadCallback calls from. Each call builds a one-item Observable, so 45 is emitted
     * once to a new ProgressUpdater.
     */
    public static void updateProgress(UpdateChecker owner, Integer progress) {
        Observable
                .just(progress)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressUpdater(owner));
    }

    /**
     * Makes the same main-thread hop for text events; the message goes both into the stream and
     * into the ProgressDismissConsumer constructor.
     */
    public static void showMessage(final UpdateChecker owner, String message) {
        Observable.just(message)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressDismissConsumer(owner, message));
    }
}
