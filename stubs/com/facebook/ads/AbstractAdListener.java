// Stand-in for the Facebook Audience Network SDK: no ad service.
package com.facebook.ads;

public abstract class AbstractAdListener {
    public void onAdLoaded(Ad ad) {
    }
}
