/*
 * Animates a dialog made of a window view and two views that slide in and out, and closes the
 * dialog page once the window has faded out. show(true) fades the window in and slides both views
 * in. Any tap on the window, or dismiss(), fades the window out and slides both views out. The end
 * of that fade posts a cleanup that closes the page, hides and drops all three views, and runs the
 * dismiss callback. DialogFlags.blockClose is set while a window fade runs, and closing is refused
 * while it is set or after the views are dropped.
 */
package com.ralsavex.uilib.dialog.animation;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.event.DialogFlags;
import com.ralsavex.uilib.dialog.page.DialogPage;

import app.util2.UtilsRegistry;

@NBSInstrumented
public class DialogWindowAnimation implements View.OnClickListener, Dismissable {
	public static ChangeQuickRedirect changeQuickRedirect;

	private ViewGroup windowView;
	private View slideView;
	private View slideTestView;
	private Runnable dismissCallback;
	private DialogPage page;

	/**
	 * The window is made clickable and listens to itself, so any tap on it that no child consumes
	 * starts the dismiss.
	 */
	public DialogWindowAnimation(View slideView, View slideTestView, ViewGroup maskView, DialogPage page) {
		this.slideView = slideView;
		this.slideTestView = slideTestView;
		this.windowView = maskView;
		this.page = page;
		maskView.setClickable(true);
		this.windowView.setOnClickListener(this);
	}

	/**
	 * 隐藏窗口
	 */
	private void dismissWindow(boolean withWindow) {
		if (PatchProxy.proxy(new Object[] {
				new Byte(withWindow ? (byte) 1 : (byte) 0)
		}, this, changeQuickRedirect, false, 37446, new Class[] {
				Boolean.TYPE
		}, Void.TYPE).isSupported) {
			return;
		}
		// Both views are null after a finished cleanup, and blockClose is set during a window
		// fade, so closing is refused in either case.
		if (windowView == null || slideView == null || DialogFlags.blockClose) {
			return;
		}
		// Only the fade-out's end listener runs the cleanup and the callback, so a call with false
		// would slide the views out but leave the page open; both callers in this class pass true.
		if (withWindow) {
			hideWindowAlpha();
		}
		hideSlides();
	}

	/**
	 * 隐藏滑动视图
	 */
	private void hideSlides() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 37450, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		slideOutBottom();
		slideOutBottomTest();
	}

	/**
	 * 滑动视图从底部滑出
	 */
	private void slideOutBottom() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 37453, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		final Animation anim = AnimationUtils.loadAnimation(UtilsRegistry.appUtil.getContext(), R.anim.slide_out_to_bottom);
		slideView.startAnimation(anim);
		anim.setFillAfter(true);
	}

	/**
	 * 滑动视图从底部滑出
	 */
	private void slideOutBottomTest() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 37454, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		final Animation anim = AnimationUtils.loadAnimation(UtilsRegistry.appUtil.getContext(), R.anim.slide_out_to_bottom_test);
		anim.setFillAfter(true);
		// The second view starts 150 ms after the first, so the two slide out one after the other.
		anim.setStartOffset(150);
		slideTestView.startAnimation(anim);
	}

	/**
	 * 显示滑动视图
	 */
	private void showSlides() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 37449, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		slideInBottom();
		slideInBottomTest();
	}

	/**
	 * 滑动视图从底部滑进
	 */
	private void slideInBottom() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 37451, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		final Animation anim = AnimationUtils.loadAnimation(UtilsRegistry.appUtil.getContext(), R.anim.slide_in_from_bottom);
		slideView.startAnimation(anim);
		// The first view enters after a 200 ms delay while the second starts at once, so on show
		// the order is the reverse of the hide.
		anim.setStartOffset(200);
		anim.setFillAfter(true);
	}

	/**
	 * 滑动视图从底部滑进
	 */
	private void slideInBottomTest() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 37452, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		final Animation anim = AnimationUtils.loadAnimation(UtilsRegistry.appUtil.getContext(), R.anim.slide_in_from_bottom_test);
		anim.setFillAfter(true);
		slideTestView.startAnimation(anim);
	}

	/**
	 * 显示窗口
	 */
	private void showWindow() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 37444, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		// The window is made visible with a fixed ARGB colour fill before it fades in; fillAfter
		// keeps the faded-in state.
		windowView.setVisibility(View.VISIBLE);
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		windowView.setBackgroundDrawable(cd);
		final Animation anim = AnimationUtils.loadAnimation(UtilsRegistry.appUtil.getContext(), R.anim.popwindow_layout_alpha_in);
		windowView.startAnimation(anim);
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Closing is blocked for the length of the fade-in, so dismissWindow ignores taps
				// and dismiss() calls made during it.
				DialogFlags.blockClose = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				DialogFlags.blockClose = false;
			}
		});

	}

	/**
	 * 隐藏窗口
	 */
	private void hideWindowAlpha() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 37445, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		final Animation anim = AnimationUtils.loadAnimation(UtilsRegistry.appUtil.getContext(), R.anim.popwindow_layout_alpha_out);
		windowView.startAnimation(anim);
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				DialogFlags.blockClose = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				if (PatchProxy.proxy(new Object[] {
						animation
				}, this, changeQuickRedirect, false, 37455, new Class[] {
						Animation.class
				}, Void.TYPE).isSupported) {
					return;
				}
				// Returns if an earlier cleanup has already dropped the views.
				if (null == windowView) {
					return;
				}
				/**
				 * 延后到下一次消息循环再清理视图
				 *
				 */
				windowView.post(new Runnable() {
					public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

					@Override
					public void run() {
						NBSRunnableInstrumentation.preRunMethod(this);
						if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 37456, new Class[] {}, Void.TYPE).isSupported) {
							NBSRunnableInstrumentation.sufRunMethod(this);
							return;
						}
						// The page closes first, then the three views are hidden and dropped and
						// blockClose is cleared; the callback runs last, when the dialog is
						// already gone.
						if (page != null) {
							page.close();
						}
						page = null;
						windowView.setVisibility(View.GONE);
						slideView.setVisibility(View.GONE);
						slideTestView.setVisibility(View.GONE);
						windowView = null;
						slideView = null;
						slideTestView = null;
						DialogFlags.blockClose = false;
						if (dismissCallback != null) {
							dismissCallback.run();
						}
						NBSRunnableInstrumentation.sufRunMethod(this);
					}
				});
			}
		});

	}

	@Override
	public void dismiss(Runnable dismissCallback) {
		if (PatchProxy.proxy(new Object[] {
				dismissCallback
		}, this, changeQuickRedirect, false, 37448, new Class[] {
				Runnable.class
		}, Void.TYPE).isSupported) {
			return;
		}
		// Saved before the fade starts so the posted cleanup can run it; if dismissWindow returns
		// early, the callback stays stored without running.
		this.dismissCallback = dismissCallback;
		dismissWindow(true);
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[] {
				v
		}, this, changeQuickRedirect, false, 37447, new Class[] {
				View.class
		}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		// A tap closes the window the same way dismiss() does, but the cleanup runs a callback
		// only if an earlier dismiss() stored one.
		dismissWindow(true);
		NBSActionInstrumentation.onClickEventExit();
	}

	public void show(boolean withWindow) {
		if (PatchProxy.proxy(new Object[] {
				new Byte(withWindow ? (byte) 1 : (byte) 0)
		}, this, changeQuickRedirect, false, 37443, new Class[] {
				Boolean.TYPE
		}, Void.TYPE).isSupported) {
			return;
		}
		// All three views must be present; they are null after a cleanup, so a used instance
		// cannot be shown again.
		if (windowView == null || slideView == null || slideTestView == null) {
			return;
		}
		// With false, the window keeps its current visibility and only the slides animate in.
		if (withWindow) {
			showWindow();
		}
		showSlides();
	}
}
