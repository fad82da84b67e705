/*
 * Gson fills english from the key English; Utils.windDirectionRotation turns it into an angle.
 */
package com.calsalin.weather.bean.currentconditions;

public class CurrentConditionsWindDirection {
    /** A compass point such as "NNW". */
    private String english;

    public String getEnglish() {
        return english;
    }
}
