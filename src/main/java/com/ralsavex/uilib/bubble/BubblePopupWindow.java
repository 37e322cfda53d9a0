/*
 * Shows a popup whose content is wrapped in a BubbleContent with an arrow pointing at an anchor
 * view. setContentProvider inflates a view and passes it to initContent, which wraps it in a new
 * BubbleContent and sets it as the popup content. showAt then sets the arrow direction and inner
 * offset, gets the drop-down offset from calculateOffset and shows the popup relative to the
 * anchor. The content field is state shared by these methods, so initContent must run before
 * showAt.
 */
package com.ralsavex.uilib.bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.uilib.bubble.content.ContentProvider;
import com.ralsavex.uilib.common.BasePopupWindow;

/**
 * 气泡提示框
 *
 */
public class BubblePopupWindow extends BasePopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    private BubbleContent content;

    /**
     * The popup starts at wrap-content size and focusable; initContent can later replace the size
     * with the content's explicit positive layout size.
     */
    public BubblePopupWindow(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    /**
     * 计算真正的偏移位置
     *
     * @param anchor  锚点
     * @param xoff    x偏移量
     * @param yoff    y偏移量
     * @return  xy偏移量数组
     */
    public int[] calculateOffset(View anchor, int xoff, int yoff) {
        // When PatchProxy.proxy reports the call as supported, its result is returned in place of
        // the body below; each method in this class opens with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{anchor, xoff, yoff}, this, changeQuickRedirect, false, 36890, new Class[]{View.class, int.class, int.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // The caller's offsets are the default, so they are returned unchanged when there is no
        // content or no arrow orientation.
        int[] offset = new int[2];

        offset[0] = xoff;
        offset[1] = yoff;

        if (content == null || content.getArrowOrientation() == null) {
            Logger.v("resizePosition ERROR PARAMS");
            return offset;
        }

        // Measure specs of 0 are UNSPECIFIED, so the content reports its wanted size even before
        // the popup has been shown; without this the measured bubble size could still be 0.
        content.measure(0, 0);

        // The anchor's measured size is used as is, so the anchor should already have been laid
        // out.
        int anchorWidth = anchor.getMeasuredWidth();
        int anchorHeight = anchor.getMeasuredHeight();
        int bubbleWidth = content.getMeasuredWidth();
        int bubbleHeight = content.getMeasuredHeight();
        BubbleContent.BubbleArrowOrientation orientation = content.getArrowOrientation();
        int margin = (int) content.getArrowOffset(orientation);
        // showAsDropDown puts the popup's top-left at the anchor's bottom-left plus this offset;
        // each case moves it from there. For TOP with anchorWidth 200, margin 30 and xoff 0, x is
        // 100 - 30 = 70, so the point 30px into the bubble sits over the anchor's centre at 100.
        switch (orientation) {
            case LEFT:
                // The bubble goes to the right of the anchor; y moves up by half the anchor height
                // plus margin so the margin point lines up with the anchor's vertical centre.
                offset[0] = anchorWidth - content.getPaddingLeft() + BubbleContent.ARROW_HEIGHT + xoff;
                offset[1] = -anchorHeight / 2 - margin + yoff;
                break;
            case RIGHT:
                // Moving left by the whole bubble width places the bubble to the left of the
                // anchor.
                offset[0] = -bubbleWidth + content.getPaddingRight() - BubbleContent.ARROW_HEIGHT + xoff;
                offset[1] = -anchorHeight / 2 - margin + yoff;
                break;
            case TOP:
                offset[0] = anchorWidth / 2 - margin + xoff;
                // The bubble stays below the anchor, moved by the arrow height minus the top
                // padding.
                offset[1] = -content.getPaddingTop() + BubbleContent.ARROW_HEIGHT + yoff;
                break;
            case BOTTOM:
                offset[0] = anchorWidth / 2 - margin + xoff;
                // Moving up by the anchor height and the bubble height places the bubble above the
                // anchor.
                offset[1] = -anchorHeight - bubbleHeight + content.getPaddingBottom() - BubbleContent.ARROW_HEIGHT + yoff;
                break;
            default:
        }
        return offset;
    }

    /**
     * 初始化内容
     *
     * @param view 内容视图
     */
    public void initContent(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36886, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call builds a new BubbleContent that replaces any earlier one.
        content = new BubbleContent(context);
        content.setRootViewManual(view);
        setContentView(content);
        // A transparent background keeps the popup frame from drawing around the bubble.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only positive widths and heights are applied; MATCH_PARENT (-1) and WRAP_CONTENT (-2)
        // are negative, so the wrap-content size from the constructor stays.
        if (content.getLayoutParams() != null) {
            final int width = content.getLayoutParams().width;
            final int height = content.getLayoutParams().height;
            if (width > 0) {
                setWidth(width);
            }
            if (height > 0) {
                setHeight(height);
            }
        }
    }

    /**
     * 设置内容
     * @param provider 内容视图提供者
     */
    public void setContentProvider(ContentProvider provider) {
        if (PatchProxy.proxy(new Object[]{provider}, this, changeQuickRedirect, false, 36887, new Class[]{ContentProvider.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null provider or context nothing happens and the earlier content remains.
        if (provider != null && context != null) {
            initContent(provider.createView(context));
        }
    }

    /**
     * 在指定锚点显示
     *
     * @param anchor    锚点
     * @param orientation   气泡箭头方向
     * @param margin    气泡箭头方向内偏移量
     * @param cx    x偏移量
     * @param xy    y偏移量
     */
    public void showAt(View anchor, BubbleContent.BubbleArrowOrientation orientation, int margin, int cx, int xy) {
        if (PatchProxy.proxy(new Object[]{anchor, orientation, margin, cx, xy}, this, changeQuickRedirect, false, 36889, new Class[]{View.class, BubbleContent.BubbleArrowOrientation.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // While the popup is showing, new orientation and offsets are ignored until it is
        // dismissed.
        if (isShowing()) {
            return;
        }
        // The arrow config must be set first, because calculateOffset reads the orientation and
        // arrow offset from the content.
        content.setArrowConfig(orientation, margin);
        int[] offset = calculateOffset(anchor, cx, xy);
        showAsDropDown(anchor, offset[0], offset[1]);
    }

    @Override
    public void setContentView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36888, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        BubbleContent content = this.content;
        super.setContentView(view);
    }
}
