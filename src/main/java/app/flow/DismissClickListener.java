/*
 * Button handler for the server error dialog that only closes the dialog; the consumer passed to
 * the constructor is not kept.
 */
package app.flow;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener(ServerErrorConsumer serverErrorConsumer) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
