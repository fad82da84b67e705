/*
 * A click on the view it is set on finishes the activity, closing the screen.
 */
package unnamed;

import android.view.View;

import com.seldazo.ad.DuTriggerADActivity;

/**
 * The skip button closes the screen.
 */
public class SkipClickListener implements View.OnClickListener {
    private final DuTriggerADActivity activity;

    public SkipClickListener(DuTriggerADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
