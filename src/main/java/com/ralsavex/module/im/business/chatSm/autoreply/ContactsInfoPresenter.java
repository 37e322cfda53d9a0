/*
 * Fills in a chat partner's nickname and avatar in the chat session. The constructor connects a
 * ContactsPresenter and a ContactsProductLoader to an inert list view. requestUserInfo sends a
 * nickname query only for a user with a non-zero id whose name or icon is blank. Its callback
 * writes the returned name and a resized avatar into the session info, and failed requests change
 * nothing.
 */
package com.ralsavex.module.im.business.chatSm.autoreply;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.module.im.business.chatSm.presenter.ChatPresenter;
import com.ralsavex.module.im.business.contacts.bravo.ContactsListView;
import com.ralsavex.module.im.business.contacts.bravo.ContactsPresenter;
import im.contacts.productcache.ContactsProductLoader;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.hunter.support.util.ImageUrlUtils;

import app.im.request.NickNameRequest;
import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactsInfoPresenter extends ChatSmBasePresenter {

	/**
	 * Hot-patch hook read by each PatchProxy.proxy call below. When the result's isSupported is
	 * true, a loaded patch has run in place of the method and the original body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private ContactsProductLoader contactsHelper;

	public ContactsInfoPresenter(ChatPresenter chatPresenter) {
		super(chatPresenter);
		// A view whose methods do nothing: it reports not shown, no activity and zero top items.
		// It only satisfies the constructors of ContactsPresenter and ContactsProductLoader.
		ContactsListView view = new ContactsListView() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void updateItemUnread(long lUid, int iUnread) {
			}

			@Override
			public void setPageState(int pageState) {
			}

			@Override
			public void showListItems(List<ContactsItem> data) {
			}

			@Override
			public void showTopFixItems(List<ContactsItem> data) {
			}

			@Override
			public void initViewTopFix(@NonNull List<ContactsItem> data) {
			}

			@Override
			public void updateData() {
			}

			@Override
			public void updateViewTopFix(@NonNull List<ContactsItem> data) {
			}

			@Override
			public boolean isViewShown() {
				return false;
			}

			@Override
			public void hideLoading() {
			}

			@Override
			public void setLoading(boolean loading) {
			}

			@Override
			public void updateDataFinish(boolean hasData) {
			}

			@Override
			public void setSelectedTab(int target) {
			}

			@Override
			public void showToast(String content) {
			}

			@Override
			public Activity getActivity() {
				return null;
			}

			@Override
			public int getTopFixCount() {
				return 0;
			}
		};
		// The loader takes both this presenter and the same inert view, so the presenter has to be
		// built first.
		ContactsPresenter presenter = new ContactsPresenter(view);
		this.contactsHelper = new ContactsProductLoader(presenter, view);
	}

	/**
	 * Requests the user's nickname and avatar when either is missing.
	 */
	public void requestUserInfo(ICancellable cancellable, final UserBaseVo userBaseVo) {
		if (!PatchProxy.proxy(new Object[]{cancellable, userBaseVo}, this, changeQuickRedirect, false, 23252, new Class[]{ICancellable.class, UserBaseVo.class}, Void.TYPE).isSupported) {
			// A null user, or a user id of 0, is treated as no user, so nothing is requested.
			if (userBaseVo != null && userBaseVo.getUserId() != 0L) {
				// Returns only when both values are present. For example, a user with a name but a
				// blank icon still goes on to the request.
				if (!ServiceLocator.getStringUtils().isBlank(userBaseVo.getUserName(), false) && !ServiceLocator.getStringUtils().isBlank(userBaseVo.getUserIconUrl(), false)) {
					return;
				}
				// A one-element list holding the id. The callback reads its first item back to
				// pick the matching entry in the response map.
				List<Long> userIds = new ArrayList();
				((List)userIds).add(userBaseVo.getUserId());
				FormRequestEntity.get().addReqParamInfo(NickNameRequest.class).setUserIds((List)userIds).queryNickNames(cancellable, new IReqWithEntityCaller() {
					public static ChangeQuickRedirect changeQuickRedirect;

					// The response maps a user id to a string array. Only arrays with at least two
					// entries are used: entry 0 is the nickname and entry 1 is the avatar URL. A
					// null or empty map, or an id missing from it, leaves the session unchanged.
					public void applyNickNames(Map<Long, String[]> value, IRequestEntity requestEntity) {
						if (!PatchProxy.proxy(new Object[]{value, requestEntity}, this, changeQuickRedirect, false, 23253, new Class[]{Map.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							if (value != null && !value.isEmpty()) {
								Long uid = (Long)ServiceLocator.getCollectionUtils().getItem(userIds, 0);
								if (uid != null) {
									String[] values = (String[])value.get(uid);
									if (values != null && values.length >= 2) {
										// For example, a response of {42: [name, url]} for id 42
										// calls updateUserInfo(42, name, url resized with 100).
										ContactsInfoPresenter.this.getSessionInfo().updateUserInfo(uid, values[0], ImageUrlUtils.resizeAvatarUrl(values[1], 100));
									}

								}
							}
						}
					}

					@Override
					public void onSuccess(Object object, IRequestEntity requestEntity) {
						// The result is passed on as the id-to-names map that applyNickNames
						// reads.
						if (!PatchProxy.proxy(new Object[]{object, requestEntity}, this, changeQuickRedirect, false, 23254, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							this.applyNickNames((Map)object, requestEntity);
						}
					}

					// Network errors and failed responses are dropped with no retry, so the
					// session keeps the name and icon it already had.
					@Override
					public void onError(ReqError reqError, IRequestEntity requestEntity) {
					}

					@Override
					public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {
					}
				});
			}
		}
	}
}
