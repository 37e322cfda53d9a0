/*
 * Renders a titled block of keyword chips inside a FlexboxLayout, with a clear control that can be
 * hidden, and passes taps on to two listeners supplied by the caller. The constructors convert dp
 * sizes to pixels and then call initViews. initViews inflates the layout once and caches the
 * title, clear and keyword views that every other method uses, so those methods depend on
 * construction having finished. Callers set the title, show or hide the clear control, and pass
 * keyword lists to showKeywords, which rebuilds all chips on each call. Taps on the clear control
 * go to onClick, while each chip gets its own listener that hands back its KeywordVo.
 */
package com.ralsavex.hunter.bussiness.search.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.model.KeywordVo;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.module.coreutils.interf.ValueConverter;

import app.util2.UtilsRegistry;

import java.util.List;

@NBSInstrumented
public class SearchHotHistoryView extends LinearLayout implements View.OnClickListener {
    /**
     * Every guarded method here passes this to PatchProxy.proxy and returns early when the result
     * reports isSupported, which skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fired when the clear control is tapped; registered through setOnClickClearListener.
     */
    public interface ClearClickListener {
        void onClearClick();
    }

    /**
     * Fired with the KeywordVo behind a tapped chip; registered through setOnClickKeywordListener.
     */
    public interface KeywordClickListener {
        void onKeywordClick(KeywordVo keywordVo);
    }

    private ZZTextView titleView;
    private LinearLayout clearLayout;
    private FlexboxLayout keywordsLayout;

    /**
     * Left and right padding in pixels, applied to each keyword chip in showKeywords.
     */
    private int horizontalPadding;
    private int itemHeight;
    private int tagMargin;
    private int tagSpacing;

    /**
     * Both listeners may stay null, and each click path checks for null before calling them.
     */
    private ClearClickListener mClearListener;
    private KeywordClickListener mKeywordListener;

    public SearchHotHistoryView(Context context) {
        this(context, null);
    }

    public SearchHotHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The pixel sizes are computed before initViews runs, so they already exist when any chip is
     * built.
     */
    public SearchHotHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ValueConverter converter = UtilsRegistry.DensityUtil;
        horizontalPadding = converter.toPixels(12f);
        itemHeight = converter.toPixels(30f);
        tagMargin = converter.toPixels(15f);
        tagSpacing = converter.toPixels(6f);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8728, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // so the findViewById calls below search inside this view.
        LayoutInflater.from(getContext()).inflate(R.layout.rh, this, true);
        titleView = findViewById(R.id.title);
        clearLayout = findViewById(R.id.lr);
        // The clear control uses this class's own onClick, which chooses its action by view id.
        clearLayout.setOnClickListener(this);

        keywordsLayout = findViewById(R.id.bah);
        Drawable dividerDrawable = UtilsRegistry.ResourceUtils.getDrawable(R.drawable.te);
        keywordsLayout.setDividerDrawable(dividerDrawable);
        // SHOW_DIVIDER_MIDDLE draws the divider drawable only between chips, not before the first
        // or after the last, so the drawable sets the gap between chips.
        keywordsLayout.setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE);
    }

    public void showKeywords(List<KeywordVo> keywordVos) {
        if (PatchProxy.proxy(new Object[]{keywordVos}, this, changeQuickRedirect, false, 8731, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Views are removed before the empty check, so passing null or an empty list clears
        // earlier chips instead of leaving them on screen.
        keywordsLayout.removeAllViews();
        if (UtilsRegistry.CollectionUtils.isEmpty(keywordVos)) {
            return;
        }
        for (int i = 0; i < keywordVos.size(); i++) {
            final KeywordVo keywordVo = keywordVos.get(i);
            // Null entries and entries with empty text are skipped, so the chip count can be
            // smaller than the list size; for a list of three where the middle entry has empty
            // text, two chips are added.
            if (keywordVo == null || TextUtils.isEmpty(keywordVo.getKeywordText())) {
                continue;
            }
            TextView textView = new TextView(getContext());
            // Each chip is as wide as its text and has a fixed height of 32 dp.
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, UtilsRegistry.DensityUtil.toPixels(32f));
            textView.setLayoutParams(lp);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setBackgroundResource(R.drawable.h8);
            textView.setText(keywordVo.getKeywordText());
            textView.setClickable(true);
            textView.setFocusable(true);
            textView.setGravity(Gravity.CENTER);
            textView.setIncludeFontPadding(false);
            textView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            textView.setTextColor(getResources().getColor(R.color.v8));
            keywordsLayout.addView(textView);

            // keywordVo is final and declared inside the loop, so each listener captures its own
            // item and a tap reports the entry that chip was built from.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instrumentation enter and exit calls bracket the handler, and the
                    // early-return path also calls exit, so every enter is paired with an exit.
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8733, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    if (mKeywordListener != null) {
                        mKeywordListener.onKeywordClick(keywordVo);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8732, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);

        int id = v.getId();
        // Only the clear control's id is handled; clicks from any other view fall to default and
        // do nothing beyond tracking.
        switch (id) {
            case R.id.lr:
                if (mClearListener != null) {
                    mClearListener.onClearClick();
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setOnClickClearListener(ClearClickListener listener) {
        this.mClearListener = listener;
    }

    public void setOnClickKeywordListener(KeywordClickListener listener) {
        this.mKeywordListener = listener;
    }

    /**
     * GONE is used instead of INVISIBLE, so the hidden clear control takes no space in the layout.
     */
    public void setShowClearBtn(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8730, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isShow) {
            clearLayout.setVisibility(VISIBLE);
        } else {
            clearLayout.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 8729, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        titleView.setText(title);
    }
}
