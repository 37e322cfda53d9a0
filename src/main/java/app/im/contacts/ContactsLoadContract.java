/*
 * Contract for loading a user's contacts in pages; the view gets each page with a hasMore flag, or
 * an error.
 */
package app.im.contacts;

import androidx.annotation.NonNull;

import com.ralsavex.module.im.vo.contact.ContactsItem;

import java.util.List;

public interface ContactsLoadContract {
	void setView(ContactsLoadView view);

	public interface ContactsLoadView {
		void onContactsLoaded(long userId, boolean hasMore, @NonNull List<ContactsItem> contacts);

		void onError();
	}

	void loadContacts(long userId);
}
