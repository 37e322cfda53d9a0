/*
 * Renders inspection results as table rows, each with a value, a factory value, a loaded value and
 * a status cell. Title rows act as headers: bold text, a fixed heading in the status cell and the
 * default status color. Data rows map item.status to a label and color. The first row gets its own
 * background and the last row hides its divider. setCheckMode names a key whose factory and loaded
 * values are masked when filtering is on.
 */
package com.ralsavex.hunter.bussiness.check.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevo.inspectiontools.force.vo.IosReportItem;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.check.cache.ReportStatusColor;
import com.ralsavex.hunter.bussiness.check.cache.StringMasker;
import com.ralsavex.module.coreutils.interf.StringUtils2;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * iOS 系统检测结果适配器
 *
 */
public class CheckResultAdapter extends RecyclerView.Adapter {

    private List<IosReportItem> items = new ArrayList<>();
    /**
     * Used only by dpToPx to read the display density.
     */
    private Context context;
    private String checkType;

    private boolean filterEnabled=false;

    public CheckResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 12 dp at density 2.75 gives 33.5,
     * which becomes 33, and at density 3 gives 36.5, which becomes 36.
     */
    public int dpToPx(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Rebinds every row because the masking choice can change on any row whose key matches.
     */
    public void setCheckMode(String checkType, boolean filterEnabled) {
        this.checkType = checkType;
        this.filterEnabled=filterEnabled;
        notifyDataSetChanged();
    }

    public void bindItem(@NonNull MyHolder holder, int position) {
        // bindItem is only reached for positions below getItemCount, so a null list never gets
        // here even though getItemCount tolerates one.
        IosReportItem item = items.get(position);

        // The else branch restores the background captured when the holder was built, so a
        // recycled holder that once showed row 0 loses the special background.
        if (position == 0) {
            holder.itemView.setBackgroundResource(R.drawable.gp);
        } else {
            holder.itemView.setBackground(holder.defaultBackground);
        }
        // Correct only after a full rebind; setItems and setCheckMode both rebind everything, so
        // the divider follows the current last row.
        if (position == (items.size() - 1)) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // All four text cells switch weight on every bind, so a recycled title holder reused for a
        // data row returns to normal weight.
        holder.valueView.setTypeface(item.isTitle ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface
                .defaultFromStyle(Typeface.NORMAL));
        holder.factoryValueView.setTypeface(item.isTitle ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface
                .defaultFromStyle(Typeface.NORMAL));
        holder.loadValueView.setTypeface(
                item.isTitle ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        holder.statusView.setTypeface(
                item.isTitle ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));

        Drawable drawable;
        // A title row is a header whose status cell holds a fixed heading. Data rows take the
        // status color; title rows keep the default color.
        if (item.isTitle) {
            holder.statusView.setText("检测结果");
            holder.statusView.setTextColor(holder.defaultStatusColors);
        } else {

            holder.statusView.setTextColor(ReportStatusColor.getColorByStatus(item.status));

            // A data row's status must be non-null, since switching on a null String throws
            // NullPointerException; any status other than exception, warning or judge gets the
            // normal label.
            switch (item.status) {
                case "exception": {
                    holder.statusView.setText("异常");
                    break;
                }
                case "warning": {
                    holder.statusView.setText("警告");
                    break;
                }
                case "judge": {
                    holder.statusView.setText("用户判断");
                    break;
                }
                default: {
                    holder.statusView.setText("正常");
                    break;
                }
            }
        }
        if (!item.isTitle) {
            switch (item.status) {
                case "exception": {
                    drawable = UtilsRegistry.resourceUtils.getDrawable(R.drawable.a4r);
                    break;
                }
                case "warning": {
                    drawable = UtilsRegistry.resourceUtils.getDrawable(R.drawable.aw1);
                    break;
                }
                case "judge": {
                    drawable = UtilsRegistry.resourceUtils.getDrawable(R.drawable.aao);
                    break;
                }

                default: {
                    drawable = UtilsRegistry.resourceUtils.getDrawable(R.drawable.aor);
                    break;
                }
            }
            drawable.setBounds(0, 0, dpToPx(12), dpToPx(12));
        }
        // The main value column is never masked; masking covers only the factory and loaded
        // values.
        holder.valueView.setText(item.value);
        StringUtils2 stringUtils = UtilsRegistry.stringUtils;
        // Masking applies only when filtering is on, checkType is non-empty and equal to this key,
        // and the key fails isEmptyString.
        if(filterEnabled&&stringUtils.isEqualIgnoreNull(checkType,item.key)){
            // Reached only after the key equals checkType, so an empty checkType or a key that
            // passes isEmptyString shows both values raw.
            if(stringUtils.isEmptyText(checkType)||stringUtils.isEmptyString(item.key,true)){
                holder.factoryValueView.setText(item.factoryValue);
                holder.loadValueView.setText(item.loadValue);
            }else{
                String factoryValue=item.factoryValue;
                String loadValue=item.loadValue;
                // Both values must be longer than three characters, or neither is masked:
                // factoryValue "ABCDEF" with loadValue "XYZ" shows both raw. Both must be non-null
                // here.
                if(item.factoryValue.length()>3&&item.loadValue.length()>3){
                    factoryValue = StringMasker.maskString(item.factoryValue, 2, 2);
                    loadValue = StringMasker.maskString(item.loadValue, 2, 2);
                }
                holder.factoryValueView.setText(factoryValue);
                holder.loadValueView.setText(loadValue);
            }
        }else{
            holder.factoryValueView.setText(item.factoryValue);
            holder.loadValueView.setText(item.loadValue);
        }

    }

    @NonNull
    public MyHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.es, parent, false));
    }

    @Override
    public int getItemCount() {
        // Counts a null list as empty, since setItems stores whatever reference it receives.
        return items != null ? items.size() : 0;
    }

    /**
     * Keeps the caller's list reference without copying, then rebinds all rows so first-row and
     * last-row styling stay correct.
     */
    public void setItems(List<IosReportItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns holders built by
        // createItemHolder.
        bindItem((MyHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView valueView;
        private TextView statusView;
        private TextView factoryValueView;
        private TextView loadValueView;
        private View dividerView;
        private Drawable defaultBackground;
        private ColorStateList defaultStatusColors;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            valueView = itemView.findViewById(R.id.anl);
            factoryValueView = itemView.findViewById(R.id.ap4);
            loadValueView = itemView.findViewById(R.id.av2);
            statusView = itemView.findViewById(R.id.bte);
            dividerView = itemView.findViewById(R.id.bz_);
            // Captured before any bind so bindItem can restore the inflated background on rows
            // other than the first.
            defaultBackground = itemView.getBackground();
            // Captured before any bind so title rows can return to the layout's own status color
            // after the holder showed a data row's status color.
            defaultStatusColors = statusView.getTextColors();
        }
    }
}
