/*
 * Shows one topic tab's short videos as a vertical list that sits inside a parent scrolling
 * RecyclerView. Pages come from TopicVideoListRequest using a server offset: type 0 reloads from
 * offset "0" and type 2 appends the next page. onVideosLoaded turns each result into list contents
 * and an adapter state. A list handed over early through setPreloadedData is parked in the pending
 * fields until onCreate can take it. A video click shares the list through ShortVideoCache and
 * opens the detail page; onActivityResult then brings the rows up to date. The userVisible flag
 * controls loading, the time trace and exposure reporting, which rely on maxVisiblePosition.
 */
package com.ralsavex.shortvideo.topic.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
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
import com.ralsavex.shortvideo.comment.callback.CommentReportCallback;
import com.ralsavex.shortvideo.comment.request.FollowRequest;
import com.ralsavex.shortvideo.comment.request.TopicVideoListRequest;
import com.ralsavex.shortvideo.comment.request.UnfollowRequest;
import com.ralsavex.shortvideo.request.VideoCommentLikeRequest;
import com.ralsavex.shortvideo.tracking.StatHelper;
import com.ralsavex.shortvideo.detail.fragment.CommentBottomSheetDialogFragment;
import com.ralsavex.shortvideo.detail.vo.FollowStatusVo;
import com.ralsavex.shortvideo.home.adapter.ShortVideoHomeItemAdapter;
import com.ralsavex.shortvideo.home.bean.ShortVideoComment;
import com.ralsavex.shortvideo.home.bean.ShortVideoInfo;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoMsg;
import com.ralsavex.shortvideo.home.bean.ShortVideoUser;
import com.ralsavex.shortvideo.home.bean.ShortVideoVo;
import com.ralsavex.shortvideo.image.ShortVideoConfig;
import com.ralsavex.shortvideo.topic.adapter.ShortVideoTopicAsListAdapter;
import com.ralsavex.shortvideo.utils.TimeTraceManger;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.homescroll.ScrollableChild;
import com.ralsavex.util.interf.RunWorkThread;

import app.common.util.ServiceLocator;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class ShortVideoTopicAsItemFragment extends ScrollableChild {
	/**
	 * Static hook that PatchProxy.proxy reads at the top of each method. When the proxy reports
	 * isSupported, the method returns the proxy's result and skips its own body; every method and
	 * anonymous listener here starts with this check.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Passed by reference to the adapter in createAdapter, so each change made here must be
	 * followed by a notify call on the adapter. It is also handed to ShortVideoCache when a video
	 * is clicked.
	 */
	private ArrayList<ShortVideoItemVo> videoList;
	/**
	 * Snapshot taken on each video click, mapping list index to like-count string.
	 * onActivityResult compares it with the current counts so that only rows whose count changed
	 * are redrawn.
	 */
	private Map<Integer, String> likeCounts;
	/**
	 * Set only by setUserVisibleHint. While it is false, requestData returns without loading, and
	 * onPause skips the time report.
	 */
	protected boolean userVisible = false;
	protected int horizontalPadding = ServiceLocator.dimens().dp2px
			(6.0f);
	private ShortVideoTopicAsListAdapter adapter;
	private LinearLayoutManager layoutManager;
	/**
	 * Becomes false only when a page comes back empty. It turns true again on a type-0 request, on
	 * a non-empty page, or on a failed load, so the scroll trigger can retry.
	 */
	protected boolean hasMore = true;//下方是否还有数据
	/**
	 * Set by setPreloadedData when the list cannot take the data yet, for example before onCreate
	 * has created videoList. onCreate uses it only while dataLoaded is false.
	 */
	protected List<ShortVideoItemVo> pendingVideoList;//加载数据需要的数据
	protected String pendingOffset;
	private ShotVideoAttentionStyleFragment attentionStyleFragment;
	private ZZRecyclerView recyclerView;
	/**
	 * Paging cursor sent with every list request. It is reset to "0" for type 0 and replaced by
	 * each non-null response's offset. It is also replaced by the detail page's offset when the
	 * list grew while that page was open.
	 */
	private String offset;//每次刷新接口获取返回的
	private String topicId;
	private String topicSort;
	private String topicFrom;
	private int listHeight;
	/**
	 * Highest adapter position seen reaching the bottom edge of the screen, or -1 if none has been
	 * seen. updateVisiblePosition only ever raises it; onRefresh puts it back to -1 after
	 * reporting.
	 */
	public int maxVisiblePosition = -1;
	/**
	 * While this is zero or more, scrolling so that this position is fully out of view collapses
	 * every adapter item and sets it back to -1.
	 */
	public int collapsePosition = -1;
	/**
	 * Stops a second list request from starting while one is in flight. requestData sets it just
	 * before loadVideos, and only the end of onVideosLoaded clears it.
	 */
	private boolean loading;
	private TimeTraceManger traceManager;
	/**
	 * Reused buffers, so that updateVisiblePosition does not allocate on every scroll-idle event.
	 */
	private int[] location = new int[2];
	private Rect visibleRect = new Rect();
	private int screenHeight;
	/**
	 * Makes preloaded data apply at most once, whether it arrives through setPreloadedData or
	 * through the pending fields in onCreate.
	 */
	private boolean dataLoaded;
	private int clickedPosition;
	private int previousSize;
	private int noMoreViewType;
	/**
	 * Kept so it can be removed from the parent list, which outlives this fragment's view, in
	 * onDestroyView or before a new view attaches another listener.
	 */
	private RecyclerView.OnScrollListener parentScrollListener;

	/**
	 * onCreate reads the arguments back under the same keys ("tab" becomes topicSort), so a key
	 * renamed here must also be renamed there.
	 */
	public static ShortVideoTopicAsItemFragment newInstance(String type, int height, String topicId, int
			noMoreViewType, String from) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{type, new Integer(height), topicId,
						new Integer(noMoreViewType), from}, null, changeQuickRedirect, true, 35761,
				new Class[]{String.class, Integer.TYPE, String.class, Integer.TYPE, String.class},
				ShortVideoTopicAsItemFragment.class);
		if (result.isSupported) {
			return (ShortVideoTopicAsItemFragment) result.result;
		}
		ShortVideoTopicAsItemFragment fragment = new ShortVideoTopicAsItemFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tab", type);
		bundle.putString("topicId", topicId);
		bundle.putString("from", from);
		bundle.putInt("height", height);
		bundle.putInt("noMoreViewType", noMoreViewType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public RecyclerView getScrollableView() {
		// Returns null until onCreateView has built the list.
		return recyclerView;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 35762, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// Requires a fragment made by newInstance; without arguments, getArguments returns null
		// and these reads throw.
		screenHeight = ServiceLocator.device().getScreenHeight();
		topicSort = getArguments().getString("tab");
		topicId = getArguments().getString("topicId");
		topicFrom = getArguments().getString("from");
		listHeight = getArguments().getInt("height");
		noMoreViewType = getArguments().getInt("noMoreViewType");
		videoList = new ArrayList<>();
		likeCounts = new HashMap<>();
		traceManager = TimeTraceManger.newInstance(1);
		// Takes over data passed to setPreloadedData before this point, when videoList did not
		// exist yet and the data went into the pending fields.
		if (!dataLoaded && pendingVideoList != null) {
			videoList.addAll(pendingVideoList);
			offset = pendingOffset;
			dataLoaded = true;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
		PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 35763, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (result.isSupported) {
			View view = (View) result.result;
			NBSFragmentSession.fragmentOnCreateViewEnd(this);
			return view;
		}
		recyclerView = new ZZRecyclerView(getContext());
		// The list gets the fixed height passed in the arguments rather than wrap_content, because
		// it is nested inside another scrolling list.
		recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight));
		recyclerView.setItemAnimator(null);
		recyclerView.addOnScrollListener(mScrollableChildListener);
		layoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setFocusable(false);
		recyclerView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
		adapter = createAdapter();
		recyclerView.setAdapter(adapter);
		// The parent list scrolls this list's position on screen, so when the parent settles while
		// this tab is visible, the maximum visible position is measured again. Any earlier
		// listener is removed first, so that recreating the view does not stack listeners on the
		// parent.
		if (getParentRecyclerView() != null) {
			if (parentScrollListener != null) {
				getParentRecyclerView().removeOnScrollListener(parentScrollListener);
			}
			parentScrollListener = new RecyclerView.OnScrollListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect,
							false, 35798, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
						return;
					}
					super.onScrollStateChanged(recyclerView, newState);
					if (userVisible && newState == RecyclerView.SCROLL_STATE_IDLE) {
						updateVisiblePosition();
					}
				}
			};
			getParentRecyclerView().addOnScrollListener(parentScrollListener);
		}
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect,
						false, 35803, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// Fresco's image pipeline is paused while the list is dragged or settling and
				// resumed once it is idle; the visible range is also recorded at idle.
				switch (newState) {
				case RecyclerView.SCROLL_STATE_IDLE:
					resumeFrescoLoad();
					updateVisiblePosition();
					break;
				case RecyclerView.SCROLL_STATE_DRAGGING:
					stopFrescoLoad();
					break;
				case RecyclerView.SCROLL_STATE_SETTLING:
					stopFrescoLoad();
					break;
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this,
						changeQuickRedirect, false, 35804, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE},
						Void.TYPE).isSupported) {
					return;
				}
				// Load-more trigger. With 20 items, adapterCount is 19, and a last visible
				// position from 16 to 22 fires requestData(2). An adapter with exactly one item
				// never fires. The call is made even when the tab is hidden, because requestData
				// itself returns when userVisible is false.
				if (hasMore && !loading) {
					View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
					if (lastChild != null) {
						int adapterCount = recyclerView.getAdapter().getItemCount() - 1;
						int lastVisibleItemPosition = recyclerView.getChildAdapterPosition(lastChild);
						if (adapterCount != 0 && (Math.abs(lastVisibleItemPosition - adapterCount) <= 3)) {
							if (userVisible && getActivity() != null && adapter != null && adapter.getState() !=
									ShortVideoHomeItemAdapter.STATE_LOAD_MORE) {
								adapter.setState(ShortVideoHomeItemAdapter.STATE_LOAD_MORE);
							}
							requestData(2);
						}
					}
				}
				// Scrolling down collapses the items once the first visible position is past
				// collapsePosition; scrolling up collapses them once the last visible position is
				// before it. In both cases the item has left the viewport.
				if (dy > 0) {
					if (collapsePosition >= 0) {
						int firstPosition = layoutManager.findFirstVisibleItemPosition();
						if (firstPosition > collapsePosition) {//向下滑动，第一个元素显示
							adapter.collapseAll();
							collapsePosition = -1;
						}
					}
				} else if (dy < 0) {
					if (collapsePosition >= 0) {
						int lastPosition = layoutManager.findLastVisibleItemPosition();
						if (lastPosition < collapsePosition) {//向上滑动，最后一个元素显示
							adapter.collapseAll();
							collapsePosition = -1;
						}
					}
				}
			}
		});
		NBSFragmentSession.fragmentOnCreateViewEnd(this);
		return recyclerView;
	}

	private ShortVideoTopicAsListAdapter createAdapter() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35764,
				new Class[0], ShortVideoTopicAsListAdapter.class);
		if (result.isSupported) {
			return (ShortVideoTopicAsListAdapter) result.result;
		}
		// The adapter holds videoList itself, not a copy, which is why later changes to the list
		// only need notify calls.
		ShortVideoTopicAsListAdapter adapter = new ShortVideoTopicAsListAdapter(getContext(), videoList);
		adapter.setLayoutHeight(listHeight);
		adapter.setNoMoreStyle(noMoreViewType);
		adapter.setParentFragment(this);
		adapter.setJumpListener(new ShortVideoHomeItemAdapter.OnJumpListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onJump() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35805, new Class[0],
						Void.TYPE).isSupported) {
					return;
				}
				RouteHelper.newJumpBus().setTradeLine("shortVideo").setPageType("videoHome").setAction("jump")
						.navigate(ShortVideoTopicAsItemFragment.this);
			}
		});
		adapter.setOnItemActionListener(new ShortVideoTopicAsListAdapter.OnItemActionListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onVideoClick(ShortVideoInfo info, int position) {
				if (PatchProxy.proxy(new Object[]{info, new Integer(position)}, this, changeQuickRedirect, false,
						35808, new Class[]{ShortVideoInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// Saves the clicked index, the list size and each row's like count so that
				// onActivityResult can work out what changed. With 12 items and a click on
				// position 3, previousSize is 12 and likeCounts holds entries 0 to 11.
				clickedPosition = position;
				likeCounts.clear();
				previousSize = videoList.size();
				for (int i = 0; i < videoList.size(); i++) {
					ShortVideoItemVo vo = videoList.get(i);
					if (vo != null && vo.shortVideoInfo != null) {
						likeCounts.put(i, vo.shortVideoInfo.getLikeCount());
					}
				}
				StatHelper.reportEvent("videoShortHome", "ntShortVideoClick");
				// Shares the list through ShortVideoCache and opens the detail page with request
				// code 1999. The "from" value is "6" when topicSort is "1", otherwise "7".
				ShortVideoCache.setVideoList(videoList);
				RouteHelper.newJumpBus().setTradeLine("shortVideo").setPageType("shortVideoDetail").setAction("jump")
						.putString("topicId", topicId).putString("topicSort", topicSort).putString("offset", offset)
						.putString("initVideoId", info.vid).putString("requestUrl", "gettopicdetail")
						.putString("topicFrom", topicFrom).putInt("requestCode", 1999).putString("from", "1".equals
						(topicSort) ? "6" : "7").setRequestCode(1999).navigate(ShortVideoTopicAsItemFragment.this);
			}

			@Override
			public void onLikeClick(ShortVideoItemVo itemVo, int position) {
				if (PatchProxy.proxy(new Object[]{itemVo, new Integer(position)}, this, changeQuickRedirect, false,
						35807, new Class[]{ShortVideoItemVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// Action type "3" marks a video like. putAction is "0" when the video is already
				// liked and "1" otherwise, so each click asks the server for the opposite of the
				// current state.
				if (itemVo == null || itemVo.shortVideoInfo == null) {
					return;
				}
				StatHelper.reportEvent("videoShortHome", "ntVideoLikeClick");
				sendLikeRequest("3", itemVo.shortVideoInfo.vid, (itemVo.shortVideoInfo.isLike() ? "0" :
						"1"), position, itemVo);
			}

			@Override
			public void onCommentLikeClick(ShortVideoItemVo itemVo, int position) {
				if (PatchProxy.proxy(new Object[]{itemVo, new Integer(position)}, this, changeQuickRedirect, false,
						35806, new Class[]{ShortVideoItemVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// Action type "4" targets the comment shown on the row. The click is still counted
				// in statistics when the row has no comment.
				if (itemVo != null && itemVo.shortVideoInfo != null && itemVo.shortVideoInfo.commentInfo != null) {
					ShortVideoComment comment = itemVo.shortVideoInfo.commentInfo;
					sendLikeRequest("4", comment.commentId, (comment.isLike() ? "0" : "1"), position,
							itemVo);
				}
				StatHelper.reportEvent("videoShortHome", "ntCommentLikeClick");
			}

			@Override
			public void onAttentionClick(ShortVideoItemVo itemVo, ShortVideoUser user, int position) {
				if (PatchProxy.proxy(new Object[]{itemVo, user, new Integer(position)}, this, changeQuickRedirect,
						false, 35809, new Class[]{ShortVideoItemVo.class, ShortVideoUser.class, Integer.TYPE},
						Void.TYPE).isSupported) {
					return;
				}
				StatHelper.reportEvent("videoShortHome", "ntAttentionClick");
				onFollowClick(itemVo, user, position);
			}

			@Override
			public void onCommentClick(ShortVideoTopicAsListAdapter.TopicAsVideoHolder holder, final
			ShortVideoItemVo item, final int position) {
				if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect,
						false, 35810, new Class[]{ShortVideoTopicAsListAdapter.TopicAsVideoHolder.class,
								ShortVideoItemVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				if (item == null || item.shortVideoInfo == null) {
					return;
				}
				StatHelper.reportEvent("videoShortHome", "ntShortVideoCommentClick");
				// The dialog callback writes the new count into the item's model and into the
				// holder's text view directly, without calling a notify method on the adapter.
				final CommentBottomSheetDialogFragment dialog = CommentBottomSheetDialogFragment.newInstance(new
						CommentReportCallback() {

					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onCommentCountChanged(String videoId, String infoId, String commentCount) {
						if (PatchProxy.proxy(new Object[]{videoId, infoId, commentCount}, this, changeQuickRedirect,
								false, 35811, new Class[]{String.class, String.class, String.class}, Void.TYPE)
								.isSupported) {
							return;
						}
						ShortVideoInfo videoInfo = item.shortVideoInfo;
						if (videoInfo != null) {
							videoInfo.commentCount = commentCount;
							holder.commentCountView.setText(videoInfo.getCommentCountDesc());
						}
					}
				});
				dialog.setVideoId(item.shortVideoInfo.vid).setUserId(item.shortVideoInfo.userInfo.uid).show(mActivity
						.getSupportFragmentManager(), TAG);
			}
		});
		adapter.setRetryListener(new ShortVideoHomeItemAdapter.OnRetryListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onRetry(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35812, new Class[]{View.class},
						Void.TYPE).isSupported) {
					return;
				}
				// A retry always reloads from the first page.
				requestData(0);
			}
		});
		adapter.setLayoutType(1);
		return adapter;
	}

	private void traceTime() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35782, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		// Reports only a timer that is running and then resets it, so each report covers one
		// visible period. It is paired with startRecordTime, which runs on becoming visible and on
		// resume.
		if (traceManager != null && traceManager.isStarted()) {
			StatHelper.reportEventWithParams("videoShortHome", "ntStateTimeTopic", "stateTime", "" + traceManager
					.getElapsedTime());
			traceManager.reset();
		}
	}

	/**
	 * 启动信息流作为页面 采集信息
	 */
	private void startRecordTime() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35787, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		// Starts the timer only if it is stopped, so repeated visible or resume events do not
		// restart the count.
		if (traceManager != null && !traceManager.isStarted()) {
			traceManager.start();
		}
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35783, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		/**
		 * 上报当前页面曝光的信息流作为id
		 */
		reportVisibleVideos();
		// The exposure report runs before super.onDestroy, while the list and its views still
		// exist.
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The parent list lives longer than this view, so its listener is removed here. The field
		// is set to null so that the next onCreateView does not try to remove it again.
		if (parentScrollListener != null && getParentRecyclerView() != null) {
			getParentRecyclerView().removeOnScrollListener(parentScrollListener);
			parentScrollListener = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35771, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		super.onHiddenChanged(hidden);
		// Only hiding pauses the adapter; showing the fragment again does not resume it here.
		if (hidden) {
			pauseAdapter();
		}
	}

	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35790, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onPause();
		// The time report is gated on userVisible, because the timer is started only while the tab
		// is visible.
		if (userVisible) {
			traceTime();
		}
		pauseAdapter();
	}

	@Override
	public void onRefresh() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35786, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onRefresh();
		// Reports what was exposed in the current list before it is replaced, then sets
		// maxVisiblePosition back to -1 so the reloaded list is measured from the start.
		if (videoList != null) {
			if (userVisible) {
				reportVisibleVideos();
				maxVisiblePosition = -1;
			}
			requestData(0);
		}
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentResumeBegin(this);
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35789, new Class[0],
				Void.TYPE).isSupported) {
			NBSFragmentSession.fragmentResumeEnd(this);
			return;
		}
		super.onResume();
		if (userVisible) {
			startRecordTime();
		}
		NBSFragmentSession.fragmentResumeEnd(this);
	}

	@Override
	public void onStart() {
		NBSFragmentSession.fragmentStartBegin(this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(this);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 35785, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onActivityCreated(savedInstanceState);
		// Loads only when no preloaded data has filled the list. requestData still does nothing
		// unless the tab is visible.
		if (videoList != null && videoList.isEmpty()) {
			requestData(0);
		}
	}

	private void pauseAdapter() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35772, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Does nothing when the adapter does not exist yet or has no rows.
		if (adapter == null || adapter.getItemCount() <= 0) {
			return;
		}
		adapter.pause();
	}

	/**
	 * 停止fresco图片加载
	 */
	private void stopFrescoLoad() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35791, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Both Fresco helpers check the pipeline's current state first, so pause and resume are
		// called only when the state actually changes.
		if (!Fresco.getImagePipeline().isPaused()) {
			Fresco.getImagePipeline().pause();
		}
	}

	/**
	 * 开启fresco图片加载
	 */
	private void resumeFrescoLoad() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35792, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (Fresco.getImagePipeline().isPaused()) {
			Fresco.getImagePipeline().resume();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 35766, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Checks resultCode, not requestCode, against 1999, which must match the value the detail
		// page sets. The shared list in ShortVideoCache must also still be present.
		if (resultCode == 1999 && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null && bundle.containsKey("short_video_list_data")) {
				List<ShortVideoItemVo> videoVos = ShortVideoCache.getVideoList();
				if (videoVos == null || adapter == null || recyclerView == null || videoList == null) {
					return;
				}
				String currentVideoId = bundle.getString("initVideoId");
				// Uses initVideoPosition when the detail page provided it. Otherwise it searches
				// for the row whose vid matches initVideoId, and the value stays -1 when no row
				// matches.
				int scrollPosition = bundle.getInt("initVideoPosition", -1);
				if (scrollPosition == -1) {
					for (int i = 0; i < videoVos.size(); i++) {
						ShortVideoItemVo itemVo = videoVos.get(i);
						if (itemVo != null && itemVo.shortVideoInfo != null && itemVo.shortVideoInfo.vid != null &&
								itemVo.shortVideoInfo.vid.equals(currentVideoId)) {
							scrollPosition = i;
							break;
						}
					}
				}
				// 如果视频列表数据量有变化，刷新列表，保证评论量、点赞数在离开页面时达到最新状态
				if (previousSize != videoList.size()) {
					// Only the added range is inserted: with previousSize 10 and 16 items now,
					// rows 10 to 15 are inserted. When the list was empty before, the whole list
					// is refreshed instead. The offset falls back to "0" when the bundle has none.
					offset = bundle.getString("offset", "0");
					adapter.setState(ShortVideoHomeItemAdapter.STATE_IDLE);
					if (previousSize == 0) {
						adapter.notifyDataSetChanged();
					} else {
						adapter.notifyItemRangeInserted(previousSize, videoList.size() - previousSize);
					}
				}
				// When the user stopped on a different video than the one clicked, the parent list
				// is scrolled to its last item and then this list is scrolled to that video.
				if (scrollPosition != -1 && scrollPosition != clickedPosition) {
					if (getParentRecyclerView() != null) {
						getParentRecyclerView().scrollToPosition(getParentRecyclerView().getAdapter()
								.getItemCount() - 1);
						if (recyclerView != null) {
							recyclerView.scrollToPosition(scrollPosition);
						}
					}
				}
				// 遍历点击视频后返回的列表，刷新点击视频之前点赞数量有变化的视频
				try {
					// Compares indices 0 to previousSize-1 against the snapshot. The size check
					// keeps each get(i) in range: with previousSize 12 the list needs at least 12
					// items. Only rows whose like-count string differs are redrawn. Any exception
					// is logged and the loop stops.
					if (scrollPosition != -1 && previousSize > 0 && scrollPosition < previousSize && previousSize - 1 < videoList.size()) {
						for (int i = 0; i <= previousSize - 1; i++) {
							String videoLikeCount = likeCounts.get(i);
							ShortVideoItemVo vo = videoList.get(i);
							if (videoLikeCount != null && vo.shortVideoInfo != null && !videoLikeCount.equals(vo.shortVideoInfo.getLikeCount())) {
								adapter.notifyItemChanged(i);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 点击关注
	 */
	public void onFollowClick(ShortVideoItemVo item, ShortVideoUser user, int position) {
		if (PatchProxy.proxy(new Object[]{item, user, new Integer(position)}, this, changeQuickRedirect, false, 35765, new Class[]{ShortVideoItemVo.class, ShortVideoUser.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (user == null) {
			return;
		}
		// A user who is already followed gets a confirmation dialog before unfollowing; otherwise
		// the follow request is sent immediately.
		if (user.isFocus()) {
			showUnfollowDialog(item, user, position);
		} else {
			followUser(item, user, position);
		}
	}

	/**
	 * 调用接口点击关注
	 */
	private void followUser(final ShortVideoItemVo item, final ShortVideoUser user, final int position) {
		if (PatchProxy.proxy(new Object[]{item, user, new Integer(position)}, this, changeQuickRedirect, false, 35767, new Class[]{ShortVideoItemVo.class, ShortVideoUser.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Busy state is set here and cleared in each of the three callbacks: success, fail and
		// error.
		setOnBusy(true);
		FormRequestEntity
				.get()
				.addReqParamInfo(FollowRequest.class)
				.setFollowUid(user.uid)
				.send(getCancellable(), new IReqWithEntityCaller<FollowStatusVo>() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onSuccess(FollowStatusVo data, IRequestEntity entity) {
						if (PatchProxy.proxy(new Object[]{data, entity}, this, changeQuickRedirect, false, 35816, new Class[]{FollowStatusVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							return;
						}
						handleFollowSuccess(data, entity);
					}

					private void handleFollowSuccess(FollowStatusVo data, IRequestEntity entity) {
						if (PatchProxy.proxy(new Object[]{data, entity}, this, changeQuickRedirect, false, 35813, new Class[]{FollowStatusVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							return;
						}
						setOnBusy(false);
						// The success path flips the local follow flag instead of reading the
						// returned FollowStatusVo.
						updateFollowState(user, position);
					}

					@Override
					public void onFail(ResponseErrorEntity errEntity, IRequestEntity entity) {
						if (PatchProxy.proxy(new Object[]{errEntity, entity}, this, changeQuickRedirect, false, 35814, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							return;
						}
						setOnBusy(false);
						ToastBuilder.make(errEntity != null ? errEntity.getRespErrorMsg() : "关注失败", CroutonStyle
								.ALERT).show();
					}

					@Override
					public void onError(ReqError error, IRequestEntity entity) {
						if (PatchProxy.proxy(new Object[]{error, entity}, this, changeQuickRedirect, false, 35815, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							return;
						}
						setOnBusy(false);
						ToastBuilder.make("关注失败", CroutonStyle.ALERT).show();
					}
				});
	}

	/**
	 * 点击取消关注
	 */
	public void showUnfollowDialog(final ShortVideoItemVo item, final ShortVideoUser user, final int position) {
		if (PatchProxy.proxy(new Object[]{item, user, new Integer(position)}, this, changeQuickRedirect, false, 35768, new Class[]{ShortVideoItemVo.class, ShortVideoUser.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		DialogBuilder.create()
				.setTag("SingleSelectBottomDialogWithShortVideo")
				.setSettings(new DialogLayoutConfig()
						.setGravity(Gravity.CENTER_HORIZONTAL)
						.setCancelable(true))
				.setConfig(new DialogParams<>()
						.setTitle("确定不关注TA了么")
						.setItems(new String[]{"确定"}))
				.setCallbacks(new DialogCallbacks() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onEvent(DialogEvent event) {
						if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 35817, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
							return;
						}
						if (event == null) {
							return;
						}
						// 点击确定
						if (event.getCode() == 0) {
							// The dialog has only one item, so event code 0 is the confirm choice.
							cancelFollow(item, user, position);
						}
					}
				})
				.show(getFragmentManager());
	}

	private void cancelFollow(final ShortVideoItemVo item, final ShortVideoUser user, final int position) {
		if (PatchProxy.proxy(new Object[]{item, user, new Integer(position)}, this, changeQuickRedirect, false, 35769, new Class[]{ShortVideoItemVo.class, ShortVideoUser.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		setOnBusy(true);
		// Mirrors followUser, but uses UnfollowRequest and its own failure message.
		FormRequestEntity
				.get()
				.addReqParamInfo(UnfollowRequest.class)
				.setFollowUid(user.uid)
				.send(getCancellable(), new IReqWithEntityCaller<FollowStatusVo>() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onSuccess(FollowStatusVo data, IRequestEntity entity) {
						if (PatchProxy.proxy(new Object[]{data, entity}, this, changeQuickRedirect, false, 35821, new Class[]{FollowStatusVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							return;
						}
						handleFollowSuccess(data, entity);
					}

					private void handleFollowSuccess(FollowStatusVo data, IRequestEntity entity) {
						if (PatchProxy.proxy(new Object[]{data, entity}, this, changeQuickRedirect, false, 35818, new Class[]{FollowStatusVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							return;
						}
						setOnBusy(false);
						updateFollowState(user, position);
					}

					@Override
					public void onFail(ResponseErrorEntity errEntity, IRequestEntity entity) {
						if (PatchProxy.proxy(new Object[]{errEntity, entity}, this, changeQuickRedirect, false, 35819, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							return;
						}
						setOnBusy(false);
						ToastBuilder.make(errEntity != null ? errEntity.getRespErrorMsg() : "取消关注失败", CroutonStyle
								.ALERT).show();
					}

					@Override
					public void onError(ReqError error, IRequestEntity entity) {
						if (PatchProxy.proxy(new Object[]{error, entity}, this, changeQuickRedirect, false, 35820, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							return;
						}
						setOnBusy(false);
						ToastBuilder.make("取消关注失败", CroutonStyle.ALERT).show();
					}
				});
	}

	private void updateFollowState(ShortVideoUser user, int position) {
		if (PatchProxy.proxy(new Object[]{user, new Integer(position)}, this, changeQuickRedirect, false, 35770, new Class[]{ShortVideoUser.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Inverts the current flag, so it works for both follow and unfollow. The row is redrawn
		// only when the position still lies inside the adapter.
		user.setFollow(!user.isFocus());
		//更新关注状态
		if (position >= 0 && adapter.getItemCount() > position) {
			adapter.notifyItemChanged(position);
		}
	}

	/*点赞*/
	public void sendLikeRequest(final String actionType, final String typeId, String putAction, final int position,
								final ShortVideoItemVo item) {
		if (PatchProxy.proxy(new Object[]{actionType, typeId, putAction, new Integer(position), item},
				this, changeQuickRedirect, false,
				35773, new Class[]{String.class, String.class, String
						.class, Integer.TYPE, ShortVideoItemVo.class}, Void.TYPE).isSupported) {
			return;
		}
		// Sent as GET. On success nothing on screen changes. On fail or error a toast is shown and
		// dispatchListAction flips the row's like state.
		FormRequestEntity
				.get()
				.setMethod(ReqMethod.GET)
				.addReqParamInfo(VideoCommentLikeRequest.class)
				.withItem(actionType, typeId, putAction)
				.send(getCancellable(), new IReqWithEntityCaller<ShortVideoMsg>() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					@RunWorkThread(isMainThread = true)
					public void onSuccess(ShortVideoMsg vo, IRequestEntity entity) {
						if (PatchProxy.proxy(new Object[]{vo, entity}, this, changeQuickRedirect, false, 35824, new Class[]{ShortVideoMsg.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							return;
						}
						handleLikeSuccess(vo, entity);
					}

					@RunWorkThread(isMainThread = true)
					private void handleLikeSuccess(ShortVideoMsg vo, IRequestEntity entity) {
					}

					@Override
					@RunWorkThread(isMainThread = true)
					public void onFail(ResponseErrorEntity errEntity, IRequestEntity entity) {
						if (PatchProxy.proxy(new Object[]{errEntity, entity}, this, changeQuickRedirect, false, 35822, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							return;
						}
						ToastBuilder.make(errEntity != null ? errEntity.getRespErrorMsg() : "点赞失败!", CroutonStyle.ALERT)
								.show();
						dispatchListAction(actionType, position, item);
					}

					@Override
					@RunWorkThread(isMainThread = true)
					public void onError(ReqError error, IRequestEntity entity) {
						if (PatchProxy.proxy(new Object[]{error, entity}, this, changeQuickRedirect, false, 35823, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							return;
						}
						ToastBuilder.make("点赞失败!", CroutonStyle.ALERT).show();
						dispatchListAction(actionType, position, item);
					}
				});
	}

	private void dispatchListAction(String actionType, int position, ShortVideoItemVo item) {
		if (PatchProxy.proxy(new Object[]{actionType, new Integer(position), item}, this, changeQuickRedirect, false,
				35774, new Class[]{String.class, Integer.TYPE, ShortVideoItemVo.class}, Void.TYPE).isSupported) {
			return;
		}
		// Stops when the item is no longer in videoList, for example after a refresh has replaced
		// the list, so a stale position is not touched. "3" goes to the video like and "4" to the
		// comment like.
		if (item == null || !videoList.contains(item)) {
			return;
		}
		if ("3".equals(actionType)) {
			toggleVideoLike(item, position);
		}
		if ("4".equals(actionType)) {
			toggleCommentLike(item, position);
		}
	}

	private void toggleVideoLike(ShortVideoItemVo item, int position) {
		if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 35776, new Class[]{ShortVideoItemVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Acts only when the row is currently on screen and its like view is visible. When it is
		// not, neither the model nor the view changes. The model flag, the icon and the count text
		// are updated together.
		RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
		if (viewHolder instanceof ShortVideoTopicAsListAdapter.TopicAsVideoHolder) {
			ShortVideoTopicAsListAdapter.TopicAsVideoHolder holder = (ShortVideoTopicAsListAdapter.TopicAsVideoHolder) viewHolder;
			ShortVideoInfo videoInfo = item.shortVideoInfo;
			if (videoInfo == null || holder.likeView.getVisibility() != View.VISIBLE) {
				return;
			}
			if (videoInfo.isLike()) {
				videoInfo.setLike(false);
				holder.likeView.setCompoundDrawables(adapter.getUnlikeDrawable(), null, null, null);
			} else {
				videoInfo.setLike(true);
				holder.likeView.setCompoundDrawables(adapter.getLikeDrawable(), null, null, null);
			}
			holder.likeView.setText(videoInfo.getLikeCountDesc());
		}
	}

	private void toggleCommentLike(ShortVideoItemVo item, int position) {
		if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 35775, new Class[]{ShortVideoItemVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Same conditions as toggleVideoLike, but it also needs a comment on the row. It flips the
		// comment's flag and lets the holder rebind the like view.
		RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
		if (viewHolder instanceof ShortVideoTopicAsListAdapter.TopicAsVideoHolder) {
			ShortVideoTopicAsListAdapter.TopicAsVideoHolder holder = (ShortVideoTopicAsListAdapter.TopicAsVideoHolder) viewHolder;
			ShortVideoInfo videoInfo = item.shortVideoInfo;
			if (videoInfo == null || videoInfo.commentInfo == null || holder.commentLikeView.getVisibility() != View
					.VISIBLE) {
				return;
			}
			ShortVideoComment commentInfo = videoInfo.commentInfo;
			if (commentInfo.isLike()) {
				commentInfo.setLike(false);
			} else {
				commentInfo.setLike(true);
			}
			holder.bindCommentLike(commentInfo);
		}
	}

	/**
	 * 设置预加载的视频数据，视图已创建时直接刷新列表
	 */
	public void setPreloadedData(List<ShortVideoItemVo> list, String offset) {
		if (PatchProxy.proxy(new Object[]{list, offset}, this, changeQuickRedirect, false, 35777,
				new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Applies the data only once, and only after onCreate has created videoList. The adapter
		// is notified only if the view already exists. Calls before onCreate are kept in the
		// pending fields. Once dataLoaded is true, later calls only overwrite the pending fields,
		// and onCreate skips them.
		if (!dataLoaded && videoList != null && list != null) {
			this.offset = offset;
			videoList.addAll(list);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			dataLoaded = true;
			return;
		}
		pendingVideoList = list;
		pendingOffset = offset;
	}

	public void setAttentionStyleFragment(ShotVideoAttentionStyleFragment fragment) {
		attentionStyleFragment = fragment;
	}

	/**
	 * 请求视频数据
	 */
	public void requestData(final int type) {
		if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 35779, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// When offline, a type other than 0 sends no request: the adapter shows the fail state if
		// the list is empty, or the idle state if it has items. A type-0 request goes on to the
		// network even when offline.
		if (!ServiceLocator.device().isNetworkAvailable() && type != 0) {
			if (adapter != null) {
				if (videoList.size() == 0) {
					adapter.setState(ShortVideoHomeItemAdapter.STATE_FAIL);
					adapter.notifyDataSetChanged();
				} else {
					adapter.setState(ShortVideoHomeItemAdapter.STATE_IDLE);
					adapter.notifyDataSetChanged();
				}
			}
			return;
		}
		// Requests run one at a time, and only while the tab is visible and attached to an
		// activity.
		if (loading || !userVisible || getActivity() == null) {
			return;
		}
		if (type == 0) {
			hasMore = true;
			// The loading state is shown only for an empty list, so a refresh keeps the current
			// rows on screen until the new data arrives.
			if (adapter != null && videoList.isEmpty()) {
				adapter.setState(ShortVideoHomeItemAdapter.STATE_LOADING);
				adapter.notifyDataSetChanged();
			}
		}
		loading = true;
		loadVideos(type);
	}

	private void loadVideos(final int type) {
		if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 35780, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// A type-0 request restarts at offset "0"; any other type continues from the last offset
		// returned by the server.
		if (type == 0) {
			offset = "0";
		}
		FormRequestEntity.get()
				.addReqParamInfo(TopicVideoListRequest.class)
				.setTopicListParams(topicId, offset, ShortVideoConfig.shortVideoVersion, topicSort)
				.send(getCancellable(), new IReqWithEntityCaller<ShortVideoVo>() {

					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					@RunWorkThread(isMainThread = true)
					public void onSuccess(@Nullable ShortVideoVo data, IRequestEntity entity) {
						if (PatchProxy.proxy(new Object[]{data, entity}, this, changeQuickRedirect, false, 35802, new Class[]{ShortVideoVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							return;
						}
						handleSuccess(data, entity);
					}

					@RunWorkThread(isMainThread = true)
					private void handleSuccess(@Nullable ShortVideoVo data, IRequestEntity entity) {
						if (PatchProxy.proxy(new Object[]{data, entity}, this, changeQuickRedirect, false, 35799, new Class[]{ShortVideoVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							return;
						}
						// The attention fragment's refresh indicator is stopped on every outcome:
						// success, fail and error.
						if (attentionStyleFragment != null) {
							attentionStyleFragment.stopRefresh();
						}
						// A null response is handled the same way as a failure.
						if (data != null) {
							offset = data.getOffset();
							onVideosLoaded(data.shortVideoList, type);
						} else {
							onVideosLoaded(null, type);
						}
					}

					@Override
					@RunWorkThread(isMainThread = true)
					public void onFail(ResponseErrorEntity errEntity, IRequestEntity entity) {
						if (PatchProxy.proxy(new Object[]{errEntity, entity}, this, changeQuickRedirect, false, 35800, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							return;
						}
						if (attentionStyleFragment != null) {
							attentionStyleFragment.stopRefresh();
						}
						onVideosLoaded(null, type);
					}

					@Override
					@RunWorkThread(isMainThread = true)
					public void onError(ReqError error, IRequestEntity entity) {
						if (PatchProxy.proxy(new Object[]{error, entity}, this, changeQuickRedirect, false, 35801, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							return;
						}
						if (attentionStyleFragment != null) {
							attentionStyleFragment.stopRefresh();
						}
						onVideosLoaded(null, type);
					}
				});
	}

	/**
	 * 记录列表中可见的最大位置
	 */
	public void updateVisiblePosition() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35778, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		if (recyclerView == null) {
			return;
		}
		// The list's own screen position is checked first: a list that starts below the screen has
		// nothing visible to measure.
		recyclerView.getLocationOnScreen(location);
		// 列表在屏幕坐标系统中y轴坐标大于屏幕高度，不计算
		if (location[1] >= screenHeight) {
			return;
		}
		final int childCount = recyclerView.getChildCount();
		// 子视图数量小于2时，不计算
		if (childCount <= 1) {
			return;
		}
		int minPosition = -1;
		int maxPosition = -1;

		// Children are walked from the bottom up, down to child 0. The loop stops at the first
		// child whose visible bottom reaches the screen height. If no child reaches it,
		// maxPosition stays -1 and the recorded maximum is left unchanged.
		for (int i = childCount - 1; i >= 0; i--) {
			View child = recyclerView.getChildAt(i);
			if (child != null) {
				child.getGlobalVisibleRect(visibleRect);
				// 子视图top距离屏幕顶部小于屏幕高度，视图在可见范围内
				if (visibleRect.top < screenHeight) {
					if (minPosition == -1) {
						minPosition = layoutManager.getPosition(child);
					}
					// 子视图bottom距离屏幕顶部大于屏幕高度，视图在不可见范围内
					if (visibleRect.bottom >= screenHeight) {
						maxPosition = layoutManager.getPosition(child);
						break;
					}
				}
			}
		}
		// Example with screenHeight 2000 and children at positions 5 to 8. Child 8 has top 2100
		// and is skipped. Child 7 has top 1800 and bottom 2000, so maxPosition becomes 7 and the
		// loop stops. Math.max then keeps the higher of 7 and the earlier value.
		maxVisiblePosition = Math.max(maxVisiblePosition, maxPosition);
	}

	/**
	 * 判断用户是否可见fragment
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35781, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The flag is set before requestData is called, because requestData returns while
		// userVisible is false. Becoming hidden pauses the adapter, reports exposure and reports
		// the elapsed time.
		this.userVisible = isVisibleToUser;
		if (isVisibleToUser) {
			startRecordTime();
			if (videoList != null && videoList.isEmpty()) {
				requestData(0);
			}
		} else {
			pauseAdapter();
			// 判断当前页面是否可见，并且采集数据
			reportVisibleVideos();
			traceTime();
		}
	}

	/**
	 * 业务处理数据加载成功的的事件
	 * 1：刷新/加载数据成功后，刷新列表
	 * 2：刷新/加载数据失败后，更改状态机
	 */
	public void onVideosLoaded(List<ShortVideoItemVo> data, int type) {
		if (PatchProxy.proxy(new Object[]{data, new Integer(type)}, this, changeQuickRedirect, false, 35788, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// A non-empty page either replaces the list (type 0) or is appended to it. Example: 10
		// items arriving on a type-2 request with 20 already present are inserted at positions 20
		// to 29. When the list was empty, the adapter is fully refreshed instead.
		if (data != null) {
			if (data.size() > 0) {
				if (type == 0) {
					videoList.clear();
				}
				int itemPosition = videoList.size();
				videoList.addAll(data);
				adapter.setState(ShortVideoHomeItemAdapter.STATE_IDLE);
				if (itemPosition == 0) {
					adapter.notifyDataSetChanged();
				} else {
					adapter.notifyItemRangeInserted(itemPosition, data.size());
				}
				hasMore = true;
			} else {
				// An empty page ends paging: the adapter shows "no more" if rows exist and "no
				// data" if none do. Only the row just past the last item is redrawn.
				hasMore = false;
				if (!videoList.isEmpty()) {
					adapter.setState(ShortVideoHomeItemAdapter.STATE_NO_MORE);
				} else {
					adapter.setState(ShortVideoHomeItemAdapter.STATE_NO_DATA);
				}

				adapter.notifyItemChanged(videoList.size());
			}
		} else {
			// A null result counts as a failure and leaves hasMore true, so scrolling can try
			// again. A failed first load shows the fail state over the whole list; a failed later
			// page just returns to idle.
			hasMore = true;
			if (type == 0) {
				adapter.setState(ShortVideoHomeItemAdapter.STATE_FAIL);
				adapter.notifyDataSetChanged();
			} else {
				adapter.setState(ShortVideoHomeItemAdapter.STATE_IDLE);
				adapter.notifyItemChanged(videoList.size());
			}
		}
		// loading is cleared in every branch, which lets the next requestData go through.
		loading = false;
	}

	/**
	 * 上报曝光的列表视频
	 */
	public void reportVisibleVideos() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35784, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}

		// Measures the visible range first, then reports the vids of the video-type items at
		// positions 0 to maxVisiblePosition, joined with "|". Example: max 2 with items a, b and c
		// gives "a|b|c". If the item at the maximum is skipped, the string ends with "|".
		updateVisiblePosition();
		if (maxVisiblePosition != -1) {
			StringBuilder sb = new StringBuilder();
			if (videoList != null) {
				for (int i = 0; i < videoList.size(); i++) {
					ShortVideoItemVo vo = videoList.get(i);
					if (i < maxVisiblePosition) {
						if (vo != null && vo.isVideoType()) {
							ShortVideoInfo videoInfo = vo.shortVideoInfo;
							if (videoInfo != null && !TextUtils.isEmpty(videoInfo.vid)) {
								sb.append(vo.shortVideoInfo.vid + "|");
							}
						}
					} else if (i == maxVisiblePosition) {
						if (vo != null && vo.isVideoType()) {
							ShortVideoInfo videoInfo = vo.shortVideoInfo;
							if (videoInfo != null && !TextUtils.isEmpty(videoInfo.vid)) {
								sb.append(vo.shortVideoInfo.vid);
							}
						}
						break;
					} else {
						break;
					}
				}
			}
			StatHelper.reportEventWithParams("videoShortHome", "ntTopicListView", "videoId", sb.toString(),
					"topicId", topicId);
		}
	}
}
