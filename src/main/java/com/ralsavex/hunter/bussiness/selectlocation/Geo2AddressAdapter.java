/*
 * Lists VillageVo entries as rows with a name, an address and a check icon shown only on the row
 * at selectedPosition. setVillages swaps in a list and refreshes; createHolder and bindHolder do
 * the work behind onCreateViewHolder and onBindViewHolder. A row tap stores its layout position as
 * the selection, reports it to OnLocationSelectListener, then refreshes all rows so the check
 * moves. Several methods first let PatchProxy answer through changeQuickRedirect and return early
 * when it does.
 */
package com.ralsavex.hunter.bussiness.selectlocation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.bean.VillageVo;
import com.ralsavex.hunter.R;

import app.util2.UtilsRegistry;

import java.util.List;

/**
 * 根据位置查地址适配器
 */
@NBSInstrumented
public class Geo2AddressAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private List<VillageVo> villages;
    /**
     * Index of the checked row. An int field starts at 0, so the first village shows the check
     * until a tap or setSelectedPosition changes it; setVillages does not reset it.
     */
    private int selectedPosition;
    private OnLocationSelectListener locationListener;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8780, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return UtilsRegistry.collectionUtils.sizeOf(villages);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 8781, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every row is a Geo2AddressHolder, since getItemViewType is not overridden and
        // createHolder builds only that type.
        bindHolder((Geo2AddressHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 8782, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createHolder(parent, viewType);
    }

    public void bindHolder(Geo2AddressHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 8779, new Class[]{Geo2AddressHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the list directly; RecyclerView passes only positions below getItemCount.
        holder.nameView.setText(villages.get(position).getVillageName());
        holder.addressView.setText(villages.get(position).getAddress());
        // INVISIBLE rather than GONE keeps the icon's space, so checked and unchecked rows keep
        // the same layout.
        holder.checkIcon.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
    }

    public class Geo2AddressHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView addressView;
        ImageView checkIcon;

        public Geo2AddressHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.ahf);
            addressView = (TextView) itemView.findViewById(R.id.ahc);
            checkIcon = (ImageView) itemView.findViewById(R.id.b5a);
            // The listener is attached once per holder and reads the position at click time, so a
            // recycled holder reports the row it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8783, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    // getLayoutPosition returns -1 (RecyclerView.NO_POSITION) when the holder has
                    // no position; any value of 0 or less becomes 0, so the stored index is never
                    // negative.
                    Geo2AddressAdapter.this.selectedPosition = getLayoutPosition() > 0 ? getLayoutPosition() : 0;
                    // The listener is told before the refresh and gets the same index that will be
                    // checked.
                    if (locationListener != null) {
                        locationListener.onSelectLocation(selectedPosition);
                    }
                    Geo2AddressAdapter.this.setSelectedPosition(selectedPosition);
                    // A full refresh is needed because the row checked before, wherever it is,
                    // must hide its icon.
                    Geo2AddressAdapter.this.notifyDataSetChanged();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        /**
         * Returns the adapter instance that built this holder.
         */
        final Geo2AddressAdapter getOuterAdapter() {
            return Geo2AddressAdapter.this;
        }
    }

    public Geo2AddressHolder createHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 8778, new Class[]{ViewGroup.class, Integer.TYPE}, Geo2AddressHolder.class);
        if (result.isSupported) {
            return (Geo2AddressHolder) result.result;
        }
        // Inflates with the parent's context and attachToRoot false; RecyclerView adds the view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nv, parent, false);
        return new Geo2AddressHolder(view);
    }

    public void setLocationListener(OnLocationSelectListener locationListener) {
        this.locationListener = locationListener;
    }

    /**
     * Only stores the index; callers must refresh the adapter to move the check.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Keeps the given list by reference and redraws every row; the selection index stays as it
     * was.
     */
    public void setVillages(List<VillageVo> villages) {
        if (PatchProxy.proxy(new Object[]{villages}, this, changeQuickRedirect, false, 8777, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.villages = villages;
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped row's layout position, raised to 0 if negative, as an index into the
     * current villages list.
     */
    public interface OnLocationSelectListener {
        void onSelectLocation(int pos);
    }
}
