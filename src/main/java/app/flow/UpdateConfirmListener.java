/*
 * Starts the update download with the version code and URL captured when the optional-update
 * dialog was built, then dismisses that dialog.
 */
package app.flow;

import android.content.DialogInterface;

public class UpdateConfirmListener implements DialogInterface.OnClickListener {

    public final UpdateChecker owner;

    public final Integer versionCode;

    public final String url;

    public UpdateConfirmListener(UpdateChecker owner, Integer versionCode, String url) {
        this.owner = owner;
        this.versionCode = versionCode;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The download begins before the dismiss, so the progress dialog already exists when the
        // update dialog closes.
        UpdateChecker.startDownload(owner, versionCode, url);
        //noinspection ConstantConditions
        dialog.dismiss();
    }
}
