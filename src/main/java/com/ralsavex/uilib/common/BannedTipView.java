/*
 * Shows a banner with a tip message and an optional icon on the right. initViews, run from every
 * constructor, creates the message TextView and the icon ImageView in code, styles them and calls
 * setOperationType(0). setOperationType stores the type and updateLayout sets the message margins
 * and shows or hides the matching icon. Text comes from setTipText, which can put an inline icon
 * in front, or from setBannedTipSpan, which makes clickable spans respond; taps on the right icon
 * go to the OperationListener.
 */
package com.ralsavex.uilib.common;

import com.ralsavex.hunter.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import app.text.span.CenteredImageSpan;
import app.util2.UtilsRegistry;

/**
 * 被禁言、被禁发等提示组件
 *
 */

@NBSInstrumented
@Deprecated
public class BannedTipView extends FrameLayout implements View.OnClickListener{

    /**
     * When PatchProxy.proxy reports a call as supported, the method body is skipped; the methods
     * below use this guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 图标和文字间隔
    private static final int horizontalPadding = UtilsRegistry.valueConverter.toPixels(12.0F);

    // 文字上下边距
    private static final int verticalPadding =  UtilsRegistry.valueConverter.toPixels(9.0F);;

    // 右侧图标间隔
    private static final int rightMargin = UtilsRegistry.valueConverter.toPixels(33.0F);

    private TextView messageView;

    /**
     * Used both as the message text size and as the side length of the inline icon in setTipText.
     */
    private final int textSize = UtilsRegistry.valueConverter.toPixels(14.0F);

    private ImageView iconView;

    /**
     * Null until set; icon taps then do nothing.
     */
    private OperationListener operationListener;

    /**
     * 0 hides the icon, 1 shows the close icon, 2 the arrow icon; any other value leaves the
     * layout as it was.
     */
    private int operationType; // 右侧图标类型

    /**
     * Called when the right icon is tapped.
     */
    public interface OperationListener {
        void onOperate();
    }

    public BannedTipView(@NonNull Context context) {
        this(context, null);
    }

    public BannedTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannedTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化布局操作
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(UtilsRegistry.resourceProvider.getColor(R.color.colorViewBgBanned));
        messageView = new TextView(getContext());
        // The message is added first, so the icon added later is drawn on top of it in the
        // FrameLayout.
        addView(messageView);
        LayoutParams messageViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The larger right margin leaves room for the icon.
        messageViewParams.setMargins(horizontalPadding, verticalPadding, rightMargin, verticalPadding);
        messageView.setLayoutParams(messageViewParams);
        // Without font padding the vertical margins alone set the spacing around the text.
        messageView.setIncludeFontPadding(false);
        messageView.setTextColor(UtilsRegistry.resourceProvider.getColor(R.color.colorTextBanned));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UtilsRegistry.valueConverter.toPixels(14.0F));
        messageView.setGravity(Gravity.START);
        iconView = new ImageView(getContext());
        addView(iconView);
        // Side padding widens the icon's tap area and spaces it from the text and edge.
        iconView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        LayoutParams iconViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconViewParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        iconView.setLayoutParams(iconViewParams);
        iconView.setOnClickListener(this);
        // Starts with no icon, which narrows the message's right margin to horizontalPadding.
        setOperationType(0);
    }

    /**
     * 更新图标宽高
     */
    private void updateLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36913, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // New params each time replace those set in initViews.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        Drawable drawable;

        switch (operationType) {
            case 0:
                // With no icon the margins are equal on both sides.
                params.setMargins(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                messageView.setLayoutParams(params);
                iconView.setVisibility(View.GONE);
                break;
            case 1:
                params.setMargins(horizontalPadding, verticalPadding, rightMargin, verticalPadding);
                messageView.setLayoutParams(params);
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_bannedtip_close);
                iconView.setImageDrawable(drawable);
                iconView.setVisibility(View.VISIBLE);
                break;
            case 2:
                params.setMargins(horizontalPadding, verticalPadding, rightMargin, verticalPadding);
                messageView.setLayoutParams(params);
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_bannedtip_arrow);
                iconView.setImageDrawable(drawable);
                iconView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置提示文字
     */
    public void setTipText(boolean isExposed, String text) {
        if (PatchProxy.proxy(new Object[]{new Byte(isExposed ? (byte) 1 : (byte) 0), text}, this, changeQuickRedirect, false, 36910, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Built fresh on each call, so it replaces any earlier text.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // 被禁止曝光单独显示icon
        if (isExposed) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.alert_banned);
            drawable.setBounds(0, 0, textSize, textSize);
            CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
            // The span covers all five placeholder characters, so the drawable is drawn in their
            // place.
            spannable.append("[img]");
            spannable.setSpan(imageSpan, 0, "[img]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The space separates the icon from the message.
            spannable.append(" ");
        }
        spannable.append(text);
        messageView.setText(spannable);
    }

    @Override
    public void onClick(View v) {
        // Enter and exit calls are paired, so exit also runs on the early return.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36917, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Only taps on the icon reach the listener, and only when one is set.
        if (v.getId() == iconView.getId() && operationListener != null) {
            operationListener.onOperate();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 设置右侧图标点击监听
     */
    public void setBannedOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * 动态设置span文字
     */
    public void setBannedTipSpan(SpannableString bannedSpan) {
        if (PatchProxy.proxy(new Object[]{bannedSpan}, this, changeQuickRedirect, false, 36911, new Class[]{SpannableString.class}, Void.TYPE).isSupported) {
            return;
        }
        messageView.setText(bannedSpan);
        // Highlight color 0 is transparent, so tapped spans get no highlight background;
        // LinkMovementMethod makes clickable spans respond to taps.
        messageView.setHighlightColor(0);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置右侧图标类型
     *
     * @param operationType 0 无图标 ； 1 取消图标；2 更多图标
     */
    public void setOperationType(int operationType) {
        if (PatchProxy.proxy(new Object[]{new Integer(operationType)}, this, changeQuickRedirect, false, 36912, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The type is stored before updateLayout, which reads it.
        this.operationType = operationType;
        updateLayout();
    }
}
