/*
 * Downloads an image on one of two background threads, decodes it, and posts the bitmap to the
 * main looper to set on the view. One instance is shared through getInstance. A failed download is
 * only logged and leaves the view as it was. When the stream is not an image, decodeStream yields
 * null, which clears the view.
 */
package imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.calsalin.weather.base.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches and decodes images off the main thread and shows them in image views.
 */
public class ImageLoader {
    private static ImageLoader instance;
    /**
     * Two threads, so at most two images download at once; later calls wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void display(final String url, final ImageView view) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        // Closed before anything is posted, and also when decoding throws.
                        in.close();
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    Logger.w("ImageLoader", url + ": " + e);
                }
            }
        });
    }
}
