// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

public class FeedbackFrameFork extends RefBase {
    private final FeedbackFrameSink input = new FeedbackFrameSink();
    private final FeedbackFrameSource[] outputs;

    private FeedbackFrameFork(int outputCount) {
        outputs = new FeedbackFrameSource[outputCount];
        for (int i = 0; i < outputCount; i++) {
            outputs[i] = new FeedbackFrameSource();
        }
    }

    public static FeedbackFrameFork create(int outputCount) {
        return new FeedbackFrameFork(outputCount);
    }

    public FeedbackFrameSink input() { return input; }
    public FeedbackFrameSource output(int index) { return outputs[index]; }
}
