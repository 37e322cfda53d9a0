/*
 * Shows a collapsible list of risk tips at the top of the chat page for one goods item, each row
 * with an optional tappable keyword that opens a web page. bindGoods filters the goods' tips,
 * fills the container through createTipView and buildTipSpannable, then shows or hides the trigger
 * and the list. Expanding or collapsing, from bindGoods or a trigger click, goes through showTip
 * and setTipVisible, which store a per-goods record in AppInfoStore on collapse and remove it on
 * expand, so hasPendingTip decides whether the list opens on the next bind. Every method first
 * asks PatchProxy whether to redirect the call; when its result is supported, that result is
 * returned and the body is skipped.
 */
package com.ralsavex.module.im.business.chat.view;

import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.im.common.utils.AppInfoStore;
import com.ralsavex.module.im.common.utils.StringPatterns;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.message.ChatInfoRiskTipVo;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;

import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.router.core.RouteHelper;
import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:聊天页顶部风险提示组件
 */
public class ChatTopRiskTipView implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    //region View
    private View topRiskLayout; // 顶部风险提醒整体
    /**
     * Holds one inflated row per tip; its visibility is what isTipVisible reports.
     */
    private ZZLinearLayout riskContainer;
    private View divider; // 风险提醒分割线
    private View triggerView; //展开/收起
    private TipTriggerListener listener;
    /**
     * Prefix of the per-goods storage key, and also the value saved when the list is collapsed.
     */
    private final String tipType = "CHAT_TOP_RISK_TIP_TYPE";
    //endregion

    //region Param
    private ChatGoodsVo goodsVo;
    /**
     * Reset to zero by clearTips.
     */
    private int riskTipCount;
    //endregion


    public ChatTopRiskTipView(View view, TipTriggerListener listener) {
        this.listener = listener;
        topRiskLayout = view.findViewById(R.id.layout_top_risk);
        bindViews(view);
        bindTriggerClick(view);
        // Runs after bindViews and bindTriggerClick because it needs topRiskLayout and
        // triggerView; the block stays hidden until bindGoods finds tips.
        setTriggerVisible(false);
    }

    /**
     * Returns null for a null vo or blank tip, the plain tip when the keyword is empty or absent,
     * and otherwise the tip with a link span over the last occurrence of the keyword.
     */
    private Spannable buildTipSpannable(ChatInfoRiskTipVo vo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 23033, new Class[]{ChatInfoRiskTipVo.class}, Spannable.class);
        if (proxyResult.isSupported) {
            return (Spannable) proxyResult.result;
        }
        if (vo == null || StringPatterns.isBlank(vo.getTip())) {
            return null;
        }
        Spannable spannable = new SpannableString(vo.getTip());
        if (ServiceLocator.stringUtil().isEmpty(vo.getKeyword(), false)) {
            return spannable;
        }
        int[] position = findKeywordRange(vo.getTip(), vo.getKeyword());
        // Equal ends mean the keyword was not found, since findKeywordRange then returns {-1, -1}.
        if (position[0] == position[1]) {
            return spannable;
        }
        // Copied into finals so the anonymous span can read them when clicked.
        final String tip = vo.getTip();
        final String url = vo.getUrl();
        ClickableSpan span = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View view) {
                // Instrumentation enter and exit bracket the click; exit is called on both return
                // paths.
                NBSActionInstrumentation.onClickEventEnter(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 23042, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Opens the tip's url as a web page of the core module, using the container's
                // context.
                RouteHelper.newJumpBus()
                        .setModule("core")
                        .setPageType("web")
                        .setAction("jump")
                        .putString("url", url)
                        .navigate(riskContainer.getContext());
                ClientLogUtil.logEvent("PAGECHAT", "CHATRISKTIPITEMCLICKPV", "v0", tip);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                if (PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 23043, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the color is set; super is not called, so ClickableSpan's default underline
                // is not applied.
                paint.setColor(ServiceLocator.appUtil().getColor(R.color.zzBlueColorForLink));
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        spannable.setSpan(span, position[0], position[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private String getTipKey() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23040, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Example: goods id 42 gives CHAT_TOP_RISK_TIP_TYPE42; a missing goods or an id of zero or
        // less gives null, which disables state saving and makes hasPendingTip false.
        return (goodsVo == null || goodsVo.getGoodsId() <= 0) ? null
                : (tipType + goodsVo.getGoodsId());
    }

    private int[] findKeywordRange(String tip, String keyword) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tip, keyword}, this, changeQuickRedirect, false, 23034, new Class[]{String.class, String.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        int[] position = new int[]{0, 0};
        // lastIndexOf picks the last occurrence: tip "abcab" with keyword "ab" gives {3, 5}.
        position[0] = tip.lastIndexOf(keyword);
        position[1] = -1 == position[0] ? -1 : position[0] + keyword.length();
        return position;
    }

    private View createTipView(ChatInfoRiskTipVo vo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 23031, new Class[]{ChatInfoRiskTipVo.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated with attachToRoot false so bindGoods can add it with its own layout params.
        View tipLayout = LayoutInflater.from(riskContainer.getContext()).inflate(R.layout.adapter_chat_risk_tip, riskContainer, false);
        ZZTextView tipTv = tipLayout.findViewById(R.id.tv_risk_tip);
        tipTv.setMovementMethod(LinkMovementMethod.getInstance());
        tipTv.setText(buildTipSpannable(vo));
        // This class's onTouch dispatches taps on the link span.
        tipTv.setOnTouchListener(this);
        return tipLayout;
    }

    private void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 23025, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        riskContainer = view.findViewById(R.id.layout_top_risk_container);
        divider = view.findViewById(R.id.view_top_risk_divider);
    }

    private void bindTriggerClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 23026, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        triggerView = view.findViewById(R.id.layout_top_risk_trigger);
        triggerView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23041, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // Toggles from the container's current visibility and logs the change with source
                // 2.
                boolean show = !isTipVisible();
                showTip(show, "2");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private boolean hasPendingTip() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23038, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String key = getTipKey();
        // Pending means a key exists and no collapse record is stored, so bindGoods opens the
        // list.
        return key != null && AppInfoStore.getInstance().getAppInfo(key) == null;
    }

    private void setTipVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23027, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int visibility = visible ? View.VISIBLE : View.GONE;
        divider.setVisibility(visibility);
        riskContainer.setVisibility(visibility);
        // Every show or hide is persisted and reported to the listener, including the automatic
        // one from bindGoods.
        saveTipState(visible);
        if (listener != null) {
            listener.onClickTipTrigger(visible);
        }
    }

    private void saveTipState(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23039, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String key = getTipKey();
        if (key == null) {
            return;
        }
        if (visible) {
            // 展开时清除记录，下次进入时自动展开
            AppInfoStore.getInstance().removeByKey(key);
        } else {
            // 收起时记录，下次进入时不再自动展开
            AppInfoStore.getInstance().saveKeyValue(key, tipType);
        }
    }

    public boolean isTipVisible() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23029, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        return riskContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * 清除资讯信息风险提示
     */
    public void clearTips() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23035, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        riskContainer.removeAllViews();
        riskTipCount = 0;
    }

    /**
     * 绑定商品信息
     *
     * @param goodsVo 商品对象
     */
    public void bindGoods(ChatGoodsVo goodsVo) {
        if (PatchProxy.proxy(new Object[]{goodsVo}, this, changeQuickRedirect, false, 23030, new Class[]{ChatGoodsVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the trigger but leaves goodsVo and any existing rows untouched.
        if (goodsVo == null || goodsVo.getGoodsId() <= 0) {
            setTriggerVisible(false);
            return;
        }
        this.goodsVo = goodsVo;
        //存在固定提示时不展示任何风险提示
        List<ChatInfoRiskTipVo> tips = new ArrayList<ChatInfoRiskTipVo>();
        // Nulls are skipped, and a fixed tip discards the tips gathered so far and stops the scan:
        // [A, fixed, B] yields no tips.
        if (goodsVo.getInfoRiskTip() != null) {
            for (ChatInfoRiskTipVo tip : goodsVo.getInfoRiskTip()) {
                if (tip == null) {
                    continue;
                }
                if (tip.isFixed()) {
                    tips.clear();
                    break;
                }
                tips.add(tip);
            }
        }
        // Returns before clearTips, so rows from an earlier bind stay in the hidden container.
        if (tips.isEmpty()) {
            setTriggerVisible(false);
            return;
        }
        clearTips();
        boolean isFirst = true;
        for (ChatInfoRiskTipVo tip : tips) {
            if (tip.isFixed()) {
                continue;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Rows after the first get a 10dp top margin, converted to pixels.
            if (!isFirst) {
                params.topMargin = ServiceLocator.mathUtil().dp2px(10.0F);
            }
            riskContainer.addView(createTipView(tip), params);
            if (isFirst) {
                isFirst = false;
            }
        }
        // The trigger shows whenever rows exist; the list itself opens only when hasPendingTip is
        // true, logged with source 1.
        if (riskContainer.getChildCount() > 0) {
            setTriggerVisible(true);
            showTip(hasPendingTip(), "1");
        } else {
            setTriggerVisible(false);
        }
    }

    /**
     * 控制资讯风险提示展示与否
     * source 1:进入页面 2:页面内点击
     */
    public void showTip(boolean show, String source) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), source}, this, changeQuickRedirect, false, 23028, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setTipVisible(show);
        // The log needs goodsVo for the id; before any valid bind, the change is applied but not
        // logged.
        if (goodsVo != null) {
            ClientLogUtil.logEvent("PAGECHAT", "CHATRISKTIPSHOWPV", "show", show ? "1" : "0", "source", source, "infoId", String.valueOf(goodsVo.getGoodsId()));
        }
    }

    /**
     * 设置资讯风险提示与展示控制组件是否可见
     */
    public void setTriggerVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23036, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Controls the outer block and the trigger; the container's own visibility is set
        // separately by setTipVisible.
        topRiskLayout.setVisibility(visibility);
        triggerView.setVisibility(visibility);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 23032, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        switch (event.getAction()) {
            // Claiming ACTION_DOWN makes the view deliver the following ACTION_UP to this
            // listener.
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                ZZTextView textView = (ZZTextView) view;
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts the touch point to text layout coordinates by subtracting padding and
                // adding scroll: x 50 with 20px total left padding and no scroll gives 30.
                x -= textView.getTotalPaddingLeft();
                y -= textView.getTotalPaddingTop();
                x += view.getScrollX();
                y += view.getScrollY();

                Layout layout = textView.getLayout();
                // Finds the line at y, then the character offset nearest x on that line.
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                CharSequence text = textView.getText();
                if (text != null && (text instanceof Spanned)) {
                    Spanned spanned = (Spanned) text;
                    // Collects spans covering that offset; the first one is clicked and the event
                    // consumed.
                    ClickableSpan[] links = spanned.getSpans(off, off, ClickableSpan.class);
                    if (links.length != 0) {
                        links[0].onClick(textView);
                        return true;
                    }
                }
                break;
        }
        // Other actions, and an up outside any link, return false so the view's own touch handling
        // runs.
        return false;
    }

    /**
     * Receives each visibility change from setTipVisible, whether it comes from a click or from
     * bindGoods.
     */
    public interface TipTriggerListener {
        void onClickTipTrigger(boolean isTipVisible);
    }

}
