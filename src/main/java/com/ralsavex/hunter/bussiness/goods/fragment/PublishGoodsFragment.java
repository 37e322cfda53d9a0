/*
 * Drives the final screen for publishing a goods item to auction: it shows the item parsed from
 * the "goodesInfo" JSON argument and collects photos, IMEI, goods code, price type and price.
 * onCreateView builds the PublishInfoModel and PublishPricePresenter before initView, which wires
 * the views and asks the presenter for a reference price. The presenter answers through the
 * PublishPriceView callbacks (showPrePublishPrice, showPublishPriceCheck, onAuctionStateChecked,
 * onPublishSuccess, showError). Text watchers, dialogs and upload listeners keep writing into the
 * shared publishModel and goodsParams, which submitPublish validates and commitPublish sends.
 * Leaving the page deletes local photo files and posts a PrePublishPriceRequest event before the
 * activity finishes.
 */
package com.ralsavex.hunter.bussiness.goods.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.goods.activity.PublishConfigActivity;
import com.ralsavex.hunter.bussiness.goods.activity.PublishGoodsActivity;
import com.ralsavex.hunter.bussiness.goods.adapter.GoodsSelectImgAdapter;
import com.ralsavex.hunter.bussiness.goods.view.PublishConfirmDialog;
import com.ralsavex.hunter.bussiness.goods.vo.CheckPublishPriceVo;
import com.ralsavex.hunter.bussiness.goods.vo.ExamplePicsItemVo;
import com.ralsavex.hunter.bussiness.goods.vo.PrePublishPriceInfo;
import com.ralsavex.hunter.bussiness.goods.vo.PublishGoodsInfoParams;
import com.ralsavex.hunter.bussiness.goods.vo.PublishInfoModel;
import com.ralsavex.hunter.bussiness.media.studiov2.data.ImageLineTypeMeta;
import com.ralsavex.hunter.bussiness.scancode.imei.GetImeiCodeActivity;
import com.ralsavex.hunter.common.capture.f.CaptureItemInfo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.util.FileUtil;
import com.ralsavex.hunter.common.util.FontUtils;
import com.ralsavex.hunter.common.util.GridSpacingDecoration;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.publish.AuctionPhotoUploader;
import com.ralsavex.hunter.publish.PublishPriceView;
import com.ralsavex.hunter.publish.event.PriceCacheItem;
import com.ralsavex.hunter.publish.event.PrePublishPriceRequest;
import com.ralsavex.hunter.publish.presenter.PublishPricePresenter;
import com.ralsavex.hunter.support.dialog.content.HunterTitleContentDialog;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.listener.TextWatcherAdapter;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.util.ImageUrlUtils;
import com.ralsavex.hunter.support.view.irecycler.ItemClickListener;
import com.ralsavex.module.coreutils.interf.StringUtils2;
import com.ralsavex.module.privacy.permission.PermissionItem2;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator;
import com.ralsavex.uilib.dialog.PunishAlertBuilder;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.UserPunishBtnVo;
import com.ralsavex.uilib.vo.UserPunishVo;

import app.privacy.PrivacyManager;
import app.util2.UtilsRegistry;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static app.util2.UtilsRegistry.collectionUtils;
import static app.util2.UtilsRegistry.keyboardUtils;
import static app.util2.UtilsRegistry.resourceUtils;
import static app.util2.UtilsRegistry.stringUtils;
import static app.util2.UtilsRegistry.valueConverter;

/**
 * Description:填写商品信息-->提交页面
 */

@NBSInstrumented
public class PublishGoodsFragment extends CheckSupportBaseFragment
	implements View.OnClickListener,
	PublishPriceView,
    PublishGoodsActivity.ImeiCodeResultCallback{
	/**
	 * Redirect read by the PatchProxy.proxy guards at the top of the methods here. Whenever a
	 * guard reports isSupported, the method returns the proxy's result (or nothing) and skips its
	 * own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Backs the five-column photo grid. It receives example pictures, parsed upload lists and the
     * failed-upload markers.
     */
    private GoodsSelectImgAdapter imageAdapter;
    private ZZEditText priceEdit;         //价格
    private ZZEditText goodsCodeEdit;         //商品编码
    private ZZRecyclerView imageRecycler;
    private View rootView;
    /**
     * Parsed from the "goodesInfo" argument in onCreateView and left null when that argument is
     * missing or fails to parse. Watchers, dialogs and scan results copy user edits into it, and
     * commitPublish sends its id, imei and goodsCode.
     */
    private PublishGoodsInfoParams goodsParams;
    /**
     * Created in onCreateView with this fragment as its view, so every network result arrives
     * through the PublishPriceView methods below.
     */
    private PublishPricePresenter presenter;

    /**
     * Gap in pixels between grid cells. getImageItemWidth subtracts four of these gaps, because a
     * five-column row has four gaps between its cells.
     */
    private int itemSpacing = valueConverter.toPixels(8.0F);
    /**
     * Set when the user changes photos, IMEI or goods code. In the shown code it is only written.
     */
    private boolean hasChanged = false;
    /**
     * Last text seen by updatePriceHint. refreshPriceViews puts it back into the price field when
     * the model holds no price, so a typed value survives a price-type switch.
     */
    private String lastPriceInput = "";

    private Typeface typeface;

    private ZZTextView padHintText;

    /**
     * Shared state for the whole page: price options and limits, selected and offered price type,
     * photo lists and counts, and the local files to delete on exit.
     */
    private PublishInfoModel publishModel;
    private ZZTextView gradeText;
    private ZZTextView titleText;
    private ZZTextView cateText;
    private ZZTextView descText;
    private ZZTextView imeiText;

    private ImageView clearImeiIcon;
    private AuctionPhotoUploader imageHelper;
    private LinearLayout contentLayout;

    private RadioButton customPriceRadio;
    private RadioButton pickPriceRadio;
    private RadioButton fixedPriceRadio;
    /**
     * Holds the three price-type radios in the order custom, pick, fixed. PriceTypeClickListener
     * clears all of them before it selects one, so only one stays marked.
     */
    private RadioButton[] priceRadios;
    private LinearLayout pickPriceLayout;
    private ZZSimpleDraweeView pickIconView;
    /**
     * Icon URL from the pre-publish price info. updatePriceTypeViews reads it, so
     * showPrePublishPrice stores it before calling that method.
     */
    private String pickIconUrl;
    private ZZTextView disablePickTipText;
    private ZZTextView previewText;
    private ZZTextView priceTipText;
    private ZZTextView typefaceText;
    private ZZTextView feedbackLinkText;
    /**
     * Paths from the last media-studio result. Each index in this list is the key used in
     * uploadFailPositions.
     */
    private ArrayList<String> selectedImagePaths;

    /**
     * Maps a list index, written as a string, to a marker value. It stays null until the first
     * media-studio result, which is why the upload success listener wraps its remove in a try
     * block.
     */
    private HashMap<String, String> uploadFailPositions;     //上传失败的缩略图

	/**
	 * 发送回调事件并关闭页面
	 */
	private void finishWithResult() {
        // The event is posted through a Handler on the current thread's looper, so it goes out on
        // a later loop turn, after finish() below has been called. When goodsParams is null, an
        // empty PrePublishPriceRequest is still posted.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new Handler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5491, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // The event's categoryId receives goodsParams.callback, and categoryName receives
                // the whole goodsParams serialised as JSON, so the receiver can rebuild the edited
                // parameters.
                PrePublishPriceRequest postEvent = new PrePublishPriceRequest();
                if (PublishGoodsFragment.this.goodsParams != null) {
                    postEvent.categoryId = PublishGoodsFragment.this.goodsParams.callback;
                    postEvent.categoryName = JSON.toJSONString(PublishGoodsFragment.this.goodsParams);
                }
                EventBusHelper.post(postEvent);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
	 * 标记上传图片失败的项
	 */
	private void markFailedUploads(ArrayList<String> excuteUrl) {
        // Builds a fresh marker map on each call, so markers from an earlier selection never carry
        // over.
        if (PatchProxy.proxy(new Object[]{excuteUrl}, this, changeQuickRedirect, false, 5459, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        this.uploadFailPositions = new HashMap<>();
        // A position is marked when its path is non-empty and WebCookieUtils.isMobileNumber
        // rejects it. For example, with a list of one empty entry and two filled paths, at most
        // indexes "1" and "2" get marked.
        for (int i = 0; i < collectionUtils.sizeOf(excuteUrl); i++) {
            String path = collectionUtils.getItem(excuteUrl, i);
            if (!stringUtils.isEmptyText(path) && !WebCookieUtils.isMobileNumber(path)) {
                this.uploadFailPositions.put(String.valueOf(i), "uploadPos");
            }
        }
        // The adapter receives markers only when at least one position was marked. Otherwise it
        // keeps whatever marks it already had.
        if (this.uploadFailPositions.size() != 0) {
            this.imageAdapter.setSelectedMarks(this.uploadFailPositions);
        }
    }

	private void showPublishConfirmDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5449, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dialog action codes are passed to onConfirmDialogAction. Code 101 opens the preview and
        // code 102 publishes.
        PublishConfirmDialog confirmDialog = new PublishConfirmDialog(getActivity(), R.style.o7);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setDialogClickListener(action -> {
            onConfirmDialogAction(action);
        });
        // Both the maximum count and the image list come from the model's non-empty URLs, so the
        // dialog shows only photos that actually have an address.
        confirmDialog.setMaxImageCount(this.publishModel.getUrlListNotEmptySize());
        confirmDialog.bindData(this.goodsParams, this.publishModel.getUrlListNotEmpty());
        confirmDialog.show();
    }

    /**
     * 处理相册返回数据
     *
     * @param data 返回数据
     */
    private void handleImageResult(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5458, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Either a missing intent or missing extras means the user left the studio without
        // choosing, and nothing changes.
        if (data == null) {
            return;
        }
        if (data.getExtras() == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        // Failed positions are marked before the upload starts. This way onSuccess removes
        // entries from the current map, not from one replaced afterwards.
        if (bundle.containsKey("dataList")) {
            selectedImagePaths = bundle.getStringArrayList("dataList");
            markFailedUploads(selectedImagePaths);
            imageHelper.uploadImages(selectedImagePaths);
        }
    }

	/**
	 * 价格输入框提示
	 */
	private void updatePriceHint(final String orgPrice) {
        // Re-runs whenever the price text changes while the custom price is selected. The tip is
        // first reset to the normal colour and then possibly overwritten below.
        if (PatchProxy.proxy(new Object[]{orgPrice}, this, changeQuickRedirect, false, 5446, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        lastPriceInput = orgPrice;
        priceTipText.setTextColor(mActivity.getResources().getColor(R.color.ta));
        String rangeTip = publishModel.rangeTip;
        // The input is scaled by 100 to match limitPrice and pickPrice. For example, "99.5"
        // becomes 9950 and "" becomes 0. Text that does not parse, such as ".", also counts as 0.
        String price = stringUtils.isEmptyText(orgPrice) ? "0" : orgPrice;

        float priceValue;
        try {
            priceValue = Float.parseFloat(price) * 100;
        } catch (NumberFormatException e) {
            priceValue = 0;
        }
        // The tip changes only after the price info has arrived and only for the custom price
        // type. Otherwise just the text colour reset above applies.
        if (publishModel.getPriceInfo() !=null &&
                publishModel.selectPriceType == PublishInfoModel.OWNER_PRICE) {
            if (publishModel.isControlPrice) {

                // Under price control, a value at or below limitPrice shows rangeTip. A higher
                // value shows the forbid tip in the alert colour. For example, with limitPrice
                // 100000, "1000" (100000) shows rangeTip and "1001" (100100) shows the forbid tip.
                if (priceValue <= publishModel.limitPrice) {
                    if (!TextUtils.isEmpty(rangeTip)) {
                        priceTipText.setText(rangeTip);
                    }
                }
                else {
                    if (!TextUtils.isEmpty(publishModel.limitPriceTip4Forbid)) {
                        priceTipText.setText(publishModel.limitPriceTip4Forbid);
                        priceTipText.setTextColor(mActivity.getResources().getColor(R.color.tk));
                    }
                }
            } else {
                // Without price control, when the offered type is SELECT_PRICE, the pick tip
                // appears only for prices with 0 < value ≤ pickPrice. With pickPrice 20000, "150"
                // gives 15000 and shows the tip, while an empty field gives 0 and hides it.
                if (publishModel.currentPriceType == PublishInfoModel.SELECT_PRICE) {
                    if (priceValue <= publishModel.pickPrice && priceValue > 0) {
                        String pickPriceTip = publishModel.getPriceInfo().getPickPriceTip4Fit();
                        if (!TextUtils.isEmpty(pickPriceTip)) {
                            priceTipText.setText(pickPriceTip);
                            priceTipText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        priceTipText.setText("");
                        priceTipText.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
	
	private void initView() {
        // Runs from onCreateView after publishModel, presenter and goodsParams are set, and it
        // reads all three. Run earlier, the listeners and the initial data load would find null
        // fields.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5444, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rootView.findViewById(R.id.zg).setOnClickListener(this);
        rootView.findViewById(R.id.aza).setOnClickListener(this);
        rootView.findViewById(R.id.az_).setOnClickListener(this);
        rootView.findViewById(R.id.bs2).setOnClickListener(this);
        rootView.findViewById(R.id.bsj).setOnClickListener(this);

        contentLayout = (LinearLayout) rootView.findViewById(R.id.b59);
        previewText = (ZZTextView) rootView.findViewById(R.id.bs2);
        previewText.setOnClickListener(this);
        // setFlags replaces the whole flag set rather than adding to it.
        previewText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        clearImeiIcon = rootView.findViewById(R.id.a6u);
        clearImeiIcon.setOnClickListener(this);
        gradeText = (ZZTextView) rootView.findViewById(R.id.blc);
        titleText = (ZZTextView) rootView.findViewById(R.id.bv_);

        cateText = (ZZTextView) rootView.findViewById(R.id.bjf);
        descText = (ZZTextView) rootView.findViewById(R.id.buo);
        imeiText = (ZZTextView) rootView.findViewById(R.id.bm7);
        goodsCodeEdit = (ZZEditText) rootView.findViewById(R.id.sk);
        priceEdit = (ZZEditText) rootView.findViewById(R.id.bs7);
        typefaceText = (ZZTextView) rootView.findViewById(R.id.bw6);
        priceTipText = (ZZTextView) rootView.findViewById(R.id.bs4);

        feedbackLinkText = (ZZTextView) rootView.findViewById(R.id.bs6);
        feedbackLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        imageRecycler = (ZZRecyclerView) rootView.findViewById(R.id.aut);
        pickPriceRadio = (RadioButton) rootView.findViewById(R.id.auu);
        fixedPriceRadio = (RadioButton) rootView.findViewById(R.id.auw);
        customPriceRadio = (RadioButton) rootView.findViewById(R.id.auv);
        padHintText = (ZZTextView) rootView.findViewById(R.id.bm8);
        pickPriceLayout = (LinearLayout) rootView.findViewById(R.id.ada);
        pickIconView = (ZZSimpleDraweeView) rootView.findViewById(R.id.a3h);
        disablePickTipText = (ZZTextView) rootView.findViewById(R.id.bp1);

        imeiText.setOnClickListener(this);
        feedbackLinkText.setOnClickListener(this);
        // Five columns here match the divisor in getImageItemWidth, so each cell is sized to fill
        // one fifth of the usable width.
        imageRecycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
        imageAdapter = new GoodsSelectImgAdapter();
        imageAdapter.setImageSize(getImageItemWidth());
        imageRecycler.setAdapter(imageAdapter);

        typeface = FontUtils.interBoldTypeface;
        priceEdit.setTypeface(typeface);
        priceEdit.clearFocus();
        goodsCodeEdit.clearFocus();
        typefaceText.setTypeface(typeface);
        imageRecycler.addItemDecoration(new GridSpacingDecoration(itemSpacing, false));
        imageAdapter.setOnItemClickListener(new ItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // On a grant, the studio opens at the tapped position. If the model has no non-empty
            // URL yet, it opens at index 0 instead, so the studio starts on the first slot. A
            // denial leaves the page as it is.
            private void handleGrant(final int curIndex, Boolean granted) {
                if (PatchProxy.proxy(new Object[]{new Integer(curIndex), granted}, this, changeQuickRedirect, false, 5483, new Class[]{Integer.TYPE, Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (granted) {
                    if (PublishGoodsFragment.this.publishModel.getUrlListNotEmptySize() != 0) {
                        PublishGoodsFragment.this.publishModel.curIndex = curIndex;
                    } else {
                        PublishGoodsFragment.this.publishModel.curIndex = 0;
                    }
                    openImageStudio();
                    keyboardUtils.hideSoftInput(imageRecycler);
                }
            }

            public void onExampleClick(final int position, final ExamplePicsItemVo itemData, View view) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), itemData, view}, this, changeQuickRedirect, false, 5481, new Class[]{Integer.TYPE, ExamplePicsItemVo.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both camera and external-storage permissions are asked for in one request under
                // the publish usage scene. The callback receives a single granted flag.
                RequestParams requestParams = RequestParams.create()
                        .usageScene(PermissionPresets.UsageScenes.publish)
                        .addPermission(new PermissionItem2(android.Manifest.permission.CAMERA, DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.camera.getDescription(), "发布")))
                        .addPermission(new PermissionItem2(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.writeExternalStorage.getDescription(), "发布")));
                PrivacyManager.getPermission()
                        .requestPermissions(PublishGoodsFragment.this.getActivity(), requestParams, granted -> handleGrant(position, granted));
            }

            @Override
            public void onItemClick(int position, Object itemData, View view) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), itemData, view}, this, changeQuickRedirect, false, 5482, new Class[]{Integer.TYPE, Object.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every grid item is treated as an ExamplePicsItemVo, so the adapter must only
                // hold that type.
                onExampleClick(position, (ExamplePicsItemVo)itemData, view);
            }
        });
        // The uploader receives the same publishModel instance, so upload progress and URLs it
        // records are visible to submitPublish and handleBack.
        imageHelper = new AuctionPhotoUploader(getContext(), publishModel, getFragmentManager());
        imageHelper.setImagesListener((urls, localUrls) -> {
            onImagesSelected(urls, localUrls);
        });
        imageHelper.setSuccessListener(new AuctionPhotoUploader.UploadSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(int index) {
                if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 5484, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // The key is the upload index as text, matching the keys built in
                    // markFailedUploads.
                    uploadFailPositions.remove(String.valueOf(index));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        priceEdit.addTextChangedListener(new TextWatcherAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5485, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Hint updates happen only while the custom price is chosen. The value is copied
                // into goodsParams only when non-empty, so clearing the field leaves the previous
                // goodsParams.price in place.
                final String orgPrice = priceEdit.getText().toString();
                if (publishModel.selectPriceType == PublishInfoModel.OWNER_PRICE) {
                    updatePriceHint(orgPrice);
                }

                if (!stringUtils.isEmptyText(orgPrice)) {
                    if (goodsParams != null) {
                        goodsParams.price = orgPrice;
                    }
                }
            }
        });


        goodsCodeEdit.addTextChangedListener(new TextWatcherAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5486, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty goods code is not copied, so clearing the field keeps the earlier
                // goodsParams.goodsCode until submitPublish checks the field itself.
                final String goodsCode = goodsCodeEdit.getText().toString();
                if (!stringUtils.isEmptyText(goodsCode)) {
                    if (goodsParams != null) {
                        goodsParams.goodsCode = goodsCode;
                    }
                }
            }
        });

        // One listener serves all three radios and tells them apart by view id.
        PriceTypeClickListener clickListener = new PriceTypeClickListener();
        pickPriceRadio.setOnClickListener(clickListener);
        customPriceRadio.setOnClickListener(clickListener);
        fixedPriceRadio.setOnClickListener(clickListener);

        priceRadios = new RadioButton[]{customPriceRadio, pickPriceRadio, fixedPriceRadio};

        // Without parsed parameters, the page stays unfilled and no reference price is requested.
        if (goodsParams != null) {
            publishModel.initDate(goodsParams);

            if (!stringUtils.isEmptyText(goodsParams.grade)) {
                gradeText.setText(goodsParams.grade);
            }
            if (!stringUtils.isEmptyText(goodsParams.title)) {
                titleText.setText(goodsParams.title);
            }
            if (!stringUtils.isEmptyText(goodsParams.cateText)) {
                cateText.setText(goodsParams.cateText);
            }
            if (!stringUtils.isEmptyText(goodsParams.desc)) {
                descText.setText(goodsParams.desc);
            }
            if (!stringUtils.isEmptyText(goodsParams.imei)) {
                imeiText.setText(goodsParams.imei);
                clearImeiIcon.setVisibility(View.VISIBLE);
            }
            if (!stringUtils.isEmptyText(goodsParams.goodsCode)) {
                goodsCodeEdit.setText(goodsParams.goodsCode);
            }
            if (goodsParams.pad) {
                padHintText.setVisibility(View.GONE);
            } else {
                padHintText.setVisibility(View.VISIBLE);
            }

            // Shows a loading hint in 15dp text until showPrePublishPrice clears it once the
            // reference price arrives.
            SpannableString spannableString = new SpannableString("正在为您计算参考价");
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
            spannableString.setSpan(ass, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceEdit.setHint(spannableString);
            presenter.loadPrePublishPrice(publishModel.id, goodsParams.infoId);

            if (goodsParams.photoInfo != null) {
                List<ExamplePicsItemVo> photoList = goodsParams.photoInfo.getPics();
                if (!collectionUtils.isEmpty(photoList)) {
                    // When fewer non-empty URLs exist than auctionPhotoMin + 1, the grid shows
                    // only the first auctionPhotoMin + 1 example pictures. For example, with
                    // auctionPhotoMin 3 and two uploaded URLs, it shows the first four examples.
                    if (publishModel.getUrlListNotEmptySize() < publishModel.auctionPhotoMin + 1) {
                        imageAdapter.setData(photoList.subList(0, publishModel.auctionPhotoMin + 1));
                    } else {
                        imageAdapter.setData(photoList);
                    }
                }
            }
        }

        // Watchers run in the order they were added. By the time this one runs, the earlier
        // goods-code watcher has already copied any non-empty text into goodsParams.goodsCode.
        goodsCodeEdit.addTextChangedListener(new TextWatcherAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5487, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (goodsParams != null && !stringUtils.isEqualIgnoreNull(s.toString(), goodsParams.goodsCode)) {
                    hasChanged = true;
                }
            }
        });
    }

    /**
	 * 更新界面价格显示
	 */
	private void refreshPriceViews() {
        // Called after a price-type change and after price info arrives. It returns early when the
        // activity is finishing or destroyed, so no views are touched on a dying page.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        priceTipText.setTextColor(mActivity.getResources().getColor(R.color.ta));
        priceTipText.setVisibility(View.VISIBLE);
        String priceTip = publishModel.getPriceTip();
        // For non-custom types, the model's price tip wins when present. For the custom type, the
        // tip depends on price control and on refPriceTip4None, and it is hidden when neither
        // applies.
        if (publishModel.selectPriceType != PublishInfoModel.OWNER_PRICE && !stringUtils.isEmptyText(priceTip)) {
            priceTipText.setText(priceTip);
        } else {
            if (publishModel.isControlPrice) {
                if (!TextUtils.isEmpty(publishModel.rangeTip)) {
                    priceTipText.setText(publishModel.rangeTip);
                }
            } else if (!stringUtils.isEmptyText(publishModel.refPriceTip4None)) {
                if (publishModel.currentPriceType == PublishInfoModel.OWNER_PRICE) {
                    priceTipText.setText(publishModel.refPriceTip4None);
                } else {
                    priceTipText.setVisibility(View.GONE);
                }
            } else {
                priceTipText.setVisibility(View.GONE);
            }

        }

        // A zero model price means the user must type the amount. The last typed input is restored
        // with the cursor at its end, and the hint switches to the reserve-price prompt.
        if (publishModel.getPrice() == 0) {
            priceEdit.setText(lastPriceInput);
            if (!stringUtils.isEmptyText(lastPriceInput)) {
                priceEdit.setSelection(lastPriceInput.length());
            }

            SpannableString spannableString = new SpannableString("设置竞拍底价");
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
            spannableString.setSpan(ass, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceEdit.setHint(spannableString);
        } else {
            // A non-zero model price is shown divided by 100, the reverse of the hundredths scale
            // used on input.
            priceEdit.setText(String.valueOf(publishModel.getPrice() / 100));
            priceEdit.setSelection(priceEdit.getText().length());
        }

        if(!stringUtils.isEmptyText(publishModel.feedbackLink)) {
            feedbackLinkText.setVisibility(View.VISIBLE);
        }else{
            feedbackLinkText.setVisibility(View.GONE);
        }
    }

    /**
	 * 验证imei
	 */
	private void verifyImei(String imei) {
        // Both typed and scanned IMEIs pass through here. Empty input is ignored without any
        // message.
        if (PatchProxy.proxy(new Object[]{imei}, this, changeQuickRedirect, false, 5454, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stringUtils.isEmptyText(imei)) {
            return;
        }

        // More than 17 characters, the same cap as the input dialog, is rejected locally. Devices
        // without the pad flag also need at least 15, so a 14-digit code fails without a network
        // call. Valid lengths go to the presenter, which answers through onAuctionStateChecked.
        if (imei.length() > 17) {
            onAuctionStateChecked(false, imei);
            return;
        }
        if (!publishModel.pad && imei.length() < 15) {
            onAuctionStateChecked(false, imei);
            return;
        }
        presenter.checkAuctionState(imei);
    }

    /**
	 * 提交发布
	 */
	private void commitPublish() {
        // Reached only through the confirm dialog's publish action, after submitPublish has
        // validated the form.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The selected type becomes a tracing code: 100 gives "1", 101 gives "2", 102 gives "3",
        // and any other value stays "0".
        String priceType = "0";
        switch (publishModel.selectPriceType) {
            case 100:
                priceType = "1";
                break;
            case 101:
                priceType = "2";
                break;
            case 102:
                priceType = "3";
                break;
        }
        LegoTracer.traceParams("hunter-publish_publish_list", "commitPriceType", "priceType", priceType, "id", goodsParams.id);
        StringBuilder picUrls = new StringBuilder();
        // Pictures whose URL matches isEmptyOrNullLiteral(url, true) are left out, and the rest are joined
        // with commas.
        if (!collectionUtils.isEmpty(this.publishModel.pics)) {
            // For example, pics with URLs "a", "" and "b" produce "a,b". The comma goes in only
            // when something has already been appended.
            int tipIndex = this.publishModel.pics.size();
            for (int i = 0; i < tipIndex; i++) {
                if (!stringUtils.isEmptyOrNullLiteral(this.publishModel.pics.get(i).url, true)) {
                    if (picUrls.length() != 0) {
                        picUrls.append("," + this.publishModel.pics.get(i).url);
                    } else {
                        picUrls.append(this.publishModel.pics.get(i).url);
                    }
                }
            }
        }
        
        // The text is scaled by 100 and rounded, so "120" is sent as "12000". This is the
        // same hundredths scale that limitPrice uses.
        String priceText = String.valueOf(Math.round(Float.parseFloat(this.priceEdit.getText().toString()) * 100));
        this.presenter.submitPublish(this.goodsParams.id, priceText, this.goodsParams.imei, this.goodsParams.goodsCode, picUrls.toString());
    }

    /**
	 * 获取图片缩略图尺寸
	 */
	private int getImageItemWidth() {
        // Used once in initView to size the adapter's thumbnails.
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect, false,
                5445, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        int widthPixels = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int spaceWidth = valueConverter.toPixels(8.0F) * 4;
        int padding = valueConverter.toPixels(16.0F) * 2;
        // Screen width minus four gaps and two 16dp side paddings, split into five. At a density
        // where 8dp is 24px and 16dp is 48px, a 1080px screen gives (1080 − 96 − 96) / 5 = 177px.
        return (widthPixels - spaceWidth - padding) / 5;
    }

    /**
	 * 图片选择完毕
	 *
	 * @param updatedUrls 图片地址列表
	 * @param localUrls   本地图片地址列表
	 */
	private void onImagesSelected(List updatedUrls, List localUrls) {
        // Called by the uploader's images listener. An empty update leaves the grid and the local
        // file list unchanged.
        if (PatchProxy.proxy(new Object[]{updatedUrls, localUrls}, this, changeQuickRedirect, false, 5474, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!collectionUtils.isEmpty(updatedUrls)) {
            // The grid is rebuilt from the example pictures merged with uploaded and local URLs.
            // localUrlList is replaced rather than appended, so it names exactly the files to
            // delete on exit or success.
            this.imageAdapter.setData(this.publishModel.parseImgListUrl(this.goodsParams.photoInfo.getPics(), updatedUrls, localUrls));
            this.hasChanged = true;
            this.publishModel.localUrlList.clear();
            this.publishModel.localUrlList.addAll(localUrls);
            return;
        }

    }

	@Override
	public void showPrePublishPrice(PrePublishPriceInfo priceInfo) {
        if (PatchProxy.proxy(new Object[]{priceInfo}, this, changeQuickRedirect, false, 5460, new Class[]{PrePublishPriceInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // The info is stored first because the model's price fields, tips and flags come from it
        // and both refresh methods below read them.
        this.publishModel.setPriceInfo(priceInfo);
        priceEdit.setHint("");
        pickIconUrl = priceInfo.getPickIconUrl();

        if (!stringUtils.isEmptyText(priceInfo.getDisablePickPriceTip())) {
            disablePickTipText.setVisibility(View.VISIBLE);
            disablePickTipText.setText(priceInfo.getDisablePickPriceTip());
        } else {
            disablePickTipText.setVisibility(View.GONE);
        }

        // The type views run first so the radios, the edit state and the pick icon match the
        // offered type before the price text and tip are filled in.
        updatePriceTypeViews();
        refreshPriceViews();
    }

	/**
	 * 更新价格选择控件状态
	 */
	private void updatePriceTypeViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5461, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Uses the type the server offers. With 100, pick and fixed are both shown and pick is
        // preselected unless disabled, in which case fixed is selected and pick is dimmed. With
        // 101, only fixed is shown. With 102, only the custom radio and an editable field remain.
        // Any other value changes nothing.
        switch (publishModel.currentPriceType) {
            case 100:
                pickPriceLayout.setVisibility(View.VISIBLE);
                fixedPriceRadio.setVisibility(View.VISIBLE);
                if (publishModel.isPickPriceEnable) {  //可选回收
                    pickPriceRadio.setSelected(true);
                } else {   //不可选回收
                    fixedPriceRadio.setSelected(true);
                    pickPriceRadio.setAlpha(0.4f);
                }

                priceEdit.setEnabled(false);
                if (!stringUtils.isEmptyText(pickIconUrl)) {
                    pickIconView.setVisibility(View.VISIBLE);
                    ImageUrlUtils.setImageUri(pickIconView, Uri.parse(pickIconUrl));
                } else {
                    pickIconView.setVisibility(View.GONE);
                }
                break;
            case 101:
                pickPriceLayout.setVisibility(View.GONE);
                fixedPriceRadio.setVisibility(View.VISIBLE);
                fixedPriceRadio.setSelected(true);
                priceEdit.setEnabled(false);
                break;
            case 102:
                pickPriceLayout.setVisibility(View.GONE);
                fixedPriceRadio.setVisibility(View.GONE);
                customPriceRadio.setSelected(true);
                priceEdit.setEnabled(true);
                break;
        }
    }
    @NBSInstrumented
    public class PriceTypeClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        PriceTypeClickListener() {
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5492, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            // A disabled pick option only shows its tip, when one exists, and keeps the current
            // selection and price view.
            if (!PublishGoodsFragment.this.publishModel.isPickPriceEnable && v.getId() == R.id.auu) {
                if (!stringUtils.isEmptyText(PublishGoodsFragment.this.publishModel.disablePickPriceTip)) {
                    ToastBuilder.make(PublishGoodsFragment.this.publishModel.disablePickPriceTip, CroutonStyle.ALERT).show();
                }
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            int i = 0;
            while (i < PublishGoodsFragment.this.priceRadios.length) {
                PublishGoodsFragment.this.priceRadios[i].setSelected(false);
                i++;
            }

            // Pick and fixed lock the price field and hide the keyboard, since their price comes
            // from the model. Custom unlocks the field. refreshPriceViews then fills in the price
            // and tip for the new type.
            switch (v.getId()) {
                case R.id.auu:  //可选回收
                    PublishGoodsFragment.this.publishModel.selectPriceType = PublishInfoModel.SELECT_PRICE;
                    PublishGoodsFragment.this.priceEdit.setEnabled(false);
                    PublishGoodsFragment.this.pickPriceRadio.setSelected(true);
                    //让输入价格输入框失去焦点
                    keyboardUtils.hideSoftInput(priceEdit);
                    LegoTracer.traceParams("hunter-publish_publish_list","businessChangePickPriceClick");
                    break;
                case R.id.auw: //固定回收
                    PublishGoodsFragment.this.publishModel.selectPriceType = PublishInfoModel.REFER_PRICE;
                    PublishGoodsFragment.this.priceEdit.setEnabled(false);
                    PublishGoodsFragment.this.fixedPriceRadio.setSelected(true);
                    //让输入价格输入框失去焦点
                    keyboardUtils.hideSoftInput(priceEdit);
                    break;
                case R.id.auv: //自定义竞拍底价
                    PublishGoodsFragment.this.publishModel.selectPriceType = PublishInfoModel.OWNER_PRICE;
                    PublishGoodsFragment.this.priceEdit.setEnabled(true);
                    PublishGoodsFragment.this.customPriceRadio.setSelected(true);
                    break;
            }
            PublishGoodsFragment.this.refreshPriceViews();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Warns that the price is low against the reference. left becomes the body text. The confirm
     * button (type 1) goes on to the publish confirm dialog, and the other button (type 2) only
     * closes the alert.
     */
    public void showPriceLessDialog(String left, String right) {
        if (PatchProxy.proxy(new Object[]{left, right}, this, changeQuickRedirect, false, 5450, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        UserPunishVo createVo = new UserPunishVo();
        createVo.setPunishTitle("确认提醒");
        createVo.setPunishDesc(left);
        UserPunishBtnVo thinkAgainButton = new UserPunishBtnVo();
        thinkAgainButton.setButtonDesc("我再想想");
        thinkAgainButton.setType(2);

        UserPunishBtnVo confirmButton = new UserPunishBtnVo();
        confirmButton.setButtonDesc("确认");
        confirmButton.setTime(3);
        confirmButton.setType(1);
        List<UserPunishBtnVo> list = new ArrayList<>();
        list.add(thinkAgainButton);
        list.add(confirmButton);
        createVo.setRetButtons(list);
        PunishAlertBuilder.create(resourceUtils.getContext(), createVo)
                .setCancelable(true)
                .setInterceptor(new PunishAlertBuilder.PunishInterceptor() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean intercept(@NonNull PunishAlertBuilder alert, @NonNull UserPunishBtnVo btn, int pos) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{alert, btn, new Integer(pos)}, this, changeQuickRedirect, false, 5488, new Class[]{PunishAlertBuilder.class, UserPunishBtnVo.class, Integer.TYPE}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        switch (btn.getType()) {
                            case 1:
                                PublishGoodsFragment.this.showPublishConfirmDialog();
                                alert.dismiss();
                                LegoTracer.traceParams("hunter-publish_inspection-order_order-detail", "price-less-normal-confirm");
                                break;
                            case 2:
                                alert.dismiss();
                                LegoTracer.traceParams("hunter-publish_inspection-order_order-detail", "price-less-normal-cancel");
                                break;
                        }
                        return true;
                    }
                })
                .show();
    }

    public void showImeiInputDialog() {
        // Does nothing when the activity is missing or invalid, so the dialog is never shown on a
        // dead page.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5452, new Class[0], Void.TYPE).isSupported || getActivity() == null || WebCookieUtils.isActivityInvalid(getActivity())) {
            return;
        }

        HunterTitleContentDialog.ContentDialogConfig config = HunterTitleContentDialog.ContentDialogConfig.getDefault();
        config.setWidth(valueConverter.toPixels(330.0F));
        config.setBottomMargin(valueConverter.toPixels(70.0F));
        config.setInputTextSize(27.0F);
        // The 17-character cap matches the upper bound in verifyImei. Devices without the pad flag
        // also get a numeric keyboard.
        config.setMaxLength(17);
        config.setDigits(getString(R.string.a6m));
        config.setContent(goodsParams.imei);
        config.setTypeface(typeface);
        if (!goodsParams.pad) {
            config.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        DialogParams params = new DialogParams<>();
        params.setTitle("请输入商品imei号");
        params.setData(config);
        params.setItems(new String[]{"取消", "确定"});

        DialogBuilder.create()
                .setTag("HunterTitleContentViewLeftAndRightTwoBtnTypeV2")
                .setConfig(params)
                .setSettings(new DialogLayoutConfig()
                        .setCancelable(false)
                        .setSoftInputMode(16)
                        .setPosition(0))
                .setCallbacks(new DialogCallbacks() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5489, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // On event code 1002 the dialog's tag holds the entered text, which is
                        // checked like a scanned code. Other codes close without changes.
                        if (event.getCode() == 1002) {
                            String newImei = event.getTag();
                            PublishGoodsFragment.this.verifyImei(newImei);
                        }
                    }
                }).show(getFragmentManager());
    }

    /**
     * Shown by submitPublish when a controlled custom price is above limitPrice. Its single button
     * only closes it, so the user stays on the form.
     */
    public void showPriceLimitDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5451, new Class[0], Void.TYPE).isSupported || getActivity() == null || WebCookieUtils.isActivityInvalid(getActivity())) {
            return;
        }
        DialogBuilder.create().setTag("HunterTitleContentLeftAndRightTwoBtnType")
                .setConfig(new DialogParams<String>()
                        .setTitle("提示")
                        .setContent("" + publishModel.limitPriceTip4Forbid)
                        .setItems(new String[]{"确认"}))
                .setSettings(new DialogLayoutConfig()
                        .setCancelable(false)
                        .setPosition(0))
                .show(getFragmentManager());
    }
	
	@Override
	public void onPublishSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Local photo copies are deleted once publishing succeeds, the same cleanup handleBack
        // does.
        if (!collectionUtils.isEmpty(this.publishModel.localUrlList)) {
            FileUtil.deleteFiles(this.publishModel.localUrlList);
        }

        if (this.goodsParams != null && !TextUtils.isEmpty(this.goodsParams.successUrl)) {
            // The draft id is added as a query parameter, for example "…?draftId=123".
            RouteHelper.fromUri(Uri.parse(this.goodsParams.successUrl + "?draftId=" + this.goodsParams.id)).jumpWithFragment(this);
        }

        PriceCacheItem cacheItem = new PriceCacheItem();
        cacheItem.setPriceText(PublishConfigActivity.class.getSimpleName());
        EventBusHelper.post(cacheItem);
        // Reports whole seconds since the stored "reportPublishTime". For example, 1,000,000 ms
        // stored and 1,090,500 ms now gives "90". The stored value is then reset to 0.
        long publishTime = UtilsRegistry.preferenceEditor.getLong("reportPublishTime", 0L);
        LegoTracer.traceParams("hunter-publish_publish_list", "publish_time_statistics", "time", String.valueOf((System.currentTimeMillis() - publishTime) / 1000));
        UtilsRegistry.preferenceEditor.putLong("reportPublishTime", 0L);
        this.getActivity().finish();
    }

    @Override
	public void showError(String errMsg) {
        if (PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 5465, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty message shows nothing.
        if (!stringUtils.isEmptyText(errMsg)) {
            ToastBuilder.make(errMsg, CroutonStyle.ALERT).show();
        }
    }

    /**
     * Fragment生命周期回调函数
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        Intent
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5457, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6 is the one openImageStudio sets, so only media-studio results are handled
        // here.
        if (requestCode == 6) {
            handleImageResult(data);
        }
    }

    /**
     * 处理返回键
     */
    @Override
    public boolean onBackPressedDispatch() {
        // handleBack may already finish the activity or open a dialog. The base class's answer is
        // still returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5468, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        handleBack();
        return super.onBackPressedDispatch();
    }

    @Override
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5447, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Every branch below assumes initView has run. The IMEI-clear branch also needs
        // goodsParams to be non-null.
        switch (v.getId()) {
            case R.id.zg:
                keyboardUtils.hideSoftInput(v);
                handleBack();
                break;
            case R.id.a6u:
                // Clearing resets the view, hides the clear icon and empties goodsParams.imei, so
                // submitPublish will then demand a new IMEI unless the device has the pad flag.
                imeiText.setText("");
                clearImeiIcon.setVisibility(View.GONE);
                goodsParams.imei = "";
                break;
            case R.id.az_: //二维码扫描
                RouteHelper.newJumpBus().setModule("core").setPath("qrCodeReader").setAction("jump").jumpWithContext(getContext());
                break;
            case R.id.aza: //imei扫码流程
                // Scanning needs the camera permission. The request callback goes to
                // onImeiScanResult.
                RequestParams requestParams = RequestParams.create()
                        .usageScene(PermissionPresets.UsageScenes.imeiScan)
                        .addPermission(new PermissionItem2(android.Manifest.permission.CAMERA, DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.camera.getDescription(), "获取IMEI")));
                PrivacyManager.getPermission()
                        .requestPermissions(getActivity(), requestParams, granted -> onImeiScanResult(granted));
                break;
            case R.id.bm7:
                showImeiInputDialog();
                break;
            case R.id.bs2:
                if (goodsParams != null) {
                    // The same preview URL as the confirm dialog's preview action: id, type=1 and
                    // pageSource=app.
                    RouteHelper.fromUri(Uri.parse(goodsParams.previewUrl + "?id=" + goodsParams.id + "&type=1&pageSource=app")).jumpWithFragment(this);
                }
                break;
            case R.id.bs6:
                if (goodsParams != null) {
                    // The feedback link carries the draft id and infoId so the target page knows
                    // which item the feedback is about.
                    RouteHelper.fromUri(Uri.parse(publishModel.feedbackLink + "?id=" + goodsParams.id + "&infoId=" + goodsParams.infoId + "&source=publish_auction-publish-confirm_android")).jumpWithFragment(this);
                }
                break;
            case R.id.bsj:
                // Validation and dialogs happen in submitPublish. Nothing is sent from here
                // directly.
                submitPublish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
	 * 处理imei扫码结果
	 *
	 * @param hasGrant 是否有合法授权
	 */
	private void onImeiScanResult(Boolean hasGrant) {
        if (PatchProxy.proxy(new Object[]{hasGrant}, this, changeQuickRedirect, false, 5473, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Without the camera grant the scan page is not opened.
        if (!hasGrant) {
            return;
        }

        // The scanned code comes back through onImeiCodeResult, this fragment's side of
        // PublishGoodsActivity.ImeiCodeResultCallback.
        GetImeiCodeActivity.goToGetImeiCodeActivity(getActivity(), goodsParams.id);
    }

    /**
     * 处理发布确认弹窗动作
     *
     * @param type 回调类型
     */
    private void onConfirmDialogAction(final int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 5472, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Codes other than 101 and 102 are ignored.
        switch (type) {
            case 101: //预览
                if (goodsParams != null) {
                    RouteHelper.fromUri(Uri.parse(goodsParams.previewUrl + "?id=" + goodsParams.id + "&type=1&pageSource=app")).jumpWithFragment(this);
                }
                break;
            case 102: //发布
                commitPublish();
                break;
        }
    }

    /**
     * 启动图片工作室
     */
    private void openImageStudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both lists come from the model's current photos, so the studio opens showing what the
        // user already picked.
        ArrayList<ImageViewVo> imageList = publishModel.convertParamsBean(publishModel.auctionPhotoMin);
        ArrayList<ImageLineTypeMeta> lineTypeMetas = publishModel.buildImageLineTypeMetas();
        // The studio needs auctionPhotoMin pictures and allows auctionPhotoMax − auctionPhotoMin
        // extra. With min 3 and max 9 that is 3 required and 6 extra. The result returns with
        // request code 6.
        RouteHelper.newJumpBus()
                .setModule("core")
                .setPath("simpleMediaStudio")
                .setAction("jump")
                .putBoolean("showPictureAlbumTab", true)
                .putBoolean("showTakePictureTab", true)
                .putBoolean("showRecordVideoTab", false)
                .putInt("studioMode", 2)
                .putInt("must_need_picture_count", publishModel.auctionPhotoMin)
                .putInt("extra_picture_count", publishModel.auctionPhotoMax - publishModel.auctionPhotoMin)
                .putString("key_max_pic_tip", resourceUtils.getString(R.string.x_, publishModel.auctionPhotoMax))
                .putInt("current_select_index", publishModel.curIndex)
                .putSerializable("origin_pic_datas", imageList)
                .putSerializable("origin_pic_line_type_metas", lineTypeMetas)
                .setRequestCode(6)
                .jumpWithFragment(this);
    }

	/**
	 * 执行发布上传
	 */
	private void submitPublish() {
        // Checks run in a fixed order and each failure shows one toast and stops: upload still
        // running, too few photos, empty price, missing IMEI when the device lacks the pad flag,
        // bad or too-high price, empty goods code, wrong goods-code length.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //等待图片上传完毕
        if (this.imageHelper != null && this.imageHelper.uploading && !this.imageHelper.uploadFinished) {
            ToastBuilder.make(getString(R.string.a8u), CroutonStyle.ALERT).show();
            return;
        }
        // 提交前获取当前图片张数
        int urlListNotEmptySize = publishModel.getUrlListNotEmptySize();
        // For example, with auctionPhotoMin 3 and two non-empty URLs the submit is refused.
        if (urlListNotEmptySize < publishModel.auctionPhotoMin) {
            ToastBuilder.make(getString(R.string.a01, String.valueOf(publishModel.auctionPhotoMin)), CroutonStyle.ALERT).show();
            return;
        }
        String orgPrice = priceEdit.getText().toString();
        StringUtils2 stringUtils = UtilsRegistry.stringUtils;
        if (stringUtils.isEmptyText(orgPrice)) {
            ToastBuilder.make(getString(R.string.zr), CroutonStyle.ALERT).show();
            return;
        }
        String imeiText = this.imeiText.getText().toString();
        if (stringUtils.isEmptyText(imeiText) && !this.goodsParams.pad) {
            ToastBuilder.make(getString(R.string.zs), CroutonStyle.ALERT).show();
            return;
        }

        // A price that does not parse is rejected before the limit checks below.
        try {
            float price = Float.parseFloat(orgPrice);
            // A controlled custom price is compared in hundredths against limitPrice and gets a
            // dialog. Every other case compares the plain value against maxPrice and gets a toast.
            // With limitPrice 100000, "1000.5" (100050) is refused.
            if (publishModel.isControlPrice && publishModel.selectPriceType == PublishInfoModel.OWNER_PRICE) {
                if (price * 100 > publishModel.limitPrice) {
                    showPriceLimitDialog();
                    return;
                }
            } else if (price > publishModel.maxPrice) {
                ToastBuilder.make(getString(R.string.a0x, String.valueOf(publishModel.maxPrice)), CroutonStyle.ALERT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastBuilder.make(getString(R.string.zr), CroutonStyle.ALERT).show();
            return;
        }
        String goodsCode = goodsCodeEdit.getText().toString();
        if (stringUtils.isEmptyText(goodsCode)) {
            ToastBuilder.make(getString(R.string.zq), CroutonStyle.ALERT).show();
            return;
        }

        // The goods code must be exactly 8 characters.
        if(goodsCode.length() != 8){
            ToastBuilder.make(getString(R.string.zt), CroutonStyle.ALERT).show();
            return;
        }

        // The final field values are written into goodsParams here because the watchers skip empty
        // text and the confirm dialog reads goodsParams.
        this.goodsParams.price = priceEdit.getText().toString();
        this.goodsParams.goodsCode = goodsCode;
        final PublishInfoModel publishInfoModel = this.publishModel;
        boolean pickOrFixedType = (publishInfoModel.currentPriceType == PublishInfoModel.SELECT_PRICE || publishInfoModel.currentPriceType == PublishInfoModel.REFER_PRICE);
        boolean customPriceChosen = publishInfoModel.selectPriceType == PublishInfoModel.OWNER_PRICE;

        CheckPublishPriceVo checkPublishPriceVo = publishInfoModel.checkPublishPriceVo;
        // The low-price warning is considered only when the check result asks for tips, the server
        // offers a pick or fixed type, and the user still chose a custom price. Otherwise the
        // confirm dialog opens directly.
        if (checkPublishPriceVo == null || checkPublishPriceVo.isShowTips != 1 || !pickOrFixedType || !customPriceChosen) {
            showPublishConfirmDialog();
        } else {
            CheckPublishPriceVo.BusinessBean business = checkPublishPriceVo.business;
            int minPer;
            String tips = "";
            if (business != null) {
                minPer = business.getMinPer();
                tips = publishModel.checkPublishPriceVo.business.getTips();
            } else
                minPer = 0;

            // getRefPrice is in hundredths and is cut to whole units by integer division. With ref
            // 50000 and minPer 80, the limit is 500 × 0.8 = 400, so "380" triggers the warning and
            // "420" goes straight to the confirm dialog. A missing business bean gives minPer 0,
            // and then only prices at or below 0 warn.
            int refPrice = publishInfoModel.priceInfo.getRefPrice() / 100;
            if (UtilsRegistry.numberUtils.parseNumber(this.goodsParams.price) <= refPrice * (minPer / 100.0f)) {
                showPriceLessDialog(tips, String.valueOf(refPrice));
                LegoTracer.traceParams("hunter-publish_inspection-order_order-detail", "price-less-normal", "pageSource", "business", "value", this.goodsParams.price, "price", String.valueOf(refPrice));
            } else {
                showPublishConfirmDialog();
            }
        }
    }
	
	@Override
	public void showPublishPriceCheck(CheckPublishPriceVo checkPublishPriceVo) {
        // The result is only stored. submitPublish reads it later. If it has not arrived by then,
        // the low-price warning is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{checkPublishPriceVo}, this, changeQuickRedirect, false, 5466, new Class[]{CheckPublishPriceVo.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        publishModel.setCheckPublishPriceVo(checkPublishPriceVo);
    }

    @Override
    public void onImeiCodeResult(String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 5467, new Class[]{String.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Codes matching isEmptyOrNullLiteral(code, true) are ignored. The rest go through the same checks
        // as typed input.
        if (!stringUtils.isEmptyOrNullLiteral(code, true)) {
            verifyImei(code);
        }
    }

    @Override
    public void onAuctionStateChecked(boolean success, String imei) {
        // Reached from verifyImei's local rejections and from the presenter's answer. A failure
        // keeps the previous IMEI in place.
        if (PatchProxy.proxy(new Object[]{new Byte(success?(byte)1:(byte)0), imei}, this, changeQuickRedirect, false, 5464, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!success) { //认证状态不通过
            ToastBuilder.make(getString(R.string.zu), CroutonStyle.ALERT).show();
            return;
        }
        // A passing IMEI is written to both the view and goodsParams, and the clear icon appears
        // so it can be removed.
        imeiText.setText(imei);
        goodsParams.imei = imei;
        hasChanged = true;
        clearImeiIcon.setVisibility(View.VISIBLE);
    }

    /**
	 * 处理返回和取消按钮
	 */
	public void handleBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While an upload is running, leaving needs confirmation because local photo files will be
        // deleted. Only event code 1002 deletes and leaves. Other codes keep the page open.
        if (this.imageHelper != null && this.imageHelper.uploading && !this.imageHelper.uploadFinished) {
            // An invalid activity means nothing is shown and the page is not finished from here.
            if (getActivity() == null || WebCookieUtils.isActivityInvalid(getActivity())) {
                return;
            }
            DialogBuilder.create().setTag("HunterTitleContentLeftAndRightTwoBtnType")
                    .setConfig(new DialogParams<String>()
                            .setTitle("提示")
                            .setContent("图片正在上传中，返回后拍摄上传的图片将被清除，确定返回吗？")
                            .setItems(new String[]{"取消", "确认"}))
                    .setSettings(new DialogLayoutConfig()
                            .setCancelable(false)
                            .setPosition(0))
                    .setCallbacks(new DialogCallbacks() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onEvent(DialogEvent event) {
                            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5490, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (event.getCode() == 1002) {
                                if (!collectionUtils.isEmpty(publishModel.localUrlList)) {
                                    FileUtil.deleteFiles(publishModel.localUrlList);
                                }
                                finishWithResult();
                            }
                        }
                    }).show(getFragmentManager());
            return;
        }
        // With no upload running, local files are deleted and the page closes at once.
        if (!collectionUtils.isEmpty(publishModel.localUrlList)) {
            FileUtil.deleteFiles(publishModel.localUrlList);
        }
        finishWithResult();
    }

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
	                         @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);

        PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[]{inflater, container, savedInstanceState},
				this,
				changeQuickRedirect,
				false,
				5443,
				new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
				View.class
		);

        if (proxyResult.isSupported) {
            View view = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
		}

		// The view is inflated before initView, which looks up every child view by id in rootView.
		rootView = LayoutInflater.from(inflater.getContext()).inflate(R.layout.k4, container, false);

        publishModel = new PublishInfoModel();
        // The price-check request starts at once so its result is likely present by the time the
        // user submits.
        presenter = new PublishPricePresenter(this, this);
        presenter.loadPublishPriceCheck();
        // Registration is skipped when this instance is already registered. onDestroyView
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBusHelper.register(this);
        }

		if (getArguments() != null) {
			String publishParam = getArguments().getString("goodesInfo");
			if (!stringUtils.isEmptyText(publishParam)) {
				try {
					// A parse failure is only logged. goodsParams stays null, and initView leaves
					// the form unfilled.
					goodsParams = JSON.parseObject(publishParam, PublishGoodsInfoParams.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		initView();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
	}

	@Override
	public void onDestroyView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregisters events and cancels any upload running when the view goes away, so no
        // callbacks reach the released views.
        super.onDestroyView();
        EventBusHelper.unregister(this);
        if (imageHelper != null) {
            imageHelper.cancelUpload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CaptureItemInfo itemInfo) {
        if (PatchProxy.proxy(new Object[]{itemInfo}, this, changeQuickRedirect, false, 5453, new Class[]{CaptureItemInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null event or an empty result leaves the field untouched.
        if (itemInfo == null) {
            return;
        }
        // The capture result fills the goods-code field, not the IMEI. The field's watchers then
        // copy it into goodsParams.
        String newImei = itemInfo.getResult();
        if (!stringUtils.isEmptyText(newImei)) {
            goodsCodeEdit.setText(newImei);
        }
    }

    @Override
    public void onStart() {
        // Only wraps the base lifecycle call in the instrumentation begin and end markers.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onResume() {
        // Only wraps the base lifecycle call in the instrumentation begin and end markers, like
        // onStart.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }
}
