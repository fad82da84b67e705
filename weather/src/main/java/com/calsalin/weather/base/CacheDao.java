/*
 * Stores the raw JSON of each kind of answer in table cache, one row per name, and turns JSON into
 * beans. The Gson used for this is set to UPPER_CAMEL_CASE, so a JSON key such as LocalizedName
 * fills the field localizedName. WeatherApi calls parse and then save. The load methods read a row
 * back through the same parse, so cached and fresh answers come out as the same types.
 */
package com.calsalin.weather.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calsalin.weather.bean.currentconditions.CurrentCondition;
import com.calsalin.weather.bean.forecasts.Forecast;
import com.calsalin.weather.bean.locations.Location;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

/**
 * Keeps the latest answer of each weather request, as the service's JSON, and reads it back into
 * the beans.
 */
public class CacheDao {
    /**
     * These names are both the keys of table cache and the cases that parse chooses between.
     */
    public static final String LOCATIONS = "locations";
    public static final String CURRENT_CONDITIONS = "currentconditions";
    public static final String FORECAST = "forecast";
    private static final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();

    /**
     * An answer as its beans: a list of one location, the list of current conditions, or the
     * forecast.
     */
    public static Object parse(String name, String json) {
        // The geoposition search answers with one object, so it is wrapped in a one-item list and
        // read like the other list answers.
        if (LOCATIONS.equals(name)) {
            return Collections.singletonList(gson.fromJson(json, Location.class));
        }
        if (CURRENT_CONDITIONS.equals(name)) {
            // The TypeToken carries the element type, so the list holds CurrentCondition beans
            // rather than generic maps.
            return gson.fromJson(json, new TypeToken<List<CurrentCondition>>() {
            }.getType());
        }
        // Any other name, FORECAST included, is read as a Forecast.
        return gson.fromJson(json, Forecast.class);
    }

    /**
     * CONFLICT_REPLACE on the primary key name keeps one row per name: a second save under the
     * same name replaces the first.
     */
    public static void save(Context context, String name, String json) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("json", json);
        DatabaseHelper.getInstance(context).getWritableDatabase()
                .insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static Object load(SQLiteDatabase database, String name) {
        Cursor cursor = database.query("cache", new String[]{"json"}, "name = ?", new String[]{name},
                null, null, null);
        try {
            // Returns null when no answer of that name was ever saved.
            return cursor.moveToFirst() ? parse(name, cursor.getString(0)) : null;
        } finally {
            cursor.close();
        }
    }

    public static List loadLocations(Context context, SQLiteDatabase database) {
        return (List) load(database, LOCATIONS);
    }

    public static List loadCurrentConditions(Context context, SQLiteDatabase database) {
        return (List) load(database, CURRENT_CONDITIONS);
    }

    public static Forecast loadForecast(Context context, SQLiteDatabase database) {
        return (Forecast) load(database, FORECAST);
    }
}
