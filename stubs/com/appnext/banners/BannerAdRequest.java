// Stand-in for the Appnext SDK: no ad service.
package com.appnext.banners;

public class BannerAdRequest {
}
