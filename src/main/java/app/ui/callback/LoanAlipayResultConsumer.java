/*
 * Handles the server reply to a LoanAlipayActivity request by looking at its data string.
 * "SUCCESS" runs the activity's static success handler. "UNBIND_PHONE" opens a prompt whose
 * buttons either finish the activity or go on through LoanAlipayBindListener. Every other reply,
 * SUCCESS included, shows the reply's msg as a short toast.
 */
package app.ui.callback;

import android.widget.Toast;

import com.smart.soyo.quickz.activity.LoanAlipayActivity;
import com.smart.soyo.quickz.dto.BaseResultBean;

import io.reactivex.functions.Consumer;

import app.ui.widget.dialog.AlertDialogBuilder;

public class LoanAlipayResultConsumer implements Consumer {
    public final LoanAlipayActivity activity;

    public LoanAlipayResultConsumer(LoanAlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseResultBean resultBean = (BaseResultBean) o;
        // getData() must be non-null, because toString() is called on it before any check.
        String data = resultBean.getData().toString();
        // SUCCESS is matched case-sensitively and UNBIND_PHONE ignoring case, so a reply of
        // "success" only reaches the toast.
        if ("SUCCESS".equals(data)) {
            LoanAlipayActivity.handleSuccess(activity);
        }

        if ("UNBIND_PHONE".equalsIgnoreCase(data)) {
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.init();
            // ensureBuilder runs before alertBuilder is used directly to set the title.
            builder.ensureBuilder();
            builder.alertBuilder.setTitle("温馨提示");
            builder.setMessage("为保证您的资金安全, 请绑定手机后进行提现操作");
            builder.setNegativeButton("狠心离开", new LoanAlipayFinishListener(activity));
            builder.setPositiveButton("前去绑定", new LoanAlipayBindListener(this));
            builder.show();
        } else {
            Toast.makeText(activity, resultBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

}
