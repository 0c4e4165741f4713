/*
 * Shows the app's about screen. onCreate puts a custom title bar with an up arrow in the action
 * bar, renders a fixed HTML string into a text view and loads a banner ad. The banner's request
 * comes from Home.adRequest, so it follows the same stored consent status as the start screen. The
 * options menu closes the screen on the up arrow or opens a share chooser with a text from
 * resources.
 */
package com.mivoro.walid;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AboutApp extends AppCompatActivity {

    TextView aboutTextView;
    private AdView adView;
    String aboutHtml = "<br /><br />هو تطبيق مجاني و متجدد يعمل من دون أنترنيت , يحتوي على مجموعة كبيرة من وصفات الطبخ مقدمة من الشاف أم وليد على الطريقة الجزائرية.<br /><br />المرجو تقييم التطبيق بخمسة نجوم ***** و شكرا&copy; جميع الحقوق محفوظة &copy;<br /><br />Example Apps &copy; 2020 <br /><br />";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_app);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        // The title view id is looked up by name at runtime, so the custom action bar layout set
        // below must contain a view with that id; otherwise textViewTitle is null and setText
        // throws.
        int actionBarTitleID = getResources().getIdentifier("action_bar_title", "id", getPackageName());

        // The custom view is set before findViewById runs, so the title view has been inflated by
        // the time it is searched for.
        getSupportActionBar().setCustomView(R.layout.actionbar);
        TextView textViewTitle = findViewById(actionBarTitleID);
        textViewTitle.setText(getString(R.string.about_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        aboutTextView = findViewById(R.id.txtAbout);
        aboutTextView.setText(Html.fromHtml(aboutHtml));

        adView = findViewById(R.id.adView);
        AdRequest adRequest = Home.adRequest(this);
        adView.loadAd(adRequest);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.mShare:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.text_share_button));
                startActivity(Intent.createChooser(shareIntent, getString(R.string.title_share_button)));
                // The share case breaks instead of returning true, so it also reaches the
                // superclass handler, and that handler's result is returned.
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
