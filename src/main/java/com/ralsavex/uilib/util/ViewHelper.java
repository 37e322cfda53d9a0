/*
 * Wraps a root view and finds its children by id through a lazily built SparseArray cache, so each
 * id is searched in the tree only until it is found. Every setter gets its target through
 * findView, then applies text, colors, an image, a click listener or visibility. The color setters
 * parse hex strings and write a log line instead of throwing when that fails. Images go through
 * FrescoImageUtils into a SimpleDraweeView.
 */
package com.ralsavex.uilib.util;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;

/**
 * 提供对view的操作的帮助类
 *
 */
public final class ViewHelper {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Created on the first findView call; maps view ids to views found under rootView.
	 */
	private SparseArray<View> viewCache;
	private View rootView;

	public ViewHelper(@NonNull final View rootView) {
		this.rootView = rootView;
	}

	public Context getContext() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 39501, new Class[]{}, Context.class);
		if (proxyResult.isSupported) {
			return (Context) proxyResult.result;
		}
		return rootView.getContext();
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V findView(@IdRes int viewId) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewId}, this, changeQuickRedirect, false, 39476, new Class[]{Integer.TYPE}, View.class);
		if (proxyResult.isSupported) {
			return (V) proxyResult.result;
		}
		if (viewCache == null) {
			viewCache = new SparseArray<>();
		}

		View view = viewCache.get(viewId);
		// A lookup that finds nothing stores null, which reads the same as a miss, so a missing id
		// is searched again on every call.
		if (view == null) {
			view = rootView.findViewById(viewId);
			viewCache.put(viewId, view);
		}

		// The cast is unchecked; a wrong target type fails with ClassCastException where the
		// caller uses the result.
		return (V) view;
	}

	/**
	 * 设置背景色
	 *
	 * @param viewId
	 * @param hexValue
	 */
	public void setBackgroundColorHex(@IdRes int viewId, String hexValue) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewId, hexValue}, this, changeQuickRedirect, false, 39487, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse; the catch
		// also swallows a failure from a missing view, and in each case only a log line is
		// written.
		try {
			int color = Color.parseColor(hexValue);
			findView(viewId).setBackgroundColor(color);
		} catch (Throwable t) {
			Logger.log("Color.parseColor(color) fail");
		}
	}

	/**
	 * 设置图片
	 *
	 * @param viewId
	 * @param imageUri
	 */
	public void setImageUri(@IdRes int viewId, @NonNull String imageUri) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewId, imageUri}, this, changeQuickRedirect, false, 39496, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		// The view with this id must be a SimpleDraweeView, or the cast throws.
		loadImage((SimpleDraweeView) findView(viewId), imageUri);
	}

	/**
	 * 加载图片
	 *
	 * @param sdv      sdv
	 * @param imageUri uri
	 */
	public void loadImage(SimpleDraweeView sdv, @NonNull String imageUri) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sdv, imageUri}, this, changeQuickRedirect, false, 39497, new Class[]{SimpleDraweeView.class, String.class}, Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		// The URL goes through FrescoImageUtils.resizeUrl before it is set on the view.
		FrescoImageUtils.setImageUrl(sdv, FrescoImageUtils.resizeUrl(imageUri, 0));
	}

	/**
	 * 设置监听的回调函数
	 *
	 * @param viewId           viewId
	 * @param onClickListener2 OnClickListener功能
	 */
	public void setOnClickListener2(@IdRes int viewId, View.OnClickListener onClickListener2) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewId, onClickListener2}, this, changeQuickRedirect, false, 39494, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		// Not guarded: an id with no matching view makes this call throw.
		findView(viewId).setOnClickListener(onClickListener2);
	}

	/**
	 * 设置监听的回调函数
	 *
	 * @param view     要监听事件的回调
	 * @param listener 回调函数
	 */
	public void setViewOnClickListener(View view, View.OnClickListener listener) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, listener}, this, changeQuickRedirect, false, 39495, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		view.setOnClickListener(listener);
	}


	/**
	 * 设置文本显示
	 *
	 * @param viewId
	 * @param text
	 */
	public void setText3(@IdRes int viewId, CharSequence text) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewId, text}, this, changeQuickRedirect, false, 39479, new Class[]{Integer.TYPE, CharSequence.class}, Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		((TextView) findView(viewId)).setText(text);
	}

	/**
	 * 设置文本颜色
	 *
	 * @param viewId
	 * @param hexValue
	 */
	public void setTextColorHex(@IdRes int viewId, String hexValue) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewId, hexValue}, this, changeQuickRedirect, false, 39483, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		try {
			// Same parsing and logging as setBackgroundColorHex; the view must be a TextView.
			int color = Color.parseColor(hexValue);
			((TextView) findView(viewId)).setTextColor(color);
		} catch (Throwable t) {
			Logger.log("Color.parseColor(color) fail");
		}
	}

	/**
	 * 设置View可见或者不可见，(可见时visible，不可见时gone)
	 *
	 * @param viewId
	 * @param shouldShow
	 */
	public void setVisible(@IdRes int viewId, boolean shouldShow) {
		// shouldShow is boxed as a Byte of 1 or 0 for the proxy call.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewId, new Byte(shouldShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 39492, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		// Hidden views become GONE, not INVISIBLE, so they stop taking layout space.
		if (shouldShow) {
			// Visibility is changed only when it differs; the repeated findView calls are answered
			// from the cache.
			if (findView(viewId).getVisibility() != View.VISIBLE) {
				findView(viewId).setVisibility(View.VISIBLE);
			}
		} else {
			if (findView(viewId).getVisibility() != View.GONE) {
				findView(viewId).setVisibility(View.GONE);
			}
		}
	}
}
