/*
 * Starts the About screen under Robolectric and checks it from top to bottom: the custom
 * action-bar title, the about text, the banner, the share menu item and the up button. The share
 * check reads the chooser intent and then the share intent wrapped inside it, comparing their
 * title and text with the app's own strings.
 */
package com.mivoro.walid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutAppTest {

    @Test
    public void showsItsTitleAndTextSharesAndClosesOnUp() {
        AboutApp about = Robolectric.buildActivity(AboutApp.class).setup().get();
        assertEquals(about.getString(R.string.about_title),
                ((TextView) about.findViewById(R.id.action_bar_title)).getText().toString());
        String text = ((TextView) about.findViewById(R.id.txtAbout)).getText().toString();
        assertTrue(text.contains("© جميع الحقوق محفوظة ©"));
        // No "<br" left in the text shows the markup was turned into line breaks rather than shown
        // as written.
        assertFalse(text.contains("<br"));
        assertEquals("Ad", ((AdView) about.findViewById(R.id.adView)).getText().toString());

        shadowOf(about).clickMenuItem(R.id.mShare);
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(about.getString(R.string.title_share_button), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(about.getString(R.string.text_share_button), share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(about).clickMenuItem(android.R.id.home);
        // Up finishes this screen instead of starting another one.
        assertTrue(about.isFinishing());
    }
}
