/*
 * Shows a list of goods rows, each with a picture, title, price and ban reason, and lets the user
 * pick at most one selectable item. The adapter holds the list and the single selected item. The
 * Holder's click listener reads the tapped row from that list, toggles the selection and asks the
 * adapter to redraw every row. bindGoods then sets each row's select icon from that shared
 * selection. Rows whose item cannot be selected get a disabled button, a banned icon and a visible
 * foreground overlay. onCreateViewHolder and onBindViewHolder pass straight to createGoodsHolder
 * and bindGoods.
 */
package com.ralsavex.shortvideo.publish.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.vo.MyAttachGoodsInfo;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.common.ZZView;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.common.util.ServiceLocator;

import java.util.List;

@NBSInstrumented
public class SVRelateGoodsAdapter extends RecyclerView.Adapter {
    /**
     * Each method first passes its arguments to PatchProxy with this field; when the result
     * reports isSupported, the method returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The one chosen item, or null when nothing is chosen; the click handler writes it and
     * bindGoods reads it to pick each row's icon.
     */
    private MyAttachGoodsInfo.GoodsInfo selectedGoods;
    /**
     * Read by position both when binding and when handling a tap; replaced through setGoodsList.
     */
    public List<MyAttachGoodsInfo.GoodsInfo> goodsList;

    public MyAttachGoodsInfo.GoodsInfo getSelectedGoods() {
        return selectedGoods;
    }

    /**
     * Caches the row's views; its click listener reads and writes the outer adapter's fields, so
     * it has to be an inner class.
     */
    public class Holder extends RecyclerView.ViewHolder {

        public ZZImageView selectBtn;
        public ZZSimpleDraweeView picView;
        public ZZTextView titleView;
        public ZZTextView priceView;
        public ZZView foregroundView;
        public ZZTextView banReasonView;

        public Holder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener(){
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35162,
                            new Class[]{View.class}, void.class).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    // Looks the item up by the holder's current adapter position at tap time, so a
                    // recycled holder acts on the row it now shows.
                    MyAttachGoodsInfo.GoodsInfo goodsInfo = ServiceLocator.getListUtil().getItem(Holder.this.getOuterAdapter().goodsList,
                            Holder.this.getAdapterPosition());

                    // Taps on a missing item, an item without infoId or an item that is not
                    // selectable are ignored and leave the selection unchanged.
                    if (goodsInfo == null || goodsInfo.infoId == null || !goodsInfo.isCanSelect()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    // Tapping the selected item again clears the selection
                    if (MyAttachGoodsInfo.GoodsInfo.equals(selectedGoods, goodsInfo)) {
                        selectedGoods = null;
                    } else {
                        selectedGoods = goodsInfo;
                    }
                    // A full refresh is needed because one tap can move the selected icon between
                    // rows: tapping row 3 while row 1 is chosen must repaint both rows.
                    SVRelateGoodsAdapter.this.notifyDataSetChanged();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            this.selectBtn = itemView.findViewById(R.id.select_btn);
            this.picView = itemView.findViewById(R.id.pic);
            this.titleView = itemView.findViewById(R.id.title);
            this.priceView = itemView.findViewById(R.id.price);
            this.banReasonView = itemView.findViewById(R.id.ban_reason);
            this.foregroundView = itemView.findViewById(R.id.foreground);
        }

        final SVRelateGoodsAdapter getOuterAdapter() {
            return SVRelateGoodsAdapter.this;
        }
    }

    public void bindGoods(Holder holder, int pos) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(pos)}, this, changeQuickRedirect, false, 35158,
                new Class[]{Holder.class, int.class}, void.class).isSupported) {
            return;
        }
        // Expects pos to index a non-null item, since its fields are read right away with no
        // check.
        MyAttachGoodsInfo.GoodsInfo goodsInfo = ServiceLocator.getListUtil().getItem(this.goodsList, pos);
        holder.titleView.setText(goodsInfo.title);
        holder.titleView.setVisibility(View.VISIBLE);
        holder.priceView.setText(goodsInfo.getPriceSpan());
        holder.picView.setImageURI(goodsInfo.getPicUrl());
        holder.banReasonView.setText(goodsInfo.banReason);
        // Every branch sets the icon, the overlay and the enabled state, so a recycled row carries
        // nothing over from the item it showed before.
        if (goodsInfo.isCanSelect()) {
            // Equality goes through GoodsInfo.equals rather than identity, so an equal item from a
            // fresh list still shows as selected.
            if (MyAttachGoodsInfo.GoodsInfo.equals(selectedGoods, goodsInfo)) {
                holder.selectBtn.setImageDrawable(ServiceLocator.getResUtil().getDrawable(R.drawable.icon_sv_relate_selected));
            } else {
                holder.selectBtn.setImageDrawable(ServiceLocator.getResUtil().getDrawable(R.drawable.icon_sv_realte_normal));
            }

            holder.foregroundView.setVisibility(View.GONE);
            holder.selectBtn.setEnabled(true);
        } else {
            holder.selectBtn.setImageDrawable(ServiceLocator.getResUtil().getDrawable(R.drawable.icon_sv_relate_ban_select));
            holder.foregroundView.setVisibility(View.VISIBLE);
            holder.selectBtn.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35159, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ServiceLocator.getListUtil().getSize(goodsList);
    }

    public Holder createGoodsHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 35157, new Class[]{ViewGroup.class, int.class}, Holder.class);
        if (result.isSupported) {
            return (Holder) result.result;
        }
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_sv_relate_goods, parent, false));
    }

    /**
     * Replacing the list keeps selectedGoods; the old choice stays marked if GoodsInfo.equals
     * matches it to an item in the new list.
     */
    public void setGoodsList(List<MyAttachGoodsInfo.GoodsInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 35156, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        this.goodsList = list;
        notifyDataSetChanged();
    }

    /**
     * Only stores the value; rows already on screen keep their icons until they are bound again,
     * for example after setGoodsList.
     */
    public void setSelectedGoods(MyAttachGoodsInfo.GoodsInfo selectedGoods) {
        this.selectedGoods = selectedGoods;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tags the row before the patch check, so the tag is set even when a patch replaces the
        // binding.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 35160,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // The cast holds on the unpatched path because onCreateViewHolder returns
        // createGoodsHolder, which builds a Holder.
        bindGoods((Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 35161, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createGoodsHolder(parent, viewType);
    }
}
