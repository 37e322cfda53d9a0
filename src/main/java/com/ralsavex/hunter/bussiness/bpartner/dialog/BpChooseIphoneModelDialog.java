/*
 * A dialog that shows a three-column grid of model names taken from its config data, highlights
 * entries flagged as selected, reports a tapped entry back through the dialog's event channel, and
 * closes when the icon view is tapped. bindView copies the config list into modelItems, and the
 * adapter holds that same list by reference, so the dialog and the adapter share one list. Most
 * methods first ask PatchProxy whether a patch handles the call, and they skip their own body when
 * it does. initViews is empty, so all setup happens in bindView.
 */
package com.ralsavex.hunter.bussiness.bpartner.dialog;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.util.GridSpacingDecoration;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

import publish.vo.PublishModelItemVo;
import publish.vo.PublishModelVo;

@NBSInstrumented
@DialogDataType(name = "choose_iphone_model")
public class BpChooseIphoneModelDialog extends BaseDialog<PublishModelVo> implements View.OnClickListener {
    /**
     * This field is passed to each PatchProxy call in the dialog, and the proxy's result decides
     * whether a method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView recyclerView;
    private ImageView iconView;
    /**
     * Created once and reused: bindView clears and refills it, and the adapter reads it directly
     * instead of keeping a copy.
     */
    private List<PublishModelItemVo> modelItems = new ArrayList<>();
    private IphoneCheckAdapter iphoneAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.hs;
    }

    @Override
    public void bindView(BaseDialog<PublishModelVo> baseDialog, @NonNull View view) {
        // When a patch handles the call, none of the views below are looked up or wired.
        if (PatchProxy.proxy(new Object[]{baseDialog, view}, this, changeQuickRedirect, false, 3769, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView = view.findViewById(R.id.b0q);
        // The number 3 sets how many columns the grid has.
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
        PublishModelVo modelVo = getConfig().getData();
        // Clearing first keeps a repeated bind from duplicating entries; if the data is null or
        // empty, the list stays empty and the grid shows no cells.
        modelItems.clear();
        if (modelVo != null && !UtilsRegistry.collectionUtils.isEmpty(modelVo.getData())) {
            modelItems.addAll(modelVo.getData());
        }
        recyclerView.addItemDecoration(
                new GridSpacingDecoration(UtilsRegistry.densityUtil.dpToPx(8.0F), true));
        iconView = (ImageView) view.findViewById(R.id.a6x);
        iconView.setOnClickListener(this);
        // The adapter receives modelItems itself, so the refill above is what it displays.
        iphoneAdapter = new IphoneCheckAdapter(modelItems, 1);
        recyclerView.setAdapter(iphoneAdapter);
    }

    @Override
    public void initViews() {

    }


    @Override
    public void onClick(View v) {
        // Each exit path below calls onClickEventExit, so every enter call is paired with an exit.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3768, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);

        // Only the icon view dismisses the dialog; clicks on other views pass through with no
        // effect here.
        if (v.getId() == R.id.a6x) {
            dismissDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @NBSInstrumented
    public class IphoneCheckAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private List<PublishModelItemVo> items;
        private int selectionMode;

        public IphoneCheckAdapter(List<PublishModelItemVo> items, int selectionMode) {
            this.items = items;
            this.selectionMode = selectionMode;
        }

        /**
         * Sends the tapped item to the dialog's listeners with event code 2. It does not change
         * any item's selected flag, so the highlight changes only if the receiver updates the data
         * and rebinds.
         */
        private void onItemClick(int index, View itemView) {
            NBSActionInstrumentation.onClickEventEnter(itemView);
            if (PatchProxy.proxy(new Object[]{index, itemView}, this, changeQuickRedirect, false, 3776, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(itemView);
            notifyEventWithData(2, items.get(index));
            NBSActionInstrumentation.onClickEventExit();
        }

        @SuppressLint("RecyclerView")
        public void bindItem(IphoneCheckViewHolder holder, int index) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(index)}, this, changeQuickRedirect, false, 3772, new Class[]{IphoneCheckViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            PublishModelItemVo vo = items.get(index);
            holder.nameText.setText(vo.getName());
            if (items.get(index).getSelected()) {
                holder.nameText.setTextColor(UtilsRegistry.resourceUtils.getColor(R.color.ca));
                holder.container.setBackground(UtilsRegistry.resourceUtils.getDrawable(R.drawable.f2));
            } else {
                holder.nameText.setTextColor(UtilsRegistry.resourceUtils.getColor(R.color.e));
                holder.container.setBackground(UtilsRegistry.resourceUtils.getDrawable( R.drawable.f3));
            }
            holder.itemView.setOnClickListener(v -> {
                onItemClick(index, v);
            });
        }

        public IphoneCheckViewHolder createItemViewHolder(@NonNull ViewGroup parent, int type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(type)}, this, changeQuickRedirect, false, 3771, new Class[]{ViewGroup.class, Integer.TYPE}, IphoneCheckViewHolder.class);
            if (result.isSupported) {
                return (IphoneCheckViewHolder) result.result;
            }
            // Inflated with attachToRoot set to false because RecyclerView attaches the row
            // itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.h7, parent, false);
            return new IphoneCheckViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3773, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // The count comes from collectionUtils, so it always matches the shared modelItems
            // list.
            return UtilsRegistry.collectionUtils.size(items);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int bindIndex) {
            // The row tag is set before the patch check, so it is applied even when a patch takes
            // over the bind.
            NBSActionInstrumentation.setRowTagForList(holder, bindIndex);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(bindIndex)}, this, changeQuickRedirect, false, 3774, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // This cast relies on onCreateViewHolder producing IphoneCheckViewHolder through
            // createItemViewHolder.
            bindItem((IphoneCheckViewHolder) holder, bindIndex);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3775, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            // viewType is passed along, but createItemViewHolder inflates the same layout for
            // every type.
            return createItemViewHolder(parent, viewType);
        }
    }

    /**
     * Each row looks up its name text and background container once, when it is created, so
     * bindItem can restyle the row without searching the view tree again.
     */
    public static class IphoneCheckViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        LinearLayout container;

        public IphoneCheckViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.bog);
            container = itemView.findViewById(R.id.a52);
        }
    }
}
