package com.ralsavex.uilib.dialog.presenter;

import com.ralsavex.uilib.dialog.animation.Dismissable;
import com.ralsavex.uilib.dialog.event.DialogEvent;

/**
 * 对话框回调类
 */

public abstract class DialogCallbacks<T> {

	/**
	 * 分发事件时最先收到的回调
	 * @param event 对话框事件对象
	 */
	public void onEvent(DialogEvent event) {}

	/**
	 * 携带当前监听者的事件回调
	 * @param event 对话框事件对象
	 * @param listener 设置的监听者
	 */
	public void onBind(DialogEvent event, Dismissable listener) {}

	/**
	 * 携带配置数据的事件回调
	 * @param event 对话框事件对象
	 * @param data 配置中的数据
	 */
	public void onResult(DialogEvent event, T data) {}

	/**
	 * 携带配置标识的事件回调
	 * @param event 对话框事件对象
	 * @param tag 配置的标识
	 */
	public void onTagResult(DialogEvent event, String tag) {}

	/**
	 * 需要时，此方法可辅助DialogCallback进行一些非必要变量的重置（如标识位等）
	 */
	public void onReset() {}

}
