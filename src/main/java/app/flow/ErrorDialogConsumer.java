/*
 * Builds and shows the login failure dialog for a LoginStep, using the message fixed at
 * construction. The exit button finishes the activity, and the retry button runs the same step
 * again from the start.
 */
package app.flow;

import io.reactivex.functions.Consumer;

import app.ui.widget.dialog.AlertDialogBuilder;

/**
 * Shows the login error with exit and retry buttons.
 */
public class ErrorDialogConsumer implements Consumer {

    public final LoginStep step;
    public final String message;

    public ErrorDialogConsumer(LoginStep loginStep, String message) {
        this.step = loginStep;
        this.message = message;
    }

    @Override
    public void accept(Object o) throws Exception {
        AlertDialogBuilder builder = new AlertDialogBuilder(step.activity);
        builder.init();
        builder.setMessage(message);
        builder.setNegativeButton("退出", new ExitClickListener(this));
        builder.setPositiveButton("重试", new RetryClickListener(this));
        builder.show();
    }

}
