// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

public class InputFrameFork extends RefBase {
    private final InputFrameSink input = new InputFrameSink();
    private final InputFrameSource[] outputs;

    private InputFrameFork(int outputCount) {
        outputs = new InputFrameSource[outputCount];
        for (int i = 0; i < outputCount; i++) {
            outputs[i] = new InputFrameSource();
        }
    }

    public static InputFrameFork create(int outputCount) {
        return new InputFrameFork(outputCount);
    }

    public InputFrameSink input() { return input; }
    public InputFrameSource output(int index) { return outputs[index]; }
}
