// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

/** 16 floats, row-major. */
public class Matrix44F {
    public float[] data = new float[16];
}
