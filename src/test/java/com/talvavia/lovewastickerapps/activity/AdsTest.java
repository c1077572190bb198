/*
 * Robolectric tests of which ads the details screen, and the screen StickerPackInfoTest.open
 * starts, show for each ad_network value. They drive this by writing the same ad_config
 * preferences that AdConfig reads. Each helper commits the network synchronously before opening a
 * screen, so that screen's onCreate already sees it. Settings written earlier in a test stay in
 * force for every later screen in that test.
 */
package com.talvavia.lovewastickerapps.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appnext.banners.BannerView;
import com.facebook.ads.AdView;
import com.talvavia.AppController;
import com.talvavia.lovewastickerapps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Mode 0 is MODE_PRIVATE, so this is the same file that AdConfig opens.
     */
    private final SharedPreferences settings = getApplication().getSharedPreferences("ad_config", 0);

    private ActivityController<ActivityStickerPackDetailsAddStickerPack> details(String network) {
        settings.edit().putString("ad_network", network).commit();
        return StickerPackDetailsTest.open(StickerPackDetailsTest.pack(0), true);
    }

    private Activity info(String network) {
        settings.edit().putString("ad_network", network).commit();
        // The screen is opened with the URI of pack 1's tray image as its argument.
        return StickerPackInfoTest.open(StickerUris.getStickerAssetUri("1", "tray.png").toString());
    }

    private static View banner(Activity activity) {
        // Returns null when the container is empty; the tests use that to check that no banner was
        // added.
        return ((ViewGroup) activity.findViewById(R.id.banner_container1)).getChildAt(0);
    }

    private static int nativeAds(Activity activity) {
        return ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount();
    }

    @Test
    public void facebookShowsTheNativeAdOrTheCustomAd() {
        // Without a custom ad, the Facebook network puts one native ad titled Advertiser into both
        // screens.
        for (Activity activity : new Activity[]{details("fb").get(), info("fb")}) {
            assertEquals(1, nativeAds(activity));
            assertEquals("Advertiser", ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());
        }
        // Custom status 1 makes the details screen show lin_ad with custom_ad_text and leaves the
        // native ad container empty.
        settings.edit().putString("custom_ad_status", "1").putString("custom_ad_text", "Our app").commit();
        Activity activity = details("fb").get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_ad).getVisibility());
        assertEquals("Our app", ((TextView) activity.findViewById(R.id.tv)).getText().toString());
        assertEquals(0, nativeAds(activity));
    }

    @Test
    public void theOtherNetworksPutTheirBannersInTheContainer() {
        assertTrue(banner(details("google").get()) instanceof com.google.android.gms.ads.AdView);
        assertTrue(banner(info("google")) instanceof com.google.android.gms.ads.AdView);
        // With banner_count at 2, the details screen shows a Facebook AdView for the google and
        // both networks, and the other screen does the same for both.
        settings.edit().putInt("banner_count", 2).commit();
        assertTrue(banner(details("google").get()) instanceof AdView);
        assertTrue(banner(details("both").get()) instanceof AdView);
        assertTrue(banner(info("both")) instanceof AdView);
        assertTrue(banner(details("appnext").get()) instanceof BannerView);
        // With custom status still 1, the appnext screen shows lin_ad and no banner. The none
        // network then shows no banner, keeps lin_ad gone and adds no native ad.
        settings.edit().putString("custom_ad_status", "1").commit();
        Activity activity = info("appnext");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_ad).getVisibility());
        assertNull(banner(activity));
        activity = details("none").get();
        assertNull(banner(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.lin_ad).getVisibility());
        assertEquals(0, nativeAds(activity));
    }

    @Test
    public void onlyDestroyStatusOnDestroysTheSharedAds() {
        // The details screen loads the static Facebook banner, and opening the other screen
        // replaces the static fields. Destroying the first screen while the destroy status is off
        // invalidates neither ad.
        ActivityController<ActivityStickerPackDetailsAddStickerPack> withBanner = details("both");
        info("fb");
        withBanner.destroy();
        assertFalse(AppController.fbBannerView.isAdInvalidated() || AppController.fbInterstitial.isAdInvalidated());
        // Once the status is on, destroying a details screen invalidates both the static Facebook
        // banner and the static interstitial.
        settings.edit().putString("ad_destroy_status", "on").commit();
        details("fb").destroy();
        assertTrue(AppController.fbBannerView.isAdInvalidated() && AppController.fbInterstitial.isAdInvalidated());
    }
}
