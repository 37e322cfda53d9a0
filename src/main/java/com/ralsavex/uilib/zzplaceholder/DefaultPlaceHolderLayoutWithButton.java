/*
 * Extends the full placeholder with a button whose label follows the empty and error states and
 * whose taps go to a listener that implements OnPlaceHolderButtonClickListener. updateState and
 * initView each run the parent's work first and then handle the button, so image, text and
 * background are set before the button label. Each method body runs only when PatchProxy does not
 * report the call as supported.
 */
package com.ralsavex.uilib.zzplaceholder;

import com.ralsavex.hunter.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

public class DefaultPlaceHolderLayoutWithButton extends DefaultPlaceHolderLayout {

    /**
     * Shadows the parent's field of the same name, so PatchProxy calls in this class use this one,
     * while the parent's calls made through super use the parent's.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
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
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 39986,
                new Class[]{State.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent's rules run first, including its skip when viewInitialized is false or
        // defaultVo is null; the button code below has no such guard.
        super.updateState(state);
        switch (state) {
            case EMPTY:
                // With showMoveTip on, defaultVo and button are read without a null check, so both
                // must be set before EMPTY, FAILURE or ERROR is shown. With it off, the button
                // label stays as it was.
                if (showMoveTip) {
                    button.setText(defaultVo.defaultEmptyText);
                }
                break;
            // FAILURE shares the ERROR label, as in the parent.
            case FAILURE:
            case ERROR:
                if (showMoveTip) {
                    button.setText(defaultVo.defaultErrorText);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 39985,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // super binds image, text and container first; the layout from getLayoutId must also carry
        // the button id, since a listener is set on it directly.
        super.initView(view);
        button = view.findViewById(R.id.button);

        button.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39989,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // The button ignores isStateClickable(). It fires only when the listener also
                // implements OnPlaceHolderButtonClickListener; any other listener gets nothing from it.
                if (placeHolderCallback instanceof OnPlaceHolderButtonClickListener) {
                    OnPlaceHolderButtonClickListener listener = (OnPlaceHolderButtonClickListener) placeHolderCallback;
                    listener.onButtonStateClick(button, currentState);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_place_holder_default_with_button;
    }

}
