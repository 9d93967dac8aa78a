/*
 * Gates the start flow on network connectivity. When the active network counts as connected, the
 * next step runs at once. Otherwise a yes/no dialog is shown on the main thread: no finishes the
 * activity through FinishClickListener, and yes opens the wifi settings through
 * OpenWifiSettingsListener. Both listeners reach this step through the DialogConsumer getOuter
 * method. If building the dialog throws, the error consumer runs the whole check again.
 */
package app.flow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import common.util.AppHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import app.ui.widget.dialog.AlertDialogBuilder;

/**
 * Checks the network connection and offers to open the wifi settings.
 */
@SuppressLint("CheckResult")
public class NetworkCheckStep extends FlowStep {

    public NetworkCheckStep(Activity activity, FlowStep next) {
        super(activity, next);
    }

    @Override
    public void run() {
        ConnectivityManager connManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // A null NetworkInfo, meaning no active network, is passed on unchanged;
        // AppHelper.isConnected decides what counts as connected.
        boolean connected = AppHelper.isConnected(networkInfo);
        if (connected) {
            AppHelper.log("手游快赚 启动: 网络已连接");
            next.run();
        } else {
            // The dialog is posted to the main thread because run() may be called from a
            // background thread.
            Observable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DialogConsumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                            builder.init();
                            builder.setMessage("是否打开网络连接");
                            builder.setNegativeButton("否", new FinishClickListener(this));
                            // Opening the settings does not call next.run(). The activity receives
                            // the settings result under the request code that
                            // OpenWifiSettingsListener uses.
                            builder.setPositiveButton("是", new OpenWifiSettingsListener(this));
                            builder.show();
                        }

                        @Override
                        public NetworkCheckStep getOuter() {
                            return NetworkCheckStep.this;
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // A throw in the dialog consumer reaches this error consumer, which
                            // repeats the connectivity check.
                            run();
                        }
                    });
        }
    }

    /**
     * Lets the dialog's button listeners reach the enclosing step and its activity from the
     * anonymous consumer.
     */
    public interface DialogConsumer extends Consumer {

        NetworkCheckStep getOuter();
    }

}
