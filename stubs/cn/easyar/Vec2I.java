// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

public class Vec2I {
    public int[] data;

    public Vec2I(int data0, int data1) {
        this.data = new int[]{data0, data1};
    }
}
