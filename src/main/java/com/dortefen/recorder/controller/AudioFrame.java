package com.dortefen.recorder.controller;

/** A block of recorded PCM waiting to be encoded into the clip it was recorded for. */
public class AudioFrame {
    public int clipId;
    public byte[] data;
    /** Milliseconds since the clip's recording started. */
    public int ts;
}
