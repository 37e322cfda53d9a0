/*
 * Adapts a list of ShortVideoItemVo entries into a topic-detail RecyclerView, choosing a banner,
 * title, main, empty or blank holder from each item's viewType. The main holder builds a ViewPager
 * of two ShortVideoTopicItemFragment pages with a tab bar, and links the pager to the outer
 * HomeRecyclerView through RecyclerViewPagerWrapper. The MainViewHolder constructor reads
 * viewHeight, offset, topicId, from, recyclerView and fragment, so the setters must run before
 * that holder is created. That constructor also creates the itemFragments list and tabViewWrapper,
 * which getCurrentTab and refreshItemFragments then use.
 */
package com.ralsavex.shortvideo.topic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.uilib.homescroll.HomeRecyclerView;
import com.ralsavex.uilib.homescroll.RecyclerViewPagerWrapper;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.util.StatusBarUtils;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderVo;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 话题详情列表页适配器
 * <p>
 */
@NBSInstrumented
public class ShortVideoTopicAdapterV2 extends RecyclerView.Adapter {
	/**
	 * Patch redirect that every PatchProxy guard in this adapter reads; when a guard reports
	 * isSupported, the body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Total height of the main item. Set it through setViewHeight before the main holder is built,
	 * because its tab and fragment heights are derived from it there.
	 */
	private int viewHeight;
	private String topicId;
	/**
	 * Passed to both item fragments only when they are created, so a later setOffset does not
	 * reach existing fragments.
	 */
	private int offset = 0;
	private String from;
	private ShortVideoTopicFragmentV2 fragment;

	protected HomeRecyclerView recyclerView;
	/**
	 * The list is stored by reference, not copied, so caller changes show up once the adapter is
	 * notified.
	 */
	List<ShortVideoItemVo> items;
	/**
	 * Null until the first MainViewHolder is built, and replaced with a fresh list each time one
	 * is built.
	 */
	private List<ShortVideoTopicItemFragment> itemFragments;


	/**
	 * Created with the main holder; until then getCurrentTab returns "".
	 */
	private TabViewWrapper tabViewWrapper;

	public String getCurrentTab() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35622, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if (null != tabViewWrapper) {
			return tabViewWrapper.getSelectedTag();
		}
		return "";
	}

	public ShortVideoTopicAdapterV2(List<ShortVideoItemVo> items, String topicId, String from) {
		this.items = items;
		this.topicId = topicId;
		this.from = from;
	}

	@Override
	public int getItemCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35615, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// items must not be null, or this call throws.
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 35614, new Class[]{Integer.TYPE}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// A null entry reports view type 0.
		ShortVideoItemVo item = items.get(position);
		if (item != null) {
			return item.viewType;
		}
		return 0;
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		NBSActionInstrumentation.setRowTagForList(holder, position);

		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 35617, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		// Banner, title and main holders use item without a null check.
		ShortVideoItemVo item = items.get(position);
		if (holder instanceof TopicBannerViewHolder) {
			TopicBannerViewHolder bannerViewHolder = (TopicBannerViewHolder) holder;
			// The aspect ratio is width divided by height; for example, 600 by 400 gives 1.5. If
			// either side is 0, a fixed ratio is used instead, which also avoids dividing by zero.
			if (item.getTopicBannerWidth() != 0 && item.getTopicBannerHeight() != 0) {
				float lp = (float) item.getTopicBannerWidth() / item.getTopicBannerHeight();
				bannerViewHolder.bannerView.setAspectRatio(lp);
			} else {
				bannerViewHolder.bannerView.setAspectRatio(1.1538461F);
			}
			FrescoImageUtils.setImageUrlNoAutoPlay(bannerViewHolder.bannerView, item.getTopicBannerUrl());

		} else if (holder instanceof TopicTitleViewHolder) {
			TopicTitleViewHolder titleViewHolder = (TopicTitleViewHolder) holder;
			// Empty titles and subtitles are hidden instead of shown blank. Because holders are
			// recycled, both branches must set visibility explicitly.
			if (!TextUtils.isEmpty(item.getTopicTitle())) {
				setViewVisibility(titleViewHolder.titleView, View.VISIBLE);
				titleViewHolder.titleView.setText(item.getTopicTitle());
			} else {
				setViewVisibility(titleViewHolder.titleView, View.GONE);
			}

			if (!TextUtils.isEmpty(item.getTopicSubTitle())) {
				setViewVisibility(titleViewHolder.subTitleView, View.VISIBLE);
				titleViewHolder.subTitleView.setText(item.getTopicSubTitle());
			} else {
				setViewVisibility(titleViewHolder.subTitleView, View.GONE);
			}
		} else if (holder instanceof MainViewHolder) {
			MainViewHolder mainViewHolder = (MainViewHolder) holder;
			// The item's getOffset() value is passed as bindData's tab argument.
			mainViewHolder.bindData(item.getRealData(), item.getOffset());
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 35616, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
		if (result.isSupported) {
			return (RecyclerView.ViewHolder) result.result;
		}

		// The layout is inflated with a null parent, so the root's XML layout params are not
		// applied; MainViewHolder sets its own params in its constructor.
		if (viewType == ShortVideoItemVo.VIEW_TYPE_TOPIC_TITLE) {
			return new TopicTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_short_video_topic_title, null));

		} else if (viewType == ShortVideoItemVo.VIEW_TYPE_TOPIC_MAIN) {
			return new MainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_short_video_topic_mian_view, null));

		} else if (viewType == ShortVideoItemVo.VIEW_TYPE_TOPIC_BANNER) {
			return new TopicBannerViewHolder(createBannerView(parent.getContext()));

		} else if (viewType == ShortVideoItemVo.VIEW_TYPE_TOPIC_EMPTY) {
			return new BaseViewHolder(createEmptyView(parent.getContext(), "暂时没有视频哦~"));

		} else {
			// Unknown view types get an empty plain View, so an unexpected type still produces a
			// holder.
			return new BaseViewHolder(new View(parent.getContext()));
		}
	}

	private View createEmptyView(Context context, String emptyTip) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, emptyTip}, this, changeQuickRedirect, false, 35619, new Class[]{Context.class, String.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		LottiePlaceHolderLayout placeHolderLayout = new LottiePlaceHolderLayout(context);
		LottiePlaceHolderVo vo = new LottiePlaceHolderVo();
		vo.setEmptyText(emptyTip);

		placeHolderLayout.setLottiePlaceHolderVo(vo);
		placeHolderLayout.setState(IPlaceHolderLayout.State.EMPTY);

		// The height is the screen height minus 44dp, minus 55dp, minus the status bar. For
		// example, a 2000px screen at density 3 with a 72px status bar gives 2000 − 132 − 165 − 72
		// = 1631px.
		ViewGroup.LayoutParams emptyLayoutParams = new ViewGroup.LayoutParams(ServiceLocator.device().getScreenWidth(),
				ServiceLocator.device().getScreenHeight() -
				ServiceLocator.math().dp2px(44f) -
				ServiceLocator.math().dp2px(55f) -
				StatusBarUtils.getStatusBarHeight());
		placeHolderLayout.setLayoutParams(emptyLayoutParams);
		return placeHolderLayout;
	}

	public class BaseViewHolder extends RecyclerView.ViewHolder {
		public BaseViewHolder(View itemView) {
			super(itemView);
		}
	}

	public class TopicTitleViewHolder extends BaseViewHolder {
		private TextView titleView;
		private TextView subTitleView;

		public TopicTitleViewHolder(View itemView) {
			super(itemView);
			this.titleView = itemView.findViewById(R.id.short_video_topic_item_title);
			this.subTitleView = itemView.findViewById(R.id.short_video_topic_item_sub_title);
		}
	}

	public class TopicBannerViewHolder extends BaseViewHolder {
		private SimpleDraweeView bannerView;

		public TopicBannerViewHolder(View itemView) {
			super(itemView);
			this.bannerView = (SimpleDraweeView) itemView;
		}
	}

	/**
	 * The placeholder is fit-centered and the loaded image is center-cropped. The width matches
	 * the parent, and the height comes from the aspect ratio set in onBindViewHolder.
	 */
	private SimpleDraweeView createBannerView(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 35618, new Class[]{Context.class}, SimpleDraweeView.class);
		if (result.isSupported) {
			return (SimpleDraweeView) result.result;
		}
		SimpleDraweeView imageView = new SimpleDraweeView(context);
		GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
		hierarchy.setPlaceholderImage(R.drawable.image_default, ScalingUtils.ScaleType.FIT_CENTER);
		hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
		ViewGroup.MarginLayoutParams bannerLl = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		imageView.setLayoutParams(bannerLl);
		return imageView;
	}

	public class MainViewHolder extends BaseViewHolder {
		ViewPager viewPager;
		View tabView;

		private ShortVideoTopicItemFragment firstFragment;
		private ShortVideoTopicItemFragment secondFragment;

		public MainViewHolder(View itemView) {
			super(itemView);

			// Each new main holder replaces the adapter-wide fragment list, so
			// refreshItemFragments reaches only the latest pair.
			itemFragments = new ArrayList<>();
			// The tab bar is 54dp, and each page gets the rest of viewHeight. For example,
			// viewHeight 1800 at density 3 leaves 1800 − 162 = 1638px.
			int tabHeight = ServiceLocator.math().dp2px(54f);
			int fragmentHeight = viewHeight - tabHeight;
			ViewGroup.LayoutParams llLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
			itemView.setLayoutParams(llLayout);

			viewPager = itemView.findViewById(R.id.short_video_topic_main_view);
			tabView = itemView.findViewById(R.id.short_video_topic_main_tab);

			LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight);
			tabView.setLayoutParams(tabParams);

			// The fragments take tags "1" and "2" and sit at pager indexes 0 and 1, matching the
			// hot and new tab listener below.
			firstFragment = ShortVideoTopicItemFragment.newInstance("1", fragmentHeight, topicId, offset, from);
			firstFragment.setTopicFragment(fragment);
			secondFragment = ShortVideoTopicItemFragment.newInstance("2", fragmentHeight, topicId, offset, from);
			secondFragment.setTopicFragment(fragment);

			itemFragments.add(firstFragment);
			itemFragments.add(secondFragment);

			// The wrapper is given the outer recyclerView and the page height, and binds through
			// fragment's child fragment manager, so setFragment and setRecyclerView must come
			// first.
			RecyclerViewPagerWrapper<ShortVideoTopicItemFragment> wrapper = new RecyclerViewPagerWrapper<>();
			wrapper.initViewPager(viewPager, recyclerView, fragmentHeight);
			wrapper.setScrollableChildren(itemFragments);
			wrapper.bindAdapter(fragment.getChildFragmentManager());

			tabViewWrapper = new TabViewWrapper();
			tabViewWrapper.bind(tabView);
			tabViewWrapper.bindViewPager(viewPager);

			// Tab taps drive the pager: hot goes to page 0 and new goes to page 1.
			tabViewWrapper.setListener(new TabViewWrapper.TabSelectListener() {
				@Override
				public void onHotTabSelected(View view) {
					if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35624, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					viewPager.setCurrentItem(0);
				}

				@Override
				public void onNewTabSelected(View view) {
					if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35625, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					viewPager.setCurrentItem(1);
				}
			});

		}

		public void bindData(List<ShortVideoItemVo> vo, String tab) {
			if (PatchProxy.proxy(new Object[]{vo, tab}, this, changeQuickRedirect, false, 35623, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
				return;
			}
			// Only firstFragment receives the pending data; secondFragment is not given any here.
			firstFragment.setPendingData(vo, tab);
		}
	}

	public void refreshItemFragments() {

		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35621, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Before any main holder exists there are no fragments, so the method returns without
		// doing anything.
		if (null == itemFragments) {
			return;
		}

		for (ShortVideoTopicItemFragment itemFragment : itemFragments) {
			itemFragment.onRefresh();
		}
	}

	public void setRecyclerView(HomeRecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	public void setViewHeight(int viewHeight) {
		this.viewHeight = viewHeight;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setFragment(ShortVideoTopicFragmentV2 fragment) {
		this.fragment = fragment;
	}

	public void setViewVisibility(View view, int visibility) {

		if (PatchProxy.proxy(new Object[]{view, new Integer(visibility)}, this, changeQuickRedirect, false, 35620, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Calls setVisibility only when the value actually changes.
		if (view.getVisibility() != visibility) {
			view.setVisibility(visibility);
		}
	}


}
