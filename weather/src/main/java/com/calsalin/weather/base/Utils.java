/*
 * Small helpers for the screen: display size and dp conversion, a network check, icons loaded from
 * assets, and opening a link. It also holds the conversions behind the shown temperature, wind
 * direction and wind speed.
 */
package com.calsalin.weather.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class Utils {
    /** The 16 compass points, clockwise from north, 22.5 degrees apart. */
    private static final String[] COMPASS_POINTS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
            "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as offline, and so does one that exists but is not connected.
        return info != null && info.isConnected();
    }

    /**
     * Math.round rounds halves up: 6.5 gives 7 and -2.5 gives -2, while -2.6 gives -3.
     */
    public static int roundTemperature(double value) {
        return (int) Math.round(value);
    }

    /**
     * The arrow's rotation in degrees for an English compass point: N is 0, E 90, NNW 337.5.
     * An unknown direction leaves the arrow at 0.
     */
    public static float windDirectionRotation(String direction) {
        // The angle is the index in COMPASS_POINTS times 22.5; for example SSW, at index 9, gives
        // 202.5.
        for (int i = 0; i < COMPASS_POINTS.length; i++) {
            if (COMPASS_POINTS[i].equals(direction)) {
                return i * 22.5F;
            }
        }
        return 0;
    }

    /** km/h to mph, rounded. */
    public static int toMph(int kmh) {
        // Multiplies by the miles-per-kilometre factor and rounds to the nearest whole number: 100
        // km/h gives 62.1371, so 62.
        return Math.round(kmh * 0.621371F);
    }

    /** The icon for a weather icon number, from assets/icon; null when there is none. */
    public static Bitmap loadWeatherIcon(Context context, int icon) {
        try {
            // Icons are looked up by number, so icon 1 opens icon/1.png. A missing file throws
            // IOException, and the method then returns null.
            InputStream in = context.getAssets().open("icon/" + icon + ".png");
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Multiplies by the display density and rounds: 16dp on a density-3 screen is 48 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Opens the url in the app that views it; throws when there is none. */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
