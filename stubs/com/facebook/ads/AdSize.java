// Stand-in for the Facebook Audience Network SDK: no ad service.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50, RECTANGLE_HEIGHT_250
}
