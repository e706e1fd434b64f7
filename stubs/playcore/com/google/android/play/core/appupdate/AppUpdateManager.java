// Stand-in for Play Core 1.x, which no registry serves: the members the app calls, no more.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.tasks.Task;

/**
 * Asks the store about updates to the calling app.
 */
public interface AppUpdateManager {
    Task<AppUpdateInfo> getAppUpdateInfo();
}
