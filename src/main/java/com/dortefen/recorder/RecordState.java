package com.dortefen.recorder;

/** Where a recording stands. */
public enum RecordState {
    STOPPED,
    RECORDING,
    /** Stopped and joining the clips into the final video. */
    FINISHING
}
