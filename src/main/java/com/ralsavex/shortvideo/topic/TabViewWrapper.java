/*
 * Keeps two text tabs, hot (tag "1", index 0) and new (tag "2", index 1), with exactly one styled
 * as selected. bind must run first: it loads the colors and the indicator, finds both tabs, wires
 * their clicks and selects hot without calling the listener. A click reports the new selection to
 * the listener, while bindViewPager makes page changes select the matching tab silently.
 * getSelectedTag gives callers the tag of the selected tab.
 */
package com.ralsavex.shortvideo.topic;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;

import app.common.util.ServiceLocator;

public class TabViewWrapper {
    private View container;

    private TextView hotTab;
    private TextView newTab;

    private Drawable indicatorDrawable;

    private int normalTextColor;
    private int selectedTextColor;

    /**
     * Both sizes are read as dp, since the style methods apply them with COMPLEX_UNIT_DIP.
     */
    private int selectedTextSize = 18;
    private int normalTextSize = 15;

    private TextView selectedTab;

    private int selectedIndex = -1;

    /**
     * The indicator appears under the text; its bounds must already be set in bind, because
     * setCompoundDrawables draws a drawable only at the bounds it already has.
     */
    private void applySelectedStyle(TextView selectedTab) {
        selectedTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.selectedTextSize);
        selectedTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        selectedTab.setTextColor(this.selectedTextColor);
        selectedTab.setCompoundDrawables(null, null, null, indicatorDrawable);
    }

    /**
     * Selecting the tab that is already selected returns early, so the listener is not called
     * again. Index 0 calls onHotTabSelected and any other index calls onNewTabSelected.
     */
    private void selectTab(TextView selectedTab, int index, boolean triggerListener) {
        if (this.selectedTab == selectedTab) {
            return;
        }

        if (this.selectedTab != null) {
            applyNormalStyle(this.selectedTab);
        }

        this.selectedTab = selectedTab;

        applySelectedStyle(this.selectedTab);

        if (triggerListener && this.listener != null) {
            if (index == 0) {
                this.listener.onHotTabSelected(selectedTab);
            } else {
                this.listener.onNewTabSelected(selectedTab);
            }
        }
    }

    private void applyNormalStyle(TextView selectedTab) {
        selectedTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.normalTextSize);
        selectedTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        selectedTab.setTextColor(this.normalTextColor);
        selectedTab.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Returns "" before any selection or when the tag isn't a String; after bind it is "1" or "2".
     */
    public String getSelectedTag() {
        if (selectedTab != null && selectedTab.getTag() instanceof String) {
            return (String) selectedTab.getTag();
        }
        return "";
    }

    public interface TabSelectListener {
        void onHotTabSelected(View selectedTab);
        void onNewTabSelected(View selectedTab);
    }

    /**
     * Relies on bind having set container; called earlier, container is null and this throws.
     */
    public void hide() {
        if (container.getVisibility() != View.GONE) {
            container.setVisibility(View.GONE);
        }
    }

    public void bind(View container) {
        selectedTextColor = ContextCompat.getColor(container.getContext(), R.color.colorTextFirst);
        normalTextColor = ContextCompat.getColor(container.getContext(), R.color.colorTextSecond);

        this.indicatorDrawable = ContextCompat.getDrawable(container.getContext(), R.drawable.short_video_tab_bottom);
        // Sets the indicator to 15 × 3 dp, for example 45 × 9 px at density 3.
        this.indicatorDrawable.setBounds(0, 0,
                ServiceLocator.getDisplayUtils().dp2px(15.0F),
                ServiceLocator.getDisplayUtils().dp2px(3.0F));

        this.container = container;

        this.hotTab = container.findViewById(R.id.short_video_topic_item_tab_hot);
        this.hotTab.setTag("1");
        this.newTab = container.findViewById(R.id.short_video_topic_item_tab_new);
        this.newTab.setTag("2");

        this.hotTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                selectTab((TextView) v, 0, true);
            }
        });

        this.newTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                selectTab((TextView) v, 1, true);
            }
        });

        // No tab is selected yet at this point, so only the selected style is applied and the
        // listener stays silent.
        selectTab(this.hotTab, 0, false);
    }

    public void selectHotTab(boolean triggerListener) {
        selectTab(this.hotTab, 0, triggerListener);
    }

    public void selectNewTab(boolean triggerListener) {
        selectTab(this.newTab, 1, triggerListener);
    }

    public void setListener(TabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Only pages 0 and 1 change the tab, and silently; any other position leaves the selection as
     * it is.
     */
    public void bindViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    selectHotTab(false);
                } else if (position == 1) {
                    selectNewTab(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * May stay null; selectTab checks it before calling.
     */
    private TabSelectListener listener;

    public void show() {
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
    }
}
