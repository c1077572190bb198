// Stand-in for the Google Mobile Ads SDK: no ad service.
package com.google.android.gms.ads;

public enum AdSize {
    BANNER, MEDIUM_RECTANGLE
}
