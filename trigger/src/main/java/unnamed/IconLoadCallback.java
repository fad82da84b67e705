package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.seldazo.ad.DuTriggerADActivity;

/**
 * When the ad's icon has loaded, the cover (if the layout has one) takes it as its background.
 */
public class IconLoadCallback implements ImageLoader.Callback {
    protected final DuTriggerADActivity activity;
    private final View cover;

    public IconLoadCallback(DuTriggerADActivity activity, View cover) {
        this.activity = activity;
        this.cover = cover;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        if (cover != null) {
            cover.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
        }
    }
}
