package com.duapps.ad;

/** Stand-in for the DU ad SDK's click callback: called before and after an ad click is handled. */
public interface DuClickCallback {
    void onPreClick();

    void onFinish();
}
