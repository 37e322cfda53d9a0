package com.ralsavex.base.imagepreviewer.luxury;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.base.imagepreviewer.common.TopImageData;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of top images (one per image group) above the luxury preview pager. A tap
 * reports the item; when items are selectable the selected one is highlighted.
 */
public class LuxuryLocalTopImageAdapter extends RecyclerView.Adapter<LuxuryLocalTopImageAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(@NonNull View view, int position, @NonNull TopImageData data);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView imageView;
        final TextView titleView;

        ViewHolder(LinearLayout root, SimpleDraweeView imageView, TextView titleView) {
            super(root);
            this.imageView = imageView;
            this.titleView = titleView;
        }
    }

    private final List<TopImageData> dataList = new ArrayList<>();
    private final boolean selectable;
    private OnItemClickListener onItemClickListener;

    public LuxuryLocalTopImageAdapter(List<TopImageData> dataList, boolean selectable) {
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        this.selectable = selectable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Replaces the whole strip, e.g. when the tab changes. */
    public void setDataList(List<TopImageData> dataList) {
        this.dataList.clear();
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Puts data in its group's slot (getGroupIndex) and, for a selectable strip, marks it as the
     * only selected item.
     */
    public void updateItem(TopImageData data) {
        if (data == null) {
            return;
        }
        int index = data.getGroupIndex();
        if (index < 0 || index >= dataList.size()) {
            return;
        }
        if (selectable) {
            for (TopImageData item : dataList) {
                item.setSelected(Boolean.FALSE);
            }
            data.setSelected(Boolean.TRUE);
        }
        dataList.set(index, data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = ServiceLocator.app().dp2px(56.0F);
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(ServiceLocator.app().dp2px(4.0F), 0, ServiceLocator.app().dp2px(4.0F), 0);
        SimpleDraweeView imageView = new SimpleDraweeView(parent.getContext());
        root.addView(imageView, new LinearLayout.LayoutParams(size, size));
        TextView titleView = new TextView(parent.getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(11);
        titleView.setSingleLine(true);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(root, imageView, titleView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TopImageData data = dataList.get(position);
        holder.imageView.setImageURI(data.getImg());
        holder.titleView.setText(data.getTitle());
        boolean selected = selectable && Boolean.TRUE.equals(data.getSelected());
        holder.itemView.setAlpha(!selectable || selected ? 1.0F : 0.6F);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (onItemClickListener != null && pos >= 0 && pos < dataList.size()) {
                onItemClickListener.onItemClick(v, pos, dataList.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
