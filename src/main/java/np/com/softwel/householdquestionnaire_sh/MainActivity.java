/*
 * Runs one household-survey form: onCreate binds the widgets through init, fills the province
 * list, attaches listeners, then either loads a stored record (edit flag 1) or preselects the
 * user's own municipality. The province, district and municipality spinners cascade: each choice
 * is looked up as a code in InternalDatabase, and the next list is reloaded only when that code
 * changes. Photos go through open, which starts the camera into a file, then onActivityResult,
 * which stores the file's bytes in ExternalDatabase and shows them. An ImageView's content
 * description records whether its slot holds a photo. Save runs check_validation, then
 * save_details, which updates the record by uuid and exports the database.
 */
package np.com.softwel.householdquestionnaire_sh;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import np.com.softwel.householdquestionnaire_sh.database.ExternalDatabase;
import np.com.softwel.householdquestionnaire_sh.database.InternalDatabase;

/**
 * Keeps every form widget as a field so that init, setItemValues, save_details and the listeners
 * can share them; the string and int fields hold the state linking the location cascade, the photo
 * loop and saving.
 */
public class MainActivity extends CommonActivity {

    /**
     * Static, so the Uri handed to the camera in open is still here when onActivityResult reads
     * the picture; each call to open overwrites it, so only the latest capture can be read back.
     */
    public static Uri photoUri;

    /**
     * Both thresholds go to each of the two requestLocationUpdates calls in locationmanager.
     */
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in Meters
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // in Milliseconds
    public EditText longitude;
    public Spinner accessibilityOfWater;
    /**
     * Filled by getHHDetails in setItemValues or by getImages after a capture; only the first
     * element is ever read, by setItemValues and showImage.
     */
    public ArrayList<Household_model> households;
    public EditText elevation;
    public Spinner waterPurificationDone;
    public EditText accuracy;
    public Spinner femaleUsingToiletStatus;
    public EditText wardNo;
    public Spinner pitLeakageStatus;
    public EditText village;
    public Spinner houseCleanlinessStatus;
    public EditText contactNo;
    public EditText tubewellDepth;
    public EditText date;
    public Spinner tubewellPlatform;
    public EditText informerName;
    public Spinner tubewellWaterTaste;
    public EditText informerAge;
    public Spinner tubewellWaterSmell;
    public EditText famNo;
    public Spinner tubewellWaterTurbidity;
    public EditText toiletConstructionYrMnth;
    public Spinner tubewellWaterEffectOnTeeth;
    public MultiSpinner mainIncomeSource;
    public Spinner tubewellArsenicTest;
    public Spinner informerGender;
    public Spinner tubewellArsenicTestStatus;
    public Spinner toiletAvailability;
    public Spinner tubewellClothesStained;
    public Spinner toiletType;
    public Spinner water12MonthsAvailability;
    public Spinner latrineFloorType;
    public Spinner waterPurificationMethod;
    public Spinner toiletConstructionCost;
    public Spinner tubewellWaterAdequacy;
    public Spinner toiletConnection;
    public EditText tubewellWaterColor;
    public Spinner toiletUsedStatus;
    public EditText otherWaterPurificationMethod;
    public Spinner cleaningFacilities;
    public Spinner houseCleanlinessObserved;
    public Spinner soapHandWashingFacilities;
    public Spinner toiletUsedByNeighbours;
    public Spinner coverForPit;
    public Spinner toiletWallMaterial;
    public Spinner toiletGasPipeUsed;
    public Spinner waterSourceDistanceFromPit;
    public Spinner spaceForPitConstruction;
    public Spinner toiletRenovationStatus;
    public Spinner fixedDishWashStation;
    public Spinner toiletRenovationType;
    public Spinner dishWasteWaterDest;
    public Spinner toiletCleanlinessObserved;
    public Spinner dryDishesPlace;
    public Spinner toiletPitCleaner;
    public Spinner tankCleaner;
    public TextView photosLabel;
    public Spinner tankCleaningCost;
    public LinearLayout photosLayout;
    public Spinner fullTankPeriod;
    public ImageView photo1View;
    public Spinner pitLineStatus;
    public ImageView photo2View;
    public Spinner toiletSuperstructureType;
    public ImageView photo3View;
    public Spinner toiletRoofMaterial;
    public ImageView photo4View;
    public Spinner separateWasteMgmt;
    public ImageView photo5View;
    public Spinner solidWasteTransportCost;
    public ImageView photo6View;
    public LocationManager locationManager;
    /**
     * Separate instances, one per provider, so onDestroy can remove each registration; both write
     * into the same form fields, so whichever provider reports last sets the values shown.
     */
    private final MyLocationListener gpsListener = new MyLocationListener(), networkListener = new MyLocationListener();
    public Spinner solidWasteTransporter;
    public ImageView tubewellPhotoView;
    public SharedPreferences preferences;
    public EditText famHeadName;
    public Button saveButton;
    /**
     * ExternalDatabase receives the record and photo writes; InternalDatabase answers the
     * province, district and municipality lookups. init creates both.
     */
    public ExternalDatabase externalDatabase;
    public EditText femaleNum;
    public Button cancelButton;
    public InternalDatabase internalDatabase;
    public EditText maleNum;
    /**
     * Value written to the db_name column: setItemValues strips any U_ prefix from dbName into it,
     * and save_details builds it for a new record.
     */
    public String currentDbName = "";
    public Household_model household;
    public EditText otherNum;
    public String userMunicipalityCode = "";
    /**
     * Folder chosen by open for the capture file; onActivityResult rewrites the scaled photo into
     * this folder under imageFileName.
     */
    public File imageFolder;
    public EditText boyBelow5Num;
    /**
     * Key of the record that every database write here targets; it comes from the intent and is
     * replaced by the loaded record's uuid in setItemValues.
     */
    public String uuid = "";
    /**
     * File name such as photo_3.jpg set by open; onActivityResult uses it both as the file to read
     * and as the key that picks the column and the view, and clears it when a capture is
     * cancelled.
     */
    public String imageFileName = "";
    public EditText girlBelow5Num;
    public String uniqueCode = "";
    /**
     * Drives the two-step exit in onBackPressed; nothing else resets it, so the second press may
     * come at any later time.
     */
    public int backPressCount = 0;
    public EditText disabledMemberNum;
    public String dbName = "";
    /**
     * 1 loads the stored record and keeps its db name; 0 means a new record, whose db name
     * save_details builds and whose date the location listener fills.
     */
    public int editMode = 0;
    public Spinner provinceSpinner;
    public String userId = "";
    public FloatingActionButton locationFab;
    public Spinner districtSpinner;
    /**
     * Codes resolved from the selected names; they scope the district and municipality queries and
     * are written by save_details.
     */
    public String provinceCode = "";
    public TextView latitudeText;
    public Spinner municipalitySpinner;
    public String districtCode = "";
    public TextView longitudeText;
    public Spinner informerEthnicity;
    public String municipalityCode = "";
    public TextView elevationText;
    public Spinner famHeadEthnicity;
    public String municipalityName = "";
    public TextView accuracyText;
    public Spinner femaleFamHeadStatus;
    public String districtName = "";
    /**
     * Shown when the location button is tapped and hidden by the first accepted fix in
     * onLocationChanged.
     */
    public TextView waitNoteText;
    public Spinner sourceOfWater;
    public String provinceName = "";
    public LinearLayout formLayout;
    public Spinner timeToBringWater;
    /**
     * Codes for which the district and municipality lists were last built; the province and
     * district listeners reload only when a new lookup gives a different code, so presetting a
     * selection does not rebuild and reset the list below it.
     */
    public String previousProvinceCode = "";
    public EditText latitude;
    public Spinner usedWaterDrinkablePerception;
    public String previousDistrictCode = "";
    /**
     * Passed to startActivityForResult in open and compared in onActivityResult to recognise the
     * camera's result.
     */
    public int requestCode = 1;
    public Context context = this;
    /**
     * Backing lists for the three location spinners; each load method clears and refills its list
     * with the select placeholder at position 0, the entry check_validation rejects.
     */
    public ArrayList<String> provinceModel = new ArrayList<>();
    public ArrayList<String> districtsModel = new ArrayList<>();
    public ArrayList<String> municipalityModel = new ArrayList<>();

    /**
     * Modal dialog whose OK listener is empty; the button press alone closes it. check_validation
     * uses it for the latitude rule.
     */
    private void AlertMessage(final String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Alert!!!");
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }

    /**
     * Blanks one photo column of the record keyed by uuid. Only when updateDataTable returns true
     * does it restore the placeholder icon and clear the content description, so the next tap on
     * that view opens the camera instead of the viewer. Names here are column names such as
     * photo_4, without the .jpg used by setImages and updateImage; any other name leaves the
     * values empty and changes no view.
     */
    private void deleteImage(String photoName) {
        ContentValues data_cv = new ContentValues();
        switch (photoName) {
            case "photo_1":
                data_cv.put("photo_1", "");
                break;

            case "photo_2":
                data_cv.put("photo_2", "");
                break;
            case "photo_3":
                data_cv.put("photo_3", "");
                break;
            case "photo_4":
                data_cv.put("photo_4", "");
                break;
            case "photo_5":
                data_cv.put("photo_5", "");
                break;
            case "photo_6":
                data_cv.put("photo_6", "");
                break;
            case "tubewell_photo":
                data_cv.put("tubewell_photo", "");
                break;
        }
        // A failed update leaves the thumbnail and its mark in place, so the screen keeps showing
        // what is stored.
        if (externalDatabase.updateDataTable(data_cv, uuid)) {
            switch (photoName) {
                case "photo_1":
                    photo1View.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_report_image));
                    photo1View.setContentDescription("");
                    break;

                case "photo_2":
                    photo2View.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_report_image));
                    photo2View.setContentDescription("");
                    break;

                case "photo_3":
                    photo3View.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_report_image));
                    photo3View.setContentDescription("");
                    break;
                case "photo_4":
                    photo4View.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_report_image));
                    photo4View.setContentDescription("");
                    break;

                case "photo_5":
                    photo5View.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_report_image));
                    photo5View.setContentDescription("");
                    break;
                case "photo_6":
                    photo6View.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_report_image));
                    photo6View.setContentDescription("");
                    break;
                case "tubewell_photo":
                    tubewellPhotoView.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_report_image));
                    tubewellPhotoView.setContentDescription("");
                    break;
            }
        }
    }

    /**
     * Rebuilds the district choices for the current provinceCode, so that code must be set before
     * the call. The placeholder goes in first; with no districts found the spinner offers only
     * that entry and validation fails until another province is chosen. A new adapter replaces the
     * old one on each call, which drops any earlier district selection.
     */
    private void loadDistrict() {
        districtsModel.clear();
        ArrayList<DistrictsModel> districtsModels = internalDatabase.getDistrictFromProvince(provinceCode);
        districtsModel.add(getResources().getString(R.string.string_select));
        if (districtsModels.size() > 0) {
            String district_name;
            for (int i = 0; i < districtsModels.size(); i++) {
                district_name = districtsModels.get(i).getDistrict_name();
                districtsModel.add(district_name);
            }
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, districtsModel);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        districtSpinner.setAdapter(dataAdapter);
    }

    /**
     * Same pattern as loadDistrict, but the query takes both districtCode and provinceCode, so
     * both must be current before the call.
     */
    private void loadMunicipality() {
        municipalityModel.clear();
        // Spinner Drop down elements
        ArrayList<MunicipalityModel> municipalityModels = internalDatabase.getMunicipalityFromDistrictCode(districtCode, provinceCode);
        municipalityModel.add(getResources().getString(R.string.string_select));
        if (municipalityModels.size() > 0) {
            String mun_name;
            for (int i = 0; i < municipalityModels.size(); i++) {
                mun_name = municipalityModels.get(i).getMun_name();
                municipalityModel.add(mun_name);
            }
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, municipalityModel);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        municipalitySpinner.setAdapter(dataAdapter);
    }

    /**
     * Called once from onCreate; unlike the other two lists it depends on no selected code, so it
     * has no previous-code guard.
     */
    private void loadProvince() {
        provinceModel.clear();
        // Spinner Drop down elements
        ArrayList<ProvinceModel> provinceModels = internalDatabase.getProvinces();
        provinceModel.add(getResources().getString(R.string.string_select));
        if (provinceModels.size() > 0) {
            String province_name;
            for (int i = 0; i < provinceModels.size(); i++) {
                province_name = provinceModels.get(i).getProvince_name();
                provinceModel.add(province_name);
            }
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, provinceModel);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        provinceSpinner.setAdapter(dataAdapter);

    }

    /**
     * Loads the stored record into the form in edit mode. A db name that starts with U_ is looked
     * up without the prefix: for U_abc, indexOf returns 0, so the substring from index 2 gives
     * abc. Only the first record returned is used; its uuid replaces the one from the intent, so
     * later writes go to it. With no records the form keeps its defaults.
     */
    private void setItemValues() {
        if (dbName.substring(0, 2).equals("U_")) {
            currentDbName = dbName.substring(dbName.indexOf("U_") + 2);
            households = externalDatabase.getHHDetails(dbName.substring(dbName.indexOf("U_") + 2));
        } else {
            currentDbName = dbName;
            households = externalDatabase.getHHDetails(currentDbName);
        }
        households = externalDatabase.getHHDetails(currentDbName);

        if (households.size() > 0) {

            uuid = households.get(0).getUuid();
            setEditextValue(String.valueOf(households.get(0).getLatitude()), latitude);
            setEditextValue(String.valueOf(households.get(0).getLongitude()), longitude);

            setEditextValue(String.valueOf(households.get(0).getElevation()), elevation);
            municipalityCode = households.get(0).getMuni_code();
            // Province and district come from the stored municipality code, not from separate
            // columns. Setting the previous codes to the same values keeps the cascade listeners
            // from reloading the lists built here.
            if (municipalityCode != null) {
                MunicipalityModel municipalityModel = internalDatabase.getFromMunCode(municipalityCode);
                if (municipalityModel != null) {
                    municipalityName = municipalityModel.getMun_name();
                    provinceCode = municipalityModel.getProvince_code();
                    districtCode = municipalityModel.getDistrict_code();
                    previousProvinceCode = provinceCode;
                    previousDistrictCode = districtCode;

                    // Each list is built before its name is selected, so setSpinnerValue can find
                    // that name among the adapter's entries.
                    loadDistrict();

                    DistrictsModel districtsModel = internalDatabase.getDistrictNameFromDcode(districtCode);
                    if (districtsModel != null) {
                        districtName = districtsModel.getDistrict_name();
                    }

                    loadMunicipality();

                    ProvinceModel provinceModel = internalDatabase.getProvinceNameFromPcode(provinceCode);
                    if (provinceModel != null) {
                        provinceName = provinceModel.getProvince_name();
                    }

                }

                // These run even when the municipality lookup returned null; the names then keep
                // whatever they held before, which starts as empty text.
                setSpinnerValue(provinceName, provinceSpinner);
                setSpinnerValue(districtName, districtSpinner);
                setSpinnerValue(municipalityName, municipalitySpinner);
            }
            setEditextValue(String.valueOf(households.get(0).getWard_no()), wardNo);
            setEditextValue(households.get(0).getVillage(), village);
            setEditextValue(households.get(0).getDate(), date);
            setEditextValue(households.get(0).getInformer_name(), informerName);
            setSpinnerValue(households.get(0).getInformer_ethnicity(), informerEthnicity);
            setEditextValue(String.valueOf(households.get(0).getInformer_age()), informerAge);
            setSpinnerValue(households.get(0).getInformer_gender(), informerGender);

            setEditextValue(String.valueOf(households.get(0).getContact_no()), contactNo);
            setEditextValue(String.valueOf(households.get(0).getFam_head_name()), famHeadName);
            setSpinnerValue(String.valueOf(households.get(0).getFam_head_ethnicity()), famHeadEthnicity);

            setSpinnerValue(String.valueOf(households.get(0).getFemale_fam_head_status()), femaleFamHeadStatus);
            setEditextValue(String.valueOf(households.get(0).getFam_no()), famNo);
            setEditextValue(String.valueOf(households.get(0).getFemale_num()), femaleNum);
            setEditextValue(String.valueOf(households.get(0).getMale_num()), maleNum);
            setEditextValue(String.valueOf(households.get(0).getOther_num()), otherNum);
            setEditextValue(String.valueOf(households.get(0).getBoy_below_5_num()), boyBelow5Num);
            setEditextValue(String.valueOf(households.get(0).getGirl_below_5_num()), girlBelow5Num);
            setEditextValue(String.valueOf(households.get(0).getDisabled_member_num()), disabledMemberNum);

            // A null or empty stored income source resets the multi-select to its full item list
            // instead of passing an empty string to setMultiSpinnerValue.
            if (households.get(0).getMain_fam_income_source() == null || households.get(0).getMain_fam_income_source().equals("")) {
                mainIncomeSource.setItems(getResources().getStringArray(R.array.array_msp_main_sources_of_inconme));
            } else {
                setMultiSpinnerValue(mainIncomeSource, households.get(0).getMain_fam_income_source());
            }

            setSpinnerValue(households.get(0).getSource_of_water(), sourceOfWater);
            setSpinnerValue(households.get(0).getTime_to_bring_water(), timeToBringWater);
            setSpinnerValue(households.get(0).getUsed_water_drinkable_perception(), usedWaterDrinkablePerception);
            setSpinnerValue(households.get(0).getAccessibility_of_water(), accessibilityOfWater);
            setSpinnerValue(households.get(0).getWater_purification_done(), waterPurificationDone);
            setSpinnerValue(households.get(0).getToilet_availability(), toiletAvailability);

            setEditextValue(households.get(0).getToilet_construction_yr_mnth(), toiletConstructionYrMnth);

            setSpinnerValue(households.get(0).getToilet_type(), toiletType);
            setSpinnerValue(households.get(0).getLatrine_floor_type(), latrineFloorType);
            setSpinnerValue(households.get(0).getFemale_using_toilet_during_period_status(), femaleUsingToiletStatus);
            setSpinnerValue(households.get(0).getToilet_construction_cost(), toiletConstructionCost);
            setSpinnerValue(households.get(0).getToilet_connection(), toiletConnection);
            setSpinnerValue(households.get(0).getPit_leakage_status(), pitLeakageStatus);
            setSpinnerValue(households.get(0).getHouse_cleanliness_status(), houseCleanlinessStatus);
            setSpinnerValue(households.get(0).getToilet_used_status(), toiletUsedStatus);
            setSpinnerValue(households.get(0).getCleaning_facilities(), cleaningFacilities);
            setSpinnerValue(households.get(0).getSoap_hand_washing_facilities(), soapHandWashingFacilities);
            setSpinnerValue(households.get(0).getCover_for_pit(), coverForPit);
            setSpinnerValue(households.get(0).getToilet_gas_pipe_used(), toiletGasPipeUsed);
            setSpinnerValue(households.get(0).getSpace_for_pit_construction(), spaceForPitConstruction);
            setSpinnerValue(households.get(0).getFixed_dish_wash_station(), fixedDishWashStation);
            setSpinnerValue(households.get(0).getDish_waste_water_dest(), dishWasteWaterDest);
            setSpinnerValue(households.get(0).getDry_dishes_place(), dryDishesPlace);
            setSpinnerValue(households.get(0).getTank_cleaner(), tankCleaner);
            setSpinnerValue(households.get(0).getTank_cleaning_cost(), tankCleaningCost);
            setSpinnerValue(households.get(0).getFull_tank_period(), fullTankPeriod);
            setSpinnerValue(households.get(0).getPit_line_status(), pitLineStatus);
            setSpinnerValue(households.get(0).getToilet_superstructure_type(), toiletSuperstructureType);
            setSpinnerValue(households.get(0).getToilet_roof_material(), toiletRoofMaterial);
            setSpinnerValue(households.get(0).getSeparate_waste_mgmt(), separateWasteMgmt);
            setSpinnerValue(households.get(0).getSolid_waste_transport_cost(), solidWasteTransportCost);
            setSpinnerValue(households.get(0).getSolid_waste_transporter(), solidWasteTransporter);

            setEditextValue(households.get(0).getTubewell_depth(), tubewellDepth);
            setSpinnerValue(households.get(0).getTubewell_platform(), tubewellPlatform);
            setSpinnerValue(households.get(0).getTubewell_water_taste(), tubewellWaterTaste);
            setSpinnerValue(households.get(0).getTubewell_water_smell(), tubewellWaterSmell);
            setEditextValue(households.get(0).getTubewell_water_color(), tubewellWaterColor);
            setSpinnerValue(households.get(0).getTubewell_water_turbidity(), tubewellWaterTurbidity);
            setSpinnerValue(households.get(0).getTubewell_water_effect_on_teeth(), tubewellWaterEffectOnTeeth);
            setSpinnerValue(households.get(0).getTubewell_arsenic_test(), tubewellArsenicTest);
            setSpinnerValue(households.get(0).getTubewell_arsenic_test_status(), tubewellArsenicTestStatus);
            setSpinnerValue(households.get(0).getTubewell_clothes_stained(), tubewellClothesStained);
            setSpinnerValue(households.get(0).getWater_12mnths_availability(), water12MonthsAvailability);
            setSpinnerValue(households.get(0).getWater_purification_method(), waterPurificationMethod);
            setEditextValue(households.get(0).getOther_water_purification_method(), otherWaterPurificationMethod);
            setSpinnerValue(households.get(0).getHouse_cleanliness_observed(), houseCleanlinessObserved);
            setSpinnerValue(households.get(0).getToilet_used_by_neighbours(), toiletUsedByNeighbours);
            setSpinnerValue(households.get(0).getToilet_wall_material(), toiletWallMaterial);
            setSpinnerValue(households.get(0).getWater_source_distance_from_pit(), waterSourceDistanceFromPit);
            setSpinnerValue(households.get(0).getToilet_renovation_status(), toiletRenovationStatus);
            setSpinnerValue(households.get(0).getToilet_renovation_type(), toiletRenovationType);
            setSpinnerValue(households.get(0).getToilet_cleanliness_observed(), toiletCleanlinessObserved);
            setSpinnerValue(households.get(0).getToilet_pit_cleaner(), toiletPitCleaner);

            // Names carry .jpg because setImages matches file names, unlike the column names used
            // by deleteImage and showImage. A null photo leaves its view as it was, with an empty
            // content description, so a tap on it opens the camera.
            setImages("photo_1.jpg", households.get(0).getPhoto_1());
            setImages("photo_2.jpg", households.get(0).getPhoto_2());
            setImages("photo_3.jpg", households.get(0).getPhoto_3());

            setImages("photo_4.jpg", households.get(0).getPhoto_4());
            setImages("photo_5.jpg", households.get(0).getPhoto_5());
            setImages("photo_6.jpg", households.get(0).getPhoto_6());

            setImages("tubewell_photo.jpg", households.get(0).getTubewell_photo());


        }
    }

    /**
     * Opens a dialog with one slot's full photo, read from the first loaded record. The click
     * handlers call this only after setImages has marked the slot, and both places that call
     * setImages with real bytes also load households. Cancel closes the dialog; Delete passes the
     * same name to deleteImage.
     */
    private void showImage(String photoName) {
        byte[] photo_byte;
        LayoutInflater inflate = LayoutInflater.from(getApplicationContext());
        View dialogView = inflate.inflate(R.layout.view_full_image, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.iv_view_image);
        switch (photoName) {
            case "photo_1":
                photo_byte = households.get(0).getPhoto_1();
                break;
            case "photo_2":
                photo_byte = households.get(0).getPhoto_2();
                break;
            case "photo_3":
                photo_byte = households.get(0).getPhoto_3();
                break;
            case "photo_4":
                photo_byte = households.get(0).getPhoto_4();
                break;
            case "photo_5":
                photo_byte = households.get(0).getPhoto_5();
                break;
            case "photo_6":
                photo_byte = households.get(0).getPhoto_6();
                break;
            case "tubewell_photo":
                photo_byte = households.get(0).getTubewell_photo();
                break;
            default:
                // An unknown name falls back to the system placeholder icon, compressed to JPEG at
                // quality 40, so photo_byte is set on every path before it is decoded.
                BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(android.R.drawable.ic_menu_report_image);
                Bitmap bitmap = drawable.getBitmap();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                photo_byte = baos.toByteArray();
                break;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        // decodeByteArray returns null for bytes it cannot decode; the dialog then shows whatever
        // the layout's image view already holds.
        Bitmap bm = BitmapFactory.decodeByteArray(photo_byte, 0, photo_byte.length);

        if (bm != null) {

            bm = BitmapFactory.decodeByteArray(photo_byte, 0, photo_byte.length);
            BitmapDrawable icon = new BitmapDrawable(getResources(), bm);
            Log.i("TakeImage", "SizeInImageVideo: " + bm.getByteCount());
            imageView.setImageDrawable(icon);

        }

        builder.setCancelable(true);
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteImage(photoName);
                Toast.makeText(getApplicationContext(), "Record Deleted...", Toast.LENGTH_SHORT).show();
            }
        });

        builder.show();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message appears per
     * tap. A location spinner fails while its placeholder at position 0 is selected. The ward
     * number must have text and pass the zero check. Latitude must pass hasText and hasTextZero
     * before the conditional fields are looked at.
     */
    public boolean check_validation() {
        if (!Validation.checkValidSelectedItem(provinceSpinner, getResources().getString(R.string.string_select))) {
            Snackbar.make(provinceSpinner, "कृपया प्रदेश छान्नुहोस्", Snackbar.LENGTH_LONG).show();
            return false;
        }
        if (!Validation.checkValidSelectedItem(districtSpinner, getResources().getString(R.string.string_select))) {
            Snackbar.make(districtSpinner, "कृपया जिल्ला छान्नुहोस्", Snackbar.LENGTH_LONG).show();
            return false;
        }
        if (!Validation.checkValidSelectedItem(municipalitySpinner, getResources().getString(R.string.string_select))) {
            Snackbar.make(municipalitySpinner, "कृपया नगरपालिका/गाउँपालिका छान्नुहोस्", Snackbar.LENGTH_LONG).show();
            return false;
        }
        if (!Validation.hasText(wardNo, "वार्ड नं खाली हुन सक्दैन")) {
            return false;
        }
        if (!Validation.hasZeroValue(wardNo, "वार्ड नं शून्य (0) हुन सक्दैन")) {
            return false;
        }

        // A latitude that fails goes to the else branch, which focuses the field and uses the
        // modal AlertMessage instead of a Snackbar.
        if (Validation.hasText(latitude) && Validation.hasTextZero(latitude)) {
            // Spinner Validation
            if (tubewellArsenicTestStatus.isEnabled() && !Validation.checkValidSelectedItem(tubewellArsenicTestStatus, getResources().getString(R.string.string_select))) {
                Snackbar.make(tubewellArsenicTestStatus, "आर्सेनिक देखियो कि देखिएन छान्नुहोस्", Snackbar.LENGTH_LONG).show();
                return false;
            }
            // Both conditional checks depend on isEnabled, which the arsenic-test and
            // purification-method listeners in onCreate set, so a field is required only while its
            // controlling answer keeps it enabled.
            if (otherWaterPurificationMethod.isEnabled() && !Validation.hasText(otherWaterPurificationMethod, "अन्य पानि शुद्धिकरण/ प्रशोधन उल्लेख गर्नुहोस्")) {
                return false;
            }
        } else {
            latitude.requestFocus();
            AlertMessage("अक्षांश शून्य हुन सक्दैन (0)");
            return false;
        }

        return true;
    }

    /**
     * Shows a dialog that cannot be cancelled from outside, with four text views kept in fields.
     * Set copies their current text into the form's latitude, longitude, elevation and accuracy
     * fields; Cancel leaves the form alone. locationmanager is called after show, so updates are
     * requested only once the dialog is on screen.
     */
    public void getLocation() {
        LayoutInflater inflate = LayoutInflater.from(context);
        View dialogView = inflate.inflate(R.layout.activity_location_service, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        latitudeText = (TextView) dialogView.findViewById(R.id.et_lat);
        longitudeText = (TextView) dialogView.findViewById(R.id.et_lon);
        elevationText = (TextView) dialogView.findViewById(R.id.et_ele);
        accuracyText = (TextView) dialogView.findViewById(R.id.et_accuracy);
        TextView signalTextView = (TextView) dialogView.findViewById(R.id.tv_signal_text);
        ImageView signalImageView = (ImageView) dialogView.findViewById(R.id.iv_signal);

        builder.setCancelable(false)
                .setPositiveButton("Set", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String lat = latitudeText.getText().toString();
                        latitude.setText(lat);
                        String lon = longitudeText.getText().toString();
                        longitude.setText(lon);
                        String elvtn = elevationText.getText().toString();
                        elevation.setText(elvtn);
                        String accu = accuracyText.getText().toString();
                        accuracy.setText(accu);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        locationmanager();
    }

    /**
     * Binds each widget field from the activity_main layout, so it must run after setContentView
     * and before any code that reads those fields. The database helpers are created first and
     * setupUI receives the form container. Of the spinners, only the income multi-select and
     * sourceOfWater get their entries here; the location spinners are filled by the load methods,
     * and the rest keep what the layout supplies.
     */
    public void init() {

        externalDatabase = new ExternalDatabase(context);
        internalDatabase = new InternalDatabase(context);

        formLayout = (LinearLayout) findViewById(R.id.ll_hsh);
        setupUI(formLayout, context);

        waitNoteText = (TextView) findViewById(R.id.note_for_wait);

        mainIncomeSource = (MultiSpinner) findViewById(R.id.msp_main_fam_income_source);
        mainIncomeSource.setItems(getResources().getStringArray(R.array.array_msp_main_sources_of_inconme));

        locationFab = (FloatingActionButton) findViewById(R.id.fab_location);
        latitude = (EditText) findViewById(R.id.et_latitude);
        longitude = (EditText) findViewById(R.id.et_longitude);
        elevation = (EditText) findViewById(R.id.et_elevation);
        accuracy = (EditText) findViewById(R.id.et_accuracy);
        wardNo = (EditText) findViewById(R.id.et_ward_no);
        village = (EditText) findViewById(R.id.et_village);
        contactNo = (EditText) findViewById(R.id.et_contact_no);
        date = (EditText) findViewById(R.id.et_date);
        informerName = (EditText) findViewById(R.id.et_name);
        informerAge = (EditText) findViewById(R.id.et_age);
        famNo = (EditText) findViewById(R.id.et_fam_no);
        toiletConstructionYrMnth = (EditText) findViewById(R.id.et_toilet_construction_yr_mnth);

        famHeadName = (EditText) findViewById(R.id.et_fam_head_name);
        femaleNum = (EditText) findViewById(R.id.et_female_num);
        maleNum = (EditText) findViewById(R.id.et_male_num);
        otherNum = (EditText) findViewById(R.id.et_other_num);
        boyBelow5Num = (EditText) findViewById(R.id.et_boy_below_5_num);
        girlBelow5Num = (EditText) findViewById(R.id.et_girl_below_5_num);
        disabledMemberNum = (EditText) findViewById(R.id.et_disabled_member_num);

        provinceSpinner = (Spinner) findViewById(R.id.sp_province);
        districtSpinner = (Spinner) findViewById(R.id.sp_district);
        municipalitySpinner = (Spinner) findViewById(R.id.sp_municipality);
        informerGender = (Spinner) findViewById(R.id.sp_gender);
        toiletAvailability = (Spinner) findViewById(R.id.sp_toilet_availability);
        toiletType = (Spinner) findViewById(R.id.sp_toilet_type);
        latrineFloorType = (Spinner) findViewById(R.id.sp_latrine_floor_type);
        toiletConstructionCost = (Spinner) findViewById(R.id.sp_toilet_construction_cost);
        toiletConnection = (Spinner) findViewById(R.id.sp_toilet_connection);
        toiletUsedStatus = (Spinner) findViewById(R.id.sp_toilet_used_status);
        cleaningFacilities = (Spinner) findViewById(R.id.sp_cleaning_facilities);
        soapHandWashingFacilities = (Spinner) findViewById(R.id.sp_soap_hand_washing_facilities);
        coverForPit = (Spinner) findViewById(R.id.sp_cover_for_pit);
        toiletGasPipeUsed = (Spinner) findViewById(R.id.sp_toilet_gas_pipe_used);
        spaceForPitConstruction = (Spinner) findViewById(R.id.sp_space_for_pit_construction);
        fixedDishWashStation = (Spinner) findViewById(R.id.sp_fixed_dish_wash_station);
        dishWasteWaterDest = (Spinner) findViewById(R.id.sp_dish_waste_water_dest);
        dryDishesPlace = (Spinner) findViewById(R.id.sp_dry_dishes_place);
        tankCleaner = (Spinner) findViewById(R.id.sp_tank_cleaner);
        tankCleaningCost = (Spinner) findViewById(R.id.sp_tank_cleaning_cost);
        fullTankPeriod = (Spinner) findViewById(R.id.sp_full_tank_period);
        pitLineStatus = (Spinner) findViewById(R.id.sp_pit_line_status);
        toiletSuperstructureType = (Spinner) findViewById(R.id.sp_toilet_superstructure_type);
        toiletRoofMaterial = (Spinner) findViewById(R.id.sp_toilet_roof_material);
        separateWasteMgmt = (Spinner) findViewById(R.id.sp_separate_waste_mgmt);
        solidWasteTransportCost = (Spinner) findViewById(R.id.sp_solid_waste_transport_cost);
        solidWasteTransporter = (Spinner) findViewById(R.id.sp_solid_waste_transporter);
        informerEthnicity = (Spinner) findViewById(R.id.sp_informer_ethnicity);
        famHeadEthnicity = (Spinner) findViewById(R.id.sp_fam_head_ethnicity);
        femaleFamHeadStatus = (Spinner) findViewById(R.id.sp_female_fam_head_status);
        sourceOfWater = (Spinner) findViewById(R.id.sp_source_of_water);

        // custom_spinner is used for both the closed spinner and its drop-down rows, with entries
        // from the drinking-water string array.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getApplicationContext(),
                R.array.array_source_of_drinking_water, R.layout.custom_spinner);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.custom_spinner);
        // Apply the adapter to the spinner
        sourceOfWater.setAdapter(adapter);

        timeToBringWater = (Spinner) findViewById(R.id.sp_time_to_bring_water);
        usedWaterDrinkablePerception = (Spinner) findViewById(R.id.sp_used_water_drinkable_perception);
        accessibilityOfWater = (Spinner) findViewById(R.id.sp_accessibility_of_water);
        waterPurificationDone = (Spinner) findViewById(R.id.sp_water_purification_done);
        femaleUsingToiletStatus = (Spinner) findViewById(R.id.sp_female_using_toilet_during_period_status);
        pitLeakageStatus = (Spinner) findViewById(R.id.sp_pit_leakage_status);
        houseCleanlinessStatus = (Spinner) findViewById(R.id.sp_house_cleanliness_status);
        photosLabel = (TextView) findViewById(R.id.tv_photos);
        photosLayout = (LinearLayout) findViewById(R.id.ll_photos);
        photo1View = (ImageView) findViewById(R.id.iv_photo_1);
        photo2View = (ImageView) findViewById(R.id.iv_photo_2);
        photo3View = (ImageView) findViewById(R.id.iv_photo_3);
        photo4View = (ImageView) findViewById(R.id.iv_photo_4);
        photo5View = (ImageView) findViewById(R.id.iv_photo_5);
        photo6View = (ImageView) findViewById(R.id.iv_photo_6);
        tubewellPhotoView = (ImageView) findViewById(R.id.iv_tubewell_photo);
        saveButton = (Button) findViewById(R.id.btn_save);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        tubewellDepth = (EditText) findViewById(R.id.et_tubewell_depth);
        tubewellPlatform = (Spinner) findViewById(R.id.sp_tubewell_platform);
        tubewellWaterTaste = (Spinner) findViewById(R.id.sp_tubewell_water_taste);
        tubewellWaterSmell = (Spinner) findViewById(R.id.sp_tubewell_water_smell);
        tubewellWaterColor = (EditText) findViewById(R.id.et_tubewell_water_color);
        tubewellWaterTurbidity = (Spinner) findViewById(R.id.sp_tubewell_water_turbidity);
        tubewellWaterEffectOnTeeth = (Spinner) findViewById(R.id.sp_tubewell_water_effect_on_teeth);
        tubewellArsenicTest = (Spinner) findViewById(R.id.sp_tubewell_arsenic_test);
        tubewellArsenicTestStatus = (Spinner) findViewById(R.id.sp_tubewell_arsenic_test_status);
        tubewellClothesStained = (Spinner) findViewById(R.id.sp_tubewell_clothes_stained);
        water12MonthsAvailability = (Spinner) findViewById(R.id.sp_water_12mnths_availability);
        waterPurificationMethod = (Spinner) findViewById(R.id.sp_water_purification_method);
        otherWaterPurificationMethod = (EditText) findViewById(R.id.et_other_water_purification_method);
        houseCleanlinessObserved = (Spinner) findViewById(R.id.sp_house_cleanliness_observed);
        toiletUsedByNeighbours = (Spinner) findViewById(R.id.sp_toilet_used_by_neighbours);
        toiletWallMaterial = (Spinner) findViewById(R.id.sp_toilet_wall_material);
        waterSourceDistanceFromPit = (Spinner) findViewById(R.id.sp_water_source_distance_from_pit);
        toiletRenovationStatus = (Spinner) findViewById(R.id.sp_toilet_renovation_status);
        toiletRenovationType = (Spinner) findViewById(R.id.sp_toilet_renovation_type);
        toiletCleanlinessObserved = (Spinner) findViewById(R.id.sp_toilet_cleanliness_observed);
        toiletPitCleaner = (Spinner) findViewById(R.id.sp_toilet_pit_cleaner);
        tubewellWaterAdequacy = (Spinner) findViewById(R.id.sp_tubewell_water_adequacy);

    }

    /**
     * Updates are requested from both the GPS and the network providers, every 1000 ms or 1 m,
     * each with its own listener. Nothing is requested unless fine or coarse location permission
     * is already granted. Asking again replaces the earlier requests; onDestroy removes them.
     */
    public void locationmanager() {

        // Kept in a field so onDestroy can remove both listeners later.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // With neither permission granted nothing is registered and no prompt is shown here, so
        // the wait note made visible by the location button stays on screen.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    MINIMUM_TIME_BETWEEN_UPDATES,
                    MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
                    gpsListener
            );


            // Register the listener with the Location Manager to receive location updates
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    MINIMUM_TIME_BETWEEN_UPDATES,
                    MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
                    networkListener);


        }
    }

    /**
     * locationManager stays null until locationmanager has run, hence the check; removing both
     * listeners stops fixes from writing into the fields after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(gpsListener);
            locationManager.removeUpdates(networkListener);
        }
    }

    /**
     * Handles only a RESULT_OK whose request code matches this activity's; anything else clears
     * imageFileName. The full picture is read through photoUri, scaled by scalePhoto, passed
     * through setImageOrientation together with the capture file, and written over that file as
     * JPEG at quality 70. The file's bytes then go to updateImage, the file is deleted, the
     * thumbnail is set and households is reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;

        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            try {
                // getBitmap reads through the content resolver, which handles both the file Uri
                // and the FileProvider Uri that open can produce; a null bitmap shows an error
                // toast and stores nothing.
                bitmap = MediaStore.Images.Media
                        .getBitmap(getApplicationContext().getContentResolver(), photoUri);
                if (bitmap != null) {
                    Bitmap bmap = CommonActivity.scalePhoto(bitmap);

                    File image = new File(imageFolder, imageFileName);
                    Bitmap outputBitmap = setImageOrientation(image, bmap);
                    // A failed write goes on to the handlers below, so no partial file is stored.
                    try (OutputStream outFile = new FileOutputStream(image)) {

                        outputBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outFile);

                        outFile.flush();

                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    } finally {
                        // recycle frees the pixels whether or not the write worked, so
                        // outputBitmap must not be drawn after this block.
                        outputBitmap.recycle();
                    }

                    FileInputStream fin = new FileInputStream(image);
                    // The array is sized from the file's channel size, cast to int, and filled by
                    // one read, so the stored bytes are the quality-70 file written above, not the
                    // camera's original.
                    byte photo_byte[] = new byte[(int) fin.getChannel().size()];
                    fin.read(photo_byte);
                    fin.close();
                    updateImage(imageFileName, photo_byte);

                    // The file only carries the photo into the database; once updateImage has the
                    // bytes it is removed, so the export folder does not keep captures.
                    if (image.exists()) {
                        image.delete();
                    }

                    setImages(imageFileName, photo_byte);
                    // showImage reads bytes from households, so it is reloaded here: a new record
                    // has no list loaded until now, and an edited one would otherwise show the
                    // previous photo.
                    households = externalDatabase.getImages(uuid);
                    Toast.makeText(context, "Image saved", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context, "Some thing went wrong", Toast.LENGTH_SHORT).show();
                }
            } catch (FileNotFoundException e) {
                // FileNotFoundException is a subclass of IOException, so it must be caught first
                // to reach this branch; the name is cleared and nothing is stored.
                imageFileName = "";
                e.printStackTrace();
            } catch (IOException e) {
                // Other I/O failures, including a write error rethrown above, try to delete a file
                // under export_path and clear the name only if that delete succeeds.
                File image = new File(CommonActivity.export_path + "/" + imageFileName);
                if (image.exists()) {
                    boolean isDeleted = image.delete();
                    if (isDeleted) {
                        imageFileName = "";
                    }
                }
                e.printStackTrace();
            }
        } else {
            // Reached for cancelled captures and for results with another request code.
            imageFileName = "";
        }
    }

    /**
     * The first press only warns and sets the counter; the second moves the whole task to the
     * background instead of finishing this activity, then resets the counter.
     */
    @Override
    public void onBackPressed() {
        if (backPressCount == 0) {
            Toast.makeText(this, "Press back again to exit", Toast.LENGTH_LONG).show();
            backPressCount = 1;
        } else if (backPressCount == 1) {
            moveTaskToBack(true);
            backPressCount = 0;
        }
    }

    /**
     * Order matters: layout, preferences and intent extras come first, then init binds widgets and
     * loadProvince fills provinces, before any listener or preset touches them. Missing
     * preferences fall back to user id 00 and municipality code 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        userId = preferences.getString("user_id", "00");
        userMunicipalityCode = preferences.getString("user_mun", "0");

        // uuid names the record to update; unique_code and the entered date build a new record's
        // db name; edit chooses between loading and presetting.
        Intent intent = getIntent();
        uuid = intent.getStringExtra("uuid");
        uniqueCode = intent.getStringExtra("unique_code");
        dbName = currentDbName = intent.getStringExtra("db_name");
        uniqueCode = intent.getStringExtra("unique_code");
        editMode = intent.getIntExtra("edit", 0);

        init();
        // The province list must be filled before setItemValues or the preset below selects a
        // province by name.
        loadProvince();


        // Shows the wait note, which the first accepted fix hides, then registers both listeners
        // again; the doc comment on locationmanager covers what a repeat request does.
        locationFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                waitNoteText.setVisibility(View.VISIBLE);
                locationmanager();

            }
        });

        // Enables the toilet-detail fields only while getSpinnerValue returns the literal छ; any
        // other answer disables them and passes each to setEditTextErrorNull or
        // setSpinnerErrorNull. A spinner reports its first selection after layout, so this also
        // sets the starting state and follows setItemValues when it restores a stored answer.
        toiletAvailability.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (getSpinnerValue(toiletAvailability).equals("छ")) {
                    toiletConstructionYrMnth.setEnabled(true);
                    toiletConstructionCost.setEnabled(true);
                    toiletSuperstructureType.setEnabled(true);
                    toiletUsedStatus.setEnabled(true);
                    toiletType.setEnabled(true);
                    toiletRoofMaterial.setEnabled(true);
                    latrineFloorType.setEnabled(true);
                    femaleUsingToiletStatus.setEnabled(true);
                    toiletConnection.setEnabled(true);
                    pitLeakageStatus.setEnabled(true);
                    coverForPit.setEnabled(true);
                    toiletGasPipeUsed.setEnabled(true);
                    spaceForPitConstruction.setEnabled(true);
                    cleaningFacilities.setEnabled(true);
                    soapHandWashingFacilities.setEnabled(true);
                    toiletUsedByNeighbours.setEnabled(true);
                    toiletWallMaterial.setEnabled(true);
                    waterSourceDistanceFromPit.setEnabled(true);
                    toiletRenovationStatus.setEnabled(true);
                    toiletCleanlinessObserved.setEnabled(true);
                } else {
                    toiletConstructionYrMnth.setEnabled(false);
                    setEditTextErrorNull(toiletConstructionYrMnth);
                    toiletConstructionCost.setEnabled(false);
                    setSpinnerErrorNull(toiletConstructionCost);
                    toiletSuperstructureType.setEnabled(false);
                    setSpinnerErrorNull(toiletSuperstructureType);
                    toiletUsedStatus.setEnabled(false);
                    setSpinnerErrorNull(toiletUsedStatus);
                    toiletType.setEnabled(false);
                    setSpinnerErrorNull(toiletType);
                    toiletRoofMaterial.setEnabled(false);
                    setSpinnerErrorNull(toiletRoofMaterial);
                    latrineFloorType.setEnabled(false);
                    setSpinnerErrorNull(latrineFloorType);
                    femaleUsingToiletStatus.setEnabled(false);
                    setSpinnerErrorNull(femaleUsingToiletStatus);
                    toiletConnection.setEnabled(false);
                    setSpinnerErrorNull(toiletConnection);
                    pitLeakageStatus.setEnabled(false);
                    setSpinnerErrorNull(pitLeakageStatus);
                    coverForPit.setEnabled(false);
                    setSpinnerErrorNull(coverForPit);
                    toiletGasPipeUsed.setEnabled(false);
                    setSpinnerErrorNull(toiletGasPipeUsed);
                    spaceForPitConstruction.setEnabled(false);
                    setSpinnerErrorNull(spaceForPitConstruction);
                    cleaningFacilities.setEnabled(false);
                    setSpinnerErrorNull(cleaningFacilities);
                    soapHandWashingFacilities.setEnabled(false);
                    setSpinnerErrorNull(soapHandWashingFacilities);
                    toiletUsedByNeighbours.setEnabled(false);
                    setSpinnerErrorNull(toiletUsedByNeighbours);
                    toiletWallMaterial.setEnabled(false);
                    setSpinnerErrorNull(toiletWallMaterial);
                    waterSourceDistanceFromPit.setEnabled(false);
                    setSpinnerErrorNull(waterSourceDistanceFromPit);
                    toiletRenovationStatus.setEnabled(false);
                    setSpinnerErrorNull(toiletRenovationStatus);
                    toiletCleanlinessObserved.setEnabled(false);
                    setSpinnerErrorNull(toiletCleanlinessObserved);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Same enable or disable pattern for the four tank and pit-cleaning fields, keyed on the
        // trimmed selected text rather than getSpinnerValue.
        pitLineStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (pitLineStatus.getSelectedItem().toString().trim().equals("छ")) {
                    tankCleaningCost.setEnabled(true);
                    tankCleaner.setEnabled(true);
                    toiletPitCleaner.setEnabled(true);

                    fullTankPeriod.setEnabled(true);
                } else {

                    fullTankPeriod.setEnabled(false);
                    setSpinnerErrorNull(fullTankPeriod);
                    tankCleaner.setEnabled(false);
                    setSpinnerErrorNull(tankCleaner);
                    toiletPitCleaner.setEnabled(false);
                    setSpinnerErrorNull(toiletPitCleaner);
                    tankCleaningCost.setEnabled(false);
                    setSpinnerErrorNull(tankCleaningCost);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // The free-text field is enabled only for the answer matching the literal अन्य;
        // check_validation demands text in it only while it is enabled.
        waterPurificationMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (waterPurificationMethod.getSelectedItem().toString().trim().equals("अन्य")) {
                    otherWaterPurificationMethod.setEnabled(true);
                } else {
                    otherWaterPurificationMethod.setEnabled(false);
                    setEditTextErrorNull(otherWaterPurificationMethod);
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Enables the arsenic result spinner only for the matching answer; check_validation
        // requires a selection there only while it is enabled.
        tubewellArsenicTest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (tubewellArsenicTest.getSelectedItem().toString().trim().equals("छ")) {
                    tubewellArsenicTestStatus.setEnabled(true);
                } else {
                    tubewellArsenicTestStatus.setEnabled(false);
                    setSpinnerErrorNull(tubewellArsenicTestStatus);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Same pattern for renovation type, which follows the renovation status answer.
        toiletRenovationStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (toiletRenovationStatus.getSelectedItem().toString().trim().equals("छ")) {
                    toiletRenovationType.setEnabled(true);
                } else {
                    toiletRenovationType.setEnabled(false);
                    setSpinnerErrorNull(toiletRenovationType);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });


        // save_details runs only on a form that passes validation. On success the menu is started
        // and this activity finished, so going back does not return to the saved form; on failure
        // the form stays for another try.
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (check_validation()) {
                    if (save_details()) {
                        Toast.makeText(context, "Saved Successfully", Toast.LENGTH_SHORT).show();

                        Intent mainIntent = new Intent(MainActivity.this, MenuActivity.class);
                        startActivity(mainIntent);
                        finish();
                    } else {
                        Toast.makeText(context, "Not Saved", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        // Leaves only after confirmation. OK opens the menu and finishes without saving, the same
        // as the home button in onOptionsItemSelected.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                alertDialog.setTitle("Alert!!");
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.setMessage("के तपाईं पक्का यो पृष्ठ छोड्न चाहनुहुन्छ?\nनोट : कुनै पनि परिवर्तन गरिएको छ भने SAVE हुने छैन । कुनै पनि परिवर्तन सुरक्षित गर्न SAVE बटन प्रेस गर्नुहोस ।\nAre you sure you want to leave this page?\nNote: Any changes done will be discarded. Press Cancel and Save to continue and save changes.");
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent mainIntent = new Intent(MainActivity.this, MenuActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }
                });

                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.show();
            }
        });

        // Editing loads the stored record. A new record instead preselects the province, district
        // and municipality of the user's municipality code from preferences, with the same lookups
        // setItemValues uses.
        if (editMode == 1) {
            setItemValues();

        } else {

            // A missing preference gives the default 0, not null, so this branch runs for every
            // new record; when no municipality matches, the three setSpinnerValue calls get
            // whatever names the fields hold.
            if (userMunicipalityCode != null) {
                MunicipalityModel municipalityModel = internalDatabase.getFromMunCode(userMunicipalityCode);
                if (municipalityModel != null) {
                    municipalityName = municipalityModel.getMun_name();
                    provinceCode = municipalityModel.getProvince_code();
                    districtCode = municipalityModel.getDistrict_code();
                    previousProvinceCode = provinceCode;
                    previousDistrictCode = districtCode;

                    loadDistrict();

                    DistrictsModel districtsModel = internalDatabase.getDistrictNameFromDcode(districtCode);
                    if (districtsModel != null) {
                        districtName = districtsModel.getDistrict_name();
                    }

                    loadMunicipality();

                    ProvinceModel provinceModel = internalDatabase.getProvinceNameFromPcode(provinceCode);
                    if (provinceModel != null) {
                        provinceName = provinceModel.getProvince_name();
                    }

                }

                setSpinnerValue(provinceName, provinceSpinner);
                setSpinnerValue(districtName, districtSpinner);
                setSpinnerValue(municipalityName, municipalitySpinner);
            }
        }

        // Looks the chosen name up as a province code and rebuilds districts only when it differs
        // from previousProvinceCode. Picking the same province again, or the selection reported
        // after a preset, keeps the chosen district.
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                provinceCode = internalDatabase.getCodeFromProvinceName(provinceSpinner.getSelectedItem().toString());
                if (!previousProvinceCode.equals(provinceCode)) {
                    previousProvinceCode = provinceCode;
                    loadDistrict();

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Mirrors the province listener one level down: municipalities are reloaded only when the
        // district code changes.
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                districtCode = internalDatabase.getCodeFromDistrictName(districtSpinner.getSelectedItem().toString().trim());
                if (!previousDistrictCode.equals(districtCode)) {
                    previousDistrictCode = districtCode;

                    loadMunicipality();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Keeps municipalityCode in step with the selection; save_details writes this as
        // muni_code. The lookup is scoped by the current district and province codes.
        municipalitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                municipalityCode = internalDatabase.getMunicipalityCodeFromName(municipalitySpinner.getSelectedItem().toString().trim(), districtCode, provinceCode);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // An empty content description means setImages has not marked this slot, so a tap opens
        // the camera; a marked slot opens the viewer with its delete option. The other six photo
        // views follow the same rule with their own names.
        photo1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (photo1View.getContentDescription().toString().equals("")) {
                    open("photo_1");
                } else {
                    showImage("photo_1");
                }
            }
        });
        photo2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (photo2View.getContentDescription().toString().equals("")) {
                    open("photo_2");
                } else {
                    showImage("photo_2");
                }
            }
        });
        photo3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (photo3View.getContentDescription().toString().equals("")) {
                    open("photo_3");
                } else {
                    showImage("photo_3");
                }
            }
        });

        photo4View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (photo4View.getContentDescription().toString().equals("")) {
                    open("photo_4");
                } else {
                    showImage("photo_4");
                }
            }
        });
        photo5View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (photo5View.getContentDescription().toString().equals("")) {
                    open("photo_5");
                } else {
                    showImage("photo_5");
                }
            }
        });
        photo6View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (photo6View.getContentDescription().toString().equals("")) {
                    open("photo_6");
                } else {
                    showImage("photo_6");
                }
            }
        });

        tubewellPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tubewellPhotoView.getContentDescription().toString().equals("")) {
                    open("tubewell_photo");
                } else {
                    showImage("tubewell_photo");
                }
            }
        });

        // Toggles the photo section and swaps the arrow icon to match the new visibility.
        photosLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photosLayout.getVisibility() == View.VISIBLE) {
                    photosLayout.setVisibility(View.GONE);
                    photosLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                } else {
                    photosLayout.setVisibility(View.VISIBLE);
                    photosLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });

    }


    /**
     * The action-bar up button asks for the same confirmation as the cancel button before
     * returning to the menu; every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("Alert!!");
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.setMessage("के तपाईं पक्का यो पृष्ठ छोड्न चाहनुहुन्छ?\nनोट : कुनै पनि परिवर्तन गरिएको छ भने SAVE हुने छैन । कुनै पनि परिवर्तन सुरक्षित गर्न SAVE बटन प्रेस गर्नुहोस ।\nAre you sure you want to leave this page?\nNote: Any changes done will be discarded. Press Cancel and Save to continue and save changes.");
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent mainIntent = new Intent(MainActivity.this, MenuActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }
                });

                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Prepares the capture file and starts the camera with it as EXTRA_OUTPUT. The slot name
     * becomes the file name, so photo_2 gives photo_2.jpg, which onActivityResult later uses to
     * choose the column and view. The folder is created first so the camera app has somewhere to
     * write.
     */
    public void open(String image_name) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageFolder = getFileFolder(CommonActivity.export_path);
        if (!imageFolder.exists()) {
            imageFolder.mkdirs();
        }
        imageFileName = image_name + ".jpg";
        File image = new File(imageFolder, imageFileName);
        // Up to API 21 a plain file Uri is passed; later versions get a FileProvider content Uri
        // under the package name plus .provider, with read and write grants so the camera app can
        // write the file.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            photoUri = Uri.fromFile(image);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } else {
            photoUri = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider", image);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // When no app handles the intent nothing starts and no result comes back, though
        // imageFileName and photoUri have already been set.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Gathers every form value into one ContentValues keyed by column name and updates the record
     * identified by uuid. A new record's name is built first: with uniqueCode K9, date text 1/2/3
     * and userId 00, the slashes are dropped, giving HSH_K9_123_00. In edit mode dbName keeps any
     * U_ prefix while currentDbName, stored as db_name, does not, and dbName is what goes to
     * exportDB. Photos are not written here; updateImage stores each one when it is taken.
     */
    public boolean save_details() {
        if (editMode == 0) {
            String date_no_slash = getEditTextValue(date, 0).replace("/", "");
            currentDbName = dbName = "HSH_" + uniqueCode + "_" + date_no_slash + "_" + userId;
        }

        ContentValues data_cv = new ContentValues();
        data_cv.put("db_name", currentDbName);
        data_cv.put("ward_no", getEditTextValue(wardNo, 0));
        data_cv.put("village", getEditTextValue(village, 0));
        data_cv.put("latitude", getEditTextValue(latitude, 0));
        data_cv.put("longitude", getEditTextValue(longitude, 0));
        data_cv.put("elevation", getEditTextValue(elevation, 0));
        // The codes come from the listeners' lookups or the preset, not from the spinner text, so
        // they hold whatever the last lookup returned.
        data_cv.put("province_code", provinceCode);
        data_cv.put("district_code", districtCode);
        data_cv.put("muni_code", municipalityCode);
        data_cv.put("date", getEditTextValue(date, 0));
        data_cv.put("informer_name", getEditTextValue(informerName, 0));
        data_cv.put("informer_ethnicity", getSpinnerValue(informerEthnicity));
        data_cv.put("informer_age", getEditTextValue(informerAge, 0));
        data_cv.put("informer_gender", getSpinnerValue(informerGender));
        data_cv.put("contact_no", getEditTextValue(contactNo, 0));
        data_cv.put("fam_head_name", getEditTextValue(famHeadName, 0));
        data_cv.put("fam_head_ethnicity", getSpinnerValue(famHeadEthnicity));
        data_cv.put("female_fam_head_status", getSpinnerValue(femaleFamHeadStatus));
        data_cv.put("fam_no", getEditTextValue(famNo, 0));
        data_cv.put("female_num", getEditTextValue(femaleNum, 1));
        data_cv.put("male_num", getEditTextValue(maleNum, 1));
        data_cv.put("other_num", getEditTextValue(otherNum, 1));
        data_cv.put("boy_below_5_num", getEditTextValue(boyBelow5Num, 0));
        data_cv.put("girl_below_5_num", getEditTextValue(girlBelow5Num, 0));
        data_cv.put("disabled_member_num", getEditTextValue(disabledMemberNum, 0));
        data_cv.put("source_of_water", getSpinnerValue(sourceOfWater));
        data_cv.put("time_to_bring_water", getSpinnerValue(timeToBringWater));
        data_cv.put("used_water_drinkable_perception", getSpinnerValue(usedWaterDrinkablePerception));
        data_cv.put("accessibility_of_water", getSpinnerValue(accessibilityOfWater));
        data_cv.put("water_purification_done", getSpinnerValue(waterPurificationDone));
        data_cv.put("female_using_toilet_during_period_status", getSpinnerValue(femaleUsingToiletStatus));
        data_cv.put("pit_leakage_status", getSpinnerValue(pitLeakageStatus));
        data_cv.put("house_cleanliness_status", getSpinnerValue(houseCleanlinessStatus));
        // The multi-select is stored as the single string from getSelectedItemsAsString;
        // setItemValues hands the same string back to setMultiSpinnerValue.
        data_cv.put("main_fam_income_source", mainIncomeSource.getSelectedItemsAsString());
        data_cv.put("toilet_availability", getSpinnerValue(toiletAvailability));

        data_cv.put("toilet_construction_yr_mnth", getEditTextValue(toiletConstructionYrMnth, 0));

        data_cv.put("toilet_type", getSpinnerValue(toiletType));
        data_cv.put("latrine_floor_type", getSpinnerValue(latrineFloorType));
        data_cv.put("toilet_construction_cost", getSpinnerValue(toiletConstructionCost));
        data_cv.put("toilet_connection", getSpinnerValue(toiletConnection));
        data_cv.put("toilet_used_status", getSpinnerValue(toiletUsedStatus));
        data_cv.put("cleaning_facilities", getSpinnerValue(cleaningFacilities));
        data_cv.put("soap_hand_washing_facilities", soapHandWashingFacilities.getSelectedItem().toString());
        data_cv.put("cover_for_pit", getSpinnerValue(coverForPit));
        data_cv.put("toilet_gas_pipe_used", getSpinnerValue(toiletGasPipeUsed));
        data_cv.put("space_for_pit_construction", getSpinnerValue(spaceForPitConstruction));
        data_cv.put("fixed_dish_wash_station", getSpinnerValue(fixedDishWashStation));
        data_cv.put("dish_waste_water_dest", getSpinnerValue(dishWasteWaterDest));
        data_cv.put("dry_dishes_place", getSpinnerValue(dryDishesPlace));
        data_cv.put("tank_cleaner", getSpinnerValue(tankCleaner));
        data_cv.put("tank_cleaning_cost", getSpinnerValue(tankCleaningCost));
        data_cv.put("full_tank_period", getSpinnerValue(fullTankPeriod));
        data_cv.put("pit_line_status", getSpinnerValue(pitLineStatus));
        data_cv.put("toilet_superstructure_type", getSpinnerValue(toiletSuperstructureType));
        data_cv.put("toilet_roof_material", getSpinnerValue(toiletRoofMaterial));
        data_cv.put("separate_waste_mgmt", getSpinnerValue(separateWasteMgmt));
        data_cv.put("solid_waste_transport_cost", getSpinnerValue(solidWasteTransportCost));
        data_cv.put("solid_waste_transporter", getSpinnerValue(solidWasteTransporter));
        data_cv.put("tubewell_depth", getEditTextValue(tubewellDepth, 0));
        data_cv.put("tubewell_platform", getSpinnerValue(tubewellPlatform));
        data_cv.put("tubewell_water_taste", getSpinnerValue(tubewellWaterTaste));
        data_cv.put("tubewell_water_smell", getSpinnerValue(tubewellWaterSmell));
        data_cv.put("tubewell_water_color", getEditTextValue(tubewellWaterColor, 0));
        data_cv.put("tubewell_water_turbidity", getSpinnerValue(tubewellWaterTurbidity));
        data_cv.put("tubewell_water_effect_on_teeth", getSpinnerValue(tubewellWaterEffectOnTeeth));
        data_cv.put("tubewell_arsenic_test", getSpinnerValue(tubewellArsenicTest));
        data_cv.put("tubewell_arsenic_test_status", getSpinnerValue(tubewellArsenicTestStatus));
        data_cv.put("tubewell_clothes_stained", getSpinnerValue(tubewellClothesStained));
        data_cv.put("water_12mnths_availability", getSpinnerValue(water12MonthsAvailability));
        data_cv.put("water_purification_method", getSpinnerValue(waterPurificationMethod));
        data_cv.put("other_water_purification_method", getEditTextValue(otherWaterPurificationMethod, 0));
        data_cv.put("house_cleanliness_observed", getSpinnerValue(houseCleanlinessObserved));
        data_cv.put("toilet_used_by_neighbours", getSpinnerValue(toiletUsedByNeighbours));
        data_cv.put("toilet_wall_material", getSpinnerValue(toiletWallMaterial));
        data_cv.put("water_source_distance_from_pit", getSpinnerValue(waterSourceDistanceFromPit));
        data_cv.put("toilet_renovation_status", getSpinnerValue(toiletRenovationStatus));
        data_cv.put("toilet_renovation_type", getSpinnerValue(toiletRenovationType));
        data_cv.put("toilet_cleanliness_observed", getSpinnerValue(toiletCleanlinessObserved));
        data_cv.put("toilet_pit_cleaner", getSpinnerValue(toiletPitCleaner));
        // Every save stamps the record with this fixed db_version value.
        data_cv.put("db_version", 17);

        data_cv.put("tubewell_water_adequacy", getSpinnerValue(tubewellWaterAdequacy));

        // Both the database update and the export must succeed. exportDB runs whether or not the
        // update succeeded.
        boolean flag = externalDatabase.updateDataTable(data_cv, uuid);

        return exportDB(dbName) && flag;
    }

    /**
     * Decodes the bytes and, only if that works, shows them on the matching view and sets its
     * content description to the file name, which is the mark the click handlers use to choose the
     * viewer over the camera. An empty name, null bytes or bytes that do not decode leave the view
     * unchanged. Names must carry .jpg, such as photo_5.jpg; any other name matches no case.
     */
    public void setImages(String imageName, byte[] photoArray) {
        BitmapDrawable drawable;
        if (!imageName.equals("") && photoArray != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            if (bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 0, stream);
                drawable = new BitmapDrawable(getResources(), bitmap);

                switch (imageName) {
                    case "photo_1.jpg":
                        photo1View.setImageDrawable(drawable);
                        photo1View.setContentDescription(imageName);
                        break;
                    case "photo_2.jpg":
                        photo2View.setImageDrawable(drawable);
                        photo2View.setContentDescription(imageName);
                        break;
                    case "photo_3.jpg":
                        photo3View.setImageDrawable(drawable);
                        photo3View.setContentDescription(imageName);
                        break;
                    case "photo_4.jpg":
                        photo4View.setImageDrawable(drawable);
                        photo4View.setContentDescription(imageName);
                        break;
                    case "photo_5.jpg":
                        photo5View.setImageDrawable(drawable);
                        photo5View.setContentDescription(imageName);
                        break;
                    case "photo_6.jpg":
                        photo6View.setImageDrawable(drawable);
                        photo6View.setContentDescription(imageName);
                        break;
                    case "tubewell_photo.jpg":
                        tubewellPhotoView.setImageDrawable(drawable);
                        tubewellPhotoView.setContentDescription(imageName);
                        break;
                }
            }
        }
    }

    /**
     * Writes one photo column for the record keyed by uuid, choosing the column from the file
     * name, so tubewell_photo.jpg goes to tubewell_photo. The bytes go into a new Household_model,
     * kept in the household field, and are read back from it into the values. Any other name
     * leaves the values empty.
     */
    public void updateImage(String imageName, byte[] photoArray) {
        household = new Household_model();
        ContentValues data_cv = new ContentValues();
        switch (imageName) {
            case "photo_1.jpg":
                household.setPhoto_1(photoArray);
                data_cv.put("photo_1", household.getPhoto_1());
                break;
            case "photo_2.jpg":
                household.setPhoto_2(photoArray);
                data_cv.put("photo_2", household.getPhoto_2());
                break;
            case "photo_3.jpg":
                household.setPhoto_3(photoArray);
                data_cv.put("photo_3", household.getPhoto_3());
                break;
            case "photo_4.jpg":
                household.setPhoto_4(photoArray);
                data_cv.put("photo_4", household.getPhoto_4());
                break;
            case "photo_5.jpg":
                household.setPhoto_5(photoArray);
                data_cv.put("photo_5", household.getPhoto_5());
                break;
            case "photo_6.jpg":
                household.setPhoto_6(photoArray);
                data_cv.put("photo_6", household.getPhoto_6());
                break;
            case "tubewell_photo.jpg":
                household.setTubewell_photo(photoArray);
                data_cv.put("tubewell_photo", household.getTubewell_photo());
                break;
        }
        externalDatabase.updateImage(data_cv, uuid);
    }

    /**
     * Takes fixes from either provider and copies them straight into the form's fields, not into
     * the getLocation dialog's views. The private constructor means only this activity creates
     * instances, namely the two it registers.
     */
    public class MyLocationListener implements LocationListener {

        private MyLocationListener() {
        }

        @Override
        public void onLocationChanged(Location loc) {
            // checkMockLocation decides whether a fix is used; a rejected fix changes no field and
            // only raises a warning.
            if (!checkMockLocation(context, loc)) {

                // Latitude and longitude keep full double precision through Double.toString; only
                // accuracy and altitude are rounded.
                String lat = Double.toString(loc.getLatitude());
                String lon = Double.toString(loc.getLongitude());
                double ac = loc.getAccuracy();
                // Rounds to at most three decimals, for example 4.56789 becomes "4.568 m". The
                // DecimalFormat output is parsed back as a double, so it is written with US
                // symbols whatever the phone's locale.
                String accu = Double.toString(Double.parseDouble((new DecimalFormat("##.###", DecimalFormatSymbols.getInstance(Locale.US)).format(ac)))) + " m";
                // Altitude is rounded to two decimals the same way: 1234.567 becomes 1234.57, and
                // 1300.0 formats as 1300, which Double.toString turns back into 1300.0.
                double ea = loc.getAltitude();
                String ele = Double.toString(Double.parseDouble((new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(ea))));

                // The first accepted fix hides the wait note; every later fix overwrites the four
                // fields again.
                waitNoteText.setVisibility(View.GONE);
                latitude.setText(lat);
                longitude.setText(lon);
                elevation.setText(ele);
                accuracy.setText(accu);


                // Only new records get a date, taken from the fix's own timestamp rather than the
                // phone clock, so editing never changes a stored date. The zone is pinned to a
                // fixed +5:45 offset whatever the device zone is, and save_details strips the
                // slashes of the yyyy/MM/dd form when it builds the db name.
                if (editMode == 0) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+5:45"));

                    Date d2 = new Date(loc.getTime());
                    String currentDate = dateFormat.format(d2);
                    date.setText(currentDate);
                }


            } else {
                // A BadTokenException from showing the warning, raised when the window can no
                // longer host a dialog, is logged instead of ending the callback with a crash.
                try {

                    CommonActivity.alertMessage(context, "कृपया Mock location प्रयोग नगर्नुहोला !");
                } catch (WindowManager.BadTokenException e) {
                    Log.e("Mock Detected Exception", "कृपया Mock location प्रयोग नगर्नुहोला !");

                }
            }

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        /**
         * Runs for whichever provider is disabled; turning location off as a whole disables both,
         * so the hint may appear twice.
         */
        @Override
        public void onProviderDisabled(String s) {
            Toast.makeText(context, "Please enable your location--\n" +
                    "> Go to Settings\n" +
                    "> Location Services\n" +
                    "> Enable (Access to my location) and (Use GPS satellites).", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }
    }


}
