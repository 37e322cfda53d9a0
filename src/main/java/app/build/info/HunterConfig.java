/*
 * Supplies one fixed name, the string "hunter", through the shared INSTANCE; the private
 * constructor keeps that the only instance.
 */
package app.build.info;

import com.meituan.robust.ChangeQuickRedirect;

import org.jetbrains.annotations.NotNull;

public final class HunterConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NotNull
    public static final HunterConfig INSTANCE = new HunterConfig();
    @NotNull
    public final String getName() {
        return "hunter";
    }

    private HunterConfig() {

    }
}
