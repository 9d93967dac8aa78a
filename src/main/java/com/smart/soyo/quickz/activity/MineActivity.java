/*
 * Lists the account entries and runs the update check, acting as its own DownloadTask listener.
 * checkUpdate asks the backend for version info: type 0 shows an up-to-date toast, and any other
 * type starts a download named soyosuperman into the SOYO folder. DownloadTask calls onStatus and
 * onProgress from its download thread. Both move to the main thread with Observable.just and
 * observeOn before DismissAndShowConsumer or ProgressConsumer touch the UI. weChatBound is loaded
 * once in onCreate, and bindingWeChat is cleared on every resume.
 */
package com.smart.soyo.quickz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.smart.soyo.quickz.R;
import com.smart.soyo.quickz.databases.tables.DownLoadInfo;
import com.smart.soyo.quickz.dto.BaseResultBean;
import com.smart.soyo.quickz.dto.JobStuff;
import com.smart.soyo.quickz.dto.VersionBean;
import com.smart.soyo.quickz.views.dialog.UploadProgressDialog;

import app.api.UserApi;
import app.api.VersionApi;
import app.core.main.module.logic.download.DownloadTask;
import app.error.ErrorConsumer;
import app.ui.callback.BindWeChatClickListener;
import app.ui.callback.DismissAndShowConsumer;
import app.ui.callback.IncomeDetailsClickListener;
import app.ui.callback.LoanProgressClickListener;
import app.ui.callback.MineFinishListener;
import app.ui.callback.ProgressConsumer;
import common.util.AppHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;

/**
 * The mine screen: WeChat binding, income and loan pages, the update and back.
 */
public class MineActivity extends Activity implements DownloadTask.DownloadListener {

    /**
     * Stays false until user info arrives; a null data map or a missing key also leaves it false.
     */
    public boolean weChatBound;
    /**
     * Cleared on every onResume, including the first, so a true value lasts only while the user is
     * away from this screen.
     */
    public boolean bindingWeChat;
    public UploadProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        progressDialog = new UploadProgressDialog(this);
        findViewById(R.id.bindWeChat).setOnClickListener(new BindWeChatClickListener(this));
        findViewById(R.id.incomeDetails).setOnClickListener(new IncomeDetailsClickListener(this));
        findViewById(R.id.loanProgress).setOnClickListener(new LoanProgressClickListener(this));
        findViewById(R.id.back).setOnClickListener(new MineFinishListener(this));
        findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });
        AppHelper.applySchedulers(AppHelper.createApi(this, UserApi.class).getUserInfo(new JobStuff(AppHelper.token)))
                .subscribe(new Consumer<BaseResultBean>() {
                    @Override
                    public void accept(BaseResultBean r) {
                        weChatBound = MapUtils.getBooleanValue((Map) r.getData(), "weChatBound");
                    }
                }, new ErrorConsumer(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindingWeChat = false;
    }

    public void checkUpdate() {
        AppHelper.applySchedulers(AppHelper.createApi(this, VersionApi.class).getVersionInfo(new JobStuff(AppHelper.token)))
                .subscribe(new Consumer<BaseResultBean>() {
                    @Override
                    public void accept(BaseResultBean r) {
                        VersionBean version = new VersionBean((Map<String, Object>) r.getData());
                        // getType returns a Byte that is unboxed for this comparison; VersionBean
                        // defaults a missing type to 0, so an answer without a type reads as up to
                        // date.
                        if (version.getType() == 0) {
                            AppHelper.toast(MineActivity.this, "已是最新版本");
                        } else {
                            // Each tap that finds a newer version starts a new thread; the same
                            // version maps to the same file path, which the task deletes before
                            // writing.
                            new DownloadTask(MineActivity.this, version.getVer(), getPackageName(), "soyosuperman",
                                    version.getUrl(), DownLoadInfo.TYPE.SOYO, MineActivity.this).start();
                        }
                    }
                }, new ErrorConsumer(this));
    }

    @Override
    public void onStatus(String message) {
        Observable.just(message).observeOn(AndroidSchedulers.mainThread()).subscribe(new DismissAndShowConsumer(this, message));
    }

    @Override
    public void onWarning(String message) {
        // Warnings are shown in the same way as status messages.
        onStatus(message);
    }

    @Override
    public void onReset() {
    }

    @Override
    public boolean error(Throwable e) {
        // Returning true marks the error as handled, although DownloadTask ignores the value.
        onStatus("更新时遇到未知异常, 请重试");
        return true;
    }

    @Override
    public void onProgress(float fractionDone, float totalSize) {
        // totalSize is not used; only the fraction, from 0 to 1, reaches ProgressConsumer.
        Observable.just(fractionDone).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressConsumer(this));
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onEnd() {
    }
}
