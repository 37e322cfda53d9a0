package com.dortefen.recorder;

/** Told by a RecordSession when recording starts and when the maximum duration is reached. */
public interface RecorderCallback {
    void notifyRecordStart();

    void notifyMaxReached();
}
