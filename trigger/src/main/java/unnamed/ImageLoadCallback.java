package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.seldazo.ad.DuTriggerADActivity;

/**
 * When the ad's image has loaded and the ad has no icon, the cover takes the image instead.
 */
public class ImageLoadCallback extends IconLoadCallback {
    public ImageLoadCallback(DuTriggerADActivity activity, View cover) {
        super(activity, cover);
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        if (DuTriggerADActivity.isIconMissing(activity)) {
            super.onLoaded(bitmap);
        }
    }
}
