/*
 * Shows a centered placeholder that plays a Lottie animation while loading and shows a still image
 * for the empty and error states, with one text line under either. initView binds the image, text
 * and animation views from the layout named by getLayoutId and gives all three the same click
 * handling. updateState then swaps which of image and animation is visible and fills them from the
 * shared lottieVo. setStateText and getLottiePlaceHolderVo create lottieVo on demand. The window
 * attach and detach hooks resume or pause the animation when the current state is LOADING, and
 * each method body runs only when PatchProxy does not report the call as supported.
 */
package com.ralsavex.uilib.zzplaceholder;

import com.ralsavex.hunter.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

/**
 *
 * 描述： 居中使用Lottie的PlaceHolderLayout
 *
 */
public class CenterLottiePlaceHolderLayout extends IPlaceHolderLayout {

    /**
     * Passed to every PatchProxy call in this class; each nested listener declares its own field
     * of the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shown for EMPTY and ERROR and hidden for LOADING; bound in initView, so it is null until
     * then.
     */
    protected ImageView imageView;
    /**
     * Visible only in LOADING; EMPTY and ERROR both hide and pause it.
     */
    private LottieAnimationView lottieView;
    private TextView textView;

    protected View rootView;

    /**
     * Holds the animation path, image resources and texts for each state. It starts null and is
     * created by the first setStateText or getLottiePlaceHolderVo call, or replaced as a whole by
     * the setter.
     */
    protected LottiePlaceHolderVo lottieVo;

    public CenterLottiePlaceHolderLayout(@NonNull Context context) {
        super(context);
    }

    public CenterLottiePlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterLottiePlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Updates the child views for the given state. Nothing changes while viewInitialized is false. A
     * null state throws NullPointerException at the switch. lottieVo is read without a null check,
     * so it must be set before LOADING, EMPTY or ERROR is shown with viewInitialized on.
     */
    @Override
    public void updateState(State state) {
        // When PatchProxy reports the call as supported, the whole body is skipped and no view
        // changes.
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 39934,
                new Class[]{State.class}, Void.TYPE).isSupported) {
            return;
        }
        // FAILURE has no case here and falls to default, so it leaves the views as they were.
        switch (state) {
            case LOADING:
                if (viewInitialized) {
                    lottieView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    // The source is set again on every LOADING call before playAnimation, so a
                    // changed loadingAnimationPath takes effect the next time LOADING is shown.
                    lottieView.setAnimation(lottieVo.loadingAnimationPath);
                    lottieView.playAnimation();
                    textView.setText(lottieVo.loadingText);
                }
                break;
            case EMPTY:
                if (viewInitialized) {
                    lottieView.setVisibility(View.GONE);
                    // Pausing as well as hiding keeps the animation from running while it is out
                    // of sight; only a later LOADING, or onAttachedToWindow in LOADING, starts it
                    // again.
                    lottieView.pauseAnimation();
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(lottieVo.emptyImageRes);
                    textView.setText(lottieVo.emptyText);
                }
                break;
            case ERROR:
                if (viewInitialized) {
                    lottieView.setVisibility(View.GONE);
                    lottieView.pauseAnimation();
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(lottieVo.errorImageRes);
                    textView.setText(lottieVo.errorText);
                }
                break;
            case SUCCESS:
                if (viewInitialized) {
                    // Only the animation is paused; visibility, image and text keep whatever the
                    // previous state set.
                    lottieView.pauseAnimation();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 39933,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The lookups must find all three ids in the inflated layout, since listeners are set on
        // the results directly below.
        rootView = view;
        imageView = view.findViewById(R.id.img);
        textView = view.findViewById(R.id.text);
        lottieView = view.findViewById(R.id.animation);

        // All three child views share one rule: a tap forwards the state to placeHolderCallback
        // only when isStateClickable() is true and a callback is set. currentState is read at tap
        // time, so a tap after an update reports the new state.
        lottieView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Enter is logged before the proxy check and both return paths log the exit, so
                // the pair stays balanced whether or not the body runs.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39939,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The tap is tracked before the state check, so it is recorded even when no
                // callback is notified.
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                if (isStateClickable() && placeHolderCallback != null) {
                    placeHolderCallback.onStateClick(currentState);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39940,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                if (isStateClickable() && placeHolderCallback != null) {
                    placeHolderCallback.onStateClick(currentState);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39941,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                if (isStateClickable() && placeHolderCallback != null) {
                    placeHolderCallback.onStateClick(currentState);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }


    @Override
    public void setStateText(State state, String tip) {
        if (PatchProxy.proxy(new Object[]{state, tip}, this, changeQuickRedirect, false, 39935,
                new Class[]{State.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // lottieVo is created before the argument check, so even a call that changes no text
        // leaves it non-null; getLottiePlaceHolderVo relies on this.
        if (lottieVo == null) {
            lottieVo = new LottiePlaceHolderVo();
        }
        // A null state or a null or empty tip keeps the stored text; for example
        // setStateText(State.EMPTY, "") leaves emptyText unchanged.
        if (state == null || TextUtils.isEmpty(tip)) {
            return;
        }
        // Only LOADING, EMPTY and ERROR have texts here; SUCCESS and FAILURE are ignored.
        if (state == State.LOADING) {
            lottieVo.setLoadingText(tip);
        } else if (state == State.EMPTY) {
            lottieVo.setEmptyText(tip);
        } else if (state == State.ERROR) {
            lottieVo.setErrorText(tip);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_place_holder_lottie_center;
    }

    public LottiePlaceHolderVo getLottiePlaceHolderVo() {
        PatchProxyResult xmlProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                39936, new Class[]{}, LottiePlaceHolderVo.class);
        if (xmlProxyResult.isSupported) {
            return (LottiePlaceHolderVo) xmlProxyResult.result;
        }
        // Called with two nulls only to create lottieVo if missing: setStateText builds it and
        // then returns at its null-state check, so this getter never returns null on its normal
        // path.
        setStateText(null, null);
        return lottieVo;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 39937,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // The animation is resumed only for LOADING, matching updateState, which leaves it paused
        // in every other state.
        if (currentState == State.LOADING) {
            lottieView.playAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 39938,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Pausing on detach stops the animation while the view is off the window;
        // onAttachedToWindow resumes it if the state is still LOADING.
        if (currentState == State.LOADING) {
            lottieView.pauseAnimation();
        }
    }

    /**
     * Replaces every text and resource at once. After a null here, showState with viewInitialized on
     * throws until setStateText or the getter creates a new one.
     */
    public void setLottiePlaceHolderVo(LottiePlaceHolderVo lottieVo) {
        this.lottieVo = lottieVo;
    }
}
