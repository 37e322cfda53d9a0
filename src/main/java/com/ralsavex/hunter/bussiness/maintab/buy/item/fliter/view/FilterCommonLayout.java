/*
 * Renders one filter group: a title and a wrapping set of option chips, each a TextView tied to a
 * FilterCommonVo.Item whose selected flag it mirrors. setFilterData marks an item selected when
 * its id appears in the map under the group's query key, then builds one chip per item through
 * createItemView. Tapping a chip flips its item and its view together. When the group is not
 * multiple, the chip held in selectedItem and selectedView is cleared first, which gives single
 * choice. The selection lives on the items, and this view updates them in place.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterCommonVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.uilib.common.ZZTextView;

import app.util2.UtilsRegistry;

import java.util.List;
import java.util.Map;

public class FilterCommonLayout extends ConstraintLayout {
    public FilterCommonLayout(Context context) {
        super(context);
        initViews();
    }

    public FilterCommonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FilterCommonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private ZZTextView titleView;
    private FlexboxLayout optionContainer;

    private final int gap = UtilsRegistry.densityUtil.toPixels(8.0F);
    private final int itemPadding = UtilsRegistry.densityUtil.toPixels(12.0F);
    private final int sidePadding = UtilsRegistry.densityUtil.toPixels(16.0F);
    private final int itemHeight = UtilsRegistry.densityUtil.toPixels(32.0F);
    /**
     * The minimum chip width leaves room for four chips per row: the screen width, less 16dp on
     * each side and three 8dp gaps, divided by four. At density 3 on a 1080px screen: (1080 - 96 -
     * 72) / 4 = 228px.
     */
    private final int itemMinWidth = (UtilsRegistry.screenUtils.getScreenWidth() - sidePadding * 2 - gap * 3) / 4;

    private FilterCommonVo filterVo;
    /**
     * The last chip that became selected, during a build or by a tap; it is only used to clear the
     * old choice in single mode, and in multiple mode it holds just the most recent one.
     */
    private FilterCommonVo.Item selectedItem = null;
    private TextView selectedView = null;

    private void initViews() {
        inflate(getContext(), R.layout.zz, this);
        titleView = findViewById(R.id.title);
        optionContainer = findViewById(R.id.a4k);
        optionContainer.setJustifyContent(com.google.android.flexbox.JustifyContent.FLEX_START);
        optionContainer.setFlexWrap(com.google.android.flexbox.FlexWrap.WRAP);
        // Spacing between chips comes from this divider drawable shown between items, not from
        // margins.
        optionContainer.setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE);
        optionContainer.setDividerDrawable(UtilsRegistry.resourceUtils.getDrawable(R.drawable.mv));
    }

    public void setFilterData(FilterCommonVo filter, Map<String, List<String>> fl) {
        filterVo = filter;

        // A null group leaves the title and the old chips as they were.
        if (filterVo == null) {
            return;
        }

        // A null map or a missing key means no item starts selected.
        List<String> selectedIds = fl == null ? null : fl.get(filter.getQueryKey());
        titleView.setText(filterVo.getName());
        optionContainer.removeAllViews();

        final int optionCount = UtilsRegistry.collectionUtils.size(filterVo.getData());
        for (int i = 0; i < optionCount; i++) {
            final FilterCommonVo.Item item = UtilsRegistry.collectionUtils.get(filterVo.getData(), i);
            boolean selected = false;
            if (selectedIds != null) {
                for (String id : selectedIds) {
                    // Null ids in the list are skipped before comparing.
                    if (id != null && UtilsRegistry.stringUtils.isSameId(id, item.getId())) {
                        selected = true;
                        break;
                    }
                }
            }

            // Overwrites any earlier flag on the item, so each call takes its selection only from
            // the map.
            item.setSelected(selected);
            TextView itemView = createItemView(item, i);
            if (itemView != null) {
                optionContainer.addView(itemView);
            }
        }
    }

    public TextView createItemView(FilterCommonVo.Item item, int position) {
        // Returns null for a null item or a negative position, and setFilterData then adds nothing
        // for that slot.
        if (item == null || position < 0) {
            return null;
        }

        final TextView tv = new TextView(getContext());
        tv.setText(item.getName());
        tv.setSelected(item.isSelected());
        if (item.isSelected()) {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            tv.setTypeface(Typeface.DEFAULT);
        }
        // A color state list, so the text color follows the selected state set above and on each
        // tap.
        tv.setTextColor(getResources().getColorStateList(R.color.p2));
        tv.setBackgroundResource(R.drawable.v9);
        tv.setClickable(true);
        tv.setFocusable(true);
        tv.setGravity(Gravity.CENTER);
        tv.setMaxLines(1);
        tv.setPadding(itemPadding, 0, itemPadding, 0);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // Width wraps the text but never drops below itemMinWidth; long names stay on one line and
        // end with an ellipsis.
        tv.setLayoutParams(new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight));
        tv.setMinWidth(itemMinWidth);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles from the item's flag, not the view's, so the two must stay in step.
                final boolean wantSelect = !item.isSelected();

                if (wantSelect) {
                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    tv.setTypeface(Typeface.DEFAULT);
                }

                tv.setSelected(wantSelect);
                item.setSelected(wantSelect);
                // 单选时取消之前选中的项
                if (!filterVo.isMultiple() && wantSelect && FilterCommonLayout.this.selectedItem != null) {
                    FilterCommonLayout.this.selectedItem.setSelected(false);
                    FilterCommonLayout.this.selectedView.setSelected(false);
                    FilterCommonLayout.this.selectedView.setTypeface(Typeface.DEFAULT);
                }
                // A deselect clears the held choice even in multiple mode, where other chips may
                // still be selected.
                FilterCommonLayout.this.selectedItem = wantSelect ? item : null;
                FilterCommonLayout.this.selectedView = wantSelect ? tv : null;
                if (wantSelect) {
                    // Only selecting is traced, with the item's name and id.
                    LegoTracer.traceParams("homePageV2", "homeFilterClick", "text", item.getName(), "Id", item.getId());
                }
            }
        });

        // During a build, the last preselected item becomes the held choice.
        if (item.isSelected()) {
            selectedItem = item;
            selectedView = tv;
        }
        return tv;
    }
}
