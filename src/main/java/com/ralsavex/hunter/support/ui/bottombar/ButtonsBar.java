/*
 * Builds a bottom bar in code as a vertical stack: a thin separator line at child index 0 and a
 * white horizontal container at index 1. setButtons depends on that order, because it looks up
 * child 1, clears it, and fills it with equally weighted buttons. setLayoutParams overrides any
 * size a caller gives, so the bar always spans the parent's width at a height of 50dp.
 */
package com.ralsavex.hunter.support.ui.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ralsavex.hunter.R;

import util.core.module.base.UtilFacade;

public class ButtonsBar extends LinearLayout {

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

    private void initLayout() {
        setOrientation(VERTICAL);
        View lineView = new View(getContext());
        lineView.setBackgroundColor(UtilFacade.resource().getColor(R.color.colorViewLineSeparator));
        // The separator runs the full width at 0.5dp tall.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) UtilFacade.dimens()
                .dp2px(0.5f));
        addView(lineView, layoutParams);

        LinearLayout container = new LinearLayout(getContext());
        int leftRightPadding = (int) UtilFacade.resource().getDimension(R.dimen.buttons_bar_padding_left_right);
        int topBottomPadding = (int) UtilFacade.resource().getDimension(R.dimen.buttons_bar_padding_top_bottom);
        container.setPadding(leftRightPadding, topBottomPadding, leftRightPadding,
                topBottomPadding);
        container.setBackgroundColor(UtilFacade.resource().getColor(R.color.colorViewBgWhite));
        container.setOrientation(HORIZONTAL);
        // In the vertical parent, MATCH_PARENT height gives the container the rest of the bar's
        // height below the line.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(container, layoutParams);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // The caller's params are applied first and then overwritten in place, so the bar ignores
        // any requested size, and the caller's own params object ends up holding these values.
        if (getLayoutParams() != null) {
            getLayoutParams().width = LayoutParams.MATCH_PARENT;
            getLayoutParams().height = (int) UtilFacade.dimens().dp2px(50f);
        }
    }

    public void setButtons(ButtonItem... buttons) {
        LinearLayout container = null;
        // The button container is expected at index 1, as initLayout built it; if that child is
        // missing or not a LinearLayout, the method returns and nothing changes.
        if (getChildCount() >= 2) {
            View containerChild = getChildAt(1);
            if (containerChild instanceof LinearLayout) {
                container = (LinearLayout) containerChild;
                // Old buttons are removed before the null check, so passing a null array still
                // leaves the bar empty.
                container.removeAllViews();
            }
        }
        if (container == null || buttons == null) {
            return;
        }

        for (int i = 0, length = buttons.length; i < length; i++) {
            // A null entry is skipped but still uses up its index, so for setButtons(null, a, b)
            // button a at index 1 still gets the 15dp left margin.
            if (buttons[i] == null) {
                continue;
            }
            // The style value is passed as the defStyleAttr argument, so it must be a theme
            // attribute reference, not a style resource.
            Button button = new Button(getContext(), null, buttons[i].style);
            button.setAllCaps(false);
            button.setOnClickListener(buttons[i].listener);

            // Zero width with weight 1 splits the container's width evenly: three buttons each get
            // a third of the space left after padding and margins.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            // Every button after the first gets a 15dp gap on its left, so there is no gap before
            // the first button.
            if (i > 0 && i < length) {
                layoutParams.leftMargin = (int) UtilFacade.dimens().dp2px(15f);
            }
            container.addView(button, layoutParams);
        }
    }

    /**
     * Holds the attribute and click listener that setButtons reads when it creates each Button; a
     * null listener leaves that button with no click handler.
     */
    public static class ButtonItem {
        public int style;
        public View.OnClickListener listener;
    }
}
