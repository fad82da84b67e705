/*
 * One forecast day as Gson reads it. Date is a string; Temperature holds Minimum and Maximum, each
 * with a Value; and Day holds an Icon number. The nested static classes follow that JSON shape,
 * and ForecastAdapter reads the date, the icon and both rounded values from them.
 */
package com.calsalin.weather.bean.forecasts;

/**
 * One forecast day: its date (ISO 8601), lowest and highest temperature (Celsius) and day icon.
 */
public class ForecastsDailyForecasts {
    private String date;
    private Temperature temperature;
    private Day day;

    public String getDate() {
        return date;
    }

    public Temperature getTemperature() {
        return temperature;
    }

    public Day getDay() {
        return day;
    }

    public static class Temperature {
        private Value minimum;
        private Value maximum;

        public Value getMinimum() {
            return minimum;
        }

        public Value getMaximum() {
            return maximum;
        }
    }

    public static class Value {
        private double value;

        public double getValue() {
            return value;
        }
    }

    public static class Day {
        private int icon;

        public int getIcon() {
            return icon;
        }
    }
}
