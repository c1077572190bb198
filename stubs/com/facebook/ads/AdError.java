// Stand-in for the Facebook Audience Network SDK: no ad service.
package com.facebook.ads;

public class AdError {
    public String getErrorMessage() {
        return "No ad";
    }
}
