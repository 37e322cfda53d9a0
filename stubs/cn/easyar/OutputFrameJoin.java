// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

public class OutputFrameJoin extends RefBase {
    private final OutputFrameSink[] inputs;
    private final OutputFrameSource output = new OutputFrameSource();

    private OutputFrameJoin(int inputCount) {
        inputs = new OutputFrameSink[inputCount];
        for (int i = 0; i < inputCount; i++) {
            inputs[i] = new OutputFrameSink();
        }
    }

    public static OutputFrameJoin create(int inputCount) {
        return new OutputFrameJoin(inputCount);
    }

    public OutputFrameSink input(int index) { return inputs[index]; }
    public OutputFrameSource output() { return output; }
}
