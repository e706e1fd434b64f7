/*
 * Drives the menu's check-for-update item under Robolectric and checks both outcomes. With no
 * update offered, the menu says the app is up to date, stores false under "update_available" and
 * hides the update card. With ShadowOfferedUpdate applied, it shows the update dialog, stores true
 * and shows the card, and a menu built afterwards shows the card too.
 */
package np.com.softwel.householdquestionnaire_sh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Check for update, through the menu, against the update-service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest {

    /**
     * Makes the store offer a newer version: code among the tests alone.
     */
    @Implements(AppUpdateInfo.class)
    public static class ShadowOfferedUpdate {
        /**
         * Robolectric calls this in place of AppUpdateInfo.updateAvailability, so every
         * AppUpdateInfo in a test using this shadow reports this value.
         */
        @Implementation
        protected int updateAvailability() {
            return 2;
        }
    }

    /**
     * Builds a fully set-up menu and taps the check-for-update item; the answer comes later, so
     * callers wait for its message.
     */
    private static MenuActivity checkForUpdate() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        shadowOf(menu).clickMenuItem(R.id.action_check_update);
        return menu;
    }

    @Test
    public void upToDateAppIsToldSo() {
        MenuActivity menu = checkForUpdate();
        Phone.waitFor(() -> Phone.shows(menu, "No Update Available. App is up to date"));
        // The default passed is true, so this passes only when the menu has actually stored false,
        // not when the key is missing.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("update_available", true));
        assertEquals(View.GONE, menu.findViewById(R.id.cv_update_available).getVisibility());
    }

    /**
     * instrumentedPackages makes Robolectric instrument the Play Core classes, which the shadow
     * needs in order to replace AppUpdateInfo's method.
     */
    @Test
    @Config(shadows = ShadowOfferedUpdate.class, instrumentedPackages = "com.google.android.play.core")
    public void offeredUpdateIsShownOnTheMenu() {
        MenuActivity menu = checkForUpdate();
        Phone.waitFor(() -> Phone.latestDialogMessage().equals("Please update your app"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("update_available", false));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.cv_update_available).getVisibility());
        // A second menu built from scratch shows the card as well, so the card's state outlives
        // the activity that received the answer.
        MenuActivity reopened = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.cv_update_available).getVisibility());
    }
}
