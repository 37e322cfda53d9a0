/*
 * Presents a dialog in two stages and tears it down with animation. show fades in a dimmed
 * backdrop on the container and scales the content in, then slides the sheet up from the bottom
 * while the content moves up by computeCenterOffset. Tapping the content toggles between that
 * raised state and a lowered state without the sheet. Dismissal fades the backdrop out and shrinks
 * the content; when the fade ends, the page is closed, views are hidden and nulled, and the
 * callback runs. The global DialogFlags.blockClose is held while animations run so toggles and
 * dismissals are ignored, and visible records whether the sheet is up.
 */
package com.ralsavex.uilib.dialog.animation;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.page.DialogPage;
import com.ralsavex.uilib.dialog.event.DialogFlags;

import app.util2.UtilsRegistry;

public class AnimatedDialogHelper implements View.OnClickListener, Dismissable {
	private View content;
	private View sheet;
	private ViewGroup container;
	private Drawable containerBackground;
	private DialogPage page;

	/**
	 * Both content and container are made clickable, so taps on either are consumed; content taps
	 * go to toggle.
	 */
	public AnimatedDialogHelper(View content, View sheet, ViewGroup container, DialogPage page) {
		this.content = content;
		this.sheet = sheet;
		this.container = container;
		containerBackground = container.getBackground();
		content.setClickable(true);
		this.page = page;
		this.container.setClickable(true);
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AutoTrackClick.INSTANCE.autoTrackOnClick(v);
				toggle();
			}
		});
	}

	@Override
	public void dismiss(Runnable dismissCallback) {
		// The callback is stored first because it runs later from fadeOutBackground's end
		// listener, not here.
		this.dismissCallback = dismissCallback;
		dismiss(true);
	}


	private static final int defaultHeight = UtilsRegistry.density.dp2px(160F);

	private boolean visible;

	private Runnable dismissCallback;

	@Override
	public void onClick(View v) {
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		dismiss(true);
	}

	public void show(boolean animated) {
		// show does nothing unless all three views are set, which is no longer true once a
		// dismissal has finished. Resetting visible lets slideSheetIn and moveContentUp run again.
		// With animated false, the container is neither shown nor dimmed here.
		if (!(container == null || content == null || sheet == null)) {
			visible = false;
			if (animated) {
				fadeInBackground();
			}
			scaleInContent();
		}
	}

	private void dismiss(boolean animated) {
		// Dismissal is dropped while any animation holds blockClose, including the whole fade-in.
		if (container == null || content == null || DialogFlags.blockClose) {
			return;
		}

		if (animated) {
			fadeOutBackground();
		}
		shrinkContent();
	}

	private void scaleInContent() {
		content.setVisibility(View.VISIBLE);
		sheet.setVisibility(View.GONE);
		Animation anim = AnimationUtils.loadAnimation(UtilsRegistry.app.getContext(), R.anim.scale_from_small_to_big);
		content.startAnimation(anim);
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The post lets the scale animation's callback finish before the sheet appears and
				// showContent raises the content.
				if (content != null) {
					content.post(new Runnable() {
						@Override
						public void run() {
							sheet.setVisibility(View.VISIBLE);
							showContent(0);
						}
					});
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	private void shrinkContent() {
		// Only fadeOutBackground's end listener clears the references, so a non-animated dismissal
		// only shrinks the content.
		Animation anim = AnimationUtils.loadAnimation(UtilsRegistry.app.getContext(), R.anim.scale_from_big_to_small);
		content.startAnimation(anim);
		anim.setFillAfter(true);
		slideSheetOut();
	}

	private void fadeInBackground() {
		container.setVisibility(View.VISIBLE);
		// The container's background is replaced with a translucent dark ColorDrawable that serves
		// as the dim backdrop.
		ColorDrawable back = new ColorDrawable(0xb0000000);
		container.setBackgroundDrawable(back);

		Animation anim = AnimationUtils.loadAnimation(UtilsRegistry.app.getContext(), R.anim.popwindow_layout_alpha_in);
		container.startAnimation(anim);
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// blockClose stays true until the fade-in ends, so early taps and dismiss calls
				// are ignored.
				DialogFlags.blockClose = true;
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				DialogFlags.blockClose = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	private void fadeOutBackground() {
		Animation anim = AnimationUtils.loadAnimation(UtilsRegistry.app.getContext(), R.anim.popwindow_layout_alpha_out);
		container.startAnimation(anim);
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				DialogFlags.blockClose = true;
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// This listener may fire after a teardown has already nulled container, so it
				// returns early.
				if (container == null) {
					return;
				}
				// Teardown order: close the page, hide and drop every view, then clear blockClose.
				// The callback runs last, so it sees the dialog fully gone.
				container.post(new Runnable() {
					@Override
					public void run() {
						if (page != null) {
							page.close();
						}
						page = null;
						container.setVisibility(View.GONE);
						content.setVisibility(View.GONE);
						sheet.setVisibility(View.GONE);
						container = null;
						content = null;
						sheet = null;

						DialogFlags.blockClose = false;
						if (dismissCallback != null) {
							dismissCallback.run();
						}
					}
				});
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * While visible, a tap lowers the content and removes the sheet; otherwise it raises them
	 * again.
	 */
	private void toggle() {
		if (DialogFlags.blockClose) {
			return;
		}
		if (visible) {
			closeAnimated();
		} else {
			showContent(0);
		}
	}

	private void showContent(int delay) {
		moveContentUp(delay);
		slideSheetIn(delay);
	}

	private void closeAnimated() {
		moveContentDown();
		slideSheetOut();
	}

	private void slideSheetIn(int delay) {
		// visible becomes true only when a slide-in ends, so this call does nothing while the
		// sheet is already up.
		if(sheet == null || visible) {
			return;
		}
		sheet.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(sheet.getContext(), R.anim.slide_in_from_bottom);
		anim.setFillAfter(true);
		anim.setStartTime(delay);
		sheet.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (sheet != null) {
					sheet.clearAnimation();
				}
				// Until this point, moveContentDown and slideSheetOut do nothing because they
				// require visible.
				visible = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	private void slideSheetOut() {
		if(sheet == null || !visible) {
			return;
		}
		Animation anim = AnimationUtils.loadAnimation(sheet.getContext(), R.anim.slide_out_to_bottom);
		anim.setFillAfter(true);
		sheet.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				DialogFlags.blockClose = true;
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The sheet is set to GONE after the slide-out because setFillAfter alone would
				// leave its last frame drawn.
				visible = false;
				DialogFlags.blockClose = false;
				if (sheet != null) {
					sheet.clearAnimation();
					sheet.setVisibility(View.GONE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}


	private void moveContentUp(int delay) {
		if(content == null || visible) {
			return;
		}
		// The content moves up by the offset over 200 ms. Because setFillAfter only keeps the
		// final frame drawn, the end listener moves the real bounds to match.
		Animation anim = new TranslateAnimation(0, 0, 0, -computeCenterOffset());
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.setDuration(200);
		anim.setFillAfter(true);
		anim.setStartTime(delay);
		content.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				DialogFlags.blockClose = true;
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				DialogFlags.blockClose = false;
				if (content != null) {
					content.clearAnimation();
					// clearAnimation removes the translation, so the bounds shift up by the same
					// offset to keep the content where it ended. The offset is recomputed from an
					// unchanged height, so it matches the animated distance.
					content.layout(content.getLeft(), content.getTop() - computeCenterOffset(),
							content.getRight(), content.getBottom() - computeCenterOffset());
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}


	private void moveContentDown() {
		if(content == null || !visible) {
			return;
		}
		Animation anim = new TranslateAnimation(0, 0, 0, computeCenterOffset());
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.setDuration(200);
		anim.setFillAfter(true);

		content.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				DialogFlags.blockClose = true;
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				DialogFlags.blockClose = false;
				if (content != null) {
					content.clearAnimation();
				}
				if (content != null) {
					// This mirrors moveContentUp, shifting the bounds back down by the same
					// offset.
					content.layout(content.getLeft(), content.getTop() + computeCenterOffset(),
							content.getRight(), content.getBottom() + computeCenterOffset());
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	// Half of the screen height left over by the content and a 150dp margin.
	private int computeCenterOffset() {
		if (sheet == null || content == null || container == null) {
			return 0;
		}
		int contentHeight = content.getHeight();
		int margin = UtilsRegistry.density.dp2px(150F);
		int screenHeight = ((WindowManager) UtilsRegistry.app.getContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getHeight();
		// For example, on a 1920 px screen with 600 px of content and a 450 px margin (150 dp at
		// density 3): (1920 - 1050) / 2 = 435, plus 0.5 gives 435.5, which truncates to 435.
		return (int) ((screenHeight - (contentHeight + margin)) / 2 + 0.5F);
	}
}
