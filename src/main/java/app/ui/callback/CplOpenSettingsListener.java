/*
 * Dialog button handler that takes the user to the system settings page for this app, where
 * permissions can be granted by hand.
 */
package app.ui.callback;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.smart.soyo.quickz.activity.CPLDetailActivity;

public class CplOpenSettingsListener implements DialogInterface.OnClickListener {
    public final CPLDetailActivity activity;

    public CplOpenSettingsListener(CPLDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI picks out this app's own details page.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // The outcome comes back to the activity under request code 8601.
        activity.startActivityForResult(intent, 8601);
    }
}
