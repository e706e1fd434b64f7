/*
 * Runs the menu's jobs that talk to the server from SurveyServerStandIn: logging in, including
 * training mode, syncing the reference lists and uploading saved surveys. Results are read back
 * from the default shared preferences, from InternalDatabase, from the upload folders the server
 * keeps per mode and user, and from the menu's own lists. The static helpers are shared with the
 * form tests, which need a logged-in, synced menu or a survey on disk.
 */
package np.com.softwel.householdquestionnaire_sh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import np.com.softwel.householdquestionnaire_sh.database.InternalDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/**
 * Log in, training mode, sync and upload, driven through the menu against the survey-server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuServerJobsTest {
    static final String USER = "surveyor@example.org";
    static final String PASSWORD = "survey123";

    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        SurveyServerStandIn.start();
        Phone.ready();
        // These are the default preferences the menu writes, so each test can check what a job
        // stored.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static MenuActivity openMenu() {
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    /**
     * Taps the login menu item and fills the dialog without submitting it, so a caller can change
     * it first, as the training test does, or press OK itself.
     */
    static AlertDialog openLoginDialog(MenuActivity menu, String user, String password) {
        shadowOf(menu).clickMenuItem(R.id.action_login);
        AlertDialog dialog = Phone.latestDialog();
        ((EditText) dialog.findViewById(R.id.username)).setText(user);
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        return dialog;
    }

    /**
     * Logs in through the menu's dialog and waits for the answer.
     */
    static void logIn(MenuActivity menu, String user, String password) {
        Phone.click(openLoginDialog(menu, user, password), AlertDialog.BUTTON_POSITIVE);
        // Success is known only from the toast, since the answer arrives after the click returns.
        Phone.waitFor(() -> Phone.latestToast().equals("प्रयोगकर्ता विवरण सफलतापूर्वक सेट गरियो"));
    }

    /**
     * Logs in and syncs the reference lists through the menu.
     */
    static void logInAndSync(MenuActivity menu, String user, String password) {
        logIn(menu, user, password);
        menu.findViewById(R.id.btn_sync).performClick();
        Phone.waitFor(() -> Phone.latestToast().equals("Sync complete"));
    }

    @Test
    public void logInStoresTheUser() {
        MenuActivity menu = openMenu();
        logIn(menu, USER, PASSWORD);
        assertEquals(USER, prefs.getString("username", ""));
        assertEquals(PASSWORD, prefs.getString("password", ""));
        // user_id and user_mun are taken from the server's answer for this user.
        assertEquals("7", prefs.getString("user_id", ""));
        assertEquals("0", prefs.getString("user_mun", ""));
        // The default is true, so only a stored false passes.
        assertFalse(prefs.getBoolean("isTraining", true));
    }

    @Test
    public void wrongPasswordRemovesTheUserAndShowsTheServersMessage() {
        MenuActivity menu = openMenu();
        logIn(menu, USER, PASSWORD);
        // A wrong password after a good login shows the server's message and removes the stored
        // keys instead of keeping the earlier login.
        Phone.click(openLoginDialog(menu, USER, "wrong"), AlertDialog.BUTTON_POSITIVE);
        Phone.waitFor(() -> Phone.latestDialogMessage().equals("Invalid Email or Password"));
        assertFalse(prefs.contains("username"));
        assertFalse(prefs.contains("user_id"));
    }

    @Test
    public void emptyFieldSendsNothing() {
        MenuActivity menu = openMenu();
        AlertDialog login = openLoginDialog(menu, USER, "");
        Phone.click(login, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Username or Password is Empty", Phone.latestToast());
        // The toast shows and the login dialog is still the latest one, so no other dialog
        // followed the empty field.
        assertEquals(login, Phone.latestDialog());
    }

    @Test
    public void trainingModeLogsInToTheTrainingServer() {
        MenuActivity menu = openMenu();
        AlertDialog login = openLoginDialog(menu, USER, PASSWORD);
        ((CheckBox) login.findViewById(R.id.cbTraining)).setChecked(true);
        // A user name is already there, so ticking asks whether to keep it; "No" empties both.
        Phone.click(Phone.latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("", ((EditText) login.findViewById(R.id.username)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.password)).getText().toString());

        ((EditText) login.findViewById(R.id.username)).setText(USER);
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        Phone.click(login, AlertDialog.BUTTON_POSITIVE);
        // The flag is awaited rather than a toast; once set, the training label shows on this menu
        // and on any menu opened afterwards.
        Phone.waitFor(() -> prefs.getBoolean("isTraining", false));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tvTrainingMode).getVisibility());
        assertEquals(View.VISIBLE, openMenu().findViewById(R.id.tvTrainingMode).getVisibility());
        String name = "HSH_67890_20261218_7";
        // savedSurvey writes the file directly; upload then places it in the server's training
        // folder for this user rather than the live one.
        savedSurvey(menu, name);
        upload(menu, name);
        assertTrue(new File(SurveyServerStandIn.uploads("training", USER), name + ".db").exists());
    }

    @Test
    public void syncStoresTheReferenceLists() {
        MenuActivity menu = openMenu();
        logInAndSync(menu, USER, PASSWORD);
        // sync_status becomes 1 after a completed sync and stays 0 without one, as the test below
        // checks.
        assertEquals(1, prefs.getInt("sync_status", 0));
        // The lists are read back by province, district and municipality code, and the agency
        // names must match in content and order.
        InternalDatabase lists = new InternalDatabase(menu);
        assertEquals("कोशी", lists.getProvinceNameFromPcode("1").province_name);
        assertEquals("Madhesh", lists.getProvinceNameFromPcode("2").province_name);
        assertEquals("Lalitpur", lists.getDistrictNameFromDcode("302").district_name);
        assertEquals("कीर्तिपुर", lists.getFromMunCode("30102").mun_name);
        assertEquals(Arrays.asList("Water Aid Nepal", "Nepal Red Cross Society"), lists.getAgencies());
    }

    @Test
    public void syncWithoutLoginShowsTheLoginAlert() {
        MenuActivity menu = openMenu();
        menu.findViewById(R.id.btn_sync).performClick();
        // With no stored user, the sync button shows a login alert and sync_status keeps its
        // default.
        assertEquals("कृपया डाटा सिङ्क (SYNC) गर्न लग इन गर्नुहोस्!!\nPlease Login to fetch data.", Phone.latestDialogMessage());
        assertEquals(0, prefs.getInt("sync_status", 0));
    }

    /**
     * A saved survey as the form leaves it: its folder under the export folder, holding its .db.
     */
    static File savedSurvey(CommonActivity activity, String name) {
        // getFile gives NAME/NAME.db under the export folder; a table with only id and db_name is
        // all the upload tests need.
        File db = activity.getFile(name + "/", name + ".db");
        SQLiteDatabase survey = SQLiteDatabase.openOrCreateDatabase(db, null);
        survey.execSQL("CREATE TABLE tbl_household (id INTEGER PRIMARY KEY, db_name VARCHAR)");
        survey.close();
        return db;
    }

    static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built from the adapter rather than taken from the screen, so rows not
            // laid out are found too; the match is on the text of backup_report_name.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.backup_report_name)).getText().toString().equals(name)) {
                // performItemClick fires the list's item click listener for this row, as a tap
                // would.
                list.performItemClick(row, i, i);
                return;
            }
        }
        // A name that is not in the list fails the test, reporting that name.
        throw new AssertionError(name + " is not listed");
    }

    /**
     * Joins the names of all rows with spaces; an empty list gives "".
     */
    static String listed(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.append(((TextView) row.findViewById(R.id.backup_report_name)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * Picks the survey under Upload, then Sync and OK, and waits for the server's answer.
     */
    static void upload(MenuActivity menu, String name) {
        menu.findViewById(R.id.btn_upload).performClick();
        AlertDialog list = Phone.latestDialog();
        pick(menu.notUploadedList, name);
        Phone.click(list, AlertDialog.BUTTON_POSITIVE);
        // The dialog after the list is confirmed too; the wait checks only that the message starts
        // with "Stored NAME.db".
        Phone.click(Phone.latestDialog(), AlertDialog.BUTTON_POSITIVE);
        Phone.waitFor(() -> Phone.latestDialogMessage().startsWith("Stored " + name + ".db"));
    }

    @Test
    public void uploadSendsThePickedSurveyAndMarksItUploaded() {
        MenuActivity menu = openMenu();
        logIn(menu, USER, PASSWORD);
        String name = "HSH_12345_20261218_7";
        savedSurvey(menu, name);
        upload(menu, name);

        // A successful upload renames the local folder and file with the "U_" prefix, while the
        // server keeps the file under its plain name in the live folder for this user.
        assertTrue(menu.getFile("U_" + name + "/", "U_" + name + ".db").exists());
        assertTrue(new File(SurveyServerStandIn.uploads("live", USER), name + ".db").exists());
        // Reopening Upload rebuilds both lists, now with the survey only under uploaded.
        menu.findViewById(R.id.btn_upload).performClick();
        assertEquals("U_" + name, listed(menu.uploadedList));
        assertEquals("", listed(menu.notUploadedList));
    }

    @Test
    public void uploadWithNothingPickedWarns() {
        MenuActivity menu = openMenu();
        menu.findViewById(R.id.btn_upload).performClick();
        // Pressing OK with no row picked shows this warning instead of going on.
        Phone.click(Phone.latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("कुनै एउटा रिपोर्ट छान्नुहोस्\n(No report selected. Please select a report.)", Phone.latestDialogMessage());
    }

    @Test
    public void uploadWithTheServerUnreachableSaysNoInternet() {
        MenuActivity menu = openMenu();
        String name = "HSH_54321_20261218_7";
        savedSurvey(menu, name);
        menu.findViewById(R.id.btn_upload).performClick();
        AlertDialog list = Phone.latestDialog();
        pick(menu.notUploadedList, name);
        Phone.click(list, AlertDialog.BUTTON_POSITIVE);
        String proxyPort = System.getProperty("http.proxyPort");
        // The HTTP proxy port is set to 9 only around the confirming click, so the upload cannot
        // reach the server; finally puts the earlier value back for later tests.
        System.setProperty("http.proxyPort", "9");
        try {
            Phone.click(Phone.latestDialog(), AlertDialog.BUTTON_POSITIVE);
            Phone.waitFor(() -> Phone.latestDialogMessage().equals("No Internet Connection!!"));
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
        }
        // After the failed upload the survey keeps its folder without the prefix.
        assertTrue(menu.getFile(name + "/", name + ".db").exists());
    }
}
