/*
 * Routes both choices through one click handler: the alipay view opens LoanAlipayActivity, and any
 * other view using this listener (here only phone) opens LoanPhoneActivity.
 */
package com.smart.soyo.quickz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.smart.soyo.quickz.R;

/**
 * Chooses the way to withdraw: Alipay or phone credit.
 */
public class LoanActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan);
        findViewById(R.id.alipay).setOnClickListener(this);
        findViewById(R.id.phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, v.getId() == R.id.alipay ? LoanAlipayActivity.class : LoanPhoneActivity.class));
    }
}
