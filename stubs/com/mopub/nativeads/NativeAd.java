// Stand-in for the MoPub SDK: no ads are served here; every request answers "no fill".
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {
    public void createAdView(Context context, ViewGroup parent) {
    }

    public void renderAdView(View view) {
    }

    public void prepare(View view) {
    }
}
