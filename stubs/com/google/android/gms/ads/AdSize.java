// Stand-in for Google's ad SDK: serves no ads.
package com.google.android.gms.ads;

public enum AdSize {
    BANNER, MEDIUM_RECTANGLE
}
