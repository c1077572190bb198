// Stand-in for Google's ad SDK: serves no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Sets a label instead of requesting an ad.
     */
    public void loadAd(AdRequest adRequest) {
        setText("Google ad");
    }
}
