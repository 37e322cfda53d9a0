/*
 * Provides a fixed product code, the string "72", through the shared INSTANCE; the private
 * constructor keeps any other instance from being created.
 */
package app.build.info;

import com.meituan.robust.ChangeQuickRedirect;

import org.jetbrains.annotations.NotNull;

public final class ProductIdConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NotNull
    public static final ProductIdConfig INSTANCE = new ProductIdConfig();
    @NotNull
    public final String getCode() {
        return "72";
    }

    private ProductIdConfig() {

    }
}
