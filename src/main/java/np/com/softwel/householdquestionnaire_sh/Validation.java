package np.com.softwel.householdquestionnaire_sh;

import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.snackbar.Snackbar;

/**
 * Field checks for the survey forms. Each returns false when the field fails; where a message is
 * given, it is shown on the field itself, since most callers show nothing else.
 */
public class Validation {

    /**
     * False while the spinner still shows the given placeholder entry.
     */
    public static boolean checkValidSelectedItem(Spinner spinner, String placeholder) {
        Object selected = spinner.getSelectedItem();
        return selected != null && !selected.toString().trim().equals(placeholder);
    }

    public static boolean hasText(EditText editText, String message) {
        if (!hasText(editText)) {
            showError(editText, message);
            return false;
        }
        editText.setError(null);
        return true;
    }

    public static boolean hasText(EditText editText) {
        return !editText.getText().toString().trim().isEmpty();
    }

    /**
     * False when the field holds a number equal to zero, such as "0" or "00".
     */
    public static boolean hasZeroValue(EditText editText, String message) {
        if (isZero(editText)) {
            showError(editText, message);
            return false;
        }
        return true;
    }

    /**
     * False when the field holds a number equal to zero, such as "0.0".
     */
    public static boolean hasTextZero(EditText editText) {
        return !isZero(editText);
    }

    /**
     * False when no item of the multi-select is checked.
     */
    public static boolean validateMultispiner(MultiSpinner spinner, String message) {
        if (spinner.getSelectedIndicies().isEmpty()) {
            Snackbar.make(spinner, message, Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private static boolean isZero(EditText editText) {
        try {
            return Double.parseDouble(editText.getText().toString().trim()) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static void showError(EditText editText, String message) {
        editText.setError(message);
        editText.requestFocus();
    }
}
