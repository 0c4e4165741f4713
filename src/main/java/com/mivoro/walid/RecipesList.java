/*
 * Shows a searchable list of recipes read from a local database, with a navigation drawer and an
 * options menu that open other screens, other apps and store pages, plus a banner ad and an
 * interstitial ad. onCreate prepares and opens the database and starts a LoadRecipesTask; its
 * background step calls loadRecipes with the current query field and builds four parallel arrays,
 * which are swapped in on the UI thread and read by RecipeAdapter by row position. onPostExecute
 * then shows either the list or the alert text and closes the database, so the search button
 * reopens the database before it starts each new task. Clicking a row passes recipeIds at that
 * position to RecipeDetail.
 */
package com.mivoro.walid;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.util.ArrayList;

public class RecipesList extends AppCompatActivity {

    /**
     * Opened in onCreate and again on each search click, and closed at the end of each
     * LoadRecipesTask.
     */
    RecipeDatabase database;
    /**
     * Each row is read by loadRecipes as id, name, image resource name and time, at indices 0 to
     * 3.
     */
    ArrayList<ArrayList<Object>> recipeRows;
    /**
     * The four recipe arrays are static so the static RecipeAdapter can read them. They are
     * parallel: index i in each belongs to list row i. They are replaced only together, on the UI
     * thread.
     */
    static int[] recipeIds;
    static String[] recipeNames ;
    static String[] recipeImages ;
    static String[] recipeTimes ;
    ListView recipesListView;
    RecipeAdapter adapter;
    /**
     * Empty at start, so the first load passes an empty string to getRecipes; each search click
     * overwrites it with the search box text before a new task starts.
     */
    String query = "";
    ImageView  searchNavIcon;
    LinearLayout searchForm;
    Button searchButton;
    EditText searchEdit;
    ProgressBar loadingBar;
    TextView alertText;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private NavigationView navigationView;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Static, so the count carries across instances of this activity for as long as the process
     * lives.
     */
    private static int adCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipes_list);

        ActionBar barAction = getSupportActionBar();
        // show a custom view in the action bar
        barAction.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // use the custom action bar layout
        barAction.setCustomView(R.layout.actionbar);

        // The title view comes from the custom action bar layout set just above, so its id is
        // resolved by name at run time; the lookup must come after setCustomView.
        TextView textTitle = findViewById(getResources().getIdentifier("action_bar_title", "id", getPackageName()));
        textTitle.setText(getString(R.string.app_name));


        database = new RecipeDatabase(RecipesList.this);
        adapter = new RecipeAdapter(RecipesList.this);

        searchNavIcon = findViewById(R.id.imgSearchNav);
        searchButton = findViewById(R.id.btnSearch);
        searchEdit = findViewById(R.id.edtSearch);
        searchForm = findViewById(R.id.lytSearchForm);
        recipesListView = findViewById(R.id.listRecipes);
        loadingBar = findViewById(R.id.prgLoading);
        alertText = findViewById(R.id.txtAlert);

        // Create the database on the system
        try {

            // createDatabase must run before openDatabase. An IOException becomes an Error that
            // nothing here catches, so the activity's creation stops.
            database.createDatabase();

        } catch (IOException ioe) {

            throw new Error("Unable to create database");

        }

        // Open the database for access
        try {

            // A SQLException is rethrown unchanged, so a failed open also ends onCreate before the
            // first load starts.
            database.openDatabase();

        } catch (SQLException sqle) {

            throw sqle;

        }

        // Fetches the recipes from the database.
        // Displays the fetched rows into the ListView
        new LoadRecipesTask().execute();

        // sets on item click listener to handle list row item click events
        recipesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // position indexes recipeIds directly, which matches the adapter's rows because
            // getView reads the same arrays by the same position.
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Opens RecipeDetail for the recipe at that row
                Intent intent = new Intent(RecipesList.this, RecipeDetail.class);
                intent.putExtra("id_for_detail", recipeIds[position]);
                startActivity(intent);

            }

        });

        // Sets a click listener for the search navigation icon.
        searchNavIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Toggles the search form; the icon shows nav_down while the form is open and
                // nav_up while it is hidden.
                if (searchForm.getVisibility() == View.GONE) {

                    searchForm.setVisibility(View.VISIBLE);
                    searchNavIcon.setImageResource(R.drawable.nav_down);

                } else {

                    searchForm.setVisibility(View.GONE);
                    searchNavIcon.setImageResource(R.drawable.nav_up);

                }

            }

        });

        // Sets a click listener for the search button
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // fetch the search query
                query = searchEdit.getText().toString();

                // Open the database for access
                try {

                    // The previous task's onPostExecute closed the database, so it has to be
                    // opened again before the next load.
                    database.openDatabase();

                } catch (SQLException sqle) {

                    throw sqle;

                }

                // A new task is built for each click, because an AsyncTask can be executed only
                // once; its constructor shows the loading bar right away on the UI thread.
                new LoadRecipesTask().execute();

            }

        });

        // The completion listener is empty, and the ad loads below do not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });

        adView = findViewById(R.id.adView);

        // One request from Home.adRequest is used for both the banner and the interstitial.
        AdRequest adRequest = Home.adRequest(this);
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(RecipesList.this);
        interstitialAd.setAdUnitId(getString(R.string.team_dz_interstitial));
        interstitialAd.loadAd(adRequest);

        // Each time an interstitial finishes loading, maybeShowAd advances the shared counter and
        // may show the ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                maybeShowAd();
            }
        });

        //here the slider menu
        drawerLayout=findViewById(R.id.activity_main);
        // The toggle is registered as a drawer listener and synced, so the action bar indicator
        // matches the drawer's open or closed state.
        drawerToggle=new ActionBarDrawerToggle(this, drawerLayout,R.string.Open,R.string.Close);

        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Enables the home button; its clicks reach onOptionsItemSelected, which passes them to
        // drawerToggle.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        navigationView=findViewById(R.id.nv);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                Intent intent;
                // Cases that break fall through to the final return true, so every branch reports
                // the item as handled.
                switch (menuItem.getItemId())
                {
                    // Starts a new RecipesList on top of this one instead of reusing the current
                    // instance.
                    case R.id.halawiyatcategory:intent= new Intent(RecipesList.this,RecipesList.class); startActivity(intent); break;
                    case R.id.about: intent= new Intent(RecipesList.this, AboutApp.class); startActivity(intent); break;
                    case R.id.homeapp:intent= new Intent(RecipesList.this, Home.class);  startActivity(intent); break;

                    // Builds an ACTION_SEND intent with a prefilled recipient, subject and body,
                    // and wraps it in a chooser so the user picks the app.
                    case R.id.contactUs: intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/email");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, RecipesList.this.getString(R.string.Feedback));
                    intent.putExtra(Intent.EXTRA_TEXT, "" + RecipesList.this.getString(R.string.Dear));
                    startActivity(Intent.createChooser(intent,RecipesList.this.getString(R.string.send_feedback)));
                    break;
                    case R.id.rateMe:
                        // Go to Google Play
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(RecipesList.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    case R.id.mystore:
                        intent = new Intent(Intent.ACTION_VIEW);
                        // Opens a store search by publisher; failure is handled with the same
                        // toast as the rate item.
                        intent.setData(Uri.parse("market://search?q=pub:Sample Studio"));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(RecipesList.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.privacyPolicy:
                        // go to web site
                        Uri url = Uri.parse("https://privacy.example/");
                        // If no app can view the web link, a no-browser toast is shown.
                        Intent goToWebsite = new Intent(Intent.ACTION_VIEW, url);
                        try {
                            startActivity(goToWebsite);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(RecipesList.this, R.string.no_browser_web, Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    case R.id.otherApp1:
                        // Open the other app, or its store page if it is not installed
                        Intent other = getPackageManager().getLaunchIntentForPackage("com.example.otherapp1");

                        if (other != null) {
                            other.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            other = new Intent(Intent.ACTION_VIEW);
                            other.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            other.setData(Uri.parse("market://details?id=com.example.otherapp1"));
                        }
                        try {
                            startActivity(other);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(RecipesList.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    case R.id.otherApp2:
                        // Open the other app, or its store page if it is not installed
                        Intent other2 = getPackageManager().getLaunchIntentForPackage("com.example.otherapp2");

                        if (other2 != null) {
                            other2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            other2 = new Intent(Intent.ACTION_VIEW);
                            other2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            other2.setData(Uri.parse("market://details?id=com.example.otherapp2"));
                        }
                        try {
                            startActivity(other2);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(RecipesList.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    case R.id.otherApp3:
                        // Open the other app, or its store page if it is not installed
                        Intent other3 = getPackageManager().getLaunchIntentForPackage("com.example.otherapp3");

                        if (other3 != null) {
                            other3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            other3 = new Intent(Intent.ACTION_VIEW);
                            other3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            other3.setData(Uri.parse("market://details?id=com.example.otherapp3"));
                        }
                        try {
                            startActivity(other3);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(RecipesList.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                        }
                        return true;

                    case R.id.otherApp4:
                        // Open the other app, or its store page if it is not installed
                        Intent other4 = getPackageManager().getLaunchIntentForPackage("com.example.otherapp4");

                        if (other4 != null) {
                            other4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            other4 = new Intent(Intent.ACTION_VIEW);
                            other4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            other4.setData(Uri.parse("market://details?id=com.example.otherapp4"));
                        }
                        try {
                            startActivity(other4);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(RecipesList.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    case R.id.otherApp5:
                        // Open the other app, or its store page if it is not installed
                        Intent other5 = getPackageManager().getLaunchIntentForPackage("com.example.otherapp5");

                        if (other5 != null) {
                            other5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            other5 = new Intent(Intent.ACTION_VIEW);
                            other5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            other5.setData(Uri.parse("market://details?id=com.example.otherapp5"));
                        }
                        try {
                            startActivity(other5);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(RecipesList.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                        }
                        return true;




                }
                return true;
            }
        });


    }



    /**
     * Called from the interstitial's onAdLoaded. The counter moves only when an ad is already
     * loaded.
     */
    public void maybeShowAd() {
        // Only show the interstitial every fourth time
        if (interstitialAd.isLoaded()) {
            // Pre-increment: from 0, loads one to three raise the counter to 1, 2 and 3 without
            // showing anything; the fourth makes it 4, resets it to 0 and shows the ad.
            if (++adCounter >= 4) {
                adCounter = 0;
                interstitialAd.show();
            }
        }
    }

    /**
     * Runs on the background thread of LoadRecipesTask. The four arrays are filled there and
     * replaced together on the UI thread, where the adapter reads them, before onPostExecute runs,
     * so they always have the same length. Zero rows gives zero-length arrays, not null.
     */
    public void loadRecipes(String query) {



        // store the rows of the query
        recipeRows = database.getRecipes(query);

        // allocate the result arrays
        final int[] ids = new int[recipeRows.size()];
        final String[] names = new String[recipeRows.size()];
        final String[] images = new String[recipeRows.size()];
        final String[] times = new String[recipeRows.size()];

        for (int i = 0; i < recipeRows.size(); i++) {

            ArrayList<Object> row = recipeRows.get(i);
            // Column 0 is parsed from its text, so any object whose toString is an integer works.
            // Text that is not an integer throws NumberFormatException on the background thread.
            ids[i] = Integer.parseInt(row.get(0).toString());
            names[i] = row.get(1).toString();
            // Trimmed because getView uses this value as a raw resource name, and surrounding
            // whitespace would make that lookup fail.
            images[i] = row.get(2).toString().trim();
            times[i] = row.get(3).toString();

        }

        // notifyDataSetChanged makes a ListView that already has this adapter redraw with the new
        // arrays, which matters for searches after the first load.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recipeIds = ids;
                recipeNames = names;
                recipeImages = images;
                recipeTimes = times;
                adapter.notifyDataSetChanged();
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Back sends the user to the launcher home screen instead of finishing this activity, so
        // it stays in the back stack.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only calls super; the list and its arrays are kept as they are.
        super.onConfigurationChanged(newConfig);
    }

    //here options menu after slider menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // inflate the menu. this adds items to action bar if its present.
        getMenuInflater().inflate(R.menu.option_menu,menu);
        // The inflated option_menu items are handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    // handle button activities here

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId())
        {
            case R.id.about:
                intent= new Intent(this, AboutApp.class);
                startActivity(intent);
                return true;
            // Exit opens the home screen with FLAG_ACTIVITY_CLEAR_TOP; this activity is not
            // finished.
            case R.id.exit:
                intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
        }
        // Checked after the switch, so about and exit are handled first; the toggle handles the
        // home button and opens or closes the drawer.
        if (drawerToggle.onOptionsItemSelected(item))
        {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * An extension of BaseAdapter that will be used to provide
     * a custom UI for the rows in the ListView.
     */
    static class RecipeAdapter extends BaseAdapter {

        // Layout inflater object
        private LayoutInflater inflater;

        // Holds the views of a row so they can be reused
        static class ViewHolder {
            TextView title;
            TextView readyIn;
            ImageView preview;
        }

        // Context of the app
        private Context context;

        // constructs the class. Initialize the inflater and context
       public RecipeAdapter(Context context) {
           inflater = LayoutInflater.from(context);
           this.context = context;
       }

        @Override
        public int getCount() {
           // The count comes from recipeNames, and the other arrays have the same length because
           // all four are replaced together.
           return recipeNames.length;
       }

       @Override
        public Object getItem(int position) {
          // Returns the boxed position itself, not recipe data; callers use the static arrays
          // instead.
          return position;
        }

       @Override
       public long getItemId(int position) {
          return position;
      }

       @Override
        public View getView(int position, View convertView, ViewGroup parent) {

          ViewHolder holder;

          // A null convertView means no row can be recycled, so a row is inflated and its child
          // views are looked up once and stored in the tag; recycled rows reuse the stored holder.
          if(convertView == null) {
              convertView = inflater.inflate(R.layout.row, null);
              holder = new ViewHolder();

               // Initialize the appropriate components in the UI
               holder.title = convertView.findViewById(R.id.txtRecipeName);
               holder.readyIn = convertView.findViewById(R.id.txtReadyIn);
               holder.preview = convertView.findViewById(R.id.imgPreview);

               // binds the ViewHolder class into convertView.
               convertView.setTag(holder);

          } else {

               holder = (ViewHolder) convertView.getTag();

          }



           // Sets the title and ready in time of recipe
          holder.title.setText(recipeNames[position]);
          // The cooking time is shown after a fixed label prefix.
          holder.readyIn.setText("وقت الطبخ : " + recipeTimes[position]);

           // Get the image id and sets the preview
           int id = context.getResources().getIdentifier(recipeImages[position], "raw",
             context.getPackageName());
          holder.preview.setImageResource(id);

          return convertView;
       }

        @Override
       // reloads the listview when necessary
        public void notifyDataSetChanged() {
          // Only calls super, which tells attached views to redraw from the current arrays.
          super.notifyDataSetChanged();
       }

    }

    /**
     * Non-static inner class, so it reads and writes the activity's fields (query, loadingBar,
     * alertText, recipesListView, database).
     */
    public class LoadRecipesTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the thread that creates the task, which here is always the UI thread (onCreate
         * or a search click). It shows the loading bar and hides any earlier alert, but only when
         * the bar is not already showing.
         */
        LoadRecipesTask() {

            // Shows the loading background
            if(!loadingBar.isShown()) {

                loadingBar.setVisibility(View.VISIBLE);
                alertText.setVisibility(View.GONE);

            }


        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {

            // loads the recipes from the database
            loadRecipes(query);

            return null;
        }

        @Override
        protected void onPostExecute(Void params) {

            // Hides the loading background screen
            loadingBar.setVisibility(View.GONE);

            // If the query returned something, then load the ListView
            // with those rows.
            if(recipeIds.length > 0) {

                // Displays the recipes
                recipesListView.setVisibility(View.VISIBLE);
                // Setting the adapter again reattaches it and rebuilds the rows from the new
                // arrays.
                recipesListView.setAdapter(adapter);

            // Otherwise, display a message saying the query didn't return anything
            } else {

                // Hides the rows of the previous query, which would otherwise stay beside the alert
                recipesListView.setVisibility(View.GONE);
                alertText.setVisibility(View.VISIBLE);

            }

            // closes the database
            database.close();

        }

    }


}
