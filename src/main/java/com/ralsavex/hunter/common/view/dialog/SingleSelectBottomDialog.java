/*
 * Bottom dialog that lists text choices from its config and reports which one is tapped. initViews
 * reads the title, the items and an optional TextStyle from the config, then gives the list a
 * MyLayoutManager and an ActionRecyclerViewAdapter. Tapping a row calls notifyEventWithText with
 * its index and text and then closes, while the cancel view sends event 1000 and closes. The style
 * field is shared with the adapter's ViewHolder, which applies it as each row is created, and
 * closeDialog clears it so it does not carry over to the next show.
 */
package com.ralsavex.hunter.common.view.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.common.ZZView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.dialog.utils.ViewInjector;
import com.ralsavex.uilib.dialog.utils.ViewId;

import app.lib.util.AppHolder;

@NBSInstrumented
@DialogDataType(name = "SingleSelectBottomDialog")
public class SingleSelectBottomDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Robust patch hook read by the PatchProxy.proxy calls in this class; when a replacement is
     * supported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewId(id = R.id.avg)
    private RecyclerView rvSelectedView;

    /**
     * Its id, bj8, is the only one onClick acts on.
     */
    @ViewId(id = R.id.bj8, needClickListener = true)
    private ZZTextView tvCancel;

    @ViewId(id = R.id.bw4)
    private ZZTextView tvTip;

    @ViewId(id = R.id.bee)
    private ZZView tipLine;

    /**
     * Choices shown one per row; a null array gives an empty list because the adapter counts it as
     * 0 items.
     */
    private String[] items;

    private String title;

    //此处只设置lv所示的style
    private TextStyle style;

    @Override
    public int getLayoutId() {
        return R.layout.is;
    }

    @Override
    public void bindView(@NonNull BaseDialog dialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{dialog, view}, this, changeQuickRedirect, false, 9730, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fills the @ViewId fields from the inflated view; initViews dereferences them, so they
        // must be set first.
        ViewInjector.injectViews(dialog, view);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a config nothing is read and no adapter is attached, so the list stays empty.
        if (getConfig() == null) {
            return;
        }
        // Any non-null extra data is cast to TextStyle, so another type throws ClassCastException;
        // when it is null, style keeps its current value, which is null after closeDialog.
        if (getConfig().getExtraData() != null) {
            style = (TextStyle) getConfig().getExtraData();
        }
        title = getConfig().getTitle();
        items = getConfig().getItems();
        // The tip and its divider are made visible only for a non-empty title; otherwise they keep
        // the visibility set by the layout.
        if (!AppHolder.stringUtil.isEmpty(title,true)) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(title);
            tipLine.setVisibility(View.VISIBLE);
        }
        // MyLayoutManager makes the list as tall as the total height of its rows.
        rvSelectedView.setLayoutManager(new MyLayoutManager(AppHolder.appUtil.getContext(), LinearLayoutManager.VERTICAL, false));
        rvSelectedView.setAdapter(new ActionRecyclerViewAdapter(items));
    }

    /**
     * Adapter over a fixed array of labels; rows are styled when created and wired to a click
     * handler when bound.
     */
    @NBSInstrumented
    public class ActionRecyclerViewAdapter extends RecyclerView.Adapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        private String[] items;

        public ActionRecyclerViewAdapter(String[] items) {
            this.items = items;
        }

        /**
         * Sets the label, hides the divider only on the last row (with 3 items, position 2), and
         * attaches a click handler bound to this position.
         */
        public void bindItem(final ViewHolder holder, final int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9736, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            holder.titleView.setText(items[position]);
            if (position == getItemCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9739, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The choice is reported before the dialog closes, so listeners receive the
                    // index and text, for example 0 and items[0], ahead of the close.
                    getOuterDialog().notifyEventWithText(position, items[position]);
                    closeDialog();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        public ViewHolder createItemView(ViewGroup parent, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9735, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (proxy.isSupported) {
                return (ViewHolder) proxy.result;
            }
            // Inflated without attaching to the parent; the holder constructor then applies the
            // style.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.it, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Tags the row for list instrumentation before the patch check, so tagging happens
            // even when the body is replaced.
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9737, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            bindItem((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9738, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxy.isSupported) {
                return (RecyclerView.ViewHolder) proxy.result;
            }
            return createItemView(parent, viewType);
        }

        /**
         * Looks up the label and divider once; because style is applied here and not in bindItem,
         * rows already created keep the style they had.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            View divider;

            public ViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.bn3);
                divider = itemView.findViewById(R.id.a50);
                // Only values above 0 are applied, so the -1 defaults of TextStyle leave the
                // layout as it is; a height of 48 becomes dp2px(48) pixels, and text size is set
                // in dip.
                if(style != null){
                    if(style.getTextSize() > 0){
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,style.getTextSize());
                    }
                    if(style.getHeight() > 0){
                        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
                        layoutParams.height = AppHolder.dimensionUtil.dp2px(style.getHeight());
                        titleView.setLayoutParams(layoutParams);
                    }
                }
            }
        }

        /**
         * Gives the anonymous click listener the enclosing dialog, whose notifyEventWithText it
         * calls.
         */
        final SingleSelectBottomDialog getOuterDialog() {
            return SingleSelectBottomDialog.this;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9732, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.bj8) {
            // Cancel reports event code 1000 before closing; clicks on other ids only pass through
            // the instrumentation.
            notifyEvent(1000);
            closeDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Linear layout manager that sets the list's height to the sum of its rows' measured heights.
     */
    public static class MyLayoutManager extends LinearLayoutManager {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            if (PatchProxy.proxy(new Object[]{recycler, state, new Integer(widthSpec), new Integer(heightSpec)}, this, changeQuickRedirect, false, 9740, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Width is taken from the spec size whatever its mode; height is built from the rows
            // below.
            int width = View.MeasureSpec.getSize(widthSpec);
            int height = 0;
            // Every item is fetched and measured, so 4 rows of 120 px give a height of 480 px;
            // measureChild is given no used space.
            for (int i = 0; i < state.getItemCount(); i++) {
                View view = recycler.getViewForPosition(i);
                // A null view ends the loop, so the height covers only the rows measured so far.
                if (view == null) {
                    break;
                }
                measureChild(view, 0, 0);
                height += view.getMeasuredHeight();
            }
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Optional row text size and height in dp, passed as the config's extra data; -1 in either
     * field means unset.
     */
    public static class TextStyle{
        public static ChangeQuickRedirect changeQuickRedirect;
        private int textSize = -1;
        private int height = -1;

        public int getHeight() {
            return height;
        }

        public int getTextSize() {
            return textSize;
        }
    }

    @Override
    public void closeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.closeDialog();
        // Cleared after closing so a later show without extra data falls back to the layout's own
        // text size and height.
        style = null;
    }
}
