// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

/** There is no camera here: it never opens and never starts. */
public class CameraDevice extends RefBase {
    private final InputFrameSource inputFrameSource = new InputFrameSource();

    public static boolean isAvailable() {
        return false;
    }

    public boolean openWithPreferredType(int type) {
        return false;
    }

    public void setSize(Vec2I size) {
    }

    public boolean setFocusMode(int focusMode) {
        return false;
    }

    public InputFrameSource inputFrameSource() {
        return inputFrameSource;
    }

    public void setBufferCapacity(int capacity) {
    }

    public boolean start() {
        return false;
    }

    public void stop() {
    }
}
