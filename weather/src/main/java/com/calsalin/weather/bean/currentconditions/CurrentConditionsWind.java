/*
 * Groups the wind's direction and speed; each is null when the answer lacks that key.
 */
package com.calsalin.weather.bean.currentconditions;

public class CurrentConditionsWind {
    private CurrentConditionsWindDirection direction;
    private CurrentConditionsWindSpeed speed;

    public CurrentConditionsWindDirection getDirection() {
        return direction;
    }

    public CurrentConditionsWindSpeed getSpeed() {
        return speed;
    }
}
