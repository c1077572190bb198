/*
 * Robolectric tests for the sticker pack info screen: each starts ActivityStickerPackInfo from an
 * Intent and checks its rows. The rows are clicked, and the Intent each click launches is read
 * back from the shadow activity. One test reaches the screen through the details screen's info
 * menu action, so the pack's extras come from that activity. The other two build the Intent by
 * hand with only a tray icon extra.
 */
package com.talvavia.lovewastickerapps.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.talvavia.lovewastickerapps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerPackInfoTest {

    /**
     * Puts only the tray icon extra on the Intent, so the webpage, email and privacy rows get no
     * data. setup() runs the activity through creation and resume before the checks read its
     * views.
     */
    static ActivityStickerPackInfo open(String trayImage) {
        Intent intent = new Intent(getApplication(), ActivityStickerPackInfo.class).putExtra("sticker_pack_tray_icon", trayImage);
        return Robolectric.buildActivity(ActivityStickerPackInfo.class, intent).setup().get();
    }

    /**
     * Robolectric's getNextStartedActivity removes the queued Intent as it returns it, so calling
     * it right after each click yields that click's Intent, or null if nothing started.
     */
    private static Intent click(ActivityStickerPackInfo activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theDetailsInfoActionOpensThePacksRowsAndActions() {
        ActivityStickerPackDetailsAddStickerPack details = StickerPackDetailsTest.open(StickerPackDetailsTest.pack(0), true).get();
        shadowOf(details).clickMenuItem(R.id.action_info);
        Intent intent = shadowOf(details).getNextStartedActivity();
        // The info action forwards the pack identifier; pack(0) is expected to carry "1".
        assertEquals("1", intent.getStringExtra("sticker_pack_id"));
        ActivityStickerPackInfo activity = Robolectric.buildActivity(ActivityStickerPackInfo.class, intent).setup().get();

        // Index 0 of getCompoundDrawables is the left drawable, where the loaded tray icon is
        // expected.
        assertNotNull(((TextView) activity.findViewById(R.id.tray_icon)).getCompoundDrawables()[0]);
        Intent webpage = click(activity, R.id.view_webpage);
        assertEquals(Intent.ACTION_VIEW, webpage.getAction());
        assertEquals("https://link.example/app", webpage.getDataString());
        // In pack(0) the privacy policy row opens the same address as the webpage row.
        assertEquals("https://link.example/app", click(activity, R.id.privacy_policy).getDataString());
        // The started Intent is a wrapper that holds the real SENDTO Intent under EXTRA_INTENT, as
        // a chooser Intent does.
        Intent email = click(activity, R.id.send_email).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // For a mailto URI the scheme-specific part is the bare address.
        assertEquals("contact@mail.example", email.getData().getSchemeSpecificPart());
        // The rating link is a market URI built from the app's package name.
        assertEquals("market://details?id=com.talvavia.lovewastickerapps", click(activity, R.id.rate_us).getDataString());
        assertEquals("text/plain", click(activity, R.id.share_us).getType());
    }

    @Test
    public void rowsWithoutTheirExtraAreHiddenAndABadTrayIconIsSkipped() {
        // Points the tray icon at an asset that does not exist, so loading fails without crashing
        // and no drawable is set.
        ActivityStickerPackInfo activity = open(StickerUris.getStickerAssetUri("1", "missing.png").toString());
        assertNull(((TextView) activity.findViewById(R.id.tray_icon)).getCompoundDrawables()[0]);
        assertEquals(View.GONE, activity.findViewById(R.id.view_webpage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.send_email).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.privacy_policy).getVisibility());
    }

    @Test
    public void theTrayIconStreamIsClosed() {
        // A one-element array lets the anonymous stream below record the close from inside its
        // method.
        boolean[] closed = {false};
        // The shadow content resolver hands out this stream whenever the activity opens that URI.
        shadowOf(getApplication().getContentResolver()).registerInputStream(Uri.parse("content://tray/icon"),
                new ByteArrayInputStream(new byte[0]) {
                    @Override
                    public void close() {
                        closed[0] = true;
                    }
                });
        open("content://tray/icon");
        assertTrue(closed[0]);
    }
}
