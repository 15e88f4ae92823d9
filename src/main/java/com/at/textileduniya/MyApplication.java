package com.at.textileduniya;

import android.app.Activity;
import android.app.Application;

/**
 * The app's Application (manifest android:name=".MyApplication"). SplashActivity registers itself
 * here as the current activity.
 */
public class MyApplication extends Application {

    private Activity mCurrentActivity;

    public void setCurrentActivity(Activity currentActivity) {
        mCurrentActivity = currentActivity;
    }
}
