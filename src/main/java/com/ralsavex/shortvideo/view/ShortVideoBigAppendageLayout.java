/*
 * Shows a card with an image, titles and a tip text in one of two styles, plus a close icon in its
 * top-right corner. Callers build an AppendageData with chained setters and call bindTo, which
 * passes it to bindData. bindData hides the card when there is no image URL or the style is
 * neither 0 nor 1; otherwise bindStyleZero or bindStyleOne fills the views. A title comes from its
 * plain string when that is set, or else from a list of coloured segments built by setSpannedText.
 * Taps on the card or the close icon are told apart by String tags and passed to an
 * AppendageClickListener, a card tap carrying the action fields of the data last bound.
 */
package com.ralsavex.shortvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.detail.vo.AppendageTitleVo;
import com.ralsavex.shortvideo.image.ShortVideoConfig;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;

import java.util.List;

@NBSInstrumented
public class ShortVideoBigAppendageLayout extends FrameLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The close and content tags are compared in onClick to route a tap.
     */
    public final String closeTag = "close";
    public final String contentTag = "content";
    private TextView bigTitleView;

    private TextView subTitleView;

    private TextView contentView;

    private ZZSimpleDraweeView imageView;

    private AppendageClickListener clickListener;

    /**
     * Close icon size in pixels from 20dp; createCloseButton reads it during construction.
     */
    public int iconSize = ServiceLocator.dimension().dp2px(20f);

    /**
     * Last bound data; the bind methods read it for display and onClick reads it for the action
     * fields.
     */
    private AppendageData appendageData;

    public ShortVideoBigAppendageLayout(@NonNull Context context) {
        this(context, null);
    }

    public ShortVideoBigAppendageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortVideoBigAppendageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this layout as root, inflate attaches the layout file and returns this layout
        // itself, so the content tag and click listener go on the whole card.
        final View view = inflate(getContext(), R.layout.layout_short_video_big_appendage, this);
        view.setTag(contentTag);
        view.setOnClickListener(this);
        // Added after the inflated content so the close icon is drawn on top and takes its own
        // clicks.
        addView(createCloseButton());

        bigTitleView = findViewById(R.id.big_title);
        subTitleView = findViewById(R.id.sub_title);
        contentView = findViewById(R.id.content);
        imageView = findViewById(R.id.image_info);
    }

    private ZZImageView createCloseButton() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36089, new Class[0], ZZImageView.class);
        if (result.isSupported) {
            return (ZZImageView) result.result;
        }
        ZZImageView view = new ZZImageView(getContext());
        view.setOnClickListener(this);
        view.setTag(closeTag);
        view.setImageResource(R.drawable.icon_switch_short_video_appendage);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        // TOP | RIGHT pins the icon to the card's top-right corner.
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        view.setLayoutParams(layoutParams);
        return view;
    }

    private void bindData(AppendageData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 36090, new Class[]{AppendageData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the visibility checks, so a hidden card still holds the latest data.
        appendageData = data;
        // A null or empty image URL hides the whole card, whatever the style.
        if (TextUtils.isEmpty(data.imageUrl)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Style 0 shows title, subtitle, tip and a preview-size image; style 1 shows only a bold
        // title and a thumbnail-size image; any other value hides the card.
        switch (data.getStyle()) {
            case 0:
                bindStyleZero();
                break;
            case 1:
                bindStyleOne();
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }

    private void bindStyleZero() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A plain title takes priority over titleVos; when both are empty, setSpannedText sets the
        // title view to GONE.
        if (!TextUtils.isEmpty(appendageData.title)) {
            bigTitleView.setVisibility(View.VISIBLE);
            bigTitleView.setText(appendageData.title);
            bigTitleView.setTextColor(ServiceLocator.resources().getColor(R.color.colorTextSub));
        } else {
            setSpannedText(bigTitleView, appendageData.titleVos, ServiceLocator.resources().getColor(R.color.colorTextSub));
        }
        // Resets the typeface because bindStyleOne sets bold on the same view and a card can be
        // bound again.
        bigTitleView.setTypeface(null, Typeface.NORMAL);
        if (!TextUtils.isEmpty(appendageData.subTitle)) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setTextColor(ServiceLocator.resources().getColor(R.color.colorTextFirst));
            subTitleView.setText(appendageData.subTitle);
        } else if (!ServiceLocator.list().isEmpty(appendageData.subTitleVos)) {
            setSpannedText(subTitleView, appendageData.subTitleVos, ServiceLocator.resources().getColor(R.color.colorTextFirst));
        } else {
            subTitleView.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(appendageData.tipText)) {
            // INVISIBLE keeps the tip's space in the layout when there is no tip text.
            contentView.setVisibility(View.INVISIBLE);
        } else {
            contentView.setText(appendageData.tipText);
            contentView.setVisibility(View.VISIBLE);
        }
        // Style 0 asks for the image resized to maxPreviewWidth, while style 1 uses
        // thumbnailWidth.
        imageView.setImageURI(FrescoImageUtils.resizeUrl(appendageData.imageUrl, ShortVideoConfig.maxPreviewWidth));
    }

    private void bindStyleOne() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(appendageData.title)) {
            bigTitleView.setVisibility(View.VISIBLE);
            bigTitleView.setText(appendageData.title);
            bigTitleView.setTextColor(ServiceLocator.resources().getColor(R.color.colorTextSub));
        } else {
            setSpannedText(bigTitleView, appendageData.titleVos, ServiceLocator.resources().getColor(R.color.colorTextSub));
        }

        bigTitleView.setTypeface(null, Typeface.BOLD);
        // GONE removes the subtitle and tip from layout entirely in style 1.
        subTitleView.setVisibility(GONE);
        contentView.setVisibility(GONE);
        imageView.setImageURI(FrescoImageUtils.resizeUrl(appendageData.imageUrl, ShortVideoConfig.thumbnailWidth));
    }

    private void setSpannedText(TextView textView, List<AppendageTitleVo> titleVos, @ColorInt int normalColor) {
        if (PatchProxy.proxy(new Object[]{textView, titleVos, new Integer(normalColor)}, this, changeQuickRedirect, false, 36093, new Class[]{TextView.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list hides the view and leaves its old text in place.
        if (ServiceLocator.list().isEmpty(titleVos)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (AppendageTitleVo appendageTitleVo : titleVos) {
            // Null entries and empty texts are skipped, so no zero-length spans are made.
            if (appendageTitleVo == null || TextUtils.isEmpty(appendageTitleVo.text)) continue;
            String text = appendageTitleVo.text;
            // The segment's start is taken before appending; segments "ab" then "cde" get spans
            // 0..2 and 2..5.
            int start = builder.length();
            ForegroundColorSpan span;
            try {
                // If Color.parseColor throws, for an unrecognised or missing colour string, the
                // segment falls back to normalColor.
                span = new ForegroundColorSpan(Color.parseColor(appendageTitleVo.textColor));
            } catch (Exception e) {
                span = new ForegroundColorSpan(normalColor);
            }

            builder.append(text);
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of a segment
            // does not take its colour.
            builder.setSpan(span,
                    start, start + text.length(), 33);
        }
        // If every entry was skipped, the view stays visible with empty text.
        textView.setText(builder);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36094, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Taps from views without a String tag are ignored.
        if (!(v.getTag() instanceof String)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The close tap hands this layout to the listener, so the caller can hide or remove it.
        if (closeTag.equals(v.getTag())) {
            if (clickListener != null) {
                clickListener.onCloseClick(this);
            }
        } else if (contentTag.equals(v.getTag())) {
            if (clickListener != null) {
                // The action fields come from the data stored by the last bindData call.
                clickListener.onContentClick(this, appendageData.actionId, appendageData.actionParam, appendageData.actionUrl);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setShortVideoAppendageClick(AppendageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Chainable holder for the card's content; its fields are private but read directly by the
     * outer class's bind and click code.
     */
    public static class AppendageData {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String title;
        private List<AppendageTitleVo> titleVos;
        private String subTitle;
        private List<AppendageTitleVo> subTitleVos;
        private String tipText;
        private String actionUrl;
        private String imageUrl;
        private String actionId;
        private String actionParam;

        /**
         * 样式类型
         */
        private int style = 0;

        public int getStyle() {
            return style;
        }

        public AppendageData setActionParam(String actionParam) {
            this.actionParam = actionParam;
            return this;
        }

        public AppendageData setTitle(String title) {
            this.title = title;
            return this;
        }

        public AppendageData setTitleVos(List<AppendageTitleVo> titleVos) {
            this.titleVos = titleVos;
            return this;
        }

        public AppendageData setActionId(String actionId) {
            this.actionId = actionId;
            return this;
        }

        public AppendageData setTipText(String tipText) {
            this.tipText = tipText;
            return this;
        }

        public AppendageData setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
            return this;
        }

        public AppendageData setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * Only styles 0 and 1 render; bindData hides the card for any other value.
         */
        public AppendageData setStyle(int style) {
            this.style = style;
            return this;
        }

        public AppendageData setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public AppendageData setSubTitleVos(List<AppendageTitleVo> subTitleVos) {
            this.subTitleVos = subTitleVos;
            return this;
        }

        public void bindTo(ShortVideoBigAppendageLayout appendageLayout) {
            if (PatchProxy.proxy(new Object[]{appendageLayout}, this, changeQuickRedirect, false, 36096, new Class[]{ShortVideoBigAppendageLayout.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null layout is ignored, so nothing is bound.
            if (appendageLayout == null) return;
            appendageLayout.bindData(this);
        }
    }


    /**
     * onCloseClick reports a tap on the close icon; onContentClick reports a tap anywhere else on
     * the card, with the bound action fields.
     */
    public interface AppendageClickListener {
        void onCloseClick(View v);

        void onContentClick(View v, String actionId, String actionParam, String actionUrl);
    }
}
