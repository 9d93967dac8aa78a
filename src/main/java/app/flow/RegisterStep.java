/*
 * Makes sure a user id exists before the next step runs. If the shared preferences already hold an
 * id, the step goes straight on. Otherwise it sends the device and channel to UserApi.initUser,
 * checks the status, stores the returned id and username, and then calls next.run(). The
 * registering flag blocks overlapping calls and is cleared on every exit path. Failures become a
 * message passed to MessageDialogConsumer.
 */
package app.flow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.smart.soyo.quickz.dto.BaseResultBean;
import com.smart.soyo.quickz.dto.DeviceBean;
import com.tencent.bugly.crashreport.CrashReport;

import app.api.UserApi;
import common.util.AppHelper;
import model.JsonResult;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import javax.security.auth.login.LoginException;

/**
 * Registers a new user when none is stored yet.
 */
@SuppressLint("CheckResult")
public class RegisterStep extends FlowStep {

    /**
     * True while a registration request is in flight; run() returns at once while it is set.
     */
    public boolean registering = false;

    public RegisterStep(Activity activity, FlowStep next) {
        super(activity, next);
    }

    @Override
    public void run() {
        if (registering) return;
        registering = true;
        SharedPreferences prefs = activity.getSharedPreferences("soyosuperman_app", Context.MODE_PRIVATE);
        // A missing key reads as 0, which is then judged by AppHelper.isEmptyId.
        Long userId = prefs.getLong("USER_ID", NumberUtils.LONG_ZERO);
        if (AppHelper.isEmptyId(userId)) {
            DeviceBean deviceBean = AppHelper.getDevice(activity);
            String channel = AppHelper.getChannel(activity);
            // A blank channel leaves whatever channel AppHelper.getDevice already set.
            if (StringUtils.isNotBlank(channel)) {
                deviceBean.setChannel(channel);
            }
            UserApi api = AppHelper.createApi(activity, UserApi.class);
            Observable<BaseResultBean> ob = api.initUser(deviceBean);
            ob = AppHelper.applySchedulers(ob);
            ob.observeOn(Schedulers.newThread())
                    .map(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            BaseResultBean res = (BaseResultBean) o;
                            // Any status other than SUCCESS fails with the server's message
                            // attached to a fixed prefix.
                            if (!BaseResultBean.STATUS.SUCCESS.equals(res.getStatus())) {
                                throw new LoginException("注册失败, 失败原因 " + res.getMsg());
                            }
                            return new JsonResult(res.getData());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            JsonResult r = (JsonResult) o;
                            Long user_id = r.getLong("id");
                            String username = MapUtils.getString(r.data, "username", "");
                            // Both an id that passes isEmptyId and a non-blank username are
                            // required. Throwing here routes to the error consumer below, which
                            // shows the message.
                            if (AppHelper.isEmptyId(user_id) || StringUtils.isBlank(username)) {
                                // Cleared before the throw so that a later run() can register
                                // again.
                                registering = false;
                                throw new LoginException("用户初始化失败");
                            }
                            // Both values go to the same editor. Each apply writes the edits made
                            // so far, so the second apply stores the username with the id.
                            SharedPreferences.Editor editor = activity.getSharedPreferences("soyosuperman_app", Context.MODE_PRIVATE).edit();
                            editor.putLong("USER_ID", user_id);
                            editor.apply();
                            editor.putString("USER_NAME", username);
                            editor.apply();
                            AppHelper.logf("手游快赚 启动: 注册用户成功, 用户ID: %s, 登录步骤一完成", user_id);
                            // Cleared before next.run() so that the flag never stays set across
                            // the following steps.
                            registering = false;
                            RegisterStep.this.next.run();
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            Throwable t = (Throwable) o;
                            // Reset first so that the user can try again after the dialog.
                            registering = false;
                            // Only LoginException messages are shown as they are. Other errors go
                            // to Bugly, and the user sees this generic text.
                            String err = "用户注册失败, 请稍后重试";
                            if (t instanceof LoginException) {
                                err = t.getMessage();
                            } else {
                                CrashReport.postCatchedException(t);
                            }
                            Observable.just(err)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new MessageDialogConsumer(RegisterStep.this, err), new IgnoreRegisterErrorConsumer(RegisterStep.this));
                        }
                    });
        } else {
            // An id is already stored, so nothing is sent and the flow continues.
            registering = false;
            AppHelper.logf("手游快赚 启动:已存在用户, 用户ID: %s", userId);
            next.run();
        }
    }

}
