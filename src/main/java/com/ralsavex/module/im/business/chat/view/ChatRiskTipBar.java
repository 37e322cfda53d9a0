/*
 * Shows risk warning tips in a fixed container found under the given root view, stacking one
 * inflated row per tip. bindGoods rebuilds the rows from a goods record. A record blocked by the
 * other side yields a single built-in prompt; otherwise only the tips marked fixed are used, and
 * the container is hidden when none remain. Each row's label carries its tip URL as a tag, and
 * tapping it routes to that URL in onClick.
 */
package com.ralsavex.module.im.business.chat.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.message.ChatInfoRiskTipVo;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;

import app.common.util.ServiceLocator;
import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.router.core.RouteHelper;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ChatRiskTipBar implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the tip rows; its visibility is the shown or hidden state that isContainerVisible
     * reports.
     */
    private ZZLinearLayout container;
    /**
     * True only when the rows come from the record's own fixed tips; it stays false for the
     * blocked prompt.
     */
    private boolean hasFixedTip;
    private ChatGoodsVo goodsVo;

    /**
     * The bar starts hidden until bindGoods finds at least one tip.
     */
    public ChatRiskTipBar(View rootView) {
        container = rootView.findViewById(R.id.layout_top_risk_container_fixed);
        setContainerVisible(false);
    }

    private View createTipView(ChatInfoRiskTipVo infoRiskTipVo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{infoRiskTipVo}, this, changeQuickRedirect, false, 23019,
                new Class[]{ChatInfoRiskTipVo.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflating with attachToRoot false returns the row itself, so bindGoods can add it with
        // its own margins.
        View tipView = LayoutInflater.from(container.getContext()).inflate(
                R.layout.adapter_chat_risk_tip_fixed, container, false);
        ZZTextView label = tipView.findViewById(R.id.tv_risk_tip);
        label.setTag(infoRiskTipVo.getUrl());
        label.setText(infoRiskTipVo.getTip());
        label.setOnClickListener(this);
        return tipView;
    }

    public boolean isFixedTipShown() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23024,
                new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Both parts must hold: a visible container showing only the blocked prompt returns false,
        // because hasFixedTip is false in that case.
        return isContainerVisible() && hasFixedTip;
    }

    public boolean isContainerVisible() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23023,
                new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return container.getVisibility() == View.VISIBLE;
    }

    public void clearTips() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 23021, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        container.removeAllViews();
    }

    public void bindGoods(ChatGoodsVo goodsVo) {
        if (PatchProxy.proxy(new Object[]{goodsVo}, this, changeQuickRedirect, false, 23018,
                new Class[]{ChatGoodsVo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.goodsVo = goodsVo;
        // Reset on every bind so a flag left from the previous record does not leak into this one.
        hasFixedTip = false;
        List<ChatInfoRiskTipVo> fixedTipArray = new ArrayList<>();
        List<String> fixedTipTextArray = new ArrayList<>();
        if (goodsVo != null) {
            // The blocked state takes priority, and the record's own risk tips are ignored
            // entirely in that case.
            if (goodsVo.isBlockedByOpposite()) {
                ChatInfoRiskTipVo infoRiskTipVo = new ChatInfoRiskTipVo();
                infoRiskTipVo.setTip(ServiceLocator.resources().getString(R.string.top_blocked_prompt));
                infoRiskTipVo.setFixed(true);
                fixedTipArray.add(infoRiskTipVo);
            } else if (goodsVo.getInfoRiskTip() != null) {
                for (ChatInfoRiskTipVo infoRiskTipVo : goodsVo.getInfoRiskTip()) {
                    if (infoRiskTipVo != null && infoRiskTipVo.isFixed()) {
                        fixedTipArray.add(infoRiskTipVo);
                        fixedTipTextArray.add(infoRiskTipVo.getTip());
                    }
                }
                // Set even when no tip turned out to be fixed; the empty-list check below clears
                // it again.
                hasFixedTip = true;
            }
        }
        if (fixedTipArray.isEmpty()) {
            setContainerVisible(false);
            hasFixedTip = false;
            return;
        }
        // Old rows are removed before adding new ones, so repeated binds do not stack duplicates.
        clearTips();
        boolean firstTag = true;
        for (ChatInfoRiskTipVo vo : fixedTipArray) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every row after the first gets a 10dp top gap; three tips get margins of 0, 10 and
            // 10dp.
            if (firstTag) {
                firstTag = false;
            } else {
                layoutParams.topMargin = ServiceLocator.dimenUtil().dp2px(10f);
            }
            container.addView(createTipView(vo), layoutParams);
        }
        setContainerVisible(true);
        // Logged only for record-supplied tips, with their texts joined by "|", e.g. tips "A" and
        // "B" log "A|B"; the blocked prompt logs nothing.
        if (hasFixedTip) {
            ClientLogUtil.logEvent("PAGECHAT", "chatAbnormalTipShow", "tips",
                    ServiceLocator.listUtil().join(fixedTipTextArray, "|"));
        }
    }

    public void setContainerVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23022,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23020,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Only a String tag routes. A null or empty URL does nothing, and each exit path still
        // calls onClickEventExit to close the instrumentation bracket.
        if (v.getTag() instanceof String) {
            String tag = (String) v.getTag();
            if (ServiceLocator.stringUtil().isEmpty(tag, false)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            RouteHelper.fromUrl(tag).navigate(v.getContext());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
