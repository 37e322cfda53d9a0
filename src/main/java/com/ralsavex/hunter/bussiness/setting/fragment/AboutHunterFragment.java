/*
 * Shows the About screen. onCreateView inflates the layout, wires a fixed set of clickable views
 * to this fragment's onClick, sets the update dot and the version text, and registers on the event
 * bus; onDestroyView unregisters. onClick maps each view id to closing the page, opening a routed
 * web page, opening the app store or starting an update check. The update dot uses the same
 * version comparison as the settings list. An UpdateDialog event re-runs it and shows a success
 * toast when no newer version is recorded.
 */
package com.ralsavex.hunter.bussiness.setting.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.check.base.config.AppContextHolder;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.update.ApkUpdateUtil;
import com.ralsavex.hunter.bussiness.update.d.UpdateDialog;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.login.nav.LoginConfig;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.hunter.support.preference.PreferenceStore;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.util2.UtilsRegistry;
import app.router.core.RouteHelper;
import f.j.e.d.report.impl.ReporterHolder;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关于页面 Fragment
 *
 */
@RouteParam
@NBSInstrumented
public class AboutHunterFragment extends CheckSupportBaseFragment implements View.OnClickListener {
    /**
     * Read by the PatchProxy.proxy checks in this fragment's methods. When one is supported, that
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreateView before initView runs, because initView looks up every view through it.
     */
    private View rootView;
    /**
     * Assigned in initView. refreshUpdateState dereferences it, so it must only run after
     * initView.
     */
    private View updateDot;

    /**
     * 打开应用市场页
     */
    private void openMarket() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same app-store launch as the settings list. Any failure is reported, not thrown.
        try {
            Uri uri = Uri.parse("market://details?id=" + AppContextHolder.getContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getContext().startActivity(intent);
        } catch (Throwable e) {
            ReporterHolder.reporter.reportError("goto market error", e);
        }
    }

    private void checkForUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8982, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The update check runs only when hosted by a CheckSupportBaseActivity. Otherwise this
        // click does nothing.
        if (getActivity() instanceof CheckSupportBaseActivity) {
            ApkUpdateUtil.checkForUpdate((CheckSupportBaseActivity) getActivity(), true, needUpdate -> {
                if (PatchProxy.proxy(new Object[]{new Byte(needUpdate ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8985, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The callback only logs the result. The dot is refreshed separately, through
                // onEventMainThread.
                Logger.log("needUpdate：" + needUpdate);
            }, "About");
        }
    }

    /**
     * isAlone controls the toast. initView passes false, so opening the page never toasts. The
     * UpdateDialog event passes true, so an up-to-date result shows the success toast there.
     */
    private void refreshUpdateState(boolean isAlone) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAlone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8980, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A negative compareVersion result, meaning the installed name is older than the stored
        // "onlineVersionName", shows the dot. Any other result hides it.
        if (WebCookieUtils.compareVersion(WebCookieUtils.getAppVersionName(), PreferenceStore.getInstance().getString("onlineVersionName", "")) < 0) {
            updateDot.setVisibility(View.VISIBLE);
        } else {
            updateDot.setVisibility(View.GONE);
            if (isAlone) {
                ToastBuilder.make(UtilsRegistry.appInfo.getString(R.string.bn), CroutonStyle.SUCCESS).show();
            }
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8978, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Every view wired here sends its click to onClick. A wired id with no matching case falls
        // into default and does nothing.
        rootView.findViewById(R.id.zg).setOnClickListener(this);
        rootView.findViewById(R.id.av0).setOnClickListener(this);
        rootView.findViewById(R.id.ayz).setOnClickListener(this);
        rootView.findViewById(R.id.az0).setOnClickListener(this);
        rootView.findViewById(R.id.aze).setOnClickListener(this);
        rootView.findViewById(R.id.ayv).setOnClickListener(this);
        rootView.findViewById(R.id.ayf).setOnClickListener(this);
        rootView.findViewById(R.id.ayi).setOnClickListener(this);
        rootView.findViewById(R.id.ay9).setOnClickListener(this);
        rootView.findViewById(R.id.azh).setOnClickListener(this);
        rootView.findViewById(R.id.asr).setOnClickListener(this);
        rootView.findViewById(R.id.aj_).setOnClickListener(this);
        rootView.findViewById(R.id.k6).setOnClickListener(this);
        rootView.findViewById(R.id.agg).setOnClickListener(this);  // beian
        // Must come before refreshUpdateState, which writes to updateDot.
        updateDot = rootView.findViewById(R.id.a4j);
        refreshUpdateState(false);

        // 版本号
        String version = "V" + UtilsRegistry.appInfo.getVersionName() + "(" + WebCookieUtils.getVersionCode() + ")-" + WebCookieUtils.getChannelId();
        TextView tvVersion = rootView.findViewById(R.id.t);
        tvVersion.setText(version);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Exits the instrumentation before the early return, so enter and exit stay paired.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8981, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Each case matches an id wired in initView.
        switch ((v.getId())) {
            case R.id.zg:
                finish();
                break;
            case R.id.av0:
                RouteHelper.fromUrl(LoginConfig.marketPageUrl).navigate(getActivity());
                break;
            case R.id.ayz:
                RouteHelper.fromUrl(LoginConfig.loginPageUrl).navigate(getActivity());
                break;
            case R.id.az0:
                RouteHelper.fromUrl(LoginConfig.loginPageWebUrl).navigate(getActivity());
                break;
            case R.id.aze:
                RouteHelper.fromUrl("https://m.shop.example/Mshop/shop/shopactivity/magic/627389b07505b6005b71e5fa/index.html?magicplatform=shop&needNewWebview=1").navigate(getActivity());
                break;
            case R.id.ayv:
                // 个人信息
                RouteHelper.fromUrl("https://act.shop.example/platform/shop-platform-pages/personal-info").navigate(getActivity());
                break;
            case R.id.ayf:
                RouteHelper.fromUrl("https://m.shop.example/Mshop/shop/shopactivity/magic/61ee494bd74454005f3c45cf/index.html?magicplatform=shop&needNewWebview=1").navigate(getActivity());
                break;
            case R.id.ayi:
                RouteHelper.fromUrl("https://m.shop.example/Mshop/shop/shopactivity/magic/61ee4a8c2beacc0074c37536/index.html?magicplatform=shop&needNewWebview=1").navigate(getActivity());
                break;
            case R.id.ay9:
                RouteHelper.fromUrl("https://m.shop.example/Mshop/shop/shopactivity/magic/6604158f5f9c720063fe5a51/index.html?magicplatform=shop&needNewWebview=1").navigate(getActivity());
                break;
            case R.id.azh:
                RouteHelper.fromUrl("https://m.shop.example/Mshop/shop/shopactivity/magic/61ee4ae673949e006669df64/index.html?magicplatform=shop&needNewWebview=1").navigate(getActivity());
                break;
            case R.id.asr:
                RouteHelper.fromUrl(LoginConfig.setPasswordUrl).navigate(getActivity());
                break;
            case R.id.aj_:
                openMarket();
                break;
            case R.id.k6:
                checkForUpdate();
                break;
            case R.id.agg:
                // Navigates with getContext(), while the other routes use getActivity().
                RouteHelper.fromUrl("https://beian.miit.gov.cn/").navigate(getContext());
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The begin and end session calls bracket both return paths of this method.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 8977, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View target = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return target;
        }
        // Inflated without attaching, since the fragment returns the view itself. initView needs
        // rootView, and the bus registration follows so events find updateDot already set.
        rootView = inflater.inflate(R.layout.kl, container, false);
        initView();
        EventBusHelper.register(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so each created view is registered once.
        EventBusHelper.unregister(this);
    }

    /**
     * Delivered on the main thread, where views may be changed. The event only acts as a signal;
     * its contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateDialog updateEvent) {
        if (PatchProxy.proxy(new Object[]{updateEvent}, this, changeQuickRedirect, false, 8979, new Class[]{UpdateDialog.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        refreshUpdateState(true);
    }

    @Override
    public void onResume() {
        // Only wraps the superclass call with session timing.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        // Same timing wrap as onResume, with no other work.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
