// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

public class ImageTarget extends Target {
    private ImageTarget(String name) {
        super(name);
    }

    /** The image is not read here; the target carries the given name. */
    public static ImageTarget createFromImageFile(String path, int storageType, String name, String uid, String meta, float scale) {
        return path == null ? null : new ImageTarget(name);
    }
}
