/*
 * Receives DownloadTask events for an update and forwards them to the owning UpdateChecker. Text
 * events and progress go through its static helpers, which move delivery to the main thread. A
 * failure is reported and ends the activity once the user confirms.
 */
package app.flow;

import com.tencent.bugly.crashreport.CrashReport;

import app.core.main.module.logic.download.DownloadTask;
import app.ui.widget.dialog.AlertDialogBuilder;

public class DownloadCallback implements DownloadTask.DownloadListener {

    public final UpdateChecker owner;

    public DownloadCallback(UpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onStatus(String message) {
        UpdateChecker.showMessage(owner, message);
    }

    @Override
    public void onWarning(String message) {
        UpdateChecker.showMessage(owner, message);
    }

    @Override
    public void onReset() {
        UpdateChecker.updateProgress(owner, 0);
    }

    /**
     * Reports the exception to Bugly, then shows a dialog whose only button finishes the owner's
     * activity, so next is not run after a failed update.
     */
    @Override
    public boolean error(Throwable e) {
        CrashReport.postCatchedException(e);
        AlertDialogBuilder dialog = new AlertDialogBuilder<>(owner.activity);
        dialog.init();
        dialog.setMessage("更新时遇到未知异常, 请重试");
        dialog.setPositiveButton("确认", new FinishOnClickListener(owner));
        dialog.show();
        return true;
    }

    @Override
    public void onProgress(float fractionDone, float totalSize) {
        // Truncates the fraction to a whole percentage: 0.456 becomes 45.6 and then 45.
        UpdateChecker.updateProgress(owner, (int) (100 * fractionDone));
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onEnd() {

    }
}
