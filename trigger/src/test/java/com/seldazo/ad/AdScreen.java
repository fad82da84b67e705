package com.seldazo.ad;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.duapps.trigger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import display.Screen;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the ad screen under Robolectric against the ad stand-in, plays the intro and the exit,
 * and prints what it shows: mvn test -pl trigger -am -Dtest=AdScreen
 * -Dsurefire.failIfNoSpecifiedTests=false -Dpid=1002. Its helpers serve the tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class AdScreen {
    /** The screen started as its caller starts it: a "bundle" extra holding the pid. */
    static ActivityController<DuTriggerADActivity> start(int pid) {
        Bundle bundle = new Bundle();
        bundle.putInt("pid", pid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuTriggerADActivity.class)
                .putExtra("bundle", bundle);
        return Robolectric.buildActivity(DuTriggerADActivity.class, intent).setup();
    }

    /** Plays the 3.5 s intro and the 1 s exit; the ad then loads and binds, its images load. */
    static void playToTheAd(DuTriggerADActivity activity) throws InterruptedException {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3500));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        ImageView icon = (ImageView) activity.findViewById(R.id.w);
        ImageView image = (ImageView) activity.findViewById(R.id.x);
        for (int i = 0; i < 500 && !activity.isFinishing()
                && (icon.getDrawable() == null || image.getDrawable() == null); i++) {
            Thread.sleep(10);
            // Moving the clock lets a paused frame clock draw, lifting the barrier that holds posts.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void show() throws Exception {
        DuTriggerADActivity activity = start(Integer.getInteger("pid", 1002)).get();
        playToTheAd(activity);
        System.out.println(activity.isFinishing() ? "closed: no ad for this pid" : "ad screen:");
        Screen.print(activity.findViewById(android.R.id.content), "");
    }
}
