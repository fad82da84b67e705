package com.seldazo.ad;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duapps.ad.DuClickCallback;
import com.duapps.trigger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DuTriggerADActivityTest {
    /**
     * Reads only the view's own flag, so INVISIBLE and GONE both count as not shown.
     */
    private static boolean shown(DuTriggerADActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(DuTriggerADActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The drawable resource of each star, a to e. */
    private static List<Integer> stars(DuTriggerADActivity activity) {
        List<Integer> stars = new ArrayList<Integer>();
        for (int id : new int[]{R.id.a, R.id.b, R.id.c, R.id.d, R.id.e}) {
            // Compares resource ids, not images: Robolectric's shadow records which drawable
            // resource each star's drawable was created from.
            stars.add(shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId());
        }
        return stars;
    }

    @Test
    public void theIntroPlaysThenTheExitThenTheAdIsBound() throws Exception {
        // Frames come only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        DuTriggerADActivity activity = AdScreen.start(1002).get();
        // The main animator is already running once setup returns, before any clock moves.
        assertTrue(DuTriggerADActivity.getMainAnimator(activity).isRunning());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shown(activity, R.id.h) && shown(activity, R.id.j) && shown(activity, R.id.g));
        assertFalse(shown(activity, R.id.L) || shown(activity, R.id.B) || shown(activity, R.id.p));
        // 2700 ms in all since start.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertTrue(shown(activity, R.id.L) && shown(activity, R.id.J) && shown(activity, R.id.v));
        assertFalse(shown(activity, R.id.A));

        // 3500 ms in all, the intro's length: by now the main animator has ended and its end
        // listener has started the exit.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));
        assertFalse(DuTriggerADActivity.getMainAnimator(activity).isRunning());
        assertTrue(shown(activity, R.id.o) && shown(activity, R.id.A));
        assertTrue(DuTriggerADActivity.getExitAnimator(activity).isRunning());
        // Nothing is bound yet, since the ad is loaded only once the exit ends.
        assertFalse(shown(activity, R.id.N));

        AdScreen.playToTheAd(activity);
        assertTrue(shown(activity, R.id.N) && shown(activity, R.id.m));
        assertEquals("Trail Maps", text(activity, R.id.M));
        assertEquals("Offline maps for every hike.", text(activity, R.id.n));
        assertEquals("Open", text(activity, R.id.k));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.y)).getChildCount());
        assertTrue(((ImageView) activity.findViewById(R.id.x)).getDrawable() != null);
        assertTrue(activity.findViewById(R.id.f).getBackground() instanceof BitmapDrawable);
        // 4.0: four full stars, the fifth as the layout has it.
        assertEquals(asList(R.drawable.f, R.drawable.f, R.drawable.f, R.drawable.f, R.drawable.l), stars(activity));
        // The overlay shows while the rating animation runs, then hides.
        assertTrue(shown(activity, R.id.i));
        // Moving the clock 1100 ms more lets the rating animation reach its end, where its
        // listener hides the overlay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(shown(activity, R.id.i));
    }

    @Test
    public void skipOrLeavingClosesTheScreen() {
        // Two separate screens: a click closes the first, and pausing the second closes it too.
        ActivityController<DuTriggerADActivity> controller = AdScreen.start(1001);
        controller.get().findViewById(R.id.A).performClick();
        assertTrue(controller.get().isFinishing());
        controller = AdScreen.start(1001);
        // Moving the lifecycle to paused must be enough on its own for the activity to finish
        // itself.
        controller.pause();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aClickOnTheCardIsAnAdClick() throws Exception {
        DuTriggerADActivity activity = AdScreen.start(1005).get();
        AdScreen.playToTheAd(activity);
        final List<String> calls = new ArrayList<String>();
        // Set only after playToTheAd, so the ad is already loaded and bound when the clicks come.
        DuTriggerADActivity.getNativeAd(activity).setProcessClickCallback(new DuClickCallback() {
            @Override
            public void onPreClick() {
                calls.add("pre");
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        });
        activity.findViewById(R.id.l).performClick();
        activity.findViewById(R.id.l).performClick();
        // Two clicks must give two pre and finish pairs in order: no click is lost and none counts
        // twice.
        assertEquals(asList("pre", "finish", "pre", "finish"), calls);
    }

    @Test
    public void withoutTheBundleNothingIsSetUp() {
        // An Intent without the "bundle" extra: the activity sets up neither animator nor ad, and
        // even after 5 s it neither closes nor shows the ad.
        DuTriggerADActivity activity = Robolectric.buildActivity(DuTriggerADActivity.class, new Intent()).setup().get();
        assertNull(DuTriggerADActivity.getMainAnimator(activity));
        assertNull(DuTriggerADActivity.getNativeAd(activity));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(activity.isFinishing());
        assertFalse(shown(activity, R.id.N));
    }

    @Test
    public void starsFollowTheRatingAndAnAdThatFailsClosesTheScreen() throws Exception {
        DuTriggerADActivity activity = AdScreen.start(1001).get();
        AdScreen.playToTheAd(activity);
        // 3.5: three full stars, a half star, the fifth as the layout has it.
        assertEquals(asList(R.drawable.f, R.drawable.f, R.drawable.f, R.drawable.g, R.drawable.l), stars(activity));
        activity = AdScreen.start(1005).get();
        AdScreen.playToTheAd(activity);
        // Five full stars, and unlike pid 1002 nothing is added to y.
        assertEquals(asList(R.drawable.f, R.drawable.f, R.drawable.f, R.drawable.f, R.drawable.f), stars(activity));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.y)).getChildCount());
        // 4.555 hides the rating row, keeping its space.
        activity = AdScreen.start(1004).get();
        AdScreen.playToTheAd(activity);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.K).getVisibility());

        activity = AdScreen.start(9).get();
        AdScreen.playToTheAd(activity);
        assertTrue(activity.isFinishing());
        assertFalse(shown(activity, R.id.N));
    }
}
