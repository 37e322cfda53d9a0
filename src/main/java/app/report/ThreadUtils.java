package app.report;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work on a shared background pool or on the main thread. */
public final class ThreadUtils {

    private static final ExecutorService WORKER = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static void execute(Runnable runnable) {
        WORKER.execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        WORKER.execute(runnable);
    }

    public static void runOnWorkerThread(Runnable runnable) {
        WORKER.execute(runnable);
    }

    /** Runs at once when already on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }
}
