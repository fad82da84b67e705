/*
 * Gson fills the array from DailyForecasts; an entry written as null stays a null element.
 */
package com.calsalin.weather.bean.forecasts;

/**
 * A daily forecast of a city.
 */
public class Forecast {
    private ForecastsDailyForecasts[] dailyForecasts;

    public ForecastsDailyForecasts[] getDailyForecasts() {
        return dailyForecasts;
    }
}
