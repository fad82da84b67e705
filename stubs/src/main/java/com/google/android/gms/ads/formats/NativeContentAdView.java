package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for AdMob's content ad view: a FrameLayout that wraps the ad's views. The asset
 * setters (headline a, body b, call to action c, logo d) only take the views.
 */
public class NativeContentAdView extends FrameLayout {
    public NativeContentAdView(Context context) {
        super(context);
    }

    public void a(View headline) {
    }

    public void b(View body) {
    }

    public void c(View callToAction) {
    }

    public void d(View logo) {
    }
}
