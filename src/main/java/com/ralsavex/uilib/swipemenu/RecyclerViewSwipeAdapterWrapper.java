package com.ralsavex.uilib.swipemenu;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.hunter.support.ui.swipemenu.SwipeMenuLayout;
import com.ralsavex.hunter.support.ui.swipemenu.SwipeMenuRecyclerView;

/**
 * Wraps a RecyclerView adapter so every row becomes a SwipeMenuLayout: the row's own view on top,
 * and under it, at the right edge, the buttons the creator gives for that row. Swiping is driven
 * by a SwipeMenuRecyclerView.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerViewSwipeAdapterWrapper extends RecyclerView.Adapter<RecyclerViewSwipeAdapterWrapper.SwipeHolder> {

    private final RecyclerView.Adapter inner;
    private final SwipeMenuCreator creator;
    private OnSwipeMenuItemClickListener listener;

    public RecyclerViewSwipeAdapterWrapper(RecyclerView.Adapter adapter, SwipeMenuCreator creator) {
        this.inner = adapter;
        this.creator = creator;
        setHasStableIds(adapter.hasStableIds());
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void setOnMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        inner.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof SwipeMenuRecyclerView) {
            ((SwipeMenuRecyclerView) recyclerView).setOnSwipeListener(new SwipeMenuRecyclerView.SwipeListener() {
                @Override
                public void onSwipeStart(int position) {
                    if (listener != null) {
                        listener.onSwipeStart(position);
                    }
                }

                @Override
                public void onSwipeEnd(int position) {
                    if (listener != null) {
                        listener.onSwipeEnd(position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public SwipeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder content = inner.onCreateViewHolder(parent, viewType);
        SwipeMenuLayout row = new SwipeMenuLayout(parent.getContext());
        LinearLayout menuView = new LinearLayout(parent.getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(menuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        ViewGroup.LayoutParams contentParams = content.itemView.getLayoutParams();
        row.addView(content.itemView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                contentParams == null ? ViewGroup.LayoutParams.WRAP_CONTENT : contentParams.height));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SwipeHolder(row, menuView, content);
    }

    @Override
    public void onBindViewHolder(@NonNull SwipeHolder holder, int position) {
        inner.onBindViewHolder(holder.content, position);
        ((SwipeMenuLayout) holder.itemView).closeMenu();
        SwipeMenu menu = new SwipeMenu();
        if (creator != null) {
            creator.create(menu, inner.getItemViewType(position), position);
        }
        fillMenu(holder, menu);
    }

    private void fillMenu(final SwipeHolder holder, final SwipeMenu menu) {
        holder.menuView.removeAllViews();
        Context context = holder.menuView.getContext();
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItem(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            button.setBackground(item.getBackground());
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    boolean keepOpen = listener != null && position != RecyclerView.NO_POSITION
                            && listener.onMenuItemClick(position, menu, index);
                    if (!keepOpen) {
                        ((SwipeMenuLayout) holder.itemView).closeMenu();
                    }
                }
            });
            holder.menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return inner.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return inner.getItemId(position);
    }

    /** A row: the swipe layout, its menu container, and the wrapped adapter's own holder. */
    public static final class SwipeHolder extends RecyclerView.ViewHolder {
        final LinearLayout menuView;
        final RecyclerView.ViewHolder content;

        SwipeHolder(SwipeMenuLayout row, LinearLayout menuView, RecyclerView.ViewHolder content) {
            super(row);
            this.menuView = menuView;
            this.content = content;
        }
    }
}
