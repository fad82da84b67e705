package com.duapps.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the DU ad SDK's media view: a view that a layout can hold; it plays nothing. */
public class DuAdMediaView extends FrameLayout {
    public DuAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public void setNativeAd(Object source) {
    }
}
