/*
 * Contract for filling contacts with user info and telling a listener each time user info loads.
 */
package app.im.contacts;

import com.ralsavex.module.im.vo.contact.ContactsItem;

import java.util.List;

public interface ContactUserInfoContract {
	void setView(ContactUserInfoListener listener);

	public interface ContactUserInfoListener {
		void onUserInfoLoaded();
	}

	void loadUserInfo(List<ContactsItem> contacts, boolean fromCache);
}
