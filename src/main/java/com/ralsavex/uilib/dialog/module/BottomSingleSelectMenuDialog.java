/*
 * Shows a bottom menu of strings with an optional title and a cancel button, and reports which row
 * was tapped. bindView keeps the root view, wires the cancel button, and installs a vertical list
 * with MyLayoutManager and ActionRecyclerViewAdapter. initViews then reads the dialog config,
 * shows the title row when the title is not empty, and hands the String[] data to the adapter.
 * initViews needs bindView to have run first, because it dereferences rootView3 and adapter, which
 * only bindView assigns. Tapping a row sends its position through notifyEvent and dismisses, the
 * cancel button only dismisses, and while DialogFlags.blockClose is set neither tap closes the
 * dialog.
 */
package com.ralsavex.uilib.dialog.module;

import android.content.Context;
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
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.event.DialogFlags;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.dortefen.commons.utils.StringUtil;

/**
 * Description : //底部单选弹窗（带标题）
 */
@DialogDataType(name = "BottomSingleSelectMenuDialog")
public class BottomSingleSelectMenuDialog extends BaseDialog<String[]> {
    /**
     * Every method checks this hook through PatchProxy first, and when the proxied call reports
     * isSupported the method returns, or returns the proxy's result, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Being static, this value is shared by every instance of the dialog, and the initial -1 fails
     * the >= 0 test in bindView, so the layout's own color stays.
     */
    private static int cancelTextColor = -1;
    private ZZRecyclerView menuView;
    private ActionRecyclerViewAdapter adapter;
    private View rootView3;

    /**
     * 获取布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.menu_single_select_menu_module;
    }


    /**
     * Fills the views that bindView wired from the dialog config. With a null config nothing is
     * set, and the list stays empty because the adapter's items are still null and getItemCount
     * returns 0.
     */
    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogParams<String[]> params = getConfig();
        if (params == null) return;

        String string = params.getTitle();
        // When the title is null or empty, the tip and its divider line keep the visibility the
        // layout gives them, and otherwise both are shown with the title text.
        if (!StringUtil.isNullOrEmpty(string, false)) {
            TextView tip = (TextView) rootView3.findViewById(R.id.tip);
            tip.setVisibility(View.VISIBLE);
            tip.setText(string);
            tip.setClickable(false);
            rootView3.findViewById(R.id.tip_line).setVisibility(View.VISIBLE);
        }

        // Replaces the adapter's array and rebinds every row, and a null data array gives zero
        // rows.
        adapter.setItems(params.getData());
    }

    /**
     * Runs before initViews and sets up the cancel button, the list, its layout manager and the
     * adapter. The cast to ZZTextView requires menu_module_cancel_btn to be a ZZTextView in the
     * layout, or a ClassCastException is thrown.
     */
    @Override
    public void bindView(BaseDialog<String[]> dialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{dialog, view}, this, changeQuickRedirect, false, 37545, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        rootView3 = view;
        View ivCancel = view.findViewById(R.id.menu_module_cancel_btn);
        ZZTextView textView = (ZZTextView) ivCancel;
        if (cancelTextColor >= 0) {
            textView.setTextColor(cancelTextColor);
        }

        ivCancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The exit call must pair with the enter call on every path, so each early return
                // repeats it.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37548, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // While blockClose is true, the tap is still tracked but the dialog stays open.
                if (DialogFlags.blockClose) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                dismissDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        menuView = (ZZRecyclerView) rootView3.findViewById(R.id.menu_action_lv);
        menuView.setBackgroundDrawable(null);
        LinearLayoutManager manager = new MyLayoutManager(view.getContext(), RecyclerView.VERTICAL, false);
        menuView.setLayoutManager(manager);
        adapter = new ActionRecyclerViewAdapter();
        menuView.setAdapter(adapter);
    }

    /**
     * The measured height is the sum of the item heights, so the list wraps its rows instead of
     * taking the height the parent offers, and the width comes straight from the width spec.
     */
    public static class MyLayoutManager extends LinearLayoutManager {
        public static ChangeQuickRedirect changeQuickRedirect;
        public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
            if (PatchProxy.proxy(new Object[]{recycler, state, widthSpec, heightSpec}, this, changeQuickRedirect, false, 37555, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            int width = View.MeasureSpec.getSize(widthSpec);
            int height = 0;

            // Each item is fetched from the recycler and measured with no extra used space; for
            // example, three rows of 48 px give a height of 144 px. A null child ends the loop
            // with the sum so far.
            for (int i = 0; i < state.getItemCount(); i++) {
                View child = recycler.getViewForPosition(i);
                if (child == null) {
                    break;
                }
                measureChild(child, 0, 0);
                height += child.getMeasuredHeight();
            }
            // heightSpec is not consulted, so the result can be taller than the parent allows.
            setMeasuredDimension(width, height);
        }

    }

    /**
     * Declared as an inner class so its holders can call notifyEvent and dismissDialog on the
     * enclosing dialog.
     */
    @NBSInstrumented
    public class ActionRecyclerViewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Stays null until setItems runs, and getItemCount treats null as zero rows.
         */
        private String[] items;

        @Override
        public int getItemCount() {
            if (this.items == null) {
                return 0;
            }

            return this.items.length;
        }

        /**
         * Stores the position as the row's tag, and the holder's click listener later reads it
         * back for notifyEvent. Only the last row hides its divider, so with 3 items only position
         * 2 hides it. Both branches set visibility because recycled holders may carry the other
         * state.
         */
        public void bindItem(MenuViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 37551, new Class[]{MenuViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            holder.itemView.setTag(Integer.valueOf(position));
            holder.titleView.setText(items[position]);

            //隐藏分割线
            if (position == getItemCount() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }

        public MenuViewHolder createItemHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 37550, new Class[]{ViewGroup.class, Integer.TYPE}, MenuViewHolder.class);
            if (proxy.isSupported) {
                return (MenuViewHolder) proxy.result;
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_module_action_item, parent, false);
            return new MenuViewHolder(view);
        }

        /**
         * notifyDataSetChanged rebinds every row, so position tags and divider visibility follow
         * the new array length.
         */
        public void setItems(String[] items) {
            if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 37549, new Class[]{String[].class}, Void.TYPE).isSupported) {
                return;
            }

            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Installs its click listener once, when the holder is created. The listener reads the
         * position from the tag set in bindItem instead of capturing it, so a recycled holder
         * reports the row it currently shows.
         */
        public class MenuViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            View dividerView;


            public MenuViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.menu_module_action_btn);
                dividerView = itemView.findViewById(R.id.menu_module_action_line);

                titleView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37554, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                        if (DialogFlags.blockClose) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }

                        // The tag is null only if bindItem has not yet run for this holder, and
                        // the dialog is dismissed either way.
                        Integer tag = (Integer) itemView.getTag();
                        if (tag != null) {
                            notifyEvent(tag);
                        }

                        dismissDialog();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }


        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Row tagging runs before the PatchProxy check, so it happens even when the proxy
            // handles the call.
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 37552, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            bindItem((MenuViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 37553, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            // Delegates to createItemHolder unless the proxy supplies a holder, and viewType does
            // not change the layout that is inflated.
            return proxy.isSupported ? (RecyclerView.ViewHolder) proxy.result : createItemHolder(parent, viewType);
        }
    }
}
