/*
 * A dialog button listener that, whichever button fired, opens BindPhoneActivity from the activity
 * of its owning LoanAlipayResultConsumer; it does not dismiss the dialog itself.
 */
package app.ui.callback;

import android.content.DialogInterface;
import android.content.Intent;

import com.smart.soyo.quickz.activity.BindPhoneActivity;

public class LoanAlipayBindListener implements DialogInterface.OnClickListener {
    public final LoanAlipayResultConsumer owner;

    public LoanAlipayBindListener(LoanAlipayResultConsumer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.startActivity(new Intent(owner.activity, BindPhoneActivity.class));
    }
}
