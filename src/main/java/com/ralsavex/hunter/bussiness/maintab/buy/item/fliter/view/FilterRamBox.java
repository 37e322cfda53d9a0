/*
 * Shows a four-column grid of selectable filter options inside a panel, lets the user toggle
 * options by id, and reports the confirmed set through FilterCallback. Taps edit pendingItems, and
 * the adapter reads pendingItems on every bind to mark matching cells, so each change is followed
 * by notifyDataSetChanged. The confirm button hides the panel with PanelAnimator. Once the
 * animation ends, it copies pendingItems into selectedItems and hands that list to the callback,
 * while the close button hides the panel and discards pending choices. Every method first asks
 * PatchProxy whether a replacement handles the call and, if isSupported, returns that result
 * instead of running its own body.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterCommonVo;
import com.ralsavex.hunter.bussiness.maintab.buy.filter.panel.anim.PanelAnimator;
import com.ralsavex.hunter.common.util.GridSpacingDecoration;
import com.ralsavex.hunter.support.listener.SimpleAnimatorListener;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.view.irecycler.IBaseAdapter;
import com.ralsavex.hunter.support.view.irecycler.IViewHolder;
import com.ralsavex.module.coreutils.interf.DpConverter;

import app.lib.util.AppHolder;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FilterRamBox extends ZZRelativeLayout implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final int topPadding;
  private static final int itemSpacingSmall;
  private static final int itemSpacingMedium;
  private static final int gridSpacing;
  private static final int largePadding;
  private static final int edgePadding;
  private static final int baseItemHeight;
  private static final int itemWidth;
  private static final int itemHeight;
  protected RecyclerView recyclerView;
  protected RamAdapter adapter;
  protected View panelView;
  protected View closeView;
  private FilterCallback callback;

  /**
   * Set true when a hide animation starts and false when it ends; hideAnimated and the close
   * button ignore requests while it is true.
   */
  private boolean animating = false;
  private boolean dirty = false;
  public int defaultLevel = 0;

  /**
   * Last confirmed selection; the same list instance is handed to onSelectionConfirmed each time
   * and is cleared and refilled on the next confirm, so a callback that keeps the reference sees
   * it change.
   */
  private List<FilterCommonVo.Item> selectedItems = new ArrayList<>();
  /**
   * Working selection edited by taps and setSelectedLevel; its entries are matched against grid
   * items by id, not by reference.
   */
  private List<FilterCommonVo.Item> pendingItems = new ArrayList<>();
  private List<FilterCommonVo.Item> cachedItems = new ArrayList<>();
  private String cateId;

  static {
    // Pixel sizes are computed once when the class loads, so AppHolder.dpConverter and
    // AppHolder.screenUtil must already be set by then, and later changes to density or screen
    // width are not picked up.
    DpConverter dpConverter = AppHolder.dpConverter;
    topPadding = dpConverter.dpToPx(10.0F);
    itemSpacingSmall = dpConverter.dpToPx(4.0F);
    itemSpacingMedium = dpConverter.dpToPx(6.0F);
    gridSpacing = dpConverter.dpToPx(8.0F);
    largePadding = dpConverter.dpToPx(16.0F);
    edgePadding = dpConverter.dpToPx(12.0F);
    baseItemHeight = dpConverter.dpToPx(32.0F);
    // four columns across the screen width
    itemWidth = (AppHolder.screenUtil.getScreenWidth() - edgePadding * 2 - gridSpacing * 3) / 4;
    // Cells are itemWidth by 32 dp; for example, a 1080 px wide screen at 3 px per dp gives
    // edgePadding 36 and gridSpacing 24, so itemWidth = (1080 - 72 - 72) / 4 = 234 px, with
    // integer division dropping any remainder.
    itemHeight = baseItemHeight;
  }

  public FilterRamBox(Context context) {
    super(context);
    initView();
  }

  public FilterRamBox(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public FilterRamBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5805, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    // Inflating with attachToRoot true makes the layout's views children of this box, which is why
    // the findViewById calls below can find them.
    LayoutInflater.from(getContext()).inflate(R.layout.t8, this, true);
    adapter = new RamAdapter();
    recyclerView = findViewById(R.id.au1);
    GridSpacingDecoration decoration = new GridSpacingDecoration(gridSpacing, false);
    recyclerView.addItemDecoration(decoration);
    // The column count must stay at 4 to match the divisor used for itemWidth, or cells will no
    // longer fill the row.
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
    recyclerView.setAdapter(adapter);
    // Clicks route to toggleItem with the tapped item cast to FilterCommonVo.Item.
    adapter.setOnItemClickListener((position, item, view) -> toggleItem(position, (FilterCommonVo.Item) item, view));

    panelView = findViewById(R.id.au4);
    closeView = findViewById(R.id.au2);
    closeView.setOnClickListener(this);
    findViewById(R.id.au5).setOnClickListener(this);
    findViewById(R.id.au3).setOnClickListener(this);

    setVisibility(GONE);
  }

  @NBSInstrumented
  public class RamAdapter extends IBaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getItemCount() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5833, new Class[0], Integer.TYPE);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
      return AppHolder.listUtil.getSize(data);
    }

    /**
     * A cell counts as selected when any non-null pending entry shares its id, checked with
     * stringUtil.isEqual; a null item shows null text and is never selected. setSelected lets the
     * state-based text color list and background reflect the choice, and bold type marks it as
     * well.
     */
    public void bindItemView(@NonNull VHolder holder, int position) {
      if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5832,
        new Class[]{VHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
        return;
      }

      super.onBindViewHolder(holder, position);

      FilterCommonVo.Item item = (FilterCommonVo.Item) data.get(position);
      holder.textView.setText(item == null ? null : item.getName());
      boolean selected = false;
      for (FilterCommonVo.Item item1 : pendingItems) {
        if (item1 != null && item != null) {
          if (AppHolder.stringUtil.isEqual(item1.getId(), item.getId())) {
            selected = true;
            break;
          }
        }
      }
      holder.itemView.setSelected(selected);

      if (selected) {
        holder.textView.setTypeface(Typeface.DEFAULT_BOLD);
      } else {
        holder.textView.setTypeface(Typeface.DEFAULT);
      }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      // The instrumentation row tag is set before the PatchProxy check, so it is recorded even
      // when a replacement handles the bind.
      NBSActionInstrumentation.setRowTagForList(holder, position);
      if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5834,
        new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
        return;
      }

      bindItemView((VHolder) holder, position);
    }

    @NonNull
    public VHolder createHolder(@NonNull ViewGroup parent, int viewType) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5831, new Class[]{ViewGroup.class, Integer.TYPE}, VHolder.class);
      if (proxyResult.isSupported) {
        return (VHolder) proxyResult.result;
      }

      // Each cell is a bare ZZTextView, and VHolder casts its view to TextView and styles it, so
      // any other view type passed here would fail that cast.
      return new VHolder(this, new ZZTextView(parent.getContext()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5835, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
      if (proxyResult.isSupported) {
        return (RecyclerView.ViewHolder) proxyResult.result;
      }

      return createHolder(parent, viewType);
    }
  }

  public static class VHolder extends IViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView textView;

    public VHolder(IBaseAdapter adapter, @NonNull View view) {
      super(adapter, view);

      textView = (TextView) view;
      textView.setGravity(Gravity.CENTER);
      textView.setTextColor(AppHolder.appUtil.getContext().getResources().getColorStateList(R.color.l_));
      textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
      textView.setBackgroundResource(R.drawable.uw);
      // Every cell gets the same fixed pixel size from the class-level itemWidth and itemHeight,
      // whatever its text length.
      textView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
    }

  }

  /**
   * Runs PanelAnimator.hide unless an animation is already running, in which case the request is
   * dropped and the given listener never fires. On end it calls the caller's listener first, then
   * callback.onDismissed, then sets the box GONE, so on the confirm path onSelectionConfirmed runs
   * before onDismissed.
   */
  private void hideAnimated(SimpleAnimatorListener listener) {
    if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5816, new Class[]{SimpleAnimatorListener.class}, Void.TYPE).isSupported) {
      return;
    }

    if (!isAnimating()) {
      PanelAnimator.hide(panelView, closeView, new SimpleAnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
          if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5828, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
          }

          // animating turns true only when the animation actually starts, not at the moment hide
          // is requested.
          animating = true;
          if (listener != null) {
            listener.onAnimationStart(animation);
          }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5829, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
          }

          animating = false;
          if (listener != null) {
            listener.onAnimationEnd(animation);
          }

          if (callback != null) {
            callback.onDismissed();
          }
          setVisibility(GONE);
        }
      });
    }
  }

  /**
   * Desc: 切换item的选中/不选中状态
   */
  private void toggleItem(int position, FilterCommonVo.Item item, View view) {
    if (PatchProxy.proxy(new Object[]{new Integer(position), item, view}, this, changeQuickRedirect, false, 5820, new Class[]{Integer.TYPE, FilterCommonVo.Item.class, View.class}, Void.TYPE).isSupported) {
      return;
    }

    // Matching by id rather than with contains lets pending entries be different instances from
    // the adapter's items, such as those added through setSelectedLevel.
    FilterCommonVo.Item selectedItem = null;
    for (FilterCommonVo.Item item1 : pendingItems) {
      if (item1 != null && item != null) {
        if (AppHolder.stringUtil.isEqual(item1.getId(), item.getId())) {
          selectedItem = item1;
          break;
        }
      }
    }
    //已经包含，则取消选中
    if (selectedItem != null) {
      // Removes the stored instance found above, so removal works by reference even when the
      // tapped object is a different instance with the same id.
      pendingItems.remove(selectedItem);
    }
    //未选中则选中
    else {
      // A null item never matches any entry, so it is appended.
      pendingItems.add(item);
    }
    // The whole grid is rebound because each cell's state is derived from pendingItems at bind
    // time.
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onClick(View v) {
    // Exit is paired with enter on both return paths, including when a replacement handles the
    // click.
    NBSActionInstrumentation.onClickEventEnter(v);
    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5819, new Class[]{View.class}, Void.TYPE).isSupported) {
      NBSActionInstrumentation.onClickEventExit();
      return;
    }

    switch (v.getId()) {
      case R.id.au2: {
        if (!isAnimating()) {
          // Pending choices are dropped right away while the hide animation is still running, and
          // nothing reaches onSelectionConfirmed on this path.
          hide();
          pendingItems.clear();
        }
      }
      break;
      case R.id.au5: {
        clearSelection();
      }
      break;
      case R.id.au3: {
        applySelection();
      }
      break;
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  private void clearSelection() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5817, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    // Only the working selection is emptied; selectedItems and the callback are untouched until
    // the user confirms.
    pendingItems.clear();
    adapter.notifyDataSetChanged();
  }

  private void applySelection() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5818, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    // The copy happens only after the hide animation ends and only when a callback is set; without
    // a callback pendingItems keeps its contents. If an animation is already running, hideAnimated
    // drops the request and nothing is confirmed.
    hideAnimated(new SimpleAnimatorListener() {
      @Override
      public void onAnimationEnd(Animator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5830, new Class[]{Animator.class}, Void.TYPE).isSupported) {
          return;
        }

        if (callback != null) {
          selectedItems.clear();
          selectedItems.addAll(pendingItems);
          pendingItems.clear();
          callback.onSelectionConfirmed(selectedItems);
        }
      }
    });
  }

  public boolean hasItems() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5809, new Class[0], Boolean.TYPE);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }

    // Reports whether the adapter currently holds any entries, counted via the adapter's
    // getItemCount.
    return getItemCount() > 0;
  }

  public int getItemCount() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5808, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }

    return adapter.getItemCount();
  }

  public void hide() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5815, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    // With no listener passed, only onDismissed and the switch to GONE follow the animation.
    hideAnimated(null);
  }

  public void setCallback(FilterCallback callback) {
    this.callback = callback;
  }

  public void setCateId(String cateId) {
    this.cateId = cateId;
  }

  /**
   * Appends to pendingItems without clearing it first, so entries already pending stay; a null
   * list leaves it unchanged, but the grid is still rebound.
   */
  public void setSelectedLevel(List<FilterCommonVo.Item> items) {
    if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 5810, new Class[]{List.class}, Void.TYPE).isSupported) {
      return;
    }

    if (items != null) {
      pendingItems.addAll(items);
    }
    adapter.notifyDataSetChanged();
  }

  public boolean isAnimating() {
    return animating;
  }

  /**
   * onSelectionConfirmed fires from the end of the confirm animation with selectedItems, and
   * onDismissed fires after every completed hide animation, including the confirm path.
   */
  public interface FilterCallback {
    public void onSelectionConfirmed(List<FilterCommonVo.Item> selectedItems);

    public void onDismissed();
  }
}
