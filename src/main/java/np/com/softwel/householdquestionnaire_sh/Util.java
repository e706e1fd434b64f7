package np.com.softwel.householdquestionnaire_sh;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import app.update.AppUpdateSuccessListener;

/**
 * Asks the Play update service whether a newer version of the app can be installed.
 */
public class Util {
    /**
     * 0 while no answer has come, 1 when an update is available, 2 when none is; written by
     * AppUpdateSuccessListener, possibly on another thread.
     */
    public static volatile int update_available = 0;

    private static final long ANSWER_TIMEOUT_MS = 10000;

    /**
     * Blocks, so it runs in the background: waits up to ten seconds for the service's answer and
     * returns update_available, 0 when no answer came.
     */
    public static int checkUpdate(Context context) {
        update_available = 0;
        AppUpdateManagerFactory.create(context).getAppUpdateInfo()
                .addOnSuccessListener(new AppUpdateSuccessListener(context));
        long deadline = System.currentTimeMillis() + ANSWER_TIMEOUT_MS;
        try {
            while (update_available == 0 && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return update_available;
    }
}
