// Stand-in for Appnext's ad SDK: serves no ads.
package com.appnext.banners;

public class BannerAdRequest {
}
