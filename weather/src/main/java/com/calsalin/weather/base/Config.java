package com.calsalin.weather.base;

/**
 * SDK settings.
 */
public class Config {
    /** When true, the screen loads the ad pid saved by DapWeather.init. */
    public static boolean usePid = true;
    /** Base address of the weather service; the launcher and the tests point it at the stand-in. */
    public static String weatherBaseUrl = "http://localhost:8089";
}
