/*
 * Starts the weather activity under Robolectric at a chosen location and pid, waits until one view
 * is shown, then prints the view tree under another. The local weather server must be started and
 * Config pointed at it before initAt and activity setup, so every request goes to it. idleUntil
 * keeps the main looper running while the server answers on its own thread.
 */
package com.calsalin.weather;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.calsalin.weather.base.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import display.Screen;
import weatherservice.WeatherServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the weather screen under Robolectric against the stand-ins and prints what it shows:
 * mvn test -pl weather -am -Dtest=WeatherScreen -Dsurefire.failIfNoSpecifiedTests=false
 * -Dlat=40.7 -Dlon=-74 -Dpid=1004. Its helpers serve the tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherScreen {
    /**
     * Zero means no server has been started yet.
     */
    private static int port;

    /** Points Config at the weather stand-in, started once on a free port. */
    static void startWeatherService() throws Exception {
        if (port == 0) {
            // Once set, later calls reuse the same server.
            port = WeatherServer.start(0).getAddress().getPort();
        }
        // Reassigned on every call, even when the server is already running.
        Config.weatherBaseUrl = "http://localhost:" + port;
    }

    /** The device is at these coordinates; DapWeather.init saves them with the pid. */
    static Application initAt(double latitude, double longitude, int pid) {
        Application app = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Set before DapWeather.init so that init reads these coordinates.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        DapWeather.init(app, pid);
        return app;
    }

    /** Runs the main looper until the condition holds, while other threads answer. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 500 rounds, about five seconds of sleeping, without failing the test.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void show() throws Exception {
        startWeatherService();
        // Uses 40.7, -74 and 1004 when the properties are absent.
        initAt(Double.parseDouble(System.getProperty("lat", "40.7")),
                Double.parseDouble(System.getProperty("lon", "-74")), Integer.getInteger("pid", 1004));
        final DapWeatherActivity activity = Robolectric.setupActivity(DapWeatherActivity.class);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isShown is true only once the view and all its ancestors are visible.
                return activity.findViewById(R.id.o).isShown();
            }
        });
        Screen.print(activity.getWindow().getDecorView().findViewById(R.id.r), "");
    }
}
