/*
 * Builds one child per adapter row when setAdapter is called, asking for a fresh view each time
 * and dropping the earlier children. Later changes to the adapter show only after another
 * setAdapter call.
 */
package com.calsalin.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * Shows its adapter's rows side by side.
 */
public class MyHorizontalListView extends LinearLayout {
    public MyHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
