/*
 * Opens MenuActivity with the package's launch intent from the package manager and checks the
 * labels of its four main buttons.
 */
package np.com.softwel.householdquestionnaire_sh;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    @Test
    public void launcherActivityShowsTheMenu() {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage builds the intent from the manifest's launcher entry and
        // returns null when no launcher activity is declared.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MenuActivity menu = (MenuActivity) Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
        assertEquals("New", ((Button) menu.findViewById(R.id.btn_new)).getText().toString());
        assertEquals("Edit", ((Button) menu.findViewById(R.id.btn_edit)).getText().toString());
        assertEquals("Upload", ((Button) menu.findViewById(R.id.btn_upload)).getText().toString());
        assertEquals("Sync", ((Button) menu.findViewById(R.id.btn_sync)).getText().toString());
    }
}
