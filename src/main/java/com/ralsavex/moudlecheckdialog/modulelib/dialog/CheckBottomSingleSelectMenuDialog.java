/*
 * Shows a bottom menu dialog that lists the String[] from its config, with optional title, cancel
 * and close buttons. bindView must run before initViews, because initViews reads the rootView and
 * adapter that bindView sets. Tapping a row passes the row index to notifyEvent and then closes
 * the dialog, and cancel and close only close it; while DialogFlags.blockClose is set, every one
 * of these clicks does nothing. MyLayoutManager sizes the list to the sum of its rows' heights.
 */
package com.ralsavex.moudlecheckdialog.modulelib.dialog;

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
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogFlags;

import com.ralsavex.hunter.R;
import framework.common.util.base.AppServices;

@DialogDataType(name ="CheckBottomSingleSelectMenuDialog")
public class CheckBottomSingleSelectMenuDialog extends BaseDialog<String[]> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in bindView; null before then.
     */
    private ActionRecyclerViewAdapter adapter;

    private ZZRecyclerView recyclerView;
    /**
     * Root of the inflated layout, stored in bindView for later lookups in initViews.
     */
    private View rootView;

    @Override
    public int getLayoutId() {
        return R.layout.check_dialog_menu_single_select_menu_module;
    }

    @Override
    public void initViews() {
        // When the patch proxy reports the call as handled, the method returns without binding
        // data.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27130, new Class[0], void.class).isSupported) {
            return;
        }
        DialogParams<String[]> dialogConfig = getConfig();
        // With no config the title stays in its layout state and the adapter keeps whatever items
        // it had.
        if (dialogConfig == null) {
            return;
        }
        String titleStr = dialogConfig.getTitle();

        // The title and its divider line are shown only when the string utility reports the title
        // as non-empty; otherwise they keep their layout visibility.
        if (!AppServices.strings().isEmpty(titleStr,false)){
            TextView tip = (TextView) rootView.findViewById(R.id.tip);
            tip.setVisibility(View.VISIBLE);
            tip.setText(titleStr);
            tip.setClickable(false);

            View tipLine = rootView.findViewById(R.id.tip_line);
            tipLine.setVisibility(View.VISIBLE);

        }
        // The data array goes straight to the adapter; a null array gives zero rows through
        // getItemCount.
        adapter.setItems(dialogConfig.getData());
    }

    @Override
    public void bindView(BaseDialog<String[]> dialog, @NonNull View root) {
        if (PatchProxy.proxy(new Object[]{dialog, root}, this, changeQuickRedirect, false, 27129, new Class[]{BaseDialog.class, View.class}, void.class).isSupported) {
            return;
        }
        // Kept so initViews can find the title views later.
        rootView = root;
        ZZTextView cancelBtn = (ZZTextView) root.findViewById(R.id.menu_module_cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Instrumentation enter and exit are paired, so every return path, including the
                // early ones, calls onClickEventExit.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27132, new Class[]{View.class}, void.class).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // While the global blockClose flag is set, cancel leaves the dialog open.
                if (DialogFlags.blockClose) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                closeDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The close button follows the same rules as cancel.
        View closeBtn = rootView.findViewById(R.id.common_dialog_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27133, new Class[]{View.class}, void.class).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (DialogFlags.blockClose) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                closeDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        recyclerView = (ZZRecyclerView) rootView.findViewById(R.id.menu_action_lv);
        // The custom layout manager gives the list a height that fits all its rows.
        recyclerView.setLayoutManager(new MyLayoutManager(root.getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ActionRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * LinearLayoutManager whose measured height is the total height of every item, with the width
     * taken straight from the width spec.
     */
    public static class MyLayoutManager extends LinearLayoutManager {

        public static ChangeQuickRedirect changeQuickRedirect;

        public MyLayoutManager(Context context, @RecyclerView.Orientation int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
            // When the patch proxy reports the call as handled, nothing is measured here.
            if (PatchProxy.proxy(new Object[]{recycler, state, new Integer(widthSpec), new Integer(heightSpec)}, this, changeQuickRedirect, false, 27140, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class, Integer.TYPE, Integer.TYPE}, void.class).isSupported) {
                return;
            }
            int widthSize = View.MeasureSpec.getSize(widthSpec);
            int heightSize = 0;
            // 高度取所有子项高度之和
            for (int i = 0; i < state.getItemCount(); i++) {
                // The recycler supplies a view for each position so it can be measured; the loop
                // stops early if none is returned.
                View view = recycler.getViewForPosition(i);
                if (view == null) {
                    break;
                }
                // Zero extra width and height are reserved for each child.
                measureChild(view, 0, 0);
                heightSize += view.getMeasuredHeight();
            }

            // The height spec is not consulted, so the height follows the rows and not the
            // parent's limit.
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    /**
     * Adapter over the items array; each row's position is stored as its tag for the click
     * listener to read.
     */
    @NBSInstrumented
    /**
     * <br/> Description: 弹窗列表适配器 ..
     */
    public class ActionRecyclerViewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String[] items;

        public ActionRecyclerViewAdapter() {
        }

        public void setItems(String[] items) {
            if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 27134, new Class[]{String[].class}, void.class).isSupported) {
                return;
            }
            this.items = items;
            // Every row is rebound after the array is swapped.
            notifyDataSetChanged();
        }

        @NonNull
        public MenuViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 27135, new Class[]{ViewGroup.class, Integer.TYPE}, MenuViewHolder.class);
            if (result.isSupported) {
                return (MenuViewHolder) result.result;
            }
            // Inflated with attachToRoot false, since the RecyclerView attaches rows itself.
            return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.check_dialog_action_item, parent, false));
        }

        public void bindMenuItem(MenuViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 27136, new Class[]{MenuViewHolder.class, Integer.TYPE}, void.class).isSupported) {
                return;
            }
            // The tag is refreshed on each bind, so a recycled holder reports its current
            // position.
            holder.itemView.setTag(position);
            holder.titleView.setText(items[position]);
            // The divider is hidden only on the last row: with 4 items, position 3 has none.
            if (position == getItemCount() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // A null array counts as an empty list.
            return items == null ? 0 : items.length;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The row tag for instrumentation is set before the patch check, so it is set on both
            // paths.
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 27137, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, void.class).isSupported) {
                return;
            }
            bindMenuItem((MenuViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 27138, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            // Delegates to createMenuViewHolder, which inflates the row layout.
            return createMenuViewHolder(parent, viewType);
        }

        public class MenuViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            View dividerView;

            public MenuViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.menu_module_action_btn);
                dividerView = itemView.findViewById(R.id.menu_module_action_line);
                // One listener is made per holder and reads the tag when clicked, not when
                // created.
                titleView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27139, new Class[]{View.class}, void.class).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        if (DialogFlags.blockClose) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // The tag is null if the holder was never bound.
                        Integer tag = (Integer) itemView.getTag();
                        if (tag != null) {
                            // Reports the tapped row's index to the dialog's listener.
                            notifyEvent(tag);
                        }
                        // The dialog closes after a row tap even when there was no tag to report.
                        closeDialog();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }
}
