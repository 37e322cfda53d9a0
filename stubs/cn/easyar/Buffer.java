// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

public class Buffer extends RefBase {
    private final byte[] data;

    Buffer(byte[] data) {
        this.data = data;
    }

    public int size() {
        return data.length;
    }

    public void copyToByteArray(byte[] dest) {
        System.arraycopy(data, 0, dest, 0, Math.min(data.length, dest.length));
    }
}
