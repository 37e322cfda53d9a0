/*
 * Holds one back-button configuration for the whole app in a static field and turns it into a
 * DragView attached to a given container. show fetches the singleton and runs attachView, which
 * builds the view through buildView, places it at currentY and adds it to the container. Tapping
 * the view goes to handleBack, which logs the click and opens callbackJumpUrl or launches
 * callbackPackageName. It then dismisses the view and, if the view was attached, clears the
 * config. hide removes a view but leaves the config set, so a later show can attach a new one.
 */
package com.ralsavex.base.planet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.dortefen.lego.clientlog.LegoLog;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import app.util2.UtilsRegistry;

public class PlanetManager {
    public static String requestFinishAction = "com.dortefen.zz.planet_request_finish";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only through isEnabled, which returns its negation.
     */
    public static boolean suppressed = false;

    /**
     * Largest allowed Y: screen height minus 50 pixels, set in the constructor.
     */
    private int maxY;
    /**
     * One third of the screen height, used whenever currentY falls outside 50 to maxY.
     */
    private int defaultY;

    private int currentY;
    /**
     * Shared by all callers and read by the static helpers; null means there is no button to show.
     */
    private static PlanetConfigRequest2.Response config;

    /**
     * Lazily created singleton; show and hide create it through getInstance when it is null.
     */
    static PlanetManager instance;

    public static PlanetConfigRequest2.Response getConfig() {
        return config;
    }

    public static void setConfig(PlanetConfigRequest2.Response config) {
        PlanetManager.config = config;
    }

    /**
     * Returns null when there is no config, no container or nothing to show. Otherwise the new
     * view is added with wrap-content size at currentY.
     */
    private synchronized DragView attachView(final Activity activity, final ViewGroup rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, rootView}, this, changeQuickRedirect, false, 1851, new Class[]{Activity.class, ViewGroup.class}, DragView.class);
        if (proxy.isSupported) {
            return (DragView) proxy.result;
        }
        synchronized (this) {
            if (config == null || rootView == null) {
                return null;
            }
            DragView view = buildView(activity, rootView);
            if (view == null) {
                return null;
            }
            view.setY(currentY);
            view.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView.addView(view, params);

            return view;
        }
    }

    /**
     * Returns null without a config. Otherwise it returns attachView's result, which is either the
     * attached view or null.
     */
    public static DragView show(Activity activity, ViewGroup view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, view}, null, changeQuickRedirect, true, 1849, new Class[]{Activity.class, ViewGroup.class}, DragView.class);
        if (proxy.isSupported) {
            return (DragView) proxy.result;
        }
        if (config == null) {
            return null;
        }
        if (instance == null) {
            instance = PlanetManager.getInstance();
        }
        return instance.attachView(activity, view);
    }

    /**
     * Starts the package's launcher activity. getLaunchIntentForPackage returns null when the
     * package has no launch entry, and then nothing happens; exceptions are printed and swallowed.
     */
    private static void launchPackage(Activity activity, String packageName) {
        if (PatchProxy.proxy(new Object[]{activity, packageName}, null, changeQuickRedirect, true, 1855, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (activity == null || TextUtils.isEmpty(packageName)) {
                return;
            }
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the jump URL first and the package second, and dismisses the view on every path that
     * gets past the null-config check.
     */
    private static void handleBack(DragView view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 1854, new Class[]{DragView.class}, Void.TYPE).isSupported || config == null) {
            return;
        }
        LegoLog.logEvent(UtilsRegistry.resourceProvider.getAppContext(), "pageAppBack", "appBackBtnClick");
        if (!TextUtils.isEmpty(config.callbackJumpUrl)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(config.callbackJumpUrl));
                // The intent is limited to the browsable category and has no explicit component or
                // selector, so it resolves like an ordinary link; NEW_TASK lets it start from the
                // provider's activity as a new task.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UtilsRegistry.resourceProvider.getActivity().startActivity(intent);
                dismiss(view);
            } catch (Exception jsex) {
                if (!TextUtils.isEmpty(config.callbackPackageName)) {
                    launchPackage(UtilsRegistry.resourceProvider.getActivity(), config.callbackPackageName);
                }
                dismiss(view);
            }
        } else {
            if (!TextUtils.isEmpty(config.callbackPackageName)) {
                launchPackage(UtilsRegistry.resourceProvider.getActivity(), config.callbackPackageName);
            }
            dismiss(view);
        }
    }

    /**
     * Passes null, so dismiss does nothing and the config stays set; only the log and the jump or
     * launch run.
     */
    public static void backPressed() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handleBack(null);
    }

    /**
     * Refuses to build when none of backPic, buttonName or callbackJumpUrl is set. config must be
     * non-null here, which attachView checks first.
     */
    private DragView buildView(final Activity activity, final ViewGroup rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, rootView}, this, changeQuickRedirect, false, 1852, new Class[]{Activity.class, ViewGroup.class}, DragView.class);
        if (proxy.isSupported) {
            return (DragView) proxy.result;
        }
        if (activity == null || rootView == null || (TextUtils.isEmpty(config.backPic) && TextUtils.isEmpty(config.buttonName) && TextUtils.isEmpty(config.callbackJumpUrl))) {
            return null;
        }
        DragView view = new DragView(activity);
        LegoLog.logEvent(UtilsRegistry.resourceProvider.getAppContext(), "pageAppBack", "appBackBtnShow");

        // Example: on a 2400px screen defaultY is 800 and maxY is 2350, so a currentY of 30 or of
        // 2380 is reset to 800.
        if (currentY < 50 || currentY > maxY) {
            currentY = defaultY;
        }
        view.updateContent(activity, config);
        view.setY(currentY);
        // DragView stores this listener and fires it from its touch handling when a tap ends
        // without a drag.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit instrumentation calls bracket the handler, including the
                // early return.
                NBSActionInstrumentation.onClickEventEnter(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1860, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                handleBack((DragView) view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view.setRootView(rootView);
        return view;
    }

    /**
     * Creates the singleton under the class lock; the inner synchronized block takes that same
     * lock again.
     */
    public static PlanetManager getInstance() {
        synchronized (PlanetManager.class) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1848, new Class[0], PlanetManager.class);
            if (proxy.isSupported) {
                return (PlanetManager) proxy.result;
            }
            synchronized (PlanetManager.class) {
                if (instance == null) {
                    instance = new PlanetManager();
                }
            }
        }
        return instance;
    }

    public static boolean isEnabled() {
        return !suppressed;
    }

    /**
     * Hides and detaches the view but keeps the config, unlike dismiss. It does nothing when there
     * is no config or no view.
     */
    public static synchronized void hide(ViewGroup rootView, final DragView view) {
        if (PatchProxy.proxy(new Object[]{rootView, view}, null, changeQuickRedirect, true, 1850, new Class[]{ViewGroup.class, DragView.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (PlanetManager.class) {
            if (config == null || view == null) {
                return;
            }
            if (instance == null) {
                instance = PlanetManager.getInstance();
            }
            view.setVisibility(View.GONE);
            removeFrom(rootView, view);
        }
    }

    private static synchronized void removeFrom(ViewGroup rootView, DragView view) {
        if (PatchProxy.proxy(new Object[]{rootView, view}, null, changeQuickRedirect, true, 1857, new Class[]{ViewGroup.class, DragView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            if (rootView != null) {
                rootView.removeView(view);
            }
        }
    }

    /**
     * Hides the view, and only if it still has a parent clears the shared config and removes the
     * view from that parent. Errors are printed.
     */
    private static synchronized void dismiss(DragView view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 1856, new Class[]{DragView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            try {
                view.setVisibility(View.GONE);
                if (view.getParent() != null) {
                    setConfig(null);
                    removeFrom((ViewGroup) view.getParent(), view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * defaultY is taken before maxY is reduced, so it is a third of the full screen height, while
     * maxY ends 50 pixels short of the screen height.
     */
    private PlanetManager() {
        this.maxY = UtilsRegistry.screenUtil.getScreenHeight();
        this.defaultY = this.maxY / 3;
        this.currentY = this.defaultY;
        this.maxY -= 50;
    }
}
