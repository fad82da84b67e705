/*
 * One shared loader queues each load on its worker pool; the worker opens the URL and decodes it,
 * then posts the bitmap to the main thread, where the view is set before the callback runs, so the
 * callback sees the view already updated.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches and decodes an image off the main thread, then, on the main thread, sets it on the view
 * and hands it to the callback. A failed fetch is logged and changes nothing.
 */
public class ImageLoader {
    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    /**
     * Made on the first getInstance call; the method is synchronized so that two threads cannot
     * each make one.
     */
    private static ImageLoader instance;
    /**
     * Two threads serve every load, so at most two fetches run at once and the rest wait in the
     * queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void load(final String url, final ImageView view, final Callback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        // decodeStream gives null for data it cannot decode, and that null still
                        // reaches the view and the callback.
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    Log.w("ImageLoader", url + ": " + e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                        callback.onLoaded(bitmap);
                    }
                });
            }
        });
    }
}
