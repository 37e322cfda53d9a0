/*
 * A FrameLayout that inflates the progress_textview layout into itself and keeps its progress bar
 * and text view. setProgress and setText pass their values straight to those two children. Each
 * constructor calls initView, so the children are found before any setter can run.
 */
package com.ralsavex.uilib.common;

import com.ralsavex.hunter.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProgressTextView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ZZProgressBar progressBar;
    private ZZTextView textView;

    public ProgressTextView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public ProgressTextView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    public ProgressTextView(@NonNull Context context, @Nullable AttributeSet attributeSet, @AttrRes int i) {
        super(context, attributeSet, i);
        initView(context, attributeSet);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        if (!PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 37129, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            // Passing this as the root attaches the inflated children directly to this layout.
            View.inflate(context, R.layout.progress_textview, this);
            // The casts assume the layout declares these ids as ZZProgressBar and ZZTextView. A
            // different type throws ClassCastException, and a missing id leaves the field null, so
            // the setters then fail.
            this.progressBar = (ZZProgressBar) findViewById(R.id.progress_bar);
            this.textView = (ZZTextView) findViewById(R.id.tv_watch_origin);
        }
    }

    public void setProgress(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 37130, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.progressBar.setProgress(i);
        }
    }

    public void setText(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 37131, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.textView.setText(str);
        }
    }
}
