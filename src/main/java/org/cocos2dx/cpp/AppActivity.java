package org.cocos2dx.cpp;

import android.app.Activity;

// Stand-in for the game's entry activity: the cocos2d-x engine's activity and the native game
// are not part of this code, so the app starts into a plain Activity.
public class AppActivity extends Activity {
}
