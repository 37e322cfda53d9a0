/*
 * Builds a horizontal bar of five equal-width editor tabs and routes taps on them to one listener.
 * The constructor runs initItems before initViews, because initViews walks the items list. For
 * each item it creates a weighted FrameLayout cell holding a centred TextView with an icon and a
 * title, tagged with the item's string. onClick maps that tag back to the matching listener
 * method, and setEnabled passes the enabled state on to every tab view kept in tabViews.
 */
package com.ralsavex.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.utils.TextViewIconHelper;
import com.ralsavex.uilib.common.ZZFrameLayout;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SVEditorBottomLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Static handle given to each PatchProxy.proxy check; when a check reports isSupported, the
     * method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Icon width and height in pixels, converted from 32dp once when the class loads and shared by
     * every instance.
     */
    private static final int iconSize = ServiceLocator.dimension().dp2px(32f);
    /**
     * Filled by initItems; its order fixes the left-to-right order of the tabs.
     */
    private List<BottomItem> items;
    /**
     * Holds the TextViews rather than their FrameLayout cells, so enabling and disabling reaches
     * the views that receive clicks.
     */
    private List<View> tabViews;
    /**
     * Wall-clock time of the last click handed to the listener; it starts at 0, so the first tap
     * is never throttled.
     */
    private long lastClickTime;
    /**
     * While this is null, onClick drops every tap.
     */
    private OnBottomItemClickListener listener;

    public SVEditorBottomLayout(Context context) {
        this(context, null);
    }

    public SVEditorBottomLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVEditorBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: initViews iterates items, so running it first would hit a null list.
        initItems();
        initViews();
    }

    private void initItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        items = new ArrayList<>();
        // The third argument becomes the view tag and must match a case in onClick; the bubble
        // item uses "caption".
        items.add(new BottomItem(R.string.filter, R.drawable.icon_sv_filter, "filter"));
        items.add(new BottomItem(R.string.music, R.drawable.icon_select_music, "music"));
        items.add(new BottomItem(R.string.paster, R.drawable.icon_select_paster, "paster"));
        items.add(new BottomItem(R.string.bubble, R.drawable.icon_select_bubble, "caption"));
        items.add(new BottomItem(R.string.cover, R.drawable.icon_select_cover, "cover"));
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tabViews = new ArrayList<>();
        for (BottomItem item : items) {
            FrameLayout frameLayout = new ZZFrameLayout(getContext());
            // Width 0 with weight 1.0 splits the bar's width equally, so each of the five cells
            // gets a fifth.
            frameLayout.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            addView(frameLayout);
            TextView view = createItemView(item.titleResId, item.iconResId, item.tag);
            frameLayout.addView(view);
            tabViews.add(view);
        }
    }

    /**
     * Returns a detached tab view whose clicks come back to this layout's onClick; the caller must
     * add it to a parent.
     */
    public TextView createItemView(@StringRes int titleResId, @DrawableRes int iconResId, String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(titleResId), new Integer(iconResId), tag}, this,
                changeQuickRedirect, false, 36080, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView textView = new TextView(getContext());
        // This tag is the only thing onClick uses to tell the tabs apart.
        textView.setTag(tag);
        textView.setOnClickListener(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        TextViewIconHelper.setIconText(textView, ServiceLocator.resources().getString(titleResId), iconResId, iconSize, iconSize);
        return textView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36083, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        long nowTime = System.currentTimeMillis();
        // clicks within 500 ms of the previous one are ignored
        if (!(v.getTag() instanceof String) || listener == null ||
                nowTime - lastClickTime < 500) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Updated only for accepted taps, before dispatch, so a slow listener call still starts
        // the 500 ms window.
        lastClickTime = nowTime;
        // A String tag that matches no case still updates lastClickTime but calls nothing.
        switch ((String) v.getTag()) {
            case "filter":
                listener.onClickFilterItemByBottom();
                break;
            case "music":
                listener.onClickMusicItemByBottom();
                break;
            case "paster":
                listener.onClickPasterItemByBottom();
                break;
            case "caption":
                listener.onClickCaptionItemByBottom();
                break;
            case "cover":
                listener.onClickCoverItemByBottom();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36081, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bar's own enabled flag and each tab's flag are set together.
        super.setEnabled(enabled);
        setBottomBarEnabled(enabled);
    }

    private void setBottomBarEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36082, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // tabViews is filled during construction, so this loop only runs after all five tabs
        // exist.
        for (View tabView : tabViews) {
            tabView.setEnabled(enabled);
        }
    }

    /**
     * One callback per tab tag; onClick calls exactly one of them for each accepted tap.
     */
    public interface OnBottomItemClickListener {
        void onClickFilterItemByBottom();

        void onClickMusicItemByBottom();

        void onClickPasterItemByBottom();

        void onClickCaptionItemByBottom();

        void onClickCoverItemByBottom();
    }

    /**
     * Plain holder for one tab's title, icon and tag; the tag links the tab to its case in
     * onClick.
     */
    public static class BottomItem {
        public int titleResId;
        public int iconResId;
        public String tag;

        public BottomItem(int titleResId, int iconResId, String tag) {
            this.titleResId = titleResId;
            this.iconResId = iconResId;
            this.tag = tag;
        }
    }

    /**
     * Replaces any earlier listener; passing null turns click dispatch off.
     */
    public void setOnClickEditorBottomItemListener(OnBottomItemClickListener listener) {
        this.listener = listener;
    }
}
