// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

public class InputFrameToOutputFrameAdapter extends RefBase {
    private final InputFrameSink input = new InputFrameSink();
    private final OutputFrameSource output = new OutputFrameSource();

    public static InputFrameToOutputFrameAdapter create() {
        return new InputFrameToOutputFrameAdapter();
    }

    public InputFrameSink input() { return input; }
    public OutputFrameSource output() { return output; }
}
