/*
 * Reaches the three views through DuTriggerADActivity's static getters at the moment the animator
 * starts, so it holds nothing but the activity and always sees the views the activity holds then.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.seldazo.ad.DuTriggerADActivity;

/**
 * The hero's entry: when it starts, splash, hero and banner show.
 */
public class IntroAnimatorListener extends AnimatorListenerAdapter {
    private final DuTriggerADActivity activity;

    public IntroAnimatorListener(DuTriggerADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        DuTriggerADActivity.getSplashImage(activity).setVisibility(View.VISIBLE);
        DuTriggerADActivity.getHeroImage(activity).setVisibility(View.VISIBLE);
        DuTriggerADActivity.getBannerImage(activity).setVisibility(View.VISIBLE);
    }
}
