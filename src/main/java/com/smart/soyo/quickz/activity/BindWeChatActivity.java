package com.smart.soyo.quickz.activity;

import android.app.Activity;

/**
 * Stand-in: WeChat sign-in is an outside service that isn't rebuilt here; this is the screen the bind entry opens.
 */
public class BindWeChatActivity extends Activity {
}
