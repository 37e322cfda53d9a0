/*
 * Initializes the app holder from a Config and reports the outcome to an optional listener. A null
 * config is reported as false; any other config is passed to AppHolder.init and then reported as
 * true. start builds no task, so the body always returns null.
 */
package video.upload.launch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.config.Config;
import app.config.ConfigListener;
import app.lib.util.AppHolder;

import java.util.concurrent.FutureTask;

@Deprecated
public class UploadLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null listeners are ignored, so start can pass its argument through unchecked.
     */
    private void notifyResult(ConfigListener configListener, boolean res) {
        if (PatchProxy.proxy(new Object[]{configListener, new Byte(res ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 40516, new Class[]{ConfigListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (configListener != null) {
            configListener.onInitialized(res);

        }
    }

    public FutureTask<Boolean> start(Config config, ConfigListener configListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config, configListener}, this, changeQuickRedirect, false, 40515, new Class[]{Config.class, ConfigListener.class}, FutureTask.class);
        if (result.isSupported) {
            return (FutureTask) result.result;
        }
        //if we don't have config, just return false to notify the res;
        if (config == null) {
            notifyResult(configListener, false);
            return null;
        }
        // Runs before the listener is told true, so onInitialized(true) always follows
        // initialization.
        AppHolder.init(config);

        notifyResult(configListener, true);
        return null;
    }
}
