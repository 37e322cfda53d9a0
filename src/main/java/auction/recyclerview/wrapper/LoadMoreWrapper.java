/*
 * Wraps another RecyclerView adapter and adds one footer row after its items. The footer shows a
 * loading view, an end-of-data view or an invisible placeholder, depending on footState. Item
 * count, view type, creation and binding all send the last position to the footer and every other
 * position to the inner adapter at the same index, so inner positions are never shifted. Callers
 * switch the footer with setFootState, which rebinds the whole list. When attached to a grid, the
 * footer is made to span the full row.
 */
package auction.recyclerview.wrapper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;

/**
 * 如何支持上拉加载更多
 */
@NBSInstrumented
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter innerAdapter;
    private final int itemType = 1;
    private final int footType = 2;

    /**
     * Starts at stateHidden (2), so a new wrapper shows an invisible footer until a caller picks
     * another state.
     */
    private int footState = 2;// 当前状态
    public final int stateLoading = 1;// 加载中
    public final int stateHidden = 2;// 白屏，隐藏尾部视图
    public final int stateEnd = 3;// 显示没有更多数据了

    public LoadMoreWrapper(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    public void setFootState(int state) {
        this.footState = state;
        notifyDataSetChanged();// 这里要刷新一波
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position: with 5 inner items the count is 6, and position
        // 5 gets footType.
        if (position + 1 == getItemCount()) {
            return footType;
        }
        // Every non-footer row reports itemType, whatever type the inner adapter would give for
        // it.
        return itemType;
    }

    @Override
    public int getItemCount() {
        // The +1 applies even when the inner adapter is empty, so the footer alone is shown at
        // position 0.
        return innerAdapter.getItemCount() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a grid manager already set when the adapter attaches gets this lookup. With span
        // count 3, the footer takes all 3 spans and each item takes 1.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == footType ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loadingView;
        LinearLayout endView;

        FootViewHolder(View view) {
            super(view);
            loadingView = view.findViewById(R.id.aeb);
            endView = view.findViewById(R.id.adu);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // A value that matches none of the three cases leaves both views as they were, which
            // on a recycled holder is its last state.
            switch (footState) {
                case stateEnd:
                    footViewHolder.endView.setVisibility(View.VISIBLE);
                    footViewHolder.loadingView.setVisibility(View.GONE);
                    break;
                case stateLoading:
                    footViewHolder.loadingView.setVisibility(View.VISIBLE);
                    footViewHolder.endView.setVisibility(View.GONE);
                    break;
                case stateHidden:
                    // INVISIBLE rather than GONE keeps the loading view's space while showing
                    // nothing.
                    footViewHolder.loadingView.setVisibility(View.INVISIBLE);
                    footViewHolder.endView.setVisibility(View.GONE);
                    break;
            }
            // Returning here means the inner adapter never sees the footer holder or its position.
            return;
        }
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == footType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.t0, parent, false);
            return new FootViewHolder(view);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }
}
