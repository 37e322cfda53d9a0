/*
 * RecyclerView adapter for the attention-style topic page. Each entry's viewType selects its row:
 * a banner image, a main row holding a two-tab ViewPager of topic fragments, an empty-state
 * placeholder, or a blank view for anything else. setItems replaces the list and redraws. The
 * recyclerView, height, topOffset and fragment setters must be called before a main row is
 * created, because the MainViewHolder constructor reads all four. Building a main row also
 * replaces the shared tabFragments list and tabWrapper, and refreshFragments walks that list.
 */
package com.ralsavex.shortvideo.topic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.tracking.StatHelper;
import com.ralsavex.shortvideo.topic.TabViewWrapper;
import com.ralsavex.shortvideo.topic.fragment.ShortVideoTopicAsItemFragment;
import com.ralsavex.shortvideo.topic.fragment.ShotVideoAttentionStyleFragment;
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

@NBSInstrumented
public class ShotVideoAttentionStyleTopicAdapter extends RecyclerView.Adapter {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * setItems copies the entries into this list, so later changes to the caller's list are not
	 * seen until setItems is called again.
	 */
	private List<ShortVideoItemVo> items = new ArrayList<>();

	private ShotVideoAttentionStyleFragment fragment;
	protected HomeRecyclerView recyclerView;
	/**
	 * Full pixel height of the main row; MainViewHolder subtracts the 54dp tab bar from it to size
	 * the pager.
	 */
	private int height;
	private int topOffset = 0;
	/**
	 * Null until a MainViewHolder is built. Each construction replaces it with that holder's two
	 * fragments, so it always reflects the newest main row.
	 */
	private List<ShortVideoTopicAsItemFragment> tabFragments;
	/**
	 * Overwritten by each MainViewHolder construction, like tabFragments.
	 */
	private TabViewWrapper tabWrapper;
	private String topicId;
	private String source;

	public ShotVideoAttentionStyleTopicAdapter(String topicId, String source) {
		this.topicId = topicId;
		this.source = source;
	}

	private View createEmptyView(Context context, String text) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, text}, this, changeQuickRedirect, false, 35751, new Class[]{Context.class, String.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		LottiePlaceHolderLayout view = new LottiePlaceHolderLayout(context);
		LottiePlaceHolderVo vo = new LottiePlaceHolderVo();
		vo.setEmptyText(text);
		view.setLottiePlaceHolderVo(vo);
		// The EMPTY state makes the layout show the text set on the placeholder value object.
		view.setState(IPlaceHolderLayout.State.EMPTY);
		// The height fills the screen minus 44dp, 55dp and the status bar. For example, on a
		// 2000px screen at density 3 with a 75px status bar: 2000 - 132 - 165 - 75 = 1628px.
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ServiceLocator.device().getScreenWidth(),
				ServiceLocator.device().getScreenHeight()
						- ServiceLocator.dimension().dp2px(44f)
						- ServiceLocator.dimension().dp2px(55f)
						- StatusBarUtils.getStatusBarHeight()
		));
		return view;
	}


	private SimpleDraweeView createBannerView(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 35753, new Class[]{Context.class}, SimpleDraweeView.class);
		if (result.isSupported) {
			return (SimpleDraweeView) result.result;
		}
		SimpleDraweeView image = new SimpleDraweeView(context);
		GenericDraweeHierarchy hierarchy = image.getHierarchy();
		hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(ServiceLocator.dimension().dp2px(3f)));
		hierarchy.setPlaceholderImage(
				R.drawable.image_default,
				ScalingUtils.ScaleType.FIT_CENTER
		);
		// The placeholder is fit-centered, while the loaded image is center-cropped into the
		// rounded 3dp corners.
		hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the real height comes from the aspect ratio
		// set in onBindViewHolder.
		image.setLayoutParams(new ViewGroup.MarginLayoutParams(
				-1, -2));
		return image;
	}

	@Override
	public int getItemCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 35754, new Class[]{}, Integer.TYPE);
		if (result.isSupported) {
			return (int) result.result;
		}
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 35755, new Class[]{Integer.TYPE}, Integer.TYPE);
		if (result.isSupported) {
			return (int) result.result;
		}
		ShortVideoItemVo temp = items.get(position);
		// A null entry yields type 0, which onCreateViewHolder turns into a blank view unless 0
		// equals one of the three topic type constants.
		return temp != null ? temp.viewType : 0;
	}

	/**
	 * Calls onRefresh on both tab fragments of the most recently built main row; it does nothing
	 * before one exists.
	 */
	public void refreshFragments() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35757, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (tabFragments != null) {
			for (ShortVideoTopicAsItemFragment fragment : tabFragments) {
				fragment.onRefresh();
			}
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The row tag is set before the patch check, so instrumentation tags the row even when a
		// patch takes over binding.
		NBSActionInstrumentation.setRowTagForList(holder, position);
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 35752, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		ShortVideoItemVo vo = items.get(position);
		if (holder instanceof TopicBannerViewHolder) {
			TopicBannerViewHolder tempHolder = (TopicBannerViewHolder) holder;
			if (!TextUtils.isEmpty(vo.getTopicBannerUrl())) {
				tempHolder.banner.setVisibility(View.VISIBLE);
				// The height is reset to WRAP_CONTENT because a recycled holder may still carry
				// the 1dp params set in the no-URL branch below.
				ViewGroup.LayoutParams bannerParams = tempHolder.banner.getLayoutParams();
				bannerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				tempHolder.banner.setLayoutParams(bannerParams);
				// Uses the server's banner size when both sides are non-zero, for example 750x375
				// gives 2.0. Otherwise a fixed fallback ratio is used, which also avoids dividing
				// by zero.
				if(vo.getTopicBannerWidth() != 0 && vo.getTopicBannerHeight() != 0){
					tempHolder.banner.setAspectRatio(vo.getTopicBannerWidth() * 1f / vo.getTopicBannerHeight());
				}else{
					tempHolder.banner.setAspectRatio(1.1538461f);
				}
				FrescoImageUtils.setImageUrlNoAutoPlay(tempHolder.banner, vo.getTopicBannerUrl());
			} else {
				// Without a URL the banner shrinks to a 1dp row. It is made INVISIBLE, not GONE,
				// so it keeps that 1dp of space but draws nothing.
				ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
						-1, ServiceLocator.dimension().dp2px(1f));
				tempHolder.banner.setLayoutParams(layoutParams);
				tempHolder.banner.setVisibility(View.INVISIBLE);
			}
		} else if (holder instanceof MainViewHolder) {
			((MainViewHolder) holder).bind(vo.getRealData(), vo.getOffset());
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 35750, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
		if (result.isSupported) {
			return (RecyclerView.ViewHolder) result.result;
		}
		if (viewType == ShortVideoItemVo.VIEW_TYPE_TOPIC_MAIN) {
			// Inflated with a null parent, so the XML root's layout params are not applied;
			// MainViewHolder sets its own params right after.
			return new MainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_short_video_topic_mian_view, null));
		} else if (viewType == ShortVideoItemVo.VIEW_TYPE_TOPIC_BANNER) {
			return new TopicBannerViewHolder(createBannerView(parent.getContext()));
		} else if (viewType == ShortVideoItemVo.VIEW_TYPE_TOPIC_EMPTY) {
			return new BaseViewHolder(createEmptyView(parent.getContext(), "暂时没有视频哦~"));
		} else {
			// Unrecognised view types, including 0 from null entries, get a bare empty View.
			return new BaseViewHolder(new View(parent.getContext()));
		}
	}

	public void setRecyclerView(HomeRecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setTopOffset(int topOffset) {
		this.topOffset = topOffset;
	}

	public void setFragment(ShotVideoAttentionStyleFragment fragment) {
		this.fragment = fragment;
	}

	public void setItems(List<ShortVideoItemVo> items) {
		if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 35749, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		// Clearing first makes this a full replacement rather than an append; notifyDataSetChanged
		// then rebinds every row.
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Main row: a 54dp tab bar above a ViewPager with two ShortVideoTopicAsItemFragment tabs,
	 * tagged "1" and "2". The pager is driven by RecyclerViewPagerWrapper inside the outer
	 * recyclerView, and TabViewWrapper links the tab view to the pager. For example, with height
	 * 1800 at density 3, the tab bar is 162px and each fragment gets 1638px.
	 */
	public class MainViewHolder extends RecyclerView.ViewHolder {
		public static ChangeQuickRedirect changeQuickRedirect;
		ViewPager viewPager;
		View tabView;
		private ShortVideoTopicAsItemFragment firstFragment;
		private ShortVideoTopicAsItemFragment secondFragment;

		public MainViewHolder(View itemView) {
			super(itemView);
			// This resets the adapter-wide list, so fragments from an earlier main row are no
			// longer refreshed.
			tabFragments = new ArrayList<>();
			int tabHeight = ServiceLocator.dimension().dp2px(54);
			int realHeight = height - tabHeight;
			itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			viewPager = itemView.findViewById(R.id.short_video_topic_main_view);
			tabView = itemView.findViewById(R.id.short_video_topic_main_tab);
			LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight);
			tabView.setLayoutParams(subParams);
			firstFragment = ShortVideoTopicAsItemFragment.newInstance("1", realHeight, topicId, topOffset, source);
			firstFragment.setAttentionStyleFragment(fragment);
			secondFragment = ShortVideoTopicAsItemFragment.newInstance("2", realHeight, topicId, topOffset, source);
			secondFragment.setAttentionStyleFragment(fragment);
			tabFragments.add(firstFragment);
			tabFragments.add(secondFragment);

			RecyclerViewPagerWrapper wrapper = new RecyclerViewPagerWrapper();
			wrapper.initViewPager(viewPager, recyclerView, realHeight);
			wrapper.setScrollableChildren(tabFragments);
			// Requires the setFragment value to be non-null, since the pager's fragments are
			// attached through its child fragment manager.
			wrapper.bindAdapter(fragment.getChildFragmentManager());

			tabWrapper = new TabViewWrapper();
			tabWrapper.bind(tabView);
			tabWrapper.bindViewPager(viewPager);

			tabWrapper.setListener(new TabViewWrapper.TabSelectListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onHotTabSelected(View view) {
					if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35759, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					StatHelper.reportEvent("videoShortHome", "ntNewTopicTitleClick");
					// Only the hot tab reports a stat event before switching to page 0; the new
					// tab just switches to page 1.
					viewPager.setCurrentItem(0);
				}

				@Override
				public void onNewTabSelected(View view) {
					if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35760, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					viewPager.setCurrentItem(1);
				}
			});
		}

		public void bind(List<ShortVideoItemVo> data, String offset) {
			if (PatchProxy.proxy(new Object[]{data, offset}, this, changeQuickRedirect, false, 35758, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
				return;
			}
			// Preloaded data goes only to the first tab; the second tab gets nothing from bind.
			firstFragment.setPreloadedData(data, offset);
		}
	}

	public class BaseViewHolder extends RecyclerView.ViewHolder {


		public BaseViewHolder(View itemView) {
			super(itemView);
		}
	}

	public class TopicBannerViewHolder extends RecyclerView.ViewHolder {
		public static ChangeQuickRedirect changeQuickRedirect;
		private SimpleDraweeView banner;

		public TopicBannerViewHolder(View itemView) {
			super(itemView);
			// The cast relies on onCreateViewHolder passing the SimpleDraweeView from
			// createBannerView as the item view.
			banner = (SimpleDraweeView) itemView;
		}
	}
}
