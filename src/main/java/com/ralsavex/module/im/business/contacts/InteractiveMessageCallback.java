/*
 * Receives a loaded praise page with its status and message, and notice that an item was deleted.
 */
package com.ralsavex.module.im.business.contacts;

import com.ralsavex.module.im.vo.contact.GetPraiseListVo;

public interface InteractiveMessageCallback {

	void onPraiseListLoaded(int type, String msg, boolean isLoadDown, GetPraiseListVo getPraiseListVo);

	void onItemDeleted();
}
