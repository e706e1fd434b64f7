/*
 * Base activity and static helpers for form screens: dialogs, keyboard hiding, bitmap downscaling
 * and EXIF rotation, export folders and database export, and reading or setting EditText, Spinner
 * and MultiSpinner values. exportDB reaches getFileFolder through getFile, and getFileFolder picks
 * app-specific external storage above Android Q and the shared export_path otherwise.
 * setImageOrientation rotates a photo by its EXIF tag and writes the tag back through writeFile,
 * while scalePhoto caps its size through getScaledBitmap and two scaling helpers. setupUI walks a
 * view tree so that touching outside a text field hides the keyboard.
 */
package np.com.softwel.householdquestionnaire_sh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import np.com.softwel.householdquestionnaire_sh.database.ExternalDatabase;

public class CommonActivity extends AppCompatActivity {
    public static final String db_path = "/data/np.com.softwel.householdquestionnaire_sh/databases/";
    public static final String ex_db_name = "household_sh_ex.db";
    /**
     * Built from the device data directory plus ex_db_name; it is public, static and not final, so
     * any class may reassign it.
     */
    public static String CURRENT_DB_PATH = Environment.getDataDirectory() + "/np.com.softwel.householdquestionnaire_sh/databases/" + ex_db_name;
    public static final String ex_db_name_only = "household_sh_ex";
    public static final String export_folder = "NWASH_HOUSEHOLD";
    /**
     * Root of the shared external export folder, used by getFileFolder only on Android Q and
     * below; it is computed once when the class loads.
     */
    public static final String export_path = Environment.getExternalStorageDirectory() + "/" + export_folder + "/";

    public CommonActivity() {
    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch; only the OK button closes it.
     */
    public static void alertMessage(final Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Leaves the bitmap untouched unless width or height exceeds its max. Landscape images, where
     * width is greater than height, go through scaleDimensFromWidth; all others, squares included,
     * go through scaleDimensFromHeight. With a max of 1024, 4000x3000 becomes 1024x768 and
     * 3000x4000 becomes 768x1024.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int width, int height, double widthRatio, double heightRatio, int maxHeight, int maxWidth) {
        if (width > maxWidth || height > maxHeight) {
            Log.v("Response", String.format("RESIZING bitmap FROM %sx%s ", width, height));
            if (width > height) {
                bitmap = scaleDimensFromWidth(bitmap, maxWidth, height, heightRatio);
            } else {
                bitmap = scaleDimensFromHeight(bitmap, maxHeight, height, widthRatio);
            }
            Log.v("Response", String.format("RESIZED bitmap TO %sx%s ", bitmap.getWidth(),
                    bitmap.getHeight()));
        }
        return bitmap;
    }

    /**
     * Hides the keyboard from the window of the focused view and returns quietly when the activity
     * is null or nothing has focus.
     */
    public static void hideSoftKeyboard(Activity activity, EditText[] texts) {
        if (activity != null) {
            if (activity.getCurrentFocus() == null) {
                return;
            }

            InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(inputManager != null) {
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }

    }

    /**
     * New height is the smaller of maxHeight and 55% of the current height; width comes from ratio
     * (width/height), so the aspect is kept. Example: 1200x1500 with max 1024 gives height
     * min(1024, 825) = 825 and width 660.
     */
    private static Bitmap scaleDimensFromHeight(Bitmap bitmap, int maxHeight, int height, double ratio) {
        int newHeight = (int)Math.min(maxHeight, height * 0.55D);
        return Bitmap.createScaledBitmap(bitmap, (int)(newHeight * ratio), newHeight, true);
    }

    /**
     * New width is the smaller of maxWidth and 75% of the current height; height comes from ratio
     * (height/width). Example: 1100x500 gives width min(1024, 375) = 375 and height 375 * 500/1100
     * = 170.
     */
    private static Bitmap scaleDimensFromWidth(Bitmap bitmap, int maxWidth, int height, double ratio) {
        int newWidth = (int)Math.min(maxWidth, height * 0.75D);
        return Bitmap.createScaledBitmap(bitmap, newWidth, (int)(newWidth * ratio), true);
    }

    /**
     * Caps both sides at 1024 pixels, passing the input's width/height and height/width ratios to
     * the helpers.
     */
    public static Bitmap scalePhoto(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        return getScaledBitmap(bitmap, width, height, (double)width / height, (double)height / width, 1024, 1024);
    }

    /**
     * Cancelable dialog where "Use Existing" only closes it and "No" runs the caller's listener.
     */
    public static void trainingAlertMessage(Context context, String message, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("Use Existing", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No", negativeListener);
        builder.show();
    }

    /**
     * Overwrites the file's EXIF orientation tag with the given value and saves it. An IOException
     * is printed and swallowed, so callers get no failure signal.
     */
    public static void writeFile(File file, int orientation) {
        try {
            ExifInterface exif = new ExifInterface(file.getCanonicalPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
            Log.v("Orientation:", String.valueOf(exif.getAttribute(ExifInterface.TAG_ORIENTATION)));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * On API 18 and up the Location reports this itself. Older versions read the secure
     * "mock_location" setting and count any value other than "0" as mocked.
     */
    public boolean checkMockLocation(Context context, Location location) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return location.isFromMockProvider();
        } else {
            return !Settings.Secure.getString(context.getContentResolver(), "mock_location").equals("0");
        }
    }

    /**
     * Copies the app database into folderName/folderName.db under the export folder, creating the
     * folder first. False when the copy failed.
     */
    public boolean exportDB(String folderName) {
        File folder = this.getFileFolder(folderName);
        if(!folder.exists()) {
            folder.mkdirs();
        }

        String fileName = folderName + ".db";
        File source = getDatabasePath(ExternalDatabase.DATABASE_NAME);
        File destination = this.getFile(folderName + "/", fileName);

        // Both channels sit in try-with-resources, so they close after a copy and after an
        // IOException alike.
        try (FileChannel sourceChannel = (new FileInputStream(source)).getChannel();
             FileChannel destinationChannel = (new FileOutputStream(destination)).getChannel()) {
            // Copies the whole source in one transfer starting at offset 0.
            destinationChannel.transferFrom(sourceChannel, 0L, sourceChannel.size());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the trimmed text. For type 0 an empty result stays ""; for any other type it becomes
     * "0", so "  " with type 1 gives "0".
     */
    public String getEditTextValue(EditText text, int type) {
        String value = text.getText().toString().trim();
        if(type == 0) {
            if(value.isEmpty()) {
                value = "";
            }

            return value;
        } else {
            if(value.isEmpty()) {
                value = "0";
            }

            return value;
        }
    }

    public File getFile(String folderName, String fileName) {
        return new File(this.getFileFolder(folderName), fileName);
    }

    /**
     * Above Android Q the folder lies under getExternalFilesDir(export_folder), and creating it is
     * left to that call. Otherwise it is built from export_path and created with mkdirs if absent.
     * An empty folderName gives the export root itself.
     */
    public File getFileFolder(String folderName) {
        File folder;
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (folderName.equals("")) {
                folder = this.getExternalFilesDir(export_folder + "/");
            } else {
                folder = this.getExternalFilesDir(export_folder + "/" + folderName + "/");
            }
        } else {
            if (folderName.equals("")) {
                folder = new File(export_path);
            } else {
                folder = new File(export_path + folderName + "/");
            }

            if (!folder.exists()) {
                folder.mkdirs();
            }
        }

        return folder;
    }

    /**
     * Maps that one fixed Devanagari label to "", so choosing it reads as no value.
     * getSelectedItem returns null when nothing is selected, and toString then throws.
     */
    public String getSpinnerValue(Spinner spinner) {
        String value = spinner.getSelectedItem().toString().trim();
        return value.equals("छान्नुहोस्")?"":value;
    }

    /**
     * Collects only the subdirectories of the export root and returns their names, newest first.
     */
    public List<String> listOfFolders() {
        ArrayList<String> folderNames = new ArrayList<>();
        File root = this.getFileFolder("");
        File[] folders = root.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isDirectory();
            }
        });
        // listFiles returns null when the root cannot be listed; that case, like an empty root,
        // gives an empty list.
        if (folders != null && folders.length > 0) {
            // Sorts oldest to newest by lastModified; both branches give the same ascending order.
            Arrays.sort(folders, new Comparator<File>() {
                @Override
                public int compare(File first, File second) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        return Long.compare(first.lastModified(), second.lastModified());
                    } else {
                        return Long.valueOf(first.lastModified()).compareTo(second.lastModified());
                    }
                }
            });
            // Inserting each name at index 0 reverses the sorted order. Example: A (time 1), C (2)
            // and B (3) end up as B, C, A.
            for (File folder : folders) {
                folderNames.add(0, folder.getName());
            }
        }


        return folderNames;
    }

    /**
     * Left-pads small numbers with a zero: "7" and "007" both give "07". Null gives "", while "",
     * any two-character value and "123" pass through unchanged. A value that is neither two
     * characters long nor an integer throws NumberFormatException.
     */
    public String returnDoubleIntegerValue(String value) {
        String result = value;
        if(value != null) {
            if(value.equals("")) {
                result = value;
            } else {
                result = value;
                if(value.length() != 2) {
                    int number = Integer.parseInt(value);
                    if(number <= 9) {
                        result = "0" + number;
                    }
                }
            }
        } else {
            result = "";
        }

        return result;
    }

    public void setEditTextErrorNull(EditText text) {
        text.setText("");
        text.setError(null);
    }

    /**
     * Treats both null and the literal text "null" as empty, so the field shows blank instead.
     */
    public void setEditextValue(String value, EditText text) {
        if(value != null && !value.equals("null")) {
            text.setText(value);
        } else {
            text.setText("");
        }

    }

    /**
     * Reads the EXIF orientation and, for 90, 180 or 270 degrees, returns a rotated copy made
     * mutable as ARGB_8888; other tags leave the bitmap as passed. If the EXIF read throws, the
     * input bitmap comes back unrotated.
     */
    public Bitmap setImageOrientation(File file, Bitmap imageBitmap) {
        try{
            ExifInterface ei= new ExifInterface(file.getCanonicalPath());
            int orientation=ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotate=0;
            switch(orientation){
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate=90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate=180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate=270;
                    break;
                default:
                    rotate = 0;
                    break;
            }

            if(rotate!=0) {
                int w = imageBitmap.getWidth();
                int h = imageBitmap.getHeight();
                Matrix mtx = new Matrix();
                mtx.preRotate(rotate);
                imageBitmap=Bitmap.createBitmap(imageBitmap,0,0,w,h,mtx,false);
                imageBitmap=imageBitmap.copy(Bitmap.Config.ARGB_8888,true);
            }
            // Writes the tag value just read back to the file through writeFile.
            writeFile(file, orientation);
        }catch(IOException e){
            e.printStackTrace();
        }

        return imageBitmap;
    }

    /**
     * Splits on commas without trimming, so "a, b" looks for "a" and " b".
     * MultiSpinner.setSelection(List) clears earlier ticks before marking the matches.
     */
    public void setMultiSpinnerValue(MultiSpinner spinner, String value) {
        List<String> selection = Arrays.asList(value.split(","));
        spinner.setSelection(selection);
    }

    /**
     * Selects the first item whose text before the first "--" equals value, so item "12--Name"
     * matches value "12". An unmatched value leaves the selection as it was.
     */
    public void setSpinnerContain(String value, Spinner spinner) {
        for(int i = 0; i < spinner.getCount(); ++i) {
            String item = spinner.getItemAtPosition(i).toString();
            if(item.split("--")[0].equals(value)) {
                spinner.setSelection(i);
                break;
            }
        }

        // A value of "0" always forces position 0, overriding any match found above.
        if(value != null && value.equals("0")) {
            spinner.setSelection(0);
        }

    }

    public void setSpinnerErrorNull(Spinner spinner) {
        spinner.setSelection(0);
    }

    /**
     * Unlike setSpinnerContain, this compares the whole adapter item with equals, so only an item
     * exactly equal to the string matches.
     */
    public void setSpinnerValue(String value, Spinner spinner) {
        for(int i = 0; i < spinner.getCount(); ++i) {
            if(spinner.getItemAtPosition(i).equals(value)) {
                spinner.setSelection(i);
                break;
            }
        }

        if(value != null && value.equals("0")) {
            spinner.setSelection(0);
        }

    }

    /**
     * Walks the view tree recursively: each non-EditText view gets a touch listener that hides the
     * keyboard, and each EditText loses focus. context must be an Activity, because the listener
     * casts it.
     */
    public void setupUI(final View view, final Context context) {
        if(!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View touchedView, MotionEvent event) {
                    CommonActivity.hideSoftKeyboard((Activity)context);
                    // Returning false lets the touch go on to the view's normal handling.
                    return false;
                }
            });
        }else{
            ((EditText) view).clearFocus();
        }
        if(view instanceof ViewGroup) {
            for(int i = 0; i < ((ViewGroup)view).getChildCount(); ++i) {
                View child = ((ViewGroup)view).getChildAt(i);
                this.setupUI(child, context);
            }
        }

    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity != null) {
            if (activity.getCurrentFocus() == null) {
                return;
            }

            InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(inputManager != null) {
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }

    }
}
