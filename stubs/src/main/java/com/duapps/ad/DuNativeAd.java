package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the DU ad SDK's native ad. load() answers on the main thread with the ad that
 * ads.json (beside this class) holds for the pid, or with an AdError when it holds none. Icon and
 * image are the URLs of the placeholder images beside it.
 */
public class DuNativeAd {
    private final Context context;
    private final int pid;
    private DuAdListener listener;
    private DuClickCallback clickCallback;
    private JsonObject ad;
    private Object orgAdData;

    public DuNativeAd(Context context, int pid) {
        this(context, pid, 1);
    }

    public DuNativeAd(Context context, int pid, int cacheSize) {
        this.context = context;
        this.pid = pid;
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void setProcessClickCallback(DuClickCallback callback) {
        this.clickCallback = callback;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonObject ads = JsonParser.parseReader(new InputStreamReader(
                        DuNativeAd.class.getResourceAsStream("ads.json"), StandardCharsets.UTF_8))
                        .getAsJsonObject();
                ad = ads.getAsJsonObject(String.valueOf(pid));
                if (ad != null && getAdChannelType() == 2) {
                    orgAdData = new NativeAd(context, String.valueOf(pid));
                }
                if (listener == null) {
                    return;
                }
                if (ad == null) {
                    listener.onError(DuNativeAd.this, new AdError(AdError.NO_FILL_ERROR_CODE));
                } else {
                    listener.onAdLoaded(DuNativeAd.this);
                }
            }
        });
    }

    public String getTitle() {
        return ad.get("title").getAsString();
    }

    public String getShortDesc() {
        return ad.get("shortDesc").getAsString();
    }

    public String getCallToAction() {
        return ad.get("callToAction").getAsString();
    }

    public String getIconUrl() {
        return url("icon");
    }

    public String getImageUrl() {
        return url("image");
    }

    private String url(String name) {
        return DuNativeAd.class.getResource(ad.get(name).getAsString()).toString();
    }

    public int getAdChannelType() {
        return ad.get("channelType").getAsInt();
    }

    public float getRatings() {
        return ad.get("ratings").getAsFloat();
    }

    /** The ad network's own ad behind this one (Audience Network's for channel 2, else none). */
    public Object getRealSource() {
        return orgAdData;
    }

    public Object getOrgAdData() {
        return orgAdData;
    }

    /** Clicks on the view become ad clicks: onPreClick, the listener's onClick, then onFinish. */
    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    clickCallback.onPreClick();
                }
                if (listener != null) {
                    listener.onClick(DuNativeAd.this);
                }
                if (clickCallback != null) {
                    clickCallback.onFinish();
                }
            }
        });
    }
}
