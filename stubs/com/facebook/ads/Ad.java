// Stand-in for Facebook's ad SDK: serves no ads.
package com.facebook.ads;

public interface Ad {
}
