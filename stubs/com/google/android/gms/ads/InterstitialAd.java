// Stand-in for Google's ad SDK: serves no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        // Calls back at once; Google's SDK loads first.
        listener.onAdLoaded();
    }

    public void show() {
    }
}
