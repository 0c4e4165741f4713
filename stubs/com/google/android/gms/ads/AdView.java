// Stand-in for Google Mobile Ads, which no registry here serves: a banner view for layouts that
// stays empty until loadAd, which makes it show a plain placeholder banner with a word on it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(255, 214, 0));
        setTextColor(Color.BLACK);
        setText("Ad");
    }
}
