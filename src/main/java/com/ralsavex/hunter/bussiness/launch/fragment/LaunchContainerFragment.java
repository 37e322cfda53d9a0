/*
 * Shows the launch screen in the container that LaunchController adds. onCreateView inflates the
 * layout, wires the throttled skip button, loads splash data and registers on the event bus. In
 * test mode, or when the start-guide version matches, it either shows a splash image child
 * fragment over a background sized from a bitmap, or, with no splash or in test mode, runs a
 * hidden one-second countdown that jumps to main. Otherwise it logs a campaign download and shows
 * the guide fragment. Bus events start a visible skip countdown or cancel it, and onDestroyView
 * unregisters, stops the countdown and recycles the bitmap. Every method except onResume, onStart
 * and fitsSystemWindows asks PatchProxy first.
 */
package com.ralsavex.hunter.bussiness.launch.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.hunter.AppInitializer;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.launch.event.CountdownCancelEvent;
import com.ralsavex.hunter.bussiness.launch.event.CountdownTickEvent;
import com.ralsavex.hunter.bussiness.launch.util.SplashAdDataUtil;
import com.ralsavex.hunter.bussiness.launch.util.MainJumpHelper;
import com.ralsavex.hunter.bussiness.launch.vo.BaseSplash;
import com.ralsavex.hunter.bussiness.launch.vo.SplashImageVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.url.UrlConfig;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.util.statusbar.StatusBarTheme;
import com.ralsavex.module.demo.trace.StartupTimeTracker;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 启动广告容器页
 */
@NBSInstrumented
public class LaunchContainerFragment extends CheckSupportBaseFragment {
    /**
     * Passed to every PatchProxy.proxy call here, including those in the anonymous callbacks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String logTag = this.getClass().getSimpleName();

    private View rootView;
    /**
     * Null when the layout has no view with that id; initView then traces skipIsNull and attaches
     * no click handler.
     */
    private ZZTextView skipTextView;
    /**
     * Holds only the most recently started countdown, which the cancel event and onDestroyView
     * stop.
     */
    private Subscription countdownSubscription;
    /**
     * Decoded only on the splash path and used only to read its width; onDestroyView recycles it.
     */
    private Bitmap splashBitmap;
    /**
     * Taken from the first splash and reported on a skip click; it stays null without a splash, so
     * the click trace sends it through nullToEmpty.
     */
    private String optId;


    /**
     * 开始倒计时
     *
     * @param seconds  秒数
     * @param showSkip true显示跳过倒计时文字，false隐藏
     */
    private void startCountdown(final int seconds, boolean showSkip) {
        if (PatchProxy.proxy(new Object[]{new Integer(seconds), new Byte(showSkip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5641, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final boolean isShowSkip = showSkip;
        // INVISIBLE rather than GONE keeps the text's layout space when the skip label is hidden.
        skipTextView.setVisibility(isShowSkip ? View.VISIBLE : View.INVISIBLE);
        // interval(0, 1s) emits 0 at once, then 1, 2 and so on each second, and the remaining
        // value is seconds minus the tick. With seconds = 3, the label reads 3, 2, 1, 0 at 0 s, 1
        // s, 2 s and 3 s, and jumpToMain fires at 3 s. With the hidden seconds = 1 countdown, the
        // jump comes at the 1 s tick.
        countdownSubscription = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    // observeOn delivers each tick on the main thread, where setText and
                    // jumpToMain run.
                    public void onNext(Long aLong) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{aLong}, this, changeQuickRedirect, false, 5648, new Class[]{Long.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        long second = seconds - aLong;
                        // The jump happens on the single tick where the remainder equals exactly
                        // zero.
                        if (second == 0) {
                            com.ralsavex.hunter.bussiness.launch.util.MainJumpHelper.jumpToMain(getActivity(), null);
                        }
                        if (isShowSkip) {
                            skipTextView.setText(String.format("跳过 %s", second));
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }

                    @Override
                    public void call(Object o) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5649, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        onNext((Long) o);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }

                }, new Action1() {
                    // A countdown failure is traced with its message and still jumps to main, so
                    // the launch screen does not stall.
                    public void onError(Throwable throwable) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 5650, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        throwable.printStackTrace();
                        LegoTracer.traceParams("appLaunch", "countDownException", "ex", throwable.getMessage());
                        com.ralsavex.hunter.bussiness.launch.util.MainJumpHelper.jumpToMain(getActivity(), null);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }

                    @Override
                    public void call(Object o) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5651, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        onError((Throwable) o);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
    }

    /**
     * Looks up the skip view and wires its clicks. throttleFirst passes only the first click in
     * each one-second window: taps at 0 ms and 400 ms jump once, and a tap at 1200 ms passes
     * again. Each passed click traces optId and jumps to main.
     */
    private void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 5639, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        skipTextView = (ZZTextView) rootView.findViewById(R.id.bub);
        if (skipTextView != null) {
            RxView.clicks(skipTextView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1() {
                        public void onNext(Void aVoid) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 5644, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            LegoTracer.traceParams("appLaunch", "launchSkipClick", "optId", WebCookieUtils.nullToEmpty(optId));
                            MainJumpHelper.jumpToMain(getActivity(), null);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        @Override
                        public void call(Object o) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5645, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            onNext((Void) o);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                    }, new Action1() {
                        // Errors on the click stream are only printed; no jump follows.
                        public void onError(Throwable throwable) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 5646, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            throwable.printStackTrace();
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        @Override
                        public void call(Object o) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5647, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            onError((Throwable) o);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
        } else {
            LegoTracer.traceParams("appLaunch", "skipIsNull");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment-session begin and end calls bracket both return paths, including the
        // PatchProxy one.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5638, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View inflate = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return inflate;
        }
        // attachToRoot is false because the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.ji, container, false);
        initView(rootView);
        // Splash data is loaded before getFirstSplash reads it, and registering here lets tick and
        // cancel events reach this fragment.
        SplashAdDataUtil.loadLaunchData();
        EventBusHelper.register(this);

        if (UrlConfig.isTestMode || WebCookieUtils.isSameStartGuideVersion()) {
            // getFirstSplash is called in test mode too, but its result is ignored there.
            BaseSplash baseSplash = SplashAdDataUtil.getFirstSplash();
            if (baseSplash != null && !UrlConfig.isTestMode) {
                this.optId = baseSplash.getOptId();
                // The bitmap is decoded only to read its width; the background itself is set from
                // the same resource id below.
                splashBitmap = NBSBitmapFactoryInstrumentation.decodeResource(AppInitializer.getApp().getResources(), R.drawable.a0x);
                // 按背景图宽度比例设置内容区底部边距
                View contentFrame = rootView.findViewById(R.id.wu);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentFrame.getLayoutParams();
                // The bottom margin is the bitmap width times 320/750, truncated: a width of 750
                // gives 320, and 1080 gives 460.8, which becomes 460.
                layoutParams.bottomMargin = (int) (1.0f * splashBitmap.getWidth() * 320.f / 750.0f);
                rootView.setBackgroundResource(R.drawable.a0x);
                // Only an image splash gets a child fragment. Other splash types leave the frame
                // empty, and no countdown starts on this path unless a tick event arrives.
                if (baseSplash instanceof SplashImageVo) {
                    SplashImageVo splashImageVo = (SplashImageVo) baseSplash;
                    LaunchImageFragment imageFragment = LaunchImageFragment.newInstance(splashImageVo);
                    if (getChildFragmentManager() != null) {
                        getChildFragmentManager().beginTransaction().replace(R.id.wu, imageFragment)
                                .commitAllowingStateLoss();
                    }
                }
            } else {
                // A hidden one-second countdown: the jump fires at the 1 s tick.
                startCountdown(1, false);
            }
        } else {
            WebCookieUtils.logCampaignDownload();
            // The guide path starts no countdown; the tracker is told the home page applies on
            // this launch.
            StartupTimeTracker.getInstance().setHomePage(true);
            LaunchGuideFragment guideFragment = new LaunchGuideFragment();
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().replace(R.id.wu, guideFragment)
                        .commitAllowingStateLoss();
            }
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregistering stops bus events from reaching a destroyed view, and unsubscribing stops
        // later ticks from calling jumpToMain. The isRecycled check avoids recycling twice.
        super.onDestroyView();
        EventBusHelper.unregister(this);
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
        if (splashBitmap != null && !splashBitmap.isRecycled()) {
            splashBitmap.recycle();
        }
    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    /**
     * 开始倒计时事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountdownTickEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5640, new Class[]{CountdownTickEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The elapsed time is rounded to the nearest second: 2600 ms → 3,
        // 2499 ms → 2.
        int seconds = (int) (event.getElapsedMillis() / 1000.0 + 0.5);
        startCountdown(seconds, true);
    }

    @Override
    public StatusBarTheme useDarkStatusBar() {
        return StatusBarTheme.LIGHT;
    }

    /**
     * 停止倒计时事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountdownCancelEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5642, new Class[]{CountdownCancelEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
