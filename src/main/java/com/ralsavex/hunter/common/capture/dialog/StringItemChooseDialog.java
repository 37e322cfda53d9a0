/*
 * Shows a dialog with a vertical list of strings in which the user picks one row and then confirms
 * or cancels. initViews reads the dialog's config data and, when it is a StringItemWarrperVo,
 * loads its items and preselects the first one. bindView attaches the shared adapter and wires the
 * cancel and confirm buttons to this class's onClick. The inner adapter reads the outer items and
 * selectedIndex directly, and a row tap changes the selection and redraws every row. Cancel
 * dismisses and sends event code 1000, while confirm dismisses and sends code 1002 tagged with
 * selectedItem.
 */
package com.ralsavex.hunter.common.capture.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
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
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.capture.vo.StringItemWarrperVo;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

import app.util2.UtilsRegistry;

import java.util.ArrayList;

@NBSInstrumented
@DialogDataType(name = "choose_string_item_dialog")
public class StringItemChooseDialog extends BaseDialog<Object> implements View.OnClickListener {
    /**
     * Passed to each PatchProxy.proxy call in this class. When that call reports isSupported, the
     * method returns the proxy's result, or simply returns, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView recyclerView;
    private TextView cancelView;
    private TextView confirmView;
    /**
     * Always set together with selectedIndex, in bindItems and in a row click, so the tag sent on
     * confirm matches the highlighted row.
     */
    private String selectedItem;
    /**
     * Defaults to 0 before any items load, so row 0 is the one highlighted once a list appears.
     */
    private int selectedIndex;
    /**
     * Created with the dialog and holding no list of its own, so bindItems can swap items and
     * notify it before or after it is attached.
     */
    private StringItemAdapter adapter = new StringItemAdapter();

    @NBSInstrumented
    public class StringItemAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private StringItemAdapter() {}

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 10096, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            // Every holder comes from createHolder as a MyRemindHolder, which the cast in
            // onBindViewHolder depends on.
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Runs before the patch check, so the row tag is set even when the proxy handles the
            // bind.
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 10095, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            bindItemView((MyRemindHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10094, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // The count follows the outer items field, which bindItems replaces.
            return UtilsRegistry.collectionUtils.getSize(items);
        }

        @NonNull
        public MyRemindHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 10092, new Class[]{ViewGroup.class, Integer.TYPE}, MyRemindHolder.class);
            if (result.isSupported) {
                return (MyRemindHolder) result.result;
            }
            LayoutInflater inflate = LayoutInflater.from(WebCookieUtils.getAppContext());
            // attachToRoot is false because the RecyclerView adds the row view itself.
            View view = inflate.inflate(R.layout.xz, parent, false);
            return new MyRemindHolder(view);
        }

        public void bindItemView(@NonNull MyRemindHolder holder, @SuppressLint("RecyclerView") int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 10093, new Class[]{MyRemindHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            String item = UtilsRegistry.collectionUtils.getItem(items, position);
            // A null item returns early, leaving the recycled view with its earlier text, listener
            // and colours.
            if (item == null) return;

            holder.itemText.setText(item);
            // Each bind installs a new listener that captures this row's position and item.
            holder.itemText.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10097, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    selectedIndex = position;
                    selectedItem = item;
                    // All rows are rebound so the old highlight is cleared. For example, with row
                    // 0 selected, a tap on row 2 sets selectedIndex to 2, and the rebind paints
                    // row 2 orange and row 0 grey.
                    StringItemAdapter.this.notifyDataSetChanged();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // highlight the selected row
            if (position == selectedIndex) {
                holder.itemText.setBackgroundResource(R.drawable.ml);
                holder.itemText.setTextColor(Color.parseColor("#FF5100"));
            } else {
                holder.itemText.setBackgroundResource(R.drawable.mi);
                holder.itemText.setTextColor(Color.parseColor("#464653"));
            }

        }
    }

    public static class MyRemindHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView itemText;

        public MyRemindHolder(@NonNull View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.bmn);
        }
    }

    /**
     * Starts empty so the adapter has a list to count before bindItems runs.
     */
    private ArrayList<String> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.y0;
    }


    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no config, or with data of another type, items stay empty and nothing is selected.
        if (getConfig() != null) {
            Object o = getConfig().getData();
            if (o instanceof StringItemWarrperVo) {
                bindItems((StringItemWarrperVo) o);
            }
        }
    }

    @Override
    public void bindView(BaseDialog<Object> dialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{dialog, view}, this, changeQuickRedirect, false, 10088, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView = view.findViewById(R.id.azw);
        cancelView = view.findViewById(R.id.h5);
        confirmView = view.findViewById(R.id.i3);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UtilsRegistry.appContext.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter may already hold items if bindItems ran earlier; it shows them once
        // attached.
        recyclerView.setAdapter(adapter);
    }

    public void bindItems(StringItemWarrperVo vo) {
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 10089, new Class[]{StringItemWarrperVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (vo == null) return;
        items = vo.getItems();
        // With no items, selectedItem is not set, so confirm sends a null tag. selectedIndex is
        // reset to the first row only when items are present.
        if (UtilsRegistry.collectionUtils.getSize(items) > 0) {
            // With no items the adapter is not notified either, so any earlier rows stay on screen
            // until something else redraws the list.
            selectedIndex = 0;
            selectedItem = UtilsRegistry.collectionUtils.getItem(items, 0);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10091, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // R.id.h5 is the cancel view and R.id.i3 is the confirm view, both found in bindView. Any
        // other id does nothing beyond tracking.
        if (v.getId() == R.id.h5) {
            // The dialog is dismissed whether or not callbacks is set. The event is sent only when
            // callbacks is not null.
            dismissDialog();
            if (callbacks != null) {
                callbacks.onEvent(DialogEvent.ofCode(1000));
            }
        } else if (v.getId() == R.id.i3) {
            dismissDialog();
            if (callbacks != null) {
                DialogEvent dialogEvent = DialogEvent.ofCode(1002);
                // The tag is the first item unless the user tapped another row.
                dialogEvent.setTag(selectedItem);
                callbacks.onEvent(dialogEvent);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
