/* Stand-in for the ad service's settings (stubs/): only the placement that the app names. */
package com.mivorio.dev623845.app659130;

public final class AdSettings {
    private AdSettings() {
    }

    public enum Placement {
        CONTENT
    }
}
