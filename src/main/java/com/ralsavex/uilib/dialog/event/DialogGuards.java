package com.ralsavex.uilib.dialog.event;

/**
 * 弹窗组件在内存中状态保存类
 * 目前统一管理场景为关闭屏蔽，取消屏蔽功能
 */

public class DialogGuards {

	/**
	 * 禁止弹窗关闭
	 */
	public static boolean blockClose;


	/**
	 * 禁止弹窗取消事件，置位时不移除取消监听
	 */
	public static boolean blockCancel;

}
