/*
 * Supplies a bubble that shows one line of text. setText stores the string as a SpannedString, and
 * bindViews, called from createView, finds the tv_text view and shows the stored text. The text is
 * only applied in bindViews, so setText must come before createView; after that, getTextView gives
 * the view for direct changes.
 */
package com.ralsavex.uilib.bubble.content;

import android.text.Spanned;
import android.text.SpannedString;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;

/**
 * 文本内容提供者
 *
 */
public class TextContentProvider extends ContentProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView textView;
    private Spanned text;

    @Override
    public int getLayoutId() {
        return R.layout.bubble_simple_text;
    }

    @Override
    public void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36895, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        textView = view.findViewById(R.id.tv_text);
        textView.setText(text);
    }

    /**
     * Returns null until bindViews has run.
     */
    public TextView getTextView() {
        return textView;
    }

    /**
     * 设置文本内容
     *
     * @param text 文本
     */
    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 36894, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.text = new SpannedString(text);
    }
}
