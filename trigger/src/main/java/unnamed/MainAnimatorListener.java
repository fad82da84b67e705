/*
 * Runs when the main animator ends, whether it plays out or AutoDismissRunnable calls end() on it,
 * which also fires onAnimationEnd.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import com.seldazo.ad.DuTriggerADActivity;

/**
 * The end of the intro: subtitle and skip button show, and the exit animation plays.
 */
public class MainAnimatorListener extends AnimatorListenerAdapter {
    private final DuTriggerADActivity activity;

    public MainAnimatorListener(DuTriggerADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        DuTriggerADActivity.getSubtitleView(activity).setVisibility(View.VISIBLE);
        DuTriggerADActivity.getSkipButton(activity).setVisibility(View.VISIBLE);
        AnimatorSet exit = DuTriggerADActivity.getExitAnimator(activity);
        // The exit animation is built only now and added to the activity's shared AnimatorSet just
        // before that set starts.
        exit.play(DuTriggerADActivity.createExitAnimation(activity));
        exit.start();
    }
}
