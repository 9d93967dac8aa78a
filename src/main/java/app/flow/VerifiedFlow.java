/*
 * Adds no checks of its own: run() only writes a log line and passes control straight to the next
 * FlowStep in the chain.
 */
package app.flow;

import android.app.Activity;

import common.util.AppHelper;

/**
 * 用户通过系统校验, 执行下一步
 */
public class VerifiedFlow extends FlowStep {

    public VerifiedFlow(Activity activity, FlowStep next) {
        super(activity, next);
    }

    @Override
    public void run() {
        AppHelper.log("手游快赚 启动: 用户通过系统校验, 登录步骤三完成");
        next.run();
    }
}
