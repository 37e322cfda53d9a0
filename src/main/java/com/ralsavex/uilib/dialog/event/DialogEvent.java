package com.ralsavex.uilib.dialog.event;

import com.ralsavex.uilib.dialog.page.DialogPage;

/**
 * 对话框事件
 */

public class DialogEvent {

	/**
	 * 返回事件码 int类型
	 */
	public int code;

	/**
	 * 事件携带的数据对象
	 */
	private Object data;

	/**
	 * 返回事件编码 String类型
	 */
	private String tag;

	/**
	 * 初始化事件对象方法，传入事件码
	 */
	public static DialogEvent ofCode(int code) {
		// Only the code is set; data, tag and page stay null.
		DialogEvent event = new DialogEvent();
		event.code = code;
		return event;
	}

	/**
	 * 初始化事件对象方法，传入事件码及数据对象
	 */
	public static DialogEvent ofData(int code, Object data) {
		DialogEvent event = new DialogEvent();
		event.code = code;
		event.data = data;
		return event;
	}

	/**
	 * 初始化事件对象方法，传入事件码及返回编码
	 */
	public static DialogEvent ofText(int code, String tag) {
		// The tag is stored as given, so a null tag is kept.
		DialogEvent event = new DialogEvent();
		event.code = code;
		event.tag = tag;
		return event;
	}

	/**
	 * 对话框所在的Page对象
	 */
	private DialogPage page;

	/**
	 * Does nothing unless setPage was called. Events from the of* factories start with no page.
	 */
	public void close() {
		if (page != null) {
			page.close();
		}
	}

	public Object getData() {
		return data;
	}

	public int getCode() {
		return code;
	}

	/** Same as getCode; menu dialogs send the chosen item's index as the code. */
	public int getPosition() {
		return code;
	}

	/** Same as getCode. */
	public int getAction() {
		return code;
	}

	public String getTag() {
		return tag;
	}

	public void setPage(DialogPage page) {
		this.page = page;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
