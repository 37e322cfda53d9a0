/*
 * Shows a full placeholder with an image, a text line and a container whose background color comes
 * from the state data, for loading, empty, error and failure states. initView binds the image,
 * text and container from the layout named by getLayoutId and attaches the shared click rule to
 * image and text. updateState first sets the image's top margin for any non-success state, then
 * fills the views from defaultVo, which setStateText and getDefaultPlaceHolderVo create on demand.
 * Views and defaultVo are protected, so a subclass can build on updateState and initView. Each
 * method body runs only when PatchProxy does not report the call as supported.
 */
package com.ralsavex.uilib.zzplaceholder;

import com.ralsavex.hunter.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

public class DefaultPlaceHolderLayout extends IPlaceHolderLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected ImageView imageView;
    protected TextView textView;
    /**
     * The outer container with the place_holder id; its background is set from
     * defaultVo.backgroundColor in each non-success state.
     */
    protected LinearLayout placeHolderLayout;

    /**
     * Starts null; updateState skips content and background changes until it is set by the setter
     * or created on demand.
     */
    protected PlaceHolderVo defaultVo;

    public DefaultPlaceHolderLayout(@NonNull Context context) {
        super(context);
    }

    public DefaultPlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultPlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Same rules as the centered layout: nothing changes for null defaultVo or viewInitialized false,
     * and a null state throws. Each non-success state also recolors the outer container.
     */
    @Override
    public void updateState(State state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 39980,
                new Class[]{State.class}, Void.TYPE).isSupported) {
            return;
        }
        // 非成功状态下按配置调整图片的顶部间距
        if (state != State.SUCCESS) {
            // The cast needs the image's parent in layout_place_holder_default to be a
            // LinearLayout, or it throws ClassCastException. The margin is set even when
            // viewInitialized is false or defaultVo is null.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // isSquare, from the superclass, picks squareTopMargin; otherwise defaultTopMargin is
            // used. setLayoutParams is called again so the changed margin is applied to the view.
            layoutParams.topMargin = isSquare ? IPlaceHolderLayout.squareTopMargin : IPlaceHolderLayout.defaultTopMargin;
            imageView.setLayoutParams(layoutParams);
        }
        switch (state) {
            case LOADING:
                if (viewInitialized && defaultVo != null) {
                    // With no loading image (resource 0) the image is hidden, and only the text
                    // and background show.
                    if (defaultVo.loadingImageRes == 0) {
                        imageView.setVisibility(View.GONE);
                    }
                    imageView.setImageResource(defaultVo.loadingImageRes);
                    textView.setText(defaultVo.loadingText);
                    placeHolderLayout.setBackgroundColor(defaultVo.backgroundColor);
                }
                break;
            case EMPTY:
                if (viewInitialized && defaultVo != null) {
                    // EMPTY and FAILURE/ERROR set VISIBLE explicitly, bringing back an image that
                    // a LOADING with no image had hidden.
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(defaultVo.emptyImageRes);
                    textView.setText(defaultVo.emptyText);
                    placeHolderLayout.setBackgroundColor(defaultVo.backgroundColor);
                }
                break;
            // FAILURE shares the ERROR branch, so it shows errorImageRes and errorText;
            // setStateText gives FAILURE no text of its own.
            case FAILURE:
            case ERROR:
                if (viewInitialized && defaultVo != null) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(defaultVo.errorImageRes);
                    textView.setText(defaultVo.errorText);
                    placeHolderLayout.setBackgroundColor(defaultVo.backgroundColor);
                }
                break;
            // SUCCESS lands here, so it touches neither the margin nor the content.
            default:
                break;
        }
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 39979,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        imageView = view.findViewById(R.id.img);
        textView = view.findViewById(R.id.text);
        placeHolderLayout = view.findViewById(R.id.place_holder);

        // A tap on image or text passes the state current at tap time to placeHolderCallback only
        // when isStateClickable() is true and a callback is set; the tap is tracked either way.
        imageView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39983,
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
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39984,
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
        if (PatchProxy.proxy(new Object[]{state, tip}, this, changeQuickRedirect, false, 39981,
                new Class[]{State.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // defaultVo is created before the argument check, so the getter can call this with nulls
        // just to obtain a non-null object.
        if (defaultVo == null) {
            defaultVo = new PlaceHolderVo();
        }
        // A null state or a null or empty tip keeps the stored text; for example
        // setStateText(State.ERROR, null) changes nothing.
        if (state == null || TextUtils.isEmpty(tip)) {
            return;
        }
        // FAILURE and SUCCESS have no text of their own and are ignored.
        if (state == State.LOADING) {
            defaultVo.setLoadingText(tip);
        } else if (state == State.EMPTY) {
            defaultVo.setEmptyText(tip);
        } else if (state == State.ERROR) {
            defaultVo.setErrorText(tip);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_place_holder_default;
    }

    public PlaceHolderVo getDefaultPlaceHolderVo() {
        PatchProxyResult xmlProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                39982, new Class[]{}, PlaceHolderVo.class);
        if (xmlProxyResult.isSupported) {
            return (PlaceHolderVo) xmlProxyResult.result;
        }
        // Creates defaultVo if missing: setStateText builds it and stops at its null-state check,
        // so this path never returns null.
        setStateText(null, null);
        return defaultVo;
    }

    /**
     * Setting null makes updateState skip content and background until a new object is set or
     * created.
     */
    public void setDefaultPlaceHolderVo(PlaceHolderVo defaultVo) {
        this.defaultVo = defaultVo;
    }

}
