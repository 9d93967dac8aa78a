/*
 * Opens the in-app web view on the withdrawal progress page, with the matching title and the
 * X_AUTHORIZATION extra set to true.
 */
package app.ui.callback;

import android.content.Intent;
import android.view.View;

import com.smart.soyo.quickz.activity.MineActivity;
import com.smart.soyo.quickz.activity.WebViewActivity;

public class LoanProgressClickListener implements View.OnClickListener {
    public final MineActivity activity;

    public LoanProgressClickListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click starts one web view activity, and MineActivity stays underneath it.
        activity.startActivity(
                new Intent(activity, WebViewActivity.class).putExtra("url",
                        "http://backend.example/openapi/view/user/loan/details")
                        .putExtra("title", "提现进度").putExtra("X_AUTHORIZATION", true));
    }
}
