/*
 * Reads the ad settings from one private preferences file, and each getter falls back to a fixed
 * default when its key is unset. Only the two counters are ever written back. Each instance
 * fetches the file once in its constructor, and every later call reads or edits that one
 * SharedPreferences object.
 */
package com.talvavia;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad settings, kept in the "ad_config" shared preferences. Unset, they read as the Facebook network, no
 * custom ad (status "0"), the shared ads kept on destroy (status "off"), empty ids and counts of 0.
 */
public class AdConfig {
    /**
     * Fetched once per AdConfig. AppController builds a new AdConfig on each load, so each load
     * reads the values current at that moment.
     */
    private final SharedPreferences preferences;

    public AdConfig(Context context) {
        preferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    }

    public String getAdNetwork() {
        return preferences.getString("ad_network", "fb");
    }

    public String getCustomAdStatus() {
        return preferences.getString("custom_ad_status", "0");
    }

    public String getCustomAdImageUrl() {
        // Unlike the other ids, this one defaults to null, so callers must be ready for no image
        // URL at all.
        return preferences.getString("custom_ad_image_url", null);
    }

    public String getCustomAdText() {
        return preferences.getString("custom_ad_text", "");
    }

    public String getAdDestroyStatus() {
        return preferences.getString("ad_destroy_status", "off");
    }

    public String getFbNativeAdId() {
        return preferences.getString("fb_native_ad_id", "");
    }

    public String getFbBannerId() {
        return preferences.getString("fb_banner_id", "");
    }

    public String getFbInterstitialId() {
        return preferences.getString("fb_interstitial_id", "");
    }

    public String getGoogleBannerId() {
        return preferences.getString("google_banner_id", "");
    }

    public String getGoogleInterstitialId() {
        return preferences.getString("google_interstitial_id", "");
    }

    public String getAppnextPlacementId() {
        return preferences.getString("appnext_placement_id", "");
    }

    public int getInterstitialCount() {
        return preferences.getInt("interstitial_count", 0);
    }

    /**
     * apply updates the in-memory value at once and writes to disk later, so a
     * getInterstitialCount right after this already returns count.
     */
    public void setInterstitialCount(int count) {
        preferences.edit().putInt("interstitial_count", count).apply();
    }

    public int getBannerCount() {
        return preferences.getInt("banner_count", 0);
    }

    /**
     * Same apply semantics as setInterstitialCount: the new banner count is readable at once,
     * before it reaches disk.
     */
    public void setBannerCount(int count) {
        preferences.edit().putInt("banner_count", count).apply();
    }
}
