/*
 * Checks that ExternalDatabase and InternalDatabase open files left at older schema versions.
 * writeOldSurvey rebuilds tbl_household as it stood at a given version and inserts one survey. For
 * versions 2 and up, it derives the table from the current onCreate schema minus the later columns
 * in ADDED. It then stamps the SQLite user version. Opening through ExternalDatabase must upgrade
 * the file to version 8 with the survey intact. A version-1 reference database and an Edit of an
 * old survey through the menu are checked the same way.
 */
package np.com.softwel.householdquestionnaire_sh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import np.com.softwel.householdquestionnaire_sh.database.ExternalDatabase;
import np.com.softwel.householdquestionnaire_sh.database.InternalDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Survey files written by older versions of the app, opened by this one.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSurveyFilesTest {
    /**
     * The survey's db_name, and in the edit test also its folder and file name.
     */
    static final String OLD = "HSH_22222_20200101_3";

    /**
     * The columns that each version added to tbl_household over the one before, as ExternalDatabase's
     * ALTER statements add them; index i holds what version i + 3 added.
     */
    static final List<List<String>> ADDED = Arrays.asList(
            Arrays.asList("province_code", "district_code", "muni_code"),
            Arrays.asList("photo_1", "photo_2", "photo_3", "photo_4", "photo_5", "photo_6"),
            Arrays.asList("tubewell_depth", "tubewell_platform", "tubewell_water_taste", "tubewell_water_smell",
                    "tubewell_water_color", "tubewell_water_turbidity", "tubewell_water_effect_on_teeth",
                    "tubewell_arsenic_test", "tubewell_arsenic_test_status", "tubewell_clothes_stained", "tubewell_photo",
                    "water_12mnths_availability", "water_purification_method", "other_water_purification_method",
                    "house_cleanliness_observed", "toilet_used_by_neighbours", "toilet_wall_material",
                    "water_source_distance_from_pit", "toilet_renovation_status", "toilet_renovation_type",
                    "toilet_cleanliness_observed", "toilet_pit_cleaner", "db_version"),
            Arrays.asList("fam_head_contact_no", "tubewell_pipe_sys_project_status", "tubewell_condition", "tubewell_type",
                    "households_using_tubewell", "population_using_tubewell", "tubewell_treatment_system",
                    "tubewell_fecal_contamination", "tubewell_arsenic_contamination", "tubewell_constructed_year",
                    "tubewell_construction_cost", "private_toilet", "disabled_friendly_toilet",
                    "soap_in_hand_washing_station", "water_in_hand_washing_station"),
            Arrays.asList("agency_name"),
            Arrays.asList("tubewell_water_adequacy"));

    /** Version 1's table, with the name and age that later became informer_name and informer_age. */
    static final String VERSION_1 = "CREATE TABLE tbl_household (id INTEGER PRIMARY KEY AUTOINCREMENT, db_name VARCHAR, "
            + "uuid VARCHAR(256), ward_no VARCHAR, village VARCHAR, latitude REAL(50), longitude REAL(50), "
            + "elevation REAL(50), date VARCHAR, name VARCHAR, age VARCHAR, contact_no VARCHAR, fam_no VARCHAR, "
            + "other_income_source VARCHAR, toilet_construction_cost VARCHAR, toilet_construction_yr_mnth VARCHAR, "
            + "treatment_land_area VARCHAR)";

    static List<String> columns(SQLiteDatabase db) {
        List<String> columns = new ArrayList<>();
        try (Cursor info = db.rawQuery("PRAGMA table_info(tbl_household)", null)) {
            while (info.moveToNext()) {
                columns.add(info.getString(1) + " " + info.getString(2));
            }
        }
        return columns;
    }

    /**
     * Writes a survey file as that version of the app left it, with one survey in it.
     */
    static void writeOldSurvey(File file, int version) {
        // Creates the parent folder first, because SQLite creates only the file itself.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        ContentValues survey = new ContentValues();
        survey.put("db_name", OLD);
        survey.put("uuid", "OLD-UUID-" + version);
        survey.put("ward_no", "5");
        survey.put("village", "Purano Tole");
        // Version 1 uses the fixed table, whose answer columns are name and age; every later
        // version is cut from the current schema and uses informer_name and informer_age.
        if (version == 1) {
            db.execSQL(VERSION_1);
            survey.put("name", "Hari Thapa");
            survey.put("age", "61");
        } else {
            // An in-memory database receives the current schema from ExternalDatabase.onCreate
            // only so its columns can be read.
            SQLiteDatabase current = SQLiteDatabase.create(null);
            new ExternalDatabase(RuntimeEnvironment.getApplication()).onCreate(current);
            List<String> columns = new ArrayList<>();
            for (String column : columns(current)) {
                boolean later = false;
                // subList(version - 2, ...) covers what version + 1 and later added, since index i
                // holds version i + 3. Worked example: version 5 gives subList(3, 6), which drops
                // the columns of versions 6, 7 and 8 and keeps those of 3 to 5; version 2 drops
                // every list.
                for (List<String> added : ADDED.subList(version - 2, ADDED.size())) {
                    later |= added.contains(column.split(" ")[0]);
                }
                // The id column is left out because the CREATE below adds it with AUTOINCREMENT;
                // "id " with its space matches only the column named id.
                if (!later && !column.startsWith("id ")) {
                    columns.add(column);
                }
            }
            current.close();
            db.execSQL("CREATE TABLE tbl_household (id INTEGER PRIMARY KEY AUTOINCREMENT, " + String.join(", ", columns) + ")");
            survey.put("informer_name", "Hari Thapa");
            survey.put("informer_age", "61");
        }
        db.insert("tbl_household", null, survey);
        // SQLiteOpenHelper compares this user version with its own on the next open and upgrades
        // from it.
        db.setVersion(version);
        db.close();
    }

    @Test
    public void everyOlderVersionIsUpgradedWithItsSurveys() {
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath(ExternalDatabase.DATABASE_NAME);
        SQLiteDatabase fresh = SQLiteDatabase.create(null);
        // The column count of a freshly created file is what every upgrade must reach.
        new ExternalDatabase(context).onCreate(fresh);
        List<String> current = columns(fresh);
        fresh.close();
        for (int version = 1; version <= 7; version++) {
            // Each round starts from no file, so each version is upgraded on its own.
            SQLiteDatabase.deleteDatabase(file);
            writeOldSurvey(file, version);
            ExternalDatabase opened = new ExternalDatabase(context);
            // Reading the survey opens the file and runs the upgrade; for version 1 the old name
            // and age must come out as informer_name and informer_age.
            List<Household_model> surveys = opened.getHHDetails(OLD);
            assertEquals("version " + version, 1, surveys.size());
            assertEquals("version " + version, "OLD-UUID-" + version, surveys.get(0).getUuid());
            assertEquals("version " + version, "Purano Tole", surveys.get(0).getVillage());
            assertEquals("version " + version, "Hari Thapa", surveys.get(0).getInformer_name());
            assertEquals("version " + version, "61", surveys.get(0).getInformer_age());
            SQLiteDatabase upgraded = opened.getReadableDatabase();
            assertEquals("version " + version, 8, upgraded.getVersion());
            // Only the number of columns is compared with the fresh schema, not their names.
            assertEquals("version " + version, current.size(), columns(upgraded).size());
            opened.close();
        }
    }

    @Test
    public void referenceListsOfVersion1GainTheAgencyTable() {
        Context context = RuntimeEnvironment.getApplication();
        // Writes household_sh_internal.db at version 1 with only the province, districts and
        // municipality tables and one province row.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("household_sh_internal.db"), null);
        db.execSQL("CREATE TABLE province (id INTEGER PRIMARY KEY AUTOINCREMENT, province_name VARCHAR, province_code VARCHAR)");
        db.execSQL("CREATE TABLE districts (id INTEGER PRIMARY KEY AUTOINCREMENT, district_code VARCHAR, district_name VARCHAR, province_code VARCHAR)");
        db.execSQL("CREATE TABLE municipality (id INTEGER PRIMARY KEY AUTOINCREMENT, mun_name VARCHAR, mun_code VARCHAR, province_code VARCHAR, district_code VARCHAR)");
        db.execSQL("INSERT INTO province (province_name, province_code) VALUES ('बागमती', '3')");
        db.setVersion(1);
        db.close();

        // Opening upgrades it: the province row survives, and an agency can be added and read back
        // by name.
        InternalDatabase lists = new InternalDatabase(context);
        assertEquals("बागमती", lists.getProvinces().get(0).getProvince_name());
        ContentValues agency = new ContentValues();
        agency.put("org_id", "2");
        agency.put("org_name", "Water Aid Nepal");
        agency.put("prg_short_name", "WAN");
        lists.addAgency(new ContentValues[]{agency});
        assertEquals(Arrays.asList("Water Aid Nepal"), lists.getAgencies());
    }

    @Test
    public void oldSurveyPickedUnderEditOpensWithItsAnswers() throws Exception {
        SurveyServerStandIn.start();
        Phone.ready();
        MenuActivity menu = MenuServerJobsTest.openMenu();
        MenuServerJobsTest.logInAndSync(menu, MenuServerJobsTest.USER, MenuServerJobsTest.PASSWORD);
        // A version-5 survey file is placed under OLD's folder in the export folder, so Edit lists
        // it with the other saved surveys.
        writeOldSurvey(menu.getFile(OLD + "/", OLD + ".db"), 5);
        menu.findViewById(R.id.btn_edit).performClick();
        AlertDialog list = Phone.latestDialog();
        MenuServerJobsTest.pick(menu.notUploadedList, OLD);
        Phone.click(list, AlertDialog.BUTTON_POSITIVE);
        // The menu's intent opens NewMainActivity, which shows the old survey's ward, village and
        // informer name in its fields.
        NewMainActivity form = Robolectric.buildActivity(NewMainActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals("5", form.wardNoField.getText().toString());
        assertEquals("Purano Tole", form.villageField.getText().toString());
        assertEquals("Hari Thapa", form.informerNameField.getText().toString());
    }
}
