/*
 * Drives a RecyclerView list of items of type T that ends in one status row. When the list is
 * empty, that single row is a loading, failure or no-data placeholder; otherwise a footer after
 * the data shows load-more, no-more or a thin spacer. getItemCount and getItemViewType derive the
 * rows from state and items.size() on every call, so callers change state through setState and
 * then notify the adapter themselves. Subclasses supply the data rows through
 * createCustomViewHolder and bindCustomViewHolder. This class builds and binds the status rows and
 * makes them span the full width in a staggered grid.
 */
package com.ralsavex.shortvideo.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderVo;
import com.ralsavex.uilib.zzplaceholder.OnPlaceHolderStateClickListener;

import app.common.util.ServiceLocator;

import java.util.List;

@NBSInstrumented
public abstract class ShortVideoHomeItemAdapter<T> extends RecyclerView.Adapter {
    /**
     * Load states passed to setState. For an empty list only LOADING, FAIL and NO_DATA pick a
     * distinct row, and any other state shows loading. For a non-empty list only LOAD_MORE and
     * NO_MORE pick a footer, and any other state gives the spacer.
     */
    public static int STATE_FAIL = 1;
    public static int STATE_IDLE = 2;
    public static int STATE_LOAD_MORE = 3;
    public static int STATE_NO_MORE = 4;
    public static int STATE_NO_DATA = 5;
    public static int STATE_LOADING = 0;

    /**
     * Type returned for every data row. Status types start at 100, and isFooterType treats
     * anything at or above 100 as a status row, so custom view types from subclasses must stay
     * below 100 to reach bindCustomViewHolder.
     */
    protected final int TYPE_NONE = 0;
    private final int TYPE_FAIL = 100;
    private final int TYPE_LOADING = 101;
    private final int TYPE_LOAD_MORE = 102;
    private final int TYPE_NO_MORE = 103;
    private final int TYPE_NO_MORE_2 = 106;
    private final int TYPE_NO_DATA = 104;
    private final int TYPE_SPACE = 105;

    protected Context context;
    protected List<T> items;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Starts as loading, so an empty adapter shows the loading placeholder until setState is
     * called.
     */
    private int state = STATE_LOADING;
    protected String title;
    /**
     * 无更多数据时的提示文案
     */
    private String noMoreText;
    /**
     * 无数据时的提示文案
     */
    private String emptyText;
    /**
     * 无更多布局样式，1 使用 TYPE_NO_MORE_2，其余使用 TYPE_NO_MORE
     */
    private int noMoreStyle = 0;

    public ShortVideoHomeItemAdapter(Context context, List<T> items) {
        super();
        this.context = context;
        this.items = items;
    }

    /**
     * Only stores the value and refreshes nothing, so the caller must notify the adapter after
     * changing state for the new row count and types to appear.
     */
    public void setState(int state) {
        this.state = state;
    }

    private OnJumpListener jumpListener;

    public void setJumpListener(OnJumpListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Read only when a NoDataHolder is constructed, so it must be set before that row is first
     * created. A null or empty value leaves the placeholder's text unchanged.
     */
    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    /**
     * Read only when a NoMoreHolder is constructed, so it must be set before that footer is first
     * created. A null or empty value keeps the layout's own text.
     */
    public void setNoMoreText(String noMoreText) {
        this.noMoreText = noMoreText;
    }

    /**
     * 设置无更多布局形式
     */
    public void setNoMoreStyle(int noMoreStyle) {
        this.noMoreStyle = noMoreStyle;
    }

    private int layoutHeight;

    /**
     * Applied only in createPlaceHolderView, and only when the new placeholder already has layout
     * params; otherwise the no-data and failure rows fill the parent. Set it before those rows are
     * created.
     */
    public void setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
    }

    private OnRetryListener retryListener;

    /**
     * Shared by the failure and no-data rows and read at click time, so it can be set after those
     * rows exist.
     */
    public void setRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    protected String tabId;

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading and most other status rows are fully configured when their holder is created, so
        // only the second no-more style needs binding here. Every type below 100 goes to the
        // subclass.
        int type = getItemViewType(position);
        if (type == TYPE_LOADING) {
        } else if (type == TYPE_NO_MORE_2) {
            NoMoreHolder2 holder1 = ((NoMoreHolder2) holder);
            holder1.hintText.setText(ServiceLocator.getInstance().getString(R.string.find_more_funny_video));
            holder1.moreButton.setText(ServiceLocator.getInstance().getString(R.string.jump_zhuan_video));
            // The listener is replaced on each bind. A click is first passed to the click-tracking
            // call, then forwarded to jumpListener if one is set.
            holder1.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    if (jumpListener != null) {
                        jumpListener.onJump();
                    }
                }
            });
        } else if (isFooterType(type)) {
        } else {
            bindCustomViewHolder(holder, position);
        }
    }

    public abstract void bindCustomViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FAIL) {
            holder = new FailViewHolder(createFailView(parent.getContext()));
        } else if (viewType == TYPE_LOADING) {
            LoadingHolder loadingHolder = new LoadingHolder(createLoadingView(parent.getContext()));
            holder = loadingHolder;
        } else if (viewType == TYPE_LOAD_MORE) {
            holder = new LoadMoreHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listview_loading_more_layout, parent, false));
        } else if (viewType == TYPE_NO_MORE) {
            holder = new NoMoreHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listview_no_more_data_single_image, parent, false));
        } else if (viewType == TYPE_NO_MORE_2) {
            holder = new NoMoreHolder2(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listview_no_more_data_single_image_2, parent, false));
        } else if (viewType == TYPE_NO_DATA) {
            holder = new NoDataHolder(createNoDataView(parent.getContext()));
        } else if (viewType == TYPE_SPACE) {
            holder = new SpaceHolder(createSpaceView(parent.getContext()));
        } else {
            holder = createCustomViewHolder(parent, viewType);
        }
        return holder;
    }

    public abstract RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        // Example: 10 items in LOAD_MORE give 11 rows with the footer at position 10. 0 items give
        // 1 placeholder row whatever the state. Items present with STATE_NO_DATA give a single
        // row.
        int size = items.size();
        if (size == 0) {
            //无数据时，只展示一个状态Holder
            return 1;
        } else {
            //有数据时，展示数据列表 + 尾部更新状态提示
            return state == STATE_NO_DATA ? 1 : size + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions before the footer keep TYPE_NONE, so this base class reports all data rows as
        // one type. With an empty list the position is ignored because only one row exists.
        int type = TYPE_NONE;
        int size = items.size();
        if (size == 0) {
            if (state == STATE_LOADING) {
                type = TYPE_LOADING;
            } else if (state == STATE_NO_DATA) {
                type = TYPE_NO_DATA;
            } else if (state == STATE_FAIL) {
                type = TYPE_FAIL;
            } else {
                type = TYPE_LOADING;
            }
        } else {
            //position != size 无需处理
            if (position == size) {
                if (state == STATE_LOAD_MORE) {
                    type = TYPE_LOAD_MORE;
                } else if (state == STATE_NO_MORE) {
                    if (noMoreStyle == 1) {
                        type = TYPE_NO_MORE_2;
                    } else {
                        type = TYPE_NO_MORE;
                    }
                } else {
                    type = TYPE_SPACE;
                }
            }
        }
        return type;
    }

    public int getState() {
        return state;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored in the protected field when the adapter is attached; a manager set on the
        // RecyclerView afterwards is not reflected here.
        layoutManager = recyclerView.getLayoutManager();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only staggered grids need this, since their items otherwise take one column. The type is
        // recomputed from the current layout position, so a status row, or any position the
        // subclass marks in isFullSpanItem, spans all columns.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            int position = holder.getLayoutPosition();
            int itemViewType = getItemViewType(position);
            // 底部的几个状态要占满一行
            if (isFooterType(itemViewType) || isFullSpanItem(position)) {
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams())
                        .setFullSpan(true);
            }
        }
    }

    /**
     * 是否一个item占满一行，子类按需要重写
     */
    public boolean isFullSpanItem(int position) {
        // Returning true for a position makes that row span the whole width in a staggered grid;
        // it is checked each time the row's view is attached.
        return false;
    }

    private boolean isFooterType(int itemViewType) {
        // Relies on every status type being 100 or more and on TYPE_NONE being 0.
        return itemViewType >= TYPE_FAIL;
    }

    private View createLoadingView(Context context) {
        // Loading rows fill the parent and start in the LOADING state with a default value object.
        LottiePlaceHolderLayout placeHolderLayout = new LottiePlaceHolderLayout(context);
        LottiePlaceHolderVo vo = new LottiePlaceHolderVo();
        placeHolderLayout.setLottiePlaceHolderVo(vo);
        placeHolderLayout.setState(IPlaceHolderLayout.State.LOADING);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        placeHolderLayout.setLayoutParams(layoutParams);
        return placeHolderLayout;
    }

    private View createSpaceView(Context context) {
        View view = new View(context);
        // A 2-pixel-high footer used for states that carry no footer message.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        view.setLayoutParams(layoutParams);
        return view;
    }

    private View createNoDataView(Context context) {
        View noDataView = createPlaceHolderView(context);
        return noDataView;
    }

    private View createFailView(Context context) {
        View failView = createPlaceHolderView(context);
        return failView;
    }

    private View createPlaceHolderView(Context context) {
        LottiePlaceHolderLayout placeHolderLayout = new LottiePlaceHolderLayout(context);
        LottiePlaceHolderVo vo = new LottiePlaceHolderVo();
        placeHolderLayout.setLottiePlaceHolderVo(vo);
        // Reuses any layout params the new placeholder already has and only overrides their height
        // with layoutHeight. Without params, the row fills the parent in both directions.
        ViewGroup.LayoutParams layoutParams = placeHolderLayout.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams.height = layoutHeight;
        }
        placeHolderLayout.setLayoutParams(layoutParams);
        return placeHolderLayout;
    }

    /**
     * 列表加载完毕，但无数据时的占位view
     */
    public class NoDataHolder extends RecyclerView.ViewHolder {
        /**
         * Configures the placeholder once at creation. It sets the EMPTY state and the custom
         * empty text if any, and makes EMPTY the only state that reacts to clicks, which pass this
         * row's view to retryListener. The cast requires a view from createNoDataView.
         */
        public NoDataHolder(final View view) {
            super(view);
            LottiePlaceHolderLayout placeHolderLayout = (LottiePlaceHolderLayout) view;
            placeHolderLayout.setState(IPlaceHolderLayout.State.EMPTY);
            LottiePlaceHolderVo placeHolderVo = placeHolderLayout.getLottiePlaceHolderVo();
            if (placeHolderVo != null && !TextUtils.isEmpty(emptyText)) {
                placeHolderVo.setEmptyText(emptyText);
            }
            // Sets the value object back after its text was changed, then calls updateState with
            // the layout's current state.
            placeHolderLayout.setLottiePlaceHolderVo(placeHolderLayout.getLottiePlaceHolderVo());
            placeHolderLayout.setAvailableStateForClick(new IPlaceHolderLayout.State[]{IPlaceHolderLayout.State.EMPTY});
            placeHolderLayout.updateState(placeHolderLayout.getState());
            placeHolderLayout.setPlaceHolderCallback(new OnPlaceHolderStateClickListener() {
                @Override
                public void onStateClick(IPlaceHolderLayout.State state) {
                    if (retryListener != null) {
                        retryListener.onRetry(view);
                    }
                }
            });

        }
    }

    public class LoadingHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps the cast placeholder; because of the cast, this holder only works with views from
         * createLoadingView.
         */
        LottiePlaceHolderLayout layout;

        public LoadingHolder(View itemView) {
            super(itemView);
            layout = (LottiePlaceHolderLayout) itemView;
        }
    }

    public class FailViewHolder extends RecyclerView.ViewHolder {
        /**
         * Failure row, shown only while the list is empty. Unlike the no-data row it sets no
         * click-state filter, and its error text is fixed rather than taken from a setter. Clicks
         * go to retryListener with this row's view.
         */
        public FailViewHolder(final View view) {
            super(view);
            LottiePlaceHolderLayout failLayout = (LottiePlaceHolderLayout) view;
            failLayout.setState(IPlaceHolderLayout.State.ERROR);
            LottiePlaceHolderVo placeHolderVo = failLayout.getLottiePlaceHolderVo();
            if (placeHolderVo != null) {
                placeHolderVo.setErrorText("数据加载失败，请点击刷新重试");
            }
            failLayout.setLottiePlaceHolderVo(placeHolderVo);
            failLayout.setPlaceHolderCallback(new OnPlaceHolderStateClickListener() {
                @Override
                public void onStateClick(IPlaceHolderLayout.State state) {
                    if (retryListener != null) {
                        retryListener.onRetry(view);
                    }
                }
            });
        }
    }

    public class LoadMoreHolder extends RecyclerView.ViewHolder {
        public LoadMoreHolder(View view) {
            super(view);
        }
    }

    public class NoMoreHolder extends RecyclerView.ViewHolder {
        /**
         * Makes the background transparent and replaces the text of the first direct child
         * TextView only. Nested TextViews are not searched.
         */
        public NoMoreHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup parent = (ViewGroup) itemView;
            if (!TextUtils.isEmpty(noMoreText)) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View view = parent.getChildAt(i);
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        textView.setText(noMoreText);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Static, unlike the other holders, so it reads no adapter fields; its texts and click
     * listener are set in onBindViewHolder rather than here.
     */
    public static class NoMoreHolder2 extends RecyclerView.ViewHolder {
        public TextView hintText;

        public Button moreButton;

        public NoMoreHolder2(View itemView) {
            super(itemView);
            itemView.setBackgroundColor(Color.TRANSPARENT);
            hintText = (TextView) itemView.findViewById(R.id.hint_text);
            moreButton = (Button) itemView.findViewById(R.id.btn_no_more_button);
        }
    }

    public class SpaceHolder extends RecyclerView.ViewHolder {
        public SpaceHolder(View itemView) {
            super(itemView);
        }
    }

    public void setViewVisibility(View view, int visible) {
        // Skips setVisibility when the view already has the requested value.
        if (view.getVisibility() != visible) {
            view.setVisibility(visible);
        }
    }

    /**
     * Fired by the button in the second no-more footer style.
     */
    public interface OnJumpListener {
        void onJump();
    }

    /**
     * Called with the clicked row's view from the failure or no-data placeholder.
     */
    public interface OnRetryListener {
        void onRetry(View view);
    }
}
