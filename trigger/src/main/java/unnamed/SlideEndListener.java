/*
 * Shows the views once the animator ends, reading the dot and particle collections from the
 * activity at that moment, so all views they hold then become visible.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.seldazo.ad.DuTriggerADActivity;

/**
 * The end of the hero's slide: glow, dots and particles show.
 */
public class SlideEndListener extends AnimatorListenerAdapter {
    private final DuTriggerADActivity activity;

    public SlideEndListener(DuTriggerADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        DuTriggerADActivity.getGlowImage(activity).setVisibility(View.VISIBLE);
        // Each collection must be iterable; an empty one simply shows nothing.
        for (View dot : DuTriggerADActivity.getDotViews(activity)) {
            dot.setVisibility(View.VISIBLE);
        }
        for (View particle : DuTriggerADActivity.getParticleViews(activity)) {
            particle.setVisibility(View.VISIBLE);
        }
    }
}
