package com.calsalin.weather.notification;

/**
 * The weather notification; its class is the lock of DapWeather's singleton.
 */
public class DapWeatherNotification {
}
