/*
 * Shows the task screen and sends the accept request only after READ_PHONE_STATE is granted. A tap
 * on accept either calls accept at once or asks for the permission. onRequestPermissionsResult
 * receives the answer; a refusal shows a non-cancelable dialog whose positive button goes to
 * settings, and onActivityResult retries on return. accept maps the backend answer to a (1 or 0,
 * message) pair for CplToastConsumer and sends request errors to CplErrorConsumer.
 */
package com.smart.soyo.quickz.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.smart.soyo.quickz.R;
import com.smart.soyo.quickz.dto.BaseResultBean;
import com.smart.soyo.quickz.dto.JobStuff;

import app.api.CplApi;
import app.ui.callback.CplErrorConsumer;
import app.ui.callback.CplFinishListener;
import app.ui.callback.CplOpenSettingsListener;
import app.ui.callback.CplPermissionDeniedListener;
import app.ui.callback.CplToastConsumer;
import app.ui.widget.dialog.AlertDialogBuilder;
import common.util.AppHelper;

import io.reactivex.functions.Function;

/**
 * The CPL task screen: accepting the task needs the phone state permission.
 */
public class CPLDetailActivity extends Activity {

    /**
     * Only this one permission is requested, so grantResults[0] in onRequestPermissionsResult is
     * its result.
     */
    public static final String PERMISSION = Manifest.permission.READ_PHONE_STATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpl_detail);
        findViewById(R.id.back).setOnClickListener(new CplFinishListener(this));
        findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkSelfPermission(PERMISSION) == PackageManager.PERMISSION_GRANTED) {
                    accept();
                } else {
                    // onRequestPermissionsResult does not check request code 1 and treats every
                    // result as the answer to this request.
                    requestPermissions(new String[]{PERMISSION}, 1);
                }
            }
        });
    }

    public void accept() {
        AppHelper.applySchedulers(AppHelper.createApi(this, CplApi.class).acceptCpl(new JobStuff(AppHelper.token)))
                .map(new Function<BaseResultBean, Pair<Integer, String>>() {
                    @Override
                    public Pair<Integer, String> apply(BaseResultBean r) {
                        // Success becomes 1 and anything else 0, including a result whose status
                        // is null.
                        return new Pair<>(r.isSuccess() ? 1 : 0, r.getMsg());
                    }
                })
                .subscribe(new CplToastConsumer(this), new CplErrorConsumer(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request is interrupted; that case reaches the dialog
        // branch, the same as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            accept();
        } else {
            AlertDialogBuilder<CPLDetailActivity> builder = new AlertDialogBuilder<>(this);
            builder.init();
            builder.setMessage("接任务需要读取手机状态的权限, 请在设置中开启");
            builder.setPositiveButton("去设置", new CplOpenSettingsListener(this));
            builder.setNegativeButton("取消", new CplPermissionDeniedListener(this));
            builder.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // back from the app's settings that the permission dialog opened
        if (requestCode == 8601 && checkSelfPermission(PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            // Coming back still without the permission does nothing; the dialog is not shown
            // again.
            accept();
        }
    }
}
