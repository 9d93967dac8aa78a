/*
 * Cancel button of the store protocol dialog: finishing the ServerCheckStep activity ends the
 * start flow without recording acceptance.
 */
package app.flow;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final ServerCheckStep parent;

    public CloseClickListener(ServerCheckStep serverCheckStep) {
        this.parent = serverCheckStep;
    }

    @Override
    public void onClick(View view) {
        parent.activity.finish();
    }

}
