// Stand-in for Play Core 1.x, which no registry serves: the members the app calls, no more.
package com.google.android.play.core.appupdate;

/**
 * What the store says of a newer version: its availability (1 none, 2 available) and whether
 * an update of a given type (0 flexible, 1 immediate) may be started.
 */
public class AppUpdateInfo {
    private final int availability;

    public AppUpdateInfo(int availability) {
        this.availability = availability;
    }

    public int updateAvailability() {
        return availability;
    }

    public boolean isUpdateTypeAllowed(int type) {
        return updateAvailability() == 2 && (type == 0 || type == 1);
    }
}
