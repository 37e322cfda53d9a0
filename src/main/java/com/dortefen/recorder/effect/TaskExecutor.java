package com.dortefen.recorder.effect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs tasks one after another on a background thread named after the executor. */
public class TaskExecutor {
    private final ExecutorService executor;

    public TaskExecutor(final String name) {
        final AtomicInteger count = new AtomicInteger();
        executor = Executors.newSingleThreadExecutor(r -> new Thread(r, name + "-" + count.incrementAndGet()));
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void shutdown() {
        executor.shutdown();
    }
}
