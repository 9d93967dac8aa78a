/*
 * Feeds a fractional progress value into the profile screen's progress dialog and shows the dialog
 * on the first update.
 */
package app.ui.callback;

import com.smart.soyo.quickz.activity.MineActivity;

import io.reactivex.functions.Consumer;

public class ProgressConsumer implements Consumer {
    public final MineActivity activity;

    public ProgressConsumer(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        // progress arrives as a fraction and is shown out of 100
        Float progress = (Float) o;
        // Example: 0.425f becomes 42 out of a maximum of 100. The int cast truncates, so any
        // fraction below 0.01 shows as 0.
        activity.progressDialog.setProgress(100L, (int) (progress * 100));
        // The isShowing check stops later updates from calling show() again.
        if (!activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }
}
