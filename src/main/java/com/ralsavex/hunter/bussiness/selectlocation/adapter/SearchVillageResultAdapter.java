/*
 * Shows village search results in a RecyclerView list, one row per VillageResultVo, with a name
 * and an optional address. Each row is tinted where it contains the current keyword. The caller
 * passes the list through setVillageResults, which rebinds every row, and the keyword through
 * setKeyword. The keyword is read only at bind time, so setting it alone does not redraw rows
 * already on screen. onCreateViewHolder and onBindViewHolder hand off to createHolder and
 * bindVillageResult. Each row's click handler looks up the tapped entry in the same list and
 * passes it, with its position, to the registered listener.
 */
package com.ralsavex.hunter.bussiness.selectlocation.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.selectlocation.vo.VillageResultVo;
import com.ralsavex.module.coreutils.interf.StringUtils2;
import com.ralsavex.uilib.common.ZZTextView;

import app.util2.UtilsRegistry;

import java.util.List;

public class SearchVillageResultAdapter extends RecyclerView.Adapter {

    /**
     * Receives the adapter position and the entry at that position when a row is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos, VillageResultVo data);
    }

    /**
     * Inner (non-static) so its click handler can reach the adapter's listener and current list.
     */
    public class VillageResultHolder extends RecyclerView.ViewHolder {
        private ZZTextView nameView;
        private ZZTextView addressView;

        public VillageResultHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.bv_);
            addressView = itemView.findViewById(R.id.bk4);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tracking call runs before the checks below, so every tap is reported
                    // even when no listener is set or the position is stale.
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    // The checks skip a negative position (RecyclerView.NO_POSITION while a row is
                    // being removed) and a list replaced by a shorter one since the row was laid
                    // out.
                    int pos = getLayoutPosition();
                    if (listener != null && pos >= 0 && villageResults.size() > pos) {
                        listener.onItemClick(pos, villageResults.get(pos));
                    }
                }
            });
        }
    }

    private OnItemClickListener listener;
    private List<VillageResultVo> villageResults;
    private String keyword;
    /**
     * One span instance, built once per adapter from a color resource, is reused for every
     * highlighted row.
     */
    private ForegroundColorSpan highlightSpan = new ForegroundColorSpan(UtilsRegistry.ResourceUtils.getColor(R.color.a0r));

    /**
     * The list is kept by reference, not copied, and every row is rebound.
     */
    public void setVillageResults(List<VillageResultVo> results) {
        this.villageResults = results;
        notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        if (UtilsRegistry.stringUtils.isEmptyOrNullLiteral(keyword, false)) {
            this.keyword = keyword;
        } else {
            this.keyword = keyword;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    @NonNull
    public VillageResultHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xs, parent, false);
        return new VillageResultHolder(itemView);
    }

    public void bindVillageResult(VillageResultHolder holder, int pos) {
        // Null entries clear the name and hide the address, then return.
        if (villageResults.get(pos) == null) {
            holder.nameView.setText("");
            holder.addressView.setVisibility(View.GONE);
            return;
        }
        // The name always goes through highlightText, which also handles an empty name.
        String name = villageResults.get(pos).getVillageName();
        highlightText(holder.nameView, name);

        String address = villageResults.get(pos).getAddress();
        // Visibility is set on both branches, so a recycled row never keeps an earlier row's
        // address state.
        if (UtilsRegistry.stringUtils.isEmptyOrNullLiteral(address, false)) {
            holder.addressView.setVisibility(View.GONE);
        } else {
            holder.addressView.setVisibility(View.VISIBLE);
            highlightText(holder.addressView, address);
        }

    }

    /**
     * Tints only the first, case-sensitive occurrence of the keyword; text that lacks it, or an
     * empty text or keyword, is set plain. For text "Green Park Garden" and keyword "Park", start
     * is 6 and end is 10, so characters 6 to 9 are colored.
     */
    private void highlightText(ZZTextView holder, String text) {
        if (UtilsRegistry.stringUtils.isEmptyOrNullLiteral(text, false) || UtilsRegistry.stringUtils.isEmptyOrNullLiteral(keyword, false)) {
            holder.setText(text);
            return;
        }
        int start = text.indexOf(keyword);
        int end = start + keyword.length();
        if (start < 0 || text.length() < end) {
            holder.setText(text);
            return;
        }
        SpannableStringBuilder spanText = new SpannableStringBuilder(text);
        // Exclusive on both ends, so text inserted later at either edge would not take the color.
        spanText.setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(spanText);
    }

    @Override
    public int getItemCount() {
        return UtilsRegistry.CollectionUtils.getSize(villageResults);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a VillageResultHolder.
        bindVillageResult((VillageResultHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
