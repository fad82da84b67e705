/*
 * Robolectric tests of DapWeatherActivity and the helpers behind it. Most tests call
 * WeatherScreen.initAt with coordinates and a pid, which the first test shows are saved to
 * preferences. They then start the screen and wait until R.id.o is shown and, when the pid is not
 * 0, until the ad is shown too. The checks cover the shown texts, the cache written through
 * CacheDao and DatabaseHelper, saved preferences, ad holders, and reloads through intents that
 * carry jumpExtraKey "notification". The last test checks the Utils conversions with worked
 * values.
 */
package com.calsalin.weather;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalin.weather.base.CacheDao;
import com.calsalin.weather.base.DatabaseHelper;
import com.calsalin.weather.base.SharedPrefsUtils;
import com.calsalin.weather.base.Utils;
import com.calsalin.weather.bean.currentconditions.CurrentCondition;
import com.calsalin.weather.bean.locations.Location;
import com.duapps.ad.DuNativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import dialog.LoadingDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DapWeatherActivityTest {
    /**
     * Set by each test before start(), whose wait condition reads the pid from it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of any initAt.
        WeatherScreen.startWeatherService();
    }

    /**
     * Builds and sets up the activity, then waits through WeatherScreen.idleUntil until R.id.o is
     * shown and either R.id.x is visible or the saved pid is 0, in which case no ad is awaited.
     */
    private ActivityController<DapWeatherActivity> start() throws Exception {
        final ActivityController<DapWeatherActivity> controller = Robolectric.buildActivity(DapWeatherActivity.class).setup();
        WeatherScreen.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return controller.get().findViewById(R.id.o).isShown()
                        && (adShown(controller.get()) || SharedPrefsUtils.getPid(app) == 0);
            }
        });
        return controller;
    }

    /**
     * Checks visibility alone, so it is true even when a parent hides the layout, unlike isShown.
     */
    private static boolean adShown(DapWeatherActivity activity) {
        return activity.findViewById(R.id.x).getVisibility() == View.VISIBLE;
    }

    private static String text(DapWeatherActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void initSavesLocationAndPidAndFollowsUpdates() {
        // -74.0 reads back as "-74.0" because SharedPrefsUtils stores String.valueOf of the
        // double.
        app = WeatherScreen.initAt(40.7, -74.0, 1004);
        assertEquals("40.7", SharedPrefsUtils.getLatitude(app));
        assertEquals("-74.0", SharedPrefsUtils.getLongitude(app));
        assertEquals(1004, SharedPrefsUtils.getPid(app));
        android.location.Location moved = new android.location.Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(51.5);
        moved.setLongitude(-0.1);
        // Updates are delivered on the main looper, so it is idled before the saved latitude is
        // read.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(moved);
        shadowOf(getMainLooper()).idle();
        assertEquals("51.5", SharedPrefsUtils.getLatitude(app));
    }

    @Test
    public void onlineWeatherIsShownAndCached() throws Exception {
        app = WeatherScreen.initAt(40.7, -74.0, 1001);
        DapWeatherActivity activity = start().get();
        assertEquals("New York", text(activity, R.id.o));
        assertEquals("7°", text(activity, R.id.A));
        assertEquals("Partly sunny", text(activity, R.id.B));
        assertEquals("NW", text(activity, R.id.D));
        // NW is index 14 of COMPASS_POINTS, and 14 times 22.5 gives the expected 315 degrees.
        assertEquals(315f, activity.findViewById(R.id.C).getRotation(), 0);
        assertEquals("10mph", text(activity, R.id.F));
        assertEquals("52%", text(activity, R.id.u));
        assertEquals(app.getColor(R.color.a),
                ((ColorDrawable) activity.findViewById(R.id.r).getBackground()).getColor());
        assertEquals(View.GONE, activity.findViewById(R.id.q).getVisibility());
        // The forecast holds ten days, as checked in the cache below, yet only six rows are built.
        assertEquals(6, ((ViewGroup) activity.findViewById(R.id.z)).getChildCount());
        // Key 101 comes from the location answer and also ends the cached mobile link.
        assertEquals("101", app.getSharedPreferences("dap_weather", 0).getString("location_key", null));
        // All three answers are read back from table cache, each saved by WeatherApi after it was
        // parsed.
        SQLiteDatabase database = DatabaseHelper.getInstance(app).getReadableDatabase();
        assertEquals("New York", ((Location) CacheDao.loadLocations(app, database).get(0)).getLocalizedName());
        CurrentCondition cached = (CurrentCondition) CacheDao.loadCurrentConditions(app, database).get(0);
        assertEquals("http://localhost/weather/101", cached.getMobileLink());
        assertEquals(10, CacheDao.loadForecast(app, database).getDailyForecasts().length);
    }

    @Test
    public void offlineShowsTheCacheWithAtMostSixDays() throws Exception {
        // With pid 0, start() waits for the weather only; this online run fills the cache before
        // the network is removed.
        app = WeatherScreen.initAt(51.5, -0.1, 0);
        start();
        // A cached forecast of ten days with a null third day keeps days 1, 2, 4, 5 and 6.
        StringBuilder days = new StringBuilder("{\"DailyForecasts\":[");
        for (int i = 0; i < 10; i++) {
            days.append(i == 2 ? "null" : "{\"Date\":\"2026-12-1" + i + "\",\"Temperature\":{\"Minimum\":{\"Value\":1},"
                    + "\"Maximum\":{\"Value\":2}},\"Day\":{\"Icon\":1}}").append(i < 9 ? "," : "]}");
        }
        // Replaces the forecast row only; the location and conditions rows stay from the online
        // run.
        CacheDao.save(app, CacheDao.FORECAST, days.toString());
        // With no active network info, Utils.isNetworkAvailable returns false, and the new screen
        // must then show the cached London answer.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        DapWeatherActivity activity = Robolectric.setupActivity(DapWeatherActivity.class);
        assertEquals("London", text(activity, R.id.o));
        assertEquals("Light rain", text(activity, R.id.B));
        assertEquals(app.getColor(R.color.b),
                ((ColorDrawable) activity.findViewById(R.id.r).getBackground()).getColor());
        assertEquals(5, ((ViewGroup) activity.findViewById(R.id.z)).getChildCount());
    }

    @Test
    public void withoutCoordinatesNothingIsFetched() throws Exception {
        // A fresh application with no saved coordinates, so no location can be searched.
        app = RuntimeEnvironment.getApplication();
        DapWeather.init(app, 0);
        // Frames come only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        ActivityController<DapWeatherActivity> controller = Robolectric.buildActivity(DapWeatherActivity.class).setup();
        DapWeatherActivity activity = controller.get();
        // Gives work off the main thread time to finish before the main looper runs whatever it
        // posted.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        // With no answer, R.id.q stays shown, R.id.o stays hidden, no forecast rows are built and
        // no location key is saved.
        assertTrue(activity.findViewById(R.id.q).isShown());
        assertFalse(activity.findViewById(R.id.o).isShown());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.z)).getChildCount());
        assertNull(app.getSharedPreferences("dap_weather", 0).getString("location_key", null));
        // A reload starts a new spinner; none keeps turning once the screen is destroyed.
        controller.newIntent(new Intent().putExtra(DapWeatherActivity.jumpExtraKey, "notification")).destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Two readings 500 ms apart must match exactly, which holds only when nothing still drives
        // the rotation.
        float rotation = activity.findViewById(R.id.q).getRotation();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(rotation, activity.findViewById(R.id.q).getRotation(), 0);
    }

    @Test
    public void tappingOpensTheMobileLinkOrShowsTheToast() throws Exception {
        app = WeatherScreen.initAt(40.7, -74.0, 0);
        DapWeatherActivity activity = start().get();
        activity.findViewById(R.id.p).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://localhost/weather/101", opened.getDataString());
        // From here on, startActivity fails when no activity resolves the intent, so the next tap
        // must fall back to the toast R.string.c.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.g).performClick();
        assertEquals(app.getString(R.string.c), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAdIsShownForEachChannelTypeAndItsClickShowsTheDialog() throws Exception {
        // Each pid is paired by index with the holder class the ad layout's parent must be and the
        // title R.id.h must show.
        int[] pids = {1001, 1002, 1004, 1005};
        Class<?>[] holders = {ViewGroup.class, ViewGroup.class, NativeAppInstallAdView.class, NativeContentAdView.class};
        String[] titles = {"Garden Puzzle", "Trail Maps", "Photo Frame", "Daily Recipes"};
        for (int i = 0; i < pids.length; i++) {
            app = WeatherScreen.initAt(40.7, -74.0, pids[i]);
            ActivityController<DapWeatherActivity> controller = start();
            DapWeatherActivity activity = controller.get();
            View adLayout = activity.findViewById(R.id.x);
            assertTrue(adLayout.isShown());
            assertTrue(holders[i].isInstance(adLayout.getParent()));
            assertEquals(titles[i], text(activity, R.id.h));
            // The holder stands where adLayout stood: after the forecast, before the extra layout.
            ViewGroup column = (ViewGroup) activity.findViewById(R.id.z).getParent();
            View slot = column.getChildAt(column.indexOfChild(activity.findViewById(R.id.z)) + 1);
            assertTrue(slot == adLayout || slot == adLayout.getParent());
            // Only pid 1002 makes R.id.b visible and puts exactly one child in R.id.a.
            assertEquals(pids[i] == 1002, activity.findViewById(R.id.b).getVisibility() == View.VISIBLE);
            assertEquals(pids[i] == 1002, ((ViewGroup) activity.findViewById(R.id.a)).getChildCount() == 1);
            // A reload through the notification puts it back in the same holder.
            controller.newIntent(new Intent().putExtra(DapWeatherActivity.jumpExtraKey, "notification"));
            shadowOf(getMainLooper()).idle();
            // Getting the same slot object after the reload means the holder was reused, not
            // replaced.
            assertSame(slot, column.getChildAt(column.indexOfChild(activity.findViewById(R.id.z)) + 1));
            assertTrue(adLayout.isShown());

            // Cleared so that getLatestDialog returns the dialog opened by this click.
            ShadowDialog.reset();
            ((View) (pids[i] >= 1004 ? adLayout.getParent() : adLayout)).performClick();
            // For pids 1004 and 1005 the click goes to the holder, otherwise to the ad layout
            // itself; the dialog must no longer be showing once the click is handled.
            LoadingDialog dialog = (LoadingDialog) ShadowDialog.getLatestDialog();
            assertFalse(dialog.isShowing());
            // Destroyed before the next pid, so each round starts with a new screen.
            controller.destroy();
        }
        // A reload may bring another channel: its holder takes the place of the previous one.
        app = WeatherScreen.initAt(40.7, -74.0, 1004);
        DapWeatherActivity activity = start().get();
        for (int pid : new int[]{1005, 1001}) {
            // Both loads go through the screen's own adListener. With 1005 and then 1001, the
            // later answer decides, so the title is the one for 1001.
            DuNativeAd reload = new DuNativeAd(activity, pid);
            reload.setMobulaAdListener(activity.adListener);
            reload.load();
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(activity.findViewById(R.id.x).isShown());
        assertEquals("Garden Puzzle", text(activity, R.id.h));
        app = WeatherScreen.initAt(40.7, -74.0, 0);
        // With pid 0 saved, a new screen shows no ad.
        assertFalse(adShown(Robolectric.setupActivity(DapWeatherActivity.class)));
    }

    /**
     * The qualifiers give a 411 by 891 dp screen at xxhdpi, density 3, which is 1233 by 2673 px;
     * at that size R.id.s must show and the ad layout must get a real height.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aWideScreenShowsTheExtraLayoutBesideAWrappedAd() throws Exception {
        app = WeatherScreen.initAt(40.7, -74.0, 1005);
        DapWeatherActivity activity = start().get();
        // An extra idle lets layout run, so heights are measured before they are read.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.s).isShown());
        assertTrue(activity.findViewById(R.id.x).getHeight() > 0);
    }

    @Test
    public void reentryFromTheNotificationReloadsTheWeather() throws Exception {
        app = WeatherScreen.initAt(40.7, -74.0, 0);
        final ActivityController<DapWeatherActivity> controller = start();
        // Saves London's coordinates while the screen still shows New York.
        WeatherScreen.initAt(51.5, -0.1, 0);
        // An intent without the extra comes first; the wait below ends only once the name reads
        // London.
        controller.newIntent(new Intent());
        controller.newIntent(new Intent().putExtra(DapWeatherActivity.jumpExtraKey, "notification"));
        WeatherScreen.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(controller.get(), R.id.o).equals("London");
            }
        });
        assertEquals("Light rain", text(controller.get(), R.id.B));
    }

    @Test
    public void floatSearchIsOffWhileShownAndRestoredAfter() throws Exception {
        app = WeatherScreen.initAt(40.7, -74.0, 0);
        // Set before the screen starts, so the test can see the screen turn it off and then
        // restore it.
        SharedPrefsUtils.setFloatSearchWindowShow(app, true);
        ActivityController<DapWeatherActivity> controller = Robolectric.buildActivity(DapWeatherActivity.class).setup();
        assertFalse(SharedPrefsUtils.isFloatSearchWindowShow(app));
        controller.newIntent(new Intent());
        controller.destroy();
        // Destroying the screen puts back the true value it had turned off.
        assertTrue(SharedPrefsUtils.isFloatSearchWindowShow(app));
    }

    @Test
    public void touchingTheScrollViewShowsTheBottomLayout() {
        // No initAt here: the scroll view reacts to touch without any weather loaded.
        DapWeatherActivity activity = Robolectric.setupActivity(DapWeatherActivity.class);
        assertFalse(activity.findViewById(R.id.g).isShown());
        // A single ACTION_DOWN at (10, 10) is enough; no move or up event follows.
        activity.findViewById(R.id.w).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(activity.findViewById(R.id.g).isShown());
    }

    @Test
    public void windTemperatureAndSpeedRules() {
        assertEquals(0f, Utils.windDirectionRotation("N"), 0);
        assertEquals(90f, Utils.windDirectionRotation("E"), 0);
        // SSW is index 9, and 9 times 22.5 gives 202.5; an unknown direction such as "?" gives 0.
        assertEquals(202.5f, Utils.windDirectionRotation("SSW"), 0);
        assertEquals(337.5f, Utils.windDirectionRotation("NNW"), 0);
        assertEquals(0f, Utils.windDirectionRotation("?"), 0);
        assertEquals(0, Utils.toMph(0));
        // 100 km/h times 0.621371 is 62.1371, which rounds to 62.
        assertEquals(62, Utils.toMph(100));
        // 6.5 rounds up to 7, and -2.6 rounds to -3.
        assertEquals(7, Utils.roundTemperature(6.5));
        assertEquals(-3, Utils.roundTemperature(-2.6));
    }
}
