/*
 * Runs the main menu of a household survey app. It logs a user in against a remote account
 * service, pulls reference data (provinces, districts, municipalities and agencies) into the
 * internal database, starts a new household under a five-digit unique code, reopens saved records
 * for editing or export, and uploads a record's database file. Every network action goes through
 * CheckConnectivity, which reads the shared actionType field and then starts GetUserDetail,
 * PostUploadFile or GetSyncData. Those tasks share the single pDialog, the username, password and
 * isTraining fields, and the message field that each background step fills for its UI step. Saved
 * records are subfolders of getFileFolder(""), and uploaded ones carry a "U_" prefix.
 * selectedFolder, set by tapping a list row, drives the import, export, upload and rename steps,
 * while SharedPreferences keep the login, sync status, training mode and update flag between
 * launches.
 */
package np.com.softwel.householdquestionnaire_sh;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import np.com.softwel.householdquestionnaire_sh.database.ExternalDatabase;
import np.com.softwel.householdquestionnaire_sh.database.InternalDatabase;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuActivity extends CommonActivity {
    /**
     * Every endpoint is built from one of two base URLs, and each can be overridden through a JVM
     * system property. The constants ending in Training are chosen wherever isTraining is true, so
     * a login made in training mode also syncs and uploads against the training server.
     */
    private static final String BaseUrl = System.getProperty("households.url", "https://households.example");
    private static final String TrainingBaseUrl = System.getProperty("households.training.url", "https://households-training.example");
    private static final String url_upload_sync = BaseUrl + "/service/Service/HouseholdSync";
    private static final String url_upload_syncTraining = TrainingBaseUrl + "/service/Service/HouseholdSync";
    private static final String url_get_sync_data = BaseUrl + "/api/fetchData/SyncData/";
    private static final String url_get_sync_dataTraining = TrainingBaseUrl + "/api/fetchData/SyncData/";
    private static final String url_getRegistrationInfo = BaseUrl + "/api/fetchData/CheckUser";
    private static final String url_getRegistrationInfoTraining = TrainingBaseUrl + "/api/fetchData/CheckUser";
    private ProgressDialog pDialog2;
    private ProgressDialog pDialog_Ftp;
    private ProgressDialog dialog_call_api;
    private ProgressDialog dialogue_check;
    /**
     * The one progress dialog that the network tasks share. CheckConnectivity and CheckUpdate
     * create and show it, and the later tasks reach it only through the static getProgressDialog
     * and setProgressDialog helpers at the bottom of the class.
     */
    private ProgressDialog pDialog;
    private ProgressDialog pDialog_update;
    public Context context = this;
    public EditText usernameInput,passwordInput, uniqueCodeInput;
    public TextView messageText;
    public Button newButton, editButton, uploadButton,cancelButton,continueButton,syncButton;
    public CardView updateAvailableCard;
    public String username, password,userId;
    /**
     * Two-state counter for onBackPressed: at 0 the next back press only shows a toast, and at 1
     * it sends the task to the background and resets to 0.
     */
    public int backPressCount=0;
    /**
     * Becomes 1 once GetSyncData has stored reference data, and is read back from the sync_status
     * preference. The New and Edit buttons refuse to proceed until it is 1.
     */
    public int syncStatus = 0;
    public String message = "";
    public String municipalityCode = "";
    /**
     * Tells CheckConnectivity.onPostExecute which task to start after the network check: 1 is
     * login, 2 is upload of selectedFolder, 3 is the reference-data sync.
     */
    public int actionType = 0;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    /**
     * 1 after a successful login and 0 after a rejected or empty one; it is saved under user_flag.
     */
    public int userFlag = 0;
    public ExternalDatabase externalDatabase;
    public InternalDatabase internalDatabase;
    /**
     * Stays 0 until a row in either list of a report dialog is tapped. Both dialogs reset it on
     * opening, so a choice made in an earlier dialog never carries over.
     */
    public int reportSelected = 0;
    public TextView trainingModeText;
    public boolean isTraining;

    public TabHost tabHost;

    /**
     * Rebuilt as new lists by tabLoadListViewDataForUpload each time a report dialog opens. The
     * adapters hold these exact list objects.
     */
    public ArrayList<ReportListviewModel> uploadedReports;
    public ArrayList<ReportListviewModel> notUploadedReports;

    public ListView notUploadedList, uploadedList;
    /**
     * Text of the last tapped report row, for example "HSH_12345" or "U_HSH_12345". It is both the
     * folder name and the base of the .db file name inside it.
     */
    public String selectedFolder;
    public boolean updateAvailable = false;

    public OkhttpParser okhttpParser = new OkhttpParser();

    public MenuActivity() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
    }

    /**
     * Looks up views with findViewById, so it has to run after setContentView. onCreate calls it
     * only after the preference fields are loaded.
     */
    public void init(){

        externalDatabase = new ExternalDatabase(context);
        internalDatabase = new InternalDatabase(context);
        newButton=findViewById(R.id.btn_new);
        editButton=findViewById(R.id.btn_edit);
        uploadButton=findViewById(R.id.btn_upload);
        syncButton=findViewById(R.id.btn_sync);
        updateAvailableCard = findViewById(R.id.cv_update_available);
        trainingModeText = findViewById(R.id.tvTrainingMode);

    }

    /**
     * True only when the system reports an active network that is connected. It does not test
     * whether any host can actually be reached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Runs one ping against the host named by a system property and returns true only when ping
     * exits with code 0. An IOException or an interruption gives false. waitFor blocks until ping
     * finishes, so this runs inside CheckConnectivity's background step, not on the UI thread.
     */
    public boolean isOnline() {

        Runtime runtime = Runtime.getRuntime();
        try {
            Process ipProcess = runtime.exec("/system/bin/ping -c 1 " + System.getProperty("households.ping.host", "8.8.8.8"));
            int exitValue = ipProcess.waitFor();
            return (exitValue == 0);
        } catch (IOException e)          { e.printStackTrace(); }
        catch (InterruptedException e) { e.printStackTrace(); }
        return false;
    }

    /**
     * Random type-4 UUID in upper case, such as "3F2504E0-4F89-41D3-9A0C-0305E82C3301", used as
     * the uuid of a new household row.
     */
    public String generateUUID() {
        return UUID.randomUUID().toString().toUpperCase();
    }

    /**
     * Counts the entries whose name ends with the given text, or returns -1 when the path is not a
     * directory. The test is a plain suffix match, so "db" matches both "a.db" and "adb".
     */
    public int checkFileWithGivenExtension(File checkingFolder, String extension) {
        if (checkingFolder.isDirectory()) {
            File[] files = checkingFolder.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.endsWith(extension);
                }
            });
            int numberOfFiles = files.length;
            return numberOfFiles;
        } else {
            return -1;
        }
    }

    /**
     * Truncated folder names gathered when Continue is pressed in the new-household dialog. They
     * are checked so that a unique code already used by a saved record is refused.
     */
    public List<String> folderList = new ArrayList<String>();

    /**
     * Returns one name per subdirectory of getFileFolder(""), each cut to a fixed length: 11
     * characters when it starts with "U_" and 9 otherwise. For example "U_HSH_12345x" gives
     * "U_HSH_12345" and "HSH_12345x" gives "HSH_12345". Each name is inserted at index 0, so the
     * list is in reverse of listFiles order. A missing or empty folder gives an empty list.
     */
    public List<String> listOfFolders(int type){
        List<String> listOfFolder = new ArrayList<String>();

        File file = getFileFolder("");

        File files[] = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory();
            }
        });

        if (files != null && files.length > 0) {

            for (File folder : files) {

                String folderName = "";
                // Assumes every subfolder name is at least 9 characters long, or 11 with the "U_"
                // prefix, because substring throws on shorter names.
                if (folder.getName().substring(0, 2).equals("U_")) {
                    folderName = folder.getName().substring(0, 11);
                } else {
                    folderName = folder.getName().substring(0, 9);
                }
                listOfFolder.add(0, folderName);
            }
        }
        return listOfFolder;
    }

    public List<String> folderNames = new ArrayList<>();

    /**
     * Overwrites the app's working ExternalDatabase file with the .db file from selectedFolder, so
     * NewMainActivity then edits that record's data. It returns false when the folder root is not
     * writable or when any step throws, for example when the backup file is missing.
     */
    public boolean importDBFromSdCard() {
        boolean import_result;
        try {
            File sd = getFileFolder("");

            if (sd.canWrite()) {

                String backupDBPath;
                backupDBPath = "";

                // An uploaded folder may still hold the database under its old name, because
                // renameFolder renames the file only after the folder and ignores whether that
                // rename worked. For "U_HSH_12345" this tries "U_HSH_12345.db" first and then
                // falls back to "HSH_12345.db".
                if (selectedFolder.substring(0, 2).equals("U_")) {
                    if(getFile(selectedFolder + "/", selectedFolder + ".db").exists()){
                        backupDBPath = selectedFolder + ".db";
                    } else {
                        backupDBPath = selectedFolder.substring(2) + ".db";
                    }
                } else {
                    backupDBPath = selectedFolder + ".db";
                }
                File currentDB = getDatabasePath(ExternalDatabase.DATABASE_NAME);
                File backupDB = getFile(selectedFolder + "/", backupDBPath);

                // FileOutputStream truncates the working database before the copy, and
                // transferFrom writes src.size() bytes from position 0. The try-with-resources
                // block closes both channels even if the transfer throws.
                try (FileChannel src = new FileInputStream(backupDB).getChannel();
                     FileChannel dst = new FileOutputStream(currentDB).getChannel()) {
                    dst.transferFrom(src, 0, src.size());
                }
                import_result = true;
            } else {
                import_result = false;
            }
        } catch (Exception e) {
            import_result = false;
        }
        return import_result;
    }

    @Override
    public void onBackPressed() {

        // The first back press only warns; the second one within the activity's life moves the app
        // to the background.
        if(backPressCount==0){
            Toast.makeText(this,"Press back again to exit",Toast.LENGTH_LONG).show();
            backPressCount=1;
        }
        else if(backPressCount==1){
            // moveTaskToBack keeps the activity alive rather than finishing it, so the next launch
            // returns to this menu with its state intact.
            moveTaskToBack(true);
            backPressCount=0;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);


        // Restores the session from the default preferences. user_id "00" and an empty username
        // both stand for "not logged in", which is what the New button checks.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        username = preferences.getString("username", "");
        password = preferences.getString("password","");
        userId = preferences.getString("user_id", "00");
        userFlag = preferences.getInt("user_flag", 0);
        syncStatus =preferences.getInt("sync_status",0);
        updateAvailable = preferences.getBoolean("update_available", false);
        municipalityCode = preferences.getString("user_mun", "0");
        isTraining = preferences.getBoolean("isTraining",false);

        init();

        // The training label follows the saved isTraining flag. GetUserDetail updates it again
        // after a successful login.
        if(isTraining) {
            trainingModeText.setVisibility(View.VISIBLE);
        }
        else
        {
            trainingModeText.setVisibility(View.GONE);
        }

        // The update card follows the update_available preference. CheckUpdate reads that
        // preference again after each manual check.
        if (updateAvailable) {
            updateAvailableCard.setVisibility(View.VISIBLE);
        } else {
            updateAvailableCard.setVisibility(View.GONE);
        }



        newButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){

                // Starting a household needs both a finished sync and a saved login. Preferences
                // are read again here because a login made after onCreate changes them.
                if(syncStatus==1) {
                    preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String userName = preferences.getString("username", "");
                    String userId = preferences.getString("user_id", "00");

                    if (!userName.equals("") && !userId.equals("00")) {

                        // This runs as soon as the dialog opens, before a code is typed, so it
                        // happens even if the user then cancels.
                        externalDatabase.emptyHousehold(); //empty household before entering new one

                        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
                        View promptView = layoutInflaterAndroid.inflate(R.layout.unique_code_dialog, null);

                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                        alertDialogBuilder.setView(promptView);

                        uniqueCodeInput = promptView.findViewById(R.id.et_unique_code);
                        cancelButton=promptView.findViewById(R.id.btn_cancel);
                        continueButton=promptView.findViewById(R.id.btn_continue);
                        messageText=promptView.findViewById(R.id.tv_message);


                        // create an alert dialog
                        final AlertDialog a = alertDialogBuilder.create();
                        a.show();

                        uniqueCodeInput.addTextChangedListener(new TextWatcher() {
                            public void afterTextChanged(Editable s) {
                            }

                            public void beforeTextChanged(CharSequence s,
                                                          int start, int count, int after) {
                            }

                            public void onTextChanged(CharSequence s, int start,
                                                      int before, int count) {
                                messageText.setText("");
                            }
                        }); // clears the message whenever the unique code is edited

                        continueButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String uniqueCode = getEditTextValue(uniqueCodeInput, 1);

                                // Rebuilt on every press so that folders saved since the dialog
                                // opened are counted too.
                                folderList = listOfFolders(1);



                                String houseHoldUUID;
                                try {
                                    houseHoldUUID = generateUUID();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    houseHoldUUID = "";
                                }



                                // The code must be exactly 5 characters and not "0". It is matched
                                // against "HSH_" plus the code (9 characters) and "U_HSH_" plus
                                // the code (11 characters), which are the same lengths
                                // listOfFolders cuts names to. For example, code 12345 is refused
                                // if a folder named "U_HSH_12345..." exists.
                                if (!uniqueCode.equals("0") && uniqueCode.length() == 5) {
                                    if (!folderList.contains("HSH_" + uniqueCode) && !folderList.contains("U_HSH_" + uniqueCode)) {
                                        // Blocks a second press from inserting another row and
                                        // launching NewMainActivity twice. Cancel and onResume
                                        // reset it.
                                        if (saving) {
                                            return;
                                        }
                                        saving = true;

                                        // A row holding only the new uuid goes into tbl_household,
                                        // and the same uuid and unique code are passed to
                                        // NewMainActivity. The dialog stays open behind the
                                        // started activity.
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put("uuid", houseHoldUUID);
                                        externalDatabase.insertDataInTable(contentValues, "tbl_household");

                                        Intent intent = new Intent(MenuActivity.this, NewMainActivity.class);
                                        intent.putExtra("unique_code", uniqueCode);
                                        intent.putExtra("uuid", houseHoldUUID);
                                        startActivity(intent);

                                    } else {
                                        messageText.setText("Unique code पहिले नै प्रयोग गरिएको छ, कृपया अर्को ५ अंकको code टाइप गर्नुहोस्\n" +
                                                "The unique code is already used, please type another 5 digit code");
                                    }

                                } else {
                                    messageText.setText("कृपया ५ अंकको Unique code लेख्नुहोस\n" +
                                            "Please enter 5 digit unique code");
                                }


                            }
                        });

                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saving = false;
                                a.dismiss();
                            }
                        });
                    } else {
                        showAlert(MenuActivity.this, "कृपया लग इन गर्नुहोस्!!\nPlease Login!!");
                    }
                }
                else{
                    showAlert(MenuActivity.this, "कृपया डाटा सिङ्क (SYNC) गर्नुहोस्!!\nPlease SYNC data!!");
                }
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the report list with the Sync button. export_path and the row layout are
                // passed through to tabForSync.
                tabForSync(export_path, R.layout.layout_upload_report_listview_row);
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing needs a finished sync, the same rule as starting a new household.
                if (syncStatus == 1) {
                    tabForEdit();
                } else {
                    showAlert(MenuActivity.this, "कृपया डाटा सिङ्क (SYNC) गर्नुहोस्!!\nPlease SYNC data!!");
                }
            }
        });

        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The username is read again so that a login made since onCreate counts. An empty
                // username stops the sync before any network work starts.
                preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                username = preferences.getString("username", "");
                if (username != null && !username.equals("")) {
                    actionType = 3;
                    new CheckConnectivity().execute();
                } else {
                    CommonActivity.alertMessage(context, "कृपया डाटा सिङ्क (SYNC) गर्न लग इन गर्नुहोस्!!\nPlease Login to fetch data.");
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The login dialog is prefilled with the saved credentials and the saved training flag.
        if (id == R.id.action_login) {
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
            View promptView = layoutInflaterAndroid.inflate(R.layout.user_detail, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);


            alertDialogBuilder.setView(promptView);
            final AppCompatCheckBox cbTraining = (AppCompatCheckBox) promptView.findViewById(R.id.cbTraining);
            usernameInput = promptView.findViewById(R.id.username);
            passwordInput = promptView.findViewById(R.id.password);

            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String savedUsername = preferences.getString("username","");
            String savedPassword = preferences.getString("password","");
            isTraining = preferences.getBoolean("isTraining",false);

            if(isTraining){
                cbTraining.setChecked(true);
            }

            usernameInput.setText(savedUsername);
            passwordInput.setText(savedPassword);

            cbTraining.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Flips the in-memory flag on each change instead of reading isChecked. The
                    // box was set from the saved flag before this listener was attached, so the
                    // flag follows the box.
                    isTraining = !isTraining;
                    // Asks only when a username is already typed. The dialog's button clears both
                    // fields so that new credentials are typed for the other mode.
                    if(!usernameInput.getText().toString().trim().equals("")) {
                        CommonActivity.trainingAlertMessage(context, "कृपया Taining Mode भित्र वा बाहिर प्रवेश गर्न पुन: लगइन गर्नुहोस्। लगइन गर्न के तपाई अवस्थित प्रमाणहरू प्रयोग गर्न चाहनुहुन्छ?\n\n(Please login again to enter in or out of the Training mode. To login do you want to use the existing credentials?)", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                usernameInput.setText("");
                                passwordInput.setText("");
                            }
                        });
                    }
                }
            });

            alertDialogBuilder.setCancelable(false).setPositiveButton("Set",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            preferencesEditor = preferences.edit();

                            //resetting username and password in preference
                            preferencesEditor.remove("username");
                            preferencesEditor.remove("password");
                            // Both credentials are removed before they are checked, so an empty
                            // entry or a rejected login leaves no saved username or password.
                            // GetUserDetail writes them back only on success.
                            preferencesEditor.commit();

                            String enteredUsername = usernameInput.getText().toString().trim();
                            String enteredPassword = passwordInput.getText().toString().trim();

                            // Both trimmed fields must be non-empty. The values go into the shared
                            // fields that GetUserDetail posts, and actionType 1 makes
                            // CheckConnectivity start the login.
                            if (!enteredUsername.equals("") && !enteredPassword.equals("")) {
                                username = enteredUsername;
                                password = enteredPassword;
                                actionType = 1;
                                new CheckConnectivity().execute();
                            } else {
                                userFlag = 0;
                                Toast.makeText(MenuActivity.this, "Username or Password is Empty", Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

            return true;
        }



        if (id == R.id.action_check_update) {
            // Runs the update check in the background and updates the update card afterwards.
            new CheckUpdate().execute();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Guard against launching NewMainActivity twice from one new-household dialog.
     */
    public boolean saving = false;

    @Override
    public void onResume() {
        super.onResume();
        // Returning from NewMainActivity clears the guard so that another household can be
        // started.
        saving = false;
    }

    /**
     * After a successful upload, marks the selected record as uploaded by giving both its folder
     * and its database file a "U_" prefix. For "HSH_12345" the folder becomes "U_HSH_12345", and
     * "HSH_12345.db" inside it becomes "U_HSH_12345.db". Names that already start with "U" are
     * left alone.
     */
    public void renameFolder() {
        boolean rename = false;
        File oldFolder;
        File newFolder;
        if (!(selectedFolder.substring(0, 1)).equals("U")) {
            oldFolder = getFileFolder(selectedFolder);

            newFolder = getFileFolder("U_" + selectedFolder);

            if (oldFolder.exists()) {
                rename = oldFolder.renameTo(newFolder);
            }

            // The database is renamed only if the folder rename worked, and its own result is
            // ignored. importDBFromSdCard copes with a database that keeps its old name.
            if (rename) {
                File oldDb = getFile("U_" + selectedFolder + "/", selectedFolder + ".db");
                File newDb = getFile("U_" + selectedFolder + "/", "U_" + selectedFolder + ".db");

                if (newFolder.exists()) {
                    oldDb.renameTo(newDb);
                }
            }
        }

    }

    /**
     * Shows a two-tab dialog of saved records (Not Uploaded and Uploaded). A tapped row can be
     * saved to Downloads or opened for editing.
     */
    public void tabForEdit() {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
        // TabHost.setup needs a LocalActivityManager here, although the tabs only show the two
        // list views by their ids.
        LocalActivityManager localActivityManager = new LocalActivityManager(MenuActivity.this, true);
        View promptView = layoutInflaterAndroid.inflate(R.layout.tab_layout_for_sync, null);

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setView(promptView);


        notUploadedList = (ListView) promptView.findViewById(R.id.tab_report_listview);
        uploadedList = (ListView) promptView.findViewById(R.id.u_tab_report_listview);


        // Fills notUploadedReports and uploadedReports, which must exist before the adapters below
        // are built.
        tabLoadListViewDataForUpload(export_path);

        ListviewAdapter1 listviewadaptor = new ListviewAdapter1(MenuActivity.this, R.layout.layout_upload_report_listview_row, notUploadedReports);
        notUploadedList.setAdapter(listviewadaptor);

        ListviewAdapter2 listviewadaptor2 = new ListviewAdapter2(MenuActivity.this, R.layout.layout_upload_report_listview_row, uploadedReports);
        uploadedList.setAdapter(listviewadaptor2);

        reportSelected = 0;

        tabHost = (TabHost) promptView.findViewById(R.id.report_tabhost);
        tabHost.setup(localActivityManager);

        // Both lists write the same selectedFolder field, so the last row tapped in either tab is
        // the one acted on.
        notUploadedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View childView, int position, long id) {
                TextView name = (TextView) childView.findViewById(R.id.backup_report_name);
                selectedFolder = name.getText().toString();
                reportSelected = 1;
            }
        });


        uploadedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                TextView name = (TextView) view.findViewById(R.id.backup_report_name);
                selectedFolder = name.getText().toString();
                reportSelected = 1;
            }
        });

        TabHost.TabSpec tabSpec = tabHost.newTabSpec("Not Uploaded");
        // setting Title for the Tab
        tabSpec.setContent(R.id.tab_report_listview);
        tabSpec.setIndicator("Not Uploaded");
        tabHost.addTab(tabSpec);

        TabHost.TabSpec tabSpec3 = tabHost.newTabSpec("Uploaded");
        // setting Title for the Tab
        tabSpec3.setContent(R.id.u_tab_report_listview);
        tabSpec3.setIndicator("Uploaded");
        tabHost.addTab(tabSpec3);

        alertDialogBuilder
                .setCancelable(false).setNeutralButton("Save to Downloads",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        if (reportSelected == 0) {

                            CommonActivity.alertMessage(context, "Please select a report to save");

                        } else {
                            // Copies "<folder>/<folder>.db" into the public Downloads directory as
                            // "<folder>.hsh". For example, "HSH_12345" becomes
                            // Downloads/HSH_12345.hsh, and an existing file of that name is
                            // overwritten.
                            String inFileName = selectedFolder + ".db";
                            File dbFile = getFile(selectedFolder, inFileName);

                            File exportDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                            String outFileName = selectedFolder + ".hsh";
                            File file = new File(exportDir, outFileName);

                            try {
                                copy(dbFile, file);
                                Toast.makeText(MenuActivity.this, "Saved to Download folder", Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                Toast.makeText(MenuActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                                // After the toast, the failure is rethrown unchecked and
                                // propagates out of the click handler.
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }).setPositiveButton("EDIT",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (reportSelected == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
                            builder.setTitle("Warning!!!!");
                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                            builder.setMessage("कुनै एउटा रिपोर्ट छान्नुहोस्\n(Please select a report to edit.)");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            builder.show();

                        } else if (reportSelected == 1) {
                            // Editing goes ahead only if the folder exists and its database was
                            // copied into the working database. Otherwise the dialog closes and
                            // nothing else happens.
                            File folder = getFileFolder(selectedFolder);

                            if (folder.exists()) {
                                if (importDBFromSdCard()) {

                                    String unique_code;
                                    // The unique code is the third "_" part for an uploaded record
                                    // and the second part otherwise. "U_HSH_12345" splits into U,
                                    // HSH, 12345 and "HSH_12345" into HSH, 12345, giving 12345
                                    // both times.
                                    String uniqueCodeSplit[] = selectedFolder.split("_");
                                    if (selectedFolder.substring(0, 1).equals("U")) {
                                        //saving uploaded value to SharedPreferences
                                        preferencesEditor = preferences.edit();
                                        // Saves whether the record being edited came from an
                                        // uploaded folder (1) or not (0) under the uploaded
                                        // preference.
                                        preferencesEditor.putInt("uploaded", 1);
                                        preferencesEditor.apply();
                                        unique_code = uniqueCodeSplit[2];
                                    } else {
                                        //saving uploaded value to SharedPreferences
                                        preferencesEditor = preferences.edit();
                                        preferencesEditor.putInt("uploaded", 0);
                                        preferencesEditor.apply();
                                        unique_code = uniqueCodeSplit[1];

                                    }

                                    // edit=1 and db_name tell NewMainActivity that it is reopening
                                    // the existing record in selectedFolder rather than starting
                                    // one.
                                    Intent intent = new Intent(MenuActivity.this, NewMainActivity.class);
                                    intent.putExtra("db_name", selectedFolder);
                                    intent.putExtra("edit", 1);
                                    intent.putExtra("unique_code", unique_code);
                                    startActivity(intent);
                                }
                            }

                        }

                    }
                })
                .setNegativeButton("CANCEL",
                        new DialogInterface.OnClickListener() {


                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Copies in 1 KB chunks until read reports end of stream. dst is created or overwritten, and
     * both streams are closed by try-with-resources even if a read or write throws.
     */
    public static void copy(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    /**
     * Builds the same two-tab record list as tabForEdit, with rows drawn from tabLayoutId, and
     * offers Sync. After a second confirmation it sets actionType 2 so that CheckConnectivity
     * starts PostUploadFile for selectedFolder.
     */
    public void tabForSync(final String path, int tabLayoutId) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
        LocalActivityManager localActivityManager = new LocalActivityManager(MenuActivity.this, true);
        View promptView = layoutInflaterAndroid.inflate(R.layout.tab_layout_for_sync, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setView(promptView);

        notUploadedList = promptView.findViewById(R.id.tab_report_listview);
        uploadedList = promptView.findViewById(R.id.u_tab_report_listview);

        // Cleared before the lists are shown so that a row chosen in an earlier dialog can't be
        // uploaded by mistake.
        reportSelected = 0;

        tabLoadListViewDataForUpload(path);

        ListviewAdapter1 listviewadaptor = new ListviewAdapter1(MenuActivity.this, tabLayoutId, notUploadedReports);
        notUploadedList.setAdapter(listviewadaptor);

        ListviewAdapter2 listviewadaptor2 = new ListviewAdapter2(MenuActivity.this, tabLayoutId, uploadedReports);
        uploadedList.setAdapter(listviewadaptor2);

        tabHost = promptView.findViewById(R.id.report_tabhost);
        tabHost.setup(localActivityManager);


        notUploadedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View childView, int position, long id) {

                TextView name = childView.findViewById(R.id.backup_report_name);
                selectedFolder = name.getText().toString();
                reportSelected = 1;
            }
        });

        uploadedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View childView, int position, long id) {

                TextView name = childView.findViewById(R.id.backup_report_name);
                selectedFolder = name.getText().toString();
                reportSelected = 1;
            }
        });


        TabHost.TabSpec tabSpec = tabHost.newTabSpec("Not Uploaded");
        //setting Title for the Tab
        tabSpec.setContent(R.id.tab_report_listview);
        tabSpec.setIndicator("Not Uploaded");
        tabHost.addTab(tabSpec);

        TabHost.TabSpec tabSpec3 = tabHost.newTabSpec("Uploaded");
        //setting Title for the Tab
        tabSpec3.setContent(R.id.u_tab_report_listview);
        tabSpec3.setIndicator("Uploaded");
        tabHost.addTab(tabSpec3);


        alertDialogBuilder
                .setCancelable(false).setPositiveButton("Sync",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        // Sync with nothing tapped only warns, and the list dialog is closed by
                        // the button press.
                        if (reportSelected == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
                            builder.setTitle("Warning!!!!");
                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                            builder.setMessage("कुनै एउटा रिपोर्ट छान्नुहोस्\n(No report selected. Please select a report.)");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            builder.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
                            builder.setTitle("Alert!!!");
                            builder.setMessage("Are you sure you want to Upload project to server?" +
                                    "\nIt may take some time to Upload.");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Upload goes through the connectivity check first, and
                                    // PostUploadFile reads selectedFolder when it runs.
                                    actionType = 2;
                                    new CheckConnectivity().execute();

                                }
                            });

                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            builder.show();

                        }

                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {


                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Rebuilds both report lists from listOfFolders(). Names starting with "U_" go to uploaded and
     * the rest to not uploaded. New list objects are made on each call, so adapters from an
     * earlier dialog keep their old lists.
     */
    public void tabLoadListViewDataForUpload(String path) {

        notUploadedReports = new ArrayList<>();
        uploadedReports = new ArrayList<>();

        ReportListviewModel reportListviewModel;

        notUploadedReports.clear();
        uploadedReports.clear();

        folderNames = listOfFolders();

        if (folderNames != null) {
            for (int i = 0; i < folderNames.size(); i++) {

                String unique_code = folderNames.get(i);

                // Only names longer than 7 characters are listed. Record folders such as
                // "HSH_12345" (9 characters) pass this check.
                if (unique_code.length() > 7) {
                    reportListviewModel = new ReportListviewModel();
                    reportListviewModel.setReport_name(unique_code);

                    if (unique_code.substring(0, 2).equals("U_")) {
                        uploadedReports.add(reportListviewModel);
                    } else if (!unique_code.substring(0, 2).equals("U_")) {
                        notUploadedReports.add(reportListviewModel);
                    }
                }

            }
        }
    }

    /**
     * Adapter for the not-uploaded list. Each row shows one report name, and inflated rows are
     * reused through a ViewHolder stored in the view's tag.
     */
    public class ListviewAdapter1 extends BaseAdapter {

        private ArrayList<ReportListviewModel> tabListdata = new ArrayList<>();
        public int layoutId;
        private LayoutInflater layoutInflater;


        public ListviewAdapter1(Context aContext, int layoutId, ArrayList<ReportListviewModel> listData) {

            this.tabListdata = listData;
            this.layoutId = layoutId;
            layoutInflater = LayoutInflater.from(aContext);

        }

        @Override
        public int getCount() {
            return tabListdata.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the model, and the click listeners read the
            // name from the row's TextView instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates only when no recycled row is supplied. A reused row gets its cached holder
            // back, which saves a findViewById on each bind.
            if (convertView == null) {
                convertView = layoutInflater.inflate(layoutId, null);
                holder = new ViewHolder();

                holder.reportNameView = (TextView) convertView.findViewById(R.id.backup_report_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // reportName ends up holding the name of whichever row was bound last.
            reportName = tabListdata.get(position).getReport_name();
            holder.reportNameView.setText(reportName);
            return convertView;
        }

        public String reportName;

        public class ViewHolder {
            public TextView reportNameView;
        }

    }

    /**
     * Same row binding as ListviewAdapter1, used for the uploaded list.
     */
    public class ListviewAdapter2 extends BaseAdapter {

        private ArrayList<ReportListviewModel> UtabListdata = new ArrayList<>();
        public int layoutId;
        private LayoutInflater layoutInflater;

        public ListviewAdapter2(Context aContext, int layoutId, ArrayList<ReportListviewModel> listData) {

            this.UtabListdata = listData;
            this.layoutId = layoutId;
            layoutInflater = LayoutInflater.from(aContext);

        }

        @Override
        public int getCount() {
            return UtabListdata.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(layoutId, null);
                holder = new ViewHolder();

                holder.reportNameView = (TextView) convertView.findViewById(R.id.backup_report_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            reportName = UtabListdata.get(position).getReport_name();
            holder.reportNameView.setText(reportName);

            return convertView;
        }

        public String reportName;

        public class ViewHolder {
            public TextView reportNameView;
        }
    }

    /**
     * Posts Email and Password as a multipart form to the CheckUser endpoint (the training one
     * when isTraining is true). doInBackground returns 1 for an accepted login, 2 for a rejection
     * and 0 for no response or unreadable JSON. onPostExecute saves or clears the login to match
     * and dismisses the dialog that CheckConnectivity opened.
     */
    @SuppressLint("StaticFieldLeak")
    public class GetUserDetail extends AsyncTask<String, Void, Integer> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Integer doInBackground(String... args) {
            try {
                // Cleared so that the UI step never shows text left over from an earlier task.
                message = "";

                // Building Parameters
                MultipartBody postRequest = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("Email", username)
                        .addFormDataPart("Password", password)
                        .build();


                JSONObject json = null;

                if(!isTraining) {
                    json = okhttpParser.postRequest(url_getRegistrationInfo, postRequest);
                }
                else
                {
                    json = okhttpParser.postRequest(url_getRegistrationInfoTraining, postRequest);
                }

                // A null response skips to the end and returns 0 with "Something went wrong".
                if(json!=null) {
                    // checking for response message tag

                    Log.d("Single Record Details", json.toString());
                    // A missing result key throws JSONException, which also ends in 0.
                    boolean result = json.getBoolean("result");
                    // login successful
                    if (result) {
                        // Missing fields fall back to user id "00", the text "Login Successful"
                        // and municipality "0". A user id of "00" still blocks the New button.
                        if (json.has("UserID")) {
                            userId = json.getString("UserID");
                        } else {
                            userId = "00";
                        }

                        if (json.has("message")) {
                            message = json.getString("message");
                        } else {
                            message = "Login Successful";
                        }

                        if (json.has("MunCode")) {
                            municipalityCode = json.getString("MunCode");
                        }else {
                            municipalityCode = "0";
                        }
                        return 1;
                    } else {
                        if (json.has("message")) {
                            message = json.getString("message");
                        } else {
                            message = "Login Failed";
                        }
                        return 2;
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Guarantees that the toast for result 0 is never empty.
            if(message==null || message.length()==0){
                message = "Something went wrong";
            }
            return 0;
        }

        @Override
        public void onPostExecute(Integer result) {
            // On success, all session values, including the training mode used for this login, are
            // saved together, which ties later sync and upload calls to the same server.
            if (result == 1) {
                //Setting preference for user Flag
                userFlag = 1;
                preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                preferencesEditor = preferences.edit();

                preferencesEditor.putString("username", username);
                preferencesEditor.putString("password", password);
                preferencesEditor.putString("user_id", userId);
                preferencesEditor.putInt("user_flag", userFlag);
                preferencesEditor.putString("user_mun", municipalityCode);
                preferencesEditor.putBoolean("isTraining",isTraining);
                if(isTraining) {
                    trainingModeText.setVisibility(View.VISIBLE);
                }
                else
                {
                    trainingModeText.setVisibility(View.GONE);
                }

                preferencesEditor.apply();

                getProgressDialog(MenuActivity.this).dismiss();
                Toast.makeText(getApplicationContext(), "प्रयोगकर्ता विवरण सफलतापूर्वक सेट गरियो", Toast.LENGTH_LONG).show();


            } else if (result == 2) {

                //Setting preference for user Flag
                userFlag = 0;
                preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                preferencesEditor = preferences.edit();

                // A rejected login removes every stored login key, so the New button's "00" check
                // fails again.
                preferencesEditor.remove("username");
                preferencesEditor.remove("password");
                preferencesEditor.remove("user_id");
                preferencesEditor.remove("user_flag");
                preferencesEditor.remove("user_mun");
                preferencesEditor.remove("isTraining");
                preferencesEditor.commit();

                getProgressDialog(MenuActivity.this).dismiss();
                CommonActivity.alertMessage(context, message);

            } else {

                getProgressDialog(MenuActivity.this).dismiss();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Posts the logged-in Email to the SyncData endpoint and, when result is true, replaces the
     * province, district, municipality and agency tables. On success it sets syncStatus to 1 and
     * saves it, which unlocks New and Edit.
     */
    @SuppressLint("StaticFieldLeak")
    public class GetSyncData extends AsyncTask<String, Void, Boolean> {

        @Override
        public void onPreExecute() {

            super.onPreExecute();
            // Only changes the text of the dialog CheckConnectivity already showed. It is
            // dismissed in onPostExecute.
            getProgressDialog(MenuActivity.this).setMessage("Fetching Data....");
        }

        @Override
        public Boolean doInBackground(String... args) {
            message = "";
            MultipartBody postRequest = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("Email", username)
                    .build();

            JSONObject json = null;

            if(isTraining)
            {
                json = okhttpParser.postRequest(url_get_sync_dataTraining,postRequest);
            }
            else
            {
                json = okhttpParser.postRequest(url_get_sync_data,postRequest);
            }

            if (json == null) {
                message = "No response from server";
                return false;
            }

            Log.i("get_sync_data", "Data: " + json.toString());
            try {
                if (json.getBoolean("result")) {


                    // Each of the four arrays is required. A missing key throws, which ends the
                    // sync as failed but keeps any tables already replaced above it.
                    JSONArray dataArray = json.getJSONArray("Province");

                    // An empty array leaves the existing table untouched, because emptying happens
                    // only when there are new rows to add.
                    if (dataArray.length()>0) {
                        ContentValues[] provinces = new ContentValues[dataArray.length()];
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject province = dataArray.getJSONObject(i);
                            String provinceName = province.getString("ProvinceName");
                            String provinceNepName = province.getString("ProvinceNameNep");
                            String provinceCode = province.getString("ProvinceCode");

                            ProvinceModel provinceModel = new ProvinceModel();

                            // A JSON null in the Nepali name arrives from getString as the text
                            // "null", and the English name is used instead. Otherwise the Nepali
                            // name is stored.
                            if (provinceNepName.equals("null")) {
                                provinceModel.province_name = provinceName;
                            } else {
                                provinceModel.province_name = provinceNepName;
                            }

                            provinceModel.province_code = provinceCode;

                            ContentValues provinceValues = new ContentValues();
                            provinceValues.put("province_name", provinceModel.province_name);
                            provinceValues.put("province_code", provinceModel.province_code);
                            provinces[i] = provinceValues;

                        }
                        // All rows are built before the table is emptied, so a JSON error partway
                        // through the array leaves the old rows in place.
                        internalDatabase.emptyProvince();
                        internalDatabase.addProvinces(provinces);
                    }

                    dataArray = json.getJSONArray("District");
                    if (dataArray.length()>0){
                        ContentValues[] districts = new ContentValues[dataArray.length()];
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject district = dataArray.getJSONObject(i);
                            String districtCode = district.getString("DistrictCode");
                            String districtName = district.getString("DistrictName");
                            String districtNepName = district.getString("DistrictNameNep");
                            String provinceCode = district.getString("ProvinceCode");

                            DistrictsModel districtsModel = new DistrictsModel();
                            districtsModel.district_code = districtCode;

                            if (districtNepName.equals("null")) {
                                districtsModel.district_name = districtName;
                            } else {
                                districtsModel.district_name = districtNepName;
                            }


                            districtsModel.province_code = provinceCode;

                            ContentValues districtValues = new ContentValues();
                            districtValues.put("district_code", districtsModel.district_code);
                            districtValues.put("district_name", districtsModel.district_name);
                            districtValues.put("province_code", districtsModel.province_code);
                            districts[i] = districtValues;
                        }
                        internalDatabase.emptyDistricts();
                        internalDatabase.addDistricts(districts);
                    }

                    dataArray = json.getJSONArray("Municipality");
                    if(dataArray.length()>0){
                        ContentValues[] municipalities = new ContentValues[dataArray.length()];
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject municipality = dataArray.getJSONObject(i);
                            String municipalityName = municipality.getString("MunName");
                            String municipalityNepName = municipality.getString("MunNameNep");
                            String municipalityCode = municipality.getString("MunCode");
                            String districtCode = municipality.getString("DistrictCode");
                            String provinceCode = municipality.getString("ProvinceCode");
                            MunicipalityModel municipalityModel = new MunicipalityModel();

                            if (municipalityNepName.equals("null")) {
                                municipalityModel.mun_name = municipalityName;
                            } else {
                                municipalityModel.mun_name = municipalityNepName;
                            }

                            municipalityModel.mun_code = municipalityCode;
                            municipalityModel.district_code = districtCode;
                            municipalityModel.province_code = provinceCode;


                            ContentValues municipalityValues = new ContentValues();
                            municipalityValues.put("mun_name", municipalityModel.mun_name);
                            municipalityValues.put("mun_code", municipalityModel.mun_code);
                            municipalityValues.put("district_code", municipalityModel.district_code);
                            municipalityValues.put("province_code", municipalityModel.province_code);
                            municipalities[i] = municipalityValues;

                        }
                        internalDatabase.emptyMunicipality();
                        internalDatabase.addMunicipality(municipalities);
                    }

                    dataArray = json.getJSONArray("Agency");
                    if(dataArray.length()>0){
                        ContentValues [] agencies = new ContentValues[dataArray.length()];
                        for(int i=0; i<dataArray.length(); i++){

                            JSONObject agency = dataArray.getJSONObject(i);
                            // Id is read as an int and stored as text, so a non-numeric Id throws
                            // and fails the sync.
                            String agencyId = String.valueOf(agency.getInt("Id"));
                            String agencyName = agency.getString("OrgName");
                            String prg_short_name = agency.getString("PrgShortName");



                            ContentValues agencyValues = new ContentValues();
                            agencyValues.put("org_id", agencyId);
                            agencyValues.put("org_name", agencyName);
                            agencyValues.put("prg_short_name", prg_short_name);
                            agencies[i] = agencyValues;
                        }
                        internalDatabase.emptyAgency();
                        internalDatabase.addAgency(agencies);
                    }


                    message = "Sync complete";
                    return true;
                } else {
                    if (json.has("message")) {
                        // The server's own message is shown when result is false.
                        message = json.get("message").toString();
                    } else {
                        message = "Sync failed";
                    }
                    return false;
                }

            } catch (JSONException e) {
                e.printStackTrace();
                message = e.getMessage();
            }
            // A JSONException whose message is null or empty still gives visible text.
            if(message==null || message.length()==0){
                message = "Something went wrong";
            }
            return false;

        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {

                getProgressDialog(MenuActivity.this).dismiss();

                preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                preferencesEditor = preferences.edit();

                // syncStatus changes in memory and in preferences together, so the New and Edit
                // buttons accept right away without a restart.
                syncStatus=1;

                preferencesEditor.putInt("sync_status", 1);
                preferencesEditor.apply();

                Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();

            } else {

                getProgressDialog(MenuActivity.this).dismiss();
                Toast.makeText(context,message, Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Uploads selectedFolder's database file with the Username as a multipart form to the
     * HouseholdSync endpoint (the training one when isTraining is true). When the server's result
     * is true it renames the folder to its "U_" form, and in every case it shows the server's or a
     * default message.
     */
    @SuppressLint("StaticFieldLeak")
    public class PostUploadFile extends AsyncTask<String, String, Boolean> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Switches the shared dialog to a horizontal bar starting at 0. onProgressUpdate moves
            // the bar to the first value it receives, parsed as an int.
            getProgressDialog(MenuActivity.this).setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            getProgressDialog(MenuActivity.this).setMessage("Uploading file....");
            getProgressDialog(MenuActivity.this).setProgress(0);
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(String... args) {
            return uploadDatabase();
        }

        @Override
        public void onProgressUpdate(String... progress) {
            getProgressDialog(MenuActivity.this).setProgress(Integer.parseInt(progress[0]));
        }

        public Boolean uploadDatabase() {

            message="";
            // The file is "<folder>/<folder>.db", so an already uploaded folder uploads its "U_"
            // database name.
            File dbFile = getFile(selectedFolder, selectedFolder + ".db");

            //okhttp3
            MultipartBody postRequest = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("Dbfile",dbFile.getName(),
                            RequestBody.create(MediaType.parse("application/json; charset=utf-8"),dbFile))
                    .addFormDataPart("Username",username)
                    .build();

            JSONObject json;
            if(isTraining)
            {
                json = okhttpParser.postRequest(url_upload_syncTraining,postRequest);
            }
            else {
                json = okhttpParser.postRequest(url_upload_sync, postRequest);
            }

            boolean uploadStatus;
            if(json!=null) {
                Log.i("get_sync_data", "Data: " + json.toString());
                try {
                    // The server's result decides the return value. Its message, or a default, is
                    // kept for the alert.
                    uploadStatus = json.getBoolean("result");
                    if (uploadStatus) {
                        if (json.has("message")) {
                            message = json.get("message").toString();
                        }else{
                            message = "Uploaded Successfully";
                        }
                    } else {
                        if (json.has("message")) {
                            message = json.get("message").toString();
                        }else{
                            message = "Upload Failed";
                        }
                    }
                    return uploadStatus;
                } catch (JSONException e) {
                    e.printStackTrace();
                    message = e.getMessage();
                }
            }
            else {
                message = "No response from server";
            }
            if(message==null || message.length()==0){
                message = "Something went wrong";
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean result) {
           super.onPostExecute(result);
            if (result) {

                // renameFolder works on selectedFolder, which still names the uploaded record at
                // this point.
                renameFolder();

                getProgressDialog(MenuActivity.this).dismiss();
                showAlert(MenuActivity.this, message);
                Toast.makeText(context, "Uploaded Successfully", Toast.LENGTH_LONG).show();

            } else {

                getProgressDialog(MenuActivity.this).dismiss();
                showAlert(MenuActivity.this, message);
                Toast.makeText(context,"Upload failed",Toast.LENGTH_SHORT).show();

            }
        }

    }

    /**
     * Creates and shows a fresh shared progress dialog, tests internet access in the background,
     * then starts the task chosen by actionType. That task takes over the dialog, which is still
     * showing. When there is no connection, it dismisses the dialog and shows an error instead.
     */
    @SuppressLint("StaticFieldLeak")
    public class CheckConnectivity extends AsyncTask<String, Void, Boolean> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            setProgressDialog(MenuActivity.this, new ProgressDialog(MenuActivity.this));
            getProgressDialog(MenuActivity.this).setMessage("Checking User.....");
            getProgressDialog(MenuActivity.this).setIndeterminate(false);
            getProgressDialog(MenuActivity.this).setCancelable(false);
            getProgressDialog(MenuActivity.this).show();

        }


        @Override
        public Boolean doInBackground(String... args) {
            return isConnectedToInternet();
        }

        /**
         * Checks each WIFI or MOBILE network that reports connected. It first tries an HTTP
         * request to a fixed URL with a 10-second connect timeout and accepts only status 200,
         * then falls back to isOnline's ping. Other network types are skipped, and false is
         * returned when no network passes.
         */
        public Boolean isConnectedToInternet() {
            ConnectivityManager connectivity = (ConnectivityManager) MenuActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            for (NetworkInfo anInfo : info)
                if (anInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                    if (anInfo.isConnected()) {
                        HttpURLConnection urlConnection = null;
                        try {
                            urlConnection = (HttpURLConnection) (new URL("http://www.google.com.np").openConnection());
                            urlConnection.setConnectTimeout(10000);
                            urlConnection.connect();
                            // Any status other than 200, or an exception, falls through to the
                            // ping check. The finally block closes the connection on every path.
                            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                                return true;
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (urlConnection != null)
                                urlConnection.disconnect();
                        }
                        if (isOnline())
                            return true;
                    }
                } else if (anInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                    if (anInfo.isConnected()) {
                        HttpURLConnection urlConnection = null;
                        try {
                            urlConnection = (HttpURLConnection) (new URL("http://www.google.com.np").openConnection());
                            urlConnection.setConnectTimeout(10000);
                            urlConnection.connect();
                            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                                return true;
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (urlConnection != null)
                                urlConnection.disconnect();
                        }
                        if (isOnline())
                            return true;
                    }
                }
            return false;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if (result) {
                 // The task started here reuses the progress dialog that onPreExecute showed and
                 // dismisses it when it finishes.
                 if (actionType == 1) {//login user to server
                    new GetUserDetail().execute();
                } else if (actionType == 2) {
                    new PostUploadFile().execute();
                }
                 else if(actionType == 3){
                     new GetSyncData().execute();
                 }
            } else {
                getProgressDialog(MenuActivity.this).dismiss();
                connectivityMessage2();
            }
        }

        /**
         * Error dialog for a failed connectivity check. Its OK button only closes it.
         */
        private void connectivityMessage2() {
            AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
            builder.setTitle("Error!!!");
            builder.setMessage("No Internet Connection!!");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }

    }

    /**
     * Shows the shared progress dialog while Util.checkUpdate runs, then reports the result: 1
     * means an update is needed, 2 means the app is current, and anything else is shown as no
     * internet.
     */
    @SuppressLint("StaticFieldLeak")
    public class CheckUpdate extends AsyncTask<String, Void, Integer> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            setProgressDialog(MenuActivity.this, new ProgressDialog(MenuActivity.this));
            getProgressDialog(MenuActivity.this).setMessage("Checking Update.....");
            getProgressDialog(MenuActivity.this).setIndeterminate(false);
            getProgressDialog(MenuActivity.this).setCancelable(false);
            getProgressDialog(MenuActivity.this).show();
        }

        @Override
        public Integer doInBackground(String... args) {
            return Util.checkUpdate(getApplicationContext());
        }

        @Override
        public void onPostExecute(Integer aInteger) {
            super.onPostExecute(aInteger);
            getProgressDialog(MenuActivity.this).dismiss();

            if (aInteger == 1) {
                CommonActivity.alertMessage(MenuActivity.this, "Please update your app");
            } else if (aInteger == 2) {
                // The snackbar is anchored to the sync button's view, which is always present on
                // this screen.
                Snackbar.make(syncButton, "No Update Available. App is up to date", Snackbar.LENGTH_SHORT).show();
            } else {
                CommonActivity.alertMessage(MenuActivity.this, "No Internet Connection");
            }

            // Afterwards the update card follows the update_available preference read at this
            // point, the same key onCreate uses.
            updateAvailable = preferences.getBoolean("update_available", false);
            if (updateAvailable) {
                updateAvailableCard.setVisibility(View.VISIBLE);
            } else {
                updateAvailableCard.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Plain alert with a title and an OK button that only closes it.
     */
    private void AlertMessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
        builder.setTitle("Alert!!!");
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }


    /**
     * Static wrapper so that listeners and the inner task classes can show the private alert
     * through an explicit activity.
     */
    public static void showAlert(MenuActivity menuActivity, String msg) {
        menuActivity.AlertMessage(msg);
    }

    /**
     * Returns whatever dialog was stored last. It stays null until CheckConnectivity or
     * CheckUpdate has run, so GetUserDetail, GetSyncData and PostUploadFile rely on being started
     * from CheckConnectivity.
     */
    public static ProgressDialog getProgressDialog(MenuActivity menuActivity) {
        return menuActivity.pDialog;
    }

    /**
     * Replaces the stored dialog without dismissing the previous one. Callers dismiss the old
     * dialog before a new one is set.
     */
    public static ProgressDialog setProgressDialog(MenuActivity menuActivity, ProgressDialog dialog) {
        menuActivity.pDialog = dialog;
        return menuActivity.pDialog;
    }

}
