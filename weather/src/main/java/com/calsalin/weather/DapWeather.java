/*
 * Keeps one DapWeather per process, created from the first Application passed to getInstance. The
 * static init starts location setup and saves the ad pid, which the weather screen reads back from
 * shared preferences.
 */
package com.calsalin.weather;

import android.app.Application;

import com.calsalin.weather.base.SharedPrefsUtils;
import com.calsalin.weather.location.LocationHelper;
import com.calsalin.weather.notification.DapWeatherNotification;

/**
 * 初始化SDK入口
 */
public class DapWeather {
    /**
     * 获取单例引用
     */
    public static DapWeather getInstance(Application application) {
        // Double-checked creation, locked on DapWeatherNotification.class: later calls return the
        // first instance and ignore their Application argument.
        if (instance == null) {
            synchronized (DapWeatherNotification.class) {
                if (instance == null) {
                    instance = new DapWeather(application);
                }
            }
        }
        return instance;
    }

    private static DapWeather instance;
    private Application application;

    private DapWeather(Application application) {
        this.application = application;
    }

    /**
     * 初始化定位并保存广告位 pid
     */
    public static void init(Application application, int pId) {
        LocationHelper.init(application);
        SharedPrefsUtils.savePid(application, pId);
    }
}
