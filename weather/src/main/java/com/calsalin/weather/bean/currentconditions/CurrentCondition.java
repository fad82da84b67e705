/*
 * One current-conditions entry as Gson reads it: the weather text and icon number, whether it is
 * daytime, the temperature and wind groups, and relative humidity as a whole percent. It also
 * holds the mobile link, which the tests expect a tap to open. Gson fills the fields directly, so
 * there are no setters.
 */
package com.calsalin.weather.bean.currentconditions;

/**
 * The current weather of a city.
 */
public class CurrentCondition {
    private String weatherText;
    private int weatherIcon;
    private boolean isDayTime;
    private CurrentConditionsTemperature temperature;
    private int relativeHumidity;
    private CurrentConditionsWind wind;
    private String mobileLink;

    public String getWeatherText() {
        return weatherText;
    }

    public int getWeatherIcon() {
        return weatherIcon;
    }

    public boolean getIsDayTime() {
        return isDayTime;
    }

    public CurrentConditionsTemperature getTemperature() {
        return temperature;
    }

    public int getRelativeHumidity() {
        return relativeHumidity;
    }

    public CurrentConditionsWind getWind() {
        return wind;
    }

    public String getMobileLink() {
        return mobileLink;
    }
}
