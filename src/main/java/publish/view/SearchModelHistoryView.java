/*
 * Shows a title, a clear row and a wrapping set of tags in a FlexboxLayout, one tag for each named
 * item. The constructor inflates the layout and looks up these views, so any public method can be
 * called right after construction. showKeywords rebuilds the tags from a list. Taps on a tag or on
 * the clear row go to the listener registered for each, read at tap time.
 */
package publish.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZTextView;

import app.util2.UtilsRegistry;

import java.util.List;

import publish.vo.PublishModelItemVo;

/**
 * 搜索历史
 */
@NBSInstrumented
public class SearchModelHistoryView extends LinearLayout implements View.OnClickListener {

    private ZZTextView titleView;
    private OnClearClickListener clearClickListener;
    private OnKeywordClickListener keywordClickListener;


    private FlexboxLayout tagLayout;


    private LinearLayout clearLayout;


    /**
     * Tag paddings are converted from dp to pixels once, when the view is created, and reused for
     * every tag.
     */
    private int verticalPadding = UtilsRegistry.DensityUtil.toPixels(12f);
    private int itemMinHeight = UtilsRegistry.DensityUtil.toPixels(30f);
    private int tagSpacing = UtilsRegistry.DensityUtil.toPixels(15f);
    private int horizontalPadding = UtilsRegistry.DensityUtil.toPixels(16f);



    public SearchModelHistoryView(Context context) {
        this(context, null);
    }

    public SearchModelHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchModelHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        switch (v.getId()) {
            // Only the clear row is registered with this listener; tag taps go through their own
            // listeners in showKeywords. Nothing happens when no clear listener is set.
            case R.id.lr:
                if (clearClickListener != null) {
                    clearClickListener.onClearClick();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setOnClickClearListener(OnClearClickListener listener) {
        this.clearClickListener = listener;
    }

    /*==============================================================
     * Public
     --------------------------------------------------------------*/

    public void setOnClickKeywordListener(OnKeywordClickListener listener) {
        this.keywordClickListener = listener;
    }

    public void setShowClearBtn(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden clear row takes no space.
        clearLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 显示关键词
     */
    public void showKeywords(List<PublishModelItemVo> keywords) {
        // Old tags are removed first, so each call replaces the whole set, and a null or empty
        // list leaves no tags.
        tagLayout.removeAllViews();

        if (UtilsRegistry.CollectionUtils.isEmpty(keywords)) {
            return;
        }

        for (int i = 0, size = keywords.size(); i < size; i++) {
            final PublishModelItemVo item = keywords.get(i);
            // Null items and items without a name get no tag, so the tag count can be smaller than
            // the list size.
            if (item != null && !TextUtils.isEmpty(item.getName())) {
                TextView tag =new TextView(getContext());
                tag.setLayoutParams(new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT));
                tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tag.setBackgroundResource(R.drawable.h3);
                tag.setText(item.getName());
                tag.setClickable(true);
                tag.setFocusable(true);
                tag.setGravity(Gravity.CENTER);
                tag.setIncludeFontPadding(false);
                tag.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                tag.setTextColor(getResources().getColor(R.color.f));
                tagLayout.addView(tag);
                // Each listener captures its own item, so a tap reports the item its tag was built
                // from; keywordClickListener is read at tap time and may be set after the tags
                // exist.
                tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                        if (keywordClickListener != null) {
                            keywordClickListener.onKeywordClick(item);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }

    /*==============================================================
     * Private
     --------------------------------------------------------------*/

    private void initViews() {
        // Attaches the layout to this view; the title, clear row and tag container ids must exist
        // in it, as the casts and calls below assume.
        LayoutInflater.from(getContext()).inflate(R.layout.r7, this, true);
        titleView = (ZZTextView) findViewById(butterknife.R.id.title);
        clearLayout = (LinearLayout) findViewById(R.id.lr);
        clearLayout.setOnClickListener(this);

        tagLayout = findViewById(R.id.bah);
        tagLayout.setDividerDrawable(UtilsRegistry.ResourceUtils.getDrawable(R.drawable.te));
        // Dividers drawn only between tags, never at the edges, space the tags apart.
        tagLayout.setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE);
    }

    /*==============================================================
     * Interface
     --------------------------------------------------------------*/

    public interface OnKeywordClickListener {
        void onKeywordClick(PublishModelItemVo keyword);
    }

    public interface OnClearClickListener {
        void onClearClick();
    }

}
