/*
 * Ties the overlay's visibility to the running time of the animator it listens to.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.seldazo.ad.DuTriggerADActivity;

/**
 * The overlay image shows while the rating animation runs and hides at its end.
 */
public class RatingAnimatorListener extends AnimatorListenerAdapter {
    private final DuTriggerADActivity activity;

    public RatingAnimatorListener(DuTriggerADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        DuTriggerADActivity.getOverlayImage(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE rather than GONE, so the overlay keeps its space in the layout.
        DuTriggerADActivity.getOverlayImage(activity).setVisibility(View.INVISIBLE);
    }
}
