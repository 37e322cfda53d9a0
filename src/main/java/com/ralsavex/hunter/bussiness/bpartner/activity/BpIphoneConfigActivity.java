/*
 * Loads the quality-check steps for one device from the server and shows each step as a page of a
 * pager that can only be swiped forward, then opens the photo page with the identifiers it has
 * gathered. The route parameters seed a shared mModel, which is handed to every step fragment, and
 * getReleaseInfo sends mModel's category, brand, model and IMEI with the activity's report, order,
 * post and goods-code fields. If the load fails, a dialog leads to a model list and a chooser.
 * Choosing a model there, or receiving a FourFieldEvent, rewrites mModel, clears reportId and
 * loads again. EventBus events arriving between onCreate and onDestroy can also store draft
 * publish params or close the page.
 */
package com.ralsavex.hunter.bussiness.bpartner.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.bpartner.fragment.BPIphoneSelectBaseInfoFragment;
import com.ralsavex.hunter.bussiness.bpartner.fragment.BPIphoneSelectFunctionInfoFragment;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpPartnerApi;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpPublishConfigModel;
import com.ralsavex.hunter.bussiness.goods.adapter.SectionsPagerAdapter;
import com.ralsavex.hunter.bussiness.goods.vo.PublishGoodsInfoParams;
import com.ralsavex.hunter.common.view.ControlSlideViewpager;
import com.ralsavex.hunter.login.session.StringUtils;
import com.ralsavex.hunter.common.util2.EventConstants;
import com.ralsavex.hunter.event.payload.FourFieldEvent;
import com.ralsavex.hunter.publish.event.PrePublishPriceRequest;
import com.ralsavex.hunter.publish.event.PriceCacheItem;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.module.coreutils.interf.StringUtils2;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.page.DialogPage;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import lib.common.router.api.Router;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import lib.util.base.export.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import publish.vo.PublishModelItemVo;
import publish.vo.PublishModelService;
import publish.vo.PublishModelVo;

@Route(action = "jump", pageType = "iphone_check_config", tradeLine = "core")
@RouteParam
public class BpIphoneConfigActivity extends CheckSupportBaseActivity {

    private SectionsPagerAdapter adapter;

    private ControlSlideViewpager viewPager;
    private ZZTextView tv_title;
    private ZZTextView tvName;
    /**
     * Shared with every step fragment through newInstance, so changes made here before a reload
     * reach the rebuilt pages.
     */
    private BpPublishConfigModel mModel;
    /**
     * Filled only by a successful getBrandInfo and passed as data to the model chooser dialog.
     */
    private PublishModelVo mPublishModelVo;

    @RouteParam(name = "orderId")private String orderId;
    @RouteParam(name = "postId")private String postId;
    @RouteParam(name = "imei")private String imei;
    /**
     * Cleared to "" whenever a model is chosen by hand, so the following step query carries no
     * report id.
     */
    @RouteParam(name = "line_report_id")private String reportId = "";
    @RouteParam(name = "brandId") private String brandId = "";
    @RouteParam(name = "modelId")private String modelId = "";
    @RouteParam(name = "cateId")private String cateId = "";
    @RouteParam(name = "goodsCode")private String goodsCode;
    @RouteParam(name = "isRecord")private boolean isRecord = false;
    /**
     * Set only by initIMEI from the first step and forwarded by requestPrePost; null until a load
     * succeeds with at least one step.
     */
    private String templateId;
    private String templateVersion;
    @RouteParam(name = "infoId")private String infoId = "";
    @RouteParam(name = "isReEdit") private String isReEdit;    //取值 "1"

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a4);
        viewPager = findViewById(R.id.bzc);
        tv_title = findViewById(R.id.bv_);
        tvName = findViewById(R.id.bvl);
        tvName.setText(EventConstants.token);
        // mModel has to be built from the route values before getReleaseInfo runs, because the
        // request reads category, brand, model and IMEI from mModel.
        mModel = new BpPublishConfigModel();
        mModel.brandId = brandId;
        mModel.cateId = cateId;
        mModel.modelId = modelId;
        mModel.isRecord = isRecord;
        mModel.infoId = infoId;
        mModel.imei = imei;
        // True only when the route passed "1"; any other value gives false.
        mModel.isReEdit = Utils.STRING.isEqualIgnoreNull(isReEdit,"1");
        // Only forward swipes are allowed; moving back goes through back().
        viewPager.setAllowedSwipeDirection(ControlSlideViewpager.SwipeDirection.left);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll callback, so the title follows the current page while the
                // user drags.
                updateTitle();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        findViewById(R.id.zg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        getReleaseInfo();

        // The guard stops a second registration if this instance is already subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusHelper.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * The slide-back gesture is allowed only on the first step page, or when there is no pager
     * yet.
     */
    @Override
    public boolean needSlideBack() {
        if (viewPager != null) {
            return viewPager.getCurrentItem() == 0;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
       back();
    }

    /**
     * Moves back one page, for example from page 2 to page 1; on page 0 the activity finishes.
     */
    private void back() {
        int currentItem = viewPager.getCurrentItem();
        if (currentItem != 0) {
            viewPager.setCurrentItem(currentItem - 1);
        } else {
            finish();
        }
    }

    /**
     * Copies the first step's identifiers back into the activity fields so that requestPrePost
     * forwards the server's values rather than the route values. A null or empty step list leaves
     * every field unchanged.
     */
    private void initIMEI() {
        if (!Utils.COLLECTION.isEmpty(mModel.mConfigDataList)) {
            if (mModel.mConfigDataList.size() > 0) {
                BpConfigParamsInfo bpConfigParamsInfo = mModel.mConfigDataList.get(0);
                imei = bpConfigParamsInfo.getImei();
                goodsCode = bpConfigParamsInfo.getGoodsCode();
                cateId = bpConfigParamsInfo.getCateId();
                brandId = bpConfigParamsInfo.getBrandId();
                modelId = bpConfigParamsInfo.getModelId();
                templateId=bpConfigParamsInfo.getTemplateId();
                templateVersion=bpConfigParamsInfo.getTemplateVersion();
            }
        }
    }

    /**
     * Builds one fragment per step: the last step gets the function fragment and every earlier
     * step gets the base fragment. For example, 3 steps give base(0), base(1), function(2), and a
     * single step gives only the function fragment. A null or empty list gives no pages.
     */
    public List<Fragment> converDataToFragment() {
        List<Fragment> resultS = new ArrayList<>();
        if (Utils.COLLECTION.isNullOrEmpty(mModel.mConfigDataList)) return resultS;
        for (int i = 0; i < mModel.mConfigDataList.size(); i++) {
            mModel.mConfigDataList.get(i).getStep();
            if (i == mModel.mConfigDataList.size() - 1) {
                resultS.add(BPIphoneSelectFunctionInfoFragment.newInstance(mModel,i));
            }else {
                // isShowTips is read when the page is built, so it has to be set before
                // setSectionsPagerAdapter runs.
                resultS.add(BPIphoneSelectBaseInfoFragment.newInstance(mModel,i,isShowTips));
            }
        }
        return resultS;
    }

    /**
     * Shows the busy state, then queries the steps; on success it stores them in mModel, rebuilds
     * the pager and copies identifiers back; on error or failure it shows the mapping-failure
     * dialog. Each call replaces the adapter, so a reload after choosing a model discards the
     * earlier pages.
     */
    public void getReleaseInfo() {
        setOnBusy(true);
        ZZGlobalConfig.getClientConfig().create(BpPartnerApi.class).queryQualitySteps(reportId,orderId, postId
                , mModel.cateId, mModel.brandId, mModel.modelId,
                mModel.imei, goodsCode, mModel.sn).enqueue(new ZZCallback<List<BpConfigParamsInfo>>() {
            @Override
            public void onSuccess(@Nullable List<BpConfigParamsInfo> data) {
                setOnBusy(false);
                // setSectionsPagerAdapter reads mModel.mConfigDataList, so initData has to run
                // first.
                mModel.initData(data);
                setSectionsPagerAdapter();
                initIMEI();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The error and failure paths both clear the busy state before the dialog, so the
                // page is not left blocked.
                setOnBusy(false);
                showErrorDialog();
            }

            @Override
            public void onFail(int respCode, @Nullable String respMsg) {
                setOnBusy(false);
                showErrorDialog();

            }
        });
    }

    /**
     * One-button dialog; any non-null event from it starts getBrandInfo, which leads to the model
     * chooser.
     */
    private void showErrorDialog(){
        DialogBuilder.create().setTag("HunterTitleContentLeftAndRightTwoBtnType")
                .setConfig(new DialogParams<String>()
                        .setTitle("读取结果映射失败")
                        .setContent("智能读取结果映射失败，您可以先选择手动质检")
                        .setItems(new String[]{"确认"}))
                .setSettings(new DialogLayoutConfig()
                        .setCancelable(true).setTranslucentStatusBar(true)
                        .setContainerClickable(false).setGravity(0))
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent dialogEvent) {
                        super.onEvent(dialogEvent);
                        if (dialogEvent != null ) {
                            getBrandInfo();
                        }
                    }
                }).show(getSupportFragmentManager());
    }

    /**
     * Keeps the chooser handle so its own callback can close it after a selection.
     */
    DialogPage closeableDialog = null;
    private void showSelectedDialog(){
        closeableDialog = DialogBuilder.create().setTag("choose_iphone_model")
                .setConfig(new DialogParams<PublishModelVo>()
                        .setData(mPublishModelVo))
                .setSettings(new DialogLayoutConfig()
                        .setCancelable(true).setTranslucentStatusBar(true)
                        .setContainerClickable(false).setGravity(1))
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent dialogEvent) {
                        super.onEvent(dialogEvent);
                        // Only code 2 with a PublishModelItemVo payload counts as a selection; any
                        // other event leaves the dialog open.
                        if(dialogEvent!=null && dialogEvent.getCode() == 2 && dialogEvent.getData() instanceof PublishModelItemVo){
                            PublishModelItemVo publishModelItemVo  = (PublishModelItemVo) dialogEvent.getData();
                            if(publishModelItemVo!=null){
                                // Pages built after a manual model choice get isShowTips as false.
                                BpIphoneConfigActivity.this.isShowTips = false;
                                mModel.brandId = publishModelItemVo.getBrandId();
                                mModel.cateId = publishModelItemVo.getCateId();
                                mModel.brandName = publishModelItemVo.getName();
                                mModel.modelId = publishModelItemVo.getId();
                                reportId = "";
                                getReleaseInfo();

                                // The dialog is closed after the reload has been started; the
                                // reload's result arrives later.
                                if(closeableDialog!=null){
                                    closeableDialog.close();
                                }
                            }
                        }
                    }
                }).show(getSupportFragmentManager());
    }

    /**
     * Maps first to brandId, second to cateId, third to brandName and fourth to modelId, then
     * reloads the same way as the chooser does. This path leaves isShowTips unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FourFieldEvent fourFieldEvent) {
        if(fourFieldEvent!=null){
            mModel.brandId = fourFieldEvent.first;
            mModel.cateId = fourFieldEvent.second;
            mModel.brandName = fourFieldEvent.third;
            mModel.modelId = fourFieldEvent.fourth;
            reportId = "";
            getReleaseInfo();
        }
    }

    /**
     * 拉取品牌数据
     */
    public void getBrandInfo() {
        // The arguments are fixed literals, not mModel's values. On success the result is stored
        // and the chooser opens; on error or failure only a toast is shown and no chooser appears.
        ZZGlobalConfig.getClientConfig().create(PublishModelService.class).fetchModelsByCateAndBrand("101","10530").enqueue(new ZZCallback<PublishModelVo>() {
            @Override
            public void onSuccess(@Nullable PublishModelVo data) {
                mPublishModelVo = data;
                showSelectedDialog();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.DEFAULT).show();
            }

            @Override
            public void onFail(int respCode, @Nullable String respMsg) {
                ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.DEFAULT).show();
            }
        });
    }

    /**
     * Public and true by default; only the chooser selection sets it to false.
     */
    public boolean isShowTips = true;
    public void setSectionsPagerAdapter() {
        List<Fragment> fragments = converDataToFragment();
        adapter = new SectionsPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps every step page alive when it is off
        // screen, so input on earlier pages survives moving on.
        viewPager.setOffscreenPageLimit(fragments.size());
        updateTitle();
    }

    public void updateTitle() {
        // A null or empty title leaves the previous text in place.
        String title = mModel.getCurrentTitle(viewPager.getCurrentItem());
        if (!TextUtils.isEmpty(title))
            tv_title.setText(title);
    }

    public void setToNextPage() {
        int nextPage = viewPager.getCurrentItem();
        if (viewPager.getCurrentItem() < viewPager.getChildCount() - 1) {
            viewPager.setCurrentItem(nextPage + 1);
        }
    }

    /**
     * Opens the photo page. description goes under the key "params" and reportId under
     * "automaticReportNo"; the other identifiers are the activity fields, which initIMEI or
     * setImeiValue may have changed since the route.
     */
    public void requestPrePost(String params, String status, String bodyDefect, String batteryValue,String description,String faultStatus) {
        StringUtils2 stringUtil = Utils.STRING;
        if (stringUtil.isEmptyText(postId)) {
            stringUtil.isEmptyText(orderId);
        }
        Router.newJumpBus().setTradeLine("core").setPageType("takePhotoPage")
                .setAction("jump")
                .putString("params",description)
                .putString("brandId", brandId)
                .putString("automaticReportNo", reportId)
                .putString("modelId", modelId)
                .putString("cateId", cateId)
                .putString("imei", imei)
                .putString("templateId",templateId)
                .putString("templateVersion",templateVersion)
                .putString("goodsCode", goodsCode)
                .putString("orderId", orderId)
                .putString("postId", postId).navigate(this);
    }


    /**
     * A non-empty message is shown as an alert toast; otherwise a default-style generic
     * network-error toast is shown.
     */
    public void showError(String msg) {
        if (!Utils.STRING.isEmptyText(msg)) {
            ToastBuilder.make(msg, CroutonStyle.ALERT).show();
        } else {
            ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.DEFAULT).show();
        }
    }
    /**
     * Changes only the activity field, not mModel.imei, so it reaches requestPrePost but not the
     * next step query.
     */
    public void setImeiValue(String imei) {
        this.imei = imei;
    }

    /**
     * categoryName is parsed as JSON into PublishGoodsInfoParams and kept as mModel's draft
     * params; a null event or empty text leaves the draft unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrePublishPriceRequest prePublishPriceRequest) {
        if(prePublishPriceRequest!=null && !StringUtils.isEmpty(prePublishPriceRequest.categoryName)){
            PublishGoodsInfoParams goodsInfoParams = JSON.parseObject(prePublishPriceRequest.categoryName, PublishGoodsInfoParams.class);
            mModel.draftPublishParams = goodsInfoParams;
        }
    }

    /**
     * Finishes only when the item's price text equals this class's simple name; every other item
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PriceCacheItem priceCacheItem) {
        if(priceCacheItem!=null && Utils.STRING.isEqualIgnoreNull(priceCacheItem.getPriceText(), BpIphoneConfigActivity.class.getSimpleName())){
            finish();
        }
    }
}
