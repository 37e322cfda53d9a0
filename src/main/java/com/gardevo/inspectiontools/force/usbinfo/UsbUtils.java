/*
 * Exposes a native JNI bridge, reached through the single INSTANCE. It takes a USB device
 * connection into a native usbmuxd service, sends inspection commands and app action requests to a
 * device named by udid, and returns the results as strings. Every operation except
 * goAppActionRequestWithDefaults is native, so its body lives in a loaded native library. Calling
 * one before that library is loaded throws UnsatisfiedLinkError.
 */
package com.gardevo.inspectiontools.force.usbinfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UsbUtils {
    @NotNull
    public static final UsbUtils INSTANCE = new UsbUtils();
    /**
     * The private constructor keeps INSTANCE the only object, and the native methods are instance
     * methods, so callers go through INSTANCE.
     */
    private UsbUtils(){}

    /**
     * Calls {@link #goAppActionRequest} with an empty last argument when bit 0x10 of {@code mask} is set.
     */
    public static String goAppActionRequestWithDefaults(UsbUtils utils, String appIdentifier, String action, String content, String token, String udid, int mask, Object marker) {
        // Example: mask 0x13 gives 0x13 & 0x10 = 0x10, which is non-zero, so udid is replaced by
        // ""; mask 0x0F gives 0, so udid passes through unchanged.
        return utils.goAppActionRequest(appIdentifier, action, content, token, (mask & 0x10) != 0 ? "" : udid);
    }

    @NotNull
    public final native String InspectionKit(@NotNull String udid,
                                       @NotNull String cmd,
                                       @NotNull String label,
                                       @NotNull String params,
                                       @NotNull String soPath);
    @NotNull
    public final native String TheForceKit(@NotNull String udid,
                                     @NotNull String systemVersion,
                                     @NotNull String reportUuid,
                                     @NotNull String params,
                                     @NotNull String soPath);


    public final native int SetAuthorizedStr(@Nullable String udid, int isAuthorized);


    public final native int startUsbmuxd(int vendorId, int productId, int fd, int busNum, int devAddr, @Nullable String usbfsPath, @NotNull String packageName);
    @NotNull
    public final native String goAppActionRequest(@NotNull String appIdentifier,
                                            @NotNull String action,
                                            @NotNull String content,
                                            @NotNull String token,
                                            @NotNull String udid);

    public final native int exitUsbmuxd();
}
