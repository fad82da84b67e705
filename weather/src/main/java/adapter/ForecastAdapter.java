/*
 * Turns a list of forecast days into rows for a list view. getView inflates R.layout.b, or reuses
 * convertView, then fills four views: the weekday read from the day's date, the icon from
 * Utils.loadWeatherIcon, and the high and low rounded by Utils.roundTemperature with a degree
 * sign. Each row's id is its position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalin.weather.R;
import com.calsalin.weather.base.Utils;
import com.calsalin.weather.bean.forecasts.ForecastsDailyForecasts;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * A row per forecast day: weekday, icon, high and low.
 */
public class ForecastAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held as given, not copied; getCount, getItem and getView index straight into it.
     */
    private final List<ForecastsDailyForecasts> days;

    public ForecastAdapter(Context context, List<ForecastsDailyForecasts> days) {
        this.context = context;
        this.days = days;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row has all four views set again below, so nothing from its earlier day
        // remains.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.b, parent, false);
        ForecastsDailyForecasts day = days.get(position);
        // Stays empty when the date cannot be parsed, so the row shows no weekday instead of
        // failing.
        String weekday = "";
        // Locale.US makes the digits parse the same on every device, while the weekday is spelled
        // in the device's language; for example "2026-12-10" gives "Thu" in English.
        try {
            // The date starts with yyyy-MM-dd; the rest is its time of day.
            weekday = new SimpleDateFormat("EEE", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day.getDate()));
        } catch (ParseException e) {
            // A failed parse is only printed; the row still gets its icon and temperatures, with
            // 6.5 shown as "7°".
            e.printStackTrace();
        }
        ((TextView) row.findViewById(R.id.i)).setText(weekday);
        ((ImageView) row.findViewById(R.id.j)).setImageBitmap(Utils.loadWeatherIcon(context, day.getDay().getIcon()));
        ((TextView) row.findViewById(R.id.k)).setText(
                Utils.roundTemperature(day.getTemperature().getMaximum().getValue()) + "°");
        ((TextView) row.findViewById(R.id.l)).setText(
                Utils.roundTemperature(day.getTemperature().getMinimum().getValue()) + "°");
        return row;
    }
}
