/*
 * Builds a fixed-width dropdown menu inside a bubble with an upward arrow, with one row per item
 * and dividers between rows. Each row carries its item as a tag and uses this window as its click
 * listener. A click reads the item back from the tag, forwards it to the registered
 * OnItemClickListener and dismisses the window. A null or empty list leaves the window with no
 * content.
 */
package com.ralsavex.hunter.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.view.vo.PopWindowItemVo;
import com.ralsavex.uilib.bubble.BubbleContent;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.common.ZZRedDotView;

import app.util2.UtilsRegistry;

import java.util.ArrayList;

/**
 * Describe:弹窗菜单
 */
@NBSInstrumented
public class PopWindowMenu extends PopupWindow implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Rows are built once in the constructor, so later changes to this list do not change the
     * menu.
     */
    private ArrayList<PopWindowItemVo> items;

    public PopWindowMenu(Context context, ArrayList<PopWindowItemVo> items) {
        super(context);
        this.items = items;
        // Returning here skips all setup, so width, focus and content view keep their PopupWindow
        // defaults.
        if (items == null || items.size() == 0) {
            return;
        }

        BubbleContent bubbleContent = new BubbleContent(context);
        // The inflated layout is the container the rows are added to. The bubble wraps it and
        // becomes the window content.
        ViewGroup contentView = (ViewGroup) View.inflate(context, R.layout.um, null);
        bubbleContent.setRootViewManual(contentView);
        bubbleContent.setArrowConfig(BubbleContent.BubbleArrowOrientation.TOP,
                BubbleContent.ArrowParams.pack(false, false, 5)); // 箭头方向固定向上

        this.setWidth(UtilsRegistry.densityUtil.dp2px(108.0F));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A non-null background together with focusable and outside-touchable lets a tap outside
        // the popup dismiss it.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        this.setContentView(bubbleContent);

        for (int i = 0; i < items.size(); i++) {
            // Rows are inflated against contentView with attachToRoot false, so they get its
            // layout params, and are then added explicitly in list order.
            View creatView = LayoutInflater.from(context).inflate(R.layout.uo, contentView, false);
            // onClick relies on this tag to map a row back to its item.
            creatView.setTag(items.get(i));
            creatView.setOnClickListener(this);
            ZZTextView tvTitle = creatView.findViewById(R.id.bv_);
            tvTitle.setText(items.get(i).getTitle());

            ZZRedDotView redDotView = creatView.findViewById(R.id.bo1);
            redDotView.setVisibility(View.GONE);
            contentView.addView(creatView);
            // Dividers go only between rows, so 3 items give 2 dividers.
            if (i < items.size() - 1) {
                View dv = LayoutInflater.from(context).inflate(R.layout.un, contentView, false);
                contentView.addView(dv);
                // The divider is stretched to full width and given a 0.5 dp height after being
                // added.
                dv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                dv.getLayoutParams().height = UtilsRegistry.densityUtil.dp2px(0.5f);
            }
        }

    }


    /**
     * 派发点击事件
     */
    public void dispatchItemClick(PopWindowItemVo vo) {
        if(PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 10642, new Class[]{PopWindowItemVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null item is ignored, and with no listener the click is dropped.
        if (vo == null) {
            return;
        }
        if (listener != null) {
            listener.onItemClick(vo);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if(PatchProxy.proxy(new Object[]{anchor, new Integer(xoff), new Integer(yoff)}, this, changeQuickRedirect, false, 10640, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Holds a single listener; setItemClickListener replaces any earlier one.
     */
    private OnItemClickListener listener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10641, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Reads the tag set in the constructor; the cast expects only rows built here to use this
        // listener.
        PopWindowItemVo vo = (PopWindowItemVo) v.getTag();
        dispatchItemClick(vo);
        // The window is dismissed after dispatch, so the listener runs while the popup is still
        // showing.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface OnItemClickListener {
        void onItemClick(PopWindowItemVo vo);
    }
}
