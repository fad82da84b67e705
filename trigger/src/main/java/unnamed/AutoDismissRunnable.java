package unnamed;

import com.seldazo.ad.DuTriggerADActivity;

/**
 * Ends the intro: the main animator jumps to its end, which starts the exit.
 */
public class AutoDismissRunnable implements Runnable {
    private final DuTriggerADActivity activity;

    public AutoDismissRunnable(DuTriggerADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DuTriggerADActivity.getMainAnimator(activity).end();
    }
}
