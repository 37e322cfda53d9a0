package com.ralsavex.im.module.interf;

public interface AckCallback {

    /**
     * Queues a connect after delayMills (negative for now); returns whether one was queued.
     */
    boolean connectDelayed(long delayMills, String reason);

}
