package com.duapps.ad;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the DU ad SDK's AdChoices mark: an empty view. */
public class DuAdChoicesView extends FrameLayout {
    public DuAdChoicesView(Context context, DuNativeAd ad, boolean expandable) {
        super(context);
    }
}
