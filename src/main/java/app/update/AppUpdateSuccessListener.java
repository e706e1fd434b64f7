/*
 * Stores the result of an app update check under "update_available" in default shared preferences
 * and mirrors it in Util.update_available. The value is 1 when the availability code is 2 and
 * update type 1 is allowed, and 2 otherwise.
 */
package app.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

import np.com.softwel.householdquestionnaire_sh.Util;

public final class AppUpdateSuccessListener implements OnSuccessListener {
    public final Context context;

    @Override
    public final void onSuccess(Object object) {
        // The success result is cast to AppUpdateInfo. Both branches save the flag with apply,
        // which writes asynchronously, so another reader may briefly see the old value.
        AppUpdateInfo info = (AppUpdateInfo) object;
        if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(1)) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putBoolean("update_available", true);
            editor.apply();
            Util.update_available = 1;
        } else {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putBoolean("update_available", false);
            editor.apply();
            Util.update_available = 2;
        }
    }

    public AppUpdateSuccessListener(Context context) {
        this.context = context;
    }
}
