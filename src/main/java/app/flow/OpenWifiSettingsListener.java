/*
 * Yes button of the network dialog: it closes the dialog and opens the system wifi settings from
 * the NetworkCheckStep activity.
 */
package app.flow;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class OpenWifiSettingsListener implements DialogInterface.OnClickListener {

    public final NetworkCheckStep.DialogConsumer parent;

    public OpenWifiSettingsListener(NetworkCheckStep.DialogConsumer dialogConsumer) {
        this.parent = dialogConsumer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent goToSettings = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // The result comes back to that activity's onActivityResult with this request code.
        parent.getOuter().activity.startActivityForResult(goToSettings, 0x48d4);
    }

}
