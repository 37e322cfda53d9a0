/*
 * Shows a vertical list of HotDataVo entries, each as either a single-row layout or a titled block
 * that wraps a nested list. getItemViewType picks the layout from the size of the entry's inner
 * list. createBaseViewHolder inflates the matching holder, and bindItem fills it from items, which
 * setItems refills in place. Row heights are set in dp from grade length, so a block's title is as
 * tall as the rows of its nested HotMultiAdapter added together. Each adapter method first lets a
 * patch in changeQuickRedirect take the call and return its result.
 */
package com.ralsavex.hunter.bussiness.maintab.sell.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.sell.util.LinearItemDecoration;
import com.ralsavex.hunter.bussiness.maintab.sell.vo.HotDataVo;
import com.ralsavex.hunter.bussiness.maintab.sell.vo.HotInfoVo;

import app.lib.util.AppHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@NBSInstrumented
public class HotBaoMaiAdapter extends RecyclerView.Adapter {
    /**
     * When a patch is installed here, PatchProxy.proxy reports isSupported and the method returns
     * the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * View-type codes returned by getItemViewType: 1 for an entry with at most one inner row, 2
     * for more than one.
     */
    private final int folderType = 1;
    private final int multiType = 2;

    /**
     * Backing list, never reassigned by the code shown; setItems only clears and refills it, so it
     * stays non-null.
     */
    private List<HotDataVo> items = new ArrayList<>();

    /**
     * Fills a holder from items.get(position), choosing the branch from the same view type that
     * created the holder; called from onBindViewHolder.
     */
    public void bindItem(BaseViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 7366, new Class[]{BaseViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // The type is recomputed from the data, and the instanceof checks skip binding if the
        // holder is of the other kind.
        int itemViewType = getItemViewType(position);
        if (itemViewType == multiType) {
            if (holder instanceof MultiViewHolder) {
                MultiViewHolder multiViewHolder = (MultiViewHolder) holder;
                // Each MultiViewHolder owns its nested adapter, so rebinding only swaps that
                // adapter's rows.
                multiViewHolder.adapter.setItems(items.get(position).getList());
                multiViewHolder.title.setText(items.get(position).getMachine());
                // Adds up the nested row heights. Example: grades of 25 chars, 10 chars and empty
                // give 60dp + 36dp + 0 = 96dp in pixels, because an empty grade adds nothing.
                int height = 0;
                for (int i = 0; i < items.get(position).getList().size(); i++) {
                    if (!AppHolder.stringUtil.isEmpty(items.get(position).getList().get(i).getGrade(), true)) {
                        height = height + (items.get(position).getList().get(i).getGrade().length() > 20 ? AppHolder.densityUtil.dp2px(60.0F) : AppHolder.densityUtil.dp2px(36.0F));
                    }
                }
                // The explicit pixel height makes the title as tall as the nested rows; text
                // beyond four lines is cut with an ellipsis.
                multiViewHolder.title.setHeight(height);
                multiViewHolder.title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                multiViewHolder.title.setEllipsize(TextUtils.TruncateAt.END);
                multiViewHolder.title.setMaxLines(4);
            }

        } else if (itemViewType == folderType) {
            if (holder instanceof FolderViewHolder) {
                FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
                // This layout shows only the first inner row; when the list is empty the three
                // value texts are not set in this call.
                if (!AppHolder.collectionUtil.isEmpty(items.get(position).getList())) {
                    ((FolderViewHolder) holder).capacityView.setText(items.get(position).getList().get(0).getCapacity());
                    ((FolderViewHolder) holder).gradeView.setText(items.get(position).getList().get(0).getGrade());
                    ((FolderViewHolder) holder).increaseView.setText(items.get(position).getList().get(0).getIncrease());
                }
                ((FolderViewHolder) holder).machineView.setText(items.get(position).getMachine());
                // Same rule as the HotMultiAdapter rows: 60dp for a first grade longer than 20
                // chars, otherwise 36dp, which also covers an empty list or a null grade.
                if (!AppHolder.collectionUtil.isEmpty(items.get(position).getList()) && items.get(position).getList().get(0).getGrade() != null && items.get(position).getList().get(0).getGrade().length() > 20) {
                    // The cast needs container's layout params to be RecyclerView.LayoutParams,
                    // which holds only when container is the item's root view; otherwise it throws
                    // ClassCastException.
                    ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) folderViewHolder.container.getLayoutParams();
                    layoutParams.height = AppHolder.densityUtil.dp2px(60.0F);
                    ((FolderViewHolder) holder).container.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) folderViewHolder.container.getLayoutParams();
                    layoutParams.height = AppHolder.densityUtil.dp2px(36.0F);
                    ((FolderViewHolder) holder).container.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Inflates the layout for the given type without attaching it, because the RecyclerView
     * attaches it itself. Any type other than 1 or 2 yields null, and getItemViewType returns only
     * those two.
     */
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 7365, new Class[]{ViewGroup.class, int.class}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        BaseViewHolder holder = null;
        if (viewType == multiType) {
            holder = new MultiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dp, parent, false));
        } else if (viewType == folderType) {
            holder = new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nl, parent, false));
        }
        return holder;
    }

    /**
     * Common supertype so that bindItem and onBindViewHolder accept either holder kind.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Copies the given entries into the existing list, and a null list makes addAll throw. This
     * method sends no change notification, so the rows on screen change only when the adapter is
     * notified elsewhere.
     */
    public void setItems(List<HotDataVo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7364, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.items != null) {
            items.clear();
            items.addAll(list);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7367, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 7368, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int type = 1;
        if (items != null && items.get(position).getList() != null) {
            if (items.get(position).getList().size() > 1 ) {
                type = 2;
            } else if (items.get(position).getList().size() == 1) {
                type = 1;
            }
        }
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row tag is set before the patch check, so it is recorded even when a patch handles
        // the bind.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 7369, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because every holder comes from createBaseViewHolder.
        bindItem((BaseViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 7370, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createBaseViewHolder(parent, viewType);
    }

    /**
     * Inner holder for type 2. It builds the vertical nested list, its divider and its own
     * HotMultiAdapter once, so later binds only replace data.
     */
    public class MultiViewHolder extends BaseViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private RecyclerView recyclerView;
        private HotMultiAdapter adapter;
        private TextView title;

        public MultiViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.biq);
            recyclerView = itemView.findViewById(R.id.ayr);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            LinearItemDecoration itemDecoration = new LinearItemDecoration(itemView.getContext(), RecyclerView.VERTICAL);
            // requireNonNull turns a missing divider drawable into a NullPointerException as soon
            // as the holder is created.
            itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(itemView.getContext(), R.drawable.o9)));
            recyclerView.addItemDecoration(itemDecoration);
            adapter = new HotMultiAdapter();
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Holder for type 1, keeping the single row's text views and the container whose height
     * bindItem sets.
     */
    public class FolderViewHolder extends BaseViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView capacityView, gradeView, increaseView;
        private TextView machineView;
        private LinearLayout container;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            machineView = itemView.findViewById(R.id.bnj);
            capacityView = itemView.findViewById(R.id.bj7);
            gradeView = itemView.findViewById(R.id.blk);
            increaseView = itemView.findViewById(R.id.bmc);
            container = itemView.findViewById(R.id.ag7);
        }
    }
}
