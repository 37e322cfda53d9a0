/*
 * Shows one home tab's short videos as a two-column staggered feed, loads pages by a
 * server-supplied offset, and opens a detail screen when a video is tapped. postRequestData sends
 * a GET with the current offset and tab id. Its onSuccess stores the new offset, passes the rows
 * to handleData, and may start an automatic jump into the recommend tab's first video, guarded by
 * a stored flag. Before any jump, jumpToVideoDetail records the list size, the tapped position and
 * each row's like count, and puts the list in ShortVideoCache. onActivityResult compares against
 * that record to announce appended rows, scroll to the last viewed video and refresh rows whose
 * like count changed. Each method first offers its call to PatchProxy and returns that result
 * instead when it is supported.
 */
package com.ralsavex.shortvideo.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.shortvideo.cache.ShortVideoCache;
import com.ralsavex.shortvideo.home.adapter.ShortVideoHomeItemAdapter;
import com.ralsavex.shortvideo.home.adapter.ShortVideoRecommendAdapter;
import com.ralsavex.shortvideo.home.bean.ShortVideoBanner;
import com.ralsavex.shortvideo.home.bean.ShortVideoInfo;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoTabItem;
import com.ralsavex.shortvideo.home.bean.ShortVideoTopic;
import com.ralsavex.shortvideo.home.bean.ShortVideoVo;
import com.ralsavex.shortvideo.request.ShortVideoRecommendRequest;
import com.ralsavex.shortvideo.vo.GroupBannerInfoItemVo;
import com.ralsavex.shortvideo.vo.GroupBannerInfoVo;
import com.ralsavex.util.interf.RunWorkThread;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.common.util.ServiceLocator;
import app.router.core.RouteHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 瀑布流的列表
 */
@NBSInstrumented
public class ShortVideoStaggeredGridFragment extends ShortVideoHomePageFragment<ShortVideoItemVo> {

	/**
	 * Tab id that createRecommendTabItem assigns and tryAutoJump compares against; it is public,
	 * static and not final, so any assignment changes both at once.
	 */
	public static String recommendTabId = "1";
	/**
	 * Passed to each PatchProxy.proxy call in this class; the anonymous listeners below declare
	 * their own field of the same name.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Largest adapter position seen as last visible in any span while scrolling; it only grows,
	 * and -1 means none was seen, which makes reportExposedItems report nothing.
	 */
	private int maxVisiblePosition = -1;
	/**
	 * Paging cursor sent with each request: reset to "0" for loadType 0, replaced by the server's
	 * value on success, and by the detail screen's value when that screen returns with more rows.
	 */
	protected String offset = "0";
	/**
	 * Position tapped for the last detail jump; onActivityResult scrolls only when the returned
	 * position differs from it.
	 */
	private int jumpPosition = 0;
	/**
	 * List size when the detail screen was opened; onActivityResult treats rows from this index
	 * onward as new.
	 */
	private int previousDataSize = 0;
	/**
	 * Row index to like count at jump time; created in onCreate, so jumpToVideoDetail must not run
	 * before onCreate.
	 */
	private Map<Integer, String> likeCounts;
	/**
	 * Read from the arguments in initData; when true, onCreateView forces the user-visible hint.
	 */
	private boolean autoLoadData = false;
	/**
	 * Read from the arguments in initData (default false); when true, tryAutoJump never opens the
	 * detail screen.
	 */
	private boolean forbidAutoJump = false;

	/**
	 * 推荐tab的默认配置
	 */
	public static ShortVideoTabItem createRecommendTabItem() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34822, new Class[0], ShortVideoTabItem.class);
		if (result.isSupported) {
			return (ShortVideoTabItem) result.result;
		}
		// Builds a new item on each call; its tabId follows the current recommendTabId, so a
		// fragment made from it is the only kind for which tryAutoJump can fire.
		ShortVideoTabItem item = new ShortVideoTabItem();
		item.noDataTip = "\u6682\u65e0\u63a8\u8350\u6570\u636e\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~";
		item.noMoreDataTip = "\u770b\u4e86\u8fd9\u4e48\u591a\u89c6\u9891\uff0c\u4f60\u4e5f\u53d1\u4e00\u4e2a\u5457~";
		item.tabId = recommendTabId;
		item.tabName = "\u63a8\u8350";
		return item;
	}

	@Override
	public RecyclerView.LayoutManager getLayoutManager() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34830, new Class[0], RecyclerView.LayoutManager.class);
		if (result.isSupported) {
			return (RecyclerView.LayoutManager) result.result;
		}
		// mRecyclerView must already exist when this is asked for. With no item animator, the
		// notifyItemChanged calls in onActivityResult redraw rows without change animations.
		mRecyclerView.setItemAnimator(null);
		// Two vertical spans, so findLastVisibleItemPositions in onListScrolled returns an array
		// with one entry per column.
		StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		return staggeredGridLayoutManager;
	}

	@Override
	public ShortVideoHomeItemAdapter getRecyclerViewAdapter(List<ShortVideoItemVo> mData) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{mData}, this, changeQuickRedirect, false, 34829, new Class[]{List.class}, ShortVideoHomeItemAdapter.class);
		if (result.isSupported) {
			return (ShortVideoHomeItemAdapter) result.result;
		}
		ShortVideoRecommendAdapter adapter = new ShortVideoRecommendAdapter(mData, getContext());
		// Tip texts are applied only when arguments exist; otherwise they are left unset here.
		if (getArguments() != null) {
			adapter.setNoMoreText(noMoreDataText);
			adapter.setEmptyText(noDataText);
		}
		// Want mode holds only when getVideoPageType returns "1"; this class returns "0", so only
		// an override turns it on, which also makes onActivityResult match rows by infoId instead
		// of vid.
		boolean isWantMode = "1".equals(getVideoPageType());
		adapter.setWantMode(isWantMode);
		adapter.setTitle(getLegoPageType());
		adapter.setTabId(getTabId());
		// Click reports use type "1" for a video, "2" for a topic, "3" for a banner and "4" for a
		// group banner item.
		adapter.setOnRecommendListener(new ShortVideoRecommendAdapter.OnRecommendListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onVideoClick(ShortVideoInfo shortVideoInfo, int position) {
				if (PatchProxy.proxy(new Object[]{shortVideoInfo, new Integer(position)}, this, changeQuickRedirect, false, 34848, new Class[]{ShortVideoInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				jumpToVideoDetail(shortVideoInfo, position);
			}

			@Override
			public void onTopicClick(ShortVideoTopic topic, String index) {
				if (PatchProxy.proxy(new Object[]{topic, index}, this, changeQuickRedirect, false, 34850, new Class[]{ShortVideoTopic.class, String.class}, Void.TYPE).isSupported) {
					return;
				}
				if (topic == null) {
					return;
				}
				// The click is reported even when jumpUrl is empty; the index goes under the key
				// "topicId" and the topic's postId under "postId".
				reportClickWithExtras("2", "topicId", index, "postId", topic.postId);
				if (!TextUtils.isEmpty(topic.jumpUrl)) {
					RouteHelper.fromUrl(topic.jumpUrl).jumpWithContext(getActivity());
				}
			}

			@Override
			public void onBannerClick(ShortVideoBanner banner) {
				if (PatchProxy.proxy(new Object[]{banner}, this, changeQuickRedirect, false, 34849, new Class[]{ShortVideoBanner.class}, Void.TYPE).isSupported) {
					return;
				}
				if (banner == null) {
					return;
				}
				// Reports postId as the extra pair; the jump happens only for a non-empty jumpUrl.
				reportClickWithParam("3", "postId", banner.postId);
				if (!TextUtils.isEmpty(banner.jumpUrl)) {
					RouteHelper.fromUrl(banner.jumpUrl).jumpWithContext(getActivity());
				}
			}

			@Override
			public void onGroupBannerItemClick(GroupBannerInfoItemVo itemVo, GroupBannerInfoVo infoVo) {
				if (PatchProxy.proxy(new Object[]{itemVo, infoVo}, this, changeQuickRedirect, false, 34851, new Class[]{GroupBannerInfoItemVo.class, GroupBannerInfoVo.class}, Void.TYPE).isSupported) {
					return;
				}
				// Nothing is reported or opened unless both items are present and
				// hasCancelCallback returns false.
				if (infoVo != null && itemVo != null && !hasCancelCallback()) {
					reportClickWithExtras("4", "postId", itemVo.getPostId(), "index", infoVo.getIndex());
					RouteHelper.fromUrl(itemVo.getJumpUrl()).jumpWithContext(getActivity());
				}
			}
		});
		return adapter;
	}

	/**
	 * 进入短视频详情页
	 */
	private void jumpToVideoDetail(ShortVideoInfo videoInfo, int position) {
		if (PatchProxy.proxy(new Object[]{videoInfo, new Integer(position)}, this, changeQuickRedirect, false, 34832, new Class[]{ShortVideoInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// A null videoInfo returns before anything is recorded; tryAutoJump can pass null when the
		// page holds no video item.
		if (videoInfo == null) return;
		String requestUrl = getRequestUrl();
		reportClick("1");
		jumpPosition = position;
		// Rows without shortVideoInfo get no entry, which later makes onActivityResult always
		// refresh them.
		likeCounts.clear();
		previousDataSize = mData.size();
		for (int i = 0; i < mData.size(); i++) {
			ShortVideoItemVo item = mData.get(i);
			if (item != null && item.shortVideoInfo != null) {
				likeCounts.put(i, item.shortVideoInfo.getLikeCount());
			}
		}
		// position must be a valid index into mData, or the get on the next line throws.
		ShortVideoCache.setVideoList(mData); // 设置数据缓存
		ShortVideoCache.setCurrentVideo(mData.get(position)); // 设置当前需要播放的视频
		RouteBus routeBus = RouteHelper.newJumpBus().module("shortVideo").page("shortVideoDetail").action("jump");
		// 1999 is put both as an extra and as the request code; onActivityResult acts only when
		// the result code equals it.
		routeBus.putString("initVideoId", videoInfo.vid)
						.putString("offset", offset)
						.putInt("requestCode", 1999)
						.putString("requestUrl", requestUrl)
						.setRequestCode(1999);
		// Each optional extra is added only when non-empty; with this class's defaults
		// commonParams is never sent and videoPageType is always "0".
		if (!TextUtils.isEmpty(getExtraParam())) {
			routeBus.putString("extraParam", getExtraParam());
		}
		if (!TextUtils.isEmpty(getReportFrom())) {
			routeBus.putString("reportFrom", getReportFrom());
		}
		if (!TextUtils.isEmpty(getFrom())) {
			routeBus.putString("from", getFrom());
		}
		if (!TextUtils.isEmpty(getTabType())) {
			routeBus.putString("tabType", getTabType());
		}
		if (!TextUtils.isEmpty(getVideoPageType())) {
			routeBus.putString("videoPageType", getVideoPageType());
		}
		if(!TextUtils.isEmpty(getCommonParams())){
			routeBus.putString("commonParams", getCommonParams());
		}
		routeBus.jumpWithFragment(this);
	}

	@Override
	public String[] getStayTimeLegoParam() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34838, new Class[0], String[].class);
		if (result.isSupported) {
			return (String[]) result.result;
		}
		// Stay-time reporting pairs the key "tabId" with the current tab id.
		return new String[]{"tabId", getTabId()};
	}

	@Override
	public String getStayTimeLegoPageType() {
		return "homeVideoStateTime";
	}

	/**
	 * 取视频类型
	 * @return type
	 */
	public String getVideoPageType() {
		return "0";
	}

	public String getCommonParams(){
		return "";
	}

	/**
	 * 数据加载的url
	 * @return url
	 */
	public String getRequestUrl() {
		// Passed only to the detail screen as "requestUrl"; this fragment's own request is built
		// from ShortVideoRecommendRequest in postRequestData.
		return "getshortvideorecommendlist";
	}

	/**
	 * 上报区分表面来源
	 * @return 埋点
	 */
	public String getFrom() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34840, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// For example, tab id "1" gives "home_tab_1".
		return "home_tab_" + getTabId();
	}

	/**
	 * 上报扩展
	 * @return 埋点
	 */
	public String getTabType() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34839, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return getTabId();
	}


	/**
	 * 上报曝光
	 *
	 * @param rowCount : 曝光的视频数量
	 */
	public void reportExposure(String rowCount) {
		if (PatchProxy.proxy(new Object[]{rowCount}, this, changeQuickRedirect, false, 34841, new Class[]{String.class}, Void.TYPE).isSupported) return;
		trace(getLegoPageType(), "homeVideoListExposure", "count", rowCount, "tabId", "" + getTabId());
	}

	/**
	 * 上报点击
	 *
	 * @param type 点击类型
	 */
	public void reportClick(String type) {
		if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 34843, new Class[]{String.class}, Void.TYPE).isSupported) return;
		reportClickWithParam(type, null, null);
	}

	/**
	 * 上报点击，带一组额外参数
	 */
	public void reportClickWithParam(String type, String pos, String postId) {
		if (PatchProxy.proxy(new Object[]{type, pos, postId}, this, changeQuickRedirect, false, 34844, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) return;
		// With pos null or empty, only type and tabId are traced, which is how reportClick calls
		// it; otherwise pos is added as a key with postId as its value, e.g. ("3", "postId", id)
		// traces postId=id.
		if (TextUtils.isEmpty(pos)) {
			trace(getLegoPageType(), "homeVideoItemClick",
							"type", type, "tabId", "" + getTabId());
		} else {
			trace(getLegoPageType(), "homeVideoItemClick", "type", type,
							"tabId", "" + getTabId(), pos, postId);
		}
	}

	/**
	 * 上报点击，带两组额外参数
	 */
	public void reportClickWithExtras(String type, String key1, String value1, String key2, String value2) {
		if (PatchProxy.proxy(new Object[]{type, key1, value1, key2, value2}, this, changeQuickRedirect, false, 34845, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Both extra pairs are always appended, even when a value is null.
		trace(getLegoPageType(), "homeVideoItemClick", "type", type,
						"tabId", "" + getTabId(), key1, value1, key2, value2);
	}

	/**
	 * tab显示
	 */
	public void reportTabShow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34842, new Class[0], Void.TYPE).isSupported) return;
		trace(getLegoPageType(), "homeTabShow", "tabId", "" + getTabId());
	}


	private void initData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34837, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The base class reads its arguments first; the two flags keep their false defaults when
		// there are no arguments.
		initArguments();
		if (getArguments() != null) {
			autoLoadData = getArguments().getBoolean("autoLoadData", false);
			forbidAutoJump = getArguments().getBoolean("forbidAutoJump");
		}
	}

	public static ShortVideoStaggeredGridFragment newInstance(ShortVideoTabItem item) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 34823, new Class[]{ShortVideoTabItem.class}, ShortVideoStaggeredGridFragment.class);
		if (result.isSupported) {
			return (ShortVideoStaggeredGridFragment) result.result;
		}
		// Same as newInstanceWithPadding with needPadding false.
		return newInstanceWithPadding(item, false);
	}

	public static ShortVideoStaggeredGridFragment newInstanceWithPadding(ShortVideoTabItem item, boolean needPadding) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Byte(needPadding ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 34824, new Class[]{ShortVideoTabItem.class, Boolean.TYPE}, ShortVideoStaggeredGridFragment.class);
		if (result.isSupported) {
			return (ShortVideoStaggeredGridFragment) result.result;
		}
		// A null item gives a null fragment, so callers must check the result.
		if (item == null) return null;
		ShortVideoStaggeredGridFragment fragment = new ShortVideoStaggeredGridFragment();
		Bundle arguments = new Bundle();
		String noDataTip = item.noDataTip;
		// Tips are stored only when non-null, while the tab item and the padding flag are always
		// stored.
		if (noDataTip != null) {
			arguments.putString("noDataTip", noDataTip);
		}
		String noMoreDataTip = item.noMoreDataTip;
		if (noMoreDataTip != null) {
			arguments.putString("noMoreDataTip", noMoreDataTip);
		}
		arguments.putParcelable("tabItem", item);
		arguments.putBoolean("needPadding", needPadding);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 34834, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);

		// Besides result code 1999, the extras must contain "short_video_list_data"; the rows
		// themselves are then read from ShortVideoCache, and a null cached list ends handling.
		if (resultCode == 1999 && data != null) {
			Bundle resultBundle = data.getExtras();
			if (resultBundle == null || !resultBundle.containsKey("short_video_list_data")) {
				return;
			}

			List<ShortVideoItemVo> itemVoList = ShortVideoCache.getVideoList();
			if (itemVoList == null) {
				return;
			}

			// The returned initVideoPosition is used when present; otherwise the cached list is
			// searched by infoId in want mode or by vid otherwise. For example, a vid matching row
			// 7 gives 7, and no match leaves -1.
			int positionInList = resultBundle.getInt("initVideoPosition", -1);
			if (positionInList == -1) {
				String videoId = resultBundle.getString("initVideoId");
				String initInfoId = resultBundle.getString("initInfoId");
				for (int index = 0; index < itemVoList.size(); index++) {
					ShortVideoItemVo itemVo = itemVoList.get(index);
					if ("1".equals(getVideoPageType())) {
						if (itemVo.shortVideoInfo == null) continue;
						if (itemVo.shortVideoInfo.infoId == null) continue;
						if (itemVo.shortVideoInfo.infoId.equals(initInfoId)) {
							positionInList = index;
							break;
						}
					} else {
						if (itemVo.shortVideoInfo == null) continue;
						if (itemVo.shortVideoInfo.vid == null) continue;
						if (itemVo.shortVideoInfo.vid.equals(videoId)) {
							positionInList = index;
							break;
						}
					}
				}
			}

			// When the list grew, e.g. from 20 to 30 rows, the offset comes from the result
			// (default "0") and rows 20 to 29 are announced with notifyItemRangeInserted(20, 10);
			// growth from an empty list uses a full refresh instead.
			if (previousDataSize != mData.size()) {
				offset = resultBundle.getString("offset", "0");
				adapter.setState(ShortVideoHomeItemAdapter.STATE_IDLE);
				if (previousDataSize == 0) {
					adapter.notifyDataSetChanged();
				} else {
					adapter.notifyItemRangeInserted(previousDataSize, mData.size() - previousDataSize);
				}
			}
			// The parent list is first scrolled to its last item so this nested list is on screen,
			// then this list scrolls to the video last viewed.
			if (positionInList != -1 && positionInList != jumpPosition) {
				if (getParentRecyclerView() != null && getParentRecyclerView().getAdapter() != null) {
					getParentRecyclerView().scrollToPosition(getParentRecyclerView().getAdapter().getItemCount() - 1);
				}
				mLayoutManager.scrollToPosition(positionInList);
			}

			try {
				// Runs only when a position was found inside the old rows and mData still has at
				// least previousDataSize rows, so every get below stays in range. With
				// previousDataSize 3, stored counts {0:"5", 1:"2"} and current counts "5", "3" and
				// none, rows 1 and 2 are refreshed.
				if (positionInList != -1 && previousDataSize > 0 && positionInList < previousDataSize && previousDataSize - 1 < mData.size()) {
					for (int indexx = 0; indexx <= previousDataSize - 1; indexx++) {
						String likeCount = likeCounts.get(indexx);
						ShortVideoItemVo itemVo = mData.get(indexx);
						boolean needRefresh = true;
						if (likeCount != null && itemVo.shortVideoInfo != null && likeCount.equals(itemVo.shortVideoInfo.getLikeCount())) {
							needRefresh = false;
						}
						if (needRefresh) {
							adapter.notifyItemChanged(indexx);
						}
					}
				}
			} catch (Exception e) {
				// Any failure while refreshing is traced as "recomNotifyError" with the exception
				// message, and the result handling ends there.
				e.printStackTrace();
				trace(getLegoPageType(), "recomNotifyError", "error", "" + e.getMessage());
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 34826, new Class[]{Activity.class}, Void.TYPE).isSupported) {
			return;
		}
		// 在父类onAttach之前读取参数
		initData();
		super.onAttach(activity);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 34825, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// Created after super.onCreate; jumpToVideoDetail depends on this map existing.
		likeCounts = new HashMap<>();
	}

	@Override
	public void onResume() {
		// The NBSFragmentSession begin and end calls bracket the super call.
		NBSFragmentSession.fragmentResumeBegin(this);
		super.onResume();
		NBSFragmentSession.fragmentResumeEnd(this);
	}

	@Override
	public void onStart() {
		NBSFragmentSession.fragmentStartBegin(this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
		// On the patched path the NBSFragmentSession end call still runs before returning.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 34827, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (result.isSupported) {
			View view = (View) result.result;
			NBSFragmentSession.fragmentOnCreateViewEnd(this);
			return view;
		}
		View view = super.onCreateView(inflater, container, savedInstanceState);
		if (autoLoadData) {
			// autoLoadData模式下强制设为用户可见
			setUserVisibleHint(true);
		}
		NBSFragmentSession.fragmentOnCreateViewEnd(this);
		return view;
	}

	/**
	 * 上报已滑到过的视频数量
	 */
	private void reportExposedItems() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34836, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Counts only video-type rows up to maxVisiblePosition, so banners and topics are left
		// out; for example, rows 0 to 9 seen with two non-video rows report "8". A count of zero
		// is not reported.
		if (maxVisiblePosition != -1) {
			int recommendCount = 0;
			if (mData != null) {
				for (int i = 0; i < mData.size(); i++) {
					ShortVideoItemVo itemVo = mData.get(i);
					if (i <= maxVisiblePosition && itemVo != null && itemVo.isVideoType()) {
						++recommendCount;
					}
				}
			}
			if (recommendCount > 0) {
				reportExposure(String.valueOf(recommendCount));
			}
		}
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34835, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// 统计滑动列表时的曝光量
		reportExposedItems();
		super.onDestroy();
	}

	@Override
	public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 34828, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		super.onListScrolled(recyclerView, dx, dy);
		// The cast relies on getLayoutManager having built a StaggeredGridLayoutManager;
		// findMaxPosition reduces the per-column positions to one.
		int[] lastPositions = ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null);

		int maxPosition = findMaxPosition(lastPositions);
		if (maxPosition > maxVisiblePosition) {
			maxVisiblePosition = maxPosition;
		}
	}

	@Override
	public void postRequestData(final int loadType, final int page) {
		if (PatchProxy.proxy(new Object[]{new Integer(loadType), new Integer(page)}, this, changeQuickRedirect, false, 34831, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// A first-page load starts again from offset "0" and reports exposure for the list that is
		// about to be replaced.
		if (loadType == 0) {
			offset = "0";
			reportExposedItems();
		}
		// The request is tied to getCancellable, and its callbacks are marked to run on the main
		// thread.
		FormRequestEntity.get().setMethod(ReqMethod.GET)
						.addReqParamInfo(ShortVideoRecommendRequest.class)
						.withOffset(String.valueOf(offset))
						.withTabType(getTabId())
						.send(getCancellable(), new IReqWithEntityCaller<ShortVideoVo>() {
							public static ChangeQuickRedirect changeQuickRedirect;

							@RunWorkThread(isMainThread = true)
							@Override
							public void onSuccess(ShortVideoVo data, IRequestEntity requestEntity) {
								if (PatchProxy.proxy(new Object[]{data, requestEntity}, this, changeQuickRedirect, false, 34852, new Class[]{ShortVideoVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
									return;
								}
								// A null body is ignored, so handleData is not called and the list
								// keeps its current state.
								if (data != null) {
									if (loadType == 0) {
										reportTabShow(); // 首次加载时上报tab曝光
									}
									// The new offset is stored before handleData runs, so any
									// request that handleData or the top-up below starts uses it.
									ShortVideoStaggeredGridFragment.this.offset = data.getOffset();
									handleData(data.shortVideoList, loadType, false);
									tryAutoJump(data.shortVideoList, loadType == 0);
									// While more data exists and fewer than 5 rows are shown,
									// another page is requested; for example, a first page of 3
									// rows triggers requestData(2), and this repeats through
									// onSuccess until 5 rows or no more data.
									if (hasMoreData && mData.size() > 0) {
										if (mData.size() < 5) {
											requestData(2);
										}
									}
								}
							}

							@RunWorkThread(isMainThread = true)
							@Override
							public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {
								if (PatchProxy.proxy(new Object[]{responseErrorEntity, requestEntity}, this, changeQuickRedirect, false, 34853, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
									return;
								}
								// Failures pass a null list with the same loadType, so handleData
								// decides what an empty or failed page shows.
								handleData(null, loadType, false);
							}

							@RunWorkThread(isMainThread = true)
							@Override
							public void onError(ReqError requestError, IRequestEntity requestEntity) {
								if (PatchProxy.proxy(new Object[]{requestError, requestEntity}, this, changeQuickRedirect, false, 34854, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
									return;
								}
								handleData(null, loadType, false);
							}
						});
	}

	/**
	 * 自动跳转到详情
	 * @param data 视频列表
	 * @param isFirstLoadPage 是否是第一页的数据
	 */
	private void tryAutoJump(List<ShortVideoItemVo> data, boolean isFirstLoadPage) {
		if (PatchProxy.proxy(new Object[]{data, new Byte(isFirstLoadPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34833, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Fires only for the first page of the recommend tab with a non-empty list, when the
		// stored flag is false and forbidAutoJump is false.
		if (isFirstLoadPage && recommendTabId.equals(getTabId()) && !ServiceLocator.listUtil().isEmpty(data)) {
			boolean autoJumpToDetail = ServiceLocator.getTrueInstance().getBoolean("liteVideoHomeAutoJumpDetail", false);
			if (!autoJumpToDetail && !forbidAutoJump) {
				ShortVideoInfo videoInfo = null;
				int index = 0;
				// Picks the first non-null video-type row; index stays 0 when there is none.
				for (int jumpIndex = 0; jumpIndex < data.size(); jumpIndex++) {
					if (data.get(jumpIndex) != null && data.get(jumpIndex).isVideoType()) {
						videoInfo = data.get(jumpIndex).shortVideoInfo;
						index = jumpIndex;
						break;
					}
				}

				// The flag is stored only when a video was found, so a page without videos leaves
				// automatic jumping possible on a later load.
				if (videoInfo != null) {
					ServiceLocator.getTrueInstance().putBoolean("liteVideoHomeAutoJumpDetail", true);
				}
				jumpToVideoDetail(videoInfo, index);
			}
		}
	}
}
