package com.mivoro.walid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** What the tests do as a user would: wait for a screen, pick drawer and menu items, press back. */
final class Ui {

    /** Runs the main looper while the app's AsyncTasks work on their own threads. */
    static void until(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Picks an item of the screen's drawer and returns the intent that it started. */
    static Intent drawerItem(Activity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nv)).getMenu().performIdentifierAction(id, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String target(Intent intent) {
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    /** Every drawer item, each promoted app both missing (its store page) and installed. */
    static void checkDrawer(Activity activity, String privacyUrl, String... otherApps) {
        assertEquals(Home.class.getName(), target(drawerItem(activity, R.id.homeapp)));
        assertEquals(RecipesList.class.getName(), target(drawerItem(activity, R.id.halawiyatcategory)));
        assertEquals(AboutApp.class.getName(), target(drawerItem(activity, R.id.about)));
        assertEquals(privacyUrl, target(drawerItem(activity, R.id.privacyPolicy)));
        assertEquals("market://details?id=com.mivoro.walid", target(drawerItem(activity, R.id.rateMe)));
        assertEquals("market://search?q=pub:Sample Studio", target(drawerItem(activity, R.id.mystore)));
        Intent mail = drawerItem(activity, R.id.contactUs).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // With no browser and no store app, the links that need one say so instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertNull(drawerItem(activity, R.id.privacyPolicy));
        assertEquals(activity.getString(R.string.no_browser_web), ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.rateMe, R.id.mystore, R.id.otherApp1}) {
            ShadowToast.reset();
            assertNull(drawerItem(activity, id));
            assertEquals(activity.getString(R.string.couldnt_launch_market), ShadowToast.getTextOfLatestToast());
        }
        shadowOf(activity.getApplication()).checkActivities(false);

        int[] items = {R.id.otherApp1, R.id.otherApp2, R.id.otherApp3, R.id.otherApp4, R.id.otherApp5};
        for (int i = 0; i < items.length; i++) {
            assertEquals("market://details?id=" + otherApps[i], target(drawerItem(activity, items[i])));
            install(otherApps[i]);
            assertEquals(otherApps[i] + ".Main", target(drawerItem(activity, items[i])));
        }
    }

    /** The options menu opens About or leaves for the launcher, and so does back. */
    static void checkMenuAndBack(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.about);
        assertEquals(AboutApp.class.getName(), target(shadowOf(activity).getNextStartedActivity()));
        shadowOf(activity).clickMenuItem(R.id.exit);
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        activity.onBackPressed();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }

    /** Installs an app with a launcher activity. */
    static void install(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }
}
