/*
 * Binds auction items into list rows and runs the offer flow that starts from a row's offer
 * button. Each bind fills the title, tags, price, buttons, corner icon and bid record. The mode
 * flags (offerable, start-price, rank-visible, tablet-list) decide what each row shows. An offer
 * tap stores the row in pendingItem and pendingHolder, then runs a chain of async steps in order:
 * login check, address list, address blacklist config, offer tips, the offer dialog, submit, and a
 * refresh. That refresh rebinds only the pending row. The fragment's busy indicator is shown at
 * the start of each network stage and hidden on every exit path.
 */
package auction.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import auction.offerprice.OfferPriceDialog;
import auction.track.AuctionTrackAction;
import auction.track.AuctionTrackPage;
import auction.track.AuctionTrackParam;
import auction.vo.AddressBlack;
import auction.vo.AuctionAddressConfigVo;
import auction.vo.AuctionListApi;
import auction.vo.AuctionListItemVo;
import auction.vo.AuctionOfferTipsVo;
import auction.vo.AuctionPriceResultVo;
import auction.vo.BlackAddressTips;
import auction.vo.OfferPericeInfoVo;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.address.vo.HunterAddressVo;
import com.ralsavex.hunter.common.ui.home.RoundBackgroundSpan;
import com.ralsavex.hunter.common.util.PriceUtils;
import com.ralsavex.hunter.common.util.TextStyleUtils;
import com.ralsavex.hunter.login.activity.LoginActivity;
import com.ralsavex.hunter.login.state.LoginState;
import com.ralsavex.hunter.support.page.CheckBaseFragment;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.hunter.trace.log.AnalyticsTracker;
import com.ralsavex.module.network.retrofitzz.RetrofitManager;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import app.lib.util.AppHolder;
import framework.core.page.router.RouterBuilder;
import lib.common.ui.toast.ToastAction;
import lib.common.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 描述：展示竞拍数据adapter
 */
@NBSInstrumented
public class AuctionListItemAdapter extends RecyclerView.Adapter {
    /**
     * Used only to toggle the busy indicator; while it is null the offer flow runs without one.
     */
    private CheckBaseFragment fragment;

    public void setFragment(CheckBaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * When true, rows show the offer button instead of the secondary button, and the bid-record
     * line can appear even without a bid record.
     */
    private boolean isOfferable = false;
    /**
     * Switches the price source and label, shows the "already offered" line, selects the
     * start-price tracking page and is passed to the offer dialog.
     */
    private boolean isStartPriceMode = false;
    /**
     * Hides the attention icon (INVISIBLE, so layout space is kept) and changes the isFrom value
     * in the detail link.
     */
    private boolean isTabletList = false;

    /**
     * Backing data for all rows. clearItems and addItems change it without notifying the adapter,
     * so callers must notify afterwards.
     */
    private ArrayList<AuctionListItemVo> items = new ArrayList<>();

    private ICancellable cancellable;

    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Controls whether the rank text replaces the bid record. It also makes refreshOfferInfo
     * rebind the price and selects the rank tracking page.
     */
    private boolean isRankVisible = false;

    public void setRankVisible(boolean rankVisible) {
        isRankVisible = rankVisible;
    }

    public AuctionListItemAdapter(Context context) {
        this.context = context;
    }

    public boolean isOfferable() {
        return isOfferable;
    }

    public void setOfferable(boolean offerable) {
        isOfferable = offerable;
    }

    public void setCancellable(ICancellable cancellable) {
        this.cancellable = cancellable;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public boolean isTabletList() {
        return isTabletList;
    }

    public void setTabletList(boolean tabletList) {
        isTabletList = tabletList;
    }

    public boolean isStartPriceMode() {
        return isStartPriceMode;
    }

    public void setStartPriceMode(boolean startPriceMode) {
        isStartPriceMode = startPriceMode;
    }

    /**
     * Row views looked up once per inflated layout. attentionIcon is package-private so
     * AttentionToggleCallback can swap its image.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView tagsView;
        private TextView priceView;
        private TextView priceLabel;
        private TextView offerCountView;
        private TextView offerButton;
        private TextView secondaryButton;
        private ZZSimpleDraweeView cornerIcon;
        private TextView bidRecordView;
        private TextView myPriceView;

        ImageView attentionIcon;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.bln);
            tagsView = itemView.findViewById(R.id.blg);
            priceView = itemView.findViewById(R.id.blm);
            priceLabel = itemView.findViewById(R.id.bsu);
            offerCountView = itemView.findViewById(R.id.bpj);
            offerButton = itemView.findViewById(R.id.bpi);
            secondaryButton = itemView.findViewById(R.id.bpk);
            attentionIcon = itemView.findViewById(R.id.bya);
            cornerIcon = itemView.findViewById(R.id.bb9);
            bidRecordView = itemView.findViewById(R.id.bwd);
            myPriceView = itemView.findViewById(R.id.bpm);
            // Applies the shared price typeface once here, so bindPrice only has to set text.
            TextStyleUtils.setPriceTypeface(priceView);
        }
    }

    public void clearItems() {
        this.items.clear();
    }


    /**
     * A null list is ignored; otherwise items are appended after the existing ones, keeping their
     * order.
     */
    public void addItems(@Nullable List<AuctionListItemVo> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return AppHolder.collections.getSize(items);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder,position);
        // The cast is safe because onCreateViewHolder only ever creates MyHolder.
        bindItem(((MyHolder) holder), position);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.dt, parent, false));
    }

    public void bindItem(@NonNull MyHolder holder, int pos) {
        // The item is fetched through the collections helper, and a null result ends the bind
        // without touching the views.
        final AuctionListItemVo vo = AppHolder.collections.getItem(items, pos);
        if (vo == null || holder == null) {
            return;
        }
        bindTitle(holder, vo);
        bindTags(holder.tagsView, vo.getTags());
        bindPrice(holder, vo);
        bindOfferButton(holder, vo);
        bindCornerIcon(holder, vo);
        bindBidRecord(holder, vo);
        // Listeners are replaced on every bind, so they always capture the item and position being
        // shown now.
        bindClickListeners(holder, vo,pos);

    }

    private void bindClickListeners(MyHolder holder, final AuctionListItemVo vo,int position) {
        if (holder == null || vo == null) {
            return;
        }

        // 绑定关注按钮
        if (isTabletList){
            holder.attentionIcon.setVisibility(View.INVISIBLE);
        }else{
            holder.attentionIcon.setVisibility(View.VISIBLE);
        }
        holder.attentionIcon.setOnClickListener(new AttentionClickListener(this,vo,holder,position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                //埋点
                AnalyticsTracker.trace(
                        getTrackingPage(),
                        AuctionTrackAction.Companion.getItemClick(),
                        AuctionTrackParam.Companion.getInfoIdKey(),
                        vo.getInfoId()
                );

                // The detail link carries the item's metric and infoId, plus an isFrom value that
                // depends on the tablet-list mode.
                RouterBuilder.fromUrl(String.format("https://m.auction.example/u/hunter-market/secret-auction/detail?metric=%s&infoId=%s&needHideHead=1&isFrom=%s", vo.getMetric(), vo.getInfoId(), isTabletList() ? "tabletsList" : "auctionlist")).navigate(AppHolder.appContext.getContext());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // throttleFirst passes the first tap and drops further taps for one second, which stops
        // double taps from starting two offer flows.
        com.jakewharton.rxbinding.view.RxView.clicks(holder.offerButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(
            new rx.functions.Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    //埋点
                    AnalyticsTracker.trace(
                            getTrackingPage(),
                            AuctionTrackAction.Companion.getOfferClick(),
                            AuctionTrackParam.Companion.getInfoIdKey(),
                            vo.getInfoId()
                    );

                    // Later steps read the row from these fields rather than from parameters, so
                    // this must happen before startOfferFlow. A new tap on another row overwrites
                    // them.
                    pendingItem = vo;
                    pendingHolder = holder;
                    startOfferFlow();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, new rx.functions.Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    throwable.printStackTrace();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
    }

    /**
     * Shared by every step of the async offer chain. pendingHolder is checked against the current
     * position before reuse, because the row may have been recycled by then.
     */
    private MyHolder pendingHolder;
    private AuctionListItemVo pendingItem;

    /**
     * 开始出价流程
     */
    private void startOfferFlow() {
        // Busy is shown before the login check, so the not-logged-in branch must hide it again.
        showBusy();

        // 1. 判断是否登录
        if (!ensureLoggedIn()) {
            hideBusy();
            return;
        }

        // 2. 获取收货地址信息
        fetchAddresses();
    }

    /**
     * 显示加载中
     */
    private void showBusy() {
        if (fragment != null) {
            fragment.setOnBusy(true);
        }
    }

    /**
     * 隐藏加载中
     */
    private void hideBusy() {
        if (fragment != null) {
            fragment.setOnBusy(false);
        }
    }

    /**
     * 确保用户已登录
     *
     * @return 是否已登录
     */
    private boolean ensureLoggedIn() {
        if (LoginState.getInstance().isLoggedIn()) {
            return true;
        } else {
            // Opens the login page on the top activity. The offer is not resumed afterwards; the
            // user has to tap again.
            RouterBuilder.create().tradeLine("core").pageType("login").action("jump").navigate(BaseActivity.getTopActivity());
            return false;
        }
    }

    /**
     * 获取收货地址列表
     */
    public void fetchAddresses() {
        RetrofitManager.getInstance().create(AuctionListApi.class).getAddressList()
                .enqueue(new ZZCallback<HunterAddressVo[]>() {
                    @Override
                    public void onSuccess(@Nullable HunterAddressVo[] addresses) {
                        // A null response and an empty array both lead to the set-address dialog,
                        // because null maps to a null list that counts as empty.
                        ArrayList<HunterAddressVo> addressList = null;
                        if (addresses != null) {
                            addressList = new ArrayList<>(Arrays.asList(addresses));
                        }

                        if (!AppHolder.collections.isEmpty(addressList)) {
                            // Busy stays on here; it is hidden later by the config or tips stage.
                            fetchAddressConfig(addressList);
                        } else {
                            hideBusy();
                            showSetAddressDialog();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        hideBusy();
                        ToastUtil.make("请求出错，请稍后重试哦~", ToastAction.FAIL).show();
                    }

                    @Override
                    public void onFail(int errCode, @Nullable String errMsg) {
                        hideBusy();
                        ToastUtil.make("请求出错，请稍后重试哦~", ToastAction.FAIL).show();
                    }
                });
    }

    /**
     * 显示设置地址对话框
     */
    private void showSetAddressDialog() {
        DialogBuilder.create()
                .setType("HunterTitleContentLeftAndRightTwoBtnType")
                .setParams(new DialogParams<>()
                        .setTitle("温馨提示")
                        .setContent("为了您的购买体验，\n请先设置收货地址后再出价")
                        .setItems(new String[]{"取消", "设置"}))
                .setLayoutConfig(new DialogLayoutConfig().setPosition(0))
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent response) {
                        switch (response.getCode()) {
                            // Only event code 1002 is acted on, opening the add-address page;
                            // every other code just closes the dialog without continuing the
                            // offer.
                            case 1002:
                                RouterBuilder.create().tradeLine("core").pageType("addAddress").action("jump").navigate(AppHolder.appContext.getTopActivity());
                                break;
                        }
                    }
                })
                .show(getFragmentManager());
    }

    /**
     * 获取地址配置信息
     *
     * @param addresses 用户地址列表
     */
    public void fetchAddressConfig(final ArrayList<HunterAddressVo> addresses) {
        RetrofitManager.getInstance().create(AuctionListApi.class).getAddressConfig()
                .enqueue(new ZZCallback<AuctionAddressConfigVo>() {
                    @Override
                    public void onSuccess(@Nullable AuctionAddressConfigVo config) {
                        // A missing config skips the blacklist check and goes straight to the tips
                        // request, keeping busy shown until that request answers.
                        if (config == null) {
                            requestOfferTips();
                            return;
                        }

                        handleAddressConfig(addresses, config);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        hideBusy();
                        ToastUtil.make("请求出错，请稍后重试哦~", ToastAction.FAIL).show();
                    }

                    @Override
                    public void onFail(int errCode, @Nullable String errMsg) {
                        hideBusy();
                        ToastUtil.make("请求出错，请稍后重试哦~", ToastAction.FAIL).show();
                    }
                });
    }

    /**
     * 处理地址配置信息
     *
     * @param addresses 用户地址列表
     * @param config    地址配置
     */
    private void handleAddressConfig(ArrayList<HunterAddressVo> addresses, AuctionAddressConfigVo config) {
        // Busy is hidden before branching, so the tips request that may follow runs without the
        // indicator.
        hideBusy();

        List<AddressBlack> blockedAddresses = config.getAddressBlackList();
        BlackAddressTips addressTips = config.getBlackAddressTips();

        // An empty or missing blacklist means no address can match. A non-empty one is checked
        // against every user address.
        if (AppHolder.collections.isEmpty(blockedAddresses)) {
            requestOfferTips();
        } else if (matchesBlackAddress(addresses, blockedAddresses)) {
            showBlackAddressTips(addressTips);
        } else {
            requestOfferTips();
        }
    }

    /**
     * 检查地址是否匹配黑名单
     *
     * @param addresses        用户地址列表
     * @param blockedAddresses 被阻止的地址列表
     * @return 是否匹配
     */
    private boolean matchesBlackAddress(ArrayList<HunterAddressVo> addresses, List<AddressBlack> blockedAddresses) {
        // Returns true as soon as any user address matches any blacklist token. Blank tokens and
        // tokens that split into more than three parts are ignored.
        for (int i = 0; i < AppHolder.collections.getSize(addresses); i++) {
            HunterAddressVo userAddress = AppHolder.collections.getItem(addresses, i);

            for (int j = 0; j < AppHolder.collections.getSize(blockedAddresses); j++) {
                String blockedToken = AppHolder.collections.getItem(blockedAddresses, j).getToken();
                if (AppHolder.strings.isEmpty(blockedToken,true)) {
                    continue;
                }

                // A token is province, province_city or province_city_area IDs joined by
                // underscores. Java's split drops trailing empty parts, so "11_" yields ["11"] and
                // is treated as a province-only token.
                String[] blockedParts = blockedToken.split("_");

                // Example: the token "11_22_33" matches only an address with provinceId 11, cityId
                // 22 and areaId 33. "11_22" matches any area in that city, and "11" matches the
                // whole province.
                if (AppHolder.collections.getLength(blockedParts) == 3) {
                    // 完整地址（省市区）
                    if (AppHolder.strings.isEqual(userAddress.getProvinceId(), blockedParts[0]) &&
                            AppHolder.strings.isEqual(userAddress.getCityId(), blockedParts[1]) &&
                            AppHolder.strings.isEqual(userAddress.getAreaId(), blockedParts[2])) {
                        return true;
                    }
                } else if (AppHolder.collections.getLength(blockedParts) == 2) {
                    // 省市
                    if (AppHolder.strings.isEqual(userAddress.getProvinceId(), blockedParts[0]) &&
                            AppHolder.strings.isEqual(userAddress.getCityId(), blockedParts[1])) {
                        return true;
                    }
                } else if (AppHolder.collections.getLength(blockedParts) == 1) {
                    // 省
                    if (AppHolder.strings.isEqual(userAddress.getProvinceId(), blockedParts[0])) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 显示黑名单地址提示对话框
     *
     * @param tips 提示信息
     */
    private void showBlackAddressTips(BlackAddressTips tips) {
        // With no tips object no dialog appears; since busy was already hidden, the flow simply
        // stops.
        if (tips == null) {
            return;
        }

        final String delText = tips.getDelText();
        final String viewText = tips.getViewText();
        final String toUrl = tips.getToUrl();

        DialogBuilder.create()
                .setType("HunterTitleContentLeftAndRightTwoBtnTypeV2")
                .setParams(new DialogParams<>()
                        .setTitle("温馨提示")
                        .setContent(tips.getMessage())
                        .setCancelable(false)
                        .setItems(new String[]{delText, viewText}))
                .setLayoutConfig(new DialogLayoutConfig().setPosition(0))
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent response) {
                        switch (response.getCode()) {
                            // Code 1001 opens the address chooser. Code 1002 opens the URL
                            // supplied with the tips, and any other code does nothing.
                            case 1001:
                                RouterBuilder.create().tradeLine("core").pageType("chooseAddress").action("jump").navigate(AppHolder.appContext.getTopActivity());
                                break;
                            case 1002:
                                RouterBuilder.fromUrl(toUrl).navigate(AppHolder.appContext.getTopActivity());
                                break;
                        }
                    }
                })
                .show(getFragmentManager());
    }

    /**
     * 请求出价提示信息
     */
    private void requestOfferTips() {
        // This guards against reaching this step without a pending row; the user gets the generic
        // error toast.
        if (pendingItem == null) {
            hideBusy();
            ToastUtil.make("请求出错，请稍后重试哦~", ToastAction.FAIL).show();
            return;
        }

        RetrofitManager.getInstance().create(AuctionListApi.class).getOfferTips(pendingItem.getInfoId())
                .enqueue(new ZZCallback<AuctionOfferTipsVo>() {
                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        hideBusy();
                        ToastUtil.make("请求出错，请稍后重试哦~", ToastAction.FAIL).show();
                    }

                    @Override
                    public void onFail(int errCode, @Nullable String errMsg) {
                        hideBusy();
                        ToastUtil.make("请求出错，请稍后重试哦~", ToastAction.FAIL).show();
                    }

                    @Override
                    public void onSuccess(@Nullable AuctionOfferTipsVo tips) {
                        hideBusy();

                        // The dialog needs a BaseActivity. With a null tips object or another top
                        // activity, busy is hidden and nothing is shown.
                        if (tips != null && AppHolder.appContext.getTopActivity() instanceof BaseActivity) {
                            // The item is captured now, so a later tap that replaces pendingItem
                            // does not change which item this dialog submits for.
                            final AuctionListItemVo offerItem = pendingItem;
                            // A one-element array lets the submit lambda refer to the dialog it is
                            // passed into, which a plain local variable cannot do before it is
                            // assigned.
                            final OfferPriceDialog[] offerDialog = new OfferPriceDialog[1];
                            offerDialog[0] = new OfferPriceDialog((BaseActivity) AppHolder.appContext.getTopActivity(),
                                    price -> submitOffer(offerDialog[0], offerItem, price));
                            offerDialog[0].showWithTips(tips, isStartPriceMode(), offerItem.getMyPrice());
                        }
                    }
                });
    }

    /**
     * 提交出价：成功后关闭出价弹窗并刷新该行的出价信息；保证金不足或失败时弹窗保持打开
     */
    private void submitOffer(final OfferPriceDialog dialog, final AuctionListItemVo item, String price) {
        // Busy is shown again here, because requestOfferTips hid it before the dialog opened.
        showBusy();
        RetrofitManager.getInstance().create(AuctionListApi.class).offerPrice(item.getInfoId(), item.getMetric(), price)
                .enqueue(new ZZCallback<AuctionPriceResultVo>() {
                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        hideBusy();
                        ToastUtil.make("请求出错，请稍后重试哦~", ToastAction.FAIL).show();
                    }

                    @Override
                    public void onFail(int errCode, @Nullable String errMsg) {
                        hideBusy();
                        // A server failure shows its own message when it is non-blank, and a
                        // default text otherwise.
                        ToastUtil.make(AppHolder.strings.isEmpty(errMsg, true) ? "出价失败，请稍后重试" : errMsg, ToastAction.FAIL).show();
                    }

                    @Override
                    public void onSuccess(@Nullable AuctionPriceResultVo result) {
                        hideBusy();
                        // A null result counts as success; only an explicit insufficient-balance
                        // flag keeps the dialog open.
                        if (result != null && !result.getBalaceEnough()) {
                            ToastUtil.make("保证金不足，请先缴纳保证金", ToastAction.FAIL).show();
                            return;
                        }
                        dialog.dismiss();
                        ToastUtil.make("出价成功", ToastAction.SUCCESS).show();
                        // Runs after a successful submit, and relies on pendingItem still pointing
                        // at the submitted row.
                        refreshOfferInfo();
                    }
                });
    }

    /**
     * 刷新出价信息
     */
    public void refreshOfferInfo() {
        // Updates the pending item in place and rebinds the pending holder directly, while it
        // still shows that item, without notifying the adapter. Failures only show a toast, and
        // the row keeps its old values.
        final String infoId = this.pendingItem == null ? "" : this.pendingItem.getInfoId();
        RetrofitManager.getInstance().create(AuctionListApi.class).getOfferPriceInfo(infoId)
                .enqueue(new ZZCallback<OfferPericeInfoVo>() {
                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        ToastUtil.make("请求出错，请稍后重试哦~", ToastAction.FAIL).show();
                    }

                    @Override
                    public void onFail(int errCode, @Nullable String errMsg) {
                        ToastUtil.make("请求出错，请稍后重试哦~", ToastAction.FAIL).show();
                    }

                    @Override
                    public void onSuccess(@Nullable OfferPericeInfoVo priceInfo) {
                        if (priceInfo != null && pendingItem != null) {
                            pendingItem.setMyPrice(priceInfo.getMyPrice());
                            pendingItem.setOfferTimes(priceInfo.getOfferTimes());
                            // The identity check against the item at the holder's current adapter
                            // position catches a row recycled for another item during the request.
                            if (pendingHolder != null && AppHolder.collections.getItem(items, pendingHolder.getAdapterPosition()) == pendingItem) {
                                bindOfferButton(pendingHolder, pendingItem);
                                bindBidRecord(pendingHolder, pendingItem);
                                // Price is re-rendered only in rank-visible mode; otherwise just
                                // the buttons and bid record are refreshed.
                                if (isRankVisible()) {
                                    bindPrice(pendingHolder, pendingItem);
                                }
                            }
                        }
                    }
                });
    }


    private void bindTitle(MyHolder holder, AuctionListItemVo item) {
        if (holder == null || item == null) {
            return;
        }
        String grade = item.getGradeName();
        // A non-blank grade gets the "级" suffix unless it already contains it.
        if (!AppHolder.strings.isEmpty(grade, true)) {
            if (!grade.contains("级")) {
                grade += "级";
            }
        }

        String title = item.getTitle();

        String before = "";
        if (!TextUtils.isEmpty(grade)) {
            before += grade;
        }
        if (title == null) {
            title = "";
        }
        String rightTitle = title;
        if (!TextUtils.isEmpty(before)) {
            rightTitle = before + " " + title;
        }
        SpannableString spannableString = new SpannableString(rightTitle);
        // Example: grade "A" and title "X" give "A级 X", and the grade style spans cover positions
        // 0 to 2. A null grade gives 0, which makes those spans empty and leaves the whole title
        // in 16dp text.
        int leftLength = grade == null ? 0 : grade.length();

        // A zero-length image span at the start of the text, placed before the grade's spans.
        spannableString.setSpan(new ImageSpan(new ColorDrawable(
                AppHolder.appContext.getColor(R.color.tc))), 0, 0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Rounded background, 10dp bold text for the grade prefix, and 16dp text from the end of
        // the grade onward, which includes the separating space.
        spannableString.setSpan(new RoundBackgroundSpan(
                AppHolder.appContext.getColor(R.color.qv), AppHolder.appContext.getColor(R.color.w9), AppHolder.dimens.dp2px(2.0F),
                AppHolder.dimens.dp2px(16.0F)), 0, leftLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new AbsoluteSizeSpan(AppHolder.dimens.dp2px(10.0F)), 0, leftLength,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, leftLength,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new AbsoluteSizeSpan(AppHolder.dimens.dp2px(16.0F)), leftLength, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.titleView.setText(spannableString);

    }

    private void bindTags(TextView itemView, List<String> tags) {
        // An empty or null tag list hides the view completely (GONE).
        if (!AppHolder.collections.isEmpty(tags)) {
            itemView.setVisibility(View.VISIBLE);
            // 设置标签
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            for (int i = 0; i < AppHolder.collections.getSize(tags); i++) {
                SpannableString spannableString = new SpannableString(AppHolder.collections.getItem(tags, i));
                spannableString.setSpan(new ForegroundColorSpan(AppHolder.appContext.getColor(R.color.a1)), 0
                        , spannableString.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The true flag means sizes are in dp: tags are 12 and separators 11.
                spannableString.setSpan(new AbsoluteSizeSpan(12, true),
                        0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spannableString);
                // Separators go only between tags, so ["a","b","c"] becomes "a丨b丨c" with no
                // trailing separator.
                if (i != (AppHolder.collections.getSize(tags) - 1)) {
                    // 为了加一个分隔符
                    SpannableString divide = new SpannableString("丨");
                    divide.setSpan(new ForegroundColorSpan(AppHolder.appContext.getColor(R.color.a1)), 0, divide.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    divide.setSpan(new AbsoluteSizeSpan(11, true),
                            0, divide.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    stringBuilder.append(divide);
                }

            }

            itemView.setText(stringBuilder);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定价格
     */
    private void bindPrice(@NonNull MyHolder holder, AuctionListItemVo item) {
        String price;
        // In start-price mode the suggested price fills in when the start price is blank; in other
        // modes the user's own offer is shown.
        if (isStartPriceMode()) {
            price = item.getStartPrice();
            if (AppHolder.strings.isEmpty(price, true)) {
                price = item.getSuggestPrice();
            }
            holder.priceLabel.setText("起拍价");
        } else {
            price = item.getMyPrice();
            holder.priceLabel.setText("我的出价");
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (!AppHolder.strings.isEmpty(price, true)) {
            // "00" is appended to the raw price before formatting. A blank price leaves the
            // builder empty, which clears any text left by a recycled row.
            sb.append(PriceUtils.getPriceText(price + "00", 12, 20));
        }
        holder.priceView.setText(sb);
    }

    /**
     * 绑定底部出价数、出价按钮
     */
    private void bindOfferButton(MyHolder holder, AuctionListItemVo item) {
        if (holder == null || item == null) {
            return;
        }
        // INVISIBLE rather than GONE, so the layout keeps its space when there is no offer count.
        if (AppHolder.strings.isEmpty(item.getOfferTimes(),true)) {
            holder.offerCountView.setVisibility(View.INVISIBLE);
        } else {
            holder.offerCountView.setVisibility(View.VISIBLE);
            holder.offerCountView.setText(String.format("出价数 %s", item.getOfferTimes()));
        }

        // The attention icon is also drawn here, so notifyItemChanged after a toggle redraws it
        // from the item's flag.
        if ("1".equals(item.isAttention())) {
            holder.attentionIcon.setImageResource(R.drawable.zj);

        } else {
            holder.attentionIcon.setImageResource(R.drawable.zk);
        }

        if (isOfferable()) {
            holder.secondaryButton.setVisibility(View.GONE);
            holder.offerButton.setVisibility(View.VISIBLE);
            // A non-blank myPrice means the user has already offered, so the button reads as a
            // price change with different colors and background.
            if (!AppHolder.strings.isEmpty(item.getMyPrice(),true)) {
                holder.offerButton.setText("改价");
                holder.offerButton.setTextColor(Color.parseColor("#10101a"));
                holder.offerButton.setBackgroundResource(R.drawable.ky);
            } else {
                holder.offerButton.setText("出价");
                holder.offerButton.setTextColor(Color.parseColor("#FF5100"));
                holder.offerButton.setBackgroundResource(R.drawable.s8);
            }
        } else {
            // When not offerable, the offer button is hidden and the secondary button is shown
            // instead.
            holder.secondaryButton.setVisibility(View.VISIBLE);
            holder.offerButton.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定角标
     */
    private void bindCornerIcon(MyHolder holder, AuctionListItemVo item) {
        if (holder == null || item == null) {
            return;
        }
        if (AppHolder.strings.isEmpty(item.getCornerIcon(),true)) {
            holder.cornerIcon.setVisibility(View.GONE);
        } else {
            holder.cornerIcon.setVisibility(View.VISIBLE);
            // The icon URL is passed through the resize helper with 0, and the view sizes the
            // image by its aspect ratio.
            holder.cornerIcon.setImageAsImageRatio(FrescoImageUtils.resizeUrl(item.getCornerIcon(), 0));
        }
    }

    /**
     * 绑定排名信息
     */
    private void bindBidRecord(MyHolder holder, AuctionListItemVo item) {
        if (holder == null || item == null) {
            return;
        }

        // The line is considered when the list is offerable or the item has a bid record. Rank
        // text, only when rank is visible and non-blank, takes precedence in orange; the bid
        // record follows in grey; otherwise the line is hidden.
        if (isOfferable() || !AppHolder.strings.isEmpty(item.getBidRecord(),true)) {
            if (!AppHolder.strings.isEmpty(item.getRankContent(),true) && isRankVisible()) {
                holder.bidRecordView.setVisibility(View.VISIBLE);
                holder.bidRecordView.setTextColor(Color.parseColor("#ff5100"));
                holder.bidRecordView.setText(item.getRankContent());
            } else if (!AppHolder.strings.isEmpty(item.getBidRecord(),true)) {
                holder.bidRecordView.setVisibility(View.VISIBLE);
                holder.bidRecordView.setTextColor(Color.parseColor("#757589"));
                holder.bidRecordView.setText(item.getBidRecord());
            } else {
                holder.bidRecordView.setVisibility(View.GONE);
            }
        } else {
            holder.bidRecordView.setVisibility(View.GONE);
        }


        // The "already offered" line appears only when start-price mode, offerable and a non-blank
        // myPrice all hold. Its presence tightens the title's top margin from 16dp to 12dp.
        if (isStartPriceMode() && isOfferable() && !AppHolder.strings.isEmpty(item.getMyPrice(),true)) {
            holder.myPriceView.setVisibility(View.VISIBLE);
            holder.myPriceView.setText(String.format("已出价¥%s", item.getMyPrice()));
            setTopMargin(holder, 12);
        } else {
            holder.myPriceView.setVisibility(View.GONE);
            setTopMargin(holder,16);
        }
    }
    private void setTopMargin(MyHolder holder, int top) {
        // The cast assumes the title view sits directly in a ConstraintLayout; any other parent
        // would throw ClassCastException.
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) holder.titleView.getLayoutParams();
        params.topMargin = AppHolder.dimens.dp2pxInt(top);
        holder.titleView.setLayoutParams(params);
    }


    public boolean isRankVisible() {
        return isRankVisible;
    }

    @NonNull
    final String getTrackingPage() {
        // Start-price mode is checked last, so it wins when both modes are on. With neither mode
        // on, an empty page name is returned.
        String currentPage = "";
        if (isRankVisible()) {
            currentPage = AuctionTrackPage.Companion.getRankPage();
        }
        if (isStartPriceMode()) {
            currentPage = AuctionTrackPage.Companion.getStartPricePage();
        }
        return currentPage;
    }
}
