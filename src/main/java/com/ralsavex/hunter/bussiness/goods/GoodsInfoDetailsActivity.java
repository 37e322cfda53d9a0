/*
 * Shows a goods-info detail page: it fetches details for a routed infoId, then shows a web page
 * for them in a WebviewFragment inside the layout's container. onCreate sets the layout and starts
 * loadInfoData. The network callback then picks the page URL: the URL from the response, or else a
 * config-store template filled with metric and infoId; failures fall back to that template too. If
 * infoId is empty or no URL can be built, the activity shows an error toast and finishes. Each
 * lifecycle and input method reports to the NBS instrumentation around its normal super call.
 */
package com.ralsavex.hunter.bussiness.goods;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.permission.Permission;
import com.ralsavex.base.permission.PermissionItem;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.goods.vo.InfoDetailApi;
import com.ralsavex.hunter.bussiness.goods.vo.InfoDetailVo;
import com.ralsavex.hunter.common.webview.WebviewFragment;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.RetrofitManager;
import com.ralsavex.uilib.common.ZZFrameLayout;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.lib.util.AppHolder;
import lib.common.ui.toast.ToastAction;
import lib.common.ui.toast.ToastUtil;

/**
 * 货源信息详情页
 */

@Route(action = "jump", pageType = "hunterGoodsInfoDetail", tradeLine = "core")
@RouteParam
@Permission(items = {@PermissionItem(description = Manifest.permission.WRITE_EXTERNAL_STORAGE)})
@NBSInstrumented
public class GoodsInfoDetailsActivity extends CheckSupportBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @RouteParam(name = "infoId")
    private String infoId;
    @RouteParam(name = "metric")
    private String metric;
    // Defaults to an empty string rather than null.
    @RouteParam(name = "extParam")
    private String extParam = "";
    // Holds the fragment last placed in the container; each gotoWebGoodsInfoPage call replaces it.
    private CheckSupportBaseFragment goodsDetailFragment;

    private ZZFrameLayout fl_content;


    /**
     * 加载默认sku详情页
     */
    private void gotoDefaultSkuDetailWebUrl(String metric, String infoId) {
        if (PatchProxy.proxy(new Object[]{metric, infoId}, this, changeQuickRedirect, false, 4661, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Busy state is cleared first because this path is reached from the failure callbacks,
        // which do not clear it themselves.
        setOnBusy(false);
        // The template takes metric, then infoId, in order: a template of "%s/%s" with metric "m"
        // and infoId "7" yields "m/7". With no stored template, the result is blank.
        String webUrl = String.format(AppHolder.configStore.getString("sku_web_url", ""), metric, infoId);
        if (AppHolder.stringHelper.isBlank(webUrl, true)) {
            ToastUtil.make("服务器异常", ToastAction.ERROR).show();
            // Finishing avoids leaving the activity open with nothing in its container.
            finish();
        } else {
            gotoWebGoodsInfoPage(webUrl);
        }
    }

    /**
     * 加载h5详情页
     */
    private void gotoWebGoodsInfoPage(String webUrl) {
        if (PatchProxy.proxy(new Object[]{webUrl}, this, changeQuickRedirect, false, 4662, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        goodsDetailFragment = new WebviewFragment();
        Bundle bundle = new Bundle();
        // The URL reaches WebviewFragment under the key "url" in its arguments.
        bundle.putString("url", webUrl);
        goodsDetailFragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.v9, goodsDetailFragment)
                .commitAllowingStateLoss();
    }

    private void loadInfoData(String infoId, String metric, String extParam) {
        if (PatchProxy.proxy(new Object[]{infoId, metric, extParam}, this, changeQuickRedirect, false, 4660, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty infoId skips the request and goes straight to the error toast.
        if (!TextUtils.isEmpty(infoId)) {
            // Busy stays on until a callback path clears it, either in handleInfo or in
            // gotoDefaultSkuDetailWebUrl.
            setOnBusy(true);
            InfoDetailApi infoDetailApi = RetrofitManager.getInstance().create(InfoDetailApi.class);
            infoDetailApi.getInfoDetail(infoId, this.getCommandInfo(), extParam).enqueue(new ZZCallback(this) {
                public void handleInfo(@Nullable InfoDetailVo result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4665, new Class[]{InfoDetailVo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    setOnBusy(false);
                    if (result != null) {
                        String webUrl = result.getWebUrl();
                        // A blank response URL falls back to the same config template used on
                        // failure, so both paths can still reach the default page.
                        if (AppHolder.stringHelper.isBlank(webUrl, true)) {
                            webUrl = String.format(AppHolder.configStore.getString("sku_web_url", ""), metric, infoId);
                        }
                        if (AppHolder.stringHelper.isBlank(webUrl, true)) {
                            // Reached only when neither the response nor the config supplies a
                            // URL.
                            ToastUtil.make("商品信息不正确（id）", ToastAction.ERROR).show();
                            finish();
                            return;
                        } else {
                            gotoWebGoodsInfoPage(webUrl);
                        }
                    } else {
                        // A null body is treated like a failure and takes the default URL path.
                        gotoDefaultSkuDetailWebUrl(metric, infoId);
                    }
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 4667, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Network errors and server failures both fall back to the default page rather
                    // than showing an error.
                    gotoDefaultSkuDetailWebUrl(metric, infoId);
                }

                @Override
                public void onFail(int code, @Nullable String discription) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), discription}, this, changeQuickRedirect, false, 4666, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    gotoDefaultSkuDetailWebUrl(metric, infoId);
                }

                @Override
                public void onSuccess(@Nullable Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4668, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The result is cast to InfoDetailVo before handleInfo checks it for null.
                    handleInfo((InfoDetailVo) result);
                }
            });
        } else {
            ToastUtil.make("商品信息不正确（id）", ToastAction.ERROR).show();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // When a patch handles onCreate, activityCreateEndIns is still called, so the
        // instrumentation's begin and end stay paired.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4659, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ah);
        fl_content = findViewById(R.id.v9);

        // loadInfoData runs after setContentView, so container R.id.v9 exists by the time a
        // fragment is placed in it.
        loadInfoData(infoId, metric, extParam);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events are reported to the instrumentation before normal dispatch; the return
        // value is unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Unlike the other lifecycle methods, onStop reports with a single call instead of a
        // begin/end pair.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
