/*
 * Collects a dialog's tag, callbacks, content params and layout settings through chained setters
 * that all return the same builder. show passes them together to DialogShower. Several setters are
 * aliases writing the same field, so the last one called wins. setParam and
 * setConfig(DialogConfig) convert other config types into the stored forms, and passing null to
 * either clears the field.
 */
package com.ralsavex.uilib.dialog.presenter;

import androidx.fragment.app.FragmentManager;

import com.ralsavex.uilib.dialog.config.DialogConfig;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParam;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.shower.DialogShower;
import com.ralsavex.uilib.dialog.page.DialogPage;

/**
 * 弹窗参数配置对象
 */

public class DialogBuilder {

	private String tag;

	private DialogCallbacks<?> callbacks;

	/**
	 * Raw type, so params of any data type can be stored. Their data type is not checked against
	 * the callbacks' type.
	 */
	private DialogParams config;

	private DialogLayoutConfig settings;

	public static DialogBuilder create() {
		return new DialogBuilder();
	}

	public DialogBuilder setCallbacks(DialogCallbacks<?> callbacks) {
		this.callbacks = callbacks;
		return this;
	}

	public DialogBuilder setTag(String tag) {
		this.tag = tag;
		return this;
	}

	public DialogBuilder setSettings(DialogLayoutConfig settings) {
		this.settings = settings;
		return this;
	}

	public DialogBuilder setConfig(DialogParams<?> config) {
		this.config = config;
		return this;
	}

	// The same setters under the names callers use.

	public DialogBuilder setType(String type) {
		return setTag(type);
	}

	public DialogBuilder setDialogType(String type) {
		return setTag(type);
	}

	public DialogBuilder setParams(DialogParams<?> params) {
		return setConfig(params);
	}

	public DialogBuilder setLayoutConfig(DialogLayoutConfig layoutConfig) {
		return setSettings(layoutConfig);
	}

	/** Content given as a DialogParam; its button texts become the items, as in DialogParams. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public DialogBuilder setParam(DialogParam<?> param) {
		if (param == null) {
			// The cast selects the DialogParams overload. A bare null would be ambiguous with
			// setConfig(DialogConfig).
			return setConfig((DialogParams<?>) null);
		}
		// A fresh DialogParams is built on each call, replacing any params set earlier.
		DialogParams params = new DialogParams().setData(param.getData());
		params.setTitle(param.getTitle())
				.setContent(param.getContent())
				.setItems(param.getBtnText())
				.setCancelable(param.isCancelable());
		return setConfig(params);
	}

	/** Window options given as a DialogConfig become the dialog's layout settings. */
	public DialogBuilder setConfig(DialogConfig config) {
		if (config == null) {
			return setSettings(null);
		}
		// Options are copied onto a new DialogLayoutConfig, replacing any earlier layout settings.
		return setSettings(new DialogLayoutConfig()
				.setPosition(config.getPosition())
				.setCancelable(config.isCancelable())
				.setTranslucentStatusBar(config.isTouchOutsideClose())
				.setContainerClickable(config.isFullScreen())
				.setAnimated(config.isAnimationEnabled())
				.setStyle(config.getStyle()));
	}

	public DialogBuilder setCallback(DialogCallbacks<?> callbacks) {
		return setCallbacks(callbacks);
	}

	public DialogPage show(FragmentManager fm) {
		// Creates a new DialogShower on each call. Fields never set are passed as null, and the
		// builder keeps its values, so it can be shown again.
		return DialogShower.create().show(fm, settings, config, tag, callbacks);
	}
}
