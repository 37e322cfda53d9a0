package com.ralsavex.module.im.business.selectContacts.view;

import android.os.Bundle;

import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import java.util.List;

/**
 * 选择联系人页面，视图View部分
 */
public interface SelectContactsView {
	/**
	 * 【系统方法】获取页面传值数据 Bundle
	 */
	Bundle getArguments();

	/**
	 * 退出
	 */
	void exit(long clientId, boolean success, boolean isTrySend);

	/**
	 * 显示数据列表
	 * @param data 数据列表
	 */
	void showViewData(List<ContactsItem> data);

	/**
	 * 设置页面[加载失败状态]View
	 */
	void showViewFail();

	/**
	 * 设置页面[正在加载状态]View
	 */
	void showViewLoadingDialog(boolean isShow);


	/**
	 * 增加一个列表底部没有更多内容提示
	 */
	void showViewNoMoreData(boolean isNoMoreData);

	/**
	 * 拉起加载弹框
	 */
	void showDialogLoadingCircle(boolean isShow);

	/**
	 * 聊天分享的确认弹框
	 */
	void showDialogShareConfirm(ContactsItem contactsItem, ChatGoodsShareParams params, String shareEntranceText, DialogCallbacks dialogCallbacks);

	/**
	 * 显示无网络
	 */
	void showCroutonNoNetwork();
}
