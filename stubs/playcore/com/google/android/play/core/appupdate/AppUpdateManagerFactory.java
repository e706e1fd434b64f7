// Stand-in for Play Core 1.x, which no registry serves: the members the app calls, no more.
package com.google.android.play.core.appupdate;

import android.content.Context;

import com.google.android.play.core.tasks.zzi;

/**
 * Stands for the store's update service, which cannot be reached here: it knows of no version
 * newer than the one installed, so it always answers that no update is available.
 */
public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager() {
            @Override
            public zzi<AppUpdateInfo> getAppUpdateInfo() {
                zzi<AppUpdateInfo> task = new zzi<>();
                task.zza(new AppUpdateInfo(1));
                return task;
            }
        };
    }
}
