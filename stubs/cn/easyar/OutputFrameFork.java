// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

public class OutputFrameFork extends RefBase {
    private final OutputFrameSink input = new OutputFrameSink();
    private final OutputFrameSource[] outputs;

    private OutputFrameFork(int outputCount) {
        outputs = new OutputFrameSource[outputCount];
        for (int i = 0; i < outputCount; i++) {
            outputs[i] = new OutputFrameSource();
        }
    }

    public static OutputFrameFork create(int outputCount) {
        return new OutputFrameFork(outputCount);
    }

    public OutputFrameSink input() { return input; }
    public OutputFrameSource output(int index) { return outputs[index]; }
}
