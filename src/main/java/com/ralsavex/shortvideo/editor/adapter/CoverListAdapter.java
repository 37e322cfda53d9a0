/*
 * Shows a row of cover thumbnails in a RecyclerView, each item sized to the width and height given
 * to the constructor, with a selection rectangle that can be shown or hidden. Covers come in as a
 * whole list through setCovers, which sends no change notice, or one at a time through addCover,
 * which notifies the inserted slot. selectCover stores the position that bindCoverHolder compares
 * against when marking the rectangle selected. Taps on the rectangle reach the item click listener
 * with the holder's adapter position.
 */
package com.ralsavex.shortvideo.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.ralsavex.shortvideo.ItemClickListener;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.view.ZZRectangleView;
import com.ralsavex.shortvideo.vo.CoverInfoVo;
import com.ralsavex.uilib.image.ZZImageView;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CoverListAdapter extends RecyclerView.Adapter {

    /**
     * Hotfix redirect checked by PatchProxy at the top of each method; when a call is reported as
     * supported, the method returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setCovers or the first addCover, which creates it with an initial capacity
     * of 9.
     */
    private List<CoverInfoVo> covers;

    /**
     * When false, bindCoverHolder hides the selection rectangle instead of marking the selected
     * item.
     */
    private boolean selectable = true;


    private ItemClickListener itemClickListener;

    /**
     * Starts at 0, so while selectable is true the first cover is drawn selected before
     * selectCover is ever called.
     */
    private int selectedPosition;
    /**
     * Sizes in pixels applied to every inflated item view, replacing the size from the item
     * layout.
     */
    private int itemWidth;
    private int itemHeight;

    public CoverListAdapter(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    public void addCover(CoverInfoVo coverVo) {
        if (PatchProxy.proxy(new Object[]{coverVo}, this, changeQuickRedirect, false, 34126, new Class[]{CoverInfoVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (covers == null) {
            covers = new ArrayList<>(9);
        }
        // The count is read before adding so it equals the new item's index; with 3 covers the new
        // one lands at 3 and only slot 3 is notified.
        int index = getItemCount();
        covers.add(coverVo);
        notifyItemInserted(index);
    }

    public List<CoverInfoVo> getCovers() {
        return covers;
    }

    public void bindCoverHolder(CoverHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 34124, new Class[]{CoverHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A recycled or missing bitmap is not drawn; the image is cleared so a reused holder does
        // not keep the previous cover.
        Bitmap bitmap = covers.get(position).bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            holder.thumb.setImageBitmap(bitmap);
        } else {
            holder.thumb.setImageBitmap(null);
        }
        // selectCover does not notify the adapter, so a new selection only shows on rows that are
        // bound again.
        if (selectable) {
            holder.selectRect.setSelected(selectedPosition == position);
            holder.selectRect.setVisibility(View.VISIBLE);
        } else {
            holder.selectRect.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34125, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The count goes through the ServiceLocator list helper because the field can still be
        // null before any cover is set.
        return ServiceLocator.list().getSize(covers);
    }

    public CoverHolder createCoverHolder(ViewGroup parent, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, false, 34123, new Class[]{ViewGroup.class, Integer.TYPE}, CoverHolder.class);
        if (proxyResult.isSupported) {
            return (CoverHolder) proxyResult.result;
        }
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_cover, parent, false);
        // These params replace the ones inflate produced, so every item gets the constructor's
        // width and height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        view.setLayoutParams(layoutParams);
        return new CoverHolder(view);
    }

    /**
     * Keeps the caller's list by reference and sends no notification, so the caller must refresh
     * the view after this and after later changes to that list.
     */
    public void setCovers(List<CoverInfoVo> covers) {
        this.covers = covers;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Records the new selection and returns the cover at that position through the list helper;
     * rows are not redrawn here.
     */
    public CoverInfoVo selectCover(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 34127, new Class[]{Integer.TYPE}, CoverInfoVo.class);
        if (proxyResult.isSupported) {
            return (CoverInfoVo) proxyResult.result;
        }
        selectedPosition = position;
        return ServiceLocator.list().getItem(covers, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NBSActionInstrumentation.setRowTagForList(viewHolder, position);
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 34128, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds for holders made by createCoverHolder, which onCreateViewHolder returns
        // unless a patch supplies another.
        bindCoverHolder((CoverHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, false, 34129, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        return createCoverHolder(parent, position);
    }

    /**
     * When selectable is false the rectangle, the only view given this click listener, is GONE, so
     * no item clicks are reported.
     */
    @NBSInstrumented
    public class CoverHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ZZImageView thumb;
        private ZZRectangleView selectRect;

        public CoverHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
            selectRect = itemView.findViewById(R.id.select_rect);
            selectRect.setOnClickListener(this);
        }

        @Override
        public void
        onClick(View v) {
            // Each exit path, the patched early return included, calls onClickEventExit to close
            // what this call opens.
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34130, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            if (itemClickListener != null) {
                // getAdapterPosition gives NO_POSITION (-1) while the item is being removed or
                // layout is pending, and that value is passed on as is.
                itemClickListener.onClickItemEvent(getAdapterPosition());
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
