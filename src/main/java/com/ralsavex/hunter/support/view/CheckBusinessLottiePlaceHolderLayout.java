/*
 * A placeholder view that switches among loading, error and empty displays, taking texts and
 * images from a LottiePlaceHolderVo. initView looks up the views in the layout from getLayoutId
 * and wires clicks on the image, text and button to report currentState to placeHolderCallback.
 * updateState changes visibility and content for each state, but only once viewInitialized is
 * true. It reads placeHolderVo with no null check, so setStateText, getLottiePlaceHolderVo or
 * setLottiePlaceHolderVo must have run first. The loading display runs an AnimationDrawable frame
 * animation held by loadingAnimationView.
 */
package com.ralsavex.hunter.support.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.hunter.R;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderVo;

/**
 * 兼容质检业务的 lottie占位图
 */
public class CheckBusinessLottiePlaceHolderLayout extends IPlaceHolderLayout {
    /**
     * These three views make up the error and empty displays; LOADING hides all of them.
     */
    private TextView textView;
    private ImageView imageView;
    private Button button;
    /**
     * Per-state texts and image resources. It is created lazily by setStateText or replaced by
     * setLottiePlaceHolderVo.
     */
    private LottiePlaceHolderVo placeHolderVo;

    /**
     * Only LOADING shows the two loading views below; ERROR and EMPTY hide them.
     */
    private View rootView;
    private TextView loadingTextView;
    private ZZImageView loadingAnimationView;

    public CheckBusinessLottiePlaceHolderLayout(@NonNull Context context) {
        super(context);
    }

    public CheckBusinessLottiePlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBusinessLottiePlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        // The layout must hold the ids img, text, button, loading_text and loading_animation that
        // initView looks up.
        return R.layout.check_base_layout_place_holder_lottie;
    }

    @Override
    public void initView(View placeView) {
        rootView = placeView;
        imageView = placeView.findViewById(R.id.img);
        textView = placeView.findViewById(R.id.text);
        button = placeView.findViewById(R.id.button);
        loadingTextView = placeView.findViewById(R.id.loading_text);
        loadingAnimationView = placeView.findViewById(R.id.loading_animation);

        // The image and text report a click only while isStateClickable() is true and a callback
        // is set.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStateClickable()) {
                    if (placeHolderCallback != null) {
                        placeHolderCallback.onStateClick(currentState);
                    }
                }
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStateClickable()) {
                    if (placeHolderCallback != null) {
                        placeHolderCallback.onStateClick(currentState);
                    }
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStateClickable()) {
                    // The button also has to be VISIBLE, so a click on a button that ERROR or
                    // EMPTY hid is not reported.
                    if (placeHolderCallback != null && button.getVisibility() == VISIBLE) {
                        placeHolderCallback.onStateClick(currentState);
                    }
                }
            }
        });
    }

    @Override
    public void updateState(State state) {
        // Each handled state sets the visibility of all six views, so no view from the previous
        // state stays visible.
        switch (state) {
            case LOADING:
                // Before the views are bound, a state change leaves the views untouched.
                if (viewInitialized) {
                    startLoadingAnimation();
                    loadingAnimationView.setVisibility(VISIBLE);
                    loadingTextView.setVisibility(VISIBLE);
                    loadingTextView.setText(placeHolderVo.loadingText);
                    imageView.setVisibility(GONE);
                    textView.setVisibility(GONE);
                    button.setVisibility(GONE);
                }
                break;
            case ERROR:
                if (viewInitialized) {
                    // Stopping the frame animation keeps it from running while its view is GONE.
                    stopLoadingAnimation();
                    loadingAnimationView.setVisibility(GONE);
                    loadingTextView.setVisibility(GONE);
                    imageView.setVisibility(VISIBLE);
                    imageView.setImageResource(placeHolderVo.errorImageRes);
                    textView.setVisibility(VISIBLE);
                    textView.setText(placeHolderVo.errorText);
                    // The button appears only when defaultErrorText has text and shows that text;
                    // otherwise it is hidden.
                    if (TextUtils.isEmpty(placeHolderVo.defaultErrorText)) {
                        button.setVisibility(GONE);
                    } else {
                        button.setVisibility(VISIBLE);
                        button.setText(placeHolderVo.defaultErrorText);
                    }
                }
                break;
            case EMPTY:
                if (viewInitialized) {
                    stopLoadingAnimation();
                    loadingAnimationView.setVisibility(GONE);
                    loadingTextView.setVisibility(GONE);
                    imageView.setVisibility(VISIBLE);
                    imageView.setImageResource(placeHolderVo.emptyImageRes);
                    textView.setVisibility(VISIBLE);
                    textView.setText(placeHolderVo.emptyText);
                    // Same rule as ERROR, but using defaultEmptyText.
                    if (TextUtils.isEmpty(placeHolderVo.defaultEmptyText)) {
                        button.setVisibility(GONE);
                    } else {
                        button.setVisibility(VISIBLE);
                        button.setText(placeHolderVo.defaultEmptyText);
                    }
                }
                break;
            // Any other state leaves every view as it was.
            default:
                break;
        }
    }

    @Override
    public void setStateText(State state, String text) {
        // Lazy creation sets the default empty and error images, even when the call returns early
        // below.
        if (placeHolderVo == null) {
            placeHolderVo = new LottiePlaceHolderVo();
            placeHolderVo.setEmptyImageRes(R.drawable.check_base_ic_zz_place_holder_empty);
            placeHolderVo.setErrorImageRes(R.drawable.check_base_ic_zz_place_holder_error);
        }
        // A null state or empty text stores nothing; getLottiePlaceHolderVo relies on this to
        // trigger only the creation above.
        if (state == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The text is only stored here; the views show it on the next updateState for that state.
        if (state == State.LOADING) {
            placeHolderVo.setLoadingText(text);
        } else if (state == State.EMPTY) {
            placeHolderVo.setEmptyText(text);

        } else if (state == State.ERROR) {
            placeHolderVo.setErrorText(text);
        }
    }

    /**
     * Start loading animation
     */
    private void startLoadingAnimation() {
        // The isRunning check avoids restarting an animation that is already playing when LOADING
        // is applied again.
        if (loadingAnimationView != null && loadingAnimationView.getDrawable() instanceof AnimationDrawable) {
            if (!((AnimationDrawable) loadingAnimationView.getDrawable()).isRunning()) {
                ((AnimationDrawable) loadingAnimationView.getDrawable()).start();
            }
        }
    }

    /**
     * Stop loading animation
     */
    private void stopLoadingAnimation() {
        if (loadingAnimationView != null && loadingAnimationView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingAnimationView.getDrawable()).stop();
        }
    }

    /**
     * Get the controllable configuration vo of this placeholder
     */
    public LottiePlaceHolderVo getLottiePlaceHolderVo() {
        // This call with nulls only guarantees a non-null vo carrying the default images before it
        // is returned.
        setStateText(null, null);
        return placeHolderVo;
    }

    /**
     * Set the controllable configuration vo of this placeholder
     */
    public void setLottiePlaceHolderVo(LottiePlaceHolderVo lottiePlaceHolderVo) {
        // Whatever images the given vo carried, the empty and error images are overwritten with
        // the check-base drawables.
        this.placeHolderVo = lottiePlaceHolderVo;
        this.placeHolderVo.setEmptyImageRes(R.drawable.check_base_ic_zz_place_holder_empty);
        this.placeHolderVo.setErrorImageRes(R.drawable.check_base_ic_zz_place_holder_error);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
