/*
 * Closes the detail activity when the view this listener is attached to is clicked, whichever view
 * that is.
 */
package app.ui.callback;

import android.view.View;

import com.smart.soyo.quickz.activity.CPLDetailActivity;

public class CplFinishListener implements View.OnClickListener {
    public final CPLDetailActivity activity;

    public CplFinishListener(CPLDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
