package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for AdMob's app-install ad view: a FrameLayout that wraps the ad's views. The asset
 * setters (headline a, call to action b, icon c, body d, image e) only take the views.
 */
public class NativeAppInstallAdView extends FrameLayout {
    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public void a(View headline) {
    }

    public void b(View callToAction) {
    }

    public void c(View icon) {
    }

    public void d(View body) {
    }

    public void e(View image) {
    }
}
