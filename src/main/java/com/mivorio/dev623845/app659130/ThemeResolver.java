/*
 * Returns the theme resource id the manifest gives the application; ApplicationInfo reports 0 when
 * none is set.
 */
package com.mivorio.dev623845.app659130;

import android.content.Context;

/** Gives the style that the app's manifest sets as its theme. */
public final class ThemeResolver {
    private ThemeResolver() {
    }

    public static int resolve(Context context) {
        return context.getApplicationInfo().theme;
    }
}
