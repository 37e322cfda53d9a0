/*
 * Contract for reporting an event by code, category and action, with optional string parameters.
 */
package f.j.e.b.a.event;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EventListener2 {
    boolean report(int code, @NotNull String category, @NotNull String action, @Nullable Map<String, String> params);
}
