package com.dortefen.wbvideocodec;

/** One audio or video frame passed to or from the codec. */
public class CodecFrame {
    /** Frame bytes: YUV for raw video, PCM for raw audio, or the encoded bytes. */
    public byte[] data;
    /** Presentation time in milliseconds. */
    public long timestamp;
    public boolean isAudio;
    /** Size of a raw video frame as the camera delivered it. */
    public int width;
    public int height;
    /** Clockwise rotation of a camera frame, in degrees. */
    public int degree;
    /** True when a front-camera frame must be mirrored. */
    public boolean flip;
}
