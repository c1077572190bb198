/*
 * Builds banner views and interstitials for three ad networks from the ids held in AdConfig,
 * reading a fresh AdConfig on every call. Each banner loader creates its view and adds it to the
 * caller's container before starting the load, so the view sits in the layout whether or not an ad
 * arrives. Each interstitial loader registers a listener that shows the ad as soon as it loads,
 * and shows nothing if loading fails. Only the Facebook banner and interstitial are stored, in
 * static fields that each new load overwrites.
 */
package com.talvavia;

import android.app.Activity;
import android.view.ViewGroup;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Loads the networks' banners into the given container, and their interstitials, shown once loaded; closing one
 * leaves the screen as it is, as every screen passes false. The Facebook banner and interstitial are kept here
 * for the screens' onDestroy.
 */
public class AppController {
    /**
     * Overwritten by every Facebook banner load, so after two screens have loaded banners it
     * refers only to the second one.
     */
    public static AdView fbBannerView;
    /**
     * Like fbBannerView, it holds only the most recently created Facebook interstitial; the
     * listener below also reads it through this field.
     */
    public static InterstitialAd fbInterstitial;

    public static void loadFbBanner(Activity activity, ViewGroup container) {
        loadFbBanner(activity, container, AdSize.BANNER_HEIGHT_50);
    }

    public static void loadFbRectBanner(Activity activity, ViewGroup container) {
        loadFbBanner(activity, container, AdSize.RECTANGLE_HEIGHT_250);
    }

    /**
     * Both public Facebook banner methods end here and differ only in size: a 50 dp high banner or
     * a 250 dp high rectangle.
     */
    private static void loadFbBanner(Activity activity, ViewGroup container, AdSize adSize) {
        fbBannerView = new AdView(activity, new AdConfig(activity).getFbBannerId(), adSize);
        container.addView(fbBannerView);
        fbBannerView.loadAd();
    }

    public static void loadGoogleBanner(Activity activity, ViewGroup container) {
        loadGoogleBanner(activity, container, com.google.android.gms.ads.AdSize.BANNER);
    }

    public static void loadGoogleRectBanner(Activity activity, ViewGroup container) {
        loadGoogleBanner(activity, container, com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
    }

    /**
     * The Google view needs its size and unit id before loadAd, and its size can be set only once,
     * so each call builds a new view.
     */
    private static void loadGoogleBanner(Activity activity, ViewGroup container, com.google.android.gms.ads.AdSize adSize) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(new AdConfig(activity).getGoogleBannerId());
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * A banner when small, else a medium rectangle.
     */
    public static void loadAppnextBanner(Activity activity, ViewGroup container, boolean small) {
        BannerView bannerView = new BannerView(activity);
        bannerView.setPlacementId(new AdConfig(activity).getAppnextPlacementId());
        bannerView.setBannerSize(small ? BannerSize.BANNER : BannerSize.MEDIUM_RECTANGLE);
        container.addView(bannerView);
        bannerView.loadAd(new BannerAdRequest());
    }

    public static void loadFbInterstitial(Activity activity, Class<?> nextActivity, boolean openNext) {
        fbInterstitial = new InterstitialAd(activity, new AdConfig(activity).getFbInterstitialId());
        fbInterstitial.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown from the load callback, so it appears as soon as the network
                // delivers it. Only onAdLoaded is overridden, so a failed load simply does
                // nothing.
                fbInterstitial.show();
            }
        });
        fbInterstitial.loadAd();
    }

    public static void loadGoogleInterstitial(Activity activity, Class<?> nextActivity, boolean openNext) {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
        interstitialAd.setAdUnitId(new AdConfig(activity).getGoogleInterstitialId());
        // The anonymous listener captures the effectively final local interstitialAd. Unlike the
        // Facebook one, this ad is kept in no field.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void loadAppnextInterstitial(Activity activity, Class<?> nextActivity, boolean openNext) {
        Interstitial interstitial = new Interstitial(activity, new AdConfig(activity).getAppnextPlacementId());
        // The lambda ignores the id it receives; showAd is called only after the ad has loaded.
        interstitial.setOnAdLoadedCallback(bannerId -> interstitial.showAd());
        interstitial.loadAd();
    }
}
