/*
 * Read as an int, so a fractional speed in the JSON makes the parse fail.
 */
package com.calsalin.weather.bean.currentconditions;

/** A wind speed in km/h. */
public class CurrentConditionsWindSpeedMetric {
    private int value;

    public int getValue() {
        return value;
    }
}
