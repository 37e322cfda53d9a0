package com.ralsavex.hunter.media.record.listener;

/**
 * Told when the record button starts or stops a video; each returns whether the step succeeded.
 */
public interface RecordVideoListener {
    boolean onStartRecord();

    boolean onStopRecord();
}
