// Stand-in for Facebook's ad SDK: serves no ads.
package com.facebook.ads;

public class AdError {
    public String getErrorMessage() {
        return "No ad";
    }
}
