/*
 * Builds a horizontal banner row in code: a small tag label, a message that takes the leftover
 * width, and an action label on the right. The constructor chain calls setupViews once to create
 * the three TextViews, with colors read from resources and dp sizes converted to pixels through
 * UtilFacade. setTipType only records a code in tipType and returns the view so calls can be
 * chained; it does not change any child view.
 */
package com.ralsavex.hunter.support.ui.banned;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.hunter.R;

import util.core.module.base.UtilFacade;

public class BannedTipView extends LinearLayout {
    private TextView tagView;
    private TextView messageView;
    private TextView actionView;

    private int tipType;

    public BannedTipView(@NonNull Context context) {
        this(context, null);
    }

    public BannedTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors lead here, so setupViews runs exactly once per instance, after the
     * LinearLayout superclass is set up.
     */
    public BannedTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    private void setupViews() {
        setOrientation(HORIZONTAL);
        setBackgroundColor(UtilFacade.resource().getColor(R.color.colorViewBgBanned));
        // 13dp top and bottom and 16dp left and right are converted to pixels for the current
        // screen density.
        int padV = UtilFacade.dimens().dp2px(13f);
        int padH = UtilFacade.dimens().dp2px(16f);
        setPadding(padH, padV, padH, padV);
        tagView = new TextView(getContext());
        tagView.setBackgroundResource(R.drawable.support_bg_label_banned_tip_view);
        tagView.setIncludeFontPadding(false);
        tagView.setTextColor(UtilFacade.resource().getColor(R.color.colorTextBanned2));
        tagView.setPadding(UtilFacade.dimens().dp2px(5f), 0, UtilFacade.dimens().dp2px(5f), 0);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = UtilFacade.dimens().dp2px(6f);
        // CENTER gravity centers the tag vertically within the row's height.
        lp.gravity = Gravity.CENTER;
        addView(tagView, lp);

        messageView = new TextView(getContext());
        messageView.setIncludeFontPadding(false);
        messageView.setTextColor(UtilFacade.resource().getColor(R.color.colorTextBanned));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Adds 6dp of extra space between wrapped lines; the multiplier of 1 keeps the normal line
        // height.
        messageView.setLineSpacing(UtilFacade.dimens().dp2px(6f), 1);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 gives the message whatever width is left after the tag and action are measured,
        // or takes width from it when space runs short, so the action stays in view.
        lp.weight = 1;
        addView(messageView, lp);

        actionView = new TextView(getContext());
        actionView.setIncludeFontPadding(false);
        actionView.setTextColor(UtilFacade.resource().getColor(R.color.colorTextBanned2));
        actionView.setCompoundDrawablePadding(UtilFacade.dimens().dp2px(6f));
        actionView.setGravity(Gravity.CENTER_VERTICAL);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.leftMargin = UtilFacade.dimens().dp2px(12f);
        addView(actionView, lp);

        // New views start with tip code 0.
        setTipType(0);
    }

    /**
     * Stores the code and returns this; the child views are left as they are.
     */
    public BannedTipView setTipType(int code) {
        tipType = code;
        return this;
    }
}
