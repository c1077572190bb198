// Stand-in for Facebook's ad SDK: serves no ads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private AbstractAdListener listener;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(AbstractAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports a load at once, unlike Facebook's network fetch.
     */
    public void loadAd() {
        listener.onAdLoaded(this);
    }

    public boolean show() {
        return true;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }
}
