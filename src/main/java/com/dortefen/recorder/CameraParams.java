package com.dortefen.recorder;

/** The open camera's settings as the recorder needs them. */
public class CameraParams {
    /** Size of the preview frames, in the sensor's orientation. */
    public int previewWidth;
    public int previewHeight;
    /** Size of the frame as shown, after rotation. */
    public int width;
    public int height;
    /** Clockwise rotation that makes a frame upright. */
    public int degree;
    /** True for the front camera, whose frames are mirrored. */
    public boolean flip;
}
