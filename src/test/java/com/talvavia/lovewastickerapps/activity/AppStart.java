/*
 * Prints the pack names shown in the launcher list, clicks the first row, and builds the details
 * screen from the intent that click recorded. It then prints that screen's title and pack name. It
 * asserts nothing.
 */
package com.talvavia.lovewastickerapps.activity;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvavia.lovewastickerapps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the launcher's list of packs, then the screen that a tap on the first opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        ActivityStickerPackListAddStickerPack list = Robolectric.setupActivity(ActivityStickerPackListAddStickerPack.class);
        // The list was set with setContentView, so it is the first child of android.R.id.content.
        ListView packList = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < packList.getAdapter().getCount(); i++) {
            System.out.println("Pack list: " + packList.getAdapter().getItem(i));
        }
        shadowOf(packList).performItemClick(0);
        ActivityStickerPackDetailsAddStickerPack details = Robolectric.buildActivity(ActivityStickerPackDetailsAddStickerPack.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        System.out.println("Opened: " + details.getSupportActionBar().getTitle() + ": " + ((TextView) details.findViewById(R.id.pack_name)).getText());
    }
}
