/*
 * An RxJava error callback that sends every throwable to CrashReport and then shows the same
 * network-error toast on the held activity, whatever kind of error it is.
 */
package app.error;

import android.app.Activity;

import com.tencent.bugly.crashreport.CrashReport;

import common.util.AppHelper;

import io.reactivex.functions.Consumer;

/**
 * Reports an error and tells the user.
 */
public class ErrorConsumer implements Consumer<Throwable> {

    public final Activity activity;

    public ErrorConsumer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        CrashReport.postCatchedException(throwable);
        AppHelper.toast(activity, "网络连接出错, 请稍后重试");
    }
}
