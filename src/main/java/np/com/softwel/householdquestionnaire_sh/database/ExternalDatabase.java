/*
 * Stores household survey records in one SQLite table held in a separate database file, and
 * provides the reads and writes that other code runs against it. SQLiteOpenHelper controls the
 * table's lifecycle: the first getReadableDatabase or getWritableDatabase call creates the table
 * through onCreate, or runs onUpgrade when the file's stored version is below
 * KEY_DATABASE_VERSION, and onOpen runs on every open after that. Rows are grouped by a db_name
 * value and addressed one by one by uuid: getHHDetails and getUuid search by db_name, while
 * updateImage, updateDataTable and getImages match on uuid. The data methods open the database for
 * each call and close it when done, so no handle is kept between calls.
 */
package np.com.softwel.householdquestionnaire_sh.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.util.ArrayList;

import np.com.softwel.householdquestionnaire_sh.Household_model;

/**
 * The schema exists only as literal SQL strings in this class. A new column has to appear in
 * onCreate for fresh installs and in an onUpgrade branch for existing files. getHHDetails also has
 * to read it by name before it reaches the model. Any text or number column can be written through
 * insertDataInTable or updateDataTable once it exists, because those methods pass caller-built
 * ContentValues straight through.
 */
public class ExternalDatabase extends SQLiteOpenHelper {

    /**
     * This is the file name given to the helper, and Android resolves it inside the app's
     * databases directory. If the name changes, the helper opens a different, empty file and runs
     * onCreate there, so rows in the old file are not carried across.
     */
    public static final String DATABASE_NAME = "household_sh_ex.db";
    //update version as necessary
    private static final int KEY_DATABASE_VERSION = 8;
    /**
     * Every statement in the class is built by concatenating this name. The sqlite_sequence
     * cleanup in emptyHousehold also matches on this exact string. Changing the constant redirects
     * all that SQL but does not rename the table already on disk.
     */
    public static final String TABLE_HOUSEHOLD = "tbl_household";

    /**
     * The null factory argument makes the helper use the default cursor implementation. Nothing is
     * read from or written to disk here: the file is opened, created or upgraded only when
     * getReadableDatabase or getWritableDatabase is first called on this instance.
     */
    public ExternalDatabase(Context context) {
        // KEY_DATABASE_VERSION, currently 8, is compared with the user_version stored in the file.
        // A stored 0 leads to onCreate, a smaller non-zero value leads to onUpgrade, and an equal
        // value leads to neither. getDbVersion reports the same constant.
        super(context, DATABASE_NAME, null, KEY_DATABASE_VERSION);
    }

    /**
     * The helper calls this each time it opens the file, after any onCreate or onUpgrade for that
     * open. Because the data methods close the database after each call, this runs again on the
     * next access.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        // The base implementation runs first, so the journal-mode change below applies on top of
        // whatever the framework set up when opening.
        super.onOpen(db);
        // Starting with Android 9 (API 28), the framework can open databases in write-ahead-log
        // mode by default. Turning it off here keeps the rollback journal, so committed changes go
        // into the database file itself instead of a separate -wal file next to it. Devices below
        // API 28 skip the call and keep the platform's default journal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            db.disableWriteAheadLogging();
    }

    /**
     * The helper calls this only when the file has no stored version, which is the first open of a
     * new file. It builds the table at the full current column set directly, so a fresh install
     * never runs any onUpgrade branch. Case 8 of onUpgrade also reuses this method after dropping
     * the table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The try block covers only the single CREATE statement. An exception here is printed and
        // not rethrown, so the helper finishes the open even if the table could not be created.
        try {
            // SQLite ignores the sizes in VARCHAR(256) and REAL(50) and uses only the type names
            // to choose column affinity. VARCHAR columns get TEXT affinity and latitude, longitude
            // and elevation get REAL, so uuid is not limited to 256 characters and counts such as
            // female_num are stored as text. AUTOINCREMENT on id makes SQLite record the highest
            // id issued in sqlite_sequence, which emptyHousehold clears. IF NOT EXISTS turns the
            // statement into a no-op when the table is already there.
            String query = "CREATE TABLE IF NOT EXISTS " + TABLE_HOUSEHOLD + " (id INTEGER PRIMARY KEY AUTOINCREMENT, db_name VARCHAR, uuid VARCHAR(256), ward_no VARCHAR, village VARCHAR, latitude REAL(50), longitude REAL(50), elevation REAL(50), province_code VARCHAR, district_code VARCHAR, muni_code VARCHAR, date VARCHAR, informer_name VARCHAR, informer_ethnicity VARCHAR, informer_age VARCHAR, informer_gender VARCHAR, contact_no VARCHAR, fam_head_name VARCHAR, fam_head_ethnicity VARCHAR, female_fam_head_status VARCHAR, fam_no VARCHAR, female_num VARCHAR, male_num VARCHAR, other_num VARCHAR, male_below_18_num VARCHAR, female_below_18_num VARCHAR, boy_below_5_num VARCHAR, girl_below_5_num VARCHAR, disabled_member_num VARCHAR, main_fam_income_source VARCHAR, other_income_source VARCHAR, source_of_water VARCHAR, time_to_bring_water VARCHAR, used_water_drinkable_perception VARCHAR, accessibility_of_water VARCHAR, water_purification_done VARCHAR, toilet_availability VARCHAR, toilet_construction_yr_mnth VARCHAR, toilet_construction_cost VARCHAR, toilet_superstructure_type VARCHAR, toilet_used_status VARCHAR, toilet_type_used VARCHAR, num_using_toilet VARCHAR, toilet_type VARCHAR, toilet_roof_material VARCHAR, latrine_floor_type VARCHAR, female_using_toilet_during_period_status VARCHAR, toilet_connection VARCHAR, pit_leakage_status VARCHAR, cover_for_pit VARCHAR, toilet_gas_pipe_used VARCHAR, space_for_pit_construction VARCHAR, cleaning_facilities VARCHAR, soap_hand_washing_facilities VARCHAR, defecation VARCHAR, hand_washing_facilities VARCHAR, availability_of_soap_water VARCHAR, hand_washing_time_with_soap VARCHAR, fixed_dish_wash_station VARCHAR, dish_waste_water_dest VARCHAR, dry_dishes_in_sun_status VARCHAR, dry_dishes_place VARCHAR, house_cleanliness_status VARCHAR, pit_line_status VARCHAR, full_tank_period VARCHAR, tank_cleaner VARCHAR, tank_cleaning_cost VARCHAR, faecal_waste_transportation VARCHAR, faecal_sludge_treatment VARCHAR, public_space_for_sludge_treatment VARCHAR, treatment_land_area VARCHAR, separate_waste_mgmt VARCHAR, solid_waste_transport_facility VARCHAR, solid_waste_transporter VARCHAR, solid_waste_transport_cost VARCHAR, land_field_location VARCHAR, waste_transport_period VARCHAR, service_satisfaction VARCHAR, land_field_distance_from_community VARCHAR, recyclable_nonrecyclable_separation VARCHAR, photo_1 BLOB, photo_2 BLOB, photo_3 BLOB, photo_4 BLOB, photo_5 BLOB, photo_6 BLOB, tubewell_depth VARCHAR, tubewell_platform VARCHAR, tubewell_water_taste VARCHAR, tubewell_water_smell VARCHAR, tubewell_water_color VARCHAR, tubewell_water_turbidity VARCHAR, tubewell_water_effect_on_teeth VARCHAR, tubewell_arsenic_test VARCHAR, tubewell_arsenic_test_status VARCHAR, tubewell_clothes_stained VARCHAR, tubewell_photo BLOB, water_12mnths_availability VARCHAR, water_purification_method VARCHAR, other_water_purification_method VARCHAR, house_cleanliness_observed VARCHAR, toilet_used_by_neighbours VARCHAR, toilet_wall_material VARCHAR, water_source_distance_from_pit VARCHAR, toilet_renovation_status VARCHAR, toilet_renovation_type VARCHAR, toilet_cleanliness_observed VARCHAR, toilet_pit_cleaner VARCHAR, db_version VARCHAR, fam_head_contact_no VARCHAR, tubewell_pipe_sys_project_status VARCHAR, tubewell_condition VARCHAR, tubewell_type VARCHAR, households_using_tubewell VARCHAR, population_using_tubewell VARCHAR, tubewell_treatment_system VARCHAR, tubewell_fecal_contamination VARCHAR, tubewell_arsenic_contamination VARCHAR, tubewell_constructed_year VARCHAR, tubewell_construction_cost VARCHAR, private_toilet VARCHAR, disabled_friendly_toilet VARCHAR, soap_in_hand_washing_station VARCHAR, water_in_hand_washing_station VARCHAR, agency_name VARCHAR, tubewell_water_adequacy VARCHAR);";
            // The statement runs inside the transaction the helper opens around onCreate, so the
            // table and the stored version number are committed together.
            db.execSQL(query);
        } catch (Exception ex) {
            // Errors are printed with their stack trace and then dropped. The caller of
            // getWritableDatabase does not see them, and a later query against a missing table
            // fails at that point instead.
            ex.printStackTrace();
        }
    }

    /**
     * The helper calls this inside a transaction when the stored version is lower than
     * KEY_DATABASE_VERSION. If any statement throws, the whole transaction rolls back and the
     * stored version stays as it was. The next open then attempts the same upgrade again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The switch uses the version stored in the file, not the oldVersion argument. Both hold
        // the same value here because the helper writes the new version only after this method
        // returns. Every case ends in break, so only the branch for the file's current version
        // runs, and each branch lists in full every column it adds. Example: a file at version 6
        // runs only case 6, adds agency_name and tubewell_water_adequacy, and is then stamped as
        // version 8.
        switch (db.getVersion()) {
            // Case 1 rebuilds the table instead of adding columns to it, because the old layout
            // has columns (name, age) whose values must move to renamed columns (informer_name,
            // informer_age). ALTER TABLE ADD COLUMN cannot do that in one step.
            case 1:

                //rename tbl_household to sqlitestudio_temp_table
                String renameHHTable = "ALTER TABLE " + TABLE_HOUSEHOLD + " RENAME TO sqlitestudio_temp_table;";

                //create new tbl_household
                String createTempHHTable = "CREATE TABLE IF NOT EXISTS " + TABLE_HOUSEHOLD + " (id INTEGER PRIMARY KEY AUTOINCREMENT, db_name VARCHAR, uuid VARCHAR(256), ward_no VARCHAR, village VARCHAR, latitude REAL(50), longitude REAL(50), elevation REAL(50), province_code VARCHAR, district_code VARCHAR, muni_code VARCHAR, date VARCHAR, informer_name VARCHAR, informer_ethnicity VARCHAR, informer_age VARCHAR, informer_gender VARCHAR, contact_no VARCHAR, fam_head_name VARCHAR, fam_head_ethnicity VARCHAR, female_fam_head_status VARCHAR, fam_no VARCHAR, female_num VARCHAR, male_num VARCHAR, other_num VARCHAR, male_below_18_num VARCHAR, female_below_18_num VARCHAR, boy_below_5_num VARCHAR, girl_below_5_num VARCHAR, disabled_member_num VARCHAR, main_fam_income_source VARCHAR, other_income_source VARCHAR, source_of_water VARCHAR, time_to_bring_water VARCHAR, used_water_drinkable_perception VARCHAR, accessibility_of_water VARCHAR, water_purification_done VARCHAR, toilet_availability VARCHAR, toilet_construction_yr_mnth VARCHAR, toilet_construction_cost VARCHAR, toilet_superstructure_type VARCHAR, toilet_used_status VARCHAR, toilet_type_used VARCHAR, num_using_toilet VARCHAR, toilet_type VARCHAR, toilet_roof_material VARCHAR, latrine_floor_type VARCHAR, female_using_toilet_during_period_status VARCHAR, toilet_connection VARCHAR, pit_leakage_status VARCHAR, cover_for_pit VARCHAR, toilet_gas_pipe_used VARCHAR, space_for_pit_construction VARCHAR, cleaning_facilities VARCHAR, soap_hand_washing_facilities VARCHAR, defecation VARCHAR, hand_washing_facilities VARCHAR, availability_of_soap_water VARCHAR, hand_washing_time_with_soap VARCHAR, fixed_dish_wash_station VARCHAR, dish_waste_water_dest VARCHAR, dry_dishes_in_sun_status VARCHAR, dry_dishes_place VARCHAR, house_cleanliness_status VARCHAR, pit_line_status VARCHAR, full_tank_period VARCHAR, tank_cleaner VARCHAR, tank_cleaning_cost VARCHAR, faecal_waste_transportation VARCHAR, faecal_sludge_treatment VARCHAR, public_space_for_sludge_treatment VARCHAR, treatment_land_area VARCHAR, separate_waste_mgmt VARCHAR, solid_waste_transport_facility VARCHAR, solid_waste_transporter VARCHAR, solid_waste_transport_cost VARCHAR, land_field_location VARCHAR, waste_transport_period VARCHAR, service_satisfaction VARCHAR, land_field_distance_from_community VARCHAR, recyclable_nonrecyclable_separation VARCHAR, photo_1 BLOB, photo_2 BLOB, photo_3 BLOB, photo_4 BLOB, photo_5 BLOB, photo_6 BLOB, tubewell_depth VARCHAR, tubewell_platform VARCHAR, tubewell_water_taste VARCHAR, tubewell_water_smell VARCHAR, tubewell_water_color VARCHAR, tubewell_water_turbidity VARCHAR, tubewell_water_effect_on_teeth VARCHAR, tubewell_arsenic_test VARCHAR, tubewell_arsenic_test_status VARCHAR, tubewell_clothes_stained VARCHAR, tubewell_photo BLOB, water_12mnths_availability VARCHAR, water_purification_method VARCHAR, other_water_purification_method VARCHAR, house_cleanliness_observed VARCHAR, toilet_used_by_neighbours VARCHAR, toilet_wall_material VARCHAR, water_source_distance_from_pit VARCHAR, toilet_renovation_status VARCHAR, toilet_renovation_type VARCHAR, toilet_cleanliness_observed VARCHAR, toilet_pit_cleaner VARCHAR, db_version VARCHAR, fam_head_contact_no VARCHAR, tubewell_pipe_sys_project_status VARCHAR, tubewell_condition VARCHAR, tubewell_type VARCHAR, households_using_tubewell VARCHAR NOT NULL DEFAULT '0', population_using_tubewell VARCHAR NOT NULL DEFAULT '0', tubewell_treatment_system VARCHAR, tubewell_fecal_contamination VARCHAR, tubewell_arsenic_contamination VARCHAR, tubewell_constructed_year VARCHAR NOT NULL DEFAULT '0', tubewell_construction_cost VARCHAR NOT NULL DEFAULT '0', private_toilet VARCHAR, disabled_friendly_toilet VARCHAR, soap_in_hand_washing_station VARCHAR, water_in_hand_washing_station VARCHAR, agency_name VARCHAR, tubewell_water_adequacy VARCHAR);";

                //copy data from sqlitestudio_temp_table to new tbl_household
                String insertTempHHTable = "INSERT INTO " + TABLE_HOUSEHOLD + " (id, db_name, uuid, ward_no, village, latitude, longitude, elevation, date, informer_name, informer_age, contact_no, fam_no, other_income_source, toilet_construction_cost, toilet_construction_yr_mnth, treatment_land_area) SELECT id, db_name, uuid, ward_no, village, latitude, longitude, elevation, date, name, age, contact_no, fam_no, other_income_source, toilet_construction_cost, toilet_construction_yr_mnth, treatment_land_area FROM sqlitestudio_temp_table;";

                //drop table sqlitestudio_temp_table
                String dropTempHHTable = "DROP TABLE sqlitestudio_temp_table;";

                // The rename has to run first because the new table takes the same name. If the
                // old table were still under that name, CREATE TABLE IF NOT EXISTS would do
                // nothing, and the copy would then fail because sqlitestudio_temp_table would not
                // exist.
                db.execSQL(renameHHTable);
                // In this rebuilt table, households_using_tubewell, population_using_tubewell,
                // tubewell_constructed_year and tubewell_construction_cost are NOT NULL DEFAULT
                // '0', whereas onCreate declares them as plain VARCHAR. Copied rows and later
                // inserts that leave these columns out get '0'. An explicit null for any of them
                // is rejected by SQLite.
                db.execSQL(createTempHHTable);
                // Only the listed columns are carried over. The old name and age feed
                // informer_name and informer_age, and the other new columns start as NULL, except
                // the four that default to '0'. Ids are copied as they are, and SQLite raises the
                // AUTOINCREMENT counter to at least the largest copied id, so new rows never reuse
                // one.
                db.execSQL(insertTempHHTable);
                // The temporary table is dropped only after the copy succeeds. If the copy throws,
                // the upgrade transaction undoes the rename and the new table as well, leaving the
                // original table in place.
                db.execSQL(dropTempHHTable);
                break;

            // Case 2 adds the three location code columns plus the whole run from photo_1 through
            // tubewell_water_adequacy that ends onCreate's list, each with a separate ALTER TABLE
            // statement.
            case 2:
                // ADD COLUMN always appends at the end of the table, so in an upgraded file
                // province_code, district_code and muni_code come after the original columns
                // instead of after elevation as in onCreate. This affects SELECT * column order
                // but not getHHDetails, which looks every column up by name.
                String alterProvince = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN province_code VARCHAR;";
                String alterDistrictCode = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN district_code VARCHAR;";
                String alterMuniCode = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN muni_code VARCHAR;";

                // Photo columns are BLOB with no default, so every existing row reads NULL for
                // photo_1 to photo_6 after the upgrade, until updateImage or updateDataTable
                // writes bytes into them.
                String alterPhoto1 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN photo_1 BLOB;";
                String alterPhoto2 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN photo_2 BLOB;";
                String alterPhoto3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN photo_3 BLOB;";
                String alterPhoto4 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN photo_4 BLOB;";
                String alterPhoto5 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN photo_5 BLOB;";
                String alterPhoto6 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN photo_6 BLOB;";

                String alterTubewellDepth = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_depth VARCHAR;";
                String alterTubewellPlatform = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_platform VARCHAR;";
                String alterTubewellWaterTaste = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_water_taste VARCHAR;";
                String alterTubewellWaterSmell = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_water_smell VARCHAR;";
                String alterTubewellWaterColor = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_water_color VARCHAR;";
                String alterTubewellWaterTurbidity = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_water_turbidity VARCHAR;";
                String alterTubewellWaterEffectOnTeeth = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_water_effect_on_teeth VARCHAR;";
                String alterTubewellArsenicTest = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_arsenic_test VARCHAR;";
                String alterTubewellArsenicTestStatus = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_arsenic_test_status VARCHAR;";
                String alterTubewellClothesStained = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_clothes_stained VARCHAR;";
                String alterTubewellPhoto = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_photo BLOB;";
                String alterWater12mnthsAvailability = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN water_12mnths_availability VARCHAR;";
                String alterWaterPurificationMethod = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN water_purification_method VARCHAR;";
                String alterOtherWaterPurificationMethod = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN other_water_purification_method VARCHAR;";
                String alterHouseCleanlinessObserved = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN house_cleanliness_observed VARCHAR;";
                String alterToiletUsedByNeighbours = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN toilet_used_by_neighbours VARCHAR;";
                String alterToiletWallMaterial = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN toilet_wall_material VARCHAR;";
                String alterWaterSourceDistanceFromPit = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN water_source_distance_from_pit VARCHAR;";
                String alterToiletRenovationStatus = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN toilet_renovation_status VARCHAR;";
                String alterToiletRenovationType = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN toilet_renovation_type VARCHAR;";
                String alterToiletCleanlinessObserved = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN toilet_cleanliness_observed VARCHAR;";
                String alterToiletPitCleaner = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN toilet_pit_cleaner VARCHAR;";
                String alterDbVersion = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN db_version VARCHAR;";
                String alterFamHeadContactNo = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN fam_head_contact_no VARCHAR;";
                String alterTubewellPipeSysProjectStatus = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_pipe_sys_project_status VARCHAR;";
                String alterTubewellCondition = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_condition VARCHAR;";
                String alterTubewellType = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_type VARCHAR;";
                // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given.
                // With DEFAULT '0', every existing row reads the text '0' in this column straight
                // after the ALTER, and the same holds for the three other columns declared this
                // way.
                String alterHouseholdsUsingTubewell = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN households_using_tubewell VARCHAR NOT NULL DEFAULT '0';";
                String alterPopulationUsingTubewell = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN population_using_tubewell VARCHAR NOT NULL DEFAULT '0';";
                String alterTubewellTreatmentSystem = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_treatment_system VARCHAR;";
                String alterTubewellFecalContamination = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_fecal_contamination VARCHAR;";
                String alterTubewellArsenicContamination = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_arsenic_contamination VARCHAR;";
                String alterTubewellConstructedYear = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_constructed_year VARCHAR NOT NULL DEFAULT '0';";
                String alterTubewellConstructionCost = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_construction_cost VARCHAR NOT NULL DEFAULT '0';";
                String alterPrivateToilet = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN private_toilet VARCHAR;";
                String alterDisabledFriendlyToilet = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN disabled_friendly_toilet VARCHAR;";
                String alterSoapInHandWashingStation = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN soap_in_hand_washing_station VARCHAR;";
                String alterWaterInHandWashingStation = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN water_in_hand_washing_station VARCHAR;";
                String alterAgencyName = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN agency_name VARCHAR;";
                String alterTubewellWaterAdequacy = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_water_adequacy VARCHAR;";

                // The statements run one at a time in the order written. SQLite rejects ADD COLUMN
                // for a name the table already has, so each of these columns must be absent from a
                // version-2 file. The first rejection throws out of onUpgrade and rolls back every
                // column added before it in this branch.
                db.execSQL(alterProvince);
                db.execSQL(alterDistrictCode);
                db.execSQL(alterMuniCode);
                db.execSQL(alterPhoto1);
                db.execSQL(alterPhoto2);
                db.execSQL(alterPhoto3);
                db.execSQL(alterPhoto4);
                db.execSQL(alterPhoto5);
                db.execSQL(alterPhoto6);
                db.execSQL(alterTubewellDepth);
                db.execSQL(alterTubewellPlatform);
                db.execSQL(alterTubewellWaterTaste);
                db.execSQL(alterTubewellWaterSmell);
                db.execSQL(alterTubewellWaterColor);
                db.execSQL(alterTubewellWaterTurbidity);
                db.execSQL(alterTubewellWaterEffectOnTeeth);
                db.execSQL(alterTubewellArsenicTest);
                db.execSQL(alterTubewellArsenicTestStatus);
                db.execSQL(alterTubewellClothesStained);
                db.execSQL(alterTubewellPhoto);
                db.execSQL(alterWater12mnthsAvailability);
                db.execSQL(alterWaterPurificationMethod);
                db.execSQL(alterOtherWaterPurificationMethod);
                db.execSQL(alterHouseCleanlinessObserved);
                db.execSQL(alterToiletUsedByNeighbours);
                db.execSQL(alterToiletWallMaterial);
                db.execSQL(alterWaterSourceDistanceFromPit);
                db.execSQL(alterToiletRenovationStatus);
                db.execSQL(alterToiletRenovationType);
                db.execSQL(alterToiletCleanlinessObserved);
                db.execSQL(alterToiletPitCleaner);
                db.execSQL(alterDbVersion);
                db.execSQL(alterFamHeadContactNo);
                db.execSQL(alterTubewellPipeSysProjectStatus);
                db.execSQL(alterTubewellCondition);
                db.execSQL(alterTubewellType);
                db.execSQL(alterHouseholdsUsingTubewell);
                db.execSQL(alterPopulationUsingTubewell);
                db.execSQL(alterTubewellTreatmentSystem);
                db.execSQL(alterTubewellFecalContamination);
                db.execSQL(alterTubewellArsenicContamination);
                db.execSQL(alterTubewellConstructedYear);
                db.execSQL(alterTubewellConstructionCost);
                db.execSQL(alterPrivateToilet);
                db.execSQL(alterDisabledFriendlyToilet);
                db.execSQL(alterSoapInHandWashingStation);
                db.execSQL(alterWaterInHandWashingStation);
                db.execSQL(alterAgencyName);
                db.execSQL(alterTubewellWaterAdequacy);
                break;

            // Case 3 adds the same columns as case 2 except province_code, district_code and
            // muni_code, which it does not touch. For getHHDetails to read them, those three must
            // already be present in a version-3 file.
            case 3:
                //add photo_1 in tbl_household
                String alterTblHouseholdAddPhoto1 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN photo_1 BLOB;";

                //add photo_2 in tbl_household
                String alterTblHouseholdAddPhoto2 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN photo_2 BLOB;";

                //add photo_3 in tbl_household
                String alterTblHouseholdAddPhoto3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN photo_3 BLOB;";

                //add photo_4 in tbl_household
                String alterTblHouseholdAddPhoto4 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN photo_4 BLOB;";

                //add photo_5 in tbl_household
                String alterTblHouseholdAddPhoto5 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN photo_5 BLOB;";

                //add photo_6 in tbl_household
                String alterTblHouseholdAddPhoto6 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN photo_6 BLOB;";

                //add tubewell_depth in tbl_household
                String alterTblHouseholdAddTubewellDepth = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_depth VARCHAR;";

                //add tubewell_platform in tbl_household
                String alterTblHouseholdAddTubewellPlatform = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_platform VARCHAR;";

                //add tubewell_water_taste in tbl_household
                String alterTblHouseholdAddTubewellWaterTaste = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_water_taste VARCHAR;";

                //add tubewell_water_smell in tbl_household
                String alterTblHouseholdAddTubewellWaterSmell = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_water_smell VARCHAR;";

                //add tubewell_water_color in tbl_household
                String alterTblHouseholdAddTubewellWaterColor = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_water_color VARCHAR;";

                //add tubewell_water_turbidity in tbl_household
                String alterTblHouseholdAddTubewellWaterTurbidity = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_water_turbidity VARCHAR;";

                //add tubewell_water_effect_on_teeth in tbl_household
                String alterTblHouseholdAddTubewellWaterEffectOnTeeth = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_water_effect_on_teeth VARCHAR;";

                //add tubewell_arsenic_test in tbl_household
                String alterTblHouseholdAddTubewellArsenicTest = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_arsenic_test VARCHAR;";

                //add tubewell_arsenic_test_status in tbl_household
                String alterTblHouseholdAddTubewellArsenicTestStatus = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_arsenic_test_status VARCHAR;";

                //add tubewell_clothes_stained in tbl_household
                String alterTblHouseholdAddTubewellClothesStained = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_clothes_stained VARCHAR;";

                //add tubewell_photo in tbl_household
                String alterTblHouseholdAddTubewellPhoto = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_photo BLOB;";

                //add water_12mnths_availability in tbl_household
                String alterTblHouseholdAddWater12MnthsAvailability = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN water_12mnths_availability VARCHAR;";

                //add water_purification_method in tbl_household
                String alterTblHouseholdAddWaterPurificationMethod = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN water_purification_method VARCHAR;";

                //add other_water_purification_method in tbl_household
                String alterTblHouseholdAddOtherWaterPurificationMethod = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN other_water_purification_method VARCHAR;";

                //add house_cleanliness_observed in tbl_household
                String alterTblHouseholdAddHouseCleanlinessObserved = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN house_cleanliness_observed VARCHAR;";

                //add toilet_used_by_neighbours in tbl_household
                String alterTblHouseholdAddToiletUsedByNeighbours = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN toilet_used_by_neighbours VARCHAR;";

                //add toilet_wall_material in tbl_household
                String alterTblHouseholdAddToiletWallMaterial = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN toilet_wall_material VARCHAR;";

                //add water_source_distance_from_pit in tbl_household
                String alterTblHouseholdAddWaterSourceDistanceFromPit = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN water_source_distance_from_pit VARCHAR;";

                //add toilet_renovation_status in tbl_household
                String alterTblHouseholdAddToiletRenovationStatus = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN toilet_renovation_status VARCHAR;";

                //add toilet_renovation_type in tbl_household
                String alterTblHouseholdAddToiletRenovationType = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN toilet_renovation_type VARCHAR;";

                //add toilet_cleanliness_observed in tbl_household
                String alterTblHouseholdAddToiletCleanlinessObserved = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN toilet_cleanliness_observed VARCHAR;";

                //add toilet_pit_cleaner in tbl_household
                String alterTblHouseholdAddToiletPitCleaner = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN toilet_pit_cleaner VARCHAR;";

                //add db_version in tbl_household
                String alterTblHouseholdAddDbVersion = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN db_version VARCHAR;";

                //add fam_head_contact_no in tbl_household
                String alterTblHouseholdAddFamHeadContactNo = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN fam_head_contact_no VARCHAR;";

                //add tubewell_pipe_sys_project_status in tbl_household
                String alterTblHouseholdAddTubewellPipeSysProjectStatus = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_pipe_sys_project_status VARCHAR;";

                //add tubewell_condition in tbl_household
                String alterTblHouseholdAddTubewellCondition = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_condition VARCHAR;";

                //add tubewell_type in tbl_household
                String alterTblHouseholdAddTubewellType = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_type VARCHAR;";

                //add households_using_tubewell in tbl_household
                String alterTblHouseholdAddHouseholdsUsingTubewell = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN households_using_tubewell VARCHAR NOT NULL DEFAULT '0';";

                //add population_using_tubewell in tbl_household
                String alterTblHouseholdAddPopulationUsingTubewell = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN population_using_tubewell VARCHAR NOT NULL DEFAULT '0';";

                //add tubewell_treatment_system in tbl_household
                String alterTblHouseholdAddTubewellTreatmentSystem = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_treatment_system VARCHAR;";

                //add tubewell_fecal_contamination in tbl_household
                String alterTblHouseholdAddTubewellFecalContamination = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_fecal_contamination VARCHAR;";

                //add tubewell_arsenic_contamination in tbl_household
                String alterTblHouseholdAddTubewellArsenicContamination = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_arsenic_contamination VARCHAR;";

                //add tubewell_constructed_year in tbl_household
                String alterTblHouseholdAddTubewellConstructedYear = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_constructed_year VARCHAR NOT NULL DEFAULT '0';";

                //add tubewell_construction_cost in tbl_household
                String alterTblHouseholdAddTubewellConstructionCost = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_construction_cost VARCHAR NOT NULL DEFAULT '0';";

                //add private_toilet in tbl_household
                String alterTblHouseholdAddPrivateToilet = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN private_toilet VARCHAR;";

                //add disabled_friendly_toilet in tbl_household
                String alterTblHouseholdAddDisabledFriendlyToilet = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN disabled_friendly_toilet VARCHAR;";

                //add soap_in_hand_washing_station in tbl_household
                String alterTblHouseholdAddSoapInHandWashingStation = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN soap_in_hand_washing_station VARCHAR;";

                //add water_in_hand_washing_station in tbl_household
                String alterTblHouseholdAddWaterInHandWashingStation = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN water_in_hand_washing_station VARCHAR;";

                //add agency_name in tbl_household
                String alterTblHouseholdAddAgencyName = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN agency_name VARCHAR;";

                //add tubewell_water_adequacy in tbl_household
                String alterTblHouseholdAddTubewellWaterAdequacy = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_water_adequacy VARCHAR;";

                //add photo_1 in tbl_household
                db.execSQL(alterTblHouseholdAddPhoto1);

                //add photo_2 in tbl_household
                db.execSQL(alterTblHouseholdAddPhoto2);

                //add photo_3 in tbl_household
                db.execSQL(alterTblHouseholdAddPhoto3);

                //add photo_4 in tbl_household
                db.execSQL(alterTblHouseholdAddPhoto4);

                //add photo_5 in tbl_household
                db.execSQL(alterTblHouseholdAddPhoto5);

                //add photo_6 in tbl_household
                db.execSQL(alterTblHouseholdAddPhoto6);

                //add tubewell_depth in tbl_household
                db.execSQL(alterTblHouseholdAddTubewellDepth);

                //add tubewell_platform in tbl_household
                db.execSQL(alterTblHouseholdAddTubewellPlatform);

                //add tubewell_water_taste in tbl_household
                db.execSQL(alterTblHouseholdAddTubewellWaterTaste);

                //add tubewell_water_smell in tbl_household
                db.execSQL(alterTblHouseholdAddTubewellWaterSmell);

                //add tubewell_water_color in tbl_household
                db.execSQL(alterTblHouseholdAddTubewellWaterColor);

                //add tubewell_water_turbidity in tbl_household
                db.execSQL(alterTblHouseholdAddTubewellWaterTurbidity);

                //add tubewell_water_effect_on_teeth in tbl_household
                db.execSQL(alterTblHouseholdAddTubewellWaterEffectOnTeeth);

                //add tubewell_arsenic_test in tbl_household
                db.execSQL(alterTblHouseholdAddTubewellArsenicTest);

                //add tubewell_arsenic_test_status in tbl_household
                db.execSQL(alterTblHouseholdAddTubewellArsenicTestStatus);

                //add tubewell_clothes_stained in tbl_household
                db.execSQL(alterTblHouseholdAddTubewellClothesStained);

                //add tubewell_photo in tbl_household
                db.execSQL(alterTblHouseholdAddTubewellPhoto);

                //add water_12mnths_availability in tbl_household
                db.execSQL(alterTblHouseholdAddWater12MnthsAvailability);

                //add water_purification_method in tbl_household
                db.execSQL(alterTblHouseholdAddWaterPurificationMethod);

                //add other_water_purification_method in tbl_household
                db.execSQL(alterTblHouseholdAddOtherWaterPurificationMethod);

                //add house_cleanliness_observed in tbl_household
                db.execSQL(alterTblHouseholdAddHouseCleanlinessObserved);

                //add toilet_used_by_neighbours in tbl_household
                db.execSQL(alterTblHouseholdAddToiletUsedByNeighbours);

                //add toilet_wall_material in tbl_household
                db.execSQL(alterTblHouseholdAddToiletWallMaterial);

                //add water_source_distance_from_pit in tbl_household
                db.execSQL(alterTblHouseholdAddWaterSourceDistanceFromPit);

                //add toilet_renovation_status in tbl_household
                db.execSQL(alterTblHouseholdAddToiletRenovationStatus);

                //add toilet_renovation_type in tbl_household
                db.execSQL(alterTblHouseholdAddToiletRenovationType);

                //add toilet_cleanliness_observed in tbl_household
                db.execSQL(alterTblHouseholdAddToiletCleanlinessObserved);

                //add toilet_pit_cleaner in tbl_household
                db.execSQL(alterTblHouseholdAddToiletPitCleaner);

                //add db_version in tbl_household
                db.execSQL(alterTblHouseholdAddDbVersion);

                //add fam_head_contact_no in tbl_household
                db.execSQL(alterTblHouseholdAddFamHeadContactNo);

                //add tubewell_pipe_sys_project_status in tbl_household
                db.execSQL(alterTblHouseholdAddTubewellPipeSysProjectStatus);

                //add tubewell_condition in tbl_household
                db.execSQL(alterTblHouseholdAddTubewellCondition);

                //add tubewell_type in tbl_household
                db.execSQL(alterTblHouseholdAddTubewellType);

                //add households_using_tubewell in tbl_household
                db.execSQL(alterTblHouseholdAddHouseholdsUsingTubewell);

                //add population_using_tubewell in tbl_household
                db.execSQL(alterTblHouseholdAddPopulationUsingTubewell);

                //add tubewell_treatment_system in tbl_household
                db.execSQL(alterTblHouseholdAddTubewellTreatmentSystem);

                //add tubewell_fecal_contamination in tbl_household
                db.execSQL(alterTblHouseholdAddTubewellFecalContamination);

                //add tubewell_arsenic_contamination in tbl_household
                db.execSQL(alterTblHouseholdAddTubewellArsenicContamination);

                //add tubewell_constructed_year in tbl_household
                db.execSQL(alterTblHouseholdAddTubewellConstructedYear);

                //add tubewell_construction_cost in tbl_household
                db.execSQL(alterTblHouseholdAddTubewellConstructionCost);

                //add private_toilet in tbl_household
                db.execSQL(alterTblHouseholdAddPrivateToilet);

                //add disabled_friendly_toilet in tbl_household
                db.execSQL(alterTblHouseholdAddDisabledFriendlyToilet);

                //add soap_in_hand_washing_station in tbl_household
                db.execSQL(alterTblHouseholdAddSoapInHandWashingStation);

                //add water_in_hand_washing_station in tbl_household
                db.execSQL(alterTblHouseholdAddWaterInHandWashingStation);

                //add agency_name in tbl_household
                db.execSQL(alterTblHouseholdAddAgencyName);

                //add tubewell_water_adequacy in tbl_household
                db.execSQL(alterTblHouseholdAddTubewellWaterAdequacy);
                // This break stops case 3 from running into case 4. Case 4 would try to add
                // tubewell_depth a second time, and SQLite would reject that duplicate column and
                // roll back the whole upgrade.
                break;

            // Case 4 starts at tubewell_depth and does not add the six photo columns. getHHDetails
            // and getImages both read photo_1 to photo_6 by name, so a version-4 file must already
            // have them for those reads to succeed after this upgrade.
            case 4:
                //add tubewell_depth in tbl_household
                String alterTblHouseholdAddTubewellDepth3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_depth VARCHAR;";

                //add tubewell_platform in tbl_household
                String alterTblHouseholdAddTubewellPlatform3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_platform VARCHAR;";

                //add tubewell_water_taste in tbl_household
                String alterTblHouseholdAddTubewellWaterTaste3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_water_taste VARCHAR;";

                //add tubewell_water_smell in tbl_household
                String alterTblHouseholdAddTubewellWaterSmell3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_water_smell VARCHAR;";

                //add tubewell_water_color in tbl_household
                String alterTblHouseholdAddTubewellWaterColor3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_water_color VARCHAR;";

                //add tubewell_water_turbidity in tbl_household
                String alterTblHouseholdAddTubewellWaterTurbidity3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_water_turbidity VARCHAR;";

                //add tubewell_water_effect_on_teeth in tbl_household
                String alterTblHouseholdAddTubewellWaterEffectOnTeeth3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_water_effect_on_teeth VARCHAR;";

                //add tubewell_arsenic_test in tbl_household
                String alterTblHouseholdAddTubewellArsenicTest3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_arsenic_test VARCHAR;";

                //add tubewell_arsenic_test_status in tbl_household
                String alterTblHouseholdAddTubewellArsenicTestStatus3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_arsenic_test_status VARCHAR;";

                //add tubewell_clothes_stained in tbl_household
                String alterTblHouseholdAddTubewellClothesStained3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_clothes_stained VARCHAR;";

                //add tubewell_photo in tbl_household
                String alterTblHouseholdAddTubewellPhoto3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_photo BLOB;";

                //add water_12mnths_availability in tbl_household
                String alterTblHouseholdAddWater12MnthsAvailability3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN water_12mnths_availability VARCHAR;";

                //add water_purification_method in tbl_household
                String alterTblHouseholdAddWaterPurificationMethod3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN water_purification_method VARCHAR;";

                //add other_water_purification_method in tbl_household
                String alterTblHouseholdAddOtherWaterPurificationMethod3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN other_water_purification_method VARCHAR;";

                //add house_cleanliness_observed in tbl_household
                String alterTblHouseholdAddHouseCleanlinessObserved3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN house_cleanliness_observed VARCHAR;";

                //add toilet_used_by_neighbours in tbl_household
                String alterTblHouseholdAddToiletUsedByNeighbours3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN toilet_used_by_neighbours VARCHAR;";

                //add toilet_wall_material in tbl_household
                String alterTblHouseholdAddToiletWallMaterial3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN toilet_wall_material VARCHAR;";

                //add water_source_distance_from_pit in tbl_household
                String alterTblHouseholdAddWaterSourceDistanceFromPit3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN water_source_distance_from_pit VARCHAR;";

                //add toilet_renovation_status in tbl_household
                String alterTblHouseholdAddToiletRenovationStatus3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN toilet_renovation_status VARCHAR;";

                //add toilet_renovation_type in tbl_household
                String alterTblHouseholdAddToiletRenovationType3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN toilet_renovation_type VARCHAR;";

                //add toilet_cleanliness_observed in tbl_household
                String alterTblHouseholdAddToiletCleanlinessObserved3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN toilet_cleanliness_observed VARCHAR;";

                //add toilet_pit_cleaner in tbl_household
                String alterTblHouseholdAddToiletPitCleaner3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN toilet_pit_cleaner VARCHAR;";

                //add db_version in tbl_household
                String alterTblHouseholdAddDbVersion3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN db_version VARCHAR;";

                //add fam_head_contact_no in tbl_household
                String alterTblHouseholdAddFamHeadContactNo3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN fam_head_contact_no VARCHAR;";

                //add tubewell_pipe_sys_project_status in tbl_household
                String alterTblHouseholdAddTubewellPipeSysProjectStatus3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_pipe_sys_project_status VARCHAR;";

                //add tubewell_condition in tbl_household
                String alterTblHouseholdAddTubewellCondition3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_condition VARCHAR;";

                //add tubewell_type in tbl_household
                String alterTblHouseholdAddTubewellType3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_type VARCHAR;";

                //add households_using_tubewell in tbl_household
                String alterTblHouseholdAddHouseholdsUsingTubewell3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN households_using_tubewell VARCHAR NOT NULL DEFAULT '0';";

                //add population_using_tubewell in tbl_household
                String alterTblHouseholdAddPopulationUsingTubewell3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN population_using_tubewell VARCHAR NOT NULL DEFAULT '0';";

                //add tubewell_treatment_system in tbl_household
                String alterTblHouseholdAddTubewellTreatmentSystem3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_treatment_system VARCHAR;";

                //add tubewell_fecal_contamination in tbl_household
                String alterTblHouseholdAddTubewellFecalContamination3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_fecal_contamination VARCHAR;";

                //add tubewell_arsenic_contamination in tbl_household
                String alterTblHouseholdAddTubewellArsenicContamination3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_arsenic_contamination VARCHAR;";

                //add tubewell_constructed_year in tbl_household
                String alterTblHouseholdAddTubewellConstructedYear3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_constructed_year VARCHAR NOT NULL DEFAULT '0';";

                //add tubewell_construction_cost in tbl_household
                String alterTblHouseholdAddTubewellConstructionCost3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_construction_cost VARCHAR NOT NULL DEFAULT '0';";

                //add private_toilet in tbl_household
                String alterTblHouseholdAddPrivateToilet3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN private_toilet VARCHAR;";

                //add disabled_friendly_toilet in tbl_household
                String alterTblHouseholdAddDisabledFriendlyToilet3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN disabled_friendly_toilet VARCHAR;";

                //add soap_in_hand_washing_station in tbl_household
                String alterTblHouseholdAddSoapInHandWashingStation3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN soap_in_hand_washing_station VARCHAR;";

                //add water_in_hand_washing_station in tbl_household
                String alterTblHouseholdAddWaterInHandWashingStation3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN water_in_hand_washing_station VARCHAR;";

                //add agency_name in tbl_household
                String alterTblHouseholdAddAgencyName3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN agency_name VARCHAR;";
                //add tubewell_water_adequacy in tbl_household
                String alterTblHouseholdAddTubewellWaterAdequacy3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_water_adequacy VARCHAR;";

                //alter tbl_household and add tubewell_depth
                db.execSQL(alterTblHouseholdAddTubewellDepth3);

                //alter tbl_household and add tubewell_platform
                db.execSQL(alterTblHouseholdAddTubewellPlatform3);

                //alter tbl_household and add tubewell_water_taste
                db.execSQL(alterTblHouseholdAddTubewellWaterTaste3);

                //alter tbl_household and add tubewell_water_smell
                db.execSQL(alterTblHouseholdAddTubewellWaterSmell3);

                //alter tbl_household and add tubewell_water_color
                db.execSQL(alterTblHouseholdAddTubewellWaterColor3);

                //alter tbl_household and add tubewell_water_turbidity
                db.execSQL(alterTblHouseholdAddTubewellWaterTurbidity3);

                //alter tbl_household and add tubewell_water_effect_on_teeth
                db.execSQL(alterTblHouseholdAddTubewellWaterEffectOnTeeth3);

                //alter tbl_household and add tubewell_arsenic_test
                db.execSQL(alterTblHouseholdAddTubewellArsenicTest3);

                //alter tbl_household and add tubewell_arsenic_test_status
                db.execSQL(alterTblHouseholdAddTubewellArsenicTestStatus3);

                //alter tbl_household and add tubewell_clothes_stained
                db.execSQL(alterTblHouseholdAddTubewellClothesStained3);

                //alter tbl_household and add tubewell_photo
                db.execSQL(alterTblHouseholdAddTubewellPhoto3);

                //alter tbl_household and add water_12mnths_availability
                db.execSQL(alterTblHouseholdAddWater12MnthsAvailability3);

                //alter tbl_household and add water_purification_method
                db.execSQL(alterTblHouseholdAddWaterPurificationMethod3);

                //alter tbl_household and add other_water_purification_method
                db.execSQL(alterTblHouseholdAddOtherWaterPurificationMethod3);

                //alter tbl_household and add house_cleanliness_observed
                db.execSQL(alterTblHouseholdAddHouseCleanlinessObserved3);

                //alter tbl_household and add toilet_used_by_neighbours
                db.execSQL(alterTblHouseholdAddToiletUsedByNeighbours3);

                //alter tbl_household and add toilet_wall_material
                db.execSQL(alterTblHouseholdAddToiletWallMaterial3);

                //alter tbl_household and add water_source_distance_from_pit
                db.execSQL(alterTblHouseholdAddWaterSourceDistanceFromPit3);

                //alter tbl_household and add toilet_renovation_status
                db.execSQL(alterTblHouseholdAddToiletRenovationStatus3);

                //alter tbl_household and add toilet_renovation_type
                db.execSQL(alterTblHouseholdAddToiletRenovationType3);

                //alter tbl_household and add toilet_cleanliness_observed
                db.execSQL(alterTblHouseholdAddToiletCleanlinessObserved3);

                //alter tbl_household and add toilet_pit_cleaner
                db.execSQL(alterTblHouseholdAddToiletPitCleaner3);

                //alter tbl_household and add db_version
                db.execSQL(alterTblHouseholdAddDbVersion3);

                //alter tbl_household and add fam_head_contact_no
                db.execSQL(alterTblHouseholdAddFamHeadContactNo3);

                //alter tbl_household and add tubewell_pipe_sys_project_status
                db.execSQL(alterTblHouseholdAddTubewellPipeSysProjectStatus3);

                //alter tbl_household and add tubewell_condition
                db.execSQL(alterTblHouseholdAddTubewellCondition3);

                //alter tbl_household and add tubewell_type
                db.execSQL(alterTblHouseholdAddTubewellType3);

                //alter tbl_household and add households_using_tubewell
                db.execSQL(alterTblHouseholdAddHouseholdsUsingTubewell3);

                //alter tbl_household and add population_using_tubewell
                db.execSQL(alterTblHouseholdAddPopulationUsingTubewell3);

                //alter tbl_household and add tubewell_treatment_system
                db.execSQL(alterTblHouseholdAddTubewellTreatmentSystem3);

                //alter tbl_household and add tubewell_fecal_contamination
                db.execSQL(alterTblHouseholdAddTubewellFecalContamination3);

                //alter tbl_household and add tubewell_arsenic_contamination
                db.execSQL(alterTblHouseholdAddTubewellArsenicContamination3);

                //alter tbl_household and add tubewell_constructed_year
                db.execSQL(alterTblHouseholdAddTubewellConstructedYear3);

                //alter tbl_household and add tubewell_construction_cost
                db.execSQL(alterTblHouseholdAddTubewellConstructionCost3);

                //alter tbl_household and add private_toilet
                db.execSQL(alterTblHouseholdAddPrivateToilet3);

                //alter tbl_household and add disabled_friendly_toilet
                db.execSQL(alterTblHouseholdAddDisabledFriendlyToilet3);

                //alter tbl_household and add soap_in_hand_washing_station
                db.execSQL(alterTblHouseholdAddSoapInHandWashingStation3);

                //alter tbl_household and add water_in_hand_washing_station
                db.execSQL(alterTblHouseholdAddWaterInHandWashingStation3);

                //alter tbl_household and add agency_name
                db.execSQL(alterTblHouseholdAddAgencyName3);

                //alter tbl_household and add tubewell_water_adequacy
                db.execSQL(alterTblHouseholdAddTubewellWaterAdequacy3);
                // Ending case 4 here keeps case 5's ADD COLUMN for fam_head_contact_no from
                // running on a table that now has it, which SQLite would refuse.
                break;

            // Case 5 adds the trailing seventeen columns of onCreate's list, from
            // fam_head_contact_no through tubewell_water_adequacy. db_version and every earlier
            // column are expected to exist already at version 5.
            case 5:
                String alterTblHouseholdFamHeadContactNo = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN fam_head_contact_no VARCHAR;";
                String alterTblHouseHoldTubewellPipeSysProj = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_pipe_sys_project_status VARCHAR;";
                String alterTblHouseHoldTubewellCondition = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_condition VARCHAR;";
                String alterTblHouseHoldTubewellType = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_type VARCHAR;";
                // Like the same statements in cases 2 to 4, this gives existing rows '0' for the
                // tubewell household count. The population, constructed-year and construction-cost
                // columns below behave the same way, while the remaining thirteen columns in this
                // branch start as NULL.
                String alterTblHouseHoldHouseholdsUsingTubewell = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN households_using_tubewell VARCHAR NOT NULL DEFAULT '0';";
                String alterTblHouseHoldPopulationUsingTubewell = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN population_using_tubewell VARCHAR NOT NULL DEFAULT '0';";
                String alterTblHouseHoldTubewellTreatmentSys = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_treatment_system VARCHAR;";
                String alterTblHouseHoldTubewellFecalContam = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_fecal_contamination VARCHAR;";
                String alterTblHouseHoldTubewellArsenicContam = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_arsenic_contamination VARCHAR;";
                String alterTblHouseHoldTubewellConstructedYr = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_constructed_year VARCHAR NOT NULL DEFAULT '0';";
                String alterTblHouseHoldTubewellConstructionCost = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_construction_cost VARCHAR NOT NULL DEFAULT '0';";
                String alterTblHouseholdPrivateToilet = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN private_toilet VARCHAR;";
                String alterTblHouseholdDisabledFrdyToilet = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN disabled_friendly_toilet VARCHAR;";
                String alterTblHouseholdSoapInHndWshngStn = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN soap_in_hand_washing_station VARCHAR;";
                String alterTblHouseholdWtrInHndWshngStn = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN water_in_hand_washing_station VARCHAR;";
                String alterTblHouseholdAgencyName = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN agency_name VARCHAR;";
                String alterTblHouseholdTubewellWaterAdequacy = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_water_adequacy VARCHAR;";

                // The execution order follows the declarations above. Because all of this runs in
                // the upgrade transaction, a failure on any later statement also removes
                // fam_head_contact_no again.
                db.execSQL(alterTblHouseholdFamHeadContactNo);
                db.execSQL(alterTblHouseHoldTubewellPipeSysProj);
                db.execSQL(alterTblHouseHoldTubewellCondition);
                db.execSQL(alterTblHouseHoldTubewellType);
                db.execSQL(alterTblHouseHoldHouseholdsUsingTubewell);
                db.execSQL(alterTblHouseHoldPopulationUsingTubewell);
                db.execSQL(alterTblHouseHoldTubewellTreatmentSys);
                db.execSQL(alterTblHouseHoldTubewellFecalContam);
                db.execSQL(alterTblHouseHoldTubewellArsenicContam);
                db.execSQL(alterTblHouseHoldTubewellConstructedYr);
                db.execSQL(alterTblHouseHoldTubewellConstructionCost);
                db.execSQL(alterTblHouseholdPrivateToilet);
                db.execSQL(alterTblHouseholdDisabledFrdyToilet);
                db.execSQL(alterTblHouseholdSoapInHndWshngStn);
                db.execSQL(alterTblHouseholdWtrInHndWshngStn);
                db.execSQL(alterTblHouseholdAgencyName);
                db.execSQL(alterTblHouseholdTubewellWaterAdequacy);
                break;

            // Case 6 adds only the last two columns of onCreate's list. Example: a table at
            // version 6 that has everything up to water_in_hand_washing_station gains agency_name
            // and tubewell_water_adequacy, both NULL for existing rows.
            case 6:
                String alterTblHouseholdAgencyName2 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN agency_name VARCHAR;";
                String alterTblHouseholdTubewellWaterAdequacy2 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_water_adequacy VARCHAR;";

                db.execSQL(alterTblHouseholdAgencyName2);
                db.execSQL(alterTblHouseholdTubewellWaterAdequacy2);
                break;

            // Case 7 adds only tubewell_water_adequacy, the last column in onCreate's list, and it
            // starts as NULL in every existing row.
            case 7:
                String alterTblHouseholdTubewellWaterAdequacy3 = "ALTER TABLE " + TABLE_HOUSEHOLD + " ADD COLUMN tubewell_water_adequacy VARCHAR;";

                db.execSQL(alterTblHouseholdTubewellWaterAdequacy3);
                break;

            // Case 8 discards the table instead of migrating it, so every stored household row and
            // its photo bytes are deleted. This DROP uses the literal name tbl_household rather
            // than TABLE_HOUSEHOLD.
            case 8:
                db.execSQL("DROP TABLE tbl_household");
                // The table is recreated with onCreate's schema, so the four tubewell columns come
                // back as plain VARCHAR without the NOT NULL DEFAULT '0' that cases 1 to 5 give
                // them. If the CREATE fails, onCreate prints the error and the upgrade still
                // completes.
                onCreate(db);
                break;
            // Any stored version that no case names leaves the table exactly as it is, and the
            // helper still writes the new version number afterwards.
            default:
                break;
        }
    }

    /**
     * Returns the compiled-in constant as text, currently "8". It does not read the file's
     * user_version, so it gives the same answer before the database has ever been opened and even
     * if an upgrade attempt was rolled back.
     */
    public String getDbVersion() {
        return String.valueOf(KEY_DATABASE_VERSION);
    }

    //get hh details
    public ArrayList<Household_model> getHHDetails(String dbName) {
        // The list is returned empty when no row has the requested db_name, never null.
        ArrayList<Household_model> hhList = new ArrayList<>();

        //create content values object
        ContentValues hhDetailsContentValues = new ContentValues();

        Cursor hhDetailsCursor;

        // If this is the first access on the instance, this call can trigger onCreate or onUpgrade
        // before the query below runs.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // SELECT * returns every column, including the seven BLOB columns. Each model built below
        // therefore holds the full photo bytes of its row, and memory use grows with the number of
        // matching rows.
        String getHHDetailsSearchQuery = "SELECT * FROM " + TABLE_HOUSEHOLD + " WHERE db_name=?";
        // The placeholder binds dbName as a parameter instead of splicing it into the SQL.
        // String.valueOf turns a null argument into the text "null", so a null dbName matches only
        // rows whose db_name is that literal word. It does not match rows where db_name is SQL
        // NULL, because = never matches NULL.
        hhDetailsCursor = sqLiteDatabase.rawQuery(getHHDetailsSearchQuery, new String[]{String.valueOf(dbName)});

        // A zero count skips the loop and leads straight to the closes below, producing the empty
        // list.
        if (hhDetailsCursor.getCount() != 0) {
            // The do-while reads the current row before advancing. moveToNext returns false after
            // the last row, so every matching row is read exactly once.
            if (hhDetailsCursor.moveToFirst()) {
                do {
                    // Each row gets a new model, so entries in the list never share field values.
                    Household_model hhDetails = new Household_model();
                    // Columns are located by name instead of position, so the different column
                    // order that ALTER TABLE ADD COLUMN leaves in upgraded files does not matter
                    // here. Every name read below must exist in the table, because getColumnIndex
                    // returns -1 for an unknown name and the read at -1 fails.
                    hhDetails.setUuid(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("uuid")));
                    hhDetails.setDb_name(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("db_name")));
                    // latitude, longitude and elevation have REAL affinity and are read as
                    // doubles. The other text-affinity columns are read as strings, even where
                    // they hold counts or costs.
                    hhDetails.setLatitude(hhDetailsCursor.getDouble(hhDetailsCursor.getColumnIndex("latitude")));
                    hhDetails.setLongitude(hhDetailsCursor.getDouble(hhDetailsCursor.getColumnIndex("longitude")));
                    hhDetails.setElevation(hhDetailsCursor.getDouble(hhDetailsCursor.getColumnIndex("elevation")));
                    hhDetails.setProvince_code(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("province_code")));
                    hhDetails.setDistrict_code(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("district_code")));
                    hhDetails.setMuni_code(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("muni_code")));
                    hhDetails.setWard_no(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("ward_no")));
                    hhDetails.setVillage(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("village")));
                    hhDetails.setDate(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("date")));
                    hhDetails.setInformer_name(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("informer_name")));
                    hhDetails.setInformer_ethnicity(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("informer_ethnicity")));
                    hhDetails.setInformer_age(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("informer_age")));
                    hhDetails.setInformer_gender(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("informer_gender")));
                    hhDetails.setContact_no(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("contact_no")));
                    hhDetails.setFam_head_name(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("fam_head_name")));
                    hhDetails.setFam_head_ethnicity(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("fam_head_ethnicity")));
                    hhDetails.setFemale_fam_head_status(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("female_fam_head_status")));
                    hhDetails.setFam_no(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("fam_no")));
                    hhDetails.setFemale_num(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("female_num")));
                    hhDetails.setMale_num(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("male_num")));
                    hhDetails.setOther_num(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("other_num")));
                    hhDetails.setMale_below_18_num(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("male_below_18_num")));
                    hhDetails.setFemale_below_18_num(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("female_below_18_num")));
                    hhDetails.setBoy_below_5_num(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("boy_below_5_num")));
                    hhDetails.setGirl_below_5_num(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("girl_below_5_num")));
                    hhDetails.setDisabled_member_num(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("disabled_member_num")));
                    hhDetails.setMain_fam_income_source(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("main_fam_income_source")));
                    hhDetails.setOther_income_source(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("other_income_source")));
                    hhDetails.setSource_of_water(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("source_of_water")));
                    hhDetails.setTime_to_bring_water(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("time_to_bring_water")));
                    hhDetails.setUsed_water_drinkable_perception(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("used_water_drinkable_perception")));
                    hhDetails.setAccessibility_of_water(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("accessibility_of_water")));
                    hhDetails.setWater_purification_done(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("water_purification_done")));
                    hhDetails.setToilet_availability(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("toilet_availability")));
                    // The setters follow no particular table order. What matters is that each
                    // string matches a column name in onCreate exactly, including spelling such as
                    // faecal versus fecal.
                    hhDetails.setDefecation(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("defecation")));
                    hhDetails.setToilet_construction_yr_mnth(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("toilet_construction_yr_mnth")));
                    hhDetails.setToilet_type_used(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("toilet_type_used")));
                    hhDetails.setNum_using_toilet(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("num_using_toilet")));
                    hhDetails.setToilet_type(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("toilet_type")));
                    hhDetails.setLatrine_floor_type(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("latrine_floor_type")));
                    hhDetails.setFemale_using_toilet_during_period_status(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("female_using_toilet_during_period_status")));
                    hhDetails.setToilet_construction_cost(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("toilet_construction_cost")));
                    hhDetails.setToilet_connection(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("toilet_connection")));
                    hhDetails.setPit_leakage_status(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("pit_leakage_status")));
                    hhDetails.setToilet_used_status(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("toilet_used_status")));
                    hhDetails.setCleaning_facilities(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("cleaning_facilities")));
                    hhDetails.setSoap_hand_washing_facilities(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("soap_hand_washing_facilities")));
                    hhDetails.setCover_for_pit(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("cover_for_pit")));
                    hhDetails.setToilet_gas_pipe_used(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("toilet_gas_pipe_used")));
                    hhDetails.setSpace_for_pit_construction(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("space_for_pit_construction")));
                    hhDetails.setHand_washing_facilities(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("hand_washing_facilities")));
                    hhDetails.setHand_washing_time_with_soap(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("hand_washing_time_with_soap")));
                    hhDetails.setAvailability_of_soap_water(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("availability_of_soap_water")));
                    hhDetails.setFixed_dish_wash_station(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("fixed_dish_wash_station")));
                    hhDetails.setDish_waste_water_dest(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("dish_waste_water_dest")));
                    hhDetails.setDry_dishes_in_sun_status(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("dry_dishes_in_sun_status")));
                    hhDetails.setDry_dishes_place(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("dry_dishes_place")));
                    hhDetails.setHouse_cleanliness_status(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("house_cleanliness_status")));
                    hhDetails.setTank_cleaner(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("tank_cleaner")));
                    hhDetails.setTank_cleaning_cost(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("tank_cleaning_cost")));
                    hhDetails.setFaecal_waste_transportation(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("faecal_waste_transportation")));
                    hhDetails.setFaecal_sludge_treatment(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("faecal_sludge_treatment")));
                    hhDetails.setFull_tank_period(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("full_tank_period")));
                    hhDetails.setPit_line_status(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("pit_line_status")));
                    hhDetails.setToilet_superstructure_type(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("toilet_superstructure_type")));
                    hhDetails.setToilet_roof_material(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("toilet_roof_material")));
                    hhDetails.setPublic_space_for_sludge_treatment(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("public_space_for_sludge_treatment")));
                    hhDetails.setTreatment_land_area(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("treatment_land_area")));
                    hhDetails.setSeparate_waste_mgmt(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("separate_waste_mgmt")));
                    hhDetails.setSolid_waste_transport_facility(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("solid_waste_transport_facility")));
                    hhDetails.setSolid_waste_transport_cost(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("solid_waste_transport_cost")));
                    hhDetails.setSolid_waste_transporter(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("solid_waste_transporter")));
                    hhDetails.setLand_field_location(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("land_field_location")));
                    hhDetails.setLand_field_distance_from_community(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("land_field_distance_from_community")));
                    hhDetails.setRecyclable_nonrecyclable_separation(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("recyclable_nonrecyclable_separation")));
                    hhDetails.setWaste_transport_period(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("waste_transport_period")));
                    hhDetails.setService_satisfaction(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("service_satisfaction")));
                    // getBlob returns the stored bytes for each photo column. A row whose photo
                    // columns hold no image gives whatever the cursor returns for NULL, which the
                    // model must tolerate.
                    hhDetails.setPhoto_1(hhDetailsCursor.getBlob(hhDetailsCursor.getColumnIndex("photo_1")));
                    hhDetails.setPhoto_2(hhDetailsCursor.getBlob(hhDetailsCursor.getColumnIndex("photo_2")));
                    hhDetails.setPhoto_3(hhDetailsCursor.getBlob(hhDetailsCursor.getColumnIndex("photo_3")));
                    hhDetails.setPhoto_4(hhDetailsCursor.getBlob(hhDetailsCursor.getColumnIndex("photo_4")));
                    hhDetails.setPhoto_5(hhDetailsCursor.getBlob(hhDetailsCursor.getColumnIndex("photo_5")));
                    hhDetails.setPhoto_6(hhDetailsCursor.getBlob(hhDetailsCursor.getColumnIndex("photo_6")));
                    // tubewell_photo is the seventh BLOB column, and getImages selects it
                    // alongside photo_1 to photo_6.
                    hhDetails.setTubewell_photo(hhDetailsCursor.getBlob(hhDetailsCursor.getColumnIndex("tubewell_photo")));
                    hhDetails.setTubewell_depth(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("tubewell_depth")));
                    hhDetails.setTubewell_platform(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("tubewell_platform")));
                    hhDetails.setTubewell_water_taste(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("tubewell_water_taste")));
                    hhDetails.setTubewell_water_smell(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("tubewell_water_smell")));
                    hhDetails.setTubewell_water_color(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("tubewell_water_color")));
                    hhDetails.setTubewell_water_turbidity(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("tubewell_water_turbidity")));
                    hhDetails.setTubewell_water_effect_on_teeth(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("tubewell_water_effect_on_teeth")));
                    hhDetails.setTubewell_arsenic_test(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("tubewell_arsenic_test")));
                    hhDetails.setTubewell_arsenic_test_status(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("tubewell_arsenic_test_status")));
                    hhDetails.setTubewell_clothes_stained(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("tubewell_clothes_stained")));
                    hhDetails.setWater_12mnths_availability(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("water_12mnths_availability")));
                    hhDetails.setWater_purification_method(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("water_purification_method")));
                    hhDetails.setOther_water_purification_method(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("other_water_purification_method")));
                    hhDetails.setHouse_cleanliness_observed(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("house_cleanliness_observed")));
                    hhDetails.setToilet_used_by_neighbours(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("toilet_used_by_neighbours")));
                    hhDetails.setToilet_wall_material(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("toilet_wall_material")));
                    hhDetails.setWater_source_distance_from_pit(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("water_source_distance_from_pit")));
                    hhDetails.setToilet_renovation_status(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("toilet_renovation_status")));
                    hhDetails.setToilet_renovation_type(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("toilet_renovation_type")));
                    hhDetails.setToilet_cleanliness_observed(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("toilet_cleanliness_observed")));
                    hhDetails.setToilet_pit_cleaner(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("toilet_pit_cleaner")));
                    hhDetails.setFam_head_contact_no(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("fam_head_contact_no")));
                    hhDetails.setTubewell_pipe_sys_project_status(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("tubewell_pipe_sys_project_status")));
                    hhDetails.setTubewell_condition(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("tubewell_condition")));
                    hhDetails.setTubewell_type(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("tubewell_type")));
                    // In tables built by case 1 or upgraded by cases 2 to 5, this column and the
                    // three matching tubewell columns read "0" when no value was ever written.
                    // Tables created by onCreate declare no default, so the same rows there hold
                    // NULL.
                    hhDetails.setHouseholds_using_tubewell(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("households_using_tubewell")));
                    hhDetails.setPopulation_using_tubewell(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("population_using_tubewell")));
                    hhDetails.setTubewell_treatment_system(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("tubewell_treatment_system")));
                    hhDetails.setTubewell_fecal_contamination(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("tubewell_fecal_contamination")));
                    hhDetails.setTubewell_arsenic_contamination(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("tubewell_arsenic_contamination")));
                    hhDetails.setTubewell_constructed_year(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("tubewell_constructed_year")));
                    hhDetails.setTubewell_construction_cost(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("tubewell_construction_cost")));
                    hhDetails.setPrivate_toilet(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("private_toilet")));
                    hhDetails.setDisabled_friendly_toilet(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("disabled_friendly_toilet")));
                    hhDetails.setSoap_in_hand_washing_station(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("soap_in_hand_washing_station")));
                    hhDetails.setWater_in_hand_washing_station(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("water_in_hand_washing_station")));
                    hhDetails.setAgency_name(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("agency_name")));
                    hhDetails.setTubewell_water_adequacy(hhDetailsCursor.getString(hhDetailsCursor.getColumnIndex("tubewell_water_adequacy")));

                    // Models are appended in the order the cursor returns rows. Without ORDER BY,
                    // SQLite does not promise any particular order.
                    hhList.add(hhDetails);
                } while (hhDetailsCursor.moveToNext());
            }
        }
        // The cursor is closed before the database so its window is released while the connection
        // is still open.
        hhDetailsCursor.close();
        // The helper keeps a single database object, so this close ends it for this helper. The
        // next call on the same instance reopens the file and runs onOpen again.
        sqLiteDatabase.close();
        //return list of household table
        return hhList;
    }

    //return uuid from hh table with database id
    public String getUuid(String db_name) {
        // Declared outside the query so it can be closed after the loop whether or not any rows
        // matched.
        Cursor cursor;
        // The empty string is what comes back when no row has the given db_name, since the loop
        // below never assigns in that case.
        String uuid = "";
        // A readable database is enough because only a SELECT runs. The call can still trigger
        // creation or upgrade on the first access of the instance.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String getHHIdSearchQuery = "SELECT uuid FROM " + TABLE_HOUSEHOLD + " WHERE db_name=?";
        // The same null behaviour as in getHHDetails applies: a null db_name is bound as the text
        // "null" and will not match rows whose db_name is SQL NULL.
        cursor = sqLiteDatabase.rawQuery(getHHIdSearchQuery, new String[]{String.valueOf(db_name)});
        // A zero count leaves uuid as the empty string set above.
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    // Each pass overwrites uuid, so with several rows for one db_name the last row
                    // the cursor yields wins. Example: rows with uuids A then B return B. Without
                    // ORDER BY, SQLite does not define which row comes last.
                    uuid = cursor.getString(cursor.getColumnIndex("uuid"));
                } while (cursor.moveToNext());
            }
        }
        // The cursor is closed before the database, matching the order in getHHDetails.
        cursor.close();
        // Closing here means the next call on this helper reopens the file and runs onOpen again.
        sqLiteDatabase.close();
        // Returns either the text of the last matching uuid or the empty string. A caller cannot
        // tell an empty result from a stored empty uuid.
        return uuid;
    }

    /**
     * Applies contentValues to the rows whose uuid equals the argument. Returns
     * false when no row matched.
     */
    public boolean updateImage(ContentValues contentValues, String uuid) {
        // The flag starts as true and is switched to false only by the row-count check below.
        boolean isInserted = true;
        long result;

        //create sqlite database object
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        //update the row with the given uuid
        result = sqLiteDatabase.update(TABLE_HOUSEHOLD, contentValues, "uuid=?", new String[]{String.valueOf(uuid)});
        //close the database
        sqLiteDatabase.close();
        // update returns how many rows changed. Two rows sharing one uuid give 2 and a true
        // result. No matching uuid gives 0 and false. The uuid is bound as a parameter, and a null
        // argument becomes the text "null" through String.valueOf.
        if (result <= 0) {
            isInserted = false;
        }

        // A true result only means at least one row matched. It does not confirm that any column
        // actually changed value, since an update writing identical values still counts those
        // rows.
        return isInserted;
    }

    //insert data in the given table
    public boolean insertDataInTable(ContentValues contentValues, String TABLE) {
        // The flag starts as true and is turned to false only when the returned row id is not
        // positive.
        boolean isInserted = true;

        //create sqlite database object
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // The table name is whatever the caller passes, so this can write to any table in the
        // file, not only the household table. On an SQL error, insert returns -1 instead of
        // throwing. With the null second argument, an empty ContentValues produces an invalid
        // INSERT, so the call returns -1.
        long result = sqLiteDatabase.insert(TABLE, null, contentValues);
        //close the database
        sqLiteDatabase.close();
        // A successful insert returns the new row id. With AUTOINCREMENT that id starts at 1, so
        // any positive id maps to true and -1 maps to false.
        if (result <= 0) {
            isInserted = false;
        }
        // Callers learn only success or failure. The new row's id is not passed back, so finding
        // the row afterwards needs another key such as uuid.
        return isInserted;
    }

    //update data in table tbl_household
    public boolean updateDataTable(ContentValues cv, String uuid) {
        // The flag starts as true and is switched to false only when the update touches no rows.
        boolean isExecuted = true;

        //create sqlite database object
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // This runs the same statement as updateImage: every row whose uuid equals the argument
        // receives the columns in cv, and columns not in cv keep their current values. A key in cv
        // that names no column makes SQLite reject the statement.
        long result = sqLiteDatabase.update(TABLE_HOUSEHOLD, cv, "uuid=?", new String[]{String.valueOf(uuid)});
        //close the database
        sqLiteDatabase.close();
        // Zero rows changed, meaning no row has that uuid, gives false. Several rows with the same
        // uuid are all updated and give true.
        if (result <= 0) {
            isExecuted = false;
        }

        // The result reports only whether a row matched. Callers that need to know which row
        // changed have to search by uuid again.
        return isExecuted;
    }

    //empty table hh
    public void emptyHousehold() {
        // One try block covers both deletes and the close. An exception in either delete skips the
        // statements after it.
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            // This removes every household row, regardless of db_name, including all stored
            // photos. No WHERE clause limits it.
            String clearHHTable = "DELETE FROM " + TABLE_HOUSEHOLD;
            sqLiteDatabase.execSQL(clearHHTable);

            //set autoincrement id to 0 for hh
            String clearHHTableIndex = "DELETE FROM sqlite_sequence WHERE name='" + TABLE_HOUSEHOLD + "'";
            // Removing the table's entry from sqlite_sequence resets AUTOINCREMENT. Example: after
            // 40 rows are deleted and the entry cleared, the next insert gets id 1, whereas
            // without this step it would get 41. This has to follow the row delete, because while
            // rows remain SQLite would still continue from the largest existing id.
            sqLiteDatabase.execSQL(clearHHTableIndex);

            // Closing here means the next call on this helper reopens the file and runs onOpen
            // again.
            sqLiteDatabase.close();
        } catch (Exception e) {
            // Failures are printed and not returned or rethrown, so a caller cannot tell whether
            // the table was actually emptied.
            e.printStackTrace();
        }
    }

    /**
     * Loads only the seven photo blobs for rows whose uuid equals the argument.
     * Returns one model per matching row, with only the photo fields set, or an empty list when
     * none match.
     */
    public ArrayList<Household_model> getImages(String uuid) {
        // The list is returned empty when no row has the given uuid, never null.
        ArrayList<Household_model> hhImageList = new ArrayList<>();
        // A readable database is enough because only a SELECT runs here.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // Only the seven BLOB columns are selected, so the text columns are never loaded. The
        // getColumnIndex lookups below can find only these seven names in this cursor.
        String getHHImagesSearchQuery = "SELECT photo_1, photo_2, photo_3, photo_4, photo_5, photo_6, tubewell_photo FROM " + TABLE_HOUSEHOLD + " WHERE uuid=?";
        // The uuid is bound as a parameter. A null argument becomes the text "null" through
        // String.valueOf and will not match rows whose uuid is SQL NULL.
        Cursor cursor = sqLiteDatabase.rawQuery(getHHImagesSearchQuery, new String[]{String.valueOf(uuid)});
        // A zero count skips the loop and leads to the empty list.
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    // Only the photo setters are called, so every other field of the model keeps
                    // whatever value Household_model gives a newly built instance.
                    Household_model hhDetails = new Household_model();
                    hhDetails.setPhoto_1(cursor.getBlob(cursor.getColumnIndex("photo_1")));
                    hhDetails.setPhoto_2(cursor.getBlob(cursor.getColumnIndex("photo_2")));
                    hhDetails.setPhoto_3(cursor.getBlob(cursor.getColumnIndex("photo_3")));
                    hhDetails.setPhoto_4(cursor.getBlob(cursor.getColumnIndex("photo_4")));
                    hhDetails.setPhoto_5(cursor.getBlob(cursor.getColumnIndex("photo_5")));
                    hhDetails.setPhoto_6(cursor.getBlob(cursor.getColumnIndex("photo_6")));
                    hhDetails.setTubewell_photo(cursor.getBlob(cursor.getColumnIndex("tubewell_photo")));

                    // Several rows sharing one uuid produce one model each, in cursor order.
                    hhImageList.add(hhDetails);
                } while (cursor.moveToNext());
            }
        }
        // The cursor is released before the database is closed, as in the other query methods.
        cursor.close();
        // Closing here means the next call on this helper reopens the file and runs onOpen again.
        sqLiteDatabase.close();
        // The caller receives only the photo bytes and must match each model to its row by the
        // uuid it passed in, because no identifying field is set.
        return hhImageList;
    }

}
