/*
 * Routed screen that lists contacts and lets the user pick one to receive a shared item. The
 * fragment is the view of a lazily created SelectContactsSharePresenter, reached only through
 * getPresenter. The presenter loads pages and handles a tapped contact. It reports back through
 * showViewData, showViewFail, showViewNoMoreData, showDialogShareConfirm and exit. Pull-to-refresh
 * is disabled, so loading goes through loadData and updateData. Before the activity finishes, a
 * result code and the message client id are put on the activity's intent and set as its result.
 */
package com.ralsavex.module.im.business.selectContacts.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.util.ServiceLocator;
import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.router.RouteJumper;
import app.ui.callback.ViewEventListener;
import chat.selectcontacts.share.SelectContactsSharePresenter;
import chat.selectcontacts.share.ShareContract;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.JumpingEntrancePublicActivity;
import com.ralsavex.base.page.LoadingFragment;
import com.ralsavex.base.page.pulltorefresh.AutoRefreshBaseFragmentV3;
import com.ralsavex.module.im.common.utils.chat.ChatShareTexts;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.uilib.common.PromptView;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.List;

/**
 * 用户选择 - 页面
 */
@NBSInstrumented
@Route(action = "jump",pageType = "selectContacts",tradeLine = "core")
public class SelectContactsFragment extends AutoRefreshBaseFragmentV3 implements SelectContactsView, RouteJumper {

	/**
	 * Static patch hook passed to each PatchProxy.proxy call in this fragment and its listeners.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Created in onCreateView; showViewData uses it without a null check, so it expects the view
	 * to exist first.
	 */
	private SelectContactsAdapter mAdapter;

	/**
	 * 提示View
	 */
	private PromptView mPromptView;

	/**
	 * 加载弹框
	 */
	private LoadingFragment mLoadingFragment;

	/**
	 * Read only through getPresenter, so it is created on first use.
	 */
	private ShareContract mInterfacePresenter;

	private ShareContract getPresenter() {

		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24300, new Class[0], ShareContract.class);
		if (result.isSupported) {
			return (ShareContract) result.result;
		}
		// The first caller, normally onCreate, builds the presenter with this fragment as its
		// view; later calls reuse the same instance.
		if(mInterfacePresenter == null) {
			mInterfacePresenter = new SelectContactsSharePresenter(this);
		}
		return mInterfacePresenter;
	}

	/**
	 * Puts clientId under key_msg_client_id on the activity's own intent and sets that intent as
	 * the activity result. A fresh Intent is used when the activity has no intent.
	 */
	private void setResultCode(long clientId,boolean success,boolean isTrySend) {

		if (PatchProxy.proxy(new Object[]{new Long(clientId), new Byte(success ? (byte) 1 : (byte) 0), new Byte(isTrySend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24306, new Class[]{Long.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		Intent intent = null;
		if (getActivity() != null){
			intent = getActivity().getIntent();
		}

		if (intent == null){
			intent = new Intent();
		}
		intent.putExtra("key_msg_client_id",clientId);
		if (getActivity() != null){
			// Result code is 1 for a successful try-send, 2 for any other success and 3 for
			// failure; for example success=true with isTrySend=false gives 2.
			getActivity().setResult(success?(isTrySend?1:2):3,intent);
		}
	}

	@Override
	public void exit(long clientId,boolean success,boolean isTrySend) {

		if (PatchProxy.proxy(new Object[]{new Long(clientId), new Byte(success ? (byte) 1 : (byte) 0), new Byte(isTrySend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24307, new Class[]{Long.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The result is set before finish(), since Android only delivers a result that is set
		// before the activity finishes.
		setResultCode(clientId,success,isTrySend);
		if (getActivity() != null){
			getActivity().finish();
		}
	}

	@Override
	public Intent jump(Context context, RouteBus bus) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bus}, this, changeQuickRedirect, false, 24308, new Class[]{Context.class, RouteBus.class}, Intent.class);
		if (result.isSupported) {
			return (Intent) result.result;
		}
		// Opens this fragment inside JumpingEntrancePublicActivity, with the page label set here.
		return new JumpingEntrancePublicActivity.IntentBuilder().setTarget( context,SelectContactsFragment.class).setLabel("选择联系人").getIntent();
	}

	@Override
	public void loadData() {

		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24310, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The base class updates its loading state first; then the presenter fetches the next
		// page.
		super.loadData();
		getPresenter().loadMore();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24296, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// Creates the presenter early so the page-view log below can read its share params.
		getPresenter();
		// userType is seller when the share params mark the user as an IM seller, and buyer
		// otherwise.
		ClientLogUtil.logEvent("pageSelectContacts", "selectContactsShowPv","userType",(getPresenter().getShareParams().isImSeller()?"seller":"buyer"));
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Both exits from this method call fragmentOnCreateViewEnd, which pairs with this begin
		// call.
		NBSFragmentSession.fragmentOnCreateViewBegin(this, container);

		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 24297, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (proxyResult.isSupported) {
			View result = (View) proxyResult.result;
			NBSFragmentSession.fragmentOnCreateViewEnd(this);
			return result;
		}

		View content = super.onCreateView(inflater, container, savedInstanceState);
		// The pull gesture is off; loading comes only from the presenter calls and the base
		// class's loadData and updateData.
		getPullToRefreshView().setMode(PullToRefreshBase.Mode.DISABLED);
		// Shared prompt for both the empty state (no_message text) and the failed state, switched
		// by setState.
		mPromptView = new PromptView()
				.setText(ServiceLocator.resources().getString(R.string.no_message))
				.setOnRetryClickListener(new View.OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v);
						if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24315, new Class[]{View.class}, Void.TYPE).isSupported) {
							NBSActionInstrumentation.onClickEventExit();
							return;
						}
						AutoTrackClick.INSTANCE.autoTrackOnClick(v);

						// Retry reloads only when no cancel callback is pending and the pull view
						// still exists. It then resets the prompt to state 0, the same state
						// showViewData uses for a non-empty list.
						if(!hasCancelCallback() && getPullToRefreshView() != null) {
							getPresenter().loadFirstPage();
							mPromptView.setState(0);
						}
						NBSActionInstrumentation.onClickEventExit();
					}
				});

		mAdapter = new SelectContactsAdapter();
		mAdapter.setItemListener(new ViewEventListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onViewEvent(View v, int what, int arg1, Object data) {

				if (PatchProxy.proxy(new Object[]{v, new Integer(what), new Integer(arg1), data}, this, changeQuickRedirect, false, 24316, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
					return;
				}
				// Fires only for type-1 rows, because the adapter attaches this listener only to
				// those.
				getPresenter().onContactConfirm(arg1,what);
			}
		});
		// The adapter and layout manager are attached before the presenter's onCreate, so a
		// showViewData coming from it finds mAdapter already set.
		getRecyclerView().setAdapter(mAdapter);
		getRecyclerView().setLayoutManager
				(new LinearLayoutManager(getActivity()));

		getPresenter().onCreate();
		NBSFragmentSession.fragmentOnCreateViewEnd(this);
		return content;
	}

	@Override
	public void onDestroyView() {

		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24298, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroyView();
		// The presenter is torn down with the view but the field keeps it, so a recreated view
		// calls onCreate on the same instance.
		getPresenter().onDestroy();
	}

	@Override
	public void onPause() {

		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24299, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		super.onPause();
		// Each pause sets a failure result: code 3 with client id 0.
		setResultCode(0L,false,false);
	}

	@Override
	public void showViewData(List<ContactsItem> data) {

		if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 24302, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}

		// Hides the loading overlay before showing results.
		showViewLoadingDialog(false);
		// The prompt is updated only when the base class's initPromptView accepts it: state 1 for
		// an empty list, 0 otherwise.
		if(initPromptView(mPromptView)) {
			mPromptView.setState(ServiceLocator.lists().isEmpty(data) ? 1 : 0);
		}

		// Replaces the whole data set and redraws every row.
		mAdapter.setData(data);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void showViewFail() {

		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24301, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// Ends the base class's load first, then shows prompt state 2 for the failure.
		loadDataFinish();
		showViewLoadingDialog(false);
		if(initPromptView(mPromptView)) {
			mPromptView.setState(2);
		}
	}

	@Override
	public void showViewLoadingDialog(boolean isShow) {

		if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24303, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		if(isShow) {
			// Reuses a LoadingFragment already registered under the tag mLoadingFragment, such as
			// one restored by the child manager, before creating a new one.
			if (mLoadingFragment == null) {
				mLoadingFragment = (LoadingFragment) getChildFragmentManager().findFragmentByTag("mLoadingFragment");
				if (mLoadingFragment == null) {
					mLoadingFragment = new LoadingFragment();
				}
			}
			// isCommitingAddEvent covers the gap between committing the add and the fragment being
			// added, so repeated calls do not add it twice.
			if (!mLoadingFragment.isCommitingAddEvent() && !mLoadingFragment.isAdded()) {
				mLoadingFragment.commitingAddEvent();
				// commitAllowingStateLoss lets the add go through even after state is saved, at
				// the cost of it not being restored.
				getChildFragmentManager().beginTransaction().add(R.id.layout_ptr_width_swipe, mLoadingFragment, "mLoadingFragment").commitAllowingStateLoss();
			}
		} else {
			// Removes the overlay when it is added, or when its add is still pending.
			if(mLoadingFragment != null && (mLoadingFragment.isAdded() || mLoadingFragment.isCommitingAddEvent())) {
				getChildFragmentManager().beginTransaction().remove(mLoadingFragment).commitAllowingStateLoss();
			}
		}
	}

	@Override
	public void showViewNoMoreData(boolean isNoMoreData) {

		if (PatchProxy.proxy(new Object[]{new Byte(isNoMoreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24304, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		// With no more data, auto-loading stops and the no-data footer appears; both revert when
		// more data exists.
		setAutoLoadData(!isNoMoreData);
		setFooterNoData(isNoMoreData);
	}

	@Override
	public void showDialogLoadingCircle(boolean isShow) {

		if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24311, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Maps onto the base class's busy state rather than opening a separate dialog.
		setOnBusy(isShow);
	}

	@Override
	public void showDialogShareConfirm(ContactsItem contactsItem,ChatGoodsShareParams params,String shareEntranceText,DialogCallbacks dialogCallbacks) {

		if (PatchProxy.proxy(new Object[]{contactsItem, params, shareEntranceText, dialogCallbacks}, this, changeQuickRedirect, false, 24305, new Class[]{ContactsItem.class, ChatGoodsShareParams.class, String.class, DialogCallbacks.class}, Void.TYPE).isSupported) {
			return;
		}

		// The dialog appears only for valid share params and a non-null contact; otherwise the
		// params are logged and nothing is shown. dialogCallbacks receives the choice between the
		// 取消 and 发送 buttons.
		if(ChatGoodsShareParams.isValid(params) && contactsItem != null){
			DialogBuilder.create()
					.setTag("IMDialogShareGoodsConfirm")
					.setSettings(new DialogLayoutConfig().setCloseOnBack(true).setGravity(0))
					.setConfig(new DialogParams<>()
							.setItems(new String[]{"取消", "发送"})
							.setTitle(ChatShareTexts.getShareDialogTitle(contactsItem.getUserName()))
							.setContent(ChatShareTexts.getShareDialogContent(shareEntranceText)))
					.setCallbacks(dialogCallbacks)
					.show(getFragmentManager());

			ClientLogUtil.logEvent("pageSelectContacts", "confirmDialogShow");
		} else {
			Logger.log("showDialogShareConfirm params is invalid", String.valueOf(params));

		}

	}

	@Override
	public void showCroutonNoNetwork() {

		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24312, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// Shows a default-style toast telling the user the network is unavailable.
		ToastBuilder.make("网络不可用，请检查网络设置", CroutonStyle.DEFAULT).show();
	}

	@Override
	public void updateData() {

		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24309, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// The base class runs its own refresh step before the presenter's refresh.
		super.updateData();
		getPresenter().refresh();
	}

	@Override
	public void onResume() {
		// Instrumentation brackets super.onResume; onStart below follows the same pattern.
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
