package com.ralsavex.im.module.interf;

public interface AckCallback {

    /**
     * Returns the implementation's verdict on the ack string given for sn.
     */
    boolean checkAck(long sn, String ack);

}
