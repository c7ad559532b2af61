/*
 * Asks LicenseServer about this app's own package name and reports restricted whenever that answer
 * is not licensed.
 */
package com.mivorio.dev623845.app659130;

/** Whether the licence server leaves the app's licensed features (set as wallpaper) closed. */
public final class LicenseCheck {
    private LicenseCheck() {
    }

    public static boolean isRestricted() {
        return !LicenseServer.isLicensed(LicenseCheck.class.getPackage().getName());
    }
}
