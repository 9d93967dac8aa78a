/*
 * Shows a queued notice when the server reports review tasks that did not pass. A reply with
 * success status and numeric data above zero builds an AlertQueueDialog from dialog_alert_queue,
 * writes the count into its message and adds a dismiss button. The dialog is then handed to
 * MainActivity's dialog queue. Any other reply, including null, is ignored.
 */
package app.ui.callback;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.smart.soyo.quickz.R;
import com.smart.soyo.quickz.activity.MainActivity;
import com.smart.soyo.quickz.dto.BaseResultBean;
import com.smart.soyo.quickz.views.dialog.AlertQueueDialog;

import io.reactivex.functions.Consumer;

import app.ui.widget.dialog.AlertQueueCancelListener;

public class ReviewCountConsumer implements Consumer {

    public final MainActivity activity;

    public ReviewCountConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseResultBean resultBean = (BaseResultBean) o;
        if (resultBean != null && BaseResultBean.STATUS.SUCCESS
                .equals(resultBean.getStatus()) && resultBean.getData() != null) {
            // The data must parse as a number, or Double.valueOf throws a NumberFormatException
            // out of accept.
            Double count = Double.valueOf(resultBean.getData().toString());
            if (count > 0) {
                AlertQueueDialog queueDialog = new AlertQueueDialog(activity);
                View view = LayoutInflater.from(queueDialog.context)
                        .inflate(R.layout.dialog_alert_queue, null);
                queueDialog.setContentView(view);
                queueDialog.setCanceledOnTouchOutside(false);
                // ButterKnife fills message and cancle from the inflated view, and both are used
                // only after this call.
                ButterKnife.bind(queueDialog, view);
                // Example: data "3" gives a count of 3.0, and intValue turns it into 3 for the %d
                // placeholder, which would reject a Double.
                String text = String.format("亲, 您有%d个审核任务未通过", count.intValue());
                queueDialog.message.setText(text);
                queueDialog.cancle.setVisibility(
                        View.VISIBLE);
                queueDialog.cancle.setText("我知道了");
                queueDialog.cancle.setOnClickListener(
                        new AlertQueueCancelListener(queueDialog));

                // Dialogs are queued so they are shown one after another
                activity.dialogQueue.add(queueDialog);
                activity.dialogQueue.showNext();

            }

        }
    }


}
