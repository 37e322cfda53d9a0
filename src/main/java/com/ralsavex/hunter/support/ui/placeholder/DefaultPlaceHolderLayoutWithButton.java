/*
 * Extends the image-and-text placeholder with a button whose label follows the state and whose
 * taps reach only callbacks that also implement the button listener interface. Each updateState
 * lets the parent fill image and text first, then sets the button label from the same config.
 */
package com.ralsavex.hunter.support.ui.placeholder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.hunter.R;
import com.ralsavex.uilib.zzplaceholder.OnPlaceHolderButtonClickListener;

public class DefaultPlaceHolderLayoutWithButton extends DefaultPlaceHolderLayout {

    private Button button;

    public DefaultPlaceHolderLayoutWithButton(@NonNull Context context) {
        super(context);
    }

    public DefaultPlaceHolderLayoutWithButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultPlaceHolderLayoutWithButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateState(State state) {
        // The parent runs first so image and text are updated before the button, and LOADING
        // leaves the button label as it was.
        super.updateState(state);
        switch (state) {
            case LOADING:
                break;
            case EMPTY:
                if (viewInitialized) {
                    // The config is read here without the parent's null check, so it must exist
                    // before EMPTY or ERROR is shown.
                    button.setText(placeHolderVo.defaultEmptyText);
                }
                break;
            case FAILURE:
            case ERROR:
                if (viewInitialized) {
                    button.setText(placeHolderVo.defaultErrorText);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.support_layout_place_holder_default_with_button;
    }

    @Override
    public void initView(View view) {
        // The parent wires image and text first, and the button id must also be present in the
        // layout this class returns.
        super.initView(view);
        button = (Button) view.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button ignores the clickable flag and reports only to callbacks that are
                // also button listeners, passing the button itself and the current state.
                if (placeHolderCallback instanceof OnPlaceHolderButtonClickListener) {
                    ((OnPlaceHolderButtonClickListener) placeHolderCallback).onButtonStateClick(button, currentState);
                }
            }
        });
    }
}
