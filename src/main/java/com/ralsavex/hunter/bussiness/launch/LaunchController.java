/*
 * Runs the launch screen for its LaunchActivity, which forwards its lifecycle callbacks and
 * activity results here. onCreate restores the saved tag and calls dispatchLaunch. In test mode
 * that shows the container fragment at once. Otherwise it loads guides and city data, runs
 * DeviceTokenHelper.init on a new thread, and back on the main thread, after completion or error,
 * runs initApp, which ends by showing the fragment. finishLaunch waits while PermissionChecker2 is
 * requesting, and the resumed and finishPending flags let onResume and onStop replay a parked
 * finish. Every method except the constructor first asks PatchProxy and returns early when it
 * reports the call as supported.
 */
package com.ralsavex.hunter.bussiness.launch;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.base.permission.checker.FunctionPermissionChecker;
import com.ralsavex.base.permission.checker.PermissionChecker2;
import com.ralsavex.hunter.AppInitializer;
import com.ralsavex.hunter.bussiness.address.city.CityDataLoader;
import com.ralsavex.hunter.bussiness.launch.fragment.LaunchContainerFragment;
import com.ralsavex.hunter.bussiness.launch.util.ClientConfigHelper;
import com.ralsavex.hunter.bussiness.launch.util.AppInitHelper;
import com.ralsavex.hunter.bussiness.setting.fragment.SoundSwitchHelper;
import com.ralsavex.hunter.common.util.DeviceInfoCollector;
import com.ralsavex.hunter.common.util.DeviceTokenHelper;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.url.UrlConfig;
import com.ralsavex.hunter.login.session.WxLogin;
import com.ralsavex.hunter.support.newguide.NewGuideManager;
import com.ralsavex.module.coreutils.interf.PreferenceEditor;

import app.util2.UtilsRegistry;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * 启动界面控制器，持有LaunchAcitvity实例
 */

public class LaunchController {
    /**
     * Passed to every PatchProxy.proxy call here; the anonymous callbacks resolve it to this
     * static field as well.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed for the controller's life: it hosts the container fragment, is registered as the
     * current activity, is checked for permissions and is the one finished.
     */
    private final LaunchActivity activity;

    /**
     * Defaults to a value built from this instance's toString; it is saved under "UNIQUE_TAG" and
     * restored in onCreate, so a recreated activity keeps the first instance's tag.
     */
    private String uniqueTag = "LaunchActivity-" + this.toString();

    /**
     * Assigned only by showContainerFragment and nulled by finishLaunch and onDestroy; while it is
     * null, forwardActivityResult drops results.
     */
    private LaunchContainerFragment containerFragment;

    /**
     * Handle to the device-token chain; onDestroy unsubscribes it so the main-thread callbacks,
     * and with them initApp, do not run after destroy.
     */
    private Subscription initSubscription;

    /**
     * Gates finishing. While false, a finish request is parked in finishPending and replayed by
     * onStop or onResume.
     */
    private volatile boolean resumed;
    /**
     * Set only by finishWhenResumed while not resumed; cleared by finishLaunch and onDestroy.
     */
    private volatile boolean finishPending;
    /**
     * True only for a launch with no saved state whose intent carries no data URI.
     */
    private boolean coldLaunch;

    /**
     * Only stores the activity; launch work begins in onCreate.
     */
    public LaunchController(LaunchActivity activity) {
        this.activity = activity;
    }

    /**
     * 异步初始化
     */
    private void initAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Writes the hard-coded version name only when the stored value differs, including when
        // none is stored yet, so repeated launches of one version skip the put.
        PreferenceEditor preferences = UtilsRegistry.preferences;
        String lastInstalledVersion = preferences.getString("SOLID_DEVICE_ID_HELPER_LAST_VERSION_NAME", "");
        if (!UtilsRegistry.stringUtils.isEqual(lastInstalledVersion, "4.24.6")) {
            preferences.putString("SOLID_DEVICE_ID_HELPER_LAST_VERSION_NAME", "4.24.6");
        }

        // 异步调用DeviceTokenHelper初始化方法
        initSubscription = Observable
                .create(new Observable.OnSubscribe() {
                    // Emits no items and signals only completion once init returns; an exception
                    // thrown by init reaches the doOnError callback instead.
                    public void call(Subscriber<? super Object> sub) {
                        // preRunMethod and sufRunMethod bracket each callback body, and
                        // sufRunMethod is also called on the early PatchProxy return, so each exit
                        // closes the bracket.
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{sub}, this, changeQuickRedirect, false, 5626, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        DeviceTokenHelper.init();
                        sub.onCompleted();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }

                    // RxJava invokes this erased signature; it casts and forwards to the typed
                    // overload above.
                    @Override
                    public void call(Object o) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5627, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        call((Subscriber) o);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5625, new Class[0], Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        // Runs on the main thread after init completes.
                        initApp();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                })
                .doOnError(new Action1() {
                    // The error path also runs initApp, so a failed token init still reaches the
                    // container fragment.
                    public void onError(Throwable e) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5623, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        initApp();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }

                    // Casts the erased argument to Throwable and forwards it to onError above.
                    @Override
                    public void call(Object o) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5624, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        onError((Throwable) o);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                })
                .subscribe(Actions.empty(), Actions.empty());
    }

    /**
     * Non-test path: starts guide loading and the city data check, then initAsync. The container
     * fragment appears only after the token init callback.
     */
    private void prepareLaunch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NewGuideManager.INSTANCE.loadGuides();
        CityDataLoader.getInstance().checkAndUpdate();
        initAsync();
    }

    /**
     * Test mode skips guides, city data, token init and initApp entirely and shows the fragment
     * directly.
     */
    private void dispatchLaunch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (UrlConfig.isTestMode) {
            showContainerFragment();
        } else {
            prepareLaunch();
        }
    }

    /**
     * Called on the main thread from either init callback. It registers the activity as current
     * before the login chain and the client requests, and it adds the container fragment only
     * after all of them have been issued.
     */
    private void initApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5611, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        AppInitializer.initDeferred();
        AppInitializer.setCurrentActivity(activity);
        WxLogin.runLoginChain();
        SoundSwitchHelper.syncSoundSwitch();
        AppInitHelper.requestClientInit();
        ClientConfigHelper.fetchClientConfig(false);

        showContainerFragment();
    }

    /**
     * Creates a new fragment on each call and adds it over android.R.id.content.
     * commitAllowingStateLoss lets the add go through after state has been saved, where commit()
     * would throw IllegalStateException; the asynchronous init callback can arrive that late.
     */
    private void showContainerFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5613, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        containerFragment = new LaunchContainerFragment();
        activity
                .getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, containerFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Called only from onResume and onStop, and only when finishPending is set.
     */
    private void finishWhenResumed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5621, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Before the first onStop or onResume only the flag is set, and the lifecycle callback
        // performs the finish later.
        if (resumed) {
            finishLaunch();
        } else {
            finishPending = true;
        }
    }

    /**
     * While PermissionChecker2 is mid-request, this sets that checker's own finishPending flag and
     * returns without finishing. Otherwise it finishes the activity and applies the fade
     * transition to the exit. It also nulls the fragment reference so later results are dropped.
     */
    public void finishLaunch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 使用权限检测功能时，先等待权限检测完毕
        if (PermissionChecker2.getInstance().requesting) {
            PermissionChecker2.getInstance().finishPending = true;
            return;
        }
        activity.finishActivity();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (containerFragment != null) {
            containerFragment = null;
        }
        // Cleared so a later onStop or onResume does not finish a second time.
        finishPending = false;
    }

    /**
     * 判断是否符合正常的启动逻辑
     *
     * @param intent 当前intent
     * @return true:符合正常的启动逻辑，false:需要执行权限检测的逻辑
     */
    public boolean shouldLaunchNormally(Intent intent) {
        // Returns the negation of checkActivity: when the checker takes over for permission
        // handling, this returns false and the normal launch should not run.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5618, new Class[]{Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !PermissionChecker2.getInstance().checkActivity(activity, intent);
    }

    /**
     * Results that arrive before showContainerFragment, or after finish or destroy, are dropped.
     */
    public void forwardActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 5614, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (containerFragment != null) {
            containerFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * With saved state, a stored tag replaces the default and coldLaunch stays false. Without it,
     * a non-null intent with no data URI marks a cold launch. dispatchLaunch runs in both cases.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5608, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (savedInstanceState != null) {
            String tag = savedInstanceState.getString("UNIQUE_TAG");
            if (tag != null) {
                this.uniqueTag = tag;
            }
        } else if (activity.getIntent() != null && activity.getIntent().getData() == null) {
            coldLaunch = true;
        }
        dispatchLaunch();
    }

    /**
     * Stops the init chain, drops the fragment and clears a parked finish, so nothing tries to
     * finish a destroyed activity. It then reports device info only when LaunchUtil's switch is
     * on.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (initSubscription != null) {
            initSubscription.unsubscribe();
        }
        if (containerFragment != null) {
            containerFragment = null;
        }
        finishPending = false;

        if (com.ralsavex.hunter.bussiness.launch.util.LaunchUtil.isSwitchOn()) {
            new DeviceInfoCollector().reportDeviceInfo(WebCookieUtils.getAppContext());
        }
    }

    /**
     * The permission checkers are notified and retried first. Then resumed is set and a parked
     * finish, if any, is replayed.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PermissionChecker2.getInstance().onResume();
        // 权限检测重试
        FunctionPermissionChecker.getInstance().retry();
        resumed = true;
        if (finishPending) {
            finishWhenResumed();
        }
    }

    /**
     * The key must match the one onCreate reads; a null bundle or tag writes nothing.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 5617, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (outState != null && uniqueTag != null) {
            outState.putString("UNIQUE_TAG", uniqueTag);
        }
    }

    /**
     * Undoes the current-activity registration made in initApp.
     */
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppInitializer.clearCurrentActivity(activity);
        // onStop also marks resumed, so a parked finish runs here as well.
        resumed = true;
        if (finishPending) {
            finishWhenResumed();
        }
    }
}
