/*
 * Plays the show and hide animations of a dialog made of a mask view and a content view, and
 * closes the dialog page when hiding finishes. show() runs the optional starter, fades the mask in
 * and, if enabled, animates the content. dismiss() or a mask tap calls hide(), which animates the
 * mask out; on the next main-loop pass it closes the page, hides and drops both views, and runs
 * the dismiss callback. The shared DialogGuards.blockClose flag is set while a mask animation
 * runs, and hide() does nothing while it is set or once the views are dropped.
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
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.dialog.event.DialogGuards;
import com.ralsavex.uilib.dialog.page.DialogFragmentV2;
import com.ralsavex.uilib.dialog.page.DialogPage;
import com.ralsavex.uilib.dialog.presenter.DialogPresenter;

import app.util2.UtilsRegistry;

/**
 * @Description 提示框动画
 */
@NBSInstrumented
public class DialogMaskAnimation extends BaseDialogAnimation implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	private View contentView;
	private ViewGroup maskView;
	private Runnable dismissCallback;
	private DialogPage page;
	private DialogPresenter starter;

	/**
	 * Registers itself as the mask's click listener so taps on the mask reach onClick.
	 */
	public DialogMaskAnimation(View surroundView, ViewGroup parentView, DialogPage page) {
		this.contentView = surroundView;
		this.maskView = parentView;
		this.page = page;
		parentView.setOnClickListener(this);
	}

	/**
	 * 隐藏背景和内容
	 */
	private void hide() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 37438, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		// Both views become null after a completed hide, so a second dismiss or tap returns here;
		// blockClose also turns the call away while a mask animation is still running.
		if (maskView == null || contentView == null || DialogGuards.blockClose) {
			return;
		}
		hideMask();
		if (animateContentHide) {
			hideContent();
		}
	}

	/**
	 * 显示背景
	 */
	private void showMask() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 37434, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		// The mask is made visible with a fixed ARGB colour fill before it fades in; fillAfter
		// keeps the end state once the animation stops.
		maskView.setVisibility(View.VISIBLE);
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		maskView.setBackgroundDrawable(cd);
		final Animation anim = AnimationUtils.loadAnimation(UtilsRegistry.appUtil.getContext(), showMaskAnim);
		maskView.startAnimation(anim);
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Closing stays blocked until the fade-in ends, so hide() drops any dismiss or tap
				// that arrives during these frames.
				DialogGuards.blockClose = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				DialogGuards.blockClose = false;
			}

		});
	}

	/**
	 * 隐藏背景
	 */
	private void hideMask() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 37439, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		Animation maskAnimation = AnimationUtils.loadAnimation(UtilsRegistry.appUtil.getContext(), hideMaskAnim);
		maskView.startAnimation(maskAnimation);
		maskAnimation.setFillAfter(true);
		// With disableClickOnHide set, the mask stops taking taps, so further taps during the
		// fade-out do not reach onClick.
		if (disableClickOnHide) {
			maskView.setClickable(false);
		}
		maskAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				DialogGuards.blockClose = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				if (PatchProxy.proxy(new Object[] {
						animation
				}, this, changeQuickRedirect, false, 37441, new Class[] {
						Animation.class
				}, Void.TYPE).isSupported) {
					return;
				}
				if (null == maskView) {
					return;
				}
				/**
				 * 延后到下一次消息循环再清理视图
				 *
				 */
				maskView.post(new Runnable() {
					public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

					@Override
					public void run() {
						NBSRunnableInstrumentation.preRunMethod(this);
						if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 37442, new Class[] {}, Void.TYPE).isSupported) {
							NBSRunnableInstrumentation.sufRunMethod(this);
							return;
						}
						// The page is closed first, then the views are hidden and dropped and
						// blockClose is cleared; the dismiss callback runs last, when the dialog
						// is already gone.
						if (page != null) {
							page.close();
						}
						page = null;
						maskView.setVisibility(View.GONE);
						contentView.setVisibility(View.GONE);
						maskView = null;
						contentView = null;
						DialogGuards.blockClose = false;
						if (dismissCallback != null) {
							dismissCallback.run();
						}
						starter = null;
						NBSRunnableInstrumentation.sufRunMethod(this);
					}
				});
			}
		});
	}

	/**
	 * 显示内容
	 */
	private void showContent() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 37435, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		Animation anim = AnimationUtils.loadAnimation(UtilsRegistry.appUtil.getContext(), showContentAnim);
		contentView.startAnimation(anim);
		anim.setFillAfter(true);
	}

	/**
	 * 隐藏内容
	 */
	private void hideContent() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 37440, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		// Runs alongside the mask fade-out; this animation has no listener, so only the end of the
		// mask animation drives the cleanup.
		Animation anim = AnimationUtils.loadAnimation(UtilsRegistry.appUtil.getContext(), hideContentAnim);
		contentView.startAnimation(anim);
		anim.setFillAfter(true);
	}

	@Override
	public void dismiss(Runnable dismissCallback) {
		if (PatchProxy.proxy(new Object[] {
				dismissCallback
		}, this, changeQuickRedirect, false, 37436, new Class[] {
				Runnable.class
		}, Void.TYPE).isSupported) {
			return;
		}
		// Stored before hide() so the posted cleanup can run it; if hide() returns early, the
		// callback stays stored but is not run.
		this.dismissCallback = dismissCallback;
		hide();
		Logger.info(tag, "弹窗关闭的处理");
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[] {
				v
		}, this, changeQuickRedirect, false, 37437, new Class[] {
				View.class
		}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		// Only a tap on the mask itself, with closeOnMaskClick set, closes the dialog and records
		// 101 in DialogFragmentV2.backResultCode. The code is set after hide() whether or not
		// hide() went ahead.
		if (closeOnMaskClick) {
			if (v == maskView) {
				hide();
				DialogFragmentV2.backResultCode = 101;
				Logger.info(tag, "点击弹窗背景关闭弹窗");
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	public void setStarter(DialogPresenter starter) {
		this.starter = starter;
	}

	public void show() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 37433, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		// Both views are null once a hide has completed, so a reused instance only logs a warning
		// here.
		if (maskView == null || contentView == null) {
			Logger.warn(tag, "弹窗显示的处理: mParent or mSon is null");
			return;
		}
		if (starter != null) {
			starter.start();
		}
		showMask();
		if (animateContentShow) {
			showContent();
		}
		// A new dialog starts with cancellation unblocked, so its buttons can detach the listener
		// and close it.
		DialogGuards.blockCancel = false;
		Logger.info(tag, "弹窗显示的处理");
	}
}
