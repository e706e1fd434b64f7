/*
 * Drives the survey app under Robolectric as a surveyor would. The tests open the menu and, where
 * they need it, log in and sync through MenuServerJobsTest, enter a code in the new-survey dialog
 * and build NewMainActivity from the intent the menu started. The helpers chain as newForm →
 * startNewForm → newSurvey → enterCode. fillValid gives answers that pass check_validation, and
 * savedValue reads one column back from an exported survey file. Phone supplies the network, GPS
 * fixes and the camera, and idles the main looper after each step so that listeners and posted
 * work have run before anything is asserted.
 */
package np.com.softwel.householdquestionnaire_sh;

import static np.com.softwel.householdquestionnaire_sh.MenuServerJobsTest.PASSWORD;
import static np.com.softwel.householdquestionnaire_sh.MenuServerJobsTest.USER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import np.com.softwel.householdquestionnaire_sh.database.ExternalDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

/**
 * New survey, the survey form (NewMainActivity), edit and Save to Downloads, driven through the
 * menu and the form as a surveyor would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SurveyFormTest {
    /** 2026-12-18 20:00 UTC, which is already 2026/12/19 in Nepal (GMT+5:45). */
    static final long FIX_TIME = 1797624000000L;
    /**
     * The survey name the form writes for code 12345 after fillValid's fix at FIX_TIME. It serves
     * as the db_name column, the folder name and the file stem of the export, and as the stem of
     * the .hsh copy in Downloads.
     */
    static final String SAVED = "HSH_12345_20261219_7";

    /**
     * Runs before every test. Phone.ready connects WIFI and grants fine location. It also clears
     * FileProvider's static path cache so this test's folders are read afresh, and registers a
     * camera app for ACTION_IMAGE_CAPTURE, which takePhoto relies on.
     */
    @Before
    public void setUp() throws Exception {
        SurveyServerStandIn.start();
        Phone.ready();
    }

    /**
     * Types the code into the menu's new-survey dialog and presses Continue.
     */
    static AlertDialog enterCode(MenuActivity menu, String code) {
        // The dialog is fetched right after the click with no idle in between, so the menu must
        // show it during the click itself.
        menu.findViewById(R.id.btn_new).performClick();
        AlertDialog dialog = Phone.latestDialog();
        ((EditText) dialog.findViewById(R.id.et_unique_code)).setText(code);
        dialog.findViewById(R.id.btn_continue).performClick();
        // The dialog is returned because a refused code leaves it open with its reason in
        // tv_message, which callers read.
        return dialog;
    }

    /**
     * Logs in, syncs and starts a new survey with code 12345; the menu's intent for the form.
     */
    static Intent newSurvey(MenuActivity menu) {
        // Login and sync come first: without them the new-survey button shows a message instead of
        // the code dialog, as newSurveyRefusesBadOrUsedCodes checks.
        MenuServerJobsTest.logInAndSync(menu, USER, PASSWORD);
        enterCode(menu, "12345");
        // getNextStartedActivity takes the intent off the shadow's queue. It is null when the code
        // was refused.
        return shadowOf(menu).getNextStartedActivity();
    }

    static NewMainActivity newForm() {
        return startNewForm().get();
    }

    static ActivityController<NewMainActivity> startNewForm() {
        // setup runs the form's lifecycle up to resumed with the menu's intent, so the unique_code
        // and uuid extras are in place from onCreate.
        return Robolectric.buildActivity(NewMainActivity.class, newSurvey(MenuServerJobsTest.openMenu())).setup();
    }

    static void tap(View view) {
        view.performClick();
        // Section toggles and spinner listeners run on the main looper, so every tap is followed
        // by an idle before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Answers every question that check_validation asks, with toilet and hand washing "छ", after
     * a GPS fix.
     */
    static void fillValid(NewMainActivity form) {
        // Province, district and municipality are chosen in that order, each choose idling so its
        // listener runs before the next list is used. A code such as "30102" matches its
        // "code--name" entry by prefix.
        Phone.choose(form.agencySpinner, "Water Aid Nepal");
        Phone.choose(form.provinceSpinner, "3");
        Phone.choose(form.districtSpinner, "301");
        Phone.choose(form.municipalitySpinner, "30102");
        form.wardNoField.setText("4");
        // Tapping the FAB starts location updates. Only then can the simulated fix reach the form
        // and fill coordinates and date.
        tap(form.locationFab);
        Phone.gpsFix(form, 27.6781, 85.2775, 1342.456, FIX_TIME, false);
        form.villageField.setText("Naya Bazar");
        form.informerNameField.setText("Sita Maharjan");
        Phone.choose(form.informerEthnicitySpinner, "जनजाति");
        form.informerAgeField.setText("42");
        Phone.choose(form.informerGenderSpinner, "महिला");
        form.famHeadNameField.setText("Ram Maharjan");
        form.famHeadContactField.setText("9800000000");
        Phone.choose(form.famHeadEthnicitySpinner, "जनजाति");
        Phone.choose(form.femaleFamHeadStatusSpinner, "छैन");
        form.maleNumField.setText("3");
        form.girlBelow5NumField.setText("1");
        form.disabledMemberNumField.setText("0");
        // The multi-select spinner takes DialogInterface-style clicks (dialog, index, checked).
        // Indexes 0 and 2 are saved as the comma-joined "कृषि,व्यापार".
        form.mainIncomeSourceSpinner.onClick(null, 0, true);
        form.mainIncomeSourceSpinner.onClick(null, 2, true);
        // Opens the water section as a surveyor would. A second tap on the same header would close
        // it again, which the validation test uses on the cleanliness header.
        tap(form.waterRelatedLabel);
        Phone.choose(form.sourceOfWaterSpinner, "सार्वजनिक धारा");
        tap(form.cleanlinessLabel);
        // With toilet and hand washing answered "छ", their follow-up spinners stay enabled (they
        // are disabled for "छैन"), so they are answered too.
        Phone.choose(form.toiletAvailabilitySpinner, "छ");
        Phone.choose(form.privateToiletSpinner, "छ");
        Phone.choose(form.disabledFriendlyToiletSpinner, "छैन");
        Phone.choose(form.toiletTypeSpinner, "फ्लस/पोर फ्लस");
        Phone.choose(form.toiletConnectionSpinner, "सेप्टिक ट्याङ्की");
        Phone.choose(form.handWashingFacilitiesSpinner, "छ");
        Phone.choose(form.soapInHandWashingSpinner, "छ");
        Phone.choose(form.waterInHandWashingSpinner, "छ");
    }

    static String savedValue(File db, String column) {
        // Opens the exported file read-only and returns the first row's column as a string. An
        // empty tbl_household fails the test at moveToFirst.
        SQLiteDatabase survey = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The column name goes straight into the SQL text, so callers pass only known column
        // names.
        try (Cursor row = survey.rawQuery("SELECT " + column + " FROM tbl_household", null)) {
            assertTrue(row.moveToFirst());
            return row.getString(0);
        } finally {
            // The finally block closes the database after try-with-resources has closed the
            // cursor.
            survey.close();
        }
    }

    @Test
    public void newSurveyInsertsARowAndOpensTheForm() {
        MenuActivity menu = MenuServerJobsTest.openMenu();
        // The form's intent carries the typed code and a uuid. The single images row under that
        // uuid shows the new survey was stored before the form opened.
        Intent form = newSurvey(menu);
        assertEquals(NewMainActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("12345", form.getStringExtra("unique_code"));
        assertEquals(1, new ExternalDatabase(menu).getImages(form.getStringExtra("uuid")).size());
    }

    @Test
    public void newSurveyRefusesBadOrUsedCodes() {
        MenuActivity menu = MenuServerJobsTest.openMenu();
        // The first press comes before any sync, so the sync message is expected ahead of any code
        // checks.
        menu.findViewById(R.id.btn_new).performClick();
        assertEquals("कृपया डाटा सिङ्क (SYNC) गर्नुहोस्!!\nPlease SYNC data!!", Phone.latestDialogMessage());

        MenuServerJobsTest.logInAndSync(menu, USER, PASSWORD);
        // A four-digit code is refused inside the dialog, which stays open with the five-digit
        // message.
        AlertDialog dialog = enterCode(menu, "1234");
        assertEquals("कृपया ५ अंकको Unique code लेख्नुहोस\nPlease enter 5 digit unique code",
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // A saved survey with the same code 12345 but another date is enough to make the code
        // count as used.
        MenuServerJobsTest.savedSurvey(menu, "U_HSH_12345_20261201_7");
        dialog = enterCode(menu, "12345");
        assertTrue(((TextView) dialog.findViewById(R.id.tv_message)).getText().toString()
                .startsWith("Unique code पहिले नै प्रयोग गरिएको छ"));
        // Null shows that neither refused attempt started the form.
        assertNull(shadowOf(menu).getNextStartedActivity());

        // commit writes synchronously, so the next press already sees no username and asks for
        // login instead.
        PreferenceManager.getDefaultSharedPreferences(menu).edit().remove("username").commit();
        menu.findViewById(R.id.btn_new).performClick();
        assertEquals("कृपया लग इन गर्नुहोस्!!\nPlease Login!!", Phone.latestDialogMessage());
    }

    @Test
    public void validFormIsSavedExportedAndReturnsToTheMenu() {
        NewMainActivity form = newForm();
        assertEquals(USER, form.usernameText.getText().toString());
        // The agency list has three entries before any answers are given.
        assertEquals(3, form.agencySpinner.getCount());
        fillValid(form);
        // After fillValid's choices the district spinner holds three entries, and the municipality
        // reads back in full as "code--name".
        assertEquals(3, form.districtSpinner.getCount());
        assertEquals("30102--कीर्तिपुर", form.municipalitySpinner.getSelectedItem().toString());

        // Saving starts MenuActivity and finishes the form. The export then lands in a folder
        // named SAVED holding SAVED.db.
        tap(form.saveButton);
        assertEquals(MenuActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
        File exported = form.getFile(SAVED + "/", SAVED + ".db");
        assertEquals(SAVED, savedValue(exported, "db_name"));
        assertEquals("30102", savedValue(exported, "muni_code"));
        assertEquals("Water Aid Nepal", savedValue(exported, "agency_name"));
        assertEquals("कृषि,व्यापार", savedValue(exported, "main_fam_income_source"));
        // The stored date is FIX_TIME taken in Nepal time, which is already the next day.
        assertEquals("2026/12/19", savedValue(exported, "date"));
        assertEquals("छ", savedValue(exported, "toilet_availability"));
    }

    @Test
    public void validationStopsAtTheFirstFailingRuleAndOpensItsSection() {
        NewMainActivity form = newForm();
        fillValid(form);
        // Ward "0" fails the first rule checked here, and its message is set as the field's error
        // rather than shown elsewhere.
        form.wardNoField.setText("0");
        assertFalse(form.check_validation());
        assertEquals("वार्ड नं शून्य (0) हुन सक्दैन", form.wardNoField.getError().toString());
        form.wardNoField.setText("4");

        // Tubewell as the water source makes question 11 required. The failed check also opens the
        // tubewell section.
        Phone.choose(form.sourceOfWaterSpinner, "ट्युबवेल");
        assertFalse(form.check_validation());
        assertTrue(Phone.shows(form, "कृपया प्रशन 11 को उत्तर छान्नुहोस्"));
        assertEquals(View.VISIBLE, form.tubewellLayout.getVisibility());
        // Ten seconds of main-looper time pass so delayed work posted by this failure has run
        // before the next case.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // Switching back to "मूल" drops the tubewell requirement. The toilet question is set to
        // its placeholder, and the header tap closes the section fillValid opened, so its VISIBLE
        // state afterwards comes from validation.
        Phone.choose(form.sourceOfWaterSpinner, "मूल");
        Phone.choose(form.toiletAvailabilitySpinner, "छान्नुहोस्");
        tap(form.cleanlinessLabel);
        assertFalse(form.check_validation());
        assertTrue(Phone.shows(form, "कृपया प्रशन 23 घरमा शौचालय छ/छैन छान्नुहोस्"));
        assertEquals(View.VISIBLE, form.cleanlinessLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // With both municipality and toilet now unanswered, the municipality message wins, so that
        // rule is checked before question 23.
        Phone.choose(form.municipalitySpinner, "छान्नुहोस्");
        assertFalse(form.check_validation());
        assertTrue(Phone.shows(form, "कृपया नगरपालिका/गाउँपालिका छान्नुहोस्"));
    }

    @Test
    public void dependentQuestionsAndSectionsFollowTheirAnswers() {
        NewMainActivity form = newForm();
        // Each header tap toggles its section: the first opens tubewell, the second closes it.
        tap(form.tubewellLabel);
        assertEquals(View.VISIBLE, form.tubewellLayout.getVisibility());
        tap(form.tubewellLabel);
        assertEquals(View.GONE, form.tubewellLayout.getVisibility());
        // Each of the five headers is toggled once. The tubewell section, closed just before,
        // opens again.
        for (TextView header : new TextView[]{form.waterRelatedLabel, form.tubewellLabel, form.cleanlinessLabel,
                form.toiletRelatedLabel, form.fecalMgmtLabel}) {
            tap(header);
        }

        // "छैन" for toilet availability disables the private-toilet spinner and the construction
        // field, and "छ" enables them again. The pairs below check the other dependent questions
        // both ways.
        Phone.choose(form.toiletAvailabilitySpinner, "छैन");
        assertFalse(form.privateToiletSpinner.isEnabled());
        assertFalse(form.toiletConstructionField.isEnabled());
        Phone.choose(form.toiletAvailabilitySpinner, "छ");
        assertTrue(form.privateToiletSpinner.isEnabled());

        Phone.choose(form.waterPurificationDoneSpinner, "गरिदैन");
        assertFalse(form.waterPurificationSpinner.isEnabled());
        Phone.choose(form.waterPurificationDoneSpinner, "सधैं गरिन्छ");
        assertTrue(form.waterPurificationSpinner.isEnabled());

        Phone.choose(form.handWashingFacilitiesSpinner, "छैन");
        assertFalse(form.soapInHandWashingSpinner.isEnabled());
        Phone.choose(form.pitLineStatusSpinner, "छैन");
        assertFalse(form.fullTankPeriodSpinner.isEnabled());
        Phone.choose(form.pitLineStatusSpinner, "छ");
        assertTrue(form.fullTankPeriodSpinner.isEnabled());

        Phone.choose(form.sourceOfWaterSpinner, "मूल");
        assertFalse(form.tubewellConditionSpinner.isEnabled());
        Phone.choose(form.sourceOfWaterSpinner, "ट्युबवेल");
        assertTrue(form.tubewellConditionSpinner.isEnabled());
        // A private tubewell disables the household-count field, and a public one enables it.
        Phone.choose(form.tubewellTypeSpinner, "निजी");
        assertFalse(form.householdsUsingTubewellField.isEnabled());
        Phone.choose(form.tubewellTypeSpinner, "सार्वजनिक");
        assertTrue(form.householdsUsingTubewellField.isEnabled());

        Phone.choose(form.toiletRenovationStatusSpinner, "छ");
        assertTrue(form.toiletRenovationTypeSpinner.isEnabled());
        Phone.choose(form.toiletRenovationStatusSpinner, "छैन");
        assertFalse(form.toiletRenovationTypeSpinner.isEnabled());
    }

    @Test
    public void userBoundToAMunicipalityHasItPresetAndLocked() {
        MenuActivity menu = MenuServerJobsTest.openMenu();
        // A second test account whose profile binds it to one municipality. Its form opens with
        // province, district and municipality preselected, and those spinners are disabled.
        MenuServerJobsTest.logInAndSync(menu, "ward@example.org", "ward123");
        enterCode(menu, "54321");
        NewMainActivity form = Robolectric.buildActivity(NewMainActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals("3--बागमती", form.provinceSpinner.getSelectedItem().toString());
        assertEquals("301--काठमाडौं", form.districtSpinner.getSelectedItem().toString());
        assertEquals("30101--काठमाडौं महानगरपालिका", form.municipalitySpinner.getSelectedItem().toString());
        assertFalse(form.provinceSpinner.isEnabled());
        assertFalse(form.municipalitySpinner.isEnabled());
    }

    @Test
    public void cancelAndHomeAskFirstThenLeaveWithoutSaving() {
        NewMainActivity form = newForm();
        fillValid(form);
        tap(form.cancelButton);
        // The negative button of the cancel dialog keeps the form open with its answers.
        Phone.click(Phone.latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(form.isFinishing());
        shadowOf(form).clickMenuItem(android.R.id.home);
        // The home item asks the same question. Its positive button returns to the menu, and no
        // household is stored under SAVED.
        Phone.click(Phone.latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(MenuActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
        assertEquals(0, new ExternalDatabase(form).getHHDetails(SAVED).size());
    }

    @Test
    public void gpsFixFillsTheLocationAndMockFixesAreRefused() {
        ActivityController<NewMainActivity> controller = startNewForm();
        NewMainActivity form = controller.get();
        tap(form.locationFab);
        // A second tap on the FAB must not add a second location listener.
        tap(form.locationFab);
        assertEquals(1, Phone.locationListeners(form));
        assertEquals(View.VISIBLE, form.waitNote.getVisibility());
        Phone.gpsFix(form, 27.6781, 85.2775, 1342.456, FIX_TIME, false);
        assertEquals(View.GONE, form.waitNote.getVisibility());
        assertEquals("27.6781", form.latitudeField.getText().toString());
        assertEquals("85.2775", form.longitudeField.getText().toString());
        // Elevation 1342.456 shows as "1342.46" and accuracy 4.56789 as "4.568 m".
        assertEquals("1342.46", form.elevationField.getText().toString());
        assertEquals("4.568 m", form.accuracyField.getText().toString());
        assertEquals("2026/12/19", form.dateField.getText().toString());

        // The looper clock and the fix time both advance two seconds before each later fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The default locale is Nepali for the next fix. The fields must still read "1300.5" and
        // "4.568 m" with these digits and decimal point.
        Locale.setDefault(new Locale("ne", "NP"));
        Phone.gpsFix(form, 27.6791, 85.2775, 1300.5, FIX_TIME + 2000, false);
        assertEquals("1300.5", form.elevationField.getText().toString());
        assertEquals("4.568 m", form.accuracyField.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A fix flagged as mock raises a warning dialog, and latitude keeps the last real fix's
        // value.
        Phone.gpsFix(form, 1.5, 2.5, 3, FIX_TIME + 4000, true);
        assertEquals("कृपया Mock location प्रयोग नगर्नुहोला !", Phone.latestDialogMessage());
        assertEquals("27.6791", form.latitudeField.getText().toString());
        // Destroying the activity must leave no location listener registered.
        controller.pause().stop().destroy();
        assertEquals(0, Phone.locationListeners(form));
    }

    @Test
    public void photoIsStoredShownAndDeleted() throws Exception {
        NewMainActivity form = newForm();
        // Tapping an empty photo slot launches the camera. takePhoto writes a JPEG to the
        // EXTRA_OUTPUT URI and returns RESULT_OK, and the form stores decodable bytes in the
        // survey's images row.
        tap(form.photo1View);
        Phone.takePhoto(form);
        assertEquals("photo_1.jpg", form.photo1View.getContentDescription().toString());
        byte[] stored = new ExternalDatabase(form).getImages(form.householdUuid).get(0).getPhoto_1();
        assertNotNull(BitmapFactory.decodeByteArray(stored, 0, stored.length));

        tap(form.photo1View);
        // On a filled slot the tap opens a dialog whose negative button clears the stored photo
        // and the view's content description.
        Phone.click(Phone.latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertNull(new ExternalDatabase(form).getImages(form.householdUuid).get(0).getPhoto_1());
        assertEquals("", form.photo1View.getContentDescription().toString());
    }

    @Test
    public void rotationKeepsLocationMultiSelectsAndPhotos() throws Exception {
        ActivityController<NewMainActivity> controller = startNewForm();
        NewMainActivity form = controller.get();
        Phone.choose(form.provinceSpinner, "3");
        Phone.choose(form.districtSpinner, "301");
        Phone.choose(form.municipalitySpinner, "30102");
        // Index 1 of the income list is "पशुपालन" and index 0 of the purification list is
        // "उमाल्ने". Both must survive recreate.
        form.mainIncomeSourceSpinner.onClick(null, 1, true);
        tap(form.waterRelatedLabel);
        Phone.choose(form.waterPurificationDoneSpinner, "सधैं गरिन्छ");
        form.waterPurificationSpinner.onClick(null, 0, true);
        tap(form.photo2View);
        Phone.takePhoto(form);

        // recreate stands in for a rotation. The idle afterwards lets restored spinner selections
        // and their listeners settle before the checks.
        NewMainActivity rotated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("301--काठमाडौं", rotated.districtSpinner.getSelectedItem().toString());
        assertEquals("30102--कीर्तिपुर", rotated.municipalitySpinner.getSelectedItem().toString());
        assertEquals("पशुपालन", rotated.mainIncomeSourceSpinner.getSelectedItemsAsString());
        assertEquals("उमाल्ने", rotated.waterPurificationSpinner.getSelectedItemsAsString());
        assertEquals("photo_2.jpg", rotated.photo2View.getContentDescription().toString());
    }

    /**
     * Fills, photographs and saves a survey through the form; the menu to go back to.
     */
    static MenuActivity saveSurvey() throws Exception {
        NewMainActivity form = newForm();
        fillValid(form);
        tap(form.photo1View);
        Phone.takePhoto(form);
        tap(form.saveButton);
        // A fresh menu is returned rather than the one the form started, which stays unbuilt in
        // the shadow's queue.
        return MenuServerJobsTest.openMenu();
    }

    @Test
    public void editLoadsTheSavedSurveyAndSavesItBackToItsFolder() throws Exception {
        MenuActivity menu = saveSurvey();
        // The household table is emptied first, so the values the form shows afterwards have to
        // come from the picked saved survey.
        new ExternalDatabase(menu).emptyHousehold();
        menu.findViewById(R.id.btn_edit).performClick();
        AlertDialog list = Phone.latestDialog();
        // In the list dialog the positive button edits the picked survey and the neutral one saves
        // it to Downloads.
        MenuServerJobsTest.pick(menu.notUploadedList, SAVED);
        Phone.click(list, AlertDialog.BUTTON_POSITIVE);
        Intent edit = shadowOf(menu).getNextStartedActivity();
        // The edit intent carries edit=1 and the survey's db_name.
        assertEquals(1, edit.getIntExtra("edit", 0));
        assertEquals(SAVED, edit.getStringExtra("db_name"));

        NewMainActivity form = Robolectric.buildActivity(NewMainActivity.class, edit).setup().get();
        assertEquals("4", form.wardNoField.getText().toString());
        assertEquals("Naya Bazar", form.villageField.getText().toString());
        assertEquals("Water Aid Nepal", form.agencySpinner.getSelectedItem().toString());
        assertEquals("30102--कीर्तिपुर", form.municipalitySpinner.getSelectedItem().toString());
        assertEquals("कृषि,व्यापार", form.mainIncomeSourceSpinner.getSelectedItemsAsString());
        assertEquals("छ", form.toiletAvailabilitySpinner.getSelectedItem().toString());
        assertEquals("photo_1.jpg", form.photo1View.getContentDescription().toString());
        tap(form.locationFab);
        // In edit mode the location button refuses to take a new fix.
        assertEquals("GPS Location cannot be edited.", Phone.latestDialogMessage());

        form.villageField.setText("Bhanjyang");
        tap(form.saveButton);
        assertTrue(form.isFinishing());
        // The edited village is written back into the same SAVED folder and file.
        assertEquals("Bhanjyang", savedValue(form.getFile(SAVED + "/", SAVED + ".db"), "village"));
    }

    @Test
    public void editOrSaveWithNothingPickedWarns() {
        MenuActivity menu = MenuServerJobsTest.openMenu();
        MenuServerJobsTest.logInAndSync(menu, USER, PASSWORD);
        menu.findViewById(R.id.btn_edit).performClick();
        // Pressing edit or save with nothing picked gives a message for each button.
        Phone.click(Phone.latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("कुनै एउटा रिपोर्ट छान्नुहोस्\n(Please select a report to edit.)", Phone.latestDialogMessage());
        menu.findViewById(R.id.btn_edit).performClick();
        Phone.click(Phone.latestDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Please select a report to save", Phone.latestDialogMessage());
    }

    @Test
    public void saveToDownloadsCopiesThePickedSurvey() throws Exception {
        MenuActivity menu = saveSurvey();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The public Downloads folder is created beforehand so the copy has a directory to land
        // in.
        downloads.mkdirs();
        menu.findViewById(R.id.btn_edit).performClick();
        AlertDialog list = Phone.latestDialog();
        MenuServerJobsTest.pick(menu.notUploadedList, SAVED);
        Phone.click(list, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Saved to Download folder", Phone.latestToast());
        // The .hsh copy in Downloads must match the exported .db byte for byte.
        assertArrayEquals(Files.readAllBytes(menu.getFile(SAVED + "/", SAVED + ".db").toPath()),
                Files.readAllBytes(new File(downloads, SAVED + ".hsh").toPath()));
    }

    @Test
    public void backWarnsFirstThenMovesTheAppToTheBackground() {
        MenuActivity menu = MenuServerJobsTest.openMenu();
        // The first back press only toasts. The second moves the task to the back rather than
        // finishing.
        menu.onBackPressed();
        assertEquals("Press back again to exit", Phone.latestToast());
        assertFalse(shadowOf(menu).isTaskMovedToBack());
        menu.onBackPressed();
        assertTrue(shadowOf(menu).isTaskMovedToBack());

        NewMainActivity form = newForm();
        // The form follows the same rule: the first back press leaves it in front, and the second
        // moves the task back.
        form.onBackPressed();
        assertFalse(shadowOf(form).isTaskMovedToBack());
        form.onBackPressed();
        assertTrue(shadowOf(form).isTaskMovedToBack());
    }
}
