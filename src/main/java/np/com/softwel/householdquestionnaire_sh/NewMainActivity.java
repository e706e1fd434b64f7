/*
 * Drives the household sanitation questionnaire screen. It builds the form and fills the cascading
 * province, district and municipality pickers from InternalDatabase. It enables or disables
 * dependent questions as answers change, captures GPS fixes and camera photos, and writes
 * everything to ExternalDatabase. A record row keyed by householdUuid must already exist, because
 * save_details and the photo methods only ever update that row. In edit mode (editMode 1)
 * setItemValues loads the row and GPS is locked; in new mode the municipality may be preset from
 * preferences and the record name is derived on save. Photos go from camera to a staging file, to
 * a scaled, rotated JPEG, to a byte array in the database, to an ImageView, and each view's
 * content description records whether its slot holds an image.
 */
package np.com.softwel.householdquestionnaire_sh;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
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
import android.view.ViewGroup;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import app.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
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
 * Inherits from CommonActivity the spinner, edit-text, file, alert and mock-location helpers used
 * throughout, such as getSpinnerValue, setSpinnerContain, getEditTextValue, getFile and
 * checkMockLocation. Most widget fields are public and are bound once in init, so every listener
 * and method below assumes init has already run.
 */
public class NewMainActivity extends CommonActivity {
    /**
     * Request code passed to startActivityForResult in open and matched in onActivityResult. Any
     * other code, or a cancelled capture, leaves the stored images untouched and clears fileName.
     */
    public int cameraRequestCode = 1;
    public static String ACTION_STOP = "np.com.softwel.householdquestionnaire_sh.stop";
    /**
     * Static, so the output URI handed to the camera survives this activity instance being
     * destroyed and rebuilt while the camera app is in front. onSaveInstanceState also bundles it,
     * and onRestoreInstanceState takes the bundled copy only when the static one is null.
     */
    public static Uri imageUri;
    /**
     * The initializer runs during construction, so this holds the activity itself. It is the
     * Context for toasts, dialogs, both database helpers and the FileProvider call.
     */
    public Context context = this;
    public LinearLayout mainLayout;
    public TextView usernameText;
    public EditText latitudeField;
    public EditText longitudeField;
    public EditText elevationField;
    public EditText accuracyField;
    public FloatingActionButton locationFab;
    /**
     * Record name written to the db_name column. In edit mode it is dbNameExtra with any "U_"
     * prefix stripped; in new mode save_details rebuilds both this and dbNameExtra from the date,
     * uniqueCode and userId.
     */
    public String dbName = "";
    public ExternalDatabase externalDb;
    public InternalDatabase internalDb;
    /**
     * Key for every database write in this class (updateDataTable, updateImage) and for getImages.
     * It comes from the "uuid" intent extra and, in edit mode, is replaced by the uuid of the
     * loaded record.
     */
    public String householdUuid = "";
    public Household_model householdModel;
    public String uniqueCode = "";
    public File folder;
    /**
     * Raw name from the "db_name" intent extra. It is kept apart from dbName because it may carry
     * the "U_" prefix, and it is the name handed to exportDB after every save.
     */
    public String dbNameExtra = "";
    /**
     * Name of the photo the camera is currently writing, such as "photo_3.jpg". open sets it,
     * onActivityResult reads it to pick the column and the view, and it is reset to "" when a
     * capture is cancelled or fails.
     */
    public String fileName = "";
    public String userId = "";
    /**
     * Two-press exit state: 0 means the next back press only warns, and 1 means the next press
     * sends the task to the background.
     */
    public int backPressCount = 0;
    public SharedPreferences prefs;
    public String username = "";
    /**
     * 1 means an existing record is being edited: values are loaded, GPS is locked and the date is
     * not overwritten by a fix. 0, the default when the intent has no "edit" extra, means a new
     * entry.
     */
    public int editMode = 0;
    /**
     * Codes of the current location selection, taken from the part of each spinner entry before
     * "--". save_details writes these codes, not the spinner text.
     */
    public String provinceCode = "";
    public String districtCode = "";
    public String muniCode = "";
    public String muniName = "";
    public String districtName = "";
    /**
     * Last codes for which the child list was loaded. The selection listeners reload districts or
     * municipalities only when the new code differs, so a programmatic selection that repeats the
     * same code keeps the child entry already chosen.
     */
    public String previousProvinceCode = "";
    public String previousDistrictCode = "";
    /**
     * Rows returned by ExternalDatabase; only element 0 is ever read. showImage takes its photo
     * bytes from here, which is why onActivityResult refetches the list after each capture.
     */
    public ArrayList<Household_model> householdRecords;
    /**
     * Backing lists for the location spinners. Index 0 always holds a placeholder string, and
     * every later entry has the form "code--name".
     */
    public ArrayList<String> provinceModel = new ArrayList<>();
    public ArrayList<String> districtsModel = new ArrayList<>();
    public ArrayList<String> municipalityModel = new ArrayList<>();
    public TextView lonText;
    public TextView latText;
    public TextView elevationText;
    public TextView accuracyText;
    public Button saveButton;
    public Button cancelButton;
    public TextView waitNote;
    public LocationManager locationManager;
    private final MyLocationListener locationListener = new MyLocationListener();
    /**
     * Municipality code from preferences, with "0" as the default. Any other value presets and
     * disables the three location spinners for new entries.
     */
    public String userMunicipality = "";
    public Spinner provinceSpinner;
    public Spinner districtSpinner;
    public Spinner municipalitySpinner;
    public Spinner agencySpinner;
    public ArrayList<String> agencyModel = new ArrayList<>();
    /**
     * Multi-select whose choice is stored as one string via getSelectedItemsAsString and restored
     * with setMultiSpinnerValue. Its items are set in init, before either restore path runs.
     */
    public MultiSpinner mainIncomeSourceSpinner;
    public TextView introLabel;
    public LinearLayout introLayout;
    public LinearLayout tubewellLayout;
    public TextView tubewellLabel;
    public TextView cleanlinessLabel;
    public LinearLayout cleanlinessLayout;
    public TextView waterRelatedLabel;
    public LinearLayout waterRelatedLayout;
    public TextView toiletRelatedLabel;
    public LinearLayout toiletRelatedLayout;
    public TextView fecalMgmtLabel;
    public LinearLayout fecalMgmtLayout;
    public EditText wardNoField;
    public EditText villageField;
    public EditText dateField;
    public EditText informerNameField;
    public EditText informerAgeField;
    public Spinner informerGenderSpinner;
    public EditText famHeadNameField;
    public EditText famHeadContactField;
    public EditText femaleNumField;
    public EditText maleNumField;
    public EditText otherNumField;
    public EditText boyBelow5NumField;
    public EditText girlBelow5NumField;
    public EditText disabledMemberNumField;
    public Spinner toiletAvailabilitySpinner;
    public EditText toiletConstructionField;
    public Spinner latrineFloorTypeSpinner;
    public Spinner toiletConstructionCostSpinner;
    public Spinner toiletConnectionSpinner;
    public Spinner pitLeakageStatusSpinner;
    public Spinner houseCleanlinessStatusSpinner;
    public Spinner toiletUsedStatusSpinner;
    public Spinner coverForPitSpinner;
    public Spinner toiletGasPipeUsedSpinner;
    public Spinner cleaningFacilitiesSpinner;
    public Spinner spaceForPitConstructionSpinner;
    public Spinner fixedDishWashStationSpinner;
    public Spinner dishWasteWaterDestSpinner;
    public Spinner dryDishesPlaceSpinner;
    public Spinner tankCleanerSpinner;
    public Spinner fullTankPeriodSpinner;
    public Spinner pitLineStatusSpinner;
    public Spinner toiletSuperstructureTypeSpinner;
    public Spinner toiletRoofMaterialSpinner;
    public Spinner toiletUsedByNeighboursSpinner;
    public Spinner toiletWallMaterialSpinner;
    public Spinner waterSourceDistanceSpinner;
    public Spinner houseCleanlinessObservedSpinner;
    public Spinner toiletRenovationTypeSpinner;
    public Spinner toiletRenovationStatusSpinner;
    public Spinner toiletCleanlinessObservedSpinner;
    public Spinner toiletPitCleanerSpinner;
    public Spinner privateToiletSpinner;
    public Spinner disabledFriendlyToiletSpinner;
    public Spinner toiletTypeSpinner;
    public Spinner sourceOfWaterSpinner;
    public Spinner waterPurificationDoneSpinner;
    public Spinner femaleUsingToiletStatusSpinner;
    public Spinner handWashingFacilitiesSpinner;
    public Spinner soapInHandWashingSpinner;
    public Spinner waterInHandWashingSpinner;
    public Spinner informerEthnicitySpinner;
    public Spinner famHeadEthnicitySpinner;
    public Spinner femaleFamHeadStatusSpinner;
    public Spinner tubewellPipeSysStatusSpinner;
    public EditText tubewellDepthField;
    public Spinner tubewellConditionSpinner;
    public Spinner tubewellTypeSpinner;
    public EditText householdsUsingTubewellField;
    public EditText populationUsingTubewellField;
    public Spinner tubewellWaterAdequacySpinner;
    public Spinner tubewellTreatmentSystemSpinner;
    public Spinner tubewellFecalContaminationSpinner;
    public Spinner tubewellArsenicContaminationSpinner;
    public EditText tubewellConstructedYearField;
    public EditText tubewellConstructionCostField;

    /**
     * Header that collapses or expands photosLayout, swapping an up or down arrow icon to match.
     */
    public TextView photosToggle;
    public LinearLayout photosLayout;

    /**
     * Each image view doubles as a state flag. An empty content description means the slot has no
     * photo, so a tap opens the camera; a non-empty one (set by setImages to the file name) makes
     * a tap show the stored image with a delete option.
     */
    public ImageView photo1View;
    public ImageView photo2View;
    public ImageView photo3View;
    public ImageView photo4View;
    public ImageView photo5View;
    public ImageView photo6View;
    public ImageView tubewellPhotoView;

    /**
     * Enabled only while waterPurificationDoneSpinner holds a value other than the two checked in
     * its listener. When it is disabled, its selection is cleared.
     */
    public MultiSpinner waterPurificationSpinner;
    public EditText otherWaterPurificationField;

    /**
     * Persists only what the widgets cannot rebuild on their own: edit mode, the pending camera
     * URI and file name, the record key, the location codes and the multi-select choices. Empty
     * strings are skipped, so onRestoreInstanceState sees a key only when there was a value.
     * District and municipality names are read from the spinners' current text rather than from
     * the fields.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("edit", editMode);

        if (imageUri != null) {
            outState.putParcelable("imageUri", imageUri);
        }
        if (!fileName.equals("")) {
            outState.putString("fileName", fileName);
        }
        if (!householdUuid.equals("")) {
            outState.putString("uuid", householdUuid);
        }

        if (!provinceCode.equals("")) {
            outState.putString("province_code", provinceCode);
        }
        if (!districtCode.equals("")) {
            outState.putString("district_code", districtCode);
        }
        if (!muniCode.equals("")) {
            outState.putString("muni_code", muniCode);
        }

        outState.putString("district_name", getSpinnerValue(districtSpinner));
        outState.putString("muni_name", getSpinnerValue(municipalitySpinner));

        // MultiSpinner selections are flattened to strings here and pushed back through
        // setMultiSpinnerValue on restore.
        outState.putString("mfis", mainIncomeSourceSpinner.getSelectedItemsAsString());

        outState.putString("wpm", waterPurificationSpinner.getSelectedItemsAsString());

        super.onSaveInstanceState(outState);
    }

    /**
     * Runs after onCreate, so the widgets and databases already exist. Each value is taken from
     * the bundle only when its field is still empty, which keeps anything onCreate already loaded,
     * for example by setItemValues in edit mode.
     */
    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("edit")) {
                editMode = savedInstanceState.getInt("edit");
            }
            if (savedInstanceState.containsKey("imageUri")) {
                if (imageUri == null) {
                    imageUri = savedInstanceState.getParcelable("imageUri");
                }
            }
            if (savedInstanceState.containsKey("fileName")) {
                if (fileName.equals("")) {
                    fileName = savedInstanceState.getString("fileName");
                }
            }
            if (savedInstanceState.containsKey("uuid")) {
                if (householdUuid.equals("")) {
                    householdUuid = savedInstanceState.getString("uuid");
                }
            }
            if (savedInstanceState.containsKey("province_code")) {
                if (provinceCode.equals("")) {
                    provinceCode = savedInstanceState.getString("province_code");
                }
                // The district list depends on provinceCode, so it is rebuilt before districtCode
                // is restored and selected below.
                loadDistrict();
            }
            if (savedInstanceState.containsKey("district_code")) {
                if (districtCode.equals("")) {
                    districtCode = savedInstanceState.getString("district_code");
                }
                // getMunicipalityFromDistrictCode takes both the district and province codes, so
                // this has to follow the province restore above.
                loadMunicipality();
            }
            if (savedInstanceState.containsKey("muni_code")) {
                if (muniCode.equals("")) {
                    muniCode = savedInstanceState.getString("muni_code");
                }
            }
            if (savedInstanceState.containsKey("district_name")) {
                if (districtName.equals("")) {
                    districtName = savedInstanceState.getString("district_name");
                }
            }
            if (savedInstanceState.containsKey("muni_name")) {
                if (muniName.equals("")) {
                    muniName = savedInstanceState.getString("muni_name");
                }
            }
            // The previous codes are synced before selecting. When the spinner listeners then fire
            // for these selections they see no change and do not rebuild the child lists, which
            // would drop the restored district or municipality.
            previousProvinceCode = provinceCode;
            previousDistrictCode = districtCode;
            setSpinnerContain(districtCode, districtSpinner);
            setSpinnerContain(muniCode, municipalitySpinner);
            String mfis = "";
            if (savedInstanceState.containsKey("mfis")) {
                mfis = savedInstanceState.getString("mfis");
            }
            String wpm = "";
            if (savedInstanceState.containsKey("wpm")) {
                wpm = savedInstanceState.getString("wpm");
            }
            // A missing key leaves an empty string here, so that multi-select comes back with
            // nothing chosen.
            setMultiSpinnerValue(mainIncomeSourceSpinner, mfis);
            setMultiSpinnerValue(waterPurificationSpinner, wpm);

            // The bundle does not carry the image views, so the stored photos are reloaded from
            // the database by record key and redrawn.
            if (householdRecords == null) {
                householdRecords = externalDb.getImages(householdUuid);
            }
            if (householdRecords != null) {
                setImages("photo_1.jpg", householdRecords.get(0).getPhoto_1());
                setImages("photo_2.jpg", householdRecords.get(0).getPhoto_2());
                setImages("photo_3.jpg", householdRecords.get(0).getPhoto_3());
                setImages("photo_4.jpg", householdRecords.get(0).getPhoto_4());
                setImages("photo_5.jpg", householdRecords.get(0).getPhoto_5());
                setImages("photo_6.jpg", householdRecords.get(0).getPhoto_6());
                setImages("tubewell_photo.jpg", householdRecords.get(0).getTubewell_photo());
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Reads the user from the default shared preferences and the record context from the intent,
     * binds the widgets, and fills the province and agency lists. It then wires the
     * dependent-question listeners. Next it either loads the record (edit) or presets the user's
     * municipality (new). Only after that does it attach the location-spinner and photo listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The defaults "00" and "0" apply when no user is stored. userId becomes the last part of
        // the record name built by save_details.
        userId = prefs.getString("user_id", "00");
        username = prefs.getString("username", "");
        userMunicipality = prefs.getString("user_mun", "0");

        Intent intent = getIntent();
        householdUuid = intent.getStringExtra("uuid");
        uniqueCode = intent.getStringExtra("unique_code");
        // Both names start as the raw extra; setItemValues or save_details later make them differ.
        dbName = dbNameExtra = intent.getStringExtra("db_name");
        uniqueCode = intent.getStringExtra("unique_code");
        editMode = intent.getIntExtra("edit", 0);

        init();
        usernameText.setText(username);
        loadProvince();
        loadAgency();
        // In edit mode the coordinates are read-only. Otherwise the wait note stays visible until
        // the first accepted fix reaches MyLocationListener, which hides it.
        locationFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editMode == 1) {
                    alertMessage(context, "GPS Location cannot be edited.");
                } else {
                    waitNote.setVisibility(View.VISIBLE);
                    locationmanager();
                }
            }
        });
        // Toilet questions open only when the availability spinner reads "छ". Any other answer
        // disables every toilet-related widget and clears its error, so no validation hint lingers
        // on a field that cannot be changed. check_validation applies the same condition, so the
        // two must change together. The listener is registered before setItemValues, so loaded
        // answers drive the enable state as well as user changes.
        toiletAvailabilitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String availability = getSpinnerValue(toiletAvailabilitySpinner);
                if (availability.equals("छ")) {
                    privateToiletSpinner.setEnabled(true);
                    disabledFriendlyToiletSpinner.setEnabled(true);
                    toiletConstructionField.setEnabled(true);
                    toiletConstructionCostSpinner.setEnabled(true);
                    toiletSuperstructureTypeSpinner.setEnabled(true);
                    toiletUsedStatusSpinner.setEnabled(true);
                    toiletTypeSpinner.setEnabled(true);
                    toiletRoofMaterialSpinner.setEnabled(true);
                    latrineFloorTypeSpinner.setEnabled(true);
                    femaleUsingToiletStatusSpinner.setEnabled(true);
                    toiletConnectionSpinner.setEnabled(true);
                    pitLeakageStatusSpinner.setEnabled(true);
                    coverForPitSpinner.setEnabled(true);
                    toiletGasPipeUsedSpinner.setEnabled(true);
                    spaceForPitConstructionSpinner.setEnabled(true);
                    cleaningFacilitiesSpinner.setEnabled(true);
                    toiletUsedByNeighboursSpinner.setEnabled(true);
                    toiletWallMaterialSpinner.setEnabled(true);
                    waterSourceDistanceSpinner.setEnabled(true);
                    toiletRenovationStatusSpinner.setEnabled(true);
                    toiletCleanlinessObservedSpinner.setEnabled(true);
                    handWashingFacilitiesSpinner.setEnabled(true);
                    soapInHandWashingSpinner.setEnabled(true);
                    waterInHandWashingSpinner.setEnabled(true);
                    pitLineStatusSpinner.setEnabled(true);

                } else {
                    privateToiletSpinner.setEnabled(false);
                    setSpinnerErrorNull(privateToiletSpinner);
                    disabledFriendlyToiletSpinner.setEnabled(false);
                    setSpinnerErrorNull(disabledFriendlyToiletSpinner);
                    toiletConstructionField.setEnabled(false);
                    setEditTextErrorNull(toiletConstructionField);
                    toiletConstructionCostSpinner.setEnabled(false);
                    setSpinnerErrorNull(toiletConstructionCostSpinner);
                    toiletSuperstructureTypeSpinner.setEnabled(false);
                    setSpinnerErrorNull(toiletSuperstructureTypeSpinner);
                    toiletUsedStatusSpinner.setEnabled(false);
                    setSpinnerErrorNull(toiletUsedStatusSpinner);
                    toiletTypeSpinner.setEnabled(false);
                    setSpinnerErrorNull(toiletTypeSpinner);
                    toiletRoofMaterialSpinner.setEnabled(false);
                    setSpinnerErrorNull(toiletRoofMaterialSpinner);
                    latrineFloorTypeSpinner.setEnabled(false);
                    setSpinnerErrorNull(latrineFloorTypeSpinner);
                    femaleUsingToiletStatusSpinner.setEnabled(false);
                    setSpinnerErrorNull(femaleUsingToiletStatusSpinner);
                    toiletConnectionSpinner.setEnabled(false);
                    setSpinnerErrorNull(toiletConnectionSpinner);
                    pitLeakageStatusSpinner.setEnabled(false);
                    setSpinnerErrorNull(pitLeakageStatusSpinner);
                    coverForPitSpinner.setEnabled(false);
                    setSpinnerErrorNull(coverForPitSpinner);
                    toiletGasPipeUsedSpinner.setEnabled(false);
                    setSpinnerErrorNull(toiletGasPipeUsedSpinner);
                    spaceForPitConstructionSpinner.setEnabled(false);
                    setSpinnerErrorNull(spaceForPitConstructionSpinner);
                    cleaningFacilitiesSpinner.setEnabled(false);
                    setSpinnerErrorNull(cleaningFacilitiesSpinner);
                    toiletUsedByNeighboursSpinner.setEnabled(false);
                    setSpinnerErrorNull(toiletUsedByNeighboursSpinner);
                    toiletWallMaterialSpinner.setEnabled(false);
                    setSpinnerErrorNull(toiletWallMaterialSpinner);
                    waterSourceDistanceSpinner.setEnabled(false);
                    setSpinnerErrorNull(waterSourceDistanceSpinner);
                    toiletRenovationStatusSpinner.setEnabled(false);
                    setSpinnerErrorNull(toiletRenovationStatusSpinner);
                    toiletCleanlinessObservedSpinner.setEnabled(false);
                    setSpinnerErrorNull(toiletCleanlinessObservedSpinner);
                    handWashingFacilitiesSpinner.setEnabled(false);
                    setSpinnerErrorNull(handWashingFacilitiesSpinner);
                    soapInHandWashingSpinner.setEnabled(false);
                    setSpinnerErrorNull(soapInHandWashingSpinner);
                    waterInHandWashingSpinner.setEnabled(false);
                    setSpinnerErrorNull(waterInHandWashingSpinner);
                    pitLineStatusSpinner.setEnabled(false);
                    setSpinnerErrorNull(pitLineStatusSpinner);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The method multi-select and its free-text field are usable only when the answer is
        // neither "गरिदैन" nor "छान्नुहोस्". On either of those the selection is wiped with an
        // empty string, so a stale method is not saved.
        waterPurificationDoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String purificationDone = waterPurificationDoneSpinner.getSelectedItem().toString().trim();
                if (purificationDone.equals("गरिदैन") || purificationDone.equals("छान्नुहोस्")) {

                    waterPurificationSpinner.setEnabled(false);
                    setMultiSpinnerValue(waterPurificationSpinner, "");
                    otherWaterPurificationField.setEnabled(false);
                    setEditTextErrorNull(otherWaterPurificationField);

                } else {
                    waterPurificationSpinner.setEnabled(true);
                    otherWaterPurificationField.setEnabled(true);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The soap and water questions depend on this answer being "छ", mirroring the nested check
        // in check_validation.
        handWashingFacilitiesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String handWashFacilities = handWashingFacilitiesSpinner.getSelectedItem().toString().trim();
                if (handWashFacilities.equals("छ")) {
                    soapInHandWashingSpinner.setEnabled(true);
                    waterInHandWashingSpinner.setEnabled(true);

                } else {
                    soapInHandWashingSpinner.setEnabled(false);
                    setSpinnerErrorNull(soapInHandWashingSpinner);
                    waterInHandWashingSpinner.setEnabled(false);
                    setSpinnerErrorNull(waterInHandWashingSpinner);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The tank period, tank cleaner and pit cleaner questions open only when the pit-line
        // answer is "छ"; otherwise they are disabled and their errors cleared.
        pitLineStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String pitLine = pitLineStatusSpinner.getSelectedItem().toString().trim();
                if (pitLine.equals("छ")) {
                    fullTankPeriodSpinner.setEnabled(true);
                    tankCleanerSpinner.setEnabled(true);
                    toiletPitCleanerSpinner.setEnabled(true);
                } else {
                    fullTankPeriodSpinner.setEnabled(false);
                    setSpinnerErrorNull(fullTankPeriodSpinner);
                    tankCleanerSpinner.setEnabled(false);
                    setSpinnerErrorNull(tankCleanerSpinner);
                    toiletPitCleanerSpinner.setEnabled(false);
                    setSpinnerErrorNull(toiletPitCleanerSpinner);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Choosing "ट्युबवेल" re-enables the tubewell widgets one by one, leaving the household
        // and population counts to the tubewell type listener; the private toilet question only
        // where the household has a toilet. Any other source disables the whole tubewell section.
        sourceOfWaterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String SourceOfDrinkingWater = getSpinnerValue(sourceOfWaterSpinner);
                if (SourceOfDrinkingWater.equals("ट्युबवेल")) {
                    tubewellPipeSysStatusSpinner.setEnabled(true);
                    tubewellConditionSpinner.setEnabled(true);
                    tubewellDepthField.setEnabled(true);
                    tubewellTypeSpinner.setEnabled(true);
                    tubewellWaterAdequacySpinner.setEnabled(true);
                    tubewellTreatmentSystemSpinner.setEnabled(true);
                    tubewellFecalContaminationSpinner.setEnabled(true);
                    tubewellArsenicContaminationSpinner.setEnabled(true);
                    tubewellConstructedYearField.setEnabled(true);
                    tubewellConstructionCostField.setEnabled(true);
                    privateToiletSpinner.setEnabled(getSpinnerValue(toiletAvailabilitySpinner).equals("छ"));
                    tubewellPhotoView.setEnabled(true);
                } else {
                    // setViewAndChildrenEnabled walks every descendant of the layout, so nested
                    // rows are disabled too. The two count fields also have their errors cleared
                    // here.
                    setViewAndChildrenEnabled(tubewellLayout, false);
                    setEditTextErrorNull(householdsUsingTubewellField);
                    setEditTextErrorNull(populationUsingTubewellField);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Household and population counts apply only to the "सार्वजनिक" tubewell type, matching
        // the extra required-text checks in check_validation.
        tubewellTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String tubeWellType = getSpinnerValue(tubewellTypeSpinner);
                if (tubeWellType.equals("सार्वजनिक")) {
                    householdsUsingTubewellField.setEnabled(true);
                    populationUsingTubewellField.setEnabled(true);
                } else {
                    householdsUsingTubewellField.setEnabled(false);
                    populationUsingTubewellField.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Renovation type is open only when the renovation status answer is "छ".
        toiletRenovationStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String toiletRenovationStats = toiletRenovationStatusSpinner.getSelectedItem().toString().trim();
                if (toiletRenovationStats.equals("छ")) {
                    toiletRenovationTypeSpinner.setEnabled(true);
                } else {
                    toiletRenovationTypeSpinner.setEnabled(false);
                    setSpinnerErrorNull(toiletRenovationTypeSpinner);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Validation runs first and stops at the first failing field. Only a fully valid form is
        // saved, and only a successful save returns to MenuActivity and finishes this screen. A
        // failed save shows a toast and keeps the user on the form.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean valid = check_validation();
                if (valid) {
                    boolean result = save_details();
                    if (result) {
                        Toast.makeText(context, "Saved Successfully", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(NewMainActivity.this, MenuActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(context, "Not Saved", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Leaving through Cancel needs confirmation. OK starts MenuActivity and finishes without
        // calling save_details, so unsaved answers are dropped; Cancel in the dialog just closes
        // it.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NewMainActivity.this);
                builder.setTitle("Alert!!");
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setMessage("के तपाईं पक्का यो पृष्ठ छोड्न चाहनुहुन्छ?\nनोट : कुनै पनि परिवर्तन गरिएको छ भने SAVE हुने छैन । कुनै पनि परिवर्तन सुरक्षित गर्न SAVE बटन प्रेस गर्नुहोस ।\nAre you sure you want to leave this page?\nNote: Any changes done will be discarded. Press Cancel and Save to continue and save changes.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(NewMainActivity.this, MenuActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        // Edit mode fills every widget from the stored record. In new mode, a user bound to a
        // municipality gets all three location spinners preset from InternalDatabase and disabled.
        if (editMode == 1) {
            setItemValues();
        } else {
            if (!userMunicipality.equals("0")) {
                MunicipalityModel municipality = internalDb.getFromMunCode(userMunicipality);
                if (municipality != null) {
                    muniName = municipality.getMun_name();
                    provinceCode = municipality.getProvince_code();
                    districtCode = municipality.getDistrict_code();
                    // The previous codes are set before loading, so the province and district
                    // listeners, when they fire for the preset selections, see no change and keep
                    // the lists built here.
                    previousProvinceCode = provinceCode;
                    previousDistrictCode = districtCode;
                    loadDistrict();

                    DistrictsModel district = internalDb.getDistrictNameFromDcode(districtCode);
                    if (district != null) {
                        districtName = district.getDistrict_name();
                    }
                    loadMunicipality();

                    ProvinceModel province = internalDb.getProvinceNameFromPcode(provinceCode);
                    if (province != null) {
                        province.getProvince_name();
                    }
                }

                // This runs even when getFromMunCode returned null; the spinners are disabled
                // either way.
                setSpinnerContain(provinceCode, provinceSpinner);
                provinceSpinner.setEnabled(false);

                setSpinnerContain(districtCode, districtSpinner);
                districtSpinner.setEnabled(false);

                setSpinnerContain(userMunicipality, municipalitySpinner);
                municipalitySpinner.setEnabled(false);
            }
        }

        // Registered after the preset block. Entries have the form "code--name", so split("--")[0]
        // yields the code: "3--Name" gives "3". The placeholder at index 0 has no "--", so the
        // whole placeholder text comes back. The district list is rebuilt only on a real change of
        // code.
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                provinceCode = provinceSpinner.getSelectedItem().toString().split("--")[0];
                if (!previousProvinceCode.equals(provinceCode)) {
                    previousProvinceCode = provinceCode;
                    loadDistrict();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Uses the same code extraction, with trim first. A changed district rebuilds the
        // municipality list.
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                districtCode = districtSpinner.getSelectedItem().toString().trim().split("--")[0];
                if (!previousDistrictCode.equals(districtCode)) {
                    previousDistrictCode = districtCode;
                    loadMunicipality();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Only records the code, since no other list depends on the municipality.
        municipalitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                muniCode = municipalitySpinner.getSelectedItem().toString().trim().split("--")[0];

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // An empty content description means the slot is empty, so the camera opens; otherwise the
        // stored photo is shown with a delete option. The keys passed here lack ".jpg": open
        // appends it, while showImage and deleteImage use the key as given.
        photo1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photo1View.getContentDescription().toString().equals("")) {
                    open("photo_1");
                } else {
                    showImage("photo_1");
                }

            }
        });
        photo2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photo2View.getContentDescription().toString().equals("")) {
                    open("photo_2");
                } else {
                    showImage("photo_2");
                }

            }
        });
        photo3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photo3View.getContentDescription().toString().equals("")) {
                    open("photo_3");
                } else {
                    showImage("photo_3");
                }

            }
        });
        photo4View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photo4View.getContentDescription().toString().equals("")) {
                    open("photo_4");
                } else {
                    showImage("photo_4");
                }

            }
        });
        photo5View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photo5View.getContentDescription().toString().equals("")) {
                    open("photo_5");
                } else {
                    showImage("photo_5");
                }

            }
        });
        photo6View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photo6View.getContentDescription().toString().equals("")) {
                    open("photo_6");
                } else {
                    showImage("photo_6");
                }

            }
        });

        tubewellPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tubewellPhotoView.getContentDescription().toString().equals("")) {
                    open("tubewell_photo");
                } else {
                    showImage("tubewell_photo");
                }

            }
        });
        // Toggles the photos block between GONE and VISIBLE, with the down arrow for collapsed and
        // the up arrow for expanded.
        photosToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photosLayout.getVisibility() == View.VISIBLE) {
                    photosLayout.setVisibility(View.GONE);
                    photosToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                } else {
                    photosLayout.setVisibility(View.VISIBLE);
                    photosToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }

            }
        });
    }

    /**
     * The action-bar home arrow shows the same discard confirmation as the Cancel button and
     * returns true so the event is consumed. Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                AlertDialog.Builder builder = new AlertDialog.Builder(NewMainActivity.this);
                builder.setTitle("Alert!!");
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setMessage("के तपाईं पक्का यो पृष्ठ छोड्न चाहनुहुन्छ?\nनोट : कुनै पनि परिवर्तन गरिएको छ भने SAVE हुने छैन । कुनै पनि परिवर्तन सुरक्षित गर्न SAVE बटन प्रेस गर्नुहोस ।\nAre you sure you want to leave this page?\nNote: Any changes done will be discarded. Press Cancel and Save to continue and save changes.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(NewMainActivity.this, MenuActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                return true;

            }
            default:

                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Must run before anything touches a widget or a database. It creates both database helpers
     * and binds every view. It gives the two multi-selects their items, which setMultiSpinnerValue
     * in restore and in setItemValues relies on. It also sets up the collapsible sections, where
     * only the intro section stays open and the rest start collapsed.
     */
    public void init() {
        externalDb = new ExternalDatabase(context);
        internalDb = new InternalDatabase(context);
        mainLayout = findViewById(R.id.ll_hsh);
        setupUI(mainLayout, context);
        usernameText = findViewById(R.id.tv_username);
        agencySpinner = findViewById(R.id.sp_agency);
        waitNote = findViewById(R.id.note_for_wait);
        mainIncomeSourceSpinner = findViewById(R.id.msp_main_fam_income_source);
        mainIncomeSourceSpinner.setItems(getResources().getStringArray(R.array.array_msp_main_sources_of_inconme));
        locationFab = findViewById(R.id.fab_location);
        latitudeField = findViewById(R.id.et_latitude);
        longitudeField = findViewById(R.id.et_longitude);
        elevationField = findViewById(R.id.et_elevation);
        accuracyField = findViewById(R.id.et_accuracy);
        wardNoField = findViewById(R.id.et_ward_no);
        villageField = findViewById(R.id.et_village);
        famHeadContactField = findViewById(R.id.et_fam_head_contact_no);
        dateField = findViewById(R.id.et_date);
        informerNameField = findViewById(R.id.et_name);
        informerAgeField = findViewById(R.id.et_age);
        toiletConstructionField = findViewById(R.id.et_toilet_construction_yr_mnth);
        famHeadNameField = findViewById(R.id.et_fam_head_name);
        femaleNumField = findViewById(R.id.et_female_num);
        maleNumField = findViewById(R.id.et_male_num);
        otherNumField = findViewById(R.id.et_other_num);
        boyBelow5NumField = findViewById(R.id.et_boy_below_5_num);
        girlBelow5NumField = findViewById(R.id.et_girl_below_5_num);
        disabledMemberNumField = findViewById(R.id.et_disabled_member_num);
        provinceSpinner = findViewById(R.id.sp_province);
        districtSpinner = findViewById(R.id.sp_district);
        municipalitySpinner = findViewById(R.id.sp_municipality);
        informerGenderSpinner = findViewById(R.id.sp_gender);
        toiletAvailabilitySpinner = findViewById(R.id.sp_toilet_availability);
        toiletTypeSpinner = findViewById(R.id.sp_toilet_type);
        latrineFloorTypeSpinner = findViewById(R.id.sp_latrine_floor_type);
        toiletConstructionCostSpinner = findViewById(R.id.sp_toilet_construction_cost);
        toiletConnectionSpinner = findViewById(R.id.sp_toilet_connection);
        toiletUsedStatusSpinner = findViewById(R.id.sp_toilet_used_status);
        cleaningFacilitiesSpinner = findViewById(R.id.sp_cleaning_facilities);
        coverForPitSpinner = findViewById(R.id.sp_cover_for_pit);
        toiletGasPipeUsedSpinner = findViewById(R.id.sp_toilet_gas_pipe_used);
        spaceForPitConstructionSpinner = findViewById(R.id.sp_space_for_pit_construction);
        fixedDishWashStationSpinner = findViewById(R.id.sp_fixed_dish_wash_station);
        dishWasteWaterDestSpinner = findViewById(R.id.sp_dish_waste_water_dest);
        dryDishesPlaceSpinner = findViewById(R.id.sp_dry_dishes_place);
        tankCleanerSpinner = findViewById(R.id.sp_tank_cleaner);
        fullTankPeriodSpinner = findViewById(R.id.sp_full_tank_period);
        pitLineStatusSpinner = findViewById(R.id.sp_pit_line_status);
        toiletSuperstructureTypeSpinner = findViewById(R.id.sp_toilet_superstructure_type);
        toiletRoofMaterialSpinner = findViewById(R.id.sp_toilet_roof_material);
        informerEthnicitySpinner = findViewById(R.id.sp_informer_ethnicity);
        famHeadEthnicitySpinner = findViewById(R.id.sp_fam_head_ethnicity);
        femaleFamHeadStatusSpinner = findViewById(R.id.sp_female_fam_head_status);
        sourceOfWaterSpinner = findViewById(R.id.sp_source_of_water);
        // The water source spinner is the only one given its adapter in code, built from a string
        // array resource with the custom spinner layouts.
        ArrayAdapter<CharSequence> sourceOfDrinkingWaterAdapter = ArrayAdapter.createFromResource(getApplicationContext(), R.array.array_source_of_drinking_water_new, R.layout.custom_spinner);
        sourceOfDrinkingWaterAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown);
        sourceOfWaterSpinner.setAdapter(sourceOfDrinkingWaterAdapter);
        waterPurificationDoneSpinner = findViewById(R.id.sp_water_purification_done);
        femaleUsingToiletStatusSpinner = findViewById(R.id.sp_female_using_toilet_during_period_status);
        pitLeakageStatusSpinner = findViewById(R.id.sp_pit_leakage_status);
        houseCleanlinessStatusSpinner = findViewById(R.id.sp_house_cleanliness_status);
        photosToggle = findViewById(R.id.tv_photos);
        photosLayout = findViewById(R.id.ll_photos);
        photo1View = findViewById(R.id.iv_photo_1);
        photo2View = findViewById(R.id.iv_photo_2);
        photo3View = findViewById(R.id.iv_photo_3);
        photo4View = findViewById(R.id.iv_photo_4);
        photo5View = findViewById(R.id.iv_photo_5);
        photo6View = findViewById(R.id.iv_photo_6);
        tubewellPhotoView = findViewById(R.id.iv_tubewell_photo);
        saveButton = findViewById(R.id.btn_save);
        cancelButton = findViewById(R.id.btn_cancel);
        waterPurificationSpinner = findViewById(R.id.msp_water_purification_method);
        waterPurificationSpinner.setItems(getResources().getStringArray(R.array.array_water_purification_method));
        otherWaterPurificationField = findViewById(R.id.et_other_water_purification_method);
        houseCleanlinessObservedSpinner = findViewById(R.id.sp_house_cleanliness_observed);
        toiletUsedByNeighboursSpinner = findViewById(R.id.sp_toilet_used_by_neighbours);
        toiletWallMaterialSpinner = findViewById(R.id.sp_toilet_wall_material);
        waterSourceDistanceSpinner = findViewById(R.id.sp_water_source_distance_from_pit);
        toiletRenovationStatusSpinner = findViewById(R.id.sp_toilet_renovation_status);
        toiletRenovationTypeSpinner = findViewById(R.id.sp_toilet_renovation_type);
        toiletCleanlinessObservedSpinner = findViewById(R.id.sp_toilet_cleanliness_observed);
        toiletPitCleanerSpinner = findViewById(R.id.sp_toilet_pit_cleaner);
        tubewellPipeSysStatusSpinner = findViewById(R.id.sp_tubewell_pipe_sys_project_status);
        tubewellDepthField = findViewById(R.id.et_tubewell_depth);
        tubewellConditionSpinner = findViewById(R.id.sp_tubewell_condition);
        tubewellTypeSpinner = findViewById(R.id.sp_tubewell_type);
        householdsUsingTubewellField = findViewById(R.id.et_households_using_tubewell);
        populationUsingTubewellField = findViewById(R.id.et_population_using_tubewell);
        tubewellConstructedYearField = findViewById(R.id.et_tubewell_constructed_year);
        tubewellConstructionCostField = findViewById(R.id.et_tubewell_construction_cost);
        tubewellWaterAdequacySpinner = findViewById(R.id.sp_tubewell_water_adequacy);
        tubewellTreatmentSystemSpinner = findViewById(R.id.sp_tubewell_treatment_system);
        tubewellFecalContaminationSpinner = findViewById(R.id.sp_tubewell_fecal_contamination);
        tubewellArsenicContaminationSpinner = findViewById(R.id.sp_tubewell_arsenic_contamination);
        privateToiletSpinner = findViewById(R.id.sp_private_toilet);
        disabledFriendlyToiletSpinner = findViewById(R.id.sp_disabled_friendly_toilet);
        handWashingFacilitiesSpinner = findViewById(R.id.sp_hand_washing_facilities);
        soapInHandWashingSpinner = findViewById(R.id.sp_soap_in_hand_washing_station);
        waterInHandWashingSpinner = findViewById(R.id.sp_water_in_hand_washing_station);

        introLabel = findViewById(R.id.tv_intro);
        introLayout = findViewById(R.id.ll_intro);
        tubewellLabel = findViewById(R.id.tv_tubewell);
        tubewellLayout = findViewById(R.id.ll_tubewell);
        cleanlinessLabel = findViewById(R.id.tv_cleanliness);
        cleanlinessLayout = findViewById(R.id.ll_cleanliness);
        waterRelatedLabel = findViewById(R.id.tv_water_related);
        waterRelatedLayout = findViewById(R.id.ll_water_related);
        toiletRelatedLabel = findViewById(R.id.tv_toilet_related);
        toiletRelatedLayout = findViewById(R.id.ll_toilet_related);
        fecalMgmtLabel = findViewById(R.id.tv_fecal_mgmt);
        fecalMgmtLayout = findViewById(R.id.ll_fecal_mgmt);
        // textviewOnClick makes each header toggle its section; hideLayout then collapses every
        // section except the intro.
        textviewOnClick(introLabel, introLayout);
        textviewOnClick(tubewellLabel, tubewellLayout);
        hideLayout(tubewellLabel, tubewellLayout);
        textviewOnClick(cleanlinessLabel, cleanlinessLayout);
        hideLayout(cleanlinessLabel, cleanlinessLayout);
        textviewOnClick(waterRelatedLabel, waterRelatedLayout);
        hideLayout(waterRelatedLabel, waterRelatedLayout);
        textviewOnClick(toiletRelatedLabel, toiletRelatedLayout);
        hideLayout(toiletRelatedLabel, toiletRelatedLayout);
        textviewOnClick(fecalMgmtLabel, fecalMgmtLayout);
        hideLayout(fecalMgmtLabel, fecalMgmtLayout);
    }

    /**
     * Rebuilds provinceModel from scratch, clearing first so repeated calls do not duplicate
     * entries. The string_select0 placeholder goes at index 0 and "code--name" entries follow,
     * then a new adapter is installed. An empty province table leaves only the placeholder.
     */
    private void loadProvince() {
        provinceModel.clear();
        ArrayList<ProvinceModel> list = internalDb.getProvinces();
        provinceModel.add(getResources().getString(R.string.string_select0));
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String proCode = list.get(i).getProvince_code();
                String proName = list.get(i).getProvince_name();
                provinceModel.add(proCode + "--" + proName);
            }

        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.custom_spinner, provinceModel);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown);
        provinceSpinner.setAdapter(adapter);

    }

    /**
     * Agency entries are plain names from the database after a string_select placeholder. The name
     * itself is therefore what getSpinnerValue later saves as agency_name and what setItemValues
     * selects by.
     */
    private void loadAgency() {
        agencyModel.clear();
        ArrayList<String> agenciesFromDB = internalDb.getAgencies();
        agencyModel.add(getResources().getString(R.string.string_select));
        if (agenciesFromDB.size() > 0) {
            agencyModel.addAll(agenciesFromDB);
        }
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, agencyModel);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        agencySpinner.setAdapter(adapter);

    }


    /**
     * Collapses only when the section is visible, so a second call has no further effect.
     * showLayout below is its mirror, which check_validation uses to reveal the section holding a
     * failing field.
     */
    public void hideLayout(TextView t, LinearLayout v) {
        if (v.getVisibility() == View.VISIBLE) {
            v.setVisibility(View.GONE);
            t.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_plus, 0);
        }
    }

    public void showLayout(TextView t, LinearLayout v) {
        if (v.getVisibility() == View.GONE) {
            v.setVisibility(View.VISIBLE);
            t.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_hide, 0);
        }
    }

    /**
     * The click toggles between GONE with the plus icon and VISIBLE with the hide icon. It uses
     * the same icons as hideLayout and showLayout, so all three agree on what each state looks
     * like.
     */
    public void textviewOnClick(final TextView t, final LinearLayout v) {
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (v.getVisibility() == View.VISIBLE) {
                    v.setVisibility(View.GONE);
                    t.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_plus, 0);
                } else {
                    v.setVisibility(View.VISIBLE);
                    t.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_hide, 0);

                }
            }
        });

    }

    /**
     * Registers a MyLocationListener for GPS updates spaced at least MINIMUM_TIME_BETWEEN_UPDATES
     * ms and MINIMUM_DISTANCE_CHANGE_FOR_UPDATES m apart. With neither fine nor coarse location
     * permission granted it returns silently: the wait note stays visible and no fix arrives.
     * Asking again replaces the earlier request; onDestroy removes it.
     */
    public void locationmanager() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // This overload delivers callbacks on the calling thread's looper, here the main thread,
        // so the listener may update views directly.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                MINIMUM_TIME_BETWEEN_UPDATES,
                MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, locationListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in Meters
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // in Milliseconds

    /**
     * Turns each accepted fix into form text: raw latitude and longitude, accuracy with at most
     * three decimals plus " m", and elevation with at most two decimals.
     */
    public class MyLocationListener implements LocationListener {
        private MyLocationListener() {
        }

        public void onLocationChanged(Location location) {
            // checkMockLocation is inherited. A fix it flags is discarded and only produces a
            // warning.
            boolean isMock = checkMockLocation(context, location);

            if (!isMock) {
                String lat = Double.toString(location.getLatitude());
                String lon = Double.toString(location.getLongitude());
                double accuracy = location.getAccuracy();
                // The format, parse and toString round trip normalises the text. An accuracy of
                // 4.56789 formats to "4.568" and stays "4.568", while 12.0 formats to "12" and
                // becomes "12.0" again. "##" does not cap the integer part, so an elevation of
                // 1234.5678 becomes "1234.57".
                DecimalFormat acc = new DecimalFormat("##.###", DecimalFormatSymbols.getInstance(Locale.US));
                String newAcc = acc.format(accuracy);
                String acc_ = Double.toString(Double.parseDouble(newAcc));
                String acc2 = acc_ + " m";
                double elevation = location.getAltitude();
                DecimalFormat ele = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                String newELe = ele.format(elevation);
                String ele_ = Double.toString(Double.parseDouble(newELe));
                waitNote.setVisibility(View.GONE);
                latitudeField.setText(lat);
                longitudeField.setText(lon);
                elevationField.setText(ele_);
                accuracyField.setText(acc2);
                // Only new entries take their date from the fix time. It is formatted as
                // yyyy/MM/dd in a fixed GMT+5:45 offset regardless of the device zone, while edit
                // mode keeps the stored date. save_details later strips the slashes from this
                // field to build the record name.
                if (editMode == 0) {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                    df.setTimeZone(TimeZone.getTimeZone("GMT+5:45"));
                    Date date = new Date(location.getTime());
                    dateField.setText(df.format(date));
                }
            } else {
                // The alert needs a live window. If the fix arrives after the activity window is
                // gone, BadTokenException is caught and only logged.
                try {
                    CommonActivity.alertMessage(context, "कृपया Mock location प्रयोग नगर्नुहोला !");
                } catch (WindowManager.BadTokenException e) {
                    Log.e("Mock Detected Exception", "कृपया Mock location प्रयोग नगर्नुहोला !");
                }
            }

        }

        /**
         * Until GPS is switched back on no fix arrives, so the toast tells the user where to
         * enable it.
         */
        public void onProviderDisabled(String provider) {
            Toast.makeText(context, "Please enable your location--" + "\n> Go to Settings" +
                    "\n> Location Services" + "\n> Enable (Access to my location) and (Use GPS satellites).", Toast.LENGTH_LONG)
                    .show();
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /**
     * For a successful capture it decodes the image from imageUri, scales it and fixes its
     * rotation. It overwrites the file as JPEG at quality 70, reads the bytes back and stores them
     * in the matching column via updateImage, then deletes the file. Finally it draws the bytes
     * into the view and refetches householdRecords so showImage sees the new photo. Any other
     * result just clears fileName.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == cameraRequestCode) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), imageUri);
                if (bitmap != null) {
                    Bitmap scaled = scalePhoto(bitmap);
                    File file = getFile("", fileName);
                    byte[] image;
                    // setImageOrientation receives the camera's file before it is overwritten
                    // below, so it sees the bytes as the camera wrote them.
                    Bitmap rotatedBitmap = setImageOrientation(file, scaled);
                    // A failed write goes on to the handlers below, so no partial file is stored.
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                        out.flush();
                    } catch (Exception e) {
                        Toast.makeText(context, "reached 3:exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                        throw e;
                    } finally {
                        // The bitmap is recycled even if writing failed, and it is not used after
                        // this point.
                        rotatedBitmap.recycle();
                    }
                    FileInputStream in = new FileInputStream(file);

                    // The buffer is sized to the whole file, so the bytes stored are exactly the
                    // compressed JPEG just written.
                    image = new byte[(int) in.getChannel().size()];
                    in.read(image);
                    in.close();
                    updateImage(fileName, image);
                    // The file is only a staging copy. Once its bytes are in the database it is
                    // removed, and the stored column becomes the only copy.
                    if (file.exists()) {
                        File fdelete = file;
                        if (fdelete.exists()) {
                            fdelete.delete();
                        }
                    }
                    // Drawn from the bytes just stored, not from the file, which is already gone.
                    setImages(fileName, image);
                    // Refetched after the write so householdRecords.get(0) reflects the new
                    // column, because showImage reads only from this list.
                    householdRecords = externalDb.getImages(householdUuid);
                    Toast.makeText(context, "Image saved", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Some thing went wrong", Toast.LENGTH_SHORT).show();
                }
            } catch (FileNotFoundException e) {
                // When the file is missing, for example because the camera wrote nothing, fileName
                // is cleared without touching the disk.
                Toast.makeText(context, "reached 4:exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                fileName = "";
                e.printStackTrace();
            } catch (IOException e) {
                Toast.makeText(context, "reached 5:exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                File fdelete = getFile("", fileName);
                if (fdelete.exists()) {
                    if (fdelete.delete()) {
                        fileName = "";
                    }
                }
                e.printStackTrace();
            }
        } else {
            fileName = "";
        }
    }

    /**
     * Maps a column file name ("photo_1.jpg" to "photo_6.jpg", or "tubewell_photo.jpg") to its
     * view and draws the decoded bytes. It stores the file name as the view's content description,
     * which the click listeners read as "slot filled". An empty name, null or undecodable bytes,
     * or an unknown name leave every view untouched.
     */
    public void setImages(String fileName, byte[] image) {
        if (!fileName.equals("")) {
            if (image != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                if (bitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 0, stream);
                    BitmapDrawable draw = new BitmapDrawable(getResources(), bitmap);

                    switch (fileName) {
                        case "photo_1.jpg":

                            photo1View.setImageDrawable(draw);
                            photo1View.setContentDescription(fileName);
                            photo1View.requestFocus();

                            break;
                        case "photo_2.jpg":

                            photo2View.setImageDrawable(draw);
                            photo2View.setContentDescription(fileName);
                            photo2View.requestFocus();

                            break;
                        case "photo_3.jpg":

                            photo3View.setImageDrawable(draw);
                            photo3View.setContentDescription(fileName);
                            photo3View.requestFocus();

                            break;
                        case "photo_4.jpg":

                            photo4View.setImageDrawable(draw);
                            photo4View.setContentDescription(fileName);
                            photo4View.requestFocus();

                            break;
                        case "photo_5.jpg":

                            photo5View.setImageDrawable(draw);
                            photo5View.setContentDescription(fileName);
                            photo5View.requestFocus();

                            break;
                        case "photo_6.jpg":

                            photo6View.setImageDrawable(draw);
                            photo6View.setContentDescription(fileName);
                            photo6View.requestFocus();

                            break;
                        case "tubewell_photo.jpg":
                            tubewellPhotoView.setImageDrawable(draw);
                            tubewellPhotoView.setContentDescription(fileName);
                            tubewellPhotoView.requestFocus();
                            break;
                    }

                }
            }

        }
    }

    /**
     * Edit-mode loader. A "U_" prefix on the extra is stripped to get the record name, so
     * "U_HSH_x" becomes "HSH_x", and the record is fetched by that name. When at least one row
     * exists, element 0 fills every widget, the location lists and the images. With no row nothing
     * is filled and householdUuid keeps its intent value.
     */
    private void setItemValues() {
        if (dbNameExtra.startsWith("U_")) {
            dbName = dbNameExtra.substring(2);
            householdRecords = externalDb.getHHDetails(dbNameExtra.substring(2));
        } else {
            dbName = dbNameExtra;
            householdRecords = externalDb.getHHDetails(dbName);
        }
        householdRecords = externalDb.getHHDetails(dbName);
        if (householdRecords.size() > 0) {
            // The record's own uuid replaces the intent value, so later saves and photo writes
            // target the loaded row.
            householdUuid = householdRecords.get(0).getUuid();
            setEditextValue(String.valueOf(householdRecords.get(0).getLatitude()), latitudeField);
            setEditextValue(String.valueOf(householdRecords.get(0).getLongitude()), longitudeField);
            setEditextValue(String.valueOf(householdRecords.get(0).getElevation()), elevationField);
            // The municipality code alone drives the location cascade: InternalDatabase supplies
            // its province and district codes. The lists are then loaded province first, district
            // second, municipality last, and each spinner is selected by code afterwards.
            muniCode = householdRecords.get(0).getMuni_code();
            if (muniCode != null) {
                MunicipalityModel municipality = internalDb.getFromMunCode(muniCode);
                if (municipality != null) {
                    muniName = municipality.getMun_name();
                    provinceCode = municipality.getProvince_code();
                    districtCode = municipality.getDistrict_code();
                    // The previous codes are aligned first, so the listeners do not rebuild the
                    // lists when the selections below fire them.
                    previousProvinceCode = provinceCode;
                    previousDistrictCode = districtCode;
                    loadDistrict();
                    loadMunicipality();
                }
                setSpinnerContain(provinceCode, provinceSpinner);
                setSpinnerContain(districtCode, districtSpinner);
                setSpinnerContain(muniCode, municipalitySpinner);
            }
            setSpinnerValue(householdRecords.get(0).getAgency_name(), agencySpinner);
            setEditextValue(String.valueOf(householdRecords.get(0).getWard_no()), wardNoField);
            setEditextValue(householdRecords.get(0).getVillage(), villageField);
            setEditextValue(householdRecords.get(0).getDate(), dateField);
            setEditextValue(householdRecords.get(0).getInformer_name(), informerNameField);
            setSpinnerValue(householdRecords.get(0).getInformer_ethnicity(), informerEthnicitySpinner);
            setEditextValue(String.valueOf(householdRecords.get(0).getInformer_age()), informerAgeField);
            setSpinnerValue(householdRecords.get(0).getInformer_gender(), informerGenderSpinner);
            setEditextValue(String.valueOf(householdRecords.get(0).getFam_head_contact_no()), famHeadContactField);
            setEditextValue(String.valueOf(householdRecords.get(0).getFam_head_name()), famHeadNameField);
            setSpinnerValue(String.valueOf(householdRecords.get(0).getFam_head_ethnicity()), famHeadEthnicitySpinner);
            setSpinnerValue(String.valueOf(householdRecords.get(0).getFemale_fam_head_status()), femaleFamHeadStatusSpinner);
            setEditextValue(String.valueOf(householdRecords.get(0).getFemale_num()), femaleNumField);
            setEditextValue(String.valueOf(householdRecords.get(0).getMale_num()), maleNumField);
            setEditextValue(String.valueOf(householdRecords.get(0).getOther_num()), otherNumField);
            setEditextValue(String.valueOf(householdRecords.get(0).getBoy_below_5_num()), boyBelow5NumField);
            setEditextValue(String.valueOf(householdRecords.get(0).getGirl_below_5_num()), girlBelow5NumField);
            setEditextValue(String.valueOf(householdRecords.get(0).getDisabled_member_num()), disabledMemberNumField);
            // An empty or null stored selection resets the multi-select to its full item list with
            // nothing chosen, instead of calling setMultiSpinnerValue.
            if (householdRecords.get(0).getMain_fam_income_source() != null && !householdRecords.get(0).getMain_fam_income_source().equals("")) {
                setMultiSpinnerValue(mainIncomeSourceSpinner, householdRecords.get(0).getMain_fam_income_source());
            } else {
                mainIncomeSourceSpinner.setItems(getResources().getStringArray(R.array.array_msp_main_sources_of_inconme));
            }
            // Setting these answers triggers the dependent-question listeners registered in
            // onCreate, so the enable state of the toilet, tubewell and purification questions
            // follows the loaded record.
            setSpinnerValue(householdRecords.get(0).getSource_of_water(), sourceOfWaterSpinner);
            setSpinnerValue(householdRecords.get(0).getWater_purification_done(), waterPurificationDoneSpinner);
            setSpinnerValue(householdRecords.get(0).getToilet_availability(), toiletAvailabilitySpinner);
            setEditextValue(householdRecords.get(0).getToilet_construction_yr_mnth(), toiletConstructionField);
            setSpinnerValue(householdRecords.get(0).getToilet_type(), toiletTypeSpinner);
            setSpinnerValue(householdRecords.get(0).getLatrine_floor_type(), latrineFloorTypeSpinner);
            setSpinnerValue(householdRecords.get(0).getFemale_using_toilet_during_period_status(), femaleUsingToiletStatusSpinner);
            setSpinnerValue(householdRecords.get(0).getToilet_construction_cost(), toiletConstructionCostSpinner);
            setSpinnerValue(householdRecords.get(0).getToilet_connection(), toiletConnectionSpinner);
            setSpinnerValue(householdRecords.get(0).getPit_leakage_status(), pitLeakageStatusSpinner);
            setSpinnerValue(householdRecords.get(0).getHouse_cleanliness_status(), houseCleanlinessStatusSpinner);
            setSpinnerValue(householdRecords.get(0).getToilet_used_status(), toiletUsedStatusSpinner);
            setSpinnerValue(householdRecords.get(0).getCleaning_facilities(), cleaningFacilitiesSpinner);
            setSpinnerValue(householdRecords.get(0).getCover_for_pit(), coverForPitSpinner);
            setSpinnerValue(householdRecords.get(0).getToilet_gas_pipe_used(), toiletGasPipeUsedSpinner);
            setSpinnerValue(householdRecords.get(0).getSpace_for_pit_construction(), spaceForPitConstructionSpinner);
            setSpinnerValue(householdRecords.get(0).getFixed_dish_wash_station(), fixedDishWashStationSpinner);
            setSpinnerValue(householdRecords.get(0).getDish_waste_water_dest(), dishWasteWaterDestSpinner);
            setSpinnerValue(householdRecords.get(0).getDry_dishes_place(), dryDishesPlaceSpinner);
            setSpinnerValue(householdRecords.get(0).getTank_cleaner(), tankCleanerSpinner);
            setSpinnerValue(householdRecords.get(0).getFull_tank_period(), fullTankPeriodSpinner);
            setSpinnerValue(householdRecords.get(0).getPit_line_status(), pitLineStatusSpinner);
            setSpinnerValue(householdRecords.get(0).getToilet_superstructure_type(), toiletSuperstructureTypeSpinner);
            setSpinnerValue(householdRecords.get(0).getToilet_roof_material(), toiletRoofMaterialSpinner);

            if (householdRecords.get(0).getWater_purification_method() != null && !householdRecords.get(0).getWater_purification_method().equals("")) {
                setMultiSpinnerValue(waterPurificationSpinner, householdRecords.get(0).getWater_purification_method());
            } else {
                waterPurificationSpinner.setItems(getResources().getStringArray(R.array.array_water_purification_method));
            }

            setEditextValue(householdRecords.get(0).getOther_water_purification_method(), otherWaterPurificationField);
            setSpinnerValue(householdRecords.get(0).getHouse_cleanliness_observed(), houseCleanlinessObservedSpinner);
            setSpinnerValue(householdRecords.get(0).getToilet_used_by_neighbours(), toiletUsedByNeighboursSpinner);
            setSpinnerValue(householdRecords.get(0).getToilet_wall_material(), toiletWallMaterialSpinner);
            setSpinnerValue(householdRecords.get(0).getWater_source_distance_from_pit(), waterSourceDistanceSpinner);
            setSpinnerValue(householdRecords.get(0).getToilet_renovation_status(), toiletRenovationStatusSpinner);
            setSpinnerValue(householdRecords.get(0).getToilet_renovation_type(), toiletRenovationTypeSpinner);
            setSpinnerValue(householdRecords.get(0).getToilet_cleanliness_observed(), toiletCleanlinessObservedSpinner);
            setSpinnerValue(householdRecords.get(0).getToilet_pit_cleaner(), toiletPitCleanerSpinner);
            setSpinnerValue(householdRecords.get(0).getTubewell_pipe_sys_project_status(), tubewellPipeSysStatusSpinner);
            setEditextValue(householdRecords.get(0).getTubewell_depth(), tubewellDepthField);
            setSpinnerValue(householdRecords.get(0).getTubewell_condition(), tubewellConditionSpinner);
            setSpinnerValue(householdRecords.get(0).getTubewell_type(), tubewellTypeSpinner);
            setEditextValue(householdRecords.get(0).getHouseholds_using_tubewell(), householdsUsingTubewellField);
            setEditextValue(householdRecords.get(0).getPopulation_using_tubewell(), populationUsingTubewellField);
            setSpinnerValue(householdRecords.get(0).getTubewell_water_adequacy(), tubewellWaterAdequacySpinner);
            setSpinnerValue(householdRecords.get(0).getTubewell_treatment_system(), tubewellTreatmentSystemSpinner);
            setSpinnerValue(householdRecords.get(0).getTubewell_fecal_contamination(), tubewellFecalContaminationSpinner);
            setSpinnerValue(householdRecords.get(0).getTubewell_arsenic_contamination(), tubewellArsenicContaminationSpinner);
            setEditextValue(householdRecords.get(0).getTubewell_constructed_year(), tubewellConstructedYearField);
            setEditextValue(householdRecords.get(0).getTubewell_construction_cost(), tubewellConstructionCostField);
            setSpinnerValue(householdRecords.get(0).getPrivate_toilet(), privateToiletSpinner);
            setSpinnerValue(householdRecords.get(0).getDisabled_friendly_toilet(), disabledFriendlyToiletSpinner);
            setSpinnerValue(householdRecords.get(0).getHand_washing_facilities(), handWashingFacilitiesSpinner);
            setSpinnerValue(householdRecords.get(0).getSoap_in_hand_washing_station(), soapInHandWashingSpinner);
            setSpinnerValue(householdRecords.get(0).getWater_in_hand_washing_station(), waterInHandWashingSpinner);


            // Photos never taken come back null and setImages skips them, leaving those slots
            // empty and ready for capture on tap.
            setImages("photo_1.jpg", householdRecords.get(0).getPhoto_1());
            setImages("photo_2.jpg", householdRecords.get(0).getPhoto_2());
            setImages("photo_3.jpg", householdRecords.get(0).getPhoto_3());
            setImages("photo_4.jpg", householdRecords.get(0).getPhoto_4());
            setImages("photo_5.jpg", householdRecords.get(0).getPhoto_5());
            setImages("photo_6.jpg", householdRecords.get(0).getPhoto_6());
            setImages("tubewell_photo.jpg", householdRecords.get(0).getTubewell_photo());

        }
    }

    /**
     * Same shape as loadProvince, filtered by provinceCode. Installing a new adapter resets the
     * district selection to the placeholder, which is why callers select the district afterwards
     * and why the listener calls this only on a real province change.
     */
    private void loadDistrict() {
        districtsModel.clear();
        ArrayList<DistrictsModel> districts = internalDb.getDistrictFromProvince(provinceCode);
        districtsModel.add(getResources().getString(R.string.string_select0));
        if (districts.size() > 0) {
            for (int i = 0; i < districts.size(); i++) {
                String dis_code = districts.get(i).getDistrict_code();
                String dis_name = districts.get(i).getDistrict_name();
                districtsModel.add(dis_code + "--" + dis_name);
            }
        }

        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.custom_spinner, districtsModel);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown);
        districtSpinner.setAdapter(adapter);
    }

    /**
     * Filters by both the district and province codes. Installing a new adapter resets the
     * selection to the placeholder, so callers select muniCode afterwards.
     */
    private void loadMunicipality() {
        municipalityModel.clear();
        ArrayList<MunicipalityModel> municipalities = internalDb.getMunicipalityFromDistrictCode(districtCode, provinceCode);
        municipalityModel.add(getResources().getString(R.string.string_select0));
        if (municipalities.size() > 0) {
            for (int i = 0; i < municipalities.size(); i++) {
                String mun_code = municipalities.get(i).getMun_code();
                String mun_name = municipalities.get(i).getMun_name();
                municipalityModel.add(mun_code + "--" + mun_name);
            }
        }

        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.custom_spinner, municipalityModel);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown);
        municipalitySpinner.setAdapter(adapter);

    }

    /**
     * Never finishes the activity. The second press calls moveTaskToBack(true), which keeps this
     * screen and its unsaved answers behind the home screen; leaving for the menu goes through
     * Cancel or the home arrow instead. Nothing else resets the counter, so the second press need
     * not follow quickly.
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
     * Checks fields in screen order and returns false at the first problem, after a Snackbar or
     * the Validation helper's own message. The location spinners are compared against the
     * string_select resource. Latitude must pass both Validation.hasText and
     * Validation.hasTextZero before any household question is checked; otherwise the latitude
     * field is focused, scrolled to and an alert is shown.
     */
    public boolean check_validation() {
        if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, agencySpinner)) {
            Snackbar.make(agencySpinner, "कृपया Agency छान्नुहोस्", Snackbar.LENGTH_LONG).show();
            return false;
        }
        if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, provinceSpinner)) {
            Snackbar.make(provinceSpinner, "कृपया प्रदेश छान्नुहोस्", Snackbar.LENGTH_LONG).show();
            return false;
        }
        if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, districtSpinner)) {
            Snackbar.make(districtSpinner, "कृपया जिल्ला छान्नुहोस्", Snackbar.LENGTH_LONG).show();
            return false;
        }
        if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, municipalitySpinner)) {
            Snackbar.make(municipalitySpinner, "कृपया नगरपालिका/गाउँपालिका छान्नुहोस्", Snackbar.LENGTH_LONG).show();
            return false;
        }
        if (!Validation.hasText(wardNoField, "वार्ड नं खाली हुन सक्दैन")) {
            return false;
        }
        // The ward number must have text and pass hasZeroValue, checked in that order, so an empty
        // field reports the empty message rather than the zero one.
        if (!Validation.hasZeroValue(wardNoField, "वार्ड नं शून्य (0) हुन सक्दैन")) {
            return false;
        }
        if (Validation.hasText(latitudeField)) {
            if (Validation.hasTextZero(latitudeField)) {
                if (!Validation.hasText(villageField, "कृपया टोल/समुदायको नाम लेख्नुहोस्")) {
                    return false;
                }
                if (!Validation.hasText(informerNameField, "कृपया उत्तर्कर्ताको नाम लेख्नुहोस्")) {
                    return false;
                }
                if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, informerEthnicitySpinner)) {
                    Snackbar.make(informerEthnicitySpinner, "कृपया उत्तर्कर्ताको जात/जाति छान्नुहोस्", Snackbar.LENGTH_LONG).show();
                    return false;
                }
                if (!Validation.hasText(informerAgeField, "कृपया उत्तर्कर्ताको उमेर लेख्नुहोस्")) {
                    return false;
                }
                if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, informerGenderSpinner)) {
                    Snackbar.make(informerGenderSpinner, "कृपया उत्तर्कर्ताको लिंग छान्नुहोस्", Snackbar.LENGTH_LONG).show();
                    return false;
                }

                if (!Validation.hasText(famHeadNameField, "कृपया घरमुलीको नाम लेख्नुहोस्")) {
                    return false;
                }
                if (!Validation.hasText(famHeadContactField, "कृपया घरमुलीको सम्पर्क नं लेख्नुहोस्")) {
                    return false;
                }
                if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, famHeadEthnicitySpinner)) {
                    Snackbar.make(famHeadEthnicitySpinner, "कृपया घरमुलीको जात/जाति छान्नुहोस्", Snackbar.LENGTH_LONG).show();
                    return false;
                }
                if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, femaleFamHeadStatusSpinner)) {
                    Snackbar.make(femaleFamHeadStatusSpinner, "कृपया प्रशन 7 को उत्तर छान्नुहोस्", Snackbar.LENGTH_LONG).show();
                    return false;
                }
                // Household size passes if any one of female, male or other is filled. For
                // example, female empty, male "3" and other empty is accepted. Only when all three
                // are empty is the female field focused, scrolled into view and flagged.
                if (getEditTextValue(femaleNumField, 0).equals("")) {
                    if (getEditTextValue(maleNumField, 0).equals("")) {
                        if (getEditTextValue(otherNumField, 0).equals("")) {
                            femaleNumField.requestFocus();
                            femaleNumField.getParent().requestChildFocus(femaleNumField, femaleNumField);
                            Snackbar.make(femaleNumField, "कृपया घरको जनसंख्या लेख्नुहोस्", Snackbar.LENGTH_LONG).show();
                            return false;
                        }
                    }

                }
                // Likewise, at least one of the two under-five counts must be filled, and the boy
                // field is flagged when both are empty.
                if (getEditTextValue(boyBelow5NumField, 0).equals("")) {
                    if (getEditTextValue(girlBelow5NumField, 0).equals("")) {
                        boyBelow5NumField.requestFocus();
                        boyBelow5NumField.getParent().requestChildFocus(boyBelow5NumField, boyBelow5NumField);
                        Snackbar.make(boyBelow5NumField, "कृपया ५ बर्षमुनि को (संख्या) लेख्नुहोस्", Snackbar.LENGTH_LONG).show();
                        return false;
                    }
                }
                if (!Validation.hasText(disabledMemberNumField, "कृपया अपाङ्गता भएको व्यक्ति संख्या लेख्नुहोस्")) {
                    return false;
                }
                if (!Validation.validateMultispiner(mainIncomeSourceSpinner, "कृपया घरको मुख्य आम्दानीको श्रोत छान्नुहोस्")) {
                    return false;
                }
                if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, sourceOfWaterSpinner)) {
                    Snackbar.make(sourceOfWaterSpinner, "कृपया खानेपानी कहाँ बाट ल्याउनु हुन्छ छान्नुहोस्", Snackbar.LENGTH_LONG).show();
                    return false;
                }
                // Tubewell questions are required only when the water source is "ट्युबवेल". Each
                // failure also expands the tubewell section, so the flagged field is visible.
                if (getSpinnerValue(sourceOfWaterSpinner).equals("ट्युबवेल")) {
                    if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, tubewellPipeSysStatusSpinner)) {
                        Snackbar.make(tubewellPipeSysStatusSpinner, "कृपया प्रशन 11 को उत्तर छान्नुहोस्", Snackbar.LENGTH_LONG).show();
                        showLayout(tubewellLabel, tubewellLayout);
                        return false;
                    }
                    if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, tubewellConditionSpinner)) {
                        Snackbar.make(tubewellConditionSpinner, "कृपया प्रशन 12 ट्युबवेलको अबस्था छान्नुहोस्", Snackbar.LENGTH_LONG).show();
                        showLayout(tubewellLabel, tubewellLayout);
                        return false;
                    }
                    if (!Validation.hasText(tubewellDepthField, "कृपया ट्युबवेलको गहिराइ कति छ लेख्नुहोस्")) {
                        Snackbar.make(tubewellDepthField, "कृपया प्रशन 13 ट्युबवेलको गहिराइ कति छ लेख्नुहोस्", Snackbar.LENGTH_LONG).show();
                        showLayout(tubewellLabel, tubewellLayout);
                        return false;
                    }
                    if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, tubewellTypeSpinner)) {
                        Snackbar.make(tubewellTypeSpinner, "कृपया प्रशन 14 ट्यूबवेलको प्रकार छान्नुहोस्", Snackbar.LENGTH_LONG).show();
                        showLayout(tubewellLabel, tubewellLayout);
                        return false;
                    }
                    // For the "सार्वजनिक" type the household and population counts are mandatory
                    // too.
                    if (getSpinnerValue(tubewellTypeSpinner).equals("सार्वजनिक")) {
                        if (!Validation.hasText(householdsUsingTubewellField, "कृपया घरधुरी संख्या लेख्नुहोस्")) {
                            return false;
                        }
                        if (!Validation.hasText(populationUsingTubewellField, "कृपया जनसंख्या लेख्नुहोस्")) {
                            return false;
                        }
                    }
                    if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, tubewellWaterAdequacySpinner)) {
                        Snackbar.make(tubewellWaterAdequacySpinner, "कृपया प्रशन 16. ट्युववेल पानीको पर्याप्तता छान्नुहोस्", Snackbar.LENGTH_LONG).show();
                        showLayout(tubewellLabel, tubewellLayout);
                        return false;
                    }
                    if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, tubewellTreatmentSystemSpinner)) {
                        Snackbar.make(tubewellTreatmentSystemSpinner, "कृपया प्रशन 17. ट्युववेल मा प्रशोधन प्रणाली छान्नुहोस्", Snackbar.LENGTH_LONG).show();
                        showLayout(tubewellLabel, tubewellLayout);
                        return false;
                    }
                    if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, tubewellFecalContaminationSpinner)) {
                        Snackbar.make(tubewellFecalContaminationSpinner, "कृपया प्रशन 18 कोलिफर्म प्रदुषण छान्नुहोस्", Snackbar.LENGTH_LONG).show();
                        showLayout(tubewellLabel, tubewellLayout);
                        return false;
                    }
                    if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, tubewellArsenicContaminationSpinner)) {
                        Snackbar.make(tubewellArsenicContaminationSpinner, "कृपया प्रशन 19 आर्सेनिक प्रदुषण छान्नुहोस्", Snackbar.LENGTH_LONG).show();
                        showLayout(tubewellLabel, tubewellLayout);
                        return false;
                    }
                }
                // Toilet availability is always required. Its detail questions below are required
                // only when the answer is "छ", and soap and water only when hand-washing is also
                // "छ", matching the enable rules set in onCreate.
                if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, toiletAvailabilitySpinner)) {
                    Snackbar.make(toiletAvailabilitySpinner, "कृपया प्रशन 23 घरमा शौचालय छ/छैन छान्नुहोस्", Snackbar.LENGTH_LONG).show();
                    showLayout(cleanlinessLabel, cleanlinessLayout);
                    return false;
                }
                if (getSpinnerValue(toiletAvailabilitySpinner).equals("छ")) {
                    if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, privateToiletSpinner)) {
                        Snackbar.make(privateToiletSpinner, "कृपया प्रशन 24 छान्नुहोस्", Snackbar.LENGTH_LONG).show();
                        showLayout(cleanlinessLabel, cleanlinessLayout);
                        return false;
                    }
                    if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, disabledFriendlyToiletSpinner)) {
                        Snackbar.make(disabledFriendlyToiletSpinner, "कृपया प्रशन 25 छान्नुहोस्", Snackbar.LENGTH_LONG).show();
                        showLayout(cleanlinessLabel, cleanlinessLayout);
                        return false;
                    }

                    if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, toiletTypeSpinner)) {
                        Snackbar.make(toiletTypeSpinner, "कृपया प्रशन 26 छान्नुहोस्", Snackbar.LENGTH_LONG).show();
                        showLayout(cleanlinessLabel, cleanlinessLayout);
                        return false;
                    }
                    if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, toiletConnectionSpinner)) {
                        Snackbar.make(toiletConnectionSpinner, "कृपया प्रशन 27 छान्नुहोस्", Snackbar.LENGTH_LONG).show();
                        showLayout(cleanlinessLabel, cleanlinessLayout);
                        return false;
                    }

                    if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, handWashingFacilitiesSpinner)) {
                        Snackbar.make(handWashingFacilitiesSpinner, "कृपया प्रशन 28 छान्नुहोस्", Snackbar.LENGTH_LONG).show();
                        showLayout(cleanlinessLabel, cleanlinessLayout);
                        return false;
                    }
                    if (getSpinnerValue(handWashingFacilitiesSpinner).equals("छ")) {
                        if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, soapInHandWashingSpinner)) {
                            Snackbar.make(soapInHandWashingSpinner, "कृपया प्रशन 29 छान्नुहोस्", Snackbar.LENGTH_LONG).show();
                            showLayout(cleanlinessLabel, cleanlinessLayout);
                            return false;
                        }
                        if (!Utils.isSpinnerSelectionValid(this, R.string.string_select, waterInHandWashingSpinner)) {
                            Snackbar.make(waterInHandWashingSpinner, "कृपया प्रशन 30 छान्नुहोस्", Snackbar.LENGTH_LONG).show();
                            showLayout(cleanlinessLabel, cleanlinessLayout);
                            return false;
                        }
                    }
                }

                // Reaching this point means every check that applies to the current answers
                // passed.
                return true;
            } else {
                latitudeField.requestFocus();
                latitudeField.getParent().requestChildFocus(latitudeField, latitudeField);
                AlertMessage("अक्षांश शून्य हुन सक्दैन (0)");
                return false;
            }
        } else {
            latitudeField.requestFocus();
            latitudeField.getParent().requestChildFocus(latitudeField, latitudeField);
            AlertMessage("अक्षांश शून्य हुन सक्दैन (0)");
            return false;
        }

    }

    /**
     * Plain alert whose OK button only closes the dialog; check_validation uses it for the
     * latitude failure.
     */
    private void AlertMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert!!!");
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Shows a non-cancelable dialog with its own coordinate fields and starts GPS updates. Its
     * "Set" button copies the dialog's latitude, longitude and elevation into the form fields.
     */
    public void getLocation() {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.activity_location_service, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptsView);
        latText = promptsView.findViewById(R.id.et_lat);
        lonText = promptsView.findViewById(R.id.et_lon);
        elevationText = promptsView.findViewById(R.id.et_ele);
        accuracyText = promptsView.findViewById(R.id.et_accuracy);
        TextView wait_for = promptsView.findViewById(R.id.tv_signal_text);
        ImageView image = promptsView.findViewById(R.id.iv_signal);

        alertDialogBuilder.setCancelable(false).setPositiveButton("Set", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String lat = latText.getText().toString();
                latitudeField.setText(lat);
                String lon = lonText.getText().toString();
                longitudeField.setText(lon);
                String ele = elevationText.getText().toString();
                elevationField.setText(ele);
                String acc = accuracyText.getText().toString();
                accuracyText.setText(acc);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialogBuilder.create();

        alert.show();
        locationmanager();
    }

    /**
     * Launches the camera to write straight into the app's folder as "<key>.jpg", creating the
     * folder when it is missing. Up to API 21 a plain file URI is passed. Newer versions get a
     * FileProvider URI whose authority, the package name plus ".provider", must match the provider
     * declared in the manifest, together with read and write grants for the camera app. When no
     * camera app exists, the error is shown in a toast.
     */
    public void open(String filename) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        folder = getFileFolder("");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // fileName is set before launch, so onActivityResult knows which column and view the
        // result belongs to.
        fileName = filename + ".jpg";
        File photo = getFile("", fileName);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            imageUri = Uri.fromFile(photo);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        } else {
            imageUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", photo);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        try {
            startActivityForResult(cameraIntent, cameraRequestCode);
        } catch (ActivityNotFoundException e) {
            String errorMessage = "Open Camera: Error opening the camera\n" + e.getMessage();
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Enables or disables a view and, recursively, all of its children.
     *
     * @param view
     * @param enabled
     */
    private void setViewAndChildrenEnabled(View view, boolean enabled) {
        // Disabling a ViewGroup does not by itself disable its children, hence the recursion over
        // every descendant.
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setViewAndChildrenEnabled(viewGroup.getChildAt(i), enabled);
                if (!enabled) {
                    if (viewGroup.getChildAt(i) instanceof EditText) {
                        EditText et = (EditText) viewGroup.getChildAt(i);
                        setEditTextErrorNull(et);
                        et.setText("");
                    }
                    if (viewGroup.getChildAt(i) instanceof Spinner) {
                        Spinner spinner = (Spinner) viewGroup.getChildAt(i);
                        setSpinnerErrorNull(spinner);
                    }
                }
            }
        }
    }


    /**
     * Shows the stored photo for a key ("photo_1" to "photo_6", or "tubewell_photo") in a dialog,
     * taking the bytes from householdRecords element 0. An unknown key falls back to a platform
     * placeholder icon compressed to JPEG. The dialog's Delete button clears that column through
     * deleteImage.
     */
    private void showImage(final String name) {
        LayoutInflater li = LayoutInflater.from(getApplicationContext());
        View promptsView = li.inflate(R.layout.view_full_image, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NewMainActivity.this);
        alertDialogBuilder.setView(promptsView);
        ImageView imageView = promptsView.findViewById(R.id.iv_view_image);

        byte[] image = null;
        switch (name) {
            case "photo_1":
                image = householdRecords.get(0).getPhoto_1();
                break;
            case "photo_2":
                image = householdRecords.get(0).getPhoto_2();
                break;
            case "photo_3":
                image = householdRecords.get(0).getPhoto_3();
                break;
            case "photo_4":
                image = householdRecords.get(0).getPhoto_4();
                break;
            case "photo_5":
                image = householdRecords.get(0).getPhoto_5();
                break;
            case "photo_6":
                image = householdRecords.get(0).getPhoto_6();
                break;
            case "tubewell_photo":
                image = householdRecords.get(0).getTubewell_photo();
                break;
            default:
                BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(android.R.drawable.ic_menu_report_image);
                Bitmap bitmap = drawable.getBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
                image = stream.toByteArray();
                break;
        }


        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        Bitmap bmp = BitmapFactory.decodeByteArray(image, 0, image.length);
        if (bmp != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            BitmapDrawable temp2 = new BitmapDrawable(this.getResources(), bitmap);
            Log.i("TakeImage", "SizeInImageVideo: " + bmp.getByteCount());
            imageView.setImageDrawable(temp2);
        }

        // "Cancel" is the positive button and "Delete" the negative one, so Delete sits in the
        // negative position.
        alertDialogBuilder
                .setCancelable(true)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The toast appears whether or not the database update in deleteImage
                        // succeeded.
                        deleteImage(name);
                        Toast.makeText(getApplicationContext(), "Record Deleted...", Toast.LENGTH_SHORT).show();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Sets the chosen column to NULL for householdUuid. Only when the update reports success is
     * the view reset to the placeholder icon and its content description cleared, so that a tap
     * opens the camera again. An unknown key sends empty values.
     */
    private void deleteImage(String field) {
        ContentValues values = new ContentValues();
        switch (field) {
            case "photo_1":
                values.putNull("photo_1");
                break;
            case "photo_2":
                values.putNull("photo_2");
                break;
            case "photo_3":
                values.putNull("photo_3");
                break;
            case "photo_4":
                values.putNull("photo_4");
                break;
            case "photo_5":
                values.putNull("photo_5");
                break;
            case "photo_6":
                values.putNull("photo_6");
                break;
            case "tubewell_photo":
                values.putNull("tubewell_photo");
                break;
        }
        boolean updated = externalDb.updateDataTable(values, householdUuid);
        if (updated) {
            switch (field) {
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
     * For new entries the record name is derived first, with the slashes removed from the date
     * field. For example, uniqueCode "A1", a date field of the form yyyy/MM/dd and userId "7" give
     * "HSH_A1_yyyyMMdd_7". Every field is then written as an update to the row keyed by
     * householdUuid. The record is exported under dbNameExtra whether or not the update succeeded,
     * and true is returned only when both the update and the export succeeded.
     */
    public boolean save_details() {
        if (editMode == 0) {
            String date = getEditTextValue(dateField, 0).replace("/", "");
            // Both names are set, so exportDB below uses the new name as well.
            dbName = dbNameExtra = "HSH_" + uniqueCode + "_" + date + "_" + userId;
        }

        ContentValues values = new ContentValues();
        values.put("db_name", dbName);
        values.put("ward_no", getEditTextValue(wardNoField, 0));
        values.put("village", getEditTextValue(villageField, 0));
        values.put("latitude", getEditTextValue(latitudeField, 0));
        values.put("longitude", getEditTextValue(longitudeField, 0));
        values.put("elevation", getEditTextValue(elevationField, 0));
        values.put("province_code", provinceCode);
        values.put("district_code", districtCode);
        values.put("muni_code", muniCode);
        values.put("date", getEditTextValue(dateField, 0));
        values.put("informer_name", getEditTextValue(informerNameField, 0));
        values.put("informer_ethnicity", getSpinnerValue(informerEthnicitySpinner));
        values.put("informer_age", getEditTextValue(informerAgeField, 0));
        values.put("informer_gender", getSpinnerValue(informerGenderSpinner));
        values.put("fam_head_name", getEditTextValue(famHeadNameField, 0));
        values.put("fam_head_ethnicity", getSpinnerValue(famHeadEthnicitySpinner));
        values.put("female_fam_head_status", getSpinnerValue(femaleFamHeadStatusSpinner));
        values.put("fam_head_contact_no", getEditTextValue(famHeadContactField, 0));
        // Flag 1 is passed only for counts and other numeric fields, and 0 for free text; what the
        // flag changes is decided by the inherited getEditTextValue.
        values.put("female_num", getEditTextValue(femaleNumField, 1));
        values.put("male_num", getEditTextValue(maleNumField, 1));
        values.put("other_num", getEditTextValue(otherNumField, 1));
        values.put("boy_below_5_num", getEditTextValue(boyBelow5NumField, 1));
        values.put("girl_below_5_num", getEditTextValue(girlBelow5NumField, 1));
        values.put("disabled_member_num", getEditTextValue(disabledMemberNumField, 1));
        values.put("source_of_water", getSpinnerValue(sourceOfWaterSpinner));
        values.put("water_purification_done", getSpinnerValue(waterPurificationDoneSpinner));

        values.put("female_using_toilet_during_period_status", getSpinnerValue(femaleUsingToiletStatusSpinner));

        values.put("pit_leakage_status", getSpinnerValue(pitLeakageStatusSpinner));

        values.put("house_cleanliness_status", getSpinnerValue(houseCleanlinessStatusSpinner));
        // Multi-select answers are saved as the widget's combined string, the same form
        // setMultiSpinnerValue reads back in setItemValues.
        values.put("main_fam_income_source", mainIncomeSourceSpinner.getSelectedItemsAsString());
        values.put("toilet_availability", getSpinnerValue(toiletAvailabilitySpinner));
        values.put("toilet_construction_yr_mnth", getEditTextValue(toiletConstructionField, 0));
        values.put("toilet_type", getSpinnerValue(toiletTypeSpinner));
        values.put("latrine_floor_type", getSpinnerValue(latrineFloorTypeSpinner));

        values.put("toilet_construction_cost", getSpinnerValue(toiletConstructionCostSpinner));
        values.put("toilet_connection", getSpinnerValue(toiletConnectionSpinner));
        values.put("toilet_used_status", getSpinnerValue(toiletUsedStatusSpinner));
        values.put("cleaning_facilities", getSpinnerValue(cleaningFacilitiesSpinner));
        values.put("cover_for_pit", getSpinnerValue(coverForPitSpinner));
        values.put("toilet_gas_pipe_used", getSpinnerValue(toiletGasPipeUsedSpinner));

        values.put("space_for_pit_construction", getSpinnerValue(spaceForPitConstructionSpinner));
        values.put("fixed_dish_wash_station", getSpinnerValue(fixedDishWashStationSpinner));
        values.put("dish_waste_water_dest", getSpinnerValue(dishWasteWaterDestSpinner));
        values.put("dry_dishes_place", getSpinnerValue(dryDishesPlaceSpinner));
        values.put("tank_cleaner", getSpinnerValue(tankCleanerSpinner));
        values.put("full_tank_period", getSpinnerValue(fullTankPeriodSpinner));
        values.put("pit_line_status", getSpinnerValue(pitLineStatusSpinner));
        values.put("toilet_superstructure_type", getSpinnerValue(toiletSuperstructureTypeSpinner));
        values.put("toilet_roof_material", getSpinnerValue(toiletRoofMaterialSpinner));
        values.put("water_purification_method", waterPurificationSpinner.getSelectedItemsAsString());
        values.put("other_water_purification_method", getEditTextValue(otherWaterPurificationField, 0));
        values.put("house_cleanliness_observed", getSpinnerValue(houseCleanlinessObservedSpinner));
        values.put("toilet_used_by_neighbours", getSpinnerValue(toiletUsedByNeighboursSpinner));
        values.put("toilet_wall_material", getSpinnerValue(toiletWallMaterialSpinner));
        values.put("water_source_distance_from_pit", getSpinnerValue(waterSourceDistanceSpinner));
        values.put("toilet_renovation_status", getSpinnerValue(toiletRenovationStatusSpinner));
        values.put("toilet_renovation_type", getSpinnerValue(toiletRenovationTypeSpinner));
        values.put("toilet_cleanliness_observed", getSpinnerValue(toiletCleanlinessObservedSpinner));
        values.put("toilet_pit_cleaner", getSpinnerValue(toiletPitCleanerSpinner));
        // A fixed db_version value is written with every save.
        values.put("db_version", 17);
        values.put("tubewell_pipe_sys_project_status", getSpinnerValue(tubewellPipeSysStatusSpinner));
        values.put("tubewell_depth", getEditTextValue(tubewellDepthField, 1));
        values.put("tubewell_condition", getSpinnerValue(tubewellConditionSpinner));
        values.put("tubewell_type", getSpinnerValue(tubewellTypeSpinner));
        values.put("households_using_tubewell", getEditTextValue(householdsUsingTubewellField, 1));
        values.put("population_using_tubewell", getEditTextValue(populationUsingTubewellField, 1));
        values.put("tubewell_water_adequacy", getSpinnerValue(tubewellWaterAdequacySpinner));
        values.put("tubewell_treatment_system", getSpinnerValue(tubewellTreatmentSystemSpinner));
        values.put("tubewell_fecal_contamination", getSpinnerValue(tubewellFecalContaminationSpinner));
        values.put("tubewell_arsenic_contamination", getSpinnerValue(tubewellArsenicContaminationSpinner));
        values.put("tubewell_constructed_year", getEditTextValue(tubewellConstructedYearField, 1));
        values.put("tubewell_construction_cost", getEditTextValue(tubewellConstructionCostField, 1));
        values.put("private_toilet", getSpinnerValue(privateToiletSpinner));
        values.put("disabled_friendly_toilet", getSpinnerValue(disabledFriendlyToiletSpinner));
        values.put("hand_washing_facilities", getSpinnerValue(handWashingFacilitiesSpinner));
        values.put("soap_in_hand_washing_station", getSpinnerValue(soapInHandWashingSpinner));
        values.put("water_in_hand_washing_station", getSpinnerValue(waterInHandWashingSpinner));
        values.put("agency_name", getSpinnerValue(agencySpinner));
        // Images are not part of these values. updateImage writes each photo separately as it is
        // taken, so a save leaves stored photos unchanged.
        boolean status = externalDb.updateDataTable(values, householdUuid);
        return exportDB(dbNameExtra) && status;
    }

    /**
     * Puts the bytes into the column matching the file name ("photo_1.jpg" goes to photo_1, and so
     * on) and updates the row for householdUuid. The Household_model instance only carries the
     * bytes into the ContentValues. An unknown name sends empty values.
     */
    public void updateImage(String fileName, byte[] image) {
        householdModel = new Household_model();
        ContentValues values = new ContentValues();
        switch (fileName) {
            case "photo_1.jpg":
                householdModel.setPhoto_1(image);
                values.put("photo_1", householdModel.getPhoto_1());
                break;
            case "photo_2.jpg":
                householdModel.setPhoto_2(image);
                values.put("photo_2", householdModel.getPhoto_2());
                break;
            case "photo_3.jpg":
                householdModel.setPhoto_3(image);
                values.put("photo_3", householdModel.getPhoto_3());
                break;
            case "photo_4.jpg":
                householdModel.setPhoto_4(image);
                values.put("photo_4", householdModel.getPhoto_4());
                break;
            case "photo_5.jpg":
                householdModel.setPhoto_5(image);
                values.put("photo_5", householdModel.getPhoto_5());
                break;
            case "photo_6.jpg":
                householdModel.setPhoto_6(image);
                values.put("photo_6", householdModel.getPhoto_6());
                break;
            case "tubewell_photo.jpg":
                householdModel.setTubewell_photo(image);
                values.put("tubewell_photo", householdModel.getTubewell_photo());
                break;
        }
        externalDb.updateImage(values, householdUuid);
    }

}
