/*
 * Finds the launcher activity from the package manager's launch intent rather than by name, starts
 * it, and samples its progress bar while running the main looper until it starts the next screen.
 * The sampled values must include 0, 30, 60 and 90 and end at 100, and the started intent must
 * name Home, which is then built from that intent.
 */
package com.mivoro.walid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void launcherIntentStartsSplashWhichStepsItsBarAndOpensHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        ProgressBar bar = splash.findViewById(R.id.prgLoading);

        Set<Integer> steps = new TreeSet<>();
        Intent[] next = new Intent[1];
        Ui.until(() -> {
            // Sampling on every loop pass catches each step; the TreeSet keeps each value once and
            // sorted, so a failure message lists them in order.
            steps.add(bar.getProgress());
            next[0] = shadowOf(splash).getNextStartedActivity();
            return next[0] != null;
        });

        assertTrue(steps.toString(), steps.containsAll(Set.of(0, 30, 60, 90)));
        assertEquals(100, bar.getProgress());
        assertEquals(Home.class.getName(), next[0].getComponent().getClassName());
        Robolectric.buildActivity(Home.class, next[0]).setup();
    }
}
