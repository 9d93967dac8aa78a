/*
 * Dialog with cancel and ok views that must be prepared by setup before display. setup inflates
 * the layout, binds the @BindView fields to it with ButterKnife, sets it as the content and makes
 * the dialog non-cancelable, so back or an outside touch will not close it. display only shows the
 * dialog.
 */
package com.smart.soyo.quickz.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.soyo.quickz.R;

/**
 * The user protocol the app store asks to be accepted.
 */
public class AppStoreProtocolDialog extends Dialog {

    @BindView(R.id.buttonCancel)
    public View buttonCancel;
    @BindView(R.id.buttonOk)
    public View buttonOk;

    public AppStoreProtocolDialog(Activity activity) {
        super(activity);
    }

    public void setup() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_app_store_protocol, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setCancelable(false);
    }

    public void display() {
        show();
    }
}
