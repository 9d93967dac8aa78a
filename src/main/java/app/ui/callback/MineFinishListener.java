/*
 * Finishes MineActivity when its attached view is clicked, which returns the user to the screen
 * below it.
 */
package app.ui.callback;

import android.view.View;

import com.smart.soyo.quickz.activity.MineActivity;

public class MineFinishListener implements View.OnClickListener {
    public final MineActivity activity;

    public MineFinishListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
