/*
 * Starts an intent from a given activity through one static call; the private constructor keeps
 * the class from being instantiated.
 */
package com.mivorio.dev623845.app659130;

import android.app.Activity;
import android.content.Intent;

/** Starts the app's activities. */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
