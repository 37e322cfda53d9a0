/*
 * Shows filter categories as a single-choice list. The chosen row has bold text, a visible
 * indicator and a white background, and every other row has plain text on light grey. The chosen
 * row is found on each bind by comparing ids with selectedModel. The rows just before and after
 * selectedPosition get the s6 and s7 drawables in place of the plain color. setSelectedPosition
 * does not redraw, so call it before setSelectedModel, whose redraw then applies both values.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterItemModel;
import com.ralsavex.hunter.support.view.irecycler.IBaseAdapter;
import com.ralsavex.hunter.support.view.irecycler.IViewHolder;

import app.lib.util.AppHolder;

@NBSInstrumented
public class CateAdapter extends IBaseAdapter<FilterItemModel, CateAdapter.VHolder> {

    /**
     * Used only to style the two neighbouring rows; at its default of 0, only row 1 gets s7.
     */
    private int selectedPosition = 0;
    public class VHolder extends IViewHolder{
        private TextView nameView;
        private View indicatorView;
        public VHolder(CateAdapter proxy, @NonNull View itemView) {
            super(proxy, itemView);
            nameView = (TextView) itemView.findViewById(R.id.jk);
            indicatorView = itemView.findViewById(R.id.a6q);
        }

    }

    private FilterItemModel selectedModel;
    /**
     * If getItem yields no model, nothing is set, so a recycled row keeps whatever look it had
     * before.
     */
    public void bindItem(@NonNull VHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        FilterItemModel model = AppHolder.collectionUtils.getItem(data,position);
        if (null != model) {
            holder.nameView.setText(model.getName());
            boolean isSelected;
            // With no selection, the item with id "101" is shown as selected
            if (selectedModel == null && "101".equals(model.getId()) || selectedModel != null && AppHolder
                    .stringUtils.isEqualIgnoreNull(model.getId(), selectedModel.getId())) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            holder.nameView.setSelected(isSelected);
            if (isSelected) {
                holder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
                holder.indicatorView.setVisibility(View.VISIBLE);
                holder.itemView.setBackgroundColor(Color.WHITE);
            } else {
                holder.nameView.setTypeface(Typeface.DEFAULT);
                holder.indicatorView.setVisibility(View.GONE);
                holder.itemView.setBackgroundColor(Color.parseColor("#FAFAFA"));
            }
            // Example: with selectedPosition 3, row 2 gets s6 and row 4 gets s7; setBackground
            // replaces the color set just above.
            if((position+1) == selectedPosition){
                holder.itemView.setBackground(AppHolder.appContextHolder.getDrawable(R.drawable.s6));
            }
            if((selectedPosition+1) == position){
                holder.itemView.setBackground(AppHolder.appContextHolder.getDrawable(R.drawable.s7));
            }
        }
    }

    @NonNull
    public VHolder createItem(@NonNull ViewGroup parent, int position) {
        return new VHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.nm,parent,false));
    }
    /**
     * Redraws every row, because the old chosen row and the new one both change style.
     */
    public void setSelectedModel(FilterItemModel selectedModel) {
        this.selectedModel = selectedModel;
        notifyDataSetChanged();
    }

    /**
     * Stores the position without redrawing, so rows already bound keep their old neighbour
     * styling until the next refresh.
     */
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }
}
