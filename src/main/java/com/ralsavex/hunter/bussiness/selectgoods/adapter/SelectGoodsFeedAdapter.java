/*
 * Shows a list of goods rows, each with a graded title, a price and a select icon, plus an
 * optional footer row at the end. getItemCount and getItemViewType agree on the footer: it is the
 * extra last position with view type 1, goods rows have type 0, and onCreateViewHolder and
 * onBindViewHolder branch on that type. Selection state lives on the SelectGoodsItemVo objects in
 * the shared list. A tap clears every other item, toggles the tapped one, tells
 * OnItemSelectListener and redraws all rows. Several methods first let PatchProxy answer the call
 * and return its result when it does.
 */
package com.ralsavex.hunter.bussiness.selectgoods.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.selectgoods.vo.SelectGoodsItemVo;
import com.ralsavex.hunter.common.ui.home.SolidTagSpan;
import com.ralsavex.hunter.common.util.PriceFormatter;
import com.ralsavex.hunter.common.util.WebCookieUtils;

import app.util2.UtilsRegistry;

import java.util.List;

/**
 * 选择宝贝流适配器
 */
@NBSInstrumented
public class SelectGoodsFeedAdapter extends RecyclerView.Adapter {
    /**
     * Static hook passed to the PatchProxy.proxy calls in the adapter's own methods; when the
     * proxy reports isSupported, the method returns early and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The caller's list, held by reference; the adapter flips isSelected on its items, so
     * selection changes are visible to whoever owns the list.
     */
    List<SelectGoodsItemVo> goodsList;

    /**
     * When true, a footer row follows the goods, but only if the list has at least one item.
     */
    private boolean showFooter;

    private boolean selectable = false;

    private OnItemSelectListener selectListener;

    /**
     * Starts with no footer; call setShowFooter to add the footer row.
     */
    public SelectGoodsFeedAdapter(List<SelectGoodsItemVo> goodsList) {
        this.goodsList = goodsList;
        showFooter = false;
        selectable = false;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8772, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // With the footer on, an empty list still yields 0 rows, so no lone footer is shown;
        // otherwise one row is added, e.g. 3 goods give a count of 4 with the footer at position
        // 3.
        if (showFooter) {
            return UtilsRegistry.collectionUtils.sizeOf(goodsList) == 0 ? 0 : UtilsRegistry.collectionUtils.sizeOf(goodsList) + 1;
        }

        return UtilsRegistry.collectionUtils.sizeOf(goodsList);
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8773, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The footer is the last position, e.g. position 3 of 4; every other position is a goods
        // row. When showFooter is false every row has type 0.
        if (showFooter && position == getItemCount() - 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * The flag changes both the row count and the type of the last row, so every row is refreshed.
     */
    public void setShowFooter(boolean showFooter) {
        if (PatchProxy.proxy(new Object[]{new Byte(showFooter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8774, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.showFooter = showFooter;
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NBSActionInstrumentation.setRowTagForList(viewHolder, position);
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 8771, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only goods rows are bound; the footer row has no data.
        if (getItemViewType(position) == 0) {
            GoodsViewHolder holder = (GoodsViewHolder) viewHolder;

            // The footer, the only extra row, is filtered out above, so position indexes the goods
            // list directly; a null item skips binding.
            SelectGoodsItemVo selectItem = UtilsRegistry.collectionUtils.getItem(goodsList, position);
            if (selectItem == null) {
                return;
            }

            String level = selectItem.getGrade();
            String title = selectItem.getTitle();
            String realTitle = "";

            //级别前缀 前空2格
            if (!TextUtils.isEmpty(level)) {
                realTitle = level + "  " + title;
            } else {
                realTitle = title;
            }

            // The spans split the text at the grade's length: for grade "A1" and title "Bag" the
            // text is "A1  Bag", the tag background, 10 size and bold cover [0,2), and the 14 size
            // covers [2,7), so the two spaces take the title size. A null or empty grade gives
            // zero-length grade spans and the whole text at 14.
            SpannableString spannableString = new SpannableString(realTitle);
            int solidWidth = level == null ? 0 : level.length();

            // 统一背景色
            SolidTagSpan solidSpan = new SolidTagSpan(UtilsRegistry.AppContextHolder.getColor(R.color.us), UtilsRegistry.AppContextHolder.getColor(R.color.zx), UtilsRegistry.valueConverter.toPixels(2.0F), UtilsRegistry.valueConverter.toPixels(16.0F));
            spannableString.setSpan(solidSpan, 0, solidWidth, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(UtilsRegistry.valueConverter.toPixels(10.0F));
            spannableString.setSpan(textSizeSpan, 0, level == null ? 0 : level.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(boldSpan, 0, level == null ? 0 : level.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan titleSizeSpan = new AbsoluteSizeSpan(UtilsRegistry.valueConverter.toPixels(14.0F));
            spannableString.setSpan(titleSizeSpan, level == null ? 0 : level.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.titleView.setText(spannableString);

            // PriceFormatter turns the raw price string into styled text using the sizes 17 and
            // 20; it replaces the whole price text.
            CharSequence priceSpan = PriceFormatter.formatPriceSpan(selectItem.getPrice(), 17, 20);
            holder.priceView.setText(priceSpan);

            // The icon follows the item's own flag on every bind, so the refresh after a tap
            // repaints the icon of each row.
            if (selectItem.isSelected()) {
                holder.selectedIcon.setImageDrawable(UtilsRegistry.AppContextHolder.getDrawable(R.drawable.aw0));
            } else {
                holder.selectedIcon.setImageDrawable(UtilsRegistry.AppContextHolder.getDrawable(R.drawable.avz));
            }
            holder.selectedIcon.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    // The enter and exit hooks bracket the handler; the early return path also
                    // calls exit so the two stay paired.
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8775, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    // Single selection: every other non-null item is cleared first, then the
                    // tapped item is toggled. E.g. with item 1 selected, tapping item 3 clears 1
                    // and selects 3; tapping 3 again leaves nothing selected.
                    for (int i = 0; i < UtilsRegistry.collectionUtils.sizeOf(goodsList); i++) {
                        SelectGoodsItemVo goodsItem = UtilsRegistry.collectionUtils.getItem(goodsList, i);
                        if (selectItem != goodsItem && goodsItem != null) {
                            goodsItem.setSelected(false);
                        }
                    }
                    selectItem.setSelected(!selectItem.isSelected());

                    // The listener is optional; it gets the position from this bind and the item's
                    // new state.
                    if (selectItem.isSelected()) {
                        if (selectListener != null) {
                            selectListener.onItemSelected(position, true);
                        }
                    } else {
                        if (selectListener != null) {
                            selectListener.onItemSelected(position, false);
                        }
                    }

                    // Every row is redrawn because the loop may have cleared a selection on any
                    // other row.
                    notifyDataSetChanged();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8776, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    // A tap anywhere on the row goes to the icon's listener, so both share the
                    // same toggle, callback and refresh.
                    holder.selectedIcon.performClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // Only goods rows get this tag; footer rows are never tagged here.
            holder.itemView.setTag("goodsData");
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 8770, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Type 0 gets the goods layout in a GoodsViewHolder; any other type, i.e. the footer's 1,
        // gets the footer layout. Both inflate with the application context from WebCookieUtils
        // and attachToRoot false, so RecyclerView attaches the view itself.
        if (viewType == 0) {
            View view = LayoutInflater.from(WebCookieUtils.getAppContext()).inflate(R.layout.oq, viewGroup, false);
            return new GoodsViewHolder(view);
        } else {
            View view = LayoutInflater.from(WebCookieUtils.getAppContext()).inflate(R.layout.sa, viewGroup, false);
            return new FooterViewHolder(view);
        }
    }

    /**
     * Looks up the title, price and icon views once per inflated row, so binding does no view
     * search.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView priceView;
        ImageView selectedIcon;

        public GoodsViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.title);
            priceView = (TextView) itemView.findViewById(R.id.as_);
            selectedIcon = (ImageView) itemView.findViewById(R.id.b4y);
        }
    }

    /**
     * Never bound, so the footer shows only what its layout holds.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Called after each icon toggle with the bound position and whether that item is now selected;
     * false means nothing is selected.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int pos, boolean isSelected);
    }
}
