/*
 * Draws a bar of four tabs and forwards their clicks. The first three tabs each have a label with
 * a trailing icon, bold when active, and a count badge. The sort tab has an icon and replaceable
 * text but no badge. The three update methods for numbered tabs repeat the same steps on their own
 * views. onClick maps each container's id to one method of OnClickCallback.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZRelativeLayout;

import app.util2.UtilsRegistry;

/**
 * 筛选栏：三个筛选Tab和一个属性Tab
 */
@NBSInstrumented
public class FilterBarView extends ZZRelativeLayout implements View.OnClickListener  {
    /**
     * Shared by all instances. Each method first asks PatchProxy with its own index and returns
     * without running its body when the result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each of the first three tabs has a clickable container, a label and a badge; the sort tab
     * has only a container and a label.
     */
    private View firstTabView;
    private TextView firstTabLabel;
    private TextView firstTabBadge;

    private View secondTabView;
    private TextView secondTabLabel;
    private TextView secondTabBadge;

    private View thirdTabView;
    private TextView thirdTabLabel;
    private TextView thirdTabBadge;

    private View sortTabView;
    private TextView sortTabLabel;

    /**
     * Null until setOnClickCallback is called; while it is null, clicks are only tracked.
     */
    private OnClickCallback clickCallback;

    /**
     * Delegates with null attrs, so initViews runs once through the two-argument constructor.
     */
    public FilterBarView(Context context) {
        this(context, null);
    }

    public FilterBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6451, new Class[0], void.class).isSupported) {
            return;
        }
        final Context context = getContext();
        // Inflates with attachToRoot true, so the layout's children become children of this view
        // before the lookups below.
        LayoutInflater.from(context).inflate(R.layout.zw, this, true);
        firstTabView = findViewById(R.id.b4a);
        firstTabLabel = findViewById(R.id.b4b);
        firstTabBadge = findViewById(R.id.bl2);

        secondTabView = findViewById(R.id.b49);
        secondTabLabel = findViewById(R.id.b4_);
        secondTabBadge = findViewById(R.id.bq3);

        thirdTabView = findViewById(R.id.b47);
        thirdTabLabel = findViewById(R.id.b48);
        thirdTabBadge = findViewById(R.id.bi7);

        sortTabView = findViewById(R.id.b4c);
        sortTabLabel = findViewById(R.id.b4d);

        // listening events
        sortTabView.setOnClickListener(this);
        // The four containers all route to onClick, which dispatches on their ids; the labels and
        // badges get no listener of their own.
        firstTabView.setOnClickListener(this);
        thirdTabView.setOnClickListener(this);
        secondTabView.setOnClickListener(this);
    }

    /**
     * update the third tab of homePage
     * @param isActive 是否激活
     * @param iconRes 图标
     * @param billCount 右上角图标计数
     */
    public void updateThirdTab(boolean isActive, @DrawableRes int iconRes, int billCount) {
        if (PatchProxy.proxy(new Object[]{new Byte(isActive ? (byte) 1 : (byte) 0), new Integer(iconRes), new Integer(billCount)},
                this, changeQuickRedirect, false, 6454, new Class[]{boolean.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to its
        // minimum size first; without this the icon would have empty bounds.
        Drawable d = UtilsRegistry.resourceProvider.getAppContext().getResources().getDrawable(iconRes);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        thirdTabLabel.setCompoundDrawables(null, null, d, null);
        // Active tabs use bold text and inactive tabs the default weight; the icon is swapped on
        // every call.
        thirdTabLabel.setTypeface(isActive ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        // update bill count
        if (billCount > 0) {
            // Any positive count is shown in full, with no cap. For example, 7 gets the
            // R.drawable.dl background and 12 gets R.drawable.dk. Zero or a negative count hides
            // the badge.
            thirdTabBadge.setText(String.valueOf(billCount));
            thirdTabBadge.setVisibility(VISIBLE);
            if (billCount >= 10) {
                thirdTabBadge.setBackground(UtilsRegistry.resourceProvider.getDrawable(R.drawable.dk));
            } else {
                thirdTabBadge.setBackground(UtilsRegistry.resourceProvider.getDrawable(R.drawable.dl));
            }
        } else {
            thirdTabBadge.setVisibility(GONE);
        }
    }

    /**
     * update the first tab of homePage
     * @param isActive 是否激活
     * @param iconRes 图标
     * @param billCount 右上角图标计数
     */
    public void updateFirstTab(boolean isActive, @DrawableRes int iconRes, int billCount) {
        if (PatchProxy.proxy(new Object[]{new Byte(isActive ? (byte) 1 : (byte) 0), new Integer(iconRes), new Integer(billCount)},
                this, changeQuickRedirect, false, 6452, new Class[]{boolean.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Same steps as updateThirdTab, applied to the first tab's label and badge.
        Drawable d = UtilsRegistry.resourceProvider.getAppContext().getResources().getDrawable(iconRes);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        firstTabLabel.setCompoundDrawables(null, null, d, null);
        firstTabLabel.setTypeface(isActive ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        // update bill count
        if (billCount > 0) {
            firstTabBadge.setText(String.valueOf(billCount));
            firstTabBadge.setVisibility(VISIBLE);
            if (billCount >= 10) {
                firstTabBadge.setBackground(UtilsRegistry.resourceProvider.getDrawable(R.drawable.dk));
            } else {
                firstTabBadge.setBackground(UtilsRegistry.resourceProvider.getDrawable(R.drawable.dl));
            }
        } else {
            firstTabBadge.setVisibility(GONE);
        }
    }

    /**
     * 更新第二个Tab按钮
     * @param isActive 是否激活
     * @param iconRes 图标
     * @param billCount 右上角计数
     */
    public void updateSecondTab(boolean isActive, @DrawableRes int iconRes, int billCount) {
        if (PatchProxy.proxy(new Object[]{new Byte(isActive ? (byte) 1 : (byte) 0), new Integer(iconRes), new Integer(billCount)},
                this, changeQuickRedirect, false, 6453, new Class[]{boolean.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Same steps as updateThirdTab, applied to the second tab's label and badge.
        Drawable d = UtilsRegistry.resourceProvider.getAppContext().getResources().getDrawable(iconRes);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        secondTabLabel.setCompoundDrawables(null, null, d, null);
        secondTabLabel.setTypeface(isActive ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        // update bill count
        if (billCount > 0) {
            secondTabBadge.setText(String.valueOf(billCount));
            secondTabBadge.setVisibility(VISIBLE);
            if (billCount >= 10) {
                secondTabBadge.setBackground(UtilsRegistry.resourceProvider.getDrawable(R.drawable.dk));
            } else {
                secondTabBadge.setBackground(UtilsRegistry.resourceProvider.getDrawable(R.drawable.dl));
            }
        } else {
            secondTabBadge.setVisibility(GONE);
        }
    }

    /**
     * 更新排序按钮
     * @param isActive 是否处于激活
     * @param iconRes 图标ID
     * @param text 文本
     */
    public void updateSortTab(boolean isActive, @DrawableRes int iconRes, CharSequence text) {
        if (PatchProxy.proxy(new Object[]{new Byte(isActive ? (byte) 1 : (byte) 0), new Integer(iconRes), text}, this,
                changeQuickRedirect, false, 6455, new Class[]{boolean.class, int.class, CharSequence.class}, void.class).isSupported) {
            return;
        }
        // Bounds are set for the same reason as in the other tabs. This tab has no badge, and its
        // text is replaced on every call.
        Drawable d = UtilsRegistry.resourceProvider.getAppContext().getResources().getDrawable(iconRes);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        sortTabLabel.setCompoundDrawables(null, null, d, null);
        // Toggles the label's selected state along with the bold typeface.
        sortTabLabel.setSelected(isActive);
        sortTabLabel.setText(text);
        sortTabLabel.setTypeface(isActive ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6457, new Class[]{View.class},
                void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Tracking runs before the callback check, so clicks are tracked even with no callback
        // set.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Every return path calls onClickEventExit, matching the enter call above.
        if (clickCallback == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // The ids match the containers wired in initViews; an id with no branch only reaches the
        // exit call.
        if (v.getId() == R.id.b4a) {
            clickCallback.onFirstTabClick();
        } else if (v.getId() == R.id.b49){
            clickCallback.onSecondTabClick();
        } else if (v.getId() == R.id.b47) {
            clickCallback.onThirdTabClick();
        } else if (v.getId() == R.id.b4c) {
            clickCallback.onSortTabClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setAttrTriggerEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6456,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Only the third label's text color changes; its click listener stays, so clicks still
        // reach onThirdTabClick.
        thirdTabLabel.setTextColor(UtilsRegistry.resourceProvider.getColor(enable ? R.color.f : R.color.ap));
    }

    public void setOnClickCallback(OnClickCallback callback) {
        // Replaces any earlier callback; passing null stops forwarding.
        clickCallback = callback;
    }

    /**
     * click listener
     */
    public interface OnClickCallback {
        /**
         * first tab clicked
         */
        void onFirstTabClick();

        /**
         * second tab clicked
         */
        void onSecondTabClick();

        /**
         * sort tab clicked
         */
        void onSortTabClick();

        /**
         * third click
         */
        void onThirdTabClick();
    }
}
