/*
 * Contract for checking contacts' status and telling a listener when a status check has finished.
 */
package app.im.contacts;

import com.ralsavex.module.im.vo.contact.ContactsItem;

import java.util.List;

public interface ContactStatusContract {
	void setView(ContactStatusListener listener);

	public interface ContactStatusListener {
		void onStatusChecked();
	}

	void checkStatus(List<ContactsItem> contacts, boolean fromCache);
}
