/*
 * Returns 101 up to 1000000 across threads, then wraps, and the next call returns 100.
 */
package com.ralsavex.im.module.request;

public class SeqGenerator {
    private static int seq = 100;
    private static final int maxSeq = 1000000;
    public static synchronized int nextSeq(){
        if(maxSeq < ++seq) {
            seq = 100;
        }
        return seq;
    }


}
