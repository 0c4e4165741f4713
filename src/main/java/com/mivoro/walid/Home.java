/*
 * Runs the start screen. onCreate sets up a custom action bar title, a navigation drawer and four
 * cards; these open in-app screens, other apps or their store pages, the store, a browser or a
 * mail chooser. It then starts push messaging and the ads SDK and settles ad consent: a banner
 * loads at once when a consent status is already stored, and otherwise only after the consent
 * update or the consent form decides it. The static adRequest is shared with AboutApp, so each
 * banner request in both screens reads the same stored status. Back and the exit menu item go to
 * the launcher instead of finishing.
 */
package com.mivoro.walid;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.onesignal.OneSignal;

import java.net.MalformedURLException;
import java.net.URL;

public class Home extends AppCompatActivity {

    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private AdView adView;
    /**
     * Built only in the UNKNOWN consent branch and read by showConsentForm; it stays null until
     * that branch runs.
     */
    ConsentForm consentForm;
    CardView recipesListCard;
    CardView rateMeCard;
    CardView settingsCard;
    CardView moreAdsCard;
    Intent recipesListIntent;
    Intent moreAdsIntent;

    /**
     * Called from the consent form's loaded callback, which can arrive after the activity has
     * begun finishing; showing the form is skipped in that case. It reads the consentForm field,
     * so that field must be assigned before load() starts.
     */
    private void showConsentForm() {
        if (!isFinishing()) {
            Log.d("MainActivity ----- : ", "show ok");
            consentForm.show();
        }
    }

    /**
     * A request that follows the stored consent: a NON_PERSONALIZED choice asks for
     * non-personalized ads.
     */
    static AdRequest adRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Any other status, PERSONALIZED or UNKNOWN, gets a plain request with no network extras.
        if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    /**
     * Back starts the launcher's home screen in a new task instead of calling super, so this
     * activity is not finished and the app stays in the background.
     */
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.home);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        // Same title setup as the about screen: a view with this id must exist in the custom
        // layout, and findViewById runs only after setCustomView has inflated it.
        int actionBarTitleID = getResources().getIdentifier("action_bar_title", "id", getPackageName());

        getSupportActionBar().setCustomView(R.layout.actionbar);
        TextView textViewTitle = findViewById(actionBarTitleID);
        textViewTitle.setText(getString(R.string.app_name));

        this.drawerLayout = findViewById(R.id.activity_main);
        // The toggle ties the drawer to the action bar's up button. Registering it as a drawer
        // listener keeps its icon in step with drawer slides, and syncState then sets the icon
        // from the current open or closed state.
        this.drawerToggle = new ActionBarDrawerToggle(this,
                this.drawerLayout,
                R.string.Open,
                R.string.Close);
        drawerLayout.addDrawerListener(this.drawerToggle);

        this.drawerToggle.syncState();

        // With home-as-up enabled, a tap on that button reaches onOptionsItemSelected, where
        // drawerToggle turns it into opening or closing the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.navigationView = findViewById(R.id.nv);

        this.navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                Intent intent;
                // Each level of this chain excludes one item id. Branches that start their own
                // activity return early. The rest assign intent and share the single
                // start call at the end. An id matching none of them is consumed without launching
                // anything.
                if (menuItem.getItemId() != R.id.homeapp) {
                    if (menuItem.getItemId() != R.id.halawiyatcategory) {
                        if (menuItem.getItemId() != R.id.about) {
                            if (menuItem.getItemId() != R.id.privacyPolicy) {
                                if (menuItem.getItemId() != R.id.rateMe) {
                                    if (menuItem.getItemId() != R.id.mystore) {
                                        if (menuItem.getItemId() != R.id.contactUs) {
                                            if (menuItem.getItemId() != R.id.otherApp1) {
                                                if (menuItem.getItemId() != R.id.otherApp2) {
                                                    if (menuItem.getItemId() != R.id.otherApp3) {
                                                        if (menuItem.getItemId() != R.id.otherApp4) {
                                                            if (menuItem.getItemId() != R.id.otherApp5) {
                                                                return true;
                                                            }
                                                            // getLaunchIntentForPackage gives null when the
                                                            // package is not installed, and the store details
                                                            // page for that package is opened instead. The catch
                                                            // covers a device with no app to handle the store
                                                            // link. The four branches that follow repeat this
                                                            // pattern with other package names.
                                                            Intent fifthAppIntent = Home.this.getPackageManager().getLaunchIntentForPackage("com.example.cookbook.three");
                                                            if (fifthAppIntent != null) {
                                                                fifthAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            } else {
                                                                fifthAppIntent = new Intent(Intent.ACTION_VIEW);
                                                                fifthAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                fifthAppIntent.setData(Uri.parse("market://details?id=com.example.cookbook.three"));
                                                            }
                                                            try {
                                                                Home.this.startActivity(fifthAppIntent);
                                                            } catch (ActivityNotFoundException notFound) {
                                                                Toast.makeText(Home.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                                                            }
                                                            return true;
                                                        }
                                                        Intent fourthAppIntent = Home.this.getPackageManager().getLaunchIntentForPackage("com.example.cookbook.two");
                                                        if (fourthAppIntent != null) {
                                                            fourthAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        } else {
                                                            fourthAppIntent = new Intent(Intent.ACTION_VIEW);
                                                            fourthAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            fourthAppIntent.setData(Uri.parse("market://details?id=com.example.cookbook.two"));
                                                        }
                                                        try {
                                                            Home.this.startActivity(fourthAppIntent);
                                                        } catch (ActivityNotFoundException notFound) {
                                                            Toast.makeText(Home.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                                                        }
                                                        return true;
                                                    }
                                                    Intent thirdAppIntent = Home.this.getPackageManager().getLaunchIntentForPackage("com.example.musicapp");
                                                    if (thirdAppIntent != null) {
                                                        thirdAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    } else {
                                                        thirdAppIntent = new Intent(Intent.ACTION_VIEW);
                                                        thirdAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        thirdAppIntent.setData(Uri.parse("market://details?id=com.example.musicapp"));
                                                    }
                                                    try {
                                                        Home.this.startActivity(thirdAppIntent);
                                                    } catch (ActivityNotFoundException notFound) {
                                                        Toast.makeText(Home.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                                                    }
                                                    return true;
                                                }
                                                Intent secondAppIntent = Home.this.getPackageManager().getLaunchIntentForPackage("com.recipes.marocaines");
                                                if (secondAppIntent != null) {
                                                    secondAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                } else {
                                                    secondAppIntent = new Intent(Intent.ACTION_VIEW);
                                                    secondAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    secondAppIntent.setData(Uri.parse("market://details?id=com.recipes.marocaines"));
                                                }
                                                try {
                                                    Home.this.startActivity(secondAppIntent);
                                                } catch (ActivityNotFoundException notFound) {
                                                    Toast.makeText(Home.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                                                }
                                                return true;
                                            }
                                            Intent firstAppIntent = Home.this.getPackageManager().getLaunchIntentForPackage("com.example.cookbook.one");
                                            if (firstAppIntent != null) {
                                                firstAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            } else {
                                                firstAppIntent = new Intent(Intent.ACTION_VIEW);
                                                firstAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                firstAppIntent.setData(Uri.parse("market://details?id=com.example.cookbook.one"));
                                            }
                                            try {
                                                Home.this.startActivity(firstAppIntent);
                                            } catch (ActivityNotFoundException notFound) {
                                                Toast.makeText(Home.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                                            }
                                            return true;
                                        }
                                        // Contact item: a send intent preset with recipient,
                                        // subject and greeting is wrapped in a chooser and
                                        // assigned to intent, so the shared start call below
                                        // launches it.
                                        Intent feedbackIntent = new Intent(Intent.ACTION_SEND);
                                        feedbackIntent.setType("text/email");
                                        feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                                        feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, Home.this.getString(R.string.Feedback));
                                        feedbackIntent.putExtra(Intent.EXTRA_TEXT, "" + Home.this.getString(R.string.Dear));
                                        intent = Intent.createChooser(feedbackIntent, Home.this.getString(R.string.send_feedback));
                                    } else {
                                        // Store item: opens a store search for the publisher's
                                        // apps, also launched by the shared start call.
                                        intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse("market://search?q=pub:Sample Studio"));
                                    }
                                } else {
                                    // Rate item: the store page is built from getPackageName, so
                                    // it always points at the package that is actually installed.
                                    Uri uri = Uri.parse("market://details?id=" + Home.this.getPackageName());
                                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
                                    try {
                                        Home.this.startActivity(rateIntent);
                                    } catch (ActivityNotFoundException notFound) {
                                        Toast.makeText(Home.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                                    }
                                    return true;
                                }
                            } else {
                                // Privacy item: opens a web page; when no browser is present it
                                // shows no_browser_web rather than the store message used
                                // elsewhere.
                                Uri privacyUri = Uri.parse("https://about.example/");
                                Intent privacyIntent = new Intent(Intent.ACTION_VIEW, privacyUri);
                                try {
                                    Home.this.startActivity(privacyIntent);
                                } catch (ActivityNotFoundException notFound) {
                                    Toast.makeText(Home.this, R.string.no_browser_web, Toast.LENGTH_SHORT).show();
                                }
                                return true;
                            }
                        } else {
                            intent = new Intent(Home.this, AboutApp.class);
                        }
                    } else {
                        // The halawiyatcategory item opens the same recipe list screen as the
                        // recipes card.
                        intent = new Intent(Home.this, RecipesList.class);
                    }
                } else {
                    intent = new Intent(Home.this, Home.class);
                }
                // Shared launch for the home, recipes, about, contact and store search items; a
                // failure in any of them shows the couldnt_launch_market message.
                try {
                    Home.this.startActivity(intent);
                } catch (ActivityNotFoundException notFound) {
                    Toast.makeText(Home.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });


        recipesListCard = findViewById(R.id.recipesList);
        rateMeCard = findViewById(R.id.rateMe);
        settingsCard = findViewById(R.id.settings);
        moreAdsCard = findViewById(R.id.moreAds);

        // Both intents are built once here and reused on every click of their cards.
        recipesListIntent = new Intent(this, RecipesList.class);
        moreAdsIntent = new Intent(this, MoreAds.class);

        recipesListCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(recipesListIntent);
            }
        });

        rateMeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the drawer's rate item: the store page for this app's own package.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException notFound) {
                    Toast.makeText(Home.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                }
            }
        });

        settingsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This card opens the same external package as the otherApp1 drawer item, with the
                // same store fallback.
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.example.cookbook.one");
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=com.example.cookbook.one"));
                }
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException notFound) {
                    Toast.makeText(Home.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                }
            }
        });

        moreAdsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(moreAdsIntent);
            }
        });


        // Push messaging is given the context first and its app id second.
        OneSignal.initWithContext(this);

        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        // The completion callback is empty and the ad request below does not wait for it. While
        // consent is unknown, no ad is asked for until the consent callbacks below settle it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        this.adView = findViewById(R.id.adView);
        // This check uses the status stored on an earlier launch, before the update below has
        // returned. If the update later changes the status, this banner keeps the request it was
        // already loaded with.
        if (ConsentInformation.getInstance(this).getConsentStatus() != ConsentStatus.UNKNOWN) {
            this.adView.loadAd(adRequest(this));
        }

        // The update reports back through the callbacks below; after it, only those callbacks
        // store a status or load a banner.
        ConsentInformation.getInstance(this).requestConsentInfoUpdate(new String[]{"YOUR_PUBLISHER_ID"}, new ConsentInfoUpdateListener() {
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // A failed update only logs, so when no status was stored before, no banner loads
                // on this launch.
                Log.d("MainActivity ----- : ", "onFailedToUpdateConsentInfo");
                Log.d("MainActivity ----- : ", errorDescription);
            }

            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.d("MainActivity ----- : ", "onConsentInfoUpdated");
                // PERSONALIZED and NON_PERSONALIZED are stored again without loading a banner.
                // UNKNOWN with an EEA or unknown location shows the consent form. UNKNOWN
                // elsewhere is stored as PERSONALIZED and loads the banner.
                if (consentStatus != ConsentStatus.PERSONALIZED) {
                    if (consentStatus != ConsentStatus.NON_PERSONALIZED) {
                        if (consentStatus == ConsentStatus.UNKNOWN) {
                            Log.d("MainActivity ----- : ", "UNKNOWN");
                            // This location check decides between asking through the form and
                            // storing PERSONALIZED without asking.
                            if (ConsentInformation.getInstance(Home.this).isRequestLocationInEeaOrUnknown()) {

                                URL privacyUrl = null;
                                try {

                                    privacyUrl = new URL("https://policy.example/app-privacy-policy");
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                }
                                // The builder takes the activity and the privacy policy URL; the
                                // two calls after the listener make the form offer both the
                                // personalized and the non-personalized choice.
                                ConsentForm.Builder builder = new ConsentForm.Builder(Home.this, privacyUrl);
                                builder.withListener(new ConsentFormListener() {
                                    @Override
                                    public void onConsentFormLoaded() {
                                        Log.d("MainActivity ----- : ", "onConsentFormLoaded");
                                        // Loading is asynchronous, so the form is shown only from
                                        // this callback, and only after the finishing check in
                                        // showConsentForm.
                                        Home.this.showConsentForm();
                                    }

                                    @Override
                                    public void onConsentFormOpened() {
                                        Log.d("MainActivity ----- : ", "onConsentFormOpened");
                                    }

                                    @Override
                                    public void onConsentFormClosed(ConsentStatus consentStatus,
                                                                    Boolean userPrefersAdFree) {
                                        Log.d("MainActivity ----- : ", "onConsentFormClosed");
                                        // adRequest reads the stored status and not this
                                        // callback's consentStatus or userPrefersAdFree arguments,
                                        // which go unused here.
                                        Home.this.adView.loadAd(adRequest(Home.this));
                                    }

                                    @Override
                                    public void onConsentFormError(String errorDescription) {
                                        // A form error only logs and loads no banner here.
                                        Log.d("MainActivity ----- : ", "onConsentFormError");
                                        Log.d("MainActivity ----- : ", errorDescription);
                                    }
                                });
                                builder.withPersonalizedAdsOption();
                                builder.withNonPersonalizedAdsOption();
                                // The field is set before load() so that showConsentForm finds the
                                // built form when the loaded callback fires.
                                Home.this.consentForm = builder.build();
                                consentForm.load();
                                return;
                            }
                            Log.d("MainActivity ----- : ", "PERSONALIZED else");

                            // Outside the EEA with an unknown status, PERSONALIZED is stored as
                            // the choice and the banner loads with a plain request.
                            ConsentInformation.getInstance(Home.this).setConsentStatus(
                                    ConsentStatus.PERSONALIZED);
                            Home.this.adView.loadAd(adRequest(Home.this));
                            return;
                        }
                        // A status that matches none of the three checks returns without storing
                        // anything or loading a banner.
                        return;
                    }
                    Log.d("MainActivity ----- : ", "NON_PERSONALIZED");

                    // Neither this branch nor the PERSONALIZED one below loads a banner; the
                    // stored status takes effect on the next call to adRequest.
                    ConsentInformation.getInstance(Home.this).setConsentStatus(
                            ConsentStatus.NON_PERSONALIZED);
                    return;
                }
                Log.d("MainActivity ----- : ", "PERSONALIZED");

                ConsentInformation.getInstance(Home.this).setConsentStatus(ConsentStatus.PERSONALIZED);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.option_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        /**
         * here you receive the menu item shown in the menu/option
         * menu and do onclick on it
         */

        Intent intent;

        // About opens the about screen. Exit starts the launcher's home screen without finishing
        // this activity, just as onBackPressed does.
        switch (item.getItemId()) {
            case R.id.about:
                intent = new Intent(this, AboutApp.class);
                startActivity(intent);
                return true;
            case R.id.exit:
                intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
        }

        // Items not handled above, such as the home-as-up button, go to drawerToggle, which opens
        // or closes the drawer and reports the item as handled.
        if (this.drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
