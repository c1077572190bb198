// Stand-in for Facebook's ad SDK: serves no ads.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50, RECTANGLE_HEIGHT_250
}
