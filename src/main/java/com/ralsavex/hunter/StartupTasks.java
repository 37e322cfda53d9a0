package com.ralsavex.hunter;

import java.util.ArrayList;
import java.util.List;

/**
 * Work handed in during start-up that waits for the deferred SDKs: run() executes it once they
 * are set up, in the order given. A task added after that runs at once.
 */
public final class StartupTasks {

    private static final List<Runnable> pending = new ArrayList<>();
    private static boolean done;

    private StartupTasks() {
    }

    public static void add(Runnable task) {
        synchronized (pending) {
            if (!done) {
                pending.add(task);
                return;
            }
        }
        task.run();
    }

    public static void run() {
        List<Runnable> tasks;
        synchronized (pending) {
            done = true;
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        // A failing task is printed and does not stop the others.
        for (Runnable task : tasks) {
            try {
                task.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
