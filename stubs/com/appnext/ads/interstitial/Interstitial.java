// Stand-in for Appnext's ad SDK: serves no ads.
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {
    private final String placementId;
    private OnAdLoaded onAdLoaded;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    /**
     * Calls back at once; Appnext first fetches an ad.
     */
    public void loadAd() {
        onAdLoaded.adLoaded(placementId);
    }

    public void showAd() {
    }
}
