// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

public class ImageTracker extends RefBase {
    private final FeedbackFrameSink feedbackFrameSink = new FeedbackFrameSink();
    private final OutputFrameSource outputFrameSource = new OutputFrameSource();

    public static boolean isAvailable() {
        return true;
    }

    public static ImageTracker create() {
        return new ImageTracker();
    }

    /** The load result goes to the callback through the scheduler. */
    public void loadTarget(Target target, CallbackScheduler callbackScheduler, FunctorOfVoidFromTargetAndBool callback) {
        callbackScheduler.post(() -> callback.invoke(target, true));
    }

    public boolean setSimultaneousNum(int num) {
        return true;
    }

    public FeedbackFrameSink feedbackFrameSink() {
        return feedbackFrameSink;
    }

    public OutputFrameSource outputFrameSource() {
        return outputFrameSource;
    }

    public int bufferRequirement() {
        return 1;
    }

    public boolean start() {
        return true;
    }

    public void stop() {
    }
}
