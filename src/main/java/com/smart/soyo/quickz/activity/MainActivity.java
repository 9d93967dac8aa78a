/*
 * Wires the task, loan and mine entries, then starts four independent backend calls that share one
 * MainErrorConsumer: the not-passed count, the activity notice, an install report and the user
 * info. The calls do not depend on each other's answers, so their callbacks may run in any order.
 * A notice with data goes to WebDialogConsumer.
 */
package com.smart.soyo.quickz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.smart.soyo.quickz.R;
import com.smart.soyo.quickz.dto.BaseResultBean;
import com.smart.soyo.quickz.dto.JobStuff;

import app.api.AdListApi;
import app.api.CplApi;
import app.api.NoticeApi;
import app.api.UserApi;
import app.ui.callback.MainErrorConsumer;
import app.ui.callback.MainLoanClickListener;
import app.ui.callback.MainResultIgnoreConsumer;
import app.ui.callback.NewbieTaskClickListener;
import app.ui.callback.ReviewCountConsumer;
import app.ui.callback.WebDialogConsumer;
import app.ui.widget.dialog.DialogQueue;
import common.util.AppHelper;

import io.reactivex.functions.Consumer;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;

/**
 * The main screen: task and loan entries, the mine screen, and the queued notice dialogs.
 */
public class MainActivity extends Activity {

    /**
     * Stays false until the user info arrives, so a listener that reads it earlier, or after a
     * failed request, sees false.
     */
    public boolean newbieTaskReceived;
    /**
     * One queue per screen, so that dialogs added to it appear one after another instead of
     * stacking.
     */
    public final DialogQueue dialogQueue = new DialogQueue();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.newbieTask).setOnClickListener(new NewbieTaskClickListener(this));
        findViewById(R.id.loan).setOnClickListener(new MainLoanClickListener(this));
        findViewById(R.id.mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MineActivity.class));
            }
        });
        // One request body with the current token serves both the install report and the user info
        // call.
        JobStuff stuff = new JobStuff(AppHelper.token);
        MainErrorConsumer onError = new MainErrorConsumer(this);
        AppHelper.applySchedulers(AppHelper.createApi(this, AdListApi.class).getNoPassCount())
                .subscribe(new ReviewCountConsumer(this), onError);
        AppHelper.applySchedulers(AppHelper.createApi(this, NoticeApi.class).getActivityNotice())
                .subscribe(new Consumer<BaseResultBean>() {
                    @Override
                    public void accept(BaseResultBean r) throws Exception {
                        // A notice whose data is null shows nothing.
                        if (r.getData() != null) {
                            new WebDialogConsumer(MainActivity.this).accept(r.getData());
                        }
                    }
                }, onError);
        AppHelper.applySchedulers(AppHelper.createApi(this, CplApi.class).reportInstall(stuff))
                .subscribe(new MainResultIgnoreConsumer(this), onError);
        AppHelper.applySchedulers(AppHelper.createApi(this, UserApi.class).getUserInfo(stuff))
                .subscribe(new Consumer<BaseResultBean>() {
                    @Override
                    public void accept(BaseResultBean r) {
                        // MapUtils.getBooleanValue gives false for a null map or a missing key, so
                        // user info without the flag counts as not received.
                        newbieTaskReceived = MapUtils.getBooleanValue((Map) r.getData(), "newbieTaskReceived");
                    }
                }, onError);
    }
}
