package com.smart.soyo.quickz.activity.mj.game;

import android.app.Activity;

/**
 * Stand-in: the game shown while the app is under review; the game engine isn't rebuilt here.
 */
public class MainActivity extends Activity {
}
