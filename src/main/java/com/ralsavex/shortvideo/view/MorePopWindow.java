package com.ralsavex.shortvideo.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.vo.PopWindowItemVo;
import com.ralsavex.uilib.bubble.BubbleContent;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.common.util.ServiceLocator;

import java.util.ArrayList;

/**
 * 更多按钮pop资源位
 */
@NBSInstrumented
public class MorePopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * 资源位点击回调
     */
    public interface PopItemClickListener {
        /**
         * 资源位选中
         */
        void onItemSelected(PopWindowItemVo vo);
    }

    /**
     * Hot-patch hook. When a patch claims a method below, the patched version has already run and
     * the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //最外层容器
    private ViewGroup container;
    //资源位点击回调
    private PopItemClickListener listener;

    public MorePopWindow(final Context context, ArrayList<PopWindowItemVo> dataList) {
        super(context);
        // An empty or null list returns before any content view is set, so the window has nothing
        // to show.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        //气泡容器
        BubbleContent bubbleContent = new BubbleContent(context);
        //最外层容器
        container = (ViewGroup) View.inflate(context, R.layout.layout_sv_more_pop_window, null);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The inflated container becomes the bubble's content, and the bubble is what the window
        // displays.
        bubbleContent.setRootViewManual(container);
        //气泡样式绘制参数设置
        bubbleContent.setArrowConfig(BubbleContent.BubbleArrowOrientation.TOP, BubbleContent.ArrowParams.pack(false, false, 5));

        //标准 PopupWindow 方法
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background keeps only the bubble's own drawing visible. A non-null
        // background is also what lets PopupWindow dismiss on outside touches.
        setBackgroundDrawable(new ColorDrawable(0));
        // Focusable, so the window takes focus and the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(bubbleContent);

        //根据数据添加资源位条目
        for (int index = 0; index < dataList.size(); index++) {
            final PopWindowItemVo itemVo = dataList.get(index);
            if (itemVo == null) {
                return;
            }

            // Rows are attached to the container before their views are filled. Each row's tag
            // holds the same item object from dataList, and the count methods read it back later.
            View resourceView = LayoutInflater.from(context).inflate(R.layout.layout_sv_more_pop_window_item, container, false);
            // Every row is a fixed 36dp high and as wide as the container.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ServiceLocator.dimension().dp2px(36.0F));
            resourceView.setLayoutParams(lp);
            container.addView(resourceView);
            resourceView.setTag(itemVo);
            resourceView.setOnClickListener(this);

            ZZSimpleDraweeView draweeView = (ZZSimpleDraweeView) resourceView.findViewById(R.id.iv_msg_icon);
            // A row with no icon URL collapses its icon so the title moves left.
            if (TextUtils.isEmpty(itemVo.getIconUrl())) {
                draweeView.setVisibility(View.GONE);
            } else {
                draweeView.setVisibility(View.VISIBLE);
                //加载远程图片
                draweeView.setImageURI(itemVo.getIconUrl());
            }

            ZZTextView titleText = (ZZTextView) resourceView.findViewById(R.id.tv_msg_title);
            titleText.setText(itemVo.getTitle());

            ZZTextView countText = (ZZTextView) resourceView.findViewById(R.id.tv_message_count);
            setCountText(countText, itemVo.getMsgCount());

            //最后一行不显示divider
            View dividerView = resourceView.findViewById(R.id.divider);
            // With 3 items, rows 0 and 1 get a divider and row 2 does not.
            dividerView.setVisibility(index < dataList.size() - 1 ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Refreshes only the first row whose item has this operateId. Scanning stops at the first
     * child whose tag is not an item.
     */
    private void updateCountByOperateId(String operateId) {
        if (PatchProxy.proxy(new Object[]{operateId}, this, changeQuickRedirect, false, 36033, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (container == null || TextUtils.isEmpty(operateId)) {
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            final View resourceView = container.getChildAt(i);
            if (resourceView == null || !(resourceView.getTag() instanceof PopWindowItemVo)) {
                return;
            }
            PopWindowItemVo itemVo = (PopWindowItemVo) resourceView.getTag();
            if (operateId.equals(itemVo.getOperateId())) {
                TextView countText = (TextView) resourceView.findViewById(R.id.tv_message_count);
                setCountText(countText, itemVo.getMsgCount());
                return;
            }
        }
    }

    private void handleItemClick(PopWindowItemVo itemVo) {
        if (PatchProxy.proxy(new Object[]{itemVo}, this, changeQuickRedirect, false, 36032, new Class[]{PopWindowItemVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (itemVo != null && !TextUtils.isEmpty(itemVo.getOperateId())) {
            //点击消除气泡
            itemVo.setMsgCount(0);
            updateCountByOperateId(itemVo.getOperateId());

            // The listener sees the item with its count already at 0. Items without an operateId
            // neither clear their badge nor notify.
            if (listener != null) {
                listener.onItemSelected(itemVo);
            }
        }
    }

    /**
     * Counts of 0 or below hide the badge. 1 to 99 are shown as is, so 99 shows "99", and 100 or
     * more shows "99+".
     */
    private void setCountText(TextView textView, int msgCount) {
        if (PatchProxy.proxy(new Object[]{textView, new Integer(msgCount)}, this, changeQuickRedirect, false, 36029, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (textView == null) {
            return;
        }

        if (msgCount > 0) {
            textView.setText(msgCount > 99 ? "99+" : String.valueOf(msgCount));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Re-reads every row's count from its tagged item, for when item counts were changed from
     * outside. Stops at the first child that is not an item row.
     */
    public void refreshAllCounts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (container == null) {
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            final View resourceView = container.getChildAt(i);
            if (resourceView == null || !(resourceView.getTag() instanceof PopWindowItemVo)) {
                return;
            }
            PopWindowItemVo itemVo = (PopWindowItemVo) resourceView.getTag();
            TextView countText = (TextView) resourceView.findViewById(R.id.tv_message_count);
            setCountText(countText, itemVo.getMsgCount());
        }
    }

    public void setItemClickListener(PopItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36031, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        //autotrack AOP定点更新
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // Only item rows have this listener, so the tag is always an item here.
        final PopWindowItemVo itemVo = (PopWindowItemVo) view.getTag();
        handleItemClick(itemVo);
        // The window closes after every row tap, including taps on items that were not handled.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (PatchProxy.proxy(new Object[]{anchor, new Integer(xoff), new Integer(yoff)}, this, changeQuickRedirect, false, 36030, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
