/*
 * Sends a withdrawal of type ALIPAY with the typed account and amount; LoanAlipayResultConsumer
 * receives the backend answer and ErrorConsumer receives failures. handleSuccess is static and
 * takes the activity, so a callback outside this class can close the screen with RESULT_OK.
 */
package com.smart.soyo.quickz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.soyo.quickz.R;
import com.smart.soyo.quickz.dto.LoanStuff;

import app.api.LoanApi;
import app.error.ErrorConsumer;
import app.ui.callback.LoanAlipayResultConsumer;
import common.util.AppHelper;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Withdraws the amount to an Alipay account.
 */
public class LoanAlipayActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_alipay);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String account = ((TextView) findViewById(R.id.account)).getText().toString();
        double amount = NumberUtils.toDouble(((TextView) findViewById(R.id.amount)).getText().toString());
        AppHelper.applySchedulers(AppHelper.createApi(this, LoanApi.class).applyLoan(new LoanStuff("ALIPAY", account, amount)))
                .subscribe(new LoanAlipayResultConsumer(this), new ErrorConsumer(this));
    }

    public static void handleSuccess(LoanAlipayActivity activity) {
        activity.setResult(RESULT_OK);
        activity.finish();
    }
}
