/*
 * Operations the list fragment calls to load a page of praises by count and timestamp, and to
 * delete or open items.
 */
package com.ralsavex.module.im.business.contacts;

import com.ralsavex.module.im.vo.PraisesItemVo;

import java.util.List;

public interface InteractiveMessagePresenter {

	void loadPraises(int count, String timeStamp);

	void deleteItem(int position, List<PraisesItemVo> praises);

	void openItem(int position, List<PraisesItemVo> praises);

}
