/*
 * Error callback for the main screen that accepts every value and does nothing with it, so any
 * error passed here is dropped silently.
 */
package app.ui.callback;

import com.smart.soyo.quickz.activity.MainActivity;

import io.reactivex.functions.Consumer;

public class MainErrorConsumer implements Consumer {
    public final MainActivity activity;

    public MainErrorConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
    }
}
