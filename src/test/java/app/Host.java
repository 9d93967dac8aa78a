/*
 * Shared helpers for the Robolectric tests. One Backend lives for the whole JVM and is reset
 * before each test, and polling helpers run the main looper until a dialog, a started screen or a
 * toast appears. The UI helpers find labels and buttons by walking the view tree of a dialog's
 * window, so tests match on shown text rather than view ids. Every wait goes through await, which
 * fails the test after ten seconds.
 */
package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.smart.soyo.quickz.activity.BindPhoneActivity;

import app.flow.FlowStep;
import app.flow.LoginStep;
import app.flow.RegisterStep;
import app.flow.ServerCheckStep;
import common.util.AppHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.Backend;

/**
 * The tests' device side: the backend stand-in, the main looper, dialogs, started screens and toasts.
 */
public class Host {

    /**
     * Created on the first call and kept for every later test in the same JVM.
     */
    public static Backend backend;
    /**
     * A snapshot of the settings file, used to undo the setting changes each test makes.
     */
    public static Properties defaults;

    /** The backend stand-in with its settings as the file gives them, and the app signed out. */
    public static Backend backend() throws Exception {
        if (backend == null) {
            backend = new Backend("stubs/backend.properties");
            // Cloned before start and before any test can change the settings.
            defaults = (Properties) backend.settings.clone();
            backend.start();
        }
        // putAll only overwrites keys the file has. A key that a test adds and the file lacks
        // stays set for later tests.
        backend.settings.putAll(defaults);
        // Requests reach Backend through this proxy port, which a test may have pointed elsewhere.
        System.setProperty("http.proxyPort", "" + backend.server.getAddress().getPort());
        // Each test starts signed out, with the server check's counter at zero.
        AppHelper.token = null;
        ServerCheckStep.failureCount = 0;
        // each test has its own files folder, which FileProvider would otherwise keep from the first
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        return backend;
    }

    /** Runs the main looper until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Idles at least once even if the condition already holds, so work posted by the last
        // action runs first. It then checks the condition every 5 ms for up to 10000 ms.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
            assertTrue("timed out", System.currentTimeMillis() < end);
        } while (!condition.call());
    }

    /** Registers and logs in a new user through the flow's own steps; returns the backend's record of it. */
    public static Map<String, Object> signIn() throws Exception {
        Activity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // A one-element array, because the anonymous step needs an effectively final holder it can
        // write through, and the lambda must be able to read it.
        final boolean[] done = {false};
        // RegisterStep runs first, then LoginStep, then the final step, which only marks the chain
        // as finished.
        new RegisterStep(activity, new LoginStep(activity, new FlowStep(activity, null) {
            @Override
            public void run() {
                done[0] = true;
            }
        })).run();
        await(() -> done[0]);
        // Backend keys its user records by token, and the login has set AppHelper.token.
        return backend.tokens.get(AppHelper.token);
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * A depth-first list of the visible TextViews. Buttons are included because Button extends
     * TextView. Views that aren't shown are skipped, so hidden labels never match.
     */
    public static List<TextView> texts(View view) {
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            found.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /**
     * Joins the labels with " | ", so a test can search for a substring of any one label.
     */
    public static String text(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        for (TextView view : texts(dialog.getWindow().getDecorView())) {
            text.append(view.getText()).append(" | ");
        }
        return text.toString();
    }

    /** The latest dialog, once it shows the text. */
    public static Dialog dialog(String shown) throws Exception {
        // The latest dialog must still be showing, so a dismissed dialog with the same text never
        // matches.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog()).contains(shown));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks every shown label whose text equals the button exactly. If none matches, nothing is
     * clicked and no error is raised.
     */
    public static void click(Dialog dialog, String button) throws Exception {
        for (TextView view : texts(dialog.getWindow().getDecorView())) {
            if (view.getText().toString().equals(button)) {
                view.performClick();
            }
        }
        // One idle pass lets the work posted by the click run before the test checks its effects.
        await(() -> true);
    }

    /** The next screen started. */
    public static Intent started() throws Exception {
        Intent[] next = {null};
        // getNextStartedActivity removes the intent it returns, so successive calls yield
        // successive screens.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Waits until the latest toast's text equals the given text exactly. Earlier toasts don't
     * count.
     */
    public static void toast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
