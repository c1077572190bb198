/*
 * Starts the pack list activity under Robolectric and checks the name of its first entry. It then
 * taps the second entry and checks that the details screen is launched with the up button enabled
 * and that pack.
 */
package com.talvavia.lovewastickerapps.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerPackListTest {
    @Test
    public void listsThePacksAndATapOpensOne() {
        ActivityStickerPackListAddStickerPack activity = Robolectric.setupActivity(ActivityStickerPackListAddStickerPack.class);
        // The ListView has no id here; it is taken as the first child of the content frame.
        ListView packList = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Love Shapes", packList.getAdapter().getItem(0));
        // Position 1 is the second pack, "Colour Shapes".
        shadowOf(packList).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityStickerPackDetailsAddStickerPack.class.getName(), intent.getComponent().getClassName());
        // The default is false, so the extra must have been set to true.
        assertTrue(intent.getBooleanExtra("show_up_button", false));
        assertEquals("Colour Shapes", ((StickerPack) intent.getParcelableExtra("sticker_pack")).name);
    }
}
