// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

public class InputFrameThrottler extends RefBase {
    private final InputFrameSink input = new InputFrameSink();
    private final InputFrameSource output = new InputFrameSource();
    private final SignalSink signalInput = new SignalSink();

    public static InputFrameThrottler create() {
        return new InputFrameThrottler();
    }

    public InputFrameSink input() { return input; }
    public InputFrameSource output() { return output; }
    public SignalSink signalInput() { return signalInput; }
    public int bufferRequirement() { return 1; }
}
