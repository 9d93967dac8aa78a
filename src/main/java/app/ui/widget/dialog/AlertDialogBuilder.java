/*
 * Wraps an appcompat AlertDialog.Builder that is created lazily for the held activity. init must
 * run before any setter: enableTitle, setMessage and the button setters use alertBuilder directly
 * and throw NullPointerException while it is still null. A dialog built after init cannot be
 * closed by back or by a touch outside it, so it needs a button whose listener dismisses it;
 * cancelListener does only that.
 */
package app.ui.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.smart.soyo.quickz.R;

/**
 * Builds the app's alert dialogs over appcompat's AlertDialog.Builder.
 */
public class AlertDialogBuilder<T extends Activity> {

    public final T activity;
    public AlertDialog.Builder alertBuilder;

    public final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    public AlertDialogBuilder(T activity) {
        this.activity = activity;
    }

    public void init() {
        ensureBuilder();
        alertBuilder.setCancelable(false);
    }

    public void ensureBuilder() {
        if (alertBuilder == null) {
            alertBuilder = new AlertDialog.Builder(activity);
        }
    }

    public void enableTitle() {
        alertBuilder.setTitle(R.string.app_name);
    }

    public void setMessage(String message) {
        alertBuilder.setMessage(message);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        alertBuilder.setPositiveButton(text, listener);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        alertBuilder.setNegativeButton(text, listener);
    }

    public AlertDialog show() {
        return alertBuilder.show();
    }
}
