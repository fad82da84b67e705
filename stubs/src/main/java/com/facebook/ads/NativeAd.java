package com.facebook.ads;

import android.content.Context;

/** Stand-in for Audience Network's native ad: the original data of a channel-2 DU ad. */
public class NativeAd {
    public NativeAd(Context context, String placementId) {
    }
}
