/*
 * Shows a simpler placeholder: a progress bar while loading and a text for the empty or error
 * state, with the wording drawn from a PlaceHolderVo config. initView finds both views and
 * forwards taps on the text to the callback, and updateState toggles which of them is visible. The
 * config is created by setStateText or the getter, or replaced by the setter, and nothing changes
 * on screen while it is null.
 */
package com.ralsavex.hunter.support.ui.placeholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.hunter.R;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderVo;

/**
 * Description: 占位页简单实现，加载中显示进度条，空数据和错误时显示文字
 */
public class SimplePlaceHolderLayout extends IPlaceHolderLayout {

    protected ProgressBar progressBar;

    protected TextView textView;

    protected PlaceHolderVo placeHolderVo;

    public SimplePlaceHolderLayout(@NonNull Context context) {
        super(context);
    }

    public SimplePlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimplePlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(View view) {
        progressBar = view.findViewById(R.id.loading);
        textView = view.findViewById(R.id.text);
        // Only the text is tappable, and it is hidden during loading, so no tap can be reported in
        // that state.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStateClickable() && placeHolderCallback != null) {
                    placeHolderCallback.onStateClick(currentState);
                }
            }
        });

    }

    @Override
    public void updateState(State state) {
        switch (state) {
            case LOADING:
                if (viewInitialized) {
                    // Loading needs no config values, yet it still waits for a config to exist
                    // before switching views.
                    if (placeHolderVo != null) {
                        progressBar.setVisibility(VISIBLE);
                        textView.setVisibility(GONE);
                    }
                }
                break;
            case EMPTY:
                if (viewInitialized) {
                    if (placeHolderVo != null) {
                        progressBar.setVisibility(GONE);
                        textView.setVisibility(VISIBLE);
                        textView.setText(placeHolderVo.emptyText);
                    }
                }
                break;
            // FAILURE has no case here, so a FAILURE update leaves both views as they were.
            case ERROR:
                if (viewInitialized) {
                    if (placeHolderVo != null) {
                        progressBar.setVisibility(GONE);
                        textView.setVisibility(VISIBLE);
                        textView.setText(placeHolderVo.errorText);
                    }
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.support_layout_place_holder_simple;
    }

    @Override
    public void setStateText(State state, String text) {
        if (placeHolderVo == null) {
            placeHolderVo = new PlaceHolderVo();
        }
        // Loading text is stored below but never drawn, since the loading state shows only the
        // progress bar.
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

    /**
     * Calls setStateText with nulls, which creates the config if needed and then returns before
     * changing any text.
     */
    public PlaceHolderVo getDefaultPlaceHolderVo() {
        // 保证配置对象已创建
        setStateText(null, null);
        return placeHolderVo;
    }

    /**
     * Null clears the config, after which updateState leaves the views unchanged until a config is
     * created again.
     */
    public void setDefaultPlaceHolderVo(PlaceHolderVo placeHolderVo) {
        this.placeHolderVo = placeHolderVo;
    }
}
