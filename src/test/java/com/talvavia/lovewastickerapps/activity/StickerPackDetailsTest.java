/*
 * Robolectric tests of the pack details screen on a 360 by 640 dp screen. They cover the pack's
 * texts and size, one grid cell per sticker with the error image for unreadable files, the column
 * count and divider, the add button's WhatsApp intent, and the added state checked on each resume.
 * The static pack and open helpers are shared with AdsTest, which opens the same screen.
 */
package com.talvavia.lovewastickerapps.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavia.lovewastickerapps.R;
import com.whatsapp.StickerWhitelistCheckProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StickerPackDetailsTest {

    static StickerPack pack(int index) {
        // Reads contents.json afresh on every call. Index 1 is the Colour Shapes pack, with
        // identifier 2 and four stickers.
        return StickerPackLoader.fetchStickerPacks(getApplication()).get(index);
    }

    static ActivityController<ActivityStickerPackDetailsAddStickerPack> open(StickerPack pack, boolean showUpButton) {
        // Runs AsyncTasks inline on the calling thread, so background work the screen starts has
        // run by the time setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(getApplication(), ActivityStickerPackDetailsAddStickerPack.class)
                .putExtra("sticker_pack", pack).putExtra("show_up_button", showUpButton);
        ActivityController<ActivityStickerPackDetailsAddStickerPack> controller = Robolectric.buildActivity(ActivityStickerPackDetailsAddStickerPack.class, intent).setup();
        // Idling the main looper delivers anything posted back to it, so callers see the finished
        // views.
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private static String text(ActivityStickerPackDetailsAddStickerPack activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int stickerResource(RecyclerView list, int index) {
        // Robolectric's shadow of the drawable reports which resource, if any, the cell's drawable
        // was created from.
        return shadowOf(((ImageView) list.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsThePackAndOneCellASticker() {
        ActivityStickerPackDetailsAddStickerPack activity = open(pack(1), true).get();
        assertEquals("Colour Shapes", text(activity, R.id.pack_name));
        assertEquals("Love Stickers", text(activity, R.id.author));
        // The expected size is the four stickers' byte lengths formatted the same way: 2444 + 68 +
        // 1886 + 2444 = 6842 bytes.
        assertEquals(Formatter.formatShortFileSize(activity, 2444 + 68 + 1886 + 2444), text(activity, R.id.pack_size));
        assertNotNull(((ImageView) activity.findViewById(R.id.tray_image)).getDrawable());
        RecyclerView list = activity.findViewById(R.id.sticker_list);
        // Four child views, one for each sticker of pack 1.
        assertEquals(4, list.getChildCount());
        // The last cell reads a real file, so it must not fall back to the error image.
        assertNotEquals(R.drawable.sticker_error, stickerResource(list, 3));
        assertEquals("Sticker Pack Details", activity.getSupportActionBar().getTitle());
        // Without the up button, the action bar title is Sticker Pack instead of Sticker Pack
        // Details.
        assertEquals("Sticker Pack", open(pack(1), false).get().getSupportActionBar().getTitle());
    }

    @Test
    public void gridColumnsFollowTheWidthAndTheDividerShowsOnceScrolled() {
        // Forty copies of one sticker whose file does not exist, enough rows for the grid to
        // scroll.
        ArrayList<Sticker> stickers = new ArrayList<>(Collections.nCopies(40, new Sticker("missing.webp", new ArrayList<>(), 0)));
        ActivityStickerPackDetailsAddStickerPack activity = open(new StickerPack("2", "", "", "tray.png", "", "", "", stickers), true).get();
        RecyclerView list = activity.findViewById(R.id.sticker_list);
        assertEquals(R.drawable.sticker_error, stickerResource(list, 0));
        int imageSize = activity.getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size);
        // The span count must be the list width divided by the cell size, using integer division.
        // For example, a 1080 px width and 240 px cells give 4.5, so 4 columns.
        assertEquals(list.getWidth() / imageSize, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        View divider = activity.findViewById(R.id.divider);
        // The divider is invisible at the top of the list and must turn visible once the list has
        // scrolled by one cell height.
        assertEquals(View.INVISIBLE, divider.getVisibility());
        list.scrollBy(0, imageSize);
        assertEquals(View.VISIBLE, divider.getVisibility());
    }

    @Test
    public void addsThePackToWhatsAppAndEachResumeAsksWhetherItIsAdded() {
        ActivityController<ActivityStickerPackDetailsAddStickerPack> controller = open(pack(1), true);
        View button = controller.get().findViewById(R.id.add_to_whatsapp_button);
        // checkActivities(true) makes starting an activity that nothing resolves fail, so the
        // first click must show the WhatsApp-needed toast. With it off, the second click's intent
        // is recorded instead.
        shadowOf(getApplication()).checkActivities(true);
        button.performClick();
        assertEquals("WhatsApp is needed to add this sticker pack", ShadowToast.getTextOfLatestToast());
        shadowOf(getApplication()).checkActivities(false);
        button.performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", intent.getAction());
        // Pack 1 has identifier 2, which is sent as sticker_pack_id.
        assertEquals("2", intent.getStringExtra("sticker_pack_id"));
        assertEquals("Colour Shapes", intent.getStringExtra("sticker_pack_name"));
        assertEquals(StickerUris.AUTHORITY, intent.getStringExtra("sticker_pack_authority"));

        View addedText = controller.get().findViewById(R.id.already_added_text);
        // Resumes three times, with the pack not added, added, then not added again. This proves
        // the screen asks WhatsApp again on every resume, not just once.
        for (boolean added : new boolean[]{false, true, false}) {
            if (added) {
                // Puts this app's authority and pack identifier 2 into the test provider's ADDED
                // set, then registers that provider under WhatsApp's whitelist authority.
                StickerWhitelistCheckProvider.ADDED.add(StickerUris.AUTHORITY + "/2");
                Robolectric.setupContentProvider(StickerWhitelistCheckProvider.class, "com.whatsapp.provider.sticker_whitelist_check");
            } else {
                // Clearing the set must make the next resume treat the pack as not added again.
                StickerWhitelistCheckProvider.ADDED.clear();
            }
            controller.pause().resume();
            shadowOf(getMainLooper()).idle();
            // When added, the add button is hidden and already_added_text is shown; when not
            // added, the reverse.
            assertEquals(added ? View.GONE : View.VISIBLE, button.getVisibility());
            assertEquals(added ? View.VISIBLE : View.GONE, addedText.getVisibility());
        }
    }
}
