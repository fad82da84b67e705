package com.seldazo.ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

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
        View icon = activity.findViewById(com.duapps.trigger.R.id.w);
        for (int i = 0; i < 500 && !activity.isFinishing()
                && !(((android.widget.ImageView) icon).getDrawable() != null); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Each view with an id, indented: its id, whether it is shown, and its text. */
    static void print(View view, String indent) {
        if (view.getId() != View.NO_ID) {
            System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + " "
                    + view.getClass().getSimpleName() + (view.isShown() ? " shown" : " hidden")
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void show() throws Exception {
        DuTriggerADActivity activity = start(Integer.getInteger("pid", 1002)).get();
        playToTheAd(activity);
        System.out.println(activity.isFinishing() ? "closed: no ad for this pid" : "ad screen:");
        print(activity.findViewById(android.R.id.content), "");
    }
}
