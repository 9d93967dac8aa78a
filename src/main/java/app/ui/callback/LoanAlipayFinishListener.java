/*
 * Dialog button handler that finishes LoanAlipayActivity; it serves as the leave option of the
 * bind-phone prompt.
 */
package app.ui.callback;

import android.content.DialogInterface;

import com.smart.soyo.quickz.activity.LoanAlipayActivity;

public class LoanAlipayFinishListener implements DialogInterface.OnClickListener {
    public final LoanAlipayActivity activity;

    public LoanAlipayFinishListener(LoanAlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
