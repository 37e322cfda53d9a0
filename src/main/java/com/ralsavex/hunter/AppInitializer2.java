package com.ralsavex.hunter;

/**
 * The part of the start that waits for the launch screen: once the launcher runs its own set-up,
 * the start-up tasks handed in so far are run (StartupTasks).
 */
public final class AppInitializer2 {

    private AppInitializer2() {
    }

    public static void initDeferred() {
        StartupTasks.run();
    }
}
