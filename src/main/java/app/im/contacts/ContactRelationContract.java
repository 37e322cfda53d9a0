/*
 * Contract for filling contacts with coterie images and labels and telling a listener when a
 * refresh arrives.
 */
package app.im.contacts;

import com.ralsavex.module.im.vo.contact.ContactsItem;

import java.util.List;

public interface ContactRelationContract {
	void setView(ContactRelationListener listener);

	public interface ContactRelationListener {
		void onRefreshed();
	}

	void handleContacts(List<ContactsItem> contacts, boolean fromCache);
}
