package com.smart.soyo.quickz.activity;

import android.app.Activity;

/**
 * The screen that the withdrawals' 前去绑定 opens to bind a phone.
 */
public class BindPhoneActivity extends Activity {
}
