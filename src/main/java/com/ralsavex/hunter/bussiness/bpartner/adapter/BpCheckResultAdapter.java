/*
 * Shows check results as a table of title rows and data rows, each with a label view and two value
 * views. Title rows get a background, bold black 12dp text and no icon or divider. Data rows get
 * normal 11dp text, a status icon before the label, and a divider unless they are last. setItems
 * and setFilter replace shared state and redraw every row. When a row's key matches the filter
 * keyword, its two values can be masked together. Each method except the two constructors first
 * asks PatchProxy whether a loaded patch handles the call.
 */
package com.ralsavex.hunter.bussiness.bpartner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevo.inspectiontools.force.vo.IosReportItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.check.cache.StringMasker;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class BpCheckResultAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<IosReportItem> items = new ArrayList<>();
    /**
     * Used only by dpToPx to read the display density, so it must be non-null before any row is
     * bound.
     */
    private Context context;

    public BpCheckResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest whole pixel. At density
     * 1.5, 12dp gives 18.0 + 0.5 and becomes 18, and 3dp gives 4.5 + 0.5 = 5.0 and becomes 5.
     */
    public int dpToPx(float dp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(dp)}, this, changeQuickRedirect, false, 3723, new Class[]{Float.TYPE}, Integer.TYPE);
        // px = dp * 屏幕密度(dpi / 160)
        return proxy.isSupported ? (Integer) proxy.result : (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Key whose two values may be masked; compared with each row's key in bindItem.
     */
    private String keyword;
    private boolean maskEnabled = false;

    /**
     * Changes which row may be masked and redraws all rows. With maskEnabled false, every value
     * shows in full.
     */
    public void setFilter(String keyword, boolean maskEnabled) {
        if (PatchProxy.proxy(new Object[]{keyword, new Byte(maskEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3718, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.keyword = keyword;
        this.maskEnabled = maskEnabled;
        notifyDataSetChanged();
    }

    /**
     * Every style property is set in both the title branch and the data branch. This way a
     * recycled holder never carries a title row's background, font, size or icon onto a data row,
     * or the reverse.
     */
    public void bindItem(@NonNull MyHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3721, new Class[]{MyHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IosReportItem info = items.get(position);
        if (info.isTitle) {
            holder.itemView.setBackgroundResource(R.drawable.w1);
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.itemView.setBackgroundResource(0);
            // Only the last row hides its divider. With 5 items, positions 0 to 3 show it and
            // position 4 hides it.
            if (position != items.size() - 1) {
                holder.dividerView.setVisibility(View.VISIBLE);
            } else {
                holder.dividerView.setVisibility(View.GONE);
            }
        }

        if (info.isTitle) {
            holder.labelView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.factoryView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.loadView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.labelView.setTextColor(Color.BLACK);
            holder.factoryView.setTextColor(Color.BLACK);
            holder.loadView.setTextColor(Color.BLACK);

            holder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            holder.factoryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            holder.loadView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            holder.labelView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.factoryView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.loadView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.labelView.setTextColor(Color.parseColor("#050A1A"));
            holder.factoryView.setTextColor(Color.parseColor("#050A1A"));
            holder.loadView.setTextColor(Color.parseColor("#050A1A"));

            holder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            holder.factoryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            holder.loadView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        }

        if (!info.isTitle) {
            Drawable drawable;
            // Any status other than the three named ones gets the default icon.
            switch (info.status) {
                case "exception":
                    drawable = UtilsRegistry.ResourceUtils.getDrawable(R.drawable.a84);
                    break;
                case "judge":
                    drawable = UtilsRegistry.ResourceUtils.getDrawable(R.drawable.a98);
                    break;
                case "warning":
                    drawable = UtilsRegistry.ResourceUtils.getDrawable(R.drawable.ab5);
                    break;
                default:
                    drawable = UtilsRegistry.ResourceUtils.getDrawable(R.drawable.a9q);
                    break;
            }
            // setCompoundDrawables draws the icon with the bounds it already has, so they must be
            // set first. Here the icon is 12dp square, with 3dp between icon and text.
            drawable.setBounds(0, 0, dpToPx(12), dpToPx(12));
            holder.labelView.setCompoundDrawables(drawable, null, null, null);
            holder.labelView.setCompoundDrawablePadding(dpToPx(3));
        } else {
            // Title rows clear the icon so a holder reused from a data row does not keep it.
            holder.labelView.setCompoundDrawables(null, null, null, null);
        }
        // The label shows the item's value field, not its name.
        holder.labelView.setText(info.value);

        // Both values are masked only if all of these hold: masking is on, the keyword matches
        // this key and is non-empty, and the key fails the isEmptyString check. Both values must
        // also be longer than 3 characters; if either is shorter, both show in full. Both must be
        // non-null to reach the length checks.
        if (maskEnabled && UtilsRegistry.stringUtils.isEqualIgnoreNull(keyword, info.key)) {
            if (!UtilsRegistry.stringUtils.isEmptyText(keyword) && !UtilsRegistry.stringUtils.isEmptyString(info.key, true) && info.factoryValue.length() > 3 && info.loadValue.length() > 3) {
                String maskedFactoryValue = StringMasker.maskString(info.factoryValue, 2, 2);
                holder.factoryView.setText(maskedFactoryValue);
                String maskedLoadValue = StringMasker.maskString(info.loadValue, 2, 2);
                holder.loadView.setText(maskedLoadValue);
            } else {
                holder.factoryView.setText(info.factoryValue);
                holder.loadView.setText(info.loadValue);
            }
        } else {
            holder.factoryView.setText(info.factoryValue);
            holder.loadView.setText(info.loadValue);
        }
    }

    @NonNull
    public MyHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3720, new Class[]{ViewGroup.class, Integer.TYPE}, MyHolder.class);
        if (proxy.isSupported) {
            return (MyHolder) proxy.result;
        }
        // Inflated without attaching, so the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.et, parent, false);
        MyHolder vh = new MyHolder(view);
        return vh;
    }

    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3722, new Class[0], Integer.TYPE);
        // A null list counts as zero rows.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : items != null ? items.size() : 0;
    }

    /**
     * Stores the caller's list itself, not a copy, and redraws every row. The redraw also matters
     * because which row hides its divider depends on the list size.
     */
    public void setItems(List<IosReportItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 3719, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Finds the label, the two value views and the divider once per inflated row.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView labelView;
        private TextView factoryView;
        private TextView loadView;
        private View dividerView;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            labelView = (TextView) itemView.findViewById(R.id.anl);
            factoryView = (TextView) itemView.findViewById(R.id.ap4);
            loadView = (TextView) itemView.findViewById(R.id.av2);
            dividerView = itemView.findViewById(R.id.acn);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The row tag is set before the patch check, so it is applied even when a patch handles
        // binding.
        NBSActionInstrumentation.setRowTagForList(viewHolder, i);
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, BpCheckResultAdapter.changeQuickRedirect, false, 3724, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on onCreateViewHolder building its holders through createItemViewHolder.
        bindItem((MyHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, BpCheckResultAdapter.changeQuickRedirect, false, 3725, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        return this.createItemViewHolder(viewGroup, i);
    }
}
