package unnamed;

import android.view.View;

import com.seldazo.ad.DuTriggerADActivity;

/**
 * A click on the ad card is the ad's click: the card is handed to the DuNativeAd, which takes its
 * clicks from then on, and this click goes to it too.
 */
public class AdClickListener implements View.OnClickListener {
    private final DuTriggerADActivity activity;

    public AdClickListener(DuTriggerADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DuTriggerADActivity.getNativeAd(activity).registerViewForInteraction(view);
        view.performClick();
    }
}
