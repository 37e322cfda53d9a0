/*
 * Shows fixed header views before and footer views after the rows of another adapter, by
 * installing WrapAdapter as the list's real adapter. WrapAdapter gives each header and footer a
 * reserved negative view type, maps list positions to wrapped positions by subtracting the header
 * count, and forwards data observers so the wrapped adapter's change notices reach the list at
 * shifted positions. The wrapper is made by the first of addHeaderView, addFooterView or
 * setAdapter and then kept, so headers added before setAdapter survive it. Grid and staggered grid
 * layouts give headers and footers the full span, and pagers inside attached children get a
 * private flag reset on each attach.
 */
package com.ralsavex.check.base.view.irecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.check.base.view.viewpager.LoopCenterViewPager;
import com.ralsavex.uilib.common.HeaderOffsetObserver;
import com.ralsavex.uilib.common.ZZRecyclerView;

import foundation.helpers.widget.recycler.FooterContainer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HeaderFooterRecyclerView extends ZZRecyclerView implements FooterContainer {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Created on demand and not replaced afterwards; while it is null, getAdapter returns null and
	 * the header and footer counts read 0.
	 */
	WrapAdapter wrapAdapter;
	/**
	 * Set by setOnTouchCallback and told of each touch event before the list handles it.
	 */
	private View.OnTouchListener touchListener;

	public HeaderFooterRecyclerView(Context context) {
		super(context);
	}

	public HeaderFooterRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderFooterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void reset() {

	}

	@Override
	public ViewGroup getView() {
		return this;
	}

	@Override
	public void addFooterView(@NonNull View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2647, new Class[]{View.class}, Void.TYPE)
				.isSupported) {
			return;
		}
		// A wrapper made here has no wrapped adapter until setAdapter is called.
		if (wrapAdapter == null) {
			wrapAdapter = new WrapAdapter();
		}
		wrapAdapter.addFooter(v);
	}

	public void addHeaderView(@NonNull View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2646, new Class[]{View.class}, Void.TYPE)
				.isSupported) {
			return;
		}
		if (wrapAdapter == null) {
			wrapAdapter = new WrapAdapter();
		}
		wrapAdapter.addHeader(v);
	}

	@Override
	public WrapAdapter getAdapter() {
		// Returns the wrapper, not the adapter given to setAdapter; getWrappedAdapter returns that
		// one.
		return wrapAdapter;
	}

	public RecyclerView.Adapter getWrappedAdapter() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2645, new Class[0], RecyclerView.Adapter.class);
		if (result.isSupported) {
			return (RecyclerView.Adapter) result.result;
		}
		return wrapAdapter == null ? null : wrapAdapter.getWrappedAdapter2();
	}

	@Override
	public void onChildAttachedToWindow(View child) {
		if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 2640, new Class[]{View.class}, Void.TYPE)
				.isSupported) {
			return;
		}
		super.onChildAttachedToWindow(child);
		// Runs after each child attaches, including rows reattached while scrolling, so pagers
		// inside rows get the flag cleared every time.
		clearFirstLayout(child);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2642, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (touchListener != null) {
			// The listener's return value is ignored; the list always goes on to its own handling.
			touchListener.onTouch(this, e);
		}
		return super.onTouchEvent(e);
	}

	/**
	 * Walks the attached child's view tree depth first and sets the private mFirstLayout field of
	 * each pager it meets to false; children inside a pager are not visited. getDeclaredField only
	 * sees fields declared by the exact class given, not inherited ones, so each pager class is
	 * looked up on its own, and a missing field's exception is caught and only printed.
	 */
	private void clearFirstLayout(View childView) {
		if (PatchProxy.proxy(new Object[]{childView}, this, changeQuickRedirect, false, 2641, new Class[]{View.class}, Void.TYPE)
				.isSupported) {
			return;
		}
		// Tested before ViewPager so a LoopCenterViewPager looks up the field in its own class.
		if (childView instanceof LoopCenterViewPager) {
			try {
				Field field = LoopCenterViewPager.class.getDeclaredField("mFirstLayout");
				field.setAccessible(true);
				field.set(childView, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (childView instanceof ViewPager) {
			try {
				Field field = ViewPager.class.getDeclaredField("mFirstLayout");
				field.setAccessible(true);
				field.set(childView, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (childView instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) childView;
			int count = vg.getChildCount();
			for (int i = 0; i < count; i++) {
				View v = vg.getChildAt(i);
				clearFirstLayout(v);
			}
		}
	}

	@Override
	public void setAdapter(RecyclerView.Adapter adapter) {
		if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 2644, new Class[]{RecyclerView.Adapter.class}, Void.TYPE)
				.isSupported) {
			return;
		}
		// A header or footer added earlier has already created the wrapper, so this branch is
		// taken only when setAdapter comes first.
		if (wrapAdapter == null) {
			wrapAdapter = new WrapAdapter(adapter);
		} else {
			// The list drops the wrapper first, so its observer leaves the old wrapped adapter.
			super.setAdapter(null);
			// The swap must follow the detach: unregisterAdapterDataObserver reads the adapter
			// field, so swapping first would unhook the new adapter and leave the old one
			// forwarding to the list.
			wrapAdapter.setWrappedAdapter(adapter);
		}
		// Attaching the wrapper registers the list's observer again, which is now forwarded to the
		// new wrapped adapter.
		super.setAdapter(wrapAdapter);
	}

	@Override
	public void setLayoutManager(@Nullable RecyclerView.LayoutManager layout) {
		if (PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 2643, new Class[]{RecyclerView.LayoutManager.class}, Void.TYPE)
				.isSupported) {
			return;
		}
		super.setLayoutManager(layout);
		// Only grid managers get a span lookup; staggered grids get full span from
		// onCreateViewHolder instead.
		if (layout instanceof GridLayoutManager) {
			GridLayoutManager lm = (GridLayoutManager) layout;
			// The lookup present at this moment is captured and wrapped; setting another lookup on
			// the manager later replaces this one.
			final GridLayoutManager.SpanSizeLookup originalLookup = lm.getSpanSizeLookup();
			lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public int getSpanSize(int position) {
					PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2655, new Class[]{Integer.TYPE}, Integer.TYPE);
					if (result.isSupported) {
						return (Integer) result.result;
					}
					// Reads wrapAdapter on each call, so the lookup follows adapter changes made
					// after the layout manager is set.
					int viewType = wrapAdapter.getItemViewType(position);
					// Example: with 2 headers and spanCount 3, positions 0 and 1 take 3 spans and
					// position 2 asks the original lookup about item 0.
					return (wrapAdapter.isFooterViewType(viewType) || wrapAdapter.isHeaderViewType(viewType)) ? ((GridLayoutManager) layout).getSpanCount() : originalLookup.getSpanSize(position - wrapAdapter.getHeaderCount2());
				}
			});
		}
	}

	@NBSInstrumented
	public class WrapAdapter extends Adapter<RecyclerView.ViewHolder> {
		public static ChangeQuickRedirect changeQuickRedirect;
		private final List<View> headers = new ArrayList<>();
		private final List<View> footers = new ArrayList<>();
		private RecyclerView.Adapter adapter;

		public WrapAdapter() {
		}

		public WrapAdapter(RecyclerView.Adapter adapter) {
			this.adapter = adapter;
		}

		public RecyclerView.Adapter getWrappedAdapter2() {
			return adapter;
		}

		public void setWrappedAdapter(RecyclerView.Adapter adapter) {
			this.adapter = adapter;
		}

		public int getHeaderCount2() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2660, new Class[0], Integer.TYPE);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			return headers.size();
		}

		public int getFooterCount2() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2661, new Class[0], Integer.TYPE);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			return footers.size();
		}

		public void addHeader(View view) {
			if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2656, new Class[]{View.class}, Void.TYPE)
					.isSupported) {
				return;
			}
			if (view == null) {
				throw new IllegalArgumentException("You can't add a null header!");
			}
			headers.add(view);
		}

		public void addFooter(View view) {
			if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2657, new Class[]{View.class}, Void.TYPE)
					.isSupported) {
				return;
			}
			if (view == null) {
				throw new IllegalArgumentException("You can't add a null footer!");
			}
			footers.add(view);
		}

		/**
		 * Hidden views are set GONE, so they take no space, but they keep their positions and
		 * still count in getItemCount.
		 */
		public void setHeaderVisibility2(boolean visibility) {
			if (PatchProxy.proxy(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2658, new Class[]{Boolean.TYPE}, Void.TYPE)
					.isSupported) {
				return;
			}
			for (View view : headers) {
				view.setVisibility(visibility ? View.VISIBLE : View.GONE);
			}
		}

		public void setFooterVisibility2(boolean visibility) {
			if (PatchProxy.proxy(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2659, new Class[]{Boolean.TYPE}, Void.TYPE)
					.isSupported) {
				return;
			}
			for (View view : footers) {
				view.setVisibility(visibility ? View.VISIBLE : View.GONE);
			}
		}

		public boolean isHeaderViewType(int viewType) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{viewType}, this, changeQuickRedirect, false, 2664, new Class[]{Integer.TYPE}, Boolean.TYPE);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
			// Example: with 3 headers, types -1000, -999 and -998 match.
			return viewType >= -1000 && viewType < headers.size() - 1000;
		}

		public boolean isFooterViewType(int viewType) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{viewType}, this, changeQuickRedirect, false, 2665, new Class[]{Integer.TYPE}, Boolean.TYPE);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
			return viewType >= -2000 && viewType < footers.size() - 2000;
		}

		@NonNull
		@Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 2666, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
			if (result.isSupported) {
				return (ViewHolder) result.result;
			}
			if (isHeaderViewType(viewType)) {
				// Recovers the header index from the type; viewType + 1000 is already 0 or more
				// here, so abs does not change it.
				int position = Math.abs(viewType + 1000);
				// The holder wraps the same stored View each time rather than inflating a new one.
				View v = headers.get(position);
				// In a staggered grid the view is made to span all columns; a view holding layout
				// params of another type is left as it is, which also keeps the cast below from
				// failing.
				if (getLayoutManager() instanceof StaggeredGridLayoutManager &&
						(v.getLayoutParams() == null || v.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
					StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) v.getLayoutParams();
					if (params == null) {
						params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					}
					params.setFullSpan(true);
					v.setLayoutParams(params);
				}
				return new RecyclerView.ViewHolder(v) {
				};
			} else if (isFooterViewType(viewType)) {
				int position = Math.abs(viewType + 2000);
				View v = footers.get(position);
				if (getLayoutManager() instanceof StaggeredGridLayoutManager &&
						(v.getLayoutParams() == null || v.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
					StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) v.getLayoutParams();
					if (params == null) {
						params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					}
					params.setFullSpan(true);
					v.setLayoutParams(params);
				}
				return new RecyclerView.ViewHolder(v) {
				};
			}
			return adapter.onCreateViewHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			NBSActionInstrumentation.setRowTagForList(holder, position);
			if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 2667, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)
					.isSupported) {
				return;
			}
			// Header and footer holders are not bound: their content is the stored view itself.
			if (position < headers.size() || position >= headers.size() + adapter.getItemCount()) {
				return;
			}
			adapter.onBindViewHolder(holder, position - headers.size());
		}

		@Override
		public int getItemCount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2668, new Class[0], Integer.TYPE);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			// account for header and footer views
			return headers.size() + adapter.getItemCount() + footers.size();
		}

		@Override
		public int getItemViewType(int position) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2669, new Class[]{Integer.TYPE}, Integer.TYPE);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			// Place header and footer to special viewTypes.
			// HEADER:      -1000 to -1000 + (the number of headers) - 1
			// FOOTER:      -2000 to -2000 + (the number of footers) - 1
			// NORMAL:      the same viewType as the original adapter.
			if (position < headers.size()) {
				return 0 - 1000 + position;
			} else if (position < headers.size() + adapter.getItemCount()) {
				return adapter.getItemViewType(position - headers.size());
			} else {
				// Example: with 2 headers and 5 rows, position 7 gives -2000 + 7 - 2 - 5 = -2000,
				// footer 0.
				return 0 - 2000 + position - headers.size() - adapter.getItemCount();
			}
		}

		@Override
		public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
			if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 2670, new Class[]{RecyclerView.AdapterDataObserver.class}, Void.TYPE)
					.isSupported) {
				return;
			}
			// The observer is also forwarded to the wrapped adapter, so its notify calls reach the
			// RecyclerView, with their positions moved past the headers. With no wrapped adapter,
			// only the wrapper is observed.
			super.registerAdapterDataObserver(observer);
			if (adapter != null) {
				adapter.registerAdapterDataObserver(offsetByHeaders(observer));
			}
		}

		@Override
		public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
			if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 2671, new Class[]{RecyclerView.AdapterDataObserver.class}, Void.TYPE)
					.isSupported) {
				return;
			}
			super.unregisterAdapterDataObserver(observer);
			if (adapter != null) {
				adapter.unregisterAdapterDataObserver(offsetByHeaders(observer));
			}
		}

		/** observer, told the wrapped adapter's notifications with their positions moved past the headers. */
		private RecyclerView.AdapterDataObserver offsetByHeaders(RecyclerView.AdapterDataObserver observer) {
			return new HeaderOffsetObserver(observer) {
				@Override
				protected int headerCount() {
					// Reads the current header list each time it is called instead of a count
					// fixed when the observer is made.
					return headers.size();
				}
			};
		}
	}

	public void setHeaderVisibility(boolean visibility) {
		if (PatchProxy.proxy(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2648, new Class[]{Boolean.TYPE}, Void.TYPE)
				.isSupported) {
			return;
		}
		// Does nothing before a header, footer or adapter has been set.
		if (wrapAdapter != null) {
			wrapAdapter.setHeaderVisibility2(visibility);
		}
	}

	public void setFooterVisibility(boolean visibility) {
		if (PatchProxy.proxy(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2649, new Class[]{Boolean.TYPE}, Void.TYPE)
				.isSupported) {
			return;
		}
		if (wrapAdapter != null) {
			wrapAdapter.setFooterVisibility2(visibility);
		}
	}

	public int getHeaderCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2650, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Reports 0 until the wrapper exists.
		return wrapAdapter != null ? wrapAdapter.getHeaderCount2() : 0;
	}

	public int getFooterCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2651, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return wrapAdapter != null ? wrapAdapter.getFooterCount2() : 0;
	}

	public void setOnTouchCallback(View.OnTouchListener onTouchCallback) {
		// Replaces any earlier listener; null turns the callback off.
		this.touchListener = onTouchCallback;
	}
}
