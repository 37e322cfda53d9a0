/*
 * Shows the product summary header at the top of a chat. The constructor finds the header's child
 * views and calls reset, so the area starts hidden. bind first resets, then leaves the area hidden
 * unless the top info has both a title and a selling price. Otherwise it fills grade, title and
 * price, with the price formatted by formatPrice, sets up an optional button and an optional click
 * on the whole area, and only then shows the area. Each method first asks PatchProxy.proxy and
 * returns early when it reports isSupported.
 */
package com.ralsavex.module.im.hunter.chat;

import android.graphics.Typeface;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.im.common.utils.chat.ChatUtilsBase;
import com.ralsavex.module.im.hunter.response.RespGetProductCard;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.util.FontProvider;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;
import app.router.core.RouteHelper;

/**
 * 聊天框商品信息头部
 *
 */
public class ProductCardHolder extends ChatUtilsBase {
    /**
     * Passed to every PatchProxy.proxy call in this class; a method body runs only when that call
     * reports isSupported false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String tag;

    private View goodsLayout;
    private ZZTextView gradeView;
    private ZZTextView titleView;
    private ZZTextView priceView;
    private ZZTextView buttonView;

    /**
     * Cached after the first bind, so the font provider is asked once per holder.
     */
    private Typeface typeface;

    /**
     * Ends with reset so the header stays hidden and unclickable until a bind succeeds.
     */
    public ProductCardHolder(View containerView, String tag) {
        goodsLayout = containerView.findViewById(R.id.layout_goods);
        gradeView = containerView.findViewById(R.id.tv_info_grade);
        titleView = containerView.findViewById(R.id.tv_info_title);
        priceView = containerView.findViewById(R.id.tv_info_price);
        buttonView = containerView.findViewById(R.id.tv_info_button);
        this.tag = tag;
        reset();
    }

    /**
     * Strips any ¥ sign, then turns prices that parse to zero or less into "¥---" and others into
     * "¥ " plus centToYuanShort of the digits. The result is styled by getPriceSpanned with the
     * two size arguments; bind passes 12 and 21.
     */
    public static CharSequence formatPrice(String price, int integerSize, int decimalSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price, integerSize, decimalSize}, null, changeQuickRedirect, true, 25528, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        if (price != null) {
            price = price.replace("¥", "");
        }
        // Example: "¥0" becomes "0", which parses to 0 and gives "¥---"; "1990" gives "¥ "
        // followed by centToYuanShort("1990").
        price = ServiceLocator.numberUtil().parseNumber(price) <= 0 ? "¥---" : "¥ " + ServiceLocator.getPriceUtil().centToYuanShort(price);
        return ServiceLocator.getPriceUtil().getPriceSpanned(price, integerSize, decimalSize);
    }

    /**
     * 绑定初始化
     */
    public void reset() {
        // Hides the area and drops its click listener, so a listener from an earlier bind cannot
        // fire once the data is gone.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25529, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setContentVisible(false);
        if (goodsLayout != null) {
            goodsLayout.setOnClickListener(null);
        }
    }

    /**
     * 绑定接口数据，如果无数据、数据错误废弃掉头部商品信息区域
     */
    public void bind(ChatHunterVo chatVo) {
        if (PatchProxy.proxy(new Object[]{chatVo}, this, changeQuickRedirect, false, 25527, new Class[]{ChatHunterVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resetting first means any early return below leaves the header hidden, not showing stale
        // data.
        reset();
        // A null vo, null top info, or empty title or sellingPrice each abandon the bind.
        if (chatVo == null || chatVo.getTopInfo() == null || ServiceLocator.stringUtil().isEmpty(chatVo.getTopInfo().title) || ServiceLocator.stringUtil().isEmpty(chatVo.getTopInfo().sellingPrice)) {
            // title 和 sellingPrice 为空时不展示
            return;
        }
        // Final so both click listeners can capture it; they read its fields at click time.
        final RespGetProductCard info = chatVo.getTopInfo();
        // 是否展示新旧，当字段grade存在时 展示
        if (ServiceLocator.stringUtil().isEmpty(info.grade)) {
            gradeView.setText("");
            gradeView.setVisibility(View.GONE);
        } else {
            gradeView.setText(info.grade);
            gradeView.setVisibility(View.VISIBLE);
        }
        titleView.setText(info.title);
        if (typeface == null) {
            typeface = FontProvider.getAkrobatExtraBoldTypeface();
        }
        priceView.setTypeface(typeface);
        // 12 and 21 are the integer and decimal size arguments forwarded to getPriceSpanned.
        priceView.setText(formatPrice(info.sellingPrice, 12, 21));
        // 按钮文案和跳转地址都存在时展示按钮
        if (ServiceLocator.stringUtil().isEmpty(info.buttonDesc) || ServiceLocator.stringUtil().isEmpty(info.buttonHref)) {
            buttonView.setVisibility(View.GONE);
        } else {
            buttonView.setText(info.buttonDesc);
            buttonView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25532, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    // The href is checked again at click time because info's fields are public and
                    // can change after binding.
                    if (!ServiceLocator.stringUtil().isEmpty(info.buttonHref)) {
                        RouteHelper.fromUrl(info.buttonHref).navigate(v.getContext());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            buttonView.setVisibility(View.VISIBLE);
        }
        // Without href the area keeps the null listener that reset set, so tapping it does
        // nothing.
        if (!ServiceLocator.stringUtil().isEmpty(info.href)) {
            goodsLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25533, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    RouteHelper.fromUrl(info.href).navigate(v.getContext());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // Shown only after every field is filled, so a partly bound header is never visible.
        setContentVisible(true);
    }


    /**
     * Uses GONE, not INVISIBLE, so a hidden header takes no layout space.
     */
    public void setContentVisible(boolean show) {
        // The boolean is boxed as a Byte, 1 or 0, to fit the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25530, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (goodsLayout != null) {
            goodsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
