/*
 * Bottom bar holding a row of equally wide buttons under a thin separator line. initLayout builds
 * two fixed children once: child 0 is the line and child 1 is the horizontal row. setButtons finds
 * the row by that index, clears it and fills it with one Button per ButtonBuilder. ButtonBuilder
 * gathers text, a click listener and a strong or weak style, and createButton turns them into a
 * styled Button. setLayoutParams forces full width and a fixed height whenever params are applied.
 */
package com.ralsavex.uilib.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

import app.lib.util.AppHolder;

/**
 * 弱强按钮
 *
 */
public class ButtonsBar extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ButtonsBar(Context context) {
        this(context, null);
    }

    public ButtonsBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonsBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout();
    }

    /**
     * Edits the params object just stored, so any width or height from XML or the caller is
     * replaced by MATCH_PARENT and 50 converted by DensityUtil.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 36873, new Class[]{ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setLayoutParams(params);

        //需要设置父类
        if (getLayoutParams() != null) {
            getLayoutParams().width = LayoutParams.MATCH_PARENT;
            getLayoutParams().height = AppHolder.DensityUtil.toPixels(50);
        }
    }

    private void initLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Vertical, so the line sits above the button row. setButtons depends on the row being the
        // second child.
        setOrientation(VERTICAL);

        //线
        View view = new View(getContext());
        view.setBackgroundColor(AppHolder.AppContextHolder.getColor(R.color.colorViewLineSeparator));
        // Hairline 0.5 high after DensityUtil conversion, spanning the full width.
        LinearLayout.LayoutParams lineLp = new LayoutParams(LayoutParams.MATCH_PARENT, AppHolder.DensityUtil.toPixels(0.5f));
        addView(view, lineLp);

        //内容
        LinearLayout root = new LinearLayout(getContext());
        int pl = (int) AppHolder.AppContextHolder.getDimension(R.dimen.buttons_bar_padding_left_right);
        int pt = (int) AppHolder.AppContextHolder.getDimension(R.dimen.buttons_bar_padding_top_bottom);
        root.setPadding(pl, pt, pl, pt);
        root.setBackgroundColor(AppHolder.AppContextHolder.getColor(R.color.colorViewBgWhite));
        root.setOrientation(HORIZONTAL);
        // The row fills the rest of the bar's height; its padding comes from dimension resources.
        LinearLayout.LayoutParams bgLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(root, bgLp);
    }

    public void setButtons(ButtonBuilder... builders) {
        if (PatchProxy.proxy(new Object[]{builders}, this, changeQuickRedirect, false, 36874, new Class[]{ButtonBuilder[].class}, Void.TYPE).isSupported) {
            return;
        }

        // The row is cleared before builders is checked, so setButtons(null) or a call with no
        // builders leaves the row empty.
        LinearLayout root = null;
        if (getChildCount() >= 2) {
            View view = getChildAt(1);
            if (view instanceof LinearLayout) {
                root = (LinearLayout) view;
                root.removeAllViews();
            }
        }
        // If the second child is missing or is not a LinearLayout, nothing changes.
        if (root == null) {
            return;
        }

        if (builders == null) {
            return;
        }

        int index = 0;
        for (ButtonBuilder builder : builders) {
            // Null builders are skipped and take no slot in the row.
            if (builder == null) {
                continue;
            }

            // createButton makes a new Button on each call, so the same builder can be passed
            // again for another button.
            Button button = builder.createButton(getContext());

            // Width 0 with weight 1 splits the row evenly, e.g. three buttons each get a third of
            // the space left after padding and margins.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            // Only buttons after the first get a left margin. index counts added buttons, so a
            // skipped null at the front adds no leading gap.
            if (index != 0) {
                lp.leftMargin = (int) AppHolder.AppContextHolder.getDimension(R.dimen.buttons_bar_button_margin);
            }

            root.addView(button, lp);
            index++;
        }
    }

    /**
     * Fluent builder: each setter returns this so calls can chain. createButton is
     * package-private, so only this package turns a builder into a view.
     */
    public static class ButtonBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String text;
        private Spanned spannedText;
        /**
         * Stays true in the shown code. It picks the enabled text colors and the Button's enabled
         * state.
         */
        private boolean enabled = true;
        private boolean strong;
        private View.OnClickListener clickListener;

        Button createButton(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36875, new Class[]{Context.class}, Button.class);
            if (result.isSupported) {
                return (Button) result.result;
            }

            Button button = new Button(context);

            // When both texts are set, the spanned text wins because it is applied last. setText
            // clears it so the plain string applies.
            if (text != null) {
                button.setText(text);
            }
            if (spannedText != null) {
                button.setText(spannedText);
            }
            if (clickListener != null) {
                button.setOnClickListener(clickListener);
            }

            // Strong buttons use the strong drawable with white text, or translucent white when
            // disabled. Weak buttons use the weak drawable and theme text colors.
            if (strong) {
                button.setBackgroundResource(R.drawable.btn_strong_style);
                button.setTextColor(Color.parseColor(enabled ? "#FFFFFF" : "#33FFFFFF"));
            } else {
                button.setBackgroundResource(R.drawable.btn_weak_style);
                button.setTextColor(AppHolder.AppContextHolder.getColor(enabled ? R.color.colorTextFirst : R.color.colorTextFirstOpacity20));
            }
            // Follows the same flag as the text color, so a button shown as disabled also ignores
            // clicks.
            button.setEnabled(enabled);


            // The float overload takes scaled pixels.
            button.setTextSize(14);

            // No font padding and zero padding keep the text centered in the fixed-height bar.
            button.setIncludeFontPadding(false);
            button.setPadding(0, 0, 0, 0);

            button.setGravity(Gravity.CENTER);

            return button;
        }

        public ButtonBuilder setText(String text) {
            this.text = text;
            this.spannedText = null;
            return this;
        }


        public ButtonBuilder setStrong(boolean strong) {
            this.strong = strong;
            return this;
        }

        public ButtonBuilder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

    }

}
