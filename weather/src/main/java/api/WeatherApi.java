/*
 * Fetches locations, current conditions and forecasts from the service at Config.weatherBaseUrl.
 * Each public call builds a path and passes it to request, which queues the work on one background
 * thread. There, get downloads the body, CacheDao.parse turns it into beans and CacheDao.save
 * stores the raw JSON under the request's name. The result, or null after any failure, is then
 * posted to the main looper. With a single worker thread, requests run one at a time in the order
 * they were made, and their callbacks arrive in that same order.
 */
package api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calsalin.weather.base.CacheDao;
import com.calsalin.weather.base.Config;
import com.calsalin.weather.base.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the weather service at Config.weatherBaseUrl. Requests run off the main thread; each
 * answer is cached through CacheDao and handed to the callback on the main thread, or null after
 * a failed request.
 */
public class WeatherApi {
    /**
     * Receives a list answer, or null when the request failed.
     */
    public interface ListCallback {
        void onResult(List weatherdata);
    }

    /**
     * Receives a single parsed answer, or null when the request failed.
     */
    public interface ResultCallback {
        void onResult(Object weather);
    }

    /**
     * Built from the application context, so the shared client holds no activity.
     */
    private static WeatherApi instance;
    private final Context context;
    /**
     * One worker thread, so requests queue and finish in the order they were made.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized WeatherApi getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherApi(context.getApplicationContext());
        }
        return instance;
    }

    private WeatherApi(Context context) {
        this.context = context;
    }

    /** The city nearest to the coordinates, as a list of one Location. */
    public void searchByGeoposition(String latitude, String longitude, ListCallback callback) {
        // Latitude and longitude are joined with a comma: 40.7 and -74.0 give ?q=40.7,-74.0.
        // CacheDao.parse wraps the single location it returns in a list.
        request(CacheDao.LOCATIONS, "/locations/v1/cities/geoposition/search?q=" + latitude + "," + longitude,
                callback);
    }

    /** The city's current weather, as a list of CurrentCondition. */
    public void getCurrentConditions(String locationKey, ListCallback callback) {
        request(CacheDao.CURRENT_CONDITIONS, "/currentconditions/v1/" + locationKey, callback);
    }

    /** A Forecast of at most that many days. */
    public void getForecast(String locationKey, String days, ResultCallback callback) {
        // days goes in as text, so "10" gives /forecasts/v1/daily/10day/ followed by the key.
        request(CacheDao.FORECAST, "/forecasts/v1/daily/" + days + "day/" + locationKey, callback);
    }

    /**
     * Adapts a list callback to the general one by casting the parsed answer; a null answer stays
     * null.
     */
    private void request(String name, String path, final ListCallback callback) {
        request(name, path, new ResultCallback() {
            @Override
            public void onResult(Object weather) {
                callback.onResult((List) weather);
            }
        });
    }

    private void request(final String name, final String path, final ResultCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                try {
                    // Any failure in the download or the parse, including a status other than 200,
                    // goes to the catch below, and the callback then gets null.
                    String json = get(Config.weatherBaseUrl + path);
                    // Parsing comes before saving, so the cache is written only with JSON that
                    // Gson read without error.
                    result = CacheDao.parse(name, json);
                    CacheDao.save(context, name, json);
                } catch (Exception e) {
                    Logger.w("WeatherApi", path + ": " + e);
                }
                // Copied to a final local because the anonymous Runnable can capture only final
                // values.
                final Object weather = result;
                // The callback always runs on the main thread, so it may touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(weather);
                    }
                });
            }
        });
    }

    /**
     * Reads the whole body as UTF-8, one line at a time, adding a newline after each line, so the
     * text always ends with one. Any status other than 200 throws an IOException that names the
     * code.
     */
    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            for (String line; (line = reader.readLine()) != null; ) {
                body.append(line).append('\n');
            }
            return body.toString();
        } finally {
            // Runs even when the status check or the reading throws.
            connection.disconnect();
        }
    }
}
