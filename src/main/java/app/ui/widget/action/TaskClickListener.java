/*
 * A view click listener that opens CPLDetailActivity from the held activity with no extras, so
 * every view it is set on leads to the same screen.
 */
package app.ui.widget.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.smart.soyo.quickz.activity.CPLDetailActivity;

public class TaskClickListener implements View.OnClickListener {

    public final Activity activity;

    public TaskClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CPLDetailActivity.class));
    }
}
