/*
 * Shows a loading, empty or error placeholder from a layout with imageLayout, img, animation and
 * text views, playing a Lottie animation while loading and a static image otherwise. initView must
 * run first: it binds those views, takes the image box width as the fallback size, and makes all
 * three views report clicks for the current state. updateState then reads texts, images, sizes and
 * the animation path from placeHolderVo, which setStateText or getLottiePlaceHolderVo create on
 * demand and setLottiePlaceHolderVo replaces. Attaching to and detaching from the window resume
 * and pause the animation while in the loading state.
 */
package com.ralsavex.uilib.zzplaceholder;

import com.ralsavex.hunter.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import app.util2.UtilsRegistry;

/**
 * 使用LottieJson的Loading Layout，布局中必须包含imageLayout, img, animation, text这几个组件
 */
public class LottiePlaceHolderLayout extends IPlaceHolderLayout {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Fallback width and height for the image box in the empty and error states: 600 px in the
	 * layout editor, else 200 dp in pixels, until initView replaces it with the inflated box's
	 * width.
	 */
	private int defaultSize = isInEditMode() ? 600 : UtilsRegistry.dimension.dpToPx(200.0F);
	protected View rootView;
	protected View imageLayoutView;
	protected ImageView imageView;
	private LottieAnimationView animationView;
	private TextView textView;
	/**
	 * Supplies every text, image, size and animation path that updateState shows; it stays null
	 * until set, or until setStateText creates it.
	 */
	protected LottiePlaceHolderVo placeHolderVo;

	public LottiePlaceHolderLayout(@NonNull Context context) {
		super(context);
	}

	@Override
	public void updateState(State state) {
		// Returns at once when PatchProxy reports the call as handled, so none of the view changes
		// below happen; every method here starts this way.
		if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 40014, new Class[]{IPlaceHolderLayout.State.class}, Void.TYPE).isSupported) {
			return;
		}
		if (state != State.SUCCESS) {
			if (rootView != null) {
				// Requires imageLayout to exist and sit in a ConstraintLayout, otherwise the
				// lookup or the cast fails.
				FrameLayout imageLayout = rootView.findViewById(R.id.imageLayout);
				ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) imageLayout.getLayoutParams();
				// This top margin applies to every state except SUCCESS, whether or not
				// viewInitialized is set.
				params.topMargin = isSquare ? IPlaceHolderLayout.squareTopMargin : IPlaceHolderLayout.defaultTopMargin;
				imageLayout.setLayoutParams(params);
			}
		}
		switch (state) {
			case SUCCESS:
				// Each state changes views only when viewInitialized is set; otherwise the views keep
				// their previous look.
				if (viewInitialized) {
					animationView.pauseAnimation();
				}
				break;
			case LOADING:
				if (viewInitialized) {
					animationView.setVisibility(VISIBLE);
					imageView.setVisibility(GONE);
					// The loading state reads placeHolderVo, so a vo must be set or created before
					// any non-success state is shown on initialized views.
					animationView.setAnimation(placeHolderVo.loadingAnimationPath);
					animationView.playAnimation();
					textView.setText(placeHolderVo.loadingText);
				}
				break;
			case EMPTY:
				if (viewInitialized) {
					animationView.setVisibility(GONE);
					animationView.pauseAnimation();
					imageView.setVisibility(VISIBLE);
					imageView.setImageResource(placeHolderVo.emptyImageRes);
					// A height of zero or less falls back to defaultSize; for example emptyHeight
					// 0 with a 200 dp default box gives 200 dp. The same value sets both width and
					// height, so the image box is square.
					int emptyHeight = placeHolderVo.emptyHeight > 0 ? placeHolderVo.emptyHeight : defaultSize;
					if (imageLayoutView != null && imageLayoutView.getLayoutParams() != null) {
						ViewGroup.LayoutParams params = imageLayoutView.getLayoutParams();
						imageLayoutView.getLayoutParams().height = emptyHeight;
						params.width = emptyHeight;
						imageLayoutView.requestLayout();
					}
					textView.setText(placeHolderVo.emptyText);
				}
				break;
			case ERROR:
				if (viewInitialized) {
					animationView.setVisibility(GONE);
					animationView.pauseAnimation();
					imageView.setVisibility(VISIBLE);
					imageView.setImageResource(placeHolderVo.errorImageRes);
					// Same sizing as the empty state, using errorHeight.
					int errorHeight = placeHolderVo.errorHeight > 0 ? placeHolderVo.errorHeight : defaultSize;
					if (imageLayoutView != null && imageLayoutView.getLayoutParams() != null) {
						ViewGroup.LayoutParams params = imageLayoutView.getLayoutParams();
						imageLayoutView.getLayoutParams().height = errorHeight;
						params.width = errorHeight;
						imageLayoutView.requestLayout();
					}
					textView.setText(placeHolderVo.errorText);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void initView(View rootView) {
		if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 40013, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		this.rootView = rootView;
		imageLayoutView = rootView.findViewById(R.id.imageLayout);
		if (imageLayoutView != null && imageLayoutView.getLayoutParams() != null) {
			defaultSize = imageLayoutView.getLayoutParams().width;
		}
		imageView = rootView.findViewById(R.id.img);
		textView = rootView.findViewById(R.id.text);
		animationView = rootView.findViewById(R.id.animation);
		// All three views share one click rule: the callback gets currentState only when
		// isStateClickable is true and a callback is set.
		animationView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view);
				// The exit call comes before the early return so each entered click event is
				// closed.
				if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 40019, new Class[]{View.class}, Void.TYPE).isSupported) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				AutoTrackClick.INSTANCE.autoTrackOnClick(view);

				if (isStateClickable() && placeHolderCallback != null) {
					placeHolderCallback.onStateClick(currentState);
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view);
				if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 40020, new Class[]{View.class}, Void.TYPE).isSupported) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				AutoTrackClick.INSTANCE.autoTrackOnClick(view);
				if (isStateClickable() && placeHolderCallback != null) {
					placeHolderCallback.onStateClick(currentState);
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view);
				if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 40021, new Class[]{View.class}, Void.TYPE).isSupported) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				AutoTrackClick.INSTANCE.autoTrackOnClick(view);
				if (isStateClickable() && placeHolderCallback != null) {
					placeHolderCallback.onStateClick(currentState);
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	public void setStateText(State state, String text) {
		if (PatchProxy.proxy(new Object[]{state, text}, this, changeQuickRedirect, false, 40015, new Class[]{IPlaceHolderLayout.State.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (placeHolderVo == null) {
			// Creates the default vo even when the arguments are then ignored;
			// getLottiePlaceHolderVo relies on this to make sure a vo exists.
			placeHolderVo = new LottiePlaceHolderVo();
		}
		// A null state or empty text changes nothing, and SUCCESS matches none of the branches, so
		// it has no text.
		if (state == null || TextUtils.isEmpty(text)) {
			return;
		}
		if (state == State.LOADING) {
			// Only the stored text changes; the view shows it on the next updateState call.
			placeHolderVo.setLoadingText(text);
		} else if (state == State.EMPTY) {
			placeHolderVo.setEmptyText(text);
		} else if (state == State.ERROR) {
			placeHolderVo.setErrorText(text);
		}
	}

	public LottiePlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public LottiePlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_place_holder_lottie;
	}

	/**
	 * 获取vo ,用于设置文本和图片 ,如果不做设置，将使用默认vo
	 *
	 * @return vo
	 */
	public LottiePlaceHolderVo getLottiePlaceHolderVo() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40016, new Class[0], LottiePlaceHolderVo.class);
		if (result.isSupported) {
			return (LottiePlaceHolderVo) result.result;
		}
		// Passing nulls only creates the default vo when none exists, so the vo returned on this
		// path is never null.
		setStateText(null, null);
		return placeHolderVo;
	}

	@Override
	public void onAttachedToWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40017, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onAttachedToWindow();
		// Resumes the animation that detaching paused; this assumes initView has bound
		// animationView.
		if (currentState == State.LOADING) {
			animationView.playAnimation();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40018, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDetachedFromWindow();
		// Pauses the loading animation while off screen, so it does not run unseen.
		if (currentState == State.LOADING) {
			animationView.pauseAnimation();
		}
	}

	public void setLottiePlaceHolderVo(LottiePlaceHolderVo vo) {
		// Replaces the whole configuration without redrawing: the new values appear on the next
		// updateState, and a null vo is replaced by a default on the next setStateText or getter
		// call.
		placeHolderVo = vo;
	}
}
