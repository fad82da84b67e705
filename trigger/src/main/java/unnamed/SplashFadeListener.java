package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.seldazo.ad.DuTriggerADActivity;

/**
 * The end of the exit animation: loads the ad. Once loaded, the content and footer show and the ad
 * is bound; on an error the screen closes. Nothing more happens once the screen is finishing.
 */
public class SplashFadeListener extends AnimatorListenerAdapter {
    private final DuTriggerADActivity activity;

    public SplashFadeListener(DuTriggerADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.isFinishing()) {
            return;
        }
        DuNativeAd nativeAd = DuTriggerADActivity.getNativeAd(activity);
        nativeAd.setMobulaAdListener(new DuAdListener() {
            @Override
            public void onAdLoaded(DuNativeAd ad) {
                if (activity.isFinishing()) {
                    return;
                }
                DuTriggerADActivity.getContentContainer(activity).setVisibility(View.VISIBLE);
                DuTriggerADActivity.getFooterContainer(activity).setVisibility(View.VISIBLE);
                DuTriggerADActivity.bindAd(activity, ad);
            }

            @Override
            public void onError(DuNativeAd ad, AdError error) {
                activity.finish();
            }

            @Override
            public void onClick(DuNativeAd ad) {
            }
        });
        nativeAd.load();
    }
}
