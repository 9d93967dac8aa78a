/*
 * Logs the device in and stores the returned token in AppHelper.token before the next step runs.
 * requestLogin builds a LoginDevice that carries the device, the time and an MD5 signature, and it
 * is called both from run() and from RetryFunction after a 401. run() chains the request, a
 * retryWhen handler, token validation and a main-thread subscriber. Any failure becomes a message
 * in ErrorDialogConsumer, whose retry button calls run() again. retryCount is shared with
 * RetryFunction and limits how long 401 answers are retried.
 */
package app.flow;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.smart.soyo.quickz.dto.BaseResultBean;
import com.smart.soyo.quickz.dto.DeviceBean;
import com.smart.soyo.quickz.dto.LoginDevice;
import com.tencent.bugly.crashreport.CrashReport;

import app.api.UserApi;
import common.util.AppHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.security.auth.login.LoginException;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("CheckResult")
public class LoginStep extends FlowStep {

    /**
     * Raised once each time run() installs the retry handler; RetryFunction stops retrying a 401
     * once this exceeds 3.
     */
    public int retryCount = 0;

    /**
     * Lets RetryFunction reach the step and the API instance created in run(), so it can send a
     * fresh login.
     */
    public interface RetryHandler extends Function {
        LoginStep getParent();

        UserApi getApi();
    }

    public LoginStep(Activity activity, FlowStep next) {
        super(activity, next);
    }

    /**
     * Builds a signed login request from the current device and returns the API observable;
     * nothing is sent until that observable is subscribed.
     */
    public static Observable requestLogin(LoginStep step, UserApi api) throws NoSuchAlgorithmException {
        DeviceBean deviceBean = AppHelper.getDevice(step.activity);
        LoginDevice loginDevice = new LoginDevice();
        loginDevice.setDevicePicco(deviceBean);
        Long userId = deviceBean.getUserid();
        // The user id is attached to crash reports and to the request only when
        // AppHelper.isValidId accepts it.
        if (AppHelper.isValidId(userId)) {
            CrashReport.setUserId("" + userId);
            loginDevice.setUserid(userId);
        }
        // The same millisecond value goes into the request, the separator choice and the
        // signature, so the three always agree.
        long ot = System.currentTimeMillis();
        loginDevice.setTime(ot);
        // ot & 6 keeps only bits 1 and 2, so the index is 0, 2, 4 or 6, always inside the
        // seven-entry table. For example, ot = 1003 (binary ...1111101011) gives 2.
        char separator = CharTable.chars[(int) (ot & 6)];
        // The signature text is userId, separator, username, separator, time. A null userId is
        // appended by StringBuilder as the text null.
        String baseSignature = new StringBuilder(50).append(userId).append(separator)
                .append(deviceBean.getUsername()).append(separator).append(ot).toString();
        // MD5 of the signature string, hex encoded
        byte[] bytes = baseSignature.getBytes(StandardCharsets.UTF_8);
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
        byte[] digest = md5.digest(bytes);
        char[] hexDigits = "0123456789abcdef".toCharArray();
        // Each digest byte becomes two lowercase hex characters, high nibble first, so the 16-byte
        // MD5 digest yields 32 characters. For example, the byte 0xA7 gives a then 7.
        char[] hex = new char[digest.length << 1];
        int pos = 0;
        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xf0 before the shift drops the sign extension of a negative byte, so
            // the index stays within 0 to 15.
            hex[pos++] = hexDigits[(digest[i] & 0xf0) >>> 4];
            hex[pos++] = hexDigits[digest[i] & 0xf];
        }
        String signString = new String(hex);
        loginDevice.setSign(signString);
        return api.login(loginDevice);
    }

    @Override
    public void run() {
        final UserApi api = AppHelper.createApi(activity, UserApi.class);
        // just(1) only triggers the flatMap, so requestLogin, and with it the fresh timestamp and
        // signature, runs on each subscription and resubscription.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return requestLogin(LoginStep.this, api);
                    }
                })
                .observeOn(Schedulers.newThread())
                .retryWhen(new RetryHandler() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        Observable<Throwable> ob = (Observable<Throwable>) o;
                        // RxJava calls this handler once per subscription, so the count grows once
                        // per run() rather than once per failed attempt.
                        retryCount++;
                        return ob.flatMap(new RetryFunction(this));
                    }

                    @Override
                    public LoginStep getParent() {
                        return LoginStep.this;
                    }

                    @Override
                    public UserApi getApi() {
                        return api;
                    }
                })
                .observeOn(Schedulers.newThread())
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        // Any response that is not a BaseResultBean counts as a failed login with
                        // a generic message.
                        if (!(o instanceof BaseResultBean)) {
                            throw new LoginException("登录失败, 请稍后重试");
                        }
                        BaseResultBean r = (BaseResultBean) o;
                        String token = (String) r.getData();
                        // Success needs both the success flag and a non-blank token in data;
                        // otherwise the server's message becomes the error text.
                        if (!r.isSuccess() || StringUtils.isBlank(token)) {
                            throw new LoginException(r.getMsg());
                        }
                        return token;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String token = (String) o;
                        // The token is kept in a static field that later code reads. The next step
                        // runs only after the token has been stored.
                        AppHelper.token = token;
                        AppHelper.log("手游快赚 启动: 用户登录成功, 登录步骤二完成, 成功获取TOKEN");
                        next.run();
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Throwable t = (Throwable) o;
                        // Only LoginException messages reach the user as they are. Other errors
                        // are reported to Bugly, and the user sees the generic network message.
                        String err = "网络连接出错, 请检查网络是否连接";
                        if (t instanceof LoginException) {
                            err = t.getMessage();
                        } else {
                            CrashReport.postCatchedException(t);
                        }
                        // The dialog is posted to the main thread. IgnoreErrorConsumer drops any
                        // failure while it is shown.
                        Observable.just(err)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorDialogConsumer(LoginStep.this, err), new IgnoreErrorConsumer(LoginStep.this));
                    }
                });
    }
}
