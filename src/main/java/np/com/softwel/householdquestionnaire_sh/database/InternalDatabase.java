/*
 * Keeps a local SQLite store of province, district, municipality and agency reference lists, which
 * are refilled in bulk and read back to fill pick lists and to turn names into codes. A caller
 * clears a table with its empty method and then reloads it with the matching add method, which
 * writes every row in one transaction. Districts and municipalities link upward through the text
 * columns province_code and district_code, so lookups narrow from province to district to
 * municipality using the codes already chosen. Each read method opens the shared connection, walks
 * a cursor into models or strings, then closes the cursor and the connection.
 */
package np.com.softwel.householdquestionnaire_sh.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import np.com.softwel.householdquestionnaire_sh.DistrictsModel;
import np.com.softwel.householdquestionnaire_sh.MunicipalityModel;
import np.com.softwel.householdquestionnaire_sh.ProvinceModel;

/**
 * SQLiteOpenHelper runs onCreate when the file is first opened and runs onUpgrade when the stored
 * schema version is below KEY_DATABASE_VERSION.
 */
public class InternalDatabase extends SQLiteOpenHelper {

    private static final String KEY_DATABASE_NAME = "household_sh_internal.db";
    /**
     * Raising this number makes the helper run onUpgrade the next time an existing file is opened.
     */
    private static final int KEY_DATABASE_VERSION = 2;
    private static final String TABLE_PROVINCE="province";
    private static final String TABLE_DISTRICTS="districts";
    private static final String TABLE_MUNICIPALITY="municipality";
    private static final String TABLE_AGENCY="tbl_agency";
    private final Context context;

    public InternalDatabase(Context context) {
        super(context, KEY_DATABASE_NAME, null, KEY_DATABASE_VERSION);
        this.context = context;
    }


    /**
     * Removes every province row and resets the AUTOINCREMENT counter, so reloaded rows get ids
     * from 1 again. Any error is printed and swallowed, and the caller gets no signal that it
     * happened.
     */
    public void emptyProvince(){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from "+ TABLE_PROVINCE);
            // AUTOINCREMENT keeps its last id in SQLITE_SEQUENCE, and a plain delete does not
            // touch it. Setting SEQ to 0 gives the next insert id 1.
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='"+TABLE_PROVINCE+"'");
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same clear-and-reset as emptyProvince, applied to the districts table.
     */
    public void emptyDistricts(){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from "+ TABLE_DISTRICTS);
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='"+TABLE_DISTRICTS+"'");
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same clear-and-reset as emptyProvince, applied to the municipality table.
     */
    public void emptyMunicipality(){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from "+ TABLE_MUNICIPALITY);
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='"+TABLE_MUNICIPALITY+"'");
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same clear-and-reset as emptyProvince, applied to the agency table.
     */
    public void emptyAgency(){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from "+ TABLE_AGENCY);
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='"+TABLE_AGENCY+"'");
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts one province row per ContentValues entry, reading only province_name and
     * province_code; other keys are ignored and AUTOINCREMENT fills id. An empty array commits an
     * empty transaction and changes nothing.
     */
    public void addProvinces(ContentValues[] contentValues) {
        SQLiteDatabase db = this.getWritableDatabase();
        DatabaseUtils.InsertHelper inserter = new DatabaseUtils.InsertHelper(db, TABLE_PROVINCE);

        try {
            // One transaction for the whole batch avoids a journal commit per row and makes the
            // batch all-or-nothing.
            db.beginTransaction();

            for (ContentValues values : contentValues) {
                // prepareForInsert clears the previous row's bindings before the new values are
                // bound.
                inserter.prepareForInsert();
                // If a key is missing, values.get returns null and toString throws.
                // setTransactionSuccessful is then skipped, so endTransaction rolls back every row
                // already inserted in this call.
                inserter.bind(inserter.getColumnIndex("province_name"), values.get("province_name").toString());
                inserter.bind(inserter.getColumnIndex("province_code"), values.get("province_code").toString());

                inserter.execute();
            }

            db.setTransactionSuccessful();
        } finally {
            // Commits only if setTransactionSuccessful ran, and rolls back otherwise; the inserter
            // is closed in either case.
            db.endTransaction();
            inserter.close();
        }
    }

    /**
     * Bulk insert for districts that stores district_code, district_name and province_code per
     * entry. It uses the same single transaction as addProvinces and rolls back on failure.
     */
    public void addDistricts(ContentValues[] contentValues) {
        SQLiteDatabase db = this.getWritableDatabase();
        DatabaseUtils.InsertHelper inserter = new DatabaseUtils.InsertHelper(db, TABLE_DISTRICTS);

        try {
            db.beginTransaction();

            for (ContentValues values : contentValues) {
                inserter.prepareForInsert();
                inserter.bind(inserter.getColumnIndex("district_code"), values.get("district_code").toString());
                inserter.bind(inserter.getColumnIndex("district_name"), values.get("district_name").toString());
                inserter.bind(inserter.getColumnIndex("province_code"), values.get("province_code").toString());

                inserter.execute();
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            inserter.close();
        }
    }

    /**
     * Bulk insert for municipalities that stores mun_name, mun_code and the parent province_code
     * and district_code, which getMunicipalityFromDistrictCode later filters on.
     */
    public void addMunicipality(ContentValues[] contentValues) {
        SQLiteDatabase db = this.getWritableDatabase();
        DatabaseUtils.InsertHelper inserter = new DatabaseUtils.InsertHelper(db, TABLE_MUNICIPALITY);

        try {
            db.beginTransaction();

            for (ContentValues values : contentValues) {
                inserter.prepareForInsert();
                inserter.bind(inserter.getColumnIndex("mun_name"), values.get("mun_name").toString());
                inserter.bind(inserter.getColumnIndex("mun_code"), values.get("mun_code").toString());
                inserter.bind(inserter.getColumnIndex("province_code"), values.get("province_code").toString());
                inserter.bind(inserter.getColumnIndex("district_code"), values.get("district_code").toString());

                inserter.execute();
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            inserter.close();
        }
    }

    /**
     * Bulk insert for agencies that stores org_id, org_name and prg_short_name per entry, in one
     * transaction like the other add methods.
     */
    public void addAgency(ContentValues[] contentValues) {
        SQLiteDatabase db = this.getWritableDatabase();
        DatabaseUtils.InsertHelper inserter = new DatabaseUtils.InsertHelper(db, TABLE_AGENCY);

        try {
            db.beginTransaction();

            for (ContentValues values : contentValues) {
                inserter.prepareForInsert();
                inserter.bind(inserter.getColumnIndex("org_id"), values.get("org_id").toString());
                inserter.bind(inserter.getColumnIndex("org_name"), values.get("org_name").toString());
                inserter.bind(inserter.getColumnIndex("prg_short_name"), values.get("prg_short_name").toString());

                inserter.execute();
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            inserter.close();
        }
    }


    /**
     * Returns every province row as a ProvinceModel with its id, name and code, in the order
     * SQLite yields them. An empty table gives an empty list.
     */
    public ArrayList<ProvinceModel> getProvinces(){

        ArrayList<ProvinceModel> deviceListArray = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT * FROM " +TABLE_PROVINCE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            // This block runs only when the query returned at least one row, so the do-while reads
            // the first row before it advances.
            do {
                ProvinceModel model=new ProvinceModel();
                model.id = cursor.getInt(cursor.getColumnIndex("id"));
                model.province_name = cursor.getString(cursor.getColumnIndex("province_name"));
                model.province_code = cursor.getString(cursor.getColumnIndex("province_code"));

                deviceListArray.add(model);

            } while (cursor.moveToNext());
        }
        // Closing the connection here means the next call reopens it through getReadableDatabase
        // or getWritableDatabase.
        cursor.close();
        db.close();
        return deviceListArray;
    }

    /**
     * Returns agency display names and skips any row whose org_name is "ALL". Only org_name is
     * read; org_id and prg_short_name are not returned.
     */
    public ArrayList<String> getAgencies(){

        ArrayList<String> deviceListArray = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_AGENCY;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {

                String org_name=cursor.getString(cursor.getColumnIndex("org_name"));
                // equals is case sensitive, so a row named "All" or "ALL " is still added.
                if(!org_name.equals("ALL"))
                deviceListArray.add(org_name);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return deviceListArray;
    }

    /**
     * Lists the municipalities whose district_code and province_code both match. DISTINCT on name
     * and code collapses rows that repeat the same pair, and only mun_name and mun_code are filled
     * in each model.
     */
    public ArrayList<MunicipalityModel> getMunicipalityFromDistrictCode(String district_code, String provinceCode){

        ArrayList<MunicipalityModel> deviceListArray = new ArrayList<>();
        String selectQuery = String.format("SELECT DISTINCT mun_name, mun_code FROM %s WHERE district_code=? AND province_code=?", TABLE_MUNICIPALITY);
        SQLiteDatabase db = this.getReadableDatabase();
        // The codes are passed as bind arguments, so quote characters in them are treated as data,
        // not SQL.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{district_code, provinceCode});

        // looping
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                MunicipalityModel model=new MunicipalityModel();
                model.mun_name = cursor.getString(cursor.getColumnIndex("mun_name"));
                model.mun_code = cursor.getString(cursor.getColumnIndex("mun_code"));

                deviceListArray.add(model);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return deviceListArray;
    }

    /**
     * Returns the province code for an exact name match, or "" when no row matches. If several
     * distinct codes share the name, the last one the cursor yields is kept.
     */
    public String getCodeFromProvinceName(String provinceName){

        String code="";
        String selectQuery = String.format("SELECT DISTINCT province_code FROM %s WHERE province_name=?", TABLE_PROVINCE);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{provinceName});

        // looping
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {

                // Each pass overwrites code, so the last row wins.
                code=cursor.getString(cursor.getColumnIndex("province_code"));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return code;
    }

    /**
     * Same name-to-code lookup for districts, matched on the name alone with no province filter.
     * If two provinces hold districts with the same name, whichever code comes last is returned.
     */
    public String getCodeFromDistrictName(String districtName){

        String code="";
        String selectQuery = String.format("SELECT DISTINCT district_code FROM %s WHERE district_name=?", TABLE_DISTRICTS);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{districtName});

        // looping
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {

                code=cursor.getString(cursor.getColumnIndex("district_code"));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return code;
    }

    /**
     * Municipality lookup that must match name, district code and province code together. It
     * returns "" when no row matches.
     */
    public String getMunicipalityCodeFromName(String munName, String districtCode, String provinceCode){

        String code="";
        String selectQuery = String.format("SELECT DISTINCT mun_code FROM %s WHERE mun_name=? AND district_code=? AND province_code=?", TABLE_MUNICIPALITY);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{munName, districtCode, provinceCode});

        // looping
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {

                code=cursor.getString(cursor.getColumnIndex("mun_code"));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return code;
    }

    /**
     * Returns a new ProvinceModel even when nothing matches, with its fields left at their
     * defaults rather than returning null, so callers must check the fields. id is never set here.
     */
    public ProvinceModel getProvinceNameFromPcode(String provinceCode){

        ProvinceModel model = new ProvinceModel();
        String selectQuery = String.format("SELECT DISTINCT province_name, province_code FROM %s WHERE province_code=?", TABLE_PROVINCE);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{provinceCode});

        // looping
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {

                model.province_name = cursor.getString(cursor.getColumnIndex("province_name"));
                model.province_code = cursor.getString(cursor.getColumnIndex("province_code"));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return model;
    }

    /**
     * Fetches the name, code and parent province_code for a district code. An unmatched code
     * yields a DistrictsModel with unset fields, not null, and id is never set.
     */
    public DistrictsModel getDistrictNameFromDcode(String districtCode){

        DistrictsModel model = new DistrictsModel();
        String selectQuery = String.format("SELECT DISTINCT district_name, district_code, province_code FROM %s WHERE district_code=?", TABLE_DISTRICTS);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{districtCode});

        // looping
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {

                model.district_code = cursor.getString(cursor.getColumnIndex("district_code"));
                model.district_name = cursor.getString(cursor.getColumnIndex("district_name"));
                model.province_code = cursor.getString(cursor.getColumnIndex("province_code"));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return model;
    }

    /**
     * Looks up a municipality code and returns its name and parent province and district codes.
     * The last matching row wins, and an unmatched code returns a model with unset fields.
     */
    public MunicipalityModel getFromMunCode(String munCode){

        MunicipalityModel model = new MunicipalityModel();
        String selectQuery = String.format("SELECT DISTINCT province_code, district_code, mun_code, mun_name FROM %s WHERE mun_code=?", TABLE_MUNICIPALITY);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{munCode});

        // looping
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {

                model.mun_name = cursor.getString(cursor.getColumnIndex("mun_name"));
                model.mun_code = cursor.getString(cursor.getColumnIndex("mun_code"));
                model.province_code = cursor.getString(cursor.getColumnIndex("province_code"));
                model.district_code = cursor.getString(cursor.getColumnIndex("district_code"));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return model;
    }

    /**
     * Lists all districts for a province code, including each row id. The argument is a code such
     * as getCodeFromProvinceName returns, not a province name.
     */
    public ArrayList<DistrictsModel> getDistrictFromProvince(String provinceCode){

        ArrayList<DistrictsModel> deviceListArray = new ArrayList<>();
        String selectQuery = String.format("SELECT * FROM %s WHERE province_code=?", TABLE_DISTRICTS);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{provinceCode});

        // looping
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {

                    DistrictsModel model = new DistrictsModel();
                    model.id = cursor.getInt(cursor.getColumnIndex("id"));
                    model.district_name = cursor.getString(cursor.getColumnIndex("district_name"));
                    model.district_code = cursor.getString(cursor.getColumnIndex("district_code"));
                    model.province_code = cursor.getString(cursor.getColumnIndex("province_code"));

                    deviceListArray.add(model);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return deviceListArray;
    }

    /**
     * Runs when the file is first created. IF NOT EXISTS lets onUpgrade call it again without
     * failing on tables that already exist. Every non-id column is VARCHAR, so codes are stored
     * and compared as text. A SQLException is printed and swallowed, and any tables after the
     * failing statement stay uncreated.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
                String CREATE_PROVINCE_TABLE = "CREATE TABLE IF NOT EXISTS " +
                        TABLE_PROVINCE+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "province_name VARCHAR, " +
                        "province_code VARCHAR) ";

                db.execSQL(CREATE_PROVINCE_TABLE);

                String CREATE_DISTRICTS_TABLE = "CREATE TABLE IF NOT EXISTS " +
                        TABLE_DISTRICTS +" (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "district_code VARCHAR, " +
                        "district_name VARCHAR, "+
                        "province_code VARCHAR)";

                db.execSQL(CREATE_DISTRICTS_TABLE);

                String CREATE_MUNICIPALITY_TABLE = "CREATE TABLE IF NOT EXISTS " +
                        TABLE_MUNICIPALITY +" (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "mun_name VARCHAR, " +
                        "mun_code VARCHAR, "+
                        "province_code VARCHAR," +
                        " district_code VARCHAR)";

                db.execSQL(CREATE_MUNICIPALITY_TABLE);

                String CREATE_AGENCY_TABLE = "CREATE TABLE IF NOT EXISTS " +
                        TABLE_AGENCY +" (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "org_id VARCHAR, " +
                        "org_name VARCHAR, "+
                        "prg_short_name VARCHAR )";

                db.execSQL(CREATE_AGENCY_TABLE);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the step from db.getVersion(), which during onUpgrade still holds the version stored
     * before the upgrade, the same value as oldVersion.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (db.getVersion()){
            // From version 1 only the agency table is added; existing province, district and
            // municipality rows are kept.
            case 1:

                String CREATE_AGENCY_TABLE = "CREATE TABLE IF NOT EXISTS " +
                        TABLE_AGENCY +" (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "org_id VARCHAR, " +
                        "org_name VARCHAR, "+
                        "prg_short_name VARCHAR )";

                db.execSQL(CREATE_AGENCY_TABLE);
                break;
            // For a file stored at version 2, all four tables are dropped and rebuilt, so every
            // reference row is lost and must be reloaded with the add methods.
            case 2:
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_PROVINCE);
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_DISTRICTS);
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_MUNICIPALITY);
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_AGENCY);
                onCreate(db);
                break;
            // Any other stored version reruns onCreate, which creates only the missing tables and
            // keeps existing data.
            default:
                onCreate(db);
        }

    }
}
