/*
 * Opens LoanActivity from the main screen on click. The clicked view is not used, so any view can
 * share this listener.
 */
package app.ui.callback;

import android.content.Intent;
import android.view.View;

import com.smart.soyo.quickz.activity.LoanActivity;
import com.smart.soyo.quickz.activity.MainActivity;

public class MainLoanClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainLoanClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, LoanActivity.class));
    }
}
