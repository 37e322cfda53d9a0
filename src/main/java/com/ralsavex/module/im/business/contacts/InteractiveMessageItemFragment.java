/*
 * Shows one tab of interactive messages, comments when tabType is 0 and likes otherwise, as a
 * paged pull-to-refresh list with swipe-to-delete. Loads go through the presenter with a page size
 * of 20. Timestamp "0" asks for the first page from onCreateView, updateData and the retry prompt,
 * while loadData passes the last item's timestamp for the next page. Results return in
 * onPraiseListLoaded, which replaces or extends the praises list shared with the adapter and sets
 * the prompt state. Deletion has two steps: the swipe menu stores clickedPosition and calls the
 * presenter, and onItemDeleted later removes that index locally.
 */
package com.ralsavex.module.im.business.contacts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.pulltorefresh.AutoRefreshBaseFragmentV3;
import com.ralsavex.module.im.business.contacts.praise.PraisePresenter;
import com.ralsavex.module.im.view.EmptyPromptView;
import com.ralsavex.module.im.vo.PraisesItemVo;
import com.ralsavex.module.im.vo.contact.GetPraiseListVo;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.uilib.swipemenu.OnSwipeMenuItemClickListener;
import com.ralsavex.uilib.swipemenu.RecyclerViewSwipeAdapterWrapper;
import com.ralsavex.uilib.swipemenu.SwipeMenu;
import com.ralsavex.uilib.swipemenu.SwipeMenuCreator;
import com.ralsavex.uilib.swipemenu.SwipeMenuItem;

import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.im.request.SetPraiseReadRequest;
import app.common.util.ServiceLocator;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.List;

/**
 * 互动消息列表子页Fragment
 *
 */
@NBSInstrumented
public class InteractiveMessageItemFragment extends AutoRefreshBaseFragmentV3 implements InteractiveMessageCallback, EmptyPromptView.OnPromptClickListener {

    private InteractiveMessagePresenter presenter;
	private InteractiveMessageItemAdapter adapter;
	/**
	 * Set by the swipe menu just before deleteItem is called and read in onItemDeleted, which
	 * ignores it when it is out of range for praises.
	 */
	private int clickedPosition;

	/**
	 * Null until the first successful refresh. After that it is replaced on each refresh, appended
	 * to on load-more, and handed by reference to the adapter.
	 */
	private List<PraisesItemVo> praises;

	/**
	 * 0 is the comment tab and any other value is the like tab. It is set through
	 * newInstance and read back from the arguments in onCreate.
	 */
	private int tabType = 0;
	private static final String ARG_TAB_TYPE = "tabType";
	private String priceTipUrl;

	private String getEmptyPromptText(){
		return isCommentTab() ?
				ServiceLocator.resUtil().getString(R.string.no_comment_prompt_text) : ServiceLocator.resUtil().getString(R.string.no_like_prompt_text);
	}

	/**
	 * Sends a mark-read request with no callbacks for this tab's type, "1" for comments and "2"
	 * for likes. It runs after each successful refresh that has a response.
	 */
	private void requestPraises() {
		FormRequestEntity.get()
				.addReqParamInfo(SetPraiseReadRequest.class)
				.setPraiseType(isCommentTab() ? "1" : "2")
				.markRead(null, null);
	}

	private boolean isCommentTab() {
		return tabType == 0;
	}

	/**
	 * Use this instead of the constructor, since onCreate finds tabType only in the arguments
	 * Bundle.
	 */
	public static InteractiveMessageItemFragment newInstance(int tabType) {
		InteractiveMessageItemFragment itemFragment = new InteractiveMessageItemFragment();
		itemFragment.tabType = tabType;
		Bundle args = new Bundle();
		args.putInt(ARG_TAB_TYPE, tabType);
		itemFragment.setArguments(args);
		return itemFragment;
	}

	private void refreshAdapter(){
		if (adapter == null) {
			return;
		}
		adapter.setItems(praises);
		adapter.notifyDataSetChanged();
	}

	private EmptyPromptView promptView;

	@Override
	public void onPromptClick(EmptyPromptView.PromptClickEvent event) {
		if (event == null) {
			return;
		}
		switch (event.action) {
			case 1:
				// 刷新
				if (!hasCancelCallback() && getPullToRefreshView() != null && event.state == 2) {
					presenter.loadPraises(20, "0");
					promptView.setState(0);
				}
				break;
			case 2:
				// 引导按钮
				RouteHelper.fromUrl(priceTipUrl).navigate(getActivity());
				ClientLogUtil.logEvent("pageInteractiveMsg", "clickInteractiveGuideBtn", "tabType", isCommentTab() ? "1" : "2");
				break;
			default:
		}
	}

	@Override
	public void onItemDeleted() {
		// The bounds check skips removal if praises was reloaded or shortened since the tap. The
		// adapter is refreshed anyway, and an empty list shows prompt state 1.
		if (clickedPosition >= 0 && clickedPosition < ServiceLocator.listUtil().getSize(praises)) {
			// 本地预先移除
			praises.remove(clickedPosition);
		}

		refreshAdapter();

		if (ServiceLocator.listUtil().isEmpty(praises)) {
			showPromptView(1);
		}
	}

	@Override
	public void initPullToRefreshView() {
		super.initPullToRefreshView();

		adapter = new InteractiveMessageItemAdapter();

		// Builds a single 60dp delete item, so index 0 in onMenuItemClick is the delete button.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu, int itemType, int position) {
				SwipeMenuItem item = new SwipeMenuItem(getActivity());
				item.setBackground(ServiceLocator.resUtil().getDrawable(R.color.colorMain));
				item.setWidth(ServiceLocator.screenUtil().dp2px(60.0F));
				item.setTitle(R.string.delete);
				item.setTitleSize(14);
				item.setTitleColor(ServiceLocator.resUtil().getColor(R.color.white));
				menu.addMenuItem(item);
			}
		};

		RecyclerViewSwipeAdapterWrapper wrapper = new RecyclerViewSwipeAdapterWrapper(adapter, creator);
		wrapper.setOnMenuItemClickListener(new OnSwipeMenuItemClickListener() {
			@Override
			public void onSwipeStart(int position) {

			}

			@Override
			public void onSwipeEnd(int position) {

			}

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				if (index == 0) {
					// 删除item
					clickedPosition = position;
					presenter.deleteItem(position, praises);
				}
				return false;
			}
		});

		getRecyclerView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position);
				AutoTrackClick.INSTANCE.autoTrackAdapterViewOnItemClick(parent, view, position, id);
				// The click position counts header rows, so subtracting getHeaderCount gives the
				// index into praises; with one header, position 3 is item 2.
				int actualPosition = position - getRecyclerView().getHeaderCount();
				presenter.openItem(actualPosition, praises);
				PraisesItemVo item = ServiceLocator.listUtil().getItem(praises, actualPosition);
				// Marks the item read locally with flag "1" so the unread badge hides on rebind,
				// without waiting for a reload.
				if (item != null && item.isUnRead()) {
					item.setReadFlag("1");
					adapter.notifyItemChanged(actualPosition + getRecyclerView().getHeaderCount());
				}
				NBSActionInstrumentation.onItemClickExit();
			}
		});
		getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
		getRecyclerView().setAdapter(wrapper);
	}

	/**
	 * Does nothing when hasCancelCallback is true or initPromptView returns false. Here state 0 is
	 * used for content shown, 1 for empty and 2 for a failed refresh.
	 */
	public void showPromptView(int state) {
		if (hasCancelCallback()) {
			return;
		}
		if (initPromptView(promptView)) {
			switch (state) {
				case 0:
					promptView.setState(0);
					break;
				case 1:
					promptView.setState(1);
					break;
				case 2:
					promptView.setState(2);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void loadData() {
		super.loadData();
		// Load-more needs a cursor, so an empty list requests nothing. Otherwise the last item's
		// timestamp is sent as the paging timestamp.
		if (ServiceLocator.listUtil().isEmpty(praises)) {
			return;
		}
		PraisesItemVo one = praises.get(praises.size() - 1);
		if (one == null) {
			return;
		}
		presenter.loadPraises(20, one.getTimestamp());
	}

	@Override
	public boolean shouldRefreshWhenResume() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// tabType is read from the arguments that newInstance sets, so it survives re-creation.
		if (getArguments() != null) {
			tabType = getArguments().getInt(ARG_TAB_TYPE, tabType);
		}
		// The presenter needs the host activity to be a BaseActivity and gets this fragment as its
		// callback.
		presenter = new PraisePresenter((BaseActivity) getActivity(), this, tabType);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
		View v = super.onCreateView(inflater, container, savedInstanceState);
		promptView = new EmptyPromptView()
				.setEmptyText(getEmptyPromptText())
				.setEmptyIcon(R.drawable.ic_zz_place_holder_empty)
				.setListener(this);
		presenter.loadPraises(20, "0");
		NBSFragmentSession.fragmentOnCreateViewEnd(this);
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter = null;
	}

	@Override
	public void onPraiseListLoaded(int status, String msg, boolean isLoadDown, GetPraiseListVo getPraiseListVo) {
		if (promptView != null) {
			String priceTipText = getPraiseListVo == null ? null : getPraiseListVo.getInteractPriceTipText();
			priceTipUrl = getPraiseListVo == null ? null : getPraiseListVo.getInteractPriceTipUrl();
			// The guide button is hidden unless both the text and the URL are non-empty.
			boolean tipTextHidden = TextUtils.isEmpty(priceTipText) || TextUtils.isEmpty(priceTipUrl);
			promptView.setButton(priceTipText, tipTextHidden);
		}
		if (isLoadDown) {
			// 下拉刷新
			if (status == 0) {
				if (getPraiseListVo != null) {
					requestPraises();

					// 获取数据成功
					praises = getPraiseListVo.getPraises();
					if (ServiceLocator.listUtil().isEmpty(praises)) {
						showPromptView(1);
					} else {
						showPromptView(0);
						refreshAdapter();
					}
				} else {
					// 服务端返回null时展示为无数据
					showPromptView(1);
				}
			} else {
				// 获取数据失败
				if (!ServiceLocator.stringUtil().isEmpty(msg,false)) {
					ToastBuilder.make(msg, CroutonStyle.INFO).show();
				}
				showPromptView(2);
			}

			// Tells the refresh whether more pages exist; a null response counts as no more.
			updateDataFinish(getPraiseListVo != null && getPraiseListVo.canLoadMore());
		} else {
			// 上拉加载
			if (status == 0) {
				// 获取数据成功
				if (getPraiseListVo != null) {
					List<PraisesItemVo> newPraises = getPraiseListVo.getPraises();
					if (!ServiceLocator.listUtil().isEmpty(newPraises)) {
						// praises is non-null here because loadData requests a further page only
						// when the list is non-empty.
						praises.addAll(newPraises);
						refreshAdapter();
					}
					showPromptView(0);
				}
			} else {
				// 获取数据失败
				if (!ServiceLocator.stringUtil().isEmpty(msg,false)) {
					ToastBuilder.make(msg, CroutonStyle.INFO).show();
				}
			}

			// A null response, or canLoadMore returning false, turns off auto loading and shows
			// the no-data footer through setNoMoreData(1).
			setNoMoreData(getPraiseListVo == null || !getPraiseListVo.canLoadMore() ? 1 : 0);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			ClientLogUtil.logEvent("pageInteractiveMsg", "interactiveMsgShow", "tabType", isCommentTab() ? "1" : "2");
		}
	}

	@Override
	public void updateData() {
		super.updateData();
		presenter.loadPraises(20, "0");
	}

	public void setNoMoreData(int noMoreData) {
		super.loadDataFinish();
		if (noMoreData == 1) {
			setAutoLoadData(false);
			setFooterNoData(true);
		}
	}

	@Override
	public void onResume() {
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

}
