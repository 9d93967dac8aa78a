/*
 * Runs startup as a chain of FlowStep objects, each built around the step that follows it, ending
 * in an anonymous step that opens MainActivity and finishes the launcher.
 */
package com.smart.soyo.quickz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.flow.FlowStep;
import app.flow.LoginStep;
import app.flow.NetworkCheckStep;
import app.flow.RegisterStep;
import app.flow.ServerCheckStep;
import app.flow.UpdateChecker;
import app.flow.VerifiedFlow;

/**
 * The app's start: network, review switch, register, login, verified, update, then the main screen.
 */
public class LauncherActivity extends Activity {

    public FlowStep flow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlowStep main = new FlowStep(this, null) {
            @Override
            public void run() {
                startActivity(new Intent(activity, MainActivity.class));
                finish();
            }
        };
        // The chain is kept in flow so that onActivityResult can start it again from its first
        // step.
        flow = new NetworkCheckStep(this, new ServerCheckStep(this, new RegisterStep(this,
                new LoginStep(this, new VerifiedFlow(this, new UpdateChecker(this, main))))));
        flow.run();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // back from the wifi settings that the network check opened
        if (requestCode == 0x48d4) {
            // This reruns the chain from the network check rather than from where it stopped, so
            // the earlier steps run again.
            flow.run();
        }
    }
}
