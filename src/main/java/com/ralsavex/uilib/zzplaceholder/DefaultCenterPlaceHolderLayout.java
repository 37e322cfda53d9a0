/*
 * Shows a centered placeholder with one image and one text line, filled from a PlaceHolderVo for
 * the loading, empty and error states. initView binds the two views from the layout named by
 * getLayoutId and gives both the same click rule; updateState then fills them from defaultVo.
 * setStateText and getDefaultPlaceHolderVo create defaultVo on demand, while
 * setDefaultPlaceHolderVo swaps it as a whole. Each method body runs only when PatchProxy does not
 * report the call as supported.
 */
package com.ralsavex.uilib.zzplaceholder;

import com.ralsavex.hunter.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

public class DefaultCenterPlaceHolderLayout extends IPlaceHolderLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected ImageView imageView;
    protected TextView textView;

    /**
     * Starts null; updateState skips every state until it is set, either by the setter or by the
     * on-demand creation in setStateText and the getter.
     */
    protected PlaceHolderVo defaultVo;

    public DefaultCenterPlaceHolderLayout(Context context) {
        super(context);
    }

    public DefaultCenterPlaceHolderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultCenterPlaceHolderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null defaultVo or viewInitialized false leaves the views untouched. A null state throws
     * NullPointerException at the switch. SUCCESS changes nothing.
     */
    @Override
    public void updateState(State state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 39974,
                new Class[]{State.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (state) {
            case LOADING:
                if (viewInitialized && defaultVo != null) {
                    // A loadingImageRes of 0 hides the image so only the text shows while loading;
                    // the resource is still passed to setImageResource afterwards.
                    if (defaultVo.loadingImageRes == 0) {
                        imageView.setVisibility(View.GONE);
                    }
                    imageView.setImageResource(defaultVo.loadingImageRes);
                    textView.setText(defaultVo.loadingText);
                }
                break;
            case EMPTY:
                if (viewInitialized && defaultVo != null) {
                    // EMPTY and ERROR set VISIBLE explicitly, which brings back an image that a
                    // LOADING with no image had hidden.
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(defaultVo.emptyImageRes);
                    textView.setText(defaultVo.emptyText);
                }
                break;
            case ERROR:
                if (viewInitialized && defaultVo != null) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(defaultVo.errorImageRes);
                    textView.setText(defaultVo.errorText);
                }
                break;
            // FAILURE also lands here and leaves both views unchanged.
            default:
                break;
        }
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 39973,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        imageView = view.findViewById(R.id.img);
        textView = view.findViewById(R.id.text);

        // Image and text share one rule: a tap passes the state current at tap time to
        // placeHolderCallback only when isStateClickable() is true and a callback is set; the tap
        // is tracked either way.
        imageView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Enter is logged before the proxy check and both return paths log the exit,
                // keeping the pair balanced.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39977,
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
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39978,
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
        if (PatchProxy.proxy(new Object[]{state, tip}, this, changeQuickRedirect, false, 39975,
                new Class[]{State.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // defaultVo is created before the argument check, so any call, even one that sets no text,
        // leaves it non-null.
        if (defaultVo == null) {
            defaultVo = new PlaceHolderVo();
        }
        // A null state or a null or empty tip keeps the stored text; only LOADING, EMPTY and ERROR
        // texts can be set, and other states are ignored.
        if (state == null || TextUtils.isEmpty(tip)) {
            return;
        }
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
        return R.layout.layout_place_holder_default_center;
    }

    public PlaceHolderVo getDefaultPlaceHolderVo() {
        PatchProxyResult xmlProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                39976, new Class[]{}, PlaceHolderVo.class);
        if (xmlProxyResult.isSupported) {
            return (PlaceHolderVo) xmlProxyResult.result;
        }
        // The two nulls only trigger creation: setStateText builds defaultVo if missing and
        // returns at its null check, so the normal path never returns null.
        setStateText(null, null);
        return defaultVo;
    }

    /**
     * Setting null makes updateState a no-op until a new object is set here or created by
     * setStateText or the getter.
     */
    public void setDefaultPlaceHolderVo(PlaceHolderVo defaultVo) {
        this.defaultVo = defaultVo;
    }

}
