package com.dortefen.recorder.controller;

/** A camera frame waiting to be encoded into the clip it was recorded for. */
public class FrameData {
    public int clipId;
    /** The frame in the camera's YUV format. */
    public byte[] data;
    /** Presentation time in microseconds. */
    public long timestamp;
    public int width;
    public int height;
    /** Clockwise rotation in degrees. */
    public int degree;
    /** True when the frame must be mirrored (front camera). */
    public boolean flip;
    /** How many frames the clip's encoder is expected to have taken once this one is encoded. */
    public int expectedEncCount;
}
