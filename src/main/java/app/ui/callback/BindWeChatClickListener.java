/*
 * Opens the WeChat binding screen when the profile screen's view is clicked, but only while no
 * binding is already in progress.
 */
package app.ui.callback;

import android.content.Intent;
import android.view.View;

import com.smart.soyo.quickz.activity.BindWeChatActivity;
import com.smart.soyo.quickz.activity.MineActivity;

public class BindWeChatClickListener implements View.OnClickListener {
    public final MineActivity activity;

    public BindWeChatClickListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // bindingWeChat is set before the launch, so further taps do nothing until the activity
        // clears bindingWeChat or sets weChatBound.
        if (!activity.weChatBound && !activity.bindingWeChat) {
            activity.bindingWeChat = true;
            activity.startActivity(new Intent(activity, BindWeChatActivity.class));
        }
    }
}
