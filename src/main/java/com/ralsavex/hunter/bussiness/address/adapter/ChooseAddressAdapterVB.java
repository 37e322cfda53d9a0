/*
 * Variant of ChooseAddressAdapter that binds rows through ViewHolderVB. The selection marker is
 * always hidden, the edit control collapses with GONE when actions are off, and edit and delete
 * taps are traced before reaching the listener. Both holder-creation paths lead to
 * createViewHolderVB, so every holder this adapter binds is a ViewHolderVB and the cast in
 * bindItemView holds. ViewHolderVB looks up the same view ids as its base and replaces the base's
 * click handling and three of its getters.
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
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.support.address.AddressVo;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.common.ZZRelativeLayout;

import java.util.ArrayList;

@NBSInstrumented
public class ChooseAddressAdapterVB extends ChooseAddressAdapter {
    /**
     * This class's own patch hook, read by the PatchProxy checks in its overrides.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChooseAddressAdapterVB(ArrayList<HunterAddressVo> items, boolean showAction) {
        super(items, showAction);
    }

    @Override
    public void bindItemView(ViewHolder itemHolder, int pos) {
        if (PatchProxy.proxy(new Object[]{itemHolder, new Integer(pos)}, this, changeQuickRedirect, false, 3362, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same lookup as the base class; a null item leaves the row as it was.
        HunterAddressVo item = getItem(pos);
        if (item == null) {
            return;
        }
        // Holds because onCreateViewHolder and createItemViewHolder here both return
        // createViewHolderVB's result.
        ViewHolderVB tempHolder = (ViewHolderVB) itemHolder;

        // Hidden on every bind regardless of setSelectorVisible, and the item's selection state is
        // not applied to the marker here.
        tempHolder.getSelectorView().setVisibility(View.GONE);
        tempHolder.getNameView().setText(item.getName());
        tempHolder.getMobileView().setText(item.getMobile());
        tempHolder.getDetailView().setText(item.getAddressDetailsCompMunicipality());
        // Uses GONE rather than the base's INVISIBLE, so when actions are off the row closes the
        // space the edit control would take.
        if (this.showAction) {
            tempHolder.editView2.setVisibility(View.VISIBLE);
            tempHolder.editView2.setEnabled(true);
        } else {
            tempHolder.editView2.setVisibility(View.GONE);
            tempHolder.editView2.setEnabled(false);
        }
    }

    @Override
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3363, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        // Returns the ViewHolderVB as its base type, which is what callers of createItemViewHolder
        // expect.
        return createViewHolderVB(parent, viewType);
    }

    public ViewHolderVB createViewHolderVB(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3361, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolderVB.class);
        if (proxyResult.isSupported) {
            return (ViewHolderVB) proxyResult.result;
        }
        // Same row layout as the base adapter; only the holder type differs.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_address, parent, false);
        return new ViewHolderVB(view);
    }

    @NBSInstrumented
    public class ViewHolderVB extends ViewHolder implements View.OnClickListener {

        /**
         * These look up the same ids as the base constructor, so each refers to the same view as
         * the base field for the same role.
         */
        private final ZZRelativeLayout itemLayout2;
        private final ZZTextView nameView2;
        private final ZZTextView mobileView2;
        private final ZZTextView detailView2;
        private final ZZTextView editView2;
        private final ZZTextView deleteView2;

        public ViewHolderVB(View itemView) {
            // The base constructor has already run its lookups and registered this holder as
            // listener. Because onClick is overridden, those registrations already reach the
            // override below.
            super(itemView);
            itemLayout2 = itemView.findViewById(R.id.rl_address_item);
            nameView2 = itemView.findViewById(R.id.tv_address_name);
            mobileView2 = itemView.findViewById(R.id.tv_address_mobile);
            detailView2 = itemView.findViewById(R.id.tv_address_detail);
            editView2 = itemView.findViewById(R.id.tv_address_edit);
            deleteView2 = itemView.findViewById(R.id.tv_address_delete);

            // Registering the same holder again replaces the listener with the same object, so
            // each click still arrives once.
            itemView.setOnClickListener(this);
            editView2.setOnClickListener(this);

            if (deleteView2 != null) {
                deleteView2.setOnClickListener(this);
            }
        }

        /**
         * getDetailView, getNameView and getMobileView are overridden to return these fields.
         * getSelectorView is not overridden and returns the base class's field.
         */
        @Override
        public ZZTextView getDetailView() {
            return detailView2;
        }

        @Override
        public ZZTextView getNameView() {
            return nameView2;
        }

        @Override
        public ZZTextView getMobileView() {
            return mobileView2;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3366, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            // Edit and delete taps are traced under myAddressPage before the listener runs; a tap
            // on the row itself is not traced. For example, tapping edit in the first row records
            // editAddress and then calls onItemClick(v, 1, 0).
            switch (v.getId()) {
                case R.id.tv_address_edit:
                    LegoTracer.traceParams("myAddressPage", "editAddress");
                    itemClickListener.onItemClick(v, 1, getLayoutPosition());
                    break;
                case R.id.tv_address_delete:
                    LegoTracer.traceParams("myAddressPage", "deleteAddress");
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
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3364, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindItemView((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3365, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        // Calls createViewHolderVB directly, the same method createItemViewHolder returns from, so
        // this adapter creates only ViewHolderVB rows.
        return createViewHolderVB(parent, viewType);
    }
}
