/*
 * Binds one goods card inside a chat view: the image, the title, the price or no-price label, a
 * service badge or multi-item summary, an order tip and the action buttons. bindGoods is the entry
 * point. It checks the item and calls bindOrderState and then bindOrderTip, which either fetches
 * order action buttons asynchronously (item has an order) or builds the buy or detail button
 * locally, and it then fills the header and shows the card. Order button replies carry a sequence
 * number, so a late reply for an earlier item is dropped. A "call" common button goes from the
 * click listener to a route interceptor that requests phone info while the activity is busy, then
 * to a response caller, and finally to a confirm dialog that reports the click and opens the
 * dialer.
 */
package com.ralsavex.module.im.business.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.ralsavex.dao.ServiceInfo;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.baselib.module.order.OrderBtnDealerVo;
import com.ralsavex.baselib.module.order.OrderBtnWithLifeBinder;
import com.ralsavex.module.im.business.chat.request.ButtonClickRequest;
import com.ralsavex.module.im.business.chat.request.CallClickRequest;
import com.ralsavex.module.im.common.utils.ServiceInfoCache;
import com.ralsavex.module.im.common.utils.chat.ChatUtilsBase;
import com.ralsavex.module.im.vo.GetButtonclickVo;
import com.ralsavex.module.im.vo.GetCallclickVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.CommonButtonVo;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.uilib.common.AutoResizeTextView;
import com.ralsavex.uilib.common.ZZButton;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.module.CallPhoneTipDialog;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.image.ImageSizes;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.InvokeLine;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.api.router.ApiCallback;
import app.api.router.ApiRouter;
import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.common.util.ServiceLocator;

public class GoodsCardViewHolder extends ChatUtilsBase {

    /**
     * 商品卡片 布局
     */
    private View layoutGoods;

    /**
     * 商品图片
     */
    private SimpleDraweeView goodsImage;

    /**
     * 跳转卡片
     */
    private Button buyNowButton;

    /**
     * 商品标题
     */
    private ZZTextView goodsTitle;


    /**
     * 微定制其名 布局
     */
    private View serviceLayout;
    /**
     * 微定制其名
     */
    private ZZTextView serviceTitle;
    /**
     * 微定制 或 认证 图标 icon
     */
    private ZZSimpleDraweeView serviceIcon;

    /**
     * 商品价格
     */
    private AutoResizeTextView goodsPrice;

    /**
     * 商品较多 => 商品栏
     */
    private ZZLinearLayout manyInfoLayout;

    /**
     * 商品较多 => 商品标题
     */
    private ZZTextView manyInfoTitle;

    /**
     * 商品较多 => 商品 个数
     */
    private ZZTextView manyInfoNum;

    /**
     * 红色按钮
     */
    private ZZButton redButton;

    /**
     * 商品状态
     */
    private TextView infoStatusText;

    /**
     * 上下文
     */
    private BaseActivity activity;

    /**
     * 无价text View
     */
    private ZZTextView noPriceText;

    /**
     * 请求 GET order 按钮的内容， 之后处理
     */
    private OrderBtnWithLifeBinder[] orderButtonBinders;

    /**
     * 订单状态
     */
    private ZZTextView orderStateText;

    /**
     * 更多
     */
    private View moreButtonView;

    /**
     * 拨打电话按钮
     */
    private Button callPhoneButton;

    /**
     * 页面类型，用于跳转下单及打点
     */
    private String pageType;

    /**
     * 订单按钮请求序号，绑定新商品时递增
     */
    private int orderButtonRequestSeq;


    /**
     * 构造函数
     *
     * @param view your layout
     * @param activity param
     */
    public GoodsCardViewHolder(View view, BaseActivity activity,String pageType) {
        // Every view is looked up once from the passed root; findViewById returns null for an id
        // not in this layout, and several methods below return early when a view they need is
        // null.
        layoutGoods = view.findViewById(R.id.layout_goods);
        goodsImage = (SimpleDraweeView) view.findViewById(R.id.sdv_goods_image);
        goodsTitle = (ZZTextView) view.findViewById(R.id.tv_goods_title);
        goodsPrice = (AutoResizeTextView) view.findViewById(R.id.tv_goods_price);
        redButton = view.findViewById(R.id.btn_red_btn);
        noPriceText = (ZZTextView) view.findViewById(R.id.tv_goods_no_price);
        infoStatusText = view.findViewById(R.id.tv_info_status);
        buyNowButton = (Button) view.findViewById(R.id.buy_now_btn);
        serviceLayout = view.findViewById(R.id.layout_service);
        serviceTitle = (ZZTextView) view.findViewById(R.id.tv_service_title);
        serviceIcon = (ZZSimpleDraweeView) view.findViewById(R.id.sdv_service_icon);
        this.activity = activity;
        orderStateText = view.findViewById(R.id.sdv_order_state_text);
        moreButtonView = view.findViewById(R.id.btn_more_view);
        manyInfoLayout = (ZZLinearLayout) view.findViewById(R.id.layout_many_info);
        manyInfoTitle = (ZZTextView) view.findViewById(R.id.tv_many_info_title);
        manyInfoNum = (ZZTextView) view.findViewById(R.id.tv_many_info_nun);
        callPhoneButton = (Button) view.findViewById(R.id.btn_call_phone);
        this.pageType = pageType;
        // The card starts hidden with no click handler, so nothing shows until bindGoods accepts
        // an item.
        resetView();
    }

    /**
     * 跳转商品详情
     *
     * @param context      上下文
     * @param goodsId      商品 Id
     * @param metric       metric 数据
     * @param goodsVo      商品信息
     * @param isShowButton 打点的 from 值
     */
    private void gotoInfoDetail(final Context context, final long goodsId, final String metric, final ChatGoodsVo goodsVo, String isShowButton) {
        // Non-activity contexts and ids of zero or below are ignored; for example goodsId 0 opens
        // nothing and logs nothing.
        if (!(context instanceof Activity) || goodsId <= 0) {
            return;
        }

        // All route parameters are strings, and a null metric becomes an empty string so the key
        // is always present.
        RouteHelper.newJumpBus()
                .setModule("core").setPageType("infoDetail").setAction("jump")
                .putString("infoId", String.valueOf(goodsId))
                .putString("FROM", "11")
                .putString("metric", (metric == null ? "" : metric))
                .jumpWithContext(context);

        // The log is written after the jump and only when goodsVo is given; isShowButton records
        // the entry point, "1" from the action button and "0" from the image or the card.
        if (goodsVo != null) {
            ClientLogUtil.logEvent("PAGECHAT", "chatGotoInfoDetail", "isNoPrice", goodsVo.isNoPrice() ? "1" : "0", "from", isShowButton, "metric", metric);
        }
    }

    /**
     * 跳转订单确认页
     */
    private void gotoOrderConfirm(Context context, final long goodsId, final String metric, final String extend) {
        // Only an activity context continues; unlike gotoInfoDetail, the goods id is not checked
        // here.
        if (!(context instanceof Activity)) {
            return;
        }

        // Null pageType, metric and extend are sent as empty strings; the callback is null, so no
        // result of this request reaches the holder.
        ApiRouter.getInstance().newRequestBuilder()
                .setModule("main")
                .setController("ApiBradge")
                .setAction("jumpToOrderConfirmWithMetric")
                .putParam("infoId", String.valueOf(goodsId))
                .putParam("from", "101")
                .putParam("infoType", pageType == null ? "" : pageType)
                .putParam("metric", metric == null ? "" : metric)
                .putParam("extend", extend == null ? "" : extend)
                .self()
                .setCallback(null);
    }

    /**
     * 跳转订单详情
     *
     * @param context 上下文
     * @param orderId 订单 ID
     */
    private void gotoOrderDetail(Context context, String orderId) {
        // orderId is passed through unchecked, so an empty id still triggers the route.
        if (!(context instanceof Activity)) {
            return;
        }
        RouteHelper.newJumpBus()
                .setModule("core").setPageType("orderDetail").setAction("jump")
                .putString("orderId", orderId)
                .jumpWithContext(context);
    }

    /**
     * 刷新订单操作按钮
     */
    private void refreshRedButton() {
        // Both buttons are required; when either is missing the method does nothing.
        if (redButton == null || moreButtonView == null) {
            return;
        }
        // Both buttons are made visible first and hidden again below when there are no binders, so
        // every call sets their state afresh.
        infoStatusText.setVisibility(View.GONE);
        redButton.setVisibility(View.VISIBLE);
        moreButtonView.setVisibility(View.VISIBLE);
        // A null or empty array, or a null first entry, means there are no actions, and both the
        // red button and the more button are hidden.
        if (orderButtonBinders == null || orderButtonBinders.length == 0 || orderButtonBinders[0] == null) {
            redButton.setVisibility(View.GONE);
            moreButtonView.setVisibility(View.GONE);
            return;
        }

        // Highlight is applied through setActivated, which exists from API 11; the button's
        // drawable state decides how a highlighted button looks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            redButton.setActivated(orderButtonBinders[0].isNeedHighLight());
        }
        redButton.setText(orderButtonBinders[0].getBtnText());
        // The click reads the field at click time rather than a captured array, so it acts on
        // whatever binders the latest accepted reply stored.
        redButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderButtonBinders != null && orderButtonBinders[0] != null && orderButtonBinders[0].getBinder() != null) {
                    orderButtonBinders[0].getBinder().onWork(null);
                }
            }
        });
        // Index 0 drives the red button and index 1 the more button; with a single entry the more
        // button stays hidden.
        if (orderButtonBinders.length <= 1) {
            moreButtonView.setVisibility(View.GONE);
        } else {
            moreButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderButtonBinders != null && orderButtonBinders.length > 1 && orderButtonBinders[1] != null && orderButtonBinders[1].getBinder() != null) {
                        orderButtonBinders[1].getBinder().onWork(null);
                    }
                }
            });
        }
    }

    /**
     * 请求订单操作按钮
     */
    private void requestOrderButtons(OrderBtnDealerVo vo) {
        // Captures the current sequence number; bindOrderTip increments the field on every rebind,
        // so a reply that arrives after the card shows another item no longer matches.
        final int seq = orderButtonRequestSeq;
        Bundle bundle = new Bundle();
        // The dealer object travels in a Bundle as a Serializable under the "orderbtnvo" key.
        bundle.putSerializable("orderbtnvo", vo);
        ApiRouter.getInstance()
                .newRequestBuilder()
                .setModule("order")
                .setController("opSelect")
                .setAction("request")
                .setParams(bundle)
                .self()
                .setCallback(new ApiCallback<OrderBtnWithLifeBinder[]>(OrderBtnWithLifeBinder[].class) {
                    @Override
                    public void onResult(int code, OrderBtnWithLifeBinder[] data) {
                        // Example: a request sent with seq 3 is dropped if the card was rebound in
                        // the meantime and the field is now 4.
                        if (seq != orderButtonRequestSeq) {
                            return;
                        }
                        // The lifecycle of each previous binder is ended with onDestroy before the
                        // array is replaced, so only the newest set stays live.
                        if (orderButtonBinders != null) {
                            for (OrderBtnWithLifeBinder binder : orderButtonBinders) {
                                if (binder != null && binder.getBinder() != null) {
                                    binder.getBinder().onDestroy();
                                }
                            }
                        }
                        // data may be null or empty, and refreshRedButton then hides both buttons.
                        orderButtonBinders = data;
                        refreshRedButton();
                    }
                });
    }

    /**
     * 处理购买按钮展示
     */
    private void bindOrderButton(final ChatGoodsVo goodsVo, final boolean showButton) {
        // Returns early when the goods or any required view is missing, which leaves visibility as
        // bindOrderTip set it.
        if (redButton == null || goodsVo == null || infoStatusText == null || buyNowButton == null) {
            return;
        }
        // These values are copied into finals before the listeners are created, so clicks use the
        // ids and metric of this bind.
        final long goodsId = goodsVo.getGoodsId();
        final String orderId = goodsVo.getOrderId();
        final String metric = goodsVo.getMetric();
        final String extend = goodsVo.getExtend();
        // Defaults are: status text hidden, red button invisible but still in the layout, buy
        // button shown. Each branch below then adjusts the buy button.
        infoStatusText.setVisibility(View.GONE);
        redButton.setVisibility(View.INVISIBLE);
        buyNowButton.setVisibility(View.VISIBLE);

        // With showButton set, only an existing order gets a button ("view order"); otherwise the
        // buy button is hidden and its listener cleared, and the status switch below is skipped.
        if (showButton) {
            if (goodsVo.hasOrder()) {
                buyNowButton.setText(R.string.view_order);
                buyNowButton.setVisibility(View.VISIBLE);
                buyNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoOrderDetail(v.getContext(), orderId);
                    }
                });
            } else {
                buyNowButton.setVisibility(View.GONE);
                buyNowButton.setOnClickListener(null);
            }
            return;
        }

        // Without showButton, an existing order also leads to order detail; only items without an
        // order reach the status switch.
        if (goodsVo.hasOrder()) {
            buyNowButton.setText(R.string.view_order);
            buyNowButton.setVisibility(View.VISIBLE);
            buyNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoOrderDetail(v.getContext(), orderId);
                }
            });
        } else {
            // Only status 1 gets an action. Statuses 2, 3 and 4 hide the button and show
            // infoStatusText, and any other value hides the button and clears its listener.
            switch (goodsVo.getGoodsStatus()) {
                case 1:
                    // A no-price item gets a "show" button that opens item detail with from "1"
                    // instead of ordering.
                    if (goodsVo.isNoPrice()) {
                        buyNowButton.setVisibility(View.VISIBLE);
                        buyNowButton.setText(R.string.show);
                        buyNowButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoInfoDetail(v.getContext(), goodsVo.getGoodsId(), goodsVo.getMetric(), goodsVo, "1");
                            }
                        });
                    } else {
                        // 现在购买
                        if (goodsVo.isBuyButtonState()) {
                            // A non-blank custom title replaces the buy flow with a jump to
                            // getButtonJumpUrl.
                            if (!ServiceLocator.getStringUtil().isEmpty(goodsVo.getButtonTitle(), true)) {
                                buyNowButton.setText(goodsVo.getButtonTitle());
                                buyNowButton.setVisibility(View.VISIBLE);
                                buyNowButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        RouteHelper.fromUrl(goodsVo.getButtonJumpUrl()).jumpWithContext(v.getContext());
                                    }
                                });
                                // This break leaves the whole switch, so the default buy-now
                                // button below is not set up for this case; the common button is
                                // still bound first.
                                bindCommonButton(goodsVo);
                                break;
                            }
                            // With no custom title, the button opens order confirm.
                            buyNowButton.setText(R.string.buy_now);
                            buyNowButton.setVisibility(View.VISIBLE);
                            buyNowButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    gotoOrderConfirm(v.getContext(), goodsId, metric, extend);
                                    // After the order confirm jump, a separate request fetches a
                                    // value that is logged as infoBarType together with pageType
                                    // and metric; the log waits for that reply and ignores its
                                    // code.
                                    ApiRouter.getInstance().newRequestBuilder()
                                            .setModule("info")
                                            .setController("menu")
                                            .setAction("abtestconfig")
                                            .self()
                                            .setCallback(new ApiCallback<String>(String.class) {
                                                @Override
                                                public void onResult(int code, String data) {
                                                    ClientLogUtil.logEvent("PAGECHAT","CHATRIGHTNOWBUY",
                                                            "infoPageType",pageType,
                                                            "infoBarType",data ,
                                                            "metric",metric);
                                                }
                                            });
                                }
                            });
                            // The call button is bound for both the custom-title case and the
                            // buy-now case, but not for the detail or no-price cases.
                            bindCommonButton(goodsVo);
                        } else {
                            // When buying is not enabled, the button only opens item detail.
                            buyNowButton.setText(R.string.view_detail);
                            buyNowButton.setVisibility(View.VISIBLE);
                            buyNowButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    gotoInfoDetail(v.getContext(), goodsVo.getGoodsId(), goodsVo.getMetric(), goodsVo, "1");
                                }
                            });
                        }
                    }
                    break;
                case 2:
                case 3:
                case 4:
                    buyNowButton.setVisibility(View.GONE);
                    infoStatusText.setVisibility(View.VISIBLE);
                    break;

                default:
                    buyNowButton.setVisibility(View.GONE);
                    buyNowButton.setOnClickListener(null);
                    break;
            }
        }
    }

    /**
     * 设置 订单 状态
     *
     * @param goodsVo      商品信息
     * @param showButton 是否只展示订单按钮
     */
    private void bindOrderState(final ChatGoodsVo goodsVo, boolean showButton) {
        // The order state text and the more button are both required, because bindOrderTip uses
        // them without checks.
        if (goodsVo == null || orderStateText == null || moreButtonView == null) {
            return;
        }
        bindOrderTip(goodsVo, showButton);
    }

    /**
     * 订单 提示
     *
     * @param goodsVo 商品信息
     */
    private void bindOrderTip(final ChatGoodsVo goodsVo, boolean showButton) {
        // These views are hidden before either branch runs. The later binding then decides what
        // shows, so a reused card does not keep the previous item's buttons.
        orderButtonRequestSeq++;
        moreButtonView.setVisibility(View.GONE);
        buyNowButton.setVisibility(View.GONE);
        callPhoneButton.setVisibility(View.GONE);

        // The tip may carry HTML markup, which is parsed before display.
        String orderTipText = goodsVo.getOrderTipText();
        goodsVo.getOrderTipPic();

        if(!ServiceLocator.getStringUtil().isEmpty(orderTipText, false)){
            Spanned spanned = Html.fromHtml(orderTipText);
            if (spanned != null) {
                // Tips longer than six characters are cut to the first six characters of the
                // parsed plain text plus "...", which drops any styling; for example an
                // eight-character tip shows six characters and then the ellipsis. Shorter tips
                // keep their spans.
                if (spanned.length() > 6) {
                    orderStateText.setText(spanned.toString().substring(0, 6) + "...");
                } else {
                    orderStateText.setText(spanned);
                }
            }
        }

        // INVISIBLE rather than GONE keeps the tip's space in the layout when there is no text;
        // the old text is not cleared, but it cannot be seen.
        orderStateText.setVisibility(ServiceLocator.getStringUtil().isEmpty(orderTipText, false) ? View.INVISIBLE : View.VISIBLE);

        // Items with an order get their actions from the asynchronous order-button request; other
        // items get the locally built buy or detail button.
        if(goodsVo.hasOrder())
        requestOrderButtons(goodsVo.getOrderBtnDealerVo());
        else
        bindOrderButton(goodsVo, showButton);
    }

    private void bindCommonButton(ChatGoodsVo goodsVo) {
        // Nothing changes unless the goods carry a common button object.
        if (goodsVo == null) {
            return;
        }

        if (goodsVo.getCommonButtonVo() == null) {
            return;
        }

        // The call button is hidden before the checks, so a type other than "call" or an empty
        // jumpUrl leaves it hidden; an empty text keeps the button's current label.
        callPhoneButton.setVisibility(View.GONE);
        CommonButtonVo buttonVo = goodsVo.getCommonButtonVo();
        String jumpUrl = buttonVo.getJumpUrl();
        String type = buttonVo.getType();
        String text = buttonVo.getText();
        if ("call".equals(type)){
            if (!ServiceLocator.getStringUtil().isNullOrEmpty(jumpUrl, false)){
                // A show event is logged each time the button is bound with a usable url.
                ClientLogUtil.logEvent("PAGECHAT","chatGoodsViewComBtnShow","type", type);
                callPhoneButton.setVisibility(View.VISIBLE);
                if (!ServiceLocator.getStringUtil().isNullOrEmpty(text, false)) {
                    callPhoneButton.setText(text);
                }
                // The listener keeps the holder so that the interceptor and the response handler
                // can reach setBusy, showCallPhoneDialog and the activity.
                callPhoneButton.setOnClickListener(new CommonButtonClickListener(this,type, jumpUrl));
            }
        }

    }

    /**
     * 通用按钮点击：打点后跳转，跳转前由拦截器请求电话信息
     */
    protected static class CommonButtonClickListener implements View.OnClickListener{

        /**
         * These fields are fixed at bind time; the route interceptor reaches the holder through
         * this listener.
         */
        final String type;
        final String jumpUrl;
        final GoodsCardViewHolder holder;

        CommonButtonClickListener(GoodsCardViewHolder holder, String type, String jumpUrl){
            this.holder = holder;
            this.type = type;
            this.jumpUrl = jumpUrl;
        }

        @Override
        public void onClick(View v) {
            ClientLogUtil.logEvent("PAGECHAT","chatGoodsViewComBtnClick","type", type);
            // The url is parsed and routed with ButtonClickRouteCall added as an interceptor
            // (module "core", action "requestPhoneClick"); the route context is the holder's
            // activity, not the clicked view's context.
            RouteHelper.fromUri(Uri.parse(jumpUrl))
                    .addInterceptor(new ButtonClickRouteCall(this, "core", "requestPhoneClick"))
                    .jumpWithContext(holder.getActivity());
        }
    }

    /**
     *  拦截跳转，请求电话信息
     */
    protected static class ButtonClickRouteCall extends InvokeLine{

        /**
         * Links back to the listener, and through it to the holder.
         */
        final CommonButtonClickListener listener;

        /**
         * These three fields are marked as route parameters and nothing in this class assigns
         * them; jump sends metric and adTicket, and the response handler passes all three to
         * showCallPhoneDialog.
         */
        @RouteParam
        String adTicket;

        @RouteParam
        String metric;

        @RouteParam
        String source;

        ButtonClickRouteCall(CommonButtonClickListener listener, String module, String action){
            super(module, action);
            this.listener = listener;
        }

        @Override
        public void jump(@NonNull Context context, @NonNull RouteBus routeBus) {
            // Marks the activity busy before the request; each of the three callbacks in
            // ButtonClickResponseCaller clears it again. The request is tied to the activity's
            // cancellable only when the context is a BaseActivity.
            listener.holder.setBusy(context,true);
            FormRequestEntity.get().setMethod(ReqMethod.GET)
                    .addReqParamInfo(ButtonClickRequest.class)
                    .setMetricAndAdTicket(metric, adTicket)
                    .send(
                            context instanceof BaseActivity ? ((BaseActivity) context).getCancellable() : null,
                            new ButtonClickResponseCaller(this, context)
                    );
        }
    }

    /**
     * 电话信息请求回调
     */
    protected static class ButtonClickResponseCaller implements IReqWithEntityCaller<GetButtonclickVo> {

        /**
         * Keeps the route call to reach its route parameters and the holder, and keeps the context
         * to clear the busy state.
         */
        final ButtonClickRouteCall routeCall;
        final Context context;
        ButtonClickResponseCaller(ButtonClickRouteCall routeCall, Context context){
            this.routeCall = routeCall;
            this.context = context;
        }

        void handleResult(@Nullable GetButtonclickVo data, IRequestEntity entity){
            // Busy is cleared first, so a success with a null body still releases the activity and
            // then shows the generic error toast.
            routeCall.listener.holder.setBusy(context,false);
            if (data != null){
                routeCall.listener.holder.showCallPhoneDialog(data, routeCall.adTicket, routeCall.metric, routeCall.source);
            }else {
                ToastBuilder.makeText("服务端错误", CroutonStyle.ALERT).show();
            }
        }

        @Override
        public void onSuccess(@Nullable GetButtonclickVo data, IRequestEntity entity) {
            handleResult(data, entity);
        }

        @Override
        public void onError(ReqError e, IRequestEntity entity) {
            // Transport errors always show the generic toast.
            routeCall.listener.holder.setBusy(context,false);
            ToastBuilder.makeText("服务端错误", CroutonStyle.ALERT).show();
        }

        @Override
        public void onFail(ResponseErrorEntity e, IRequestEntity entity) {
            routeCall.listener.holder.setBusy(context,false);
            // A server failure shows its own message when it is non-empty, and the generic toast
            // otherwise.
            if(e != null && !ServiceLocator.getStringUtil().isNullOrEmpty(e.getRespErrorMsg(),false)){
                ToastBuilder.makeText(e.getRespErrorMsg(), CroutonStyle.ALERT).show();
            }else{
                ToastBuilder.makeText("服务端错误", CroutonStyle.ALERT).show();
            }
        }
    }

    ;


    /**
     * 弹出拨打电话提示框，确认后上报点击并打开拨号
     */
    final void showCallPhoneDialog(GetButtonclickVo vo,String adTicket, String metric, String source){
        // Nothing is shown when the tip is empty; vo must be non-null, which handleResult ensures
        // before calling.
        if (TextUtils.isEmpty(vo.tip)){
            return;
        }
        // Maps reply fields into dialog data: portrait, nickname, summary, verification flag,
        // mobile, tip as the extension, and the call button text.
        CallPhoneTipDialog.CallPhoneInfo info = new CallPhoneTipDialog.CallPhoneInfo();
        info.headUrl = vo.portrait;
        info.name = vo.nickname;
        info.desc = vo.summary;
        info.showLabelIcon = vo.isVerify();
        info.phone = vo.mobile;
        info.extension = vo.tip;
        info.buttonText = vo.btnCallDesc;
        DialogBuilder.create()
                .setTag("callPhoneTipDialog")
                .setConfig(new DialogParams<CallPhoneTipDialog.CallPhoneInfo>().setData(info))
                .setSettings(new DialogLayoutConfig().setCancelable(true).setCloseOnBack(true).setGravity(1))
                .setCallbacks(new DialogCallbacks(){
                    @Override
                    public void onEvent(DialogEvent e) {
                       // Only event code 1 reports the click and dials; other events do nothing
                       // here.
                       if(e.getCode() == 1){
                           // The click report is sent without a cancellable and its errors are
                           // ignored; a non-empty clickTip in the reply is shown as a toast.
                           FormRequestEntity.get().setMethod(ReqMethod.GET)
                                   .addReqParamInfo(CallClickRequest.class)
                                   .setMetricAndAdTicket(metric, adTicket)
                                   .send(null, new IReqWithEntityCaller<GetCallclickVo>() {
                                       @Override
                                       public void onSuccess(@Nullable GetCallclickVo data, IRequestEntity entity) {
                                           if (data != null && !TextUtils.isEmpty(data.clickTip)){
                                               ToastBuilder.makeText(
                                                       data.clickTip,
                                                       CroutonStyle.ALERT)
                                                       .show();
                                           }
                                       }
                                       @Override
                                       public void onError(ReqError reqError, IRequestEntity requestQueue) { }
                                       @Override
                                       public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestQueue) {  }
                                   });
                           // Dialing starts right after the report is sent, without waiting for
                           // its reply.
                           try {
                               if (!TextUtils.isEmpty(vo.mobile)) {
                                   // Spaces are removed before the tel: uri is built, so "12 34"
                                   // becomes tel:1234; ACTION_DIAL opens the dialer with the
                                   // number filled in and does not place the call.
                                   String phone = vo.mobile.replace(" ", "");
                                   Uri u = Uri.parse("tel:" + phone);
                                   Intent i = new Intent(Intent.ACTION_DIAL, u);
                                   i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                   GoodsCardViewHolder.this.getActivity().startActivity(i);
                               }
                           } catch (Exception e1) {
                               // A failure to start the dialer is caught here and only printed, so
                               // the dialog callback does not throw.
                               e1.printStackTrace();
                           }
                       }
                    }
                })
                .show(getActivity().getSupportFragmentManager());
    }

    /**
     * Only BaseActivity contexts have a busy state; any other context is ignored.
     */
    final void setBusy(@NonNull Context context, boolean isBusy){
        if(context instanceof BaseActivity){
            ((BaseActivity) context).setOnBusy(isBusy);
        }
    }

    /**
     * 上下文
     * @return 返回上下文
     */
    public BaseActivity getActivity() {
        // Returns the activity given to the constructor, which is used for routing, dialing and
        // the dialog's fragment manager.
        return activity;
    }


    /**
     * Hides the card and drops its click handler; price, title and buttons keep their last values
     * until the next bindGoods.
     */
    public void resetView() {
        setGoodsVisible(false);
        if (layoutGoods != null) {
            layoutGoods.setOnClickListener(null);
        }
    }


    public void bindGoods(final ChatGoodsVo goodsVo, final boolean showButton) {
        // The card is hidden when the item is null, has an id of zero or below, or has an empty
        // title, or when the card layout is missing.
        if (goodsVo == null || goodsVo.getGoodsId() <= 0 || layoutGoods == null || ServiceLocator.getStringUtil().isEmpty(goodsVo.getGoodsTitle(), false)) {
            setGoodsVisible(false);
            return;
        }

        // Order state and buttons are bound first; their request, if there is one, may answer
        // after this method returns.
        bindOrderState(goodsVo, showButton);
        // The image url is resized to the base size and loaded without auto-play; clicking the
        // image opens item detail with from "0".
        FrescoImageUtils.setImageUrlNoAutoPlay(goodsImage, FrescoImageUtils.resizeUrl(goodsVo.getGoodsImageUrl(), ImageSizes.baseSize));
        goodsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoInfoDetail(v.getContext(), goodsVo.getGoodsId(), goodsVo.getMetric(), goodsVo, "0");
            }
        });
        // isAlignImage is true only for a no-price item that has no no-price title; then neither
        // price line shows, and a single-line title aligns with the top of the image.
        boolean isAlignImage = false;
        if (goodsVo.isNoPrice()) {
            if (ServiceLocator.getStringUtil().isEmpty(goodsVo.getNoPriceTitle(), false)) {
                isAlignImage = true;
                goodsPrice.setVisibility(View.INVISIBLE);
                noPriceText.setVisibility(View.INVISIBLE);
            } else {
                goodsPrice.setVisibility(View.INVISIBLE);
                noPriceText.setVisibility(View.VISIBLE);
                noPriceText.setText(goodsVo.getNoPriceTitle());
            }
        } else {
            goodsPrice.setVisibility(View.VISIBLE);
            noPriceText.setVisibility(View.INVISIBLE);
            // For priced items, getGoodsPrice_f is formatted from cents into short price text.
            goodsPrice.setText(ServiceLocator.getPriceUtil().getDefaultShortPriceSpannedFromCent(goodsVo.getGoodsPrice_f()));
        }

        // 有微定制服务信息时优先展示
        ServiceInfo info = null;

        // Only the first service id is looked up; with no ids, the cache is queried with null.
        String serviceId = goodsVo.getServiceIds() != null && goodsVo.getServiceIds().length > 0 ? goodsVo.getServiceIds()[0] : null;
        info = ServiceInfoCache.getInstance().getServiceInfo(serviceId);

        // Exactly one of three header layouts ends visible: the service badge when cached info
        // exists, the multi-item summary when getOrderInfoNumber is above 1, and otherwise the
        // single title.
        if (info == null) {
            if (goodsVo.getOrderInfoNumber() > 1) {
                manyInfoTitle.setText(goodsVo.getGoodsTitle());
                String num = goodsVo.getOrderInfoNum();
                // "等" is one character and "个商品" three, so for any num the title length is
                // num.length() + 4. For example, num "12" gives "等12个商品" of length 6, and the span
                // from 1 to 3 colors only "12".
                String title = "等" + num + "个商品";
                SpannableStringBuilder builder = null;
                if (num.length() + 4 == title.length()) {
                    builder = new SpannableStringBuilder(title);
                    builder.setSpan(new ForegroundColorSpan(ServiceLocator.getAppUtil().getColor(R.color.zzRedColorForZZ)), 1, num.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                // builder stays null only when the length test fails, which clears the count text.
                manyInfoNum.setText(builder);
                goodsTitle.setVisibility(View.INVISIBLE);
                serviceLayout.setVisibility(View.INVISIBLE);
                manyInfoLayout.setVisibility(View.VISIBLE);

            } else {
                goodsTitle.setText(goodsVo.getGoodsTitle());
                // Alignment rules apply only inside a RelativeLayout. The rule is removed
                // explicitly because reused layout params would otherwise keep an earlier item's
                // ALIGN_TOP; removeRule exists from API 17, and older versions reset it by setting
                // anchor 0.
                if (goodsTitle.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) goodsTitle.getLayoutParams());
                    if (isAlignImage) {
                        params.addRule(RelativeLayout.ALIGN_TOP, R.id.sdv_goods_image);
                        goodsTitle.setGravity(Gravity.CENTER_VERTICAL);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            params.removeRule(RelativeLayout.ALIGN_TOP);
                        } else {
                            params.addRule(RelativeLayout.ALIGN_TOP, 0);
                        }
                        goodsTitle.setGravity(Gravity.BOTTOM);
                    }
                }
                goodsTitle.setVisibility(View.VISIBLE);
                serviceLayout.setVisibility(View.INVISIBLE);
                manyInfoLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            // The service icon uses the cached small icon url, loaded the same way as the goods
            // image.
            serviceTitle.setText(info.getTitle());
            FrescoImageUtils.setImageUrlNoAutoPlay(serviceIcon, info.getLittleIcon());
            goodsTitle.setVisibility(View.INVISIBLE);
            manyInfoLayout.setVisibility(View.INVISIBLE);
            serviceLayout.setVisibility(View.VISIBLE);
        }

        // The card opens item detail when there is no order id and order detail otherwise; clicks
        // from a non-activity context are ignored.
        layoutGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null && v.getContext() instanceof Activity) {

                    if (ServiceLocator.getStringUtil().isEmpty(goodsVo.getOrderId(), false)) {
                        gotoInfoDetail(v.getContext(), goodsVo.getGoodsId(), goodsVo.getMetric(), goodsVo, "0");
                    } else {
                        RouteHelper.newJumpBus()
                                .setModule("core").setPageType("orderDetail").setAction("jump")
                                .putString("orderId", goodsVo.getOrderId())
                                .jumpWithContext(v.getContext());
                    }
                }
            }
        });
        // The card becomes visible only after every part has been bound.
        setGoodsVisible(true);
    }

    /**
     * Uses GONE, so a hidden card takes no space in the chat row.
     */
    public void setGoodsVisible(boolean visible) {
        if (layoutGoods != null) {
            layoutGoods.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


}
