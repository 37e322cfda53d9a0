package com.ralsavex.zzkit.entry.viewmanager

/**
 * How [ViewLauncher] treats a kit view that is already shown.
 */
enum class ZZKitViewLaunchMode {
    /** Reuse the shown instance, only updating its bundle. */
    SINGLE_INSTANCE,

    /** Close the shown instance and create a new one. */
    FORCE_RECREATE
}
