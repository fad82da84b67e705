/*
 * Holds the Metric part of a current temperature, as Gson reads it.
 */
package com.calsalin.weather.bean.currentconditions;

public class CurrentConditionsTemperature {
    private CurrentConditionsTemperatureMetric metric;

    public CurrentConditionsTemperatureMetric getMetric() {
        return metric;
    }
}
