/*
 * Negative button of the bind-phone prompt in LoanPhoneResultConsumer; it finishes the activity
 * the consumer holds.
 */
package app.ui.callback;

import android.content.DialogInterface;

public class LoanPhoneCancelListener implements DialogInterface.OnClickListener {
    public final LoanPhoneResultConsumer owner;

    public LoanPhoneCancelListener(LoanPhoneResultConsumer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
