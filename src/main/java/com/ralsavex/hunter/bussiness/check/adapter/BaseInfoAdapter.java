/*
 * Binds IosReportItem entries into name/value cells laid out two per row, each sized to half the
 * screen width. setItems and setCheckType replace state and rebind every row, while setShowValue
 * only stores a flag that rows pick up when next bound. onCreateViewHolder and onBindViewHolder
 * delegate to createItemHolder and bindItem. bindItem derives each cell from the item's fields,
 * the brief-mode key match, the message and the showValue flag.
 */
package com.ralsavex.hunter.bussiness.check.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevo.inspectiontools.force.vo.IosReportItem;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.check.cache.ReportStatusColor;
import com.ralsavex.hunter.bussiness.check.cache.StatusDrawableUtils;
import com.ralsavex.hunter.bussiness.check.cache.StringMasker;
import com.ralsavex.module.coreutils.interf.StringUtils2;

import app.util2.UtilsRegistry;
import app.lib.uikit.toast.ToastBuilder;
import app.lib.uikit.toast.CroutonStyle;

import java.util.ArrayList;
import java.util.List;

public class BaseInfoAdapter extends RecyclerView.Adapter {

    /**
     * Holds the list passed to setItems as-is; counting and lookup go through
     * UtilsRegistry.collectionUtils rather than the list directly.
     */
    private List<IosReportItem> items = new ArrayList<>();
    private boolean hideDetail = false;
    /**
     * Set only together with checkType through setCheckType, so the two always change in one
     * rebind.
     */
    private boolean briefMode=false;

    private String checkType;

    /**
     * Defaults to true, so rows with no value yet show the spinner until setShowValue(false) is
     * called.
     */
    private boolean showValue=true;

    /**
     * Both arguments change what visible rows display, so every row is rebound rather than only
     * the matching one.
     */
    public void setCheckType(String checkType, boolean briefMode) {
        this.checkType = checkType;
        this.briefMode = briefMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return UtilsRegistry.collectionUtils.getSize(items);
    }

    public void bindItem(@NonNull ViewHolder holder, int position) {
        IosReportItem item = UtilsRegistry.collectionUtils.getItem(items, position);
        StringUtils2 stringUtils = UtilsRegistry.stringUtils;
        // Every branch sets the value text, so a recycled row never keeps the previous row's
        // value; only the matching-key branch inside brief mode can replace it with
        // StringMasker.maskString(value, 2, 2).
        if(briefMode) {
            if(stringUtils.isEqualIgnoreNull(checkType,item.key)) {
                // Masking needs brief mode, a non-empty checkType equal to this key, a key that
                // fails isEmptyString and a value longer than three characters. Any other case
                // shows the raw value. item.value must be non-null to reach the length check.
                if(!stringUtils.isEmptyText(checkType)&&!stringUtils.isEmptyString(item.key,true)&&item.value.length()>3) {
                    String mask = StringMasker.maskString(item.value, 2, 2);
                    holder.valueView.setText(mask);
                }else{
                    holder.valueView.setText(item.value);
                }
            }else{
                holder.valueView.setText(item.value);
            }
        } else{
            holder.valueView.setText(item.value);
        }
        holder.nameView.setText(item.name);
        String message = item.message;
        // Rows whose message fails isEmptyOrNullLiteral get the status icon, and tapping the name shows the
        // message as an alert toast. The else branch clears the icon so a recycled row does not
        // keep the previous row's icon.
        if (!stringUtils.isEmptyOrNullLiteral(message,true)) {
            Drawable statusDrawable = StatusDrawableUtils.getStatusDrawable(item);
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, statusDrawable, null);
            holder.nameView.setCompoundDrawablePadding(4);
            holder.nameView.setOnClickListener(v ->
                    ToastBuilder.make(message, CroutonStyle.ALERT).show());
        } else {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.nameView.setOnClickListener(null);
        }
        // Rows with a message show it as a toast on a value tap too, except the BATTERYRATE row,
        // which gets an empty listener instead of null so a recycled row drops any earlier toast
        // listener while the view stays clickable.
        if (stringUtils.isEmptyOrNullLiteral(message,true) || "BATTERYRATE".equals(item.key)) {
            holder.valueView.setOnClickListener(v -> {});
        } else {
            holder.valueView.setOnClickListener(
                    v -> ToastBuilder.make(message, CroutonStyle.ALERT).show());
        }
        // The color is set on every bind from the item itself, so recycled rows never carry an
        // earlier row's color.
        holder.valueView.setTextColor(ReportStatusColor.getColorByItem(item));
        // A "--" or isEmptyOrNullLiteral value counts as not yet loaded. With showValue on, the spinner
        // replaces the text; with it off, the placeholder text is shown.
        if(stringUtils.isEmptyOrNullLiteral(item.value,true)||item.value.equals("--")){
            if(showValue) {
                holder.loadingView.setVisibility(View.VISIBLE);
                holder.valueView.setVisibility(View.GONE);
            }else{
                holder.loadingView.setVisibility(View.GONE);
                holder.valueView.setVisibility(View.VISIBLE);
            }
        }else{
            holder.loadingView.setVisibility(View.GONE);
            holder.valueView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    public ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets RecyclerView attach the row itself,
        // and the holder then overrides the width.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.n6, parent, false));
    }

    public void setItems(List<IosReportItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setHideDetail(boolean hideDetail) {
        this.hideDetail = hideDetail;
    }

    /**
     * No notifyDataSetChanged here, so rows already on screen keep their old loading state until
     * rebound.
     */
    public void setShowValue(boolean showValue) {
        this.showValue = showValue;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns holders built by
        // createItemHolder.
        bindItem((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Looks up its three views once at construction so bindItem can set them without repeated
     * findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView valueView;
        private ProgressBar loadingView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.bmx);
            valueView = itemView.findViewById(R.id.bvn);
            loadingView = itemView.findViewById(R.id.ass);
            // Two items per row
            itemView.setLayoutParams(
                    new LinearLayout.LayoutParams(UtilsRegistry.screenUtils.getScreenWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
