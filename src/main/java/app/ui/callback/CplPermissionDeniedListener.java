/*
 * Dialog button handler for a refused permission: it shows a short toast saying the permission
 * could not be obtained and does nothing else.
 */
package app.ui.callback;

import android.content.DialogInterface;
import android.widget.Toast;

import com.smart.soyo.quickz.activity.CPLDetailActivity;

public class CplPermissionDeniedListener implements DialogInterface.OnClickListener {
    public final CPLDetailActivity activity;

    public CplPermissionDeniedListener(CPLDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(activity, "权限获取失败", Toast.LENGTH_SHORT).show();
    }

}
