package com.melratro.sk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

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
        assertNotNull(Robolectric.setupActivity(AboutAppActivity.class).findViewById(R.id.rateCardView));
        CallBlockerActivity callBlocker = Robolectric.setupActivity(CallBlockerActivity.class);
        assertEquals(1, ((ViewGroup) callBlocker.findViewById(android.R.id.content)).getChildCount());
    }
}
