/*
 * Reads and writes the private shared-preferences file dap_weather, one key per value. Coordinates
 * are stored as strings made by String.valueOf, so 40.7 reads back as "40.7". Until something is
 * saved, the coordinate getters return null, the pid reads 0 and the float-search flag reads
 * false. Writes use apply, which updates the in-memory values at once and saves to disk in the
 * background.
 */
package com.calsalin.weather.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's saved values: ad pid, coordinates, location key and the float-search flag.
 */
public class SharedPrefsUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("dap_weather", Context.MODE_PRIVATE);
    }

    public static void savePid(Context context, int pid) {
        prefs(context).edit().putInt("pid", pid).apply();
    }

    public static int getPid(Context context) {
        return prefs(context).getInt("pid", 0);
    }

    public static void saveLocation(Context context, double latitude, double longitude) {
        prefs(context).edit().putString("latitude", String.valueOf(latitude))
                .putString("longitude", String.valueOf(longitude)).apply();
    }

    public static String getLatitude(Context context) {
        return prefs(context).getString("latitude", null);
    }

    public static String getLongitude(Context context) {
        return prefs(context).getString("longitude", null);
    }

    public static void saveLocationKey(Context context, String key) {
        prefs(context).edit().putString("location_key", key).apply();
    }

    public static boolean isFloatSearchWindowShow(Context context) {
        return prefs(context).getBoolean("float_search_show", false);
    }

    public static void setFloatSearchWindowShow(Context context, boolean show) {
        prefs(context).edit().putBoolean("float_search_show", show).apply();
    }
}
