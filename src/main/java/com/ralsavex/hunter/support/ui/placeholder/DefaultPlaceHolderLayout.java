/*
 * Shows a placeholder page made of one image and one text, whose picture and wording come from a
 * PlaceHolderVo config for the loading, empty and error states. The base class supplies the layout
 * named by getLayoutId to initView, which looks up the two children and routes their taps to the
 * callback. updateState then copies the config values for the requested state into those two
 * views. The config is created on demand by setStateText or the getter, or replaced through the
 * setter, and every later updateState call reads it.
 */
package com.ralsavex.hunter.support.ui.placeholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.hunter.R;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderVo;

/**
 * Description: 占位页默认实现，按状态显示图片和文字
 */
public class DefaultPlaceHolderLayout extends IPlaceHolderLayout {

    protected ImageView imageView;
    protected TextView textView;
    protected PlaceHolderVo placeHolderVo;

    public DefaultPlaceHolderLayout(@NonNull Context context) {
        super(context);
    }

    public DefaultPlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultPlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(View view) {
        // Both ids must exist in the layout returned by getLayoutId, since listeners are set on
        // them right below without a null check.
        imageView = view.findViewById(R.id.img);
        textView = view.findViewById(R.id.text);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image and text share one rule: a tap is passed on with the current state only
                // when the inherited clickable flag allows it and a callback has been set.
                if (isStateClickable() && placeHolderCallback != null) {
                    placeHolderCallback.onStateClick(currentState);
                }
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStateClickable() && placeHolderCallback != null) {
                    placeHolderCallback.onStateClick(currentState);
                }
            }
        });
    }

    /**
     * Nothing is drawn until the view is initialized and a config object exists. FAILURE is shown
     * as ERROR. Other states leave the view as it is, and the state must not be null.
     */
    @Override
    public void updateState(State state) {
        switch (state) {
            case LOADING:
                if (viewInitialized && placeHolderVo != null) {
                    // A zero resource hides the image, while a nonzero one leaves its visibility
                    // as an earlier state set it, so after EMPTY or ERROR it stays visible.
                    if(placeHolderVo.loadingImageRes == 0){
                        imageView.setVisibility(GONE);
                    }
                    imageView.setImageResource(placeHolderVo.loadingImageRes);
                    textView.setText(placeHolderVo.loadingText);
                }
                break;
            case EMPTY:
                if (viewInitialized && placeHolderVo != null) {
                    // EMPTY and ERROR force the image visible again, undoing a hide made during
                    // LOADING for a zero loading resource.
                    imageView.setVisibility(VISIBLE);
                    imageView.setImageResource(placeHolderVo.emptyImageRes);
                    textView.setText(placeHolderVo.emptyText);
                }
                break;
            case FAILURE:
            case ERROR:
                if (viewInitialized && placeHolderVo != null) {
                    imageView.setVisibility(VISIBLE);
                    imageView.setImageResource(placeHolderVo.errorImageRes);
                    textView.setText(placeHolderVo.errorText);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.support_layout_place_holder_default;
    }


    @Override
    public void setStateText(State state, String text) {
        // Creating the config here lets text be set before any config was supplied, and the getter
        // calls this with a null state just to get that creation.
        if (placeHolderVo == null) {
            placeHolderVo = new PlaceHolderVo();
        }
        // A null state or empty text changes nothing; only LOADING, EMPTY and ERROR map to a
        // field, so FAILURE text is ignored even though FAILURE is drawn with the error text.
        if (state == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (state == State.LOADING) {
            placeHolderVo.setLoadingText(text);
        } else if (state == State.EMPTY) {
            placeHolderVo.setEmptyText(text);
        } else if (state == State.ERROR) {
            placeHolderVo.setErrorText(text);
        }
    }

    public PlaceHolderVo getDefaultPlaceHolderVo() {
        // 保证配置对象已创建
        setStateText(null, null);
        return placeHolderVo;
    }

    /**
     * Passing null makes updateState draw nothing until the getter or setStateText creates a fresh
     * config.
     */
    public void setDefaultPlaceHolderVo(PlaceHolderVo placeHolderVo) {
        this.placeHolderVo = placeHolderVo;
    }
}
