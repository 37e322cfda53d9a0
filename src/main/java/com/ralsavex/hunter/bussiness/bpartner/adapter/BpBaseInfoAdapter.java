/*
 * Shows report items as title/value cells, each half the display width wide. A value can be masked
 * when the filter keyword matches the item's key. The value gets a status icon and color, the
 * battery-rate row gets an extra message line, and a progress bar shows while a value passes the
 * isEmptyOrNullLiteral check. setItems and setFilter replace shared state and redraw all cells,
 * while setShowProgress changes state without redrawing. bindItem reads items, keyword,
 * maskEnabled and showProgress on each call. Each method except setShowProgress and the holder
 * constructor first asks PatchProxy whether a loaded patch handles the call.
 */
package com.ralsavex.hunter.bussiness.bpartner.adapter;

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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.check.cache.StatusDrawableUtils;
import com.ralsavex.hunter.bussiness.check.cache.StatusTextColor;
import com.ralsavex.hunter.bussiness.check.cache.StringMasker;

import app.util2.UtilsRegistry;
import app.lib.uikit.toast.ToastBuilder;
import app.lib.uikit.toast.CroutonStyle;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class BpBaseInfoAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<IosReportItem> items = new ArrayList<>();
    private boolean striped = false;

    /**
     * Key whose value may be masked; compared with each item's key in bindItem.
     */
    private String keyword;
    private boolean maskEnabled = false;
    /**
     * Defaults to true, so the progress bar shows for values passing the isEmptyOrNullLiteral
     * check until setShowProgress(false) is called.
     */
    private boolean showProgress = true;

    /**
     * Both settings affect every cell, so all cells are redrawn. With maskEnabled false, every
     * value shows in full whatever the keyword.
     */
    public void setFilter(String keyword, boolean maskEnabled) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object array
        // passed to the patch hook.
        if (PatchProxy.proxy(new Object[]{keyword, new Byte(maskEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3709, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.keyword = keyword;
        this.maskEnabled = maskEnabled;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3712, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : UtilsRegistry.CollectionUtils.getSize(items);
    }

    /**
     * Sets every view of the cell on each call, in this order: value text, title, end icon and
     * first tap handler, message line, final tap handler, value color, stripe and progress bar.
     * Later steps override earlier ones, so the order matters. For example, the battery-rate
     * branch removes the icon set just before it.
     */
    public void bindItem(@NonNull ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3711, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IosReportItem item = UtilsRegistry.CollectionUtils.getItem(items, position);
        if (maskEnabled && UtilsRegistry.stringUtils.isEqualIgnoreNull(keyword, item.key)) {
            // The keyword must be non-empty, the key must fail the isEmptyString check, and the
            // value must be longer than 3 characters. item.value must be non-null to reach the
            // length check.
            if (!UtilsRegistry.stringUtils.isEmptyText(keyword) && !UtilsRegistry.stringUtils.isEmptyString(item.key, true) && item.value.length() > 3) {
                // For a matching key and a 4-character value, the text is whatever
                // StringMasker.maskString returns for the arguments 2 and 2; a 3-character value
                // shows in full.
                String maskedText = StringMasker.maskString(item.value, 2, 2);
                holder.valueView.setText(maskedText);
            } else {
                holder.valueView.setText(item.value);
            }
        } else {
            holder.valueView.setText(item.value);
        }

        holder.titleView.setText(item.name);
        String message = item.message;
        // The status icon sits at the end of the value text only when the message fails the
        // isEmptyOrNullLiteral check.
        if (!UtilsRegistry.stringUtils.isEmptyOrNullLiteral(message, true)) {
            Drawable statusDrawable = StatusDrawableUtils.getStatusDrawable(item);
            // 设置图片的显示区域
            holder.valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, statusDrawable, null);
            // 设置图片与文本之间的间距
            holder.valueView.setCompoundDrawablePadding(8);

            holder.valueView.setOnClickListener(view -> {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (PatchProxy.proxy(new Object[]{message, view}, null, changeQuickRedirect, true, 3717, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                ToastBuilder.make(message, CroutonStyle.ALERT).show();
                NBSActionInstrumentation.onClickEventExit();
            });
        } else {
            // Clearing the icon keeps a recycled holder from showing the icon of its previous
            // item.
            holder.valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        String status = item.status;
        // The battery-rate row uses the message line instead of the end icon. When its message
        // fails the isEmptyString check, the line shows the message in the status color, unless
        // the status is "warning", and the icon set above is removed.
        if ("BATTERYRATE".equals(item.key) && !UtilsRegistry.stringUtils.isEmptyString(item.message, false)) {
            if ("warning".equals(status)) {
                holder.messageView.setVisibility(View.GONE);
            } else {
                holder.messageView.setVisibility(View.VISIBLE);
            }
            holder.valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.messageView.setText(item.message);
            holder.messageView.setTextColor(StatusTextColor.getStatusTextColor(item));
        } else {
            // Every other row hides the message line, so a recycled holder never shows a stale
            // message.
            holder.messageView.setVisibility(View.GONE);
        }

        // This runs after any listener set above and replaces it, so it alone decides what a tap
        // does. A row whose message passes the isEmptyOrNullLiteral check, or a battery-rate row, only
        // records the click. Any other row shows its message as an alert toast.
        if (UtilsRegistry.stringUtils.isEmptyOrNullLiteral(message, true) || "BATTERYRATE".equals(item.key)) {
            holder.valueView.setOnClickListener(view -> {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 3715, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            });
        } else {
            holder.valueView.setOnClickListener(view -> {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (PatchProxy.proxy(new Object[]{message, view}, null, changeQuickRedirect, true, 3716, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                ToastBuilder.make(message, CroutonStyle.ALERT).show();
                NBSActionInstrumentation.onClickEventExit();
            });
        }

        // Set on every bind, so the value color always follows this item's status, never the
        // holder's previous item.
        holder.valueView.setTextColor(StatusTextColor.getStatusTextColor(item));
        // With striping on, positions 0, 2, 4 and so on show the stripe, and odd positions hide
        // it.
        if (striped && position % 2 == 0) {
            holder.stripeView.setVisibility(View.VISIBLE);
        } else {
            holder.stripeView.setVisibility(View.GONE);
        }

        String value = item.value;
        // The progress bar shows while the value passes the isEmptyOrNullLiteral check, unless showProgress
        // is off.
        if (UtilsRegistry.stringUtils.isEmptyOrNullLiteral(value, true) && showProgress) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3710, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        // Inflated without attaching; the holder constructor then fixes the cell's width.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.n3, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * Stores the caller's list itself, not a copy, and redraws every cell.
     */
    public void setItems(List<IosReportItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 3708, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Unlike setFilter and setItems, this does not call notifyDataSetChanged, so cells already
     * bound keep their progress bar state until they are bound again.
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Static holder that finds the cell's views once and fixes the cell's width at half the
     * display width. For example, 1080 gives 540; integer division drops an odd remainder, so 1081
     * also gives 540. The height wraps its content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View stripeView;
        private TextView titleView;
        private TextView messageView;
        private TextView valueView;
        private ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            stripeView = itemView.findViewById(R.id.ach);
            titleView = (TextView) itemView.findViewById(R.id.bmx);
            messageView = (TextView) itemView.findViewById(R.id.bih);
            valueView = (TextView) itemView.findViewById(R.id.bvn);
            progressBar = itemView.findViewById(R.id.ass);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    UtilsRegistry.ScreenUtils.getDisplayWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The row tag is set before the patch check, so it is applied even when a patch handles
        // binding.
        NBSActionInstrumentation.setRowTagForList(viewHolder, i);
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, BpBaseInfoAdapter.changeQuickRedirect, false, 3713, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on onCreateViewHolder building its holders through createItemViewHolder.
        bindItem((ViewHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, BpBaseInfoAdapter.changeQuickRedirect, false, 3714, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        return this.createItemViewHolder(viewGroup, i);
    }
}
