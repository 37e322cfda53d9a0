/*
 * Binds a list of HunterAddressVo into RecyclerView rows built from item_choose_address. Each row
 * shows the name, mobile number and address text, a selection marker and an edit control.
 * onCreateViewHolder and onBindViewHolder delegate to createItemViewHolder and bindItemView, which
 * subclasses can override to change the holder and the binding. showSelector decides whether the
 * marker is visible, and showAction decides whether edit is visible and enabled. Each ViewHolder
 * listens for clicks on its row, edit and delete views and turns a click into an action code plus
 * layout position for the one shared OnAddressItemClickListener.
 */
package com.ralsavex.hunter.bussiness.address.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.address.vo.HunterAddressVo;
import com.ralsavex.hunter.bussiness.address.vo.OnAddressItemClickListener;
import com.ralsavex.hunter.support.address.AddressVo;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZImageView;
import com.ralsavex.uilib.common.ZZRelativeLayout;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ChooseAddressAdapter extends RecyclerView.Adapter {
    /**
     * Every constructor replaces this empty list with the caller's list reference, not a copy, so
     * changes the caller makes to that list show up at the next rebind. getItemCount reads its
     * size directly.
     */
    protected List<HunterAddressVo> items = new ArrayList<>();
    /**
     * Read by ViewHolder.onClick on each click rather than stored per row, so one listener serves
     * all rows and a new listener also applies to rows already on screen.
     */
    protected OnAddressItemClickListener itemClickListener;
    /**
     * True by default and protected, so subclasses read it in their own bindItemView.
     */
    protected boolean showAction = true;
    /**
     * setSelectorVisible changes this without a rebind, so it applies only to rows bound
     * afterwards or after setItems.
     */
    private boolean showSelector = true;

    public static ChangeQuickRedirect changeQuickRedirect;

    public ChooseAddressAdapter(ArrayList<HunterAddressVo> items) {
        this.items = items;
    }

    public ChooseAddressAdapter(ArrayList<HunterAddressVo> items, boolean showAction) {
        this(items);
        this.showAction = showAction;
    }

    public HunterAddressVo getItem(int pos) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 3355, new Class[]{Integer.TYPE}, HunterAddressVo.class);
        if (proxyResult.isSupported) {
            return (HunterAddressVo) proxyResult.result;
        }
        // Lookup goes through the shared list helper; bindItemView leaves the row untouched when
        // this yields null.
        return UtilsRegistry.listUtils.getItem(this.items, pos);
    }

    public void bindItemView(ViewHolder itemHolder, int pos) {
        if (PatchProxy.proxy(new Object[]{itemHolder, new Integer(pos)}, this, changeQuickRedirect, false, 3356, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HunterAddressVo item = getItem(pos);
        if (item == null) {
            return;
        }
        // Selection state and marker visibility are set on each bind because holders are recycled,
        // and a reused row would otherwise keep the previous item's state.
        itemHolder.getSelectorView().setSelected(item.isSelected());
        if (!this.showSelector) {
            itemHolder.getSelectorView().setVisibility(View.GONE);
        } else {
            itemHolder.getSelectorView().setVisibility(View.VISIBLE);
        }
        itemHolder.getNameView().setText(item.getName());
        itemHolder.getMobileView().setText(item.getMobile());
        itemHolder.getDetailView().setText(item.getAddressDetailsCompMunicipality());
        // With showAction true the edit control is visible and clickable. Otherwise it is
        // INVISIBLE, keeping its space in the row, and disabled so it does not fire clicks.
        if (this.showAction) {
            itemHolder.editView.setVisibility(View.VISIBLE);
            itemHolder.editView.setEnabled(true);
            return;
        }
        itemHolder.editView.setVisibility(View.INVISIBLE);
        itemHolder.editView.setEnabled(false);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3354, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout's params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_address, parent, false);
        return new ViewHolder(view);
    }

    public void setItems(ArrayList<HunterAddressVo> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 3353, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = items;
        // Rebinds every row; setItemClickListener and setSelectorVisible do not trigger a rebind.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3357, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return this.items.size();
    }

    public void setItemClickListener(OnAddressItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectorVisible(boolean visible) {
        this.showSelector = visible;
    }

    /**
     * Inner (non-static) so it can reach the adapter's itemClickListener. The holder is its own
     * click listener, telling sources apart by view id.
     */
    @NBSInstrumented
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ZZRelativeLayout itemLayout;
        private final ZZImageView selectorView;
        private final ZZTextView nameView;
        private final ZZTextView mobileView;
        private final ZZTextView detailView;
        private final ZZTextView editView;
        private final ZZTextView deleteView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rl_address_item);
            selectorView = itemView.findViewById(R.id.iv_address_selector);
            nameView = itemView.findViewById(R.id.tv_address_name);
            mobileView = itemView.findViewById(R.id.tv_address_mobile);
            detailView = itemView.findViewById(R.id.tv_address_detail);
            editView = itemView.findViewById(R.id.tv_address_edit);
            deleteView = itemView.findViewById(R.id.tv_address_delete);

            // The whole row always gets the listener. Edit and delete are null-checked, so a
            // layout without them still binds.
            itemView.setOnClickListener(this);
            if (editView != null) {
                editView.setOnClickListener(this);
            }

            if (deleteView != null) {
                deleteView.setOnClickListener(this);
            }
        }

        public ZZTextView getDetailView() {
            return detailView;
        }

        public ZZImageView getSelectorView() {
            return selectorView;
        }

        public ZZTextView getNameView() {
            return nameView;
        }

        public ZZTextView getMobileView() {
            return mobileView;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3360, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            // 1: edit, 2: delete, 0: item itself
            switch (v.getId()) {
                case R.id.tv_address_edit:
                    itemClickListener.onItemClick(v, 1, getLayoutPosition());
                    break;
                case R.id.tv_address_delete:
                    itemClickListener.onItemClick(v, 2, getLayoutPosition());
                    break;
                default:
                    itemClickListener.onItemClick(v, 0, getLayoutPosition());
                    break;
            }

            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row tagging runs before the patch check, so instrumentation sees every bind even when a
        // patch handles it.
        NBSActionInstrumentation.setRowTagForList(holder,position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3358, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because this adapter's holders come from createItemViewHolder, whose
        // return type is ViewHolder.
        bindItemView((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3359, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        // Routed through createItemViewHolder so that a subclass overriding it changes the holder
        // type for every new row.
        return createItemViewHolder(parent, viewType);
    }
}
