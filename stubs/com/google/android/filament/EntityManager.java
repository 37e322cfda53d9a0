// Stand-in for Google Filament (not served by any registry here): plain objects that let the app build its scene; nothing is rendered.
package com.google.android.filament;

import java.util.concurrent.atomic.AtomicInteger;

/** Hands out entity ids. */
public class EntityManager {
    private static final EntityManager INSTANCE = new EntityManager();
    private final AtomicInteger next = new AtomicInteger(1);

    public static EntityManager get() {
        return INSTANCE;
    }

    public int create() {
        return next.getAndIncrement();
    }

    public void destroy(int entity) {
    }
}
