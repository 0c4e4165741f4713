package com.mivoro.walid;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

/** The screen behind Home's more-ads card: it loads an ad into its AdView and shows it. */
public class MoreAds extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_ads);

        AdView adView = findViewById(R.id.adView);
        adView.loadAd(Home.adRequest(this));
    }
}
