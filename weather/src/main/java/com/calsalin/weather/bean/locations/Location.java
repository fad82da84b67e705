/*
 * Gson fills key, localizedName and englishName from Key, LocalizedName and EnglishName; the key
 * is what the conditions and forecast requests take.
 */
package com.calsalin.weather.bean.locations;

/**
 * A city of the weather service: its key and names.
 */
public class Location {
    private String key;
    private String localizedName;
    private String englishName;

    public String getKey() {
        return key;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public String getEnglishName() {
        return englishName;
    }
}
