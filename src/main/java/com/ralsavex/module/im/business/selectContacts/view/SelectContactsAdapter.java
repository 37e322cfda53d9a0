/*
 * Adapts the contact list for the select-contacts screen. Only rows of type 1 get the inherited
 * contact view, binding and click listener; any other view type is drawn as an empty View.
 * RecyclerView's onCreateViewHolder and onBindViewHolder delegate to createItemView and bindItem.
 * Binding clears the holder's listener before anything else, and hides the divider on the last
 * row. Every method first offers its call to PatchProxy and returns early when the proxy reports
 * it as supported.
 */
package com.ralsavex.module.im.business.selectContacts.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.callback.ViewEventListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.module.im.business.contacts.bravo.ContactsListAdapterBravo;
import com.ralsavex.module.im.vo.contact.ContactsItem;

/**
 * 选择联系人 - 列表 Adapter
 */
@NBSInstrumented
public class SelectContactsAdapter extends ContactsListAdapterBravo {
	/**
	 * Static patch hook passed to each PatchProxy.proxy call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Attached only to holders of type-1 rows in bindItem; until setItemListener is called it is
	 * null, so those rows get no listener.
	 */
	private ViewEventListener itemListener;

	@Override
	public ContactsListAdapterBravo.ViewHolder createItemView(ViewGroup parent, int viewType) {

		// When the proxy reports the call as supported, its result replaces the normal view
		// creation below.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 24292, new Class[]{ViewGroup.class, Integer.TYPE}, ContactsListAdapterBravo.ViewHolder.class);
		if (result.isSupported) {
			return (ContactsListAdapterBravo.ViewHolder) result.result;
		}
		// 只有类型 1 使用正常条目，其他类型为空白 View
		if(viewType == 1) {
			return super.createItemView(parent, viewType);
		} else {
			// Placeholder rows use a bare View built from the parent's context, so they draw
			// nothing.
			View blankView = new View(parent.getContext());
			return new ContactsListAdapterBravo.ViewHolder(blankView,true);
		}
	}

	@Override
	public void bindItem(ViewHolder holder, int position) {

		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 24293, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		ContactsItem contactsItem = getItem(position);
		//清除可能复用导致的监听错乱
		holder.setEventListener(null);
		// Only a non-null item of type 1 is bound by the parent and given the listener; every
		// other row keeps the null listener set just above.
		if(contactsItem != null && contactsItem.getType() == 1) {
			super.bindItem(holder, position);
			holder.setEventListener(itemListener);
		}
		if(holder.divider != null) {
			// With 5 items, position 4 is last, so its divider turns INVISIBLE, which keeps its
			// space but draws nothing; positions 0 to 3 stay VISIBLE.
			boolean isLast = getItemCount() - 1 == position;
			holder.divider.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
		}
	}

	public void setItemListener(ViewEventListener listener) {
		itemListener = listener;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Row tagging runs before the patch check, so it happens even when the proxy takes over
		// the bind.
		NBSActionInstrumentation.setRowTagForList(holder, position);
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 24294, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The cast holds because onCreateViewHolder builds holders through createItemView, which
		// returns the parent adapter's ViewHolder.
		bindItem((ViewHolder)holder, position);
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 24295, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
		if (result.isSupported) {
			return (RecyclerView.ViewHolder) result.result;
		}
		return createItemView(parent, viewType);
	}
}
