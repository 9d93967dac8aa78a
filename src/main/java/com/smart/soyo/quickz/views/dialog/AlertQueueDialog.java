/*
 * Plain Dialog that keeps its activity plus the message and cancle views; the @BindView fields
 * stay null until ButterKnife binds them, which this class never does itself.
 */
package com.smart.soyo.quickz.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.soyo.quickz.R;

/**
 * A message dialog that waits in the main screen's dialog queue.
 */
public class AlertQueueDialog extends Dialog {

    public final Activity context;

    @BindView(R.id.message)
    public TextView message;
    @BindView(R.id.cancle)
    public Button cancle;

    public AlertQueueDialog(Activity context) {
        super(context);
        this.context = context;
    }
}
