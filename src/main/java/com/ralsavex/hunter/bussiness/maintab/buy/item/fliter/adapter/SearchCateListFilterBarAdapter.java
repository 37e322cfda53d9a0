/*
 * Shows a list of FilterCateVo categories as name rows with a check mark, keeping one selected
 * category id and reporting each new selection to a CateSelectListener. Selection flows through
 * selectCate, which is reached from setCateList, from chooseCate and from row clicks; it stores
 * the id, calls the listener and redraws all rows. setCateList always selects either the list's
 * first entry or a default category. bindCateItem derives each row's check mark and bold style
 * from selectedCateId and wires a click handler bound to that row's category. Most methods first
 * let PatchProxy intercept the call and skip their own body when the result is supported.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterCateVo;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SearchCateListFilterBarAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backs getItemCount and each bind; the constructor and setCateList replace it by reference.
     */
    private List<FilterCateVo> cateList;
    private CateSelectListener cateSelectListener;
    /**
     * Holds the id of the last category passed to selectCate; it starts empty, and rows compare
     * against it when binding.
     */
    private String selectedCateId = "";

    /**
     * Fired from selectCate each time a category is selected, including the automatic selection
     * made by setCateList.
     */
    public interface CateSelectListener {
        void onCateSelected(FilterCateVo cateSelected);
    }

    public SearchCateListFilterBarAdapter(List<FilterCateVo> cateList) {
        this.cateList = cateList;
    }

    // 选中某个分类
    private void selectCate(FilterCateVo cate) {
        // The id is stored before the listener runs, so a listener that calls getSelectedCateId
        // already sees the new value. The listener must be set beforehand because it is called
        // without a null check.
        if (PatchProxy.proxy(new Object[]{cate}, this, changeQuickRedirect, false, 6275, new Class[]{FilterCateVo.class}, Void.TYPE).isSupported) {
            return;
        }
        selectedCateId = cate.getCateId();
        cateSelectListener.onCateSelected(cate);
        notifyDataSetChanged();
    }

    /**
     * Unlike a row click, this path never skips a category that is already selected, so the
     * listener fires again.
     */
    public void chooseCate(FilterCateVo cate) {
        if (PatchProxy.proxy(new Object[]{cate}, this, changeQuickRedirect, false, 6276, new Class[]{FilterCateVo.class}, Void.TYPE).isSupported) {
            return;
        }
        selectCate(cate);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6280, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // cateList must be non-null here; setCateList never leaves it null.
        return cateList.size();
    }

    @NBSInstrumented
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View itemRoot;
        public TextView nameView;
        public View checkMark;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;
            nameView = itemView.findViewById(R.id.jj);
            checkMark = itemView.findViewById(R.id.jf);
        }

        /**
         * Every return path calls onClickEventExit to pair with the onClickEventEnter at the top.
         */
        private void onItemClick(FilterCateVo cate, View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (PatchProxy.proxy(new Object[]{cate, view}, this, changeQuickRedirect, false, 6285, new Class[]{FilterCateVo.class, View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Tracking happens before the duplicate check, so repeated taps on the same row are
            // still recorded.
            AutoTrackClick.INSTANCE.autoTrackOnClick(view);
            // The early return below applies only when selectedCateId fails isEmptyString.
            // Otherwise, tapping the current category selects it again and fires the listener.
            String cateId = cate.getCateId();

            // a click on the already selected category does nothing
            if (!UtilsRegistry.stringUtils.isEmptyString(selectedCateId, true)
                    && UtilsRegistry.stringUtils.isEqualIgnoreNull(selectedCateId, cateId)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // A tap on a different category, or any tap while the selected id passes
            // isEmptyString, goes through the full selection path, including the listener.
            selectCate(cate);
            NBSActionInstrumentation.onClickEventExit();
        }

        /**
         * The category is looked up at bind time and captured by the lambda, so a click reports
         * the item the row showed when it was last bound.
         */
        public void bindClick(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6284, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            FilterCateVo cate = cateList.get(position);
            itemRoot.setOnClickListener(v -> {
                onItemClick(cate, v);
            });
        }

    }

    /**
     * Recomputes the check mark and typeface on every bind, because a recycled holder would
     * otherwise keep the previous row's state.
     */
    public void bindCateItem(@NonNull MyViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6279, new Class[]{MyViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FilterCateVo cate = cateList.get(position);
        holder.nameView.setText(cate.getCateName());

        boolean isBigBrand = UtilsRegistry.stringUtils.isEmptyString(selectedCateId, true);

        // While the selected id passes isEmptyString, no row shows the check mark or bold text,
        // even one whose id matches.
        if (isBigBrand) {
            holder.checkMark.setVisibility(View.INVISIBLE);
            holder.nameView.setTypeface(null, Typeface.NORMAL);
        } else {
            // Example: when selectedCateId holds the second category's id, only the second row
            // shows the check mark and a bold name. Other rows use INVISIBLE rather than GONE, so
            // the check mark still takes up its space and row layout stays the same.
            if (UtilsRegistry.stringUtils.isEqualIgnoreNull(selectedCateId, cate.getCateId())) {
                holder.checkMark.setVisibility(View.VISIBLE);
                holder.nameView.setTypeface(null, Typeface.BOLD);
            } else {
                holder.checkMark.setVisibility(View.INVISIBLE);
                holder.nameView.setTypeface(null, Typeface.NORMAL);
            }
        }

        // Attaches the click handler last, replacing the one set when this holder showed another
        // position.
        holder.bindClick(position);

    }

    /**
     * Inflates R.layout.om without attaching it, since RecyclerView attaches the row view itself.
     */
    public MyViewHolder createCateHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6278, new Class[]{ViewGroup.class, Integer.TYPE}, MyViewHolder.class);
        if (result.isSupported) {
            return (MyViewHolder) result.result;
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.om, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    /**
     * This method is not routed through PatchProxy. Call it before setCateList or chooseCate,
     * which reach selectCate and invoke the listener directly.
     */
    public void setCateSelectListener(CateSelectListener listener) {
        this.cateSelectListener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCateList(List<FilterCateVo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6277, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty input installs a new empty list and selects a fixed default category built from
        // literal values, which has no row to show it. Otherwise the given list is kept and its
        // first entry becomes selected. Example: a list of three categories leaves the first one
        // checked and fires the listener once.
        if (UtilsRegistry.collectionUtils.isEmpty(list)) {
            cateList = new ArrayList<>();
            selectCate(new FilterCateVo("101", "手机"));
        } else {
            this.cateList = list;
            selectCate(list.get(0));
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the id stored by the last selectCate call, or the initial empty value if none has
     * run.
     */
    public String getSelectedCateId() {
        return selectedCateId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6281, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on onCreateViewHolder having produced a MyViewHolder through
        // createCateHolder.
        bindCateItem((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6282, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createCateHolder(parent, viewType);
    }
}
