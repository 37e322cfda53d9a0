package app.report;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports web resource statistics (page, action and key/value pairs) to the listener set by
 * the host; without a listener the events are dropped.
 */
public final class StatReporter {

    /** Receives the events. */
    public interface Listener {
        void onEvent(String page, String action, Map<String, String> params);
    }

    private static volatile Listener listener;

    private StatReporter() {
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    public static void report(String page, String action, String... keyValues) {
        Listener l = listener;
        if (l != null) {
            l.onEvent(page, action, toMap(keyValues));
        }
    }

    public static void reportParams(String page, String action, String... keyValues) {
        report(page, action, keyValues);
    }

    public static void trace(String page, String action, String... keyValues) {
        report(page, action, keyValues);
    }

    private static Map<String, String> toMap(String[] keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        if (keyValues != null) {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                map.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return map;
    }
}
