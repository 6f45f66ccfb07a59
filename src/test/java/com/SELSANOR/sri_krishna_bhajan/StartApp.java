/*
 * Resolves the launcher activity from the package's launch intent, builds it like a normal launch,
 * then walks its content view depth first and prints the text of each TextView it meets.
 */
package com.SELSANOR.sri_krishna_bhajan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test): launches the manifest's launcher activity under Robolectric, as Android
 * does, and prints the texts its screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Returns the intent for the activity marked MAIN and LAUNCHER; with none it is null and
        // the next line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // android.R.id.content is the parent that setContentView fills, so the walk covers the
        // whole layout.
        print(activity.findViewById(android.R.id.content));
    }

    static void print(View view) {
        if (view instanceof ListView) {
            // Rows are created before the ViewGroup branch below recurses, so each list row's text
            // is printed as well.
            shadowOf((ListView) view).populateItems();
        }
        // A Button is a TextView, so button labels print too.
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
