/*
 * A horizontal, vertically centred strip that shows an icon and a title, filled through the nested
 * AppendageBuilder. Callers set a title and an image URI on the builder, then call bindTo with a
 * layout. bindTo decides visibility and, only when the title is non-empty, hands itself to the
 * private bindAppendage. bindAppendage applies the background, the padding and both values. The
 * padding sizes are converted from dp once in the constructor and reused on every bind.
 */
package com.ralsavex.shortvideo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.common.util.ServiceLocator;

public class ShortVideoSmallAppendageLayout extends ZZLinearLayout {

    /**
     * PatchProxy
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Padding in pixels from 8 dp and 3 dp, computed once so that each bind reuses the same
     * values.
     */
    private int paddingHorizontal;
    private int paddingVertical;
    private ZZSimpleDraweeView icon;
    private ZZTextView title;

    public ShortVideoSmallAppendageLayout(Context context) {
        this(context, null);
    }

    public ShortVideoSmallAppendageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        // Inflates the appendage layout into this view, so that the small_icon and small_title
        // lookups below find its children.
        inflate(getContext(), R.layout.layout_short_video_small_appendage, this);
        paddingHorizontal = ServiceLocator.dimension().dp2px(8.0F);
        paddingVertical = ServiceLocator.dimension().dp2px(3.0F);
        icon = findViewById(R.id.small_icon);
        title = findViewById(R.id.small_title);
    }

    private void bindAppendage(AppendageBuilder appendage) {
        if (PatchProxy.proxy(new Object[]{appendage}, this, changeQuickRedirect, false, 36097, new Class[]{AppendageBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        setBackgroundResource(R.drawable.bg_short_video_small_appendage);
        // Right padding is zero; only the left and vertical sides use the dp values.
        setPadding(paddingHorizontal, paddingVertical, 0, paddingVertical);
        title.setVisibility(VISIBLE);
        title.setText(appendage.title);
        icon.setVisibility(VISIBLE);
        icon.setImageURI(appendage.imageUri);
    }

    public static class AppendageBuilder {
        /**
         * PatchProxy
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String title;
        private String imageUri;

        public AppendageBuilder setImageUri(String imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public AppendageBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 绑定到控件
         *
         * @param layout 控件
         * @return 是否绑定成功
         */
        public boolean bindTo(ShortVideoSmallAppendageLayout layout) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 36099, new Class[]{ShortVideoSmallAppendageLayout.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // A null or empty title hides the whole layout and reports failure, so the strip is
            // never shown without a title.
            if (TextUtils.isEmpty(this.title)) {
                //明确必填的title
                layout.setVisibility(GONE);
                return false;
            }
            // Binding runs before the layout is made visible, so a layout hidden by an earlier
            // failed bind becomes visible again here with fresh content.
            layout.bindAppendage(this);
            layout.setVisibility(VISIBLE);
            return true;
        }
    }
}
