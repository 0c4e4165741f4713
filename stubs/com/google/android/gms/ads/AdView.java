// Stand-in for Google Mobile Ads, which no registry here serves: a banner view for layouts that
// stays empty until loadAd, which makes it show a plain placeholder banner with a word on it,
// saying so when the request asks the AdMob network for non-personalized ads ("npa" = "1").
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(255, 214, 0));
        setTextColor(Color.BLACK);
        Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
        setText(extras != null && "1".equals(extras.getString("npa")) ? "Non-personalized ad" : "Ad");
    }
}
