/*
 * Loads one page of up to 20 contacts for a user in two steps: a router request to the main
 * module's ApiBradge controller with action apiBradgeLoginIM and type SelectContacts, then, if
 * that returns true, a contacts load through the chat core proxy. Results come back through
 * ContactsLoadCallback, which converts them to ContactsItem objects and passes them to the view.
 * Every view call is made only while isAttached() holds, so a detached host gets no callbacks.
 */
package app.im.contacts;

import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.module.im.vo.contact.ContactsItem;

import app.api.router.ApiCallback;
import app.api.router.ApiRouter;
import app.chat.api.ChatApi;
import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class ContactsListPresenter extends BasePresenter implements ContactsLoadContract {
	private ContactsLoadContract.ContactsLoadView view;

	public ContactsListPresenter(PresenterHost host) {
		super(host);
	}

	@Override
	public void setView(ContactsLoadContract.ContactsLoadView view) {
		this.view = view;
	}

	@Override
	public void loadContacts(final long userId) {
		ApiRouter.getInstance().newRequestBuilder()
						.setModule("main")
						.setController("ApiBradge")
						.setAction("apiBradgeLoginIM")
						.putParam("apiBradgeLoginIMParamsType", "SelectContacts")
						.build()
						.send(new ApiCallback(Boolean.class) {
							@Override
							public void onResult(int resultCode, Object result) {
								handleLoginResult(resultCode, (Boolean) result);
							}

							public void handleLoginResult(int resultCode, Boolean success) {
								// A null or false result is handled like a failure and reported
								// through onError.
								if (success != null && success) {
									if (ContactsListPresenter.this.isAttached()) {
										// The page size of 20 here must match the 20 that
										// handleResult uses to decide hasMore.
										ChatApi.getCoreProxy().loadContacts(userId, 20, new ContactsLoadCallback(userId));
									}
								} else {
									if (ContactsListPresenter.this.isAttached()) {
										view.onError();
									}
								}
							}
						});
	}

	private List<ContactsItem> toContactsItems(List<ContactsVo> contacts) {
		List<ContactsItem> items = new ArrayList<>();
		if (contacts == null) {
			return items;
		}

		for (ContactsVo t : contacts) {
			if (t == null) {
				continue;
			}
			ContactsItem tmp = ContactsItem.getInstance(t);
			if (tmp == null) {
				continue;
			}

			// Each kept item starts with an unread count of 0; null entries and entries
			// ContactsItem cannot convert are dropped, so the list can be shorter than the raw
			// size used for hasMore.
			tmp.setUnreadCount(0);
			items.add(tmp);
		}

		return items;
	}

	@Override
	public void cancel() {

	}

	public class ContactsLoadCallback implements ResultCallback {
		private long userId;

		private ContactsLoadCallback(long userId) {
			this.userId = userId;
		}

		@Override
		public void onSuccess(Object data) {
			handleResult((List) data);
		}

		@Override
		public void onFailure(IException e) {

			if (isAttached()) {
				view.onError();
			}
		}

		public void handleResult(List<ContactsVo> contacts) {
			if (isAttached()) {
				// A full batch of 20 means more contacts may follow.
				view.onContactsLoaded(
								userId,
								ServiceLocator.getListUtil().getSize(contacts) >= 20,
								toContactsItems(contacts)
				);
			}
		}
	}
}
