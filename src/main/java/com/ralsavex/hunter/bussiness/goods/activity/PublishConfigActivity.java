/*
 * Drives a paged configuration flow for a device listing. The routed identifiers are copied into a
 * PublishConfigModel, a getQualitySteps request fetches a list of ConfigParamsInfo, and that list
 * both overwrites identifiers in the model and is turned into fragments for a ViewPager. The model
 * is the shared state: titles are read from it by pager index, EventBus events store a draft in
 * it, and the public methods setToNextPage, requestPrePost and showError let code holding the
 * activity move through the flow. Back navigation walks pages backwards one at a time before
 * finishing. A server-side failure offers a manual-check route instead, while a network error only
 * shows a toast.
 */
package com.ralsavex.hunter.bussiness.goods.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.goods.adapter.SectionsPagerAdapter;
import com.ralsavex.hunter.bussiness.goods.vo.ConfigParamsInfo;
import com.ralsavex.hunter.bussiness.goods.vo.HunterPublishApi;
import com.ralsavex.hunter.bussiness.goods.vo.PublishConfigModel;
import com.ralsavex.hunter.bussiness.goods.vo.PublishGoodsInfoParams;
import com.ralsavex.hunter.common.view.ControlSlideViewpager;
import com.ralsavex.im.sdk.utils.StringUtils2;
import com.ralsavex.hunter.publish.event.PrePublishPriceRequest;
import com.ralsavex.hunter.publish.event.PriceCacheItem;
import com.ralsavex.hunter.publish.event.PublishPriceRequest;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.module.network.retrofitzz.RetrofitManager;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import app.router.core.RouteHelper;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import util.lib.common.export.UtilExport;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc: 机型配置界面
 */
@NBSInstrumented
@Route(action = "jump", pageType = "bp_publishConfigGoods", tradeLine = "core")
@RouteParam
public class PublishConfigActivity extends CheckSupportBaseActivity {

    /**
     * Robust redirect for this class. Every guarded method below asks PatchProxy first and skips
     * its own body when the result reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * ViewPager
     */
    private ControlSlideViewpager viewPager;

    /**
     * Title view that updateTitle writes the current page's title into.
     */
    private ZZTextView tv_title;

    /**
     * Fragment 数据适配器
     */
    private SectionsPagerAdapter adapter;

    /**
     * Route parameters. onCreate copies most of them into mModel. These fields keep the routed
     * values even after coverSomeModelValue replaces the model's copies, and onMappingFailed
     * forwards the fields, not the model.
     */
    @RouteParam(name = "brandId")
    private String brandId = "";

    @RouteParam(name = "modelId")
    private String modelId = "";

    @RouteParam(name = "cateId")
    private String cateId = "";

    @RouteParam(name = "isRecord")
    private boolean isRecord = false;

    @RouteParam(name = "infoId")
    private String infoId = "";

    @RouteParam(name = "imei")
    private String imei;

    @RouteParam(name = "sn")
    private String sn;

    @RouteParam(name = "goodsCode")
    private String goodsCode;

    /**
     * isAndroid and isPad are read only when mapping fails, as flags for the manual publish page.
     */
    @RouteParam(name = "is_check_android")
    private boolean isAndroid = false;

    @RouteParam(name = "is_check_pad")
    private boolean isPad = false;

    @RouteParam(name = "orderId")
    private String orderId;

    @RouteParam(name = "postId")
    private String postId;

    @RouteParam(name = "isReEdit")
    private String isReEdit;

    @RouteParam(name = "automaticReportNo")
    private String automaticReportNo;

    /**
     * Shared state for the whole flow: request inputs, server overrides, the page fragments and
     * titles, and a draft parsed from events.
     */
    private PublishConfigModel mModel;

    /**
     * 配置VIewPager的数据和适配器
     * 在 {@link #getReleaseInfo()} 的 onSuccess 中执行
     */
    public void setSectionsPagerAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5381, new Class[0], void.class).isSupported) {
            return;
        }

        // Builds the page fragments from the data the model received in initData, so this must run
        // after initData.
        List<Fragment> fragmentList = mModel.converDataToFragment();
        adapter = new SectionsPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // Setting the off-screen limit to the fragment count keeps every page alive while the user
        // moves forward and back.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Sets the title for page 0 right away, because no scroll callback has fired yet.
        updateTitle();
    }

    /**
     * Fetches the quality steps for the model's identifiers and, on success, builds the pager. The
     * busy state is cleared on success, failure and error alike.
     */
    public void getReleaseInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5379, new Class[0], void.class).isSupported) {
            return;
        }

        setOnBusy(true);
        // The arguments come from mModel, so onCreate must fill it before this call.
        RetrofitManager.getInstance().create(HunterPublishApi.class).getQualitySteps(
                mModel.automaticReportNo, mModel.orderId, mModel.postId,
                mModel.cateId, mModel.brandId, mModel.modelId,
                mModel.imei, mModel.goodsCode, mModel.sn
        ).enqueue(new ZZCallback<List<ConfigParamsInfo>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@Nullable List<ConfigParamsInfo> data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5400,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                onListSuccess(data);
            }

            // Order matters here. The model's identifiers are replaced first, then initData
            // consumes the list, then setSectionsPagerAdapter turns the model into pages. A null
            // or empty list still reaches initData and the adapter; only the override step is
            // skipped.
            public void onListSuccess(@Nullable List<ConfigParamsInfo> data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5397,
                        new Class[]{List.class}, void.class).isSupported) {
                    return;
                }
                coverSomeModelValue(data);
                setOnBusy(false);
                mModel.initData(data);
                setSectionsPagerAdapter();
            }

            @Override
            public void onFail(int errCode, @Nullable String errMsg) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(errCode), errMsg}, this, changeQuickRedirect, false, 5398,
                        new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }

                setOnBusy(false);
                // A failure reported by the server, as distinct from a transport error, is treated
                // as a mapping failure and offers the manual route.
                PublishConfigActivity.this.onMappingFailed();
            }

            @Override
            public void onError(@NonNull Throwable t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 5399,
                        new Class[]{Throwable.class}, void.class).isSupported) {
                    return;
                }

                // On a transport error only a toast is shown, and the pager is left without an
                // adapter.
                setOnBusy(false);
                ToastBuilder.makeText("网络错误，请稍后重试", CroutonStyle.DEFAULT).show();
            }
        });
    }

    /**
     * 部分页面会用到一些字段,覆盖掉传进来的
     *
     * @param data
     */
    private void coverSomeModelValue(List<ConfigParamsInfo> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5380, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        // Only the first entry is read. With a null or empty list, the model keeps the routed
        // values.
        if (!UtilExport.LIST.isEmpty(data)) {
            ConfigParamsInfo info = UtilExport.LIST.getItem(data, 0);

            mModel.imei = info.getImei();
            mModel.sn = info.getSn();
            mModel.brandId = info.getBrandId();
            mModel.modelId = info.getModelId();
            mModel.cateId = info.getCateId();
            mModel.goodsCode = info.getGoodsCode();
            // templateId and templateVersion have no routed source, so they are set only here and
            // stay unset when the list is empty. requestPrePost forwards them.
            mModel.templateId = info.getTemplateId();
            mModel.templateVersion = info.getTemplateVersion();

            mModel.brandName = info.getBrandName();
            mModel.modelName = info.getModelName();

            // Posts the brand name and model name on EventBus, carried in the request's goodsId
            // and goodsName fields.
            PublishPriceRequest request = new PublishPriceRequest();
            request.goodsId = info.getBrandName();
            request.goodsName = info.getModelName();
            EventBusHelper.post(request);

        }
    }

    private void onMappingFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5392, new Class[0], void.class).isSupported) {
            return;
        }

        // No outside tap or back key closes the dialog, so its single button is the way forward.
        DialogBuilder.create().setTag("HunterTitleContentLeftAndRightTwoBtnType").setConfig(new DialogParams<>().setTitle("").setContent("映射失败；建议您进行手动质检").setItems(new String[]{"手动质检"})).setSettings(new DialogLayoutConfig().setCancelable(false).setCloseOnBack(false).setGravity(0)).setCallbacks(new DialogCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEvent(DialogEvent dialogEvent) {
                if (PatchProxy.proxy(new Object[]{dialogEvent}, this, changeQuickRedirect, false, 5401,
                        new Class[]{DialogEvent.class}, void.class).isSupported) {
                    return;
                }
                // Only event code 1001 triggers the jump; any other code is ignored.
                if (dialogEvent.getCode() == 1001) {
                    // Opens the publish page with the check flags and identifiers as they were
                    // routed into this activity, not the model's server-updated copies.
                    RouteHelper.newJumpBus().setTradeLine("core").setPageType("publishPage").setAction("jump").putBoolean("is_check_pad", PublishConfigActivity.this.isPad).putBoolean("is_check_android", PublishConfigActivity.this.isAndroid).putString("imei", PublishConfigActivity.this.imei).putString("sn", PublishConfigActivity.this.sn).putString("goodsCode", PublishConfigActivity.this.goodsCode).navigate(PublishConfigActivity.this);
                }
            }
        }).show(getSupportFragmentManager());
    }

    @Override
    public boolean needSlideBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5386, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Slide-back is allowed only on the first page, or before the pager exists. On later
        // pages, back() steps through the pages instead.
        if (this.viewPager != null) {
            return this.viewPager.getCurrentItem() == 0;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5387, new Class[0], void.class).isSupported) {
            return;
        }
        back();
    }

    /**
     * Shared by the system back key and the title-bar back button. From index 2 it goes to 1, and
     * from index 0 it finishes the activity.
     */
    private void back() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5388, new Class[0], void.class).isSupported) {
            return;
        }

        int index = viewPager.getCurrentItem();
        if (index != 0) {
            viewPager.setCurrentItem(index - 1);
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5378, new Class[]{Bundle.class},
                void.class).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ah);
        this.viewPager = (ControlSlideViewpager) findViewById(R.id.bzc);
        this.tv_title = (ZZTextView) findViewById(R.id.bv_);
        // The model must exist and hold the routed identifiers before getReleaseInfo runs, because
        // that request reads its arguments from mModel.
        this.mModel = new PublishConfigModel();
        this.mModel.brandId = this.brandId;
        this.mModel.cateId = this.cateId;
        this.mModel.modelId = this.modelId;
        this.mModel.infoId = this.infoId;
        this.mModel.imei = this.imei;
        this.mModel.sn = this.sn;
        this.mModel.goodsCode = this.goodsCode;
        this.mModel.orderId = this.orderId;
        this.mModel.postId = this.postId;
        this.mModel.automaticReportNo = this.automaticReportNo;
        // Re-editing when either a postId or an orderId was passed in
        this.mModel.isReEdit = !(UtilExport.STRING.isEmpty(this.mModel.postId, true) && UtilExport.STRING.isEmpty(this.orderId, true));
        // Only the left swipe direction is enabled on this pager.
        this.viewPager.setAllowedSwipeDirection(ControlSlideViewpager.SwipeDirection.left);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels)}, this, changeQuickRedirect, false, 5396,
                        new Class[]{int.class, float.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Updating on every scroll frame keeps the title in step with whichever item the
                // pager reports as current during a drag.
                PublishConfigActivity.this.updateTitle();
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The title-bar back button goes through the same back() as the system back key.
        findViewById(R.id.zg).setOnClickListener(view -> onBackClick(view));
        getReleaseInfo();
        // EventBus throws when a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusHelper.register(this);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void onBackClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5393, new Class[]{View.class},
                void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        back();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5389, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBusHelper.unregister(this);
    }

    /**
     * Asks the model for the title at the current pager index. An empty title leaves the previous
     * text in place.
     */
    public void updateTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5384, new Class[0], void.class).isSupported) {
            return;
        }
        String tilte = this.mModel.getCurrentTitle(this.viewPager.getCurrentItem());
        if (!TextUtils.isEmpty(tilte)) {
            this.tv_title.setText(tilte);
        }
    }

    /**
     * Parses the JSON text carried in categoryName as publish parameters and keeps the result as
     * the model's draft. Events with no text are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrePublishPriceRequest data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5390,
                new Class[]{PrePublishPriceRequest.class}, void.class).isSupported) {
            return;
        }
        if (data != null && !StringUtils2.isEmptyOrNull(data.categoryName)) {
            PublishGoodsInfoParams params = JSON.parseObject(data.categoryName, PublishGoodsInfoParams.class);
            this.mModel.draftPublishParams = params;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PriceCacheItem data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5391,
                new Class[]{PriceCacheItem.class}, void.class).isSupported) {
            return;
        }
        // Closes this page when an event's price text equals this class's simple name, so any
        // poster can dismiss it by sending that name.
        if (data != null && UtilExport.STRING.isEqual(data.getPriceText(), PublishConfigActivity.class.getSimpleName())) {
            finish();
        }
    }

    /**
     * Touch and key input is reported to the NBS gesture and action instrumentation before normal
     * dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides wrap the superclass call in NBS begin and end markers. onStop
     * reports before calling super.
     */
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Navigates to the photo page with the model's current identifiers and template data, so
     * values replaced by coverSomeModelValue are the ones sent. isUsable travels under the key
     * params.
     */
    public void requestPrePost(String isAutoCheck, String isRecord, String imeiSnCheck, String postId, String isUsable, String vcId) {
        if (PatchProxy.proxy(new Object[]{isAutoCheck, isRecord, imeiSnCheck, postId, isUsable, vcId}, this, changeQuickRedirect, false, 5382,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }

        RouteHelper.newJumpBus().setTradeLine("core").setPageType("takePhotoPage").setAction("jump")
                .putString("params", isUsable)
                .putString("brandId", mModel.brandId)
                .putString("modelId", mModel.modelId).putString("cateId", mModel.cateId).putString("imei", mModel.imei)
                .putString("sn", mModel.sn).putString("goodsCode", mModel.goodsCode).putString("orderId", mModel.orderId)
                .putString("postId", mModel.postId).putString("automaticReportNo", mModel.automaticReportNo)
                .putString("templateId", mModel.templateId)
                .putString("templateVersion", mModel.templateVersion)
                .navigate(this);

        if (UtilExport.STRING.isEmpty(this.postId, true)) {
            UtilExport.STRING.isEmpty(this.orderId, true);
        }
    }

    /**
     * Moves forward one page only if the current index is below the pager's child count minus one.
     * With 3 children, index 1 goes to 2, and index 2 stays.
     */
    public void setToNextPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5385, new Class[0], void.class).isSupported) {
            return;
        }

        int count = viewPager.getCurrentItem();
        if (count < viewPager.getChildCount() - 1) {
            viewPager.setCurrentItem(count + 1);
        }
    }

    /**
     * A non-empty message shows as an alert toast. A null or empty message falls back to the
     * generic network error text.
     */
    public void showError(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5383, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }

        if (!UtilExport.STRING.isNullOrEmpty(msg)) {
            ToastBuilder.makeText(msg, CroutonStyle.ALERT).show();
        } else {
            ToastBuilder.makeText("网络错误，请稍后重试", CroutonStyle.DEFAULT).show();
        }
    }
}
