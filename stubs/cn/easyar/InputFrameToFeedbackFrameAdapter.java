// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

public class InputFrameToFeedbackFrameAdapter extends RefBase {
    private final InputFrameSink input = new InputFrameSink();
    private final OutputFrameSink sideInput = new OutputFrameSink();
    private final FeedbackFrameSource output = new FeedbackFrameSource();

    public static InputFrameToFeedbackFrameAdapter create() {
        return new InputFrameToFeedbackFrameAdapter();
    }

    public InputFrameSink input() { return input; }
    public OutputFrameSink sideInput() { return sideInput; }
    public FeedbackFrameSource output() { return output; }
    public int bufferRequirement() { return 1; }
}
