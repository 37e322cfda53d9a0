/*
 * Applies a line limit to the flexbox after layout instead of through the base class. The limit is
 * kept in maxLines while the base is told there is none, so it lays out every line.
 * getFlexLinesInternal then drops the lines past the limit and hides the children that filled
 * them.
 */
package com.ralsavex.uilib.flexboxlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FlexBoxLayoutMaxLines extends FlexboxLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Line limit applied by getFlexLinesInternal; zero or a negative value means no lines are
     * trimmed.
     */
    private int maxLines = -1;

    public FlexBoxLayoutMaxLines(Context context) {
        this(context, null);
    }

    public FlexBoxLayoutMaxLines(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexBoxLayoutMaxLines(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Moves any limit the base read from the attributes into maxLines, then clears the base's
        // own limit so it lays out every line.
        int maxLine = super.getMaxLine();
        setMaxLine(maxLine);
        super.setMaxLine(-1);
    }

    @Override
    public List<FlexLine> getFlexLinesInternal() {
        // When the installed patch redirect supports this call, its result is returned in place of
        // the body below; the same guard opens the other patched methods here.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37870, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<FlexLine> flexLines = super.getFlexLinesInternal();
        int totalChildCount = getChildCount();
        if (totalChildCount <= 0) {
            return flexLines;
        }
        if (flexLines.size() == 0) {
            return flexLines;
        }
        try {
            int lineCount = flexLines.size();
            // Trimming runs only when a positive limit is exceeded. Example: lines of 4, 4 and 2
            // items with maxLines 2 give omittedItemCount 2.
            if (maxLines > 0 && lineCount > maxLines) {

                List<FlexLine> omittedLines = flexLines.subList(maxLines, lineCount);
                int omittedItemCount = 0;
                for (FlexLine flexLine : omittedLines) {
                    if (flexLine != null) {
                        omittedItemCount += flexLine.getItemCount();
                    }
                }
                // Clearing the subList view removes those lines from flexLines itself.
                omittedLines.clear();
                // Goes from the last child to the first, so the last omittedItemCount children
                // become GONE; every other child is set VISIBLE, even one hidden elsewhere.
                for (int i = totalChildCount - 1; i >= 0; i--) {
                    View view = getChildAt(i);
                    if (omittedItemCount > 0) {
                        view.setVisibility(GONE);
                        omittedItemCount--;
                    } else {
                        view.setVisibility(VISIBLE);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return flexLines;
    }

    @Override
    @Deprecated
    public int getMaxLine() {
        // Reports no limit, so the base layout code never stops at a line count; callers that need
        // the real limit use getMaxLines.
        return -1;
    }

    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void setMaxLine(int maxLine) {
        // Only stores the limit and requests no layout, so it takes effect at the next
        // getFlexLinesInternal call.
        this.maxLines = maxLine;

    }
}
