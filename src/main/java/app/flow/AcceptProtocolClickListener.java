/*
 * Handles the accept button of the store protocol dialog that ServerCheckStep shows. It records
 * acceptance in the shared preferences, then opens MainActivity.
 */
package app.flow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.smart.soyo.quickz.activity.mj.game.MainActivity;

public class AcceptProtocolClickListener implements View.OnClickListener {

    public final ServerCheckStep parent;

    public AcceptProtocolClickListener(ServerCheckStep serverCheckStep) {
        this.parent = serverCheckStep;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences prefs = parent.activity.getSharedPreferences("soyosuperman_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // ServerCheckStep reads a stored false as already accepted, so later launches skip the
        // dialog and open MainActivity directly.
        editor.putBoolean("APP_STORE_PROTOCOL", false);
        editor.apply();
        parent.activity.startActivity(new Intent(parent.activity, MainActivity.class));
    }

}
