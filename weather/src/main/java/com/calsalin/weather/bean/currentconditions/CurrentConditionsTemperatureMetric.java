/*
 * Gson fills value from the JSON key Value; if the key is missing, value stays 0.
 */
package com.calsalin.weather.bean.currentconditions;

/** A temperature in degrees Celsius. */
public class CurrentConditionsTemperatureMetric {
    private double value;

    public double getValue() {
        return value;
    }
}
