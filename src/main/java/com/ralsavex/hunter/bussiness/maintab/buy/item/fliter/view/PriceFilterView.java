/*
 * Shows a price filter entry with a label, an icon and a clickable area inside a relative layout.
 * The constructor inflates the layout and looks up the child views, so every other method relies
 * on construction having completed. A click on the clickable area is first reported to the
 * auto-tracking SDK and then passed to at most one listener. updateSelectedState switches the icon
 * and restyles the label and its container together.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.hunter.support.ui.image.ZZImageView;
import com.ralsavex.module.coreutils.interf.ResourceProvider;

import app.lib.util.AppHolder;

public class PriceFilterView extends ZZRelativeLayout {

    private static final int DIMEN_12 = AppHolder.valueConverter.toPixels(12.0F);
    private static final int DIMEN_16 = AppHolder.valueConverter.toPixels(16.0F);
    private static final int DIMEN_8 = AppHolder.valueConverter.toPixels(8.0F);


    private ZZLinearLayout clickLayout;
    private LinearLayout priceLayout;
    private TextView priceText;
    private ZZImageView iconView;
    private final int textSize = 12;

    /**
     * Holds one listener at a time; each set call replaces it, and null turns notification off.
     */
    private OnViewClickListener viewClickListener;

    public interface OnViewClickListener {
        void onViewClick();
    }

    public PriceFilterView(Context context) {
        this(context, null);
    }

    public PriceFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.a0_, this, true);
        priceLayout = (LinearLayout) findViewById(R.id.agv);
        iconView = (ZZImageView) findViewById(R.id.a0s);
        clickLayout = findViewById(R.id.asd);
        priceText = findViewById(R.id.bs3);
        // Only the inner clickable layout receives clicks, not the whole view.
        clickLayout.setOnClickListener(v -> onViewClicked(v));
    }

    private void onViewClicked(View v) {
        // Tracking runs before the listener is notified.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        notifyViewClick();
    }

    public void updateSelectedState(boolean isSelected, int iconRes) {

        iconView.setImageResource(iconRes);
        ResourceProvider resourceProvider = AppHolder.resourceProvider;
        Drawable drawable = resourceProvider.getAppContext().getResources().getDrawable(iconRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        priceText.setSelected(isSelected);
        // Selected text is bold and uses one color resource, unselected text is regular with
        // another; the size is reapplied as 12 dip on every call.
        priceText.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        priceText.setTextColor(resourceProvider.getColor(isSelected ? R.color.ch : R.color.f));
        priceLayout.setSelected(isSelected);
    }

    /**
     * Public so callers can fire the listener without a real click; does nothing while no listener
     * is set.
     */
    public void notifyViewClick() {
        if(viewClickListener != null)
            viewClickListener.onViewClick();
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        viewClickListener = listener;
    }

    /**
     * Hides or shows only the price container; the clickable area keeps its own visibility.
     */
    public void setPriceVisibility(int visibility) {
        priceLayout.setVisibility(visibility);
    }
}
