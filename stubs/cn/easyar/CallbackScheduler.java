// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

import java.util.concurrent.ConcurrentLinkedQueue;

public class CallbackScheduler extends RefBase {
    private final ConcurrentLinkedQueue<Runnable> pending = new ConcurrentLinkedQueue<>();

    void post(Runnable callback) {
        pending.add(callback);
    }

    Runnable next() {
        return pending.poll();
    }
}
