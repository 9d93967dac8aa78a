/*
 * The main looper is idled every 20 ms and watch is called after each pass. watch returns true
 * when anything new was seen, which restarts the quiet timer, so the run ends only after three
 * seconds with no new screen, dialog, progress value or toast. watch keeps its own memory of what
 * it has already reported in the fields below. That keeps one dialog from being printed or clicked
 * twice, even though the shadows list everything shown so far.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.smart.soyo.quickz.activity.LauncherActivity;
import com.smart.soyo.quickz.views.dialog.AlertQueueDialog;
import com.smart.soyo.quickz.views.dialog.AppStoreProtocolDialog;
import com.smart.soyo.quickz.views.dialog.WebQueueDialog;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (the README's start command, not a test): the launcher activity on Robolectric against the
 * backend stand-in, printing each screen, dialog and toast the user would see until the flow settles.
 * As a user would, it accepts the protocol and closes the queued notice dialogs, so that the next one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Dialogs already printed, so each one is reported and clicked only once.
     */
    final Set<Dialog> seen = new HashSet<>();
    /**
     * Toasts counted so far; a higher count means at least one new toast.
     */
    int toasts;
    /**
     * The last progress text printed. It is shared by every progress dialog.
     */
    String progress = "";

    @Test
    public void start() throws Exception {
        // Resets the shared Backend, token and proxy port before the first screen.
        Host.backend();
        System.out.println("screen: LauncherActivity");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        for (long quiet = System.currentTimeMillis(); System.currentTimeMillis() - quiet < 3000; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (watch()) {
                quiet = System.currentTimeMillis();
            }
        }
    }

    boolean watch() throws Exception {
        boolean changed = false;
        // changed is set in the update clause, which runs only after an intent was handled.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; changed = true) {
            ComponentName screen = intent.getComponent();
            // Intents without a component, such as the settings and install intents, are only
            // printed, since there is no class to build.
            System.out.println("screen: " + (screen == null ? intent.getAction() + " " + intent.getDataString() + " " + intent.getType()
                    : screen.getShortClassName() + " " + intent.getExtras()));
            if (screen != null) {
                // Robolectric records started intents without running them, so each named screen
                // is built here with its own intent.
                Robolectric.buildActivity(Class.forName(screen.getClassName()).asSubclass(Activity.class), intent).setup();
            }
        }
        // The list is copied first, since clicking can show new dialogs while the loop runs.
        for (Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (seen.add(dialog)) {
                changed = true;
                // A dialog may already be closed when first seen, if it was shown and dismissed
                // between two passes.
                System.out.println("dialog: " + (dialog.isShowing() ? "" : "(shown and closed) ") + (dialog instanceof ProgressDialog ? "progress " : "") + Host.text(dialog)
                        + (dialog instanceof WebQueueDialog ? shadowOf(((WebQueueDialog) dialog).webView).getLastLoadedUrl() : ""));
                // Only queued alerts, the web notice and the protocol dialog get a click. Other
                // dialogs are only printed.
                String button = dialog instanceof AlertQueueDialog ? "我知道了" : dialog instanceof WebQueueDialog ? "关闭"
                        : dialog instanceof AppStoreProtocolDialog ? "同意" : null;
                if (button != null) {
                    System.out.println("the user clicks " + button);
                    Host.click(dialog, button);
                }
            }
            // progress is reassigned inside the comparison. A move from 3/100 to 4/100 prints once
            // and becomes the value that the next pass compares against.
            if (dialog instanceof ProgressDialog
                    && !progress.equals(progress = ((ProgressDialog) dialog).getProgress() + "/" + ((ProgressDialog) dialog).getMax())) {
                changed = true;
                System.out.println("progress: " + progress);
            }
        }
        // Several toasts within one pass print only the latest text, though the count catches up
        // to all of them.
        if (ShadowToast.shownToastCount() > toasts) {
            changed = true;
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        return changed;
    }
}
