// Stand-in for the Appnext SDK: no ad service.
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    void adLoaded(String bannerId);
}
