// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

public class TargetInstance extends RefBase {
    private final Target target;
    private final Matrix44F pose;

    TargetInstance(Target target, Matrix44F pose) {
        this.target = target;
        this.pose = pose;
    }

    public Target target() { return target; }
    public Matrix44F pose() { return pose; }
}
