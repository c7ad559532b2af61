/*
 * Static version checks plus a fallback that opens the system wallpaper picker.
 */
package com.mivorio.dev623845.app659130;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

/** Setting a wallpaper across Android versions. */
public final class WallpaperCompat {
    private WallpaperCompat() {
    }

    /** The "Set as" chooser for ACTION_ATTACH_DATA is handled from Android 2.0 on. */
    public static boolean isAttachDataSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    /** The system's wallpaper picker (ACTION_SET_WALLPAPER) is there on every version. */
    public static boolean hasFallback() {
        return true;
    }

    /** Opens the system's wallpaper picker when nothing takes the photo itself. */
    public static void showFallback(Activity activity) {
        try {
            // The picker intent is wrapped in a chooser titled from the app's resources, so the
            // user picks among every app that handles ACTION_SET_WALLPAPER.
            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                    activity.getString(R.string.set_as_chooser_title)));
        }
        catch (ActivityNotFoundException e) {
            // When no activity takes the intent, the user gets a long toast and the call does not
            // fail with an exception.
            Toast.makeText(activity, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
    }
}
