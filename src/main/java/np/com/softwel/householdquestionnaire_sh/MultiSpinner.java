/*
 * Spinner that picks several entries through a multi-choice dialog instead of a dropdown. items
 * and checkedItems are parallel arrays set by setItems, which must run before any getter,
 * setSelection or tap, since all of them read those arrays. Each change that refreshes the display
 * clears the adapter and adds one entry, the comma-joined checked names, so the closed spinner
 * shows the current picks. setAdapter is refused, so the adapter built in each constructor stays
 * in place.
 */
package np.com.softwel.householdquestionnaire_sh;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class MultiSpinner
        extends androidx.appcompat.widget.AppCompatSpinner
        implements DialogInterface.OnMultiChoiceClickListener
{

    private CharSequence[] entries;
    public String[] items = null;
    /**
     * checkedItems[i] says whether items[i] is picked; setItems rebuilds it at the same length,
     * all false.
     */
    public boolean[] checkedItems = null;
    /**
     * Holds a single string: "" after setItems, otherwise the comma-joined selection.
     */
    public ArrayAdapter<String> adapter;
    public static final int firstIndex = 0;

    public interface CustomStateListener {
        public void stateChanged();
    }

    public MultiSpinner(Context context) {
        super(context);

        adapter = new ArrayAdapter<String>(context,
                R.layout.custom_spinner);
        // Goes through super.setAdapter, because this class's own setAdapter throws.
        super.setAdapter(adapter);
    }

    public MultiSpinner(Context context, AttributeSet x) {
        super(context, x);

        adapter = new ArrayAdapter<String>(context,
                R.layout.custom_spinner);
        super.setAdapter(adapter);
    }

    /**
     * Joins the checked names with commas in item order. Example: items A, B, C with only B
     * unchecked give "A,C"; nothing checked gives "".
     */
    private String buildSelectedItemString() {
        StringBuilder sb = new StringBuilder();
        boolean foundOne = false;

        for (int i = 0; i < items.length; ++i) {
            if (checkedItems[i]) {
                if (foundOne) {
                    sb.append(",");
                }
                foundOne = true;
                sb.append(items[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the positions of the checked items in ascending order, e.g. [0, 2] when A and C of
     * A, B, C are checked.
     */
    public List<Integer> getSelectedIndicies() {
        List<Integer> selection = new LinkedList<Integer>();
        for (int i = 0; i < items.length; ++i) {
            if (checkedItems[i]) {
                selection.add(i);
            }
        }
        return selection;
    }

    /**
     * Builds the same comma-joined string as buildSelectedItemString, for callers outside the
     * class.
     */
    public String getSelectedItemsAsString() {
        StringBuilder sb = new StringBuilder();
        boolean foundOne = false;

        for (int i = 0; i < items.length; ++i) {
            if (checkedItems[i]) {
                if (foundOne) {
                    sb.append(",");
                }
                foundOne = true;
                sb.append(items[i]);
            }
        }
        return sb.toString();
    }

    public List<String> getSelectedStrings() {
        List<String> selection = new LinkedList<String>();
        for (int i = 0; i < items.length; ++i) {
            if (checkedItems[i]) {
                selection.add(items[i]);
            }
        }
        return selection;
    }

    /**
     * The dialog calls this on each tick. The display string is rebuilt at once, so it follows the
     * choices before Ok is pressed. A which at or past the end throws IllegalArgumentException.
     */
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (checkedItems == null || which >= checkedItems.length) {
            throw new IllegalArgumentException("Argument 'which' is out of bounds.");
        }
        checkedItems[which] = isChecked;
        adapter.clear();
        adapter.add(buildSelectedItemString());
    }

    @Override
    public boolean performClick() {
        // Shows a dialog seeded with items and the live checkedItems array. The dialog cannot be
        // cancelled, so only Ok closes it, after which onDetachedFromWindow is called on the
        // spinner. Returning true marks the click as handled.
        super.performClick();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMultiChoiceItems(items, checkedItems, this);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog,
                                int which)
            {
                dialog.dismiss();
                MultiSpinner.this.onDetachedFromWindow();
            }
        });
        builder.show();
        return true;
    }

    /**
     * Replaces the items, resets every flag to false and shows an empty entry, so earlier
     * selections are lost.
     */
    public void setItems(String[] items) {
        this.items = items;
        checkedItems = new boolean[items.length];
        adapter.clear();
        adapter.add("");
        Arrays.fill(checkedItems, false);
    }


       /**
        * Ticks every item equal to a given name, duplicates included, without clearing earlier
        * ticks and without updating the shown text.
        */
       public void setSelection(String[] selection)
        {
            for (String cell : selection) {
                for (int j = 0; j < this.items.length; ++j) {
                    if (this.items[j].equals(cell)) {
                        this.checkedItems[j] = true;
                    }
                }
            }
    }

    /**
     * Clears all ticks, ticks each item whose name appears in selection, ignores unknown names,
     * then refreshes the shown text.
     */
    public void setSelection(List<String> selection) {

        for (int i = 0; i < this.checkedItems.length; i++) {
            this.checkedItems[i] = false;
        }
        for (String cell : selection) {
            for (int j = 0; j < this.items.length; ++j) {
                if (this.items[j].equals(cell)) {
                    this.checkedItems[j] = true;
                }
            }
        }
        adapter.clear();
        adapter.add(buildSelectedItemString());
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        throw new RuntimeException(
                "setAdapter is not supported by MultiSelectSpinner.");
    }


    /**
     * Clears all ticks before the range check, so an out-of-range index throws with nothing ticked
     * and the shown text unchanged.
     */
    public void setSelection(int selectionIdx) {

        for (int i = 0; i < checkedItems.length; i++) {
            checkedItems[i] = false;
        }
        if (selectionIdx < 0 || selectionIdx >= checkedItems.length) {
            throw new IllegalArgumentException("Index " + selectionIdx
                    + " is out of bounds.");
        } else {
            checkedItems[selectionIdx] = true;
            adapter.clear();
            adapter.add(buildSelectedItemString());

        }
    }

    /**
     * Ticks each given index. At the first out-of-range index it throws, keeping earlier indices
     * ticked but leaving the shown text as it was.
     */
    public void setSelection(int[] selectedIndicies) {
        for (int i = 0; i < checkedItems.length; i++) {
            checkedItems[i] = false;
        }

        for (int index : selectedIndicies) {
            if (index < 0 || index >= checkedItems.length) {
                throw new IllegalArgumentException("Index " + index
                        + " is out of bounds.");
            } else {
                checkedItems[index] = true;
            }
        }
        adapter.clear();
        adapter.add(buildSelectedItemString());
    }

    /**
     * List form of setItems: copies the list into the items array and resets in the same way.
     */
    public void setItems(List<String> items) {

        this.items = items.toArray(new String[items.size()]);
        checkedItems = new boolean[this.items.length];
        adapter.clear();
        adapter.add("");
        Arrays.fill(checkedItems, false);
    }


    public void setMultiAdapter(Context context, String hint, String defaultval) {



    }
}
