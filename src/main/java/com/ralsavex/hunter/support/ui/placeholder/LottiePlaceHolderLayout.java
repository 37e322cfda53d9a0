/*
 * Shows a placeholder page that plays a frame animation with a caption while loading and otherwise
 * shows an image, a message and an optional button, all taken from a LottiePlaceHolderVo config.
 * initView looks up the five children and sends taps on the image, the message and a visible
 * button to the callback. updateState switches which group is visible and fills it from the
 * config, starting the animation on LOADING and stopping it for EMPTY or ERROR. The config is
 * created lazily by setStateText or the getter, or replaced by the setter, and is read on every
 * state change.
 */
package com.ralsavex.hunter.support.ui.placeholder;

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

public class LottiePlaceHolderLayout extends IPlaceHolderLayout {

    private View rootView;

    private ImageView imageView;

    private TextView messageText;

    private Button button;

    private TextView loadingText;

    /**
     * Its drawable decides whether anything animates, since only an AnimationDrawable is started
     * and stopped.
     */
    private ZZImageView loadingAnimation;

    private LottiePlaceHolderVo lottieVo;

    public LottiePlaceHolderLayout(@NonNull Context context) {
        super(context);
    }

    public LottiePlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LottiePlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(View view) {
        rootView = view;
        imageView = view.findViewById(R.id.img);
        messageText = view.findViewById(R.id.text);
        button = view.findViewById(R.id.button);
        loadingText = view.findViewById(R.id.loading_text);
        loadingAnimation = view.findViewById(R.id.loading_animation);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStateClickable() && placeHolderCallback != null) {
                    placeHolderCallback.onStateClick(currentState);
                }
            }
        });
        messageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStateClickable() && placeHolderCallback != null) {
                    placeHolderCallback.onStateClick(currentState);
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is checked because the button is hidden in LOADING and whenever the
                // state has no button label.
                if (isStateClickable() && placeHolderCallback != null && button.getVisibility() == View.VISIBLE) {
                    placeHolderCallback.onStateClick(currentState);
                }
            }
        });
    }

    @Override
    public void updateState(State state) {
        switch (state) {
            case LOADING:
                // The config must exist here because it is read without a null check; only the
                // loading group is shown, and image, message and button are hidden so the two
                // groups never appear together.
                if (viewInitialized) {
                    startLoadingAnimation();
                    loadingAnimation.setVisibility(VISIBLE);
                    loadingText.setVisibility(VISIBLE);
                    loadingText.setText(lottieVo.loadingText);
                    imageView.setVisibility(GONE);
                    messageText.setVisibility(GONE);
                    button.setVisibility(GONE);
                }
                break;
            case EMPTY:
                if (viewInitialized) {
                    // The animation is stopped before its view is hidden, so it does not keep
                    // running out of sight.
                    stopLoadingAnimation();
                    loadingAnimation.setVisibility(GONE);
                    loadingText.setVisibility(GONE);
                    imageView.setVisibility(VISIBLE);
                    imageView.setImageResource(lottieVo.emptyImageRes);
                    messageText.setVisibility(VISIBLE);
                    messageText.setText(lottieVo.emptyText);
                    // An empty label hides the button so its taps are no longer reported; for
                    // example a null defaultEmptyText leaves only the image and the message.
                    if(TextUtils.isEmpty(lottieVo.defaultEmptyText)){
                        button.setVisibility(GONE);
                    }else {
                        button.setVisibility(VISIBLE);
                        button.setText(lottieVo.defaultEmptyText);
                    }
                }
                break;
            case FAILURE:
            // FAILURE and ERROR share the error image, message and button label.
            case ERROR:
                if (viewInitialized) {
                    stopLoadingAnimation();
                    loadingAnimation.setVisibility(GONE);
                    loadingText.setVisibility(GONE);
                    imageView.setVisibility(VISIBLE);
                    imageView.setImageResource(lottieVo.errorImageRes);
                    messageText.setVisibility(VISIBLE);
                    messageText.setText(lottieVo.errorText);
                    if(TextUtils.isEmpty(lottieVo.defaultErrorText)){
                        button.setVisibility(GONE);
                    }else {
                        button.setVisibility(VISIBLE);
                        button.setText(lottieVo.defaultErrorText);
                    }
                }
                break;
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.support_layout_place_holder_lottie;
    }


    /**
     * Both overrides only defer to the base class; the animation is driven by updateState alone.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void startLoadingAnimation() {
        // Starts only when the drawable is a frame animation that is not already running; any
        // other drawable is left alone.
        if (loadingAnimation != null && loadingAnimation.getDrawable() instanceof AnimationDrawable && !((AnimationDrawable) loadingAnimation.getDrawable()).isRunning()) {
            ((AnimationDrawable) loadingAnimation.getDrawable()).start();
        }
    }

    private void stopLoadingAnimation() {
        // Stop is called whether or not the animation is running; a null view or a drawable that
        // is not a frame animation is skipped.
        if (loadingAnimation != null && loadingAnimation.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingAnimation.getDrawable()).stop();
        }
    }

    @Override
    public void setStateText(State state, String text) {
        if (lottieVo == null) {
            lottieVo = new LottiePlaceHolderVo();
        }
        // A null state or empty text only ensures the config exists, and FAILURE text is ignored
        // although FAILURE is drawn from the error fields.
        if (state == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (state == State.LOADING) {
            lottieVo.setLoadingText(text);
        } else if (state == State.EMPTY) {
            lottieVo.setEmptyText(text);
        } else if (state == State.ERROR) {
            lottieVo.setErrorText(text);
        }
    }

    public LottiePlaceHolderVo getLottiePlaceHolderVo() {
        // 保证配置对象已创建
        setStateText(null, null);
        return lottieVo;
    }

    /**
     * A null config here must be replaced before the next updateState, which reads it directly.
     */
    public void setLottiePlaceHolderVo(LottiePlaceHolderVo lottiePlaceHolderVo) {
        this.lottieVo = lottiePlaceHolderVo;
    }
}
