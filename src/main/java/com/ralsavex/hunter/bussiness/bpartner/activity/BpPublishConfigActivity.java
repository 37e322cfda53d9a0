/*
 * Drives a paged quality-check flow. Route parameters fill a BpPublishConfigModel, a BpPartnerApi
 * request fetches the step list, and the model turns that list into fragments shown in a pager
 * that allows only one swipe direction. The model is the screen's shared state: server data
 * overwrites the routed device fields before the pages are built, and the later jump to the photo
 * page reads them back. Back steps to the previous page until the first, then closes the screen.
 * An event bus registration lets other screens hand in a draft or close this one. When step
 * mapping fails, a dialog that cannot be dismissed offers a switch to the manual publish page.
 */
package com.ralsavex.hunter.bussiness.bpartner.activity;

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
import com.ralsavex.hunter.bussiness.bpartner.adapter.BpSectionsPagerAdapter;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpPartnerApi;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpPublishConfigModel;
import com.ralsavex.hunter.bussiness.goods.vo.PublishGoodsInfoParams;
import com.ralsavex.hunter.common.view.ControlSlideViewpager;
import com.ralsavex.hunter.common.util2.EventConstants;
import com.ralsavex.hunter.event.payload.TitleContentEvent;
import com.ralsavex.hunter.publish.event.PrePublishPriceRequest;
import com.ralsavex.hunter.publish.event.PriceCacheItem;
import com.ralsavex.hunter.login.session.StringUtils2;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.lib.util.AppHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分页显示发布流程activity
 */
@NBSInstrumented
@Route(action = "jump", pageType = "reQuality", tradeLine = "core")
@RouteParam
public class BpPublishConfigActivity extends CheckSupportBaseActivity {
    /**
     * Robust patch hook shared by every method here; each method consults it through PatchProxy
     * before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built in onCreate from the route fields and later overwritten by server data; the step
     * request, titles, pages and the photo-page jump all read from it.
     */
    private BpPublishConfigModel mModel;
    private ZZTextView tv_title;
    private ZZTextView tvName;
    private ControlSlideViewpager viewPager;
    /**
     * Replaced with a new instance each time setSectionsPagerAdapter runs.
     */
    private BpSectionsPagerAdapter adapter;

    @RouteParam(name = "brandId")
    private String brandId = "";

    @RouteParam(name = "modelId")
    private String modelId = "";

    @RouteParam(name = "cateId")
    private String cateId = "";

    @RouteParam(name = "isReEdit")
    private String isReEdit;

    @RouteParam(name = "isRecord")
    private boolean isRecord = false;

    @RouteParam(name = "infoId")
    private String infoId = "";

    /**
     * Together with sn and goodsCode, also read directly by the manual-check fallback, which
     * therefore sends these routed values rather than the model copies overwritten by the server.
     */
    @RouteParam(name = "imei")
    private String imei;

    @RouteParam(name = "sn")
    private String sn;

    @RouteParam(name = "automaticReportNo")
    private String automaticReportNo;

    @RouteParam(name = "goodsCode")
    private String goodsCode;

    @RouteParam(name = "orderId")
    private String orderId;

    @RouteParam(name = "postId")
    private String postId;

    // 是否可以走安卓的
    @RouteParam(name = "is_check_android")
    private boolean isAndroid = false;
    // 是否可以走pad的
    @RouteParam(name = "is_check_pad")
    private boolean isPad = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instrumentation begin call is matched by an end call on both exits, including the
        // early return taken when a patch replaces onCreate.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false, 3666,new Class[]{Bundle.class},Void.TYPE).isSupported){
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a5);

        viewPager = findViewById(R.id.bzc);
        tv_title = findViewById(R.id.bv_);
        tvName = findViewById(R.id.bvl);
        tvName.setText(EventConstants.token);

        // Every route value is copied into the model first, because the step request and the
        // photo-page jump read from the model, not from these fields.
        mModel = new BpPublishConfigModel();
        mModel.brandId = brandId;
        mModel.cateId = cateId;
        mModel.modelId = modelId;
        mModel.infoId = infoId;
        mModel.imei = imei;
        mModel.sn = sn;
        mModel.goodsCode = goodsCode;
        mModel.orderId = orderId;
        mModel.postId = postId;
        mModel.automaticReportNo = automaticReportNo;
        // isReEdit is false only when both postId and orderId pass isEmptyOrNullLiteral. Otherwise it is
        // true. The isReEdit route parameter is not used here.
        mModel.isReEdit = AppHolder.stringUtils.isEmptyOrNullLiteral(postId, true) &&
                    AppHolder.stringUtils.isEmptyOrNullLiteral(orderId, true) ?
                    false : true;

        // Page-by-page movement in the other direction is done in code by back() through
        // setCurrentItem, not by swiping.
        viewPager.setAllowedSwipeDirection(ControlSlideViewpager.SwipeDirection.left);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)},this,changeQuickRedirect,false, 3684,new Class[]{int.class, float.class, int.class},Void.TYPE).isSupported){
                    return;
                }
                // The title is refreshed on every scroll callback, so it follows the pager as soon
                // as it moves rather than after a page settles; the other two callbacks are left
                // empty.
                updateTitle();
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // This view's click shares back() with the hardware back key, so both step back one page
        // or close the screen on the first page.
        findViewById(R.id.zg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false, 3685,new Class[]{View.class},Void.TYPE).isSupported){
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                back();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        getReleaseInfo();

        // The isRegistered guard keeps this subscriber from being registered twice with the
        // default bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusHelper.register(this);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    // 设置当前页的title
    public void updateTitle() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false, 3672,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // getCurrentTitle maps the pager index to a title; an empty result leaves the previously
        // shown title in place.
        String tvTitle = mModel.getCurrentTitle(viewPager.getCurrentItem());
        if (!TextUtils.isEmpty(tvTitle)) {
            tv_title.setText(tvTitle);
        }
    }

    public void setToNextPage() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false, 3673,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Advances only while currentIndex is below the pager's child view count minus one: with 3
        // child views, index 1 moves to 2, but index 2 stays put.
        int currentIndex = viewPager.getCurrentItem();
        if(currentIndex < viewPager.getChildCount() - 1){
            viewPager.setCurrentItem(currentIndex + 1);
        }
    }

    private void back() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false, 3676,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // From page 2, back goes to page 1; only on page 0 does it finish the activity, so the
        // user steps through each earlier page before leaving.
        int currentIndex = viewPager.getCurrentItem();
        if(currentIndex != 0 ){
            viewPager.setCurrentItem(currentIndex - 1);
        }else{
            finish();
        }
    }

    public void requestPrePost(String questionId, String quesTypeId, String questionName, String questionType, String params, String question_group_id) {
        if (PatchProxy.proxy(new Object[]{questionId, quesTypeId, questionName, questionType, params, question_group_id},this,changeQuickRedirect,false, 3670,new Class[]{String.class, String.class, String.class, String.class, String.class, String.class},Void.TYPE).isSupported){
            return;
        }
        // Forwards params plus the model's device, order and template fields to the photo page;
        // templateId and templateVersion are set only after coverSomeModelValue has run on a
        // non-empty step list.
        RouteHelper.newJumpBus().setTradeLine("core").setPageType("takePhotoPage").setAction("jump")
                .putString("params", params).putString("brandId", mModel.brandId)
                .putString("modelId", mModel.modelId).putString("cateId", mModel.cateId)
                .putString("imei", mModel.imei).putString("sn", mModel.sn)
                .putString("goodsCode", mModel.goodsCode).putString("orderId", mModel.orderId)
                .putString("postId", mModel.postId).putString("automaticReportNo", mModel.automaticReportNo)
                .putString("templateId", mModel.templateId).putString("templateVersion", mModel.templateVersion)
                .navigate(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false, 3677,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Unregisters after the super call, so bus deliveries stop once the screen is destroyed;
        // it pairs with the registration made in onCreate.
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrePublishPriceRequest event) {
        if (PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false, 3678,new Class[]{PrePublishPriceRequest.class},Void.TYPE).isSupported){
            return;
        }
        // The draft arrives as JSON text in categoryName and is parsed into
        // PublishGoodsInfoParams; a null event or empty text keeps the existing draft.
        if (event != null && !StringUtils2.isEmptyOrNull(event.categoryName)) {
            PublishGoodsInfoParams params = JSON.parseObject(event.categoryName, PublishGoodsInfoParams.class);
            mModel.draftPublishParams = params;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PriceCacheItem event) {
        if (PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false, 3679,new Class[]{PriceCacheItem.class},Void.TYPE).isSupported){
            return;
        }
        // Works as a close signal: the screen finishes only when the price text equals this
        // class's simple name, "BpPublishConfigActivity", compared by isEqualIgnoreNull.
        if (event != null && AppHolder.stringUtils.isEqualIgnoreNull(event.getPriceText(), BpPublishConfigActivity.class.getSimpleName())) {
            finish();
        }
    }

    public void showError(String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg},this,changeQuickRedirect,false, 3671,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        // A non-empty message shows as an alert-style toast; an empty one is replaced by a generic
        // network-error text in the default style.
        if (!AppHolder.stringUtils.isEmptyText(errorMsg)) {
            ToastBuilder.make(errorMsg, CroutonStyle.ALERT).show();
        } else {
            ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.DEFAULT).show();
        }
    }

    @Override
    public boolean needSlideBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false, 3674,new Class[0],Boolean.TYPE);
        if (result.isSupported){
            return (Boolean) result.result;
        }
        // Slide-to-go-back is allowed only on the first page, where back closes the screen anyway;
        // on later pages it returns false so back() steps the pager instead. Before viewPager is
        // bound, it returns true.
        if (viewPager != null) {
            if (viewPager.getCurrentItem() == 0) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false, 3675,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // The hardware back key goes through back(), so it steps to the previous page instead of
        // finishing right away.
        back();
    }

    public void getReleaseInfo() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false, 3667,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // The busy state is set before the request and cleared on each of the three callback
        // paths.
        setOnBusy(true);
        // All nine identifiers come from the model as filled in onCreate; any of them may be empty
        // or null, depending on what the route supplied.
        ZZGlobalConfig.getClientConfig().create(BpPartnerApi.class).queryQualitySteps(mModel.automaticReportNo, mModel.orderId, mModel.postId, mModel.cateId, mModel.brandId, mModel.modelId, mModel.imei, mModel.goodsCode, mModel.sn)
                .enqueue(new ZZCallback<List<BpConfigParamsInfo>>() {

                    @Override
                    public void onSuccess(@Nullable List<BpConfigParamsInfo> bpConfigParamsInfoList) {
                        if (PatchProxy.proxy(new Object[]{bpConfigParamsInfoList},this,changeQuickRedirect,false, 3686,new Class[]{List.class},Void.TYPE).isSupported){
                            return;
                        }
                        // Order matters: the model's device and template fields are overwritten
                        // from the first entry before initData consumes the list and the fragments
                        // are built, so pages and later jumps see the server values.
                        coverSomeModelValue(bpConfigParamsInfoList);
                        setOnBusy(false);
                        mModel.initData(bpConfigParamsInfoList);
                        setSectionsPagerAdapter();
                    }

                    @Override
                    public void onFail(int errorCode, @Nullable String errorMsg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg},this,changeQuickRedirect,false, 3687,new Class[]{int.class, String.class},Void.TYPE).isSupported){
                            return;
                        }
                        setOnBusy(false);
                        // onFail, whatever its code, opens the manual-check dialog, whereas
                        // onError only shows a toast and leaves the pager without an adapter.
                        onMappingFailed();
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        if (PatchProxy.proxy(new Object[]{t},this,changeQuickRedirect,false, 3688,new Class[]{Throwable.class},Void.TYPE).isSupported){
                            return;
                        }
                        setOnBusy(false);
                        ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.DEFAULT).show();
                    }
                });
    }

    /**
     * 部分参数值赋值
     */
    private void coverSomeModelValue(List<BpConfigParamsInfo> bpParamsInfoList){
        if (PatchProxy.proxy(new Object[]{bpParamsInfoList},this,changeQuickRedirect,false, 3668,new Class[]{List.class},Void.TYPE).isSupported){
            return;
        }
        // Only the first entry supplies these values; an empty or null list leaves the routed
        // values in place and posts no event.
        if (!AppHolder.collectionUtils.isEmpty(bpParamsInfoList)){
            BpConfigParamsInfo bpConfigParamsInfo = AppHolder.collectionUtils.getItem(bpParamsInfoList,0);
            mModel.imei = bpConfigParamsInfo.getImei();
            mModel.sn = bpConfigParamsInfo.getSn();
            mModel.brandId = bpConfigParamsInfo.getBrandId();
            mModel.modelId = bpConfigParamsInfo.getModelId();
            mModel.cateId = bpConfigParamsInfo.getCateId();
            mModel.goodsCode = bpConfigParamsInfo.getGoodsCode();
            mModel.templateId = bpConfigParamsInfo.getTemplateId();
            mModel.templateVersion = bpConfigParamsInfo.getTemplateVersion();
            mModel.brandName = bpConfigParamsInfo.getBrandName();
            mModel.modelName = bpConfigParamsInfo.getModelName();
            // Brand and model names are broadcast to other subscribers as a TitleContentEvent
            // after the model has been updated.
            TitleContentEvent event = new TitleContentEvent();
            event.title = bpConfigParamsInfo.getBrandName();
            event.content = bpConfigParamsInfo.getModelName();
            EventBusHelper.post(event);
        }
    }

    private void onMappingFailed() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false, 3680,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // The settings block both outside-tap cancel and back, so the dialog stays until its event
        // is handled.
        DialogBuilder.create().setTag("HunterTitleContentLeftAndRightTwoBtnType")
                .setConfig(new DialogParams()
                        .setTitle("")
                        .setContent("映射失败；建议您进行手动质检")
                        .setItems(new String[]{"手动质检"}))
                .setSettings(new DialogLayoutConfig().setCancelable(false).setCloseOnBack(false).setGravity(0))
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false, 3690,new Class[]{DialogEvent.class},Void.TYPE).isSupported){
                            return;
                        }
                        // Only event code 1001 triggers the jump and closes this screen; any other
                        // dialog event is ignored.
                        if (event.getCode() == 1001) {
                            // The jump sends the routed imei, sn and goodsCode fields rather than
                            // the model copies, passes isPad through, and sets is_check_android to
                            // true regardless of isAndroid.
                            RouteHelper.newJumpBus().setTradeLine("core").setPageType("publishPage").setAction("jump")
                                    .putBoolean("is_check_pad", isPad)
                                    .putBoolean("is_check_android", true)
                                    .putString("imei", imei)
                                    .putString("sn", sn)
                                    .putString("goodsCode", goodsCode)
                                    .navigate(BpPublishConfigActivity.this);
                            // Finishing after navigating removes this screen, so back from the
                            // publish page does not return to the failed flow.
                            finish();
                        }
                    }
                }).show(getSupportFragmentManager());
    }

    public void setSectionsPagerAdapter() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false, 3669,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // The model turns its step data into one fragment per page; the pager's page count follows
        // this list.
        List<Fragment> fragments = mModel.converDataToFragment();
        adapter = new BpSectionsPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the fragment count, so every page stays alive and keeps its
        // state while the user moves through them; with 4 steps, all 4 fragments are retained.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The title is set explicitly here because no scroll callback fires for the initial page.
        updateTitle();
    }

    /**
     * This override and the lifecycle overrides below only wrap the super call with
     * instrumentation hooks and add no screen behavior of their own.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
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
        // Stop is reported once before super, unlike the begin and end pairs used for restart,
        // resume and start.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
