// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

import java.util.List;

public class OutputFrame extends RefBase {
    private final InputFrame inputFrame;
    private final List<FrameFilterResult> results;

    OutputFrame(InputFrame inputFrame, List<FrameFilterResult> results) {
        this.inputFrame = inputFrame;
        this.results = results;
    }

    public InputFrame inputFrame() { return inputFrame; }
    public List<FrameFilterResult> results() { return results; }
}
