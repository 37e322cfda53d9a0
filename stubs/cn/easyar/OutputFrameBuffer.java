// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

/** Holds the newest output frame; with no camera there never is one. */
public class OutputFrameBuffer extends RefBase {
    private final OutputFrameSink input = new OutputFrameSink();
    private final SignalSource signalOutput = new SignalSource();

    public static OutputFrameBuffer create() {
        return new OutputFrameBuffer();
    }

    public OutputFrameSink input() { return input; }
    public SignalSource signalOutput() { return signalOutput; }
    public int bufferRequirement() { return 1; }

    public OutputFrame peek() {
        return null;
    }
}
