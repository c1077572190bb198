// Stand-in for Facebook's ad SDK: serves no ads.
package com.facebook.ads;

public abstract class AbstractAdListener {
    public void onAdLoaded(Ad ad) {
    }
}
