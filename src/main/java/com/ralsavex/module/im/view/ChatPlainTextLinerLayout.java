/*
 * Deprecated LinearLayout that limits the width of its tv_message_content TextView so a chat
 * bubble does not span the full row. onMeasure lifts the text view's max width and measures once.
 * It then asks calcRemainWidth for the room left after padding, margins, the other visible
 * children and two chat dimensions. When the text view is wider than that room, the room becomes
 * its max width and a second measure pass runs; otherwise the first pass stands.
 */
package com.ralsavex.module.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.uilib.common.ZZLinearLayout;

import com.ralsavex.hunter.R;
import app.common.util.ServiceLocator;

/**
 * It is used for preventing the bubble stretch to full screen width.
 * <p>
 * we need to set the maxWidth dynamically.
 */
@Deprecated
public class ChatPlainTextLinerLayout extends ZZLinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ChatPlainTextLinerLayout(Context context) {
        super(context);
    }

    public ChatPlainTextLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns 0 for a null child or for one whose layout params carry no margins.
     */
    private int getHorizontalMargins(View child) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 25938, new Class[]{View.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (child == null || !(child.getLayoutParams() instanceof MarginLayoutParams)) {
            return 0;
        }
        MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
        return layoutParams.leftMargin + layoutParams.rightMargin;
    }

    private int calcRemainWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25937, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Worked example: measured width 1000, padding 20+20, text view margins 16, and one
        // visible avatar child 100 wide with margins 10 give a desired width of 166. With
        // dimensions 12 and 80, the room is 1000 - 166 - 12 - 80 = 742.
        int desiredWidth = 0;
        TextView textView = null;
        desiredWidth += getPaddingLeft() + getPaddingRight();
        Logger.logf("ChatPlainText Parent %d", desiredWidth);
        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            if (view != null) {
                if (view.getId() == R.id.tv_message_content && view instanceof TextView) {
                    // find the text view
                    textView = (TextView) view;
                    desiredWidth += getHorizontalMargins(view);
                    // ignore text width
                    Logger.logf("ChatPlainText TextView %d %d", view.getMeasuredWidth(), getHorizontalMargins(view));
                    continue;
                }

                Logger.logf("ChatPlainText Child %d %d", view.getMeasuredWidth(), getHorizontalMargins(view));

                // GONE children take no space; INVISIBLE ones still count.
                if (View.GONE != view.getVisibility()) {
                    desiredWidth += view.getMeasuredWidth() + getHorizontalMargins(view);
                }
            }
        }

        int remainWidth = 0;
        if (textView != null) {
            // getDimension returns floats, so the whole difference is computed in float and
            // truncated once by the cast.
            remainWidth = (int) (getMeasuredWidth() - desiredWidth - ServiceLocator.resources().getDimension(R.dimen.chat_margin_between_icon_and_msg) - ServiceLocator.resources().getDimension(R.dimen.chat_user_icon_size));
            Logger.logf("ChatPlainText calc tmp=%d targetView.width=%d", remainWidth, textView.getMeasuredWidth());
            // A text view that already fits gives 0, which onMeasure reads as no cap needed; for
            // example, a width of 700 against 742.
            if (textView.getMeasuredWidth() <= remainWidth) {
                remainWidth = 0;
            }
        }
        Logger.logf("ChatPlainText calc remainWidth=%s", remainWidth);
        return remainWidth;
    }

    /**
     * Returns the first child with the tv_message_content id that is a TextView, or null when none
     * matches.
     */
    private TextView getTextView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25936, new Class[0], TextView.class);
        if (proxyResult.isSupported) {
            return (TextView) proxyResult.result;
        }
        //get the text view object
        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            // find the text view
            if (view != null && view.getId() == R.id.tv_message_content && view instanceof TextView) {
                return (TextView) view;
            }
        }
        return null;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 25935, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // reset the max width of text view.
        TextView textView = getTextView();

        if (textView != null) {
            Logger.logf("ChatPlain onMeasureBefore %s %s", textView.getText(), textView.getMaxWidth());

            // Without this reset, a cap left from an earlier pass would limit this measurement,
            // and calcRemainWidth would compare against the capped width instead of the natural
            // one.
            textView.setMaxWidth(Integer.MAX_VALUE);
        }
        // measure the children with the unrestricted text view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // set the remain width to the max width of text view, and recalculate the layout size.
        if (textView != null) {
            int remainWidth = calcRemainWidth();

            // A result of 0 or less, including room made negative by wide siblings, leaves the
            // text view uncapped and skips the second pass.
            if (remainWidth > 0) {
                textView.setMaxWidth(remainWidth);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            Logger.logf("ChatPlain onMeasureAfter %s %s", textView.getText(), remainWidth);
        }
    }
}
