/*
 * Exercises MainActivity, the older survey form, end to end under Robolectric: filling and saving,
 * preselection for a logged-in user, questions enabled by their answers, validation order, GPS
 * fixes, photos and reopening a saved survey. The start helper redirects the menu's next intent to
 * MainActivity. fillValid supplies one answer for each rule the form checks. SurveyFormTest's
 * helpers tap, save and read the exported database.
 */
package np.com.softwel.householdquestionnaire_sh;

import static np.com.softwel.householdquestionnaire_sh.SurveyFormTest.FIX_TIME;
import static np.com.softwel.householdquestionnaire_sh.SurveyFormTest.SAVED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;

import np.com.softwel.householdquestionnaire_sh.database.ExternalDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

/**
 * The older survey form, started by an intent as the menu starts NewMainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        SurveyServerStandIn.start();
        Phone.ready();
    }

    static MainActivity open(Intent menusIntent) {
        return start(menusIntent).get();
    }

    /**
     * Keeps the menu's intent with its extras but swaps its target for MainActivity in the same
     * package, so this form opens with what the menu would hand NewMainActivity; setup() takes it
     * through create, start and resume.
     */
    static ActivityController<MainActivity> start(Intent menusIntent) {
        menusIntent.setClassName(menusIntent.getComponent().getPackageName(), MainActivity.class.getName());
        return Robolectric.buildActivity(MainActivity.class, menusIntent).setup();
    }

    /**
     * Opens the menu, starts a new survey from it and redirects that intent to this form.
     */
    static MainActivity newForm() {
        return open(SurveyFormTest.newSurvey(MenuServerJobsTest.openMenu()));
    }

    /**
     * Fills every answer check_validation needs: province, district and municipality in that
     * order, a ward, a GPS fix taken after tapping the location button, a village, an income
     * source and the two yes/no questions.
     */
    static void fillValid(MainActivity form) {
        Phone.choose(form.provinceSpinner, "बागमती");
        Phone.choose(form.districtSpinner, "काठमाडौं");
        Phone.choose(form.municipalitySpinner, "कीर्तिपुर");
        form.wardNo.setText("4");
        SurveyFormTest.tap(form.locationFab);
        Phone.gpsFix(form, 27.6781, 85.2775, 1342.456, FIX_TIME, false);
        form.village.setText("Naya Bazar");
        // Calls the multi-choice click handler directly, as its dialog would when item 0 is
        // ticked; item 0 is the value later saved as main_fam_income_source.
        form.mainIncomeSource.onClick(null, 0, true);
        Phone.choose(form.toiletAvailability, "छ");
        Phone.choose(form.soapHandWashingFacilities, "छ");
    }

    @Test
    public void validFormIsSavedExportedAndReturnsToTheMenu() {
        MainActivity form = newForm();
        fillValid(form);
        // After the choices in fillValid the district spinner holds three entries and the
        // municipality code is already set before saving; the same code appears in the saved file.
        assertEquals(3, form.districtSpinner.getCount());
        assertEquals("30102", form.municipalityCode);
        // Saving returns to MenuActivity and writes SAVED.db inside a folder named SAVED, from
        // which savedValue reads single columns back.
        SurveyFormTest.tap(form.saveButton);
        assertEquals(MenuActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        File exported = form.getFile(SAVED + "/", SAVED + ".db");
        assertEquals("30102", SurveyFormTest.savedValue(exported, "muni_code"));
        assertEquals("3", SurveyFormTest.savedValue(exported, "province_code"));
        assertEquals("कृषि", SurveyFormTest.savedValue(exported, "main_fam_income_source"));
        assertEquals("छ", SurveyFormTest.savedValue(exported, "soap_hand_washing_facilities"));
    }

    @Test
    public void usersMunicipalityIsPreselected() {
        MenuActivity menu = MenuServerJobsTest.openMenu();
        // A different user logs in and syncs; entering a code then starts a form whose place
        // spinners already show that user's province, district and municipality.
        MenuServerJobsTest.logInAndSync(menu, "ward@example.org", "ward123");
        SurveyFormTest.enterCode(menu, "54321");
        MainActivity form = open(shadowOf(menu).getNextStartedActivity());
        assertEquals("बागमती", form.provinceSpinner.getSelectedItem().toString());
        assertEquals("काठमाडौं", form.districtSpinner.getSelectedItem().toString());
        assertEquals("काठमाडौं महानगरपालिका", form.municipalitySpinner.getSelectedItem().toString());
    }

    @Test
    public void dependentQuestionsFollowTheirAnswers() {
        // Each dependent field starts disabled and is enabled only by the given answer of its
        // controlling spinner, checked pair by pair.
        MainActivity form = newForm();
        assertFalse(form.toiletType.isEnabled());
        Phone.choose(form.toiletAvailability, "छ");
        assertTrue(form.toiletType.isEnabled());
        assertFalse(form.tankCleaner.isEnabled());
        Phone.choose(form.pitLineStatus, "छ");
        assertTrue(form.tankCleaner.isEnabled());
        assertFalse(form.otherWaterPurificationMethod.isEnabled());
        Phone.choose(form.waterPurificationMethod, "अन्य");
        assertTrue(form.otherWaterPurificationMethod.isEnabled());
        assertFalse(form.tubewellArsenicTestStatus.isEnabled());
        Phone.choose(form.tubewellArsenicTest, "छ");
        assertTrue(form.tubewellArsenicTestStatus.isEnabled());
        assertFalse(form.toiletRenovationType.isEnabled());
        Phone.choose(form.toiletRenovationStatus, "छ");
        assertTrue(form.toiletRenovationType.isEnabled());
    }

    @Test
    public void validationStopsAtTheFirstFailingRule() {
        MainActivity form = newForm();
        // An empty form fails on its first rule, whose message shows on screen rather than as a
        // field error.
        assertFalse(form.check_validation());
        assertTrue(Phone.shows(form, "कृपया प्रदेश छान्नुहोस्"));
        // Moves main-looper time ten seconds forward before the next round of checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // From here the form is valid except for one field at a time, and each field is put right
        // before the next is broken, so each false result comes from the rule under test.
        fillValid(form);
        form.wardNo.setText("");
        assertFalse(form.check_validation());
        assertEquals("वार्ड नं खाली हुन सक्दैन", form.wardNo.getError().toString());
        form.wardNo.setText("4");
        // "0.0" parses as zero; this rule reports through a dialog, not a field error.
        form.latitude.setText("0.0");
        assertFalse(form.check_validation());
        assertEquals("अक्षांश शून्य हुन सक्दैन (0)", Phone.latestDialogMessage());
        form.latitude.setText("27.6781");

        // Answering the arsenic test question requires its follow-up, and choosing the other
        // purification method requires its text; only with both answered does validation pass.
        Phone.choose(form.tubewellArsenicTest, "छ");
        assertFalse(form.check_validation());
        assertTrue(Phone.shows(form, "आर्सेनिक देखियो कि देखिएन छान्नुहोस्"));
        Phone.choose(form.tubewellArsenicTestStatus, "देखिएन");
        Phone.choose(form.waterPurificationMethod, "अन्य");
        assertFalse(form.check_validation());
        assertEquals("अन्य पानि शुद्धिकरण/ प्रशोधन उल्लेख गर्नुहोस्", form.otherWaterPurificationMethod.getError().toString());
        form.otherWaterPurificationMethod.setText("Ceramic filter");
        assertTrue(form.check_validation());
    }

    @Test
    public void gpsFixFillsTheLocationAndMockFixesAreRefused() {
        // The controller is kept so the activity can be taken through pause, stop and destroy at
        // the end.
        ActivityController<MainActivity> controller = start(SurveyFormTest.newSurvey(MenuServerJobsTest.openMenu()));
        MainActivity form = controller.get();
        SurveyFormTest.tap(form.locationFab);
        // Each tap on the location button registers a listener, so two taps give the count of two
        // asserted next.
        SurveyFormTest.tap(form.locationFab);
        assertEquals(2, Phone.locationListeners(form));
        // Worked example: elevation 1342.456 is shown rounded as "1342.46", while 1300.5 later
        // shows as "1300.5" with no trailing zero; accuracy and date come from the same fix.
        Phone.gpsFix(form, 27.6781, 85.2775, 1342.456, FIX_TIME, false);
        assertEquals("27.6781", form.latitude.getText().toString());
        assertEquals("1342.46", form.elevation.getText().toString());
        assertEquals("4.568 m", form.accuracy.getText().toString());
        assertEquals("2026/12/19", form.date.getText().toString());
        // Advances main-looper time two seconds between fixes, in step with the fix times, which
        // are 2000 ms apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With the default locale set to Nepali, the elevation is still written with Latin digits
        // and a dot.
        Locale.setDefault(new Locale("ne", "NP"));
        Phone.gpsFix(form, 27.6791, 85.2775, 1300.5, FIX_TIME + 2000, false);
        assertEquals("1300.5", form.elevation.getText().toString());
        assertEquals("4.568 m", form.accuracy.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A fix flagged as mock is refused with a dialog, and latitude keeps the last real fix's
        // value.
        Phone.gpsFix(form, 1.5, 2.5, 3, FIX_TIME + 4000, true);
        assertEquals("कृपया Mock location प्रयोग नगर्नुहोला !", Phone.latestDialogMessage());
        assertEquals("27.6791", form.latitude.getText().toString());
        // Destroying the activity leaves no location listener registered.
        controller.pause().stop().destroy();
        assertEquals(0, Phone.locationListeners(form));
    }

    @Test
    public void photoIsStoredShownAndDeleted() throws Exception {
        MainActivity form = newForm();
        // Tapping the third photo slot and taking a photo stores the image under the form's uuid
        // and sets the slot's content description to the file name.
        SurveyFormTest.tap(form.photo3View);
        Phone.takePhoto(form);
        assertEquals("photo_3.jpg", form.photo3View.getContentDescription().toString());
        assertNotNull(new ExternalDatabase(form).getImages(form.uuid).get(0).getPhoto_3());

        // A second tap on a filled slot opens a dialog whose negative button clears it.
        SurveyFormTest.tap(form.photo3View);
        Phone.click(Phone.latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        byte[] cleared = new ExternalDatabase(form).getImages(form.uuid).get(0).getPhoto_3();
        // decodeByteArray returns null for bytes that are not an image, including an empty array,
        // so this holds however the slot's bytes are cleared.
        assertNull(BitmapFactory.decodeByteArray(cleared, 0, cleared.length));
        assertEquals("", form.photo3View.getContentDescription().toString());
    }

    @Test
    public void editLoadsTheSavedSurveyWithOrWithoutItsUploadedPrefix() throws Exception {
        // The saved survey is picked from the not-uploaded list under Edit, and the form opened
        // from the menu's intent shows its answers, with the ticked income sources joined by a
        // comma.
        MenuActivity menu = SurveyFormTest.saveSurvey();
        menu.findViewById(R.id.btn_edit).performClick();
        AlertDialog list = Phone.latestDialog();
        MenuServerJobsTest.pick(menu.notUploadedList, SAVED);
        Phone.click(list, AlertDialog.BUTTON_POSITIVE);
        MainActivity form = open(shadowOf(menu).getNextStartedActivity());
        assertEquals("4", form.wardNo.getText().toString());
        assertEquals("Naya Bazar", form.village.getText().toString());
        assertEquals("कीर्तिपुर", form.municipalitySpinner.getSelectedItem().toString());
        assertEquals("कृषि,व्यापार", form.mainIncomeSource.getSelectedItemsAsString());
        assertEquals("photo_1.jpg", form.photo1View.getContentDescription().toString());

        // renameFolder on the selected folder gives it the "U_" prefix, which moves it to the
        // uploaded list.
        menu.selectedFolder = SAVED;
        menu.renameFolder();
        menu.findViewById(R.id.btn_edit).performClick();
        list = Phone.latestDialog();
        MenuServerJobsTest.pick(menu.uploadedList, "U_" + SAVED);
        Phone.click(list, AlertDialog.BUTTON_POSITIVE);
        // The intent carries the prefixed name in "db_name", yet the form loads the same answers
        // and its currentDbName drops the prefix.
        Intent uploaded = shadowOf(menu).getNextStartedActivity();
        assertEquals("U_" + SAVED, uploaded.getStringExtra("db_name"));
        form = open(uploaded);
        assertEquals("Naya Bazar", form.village.getText().toString());
        assertEquals(SAVED, form.currentDbName);
    }
}
