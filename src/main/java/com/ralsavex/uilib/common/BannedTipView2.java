/*
 * Builds a horizontal banner row of three text views: an optional tag label, a weighted content
 * text, and an action text with a trailing icon. initViews creates and lays out the children once,
 * from the constructor. The setters only store values, so refresh() must be called afterwards to
 * push tagText, contentText, the optional leading icon and the icon mode into the children. Colors
 * and sizes come from the resource provider and value converter held in UtilsRegistry.
 */
package com.ralsavex.uilib.common;

import com.ralsavex.hunter.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.coreutils.interf.ResourceProvider;
import com.ralsavex.module.coreutils.interf.ValueConverter;

import app.util2.UtilsRegistry;
import app.text.span.CenteredImageSpan;

public class BannedTipView2 extends LinearLayout {
    /**
     * Hook consulted by PatchProxy at the top of several methods; when the proxy reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView tagView;
    private TextView contentView;
    private TextView actionView;

    private String tagText;
    private String contentText;
    private String actionText;
    private OnClickListener actionClickListener;
    /**
     * 右侧图标：0 无，1 关闭，2 更多
     */
    private int iconMode;
    /**
     * When true, refresh() puts an inline icon in front of the content text.
     */
    private boolean showIcon;

    public BannedTipView2(@NonNull Context context) {
        this(context, null);
    }

    public BannedTipView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannedTipView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The children are built here, so every constructor, since each chains to this one, ends
        // with them in place.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36919, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setOrientation(HORIZONTAL);

        ResourceProvider resourceProvider = UtilsRegistry.resourceProvider;
        setBackgroundColor(resourceProvider.getColor(R.color.colorViewBgBanned));
        ValueConverter valueConverter = UtilsRegistry.valueConverter;
        // Sizes pass through valueConverter.toPixels, so the text sizes set below use
        // COMPLEX_UNIT_PX because the values are already in pixels.
        int gapVertical = valueConverter.toPixels(13f);
        int gapHorizontal = valueConverter.toPixels(16f);
        setPadding(gapHorizontal, gapVertical, gapHorizontal, gapVertical);

        tagView = new TextView(getContext());
        tagView.setBackgroundResource(R.drawable.bg_label_banned_tip_view);
        tagView.setIncludeFontPadding(false);
        tagView.setTextColor(resourceProvider.getColor(R.color.colorTextBanned2));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueConverter.toPixels(14f));
        tagView.setPadding(valueConverter.toPixels(5f), 0, valueConverter.toPixels(5f), 0);
        LayoutParams tagViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tagViewLayoutParams.rightMargin = valueConverter.toPixels(6f);
        tagViewLayoutParams.gravity = Gravity.CENTER;
        addView(tagView, tagViewLayoutParams);

        contentView = new TextView(getContext());
        contentView.setIncludeFontPadding(false);
        contentView.setTextColor(resourceProvider.getColor(R.color.colorTextBanned));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueConverter.toPixels(14f));
        contentView.setLineSpacing(valueConverter.toPixels(6f), 1);
        LayoutParams contentViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the content text take up, or give back, whatever width is left after the
        // tag and the action.
        contentViewLayoutParams.weight = 1f;
        addView(contentView, contentViewLayoutParams);

        actionView = new TextView(getContext());
        actionView.setIncludeFontPadding(false);
        actionView.setTextColor(resourceProvider.getColor(R.color.colorTextBanned2));
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueConverter.toPixels(14f));
        actionView.setCompoundDrawablePadding(valueConverter.toPixels(6f));
        actionView.setGravity(Gravity.CENTER_VERTICAL);
        // MATCH_PARENT height with CENTER_VERTICAL gravity centres the action text and its
        // right-hand icon within the full row height, however tall the content grows.
        LayoutParams actionViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        actionViewLayoutParams.leftMargin = valueConverter.toPixels(12f);
        addView(actionView, actionViewLayoutParams);

        // Mode 0 makes refresh() hide the action view until another mode is set.
        setIconMode(0);
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36920, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The views stay null if the hook at the top of initViews returned early, so refresh does
        // nothing in that case.
        if (tagView == null || contentView == null || actionView == null) {
            return;
        }

        // An empty tagText takes the tag view out of layout, its right margin included, so the
        // content starts at the left padding.
        if (UtilsRegistry.stringUtils.isEmpty(tagText, false)) {
            tagView.setVisibility(GONE);
        } else {
            tagView.setVisibility(VISIBLE);
            tagView.setText(tagText);
        }

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        // The builder is still empty here, so the image span covers indices 0 to 5, all five
        // placeholder characters, and the appended space separates the icon from the content.
        if (showIcon) {
            Drawable iconBannedTip = ContextCompat.getDrawable(getContext(), R.drawable.ic_icon_banned_tip_view);
            int iconWH = UtilsRegistry.valueConverter.toPixels(14f);
            iconBannedTip.setBounds(0, 0, iconWH, iconWH);
            CenteredImageSpan imageSpan = new CenteredImageSpan(iconBannedTip);
            spanBuilder.append("[img]");
            spanBuilder.setSpan(imageSpan, 0, spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBuilder.append(" ");
        }
        // contentText is appended as it stands; setContentText takes a non-null string, so it is
        // expected to be set before refresh().
        spanBuilder.append(contentText);
        contentView.setText(spanBuilder);

        Drawable actionIcon;
        // Modes 1 and 2 pick the close or more icon, sized 11 by 11 and 6 by 11 before pixel
        // conversion; any other value, 0 included, hides the action view.
        switch (iconMode) {
            case 1: {
                actionIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_close_banned_tip_view);
                ValueConverter valueConverter = UtilsRegistry.valueConverter;
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be
                // set here or the icon has no size.
                actionIcon.setBounds(0, 0, valueConverter.toPixels(11f), valueConverter.toPixels(11f));
            }
            actionView.setVisibility(VISIBLE);
            break;
            case 2: {
                actionIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_more_banned_tip_view);
                ValueConverter valueConverter = UtilsRegistry.valueConverter;
                actionIcon.setBounds(0, 0, valueConverter.toPixels(6f), valueConverter.toPixels(11f));
            }
            actionView.setVisibility(VISIBLE);
            break;
            case 0:
            default:
                actionIcon = null;
                actionView.setVisibility(GONE);
                break;
        }

        // Only a visible action gets its icon, text and listener; in mode 0 any earlier text and
        // listener stay on the hidden view.
        if (actionIcon != null) {
            actionView.setCompoundDrawables(null, null, actionIcon, null);
            actionView.setText(actionText);
            actionView.setOnClickListener(actionClickListener);
        }
    }

    /**
     * The setters only store the value and return this for chaining; call refresh() to show the
     * change.
     */
    public BannedTipView2 setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    public BannedTipView2 setIconMode(int iconMode) {
        this.iconMode = iconMode;
        return this;
    }

    public BannedTipView2 setContentText(@NonNull String contentText) {
        this.contentText = contentText;
        return this;
    }

}
