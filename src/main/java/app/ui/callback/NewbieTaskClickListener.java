/*
 * Makes the task entry on the main screen wait for the newbie reward. While
 * activity.newbieTaskReceived is false, a dialog offers a cancel button and a button that opens
 * the reward page in the in-app web view. Once the flag is true, the click goes straight to
 * TaskClickListener.
 */
package app.ui.callback;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.smart.soyo.quickz.activity.MainActivity;
import com.smart.soyo.quickz.activity.WebViewActivity;

import app.ui.widget.action.TaskClickListener;
import app.ui.widget.dialog.AlertDialogBuilder;

public class NewbieTaskClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public NewbieTaskClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The newbie task reward has to be claimed before this entry opens
        if (!activity.newbieTaskReceived) {
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
            dialogBuilder.init();
            dialogBuilder.setMessage("请先领取【新手任务】红包，最高10元");
            dialogBuilder.setNegativeButton("取消", dialogBuilder.cancelListener);
            // The anonymous listener reads the outer activity field, so the reward page opens over
            // MainActivity with the X_AUTHORIZATION extra set to true.
            dialogBuilder.setPositiveButton(
                    "现在就去领",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(
                                    new Intent(activity, WebViewActivity.class).putExtra("url",
                                            "http://backend.example/openapi/firstMission/mission")
                                            .putExtra("title", "玩赚手游超人").putExtra(
                                            "X_AUTHORIZATION",
                                            true));
                        }
                    });
            dialogBuilder.show();
        } else {
            // A new TaskClickListener is built on each click and given a null view, so its onClick
            // must not depend on the view argument.
            new TaskClickListener(activity).onClick(null);
        }
    }

}
