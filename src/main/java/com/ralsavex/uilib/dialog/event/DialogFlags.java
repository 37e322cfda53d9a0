/*
 * Two global static switches, false until some code sets them.
 */
package com.ralsavex.uilib.dialog.event;

/**
 * 弹窗组件在内存中状态保存类
 * 目前统一管理场景为关闭屏蔽，取消屏蔽功能
 */

public class DialogFlags {

	public static boolean blockClose;

	public static boolean blockCancel;
}
