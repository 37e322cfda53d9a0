// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

public class InputFrame extends RefBase {
    private final int index;
    private final Image image;
    private final CameraParameters cameraParameters;

    InputFrame(int index, Image image, CameraParameters cameraParameters) {
        this.index = index;
        this.image = image;
        this.cameraParameters = cameraParameters;
    }

    public int index() { return index; }
    public Image image() { return image; }
    public CameraParameters cameraParameters() { return cameraParameters; }
}
