/*
 * Drives the Home screen under Robolectric: its action bar, banner and drawer toggle, each card's
 * target with and without a store app, the drawer and options menu through the shared Ui helpers,
 * and the consent flow. The consent status lives in the app's shared preferences, so a status
 * stored before start decides whether Home shows the form, and a choice made on one start still
 * holds on the next. start() builds Home through its whole lifecycle and then drains the main
 * looper, so posted work such as the consent update has run before the test looks.
 */
package com.mivoro.walid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static Home start() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // The consent update answers through a post on the main looper, so the form or the banner
        // request only happens once this idle runs it.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void opensWithItsTitleALoadedBannerAndTheDrawerToggle() {
        // Storing a personalized choice first lets Home skip the form and load an ordinary banner
        // at once, which is why "Ad" is expected below.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
        Home home = start();
        TextView title = home.findViewById(R.id.action_bar_title);
        assertEquals(home.getString(R.string.app_name), title.getText().toString());
        // The action bar shows only the custom title view and the up arrow.
        assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP,
                home.getSupportActionBar().getDisplayOptions());
        assertEquals("Ad", ((AdView) home.findViewById(R.id.adView)).getText().toString());

        // android.R.id.home is the up arrow, which on Home opens the drawer instead of leaving.
        shadowOf(home).clickMenuItem(android.R.id.home);
        // Robolectric draws no frames: the drawer's slide is finished by hand, as a frame would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout drawer = home.findViewById(R.id.activity_main);
        // computeScroll advances the drawer's slide as a drawn frame would; the idle after it
        // delivers the resulting open state.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void eachCardReachesItsTarget() {
        Home home = start();
        home.findViewById(R.id.recipesList).performClick();
        assertEquals(RecipesList.class.getName(), Ui.target(shadowOf(home).getNextStartedActivity()));
        // The rate card opens this app's own store page, and the settings card another app's store
        // page while that app is not installed.
        home.findViewById(R.id.rateMe).performClick();
        assertEquals("market://details?id=com.mivoro.walid", Ui.target(shadowOf(home).getNextStartedActivity()));
        home.findViewById(R.id.settings).performClick();
        assertEquals("market://details?id=com.example.cookbook.one", Ui.target(shadowOf(home).getNextStartedActivity()));

        // With no store app, the two store cards say so instead.
        shadowOf(home.getApplication()).checkActivities(true);
        // With activity checking on, starting an intent that nothing resolves fails, and the toast
        // shows the card handled that failure.
        home.findViewById(R.id.rateMe).performClick();
        assertEquals(home.getString(R.string.couldnt_launch_market), ShadowToast.getTextOfLatestToast());
        // Clearing the toast keeps the next assertion from passing on the rate card's toast.
        ShadowToast.reset();
        home.findViewById(R.id.settings).performClick();
        assertEquals(home.getString(R.string.couldnt_launch_market), ShadowToast.getTextOfLatestToast());
        // Turning the check off restores Robolectric's default, under which any started intent is
        // recorded, so the later clicks start activities again.
        shadowOf(home.getApplication()).checkActivities(false);

        // Once the other app has a launcher activity, the settings card opens that app directly
        // instead of its store page.
        Ui.install("com.example.cookbook.one");
        home.findViewById(R.id.settings).performClick();
        assertEquals("com.example.cookbook.one.Main", Ui.target(shadowOf(home).getNextStartedActivity()));

        home.findViewById(R.id.moreAds).performClick();
        Intent moreAds = shadowOf(home).getNextStartedActivity();
        // The screen is built from the intent Home started, so the banner checked is the one on
        // the screen really reached.
        MoreAds screen = Robolectric.buildActivity(MoreAds.class, moreAds).setup().get();
        assertEquals("Ad", ((AdView) screen.findViewById(R.id.adView)).getText().toString());
    }

    @Test
    public void drawerItemsReachTheirTargets() {
        // The privacy address and the five promoted packages are the ones Home's drawer links to,
        // in the order of its items.
        Ui.checkDrawer(start(), "https://about.example/", "com.example.cookbook.one", "com.recipes.marocaines",
                "com.example.musicapp", "com.example.cookbook.two", "com.example.cookbook.three");
    }

    @Test
    public void optionsMenuAndBackReachTheirTargets() {
        Ui.checkMenuAndBack(start());
    }

    @Test
    public void firstStartAsksForConsentAndTheChoiceHoldsOnTheNextStart() throws Exception {
        // No consent was stored before this test, so the status is unknown and Home shows the
        // form.
        Home home = start();
        // No ad is asked for before the user has chosen.
        assertEquals("", banner(home));
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(form);
        // The consent form shows the privacy address as its message, so this checks which address
        // Home passes to the form.
        assertTrue(shadowOf(form).getMessage().toString().contains("https://policy.example/app-privacy-policy"));
        // The negative button stores the non-personalized choice and reports the form closed,
        // after which Home loads a non-personalized banner.
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConsentStatus.NON_PERSONALIZED, storedConsent(home));
        assertEquals("Non-personalized ad", banner(home));

        // Clearing the recorded dialogs means a null below proves the second start showed no form.
        ShadowAlertDialog.reset();
        assertEquals("Non-personalized ad", banner(start()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(ConsentStatus.NON_PERSONALIZED, storedConsent(home));
        // RecipesList reads the same stored choice, so its banner is non-personalized too.
        RecipesList list = Robolectric.buildActivity(RecipesList.class).setup().get();
        assertEquals("Non-personalized ad", banner(list));
        // Waiting for the list's load to end keeps its background task from outliving the test.
        Ui.until(() -> list.loadingBar.getVisibility() == View.GONE);
    }

    private static String banner(Activity screen) {
        return ((AdView) screen.findViewById(R.id.adView)).getText().toString();
    }

    private static ConsentStatus storedConsent(Home home) {
        // The one-element array lets the anonymous listener hand back a result; the status is
        // posted to the main looper, so the idle below delivers it before it is read.
        ConsentStatus[] status = new ConsentStatus[1];
        ConsentInformation.getInstance(home).requestConsentInfoUpdate(new String[]{"publisher"},
                new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        status[0] = consentStatus;
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        return status[0];
    }
}
