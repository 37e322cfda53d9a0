/*
 * Shows a bottom sheet that lists the config's items as tappable rows, with an optional tip above
 * them and a cancel button. bindView finds the views. initViews needs them: it fills the tip and
 * gives the RecyclerView an adapter over the items and a layout manager that sizes the list to the
 * total height of all rows. Tapping row n passes n to notifyEvent and dismisses the dialog; cancel
 * passes 1000 and dismisses.
 */
package com.ralsavex.shortvideo.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.common.ZZView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.dialog.utils.ViewInjector;

/**
 * Description: a bottom dialog with single select interaction
 */
@NBSInstrumented
@DialogDataType(name = "SingleSelectBottomDialogWithShortVideo")
public class SingleSelectBottomDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Robust hook for this class's PatchProxy.proxy checks; a patch reporting isSupported makes
     * the guarded method return early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ZZTextView tipTextView;
    private ZZView tipLine;
    private RecyclerView recyclerView;
    private ZZTextView cancelButton;
    /**
     * Taken from the config in initViews; a null array yields an empty list.
     */
    private String[] items;
    private String tip;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_single_select_bottom_short_video;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getConfig() == null) {
            return;
        }
        tip = getConfig().getTitle();
        items = getConfig().getItems();
        // The tip and its divider are made visible only for a non-empty title; otherwise they keep
        // the visibility set in the layout.
        if (!TextUtils.isEmpty(tip)) {
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(tip);
            tipLine.setVisibility(View.VISIBLE);
        }
        recyclerView.setLayoutManager(new MyLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter holds the same array reference read from the config, not a copy.
        final ActionRecyclerViewAdapter recyclerViewAdapter = new ActionRecyclerViewAdapter(items);
        recyclerView.setAdapter(recyclerViewAdapter);
    }

    /**
     * Layout manager whose measured height is the sum of every row's height, regardless of the
     * height spec, so the list is sized to all its rows rather than to the space offered.
     */
    public static class MyLayoutManager extends LinearLayoutManager {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            if (PatchProxy.proxy(new Object[]{recycler, state, new Integer(widthSpec), new Integer(heightSpec)}, this, MyLayoutManager.changeQuickRedirect, false, 34047, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // height is the sum of all item heights
            int measuredWidth = View.MeasureSpec.getSize(widthSpec);
            int measuredHeight = 0;
            // Each position is fetched from the recycler and measured with no used space, so the
            // work grows with the item count. For example, three rows of 48 px give 144 px.
            for (int i = 0; i < state.getItemCount(); i++) {
                View view = recycler.getViewForPosition(i);
                if(view == null) {
                    break;
                }
                measureChild(view, 0, 0);
                measuredHeight += view.getMeasuredHeight();
            }
            // Width is the widthSpec size whatever its mode.
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    @Override
    public void bindView(BaseDialog dialog, View v) {
        if (PatchProxy.proxy(new Object[]{dialog, v}, this, changeQuickRedirect, false, 34038, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewInjector.injectViews(dialog, v);
        tipTextView = v.findViewById(R.id.tv_tip);
        tipLine = v.findViewById(R.id.tip_line);
        recyclerView = v.findViewById(R.id.recycler_View);
        cancelButton = v.findViewById(R.id.tv_cancel_btn);
        // Only the cancel button is wired to onClick; row taps are handled in the adapter.
        cancelButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34040, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Cancel passes 1000 to notifyEvent before dismissing; rows pass their index instead.
        if (v.getId() == R.id.tv_cancel_btn) {
            notifyEvent(1000);
            dismissDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Inner class, so that row clicks can reach the dialog's notifyEvent and dismissDialog.
     */
    @NBSInstrumented
    public class ActionRecyclerViewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The same array as the dialog's items; it may be null, which getItemCount treats as
         * empty.
         */
        private String[] items;

        public ActionRecyclerViewAdapter(String[] items) {
           this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The RecyclerView override delegates to createItemViewHolder, which returns the typed
            // ViewHolder that bindItem expects.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 34045, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            return createItemViewHolder(parent, viewType);
        }

        public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 34042, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            // Inflated with attachToRoot false, because RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_single_select_bottom_adapter_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Row tagging runs before the patch check, so it happens even when a patch takes over
            // binding.
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 34044, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The cast holds because createItemViewHolder creates every holder this adapter uses.
            bindItem((ViewHolder) holder, position);
        }

        public void bindItem(ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 34043, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            holder.contentView.setText(items[position]);
            // Holders are reused across positions, so the divider is set both ways; with three
            // items, only position 2 hides it.
            if (position == getItemCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34046, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    // position is the index bound when this listener was set; for example, the
                    // first row passes 0.
                    notifyEvent(position);
                    dismissDialog();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.length;
        }

        /**
         * Holds the row text and divider, looked up once per inflated row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView contentView;
            View divider;

            public ViewHolder(View view) {
                super(view);
                contentView = view.findViewById(R.id.tv_item_content);
                divider = view.findViewById(R.id.item_line);
            }
        }
    }

}
