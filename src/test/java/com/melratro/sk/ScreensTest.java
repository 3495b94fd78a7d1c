/*
 * Robolectric checks that each screen inflates its layout. They also check that the About screen's
 * rate card starts a store page only when an installed activity can show market links.
 */
package com.melratro.sk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void eachScreenStartsWithItsLayout() {
        AreaCodesActivity areaCodes = Robolectric.setupActivity(AreaCodesActivity.class);
        assertNotNull(areaCodes.ccp);
        assertNotNull(areaCodes.editText);
        assertNotNull(areaCodes.progressBar);
        assertNotNull(areaCodes.listView);
        CallBlockerActivity callBlocker = Robolectric.setupActivity(CallBlockerActivity.class);
        // The content view holds exactly one child, which is the root of the inflated layout.
        assertEquals(1, ((ViewGroup) callBlocker.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void theRateCardOpensTheStorePageOnlyWhenSomeAppHandlesIt() {
        AboutAppActivity about = Robolectric.setupActivity(AboutAppActivity.class);
        ViewGroup card = about.findViewById(R.id.rateCardView);
        assertEquals("Rate this app", ((TextView) card.getChildAt(0)).getText().toString());
        card.performClick();
        // No activity resolves the market link yet, so the click starts nothing.
        assertNull(shadowOf(about).getNextStartedActivity());

        // Registers a store activity whose filter accepts ACTION_VIEW on the market scheme, so the
        // link now resolves and the click starts it.
        ComponentName store = new ComponentName("com.android.vending", "Store");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        shadowOf(about.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(about.getPackageManager()).addIntentFilterForActivity(store, filter);
        card.performClick();
        Intent started = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The link carries this app's package name as its id.
        assertEquals("market://details?id=com.melratro.sk", started.getDataString());
    }
}
