/*
 * Holds the Metric part of the wind speed, as Gson reads it.
 */
package com.calsalin.weather.bean.currentconditions;

public class CurrentConditionsWindSpeed {
    private CurrentConditionsWindSpeedMetric metric;

    public CurrentConditionsWindSpeedMetric getMetric() {
        return metric;
    }
}
