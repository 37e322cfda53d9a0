/*
 * Renders a goods-info card in the chat with grade, title and price, with the card stretched to
 * the shared maximum message width. initViews finds the views, makes the owning adapter the card's
 * click listener and sizes the card. bindGoods then fills the fields and tags the card with its
 * adapter position.
 */
package com.ralsavex.module.im.business.chat.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.common.utils.StringPatterns;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgGoodsInfo;
import com.ralsavex.uilib.util.FontProvider;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

public class GoodsInfoHolder extends BaseMsgHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View goodsLayout;

    private TextView titleView;
    private TextView priceView;
    private TextView gradeView;
    /**
     * Loaded once per holder and applied to the price view on every bind.
     */
    private Typeface typeface = FontProvider.getAkrobatExtraBoldTypeface();

    public GoodsInfoHolder(ChatAdapter owner) {
        super(owner);
    }

    private void updateWidth() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22799, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        View root = this.goodsLayout;
        if (null == root) {
            return;
        }
        int width = getMaxWidth(root.getContext());
        // The width is applied only when it is positive and the card already has layout params;
        // otherwise the card keeps its layout size.
        if (width > 0 && root.getLayoutParams() != null) {
            root.getLayoutParams().width = width;
        }
    }

    @Override
    public void initViews(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 22798, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        goodsLayout = root.findViewById(R.id.layout_goods_info);
        titleView = root.findViewById(R.id.tv_goods_title);
        priceView = root.findViewById(R.id.tv_goods_price);
        gradeView = root.findViewById(R.id.tv_goods_grade);
        goodsLayout.setOnClickListener(getOwner());
        // Sizing happens once here rather than on each bind, because the maximum width does not
        // depend on the message.
        updateWidth();
    }

    @Override
    public void bind(ChatMsgBase msg, int positon) {
        if (PatchProxy.proxy(new Object[]{msg, new Integer(positon)}, this, changeQuickRedirect, false, 22801, new Class[]{ChatMsgBase.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires that this holder is bound only to ChatMsgGoodsInfo messages; any other
        // type throws ClassCastException.
        bindGoods((ChatMsgGoodsInfo) msg, positon);
    }

    public void bindGoods(ChatMsgGoodsInfo goodsInfo, int position) {
        if (PatchProxy.proxy(new Object[]{goodsInfo, new Integer(position)}, this, changeQuickRedirect, false, 22800, new Class[]{ChatMsgGoodsInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The grade is hidden when getHunter is null or its grade is empty, so a reused holder
        // never shows a stale grade.
        if (goodsInfo.getHunter() == null || ServiceLocator.getStringUtil().isEmpty(goodsInfo.getHunter().grade)) {
            gradeView.setVisibility(View.GONE);
        } else {
            gradeView.setVisibility(View.VISIBLE);
            gradeView.setText(goodsInfo.getHunter().grade);
        }
        titleView.setText(goodsInfo.getGoodsTitle());
        priceView.setVisibility(View.VISIBLE);
        priceView.setTypeface(typeface);
        // Price order: getGoodsPrice_f, formatted from cents, unless it is blank or the literal
        // text "null"; then getGoodsPrice; otherwise the price becomes INVISIBLE, which keeps its
        // space in the layout, unlike GONE.
        if (!StringPatterns.isBlank(goodsInfo.getGoodsPrice_f())
                && !"null".equals(goodsInfo.getGoodsPrice_f())) {
            priceView.setText(ServiceLocator.getPriceUtil().getPriceSpannedFromCent(goodsInfo.getGoodsPrice_f(), 14, 17));
        } else if (!StringPatterns.isBlank(goodsInfo.getGoodsPrice())) {
            priceView.setText(ServiceLocator.getPriceUtil().getPriceSpanned(goodsInfo.getGoodsPrice(), 14, 17));
        } else {
            priceView.setVisibility(View.INVISIBLE);
        }
        // The tag carries the position for the owner, which is the card's click listener.
        goodsLayout.setTag(Integer.valueOf(position));
    }
}
