package com.ralsavex.shortvideo;

/**
 * It has a single method, so a lambda can implement it.
 */
public interface ItemClickListener {
	/**
	 * @param params 点击事件附带参数
	 */
	void onClickItemEvent(int params);
}
