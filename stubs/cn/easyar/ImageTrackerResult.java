// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

import java.util.List;

public class ImageTrackerResult extends FrameFilterResult {
    private final List<TargetInstance> targetInstances;

    ImageTrackerResult(List<TargetInstance> targetInstances) {
        this.targetInstances = targetInstances;
    }

    public List<TargetInstance> targetInstances() {
        return targetInstances;
    }
}
