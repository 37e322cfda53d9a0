/*
 * Builds one horizontal, centered home tab from a text label and an optional icon inflated from
 * tab_home_pager_item. The label text is read from the tabName XML attribute at construction and
 * can be replaced later with setTabName. applySelectedStyle switches the label between 18 and 15
 * dip, bold and normal weight, and, unless only the size is wanted, between the two text colors
 * read in initViews. setTabIconUrl hides the icon for an empty url and otherwise shows it and
 * loads the image.
 */
package com.ralsavex.shortvideo.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

public class HomeTabItemView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String tabName;

    private ZZTextView tabContentView;

    private ZZSimpleDraweeView tabIconView;

    private int selectedTextColor;

    private int unselectedTextColor;

    /**
     * Left null, so setTypeface falls back to the default family in the requested style.
     */
    private Typeface tabTypeface = null;

    /**
     * Both sizes are applied in dip units, not sp, so they do not follow the user's font scale.
     */
    private int selectedTextSize = 18;

    private int unselectedTextSize = 15;

    public HomeTabItemView(@NonNull Context context) {
        this(context, null);
    }

    public HomeTabItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Chains down with defStyleAttr 0, so the two shorter constructors share one setup path.
        this(context, attrs, 0);
    }

    public HomeTabItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // defStyleAttr is passed again as the default style resource; with the usual 0 no default
        // style applies.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HomeTabItemView, defStyleAttr, defStyleAttr);
        // getString yields null when the attribute is absent, and the label then shows empty text.
        tabName = ta.getString(R.styleable.HomeTabItemView_tabName);
        // The TypedArray must not be read after recycle, so every attribute is fetched first.
        ta.recycle();


        setBackgroundColor(Color.TRANSPARENT);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);

        // Must run after tabName is read, because initViews puts that value on the label.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34911, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        selectedTextColor = getResources().getColor(R.color.colorTextFirst);
        unselectedTextColor = getResources().getColor(R.color.colorTextSecond);

        LinearLayout.inflate(getContext(), R.layout.tab_home_pager_item, this);

        // The casts require the inflated layout to hold views with these ids and types; otherwise
        // setup throws.
        tabContentView = (ZZTextView) findViewById(R.id.tab_name);
        tabContentView.setGravity(Gravity.CENTER);
        tabContentView.setSingleLine();
        tabContentView.setFocusable(true);
        tabContentView.setText(tabName);

        tabIconView = (ZZSimpleDraweeView) findViewById(R.id.tab_icon);
    }

    public void applySelectedStyle(boolean selected, boolean onlySize) {
        if (PatchProxy.proxy(new Object[]{selected, onlySize}, this, changeQuickRedirect, false, 34912, new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (selected) {
            tabContentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize);
            tabContentView.setTypeface(tabTypeface, Typeface.BOLD);
            // With onlySize true only size and weight change, and the current color is kept.
            if (!onlySize) {
                tabContentView.setTextColor(selectedTextColor);
            }
        } else {
            tabContentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, unselectedTextSize);
            tabContentView.setTypeface(tabTypeface, Typeface.NORMAL);
            if (!onlySize) {
                tabContentView.setTextColor(unselectedTextColor);
            }
        }
    }

    /**
     * Styling applied directly to this view can be overwritten by the next applySelectedStyle
     * call.
     */
    public ZZTextView getTabContent() {
        return tabContentView;
    }

    public ZZSimpleDraweeView getTabIcon() {
        return tabIconView;
    }

    public void setTabIconUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 34913, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // isEmpty is true for both null and "", and GONE takes the icon out of layout so the text
        // centers alone.
        if (TextUtils.isEmpty(url)) {
            tabIconView.setVisibility(GONE);
        } else {
            tabIconView.setVisibility(VISIBLE);
            FrescoImageUtils.setImageUrlNoAutoPlay(tabIconView, url);
        }
    }

    public void setTabName(String tabName) {
        if (PatchProxy.proxy(new Object[]{tabName}, this, changeQuickRedirect, false, 34914, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        this.tabName = tabName;
        // Updates the field and the label together so both always agree.
        this.tabContentView.setText(tabName);
    }
}
