// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

/** Callbacks wait here until the app runs them with runOne(). */
public class DelayedCallbackScheduler extends CallbackScheduler {
    public boolean runOne() {
        Runnable callback = next();
        if (callback == null) {
            return false;
        }
        callback.run();
        return true;
    }
}
