/*
 * Passes the shown flag straight to SharedPrefsUtils, which saves it under float_search_show, so a
 * later isFloatSearchWindowShow reads it back.
 */
package com.calsalin.weather.floatdisplay;

import android.content.Context;

import com.calsalin.weather.base.SharedPrefsUtils;

/**
 * Controls the float search window; its shown flag is saved in SharedPrefsUtils.
 */
public class FloatDisplayController {
    public static void setFloatSerachWindowIsShow(Context context, boolean show) {
        SharedPrefsUtils.setFloatSearchWindowShow(context, show);
    }
}
