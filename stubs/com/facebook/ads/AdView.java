// Stand-in for Facebook's ad SDK: serves no ads.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Sets a label; Facebook's SDK fetches an ad.
     */
    public void loadAd() {
        setText("Facebook ad");
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }
}
