/*
 * Writes each report and each completion to the log under the tag EventReporter; for example,
 * report with WEATHER and details 1, "x" logs "report WEATHER [1, x]".
 */
package stats;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * Reports the SDK's events: each one is written to the log.
 */
public class EventReporter {
    public enum EventType {
        WEATHER
    }

    public static void report(Context context, EventType type, Object... details) {
        Log.i("EventReporter", "report " + type + " " + Arrays.toString(details));
    }

    public static void complete(Context context, EventType type) {
        Log.i("EventReporter", "complete " + type);
    }
}
