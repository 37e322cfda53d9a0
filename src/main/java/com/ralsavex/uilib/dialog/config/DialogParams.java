/*
 * Carries the content and options of one dialog: plain and spanned title and content, button
 * texts, an image URL and URI, a typed data object, a lazily created Bundle of string and boolean
 * extras, and flags for cancelling, auto-dismiss and the close button. Setters return this so
 * calls chain. Many getters are aliases that read the same field under another name, so writing
 * through one name changes what its aliases return.
 */
package com.ralsavex.uilib.dialog.config;

import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * T is the type of the data object returned by getData, getExtraData and getDataResource.
 */
public class DialogParams<T> {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String[] items;
	private String title;
	private Spanned titleSpanned;
	private String subTitle;
	/**
	 * Starts true, whereas the cancelable flag in DialogLayoutConfig starts false.
	 */
	private boolean cancelable = true;
	private String content;
	private Spanned contentSpanned;
	private Bundle extras;
	/**
	 * fullScreen, width and height start at false, 0 and 0, and this class only reads them.
	 */
	private boolean fullScreen = false;
	private T data;
	private Uri uri;
	private int width;
	private int height;
	private String tag;
	/** Whether a button click closes the dialog. */
	private boolean autoDismiss = true;
	/** Whether the close button is shown. */
	private boolean closeVisible = false;

	public DialogParams<T> setAutoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
		return this;
	}

	public boolean isAutoDismiss() {
		return autoDismiss;
	}

	/** Same as isAutoDismiss. */
	public boolean isCloseOnBtnClick() {
		return autoDismiss;
	}

	public DialogParams<T> setCloseVisible(boolean closeVisible) {
		this.closeVisible = closeVisible;
		return this;
	}

	public boolean isCloseVisible() {
		return closeVisible;
	}

	/** Same as isCloseVisible. */
	public boolean isShowCloseBtn() {
		return closeVisible;
	}

	public DialogParams<T> setData(T data) {
		this.data = data;
		return this;
	}

	public T getData() {
		return data;
	}

	/**
	 * Like most setters below, this returns the raw DialogParams type, so a chain that passes
	 * through it loses T.
	 */
	public DialogParams setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public DialogParams putStringExtra(String key, String value) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] {
				key,
				value
		}, this, changeQuickRedirect, false, 37430, new Class[] {
				String.class,
				String.class
		}, DialogParams.class);
		if (result.isSupported) {
			return (DialogParams) result.result;
		}
		// The Bundle is created on the first put, so params that never get an extra carry none.
		if (extras == null) {
			extras = new Bundle();
		}
		extras.putString(key, value);
		return this;
	}

	public Boolean getBooleanExtra(String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] {
				key
		}, this, changeQuickRedirect, false, 37429, new Class[] {
				String.class
		}, Boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// With a Bundle, a missing key reads as false through Bundle.getBoolean; without a Bundle
		// the result is false too, so both cases give false.
		if (extras != null) {
			return extras.getBoolean(key);
		}
		return false;
	}

	public DialogParams putBooleanExtra(String key, boolean value) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] {
				key,
				new Byte(value ? (byte) 1 : (byte) 0)
		}, this, changeQuickRedirect, false, 37428, new Class[] {
				String.class,
				Boolean.TYPE
		}, DialogParams.class);
		if (result.isSupported) {
			return (DialogParams) result.result;
		}
		if (extras == null) {
			extras = new Bundle();
		}
		extras.putBoolean(key, value);
		return this;
	}

	public DialogParams setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogParams setTitleSpanned(Spanned spanned) {
		this.titleSpanned = spanned;
		return this;
	}

	public DialogParams setContent(String content) {
		this.content = content;
		return this;
	}

	public DialogParams setContentSpanned(Spanned spanned) {
		this.contentSpanned = spanned;
		return this;
	}

	public DialogParams setSubTitle(String subTitle) {
		this.subTitle = subTitle;
		return this;
	}

	public DialogParams setItems(String[] items) {
		this.items = items;
		return this;
	}

	public DialogParams setUri(Uri uri) {
		this.uri = uri;
		return this;
	}

	public Uri getUri() {
		return uri;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getTitle() {
		return title;
	}

	public String getStringExtra(String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] {
				key
		}, this, changeQuickRedirect, false, 37431, new Class[] {
				String.class
		}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Without a Bundle this gives an empty string, but with a Bundle a missing key gives null
		// from Bundle.getString, so callers must handle both.
		if (extras == null) {
			return "";
		}
		return extras.getString(key);
	}

	public Spanned getTitleSpanned() {
		return titleSpanned;
	}

	public Spanned getContentSpanned() {
		return contentSpanned;
	}

	public String[] getItems() {
		return items;
	}

	public String getContent() {
		return content;
	}

	public boolean isCancelable() {
		return cancelable;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public DialogParams setTag(String tag) {
		this.tag = tag;
		return this;
	}

	public String getTag() {
		return tag;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}


	/** Seconds of the countdown on a button; 0 runs none. */
	private int countDownTime;
	/** Index of the button that shows the countdown (0 or 1). */
	private int countDownBtnIndex;

	/**
	 * Both countdown values start at 0, and this class has no setter for either of them.
	 */
	public int getCountDownTime() {
		return countDownTime;
	}

	public int getCountDownBtnIndex() {
		return countDownBtnIndex;
	}

	/** Button texts are kept in items. */
	public DialogParams setButtons(String[] buttons) {
		// Shares items with setItems, setButtonTexts and every button getter, so
		// setItems({"A","B"}) followed by getButtons() returns that same array.
		return setItems(buttons);
	}

	public DialogParams setButtonTexts(String[] buttons) {
		return setItems(buttons);
	}

	public String[] getButtons() {
		return items;
	}

	public String[] getButtonTexts() {
		return items;
	}

	public String[] getBtnText() {
		return items;
	}

	/** The image URL is kept in the subtitle field. */
	public DialogParams<T> setImageUrl(String imageUrl) {
		// Overwrites subTitle: after setSubTitle("x") and then setImageUrl("u"), getSubTitle()
		// returns "u".
		this.subTitle = imageUrl;
		return this;
	}

	public String getImageUrl() {
		return subTitle;
	}

	/**
	 * Reads the same uri field that setUri writes.
	 */
	public Uri getImageUri() {
		return uri;
	}

	public T getExtraData() {
		return data;
	}

	public T getDataResource() {
		return data;
	}

	/** Dialogs that take a type string get it in the title field. */
	public String getType() {
		return title;
	}

	public String getTitleText() {
		return title;
	}

	public String getContentText() {
		return content;
	}

	public boolean isCloseButtonVisible() {
		return closeVisible;
	}

	public boolean isDismissOnBtnClick() {
		return autoDismiss;
	}

	/** Clears the title once it has been read, so it is not shown again on a later bind. */
	public void reset() {
		// Only the two title fields are cleared; content, items, extras and flags keep their
		// values for the next bind.
		this.title = null;
		this.titleSpanned = null;
	}
}
