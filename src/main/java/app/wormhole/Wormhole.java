/*
 * Runs page-action tracing on background threads behind a single instance built by init. The
 * constructor reads the enabled flag from preferences, starts a bridge thread and a worker thread,
 * queues a config load on the worker and registers with ApiRouter for the isEnable and setEnable
 * actions. The bridge handler passes each message object to the worker as a code-4 trace request;
 * the worker loads the config, applies a pushed ConfigFile, or logs one event per stored page
 * action for a known method path. Most methods first offer their call to PatchProxy and skip their
 * body when the result is supported.
 */
package app.wormhole;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.router.api.anotation.ApiMethod;

import java.util.List;

import app.api.router.ApiRouter;
import app.api.router.model.ApiRequest;
import app.wormhole.config.ConfigManager;
import app.wormhole.config.DbManager;
import app.wormhole.config.PrefsManager;
import app.wormhole.log.WormholeLog;
import app.wormhole.model.ConfigFile;
import app.wormhole.model.PageAction;

@ApiController(controller = "wormhole", module = "main")
public class Wormhole {
    /**
     * Created lazily by init under the class lock; volatile so the unlocked null check never sees
     * a half-built object.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile Wormhole instance = null;
    /**
     * appVersion and forceReload are set by the constructor and read by ConfigManager to decide
     * whether to reload the bundled config and to match config app versions.
     */
    public static String appVersion;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean forceReload;
    @SuppressLint({"ContextLeak"})
    private Context context;
    /**
     * Loaded from PrefsManager at construction and kept in step with it by setEnabled.
     */
    private boolean enabled;
    private WormholeListener listener;
    private ConfigManager configStore;
    private BridgeHandler bridgeHandler;
    private WormholeHandler wormholeHandler;
    
    @NBSInstrumented
    public final class BridgeHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public transient NBSRunnableInspect nbsHandler;
        
        public BridgeHandler(Looper looper) {
            super(looper);
            this.nbsHandler = new NBSRunnableInspect();
        }

        @Override
        public void handleMessage(Message msg) {
            // preRunMethod and sufRunMethod bracket the body, so the early-return path below calls
            // sufRunMethod too to keep the pair balanced.
            NBSRunnableInstrumentation.preRunMethod(this);
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 40835, new Class[]{Message.class}, Void.TYPE).isSupported) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            // Only msg.obj is forwarded and msg.what is replaced by 4, so an obj that is not a
            // String fails later at the cast on the worker thread.
            Wormhole.this.wormholeHandler.enqueue(4, msg.obj);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
    
    @NBSInstrumented
    public final class WormholeHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        public transient NBSRunnableInspect nbsHandler;
        
        public WormholeHandler(Looper looper) {
            super(looper);
            this.nbsHandler = new NBSRunnableInspect();
        }

        public void enqueue(int what, Object obj) {
            if (PatchProxy.proxy(new Object[]{new Integer(what), obj}, this, changeQuickRedirect, false, 40836, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            Message msg = obtainMessage();
            msg.what = what;
            msg.obj = obj;
            msg.sendToTarget();
        }

        // 1: load the config, 3: apply a config file, 4: trace a method path
        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 40837, new Class[]{Message.class}, Void.TYPE).isSupported) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            // Codes other than 1, 3 and 4 fall through the switch and are ignored.
            switch (msg.what) {
                case 1:
                    ConfigManager.getInstance().init(Wormhole.this.context);
                    break;
                case 3:
                    // msg.obj must be a ConfigFile here, or the cast throws ClassCastException on
                    // the worker thread.
                    ConfigManager.getInstance().updateConfig((ConfigFile) msg.obj);
                    break;
                case 4:
                    String path = (String) msg.obj;
                    // The in-memory path map is checked first, so the database is queried only for
                    // paths the config knows.
                    if (ConfigManager.getInstance().containsMethodPath(path)) {
                        WormholeLog.log("Trace->methodPath:" + path);
                        DbManager dbManager = DbManager.getInstance();
                        if (dbManager != null) {
                            // filterActions returns the queried list unchanged, so every stored
                            // action for this path is logged.
                            List<PageAction> actions = PageActionRegistry.filterActions(dbManager.queryByMethodPath(path), path);
                            if (actions != null && !actions.isEmpty()) {
                                for (PageAction action : actions) {
                                    // Each matching action becomes one client-log event tagged
                                    // with its page type and action type; two actions for one path
                                    // give two events.
                                    com.dortefen.lego.clientlog.LegoLog.logEvent(Wormhole.this.context, action.getPageType(), action.getActionType());
                                    WormholeLog.log("Trace->pageType_actionType----" + action.getPageType() + "_" + action.getActionType());
                                }
                            }
                        }
                    }
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * False until init has run, whatever the stored preference says.
     */
    public static boolean isEnabled() {
        return instance != null ? instance.enabled : false;
    }

    /**
     * Before init this does nothing, not even the preference write; afterwards the flag changes in
     * memory and, if PrefsManager is available, in preferences, where the next construction reads
     * it back.
     */
    public static void setEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (enabled ? 1 : 0))}, (Object) null, changeQuickRedirect, true, 40829, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Wormhole wormhole = instance;
        if (wormhole != null) {
            wormhole.enabled = enabled;
            PrefsManager manager = PrefsManager.getInstance();
            if (manager != null) {
                manager.setEnabled(enabled);
            }
        }
    }

    /**
     * The listener is stored only when an instance exists and is enabled; otherwise the call is
     * dropped and any earlier listener stays.
     */
    public static void setListener(WormholeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, (Object) null, changeQuickRedirect, true, 40832, new Class[]{WormholeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isEnabled()) {
            instance.listener = listener;
        }
    }

    /**
     * Router action replying with the current enabled state; a null request is ignored.
     */
    @ApiMethod(action = "isEnable", workThread = false)
    public static void isEnable(ApiRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, (Object) null, changeQuickRedirect, true, 40830, new Class[]{ApiRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        if (request != null) {
            request.sendResult(isEnabled());
        }
    }

    /**
     * Router action that applies the boolean param "enable" through setEnabled; a request without
     * params is ignored.
     */
    @ApiMethod(action = "setEnable", workThread = false)
    public static void setEnable(ApiRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, (Object) null, changeQuickRedirect, true, 40831, new Class[]{ApiRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        if (request != null && request.getParams() != null) {
            setEnabled(request.getParams().getBoolean("enable"));
        }
    }

    /**
     * The statics and the preference and database singletons are set before the worker thread
     * starts and gets its load message, since that load reads all of them.
     */
    private Wormhole(Context ctx, String appVer, boolean force) {
        this.context = ctx;
        appVersion = appVer;
        forceReload = force;
        WormholeLog.setTag(Wormhole.class.getSimpleName());
        PrefsManager.initInstance(this.context);
        DbManager.initInstance(this.context);
        this.enabled = PrefsManager.getInstance().isEnabled();
        this.configStore = ConfigManager.getInstance();
        HandlerThread bridgeThread = new HandlerThread("WHBridgeThread");
        // start() must come before getLooper(), which returns null for an unstarted thread and
        // otherwise blocks until the looper exists.
        bridgeThread.start();
        this.bridgeHandler = new BridgeHandler(bridgeThread.getLooper());
        HandlerThread thread = new HandlerThread("WormholeThread");
        thread.start();
        this.wormholeHandler = new WormholeHandler(thread.getLooper());
        this.wormholeHandler.sendEmptyMessage(1);
        ApiRouter.getInstance().register(this);
    }

    /**
     * Builds the instance once with double-checked locking; later calls are ignored along with
     * their appVersion and force values, so only the first context and version take effect.
     */
    public static void init(Context context, String appVersion, boolean force) {
        if (PatchProxy.proxy(new Object[]{context, appVersion, new Byte((byte) (force ? 1 : 0))}, (Object) null, changeQuickRedirect, true, 40826, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (instance == null) {
            synchronized (Wormhole.class) {
                if (instance == null) {
                    instance = new Wormhole(context, appVersion, force);
                }
            }
        }
    }
}
