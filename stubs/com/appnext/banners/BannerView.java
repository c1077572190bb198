// Stand-in for Appnext's ad SDK: serves no ads.
package com.appnext.banners;

import android.content.Context;
import android.widget.TextView;

public class BannerView extends TextView {
    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerSize(BannerSize bannerSize) {
    }

    /**
     * Sets a label instead of fetching a banner.
     */
    public void loadAd(BannerAdRequest bannerAdRequest) {
        setText("Appnext ad");
    }
}
