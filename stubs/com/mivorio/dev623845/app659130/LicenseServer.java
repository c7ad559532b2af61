/*
 * Stand-in for the licence server (stubs/): the real server can't be had here, so this one
 * refuses every licence. Nothing may make it grant one.
 */
package com.mivorio.dev623845.app659130;

final class LicenseServer {
    private LicenseServer() {
    }

    static boolean isLicensed(String packageName) {
        return false;
    }
}
