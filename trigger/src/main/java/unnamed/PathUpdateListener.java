/*
 * Turns each frame of a ValueAnimator into a point on a path, which becomes the overlay's offset.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;
import android.widget.ImageView;

import com.seldazo.ad.DuTriggerADActivity;

/**
 * Moves the overlay image along the path to the animated distance.
 */
public class PathUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final DuTriggerADActivity activity;
    private final PathMeasure pathMeasure;
    /**
     * Buffer reused on every frame for the x and y that getPosTan writes.
     */
    private final float[] position = new float[2];

    public PathUpdateListener(DuTriggerADActivity activity, PathMeasure pathMeasure) {
        this.activity = activity;
        this.pathMeasure = pathMeasure;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float distance along the path; getPosTan pins it to between
        // 0 and the path's length, so for a 200-long path a value of 50 gives the point a quarter
        // of the way along. The tangent is not needed, so null is passed.
        pathMeasure.getPosTan((Float) animation.getAnimatedValue(), position, null);
        ImageView overlay = DuTriggerADActivity.getOverlayImage(activity);
        // Translation is relative to the overlay's laid-out position, so the path's coordinates
        // act as offsets from there.
        overlay.setTranslationX(position[0]);
        overlay.setTranslationY(position[1]);
    }
}
