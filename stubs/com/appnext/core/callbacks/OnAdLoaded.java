// Stand-in for Appnext's ad SDK: serves no ads.
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    void adLoaded(String bannerId);
}
