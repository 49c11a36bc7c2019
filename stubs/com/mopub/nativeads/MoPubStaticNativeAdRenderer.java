// Stand-in for the MoPub SDK: no ads are served here; every request answers "no fill".
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {
    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
