// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

import java.util.concurrent.atomic.AtomicInteger;

public class Target extends RefBase {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int runtimeID = NEXT_ID.getAndIncrement();
    private final String name;

    Target(String name) {
        this.name = name;
    }

    public int runtimeID() {
        return runtimeID;
    }

    public String name() {
        return name;
    }
}
